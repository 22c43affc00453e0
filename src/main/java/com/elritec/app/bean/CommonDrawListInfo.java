/*
 * Pairs a line identifier with one DrawInfo, both public and unchecked.
 */
package com.elritec.app.bean;

import java.io.Serializable;

public class CommonDrawListInfo implements Serializable {
    public String drawuuid;//线条唯一标识
    public DrawInfo drawitem; //绘图对象参数列表
}
