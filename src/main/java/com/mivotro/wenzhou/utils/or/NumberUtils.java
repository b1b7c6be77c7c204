/*
 * Parses the list of bookable numbers; the result is null when the text is not a JSON array.
 */
package com.mivotro.wenzhou.utils.or;

import java.util.HashMap;
import java.util.List;

/**
 * 可预约号源列表解析:[{"num","numUrl"},...],出错时返回null
 */
public class NumberUtils {

	public static List<HashMap<String, String>> getNumberListFromJson(String json) {
		return JsonMaps.rows(json, "num", "numUrl");
	}
}
