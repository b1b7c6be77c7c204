/*
 * Adds a ring-shaped loading indicator and a toast helper on top of the shared header base
 * activity. onCreate looks up the indicator once, and openLoading and closeLoading act on it only
 * if that lookup found one, so layouts without R.id.jlRingProgress get no loading feedback and no
 * crash.
 */
package com.mivotro.wenzhou.browser;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.NetWork;
import com.mivotro.wenzhou.weiget.JLRingProgress;

public  class BaseActivity extends com.mivotro.wenzhou.common.baseactivity.BaseActivity{
    public JLRingProgress jlRingProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initProgress();
    }

    /**
     * findViewById searches the current content view, so this leaves the field null unless
     * setContentView has already run; a subclass that sets its layout after super.onCreate can
     * call this again.
     */
    public void initProgress(){
            jlRingProgress = (JLRingProgress)findViewById(R.id.jlRingProgress);
    }


    public boolean isNetEnabled(){
        if(NetWork.checkNetWorkStatus(this)){
            return true;
        }else{
            return false;
        }
    }

    public void openLoading() {
        if ( jlRingProgress != null ) {
            jlRingProgress.setVisibility(View.VISIBLE);
            jlRingProgress.start();
        }
    }

    public void closeLoading() {
        if ( jlRingProgress != null ) {
            jlRingProgress.stop();
            // The ring is stopped before it is hidden, and GONE rather than INVISIBLE frees the
            // space it took in the layout.
            jlRingProgress.setVisibility(View.GONE);
        }
    }

    public void openDialog() {

    }

    public void closeDialog() {


    }

    /**
     * time is passed straight through as the Toast duration, for example Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public void openToast(String msg,int time) {

        Toast.makeText(this,msg,time).show();
    }

}
