/*
 * Abstract AlertDialog base whose layout is always given at construction. open() shows it,
 * installs the layout, then calls the subclass's initSetting.
 */
package com.mivotro.wenzhou.weiget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;

public abstract class JLDialog extends AlertDialog {

	public int layoutId;

	public JLDialog(Context context, int _layoutId) {
		super(context);
		layoutId = _layoutId;
	}

	public void open() {
		show();
		// The dialog cannot be closed by tapping outside unless a subclass changes this in
		// initSetting.
		setCanceledOnTouchOutside(false);
		Window window = getWindow();
		window.setContentView(layoutId);
		initSetting(window);

	}

	public void close() {
		dismiss();
	}

	public abstract void initSetting(Window window);
}
