/*
 * Abstract AlertDialog base that shows itself, then puts layoutId into its window and lets the
 * subclass bind views in initSetting.
 */
package com.mivotro.wenzhou.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;

public abstract class JLDialog extends AlertDialog {

    /**
     * Public so subclasses built with the one-argument constructor can set it before open() is
     * called.
     */
    public int layoutId;

    public JLDialog(Context context) {
        super(context);
    }

    public JLDialog(Context context, int _layoutId) {
        super(context);
        layoutId = _layoutId;
    }

    public void open() {
        show();
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setContentView(layoutId);
        // Called last, so the views of layoutId exist when the subclass looks them up.
        initSetting(window);

    }

    public void close() {
        dismiss();
    }

    public abstract void initSetting(Window window);
}
