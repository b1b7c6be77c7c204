/*
 * Dialog listing app entries as rows with icon, name, size, URL-decoded intro, a star rating and
 * an operate button. Tapping a row's button sets that entry's hide flag to "0" in both the
 * adapter's list and countList, then refreshes, which makes the button invisible. getImgType sorts
 * an entry by whether its http and className fields are blank and whether className starts with
 * the app's package name.
 */
package com.mivotro.wenzhou.weiget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivotro.wenzhou.entity.UpdateDataBean;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.ui.WzHomePageApp;
import com.mivotro.wenzhou.utils.AndroidUtils;
import com.mivotro.wenzhou.utils.CodeString;
import com.mivotro.wenzhou.utils.data.DataAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyAppDialog extends com.mivotro.wenzhou.view.JLDialog {

	private Context context = null;
	private List<UpdateDataBean> countList = null;
	private DataAdapter dataAdapter = null;

	/**
	 * Leaves countList null, so initSetting attaches no adapter and the list stays empty.
	 */
	public MyAppDialog(Context _context) {
		super(_context);
		context = _context;
		layoutId = R.layout.layout_main_appdialog;
	}

	public MyAppDialog(Context _context, List<UpdateDataBean> _countList) {
		this(_context);
		// A null or empty list is replaced by a new empty list, which also leads to no adapter.
		if (_countList != null && _countList.size() > 0) {
			countList = _countList;
		} else {
			countList = new ArrayList<UpdateDataBean>();
		}
	}

	@Override
	public void initSetting(Window window) {
		// Sizes the window to 98% of the stored screen width and 85% of the stored screen height.
		window.setLayout((int) (WzHomePageApp.screenWidth * 0.98),
				(int) (WzHomePageApp.screenHeight * 0.85));
		window.getAttributes().gravity = Gravity.CENTER;
		// open() turned this off before calling initSetting, so this later call decides, and
		// outside taps do close this dialog.
		setCanceledOnTouchOutside(true);
		ListView appListView = (ListView) window.findViewById(R.id.listView_1);
		if (countList != null && countList.size() > 0) {
			dataAdapter = new DataAdapter(context, countList,
					R.layout.layout_main_appdialog_item,
					new DataAdapter.InitViewData() {
						@SuppressWarnings("deprecation")
						@Override
						public void initViewData(View _convertView,
								List<Object> _objList, final int _position) {
							ImageView appImg = (ImageView) _convertView
									.findViewById(R.id.app_img);
							TextView appNameTxt = (TextView) _convertView
									.findViewById(R.id.app_name_txt);
							TextView appSizeTxt = (TextView) _convertView
									.findViewById(R.id.app_size_txt);
							TextView appIntroTxt = (TextView) _convertView
									.findViewById(R.id.app_intro_txt);
							RatingBar appHotRbar = (RatingBar) _convertView
									.findViewById(R.id.app_hot_bar);
							final ImageView appOperateImg = (ImageView) _convertView
									.findViewById(R.id.app_operate_img);
							final UpdateDataBean bean = (UpdateDataBean) _objList
									.get(_position);
							// 设置新闻图片
							LinearLayout.LayoutParams newsImgParams = new LinearLayout.LayoutParams(
									(int) (WzHomePageApp.screenDensityDpiRadio * 45.0f),
									(int) (WzHomePageApp.screenDensityDpiRadio * 45.0f));
							appImg.setLayoutParams(newsImgParams);
							appImg.setImageResource(AndroidUtils
									.getImage(bean.getAppIconName()));
							appNameTxt.setText(bean.getAppName());
							appSizeTxt.setText(bean.getSize());
							appIntroTxt.setText(CodeString.getUrlDecodedString(bean
									.getIntro()));
							// A null hot value defaults to 3. Non-numeric text throws
							// NumberFormatException.
							int hotNum = Integer
									.parseInt(bean.getHot() == null ? "3" : bean
											.getHot());
							// Star count and rating are both hotNum, so every shown star is full.
							appHotRbar.setNumStars(hotNum);
							appHotRbar.setRating(hotNum);
							int type = getImgType(bean, context);
							final String apkName = bean.getPackageName();
							if (type == 1 || type == 0) {
								appOperateImg.setImageResource(R.drawable.add_greed_img);
							} else {
								AndroidUtils.checkApkIsExist(context, apkName);
								appOperateImg.setImageResource(R.drawable.add_greed_img);
							}
							
							appOperateImg
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View arg0) {
											((UpdateDataBean) dataAdapter.getList()
													.get(_position)).setHide("0");
											// Updates both lists at the same position so the flag
											// holds whichever list is read next.
											countList.get(_position).setHide("0");
											dataAdapter.notifyDataSetChanged();
										}
									});
							
							// getHide() must be non-null. Rows flagged "0" hide the button but
							// keep its space.
							if(bean.getHide().equals("0")){
								appOperateImg.setVisibility(View.INVISIBLE);
							}else{
								appOperateImg.setVisibility(View.VISIBLE);
							}

						}
					});
			appListView.setAdapter(dataAdapter);
		}
	}

	// 根据 http 与 className 的取值返回图片类型（0-4）
	public static int getImgType(UpdateDataBean bean, Context context) {
		// Every combination of the two fields is handled, so the initial 0 never falls through.
		// Both blank gives 4. Blank http gives 1 if className starts with the package name, else
		// 3. Blank className gives 0. Both non-blank gives 2. E.g. http "" and className
		// "<package>.Main" gives 1. The className prefix test does not trim.
		int type = 0;
		if ((bean.getHttp() == null || bean.getHttp().trim().length() <= 0)
				&& bean.getClassName() != null && bean.getClassName().startsWith(context.getPackageName())) {

			type = 1;
		} else if ((bean.getHttp() == null || bean.getHttp().trim().length() <= 0)
				&& bean.getClassName() != null && bean.getClassName().trim().length() > 0) {
			type = 3;

		} else if ((bean.getClassName() == null || bean.getClassName().trim()
				.length() <= 0) && bean.getHttp() != null && bean.getHttp().trim().length() > 0) {
			// Also catches a null className when http is set, so the next branch never sees a null
			// className.
			type = 0;
		} else if (bean.getHttp() != null && bean.getHttp().trim().length() > 0
				&& (bean.getClassName() != null || bean.getClassName().trim().length() > 0)) {

			type = 2;

		} else if ((bean.getHttp() == null || bean.getHttp().trim().length() <= 0)
				&& (bean.getClassName() == null || bean.getClassName().trim().length() <= 0)) {

			type = 4;
		}
		return type;
	}
}
