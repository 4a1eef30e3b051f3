/*
 * Draws a live-duration label on a transparent surface kept above other views, redrawing it once a
 * second from a background thread. The surface callbacks drive the thread: creation starts a
 * drawing loop and destruction clears its run flag. The seconds counter belongs to the view, not
 * the thread, so a recreated surface keeps counting from where it stopped.
 */
package com.lantavan.ttlive_client.ui.phoneshow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lantavan.ttlive_client.utils.Utils;

/**
 * 带有计时功能的放文字的控件.
 * 
 *
 */
@SuppressLint("NewApi")
public class TimerTextView extends SurfaceView implements SurfaceHolder.Callback {

	private SurfaceHolder holder;
	private MyThread myThread;
	
	/**
	 * Seconds shown so far; the drawing thread advances it after each frame, and nothing resets
	 * it.
	 */
	int count = 0;
	
	/**
	 * Set once a thread has been started, so that surfaceCreated builds a fresh one on later
	 * calls.
	 */
	private boolean isStartDraw;

	public TimerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		holder = getHolder();
		holder.addCallback(this);
		this.setZOrderOnTop(true);
		this.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		myThread = new MyThread(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A Thread can be started only once, so a surface that is created again gets a new
		// thread, and the old one leaves its loop on its own.
		if(isStartDraw){
			myThread = new MyThread(this.holder);
		}
		myThread.isRun = true;
		isStartDraw = true;
		myThread.start();
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// 可能的, 将会终止循环
		myThread.isRun = false;
	}

	class MyThread extends Thread {
		private SurfaceHolder holder;
		public boolean isRun;
		Paint paint;

		public MyThread(SurfaceHolder holder) {
			this.holder = holder;
			isRun = true;
		}

		public void run() {
			while (isRun) {
				Canvas c = null;
				try {
					// The sleep happens while the canvas is still locked, so each frame is posted
					// about one second after it was drawn, and the loop runs roughly once a
					// second.
					synchronized (holder) {
						c = holder.lockCanvas();
						if(paint == null){
							paint = new Paint();
							paint.setColor(Color.WHITE);
							paint.setTextSize(20.0f);
							paint.setAntiAlias(true);
							paint.setDither(true);
						}
						//清空canvas后绘制计时文字
						c.drawColor(Color.TRANSPARENT,PorterDuff.Mode.CLEAR);
						// With text size 20 the baseline at y 23 keeps the label near the top
						// edge; the current count is formatted first and then incremented, so
						// frames show 0, 1, 2 and so on.
						c.drawText("直播"+" "+ Utils.changeTimerFormat(count++),0,23,paint);
						Thread.sleep(1000l);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (c != null)
						holder.unlockCanvasAndPost(c);
				}
			}
		}
	}
}
