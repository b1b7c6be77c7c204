/*
 * Builds a Doctor from one JSON object and always returns a new Doctor; when the text cannot be
 * parsed, every field is set to "".
 */
package com.mivotro.wenzhou.utils.or;

import com.mivotro.wenzhou.entity.or.Doctor;

import java.util.HashMap;

/**
 * 医生信息解析:{"d_name","d_sex","d_duty","d_educate","d_info","d_pic"(图片路径)}
 */
public class DoctorUtils {

	public static Doctor getDoctorFromJson(String json) {
		HashMap<String, String> map = JsonMaps.map(JsonMaps.object(json), "d_name", "d_sex", "d_duty", "d_educate",
				"d_info", "d_pic");
		Doctor doctor = new Doctor();
		doctor.setD_name(map.get("d_name"));
		doctor.setD_sex(map.get("d_sex"));
		doctor.setD_duty(map.get("d_duty"));
		doctor.setD_educate(map.get("d_educate"));
		doctor.setD_info(map.get("d_info"));
		doctor.setD_pic(map.get("d_pic"));
		return doctor;
	}
}
