/*
 * Shows a short custom toast with two labels and an icon, used as playback speed feedback, placed
 * 100 pixels above the vertical center. The first speedShow call inflates the layout and caches
 * its views, and later calls only update them and show the toast again. cancel needs speedShow to
 * have run first, since toast is null before that.
 */
package com.lantavan.ttplayer.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantavan.bobo_client.R;

//播放速度标签
public class SpeedControl {
	public View layout;
	private Toast toast;
	private Context context;
	private RelativeLayout relat2;
	private TextView signTv1;
	private TextView signTv2;
   private ImageView signIv;
	public SpeedControl(Context context) {
		this.context=context;
	}
	public void  speedShow(String content1,String content2 ,int resIcon) {
		
			
	
		if(toast==null){
			toast=new Toast(context);
			LayoutInflater inflater=LayoutInflater.from(context);
			layout=inflater.inflate(R.layout.speed_layout, null);
			relat2=(RelativeLayout) layout.findViewById(R.id.volumeRe);
			signTv1=(TextView) layout.findViewById(R.id.signTv1);
			signTv2=(TextView) layout.findViewById(R.id.signTv2);
			signIv=(ImageView) layout.findViewById(R.id.signIv);
			toast.setView(layout);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, -100); // 这个地方把Toast显示的位置强制变到了 中间位置
			toast.setDuration(Toast.LENGTH_SHORT);
			
		}else{
			
			toast.setView(layout);
			
		}
		// The texts are filled in the reverse of parameter order: content2 goes into signTv1 and
		// content1 goes into signTv2.
		signTv1.setText(content2);
		signIv.setImageResource(resIcon);
		signTv2.setText(content1);
		toast.show();
		
	}
	public void cancel(){
		toast.cancel();
	}
}
