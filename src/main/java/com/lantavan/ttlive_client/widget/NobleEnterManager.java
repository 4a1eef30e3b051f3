/*
 * Queues noble-entrance chats and shows each one as a popup, one at a time, while LiveRoomActivity
 * or PhoneLiveShowActivity is in front. A chat appended to an empty queue starts a chain. A
 * background thread reads the head, and a repeating 7000 ms timer shows it on its first tick; on
 * the next tick the timer removes it and starts the next step. Every step records the generation
 * current when it started. reset bumps the generation and clears the queue, so steps from before a
 * reset stop at their next tick without touching newer entries.
 */
package com.lantavan.ttlive_client.widget;

import android.content.res.Configuration;

import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.entitys.RoomChat;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.phoneshow.PhoneLiveShowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NobleEnterManager {
	private static NobleEnterManager instance = new NobleEnterManager();
	private PopWindowNobEnterAnim popNobleAnim1;
	private PopWindowNobEnterAnim popNobleAnimLandscape1;
	
	private List<RoomChat> chatList1 = new ArrayList<RoomChat>();
	
	/**
	 * Lock for the queue and the generation. Because string literals with equal text are interned,
	 * this is the same object NobleAnimManager locks on.
	 */
	private String tag = "NobleAnimManager";
	private boolean isReset;
	private int generation;
	
	private NobleEnterManager(){
		chatList1.clear();
	}
	
	public static NobleEnterManager getInstance(){
		return instance;
	}
	
	public void startShowNobleAnim(RoomChat roomChat){
		// On any other screen the chat is dropped and a full reset runs, which also retires the
		// running chain.
		if(!MyApplication.curActivity.getClass().equals(LiveRoomActivity.class)&&
				!MyApplication.curActivity.getClass().equals(PhoneLiveShowActivity.class)){
			reset();
			return;
		} else {
			isReset = false;
		}
		synchronized (tag) {
			if(chatList1.size()>0){
				if(roomChat.isSelf){
					chatList1.add(roomChat);
				}else{
					chatList1.add(roomChat);
				}
			}else{
				chatList1.add(roomChat);
				startAnimThread1();
			}
			
		}
	}
	
	
	private void startAnimThread1() {
		final int gen;
		synchronized (tag) {
			// Read, not incremented: consecutive steps of one chain share a generation, and only
			// reset changes it.
			gen = generation;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final RoomChat roomChat;
				synchronized (tag) {
					// A reset that happens before this thread runs ends the step before get(0).
					if(gen != generation || chatList1.isEmpty()){
						return;
					}
					roomChat = chatList1.get(0);
				}
				final Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					
					@Override
					public void run() {
						synchronized (tag) {
							// This is checked before isReset so that a stale chain only cancels
							// and never clears a queue a newer chat has refilled. Example: a reset
							// moves the generation from 3 to 4, and the old generation-3 timer
							// simply stops.
							if(gen != generation){
								timer.cancel();
								return;
							}
						}
						if(isReset){
							synchronized (tag) {
								chatList1.clear();
							}
							timer.cancel();
							return;
						}
						// The tick at 0 ms shows the head and the tick at 7000 ms advances. The
						// popup is up from about 1000 ms to about 5000 ms, inside that slot.
						if(!roomChat.isFinish ){
							boolean isLandscape = MyApplication.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
							if(isLandscape){ //横屏
								setNobleAnim1Landscape(roomChat);
							}else{//竖屏
								setNobleAnim1(roomChat);
							}
							
							roomChat.isFinish = true;
						}else{
							timer.cancel();
							boolean tinue = false;
							synchronized (tag) {
								// Rechecked under the lock so that a reset between the earlier
								// check and this point does not remove an entry of the new
								// generation.
								if(gen != generation){
									return;
								}
								if(chatList1.size()>0){
									chatList1.remove(0);
								}
								tinue = chatList1.size()>0;
							}
							if(tinue){
								startAnimThread1();
							}
						}
					}
				}, 0, 7000);
			}
		}).start();
	}
	
	
	protected void setNobleAnim1(final RoomChat roomChat) {
		MyApplication.curActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (popNobleAnim1 != null && popNobleAnim1.isShowing()) {
					popNobleAnim1.dismiss();
				}
				popNobleAnim1 = new PopWindowNobEnterAnim(MyApplication.getInstance(),roomChat.giftAnimTopView,roomChat,0);
			}
		});
		// The field is read when this timer fires 1000 ms later, so the popup shown is whichever
		// one is stored then.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				showFlowing(popNobleAnim1);
			}
		}, 1000l);
	}
	
	
	protected void setNobleAnim1Landscape(final RoomChat roomChat) {
		MyApplication.curActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (popNobleAnimLandscape1 != null && popNobleAnimLandscape1.isShowing()) {
					popNobleAnimLandscape1.dismiss();
				}
				// Same popup type as portrait, anchored on the landscape view instead.
				popNobleAnimLandscape1 = new PopWindowNobEnterAnim(MyApplication.getInstance(),roomChat.nobleAnimTopViewLand,roomChat,0);
			}
		});
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				showFlowingLandscape(popNobleAnimLandscape1);
			}
		}, 1000l);
	}
	
	private void showFlowing(final PopWindowNobEnterAnim popGiftAnim){
		MyApplication.curActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					popGiftAnim.setFlowing();
					Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							dismissNoblePopWindow(popGiftAnim);
						}
					}, 4000l);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}) ;
	}
	
	private void dismissNoblePopWindow(final PopWindowNobEnterAnim popGiftAnim){
		MyApplication.curActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				popGiftAnim.dismiss();
			}
		}) ;
	}
	
	private void showFlowingLandscape(final PopWindowNobEnterAnim popGiftAnim){
		MyApplication.curActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					popGiftAnim.setFlowing();
					Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							dismissNoblePopWindowLandscape(popGiftAnim);
						}
					}, 4000l);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}) ;
	}

	
	private void dismissNoblePopWindowLandscape(final PopWindowNobEnterAnim popGiftAnim){
		MyApplication.curActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				popGiftAnim.dismiss();
			}
		}) ;
	}

	public void reset(){
		isReset = true;
		synchronized (tag) {
			generation++;
			chatList1.clear();
		}
	}

	public void hideAllPopWindow() {
		// The queue is cleared here and the running chain stops at its next tick.
		reset();
		if(popNobleAnim1!=null){
			popNobleAnim1.dismiss();
		}
		if (popNobleAnimLandscape1 != null) {
			popNobleAnimLandscape1.dismiss();
		}
	}
	
	
}
