/*
 * Turns JSON array text into lists of lottery beans using Gson's streaming JsonReader, with one
 * method each for draw results, news links and detail pages. Each method walks a top-level array
 * of objects, builds one bean per object from the field names it knows and skips every other
 * value. Input that is null or shorter than three characters returns null. A parse error is
 * logged, and the method returns the rows read before the error, or null if the opening bracket
 * itself failed.
 */
package com.mivotro.wenzhou.utils.lottery;

import android.util.Log;

import com.google.gson.stream.JsonReader;
import com.mivotro.wenzhou.entity.lottery.CaiPiaoBean;
import com.mivotro.wenzhou.entity.lottery.CaiPiaoDetail;
import com.mivotro.wenzhou.entity.lottery.News;
import com.mivotro.wenzhou.utils.CodeString;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public class LotteryParesUitls {

	// 福利彩票和体育彩票 开奖信息
	public static List<CaiPiaoBean> getLotteryListFromJson(String json) {
		List<CaiPiaoBean> caiList = null;
		// Shorter input skips parsing and yields null rather than an empty list, so callers must
		// handle both.
		if (null != json && json.length() >= 3) {
			try {
				JsonReader reader = new JsonReader(new StringReader(json));
				reader.beginArray();
				// Created only after beginArray succeeds, so non-array input returns null, while a
				// later failure returns the beans added so far.
				caiList = new ArrayList<CaiPiaoBean>();
				while (reader.hasNext()) {
					reader.beginObject();
					CaiPiaoBean cai = new CaiPiaoBean();
					while (reader.hasNext()) {
						String tagName = reader.nextName();
						// Each known value is read as a string. Gson's nextString also accepts
						// numbers and returns them as text. Other values are skipped whole.
						if (tagName.equals("haoMa")) {// 号码
							cai.setHaoMa(reader.nextString());
						} else if (tagName.equals("curQiShu")) {// 期数
							cai.setCurQiShu(reader.nextString());
						} else if (tagName.equals("runDate")) {// 日期
							cai.setRunDate(reader.nextString());
						} else {
							reader.skipValue();
						}
					}
					// Added even when some fields were absent; those fields are simply left unset
					// on the bean.
					caiList.add(cai);
					reader.endObject();
				}
				reader.endArray();
			} catch (Exception e) {
				Log.i("lottery","解析彩票出错!");
				e.printStackTrace();
			}
		}
		return caiList;
	}
	// 福利彩票和体育彩票 开奖信息 ------end
	
	
	// 福利彩票和体育彩票 新闻
	public static List<News> getLotteryNewsListFromJson(String json) {
		List<News> newList = null;
		if (null != json && json.length() >= 3) {
			try {
				JsonReader reader = new JsonReader(new StringReader(json));
				reader.beginArray();
				newList = new ArrayList<News>();
				while (reader.hasNext()) {
					reader.beginObject();
					News news = new News();
					while (reader.hasNext()) {
						String tagName = reader.nextName();
						if (tagName.equals("title")) {// title
							// Title and url arrive URL-encoded and are decoded through CodeString
							// before they are stored.
							news.setTitle(CodeString.getUrlDecodedString(reader.nextString()));
						} else if (tagName.equals("url")) {// url
							news.setUrl(CodeString.getUrlDecodedString(reader.nextString()));
						} else {
							reader.skipValue();
						}
					}
					newList.add(news);
					reader.endObject();
				}
				reader.endArray();
			} catch (Exception e) {
				Log.i("lottery","解析彩票资讯出错!");
				e.printStackTrace();
			}
		}
		return newList;
	}
	// 福利彩票和体育彩票 新闻  ------end
	
	
	// 福利彩票和体育彩票 详细page  arr["qishu"]   arr["result"]
	public static List<CaiPiaoDetail> getLotteryFromJson(String json) {
		List<CaiPiaoDetail> caiList = null;
		if (null != json && json.length() >= 3) {
			try {
				JsonReader reader = new JsonReader(new StringReader(json));
				reader.beginArray();
				caiList = new ArrayList<CaiPiaoDetail>();
				while (reader.hasNext()) {
					reader.beginObject();//开始解析一个Object
					CaiPiaoDetail cai = new CaiPiaoDetail();
					while (reader.hasNext()) {
						String tagName = reader.nextName();
						
						if (tagName.equals("result")) {// result
							cai.setC_result(CodeString.getUrlDecodedString(reader.nextString()));
						} else if (tagName.equals("qishu")) {// qishu
							// qishu must hold an array of strings. Any other value throws here and
							// ends parsing for the whole list.
							reader.beginArray();//开始解析一个Array
							List<String> qishuList = new ArrayList<String>();
							while (reader.hasNext()) {
								qishuList.add(reader.nextString());
							}
							cai.setC_qishu(qishuList);
							reader.endArray();//解析结束一个Array
						} else {
							reader.skipValue();
						}
					}
					// Added only after the object's fields are read, so an object that fails
					// partway is left out of the list.
					caiList.add(cai);
					reader.endObject();
				}
				reader.endArray();
			} catch (Exception e) {
				Log.i("lottery","解析彩票详细信息出错!");
				e.printStackTrace();
			}
		}
		return caiList;
	}
	// 福利彩票和体育彩票 详细page ------end
	
}
