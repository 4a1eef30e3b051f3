/*
 * Shows the current user's system messages from the local message store in one list and acts on
 * them. Each load replaces the shared TTLiveConstants.mySystemMsgList. The list adapter, the
 * friend-confirm response, the long-click delete and the button callbacks all look messages up in
 * that list by position. Push notifications are gathered through count and refreshIndex into
 * reloads that a background thread posts to the UI thread, while group-join notifications and
 * onResume reload directly. Accepting a friend request records onClickIndex and sends a confirm
 * request, and the IM response callback later reads that position to store the new friend.
 */
package com.lantavan.ttlive_client.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMCallBack;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.GetPushNotifyContent;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RecvMsgRequest;
import com.lantavan.struct.Result;
import com.lantavan.ttlive_client.adapter.SysMsgRemindAdapter;
import com.lantavan.ttlive_client.adapter.SystemMsgAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.db.FriendDao;
import com.lantavan.ttlive_client.db.SysMsgRemindDao;
import com.lantavan.ttlive_client.entitys.ShortVideoMusicInfo;
import com.lantavan.ttlive_client.entitys.SystemMsgModel;
import com.lantavan.ttlive_client.iservice.impl.ShortVideoFaceImpl;
import com.lantavan.ttlive_client.ui.dynamic.DynamicDetailActivity;
import com.lantavan.ttlive_client.ui.makemoney.InviteFriendActivity;
import com.lantavan.ttlive_client.widget.NoticeDialog;
import com.lantavan.ttlive_im.manager.IMManager;
import com.galvivan.shortvideo.activity.YFMusicProductListActivity;
import com.galvivan.shortvideo.activity.YFTopicShortVideoListActivity;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgActivity extends BaseActivity  implements
		 SystemMsgAdapter.AddButtonCallback, AdapterView.OnItemLongClickListener,SysMsgRemindAdapter.ClickRenewButtonCallback {

	//消息记录数据库访问类
	private SysMsgRemindDao sysMsgRemindDao=null;
	/** 好友数据库访问类**/
	private FriendDao friendDao=null;
	ListView myListView;
	/**
	 * Position in mySystemMsgList of the last add-button press, read again when the asynchronous
	 * confirm response arrives.
	 */
	private int onClickIndex;
	private SysMsgRemindAdapter sysMsgRemindAdapter;
	/**
	 * Pushes received since the last refresh loop ended; read and written only while holding the
	 * activity's monitor, together with refreshIndex.
	 */
	int count=0;
	/**
	 * Reloads already posted by the running refresh loop; the loop stops once this catches up with
	 * count.
	 */
	int refreshIndex=0;
	private BaseActivityImpl aImpl;
	/**
	 * Position picked by the last long-click, used later by the delete dialog's confirm button.
	 */
	private int longClickIndex;

	private NoticeDialog.Builder builder;


	public UpdateUiReceiver<GetPushNotifyContent> getPushNotifyReceiver1 = new UpdateUiReceiver<GetPushNotifyContent>() {
		@Override
		public void onReceive(byte[] buffer, int head_pos,int head_len, int body_len,
												 int requestId, int packetIndex, String command) {
			Log.i("系统推送的消息通知","系统消息是______");
			// The counters reset when the refresh loop ends. Otherwise count just grows and a loop
			// that is still running makes the extra reloads.
			synchronized (SystemMsgActivity.this) {
				count++;
				if (count > 1) {
					return;
				}
			}
			// The first push starts a thread. With three pushes close together, count reaches 3 and
			// the reloads run about 200 ms apart.
			new Thread(new refreshRunnable()).start();
		}
	};

	/**
	 * Each time nextRefresh succeeds, posts one getAllSysMsg to the UI thread, then sleeps 200 ms,
	 * so the store reads themselves run on the main thread, not on this one.
	 */
	public class refreshRunnable implements Runnable{
		public void run() {
			while (nextRefresh()) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						getAllSysMsg();
					}
				});
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}


	/**
	 * Uses the same lock as the push receiver, so a push cannot raise count between this check and
	 * the reset. Example: with count 2 it returns true twice, then sets both counters to 0 and
	 * returns false, and the next push starts a new thread.
	 */
	private synchronized boolean nextRefresh() {
		if (refreshIndex < count) {
			refreshIndex++;
			return true;
		}
		count = 0;
		refreshIndex = 0;
		return false;
	}

	/**
	 * Group-join notifications reload at once, without the gathering applied to pushes.
	 */
	public UpdateUiReceiver<RecvMsgRequest> joinGroupReceiver = new UpdateUiReceiver<RecvMsgRequest>() {
		@Override
		public void onReceive(byte[] buffer, int head_pos,int head_len, int body_len,
												 int requestId, int packetIndex, String command) {
			getAllSysMsg();

		}
	};

	/**
	 * subC is used as a MsgResponseType ordinal; values equal to or above the enum's size are
	 * ignored, and only AddFriendConfirmResponseType is handled.
	 */
	IMCallBack addFriend = new IMCallBack() {
		@Override
		public void onResponseCallBack(byte[] data, int dataLength, int subC, int nodeType) {
			if (subC >= MsgResponseType.values().length) {
				return;
			}
			MsgResponseType rType = MsgResponseType.values()[subC];
			switch (rType) {
				case AddFriendConfirmResponseType: {
					Logger.i("进入同意好友添加响应===============");
					Result result = IMManager.getResult(dataLength, data);
					final int code = result.getCode();
					Logger.i("好友确认返回码==============" + code);
					// Code 0 is success: the sender at onClickIndex is stored as a friend under
					// the first entry of myBranchList, the list is refreshed through
					// runOnUiThread, and requests for that sender's profile and online status
					// follow.
					if (code == 0) {
						FriendBaseInfo friendBaseInfo = new FriendBaseInfo();
						friendBaseInfo.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
						friendBaseInfo.setFriendId(TTLiveConstants.mySystemMsgList.get(onClickIndex).getFromId());
						friendBaseInfo.setBranchId(TTLiveConstants.myBranchList.get(0).getBranchId());
						//好友添加成功修改按钮状态为已添加
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								sysMsgRemindAdapter.notifyDataSetChanged();
							}
						});
						FriendDao.getInstance(getApplicationContext()).insertFriends(friendBaseInfo);

						IMManager.getUserInfoRequest(TTLiveConstants.mySystemMsgList.get(onClickIndex).getFromId(),
								TTLiveConstants.CONSTANTUSER.getUserID(), 16);
						List<Long> uids = new ArrayList<>();
						uids.add(Long.valueOf(TTLiveConstants.mySystemMsgList.get(onClickIndex).getFromId()));
						IMManager.getFriendOnlineStaRequest(1,uids, 12);
					}
					Logger.i("好友确认返回信息================="+result.getErrorMsg());
					break;
				}
				default:
					break;
			}
		}
	};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_group);
		// fillViews must run first, because getAllSysMsg, reached from onResume, needs the DAO and
		// the ListView it sets up.
		fillViews();
		fillData();
    }



	@Override
	protected void fillViews() {
		aImpl = new BaseActivityImpl(this);
		// Both receivers are unregistered in onDestroy through this same aImpl.
		aImpl.registReceiver(getPushNotifyReceiver1, String.valueOf(MsgResponseType.PushNotifyType));
		aImpl.registReceiver(joinGroupReceiver, String.valueOf(MsgResponseType.JoinGroupNotifyType));
		myListView=(ListView) findViewById(R.id.my_group_lv);
		myListView.setOnItemLongClickListener(this);

		sysMsgRemindDao=new SysMsgRemindDao(mContext);

	}

	private void fillData() {

		// Registers addFriend with the IM service so confirm responses reach this activity;
		// onDestroy removes the same instance.
		if(addFriend!= null){
			IMServiceProxy.getService().addResponseCallBack(addFriend);
		}else {
			addFriend = new IMCallBack() {
				@Override
				public void onResponseCallBack(byte[] data, int dataLength, int subC, int nodeType) {
                    if (subC >= MsgResponseType.values().length) {
                        return;
                    }
                    MsgResponseType rType = MsgResponseType.values()[subC];
                    switch (rType) {
						case AddFriendConfirmResponseType: {
							Logger.i("进入同意好友添加响应===============");
							Result result = IMManager.getResult(dataLength, data);
							final int code = result.getCode();
							Logger.i("好友确认返回码==============" + code);
							if (code == 0) {
								FriendBaseInfo friendBaseInfo = new FriendBaseInfo();
								friendBaseInfo.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
								friendBaseInfo.setFriendId(TTLiveConstants.mySystemMsgList.get(onClickIndex).getFromId());
								friendBaseInfo.setBranchId(TTLiveConstants.myBranchList.get(0).getBranchId());
								//好友添加成功修改按钮状态为已添加
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										sysMsgRemindAdapter.notifyDataSetChanged();
									}
								});
								FriendDao.getInstance(getApplicationContext()).insertFriends(friendBaseInfo);

								IMManager.getUserInfoRequest(TTLiveConstants.mySystemMsgList.get(onClickIndex).getFromId(),
										TTLiveConstants.CONSTANTUSER.getUserID(), 16);
								List<Long> uids = new ArrayList<>();
								uids.add(Long.valueOf(TTLiveConstants.mySystemMsgList.get(onClickIndex).getFromId()));
								IMManager.getFriendOnlineStaRequest(1,uids, 12);
							}
							Logger.i("好友确认返回信息================="+result.getErrorMsg());
							break;
						}
						default:
							break;
					}

					}
			};
            IMServiceProxy.getService().addResponseCallBack(addFriend);
        }
        friendDao = FriendDao.getInstance(this);
	}


	@Override
	protected void onResume() {
		super.onResume();


		// Reloads on each resume, which also marks every message read again.
		getAllSysMsg();

	}


	/**
	 * Replaces the shared TTLiveConstants.mySystemMsgList and marks every message read, even when
	 * none are returned. On a null or empty result any existing adapter is emptied and it returns
	 * early. The adapter is created on the first non-empty load.
	 */
	private void getAllSysMsg(){
		// The store's result replaces the shared list outright, so positions saved earlier
		// (onClickIndex, longClickIndex) refer to whatever list is current when they are used.
		TTLiveConstants.mySystemMsgList=sysMsgRemindDao.getAllSysMsg(TTLiveConstants.CONSTANTUSER.getUserID());

		sysMsgRemindDao.updateIsReadSta1(TTLiveConstants.CONSTANTUSER.getUserID());

		if (TTLiveConstants.mySystemMsgList == null || TTLiveConstants.mySystemMsgList.size() == 0) {
			if (sysMsgRemindAdapter != null) {
				sysMsgRemindAdapter.data.clear();
				sysMsgRemindAdapter.notifyDataSetChanged();
			}
			return;
		}else{
			if (sysMsgRemindAdapter != null) {
				sysMsgRemindAdapter.data.clear();
				sysMsgRemindAdapter.data.addAll(TTLiveConstants.mySystemMsgList);
				sysMsgRemindAdapter.notifyDataSetChanged();
			}else{
				// Later loads refill this adapter's data in place and notify it instead of setting
				// it again.
				sysMsgRemindAdapter = new SysMsgRemindAdapter(mContext, this);
				sysMsgRemindAdapter.data.addAll(TTLiveConstants.mySystemMsgList);
				myListView.setAdapter(sysMsgRemindAdapter);
			}
		}


	}
    @Override
    public void addButtonClickCallback(int position, Object object) {
		// Saved before sending, so the asynchronous response can find the same sender again.
		onClickIndex=position;
		// Accepts the request from this message's sender; the result comes back through addFriend.
		IMManager.addFriendConfirmRequest(TTLiveConstants.CONSTANTUSER.getUserID(),
				TTLiveConstants.mySystemMsgList.get(position).getFromId(),
				(short)1,
				"同意",
				346);
    }



	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
								   int position, long id) {
		// Only type 0 messages can be deleted; a long-click on any other type does nothing.
		if( TTLiveConstants.mySystemMsgList.get(position).getsMsgType()==0){


			longClickIndex=position;
			builder = new NoticeDialog.Builder(mContext);
			builder.setMessage("确定删除该记录？");
			builder.setPositiveButton(R.string.confirm,btnListener);
			builder.setNegativeButton(com.lxj.xpopup.R.string.cancel,btnListener);
			builder.create().show();

		}

		// Returning false leaves the long-click unconsumed.
		return false;
	}

	// 删除记录
	private DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int id) {
			// Both buttons close the dialog through builder.Cancel(); only the confirm button
			// deletes.
			if (id == DialogInterface.BUTTON_NEGATIVE) {
				builder.Cancel();
			}else if (id== DialogInterface.BUTTON_POSITIVE) {

				//删除的消息
				SystemMsgModel delMsg=TTLiveConstants.mySystemMsgList.get(longClickIndex);
				// Deletes the stored record by sender, friend id and question type, then drops the
				// same position from the shared list. The adapter exists here because
				// long-clicking needs a listed row, and rows appear only after a non-empty load
				// has created the adapter.
				friendDao.delFriendVerification(delMsg.getFromId(), delMsg.getFriendId(), delMsg.getQuestionType());
				TTLiveConstants.mySystemMsgList.remove(longClickIndex);
				sysMsgRemindAdapter.data.clear();
				sysMsgRemindAdapter.data.addAll(TTLiveConstants.mySystemMsgList);
				// The adapter is set again instead of notified, which redraws the list from its
				// refilled data.
				myListView.setAdapter(sysMsgRemindAdapter);
				builder.Cancel();
			}

		}
	};


	@Override
	public String getTitleName() {
		return getString(R.string.system_msg_title);
	}

	@Override
	public void getLeftBtnStyle(Button letfBtn, ImageButton leftImgBtn, TextView leftTv) {
		leftImgBtn.setVisibility(View.VISIBLE);
	}


	@Override
	protected void onLeftClick(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        //移除回调函数
		IMServiceProxy.mIMService.removeResponseCallBack(addFriend);

        //注销Intent 广播接受者
		aImpl.unRegistReceiver(getPushNotifyReceiver1);
		aImpl.unRegistReceiver(joinGroupReceiver);
		aImpl.realseContext();
	}

	@Override
	public void clickRenewButtonCallback(int position, Object object) {
		// Routing uses the clicked message's own type: 1 and 2 open the member and noble pages,
		// and 5 with a non-empty detail type treats the info field as a link or an id.
		SystemMsgModel model=(SystemMsgModel)object;

		if (model.getsMsgType()==1) {
			switchActivity(mContext, MyMemberActivity.class);
		}
        else if (model.getsMsgType()==2) {
			switchActivity(mContext, MyNobleActivity.class);
		}else if(model.getsMsgType()==5&&!TextUtils.isEmpty(model.getDetailtype())){
			String url = model.getInfo();
			// Detail type 1 opens the invite page in mode 3, with info as the rule URL and the
			// message name as the title.
			if (model.getDetailtype().equals("1")){
				Intent intent=new Intent(this, InviteFriendActivity.class);
				intent.putExtra("type",3);
				intent.putExtra("title",model.getsMsgName());
				intent.putExtra("ruleUrl",url);
				startActivity(intent);
			}else if(model.getDetailtype().equals("2")){
				Bundle extras = new Bundle();
				extras.putString("topicId",url);
				extras.putString("topicName",model.getsMsgName());
				extras.putString("topicContent",model.getsMsgContent());
				switchActivity(this,YFTopicShortVideoListActivity.class,extras);
			}else if(model.getDetailtype().equals("3")){
				// Detail type 3 first fetches the music record for the id in info and opens the
				// music list only when that fetch returns; on error nothing opens.
				ShortVideoFaceImpl.getMusicInfoQequest(url, new ShortVideoFaceImpl.musicInfoCallback() {
					@Override
					public void getMusicInfo(ShortVideoMusicInfo info) {
						Bundle extras = new Bundle();
						extras.putString("musicId", info.getMusicId());
						extras.putString("musicUrl", info.getUrl());
						extras.putString("musicName", info.getName());
						extras.putString("musicLogo", info.getImg());
						extras.putString("musicAuthor", info.getAuthor());
						switchActivity(mContext, YFMusicProductListActivity.class, extras);
					}

					@Override
					public void requestError(VolleyError volleyError) {

					}
				});
			}else if (model.getDetailtype().equals("4")){//动态
				// Detail type 4 treats info as a feed id and opens it for a result with request
				// code 1000.
				Bundle bundle = new Bundle();
				bundle.putString("feed_id", url);
				bundle.putString("from", "systemmessage");
				switchActivityForResult(mContext, DynamicDetailActivity.class, bundle,1000);
			}
		}
	}
}
