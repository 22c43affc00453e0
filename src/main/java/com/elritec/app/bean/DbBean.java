/*
 * Reads and rewrites a version value kept in a single local SQLite table through DBManager.
 * getdbInfo builds a DbBean from the table's first row, and update writes a bean's dbversion back
 * to the row with the same id. Each call gets the shared manager, opens a writable database and
 * closes it again in finally, so the two methods never keep a connection open between calls.
 */
package com.elritec.app.bean;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elritec.app.utility.DBManager;

import java.io.Serializable;

// 返回版本信息   datuibao表
public class DbBean implements Serializable {
    /**
     * The table both methods use; every statement is built by appending this name to the SQL text.
     */
    private static final String ELRITEC = "elritec";

    private String id;          // 存储datuibao表    id
    private String dbversion;          // 存储datuibao表    dbversion

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDbversion() {
        return dbversion;
    }

    public void setDbversion(String dbversion) {
        this.dbversion = dbversion;
    }


    /**
     * 获取版本信息
     */
    public static DbBean getdbInfo(Context mContext) {
        // Stays null unless a first row is read successfully, so an empty table, a null context or
        // any thrown exception all return null.
        DbBean dbBean = null;
        // 防止数据库操作对象为空
        if (mContext == null) {
            return null;
        }
        DBManager dbManager = null;
        try {
            dbManager = DBManager.getInstance(mContext);
            SQLiteDatabase db = dbManager.getWritableDatabase();
            String sql = "select * from " + ELRITEC;
            // 查询信息
            Cursor cursor = db.rawQuery(sql, null);
            // Only the first row is used: with two rows, for example, the second is ignored.
            if (cursor.moveToFirst()) {
                // 获取指定的version字段的数据
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String dbversion = cursor.getString(cursor.getColumnIndex("dbversion"));
                dbBean = new DbBean();
                dbBean.setId(id);
                dbBean.setDbversion(dbversion);
                // 将游标向下移动
                cursor.moveToNext();
                cursor.close();
            } else {
                cursor.close();
            }
            return dbBean;
        } catch (Exception e) {
            e.printStackTrace();
            return dbBean;
        } finally {
            // The null check covers getInstance itself throwing, where there is no manager to
            // close.
            if (dbManager != null) {
                dbManager.closeDatabase();
            }
        }
    }

    /**
     * 更新版本号数据库
     */
    public static void update(Context mContext, DbBean dbBean) {
        // 防止数据库操作对象为空
        if (mContext == null) {
            // A null context returns without touching the database, so no update happens and
            // nothing signals it.
            return;
        }
        DBManager dbManager = null;
        try {
            dbManager = DBManager.getInstance(mContext);
            // The values are bound through the placeholders rather than joined into the SQL. If no
            // row has the given id, the update changes nothing and reports no error.
            SQLiteDatabase db = dbManager.getWritableDatabase();
            // 更新版本信息
            db.execSQL("update " + ELRITEC + " set dbversion = ? where id = ?",
                    new Object[]{dbBean.getDbversion(), dbBean.getId()});
        } catch (Exception e) {
            // Failures, including a null dbBean, are only printed, so the caller cannot tell
            // whether the row changed.
            e.printStackTrace();
        } finally {
            if (dbManager != null) {
                dbManager.closeDatabase();
            }
        }
    }
}
