/*
 * Route overlay for a bus line result. Tapping a step shows that step's text as a toast and
 * animates the map to the step's point.
 */
package com.mivotro.wenzhou.weiget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.widget.Toast;

import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.RouteOverlay;
import com.mivotro.wenzhou.ui.R;

public class LineRouteOverlay extends RouteOverlay {

	private Paint paint = null;
	private Context context;
	private MapView mapView;
	/**
	 * Must hold a bus route, since onTap reads its steps by index.
	 */
	private MKBusLineResult result;

	public LineRouteOverlay(Activity activity, MapView mapView,
			MKBusLineResult _result) {

		super(activity, mapView);
		context = activity;
		this.mapView = mapView;
		result = _result;
		paint = new Paint();
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(context.getResources().getColor(R.color.red));
		paint.setTextSize(23f);
	}

	@Override
	protected boolean onTap(int index) {
		// index is the step index in the bus route. The map then centers on that step's point.
		Toast.makeText(context, result.getBusRoute().getStep(index).getContent(), Toast.LENGTH_SHORT).show();
		mapView.getController().animateTo(result.getBusRoute().getStep(index).getPoint());
		// Returning true marks the tap as handled.
		return true;
	}
}
