/*
 * Runs a translate animation between two offsets over the given number of milliseconds. fillAfter
 * keeps the view drawn at the end offset, but its layout position and touch area stay where they
 * were.
 */
package com.mivotro.wenzhou.utils;

import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * Slides a tab's marker image to its new place and keeps it there.
 */
public class MoveBg {

	public static void moveBgImage(View view, int fromX, int toX, int fromY, int toY, int duration) {
		TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
		animation.setDuration(duration);
		animation.setFillAfter(true);
		view.startAnimation(animation);
	}
}
