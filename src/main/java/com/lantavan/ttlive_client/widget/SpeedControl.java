/*
 * Shows a centered toast with an icon and two text lines, such as a speed value and its label. The
 * toast and its views are built on the first speedShow, and later calls reuse them, changing only
 * the texts and the icon.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantavan.bobo_client.R;

public class SpeedControl {

    private Toast toast;
   
    public View layout;
	private ImageView signIv;
	private TextView signTv2;
	private TextView signTv1;
	private RelativeLayout relat2;
	private Context context;
	
    public SpeedControl(Context context) {
    	this.context=context;
	}
   
    public void speedShow(String speed,String speedtext,int speedicon) {
    
        if (toast == null) {
            toast = new Toast(context);
            layout = LayoutInflater.from(context).inflate(
                    R.layout.speed_layout, null);
            relat2 = (RelativeLayout) layout.findViewById(R.id.volumeRe);    	
        	signTv1 = (TextView) layout.findViewById(R.id.signTv1);
        	signTv2 = (TextView) layout.findViewById(R.id.signTv2);
        	signIv = (ImageView) layout.findViewById(R.id.signIv);
            toast.setView(layout);
            // The toast is centered vertically and then shifted 100 pixels up from the center.
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, -100);
            toast.setDuration(Toast.LENGTH_SHORT);
        } else { 
        	
        	 toast.setView(layout);
        }
        
        signTv1.setText(speedtext);
        signIv.setImageResource(speedicon);
        
	    signTv2.setText(speed);
        toast.show();
    }
 
    public void cancel() {
        // toast stays null until speedShow has run once, so this relies on an earlier speedShow
        // call.
        toast.cancel();
    }
    
}
