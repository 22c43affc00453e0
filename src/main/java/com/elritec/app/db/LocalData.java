/*
 * Stores app settings plus one cached user record and one splash record in a single private
 * SharedPreferences file, reached through a lazily created shared instance. Every setter writes
 * with commit(), so the write finishes before the call returns. Getters return a fixed default
 * when a key is absent, so callers never see a missing value. The user and splash records each map
 * bean fields to fixed string keys, and the read and write paths must keep using the same keys.
 */
package com.elritec.app.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.elritec.app.bean.RecomBean;
import com.elritec.app.bean.SplashInfo;
import com.elritec.app.bean.user.UserInfo;
import com.elritec.app.utility.StringUtility;

public class LocalData
{

	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static LocalData accessor;


	/**
	 * Only the context given on the first call is used to open the preferences file; contexts
	 * passed to later calls are ignored.
	 */
	public static LocalData getInstance(Context context)
	{
		if (accessor == null)
		{
			accessor = new LocalData(context);
		}
		return accessor;
	}

	/**
	 * Every getter and setter in this class reads and writes through this preferences object,
	 * opened in private mode.
	 */
	public final SharedPreferences RES_TYPE_LIST;
	private static final String RESOURCE = "mzds";

	private static final String IS_FIRST_OPEN = "isfirstopen";
	private static final String IS_SHOW_GUIDE = "ishowguide";


	/**
	 * Default theme mode returned by getMzThemeMode when nothing has been stored yet.
	 */
	public static final int MZ_THEME_MODE = 0;
	private static final String MZ_THEME_MODE_KEY = "mzthememode";


	private static final String WRITE_PERMISSION_KEY = "writepermission";


	private LocalData(Context context)
	{
		this.RES_TYPE_LIST = context.getSharedPreferences(RESOURCE, Context.MODE_PRIVATE);

	}

	/**
	 * These three public constants are used directly as preference keys for int flags that default
	 * to 0.
	 */
	public static final String MZ_DATA_PUSH = "mzdatapush";

	public static final String RECOMMEND = "recommend";

	public static final String PUSH = "push";


 	/**
 	 * Writes all seven user fields in one editor and commits them together, so either all of them
 	 * are saved or none are. Returns the commit result, or false if an exception occurs, for
 	 * example when userinfo is null.
 	 */
 	public boolean setUser(UserInfo userinfo)
	{
		boolean result = false;
		try
		{
			SharedPreferences.Editor edit = this.RES_TYPE_LIST.edit();
 			edit.putString("userid", userinfo.getUserid());

			edit.putString("nickname", userinfo.getNickname());
			edit.putString("headimg", userinfo.getHeadimg());
			edit.putString("invitecode", userinfo.getInvitecode());
			edit.putString("money", userinfo.getMoney());
			edit.putString("bindinvitecode", userinfo.getBindinvitecode());
			edit.putString("userhash", userinfo.getUserhash());
			result = edit.commit();
  		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Never returns null. An empty store gives userid "0" and "" for every other field, so callers
	 * can check userid against "0" to detect that no user is saved.
	 */
	public UserInfo getUser()
	{
		UserInfo userinfo = new UserInfo();
		try
		{

 			userinfo.setUserid(this.RES_TYPE_LIST.getString("userid", "0"));
 			userinfo.setNickname(this.RES_TYPE_LIST.getString("nickname", ""));
			userinfo.setHeadimg(this.RES_TYPE_LIST.getString("headimg", ""));
			userinfo.setInvitecode(this.RES_TYPE_LIST.getString("invitecode",""));
			userinfo.setMoney(this.RES_TYPE_LIST.getString("money", ""));
			userinfo.setBindinvitecode(this.RES_TYPE_LIST.getString("bindinvitecode", ""));
			userinfo.setUserhash(this.RES_TYPE_LIST.getString("userhash", ""));

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return userinfo;
	}

	/**
	 * Returns null when no image, begin time or end time is stored. The recommendation part is
	 * attached only when the image or at least one of its three other fields is stored. These keys
	 * must match the ones SetSplashInfo writes.
	 */
	public SplashInfo GetSplashInfo()
	{
		SplashInfo splashinfo = null;
		RecomBean splashrecom = null;
		try
		{

			String splashimg = this.RES_TYPE_LIST.getString("SplashImg", "");
			String begintime = this.RES_TYPE_LIST.getString("BeginTime", "");
			String endtime = this.RES_TYPE_LIST.getString("EndTime", "");
			String recomtext = this.RES_TYPE_LIST.getString("SplashRecomRecomText", "");
			String recompara = this.RES_TYPE_LIST.getString("SplashRecomOpPara", "");
			String recomop = this.RES_TYPE_LIST.getString("SplashRecomRecomOp", "");

			// The splash object exists only if the image, begin time or end time is stored. The
			// recommendation object exists if the image or any of the three recommendation fields
			// is stored.
			if (StringUtility.isNotNull(splashimg) || StringUtility.isNotNull(begintime) || StringUtility.isNotNull(endtime))
			{
				splashinfo = new SplashInfo();
			}
			if (StringUtility.isNotNull(splashimg) || StringUtility.isNotNull(recomtext) || StringUtility.isNotNull(recompara) || StringUtility.isNotNull(recomop))
			{
				splashrecom = new RecomBean();
			}

			// splashinfo is non-null here, because a stored begin time is one of the conditions
			// for creating it; the same holds for the end time below.
			if (StringUtility.isNotNull(begintime))
			{
				splashinfo.setStarttime(begintime);
			}
			if (StringUtility.isNotNull(endtime))
			{
				splashinfo.setEndtime(endtime);
			}

			// A stored image means splashrecom was created above, so these setters always have an
			// object to write to.
			if (StringUtility.isNotNull(splashimg))
			{
				splashrecom.setRecomimage(splashimg);
			}
			if (StringUtility.isNotNull(recomtext))
			{
				splashrecom.setRecomtext(recomtext);
			}
			if (StringUtility.isNotNull(recompara))
			{
				splashrecom.setRecompara(recompara);
			}
			if (StringUtility.isNotNull(recomop))
			{
				splashrecom.setRecomop(recomop);
			}

			if(splashrecom != null)
			{
				splashinfo.setSplashrecom(splashrecom);
			}

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return splashinfo;
	}

	/**
	 * All four recommendation keys are read from getSplashrecom(). If that object is null, the
	 * exception is swallowed, nothing is committed, and the method returns false.
	 */
	public Boolean SetSplashInfo(SplashInfo splashinfo)
	{
		boolean result = false;
		try
		{
			SharedPreferences.Editor edit = this.RES_TYPE_LIST.edit();
			edit.putString("SplashImg", splashinfo.getSplashrecom().getRecomimage());
			edit.putString("BeginTime", splashinfo.getStarttime());
			edit.putString("EndTime", splashinfo.getEndtime());
			edit.putString("SplashRecomRecomText", splashinfo.getSplashrecom().getRecomtext());
			edit.putString("SplashRecomOpPara", splashinfo.getSplashrecom().getRecompara());
			edit.putString("SplashRecomRecomOp", splashinfo.getSplashrecom().getRecomop());
 			result = edit.commit();

 		}
		catch (Exception ex)
		{
		}
		return result;
	}

    public void setReadSex(String sex)
    {
        this.RES_TYPE_LIST.edit().putString("readsex", sex).commit();
    }

    public String getReadSex()
    {
        return this.RES_TYPE_LIST.getString("readsex", "");
    }

	/**
	 * Defaults to true, so a fresh install counts as a first open until this is set to false.
	 */
	public void setIsFirstOpen(Boolean isfirstopen)
	{
		this.RES_TYPE_LIST.edit().putBoolean(IS_FIRST_OPEN,isfirstopen).commit();
	}

	public Boolean getIsFirstOpen()
	{
		return this.RES_TYPE_LIST.getBoolean(IS_FIRST_OPEN, true);
	}

	/**
	 * Also defaults to true, so the guide is shown until it is stored as false.
	 */
	public void setIsShowGuide(Boolean isshowguide)
	{
		this.RES_TYPE_LIST.edit().putBoolean(IS_SHOW_GUIDE,isshowguide).commit();
	}

	public Boolean getIsShowGuide()
	{
		return this.RES_TYPE_LIST.getBoolean(IS_SHOW_GUIDE, true);
	}

	/**
	 * Stored under the key "index" and read back as 0 when it is absent.
	 */
	public void setOpenIndex(int openindex)
	{
		this.RES_TYPE_LIST.edit().putInt("index",openindex).commit();
	}

	public Integer getOpenIndex()
	{
		return this.RES_TYPE_LIST.getInt("index", 0);
	}


	public int getMzThemeMode()
	{
		return this.RES_TYPE_LIST.getInt(MZ_THEME_MODE_KEY, MZ_THEME_MODE);
	}

	public void setMzThemeMode(int localthememode)
	{
		this.RES_TYPE_LIST.edit().putInt(MZ_THEME_MODE_KEY,localthememode).commit();
	}

	/**
	 * Stored as an int; getWritePermissionState returns 0 when nothing has been stored.
	 */
	public void setWritePermissionState(int localwritestate)
	{
		this.RES_TYPE_LIST.edit().putInt(WRITE_PERMISSION_KEY,localwritestate).commit();
	}
	public Integer getWritePermissionState()
	{
		return this.RES_TYPE_LIST.getInt(WRITE_PERMISSION_KEY, 0);
	}

	public void setMzDataPush(int key)
	{
    	this.RES_TYPE_LIST.edit().putInt(MZ_DATA_PUSH,key).commit();
	}
	public Integer getMzDataPush()
	{
		return this.RES_TYPE_LIST.getInt(MZ_DATA_PUSH, 0);
	}


	public void setRecommend(int key)
	{
    	this.RES_TYPE_LIST.edit().putInt(RECOMMEND,key).commit();
	}
	public Integer getRecommend()
	{
		return this.RES_TYPE_LIST.getInt(RECOMMEND, 0);
	}


	public void setPush(int key)
	{
    	this.RES_TYPE_LIST.edit().putInt(PUSH,key).commit();
	}
	public Integer getPush()
	{
		return this.RES_TYPE_LIST.getInt(PUSH, 0);
	}


}
