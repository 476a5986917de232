/*
 * Static helpers converting between org.json arrays and Vectors, int arrays and JSON strings.
 */
package com.velvono.common.utils;

import java.util.Vector;

import org.json.JSONArray;

public class JsonUtils {
	/**
	 * 功能说明: 将JSONArray 转换为Vector<String> 如果内容长度为0或解析出错，则返回vector的长度应该为0
	 */
	public static Vector<String> JsonArrayToVectorInString(JSONArray jarray) {
		// A null array gives an empty vector; optString renders non-string elements as text, so
		// [1,true] gives "1" and "true".
		Vector<String> list = new Vector<String>();
		if (jarray != null) {
			int n = jarray.length();
			for (int i = 0; i < n; i++) {
				list.add(jarray.optString(i));
			}
		}
		return list;
	}
	/**
	 * 功能说明: 将JSONArray 转换为Vector<Integer>
	 */
	public static Vector<Integer> JsonArrayToVectorInInteger(JSONArray jarray) {
		Vector<Integer> list = new Vector<Integer>();
		// Elements not readable as int become 0 through optInt; a null array throws here.
		int n = jarray.length();
		for (int i = 0; i < n; i++) {
			list.add(jarray.optInt(i));
		}
		return list;
	}
	/**
	 * 功能说明: 将NewjArray内容追加到OldjArray后，并返回合并后的arr
	 * @param OldjArray,可为null
	 */
	public static JSONArray MergeJsonArray(JSONArray OldjArray,JSONArray NewjArray){
		 // Appends into OldjArray in place and returns it; when OldjArray is null, NewjArray
		 // itself is returned, not a copy.
		 if(NewjArray==null || NewjArray.length() ==0) return OldjArray;
		 if(OldjArray==null) return NewjArray;
		 
		 try {
			 int n = NewjArray.length(); 
				for(int i = 0; i < n; i++){
					OldjArray.put(NewjArray.get(i));
				}
		} catch (Exception e) {
		}
		 return OldjArray;
	}
	/**
	 * 功能说明: 将INT[]转换为JSON型字符串[1,2]类似
	 */
	public static String intToJsonArrayStr(int[] in) {
		// A null array gives "", while {1,2} gives "[1,2]".
		if (in != null) {
			JSONArray jarray = new JSONArray();
			for (int i : in) {
				jarray.put(i);
			}
			return jarray.toString();
		}
		return "";

	}
	/***
	 * 功能说明: 将jsonarray字符串解析到arry中
	 */
	public static int[] jsonArryToInt(String str){
		// Null or unparseable text gives an empty array; elements not readable as int become 0.
		if(str!=null){
			try {
				JSONArray jsonArray = new JSONArray(str);
				if(jsonArray!=null){
					int len = jsonArray.length();
					int[] ret = new int[len];
					for(int i=0;i<len;i++){
						ret[i] = jsonArray.optInt(i);
					}
					return ret;
				}
			} catch (Exception e) {
			}
		}
		return new int[0];
	}
	/**
	 * 功能说明: 将Vector<String>转换为JSONArray
	 */
	public static JSONArray StringVectorToJSONArray(Vector<String> StringArray){
		// A null vector throws here, as there is no null check.
		JSONArray jarray = new JSONArray();
		int n = StringArray.size();
		for(int i=0;i<n;i++){
			jarray.put(StringArray.get(i));
		}
		return jarray;
	}

}
