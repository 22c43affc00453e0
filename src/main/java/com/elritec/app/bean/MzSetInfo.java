/*
 * Holds editor and chapter-text settings as one record of string values and moves it to and from
 * the table mz_setting. getMzSetInfo reads the table's first row into a new object, or returns the
 * field defaults when the table is empty. UpdateElement saves an object by asking CheckExist
 * whether a row with its id is present, then running update or insert. Each database method gets
 * the shared DBManager, opens a writable database and calls closeDatabase in finally, so one
 * UpdateElement call opens and closes the database twice. Errors are printed and swallowed, never
 * thrown to the caller.
 */
package com.elritec.app.bean;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elritec.app.utility.DBManager;
import com.elritec.app.utility.DateUtility;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable so the settings can be passed between components as a whole; every value, flags and
 * sizes included, is kept as a String.
 */
public class MzSetInfo implements Serializable {

	/**
	 * Flags in this class use "1" for on and "0" for off, and numbers are decimal text. The id
	 * defaults to "1", so an object that has never been read from the database still has a key
	 * that UpdateElement can match.
	 */
	private String id = "1";// id
	private String chaptercontent_font;// 章节文字字体
	private String chaptercontent_fontsize = "14";// 章节文字字体大小
	private String chaptercontent_useblod = "0";// 章节文字字体加粗
	private String chaptercontent_useitalics = "0";// 章节文字字体斜体
	private String chaptercontent_useindent = "1";// 章节文字是否回车自动缩进
	private String chaptercontent_linespace = "2";// 章节文字行间距
	private String chaptercontent_fontcolor;// 章节文字字体颜色
	private String chaptercontent_underline = "0";// 章节文字字体下划线
	private String chaptercontent_alignment = "0";// 章节文字对齐方式
	private String chaptercontent_useblankline = "1";// 章节文字是否回车间使用空白行
	private String chaptercontent_bgtype;// 章节背景类型
	private String autochapterordernumber = "1";// 自动计算章节序号
	private String checkchapterrepeat = "1";// 是否检测章节已经存在
	private String autoshowkeyboard = "1";// 自动显示输入法
	/**
	 * A percentage given as text, so the default "100" means the full application width and "50"
	 * would mean half.
	 */
	private String editorwidthrate = "100";// 编辑器宽度占应用程序宽度的比例(百分数)
	private String opendialoguemark = "0";// 是否使用对话库标记对话内容
	private String dialogmark_bgcolor;// 对话内容背景颜色
	private String dialogmark_fontcolor;// 对话内容文字颜色
	private String openeditorsightline = "0";// 是否开启编辑器视线移行辅助线
	private String editorsightlineheight = "0";// 编辑器视线移行辅助线高度
	/**
	 * Set when the object is built. A default object returned for an empty table therefore carries
	 * the current time, and insert stores the build time, not the save time.
	 */
	private String logtime = DateUtility.getDateString(new Date());// 修改日期

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getChaptercontent_font() {
		return chaptercontent_font;
	}

	public void setChaptercontent_font(String chaptercontent_font) {
		this.chaptercontent_font = chaptercontent_font;
	}

	public String getChaptercontent_fontsize() {
		return chaptercontent_fontsize;
	}

	public void setChaptercontent_fontsize(String chaptercontent_fontsize) {
		this.chaptercontent_fontsize = chaptercontent_fontsize;
	}

	public String getChaptercontent_useblod() {
		return chaptercontent_useblod;
	}

	public void setChaptercontent_useblod(String chaptercontent_useblod) {
		this.chaptercontent_useblod = chaptercontent_useblod;
	}

	public String getChaptercontent_useitalics() {
		return chaptercontent_useitalics;
	}

	public void setChaptercontent_useitalics(String chaptercontent_useitalics) {
		this.chaptercontent_useitalics = chaptercontent_useitalics;
	}

	public String getChaptercontent_useindent() {
		return chaptercontent_useindent;
	}

	public void setChaptercontent_useindent(String chaptercontent_useindent) {
		this.chaptercontent_useindent = chaptercontent_useindent;
	}

	public String getChaptercontent_linespace() {
		return chaptercontent_linespace;
	}

	public void setChaptercontent_linespace(String chaptercontent_linespace) {
		this.chaptercontent_linespace = chaptercontent_linespace;
	}

	public String getChaptercontent_fontcolor() {
		return chaptercontent_fontcolor;
	}

	public void setChaptercontent_fontcolor(String chaptercontent_fontcolor) {
		this.chaptercontent_fontcolor = chaptercontent_fontcolor;
	}

	public String getChaptercontent_underline() {
		return chaptercontent_underline;
	}

	public void setChaptercontent_underline(String chaptercontent_underline) {
		this.chaptercontent_underline = chaptercontent_underline;
	}

	public String getChaptercontent_alignment() {
		return chaptercontent_alignment;
	}

	public void setChaptercontent_alignment(String chaptercontent_alignment) {
		this.chaptercontent_alignment = chaptercontent_alignment;
	}

	public String getChaptercontent_useblankline() {
		return chaptercontent_useblankline;
	}

	public void setChaptercontent_useblankline(String chaptercontent_useblankline) {
		this.chaptercontent_useblankline = chaptercontent_useblankline;
	}

	public String getChaptercontent_bgtype() {
		return chaptercontent_bgtype;
	}

	public void setChaptercontent_bgtype(String chaptercontent_bgtype) {
		this.chaptercontent_bgtype = chaptercontent_bgtype;
	}

	public String getAutochapterordernumber() {
		return autochapterordernumber;
	}

	public void setAutochapterordernumber(String autochapterordernumber) {
		this.autochapterordernumber = autochapterordernumber;
	}

	public String getCheckchapterrepeat() {
		return checkchapterrepeat;
	}

	public void setCheckchapterrepeat(String checkchapterrepeat) {
		this.checkchapterrepeat = checkchapterrepeat;
	}

	public String getAutoshowkeyboard() {
		return autoshowkeyboard;
	}

	public void setAutoshowkeyboard(String autoshowkeyboard) {
		this.autoshowkeyboard = autoshowkeyboard;
	}

	public String getEditorwidthrate() {
		return editorwidthrate;
	}

	public void setEditorwidthrate(String editorwidthrate) {
		this.editorwidthrate = editorwidthrate;
	}

	public String getOpendialoguemark() {
		return opendialoguemark;
	}

	public void setOpendialoguemark(String opendialoguemark) {
		this.opendialoguemark = opendialoguemark;
	}

	public String getDialogmark_bgcolor() {
		return dialogmark_bgcolor;
	}

	public void setDialogmark_bgcolor(String dialogmark_bgcolor) {
		this.dialogmark_bgcolor = dialogmark_bgcolor;
	}

	public String getDialogmark_fontcolor() {
		return dialogmark_fontcolor;
	}

	public void setDialogmark_fontcolor(String dialogmark_fontcolor) {
		this.dialogmark_fontcolor = dialogmark_fontcolor;
	}

	public String getOpeneditorsightline() {
		return openeditorsightline;
	}

	public void setOpeneditorsightline(String openeditorsightline) {
		this.openeditorsightline = openeditorsightline;
	}

	public String getEditorsightlineheight() {
		return editorsightlineheight;
	}

	public void setEditorsightlineheight(String editorsightlineheight) {
		this.editorsightlineheight = editorsightlineheight;
	}

	public String getLogtime() {
		return logtime;
	}

	public void setLogtime(String logtime) {
		this.logtime = logtime;
	}

	/**
	 * 获取设置信息，没有记录时返回默认设置
	 * 
	 * @param context
	 */
	public static MzSetInfo getMzSetInfo(Context context) {
		// Without a context there is no database to reach, so the caller gets null here rather
		// than a default object.
		if (context == null) {
			return null;
		}
		DBManager manager = null;
		MzSetInfo info = null;
		try {
			// DBManager is shared, so the matching closeDatabase call in finally must run on every
			// path, including failures.
			manager = DBManager.getInstance(context);
			SQLiteDatabase db = manager.getWritableDatabase();
			// No where clause: only the first row the query returns is read, whatever its id, so
			// this method assumes the table holds at most one settings row.
			Cursor cursor = db.rawQuery("select * from mz_setting", null);
			// Every column is read by name, so each column named below must exist in the table.
			// Columns are copied as stored: a value that was null when saved comes back as the
			// four-letter text "null", not as null.
			if (cursor.moveToFirst()) {
				String id = cursor.getString(cursor.getColumnIndex("id"));
				String chaptercontent_font = cursor.getString(cursor.getColumnIndex("chaptercontent_font"));
				String chaptercontent_fontsize = cursor.getString(cursor.getColumnIndex("chaptercontent_fontsize"));
				String chaptercontent_useblod = cursor.getString(cursor.getColumnIndex("chaptercontent_useblod"));
				String chaptercontent_useitalics = cursor.getString(cursor.getColumnIndex("chaptercontent_useitalics"));
				String chaptercontent_useindent = cursor.getString(cursor.getColumnIndex("chaptercontent_useindent"));
				String chaptercontent_linespace = cursor.getString(cursor.getColumnIndex("chaptercontent_linespace"));
				String chaptercontent_fontcolor = cursor.getString(cursor.getColumnIndex("chaptercontent_fontcolor"));
				String chaptercontent_underline = cursor.getString(cursor.getColumnIndex("chaptercontent_underline"));
				String chaptercontent_alignment = cursor.getString(cursor.getColumnIndex("chaptercontent_alignment"));
				String chaptercontent_useblankline = cursor.getString(cursor.getColumnIndex("chaptercontent_useblankline"));
				String chaptercontent_bgtype = cursor.getString(cursor.getColumnIndex("chaptercontent_bgtype"));
				String autochapterordernumber = cursor.getString(cursor.getColumnIndex("autochapterordernumber"));
				String checkchapterrepeat = cursor.getString(cursor.getColumnIndex("checkchapterrepeat"));
				String autoshowkeyboard = cursor.getString(cursor.getColumnIndex("autoshowkeyboard"));
				String editorwidthrate = cursor.getString(cursor.getColumnIndex("editorwidthrate"));
				String opendialoguemark = cursor.getString(cursor.getColumnIndex("opendialoguemark"));
				String dialogmark_bgcolor = cursor.getString(cursor.getColumnIndex("dialogmark_bgcolor"));
				String  dialogmark_fontcolor= cursor.getString(cursor.getColumnIndex("dialogmark_fontcolor"));
				String openeditorsightline = cursor.getString(cursor.getColumnIndex("openeditorsightline"));
				String editorsightlineheight = cursor.getString(cursor.getColumnIndex("editorsightlineheight"));
				String logtime = cursor.getString(cursor.getColumnIndex("logtime"));
				// Built only after all columns are read, so the constructor defaults, including
				// the new logtime, are each overwritten by the stored values.
				info = new MzSetInfo();
				info.setId(id);
				info.setChaptercontent_font(chaptercontent_font);
				info.setChaptercontent_fontsize(chaptercontent_fontsize);
				info.setChaptercontent_useblod(chaptercontent_useblod);
				info.setChaptercontent_useitalics(chaptercontent_useitalics);
				info.setChaptercontent_useindent(chaptercontent_useindent);
				info.setChaptercontent_linespace(chaptercontent_linespace);
				info.setChaptercontent_fontcolor(chaptercontent_fontcolor);
				info.setChaptercontent_underline(chaptercontent_underline);
				info.setChaptercontent_alignment(chaptercontent_alignment);
				info.setChaptercontent_useblankline(chaptercontent_useblankline);
				info.setChaptercontent_bgtype(chaptercontent_bgtype);
				info.setAutochapterordernumber(autochapterordernumber);
				info.setCheckchapterrepeat(checkchapterrepeat);
				info.setAutoshowkeyboard(autoshowkeyboard);
				info.setEditorwidthrate(editorwidthrate);
				info.setOpendialoguemark(opendialoguemark);
				info.setDialogmark_bgcolor(dialogmark_bgcolor);
				info.setDialogmark_fontcolor(dialogmark_fontcolor);
				info.setOpeneditorsightline(openeditorsightline);
				info.setEditorsightlineheight(editorsightlineheight);
				info.setLogtime(logtime);
				cursor.moveToNext();
				cursor.close();
			} else {
				// The empty-table case returns the constructor defaults (for example font size
				// "14", line spacing "2", width "100") without writing them; nothing is stored
				// until UpdateElement runs.
				info = new MzSetInfo();
				cursor.close();
			}
		} catch (Exception e) {
			// Any failure while reading yields null, so callers must handle null from both a
			// missing context and a database error, while an empty table gives a non-null default.
			info = null;
			e.printStackTrace();
		} finally {
			// manager stays null if getInstance itself failed, and then there is nothing to close.
			if (manager != null) {
				manager.closeDatabase();
			}
		}
		return info;
	}

	/**
	 * 添加或者修改设置信息
	 * 
	 * @param context
	 * @param info
	 */
	public static void UpdateElement(Context context, MzSetInfo info) {
		// info must not be null, because getId is called before any check. With id "1" and a
		// stored row whose id is "1", this runs update; with no such row it runs insert.
		// CheckExist also answers false on a null context or a lookup error, so those cases go to
		// insert.
		if (CheckExist(context, info.getId())) {
			MzSetInfo.update(context, info);
		} else {
			MzSetInfo.insert(context, info);
		}
	}

	/**
	 * 判断设置是否存在
	 * 
	 * @param context
	 * @param id
	 * @return true 存在
	 */
	private static boolean CheckExist(Context context, String id) {
		// Answering false here sends UpdateElement to insert, which then returns at once on the
		// same null context, so nothing is written.
		if (context == null) {
			return false;
		}
		DBManager manager = null;
		try {
			manager = DBManager.getInstance(context);
			SQLiteDatabase db = manager.getWritableDatabase();
			// Only logtime is selected because the query just tests for a row; String.valueOf
			// turns a null id into the text "null", which matches a row only if one was saved that
			// way.
			Cursor cursor = db.rawQuery("select logtime from mz_setting where id=?",
					new String[] { String.valueOf(id) });
			if (cursor.moveToFirst()) {
				// The value read is discarded; only whether a first row exists decides the result.
				cursor.getString(cursor.getColumnIndex("logtime"));
				cursor.moveToNext();
				cursor.close();
				return true;
			} else {
				cursor.close();
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failed lookup reports "not present", so UpdateElement will try an insert for that
			// id.
			return false;
		} finally {
			if (manager != null) {
				manager.closeDatabase();
			}
		}
	}

	/**
	 * 更新设置信息
	 * 
	 * @param context
	 * @param info
	 */
	private static void update(Context context, MzSetInfo info) {
		// A null context skips the write with no sign to the caller.
		if (context == null) {
			return;
		}
		DBManager manager = null;
		try {
			manager = DBManager.getInstance(context);
			// The write happens on the connection opened just above, separate from the one
			// CheckExist opened and closed.
			SQLiteDatabase db = manager.getWritableDatabase();
			// Sets twenty columns by id; logtime is not among them, so the stored time stays what
			// insert wrote. The bound array must keep this exact order, with the id last, because
			// placeholders are matched by position.
			String sql = "update mz_setting set chaptercontent_font = ?,chaptercontent_fontsize = ?"
					+ ",chaptercontent_useblod = ?,chaptercontent_useitalics = ?,chaptercontent_useindent = ?"
					+ ",chaptercontent_linespace = ?,chaptercontent_fontcolor = ?,chaptercontent_underline = ?"
					+ ",chaptercontent_alignment = ?,chaptercontent_useblankline = ?,chaptercontent_bgtype = ?"
					+ ",autochapterordernumber = ?,checkchapterrepeat = ?,autoshowkeyboard = ?"
					+ ",editorwidthrate = ?,opendialoguemark = ?,dialogmark_bgcolor = ?"
					+ ",dialogmark_fontcolor = ?,openeditorsightline = ?,editorsightlineheight = ?"
					+ " where id=?";
			// 值以字符串绑定，null 仍按 "null" 保存
			db.execSQL(sql, new Object[] { String.valueOf(info.getChaptercontent_font()),
					String.valueOf(info.getChaptercontent_fontsize()),
					String.valueOf(info.getChaptercontent_useblod()),
					String.valueOf(info.getChaptercontent_useitalics()),
					String.valueOf(info.getChaptercontent_useindent()),
					String.valueOf(info.getChaptercontent_linespace()),
					String.valueOf(info.getChaptercontent_fontcolor()),
					String.valueOf(info.getChaptercontent_underline()),
					String.valueOf(info.getChaptercontent_alignment()),
					String.valueOf(info.getChaptercontent_useblankline()),
					String.valueOf(info.getChaptercontent_bgtype()),
					String.valueOf(info.getAutochapterordernumber()),
					String.valueOf(info.getCheckchapterrepeat()),
					String.valueOf(info.getAutoshowkeyboard()),
					String.valueOf(info.getEditorwidthrate()),
					String.valueOf(info.getOpendialoguemark()),
					String.valueOf(info.getDialogmark_bgcolor()),
					String.valueOf(info.getDialogmark_fontcolor()),
					String.valueOf(info.getOpeneditorsightline()),
					String.valueOf(info.getEditorsightlineheight()),
					String.valueOf(info.getId()) });
		} catch (Exception e) {
			// An error is only printed, and the method has no return value, so the caller cannot
			// tell whether the row changed.
			e.printStackTrace();
		} finally {
			if (manager != null) {
				manager.closeDatabase();
			}
		}
	}

	/**
	 * 添加设置信息
	 * 
	 * @param context
	 * @param info
	 */
	private static void insert(Context context, MzSetInfo info) {
		// Same null-context rule as update: return without writing.
		if (context == null) {
			return;
		}
		DBManager manager = null;
		try {
			manager = DBManager.getInstance(context);
			SQLiteDatabase db = manager.getWritableDatabase();
			// Writes all twenty-two columns, id first and logtime last; the count and order of the
			// bound values below must match this column list one for one, or values land in the
			// wrong columns or the statement fails.
			String sql = "insert into mz_setting"
					+ "(id,chaptercontent_font,chaptercontent_fontsize,chaptercontent_useblod"
					+ ",chaptercontent_useitalics,chaptercontent_useindent,chaptercontent_linespace"
					+ ",chaptercontent_fontcolor,chaptercontent_underline,chaptercontent_alignment"
					+ ",chaptercontent_useblankline,chaptercontent_bgtype,autochapterordernumber"
					+ ",checkchapterrepeat,autoshowkeyboard,editorwidthrate,opendialoguemark"
					+ ",dialogmark_bgcolor,dialogmark_fontcolor,openeditorsightline"
					+ ",editorsightlineheight,logtime)"
					+ " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			// 值以字符串绑定，null 仍按 "null" 保存
			db.execSQL(sql, new Object[] { String.valueOf(info.getId()),
					String.valueOf(info.getChaptercontent_font()),
					String.valueOf(info.getChaptercontent_fontsize()),
					String.valueOf(info.getChaptercontent_useblod()),
					String.valueOf(info.getChaptercontent_useitalics()),
					String.valueOf(info.getChaptercontent_useindent()),
					String.valueOf(info.getChaptercontent_linespace()),
					String.valueOf(info.getChaptercontent_fontcolor()),
					String.valueOf(info.getChaptercontent_underline()),
					String.valueOf(info.getChaptercontent_alignment()),
					String.valueOf(info.getChaptercontent_useblankline()),
					String.valueOf(info.getChaptercontent_bgtype()),
					String.valueOf(info.getAutochapterordernumber()),
					String.valueOf(info.getCheckchapterrepeat()),
					String.valueOf(info.getAutoshowkeyboard()),
					String.valueOf(info.getEditorwidthrate()),
					String.valueOf(info.getOpendialoguemark()),
					String.valueOf(info.getDialogmark_bgcolor()),
					String.valueOf(info.getDialogmark_fontcolor()),
					String.valueOf(info.getOpeneditorsightline()),
					String.valueOf(info.getEditorsightlineheight()),
					String.valueOf(info.getLogtime()) });
		} catch (Exception e) {
			// A failed insert, for example if the table rejects the row, is printed and dropped,
			// so the settings stay unsaved without the caller knowing.
			e.printStackTrace();
		} finally {
			if (manager != null) {
				manager.closeDatabase();
			}
		}
	}

}
