/*
 * Backs a list view with its own list of caller data, inflating one fixed layout per row and
 * passing each row view, the whole list and the position to a caller-supplied callback that fills
 * the row in. addList and clearList change the list, but neither one notifies observers, so
 * refreshing the view is left to the caller.
 */
package com.mivotro.wenzhou.utils.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class DataAdapter extends BaseAdapter {
	
	/**
	 * The constructor and addList copy element references into this list, so later changes to the
	 * caller's list do not show here.
	 */
	private List<Object> dataList = new ArrayList<Object>();
	private LayoutInflater inflater;
	private int convertViewId = 0;
	private InitViewData initData = null;
	private Context context = null;
	
	public interface InitViewData{
		/**
		 * Called for every row, whether the view is new or recycled, so it must set every field it
		 * shows each time.
		 */
		void initViewData(View convertView, List<Object> dataList, int pos);
	}
	
	public DataAdapter(Context _context, List<?> _dataList, int _convertViewId, InitViewData _initData){
		this.context = _context;
		this.initData = _initData;
		if(null != _dataList && _dataList.size() > 0){
			this.dataList.addAll(_dataList);
		}
        this.convertViewId = _convertViewId;
        this.inflater = LayoutInflater.from(this.context);
	}
	
	public void addList(List<Object> _datas){
		if(null != _datas && _datas.size() > 0){
			this.dataList.addAll(_datas);
		}
	}
	
	public List<Object> getList(){
		// Returns the live backing list, so edits made through it change what the adapter reports.
		return this.dataList;
	}
	
	public void clearList(){
		if(null != this.dataList && this.dataList.size() > 0){
			this.dataList.clear();
		}
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	       if(convertView == null){
	            // Inflated with no parent, so layout params from the row's root element are not
	            // applied.
	            convertView =  inflater.inflate(convertViewId, null);
	        }
	       if(initData != null){
	    	   initData.initViewData(convertView, dataList, position);
	       }
		return convertView;
	}
}
