/*
 * Parses the schedule list and turns a parse failure into an empty list, so callers can iterate
 * without a null check.
 */
package com.mivotro.wenzhou.utils.or;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 排班列表解析:[{"schemeName"(html),"doctorUrl","numListImg","numListUrl"},...],出错时返回空列表
 */
public class SchemeUtils {

	public static List<HashMap<String, String>> getSchemeListFromJson(String json) {
		List<HashMap<String, String>> list = JsonMaps.rows(json, "schemeName", "doctorUrl", "numListImg", "numListUrl");
		return list == null ? new ArrayList<HashMap<String, String>>() : list;
	}
}
