/*
 * Turns reply text into entities with one shared Gson instance, which fills fields by name and
 * leaves fields missing from the reply null. Each method catches Gson's runtime exceptions, logs
 * them and returns null. So a null, malformed or wrongly shaped reply reads the same as no data.
 */
package com.mivotro.wenzhou.utils;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.mivotro.wenzhou.entity.UpdateDataBean;

/**
 * JSON replies mapped onto the entities by field name. Every method returns null on bad input.
 */
public class ParseJsonCommon {

	private static final Gson GSON = new Gson();

	/** A JSON array of objects, each mapped onto type. */
	public static List<Object> parseJson(String json, Class<?> type) {
		try {
			// The top level must be an array, and a lone object throws and gives null. The list is
			// typed as Object, so callers cast each element to type.
			JsonArray array = JsonParser.parseString(json).getAsJsonArray();
			List<Object> list = new ArrayList<Object>();
			for (JsonElement element : array) {
				list.add(GSON.fromJson(element, type));
			}
			return list;
		} catch (RuntimeException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The resultContent of a {"resultCode":…,"resultContent":…} reply. */
	public static String parseJsonToString(String json) {
		try {
			JsonElement content = JsonParser.parseString(json).getAsJsonObject().get("resultContent");
			// A missing or JSON-null resultContent gives null. A number comes back as its text,
			// for example 42 becomes "42". An object or array throws inside getAsString, which
			// also gives null.
			return content == null || content.isJsonNull() ? null : content.getAsString();
		} catch (RuntimeException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The data array of data.json. */
	public static List<UpdateDataBean> parseUpdateData(String json) {
		try {
			// A reply without "data" passes null to fromJson, which returns null. The TypeToken is
			// needed because the element type of List<UpdateDataBean> is erased at run time.
			JsonElement data = JsonParser.parseString(json).getAsJsonObject().get("data");
			return GSON.fromJson(data, new TypeToken<List<UpdateDataBean>>() {
			}.getType());
		} catch (RuntimeException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** One JSON object mapped onto type. */
	public static Object parseJsonDataToObject(String json, Class<?> type) {
		try {
			return GSON.fromJson(json, type);
		} catch (RuntimeException e) {
			e.printStackTrace();
			return null;
		}
	}
}
