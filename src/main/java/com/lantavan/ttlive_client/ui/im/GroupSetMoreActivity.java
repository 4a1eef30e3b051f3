/*
 * Shows one group member's details and the actions the signed-in user may take on them: editing
 * their group card, muting or unmuting, granting or revoking admin, removing them, switching
 * message reminders, reporting them and opening their profile. Each onResume reads the target user
 * id and the group from the intent extras and requests the group's member list. The list response
 * fills two shared fields, the viewer's own entry and the target's entry, and then setData shows
 * or hides controls by the two roles, while setCurMsgTsDate brings the global no-remind list in
 * step. Clicks send IM requests. The receivers registered in onCreate handle the replies, then
 * change the cached entry and redraw, or fetch the list again. Those receivers are unregistered in
 * onDestroy.
 */
package com.lantavan.ttlive_client.ui.im;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.ForbidMemberTalkRequest;
import com.lantavan.struct.ForbidMemberTalkResponse;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.GroupMemberListItem;
import com.lantavan.struct.GroupMemberListResponse;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.ParseStruct;
import com.lantavan.struct.Result;
import com.lantavan.struct.SetGroupAdminRequest;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.db.ChatMsgDao;
import com.lantavan.ttlive_client.entitys.ChatMsg;
import com.lantavan.ttlive_client.utils.DateUtils;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.NoticeDialog;
import com.lantavan.ttlive_client.widget.PopWindowNoForbide;
import com.lantavan.ttlive_client.widget.PopWindowSetGroupMsgTs;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GroupSetMoreActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Registers and unregisters the response receivers, each keyed by the string form of its
	 * MsgResponseType value.
	 */
	private BaseActivityImpl aImpl = new BaseActivityImpl(this);
	/**
	 * The member whose details are shown. It is read again from the extras on every resume.
	 */
	private long targetUserId;
	private long curGroupId;

	private TextView notSpeakTv;
	private TextView joinGroupTimeTv;
	private CheckBox setManagerCheckBox;
	/**
	 * Mirrors the admin checkbox. checkListener writes it, and it is read when the admin request
	 * is built.
	 */
	private boolean setManagerChecked = false; // 设置管理状态
	private TextView msgTsText;// 消息提醒文字
	private Button outGroupBtn;
	private TextView member_title;
	private TextView reportTv;// 举报
	private LinearLayout notSpeakLayout;
	private LinearLayout groupCardLayout;
	private LinearLayout setManagerLayout;
	private LinearLayout msgTsLayout;// 消息提醒布局
	private LinearLayout toUserInfoLayout;// 显示用户信息布局

	/**
	 * Backdrop behind the popups. It is made visible when the reminder popup opens and hidden
	 * whenever a popup closes.
	 */
	private View parentView;// 父布局
	private PopWindowNoForbide popWindowNoForbide;
	private PopWindowSetGroupMsgTs popWindowSetGroupMsgTs;
	private NoticeDialog.Builder builder;

	private GroupBaseInfo group;
	/**
	 * Stays null until a member-list response holds an entry whose user id equals targetUserId.
	 * Most handlers check for that null first.
	 */
	private GroupMemberListItem curGroupMemberItem;
	/**
	 * The viewer's own entry, found in the same response by the signed-in user's id. Its role
	 * decides which controls setData shows.
	 */
	private GroupMemberListItem myGroupMemberItem;
	private TextView show_groupcard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The views are bound before any receiver is registered, so a response that arrives early
		// finds its widgets already set.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_setmore);
		fillView();

		aImpl.registReceiver(getGroupMemberListResponse, String.valueOf(MsgResponseType.GetGroupMemberListResponse));
		aImpl.registReceiver(setReceiveMemberMsgModeResponse,
				String.valueOf(MsgResponseType.SetReceiveMemberMsgModeResponse));
		aImpl.registReceiver(kickoutGroupMemberResponse, String.valueOf(MsgResponseType.KickoutGroupMemberResponse));
		aImpl.registReceiver(setGroupAdminResponseReceiver, String.valueOf(MsgResponseType.SetGroupAdminResponse));
		aImpl.registReceiver(kickoutGroupMemberInfoNotifyType,
				String.valueOf(MsgResponseType.KickoutGroupMemberInfoNotifyType));
		aImpl.registReceiver(forbidMemberTalkResponseReceiver, String.valueOf(MsgResponseType.ForbidMemberTalkResponse));
	}

	private void fillView() {
		notSpeakLayout = (LinearLayout) findViewById(R.id.no_speak_layout);
		notSpeakLayout.setOnClickListener(this);
		notSpeakTv = (TextView) findViewById(R.id.set_notspeak);// 禁言
		toUserInfoLayout = (LinearLayout) findViewById(R.id.to_userinfo_layout);
		toUserInfoLayout.setOnClickListener(this);
		groupCardLayout = (LinearLayout) findViewById(R.id.to_groupcard_layout);
		groupCardLayout.setOnClickListener(this);
		setManagerLayout = (LinearLayout) findViewById(R.id.set_manager_layout);
		setManagerCheckBox = (CheckBox) findViewById(R.id.set_manager_checkbox);
		setManagerCheckBox.setOnCheckedChangeListener(checkListener);
		setManagerCheckBox.setOnClickListener(this);
		member_title = (TextView) findViewById(R.id.member_title_textview);
		joinGroupTimeTv = (TextView) findViewById(R.id.join_grouptime_textview);
		show_groupcard = (TextView) findViewById(R.id.show_groupcard);
		msgTsLayout = (LinearLayout) findViewById(R.id.msg_ts_layout);
		msgTsLayout.setOnClickListener(this);
		msgTsText = (TextView) findViewById(R.id.msg_ts_text);
		parentView = findViewById(R.id.parent_view);
		outGroupBtn = (Button) findViewById(R.id.out_group_btn);// 移除按钮
		outGroupBtn.setOnClickListener(this);
		reportTv = (TextView) findViewById(R.id.report_textview);
		reportTv.setOnClickListener(this);

	}

	/**
	 * Fetches the list again on every return to this screen, so a change made in
	 * EditGroupCardActivity or NoSpeakActivity shows up.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getCurGroupUserInfo();
	}

	// 获取群成员信息
	private void getCurGroupUserInfo() {
		// Needs extras holding "targetUserId" and a serializable "group". Bundle.getLong gives 0
		// when the key is absent.
		Bundle bundle = getIntent().getExtras();
		targetUserId = bundle.getLong("targetUserId");
		group = (GroupBaseInfo) bundle.getSerializable("group");
		curGroupId = group.getGroupId(); 
		// The reply comes back later, through getGroupMemberListResponse.
		IMManager.getGroupMemberListRequest(TTLiveConstants.CONSTANTUSER.getUserID(),curGroupId);
	}

	/**
	 * Reads the reply by hand, in this order: an int result code, a 128-byte GBK error string,
	 * then the group id. It acts only while this activity is in the foreground and the id matches
	 * the current group. This screen only ever sends the request that lifts a mute, so a success
	 * is reported as an unmute.
	 */
	private UpdateUiReceiver<ForbidMemberTalkResponse> forbidMemberTalkResponseReceiver = new UpdateUiReceiver<ForbidMemberTalkResponse>() {
		@Override
		public void onReceive(byte[] b, int messageType, int msgid, int len, int connid, int ConnLiveID, String from) {
			if (MyApplication.curActivity == GroupSetMoreActivity.this) {
				ParseStruct p = new ParseStruct(b);
				Result result = new Result();
				result.setCode(p.getInt());
				result.setErrorMsg(p.getString(128, "GBK"));
				long group_id = p.getLong();
				if (group_id == curGroupId) {
					if (result.getCode() == 0) {
						ToastUtils.showShort(mContext, "" + curGroupMemberItem.getUserName() + "已被你解除禁言");
						// Sets talk mode 0 on the cached entry so the next mute-row click offers
						// muting again instead of the unmute popup.
						curGroupMemberItem.setTalk_mode(0);
						notSpeakTv.setText("");
						String content=curGroupMemberItem.getUserName()+"已被你解除禁言";
						
						// Stores a local chat message with the unmute notice, addressed to this
						// group, in the chat message database.
						ChatMsg chatMessageInfo = ChatMsg.createSendChatMsg(Utils.getUUid(),content,
								group_id,TTLiveConstants.CONSTANTUSER.getUserID(), ""+group_id , 2, 11, 1);
						new ChatMsgDao(MyApplication.getInstance()).insert(chatMessageInfo);
					} else {
						ToastUtils.showShort(mContext, "权限不足，无法禁言");
					}
				}
			}
		}
	};

	/**
	 * The values -2 and -1 are DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE.
	 */
	private DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// 取消
			if (which == -2) {
				builder.Cancel();
			}
			// 确定
			else if (which == -1) {
				// Shows a progress dialog, which kickoutGroupMemberResponse dismisses when the
				// reply comes.
				DialogUtils.initDialog(mContext, "移除中...");
				IMManager.kickoutGroupMemberRequest(TTLiveConstants.CONSTANTUSER.getUserID(), TTLiveConstants.CONSTANTUSER.getUserName(),
						group.getGroupId(),  group.getGroupName(), curGroupMemberItem.getUserId(), curGroupMemberItem.getUserName());
				builder.Cancel();
			}
		}
	};

	private CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Runs both for user taps and for setChecked calls from setData, so the flag always
			// matches the box.
			setManagerChecked = isChecked;
		}
	};

	private UpdateUiReceiver<GroupMemberListResponse> getGroupMemberListResponse = new UpdateUiReceiver<GroupMemberListResponse>() {

		@Override
		public void onReceive(byte[] b, int messageType, int msgid, int len, int connid, int ConnLiveID, String from) {
			GroupMemberListResponse groupMemberListResponse = IMManager.getGroupMemberListResponse(messageType, b, connid, ConnLiveID, from);
			if (groupMemberListResponse.getResult().getCode() == 0) {
				// Walks indices up to getTotal(). For example, with entries [viewer, A, target],
				// myGroupMemberItem becomes the viewer and curGroupMemberItem the target. When the
				// target is the viewer, both fields get the same item.
				for (int i = 0; i < groupMemberListResponse.getTotal(); i++) {
					if (groupMemberListResponse.getGroupMemberListItem().get(i).getUserId() == TTLiveConstants.CONSTANTUSER.getUserID()) {
						myGroupMemberItem = groupMemberListResponse.getGroupMemberListItem().get(i);
					}
					if (groupMemberListResponse.getGroupMemberListItem().get(i).getUserId() == targetUserId) {
						curGroupMemberItem = groupMemberListResponse.getGroupMemberListItem().get(i);
					}
				}
				// setData runs first. setCurMsgTsDate then reads the target's is_remind to update
				// the global list. Nothing is updated when the code is not 0.
				setData();
				setCurMsgTsDate();
			}
		}
	};

	private UpdateUiReceiver<Result> kickoutGroupMemberResponse = new UpdateUiReceiver<Result>() {
		@Override
		public void onReceive(byte[] b, int messageType, int msgid, int len, int connid, int ConnLiveID, String from) {
			// Closes the progress dialog before looking at the result, so it goes away on failure
			// too.
			DialogUtils.dismiss();
			Result result = IMManager.getResult(messageType, b);
			if (result.getCode() == 0) {
				MyApplication.ExitToActivity(IMGroupMemberListActivity.class);
			} else if(result.getCode()==875){
				MyApplication.ExitToActivity(IMGroupMemberListActivity.class);
				ToastUtils.showShort(mContext, "已经被移除");
			}else{
				ToastUtils.showShort(mContext, result.getErrorMsg());
			}
		}
	};

	private UpdateUiReceiver<Result> setReceiveMemberMsgModeResponse = new UpdateUiReceiver<Result>() {

		@Override
		public void onReceive(byte[] b, int messageType, int msgid, int len, int connid, int ConnLiveID, String from) {
			Result result = IMManager.getResult(messageType, b);
			if (result.getCode() == 0) {
				// On success the member list is fetched again, so the reminder label and the
				// global no-remind list are refreshed.
				getCurGroupUserInfo();
			}
		}
	};

	private UpdateUiReceiver<Result> setGroupAdminResponseReceiver = new UpdateUiReceiver<Result>() {
		@Override
		public void onReceive(byte[] b, int messageType, int msgid, int len, int connid, int ConnLiveID, String from) {
			Result result = IMManager.getResult(messageType, b);
			if (result.getCode() == 0) {
				// Flips the cached role between 1 and 2 without fetching again. Role 0 is left as
				// it is. For example, role 2 becomes 1, and setData then ticks the box and shows
				// the admin title.
				if (curGroupMemberItem.getRole() == 1) {
					curGroupMemberItem.setRole(2);
				} else if (curGroupMemberItem.getRole() == 2) {
					curGroupMemberItem.setRole(1);
				}
				setData();
			} else {
				ToastUtils.showShort(mContext, "设置失败");
			}
		}
	};

	private UpdateUiReceiver<Result> kickoutGroupMemberInfoNotifyType = new UpdateUiReceiver<Result>() {
		@Override
		public void onReceive(byte[] b, int messageType, int msgid, int len, int connid, int ConnLiveID, String from) {
			// Fetches the list again on this notification unless the cached target has role 2.
			if (curGroupMemberItem != null && curGroupMemberItem.getRole() != 2) {
				getCurGroupUserInfo();
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Each click starts from an empty Bundle, so no extras carry over from a click before.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.to_groupcard_layout: // 群名片
			if (curGroupMemberItem == null || myGroupMemberItem == null) { // 两个成员如果有一个获取失败则不能跳转
				ToastUtils.showShort(mContext, "获取用户信息失败");
			} else {
				// A viewer with role 2 may open only their own card. A click on anyone else's card
				// is ignored with no message.
				if (myGroupMemberItem.getRole() == 2) {
					if (curGroupMemberItem.getUserId() != TTLiveConstants.CONSTANTUSER.getUserID()) {
						return;
					}
				}
				bundle.putLong("curGroupId", curGroupId);
				bundle.putSerializable("curGroupMemberItem", curGroupMemberItem);
				switchActivity(mContext, EditGroupCardActivity.class, bundle);
			}
			break;
		case R.id.set_manager_checkbox: // 是否设置管理
			// CompoundButton toggles its state before click listeners run, so setManagerChecked
			// already holds the new state here.
			sendMsgSetGroupManager();
			break;
		case R.id.out_group_btn:
			// Both dialog buttons go to btnListener, which tells them apart by the which value.
			builder = new NoticeDialog.Builder(mContext);
			builder.setMessage("确定移除群成员?");
			builder.setPositiveButton(R.string.app_ok, btnListener);
			builder.setNegativeButton(com.lxj.xpopup.R.string.cancel, btnListener);
			builder.create().show();
			break;
		case R.id.no_speak_layout: // 禁言
			if (curGroupMemberItem == null) {
				ToastUtils.showShort(mContext, "获取用户信息失败");
				break;
			}
			// Talk mode 0 opens NoSpeakActivity to choose a mute. Any other value opens a popup
			// that offers to lift the mute.
			if (curGroupMemberItem.getTalk_mode() == 0) {
				bundle.putSerializable("curGroupMemberItem", curGroupMemberItem);
				bundle.putSerializable("group", group);
				switchActivity(mContext, NoSpeakActivity.class, bundle);
			} else {
				popWindowNoForbide = new PopWindowNoForbide(parentView, mContext,
						new PopWindowNoForbide.PopWindowSetNoForbideCallBack1() {
							@Override
							public void onResult(String result) {
								if (result.equals("hide")) {
									popWindowNoForbide.dismiss();
									parentView.setVisibility(View.GONE);
								} else if (result.equals("noforbide")) { // 关闭禁言
									// Asks to lift the mute, with talk mode 0 and duration 0.
									// forbidMemberTalkResponseReceiver handles the reply.
									ForbidMemberTalkRequest request = new ForbidMemberTalkRequest();
									request.setUser_id(TTLiveConstants.CONSTANTUSER.getUserID());
									request.setUser_name(TTLiveConstants.CONSTANTUSER.getUserName());
									request.setGroup_id(curGroupId);
									request.setGroup_name(group.getGroupName());
									request.setMember_id(curGroupMemberItem.getUserId());
									request.setMember_name(curGroupMemberItem.getUserName());
									request.setTalk_mode(0);
									request.setDuration(0);
									request.setGroup_avatar(group.getGroupAvatar());
									request.setGroup_avatar_id(group.getGroupAvatarId());
									IMManager.forbidMemberTalkRequest(request);
								} else if (result.equals("no")) {
									popWindowNoForbide.dismiss();
									parentView.setVisibility(View.GONE);
								}
								// Runs after every result, so the popup also closes, and the
								// backdrop hides, once the unmute request has been sent.
								if (popWindowNoForbide != null) {
									popWindowNoForbide.dismiss();
									parentView.setVisibility(View.GONE);
								}
							}
						});
			}
			break;
		case R.id.report_textview: // 举报
			ToastUtils.showShort(mContext, "举报该用户");
			bundle.putLong("groupId", curGroupId);
			bundle.putLong("friendId", targetUserId);
			switchActivity(mContext, GroupMemberReportActivity.class, bundle);
			break;
		case R.id.to_userinfo_layout: // 跳转到用户信息界面
			// Only the friend id is set. The "isFriend" flag is passed as true whatever the real
			// relation is.
			FriendBaseInfo f = new FriendBaseInfo();
			f.setFriendId(targetUserId);
			bundle.putBoolean("isFriend", true);
			bundle.putSerializable("user", f);
			bundle.putString("TYPE", "USER");
			switchActivity(mContext, IMNewUserInfoActivity.class, bundle);
			break;
		case R.id.msg_ts_layout: // 消息提醒
			if (curGroupMemberItem == null) {
				ToastUtils.showShort(mContext, "获取用户信息失败");
				break;
			}
			// The backdrop is shown before the popup opens and hidden again when "hide" comes
			// back. The popup receives the current is_remind value.
			parentView.setVisibility(View.VISIBLE);
			popWindowSetGroupMsgTs = new PopWindowSetGroupMsgTs(parentView, mContext,
					new PopWindowSetGroupMsgTs.PopWindowSetGroupMsgTsCallBack() {

						@Override
						public void onResult(String result) {
							if (result.equals("hide")) {
								popWindowSetGroupMsgTs.dismiss();
								parentView.setVisibility(View.GONE);
							} else if (result.equals("ok")) { // 接收
								// Mode 0 turns reminders on and mode 1 turns them off. A
								// successful reply fetches the list again through
								// setReceiveMemberMsgModeResponse.
								IMManager.setReceiveMemberMsgModeRequest(TTLiveConstants.CONSTANTUSER.getUserID(), curGroupId,
										targetUserId, 0);
							} else if (result.equals("no")) { // 不再接收
								IMManager.setReceiveMemberMsgModeRequest(TTLiveConstants.CONSTANTUSER.getUserID(), curGroupId,
										targetUserId, 1);
							}
						}
					}, curGroupMemberItem.getIs_remind());
			break;
		default:
			break;
		}
	}

	/**
	 * Needs both member entries. setData shows the admin row only when the viewer's role is 0,
	 * which lets this click through.
	 */
	private void sendMsgSetGroupManager() {
		SetGroupAdminRequest request = new SetGroupAdminRequest();
		request.user_id = myGroupMemberItem.getUserId();
		request.user_name = myGroupMemberItem.getUserName();
		request.group_id = group.getGroupId();
		request.group_name = group.getGroupName();
		request.member_id = curGroupMemberItem.getUserId();
		request.member_name = curGroupMemberItem.getUserName();

		// 被操作的人是管理员，并且没被选中
		if (setManagerChecked == false && curGroupMemberItem.getRole() == 1) {
			request.is_admin = 0;
		}
		// 被操作的人是普通成员，并且被选中
		else if (setManagerChecked == true && curGroupMemberItem.getRole() == 2) {
			request.is_admin = 1;
		}

		request.group_avatar = group.getGroupAvatar();
		request.group_avatar_id = group.getGroupAvatarId();
		IMManager.setGroupAdminRequest(request);
	}

	/**
	 * Keeps the global no_remind_members list of this group in step with the target. When
	 * is_remind is not 0 the target is added if absent; otherwise the target is removed if present. A
	 * null list is replaced by a new list holding the target only when it is to be added. The first group with a matching
	 * id ends the work.
	 */
	private void setCurMsgTsDate() {
		for (int i = 0; i < TTLiveConstants.myGroupList.size(); i++) {
			if (TTLiveConstants.myGroupList.get(i).getGroupId() == curGroupId) {
				if (TTLiveConstants.myGroupList.get(i).getNo_remind_members() != null) {
					for (int j = 0; j < TTLiveConstants.myGroupList.get(i).getNo_remind_members().size(); j++) {
						// The Long element is unboxed to compare with the primitive targetUserId.
						if (TTLiveConstants.myGroupList.get(i).getNo_remind_members().get(j) == targetUserId) { // 如果在集合中
							if (curGroupMemberItem.getIs_remind() != 0) {
								return;
							} else {
								// remove is given an int, so it removes the element at index j,
								// not by value.
								TTLiveConstants.myGroupList.get(i).getNo_remind_members().remove(j);
								return;
							}
						}
					}
					// 如果在集合中没有找到
					if (curGroupMemberItem.getIs_remind() != 0) {
						TTLiveConstants.myGroupList.get(i).getNo_remind_members().add(targetUserId);
						return;
					}
					return;
				} else { // 集合为空
					// A new list is stored even when it stays empty, so the next call takes the
					// non-null branch.
					List<Long> longList = new ArrayList<Long>();
					if (curGroupMemberItem.getIs_remind() != 0) {
						longList.add(targetUserId);
					}
					TTLiveConstants.myGroupList.get(i).setNo_remind_members(longList);
				}
			}
		}
	}

	private void setData() {
		// Both entries are needed to decide which controls to show, so the screen stays unfilled
		// when either is missing.
		if (curGroupMemberItem == null || myGroupMemberItem == null) { // 两个成员如果有一个获取失败则不能显示
			ToastUtils.showShort(mContext, "获取用户信息失败");
		} else {
			if (curGroupMemberItem.getExist_name() == 1) {
				show_groupcard.setText(curGroupMemberItem.getUserName());
			} else {
				show_groupcard.setText("未设置");
			}
			// Viewing one's own entry hides every action control.
			if (targetUserId == TTLiveConstants.CONSTANTUSER.getUserID()) { // 自己将没有什么可以操作
				msgTsLayout.setVisibility(View.GONE);
				setManagerLayout.setVisibility(View.GONE);
				notSpeakLayout.setVisibility(View.GONE);
				outGroupBtn.setVisibility(View.GONE);
				reportTv.setVisibility(View.GONE);
				outGroupBtn.setVisibility(View.GONE);
			} else { // 不是自己将有可以操作（群主不能操作自己，普通群成员不能操作其他人）
				msgTsLayout.setVisibility(View.VISIBLE);
				// The admin row is made visible here and then decided again below by the viewer's
				// role.
				setManagerLayout.setVisibility(View.VISIBLE);
				reportTv.setVisibility(View.VISIBLE);
				if (curGroupMemberItem.getIs_remind() == 0) {
					msgTsText.setText("接收消息提醒");
				} else {
					msgTsText.setText("屏蔽消息提醒");
				}
				// Only a viewer with role 0 sees the admin checkbox. It is ticked for target role
				// 1 and cleared for role 2.
				if (myGroupMemberItem.getRole() == 0) {
					setManagerLayout.setVisibility(View.VISIBLE);
					if (curGroupMemberItem.getRole() == 1) { // 如果是管理员
						// setChecked fires checkListener but not onClick, so redrawing never sends
						// an admin request.
						setManagerCheckBox.setChecked(true);
					} else if (curGroupMemberItem.getRole() == 2) { // 如果是普通
						setManagerCheckBox.setChecked(false);
					}
				} else {
					setManagerLayout.setVisibility(View.GONE);
				}
				if (curGroupMemberItem.getTalk_mode() == 0) {
					notSpeakTv.setText("");
				} else {
					notSpeakTv.setText("禁言中");
				}

				if (myGroupMemberItem.getRole() == 0) { // 如果是群主身份
					outGroupBtn.setVisibility(View.VISIBLE);
					outGroupBtn.setText("移 出 本 群");
				} else if (myGroupMemberItem.getRole() == 1) { // 如果是管理员身份
					if (curGroupMemberItem.getRole() == 2) { // 如果是普通成员
						outGroupBtn.setVisibility(View.VISIBLE);
						outGroupBtn.setText("移 出 本 群");
					} else {// 如果是群主或者管理员
						outGroupBtn.setVisibility(View.GONE);
						groupCardLayout.setBackgroundColor(getResources().getColor(R.color.color_f3f3f4));
						groupCardLayout.setClickable(false);
					}
				} else { // 如果是普通成员
					// A role-2 viewer cannot mute, remove or edit others' cards.
					notSpeakLayout.setVisibility(View.GONE);
					outGroupBtn.setVisibility(View.GONE);
					groupCardLayout.setBackgroundColor(getResources().getColor(R.color.color_f3f3f4));
					groupCardLayout.setClickable(false);
				}
			}

			long joinGroupTime = curGroupMemberItem.getJoin_time();
			// join_time is in seconds and is scaled to milliseconds for Date. For example, 86400
			// becomes 86,400,000 ms.
			String date = DateUtils.formatDate(new Date(joinGroupTime * 1000L));
			joinGroupTimeTv.setText(date);
			// Roles 0, 1 and 2 are titled owner, admin and ordinary member. Any other value leaves
			// the title as it was.
			if (curGroupMemberItem.getRole() == 0) { // 群主身份
				member_title.setText("群主");
			} else if (curGroupMemberItem.getRole() == 1) { // 管理员身份
				member_title.setText("管理员");
			} else if (curGroupMemberItem.getRole() == 2) { // 普通身份
				member_title.setText("普通成员");
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters the same six receivers that onCreate registered.
		super.onDestroy();
		aImpl.unRegistReceiver(getGroupMemberListResponse);
		aImpl.unRegistReceiver(setReceiveMemberMsgModeResponse);
		aImpl.unRegistReceiver(kickoutGroupMemberResponse);
		aImpl.unRegistReceiver(setGroupAdminResponseReceiver);
		aImpl.unRegistReceiver(kickoutGroupMemberInfoNotifyType);
		aImpl.unRegistReceiver(forbidMemberTalkResponseReceiver);
	}

	@Override
	public String getTitleName() {
		return getString(R.string.more);
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public void getRightBtnStyle(Button rightBtn, ImageButton rightIBtn) {

	}

	@Override
	public void getLeftBtnStyle(Button leftBtn, ImageButton leftIBtn, TextView leftText) {
		// Shows the back image button. onLeftClick then closes the screen.
		leftIBtn.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onRightClick(View v) {

	}

	@Override
	protected void onLeftClick(View v) {
		finish();
	}
}
