/*
 * Shows one paged news list, driving the shared ConListThread, ConListHandler and ConListAdaper
 * with cid[0]. The first request starts from initView with type 0, and each tap on the footer
 * button starts another with type 1 and the next page number. The handler, built around the same
 * list, adapter, list view and footer, applies each result.
 */
package com.mivotro.wenzhou.ui.constellation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.mivotro.wenzhou.common.CustomProgressDialog;
import com.mivotro.wenzhou.common.baseactivity.BaseListActivity;
import com.mivotro.wenzhou.entity.NameValueBean;
import com.mivotro.wenzhou.entity.constellation.ConListAdaper;
import com.mivotro.wenzhou.entity.constellation.ConListHandler;
import com.mivotro.wenzhou.entity.constellation.ConListThread;
import com.mivotro.wenzhou.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 星座预测-星座资讯
 */
public class NewsListActivity extends BaseListActivity implements View.OnClickListener {

    private ListView newsListView = null;
    
    private View moreView = null;
    
    private Button moreBtn = null;
    
    private String resultCookie;
    
    /**
     * One list object is given to both the adapter and the handler.
     */
    private List<NameValueBean> tempList = new ArrayList<NameValueBean>();

    /**
     * Passed to each thread by value, so it must be raised before the thread is built.
     */
    private int pageNum = 1;
    
    private String resultMsg = null;
    
    private ConListHandler conHandler = null;
    
    private ConListAdaper conAdapter = null;
    
    private ConListThread conThread = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_constellation_news_list);
        initView();
        initHeader(getResources().getString(R.string.string_constellation_news));
    }

    private void initView() {
        newsListView = getListView();
        moreView = getLayoutInflater().inflate(R.layout.list_more, null);
        moreBtn = (Button) moreView.findViewById(R.id.list_more_btn);
        moreBtn.setText(R.string.string_select_more);
        moreBtn.setOnClickListener(this);
        newsListView.addFooterView(moreView);
        
        // Opened before the first request is started.
        CustomProgressDialog.createDialog(this, R.string.string_loading);
        conAdapter = new ConListAdaper(this, tempList);
        // tempList is the adapter's list; each page reaches the handler in its message and is
        // appended to it there once.
        conHandler = new ConListHandler(this, tempList, conAdapter, newsListView, moreBtn, moreView);
        // resultMsg and resultCookie go in as their current field values, null here.
        conThread = new ConListThread(0, ConstellationActivity.cid[0], conHandler, pageNum, resultMsg, resultCookie, conAdapter);
        conThread.start();    
    }
    
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        Intent detailIntent = new Intent(this, DetailActivity.class);
        // position indexes the adapter's own list, which grows as pages are added.
        detailIntent.putExtra("url", conAdapter.getList().get(position).getValue());
        detailIntent.putExtra("detail_Title", getResources().getString(R.string.string_constellation_news));
        startActivity(detailIntent);
    }

    @Override
    public void onClick(View v) {
        // backBtn comes from the base activity.
        if (v == backBtn) {
            finish();
        }else if (v == moreBtn) {
            // Raised first so the new thread is built with the next page number, e.g. 2 after the
            // first tap.
            pageNum++;
            moreBtn.setText(R.string.string_select_moreing);
            new ConListThread(1, ConstellationActivity.cid[0], conHandler, pageNum, resultMsg, resultCookie, conAdapter).start();
        }
    }
}
