/*
 * Shows twelve images in a grid and opens FortuneDetailActivity for the tapped cell. The adapter
 * draws each cell from imgRes by position, and onItemClick turns that same position into the
 * "current_index" string extra. The order of imgRes is therefore also the order of the ids the
 * detail screen sends to the server.
 */
package com.mivotro.wenzhou.ui.constellation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.ui.R;

public class FortuneMainActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private GridView fortuneGridView = null;

	/**
	 * Position in this array is both the grid cell and the index passed to the detail screen, so
	 * reordering the images changes which record each cell opens.
	 */
	private int[] imgRes = { R.drawable.x_01, R.drawable.x_02, R.drawable.x_03,
			R.drawable.x_04, R.drawable.x_05, R.drawable.x_06, R.drawable.x_07,
			R.drawable.x_08, R.drawable.x_09, R.drawable.x_10, R.drawable.x_11,
			R.drawable.x_12 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_constellation_fortune_main);

		initView();
		initHeader(getResources().getString(
				R.string.string_constellation_fortune));
	}

	private void initView() {
		fortuneGridView = (GridView) findViewById(R.id.constellation_gv);
		fortuneGridView.setAdapter(new X_GVAdapter(this));
		fortuneGridView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent detailIntent = new Intent(this, FortuneDetailActivity.class);
		// The position is passed as a string, so the third cell sends "2", which
		// FortuneDetailActivity reads with getStringExtra.
		detailIntent.putExtra("current_index", position + "");
		startActivity(detailIntent);

	}

	private class X_GVAdapter extends BaseAdapter {
		private Context context = null;

		public X_GVAdapter(Context c) {
			context = c;
		}

		@Override
		public int getCount() {
			return imgRes.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the drawable resource id, boxed as an Integer.
			return imgRes[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call builds a new ImageView that wraps its drawable's size.
			ImageView img = new ImageView(context);
			img.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
			img.setImageResource(imgRes[position]);
			return img;
		}

	}
}
