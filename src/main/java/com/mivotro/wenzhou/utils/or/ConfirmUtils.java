/*
 * Reads the booking confirmation object and the result of booking or cancelling. Both go through
 * JsonMaps, so missing fields come back as "" rather than null.
 */
package com.mivotro.wenzhou.utils.or;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 预约确认信息及预约/取消结果解析
 */
public class ConfirmUtils {

	/**
	 * {"name","idCard","hospital","scheme","doctor","time","num","codeUrl","params","cookieStr"}
	 */
	public static HashMap<String, String> getConfirmFromJson(String json) {
		return JsonMaps.map(JsonMaps.object(json), "name", "idCard", "hospital", "scheme", "doctor", "time", "num",
				"codeUrl", "params", "cookieStr");
	}

	/**
	 * {"isSuccess":"true"/"false","content":提示信息(html)}
	 * @return 成功时为content;失败或无法解析时为非空的提示信息
	 */
	public static String getOrderResultFromJson(String json) {
		JSONObject object = JsonMaps.object(json);
		String content = JsonMaps.map(object, "content").get("content");
		// object is null for unparseable text. optString also renders a JSON boolean as "true", so
		// {"isSuccess":true} counts as success as well as the string form.
		if (object != null && object.optString("isSuccess").equals("true")) {
			return content;
		}
		// Example: {"isSuccess":"false"} gives content "", so the fixed retry message is returned.
		// A success with empty content still returns "".
		return content.equals("") ? "操作失败,请重试!" : content;
	}
}
