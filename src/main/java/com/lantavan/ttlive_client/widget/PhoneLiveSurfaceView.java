/*
 * Hands this view's surface to MobileMediaLib. On creation it passes the Surface and host id to
 * setPlayerView, on each format or size change it registers itself through setHostView, and it
 * does nothing when the surface is destroyed.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lantavan.libs.MobileMediaLib;

public class PhoneLiveSurfaceView extends SurfaceView implements SurfaceHolder.Callback{
	private boolean isHost=true;
	/**
	 * Remains 0 when the one-argument constructor is used.
	 */
	private int hostID=0;
	public PhoneLiveSurfaceView(Context context) {
		super(context);
		// Without this registration none of the surface callbacks below would run.
		getHolder().addCallback(this);
	}
	
	public PhoneLiveSurfaceView(Context context,boolean isHost,int hostID) {
		super(context);
		this.isHost=isHost;
		this.hostID=hostID;
		getHolder().addCallback(this);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		MobileMediaLib.setHostView(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		MobileMediaLib.setPlayerView(holder.getSurface(),hostID);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

}
