/*
 * Custom View that draws a full ring in one color with a 45-degree arc on top, whose start angle
 * follows mProgress. While animating, each onDraw schedules the next redraw and advances progress
 * by one step, wrapping at 100, so the arc spins.
 */
package com.mivotro.wenzhou.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class JLRingProgress extends View {

	private Paint mProgressPaint;
	private Paint mCirclePaint;

	/**
	 * Delay in ms between animation steps, i.e. one hundredth of the requested duration.
	 */
	private long mAnimationDuration;

	/**
	 * 0 to 100, mapped onto 0 to 360 degrees for the arc's start.
	 */
	private int mProgress;
	/**
	 * Ring box size in pixels. A size of 0 by 0 makes the ring fill the view.
	 */
	private int mOvalWidth;
	private int mOvalHeight;
	private boolean mInAnimation;
	/**
	 * Multiplies stroke widths so they are given in dp.
	 */
	private float mDensity;
	private int circleColor;// 圆环背景
	private int progressColor;// 圆环进度条颜色

	public JLRingProgress(Context context) {
		this(context, null);
	}

	public JLRingProgress(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public JLRingProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	private void initialize() {
		circleColor = Color.parseColor("#ff292929");
		progressColor = Color.parseColor("#ffb83126");
		// 100 draws the arc at 360 degrees, the same place as 0.
		mProgress = 100;
		mOvalHeight = 50;
		mOvalWidth = 50;
		mDensity = getContext().getResources().getDisplayMetrics().density;
		mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mCirclePaint.setStyle(Paint.Style.STROKE);
		mCirclePaint.setColor(circleColor);
		// A 2 dp stroke, in pixels.
		mCirclePaint.setStrokeWidth(2 * mDensity);

		mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mProgressPaint.setStyle(Paint.Style.STROKE);
		mProgressPaint.setColor(progressColor);
		mProgressPaint.setStrokeWidth(2 * mDensity);
	}

	/**
	 * Defaults to 100 ms per full turn, i.e. 1 ms per step.
	 */
	public void start() {
		start(100);
	}

	public void start(long duration) {
		mInAnimation = true;
		// Integer division into 100 steps, e.g. 2000 gives 20 ms. Any duration under 100 gives 0,
		// so redraws come as fast as possible.
		mAnimationDuration = (duration / 100);
		postInvalidateDelayed(mAnimationDuration);
	}

	public void stop() {
		mInAnimation = false;
		// A redraw already posted still runs once, but with mInAnimation false onDraw schedules no
		// more.
		mAnimationDuration = 0;
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawProgress(canvas);
		// Each draw posts the next, so the loop runs until stop() clears the flag.
		if (mInAnimation) {
			postInvalidateDelayed(mAnimationDuration);
			mProgress++;
			// Wraps 99 back to 0, so once animating, progress never reaches 100.
			mProgress = mProgress % 100;
		}
	}

	private void drawProgress(Canvas canvas) {
		float halfWidth = mCirclePaint.getStrokeWidth() / 2;
		// Centers the box and insets it by half the stroke so the stroke is not clipped. E.g.
		// width 100, oval 50, stroke 4: left = 25 + 2 = 27, right = 75 - 2 = 73. The centering
		// math is integer division.
		RectF circleRect = new RectF((getWidth() - mOvalWidth) / 2 + halfWidth,
				(getHeight() - mOvalHeight) / 2 + halfWidth,
				(getWidth() + mOvalWidth) / 2 - halfWidth,
				(getHeight() + mOvalHeight) / 2 - halfWidth);
		// The full-view case only applies when both sizes are zero.
		if (this.mOvalWidth == 0 && this.mOvalHeight == 0) {
			circleRect = new RectF(halfWidth, halfWidth, getWidth() - halfWidth,
					getHeight() - halfWidth);
		}
		canvas.drawArc(circleRect, 0, 360, false, this.mCirclePaint);
		// E.g. progress 25 starts the arc at 90 degrees. drawArc measures angles clockwise from
		// the 3 o'clock position.
		float sweepStart = 360 * (mProgress / 100f);
		float sweepLength = 45f;
		canvas.drawArc(circleRect, sweepStart, sweepLength, false,
				this.mProgressPaint);
	}

	public boolean isInAnimation() {
		return mInAnimation;
	}

	/**
	 * Accepts 0 to 100 inclusive and throws outside that range.
	 */
	public void setProgress(int progress) {
		if (progress < 0 || progress > 100)
			throw new IllegalArgumentException(
					"Progress Should Be Between 0 And 100.");
		mProgress = progress;
		invalidate();
	}

	public void setCirclePaintColor(int color) {
		// No invalidate here, so the color shows on the next draw.
		mCirclePaint.setColor(color);
	}

	public void setProgressPaintColor(int color) {
		mProgressPaint.setColor(color);
	}

	public void setOvalSize(int width, int height) {
		// Takes effect on the next draw, since nothing invalidates here.
		mOvalWidth = width;
		mOvalHeight = height;
	}

	public void setStrokeWidth(float mCirclePaintStrokeWidth,
			float mProgressPaintStrokeWidth) {
		// Arguments are in dp and converted to pixels with the screen density.
		mCirclePaint.setStrokeWidth(mCirclePaintStrokeWidth * mDensity);
		mProgressPaint.setStrokeWidth(mProgressPaintStrokeWidth * mDensity);
	}

	public void setProgressColor(String progressColor) {
		this.progressColor = Color.parseColor(progressColor);
	}

	public void setCircleColor(String circleColor) {
		this.circleColor = Color.parseColor(circleColor);
	}
	
}
