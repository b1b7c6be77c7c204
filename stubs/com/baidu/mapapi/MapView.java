/*
 * Stand-in for the old Baidu map SDK (see BMapManager): a map view that draws no map. It keeps
 * its centre, zoom level and overlays, places child views at their GeoPoints (a plain scale of
 * 256 * 2^zoom pixels per 360 degrees around the centre) and hands each tap, as a GeoPoint, to
 * the overlays from the top one down until one takes it.
 */
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {

	/** A child view's place on the map: its point and which of its sides sits there (Gravity). */
	public static class LayoutParams extends ViewGroup.LayoutParams {

		public GeoPoint point;
		public int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height);
			this.point = point;
			this.alignment = alignment;
		}
	}

	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 12;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private boolean builtInZoomControls;
	private boolean drawOverlayWhenZooming;
	private float downX;
	private float downY;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	/**
	 * The flag is only kept in a field, and no zoom buttons ever appear in this stub. In the Baidu
	 * SDK, this call shows the map's built-in zoom controls.
	 */
	public void setBuiltInZoomControls(boolean on) {
		builtInZoomControls = on;
	}

	public void setDrawOverlayWhenZooming(boolean on) {
		drawOverlayWhenZooming = on;
	}

	private double pixelsPerE6() {
		return 256.0 * (1 << zoom) / 360e6;
	}

	/** Where a point lies on this view. */
	Point toPixels(GeoPoint point) {
		double scale = pixelsPerE6();
		return new Point(getWidth() / 2 + (int) Math.round((point.getLongitudeE6() - center.getLongitudeE6()) * scale),
				getHeight() / 2 - (int) Math.round((point.getLatitudeE6() - center.getLatitudeE6()) * scale));
	}

	/** The point under a place of this view. */
	GeoPoint fromPixels(float x, float y) {
		double scale = pixelsPerE6();
		return new GeoPoint(center.getLatitudeE6() - (int) Math.round((y - getHeight() / 2) / scale),
				center.getLongitudeE6() + (int) Math.round((x - getWidth() / 2) / scale));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
				GeoPoint point = fromPixels(event.getX(), event.getY());
				for (int i = overlays.size() - 1; i >= 0; i--) {
					if (overlays.get(i).onTap(point, this)) {
						break;
					}
				}
			}
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();
			int x = 0;
			int y = 0;
			if (child.getLayoutParams() instanceof LayoutParams) {
				LayoutParams params = (LayoutParams) child.getLayoutParams();
				Point at = toPixels(params.point == null ? center : params.point);
				int horizontal = params.alignment & Gravity.HORIZONTAL_GRAVITY_MASK;
				int vertical = params.alignment & Gravity.VERTICAL_GRAVITY_MASK;
				x = horizontal == Gravity.CENTER_HORIZONTAL ? at.x - width / 2 : horizontal == Gravity.RIGHT ? at.x - width : at.x;
				y = vertical == Gravity.CENTER_VERTICAL ? at.y - height / 2 : vertical == Gravity.BOTTOM ? at.y - height : at.y;
			}
			child.layout(x, y, x + width, y + height);
		}
	}
}
