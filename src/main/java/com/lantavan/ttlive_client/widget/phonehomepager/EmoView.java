package com.lantavan.ttlive_client.widget.phonehomepager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lantavan.bobo_client.R;

import java.util.Random;

/** Red packet rain: red packets keep falling across the view until stopped; a tap on one goes to the listener. */
public class EmoView extends FrameLayout {
	private static final long SPAWN_INTERVAL = 400;
	private static final long FALL_TIME = 3000;
	private final Random random = new Random();
	private View.OnClickListener mOnPacketClickListener;
	private boolean mRunning;

	public EmoView(Context context) {
		super(context);
	}

	public void setOnPacketClickListener(View.OnClickListener listener) {
		mOnPacketClickListener = listener;
	}

	public void start() {
		mRunning = true;
		post(spawn);
	}

	public void stop() {
		mRunning = false;
		removeCallbacks(spawn);
		removeAllViews();
	}

	private final Runnable spawn = new Runnable() {
		@Override
		public void run() {
			if (!mRunning) {
				return;
			}
			int size = (int) (48 * getResources().getDisplayMetrics().density);
			final ImageView packet = new ImageView(getContext());
			packet.setImageResource(R.drawable.gift_red_packet_icon1);
			packet.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					removeView(packet);
					if (mOnPacketClickListener != null) {
						mOnPacketClickListener.onClick(v);
					}
				}
			});
			LayoutParams lp = new LayoutParams(size, size);
			lp.leftMargin = getWidth() > size ? random.nextInt(getWidth() - size) : 0;
			addView(packet, lp);
			packet.setTranslationY(-size);
			packet.animate().translationY(Math.max(getHeight(), size)).setDuration(FALL_TIME).setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					removeView(packet);
				}
			}).start();
			postDelayed(this, SPAWN_INTERVAL);
		}
	};
}
