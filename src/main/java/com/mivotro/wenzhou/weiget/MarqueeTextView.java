/*
 * A TextView that reports itself as focused at all times.
 */
package com.mivotro.wenzhou.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A title that scrolls when it is too long: it acts as focused, so its marquee always runs
 * (give it singleLine and ellipsize="marquee" in the layout).
 */
public class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * TextView runs its marquee only while focused, so claiming focus keeps the title scrolling
	 * even when another view holds the real focus.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}
}
