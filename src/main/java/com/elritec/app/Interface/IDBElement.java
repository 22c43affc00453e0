package com.elritec.app.Interface;

import android.content.Context;
import android.database.Cursor;

/**
 * Each method returns whether it succeeded. LoadElement(Cursor) reads from the row the cursor
 * currently points at.
 */
public interface IDBElement {
    /**
     * 读取元素
     * @param cursor 数据库游标
     * @return boolean
     */
    boolean LoadElement(Cursor cursor);

    /**
     * 读取元素
     * @param current 上下文
     * @param id 元素ID
     * @return boolean
     */
    boolean LoadElement(Context current,String id);
    /**
     * 更新元素
     * @return boolean
     */
    boolean UpdateElement(Context current);

    /**
     * 删除
     * @param current 上下文
     * @return boolean
     */
    boolean DeleteElement(Context current);

}
