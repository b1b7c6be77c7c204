/*
 * Pulls the cenX and cenY query values out of URLs, and turns a latitude and longitude into a
 * short address by reading the first formatted_address from a Google-style geocoding JSON reply.
 */
package com.mivotro.wenzhou.utils.wlan;

import com.google.gson.stream.JsonReader;
import com.mivotro.wenzhou.utils.HttpUtils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public class WlanUtils {
	
	
	/**
	 * Returns exactly one entry per input URL. A URL without both values gives an empty list, so
	 * result index i always matches wlans index i.
	 */
	public static List<List<String>> getZuoBiaoS(List<String> wlans){
		
		List<List<String>> resultList=new ArrayList<List<String>>();
		for(String url:wlans){
			List<String> tempList=getZuoBiao(url);
			if(tempList.size()==2){
				resultList.add(tempList);
			}else{
				 tempList=new ArrayList<String>();
				resultList.add(tempList);
			}
		}
		
		return resultList;
	}
	

	public static List<String> getZuoBiao(String url) {
		List<String> list = new ArrayList<String>();

		try {

			// A URL with no '?' throws inside the try, and the method returns an empty list.
			String[] params = url.split("\\?")[1].split("\\&");

			// Parameters are scanned from last to first, so values are stored in reverse order of
			// position. For "p?cenX=1&cenY=2" the result is ["2","1"]. A repeated name can also
			// fill both slots, e.g. "cenX=1&cenX=2" gives ["2","1"].
			for (int i = params.length - 1; i >= 0; i--) {
				// A parameter without '=' makes childParams[1] throw. The catch then returns
				// whatever was collected so far.
				String[] childParams = params[i].split("\\=");
				if ("cenX".equals(childParams[0])) {
					list.add(childParams[1]);
				} else if ("cenY".equals(childParams[0])) {
					list.add(childParams[1]);
				}
				if (list.size() == 2){
					return list;
				}
			}

		} catch (Exception e) {
			return list;
		}
		return list;

	}
	
	
	public static String getAddresssFromGoogleJson(String baseUrl, double lat, double lon) {
        String url = baseUrl+"&language=zh&latlng="+lat+","+lon;
        String json = HttpUtils.getJsonByGet(url, "utf-8");
        String address = parseGoogleJson(json);
        // A null or empty parse result becomes null.
        if(address==null||address.equals("")){
        	return null;
        }else if(address.split(" ").length>=2){
        	String result= address.split(" ")[0]+address.split(" ")[1];
        	return result;
        }
        return address;
    }
	
	 /**
	  * 解析Json数据
	  * @param json
	  * @return
	  */
	 public static String parseGoogleJson(String json) {
	        // Reads only formatted_address from the first element of "results". It returns "" when
	        // that field is absent, and after any exception it returns what was read up to that
	        // point.
	        if (null == json || json.equals("")) return null;
	        String address = "";
	        try {
	            JsonReader reader = new JsonReader(new StringReader(json));
	            reader.beginObject();
	            while (reader.hasNext()) {
	                String tagName = reader.nextName();
	                if (tagName.equals("results")) {
	                    reader.beginArray();
	                    if (reader.hasNext()) {
	                        reader.beginObject();
	                        while (reader.hasNext()) {
	                            tagName = reader.nextName();
	                            if (tagName.equals("formatted_address")) {
	                                address = reader.nextString();
	                            } else {
	                                reader.skipValue();
	                            }
	                        }
	                        reader.endObject();
	                    }
	                    reader.endArray();
	                } else {
	                    reader.skipValue();
	                }
	            }
	            reader.endObject();
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        return address;
	    }

}
