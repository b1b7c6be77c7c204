/*
 * Parses the booking-history list and a single booking record with JsonMaps. The list parser
 * passes on null for text that is not an array, while the record parser always returns a map
 * holding all ten keys.
 */
package com.mivotro.wenzhou.utils.or;

import java.util.HashMap;
import java.util.List;

/**
 * 预约记录列表及单条预约记录解析
 */
public class HistoryUtils {

	/**
	 * [{"content"(html),"cancelUrl"},...],出错时返回null
	 */
	public static List<HashMap<String, String>> getHistoryListFromJson(String json) {
		return JsonMaps.rows(json, "content", "cancelUrl");
	}

	/**
	 * {"hospital","scheme","doctor","time","num","status","pwd","params","codeUrl","cookie"}
	 */
	public static HashMap<String, String> getHistoryFromJson(String json) {
		return JsonMaps.map(JsonMaps.object(json), "hospital", "scheme", "doctor", "time", "num", "status", "pwd",
				"params", "codeUrl", "cookie");
	}
}
