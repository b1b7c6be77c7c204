package com.mivotro.wenzhou.entity.constellation;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.mivotro.wenzhou.common.CustomProgressDialog;
import com.mivotro.wenzhou.entity.NameValueBean;
import com.mivotro.wenzhou.ui.R;

import java.util.List;

/**
 * Applies the results of ConListThread on the thread that owns this handler. msg.what is the
 * thread's type: 0 attaches the adapter with the first page, and 1 appends a further page; msg.obj
 * is the page.
 */
public class ConListHandler extends Handler{
	
	private List<NameValueBean> tempList = null;
	private Context context = null;
	private ConListAdaper conAdapter = null;
	private ListView conListView = null;
	private Button moreBtn = null;
	private View moreView = null;
	
	public ConListHandler(Context _context,List<NameValueBean> _tempList,ConListAdaper _conAdapter,
			ListView _conListView,Button _moreBtn,View _moreView) {
		context = _context;
		tempList = _tempList;
		conAdapter = _conAdapter;
		conListView = _conListView;
		moreBtn = _moreBtn;
		moreView = _moreView;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The page ConListThread sent; the adapter's own list is appended to only here.
		tempList = (List<NameValueBean>) msg.obj;
		if(msg.what==0){
			if(tempList!=null&&tempList.size()>0){
				conAdapter.setList(tempList);
				conListView.setAdapter(conAdapter);
			}else{
				// The progress dialog is stopped whether or not items were found.
				Toast.makeText(context, R.string.string_info_notfound_message, Toast.LENGTH_SHORT).show();
			}
			CustomProgressDialog.stopProgressDialog();
		}else if(msg.what==1){
			moreBtn.setText(R.string.string_select_more);
			if(tempList!=null&&tempList.size()>0){
				conAdapter.setList(tempList);
				conAdapter.notifyDataSetChanged();
			}else{
				// An empty further page removes the footer, so no more loads can be started from
				// it.
				conListView.removeFooterView(moreView);
			}
		}
	}

}
