/*
 * Parses a department list page and the details of one department.
 */
package com.mivotro.wenzhou.utils.or;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * 科室列表及科室详情解析
 */
public class OutpatientUtils {

	/**
	 * {"nextPageUrl":..,"list":[{"departName","detailUrl","schemeUrl"},...]}
	 * @return 第一项为翻页记录{"nextPageUrl"}(没有下一页时为""),其后为各科室;出错时只有翻页记录
	 */
	public static List<HashMap<String, String>> getListFromJson(String json) {
		JSONObject object = JsonMaps.object(json);
		// The conditional has type JSONArray, so the JSONArray overload of rows is chosen. That
		// overload returns an empty list rather than null, which keeps the add below from failing
		// on bad input.
		List<HashMap<String, String>> list = JsonMaps.rows(object == null ? null : object.optJSONArray("list"),
				"departName", "detailUrl", "schemeUrl");
		list.add(0, JsonMaps.map(object, "nextPageUrl"));
		return list;
	}

	/**
	 * {"hospitalName":"所属医院：XX","departName","status","describe","age"}
	 */
	public static HashMap<String, String> getOutpatientFromJson(String json) {
		HashMap<String, String> map = JsonMaps.map(JsonMaps.object(json), "hospitalName", "departName", "status",
				"describe", "age");
		// A missing or empty hospitalName is replaced by the bare label, so the screen shows the
		// label with no name after it.
		if (map.get("hospitalName").equals("")) {
			map.put("hospitalName", "所属医院：");
		}
		return map;
	}
}
