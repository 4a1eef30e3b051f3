/*
 * Shows the current user's membership details in one group (card name, role and join time) and
 * sends taps to screens for the user's own profile, group card editing, chat background, reporting
 * and quitting. onCreate reads the member item and the group from the intent extras before
 * initView runs, because initView fills the text views from the member item. Card editing is
 * started for a result under modify_card_request, and onActivityResult writes the returned flag
 * and name back into meMemberInfo and then refreshes the card text. Quitting depends on role: role
 * 0 opens GroupQuitActivity, and any other role opens a confirm dialog whose listener sends the
 * quit request and clears local data.
 */
package com.lantavan.ttlive_client.ui.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.GroupMemberListItem;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.ChatMsgDao;
import com.lantavan.ttlive_client.iservice.ChatInterFacce;
import com.lantavan.ttlive_client.iservice.impl.ChatInterFacceImpl;
import com.lantavan.ttlive_client.ui.MainActivity;
import com.lantavan.ttlive_client.ui.SetChatBackgroundActivity;
import com.lantavan.ttlive_client.utils.Cache;
import com.lantavan.ttlive_client.utils.DateUtils;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.Date;

public class IMGroupInfoMoreActivity extends BaseActivity {

	private LinearLayout personInfoLayout;// 自己的信息
	private LinearLayout groupCardInfoLayout;// 群名片信息
	private LinearLayout chatBackgroundLayout; // 聊天背景

	
	private TextView groupCardTV; // 群名片信息
	private TextView groupRoleTV; // 群角色信息
	private TextView addGroupTimeTV; // 加入群时间
	
	

	private Button quitGroupBtn; // 退出按钮

	private GroupBaseInfo group;
	private GroupMemberListItem meMemberInfo; // 当前用户的群信息
	/**
	 * Request code for EditGroupCardActivity; onActivityResult only applies card changes when the
	 * returned request code equals this value (1).
	 */
	private int modify_card_request = 1;
	private ChatInterFacce chatInterFacce = new ChatInterFacceImpl();
	private ChatMsgDao chatMsgDao = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before initView, which depends on it; if the extra is missing this stays null and
		// the card, role and time views keep their layout text.
		meMemberInfo = (GroupMemberListItem)getIntent().getSerializableExtra("myMemberInfo");
		group = (GroupBaseInfo) getIntent().getSerializableExtra("group");
		chatMsgDao = new ChatMsgDao(this);
		setContentView(R.layout.im_group_info_more);
	
		initView();
	}

	

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 确认退出群
	private View.OnClickListener btnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The quit request goes to the IM server before the local delete, so it is sent even
			// when the local delete fails.
			IMManager.sendQuitGroupRequest(1184, group.getGroupId(), group.getGroupName(), TTLiveConstants.CONSTANTUSER.getUserID(), TTLiveConstants.CONSTANTUSER.getNickName(), TTLiveConstants.CONSTANTUSER.getLogo(), group.getGroupAvatar(), group.getGroupAvatarId());
			// On a successful local delete, this group's chat messages of type 2 for the current
			// user are removed and the app returns to MainActivity; on failure only a toast
			// appears.
			if (chatInterFacce.deleteMyGroup(group.getGroupId())) {
				chatMsgDao.delChatMsgs(TTLiveConstants.CONSTANTUSER.getUserID(), group.getGroupId(), 2);
				MyApplication.ExitToActivity(MainActivity.class);
			} else {
				ToastUtils.showShort(mContext, "删除失败");
			}
		}
	};

	private void initView() {
		personInfoLayout = (LinearLayout) findViewById(R.id.personInfoLayout);
		groupCardInfoLayout = (LinearLayout) findViewById(R.id.groupCardInfoLayout);
		chatBackgroundLayout = (LinearLayout) findViewById(R.id.chatBackgroundLayout);
		
		
		groupCardTV = (TextView) findViewById(R.id.groupCardTV);
		groupRoleTV = (TextView) findViewById(R.id.groupRoleTV);
		addGroupTimeTV = (TextView) findViewById(R.id.addGroupTimeTV);
		
		
		quitGroupBtn = (Button) findViewById(R.id.quitGroupBtn);
		

		// All clickable views share this activity as listener; onClick below dispatches on the
		// view id.
		personInfoLayout.setOnClickListener(this);
		groupCardInfoLayout.setOnClickListener(this);
		chatBackgroundLayout.setOnClickListener(this);
		quitGroupBtn.setOnClickListener(this);
		
		if (meMemberInfo != null) {
			// An Exist_name of 1 means a card name is set and shows getUserName; any other value
			// shows the placeholder text, the same rule onActivityResult applies.
			if (meMemberInfo.getExist_name() == 1) {
				groupCardTV.setText(meMemberInfo.getUserName());
			} else {
				groupCardTV.setText("未设置");
			}
			
			// Only role codes 0 and 1 get their own labels; every other value falls through to the
			// ordinary member label.
			if (meMemberInfo.getRole() == 0) {
				groupRoleTV.setText("群主");
			} else if (meMemberInfo.getRole() == 1) {
				groupRoleTV.setText("管理员");
			} else {
				groupRoleTV.setText("群成员");
			}
			// The 1000L literal makes the multiplication long even if the getter returns int, so
			// 1,700,000,000 s becomes 1,700,000,000,000 ms instead of overflowing.
			long time = meMemberInfo.getJoin_time() * 1000L;// 拿到的时间戳是秒级别，所以乘以1000
			Date joinTime = new Date(time);
			addGroupTimeTV.setText(DateUtils.formatDate(joinTime));
		}

		findViewById(R.id.report_textview).setOnClickListener(this);
	}

	// 自定义Title名字
	@Override
	public String getTitleName() {
		return "更多";
	}

	// 返回键的样式自定义
	@Override
	public void getLeftBtnStyle(Button leftBtn, ImageButton leftImageBtn,
			TextView titleView) {
		leftImageBtn.setVisibility(View.VISIBLE);
	}

	// 右键的样式自定义
	@Override
	public void getRightBtnStyle(Button rightBtn, ImageButton rightImageBtn) {
		rightBtn.setVisibility(View.GONE);
	}

	// 返回键的点击事件
	@Override
	protected void onLeftClick(View v) {
		this.finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		case R.id.personInfoLayout: // 查看个人信息
			final Bundle bundle2 = new Bundle();
			bundle2.putBoolean("isFriend", true);
			
			// Only the current user's id and avatar are filled in; the avatar is also stored in
			// Cache.ChatFriendHeadPhotoCache before IMNewUserInfoActivity opens.
			FriendBaseInfo friendInfo = new FriendBaseInfo();
			friendInfo.setFriendId(TTLiveConstants.CONSTANTUSER.getUserID());
			friendInfo.setAvatar(TTLiveConstants.CONSTANTUSER.getLogo());
			bundle2.putSerializable("user", friendInfo);
			bundle2.putString("TYPE", "USER");
			Cache.ChatFriendHeadPhotoCache.setHeadPhotoId(friendInfo.getAvatar());
			switchActivity(this, IMNewUserInfoActivity.class, bundle2);
			break;
		case R.id.groupCardInfoLayout: // 编辑群名片
			Bundle bundle = new Bundle();
			// Without the member item there is no card to edit, and onActivityResult would
			// dereference null when the edit returns.
			if (meMemberInfo == null) {
				ToastUtils.showShort(mContext, "获取用户信息失败");
				return;
			}
			bundle.putLong("curGroupId", group.getGroupId());
			bundle.putSerializable("curGroupMemberItem", meMemberInfo);
			switchActivityForResult(mContext, EditGroupCardActivity.class,
					bundle, modify_card_request);
			break;
			

		case R.id.chatBackgroundLayout: // 设置聊天背景
			Bundle bundle5 = new Bundle();
			bundle5.putString("userid", String.valueOf(group.getGroupId())); // 存ID
			bundle5.putInt("sourceType", 2); // 1:好友与自己聊天的背景 2:群里的背景
			switchActivity(mContext, SetChatBackgroundActivity.class, bundle5);
			break;
			
		case R.id.quitGroupBtn: // 退出群
			// A null member item also takes the dialog branch, so the dialog appears whenever the
			// role is unknown.
			if (meMemberInfo != null && meMemberInfo.getRole() == 0) {
				Bundle bundle3 = new Bundle();
				bundle3.putSerializable("group", (GroupBaseInfo) (getIntent().getSerializableExtra("group")));
				bundle3.putSerializable("curGroupMemberItem", meMemberInfo);
				switchActivity(this, GroupQuitActivity.class, bundle3);
			} else {
				DialogUtils.initCommonDialog(IMGroupInfoMoreActivity.this,
						"确定退出"+ group.getGroupName() +"群", "取消", "确定",
						btnListener);
			}
			break;
			
		case R.id.report_textview:
			Bundle bundle4 = new Bundle();
			bundle4.putLong("groupId", group.getGroupId());
			bundle4.putLong("friendId", 0);
			switchActivity(mContext, GroupMemberReportActivity.class, bundle4);
			
			break;
			
		default:
			break;
		}
	}
	

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results leave the card name and view untouched.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		if (requestCode == modify_card_request) {
			// A missing isExist extra defaults to 0, so the view then shows the placeholder text.
			meMemberInfo.setExist_name(data.getIntExtra("isExist", 0));
			meMemberInfo.setUserName(data.getStringExtra("cardName"));
			if (meMemberInfo.getExist_name() == 1) {
				groupCardTV.setText(meMemberInfo.getUserName());
			} else {
				groupCardTV.setText("未设置");
			}
			
		}
	}

	
}
