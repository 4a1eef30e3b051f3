/*
 * Shows a short custom toast, centered vertically, with a name label, an icon and a hint text,
 * used as brightness feedback. The first luminanceShow call creates the toast and inflates its
 * views, and later calls reuse them. closeLuminance must follow at least one luminanceShow call,
 * because toast stays null until then.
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

public class LuminanceControl {
	public View layout;
	private Toast toast;
	private Context context;
	private RelativeLayout volumeRe;

	private TextView nameTv, hintTv;

	private ImageView LuminanceIv;

	public LuminanceControl(Context context) {
		this.context = context;
	}

	public void luminanceShow(String text, String mName, int resIv) {

		if (toast == null) {
			toast = new Toast(context);
			LayoutInflater inflater = LayoutInflater.from(context);
			layout = inflater.inflate(R.layout.volume_view, null);
			volumeRe = (RelativeLayout) layout.findViewById(R.id.volumeRe);
			nameTv = (TextView) layout.findViewById(R.id.nameTv);
			hintTv = (TextView) layout.findViewById(R.id.hintTv);
			LuminanceIv = (ImageView) layout.findViewById(R.id.volumeIv);
			toast.setView(layout);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0); // 这个地方把Toast显示的位置强制变到了 中间位置
			toast.setDuration(Toast.LENGTH_SHORT);

		} else {
			toast.setView(layout);
		}
		// Both branches reach this point, so each call refreshes the cached views with the new
		// name, icon and hint before showing the toast.
		nameTv.setText(mName);
		LuminanceIv.setImageResource(resIv);
		hintTv.setText(text);
		toast.show();
		
	}
	public void closeLuminance() {
		toast.cancel();
	}
}
