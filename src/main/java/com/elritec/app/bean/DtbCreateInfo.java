/*
 * Maps one row of the dtb_create table to an object and provides static queries plus save and
 * delete calls on it. Each query opens a cursor through the DBManager singleton, turns rows into
 * objects with getcreateinfofromcursor, then closes the cursor and calls closeDatabase in finally.
 * UpdateElement is the only public write path: it checks whether a row with the same createuuid
 * exists and then updates or inserts. Both UpdateElement and delete finish by setting the
 * video-status-changed flag on the application when it is a CustomApplication.
 */
package com.elritec.app.bean;

import android.content.Context;
import android.database.Cursor;

import com.elritec.app.base.CustomApplication;
import com.elritec.app.utility.DBManager;
import com.elritec.app.utility.DateUtility;
import com.elritec.app.utility.FileUtility;
import com.elritec.app.videomake.VideoUtility;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//大头宝数据库数据类
public class DtbCreateInfo implements Serializable 
{
	public String id="";//数据库ID
	public String keyworduuid="";//存在大头宝组的UUID
	public String createuuid="";//每次视频创建的UUID
	public String createmessage="";//视频创建的标题
	public String createname="";//视频创建的名称
	public String keyword="";//关键词
	public String mediatypename="通用";//视频渠道类型
	/**
	 * Saved and read back like the other text columns, though nothing in this class reads it.
	 */
	public String enterpage="";
	public String mediaicon="";//视频渠道的图标
	public String createprojectid="";//创建视频的云端项目id
	public String createresourcetype="0";//是否使用了云端的模板、素材和音乐
	public String localresourcetype="0";//是否使用了本地的模板、素材和音乐
	public String localresource="";//本地的资源路径
	public String status="0";//合成大头宝的状态
	public String createvideo="";//创建的视频
	public String predata="";//解析完成的数据
	/**
	 * Stored in an integer column and read with getInt; this class copies it but never changes it.
	 */
	public int errorcnt=0;
	public int hasopen=0;//是否已经打开过
	/**
	 * Set when the object is built, not when it is saved; insert and update write whatever the
	 * field holds at that moment.
	 */
	public String logtime=DateUtility.getDateString(new Date());//上次修改的时间
	
	//获取需要导出的数据
	public static DtbCreateInfo getneedexporttask(Context context)
	{
		if(context == null)return null;
		DBManager dbManager=null;
		Cursor cursor=null;
		DtbCreateInfo item=null;
		try {
		    dbManager=DBManager.getInstance(context);
		    // Takes only the row with the smallest id among those whose status is 8, so repeated
		    // calls keep returning the same row until its status changes.
		    cursor = dbManager.getWritableDatabase().rawQuery("select * from "+"dtb_create"+" where status=8"+" order by id asc limit 1", null);
			if (cursor.moveToFirst()) {
				item=getcreateinfofromcursor(cursor);
			}
						   
		} catch (Exception e) {
		  // Any query error is printed and the method returns null, the same as when no row
		  // matches.
		  e.printStackTrace();
		} finally{
	       if(cursor!=null)
	    	   cursor.close();
	       if(dbManager!=null)
	       {
	    	   dbManager.closeDatabase();
	       }
		}
		return item;
	}
       
	//获取需要导出的视频数量
	public static int getneedexportcount(Context context)
	{
		if(context == null)return 0;
		DBManager dbManager=null;
		Cursor cursor=null;
		int count=0;
		try {
		    dbManager=DBManager.getInstance(context);
		    // Counts by stepping through every matching id rather than using COUNT, so the cost
		    // grows with the number of rows.
		    cursor = dbManager.getWritableDatabase().rawQuery("select id from "+"dtb_create"+" where status=8", null);
		    while (cursor.moveToNext()) {
				count++;
			}
						   
		} catch (Exception e) {
		  e.printStackTrace();
		} finally{
			//关闭时的异常被忽略
			try {
		       if(cursor!=null)
		    	   cursor.close();
		       if(dbManager!=null)
		       {
		    	   dbManager.closeDatabase();
		       }
			} catch (Exception e) {}
		}
		return count;
	}
	
    //获取制作的大头包列表
	public static List<DtbCreateInfo> getcreatelist(Context context,String keyworduuid,int curpage,int pagesize)
	{
		// A null context gives null, while a query failure gives an empty or partly filled list,
		// so callers must check for both.
		if(context == null)return null;

		DBManager dbManager=null;
		Cursor cursor=null;
		List<DtbCreateInfo> list = new ArrayList<DtbCreateInfo>();
		String sql;

		try {
		    dbManager=DBManager.getInstance(context);
		    
		    // Offset is (curpage-1)*pagesize with curpage starting at 1: curpage 3 and pagesize 10
		    // give limit 20,10, rows 21 to 30 taken highest id first. The numbers are joined into
		    // the text while keyworduuid is bound as a parameter.
		    sql="select * from dtb_create where keyworduuid=? order by id desc limit "+((curpage-1)*pagesize)+","+pagesize;

		    DtbCreateInfo item=null;
		    cursor = dbManager.getWritableDatabase().rawQuery(sql, new String[]{keyworduuid});
			while (cursor.moveToNext()) {
				   item=getcreateinfofromcursor(cursor);
				   // Rows that fail to convert come back null and are skipped, so a page can hold
				   // fewer than pagesize items.
				   if(item!=null){
					 list.add(item);
				   }
			}
						   
		} catch (Exception e) {
		  e.printStackTrace();
		} finally{
	       if(cursor!=null)
	    	   cursor.close();
	       if(dbManager!=null)
	       {
	    	   dbManager.closeDatabase();
	       }
		}
		return list;
	}

    //获取制作的大头包列表
	public static List<DtbCreateInfo> getcreatelist(Context context,int curpage,int pagesize)
	{
		if(context == null)return null;

		DBManager dbManager=null;
		Cursor cursor=null;
		List<DtbCreateInfo> list = new ArrayList<DtbCreateInfo>();
		String sql;

		try {
		    dbManager=DBManager.getInstance(context);
		    
		    // Same paging as the keyword overload but over every row of the table, with no filter.
		    sql="select * from dtb_create order by id desc limit "+((curpage-1)*pagesize)+","+pagesize;

		    DtbCreateInfo item=null;
		    cursor = dbManager.getWritableDatabase().rawQuery(sql, null);
			while (cursor.moveToNext()) {
				   item=getcreateinfofromcursor(cursor);
				   if(item!=null){
					 list.add(item);
				   }
			}
						   
		} catch (Exception e) {
		  e.printStackTrace();
		} finally{
	       if(cursor!=null)
	    	   cursor.close();
	       if(dbManager!=null)
	       {
	    	   dbManager.closeDatabase();
	       }
		}
		return list;
	} 

    //获取视频创建的信息
	public static DtbCreateInfo getDtbCreateInfo(Context context,String createuuid)
	{
		if(context == null)return null;
		DBManager dbManager=null;
		Cursor cursor=null;
		DtbCreateInfo item=null;
		try {
		    dbManager=DBManager.getInstance(context);
		    // createuuid is used as the row key throughout this class; if several rows share it,
		    // only the first one returned is used.
		    cursor = dbManager.getWritableDatabase().rawQuery("select * from dtb_create where createuuid=?", new String[]{createuuid});
			if (cursor.moveToFirst()) {
				item=getcreateinfofromcursor(cursor);
			}
						   
		} catch (Exception e) {
		  e.printStackTrace();
		} finally{
	       if(cursor!=null)
	    	   cursor.close();
	       if(dbManager!=null)
	       {
	    	   dbManager.closeDatabase();
	       }
		}
		return item;
	}
	
	//更新视频创建的信息
	public static void UpdateElement(Context _context,DtbCreateInfo item) {
		// item must not be null, since createuuid is read before any check. A null context makes
		// CheckExist return false and insert return at once, and the later getApplicationContext
		// failure is swallowed.
		if(CheckExist(_context,item.createuuid)){
			update(_context,item);
		}else{
			insert(_context,item);
		}
		
		//设置通知外部视频状态的变化
		try{
			if(_context.getApplicationContext() instanceof CustomApplication){
				((CustomApplication)_context.getApplicationContext()).setIsvideostatuschange(true);
			}
		}catch(Exception e){}
	}
	
	//插入视频创建的信息
	private static void insert(Context _context,DtbCreateInfo item) {
		if(_context == null) return;
		
		DBManager dbManager=null;
		try {
			dbManager=DBManager.getInstance(_context);
		    // id is left out so the database supplies it; the column list and value array must
		    // stay in the same order, 18 entries each.
		    dbManager.getWritableDatabase().execSQL("insert into dtb_create(keyworduuid,createuuid,createname,keyword,enterpage,mediatypename,mediaicon,createprojectid,createmessage,createresourcetype,localresourcetype,localresource,status,createvideo,predata,errorcnt,hasopen,logtime) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
		    	      new Object[]{item.keyworduuid,item.createuuid,item.createname,item.keyword,item.enterpage,item.mediatypename,item.mediaicon,item.createprojectid,
		    	      item.createmessage,item.createresourcetype,item.localresourcetype,item.localresource,
		    	      item.status,item.createvideo,item.predata,item.errorcnt,item.hasopen,item.logtime});
		} catch (Exception e) {
		  e.printStackTrace();
		}finally {
			if(dbManager!=null)
			{
			   dbManager.closeDatabase();	
			}			 	      
		}		   
	}
	
	//删除视频创建的信息
	public void delete(Context _context) {	
		//删除本地文件夹
		try{
			// Local files are removed before the context check and any error there is ignored, so
			// the row is still deleted when the folder is missing.
			String videooutpath=VideoUtility.getvideofoldpath(_context,this.createuuid);
			FileUtility.deleteFileOrDirectory(new File(videooutpath));
		}catch(Exception e){}
		
		if(_context == null) return;
		DBManager dbManager=null;
		try {
			dbManager=DBManager.getInstance(_context);
		    // Deletes by this object's createuuid, so every row sharing it is removed.
		    dbManager.getWritableDatabase().execSQL("delete from dtb_create where createuuid=?", new Object[]{this.createuuid});
		} catch (Exception e) {
		  e.printStackTrace();
		}finally {
			if(dbManager!=null)
			{
			   dbManager.closeDatabase();	
			}			 	      
		}
		//设置通知外部视频状态的变化
		try{
			if(_context.getApplicationContext() instanceof CustomApplication){
				((CustomApplication)_context.getApplicationContext()).setIsvideostatuschange(true);
			}
		}catch(Exception e){}
	}

	//更新视频创建的信息
    private static void update(Context _context,DtbCreateInfo item) {
    	if(_context == null) return;
    	DBManager dbManager=null;
		try {
			dbManager=DBManager.getInstance(_context);
		    // Matches on createuuid and also writes createuuid back to the same value; id is never
		    // written, and errorcnt and hasopen are bound as integers.
		    dbManager.getWritableDatabase().execSQL("update dtb_create set keyworduuid = ?"+ 
		    		",createuuid = ?,createname = ?,keyword = ?,mediatypename = ?,enterpage = ?,mediaicon = ?,createprojectid = ?,createmessage = ?"+
		    		 ",createresourcetype = ?,localresourcetype = ?,localresource = ?,status = ?"+
		    		 ",createvideo = ?,predata = ?,errorcnt = ?,hasopen = ?,logtime = ? where createuuid=?",
		    		 new Object[]{item.keyworduuid,item.createuuid,item.createname,item.keyword,item.mediatypename,item.enterpage,item.mediaicon,item.createprojectid,item.createmessage,
		    		 item.createresourcetype,item.localresourcetype,item.localresource,item.status,
		    		 item.createvideo,item.predata,item.errorcnt,item.hasopen,item.logtime,item.createuuid});
		} catch (Exception e) {
		  e.printStackTrace();
		} finally {
			if(dbManager!=null)
			{
			  dbManager.closeDatabase();	
			}			 	      
		}
	}
    
	//检查视频创建的信息
    public static boolean CheckExist(Context _context,String _id) {
		
		if(_context == null) return false;
		boolean exist=false;
		String sql;
		
		DBManager dbManager=null;
		Cursor cursor=null;
		try {
			dbManager=DBManager.getInstance(_context);
			sql="select * from dtb_create where createuuid=?";
		    cursor = dbManager.getWritableDatabase().rawQuery(sql, new String[]{_id});
		    // Only whether a first row exists matters; a query error leaves exist false, which
		    // makes UpdateElement insert.
		    if(cursor.moveToFirst()){
		        @SuppressWarnings("unused")
				String id=cursor.getString(cursor.getColumnIndex("id"));
		        cursor.moveToNext();
		        exist= true;
		    }else{
		        exist= false;
		    }	        
		} catch (Exception e) {
		  e.printStackTrace();
		}
		finally {
			if(cursor!=null)
				cursor.close();
			if(dbManager!=null){
		    	dbManager.closeDatabase();
			}
		}	
		return exist;
    }

	//从Cursor构建Item
    private static DtbCreateInfo getcreateinfofromcursor(Cursor cursor) {
		
    	DtbCreateInfo item=null;
		try {

			String id=cursor.getString(cursor.getColumnIndex("id"));
			String keyworduuid=cursor.getString(cursor.getColumnIndex("keyworduuid"));
			String createuuid=cursor.getString(cursor.getColumnIndex("createuuid"));
			String createprojectid=cursor.getString(cursor.getColumnIndex("createprojectid"));
			String createmessage=cursor.getString(cursor.getColumnIndex("createmessage"));
			String createresourcetype=cursor.getString(cursor.getColumnIndex("createresourcetype"));
			String localresourcetype=cursor.getString(cursor.getColumnIndex("localresourcetype"));
			String localresource=cursor.getString(cursor.getColumnIndex("localresource"));
			String status=cursor.getString(cursor.getColumnIndex("status"));
			String createvideo=cursor.getString(cursor.getColumnIndex("createvideo"));
			String predata=cursor.getString(cursor.getColumnIndex("predata"));
			String logtime=cursor.getString(cursor.getColumnIndex("logtime"));
			item=new DtbCreateInfo();
			
			item.id=id;
			item.keyworduuid=keyworduuid;
			item.createuuid=createuuid;
			item.createprojectid=createprojectid;
			item.createmessage=createmessage;
			item.createname=cursor.getString(cursor.getColumnIndex("createname"));
			item.keyword              = cursor.getString(cursor.getColumnIndex("keyword"));
			item.mediatypename=cursor.getString(cursor.getColumnIndex("mediatypename"));
			item.enterpage=cursor.getString(cursor.getColumnIndex("enterpage"));
			item.mediaicon=cursor.getString(cursor.getColumnIndex("mediaicon"));
			item.createresourcetype=createresourcetype;
			item.localresourcetype=localresourcetype;
			item.localresource=localresource;
			item.status=status;
			item.createvideo=createvideo;
			item.predata=predata;
			// errorcnt and hasopen are read as ints; every other column is read as a string,
			// including status and the resource type flags.
			item.errorcnt=cursor.getInt(cursor.getColumnIndex("errorcnt"));
			item.hasopen=cursor.getInt(cursor.getColumnIndex("hasopen"));
			item.logtime=logtime;
		} catch (Exception e) {
			// Any exception while reading columns yields null instead of a partial object; list
			// callers skip it and single-row callers return it.
			item=null;
		}		   
 		return item;
	}

}
