/*
 * Base class for live-room video fragments. It gives empty or default bodies for play, room and
 * chat hooks that subclasses override. It also keeps the room-switch flag, a touch listener and a
 * callback to the host activity for subclasses to use.
 */
package com.lantavan.ttlive_client.fragments;

import android.os.Bundle;
import android.view.View;

import com.lantavan.ttlive_client.common.BaseFragment;
import com.lantavan.ttlive_client.entitys.GiftConf;
import com.lantavan.ttlive_client.entitys.RoomChat;
import com.lantavan.ttlive_client.ui.onActivityFragmentActionCallBack;

public class VideoShowFragment extends BaseFragment {
	protected boolean isSwitchRoom = false;
	protected onActivityFragmentActionCallBack onActivityFragmentCallBack;
	protected View.OnTouchListener onTouchListener;

	public void videoAction(){}
	public boolean isPlayingVideo(){
		return false;
	}
	public void DestroyPlay(){}
	public void DestoryPlayBeforeReConnect(){}
	public void connectVideoRoom(){}
	public void setSwitchRoomFlag(boolean transRoom){
		this.isSwitchRoom = transRoom;
	}
	public void addFlowerMsg(RoomChat msg){}
	public void refreshData(){}
	public void exitRoom(){}
	public void exitShowRoom(){}
	public void addHeart(){
	}
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }
	public GiftConf getGiftInfo(int giftId) {return null;}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host activity must implement onActivityFragmentActionCallBack or this cast throws;
		// the callback stays null until this runs.
		onActivityFragmentCallBack = (onActivityFragmentActionCallBack) getActivity();
	}
}
