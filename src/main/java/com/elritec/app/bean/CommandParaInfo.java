/*
 * Public-field holder grouping a frame length, a resource identifier and a list of DrawInfo line
 * entries.
 */
package com.elritec.app.bean;

import java.io.Serializable;
import java.util.List;

public class CommandParaInfo implements Serializable {
    public int framelength;                  // 帧长情况
    public String resourceuuid;              // 文件唯一标识
    public List<DrawInfo> drawlist;            //绘图相关线条信息
}
