/*
 * A plain SurfaceView that adds only a context-only constructor.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.view.SurfaceView;

public class VideoSurfaceView extends SurfaceView
{
	
	public VideoSurfaceView(Context context){
		super(context);		
	}
  
}
