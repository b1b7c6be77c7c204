/*
 * Shows the code-share layout through view.JLDialog.open(). The layout is set after super(), and
 * initSetting binds nothing.
 */
package com.mivotro.wenzhou.weiget;

import android.content.Context;
import android.view.Window;

import com.mivotro.wenzhou.ui.R;

public class CodeShareDialog extends com.mivotro.wenzhou.view.JLDialog {

	public CodeShareDialog(Context _context) {
		super(_context);
		layoutId = R.layout.layout_codeshare_dialog;
	}

	@Override
	public void initSetting(Window window) {
	}
}
