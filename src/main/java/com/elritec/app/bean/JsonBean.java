/*
 * Collects string pairs in a map and turns them into a JSON object string with fastjson.
 */
package com.elritec.app.bean;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

//Jsonbean用来存储用户的数据提交
public class JsonBean {

	private Map<String,String> valuemap=new HashMap<String,String>();
	
	//添加Json项
	public JsonBean addjsonitem(String key,String value){
		// The first value for a key wins; later adds of that key are ignored.
		if(!valuemap.containsKey(key)){
		  valuemap.put(key, value);
		}
		return this;
	}
	//得到Json字符串
	public String getjsonstring(){
		// An empty map gives an empty string, not {}.
		String json="";
		if(valuemap!=null && valuemap.size()!=0){
		  json=JSONObject.toJSONString(valuemap);
		}
		return json;
	}
}
