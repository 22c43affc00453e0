package com.elritec.app.bean;

import java.io.Serializable;

//字体样式类
public class FontStyleInfo implements Serializable 
{
	public String fontname; //字体名称
	/**
	 * Size, colours and the bold flag are all held as strings.
	 */
	public String fontsize; //字体大小
	public String fontcolor; //字体颜色
	public String fontstroke; //字体描边颜色
	public String isbold; //是否加粗
	public String styleuuid;
}
