/*
 * Plays queued noble animations one at a time as popups, choosing a portrait or landscape popup
 * from the current orientation. Each chat added to an empty queue starts a chain. A background
 * thread takes the queue head, and a repeating timer shows it on its first tick; on the next tick
 * the timer removes it and starts the next step. The queue and chain id are touched only under the
 * tag lock. The reset flag, read by the timer threads, lets reset and hideAllPopWindow stop the
 * running chain at its next tick.
 */
package com.lantavan.ttlive_client.widget;

import android.content.res.Configuration;

import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.entitys.RoomChat;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NobleAnimManager {
	private static NobleAnimManager instance = new NobleAnimManager();
	private PopWindowNobleAnim popNobleAnim1;
	private PopWindowNobleAnimLandscape popNobleAnimLandscape1;
	
	private List<RoomChat> chatList1 = new ArrayList<RoomChat>();
	
	private String tag = "NobleAnimManager";
	/**
	 * Raised on reset, on hide, or when a chat arrives outside LiveRoomActivity; lowered by the
	 * next accepted chat.
	 */
	private boolean isReset;
	private int chainId;
	
	private NobleAnimManager(){
		chatList1.clear();
	}
	
	public static NobleAnimManager getInstance(){
		return instance;
	}
	
	public void startShowNobleAnim(RoomChat roomChat){
		// Outside the live room the chat is dropped and the whole queue is discarded.
		if(!MyApplication.curActivity.getClass().equals(LiveRoomActivity.class)){
			isReset = true;
			synchronized (tag) {
				chatList1.clear();
			}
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
		final int id;
		synchronized (tag) {
			// Each step gets a new id, and its final tick advances the queue only if no newer step
			// has started. Example: step 1 has id 1; a reset and a new chat then start step 2 with
			// id 2, so step 1's final tick returns without touching the queue.
			id = ++chainId;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final RoomChat roomChat;
				synchronized (tag) {
					roomChat = chatList1.get(0);
				}
				final Timer timer = new Timer();
				// The tick at 0 ms shows the head and marks it finished, and the tick at 5000 ms
				// advances, so each chat holds the slot for about 5 s. A chat already marked
				// finished is removed on the first tick without being shown.
				timer.schedule(new TimerTask() {
					
					@Override
					public void run() {
						if(isReset){
							synchronized (tag) {
								chatList1.clear();
							}
							timer.cancel();
							return;
						}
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
								if(id != chainId){
									return;
								}
								if(chatList1.size()>0){
									// The size guard covers a queue already emptied by a reset in
									// the meantime.
									chatList1.remove(0);
								}
								tinue = chatList1.size()>0;
							}
							if(tinue){
								startAnimThread1();
							}
						}
					}
				}, 0, 5000);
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
				popNobleAnim1 = new PopWindowNobleAnim(MyApplication.getInstance(),roomChat.giftAnimTopView,roomChat,-1,0);
			}
		});
		// The field is read when this timer fires, 1000 ms after the UI-thread post, so the popup
		// used is whichever one is stored then. With the 2500 ms delay in showFlowing, it stays up
		// about 3.5 s.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timer.cancel();
				showFlowing(popNobleAnim1);
			}
		}, 1000l);
	}
	
	
	/**
	 * Same flow as portrait, but the popup is dismissed 2000 ms after setFlowing, about 3 s in
	 * all.
	 */
	protected void setNobleAnim1Landscape(final RoomChat roomChat) {
		MyApplication.curActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (popNobleAnimLandscape1 != null && popNobleAnimLandscape1.isShowing()) {
					popNobleAnimLandscape1.dismiss();
				}
				popNobleAnimLandscape1 = new PopWindowNobleAnimLandscape(MyApplication.getInstance(),roomChat.nobleAnimTopViewLand,roomChat,-1,0);
			}
		});
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timer.cancel();
				showFlowingLandscape(popNobleAnimLandscape1);
			}
		}, 1000l);
	}
	
	private void showFlowing(final PopWindowNobleAnim popGiftAnim){
		MyApplication.curActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					popGiftAnim.setFlowing();
					final Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							timer.cancel();
							dismissNoblePopWindow(popGiftAnim);
						}
					}, 2500l);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}) ;
	}
	
	
	
	private void dismissNoblePopWindow(final PopWindowNobleAnim popGiftAnim){
		MyApplication.curActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				popGiftAnim.dismiss();
			}
		}) ;
	}
	
	private void showFlowingLandscape(final PopWindowNobleAnimLandscape popGiftAnim){
		MyApplication.curActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					popGiftAnim.setFlowing();
					final Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							timer.cancel();
							dismissNoblePopWindowLandscape(popGiftAnim);
						}
					}, 2000l);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}) ;
	}

	
	private void dismissNoblePopWindowLandscape(final PopWindowNobleAnimLandscape popGiftAnim){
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
			chatList1.clear();
		}
	}

	/**关闭贵族动画**/
	public void hideAllPopWindow() {
		// Only the flag is set here; the running chain clears the queue at its next tick.
		isReset = true;
		if(popNobleAnim1!=null){
			popNobleAnim1.dismiss();
		}
		if (popNobleAnimLandscape1 != null) {
			popNobleAnimLandscape1.dismiss();
		}
	}
	
	
}
