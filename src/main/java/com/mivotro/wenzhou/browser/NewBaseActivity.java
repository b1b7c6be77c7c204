/*
 * Gives activities whose header back button returns to the right-hand menu the same loading ring
 * and toast helper as the browser base activity. The ring is looked up once in onCreate, and every
 * later show or hide call is skipped while that lookup has returned null.
 */
package com.mivotro.wenzhou.browser;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.NetWork;
import com.mivotro.wenzhou.weiget.JLRingProgress;

public  class NewBaseActivity extends com.mivotro.wenzhou.common.baseactivity.NewBaseActivity{
    public JLRingProgress jlRingProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initProgress();
    }

    /**
     * Returns null unless the layout is already set, so call it again after a late setContentView
     * if the ring is needed.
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

    /**
     * The view is made visible before start so the animation runs on a shown view; closeLoading
     * undoes this in reverse order.
     */
    public void openLoading() {
        if ( jlRingProgress != null ) {
            jlRingProgress.setVisibility(View.VISIBLE);
            jlRingProgress.start();
        }
    }

    public void closeLoading() {
        if ( jlRingProgress != null ) {
            jlRingProgress.stop();
            jlRingProgress.setVisibility(View.GONE);
        }
    }

    public void openDialog() {

    }

    public void closeDialog() {


    }

    /**
     * time is the Toast duration constant and is not converted.
     */
    public void openToast(String msg,int time) {

        Toast.makeText(this,msg,time).show();
    }
}
