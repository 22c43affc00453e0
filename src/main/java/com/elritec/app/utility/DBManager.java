/*
 * Opens the app's SQLite file through one shared helper, builds its schema on first open, and
 * counts writable handles. getInstance ties the helper to the application context.
 * getWritableDatabase raises a counter, closeDatabase lowers it, and the helper closes when the
 * counter is back at zero, so every get must be matched by exactly one close.
 */
package com.elritec.app.utility;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one database, shared by every thread. Each getWritableDatabase is paired by the
 * callers with closeDatabase; the connection is closed only when the last user has let go, so
 * one thread never closes it under another.
 */
public class DBManager extends SQLiteOpenHelper {

    private static final String DB_NAME = "elritec.db";
    private static final int DB_VERSION = 1;
    private static DBManager instance;
    private final Context appcontext;
    private int opencount = 0;

    /**
     * The one manager of the running application (a new one only if the application object was
     * replaced, as between test runs).
     */
    public static synchronized DBManager getInstance(Context ctx) {
        // Falls back to the given context when it has no application context, so the identity
        // check below still has something to compare.
        Context app = ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext();
        // Contexts are compared by reference, so a different application object gets a fresh
        // helper.
        if (instance == null || instance.appcontext != app) {
            instance = new DBManager(app);
        }
        return instance;
    }

    private DBManager(Context ctx) {
        super(ctx, DB_NAME, null, DB_VERSION);
        this.appcontext = ctx;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //数据库版本表
        db.execSQL("create table if not exists elritec(id integer primary key, dbversion text)");
        // Seeds the single version row with id 1; this version text is separate from the integer
        // DB_VERSION the helper uses.
        db.execSQL("insert into elritec(id, dbversion) values(1, ?)", new Object[]{"1.0.2"});
        //视频制作任务表
        db.execSQL("create table if not exists dtb_create(id integer primary key autoincrement"
                + ",keyworduuid text,createuuid text,createname text,keyword text,enterpage text"
                + ",mediatypename text,mediaicon text,createprojectid text,createmessage text"
                + ",createresourcetype text,localresourcetype text,localresource text,status text"
                + ",createvideo text,predata text,errorcnt integer default 0,hasopen integer default 0"
                + ",logtime text)");
        // These indexes speed queries that filter dtb_create by createuuid or by status.
        db.execSQL("create index if not exists idx_dtb_create_uuid on dtb_create(createuuid)");
        db.execSQL("create index if not exists idx_dtb_create_status on dtb_create(status)");
        //编辑设置表
        db.execSQL("create table if not exists mz_setting(id text primary key"
                + ",chaptercontent_font text,chaptercontent_fontsize text,chaptercontent_useblod text"
                + ",chaptercontent_useitalics text,chaptercontent_useindent text,chaptercontent_linespace text"
                + ",chaptercontent_fontcolor text,chaptercontent_underline text,chaptercontent_alignment text"
                + ",chaptercontent_useblankline text,chaptercontent_bgtype text,autochapterordernumber text"
                + ",checkchapterrepeat text,autoshowkeyboard text,editorwidthrate text,opendialoguemark text"
                + ",dialogmark_bgcolor text,dialogmark_fontcolor text,openeditorsightline text"
                + ",editorsightlineheight text,logtime text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade only reruns the create statements, and their "if not exists" clauses leave
        // existing tables and rows as they are.
        onCreate(db);
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = super.getWritableDatabase();
        // The count rises only after super returns, so a failed open throws without raising it.
        opencount++;
        return db;
    }

    //释放数据库，最后一个使用者释放时才真正关闭
    public synchronized void closeDatabase() {
        // The zero guard keeps an extra close from making the count negative; with a count of 2,
        // the second call reaches 0 and closes.
        if (opencount > 0) opencount--;
        if (opencount == 0) close();
    }
}
