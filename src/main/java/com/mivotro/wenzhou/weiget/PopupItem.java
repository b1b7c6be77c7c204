/*
 * Shows a first-level home menu as a popup window over the activity's main layout, with a title
 * bar, a close button and a grid of icon-and-label cells built from two parallel arrays of names
 * and asset image names. openPopupMenu inflates the view, creates and shows the window, wires up
 * the header and grid, and reveals a grey background view. closePopupMenu dismisses the window and
 * hides that view again. popupWindow exists only after openPopupMenu, so closePopupMenu and
 * isMenuShowing need openPopupMenu to have run first. Each open builds a new window and a new
 * view.
 */
package com.mivotro.wenzhou.weiget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.ui.WzHomePageApp;
import com.mivotro.wenzhou.utils.AndroidUtils;

/**
 * 首页上的一级菜单弹出层
 */
public class PopupItem {
	
	 private String [] itemNames=null;
	 private String [] itemImgs=null;
	
	 private Context context;
	 private View parent;//上级view
	 private PopupWindow popupWindow;//弹出层
	 private ViewGroup itemView;//弹出层view
	 private String itemTitleStr;
	 public GridView menuGrid;//常用功能items
	 
	 public  PopupItem(Context context,String itemTitle,String [] itemName,String [] itemImg) {
		this.context = context;
		itemTitleStr = itemTitle;
		itemNames = itemName;
		itemImgs = itemImg;
		// The context is cast to Activity to look up the parent layout, so the constructor needs
		// an Activity whose current content contains main_parent_layout.
		parent = ((Activity) context).findViewById(R.id.main_parent_layout);
	 }
	 
	 public void openPopupMenu(){
			loadView();
			loadMenu();
			initMenuHead();
			initMenuBody();
		    parent.findViewById(R.id.change_bg_grey).setVisibility(View.VISIBLE);
	 }
	 
	 public void closePopupMenu(){
		popupWindow.dismiss();
		parent.findViewById(R.id.change_bg_grey).setVisibility(View.GONE);
	 }
	 
	 
	 public boolean  isMenuShowing(){
		 return popupWindow.isShowing();
	 }
	 
	    protected void loadView() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			itemView = (ViewGroup) inflater.inflate(R.layout.layout_mainitem_grid, null, true);
			return;
		}
	    
	    protected void loadMenu() {
			// The window fills the width and wraps its content's height. It is made focusable so
			// that key events reach the grid's key listener.
			popupWindow = new PopupWindow(itemView,ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setFocusable(true);
			popupWindow.setAnimationStyle(R.style.PopupAnimation);
			popupWindow.showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);
			popupWindow.update();
		}
	    
	    protected void initMenuHead(){
	    	TextView menuTitle=(TextView)itemView.findViewById(R.id.main_item_title);
	    	Button menuClose = (Button)itemView.findViewById(R.id.main_item_close);
	    	menuTitle.setText(itemTitleStr);
	    	menuClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					closePopupMenu();
				}
			});
	    }
	    protected void initMenuBody(){
	        menuGrid = (GridView)itemView.findViewById(R.id.main_item_grid);
	        menuGrid.setAdapter(new  GridViewAdapter());
	        menuGrid.requestFocus();
	        menuGrid.setFocusableInTouchMode(true);
	        // Any key event on the grid closes the menu while it is showing and is always reported
	        // as handled, so no key reaches the activity while the grid has focus.
	        menuGrid.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if(isMenuShowing())
						closePopupMenu();
					return true;
				}
			});
	    }
		protected class GridViewAdapter  extends BaseAdapter{
			@Override
			public long getItemId(int i) {	return i; }
			@Override
			public Object getItem(int i) {	return itemNames[i]; }
			@Override
			public int getCount() {	return  itemNames.length; }
			@Override
			public View getView(int i, View v, ViewGroup arg2) {
				// Only a fresh view is inflated and sized. A recycled view reuses the holder
				// stored in its tag, and both paths then rebind the image and text for position i.
				if (v == null) {
					LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					v = inflater.inflate(R.layout.layout_main_grid_item, null);
					GridViewHolder holder = new GridViewHolder();
					holder.itemImg=(ImageView)v.findViewById(R.id.item_image);
					// The icon side in pixels is appIconSize times screenDensityDpiRadio,
					// truncated to int; for example, 48 × 1.5 gives 72.
					holder.itemImg.setLayoutParams(new LinearLayout.LayoutParams((int) (WzHomePageApp.appIconSize*WzHomePageApp.screenDensityDpiRadio),(int) (WzHomePageApp.appIconSize*WzHomePageApp.screenDensityDpiRadio)));
					holder.itemTxt = (TextView) v.findViewById(R.id.item_text);
					v.setTag(holder);
				}
				GridViewHolder holder = (GridViewHolder) v.getTag();
				holder.itemImg.setImageBitmap(AndroidUtils.getAppIconFromAssets(context,itemImgs[i]));
				holder.itemTxt.setText( itemNames[i] );
				return v;
			}
		}
		private class GridViewHolder{
			ImageView itemImg;
			TextView  itemTxt;
		}
}
