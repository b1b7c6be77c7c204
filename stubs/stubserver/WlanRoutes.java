/*
 * Stand-in server routes of the WLAN hotspot search: wlan.jsp's cities and districts
 * (getCityAndArea) and its paged hotspot search (getWlanList), answered from the cities, districts
 * and hotspots of stubs/data/wlan.json, and the reverse geocoder the WLAN map screens ask for the
 * user's address, answered from the hotspot nearest to the coordinates sent.
 */
package stubserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

public class WlanRoutes {

	/** Hotspots a page of getWlanList holds; the app takes a shorter page for the last one. */
	static final int PAGE_SIZE = 10;
	/** How far (degrees) the geocoder looks for a known place. */
	static final double NEAR = 0.1;

	static void register(StubServer server) throws IOException {
		final JsonObject wlan = StubServer.data("wlan.json");
		for (String host : new String[] { "wap.example", "service.example" }) {
			server.route(host, "/appWebServer/wzlife/wlan.jsp", r -> wlanJsp(wlan, r));
		}
		server.route("maps.example", "/maps/api/geocode/json", r -> geocode(wlan, r));
	}

	private static Response wlanJsp(JsonObject wlan, Request r) throws IOException {
		if ("getCityAndArea".equals(r.param("action"))) {
			return Response.json(wlan.get("cities").toString());
		}
		if ("getWlanList".equals(r.param("action"))) {
			return Response.json(hotspots(wlan, r));
		}
		return new Response(400, "text/plain", ("unknown action " + r.param("action")).getBytes("UTF-8"));
	}

	/**
	 * The hotspots of city cityCode (a city's name), in district erji ("" any) whose name or
	 * address holds cenName ("" any), page pageNum (from 1).
	 */
	private static List<Map<String, String>> hotspots(JsonObject wlan, Request r) throws IOException {
		String city = value(r.param("cityCode"));
		String district = value(r.param("erji"));
		String keyword = value(r.param("cenName")).trim();
		int page;
		try {
			page = Integer.parseInt(value(r.param("pageNum")));
		} catch (NumberFormatException e) {
			page = 1;
		}
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (int id = 0; id < wlan.getAsJsonArray("hotspots").size(); id++) {
			JsonObject spot = wlan.getAsJsonArray("hotspots").get(id).getAsJsonObject();
			String name = spot.get("name").getAsString();
			String addr = spot.get("addr").getAsString();
			if (!city.equals(spot.get("city").getAsString())
					|| !district.isEmpty() && !district.equals(spot.get("district").getAsString())
					|| !name.contains(keyword) && !addr.contains(keyword)) {
				continue;
			}
			Map<String, String> item = new HashMap<String, String>();
			item.put("name", name);
			item.put("addr", addr);
			String detail = "http://wap.example/appWebServer/wzlife/wlanDetail.jsp?id=" + id;
			if (spot.has("lat")) {
				detail += "&cenX=" + spot.get("lng").getAsString() + "&cenY=" + spot.get("lat").getAsString();
			}
			item.put("detailUrl", StubServer.encode(detail));
			found.add(item);
		}
		int from = Math.max(0, (page - 1) * PAGE_SIZE);
		return new ArrayList<Map<String, String>>(found.subList(Math.min(from, found.size()), Math.min(from + PAGE_SIZE, found.size())));
	}

	/** latlng=lat,lng: the address of the nearest hotspot, as "country province+city+district street". */
	private static Response geocode(JsonObject wlan, Request r) {
		Map<String, Object> reply = new HashMap<String, Object>();
		List<Map<String, String>> results = new ArrayList<Map<String, String>>();
		String[] latlng = value(r.param("latlng")).split(",");
		JsonObject nearest = null;
		// A missing latlng, or one without exactly one comma, ends with ZERO_RESULTS in this stub,
		// whereas the Google Geocoding API answers INVALID_REQUEST when latlng is missing.
		if (latlng.length == 2) {
			try {
				double lat = Double.parseDouble(latlng[0]);
				double lng = Double.parseDouble(latlng[1]);
				double best = NEAR;
				for (JsonElement element : wlan.getAsJsonArray("hotspots")) {
					JsonObject spot = element.getAsJsonObject();
					if (spot.has("lat")) {
						double d = Math.hypot(spot.get("lat").getAsDouble() - lat, spot.get("lng").getAsDouble() - lng);
						if (d < best) {
							best = d;
							nearest = spot;
						}
					}
				}
			} catch (NumberFormatException e) {
				reply.put("status", "INVALID_REQUEST");
			}
		}
		if (nearest != null) {
			String addr = nearest.get("addr").getAsString();
			String district = nearest.get("district").getAsString();
			// Each result carries only formatted_address in this stub, unlike the Google Geocoding
			// API, whose results also hold address_components, geometry, place_id and types.
			Map<String, String> result = new HashMap<String, String>();
			result.put("formatted_address", "中国 浙江省" + nearest.get("city").getAsString() + district + " "
					+ (addr.startsWith(district) ? addr.substring(district.length()) : addr));
			results.add(result);
		}
		if (!reply.containsKey("status")) {
			reply.put("status", results.isEmpty() ? "ZERO_RESULTS" : "OK");
		}
		reply.put("results", results);
		return Response.json(reply);
	}

	private static String value(String param) {
		return param == null ? "" : param;
	}
}
