package com.mivotro.wenzhou.entity.constellation;

import com.mivotro.wenzhou.entity.NameValueBean;
import com.mivotro.wenzhou.ui.constellation.ConstellationActivity;
import com.mivotro.wenzhou.utils.HttpConBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches one page of name/value items for cid and page pn. It always ends by sending currentType
 * to the handler with the page's items (none after a network or parse failure or a non-200 code).
 */
public class ConListThread extends Thread{
	
	private int currentType=0;
	private String cid="n1031";
	private ConListHandler handler=null;
	private int pageNum=1;
	private String resultMsg;
	private String resultCookie;
	private ConListAdaper conAdapter=null;
	
	public ConListThread(int _type, String _cid,ConListHandler _handler,int _pageNumber,String _resultMsg,
			String _resultCookie,ConListAdaper _conAdapter) {
		currentType=_type;
		cid=_cid;
		handler=_handler;
		pageNum=_pageNumber;
		resultMsg=_resultMsg;
		resultCookie=_resultCookie;
		conAdapter=_conAdapter;
	}
	
	@Override
	public void run() {
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("action", "getList");
		params.put("cid", cid);
		params.put("pn", pageNum+"");
		List<NameValueBean> page=new ArrayList<NameValueBean>();
		
		try {
			String temp=HttpConBase.getJsonByHttpPost(ConstellationActivity.conBaseUrl, params);
			JSONObject jObject=new JSONObject(temp);
			String code = jObject.getString("resultCode");
			// These are read before the code check, so a reply missing either key throws and skips
			// the items.
			resultCookie=jObject.getString("resultCookie");
			resultMsg=jObject.getString("resultMsg");
			if(code.equals("200")){
				JSONArray array=jObject.getJSONArray("resultContent");
				for(int i = 0;i < array.length(); i++){
					NameValueBean postTemp=new NameValueBean();
					postTemp.setName(((JSONObject)array.get(i)).getString("name"));
					postTemp.setValue(((JSONObject)array.get(i)).getString("value"));
					// Items are kept for this page only; the handler appends them to the adapter's
					// list on its own thread.
					page.add(postTemp);
				}
			} 
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		handler.sendMessage(handler.obtainMessage(currentType, page));
	}

}
