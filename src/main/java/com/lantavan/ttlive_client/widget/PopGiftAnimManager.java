/*
 * Queues gift chat messages for a live room into two lanes and plays each one as a popup
 * animation, one at a time per lane. startShowGiftInfo picks a lane with getChatQueueIndex and
 * appends to chatList1 or chatList2, starting that lane's worker only when the lane was empty. The
 * worker shows the head on the first 4-second Timer tick, then on the next tick removes it and
 * restarts itself if more remain. The lists and isCurUserShow are guarded by locking on tag.
 * isReset, set by reset, hideAllPopWindow or a call from another activity, makes the next tick
 * clear the lane and stop. Popups are built, set flowing and dismissed on
 * MyApplication.curActivity's UI thread through chained one-shot timers.
 */
package com.lantavan.ttlive_client.widget;

import android.app.Activity;
import android.content.res.Configuration;

import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.entitys.RoomChat;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PopGiftAnimManager {
	/**
	 * Eagerly created singleton, so every caller shares the same two queues and popup fields.
	 */
	private static PopGiftAnimManager instance = new PopGiftAnimManager();
	/**
	 * Lane queues: index 0 is the message currently on screen or about to be, and a lane has a
	 * running worker exactly while it is non-empty.
	 */
	private List<RoomChat> chatList1 = new ArrayList<RoomChat>();
	private List<RoomChat> chatList2 = new ArrayList<RoomChat>();

	private PopGiftAnim popGiftAnim1;
	private PopGiftAnim popGiftAnim2;
	private PopGiftAnimLandscape popGiftAnimLandscape1;
	private PopGiftAnimLandscape popGiftAnimLandscape2;
	private boolean isReset;
	/**
	 * True while the head of lane 1 is the user's own gift; getChatQueueIndex reads it to route
	 * other users' odd-numbered combos to lane 2.
	 */
	private boolean isCurUserShow=false;
	/**
	 * Used only as the lock object; all reads and writes of the lists and isCurUserShow happen
	 * inside synchronized (tag).
	 */
	private String tag="PopGiftAnimManager";
	
	private PopGiftAnimManager() {
		chatList1.clear();
		chatList2.clear();
	}

	public static PopGiftAnimManager getInstance() {
		return instance;
	}
	
	
	public void startShowGiftInfo(RoomChat chat){
		Activity activity=MyApplication.curActivity;
		// Outside LiveRoomActivity nothing is queued, and any running workers are told to clear
		// and stop on their next tick.
		if(!activity.getClass().equals(LiveRoomActivity.class)){
			isReset=true;
			synchronized (tag) {
				chatList1.clear();
		        chatList2.clear();
			}
			return;
		}
		
		isReset=false;
		int chatQueueIndex=getChatQueueIndex(chat);
		// A non-empty lane already has a worker that will reach the new message, so only an empty
		// lane starts one.
		if(chatQueueIndex==1){
			synchronized (tag) {
				if(chatList1.size()>0){
					if(chat.isSelf)
					    chatList1.add(chat);
					else
						chatList1.add(chat);
				}else{
					chatList1.add(chat);
					// Recorded here because this message becomes the head of lane 1 immediately.
					isCurUserShow=chat.isSelf;
					startAnimThread1();
				}
				
			}
		}else if(chatQueueIndex==2){
			synchronized (tag) {
				if(chatList2.size()>0){
				    chatList2.add(chat);
				}else{
					chatList2.add(chat);
					startAnimThread2();
				}				
			}
		}
	}
	
	/**
	 * Routes own gifts and non-combo gifts (continueFlag not 1) to lane 1. Another user's combo
	 * goes to lane 2 when curShowContinueNum is even. Odd counts go to lane 2 only while lane 1
	 * shows the user's own gift. For example, count 3 with isCurUserShow false gives lane 1, and
	 * count 4 gives lane 2.
	 */
	private int getChatQueueIndex(RoomChat chat){
		if(chat.continueFlag==1){
			if(chat.isSelf){
				return 1;
			}else{
			    if(chat.curShowContinueNum%2!=0){    
				    synchronized (tag) {
					    if(isCurUserShow)
						    return 2;
					    else                       
						    return 1;
				    }
			    }else{
			    	return 2;
			    }
			}
		}else{
			return 1;
		}
	}
	
	/**
	 * Each call runs on a new thread with its own Timer, and that Timer handles one message.
	 * Successive messages are chained by calling this method again.
	 */
	private void startAnimThread1() {
		new Thread(new Runnable() {		
			@Override
			public void run() {
				final RoomChat roomChat;
				synchronized (tag) {
					if(chatList1.size()==0){
						return;
					}
					roomChat = chatList1.get(0);
				}
				// The first tick at 0 ms plays the animation, and the second tick 4000 ms later
				// retires the message. Each message therefore holds the lane for about 4 seconds.
				final Timer timer = new Timer();
				TimerTask task = new TimerTask() {		
					@Override
					public void run() {
						if(isReset){
							synchronized (tag) {
								chatList1.clear();
								isCurUserShow=false;
							}
							timer.cancel();
							return;
						}
						if(!roomChat.isFinish){
							
							if(MyApplication.getInstance().getResources().getConfiguration().orientation ==Configuration.ORIENTATION_LANDSCAPE){
							    setGiftAnim1Landscape(roomChat);	
							}else{
							    setGiftAnim1(roomChat);	
							}
							roomChat.isFinish=true;
						}else{
							timer.cancel();
							boolean hasMore=false;
							synchronized (tag) {
								if(chatList1.size()>0){
									// A different head means the list was cleared or refilled
									// after this message was taken. This worker then leaves the
									// list alone and does not restart.
									if(chatList1.get(0)!=roomChat){
										return;
									}
							        chatList1.remove(0);
								}
								if(chatList1.size()>0){
									hasMore=true;
                                    // isCurUserShow follows the new head so routing of incoming
                                    // combos matches what lane 1 is about to show.
                                    if(chatList1.get(0).isSelf){
                                    	isCurUserShow=true;                                		
                                    }else{
                                    	isCurUserShow=false;
                                    }
								}else{
									isCurUserShow=false;
								}
							}
							if(hasMore){
								// A fresh thread and Timer take the new head; this Timer was
								// already cancelled above.
								startAnimThread1();
							}
						}
					}
				};
				
				timer.schedule(task, 0, 4000);  		
			}
	    }).start();
	}
	
	/**
	 * Same two-tick cycle as lane 1, but advancing never updates isCurUserShow, which belongs to
	 * lane 1.
	 */
	private void startAnimThread2() {
		new Thread(new Runnable() {		
			@Override
			public void run() {
				final RoomChat roomChat;
				synchronized (tag) {
					if(chatList2.size()==0){
						return;
					}
					roomChat = chatList2.get(0);
				}
				final Timer timer = new Timer();
				TimerTask task = new TimerTask() {		
					@Override
					public void run() {
						if(isReset){
							synchronized (tag) {
								chatList2.clear();
								isCurUserShow=false;
							}
							timer.cancel();
							return;
						}
						
						if(!roomChat.isFinish){
							// Marked before the animation starts so the next tick retires the
							// message even if setup throws.
							roomChat.isFinish = true;
							
							if(MyApplication.getInstance().getResources().getConfiguration().orientation ==Configuration.ORIENTATION_LANDSCAPE){
							    setGiftAnim2Landscape(roomChat);	
							}else{
							    setGiftAnim2(roomChat);	
							}
						}else{
							timer.cancel();
							boolean hasMore=false;
							synchronized (tag) {
								if(chatList2.size()>0){
									if(chatList2.get(0)!=roomChat){
										return;
									}
							        chatList2.remove(0);
								}
								
								if(chatList2.size()>0){
									hasMore=true;
								}
							}
							if(hasMore){
							    startAnimThread2();
							}
						}
					}
				};
						
				timer.schedule(task, 0, 4000);
			}
	    }).start();
	}
	
	/**
	 * Builds the lane 1 popup with offset -1 on the UI thread, then starts its flow 1000 ms later
	 * from a separate timer.
	 */
	protected void setGiftAnim1(final RoomChat roomChat) {
		MyApplication.curActivity.runOnUiThread(new Runnable() {					
			@Override
			public void run() {
				if(popGiftAnim1!=null && popGiftAnim1.isShowing())
					popGiftAnim1.dismiss();
				
				popGiftAnim1= new PopGiftAnim(MyApplication.getInstance(),roomChat.giftAnimTopView,roomChat,-1,0);
				
			}
		});
		
		new Timer().schedule(new TimerTask() {			
			@Override
			public void run() {
				showFlowing(popGiftAnim1);
			}
		}, 1000);
		
	}
	
	/**
	 * Lane 2 waits 300 ms, builds with offset 1, then flows 1000 ms later and is dismissed 2000 ms
	 * after that, at about 3300 ms. That falls before the worker's 4000 ms retire tick.
	 */
	protected void setGiftAnim2(final RoomChat roomChat) {
		new Timer().schedule(new TimerTask() {				
			@Override
			public void run() {
				MyApplication.curActivity.runOnUiThread(new Runnable() {												
					@Override
					public void run() {
						if(popGiftAnim2!=null && popGiftAnim2.isShowing())
							popGiftAnim2.dismiss();
						
						popGiftAnim2= new PopGiftAnim(MyApplication.getInstance(),roomChat.giftAnimTopView,roomChat,1,0);
						new Timer().schedule(new TimerTask() {			
							@Override
							public void run() {
								showFlowing(popGiftAnim2);
							}
						}, 1000);
					}
				});
			}
		}, 300);
	}
	
	/**
	 * Landscape twin of setGiftAnim1, using giftAnimTopViewLand and PopGiftAnimLandscape.
	 */
	protected void setGiftAnim1Landscape(final RoomChat roomChat) {
		MyApplication.curActivity.runOnUiThread(new Runnable() {					
			@Override
			public void run() {
				if(popGiftAnimLandscape1!=null && popGiftAnimLandscape1.isShowing())
					popGiftAnimLandscape1.dismiss();
				
				popGiftAnimLandscape1= new PopGiftAnimLandscape(MyApplication.getInstance(),roomChat.giftAnimTopViewLand,roomChat,-1,0);
				
			}
		});
		
		new Timer().schedule(new TimerTask() {			
			@Override
			public void run() {
				showFlowingLandscape(popGiftAnimLandscape1);
			}
		}, 1000);
		
	}
	
	/**
	 * Landscape twin of setGiftAnim2, with the same 300 ms and 1000 ms delays.
	 */
	protected void setGiftAnim2Landscape(final RoomChat roomChat) {
		new Timer().schedule(new TimerTask() {				
			@Override
			public void run() {
				MyApplication.curActivity.runOnUiThread(new Runnable() {												
					@Override
					public void run() {
						if(popGiftAnimLandscape2!=null && popGiftAnimLandscape2.isShowing())
							popGiftAnimLandscape2.dismiss();
						
						popGiftAnimLandscape2= new PopGiftAnimLandscape(MyApplication.getInstance(),roomChat.giftAnimTopViewLand,roomChat,1,0);
						new Timer().schedule(new TimerTask() {			
							@Override
							public void run() {
								showFlowingLandscape(popGiftAnimLandscape2);
							}
						}, 1000);
					}
				});
			}
		}, 300);
	}
	
	/**
	 * Starts the popup's flowing animation and schedules its dismissal 2000 ms later; exceptions
	 * from setFlowing are only printed.
	 */
	private void showFlowing(final PopGiftAnim popGiftAnim){
		MyApplication.curActivity.runOnUiThread(new Runnable() {								
			@Override
			public void run() {	
				try {
					popGiftAnim.setFlowing();
					new Timer().schedule(new TimerTask() {			
						@Override
						public void run() {
							dismissGiftPopWindow(popGiftAnim);		
						}
					}, 2000);
				}catch(Exception e){                   
					e.printStackTrace();
				}
			}
        });
	}
	
	private void dismissGiftPopWindow(final PopGiftAnim popGiftAnim){
		MyApplication.curActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				popGiftAnim.dismiss();
			}
		});		
	}
	
	/**
	 * Landscape counterpart of showFlowing, with the same 2000 ms lifetime.
	 */
	private void showFlowingLandscape(final PopGiftAnimLandscape popGiftAnimLandscape){
		MyApplication.curActivity.runOnUiThread(new Runnable() {								
			@Override
			public void run() {	
				try {
					popGiftAnimLandscape.setFlowing();
					new Timer().schedule(new TimerTask() {			
						@Override
						public void run() {
							dismissGiftPopWindowLandscape(popGiftAnimLandscape);		
						}
					}, 2000);
				}catch(Exception e){                   
					e.printStackTrace();
				}
			}
        });
	}
	
	private void dismissGiftPopWindowLandscape(final PopGiftAnimLandscape popGiftAnim){
		MyApplication.curActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				popGiftAnim.dismiss();
			}
		});		
	}

	/**
	 * Clears both queues at once, and isReset makes any running worker cancel its Timer on its
	 * next tick.
	 */
	public void reset(){
		isReset = true;
		synchronized (tag) {
			chatList1.clear();
	        chatList2.clear();	
	        isCurUserShow=false;
		}
	}
	
	
	/**
	 * Dismisses all four popups directly, and sets isReset so workers clear their lanes and stop
	 * on their next tick.
	 */
	public void hideAllPopWindow(){
		isReset=true;
		if(popGiftAnim1!=null){
			popGiftAnim1.dismiss();
		}
		if(popGiftAnim2!=null){
			popGiftAnim2.dismiss();
		}
		if(popGiftAnimLandscape1!=null){
			popGiftAnimLandscape1.dismiss();
		}
		if(popGiftAnimLandscape2!=null){
			popGiftAnimLandscape2.dismiss();
		}
	}
}
