/*
 * Shows the apps of one category taken from data.json and lets the user flip each app's hide flag,
 * writing every app back to the file. onCreate turns the "type" extra into a title and filters the
 * parsed UpdateDataBeans into appList by URL-decoded category. appList holds the same bean objects
 * as countList, not copies. initData binds appList through DataAdapter, and each toggle calls
 * saveCostom right away. saveCostom copies appList fields into countList by appName and rewrites
 * the whole file, keeping its previous updateTime. The back button saves once more before
 * finishing.
 */
package com.mivotro.wenzhou.ui.newactivity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.entity.UpdateDataBean;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.ui.WzHomePageApp;
import com.mivotro.wenzhou.utils.AndroidUtils;
import com.mivotro.wenzhou.utils.CodeString;
import com.mivotro.wenzhou.utils.data.DataAdapter;
import com.mivotro.wenzhou.utils.FileUtils;
import com.mivotro.wenzhou.utils.ParseJsonCommon;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddActivity extends BaseActivity implements View.OnClickListener{
	private String type;
	private ListView appListView;
	private TextView backbtn;
	private List<UpdateDataBean> countList=null;
	private List<UpdateDataBean> appList=new ArrayList<UpdateDataBean>();
	private DataAdapter dataAdapter=null;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_add_applist);
		// The "type" extra is required, because each branch calls type.equals on it. A value
		// matching none of the four leaves the layout's title and an empty appList.
		type=getIntent().getStringExtra("type");
		appTitleTxt = (TextView)findViewById(R.id.appTitle_txt);
		if(type=="jiaotong"||type.equals("jiaotong")){
			appTitleTxt.setText("交通");
		}else if(type=="shenghuo"||type.equals("shenghuo")){
			appTitleTxt.setText("生活");
		}else if(type=="jiankang"||type.equals("jiankang")){
			appTitleTxt.setText("健康");
		}else if(type=="zhengwu"||type.equals("zhengwu")){
			appTitleTxt.setText("政务");
		}
		appListView=(ListView)findViewById(R.id.listView1);
		backbtn=(TextView)findViewById(R.id.back_text);
		String strJson=FileUtils.getJsonStringFromFiles(this,"data.json");
		
		countList=ParseJsonCommon.parseUpdateData(strJson);
		// With no parsed beans, neither the adapter nor the back listener is set, so the list
		// stays empty and the back text does nothing.
		if(countList!=null && countList.size()>0){
			for(int i=0;i<countList.size();i++){
				UpdateDataBean b=countList.get(i);
				if(type=="jiaotong"||type.equals("jiaotong")){
					// Category is compared after URL decoding: jiaotong to traffic, shenghuo to
					// life, jiankang to health, zhengwu to government.
					if(CodeString.getUrlDecodedString(b.getCategory().toString())=="traffic"||CodeString.getUrlDecodedString(b.getCategory().toString()).equals("traffic")){
						System.out.println(CodeString.getUrlDecodedString(b.getCategory().toString()));
						// The same bean object is added to both lists, so hide changes made
						// through appList are already visible in countList.
						appList.add(countList.get(i));
					}
				}else if(type=="shenghuo"||type.equals("shenghuo")){
					if(CodeString.getUrlDecodedString(b.getCategory().toString())=="life"||CodeString.getUrlDecodedString(b.getCategory().toString()).equals("life")){
						System.out.println(CodeString.getUrlDecodedString(b.getCategory().toString()));
						appList.add(countList.get(i));
					}
				}else if(type=="jiankang"||type.equals("jiankang")){
					if(CodeString.getUrlDecodedString(b.getCategory().toString())=="health"||CodeString.getUrlDecodedString(b.getCategory().toString()).equals("health")){
						System.out.println(CodeString.getUrlDecodedString(b.getCategory().toString()));
						appList.add(countList.get(i));
					}
				}else if(type=="zhengwu"||type.equals("zhengwu")){
					if(CodeString.getUrlDecodedString(b.getCategory().toString())=="government"||CodeString.getUrlDecodedString(b.getCategory().toString()).equals("government")){
						System.out.println(CodeString.getUrlDecodedString(b.getCategory().toString()));
						appList.add(countList.get(i));
					}
				}
				
				
			}
			initData();
			backbtn.setOnClickListener(this);
			
		}
		
	}
	private void initData() {
    	// DataAdapter calls initViewData for each row with its list and position, inflating
    	// layout_main_addactivity_item.
    	dataAdapter = new DataAdapter(this, appList,R.layout.layout_main_addactivity_item ,new DataAdapter.InitViewData() {
			@Override
			public void initViewData(View _convertView, final List<Object> _objList, final int _position) {
				ImageView appImg=(ImageView)_convertView.findViewById(R.id.app_img);
				TextView appNameTxt=(TextView)_convertView.findViewById(R.id.app_name_txt);
				TextView appIntroTxt=(TextView)_convertView.findViewById(R.id.app_intro_txt);
				ImageView appOperateImg=(ImageView)_convertView.findViewById(R.id.app_operate_img);
				
				final UpdateDataBean bean = (UpdateDataBean) _objList.get(_position);
				
				// The intro is stored URL-encoded, and the category is decoded the same way when
				// filtering.
				appIntroTxt.setText(CodeString.getUrlDecodedString(bean.getIntro()));
				
				// Fixed 45-unit icon scaled by the density ratio, e.g. 45 × 2.0 = 90 px per side.
				LinearLayout.LayoutParams newsImgParams = new LinearLayout.LayoutParams((int)(45*WzHomePageApp.screenDensityDpiRadio), (int)(45*WzHomePageApp.screenDensityDpiRadio));
				appImg.setLayoutParams(newsImgParams);
				appImg.setImageResource(AndroidUtils.getImage(bean.getAppIconName()));
				appNameTxt.setText(bean.getAppName());
				
				
				// getHide must not be null. A row whose hide is "0" has its operate image removed,
				// so only rows with another hide value can be toggled from this screen.
				if(bean.getHide().equals("0")){
		        	appOperateImg.setVisibility(View.GONE);
		        }else{
		        	appOperateImg.setVisibility(View.VISIBLE);
		        }
		        appOperateImg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Flips "1" to "0" and any other value to "1". The new value is set both
						// on the adapter's entry and on appList, the view is refreshed, and the
						// change is saved at once rather than only on back.
						if(bean.getHide().equals("1")){
							((UpdateDataBean)dataAdapter.getList().get(_position)).setHide("0");
							appList.get(_position).setHide("0");
							dataAdapter.notifyDataSetChanged();
							saveCostom();
						}else{
							
							((UpdateDataBean)dataAdapter.getList().get(_position)).setHide("1");
							appList.get(_position).setHide("1");
							dataAdapter.notifyDataSetChanged();
							saveCostom();
						}
						
					}
				});
				if(bean.getHide().equals("0")){
					appOperateImg.setVisibility(View.GONE);
				}else{
					appOperateImg.setVisibility(View.VISIBLE);
				}
				
				
				
			}
		});
		appListView.setAdapter(dataAdapter);
	}
	
	private void saveCostom() {
		//把countList中的hide和appLIst匹配再修改下countList
		for(int i=0;i<countList.size();i++){//匹配
			// Matches apps by appName only; break keeps the first match when two apps share a
			// name. Beans without a match in appList, such as those of other categories, are left
			// unchanged.
			for(int j=0;j<appList.size();j++){
				if(countList.get(i).getAppName().equals(appList.get(j).getAppName())){
					countList.get(i).setAppIconName(appList.get(j).getAppIconName());
					countList.get(i).setApkName(appList.get(j).getApkName());
					countList.get(i).setAppName(appList.get(j).getAppName());
					countList.get(i).setPackageName(appList.get(j).getPackageName());
					countList.get(i).setClassName(appList.get(j).getClassName());
					countList.get(i).setHttp(appList.get(j).getHttp());
					countList.get(i).setSort(appList.get(j).getSort());
					countList.get(i).setHide(appList.get(j).getHide());
					countList.get(i).setHideable(appList.get(j).getHideable());
					countList.get(i).setRemoveable(appList.get(j).getRemoveable());
					countList.get(i).setIconNew(appList.get(j).getIconNew());
		            countList.get(i).setCategory(appList.get(j).getCategory());
					break;
				}
			}
		}
		JSONObject jObject;
		BufferedWriter writer = null;
		try {
			// The file is read again only to carry its updateTime forward. A missing or
			// non-numeric updateTime throws JSONException, caught at the end, so nothing is
			// written.
			String jsonString=FileUtils.getJsonStringFromFiles(this, "data.json");
			JSONObject jsonObject=new JSONObject( jsonString);
			long updateTime=jsonObject.getLong("updateTime");
			jObject = new JSONObject();
			jObject.put("updateTime", updateTime);
			JSONArray jArray = new JSONArray();
			// Every bean in countList is written, not just this category, so the file keeps the
			// full app set. id, size, hot and intro come straight from countList, since the copy
			// loop does not touch them.
			for (int i=0; i<countList.size(); i++){
				JSONObject appJson = new JSONObject();
				UpdateDataBean bean=countList.get(i);
				appJson.put("id", bean.getId());
				appJson.put("appIconName", bean.getAppIconName());
				appJson.put("appName", bean.getAppName());
				appJson.put("apkName", bean.getApkName());
				appJson.put("packageName", bean.getPackageName());
				appJson.put("className", bean.getClassName());
				appJson.put("http", bean.getHttp());
				appJson.put("sort", bean.getSort());
				appJson.put("hide", bean.getHide());
				appJson.put("hideable", bean.getHideable());
				appJson.put("removeable", bean.getRemoveable());
				appJson.put("size", bean.getSize());
				appJson.put("hot", bean.getHot());
	            appJson.put("intro", bean.getIntro());
	            appJson.put("iconNew", bean.getIconNew());
	            appJson.put("category", bean.getCategory());
	            jArray.put(appJson);
			}
			jObject.put("data", jArray);
			try {
				
				// openFileOutput with MODE_PRIVATE replaces the app-private data.json, encoded as
				// UTF-8.
				writer = new BufferedWriter(new OutputStreamWriter(this.openFileOutput("data.json", Context.MODE_PRIVATE), "utf-8"));  
				writer.write(jObject.toString());
				writer.flush();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {
                e.printStackTrace();
            }finally{
            	// The writer is closed in finally, so the file handle is released even if the
            	// write throws.
            	if(writer!=null){
            		try {
            			writer.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
            	}
            }
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onClick(View v) {
		if(v==backbtn){
			// Saving again here writes the current state of the list to the file before the screen
			// closes.
			saveCostom();
			finish();
		}
	}

}
