/*
 * Fills the weiget JLDialog layout with one wash site's name and address, and its OK button
 * dismisses the dialog through close().
 */
package com.mivotro.wenzhou.utils.washcar;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.mivotro.wenzhou.entity.washcar.WashCar;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.weiget.JLDialog;

/**
 * Dialog shown when a car-wash marker is tapped.
 */
public class PopupDialog extends JLDialog {

	private Context context;
	private WashCar bean;

	public PopupDialog(Context _context, WashCar bean) {
		super(_context, R.layout.layout_part_dialog);
		context = _context;
		this.bean = bean;
	}

	@Override
	public void initSetting(Window window) {
		TextView nameTxt = (TextView) window.findViewById(R.id.washcar_name);
		TextView addressTxt = (TextView) window
				.findViewById(R.id.washcar_address);
		Button okBtn = (Button) window.findViewById(R.id.park_ok_btn);
		// bean must be non-null. initSetting runs only from open(), after the layout is set on the
		// window, so these views already exist.
		nameTxt.setText(bean.getName());
		addressTxt.setText(bean.getAddress());

		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				close();
			}
		});

	}
}
