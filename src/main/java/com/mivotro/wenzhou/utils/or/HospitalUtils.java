/*
 * Parses hospital data in two separate steps. The list call fills the name, area code and two URLs
 * of each Hospital, and the detail call fills kind, level, phone, address and description into a
 * fresh Hospital. Neither call fills the other's fields, so those keep the Hospital defaults, and
 * merging the two results is left to the caller.
 */
package com.mivotro.wenzhou.utils.or;

import com.mivotro.wenzhou.entity.or.Hospital;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 医院列表及医院详情解析,出错时返回空列表或空的医院
 */
public class HospitalUtils {

	public static List<Hospital> getHospitalListFromJson(String json) {
		List<Hospital> hospitals = new ArrayList<Hospital>();
		List<HashMap<String, String>> rows = JsonMaps.rows(json, "h_name", "h_areaCode", "h_detaiUrl", "h_departUrl");
		// Null means the text is not a JSON array; an empty list is returned instead.
		if (rows != null) {
			for (HashMap<String, String> row : rows) {
				Hospital hospital = new Hospital();
				hospital.setH_name(row.get("h_name"));
				hospital.setH_areaCode(row.get("h_areaCode"));
				hospital.setH_detaiUrl(row.get("h_detaiUrl"));
				hospital.setH_departUrl(row.get("h_departUrl"));
				hospitals.add(hospital);
			}
		}
		return hospitals;
	}

	public static Hospital getHospitalFromJson(String json) {
		HashMap<String, String> map = JsonMaps.map(JsonMaps.object(json), "h_xingzhi", "h_level", "h_phone",
				"h_address", "h_info");
		// Always a new Hospital; for unparseable text all five fields are "".
		Hospital hospital = new Hospital();
		hospital.setH_xingzhi(map.get("h_xingzhi"));
		hospital.setH_level(map.get("h_level"));
		hospital.setH_phone(map.get("h_phone"));
		hospital.setH_address(map.get("h_address"));
		hospital.setH_info(map.get("h_info"));
		return hospital;
	}
}
