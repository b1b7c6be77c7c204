/*
 * Every parser in this package goes through these helpers. The text is parsed into a JSONObject or
 * JSONArray, and each object becomes a HashMap holding exactly the requested keys.
 */
package com.mivotro.wenzhou.utils.or;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 预约挂号接口返回的JSON:平面对象及其数组,每个值都按字符串读取,缺少或为null的值读成"".
 */
class JsonMaps {

	static HashMap<String, String> map(JSONObject object, String... keys) {
		HashMap<String, String> map = new HashMap<String, String>();
		for (String key : keys) {
			// Every requested key is put, so get never returns null for one of them. Example:
			// {"num":3,"x":null} with keys num, x and y gives num="3", x="" and y="". optString
			// renders numbers as text, and isNull covers both missing keys and JSON null.
			map.put(key, object == null || object.isNull(key) ? "" : object.optString(key));
		}
		return map;
	}

	/** 解析出错时返回null */
	static JSONObject object(String json) {
		try {
			return new JSONObject(json);
		} catch (Exception e) {
			return null;
		}
	}

	/** 解析出错时返回null */
	static List<HashMap<String, String>> rows(String json, String... keys) {
		try {
			return rows(new JSONArray(json), keys);
		} catch (Exception e) {
			return null;
		}
	}

	static List<HashMap<String, String>> rows(JSONArray array, String... keys) {
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		// A null array yields an empty list. An element that is not an object makes optJSONObject
		// return null and so gives a row of all "", keeping one row per element.
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(map(array.optJSONObject(i), keys));
		}
		return list;
	}
}
