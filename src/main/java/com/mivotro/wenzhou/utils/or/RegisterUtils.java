/*
 * Maps a registration reply to one of three results. Callers must test for null before testing for
 * "", because the two mean different things.
 */
package com.mivotro.wenzhou.utils.or;

import org.json.JSONObject;

/**
 * 注册结果解析:{"isSuccess":"true"/"false","content":提示信息}
 */
public class RegisterUtils {

	/**
	 * @return 注册成功为"",失败为提示信息,没有返回或无法解析时为null
	 */
	public static String parseRegister(String json) {
		JSONObject object = JsonMaps.object(json);
		if (object == null) {
			return null;
		}
		if (object.optString("isSuccess").equals("true")) {
			return "";
		}
		String content = JsonMaps.map(object, "content").get("content");
		// A failure reply without content gets the fixed failure message, so a failure never
		// returns "".
		return content.equals("") ? "注册失败!" : content;
	}
}
