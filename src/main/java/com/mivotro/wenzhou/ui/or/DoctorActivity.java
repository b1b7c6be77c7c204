/*
 * Displays a doctor's profile and photo for the URL passed in the "scheme_doctorUrl" extra. A
 * single background thread fetches and parses the profile into doctor. It then downloads the photo
 * from baseUrl joined with the profile's picture path, and hands the decoded bitmap, or null, to
 * the handler as msg.obj. The handler fills the text views from doctor, sets the image only when a
 * bitmap arrived, and closes the progress dialog.
 */
package com.mivotro.wenzhou.ui.or;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivotro.wenzhou.common.CustomProgressDialog;
import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.entity.or.Doctor;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.HttpConBase;
import com.mivotro.wenzhou.utils.or.DoctorUtils;

import java.io.InputStream;

public class DoctorActivity extends BaseActivity {
	private TextView doctorNameTxt = null;
	private TextView doctorSexTxt = null;
	private TextView doctorDutyTxt = null;
	private TextView doctorEducateTxt = null;
	private TextView doctorInfoTxt = null;
	private ImageView doctorPicImg = null;
	private Doctor doctor = null;
	private String doctorUrl = "";
	/**
	 * Prefixed directly to the picture path from the profile, with no separator added.
	 */
	private String baseUrl = "http://203.0.113.44:9903";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_or_doctor);
		initView();
		initHeader(getResources().getString(R.string.string_or_appTitle));
	}

	private void initView() {
		doctorNameTxt = (TextView) findViewById(R.id.or_doctor_name_txt);
		doctorSexTxt = (TextView) findViewById(R.id.or_doctor_sex_txt);
		doctorDutyTxt = (TextView) findViewById(R.id.or_doctor_duty_txt);
		doctorEducateTxt = (TextView) findViewById(R.id.or_doctor_educate_txt);
		doctorInfoTxt = (TextView) findViewById(R.id.or_doctor_info_txt);
		doctorPicImg = (ImageView) findViewById(R.id.or_doctor_pic_img);
		doctorUrl = getIntent().getStringExtra("scheme_doctorUrl");
		CustomProgressDialog.createDialog(this, R.string.string_loading);
		new Thread() {
			@Override
			public void run() {
				String url = "http://wap.service.example/appWebServer/OnlineRegService.jsp?action=doctorInfo&doctorUrl=" + doctorUrl;
				doctor = DoctorUtils.getDoctorFromJson(HttpConBase.getStringFromGet(url));
				Bitmap pic = null;
				// The photo URL needs the parsed doctor, so this request has to follow the profile
				// parse in the same thread.
				InputStream is = HttpConBase.getInputStreamFromUrl(baseUrl + doctor.getD_pic());
				if (is != null) {
					pic = BitmapFactory.decodeStream(is);
					try {
						is.close();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				// The bitmap travels in msg.obj rather than a field, and null means no photo was
				// decoded.
				handler.obtainMessage(0, pic).sendToTarget();
			}
		}.start();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			doctorNameTxt.setText(doctor.getD_name());
			doctorSexTxt.setText(doctor.getD_sex());
			doctorDutyTxt.setText(doctor.getD_duty());
			doctorEducateTxt.setText(doctor.getD_educate());
			doctorInfoTxt.setText(doctor.getD_info());
			if (msg.obj != null) {
				doctorPicImg.setImageBitmap((Bitmap) msg.obj);
			}
			CustomProgressDialog.stopProgressDialog();
		}
	};
}
