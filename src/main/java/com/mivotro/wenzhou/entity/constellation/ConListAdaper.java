/*
 * Supplies list rows for a ListView, each row showing one NameValueBean's name in a single
 * TextView. Rows are recycled through a holder stored as the view tag. setList grows the shown
 * data by appending, and the owner must call notifyDataSetChanged afterwards for an attached list
 * to redraw.
 */
package com.mivotro.wenzhou.entity.constellation;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivotro.wenzhou.entity.NameValueBean;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.CodeString;

import java.util.ArrayList;
import java.util.List;

public class ConListAdaper extends BaseAdapter{

	private LayoutInflater inflater = null;
	/**
	 * Holds the constructor's list reference itself, so appending through setList also changes the
	 * caller's list.
	 */
	private List<NameValueBean> objList=null;
	
	public ConListAdaper(Context context,List<NameValueBean> _tempList) {
		inflater = LayoutInflater.from(context);
		objList=_tempList;
	}
	
	/**
	 * Appends rather than replaces, so calling it twice with the same page shows those items
	 * twice. A null list from the constructor is replaced by a new ArrayList first.
	 */
	public void setList(List<NameValueBean> _tempList){
		if(objList==null){
			objList=new ArrayList<NameValueBean>();
		}
		objList.addAll(_tempList);
	}
	
	/**
	 * Returns the live list, not a copy.
	 */
	public List<NameValueBean> getList(){
		return objList;
	}

	@Override
	public int getCount() {
		// Reports 0 rows while no list is held.
		return objList==null?0:objList.size();
	}

	@Override
	public Object getItem(int position) {
		return objList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they are not stable across appends.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DetailHolder holder = null;
		// A null convertView means there is no recycled row: one is inflated and its TextView
		// cached in a holder. A reused row already carries that holder as its tag.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.layout_list_item1, null);
			holder = new DetailHolder();
			holder.nameTxt = (TextView) convertView.findViewById(R.id.item1_txt);
			convertView.setTag(holder);
		}else{
			holder = (DetailHolder) convertView.getTag();
		}
		
		// The name is passed through CodeString.getUrlDecodedString, trimmed, then parsed as HTML, so any
		// markup in it is rendered rather than shown literally.
		holder.nameTxt.setText(Html.fromHtml(CodeString.getUrlDecodedString(objList.get(position).getName()).trim()));
		
		return convertView;
	}
   
	/**
	 * Caches the row's TextView so recycled rows skip findViewById.
	 */
	private class DetailHolder {
		TextView nameTxt;
	}

}
