package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * Surface the native player renders a room's video into. The player registers itself on the view;
 * {@link #DeRegisterNativeObject()} detaches it when the room is left.
 */
public class RenderGLSurfaceView extends GLSurfaceView {
	private boolean mRegistered = true;

	public RenderGLSurfaceView(Context context) {
		super(context);
	}

	public RenderGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void DeRegisterNativeObject() {
		mRegistered = false;
	}

	public boolean isRegistered() {
		return mRegistered;
	}
}
