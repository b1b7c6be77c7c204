package com.mivotro.wenzhou.weiget;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 控制图像翻转的类
 */
public class ImageRotateControl {
	private ImageRotateHandler handler;
	private Timer timer;
	private int imgZhen;
	private int imgBack;
	private boolean showBackground = false;
	
	/**
	 * Must be called on a thread with a Looper, normally the UI thread, since the Handler binds to
	 * it. Timer ticks then hop back through the handler to animate the view. A timer of an earlier
	 * start is cancelled first.
	 */
	public void start(View v,int imgZhen,int imgBack,long delay,long period){
		stop();
		this.imgZhen = imgZhen;
		this.imgBack = imgBack;
		handler = new ImageRotateHandler(v);
		timer = new Timer();
		timer.schedule(new ImageRotateTask(v), delay, period);
	}

	/**
	 * Cancels the timer, so the flips end and the view can be let go; the owner calls it when its
	 * screen is destroyed.
	 */
	public void stop(){
		if (timer != null) {
			timer.cancel();
		}
	}
	
	/**
	 * @param v 参与翻转的View
	 * @param start 图像开始角度（0－360）
	 * @param end 图像结束角度 （0－360）
	 * @param z  Z轴的角度 
	 * @param time 未使用，翻转时间固定为500毫秒
	 */
	private void applyRotation(View v,float start,float end,float z,int time) {
		// Pivot at the view center. Both values are 0 until the view has been laid out.
		final float centerX = v.getWidth() / 2.0f;
		final float centerY = v.getHeight() / 2.0f;
		AnimationSet set = new AnimationSet(true);
		// The first half turns 0 to 90 degrees while shrinking to 75%. At 90 degrees the view is
		// edge-on, so the background swap in SwapViews is not seen. The time argument is ignored;
		// duration is fixed at 500 ms.
		ImageRotateAnimation rotation = new ImageRotateAnimation(start, end, centerX, centerY, z,true);
		ScaleAnimation animation = new ScaleAnimation(1f, 0.75f, 1f, 0.75f, -1, 0.5f, -1, 0.5f);
		set.addAnimation(rotation);
		set.addAnimation(animation);
		set.setDuration(500);
		set.setInterpolator(new AccelerateDecelerateInterpolator());
		set.setAnimationListener(new DisplayNextView(v));
		v.startAnimation(set);
	}
	
	
	public  class DisplayNextView implements	Animation.AnimationListener {
		View mView;
		public DisplayNextView(View v){
			mView = v;
		}
		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
			// Posted so the second half starts after the current animation has finished its end
			// callback.
			mView.post(new SwapViews(mView,270,360));
		}

		public void onAnimationRepeat(Animation animation) {
		}
	}
	
	private class ImageRotateHandler extends Handler {
		
		private View iv;

		public ImageRotateHandler(View iv) {
			super();
			this.iv = iv;
		}

		@Override
		public void handleMessage(Message msg) {
			applyRotation(iv, 0, 90, 180,500);
		}
		
	}
	
	private class ImageRotateTask extends TimerTask {
		
		private View iv;

		public ImageRotateTask(View iv) {
			super();
			this.iv = iv;
		}

		@Override
		public void run() {
			handler.sendEmptyMessage(0);
		}
	}

	private final class SwapViews implements Runnable, Animation.AnimationListener {
		float mStart;
		float mEnd;
		View mView;

		public SwapViews(View v,float start,float end) {
			mView = v;
			mStart = start;
			mEnd = end;
		}

		public void run() {
			final float centerX = mView.getWidth() / 2.0f;
			final float centerY = mView.getHeight() / 2.0f;
			
			// Toggles on every flip. The first flip shows imgBack, the next imgZhen, and so on.
			if (showBackground) {
				mView.setBackgroundResource(imgZhen);
			} else {
				mView.setBackgroundResource(imgBack);
			}
			
			showBackground = !showBackground;

			AnimationSet set = new AnimationSet(true);
			// The second half runs 270 to 360 degrees, growing from 75% back to full size.
			ImageRotateAnimation rotation = new ImageRotateAnimation(mStart, mEnd, centerX, centerY, 180,false);
			ScaleAnimation animation = new ScaleAnimation(0.75f, 1f, 0.75f, 1f, -1, 0.5f, -1, 0.5f);
			set.addAnimation(rotation);
			set.addAnimation(animation);
			set.setDuration(500);
			// Keeps the view at its final state instead of snapping back to the transform it had
			// before.
			set.setFillAfter(true);
			set.setInterpolator(new AccelerateDecelerateInterpolator());
			set.setAnimationListener(this);
			mView.startAnimation(set);
		}

		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
		}

		public void onAnimationRepeat(Animation animation) {
		}
	}

}
