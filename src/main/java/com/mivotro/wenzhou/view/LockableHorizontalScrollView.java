/*
 * Ignores all touches, so the strip moves only when code scrolls it.
 */
package com.mivotro.wenzhou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view that the finger cannot scroll: only smoothScrollTo moves it.
 */
public class LockableHorizontalScrollView extends HorizontalScrollView {

	public LockableHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Never intercepting lets the children still receive their touches. Returning false from
		// onTouchEvent stops finger drags from scrolling this view, while scrolls made from code
		// still move it.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
}
