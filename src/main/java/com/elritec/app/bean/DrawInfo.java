package com.elritec.app.bean;

import java.io.Serializable;

/**
 * 绘图对象参数列表信息
 **/
public class DrawInfo implements Serializable {
    public String drawuuid;    //绘图对象线条标识
    public String color;         // 线条颜色
    /**
     * The int fields default to 0; color and transparency are plain strings with no format check
     * here.
     */
    public int x;                   // x坐标
    public int y;                   // y坐标
    public int h;                   // 高
    public int w;                  // 宽
    public String text;       // 文字内容
    public String styleuuid;      // 样式标识
    public String drawtype;        // 绘图类型
    public String transparency; // 透明度
}
