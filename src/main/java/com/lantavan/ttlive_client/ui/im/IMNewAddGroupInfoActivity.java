/*
 * Shows a group's profile to a user who can ask to join it. It reads a GroupBaseInfo from the
 * intent extra "group" and asks IMManager for the member list and the group info each time the
 * screen resumes. Member-list answers arrive through an UpdateUiReceiver and fill a grid with up
 * to five avatars. Group-info answers arrive through an IMCallBack on the IM service; on code 826
 * they fill the page and copy fresh values back into group. The join button sends a join request,
 * and its answer either opens IMNewGroupInfoActivity or reports the failure.
 */
package com.lantavan.ttlive_client.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMCallBack;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.struct.GetGroupInfoResponse;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.GroupMemberListItem;
import com.lantavan.struct.GroupMemberListResponse;
import com.lantavan.struct.JoinGroupResponse;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.ttlive_client.adapter.CommonListAdapter;
import com.lantavan.ttlive_client.adapter.ListRow;
import com.lantavan.ttlive_client.adapter.RowContent;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.db.GroupNoticeFirstHintDao;
import com.lantavan.ttlive_client.entitys.GroupNoticeFirstHintBean;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.DateUtils;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GetSpUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.PullScrollView;
import com.lantavan.ttlive_client.widget.RoundedImageView;
import com.lantavan.ttlive_im.manager.IMManager;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.TextUtils;
import org.json.JSONArray;
import org.json.JSONException;

public class IMNewAddGroupInfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 基础元素
	 */
	ImageView backToBtn;
	ImageView more_edit_btn;
	/**
	 * Group passed in by the caller; it is refreshed from each group-info answer and then used for
	 * the join request and the bundles sent to other screens.
	 */
	GroupBaseInfo group;
	ImageView mHeadImg;
	PullScrollView mScrollView;
	/**
	 * 左上方群头像图片
	 */
	RoundedImageView groupPhoto;
	
	/**
	 * 群名称、群号
	 */
	TextView groupNameTV,groupIdTV;
	/**
	 * 群介绍
	 */
	TextView simpleTV;
	/**
	 * 群人数
	 */
	TextView groupMemberCntTV;
	/**
	 * 群成员调转按钮
	 */
	LinearLayout groupMemberLayout;
	private LinearLayout qrCodeLayout;
	private Button addGroupBtn;
	/**
	 * 群创建时间
	 */
	TextView createTimeTV;
	
	GridView groupMemberGridView;
	private TextView tv_group_classfy; // 分类
	/**
	 * 群信息
	 */
	private GetGroupInfoResponse groupInfoResponse;

	/**
	 * Replaced by the list from each successful member-list answer and also published as
	 * TTLiveConstants.groupMemberList.
	 */
	private List<GroupMemberListItem> groupMemberList = new ArrayList<GroupMemberListItem>();
	/**
	 * The adapter holds this same list instance, so clearing and refilling it and then calling
	 * notifyDataSetChanged redraws the grid.
	 */
	private List<ListRow> rows = new ArrayList<ListRow>();
	private CommonListAdapter commonListAdapter;
	/**
	 * Set only when the current user is among the first showMemberCnt members scanned in
	 * setMemberListContent.
	 */
	private  GroupMemberListItem meMemberInfo;
	/**
	 * 显示成员的数量
	 */
	private int showMemberCnt = 5;

	BaseActivityImpl aImpl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_im_addgroup_info, true);
		// Assumes the starting intent has extras holding a serializable "group"; getGroupData
		// dereferences it on resume.
		group = (GroupBaseInfo) getIntent().getExtras().getSerializable("group");
		aImpl = new BaseActivityImpl(IMNewAddGroupInfoActivity.this);
		// Receivers are keyed by the response type as a string and must be unregistered in
		// onDestroy.
		aImpl.registReceiver(getGroupMemberListResponse, String.valueOf(MsgResponseType.GetGroupMemberListResponse));
		aImpl.registReceiver(getJoinGroupResponseReceiver, String.valueOf(MsgResponseType.JoinGroupResponseType));
		// The callback is added to the shared IM service and removed again in onDestroy.
		IMServiceProxy.mIMService.addResponseCallBack(groupSetCallBack);
		fillView();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the page refreshes when the user returns from screens it
		// opened; answers arrive later and in any order.
		getGroupData();
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		IMServiceProxy.mIMService.removeResponseCallBack(groupSetCallBack);
		aImpl.unRegistReceiver(getGroupMemberListResponse);
		aImpl.unRegistReceiver(getJoinGroupResponseReceiver);
		aImpl.realseContext();
	}

	/**
	 *	获取群信息、群成员列表
	 */
	private void getGroupData() {
		// The two requests are independent; the grid and the header fill separately as each answer
		// comes in.
		IMManager.getGroupMemberListRequest(TTLiveConstants.CONSTANTUSER.getUserID(), group.getGroupId());		
		IMManager.getGroupInfoRequest(TTLiveConstants.CONSTANTUSER.getUserID(), group.getGroupId());
	}

	private void fillView() {
		mScrollView = (PullScrollView) findViewById(R.id.scroll_view);
		mHeadImg = (ImageView) findViewById(R.id.background_img);
		mScrollView.setmHeaderView(mHeadImg);
		// 返回
	    backToBtn = (ImageView) findViewById(R.id.backToBtn);
	    more_edit_btn = (ImageView) findViewById(R.id.more_edit_btn);
	    // Hidden on this screen, even though a click listener is still attached below.
	    more_edit_btn.setVisibility(View.GONE);
		// 群头像
		groupPhoto = (RoundedImageView) findViewById(R.id.groupAwater);
		groupPhoto.setOnClickListener(this);
		// 群名称
		groupNameTV = (TextView) findViewById(R.id.groupNameTV);
		// 群号
		groupIdTV = (TextView) findViewById(R.id.groupIDTV);
		// 群人数
		groupMemberCntTV = (TextView) findViewById(R.id.memberCnt);	
		// 群成员调转
		groupMemberLayout = (LinearLayout) findViewById(R.id.groupMemberLayout);
		// 群创建时间
		createTimeTV = (TextView) findViewById(R.id.createTimeTV);
		
		// 群简介
		simpleTV = (TextView) findViewById(R.id.groupIntroduceTV);
		// 群分类
		tv_group_classfy = (TextView) findViewById(R.id.tv_group_classfy);
		// 群二维码
		qrCodeLayout = (LinearLayout) findViewById(R.id.QR_code_Layout);
		addGroupBtn = (Button) findViewById(R.id.addGroupBtn);
		//群成员列表
		groupMemberGridView = (GridView) findViewById(R.id.memberGridView);
		
		groupMemberLayout.setOnClickListener(this);
		backToBtn.setOnClickListener(this);
		more_edit_btn.setOnClickListener(this);
		qrCodeLayout.setOnClickListener(this);
		addGroupBtn.setOnClickListener(this);
	}

	
		
	/**
	 * 填充数据
	 */
	private void fillData() {
		
		groupNameTV.setText(groupInfoResponse.group_name);
		GlideUtils.displayImage(mContext,
				HttpRequest.getInstance().getPicURL(HttpRequest.getInstance().getPicURL(groupInfoResponse.group_avatar)),
				groupPhoto);
		groupIdTV.setText("群号：" + groupInfoResponse.group_num);
		
		// If no classification array is stored, the classification label keeps its layout text.
		JSONArray groupClassfyArray = GetSpUtils.getGroupClassfy(mContext);
		if (groupClassfyArray != null) {
			try {
				// The array is indexed by the position GetSpUtils returns for the group's
				// sub_type; a JSONException, such as an out-of-range index, is only printed and
				// the label stays unchanged.
				tv_group_classfy.setText(groupClassfyArray.get(GetSpUtils.getGroupClassfyNumb(mContext, 
						String.valueOf(groupInfoResponse.sub_type))).toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		//高斯模糊背景；
		toBlur(HttpRequest.getInstance().getPicURL(groupInfoResponse.group_avatar));	
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.addGroupBtn:
			// Each action here waits until a group-info answer has been stored; the join request
			// uses group fields refreshed from that answer.
			if(groupInfoResponse!=null){
				// The target group is stored in TTLiveConstants before the request is sent.
				TTLiveConstants.SEARCH_GROUP_ID = group.getGroupId();
				TTLiveConstants.searchGroupInfo = group;
				IMManager.sendJoinGroupRequest(608, group.getGroupNum(), group.getGroupId(), 
						TTLiveConstants.CONSTANTUSER.getUserID(), TTLiveConstants.CONSTANTUSER.getUserName(),
						group.getGroupAvatar(), group.getGroupAvatarId());
			}
			break;
		case R.id.QR_code_Layout:
			//二维码
			if(groupInfoResponse != null){
				Bundle bdl = new Bundle();
				bdl.putString("headUrl", groupInfoResponse.group_avatar);
				bdl.putInt("sourckType", 2);
				bdl.putLong("unionid", groupInfoResponse.group_id);
				bdl.putString("groupname", groupInfoResponse.group_name);
				switchActivity(mContext, IMQRCodeActivity.class, bdl);
			}
			break;
		case R.id.backToBtn:
			//返回键
			finish();
			break;
		case R.id.groupAwater:
			//头像
			if (groupInfoResponse != null) {
				Intent intent = new Intent(IMNewAddGroupInfoActivity.this, IMGroupHeadPhotoLookActivity.class);
				intent.putExtra("image_url", groupInfoResponse.group_avatar);
				intent.putExtra("groupId", groupInfoResponse.group_id);
				intent.putExtra("userRole", 2);
				intent.putExtra("groupName", groupInfoResponse.group_name);
				startActivity(intent);
				
				// Removes the transition animation when the avatar viewer opens.
				overridePendingTransition(0, 0);
			}
			break;
		case R.id.groupMemberLayout:
			//查看所有成员
			if(groupInfoResponse!=null){
				Bundle bundle = new Bundle();
				bundle.putSerializable("group", group);
				switchActivity(mContext, IMGroupMemberListActivity.class, bundle);
			}
			break;
		}
	}

	/**
	 * 高斯模糊背景；
	 * @param url
	 */
	private void toBlur(String url) {
		// The blurred header source is 100 by 150 dp converted to pixels, and it is drawn only
		// when the "user_islogin" preference is true.
		int height = PixelUtil.dip2px(mContext, 150);
		int width = PixelUtil.dip2px(mContext, 100);
		if (SpUtil.getBoolean("user_islogin")) {
			UserHelper.toBlur(this, url, mHeadImg, width, height);
		}
	}

	/**
	 * receiver 获取群成员列表
	 */
	private UpdateUiReceiver<GroupMemberListResponse> getGroupMemberListResponse = new UpdateUiReceiver<GroupMemberListResponse>() {
		@Override
		public void onReceive(byte[] arg3, int sessionId, int arg1, int arg2,
				int maxId, int curId, String user) {
			GroupMemberListResponse groupMemberListResponse = IMManager.getGroupMemberListResponse(sessionId, arg3, maxId, curId, user);
			// A nonzero result code leaves the grid and member count as they were.
			if (groupMemberListResponse.getResult().getCode() == 0) {
				groupMemberList = groupMemberListResponse.getGroupMemberListItem();
			
				TTLiveConstants.groupMemberList = groupMemberList;
				
				setMemberListContent();
				setMemberListAdapter();
			}
		}
	};
	/**
	 * 设置显示的群成员列表
	 */
	private void setMemberListContent() {
		rows.clear();
		int cnt = groupMemberList.size();
		groupMemberCntTV.setText(cnt + "人");
		// Caps the avatars at showMemberCnt: 12 members give the label "12人" and 5 avatars, while
		// 3 members give 3 avatars.
		cnt = cnt > showMemberCnt ? showMemberCnt : cnt;
	
		for (int i=0;i<cnt;i++) {
			ListRow row = new ListRow();
			row.setLayout_id(R.layout.im_group_info_member_item);
			row.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW0);
			
			List<RowContent> rowContents = new ArrayList<RowContent>();
			// 头像的显示
			RowContent rowContent= new RowContent();
			rowContent.setType(2);
			rowContent.setLayout_id(R.id.goupMemberImage);
			// A URL is set only for a non-null avatar; every row also carries chat_def_avatar as
			// its image id.
			if (groupMemberList.get(i).getAvatar() != null) {
				rowContent.setImageURL(groupMemberList.get(i).getAvatar());
			}
			rowContent.setCircleImage(false);
			rowContent.setImage_id(R.drawable.chat_def_avatar);
			rowContents.add(rowContent);
			
			row.setRowContents(rowContents);
			rows.add(row);
			//如果用户在群内取出其信息
			if (groupMemberList.get(i).getUserId() ==TTLiveConstants.CONSTANTUSER.getUserID()) {
				meMemberInfo = groupMemberList.get(i);				
			}
		}
	}
	private void setMemberListAdapter() {
		// The adapter is created on the first answer; later answers reuse it and only notify it.
		if (commonListAdapter == null) {
			commonListAdapter = new CommonListAdapter(this, rows);
			groupMemberGridView.setAdapter(commonListAdapter);
		} else {
			commonListAdapter.notifyDataSetChanged();
		}
	}
	public IMCallBack groupSetCallBack = new IMCallBack() {
		@Override
		public void onResponseCallBack(byte[] bodyBuffer, int sessionId,
				int msgIndex, int result) {
			// msgIndex is used as an ordinal into MsgResponseType; out-of-range indexes are
			// ignored.
			if (msgIndex < MsgResponseType.values().length) {
				MsgResponseType msgResponseType = MsgResponseType.values()[msgIndex];
				switch (msgResponseType) {
				case GetGroupInfoResponseType:// 获取群信息返回
				{
					// The answer is stored, both here and globally, before its code is checked, so
					// the click handlers treat even a failed answer as loaded.
					groupInfoResponse = IMManager.getGroupInfoResponse(sessionId, bodyBuffer);
					TTLiveConstants.GROUP_INFO = groupInfoResponse;
					// Only code 826 fills the page here, while the other answers in this class
					// treat 0 as success.
					if (groupInfoResponse.result.getCode() == 826) {
						// 显示群信息
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								fillData();
								
								// create_time is in seconds; multiplying by 1000L in long
								// arithmetic gives milliseconds, e.g. 1500000000 becomes
								// 1500000000000.
								long timeStamp = groupInfoResponse.create_time*1000L;
								Date date = new Date(timeStamp);
								createTimeTV
										.setText("本群创建于"
												+ DateUtils.formatDate(date));
								// A null or empty intro shows "暂无" instead.
								if (!TextUtils.isEmpty(groupInfoResponse.intro)) {
									simpleTV.setText("群简介：" + groupInfoResponse.intro);
								}else {
									simpleTV.setText("群简介：" + "暂无");
								}
								
								// Copying these values back keeps later join requests and
								// forwarded bundles in line with the latest group info.
								group.setGroupAvatar(groupInfoResponse.group_avatar);
								group.setGroupAvatarId(groupInfoResponse.group_avatar_id);
								group.setGroupName(groupInfoResponse.group_name);
								group.setGroupNum(groupInfoResponse.group_num);
							}
						});
					}
					
				}
					break;
					
				default:
					break;
				}
			}
		}

	};
	
	/**
	 * 加群返回结果
	 */
	private UpdateUiReceiver<JoinGroupResponse> getJoinGroupResponseReceiver = new UpdateUiReceiver<JoinGroupResponse>() {
		@Override
		public void onReceive(byte[] arg3, int sessionId, int arg1, int arg2, int maxId, int curId, String user) {
			JoinGroupResponse joinGroupResponse = IMManager.getJoinGroupResponse(sessionId, arg3);
			// Code 0 means the join succeeded: a notice-hint row is saved with isHint 0 and an
			// empty name, then the joined-group page opens.
			if (joinGroupResponse.getResult().getCode() == 0) {
				GroupNoticeFirstHintBean bean =new GroupNoticeFirstHintBean();
				bean.setGroupId(joinGroupResponse.getGroup_id());
				bean.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
				bean.setGroupName("");
				bean.setIsHint(0);
				new GroupNoticeFirstHintDao(mContext).insert(bean);
				Bundle bundle = new Bundle();
				bundle.putSerializable("group", group);
				switchActivity(mContext, IMNewGroupInfoActivity.class, bundle);
				// Closing this screen after the switch keeps Back from returning to the join page.
				finish();
				
			} else if (joinGroupResponse.getResult().getCode() == 900) {
				DialogUtils.initTipDialog1(mContext, "该群为停封状态，无法查看！","知道了",new DialogUtils.InitTipDialog1Callbacker() {
						@Override
						public void initTipDialog1Callback() {
							finish();
						}
					});
				
			}else if (joinGroupResponse.getResult().getCode() == 841) {
				DialogUtils.initTipDialog1(mContext, "来晚了！该群已被解散","知道了",new DialogUtils.InitTipDialog1Callbacker() {
					
					@Override
					public void initTipDialog1Callback() {
						finish();
					}
				});
			}
			else{	
				// Any other code shows the server's error message in a short toast and keeps the
				// screen open.
				ToastUtils.showShort(mContext,joinGroupResponse.getResult().getErrorMsg());	
				}
		}
	};
}
