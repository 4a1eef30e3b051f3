package com.lantavan.ttlive_client.ui.im;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.Result;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses which options to include in an invite to the group and sends the request. The screen
 * closes only when the InviteChannelManagersJoinResponse broadcast reports success.
 */
public class InviteChannelJoinSet extends BaseActivity {

	private boolean select1,select2,select3,select4;
	private ImageView joinSelect1,joinSelect2,joinSelect3,joinSelect4;
	private Button sendJoinBtn;
	private GroupBaseInfo group;
	private long roomId;
	private List<Integer> items=new ArrayList<>();
	private BaseActivityImpl aImpl=new BaseActivityImpl(InviteChannelJoinSet.this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_invite_channel_joinset);
		fillView();
		// Registered before anything can be sent so the response is not missed; the matching
		// unregister is in onDestroy.
		aImpl.registReceiver(inviteChannelManagersJoinResponse,
				String.valueOf(MsgResponseType.InviteChannelManagersJoinResponse));
		getSendinfo();
	}
	
	private void getSendinfo() {
		Bundle bundle = getIntent().getExtras();
		group = (GroupBaseInfo) bundle.getSerializable("group");
		// channelId must be a decimal string that fits in a long, otherwise parsing throws
		// NumberFormatException.
		roomId=Long.parseLong(bundle.getString("channelId"));
	}
	

	private void fillView() {
		joinSelect1 = (ImageView) findViewById(R.id.joinset_select1);
		joinSelect2 = (ImageView) findViewById(R.id.joinset_select2);
		joinSelect3 = (ImageView) findViewById(R.id.joinset_select3);
		joinSelect4 = (ImageView) findViewById(R.id.joinset_select4);
		
		joinSelect1.setOnClickListener(this);
		joinSelect2.setOnClickListener(this);
		joinSelect3.setOnClickListener(this);
		joinSelect4.setOnClickListener(this);
		
		sendJoinBtn = (Button) findViewById(R.id.sendinvitebtn);	
		sendJoinBtn.setOnClickListener(this);	
	}
	
	/**
	 * Each checkbox flips its flag and its drawable together, so the image always matches the flag
	 * that sendInvite reads.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.joinset_select1:
			if(select1){
				setJoinSelect(joinSelect1,false);
				select1 = false;
			}else{
				setJoinSelect(joinSelect1,true);
				select1 = true;
			}
			break;
		case R.id.joinset_select2:
			if(select2){
				setJoinSelect(joinSelect2,false);
				select2 = false;
			}else{
				setJoinSelect(joinSelect2,true);
				select2 = true;
			}
			break;
		case R.id.joinset_select3:
			if(select3){
				setJoinSelect(joinSelect3,false);
				select3 = false;
			}else{
				setJoinSelect(joinSelect3,true);
				select3 = true;
			}
			break;
		case R.id.joinset_select4:
			if(select4){
				setJoinSelect(joinSelect4,false);
				select4 = false;
			}else{
				setJoinSelect(joinSelect4,true);
				select4 = true;
			}
			break;
		case R.id.sendinvitebtn:
			sendInvite();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Checkboxes 1–4 map to codes 1, 2, 4, 5; 3 is never sent. Codes are always added in ascending
	 * order, e.g. boxes 1 and 3 give [1, 4] with count 2.
	 */
	private void sendInvite() {
		items.clear();
		if(select1){
			items.add(1);
		}
		if(select2){
			items.add(2);
		}
		if(select3){
			items.add(4);
		}
		if(select4){
			items.add(5);
		}
		
		// Nothing is sent when no box is checked; only a toast is shown.
		if(items.size()>0){
			IMManager.inviteChannelManagersJoinRequest(TTLiveConstants.CONSTANTUSER.getUserID(), TTLiveConstants.CONSTANTUSER.getUserName(),
				group.getGroupId(), group.getGroupName(), roomId, items.size(), items);
		}else{
			ToastUtils.showShort(mContext, "请选择邀请马甲！");
		}
	}

	private void setJoinSelect(ImageView imageView,boolean isSelect) {
		if(isSelect){
			imageView.setBackground(getResources().getDrawable(R.drawable.im_checkbox_selected));
		}else{
			imageView.setBackground(getResources().getDrawable(R.drawable.im_checkbox_default));
		}
	}
	
	@Override
	public String getTitleName() {
		return getString(R.string.invite_channelset);
	}

	@Override
	public void getLeftBtnStyle(Button left, ImageButton left_img,
			TextView leftTV) {
		left_img.setVisibility(View.VISIBLE);
		leftTV.setVisibility(View.GONE);
	}

	@Override
	protected void onLeftClick(View v) {
		finishActivity();
	}
	
	@Override
	public void getRightBtnStyle(Button right, ImageButton right_img) {

	}
	
	private UpdateUiReceiver<Result> inviteChannelManagersJoinResponse=new UpdateUiReceiver<Result>() {
		@Override
		public void onReceive(byte[] response, int msgtype, int seq, int statusCode, int binaryCode, int downBytesLen,
				String downLoadPath) {
			Result result=IMManager.getResult(msgtype, response);
			
			// Code 0 means success and closes the screen. Any other code shows the returned error
			// message and leaves the selection as it is.
			if(result.getCode() == 0){
				ToastUtils.showShort(mContext, "邀请成功~");
				finishActivity();
			}else{
				ToastUtils.showShort(mContext, ""+result.getErrorMsg());
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		aImpl.unRegistReceiver(inviteChannelManagersJoinResponse);
	}
}
