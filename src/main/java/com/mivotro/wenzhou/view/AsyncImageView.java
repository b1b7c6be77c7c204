/*
 * An ImageView marked Serializable with a fixed serialVersionUID, so it can be placed in a Bundle
 * as a serializable value; it adds no behaviour of its own.
 */
package com.mivotro.wenzhou.view;

import java.io.Serializable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that AsyncDownImage hands to its handler inside a Bundle.
 */
public class AsyncImageView extends ImageView implements Serializable {

	private static final long serialVersionUID = 1L;

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
