/*
 * Shows a group's profile page and lets the current user act on that group. onCreate reads the
 * group object and an entry mode from the intent extras. It then registers two receivers and an IM
 * response callback and binds the views. Each onResume sends a member-list request and a
 * group-info request, and their replies fill the page independently. The member-list reply builds
 * the avatar grid and works out the user's role. The group-info reply fills the header and decides
 * whether the bottom button sends a message or applies to join. Clicks open other screens or send
 * join and message-prompt-mode requests, and some results are published to static TTLiveConstants
 * fields for other screens.
 */
package com.lantavan.ttlive_client.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMCallBack;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.struct.GetGroupInfoResponse;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.GroupMemberListItem;
import com.lantavan.struct.GroupMemberListResponse;
import com.lantavan.struct.GroupRequestResult;
import com.lantavan.struct.JoinGroupResponse;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.SetGroupMsgPromptModeRequest;
import com.lantavan.ttlive_client.adapter.CommonListAdapter;
import com.lantavan.ttlive_client.adapter.ListRow;
import com.lantavan.ttlive_client.adapter.RowContent;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.ChatInterFacceImpl;
import com.lantavan.ttlive_client.ui.ChatActivity;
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

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 群资料页。
 * 群成员可看到群公告、邀请新成员、消息记录、群管理和消息设置；
 * 从群信息进入（fromWhere 为 2）且不是该群成员时，这些入口都隐藏。
 */
public class IMNewGroupInfoActivity extends BaseActivity implements View.OnClickListener
{

	/**
	 * Blurred header image; it is registered as the pull scroll view's header and is the target of
	 * every toBlur call.
	 */
	ImageView mHeadImg;
	RelativeLayout titleLayout;
	PullScrollView mScrollView;


	private LinearLayout qrCodeLayout;
	ImageView backToBtn;
	ImageView more_edit_btn;
	RoundedImageView groupPhoto;
	TextView groupNameTV;
	TextView groupIdTV;
	TextView groupMemberCntTV;
	LinearLayout groupNoticeLayout;
	LinearLayout groupMemberLayout;
	LinearLayout invateGroupMemberLayout;
	LinearLayout chatListLayout;

	LinearLayout groupManagLayout;


	LinearLayout newsSetLayout;
	private TextView groupMsgPromtModeTV;
	TextView createTimeTV;
	TextView simpleTV;
	private TextView tv_group_classfy;
	private View viewCenter;
	private Button sendMsgBtn;// 发送消息按钮

	/**
	 * The current user's own member record, taken from the latest member-list reply; it stays null
	 * until a reply contains the user, and it is forwarded as-is to the "more" screen.
	 */
	private GroupMemberListItem meMemberInfo;
	/**
	 * Latest group-info reply; it is null until the first reply arrives, which is why the click
	 * handlers check it before reading fields.
	 */
	private GetGroupInfoResponse groupInfoResponse;
	/**
	 * Group passed in the intent; this page mutates it (message mode, avatar, name) and forwards
	 * it to the member list, invite, chat and "more" screens.
	 */
	GroupBaseInfo group;

	private int allowInvite;

	GridView groupMemberGridView;
	private List<GroupMemberListItem> groupMemberList = new ArrayList<GroupMemberListItem>();// 群成员列表，为了获取群成员头像url数组
	private BaseActivityImpl aImpl = new BaseActivityImpl(this);
	private List<ListRow> rows = new ArrayList<ListRow>();
	/**
	 * Caps the grid at this many avatars: with 12 members the label reads "12人" but only the first
	 * 5 cells are built.
	 */
	private int showMemberCnt = 5;// 要显示的成员个数
	private int roleOwner = 0;// 群主身份
	private int roleAdmin = 1;// 管理员身份
	private int roleMember = 2;// 成员身份
	private int roleGuest = 3;// 游客身份
	/**
	 * Starts as an ordinary member, so the management entry stays hidden until a member-list reply
	 * reports owner or admin.
	 */
	private int currentIdentity = roleMember;// 当前身份，默认是普通成员

	/**
	 * Holds the mode of the most recent prompt-mode request; the reply handler reads it back
	 * because the reply itself only carries a result code.
	 */
	private int msgPromptMode = 1;// 1是接收不提醒
	/**
	 * Mode codes sent as prompt_mode and compared against the group's msg_mode: 0 prompt, 1 accept
	 * silently, 2 block.
	 */
	private static final int SetGroupMsgAccept = 1;// 接受不提醒按钮
	private static final int SetGroupMsgPromt = 0;// 接受消息并提醒按钮
	private static final int SetGroupMsgNotAccept = 2;// 屏蔽消息提醒按钮
	private int fromWhere = 0;// 0 为默认从消息过来的，1 为从申请信息过来的，2为从点击群信息而来的

	/**
	 * Avatar path last used for the blurred header; comparing against it lets toBlur run only when
	 * the avatar actually changes, and a null avatar is stored as an empty string.
	 */
	private String avaterUrl = "";

	/**
	 * Set in onCreate from the cached joined-group list, or after a successful join reply;
	 * fillData uses it to show or hide member-only entries.
	 */
	boolean isAddGroup = false;// 当fromWhere=2时表示是否已经是群成员

	/**
	 * Member-list reply handler, registered in onCreate under the enum name of
	 * GetGroupMemberListResponse.
	 */
	private UpdateUiReceiver<GroupMemberListResponse> getGroupMemberListResponse = new UpdateUiReceiver<GroupMemberListResponse>()
	{
		@Override
		public void onReceive(byte[] data, int header_len, int msg_type,
				int packageId, int src_type, int src_id, String msg)
		{
			GroupMemberListResponse response = IMManager.getGroupMemberListResponse(
					header_len, data, src_type, src_id, msg);
			// A non-zero code leaves the previous list, grid and identity untouched.
			if (response.getResult().getCode() == 0)
			{
				groupMemberList = response.getGroupMemberListItem();
				// Publishes the same list object, not a copy, so other screens see this reply's
				// members.
				TTLiveConstants.groupMemberList = groupMemberList;// 将群成员列表对象存一份到静态变量中
				// Order matters: the own record and the grid come first, and getMyIdentity runs
				// last so it can reveal or hide the management entry from the fresh role.
				getMeMemberInfoData();
				setMemberListContent();
				setMemberListAdapter();
				getMyIdentity();
			}
		}
	};

	/**
	 * Receives IM responses for the whole service while registered (added in onCreate, removed in
	 * onDestroy), so it filters by message type and ignores everything but prompt-mode and
	 * group-info replies.
	 */
	public IMCallBack groupSetCallBack = new IMCallBack()
	{
		@Override
		public void onResponseCallBack(final byte[] data, final int header_len, int msgType, int packageId)
		{
			// msgType indexes the enum's values array, so a type number at or beyond its length is
			// dropped instead of throwing.
			if (msgType < MsgResponseType.values().length)
			{
				final MsgResponseType type = MsgResponseType.values()[msgType];
				switch (type)
				{

					case SetGroupMsgPromptModeResponse:
						// Parsed before posting so the runnable only captures the finished result.
						final GroupRequestResult result = IMManager.groupRequestResult(header_len, data);
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								if (result.getResult().getCode() == 0)
								{
									// The label follows msgPromptMode as set when the request was
									// sent; on a non-zero code nothing changes and no message is
									// shown.
									if (msgPromptMode == SetGroupMsgPromt)
									{
										groupMsgPromtModeTV.setText("接收群消息提醒");
									}
									else if (msgPromptMode == SetGroupMsgAccept)
									{
										groupMsgPromtModeTV.setText("接收消息但不提醒");
									}
									else
									{
										groupMsgPromtModeTV.setText("屏蔽群消息");
									}
									// Keeps three copies in step: the group object forwarded to
									// other screens, the shared mode read by the settings dialog,
									// and the locally stored chat mode.
									group.setMsg_mode(msgPromptMode);
									TTLiveConstants.GROUP_MSG_MODE = msgPromptMode;
									new ChatInterFacceImpl().updateGroupMsgPromptMode(
											msgPromptMode, group.getGroupId());
									ToastUtils.showShort(mContext,"设置消息提醒模式成功");
								}
							}
						});
						break;
					case GetGroupInfoResponseType:
						// Stored and published before the code is checked, so
						// TTLiveConstants.GROUP_INFO also holds replies with error codes.
						groupInfoResponse = IMManager.getGroupInfoResponse(header_len, data);
						TTLiveConstants.GROUP_INFO = groupInfoResponse;
						// Code 0 is the member view: full header, a "发消息" (send message) button,
						// and the QR code and "more" entries.
						if (groupInfoResponse.result.getCode() == 0)
						{
							runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									fillData();
									// Multiplying by the long literal gives milliseconds in long
									// arithmetic, e.g. a create_time of 1500 becomes 1,500,000 ms.
									long time = groupInfoResponse.create_time*1000L;
									Date date = new Date(time);
									createTimeTV.setText("本群创建于"+ DateUtils.formatDate(date));
									if (!TextUtils.isEmpty(groupInfoResponse.intro))
									{
										simpleTV.setVisibility(View.VISIBLE);
										simpleTV.setText("群简介："+groupInfoResponse.intro);
									}
									else
									{
										// INVISIBLE rather than GONE keeps the intro line's space
										// in the layout.
										simpleTV.setVisibility(View.INVISIBLE);
									}
									sendMsgBtn.setText("发消息");
									qrCodeLayout.setVisibility(View.VISIBLE);
									more_edit_btn.setVisibility(View.VISIBLE);
								}
							});
						}
						else if (groupInfoResponse.result.getCode() == 826)
						{
							runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									fillData();
									long time = groupInfoResponse.create_time*1000L;
									Date date = new Date(time);
									createTimeTV.setText("本群创建于"+ DateUtils.formatDate(date));
									if (!TextUtils.isEmpty(groupInfoResponse.intro))
									{
										simpleTV.setVisibility(View.VISIBLE);
										simpleTV.setText("群简介："+groupInfoResponse.intro);
									}
									else
									{
										simpleTV.setVisibility(View.INVISIBLE);
									}
									sendMsgBtn.setText("申请加入");
									qrCodeLayout.setVisibility(View.GONE);
									more_edit_btn.setVisibility(View.GONE);
								}
							});
						}
						else if(groupInfoResponse.result.getCode() == 825){
							runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									DialogUtils.initTipDialog1(mContext, "来晚了！该群已被解散", "知道了", new DialogUtils.InitTipDialog1Callbacker()
									{
										
										@Override
										public void initTipDialog1Callback()
										{
											finish();
										}
									});
								}
							});
						}else if (groupInfoResponse.result.getCode() == 900)
						{
							runOnUiThread(new Runnable()
							{
								
								@Override
								public void run()
								{
									DialogUtils.initTipDialog1(mContext, "该群为停封状态，无法查看！", "知道了", new DialogUtils.InitTipDialog1Callbacker()
									{
										
										@Override
										public void initTipDialog1Callback()
										{
											finish();
										}
									});
								}
							});
						}
						break;
					default:
						break;
				}
			}
		}
	};
	/**
	 * Join-request reply handler; on success it marks the user as a member and re-requests both
	 * member list and group info so that fillData shows the member entries.
	 */
	private UpdateUiReceiver<JoinGroupResponse> getJoinGroupResponseReceiver = new UpdateUiReceiver<JoinGroupResponse>()
	{
		@Override
		public void onReceive(byte[] data, int header_len, int msg_type,
				int packageId, int src_type, int src_id, String msg)
		{
			JoinGroupResponse response = IMManager.getJoinGroupResponse(header_len, data);
			if (response.getResult().getCode() == 0)
			{
				isAddGroup = true;
				getGroupData();
			}
			else if (response.getResult().getCode() == 900)
			{
				DialogUtils.initTipDialog1(mContext, "该群为停封状态，无法查看！", "知道了", new DialogUtils.InitTipDialog1Callbacker()
				{
					
					@Override
					public void initTipDialog1Callback()
					{
						finish();
					}
				});
			}
			else if(response.getResult().getCode() == 841){
				DialogUtils.initTipDialog1(mContext, "来晚了！该群已被解散", "知道了", new DialogUtils.InitTipDialog1Callbacker()
				{
					
					@Override
					public void initTipDialog1Callback()
					{
						finish();
					}
				});
			}
			else
			{
				ToastUtils.showShort(mContext, response.getResult().getErrorMsg());
			}
		}
	};

	/**
	 * Linear scan for the current user's ID; the first match wins, and if nobody matches,
	 * meMemberInfo keeps its previous value.
	 */
	private void getMeMemberInfoData()
	{
		int size = groupMemberList.size();
		for (int i = 0; i < size; i++)
		{
			if (groupMemberList.get(i).getUserId() == TTLiveConstants.CONSTANTUSER
					.getUserID())
			{
				meMemberInfo = groupMemberList.get(i);
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_group_info_layout,true);
		Bundle extras = getIntent().getExtras();
		// Requires extras carrying a serializable "group"; fromWhere defaults to 0, the message
		// entry.
		group = (GroupBaseInfo) extras.getSerializable("group");
		fromWhere = extras.getInt("fromWhere", 0);
		// From the group-info entry, membership is judged from the cached
		// TTLiveConstants.myGroupList, and the cached msg_mode replaces the one in the intent's
		// group.
		if (fromWhere == 2)
		{// 如果是点击群聊时
			for (int i = 0; i < TTLiveConstants.myGroupList.size(); i++)
			{
				if (group.getGroupId() == TTLiveConstants.myGroupList.get(i).getGroupId())
				{
					isAddGroup = true;
					group.setMsg_mode(TTLiveConstants.myGroupList.get(i).getMsg_mode());// 获取msg_mode的值设置为群的mode
					TTLiveConstants.GROUP_MSG_MODE = TTLiveConstants.myGroupList.get(i).getMsg_mode();
					break;
				}
			}
		}
		
		// Receivers and the callback are registered here, before onResume sends the first
		// requests, so their replies have a handler.
		aImpl.registReceiver(getGroupMemberListResponse, 
				String.valueOf(MsgResponseType.GetGroupMemberListResponse));
		aImpl.registReceiver(getJoinGroupResponseReceiver, 
				String.valueOf(MsgResponseType.JoinGroupResponseType));
		IMServiceProxy.mIMService.addResponseCallBack(groupSetCallBack);
		// Views must be bound before toBlur, which draws into mHeadImg.
		fillView();
		// Blurs the intent's avatar right away so the header has an image before the group-info
		// reply; fillData repeats this check with the reply's avatar.
		if (!avaterUrl.equals(group.getGroupAvatar()))
		{
			avaterUrl = group.getGroupAvatar();
			if (avaterUrl == null)
			{
				avaterUrl = "";
			}
			toBlur(HttpRequest.getInstance().getPicURL(group.getGroupAvatar()));
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Refreshes on every resume, so changes made on the management or member screens appear on
		// return.
		getGroupData();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The callback is removed first; exceptions from unregistering the receivers are swallowed
		// so realseContext still runs.
		IMServiceProxy.mIMService.removeResponseCallBack(groupSetCallBack);
		try
		{
			aImpl.unRegistReceiver(getGroupMemberListResponse);
			aImpl.unRegistReceiver(getJoinGroupResponseReceiver);
		}
		catch (Exception e)
		{
		}
		aImpl.realseContext();
	}

	/**
	 * Fires both requests together; the replies come back through getGroupMemberListResponse and
	 * groupSetCallBack. Both fillData and getMyIdentity set the management entry from
	 * currentIdentity, so either arrival order ends with the same result.
	 */
	private void getGroupData()
	{
		IMManager.getGroupMemberListRequest(TTLiveConstants.CONSTANTUSER
				.getUserID(), group.getGroupId());
		IMManager.getGroupInfoRequest(TTLiveConstants.CONSTANTUSER
				.getUserID(), group.getGroupId());
	}
	/**
	 * 初始化View
	 */
	private void fillView()
	{
		// 滑动效果栏
		mScrollView = (PullScrollView) findViewById(R.id.scroll_view);
		mHeadImg = (ImageView) findViewById(R.id.background_img);
		titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
		// The pull scroll view stretches this image when the page is pulled down.
		mScrollView.setmHeaderView(mHeadImg);
		// 顶部
		backToBtn = (ImageView) findViewById(R.id.backToBtn);
		more_edit_btn = (ImageView) findViewById(R.id.more_edit_btn);
		groupPhoto = (RoundedImageView) findViewById(R.id.groupAwater);
		groupNameTV = (TextView) findViewById(R.id.groupNameTV);
		groupIdTV = (TextView) findViewById(R.id.groupIDTV);
		groupMemberCntTV = (TextView) findViewById(R.id.memberCnt);
		groupNoticeLayout = (LinearLayout) findViewById(R.id.groupNoticeLayout);
		groupMemberLayout = (LinearLayout) findViewById(R.id.groupMemberLayout);
		invateGroupMemberLayout = (LinearLayout) findViewById(R.id.invateGroupMemberLayout);
		chatListLayout = (LinearLayout) findViewById(R.id.msgListLayout);
		groupManagLayout = (LinearLayout) findViewById(R.id.groupManageLayout);
		newsSetLayout = (LinearLayout) findViewById(R.id.groupMsgSetLayout);
		groupMsgPromtModeTV = (TextView) findViewById(R.id.groupMsgPromtModeTV);
		createTimeTV = (TextView) findViewById(R.id.createTimeTV);
		simpleTV = (TextView) findViewById(R.id.groupIntroduceTV);
		tv_group_classfy = (TextView) findViewById(R.id.tv_group_classfy);
		qrCodeLayout = (LinearLayout) findViewById(R.id.QR_code_Layout);
		sendMsgBtn = (Button) findViewById(R.id.sendGroupMsgBtn);
		groupPhoto.setOnClickListener(this);
		groupNoticeLayout.setOnClickListener(this);
		// 底部
		groupMemberGridView = (GridView) findViewById(R.id.memberGridView);
		
		viewCenter=findViewById(R.id.view_center);
		// 添加点击监听
		invateGroupMemberLayout.setOnClickListener(this);
		chatListLayout.setOnClickListener(this);
		groupManagLayout.setOnClickListener(this);
		groupMemberLayout.setOnClickListener(this);
		newsSetLayout.setOnClickListener(this);
		backToBtn.setOnClickListener(this);
		more_edit_btn.setOnClickListener(this);
		qrCodeLayout.setOnClickListener(this);
		sendMsgBtn.setOnClickListener(this);
		mScrollView.setOnScrollListener(new PullScrollView.OnScrollistener()
		{
			@Override
			public void onScroll(int scrollX, int scrollY)
			{
				dynamicChangeAphla(scrollX, scrollY);
			}
		});
	}

	/**
	 * 此方法用来控制标题栏背景色的透明度变化
	 * 
	 * @param scrollX 滚动条X方向所在的位置
	 * @param scrollY 滚动条Y方向所在的位置
	 */
	private void dynamicChangeAphla(int scrollX, int scrollY)
	{

		// Works from the title bar's on-screen Y position against its layout height. For example,
		// with a height of 120 and a Y of 200 the bar is transparent. With Y at 50 it turns half
		// transparent when scrollY exceeds scrollX, and it turns transparent when scrollY is
		// smaller and below 120.
		int height = (titleLayout.getLayoutParams()).height;
		int[] location = new int[2];
		titleLayout.getLocationInWindow(location);
		int viewLocationY = location[1];
		if (viewLocationY >= height)
		{ // 滑动剩下的高度大于titleheight则标题栏全部透明
			titleLayout.setBackgroundColor(getResources().getColor(
					R.color.transparent));
		}
		if (viewLocationY < height)
		{ // 开始滑动
			int y = Math.abs(viewLocationY);
			if (scrollY > scrollX)
			{
				titleLayout.setBackgroundColor(getResources().getColor(
						R.color.color_half_transparent));
			}
			else if (scrollY < scrollX)
			{
				if (scrollY < height)
				{
					titleLayout.setBackgroundColor(getResources().getColor(
							R.color.transparent));
				}
			}

		}
		// Once the bar is more than its own height above the window top, it is set transparent
		// again, overriding the half-transparent case above.
		if (viewLocationY < -height)
		{
			titleLayout.setBackgroundColor(getResources().getColor(
					R.color.transparent));
		}
	}

	/**
	 * 初始化数据
	 */
	private void fillData()
	{
		// A visitor who opened the page from group info and is not a member sees no notice,
		// invite, history, management or settings entries.
		if (fromWhere == 2 && !isAddGroup)
		{
			groupNoticeLayout.setVisibility(View.GONE);
			invateGroupMemberLayout.setVisibility(View.GONE);
			chatListLayout.setVisibility(View.GONE);
			groupManagLayout.setVisibility(View.GONE);
			newsSetLayout.setVisibility(View.GONE);
			viewCenter.setVisibility(View.GONE);
		}
		else
		{
			groupNoticeLayout.setVisibility(View.VISIBLE);
			invateGroupMemberLayout.setVisibility(View.VISIBLE);
			chatListLayout.setVisibility(View.VISIBLE);
			// Management stays hidden for members and guests; the divider above it is hidden with
			// it.
			if(currentIdentity == roleMember || currentIdentity == roleGuest){
				groupManagLayout.setVisibility(View.GONE);
				findViewById(R.id.groupManageAboveLine).setVisibility(View.GONE);
			}else{
				groupManagLayout.setVisibility(View.VISIBLE);
			}
			newsSetLayout.setVisibility(View.VISIBLE);
			viewCenter.setVisibility(View.VISIBLE);
		}

		// Reads groupInfoResponse directly, so this runs only from the group-info reply after it
		// has been stored.
		groupNameTV.setText(groupInfoResponse.group_name);
		if (!TextUtils.isEmpty(groupInfoResponse.group_avatar))
		{
		    // Loads the avatar rounded through Glide when the reply has a path; otherwise the
		    // default group header drawable is used.
		    GlideUtils.displayImageRound(this,HttpRequest.getInstance()
					.getPicURL(HttpRequest.getInstance().getPicURL(groupInfoResponse.group_avatar)),groupPhoto);
		}
		else
		{
			groupPhoto.setImageResource(R.drawable.groupheader_in_groupinfo);
		}
		groupIdTV.setText("群号："+ groupInfoResponse.group_num);

		// 显示群所属的分类
		try
		{
			// The category label comes from a JSON array kept in preferences; getGroupClassfyNumb
			// maps sub_type to an index, with -1 for no match. If the array is null, the label is
			// left as it was.
			JSONArray arrary = GetSpUtils.getGroupClassfy(mContext);
			if (arrary != null)
			{
				int num = GetSpUtils.getGroupClassfyNumb(mContext, String.valueOf(groupInfoResponse.sub_type));
				if (num != -1)
				{
					tv_group_classfy.setText(arrary.get(num).toString());
					// GROUP_INFO was assigned the same reply object just before fillData ran, so
					// this write normally lands on groupInfoResponse itself.
					TTLiveConstants.GROUP_INFO.sub_type = groupInfoResponse.sub_type;
				}
				else
				{
					tv_group_classfy.setText("未选择");
					// An unmatched sub_type is shown as "未选择" (not selected) and published as -1.
					TTLiveConstants.GROUP_INFO.sub_type = -1;
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		// For the message and application entries, the label and msgPromptMode come from the
		// intent's group; from the group-info entry, the label is left as it was.
		if (fromWhere != 2)
		{
			msgPromptMode = group.getMsg_mode();
			if (group.getMsg_mode() == SetGroupMsgPromt)
			{
				groupMsgPromtModeTV.setText("接收消息提醒");
			}
			else if (group.getMsg_mode() == SetGroupMsgAccept)
			{
				groupMsgPromtModeTV.setText("接收但不提醒");
			}
			else
			{
				groupMsgPromtModeTV.setText("屏蔽消息提醒");
			}
		}
		// Re-blurs the header only when the reply's avatar differs from the last one used.
		if (!avaterUrl.equals(groupInfoResponse.group_avatar))
		{
			avaterUrl = groupInfoResponse.group_avatar;
			if (avaterUrl == null)
			{
				avaterUrl = "";
			}
			toBlur(HttpRequest.getInstance().getPicURL(avaterUrl));
		}
	}

	/**
	 * An empty or null list makes the user a guest, while a non-empty list without the user keeps
	 * the previous identity. Roles map 0 owner, 1 admin, 2 member and 3 guest, and any other role
	 * value leaves the management entry's visibility unchanged.
	 */
	private void getMyIdentity()
	{
		if (groupMemberList != null && groupMemberList.size() > 0)
		{
			for (int i = 0; i < groupMemberList.size(); i++)
			{
				if (TTLiveConstants.CONSTANTUSER.getUserID() == groupMemberList.get(i).getUserId())
				{
					currentIdentity = groupMemberList.get(i).getRole();
					break;
				}
			}
		}
		else
		{
			currentIdentity = roleGuest;
		}
		if(currentIdentity == roleMember || currentIdentity == roleGuest){
			groupManagLayout.setVisibility(View.GONE);
			findViewById(R.id.groupManageAboveLine).setVisibility(View.GONE);
		}else if(currentIdentity == roleOwner || currentIdentity == roleAdmin){
			groupManagLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		int op = v.getId();
		// One bundle shared by the branches below; each branch fills only the keys its target
		// screen reads.
		Bundle bd = new Bundle();
		switch (op)
		{
			case R.id.QR_code_Layout:
				// The QR and avatar screens need the reply's avatar, ID and name, so these clicks
				// do nothing before the first group-info reply.
				if(groupInfoResponse!=null){
					Bundle bundle = new Bundle();
					bundle.putString("headUrl",groupInfoResponse.group_avatar);
					bundle.putInt("sourckType",2);
					bundle.putLong("unionid", groupInfoResponse.group_id);
					bundle.putString("groupname", groupInfoResponse.group_name);
					switchActivity(mContext, IMQRCodeActivity.class, bundle);
				}

				break;
			case R.id.backToBtn:
				finish();
				break;
			case R.id.groupAwater:

				if(groupInfoResponse!=null){
					Intent in = new Intent(this, IMGroupHeadPhotoLookActivity.class);
					in.putExtra("image_url", groupInfoResponse.group_avatar);
					in.putExtra("groupId", groupInfoResponse.group_id);
					// The role passed here comes from the group object, not from the member list.
					in.putExtra("userRole", group.getUser_role());
					in.putExtra("groupName", groupInfoResponse.group_name);
					startActivity(in);
					overridePendingTransition(0, 0);
				}

				break;
			case R.id.groupManageLayout:// 跳转到群管理
				if (TTLiveConstants.GROUP_INFO != null)
				{
					bd.putInt("identity", currentIdentity);
					bd.putInt("subtype", groupInfoResponse.sub_type);
					switchActivity(mContext, IMGroupManageActivity.class, bd);
				}
				break;
			case R.id.groupMemberLayout:// 跳转到群成员列表
				if (groupInfoResponse != null)
				{
					// Copies the latest name and avatar into the group before forwarding it, so
					// the member list shows current values.
					group.setGroupAvatar(groupInfoResponse.group_avatar);
					group.setGroupAvatarId(groupInfoResponse.group_avatar_id);
					group.setGroupName(groupInfoResponse.group_name);
					bd.putSerializable("group", group);
					switchActivity(mContext, IMGroupMemberListActivity.class, bd);
				}
				break;
			case R.id.groupMsgSetLayout:
				// The dialog opens on the shared mode and receives this activity; the set_msgok,
				// set_msg_accept and set_msgno ids at the end of this switch are its options.
				DialogUtils.initGroupMsgPrompModeDailog(mContext,TTLiveConstants.GROUP_MSG_MODE,IMNewGroupInfoActivity.this);
				break;
			case R.id.groupNoticeLayout:// 跳转到群公告
				bd.putLong("groupid", group.getGroupId());
				bd.putInt("identity", currentIdentity);
				switchActivity(mContext, IMGroupAnnounceActivity.class, bd);
				break;
			case R.id.invateGroupMemberLayout:// 邀请新成员
				// Reads this page's group info from the latest group info reply; nothing happens
				// before it arrives, and an allow_invite of 0 blocks inviting.
				if (groupInfoResponse == null)
				{
					break;
				}
				allowInvite = groupInfoResponse.allow_invite;
				if(allowInvite == 0){
					ToastUtils.showShort(mContext, "该群不允许邀请新成员");
				}else{
					bd.putSerializable("group", group);
					switchActivity(mContext, InviteJoinMyGroupActivity.class,
							bd);
				}
				break;
			case R.id.more_edit_btn:
				bd.putLong("groupid", group.getGroupId());
				bd.putSerializable("group", group);
				// meMemberInfo can still be null if no member-list reply containing the user has
				// arrived.
				bd.putSerializable("myMemberInfo", meMemberInfo);
				switchActivity(mContext, IMGroupInfoMoreActivity.class, bd);
				break;
			case R.id.msgListLayout:
				Bundle b= new Bundle();
				// History is keyed by the group ID as a string, with sourceType 2.
				b.putString("friendid", String.valueOf(group.getGroupId()));
				b.putInt("sourceType", 2);
				switchActivity(mContext, IMChatMsgRecordActivity.class, b);
				break;
			case R.id.sendGroupMsgBtn:
				/** 0 为默认从消息过来的，1 为从申请信息过来的，2为从点击群信息而来的 */
				if (fromWhere == 1)
				{// 是从申请消息的类型过来的
					// From the application entry, the button just closes this page.
					finishActivity();
				}
				else if (fromWhere == 2)
				{
					// Branches on the button label set by the group-info reply: "发消息" opens the
					// chat, and any other label sends a join request.
					if("发消息".equals(sendMsgBtn.getText().toString())){
						Bundle bundle = new Bundle();
						bundle.putSerializable("msg", group);
						bundle.putInt("imtype", 2);
						bundle.putSerializable("imgroup",
												group.getGroupIdBean());
						switchActivity(mContext, ChatActivity.class,bundle);
						finish();
					}else{
						if (groupInfoResponse != null)
						{
							// The searched group is stored in shared fields before the join
							// request is sent; the request itself carries the user's ID, name and
							// the group's avatar.
							TTLiveConstants.SEARCH_GROUP_ID = group.getGroupId();
							TTLiveConstants.searchGroupInfo = group;// 存配置对象中的群信息
							IMManager.sendJoinGroupRequest(
												608, group.getGroupNum(),
												group.getGroupId(), TTLiveConstants.CONSTANTUSER.getUserID(),
												TTLiveConstants.CONSTANTUSER.getUserName(), group.getGroupAvatar(),
												group.getGroupAvatarId());
						}
					}

				}
				else
				{// 是从消息过来的，就继续具体聊天
					Bundle bundle = new Bundle();
					bundle.putSerializable("msg", group);
					bundle.putInt("imtype", 2);
					bundle.putSerializable("imgroup",
											group.getGroupIdBean());
					switchActivity(mContext, ChatActivity.class,bundle);
					finish();
				}
				break;
			// The three prompt-mode options send codes 0, 1 and 2 respectively.
			case R.id.set_msgok:// 接受并提示
				sendSetGroupMsgPrompModeRequest(SetGroupMsgPromt);
				break;
			case R.id.set_msg_accept:// 接受但不提示
				sendSetGroupMsgPrompModeRequest(SetGroupMsgAccept);
				break;
			case R.id.set_msgno:// 屏蔽消息不提醒
				sendSetGroupMsgPrompModeRequest(SetGroupMsgNotAccept);
				break;
			default:
				break;
		}
	}

	private void sendSetGroupMsgPrompModeRequest(int msgModeParams)
	{
		// Stored before sending, because the reply handler reads this field to pick the label and
		// the stored mode.
		msgPromptMode = msgModeParams;

		SetGroupMsgPromptModeRequest request = new SetGroupMsgPromptModeRequest();
		request.group_id = group.getGroupId();
		request.user_id = TTLiveConstants.CONSTANTUSER.getUserID();
		request.prompt_mode = msgModeParams;

		IMManager.setGroupMsgPrompMode(request);
	}


	/**
	 * 设置高斯模糊图片
	 */
	private void toBlur(String url)
	{
		// Does nothing without a context. The 150 by 100 dp size is converted to pixels and passed
		// as height then width. The blur is only drawn when the stored login flag is true.
		if (mContext == null)
		{
			return;
		}
		int blurImageWidth = PixelUtil.dip2px(mContext, 150f);
		int blurImageHeight = PixelUtil.dip2px(mContext, 100f);
		boolean b = SpUtil.getBoolean("user_islogin");
		if (b)
		{
			UserHelper.toBlur(this, url, mHeadImg, blurImageHeight, blurImageWidth);
		}

	}

	/**
	 * 设置成员列表内容
	 */
	private void setMemberListContent()
	{
		// Rebuilds the shared rows list in place; the count label shows the full member count
		// before the list is capped to showMemberCnt.
		rows.clear();
		int size = groupMemberList.size();
		groupMemberCntTV.setText(size+"人");
		if (size > showMemberCnt)
		{
			size = showMemberCnt;
		}
		if (size <= 7)
		{
			for (int i = 0; i < size; i++)
			{
				ListRow listRow = new ListRow();
				listRow.setLayout_id(R.layout.im_group_info_member_item);
				listRow.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW0);
				List<RowContent> contentlist = new ArrayList<RowContent>();
				RowContent rc = new RowContent();// 细胞
				// Each cell is a single image; the URL is set only for a non-empty avatar, and
				// otherwise the default header drawable shows.
				rc.setType(2);
				rc.setLayout_id(R.id.goupMemberImage);
				if (groupMemberList.get(i).getAvatar() != null && !"".equals(groupMemberList.get(i).getAvatar()))
				{

					rc.setImageURL(groupMemberList.get(i).getAvatar());
				}
				rc.setCircleImage(false);
				rc.setImage_id(R.drawable.header_in_msg);
				rc.setSrcResource_id(R.drawable.header_in_msg);
				contentlist.add(rc);
				listRow.setRowContents(contentlist);
				rows.add(listRow);
				// Also records the user's own member record when it falls within the displayed
				// members.
				if(groupMemberList.get(i).getUserId()==TTLiveConstants.CONSTANTUSER.getUserID()){
					meMemberInfo = groupMemberList.get(i);
				}
			}
		}
		else
		{
			for (int i = 0; i < 7; i++)
			{
				ListRow listRow = new ListRow();
				listRow.setLayout_id(R.layout.im_group_info_member_item);
				listRow.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW0);
				List<RowContent> contentlist = new ArrayList<RowContent>();
				RowContent rc = new RowContent();// 细胞
				rc.setType(2);
				rc.setLayout_id(R.id.goupMemberImage);
				if (groupMemberList.get(i).getAvatar() != null && !"".equals(groupMemberList.get(i).getAvatar()))
				{

					rc.setImageURL(groupMemberList.get(i).getAvatar());
				}
				rc.setCircleImage(false);
				rc.setImage_id(R.drawable.header_in_msg);
				rc.setSrcResource_id(R.drawable.header_in_msg);
				contentlist.add(rc);
				listRow.setRowContents(contentlist);
				rows.add(listRow);
				if(groupMemberList.get(i).getUserId()==TTLiveConstants.CONSTANTUSER.getUserID()){
					meMemberInfo = groupMemberList.get(i);
				}
			}
		}
	}

	/**
	 * Created on the first member-list reply and bound to the rows list for the page's lifetime.
	 */
	private CommonListAdapter commonListAdapter;

	/**
	 * 设置成员列表适配器
	 */
	private void setMemberListAdapter()
	{
		// Later replies only notify the adapter, which works because setMemberListContent refills
		// the same rows list rather than replacing it.
		if (commonListAdapter == null)
		{
			commonListAdapter = new CommonListAdapter(
					IMNewGroupInfoActivity.this, rows);
			groupMemberGridView.setAdapter(commonListAdapter);
		}
		else
		{
			commonListAdapter.notifyDataSetChanged();
		}
	}
}
