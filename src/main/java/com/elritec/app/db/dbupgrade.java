/*
 * Opens the writable database through DBManager, then reads the stored version from DbBean and
 * parses it with its dots removed. A null context returns at once.
 */
package com.elritec.app.db;

import android.content.Context;

import com.elritec.app.bean.DbBean;
import com.elritec.app.utility.DBManager;
import com.elritec.app.utility.StringUtility;

public class dbupgrade
{
    public static int dbversion = 102;

    public static void upgrade(Context context)
    {
        if (context == null)
        {
            return;
        }
        DBManager.getInstance(context).getWritableDatabase();
        DbBean dbinfo = DbBean.getdbInfo(context);

        if (dbinfo != null && !StringUtility.isNullOrEmpty(dbinfo.getDbversion()))
        {
            // Removing the dots turns a version such as "1.0.2" into "102", which is then parsed
            // as an int.
            Integer.parseInt(dbinfo.getDbversion().replaceAll("\\.", ""));
        }
    }
}
