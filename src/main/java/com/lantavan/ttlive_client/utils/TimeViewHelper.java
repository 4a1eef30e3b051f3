/*
 * Drives a countdown on a view that must be a TextView. start disables the view, and each tick
 * writes the label followed by the seconds left in parentheses. When time runs out, the view is
 * re-enabled and the listener is called, if one was set by then.
 */
package com.lantavan.ttlive_client.utils;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

/**
 * 
 * 定时更新View的内容
 * 
 * 用于需要定时更新的View
 * 
 *
 */
public class TimeViewHelper {

	private View view;
	private CountDownTimer countDownTimer;
	
	
	/**
	 * 
	 * 定时器
	 * @param v 用于显示的TextView
	 * @param totalTime 一共的时间
	 * @param str 在v上显示的字符串
	 * @param time 每多长时间更新一次（s）
	 */
	public TimeViewHelper(final View v,int totalTime,final String str,final int time) {
		view = v;
		// The tick interval is shortened by 10 ms, and 15 ms is added before dividing, so a tick
		// landing just under a whole second still shows that second, e.g. 59990 ms gives
		// (59990+15)/1000 = 60.
		countDownTimer = new CountDownTimer(totalTime*1000, time*1000-10) {
			@Override
			public void onTick(long millisUntilFinished) {
				((TextView)v).setText(str + "（" + (millisUntilFinished+15)/1000 + "）");
			}
			
			@Override
			public void onFinish() {
				view.setEnabled(true);
				if (listener != null) {
					listener.finish();
				}
			}
			
		};
	}
	
	public void start(){
		view.setEnabled(false);
		countDownTimer.start();
	}
	
	
	private OnFinishListener listener;
	
	public void setOnFinishListener(OnFinishListener listener) {
		this.listener = listener;
	}


	public interface OnFinishListener{
		public void finish();
	}

}
