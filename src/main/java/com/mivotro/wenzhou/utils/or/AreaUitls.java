/*
 * Turns a JSON array of area objects into Area entities through JsonMaps.rows, so every field
 * arrives as a string, "" when absent.
 */
package com.mivotro.wenzhou.utils.or;

import com.mivotro.wenzhou.entity.or.Area;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 地区列表解析:[{"areaName":..,"areaCode":..},...],出错时返回空列表
 */
public class AreaUitls {

	public static List<Area> getAreaListFromJson(String json) {
		List<Area> areas = new ArrayList<Area>();
		List<HashMap<String, String>> rows = JsonMaps.rows(json, "areaName", "areaCode");
		// rows is null when the text is not a JSON array. The loop is then skipped and an empty
		// list comes back, so callers never see null.
		if (rows != null) {
			for (HashMap<String, String> row : rows) {
				Area area = new Area();
				area.setAreaName(row.get("areaName"));
				area.setAreaCode(row.get("areaCode"));
				areas.add(area);
			}
		}
		return areas;
	}
}
