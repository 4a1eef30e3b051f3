/*
 * Shows a live room's people on two swipeable pages: the mic queue, and the online list (managers,
 * then online users, topped up with robot users). Each page is an inner RelativeLayout that
 * registers its own response receivers when built, sends its first request, and rebuilds a ListRow
 * list for a CommonListAdapter whenever a response arrives. Tapping a row opens a user popup whose
 * callbacks lead to private chat, the profile page, reporting or blacklist changes. Blacklist
 * requests go through IMManager, and their receivers update the local friend table using the
 * shared user field, which must be set before the response arrives. onDestroy unregisters every
 * receiver registered here.
 */
package com.lantavan.ttlive_client.ui.phoneshow;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.bobo_client.resultbean.RequestStaBean;
import com.lantavan.show.ChannelManagerInfo;
import com.lantavan.show.GetChannelManagerRequest;
import com.lantavan.show.GetChannelManagerResponse;
import com.lantavan.show.GetMicUserListRequest;
import com.lantavan.show.GetMicUserListResponse;
import com.lantavan.show.GetOnlineUserInfoRequest;
import com.lantavan.show.GetOnlineUserInfoResponse;
import com.lantavan.show.QueueMicUser;
import com.lantavan.show.SetLiveNotifyMeRequest;
import com.lantavan.show.UserInfo;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.ParseStruct;
import com.lantavan.struct.Result;
import com.lantavan.ttlive_client.adapter.AddViewPagerAdapter;
import com.lantavan.ttlive_client.adapter.CommonListAdapter;
import com.lantavan.ttlive_client.adapter.ListRow;
import com.lantavan.ttlive_client.adapter.RowContent;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.db.FriendDao;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.RoomInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.ui.ChatActivity;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.PopWindowUserMainPage;
import com.lantavan.ttlive_client.widget.xlist.XListView1;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Owns the header tabs, the pager and the popups. The two page views are inner classes, so they
 * read showType, fromWhere, currentLinkMicId, channelId and isRequest straight from the activity.
 */
public class LiveRoomOnLineUserActivity extends BaseActivity implements View.OnClickListener {
	private BaseActivityImpl aImpl;
	private RelativeLayout mainView;
	private PopWindowUserMainPage popWindowUserMainPage;
	private PopWindowPhoneLiveReport popReport;
	/**
	 * Page indices: the mic queue is page 0 and the online list is page 1, matching the order in
	 * which initViewPager adds the views.
	 */
	private int MIC_USER = 0;
	private int ONLINE_USER = 1;

	private ImageButton backBtn;
	private TextView onlineUser_title, mic_title;
	private View online_user_line, mic_line;

	private List<View> views;
	private GoodListActor micUserActor;
	private GoodListActor1 onlineUserActor;
	private ViewPager mViewPager;

	/**
	 * Mirrors the selected page. select and MyOnClickListener both write it.
	 */
	private int currentIndex = 0;

	private long anchorid;
	private long channelId;
	/**
	 * Chooses what both pages load: 1 loads the mic queue plus managers and online users; 2 builds
	 * the mic entry from the anchor's profile and loads only online users. Any other value makes
	 * loadData send nothing.
	 */
	private int showType = 1;
	/**
	 * 0 means the back button and the Back key reopen LiveRoomActivity before finishing. It also
	 * gates one robot-list request in the online receiver.
	 */
	private int fromWhere;
	/**
	 * A mic-queue row whose uid equals this id gets the "live" image, as does the first row.
	 */
	private long currentLinkMicId;
	/**
	 * Report category last set for an anchor report (1 to 3). Non-anchor reports pass whatever
	 * value it holds at that moment, 0 if none has been set.
	 */
	private int type;
	/**
	 * Set when an online or robot request goes out and cleared by the first matching response.
	 * Responses that arrive while it is false are dropped.
	 */
	private boolean isRequest;
//关注用户
	private boolean isAttentionAnchor = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// fillView must run before initViewPager: the page constructors read showType and
		// fromWhere, and select needs the title and underline views, which fillView looks up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liveroom_onlineuser, true);
		mContext = LiveRoomOnLineUserActivity.this;
		aImpl = new BaseActivityImpl(this);
		fillView();
		initViewPager();
	}

	private void fillView() {
		// Both blacklist receivers are registered here and unregistered in onDestroy; the request
		// that triggers them is sent from the popup callbacks.
		aImpl.registReceiver(addToBlackListReceiver, String.valueOf(MsgResponseType.AddToBlackListResponse));
		aImpl.registReceiver(removeFromBlackListReceiver, String.valueOf(MsgResponseType.RemoveFromBlackListResponse));
		// Without extras the defaults stay: showType 1, fromWhere 0, currentLinkMicId 0. If extras
		// exist but a key is missing, Bundle.getInt and getLong return 0, so showType can become 0
		// and neither page loads anything.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			showType = bundle.getInt("showType");
			fromWhere = bundle.getInt("fromWhere");
			currentLinkMicId = bundle.getLong("currentLinkMicId");
		}

		// Long.parseLong throws NumberFormatException if the room's anchor or channel id is not
		// numeric, which stops onCreate.
		anchorid = Long.parseLong(TTLiveConstants.ROOM.getAnchorid());
		channelId = Long.parseLong(TTLiveConstants.ROOM.getChannelid());
		mic_title = (TextView) findViewById(R.id.mic_title);
		onlineUser_title = (TextView) findViewById(R.id.online_user_title);
		mic_line = findViewById(R.id.mic_title_line);
		online_user_line = findViewById(R.id.online_user_title_line);
		backBtn = (ImageButton) findViewById(R.id.backBtnLeft);
		backBtn.setOnClickListener(this);
		mainView = (RelativeLayout) findViewById(R.id.onLineUserLayout);
		// transparentView is an overlay that the popup's "hide" and "displayImage" results toggle.
		transparentView = findViewById(R.id.room_transparent);
		mic_title.setOnClickListener(new MyOnClickListener(MIC_USER));
		onlineUser_title.setOnClickListener(new MyOnClickListener(ONLINE_USER));
	}

	private void initViewPager() {
		mViewPager = (ViewPager) findViewById(R.id.online_user_pager);
		views = new ArrayList<View>();
		// Building each page view also registers its receivers and sends its first request, so the
		// views are added in index order: mic queue at 0, online users at 1.
		micUserActor = new GoodListActor(mContext);
		onlineUserActor = new GoodListActor1(mContext);
		views.add(micUserActor);
		views.add(onlineUserActor);
		AddViewPagerAdapter sPagerAdapter = new AddViewPagerAdapter(views);
		mViewPager.setAdapter(sPagerAdapter);
		// Keeps the tab header in step when the user swipes instead of tapping a title.
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mViewPager.setCurrentItem(0);
		// Called directly because setCurrentItem(0) on a freshly adapted pager is already at 0 and
		// may not fire onPageSelected.
		select(0);
	}

	/**
	 * Highlights the chosen tab title, shows only its underline and records the index. Values
	 * other than 0 and 1 change nothing.
	 */
	private void select(int whichPager) {
		if (whichPager == MIC_USER) {
			mic_title.setTextColor(Color.parseColor("#ff5979f0"));
			onlineUser_title.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
			mic_line.setVisibility(View.VISIBLE);
			online_user_line.setVisibility(View.GONE);
			currentIndex = 0;
		} else if (whichPager == ONLINE_USER) {
			mic_title.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
			onlineUser_title.setTextColor(Color.parseColor("#ff5979f0"));
			mic_line.setVisibility(View.GONE);
			online_user_line.setVisibility(View.VISIBLE);
			currentIndex = 1;
		}
	}

	// 排序函数：按贵族等级、管理等级、VIP等级依次降序
	private List<UserInfo> getSortList(List<UserInfo> list) {
		// Sorts the list in place and returns that same list. A user with a higher level comes
		// first, so for noble levels 5 and 3 the comparator returns -1 when user1 has 5, putting
		// it ahead. Ties fall through to manage level, then VIP level; full ties return 0 and,
		// because Collections.sort is stable, keep their server order.
		Collections.sort(list, new Comparator<UserInfo>() {
			public int compare(UserInfo user1, UserInfo user2) {
				if (user2.getNoble_level() > user1.getNoble_level()) {
					return 1;
				} else if (user2.getNoble_level() < user1.getNoble_level()) {
					return -1;
				} else if (user2.getChannel_manage_level() > user1.getChannel_manage_level()) {
					return 1;
				} else if (user2.getChannel_manage_level() < user1.getChannel_manage_level()) {
					return -1;
				} else {
					if (user2.getVip_level() > user1.getVip_level()) {
						return 1;
					} else if (user2.getVip_level() < user1.getVip_level()) {
						return -1;
					} else {
						return 0;
					}
				}
			}
		});
		return list;
	}

	/**
	 * Sets the noble badge image for levels 1 to 7 and hides the badge for 0. Any other level
	 * leaves the RowContent as it was built, with no image set.
	 */
	private void NobleLevel(int NobleLevel, RowContent NobleRC) {
		switch (NobleLevel) {
		case 0:
			NobleRC.setVisible(View.GONE);
			break;
		case 1:
			NobleRC.setImage_id(R.drawable.pic_lord);
			break;
		case 2:
			NobleRC.setImage_id(R.drawable.pic_baron);
			break;
		case 3:
			NobleRC.setImage_id(R.drawable.pic_zijue);
			break;
		case 4:
			NobleRC.setImage_id(R.drawable.pic_count);
			break;
		case 5:
			NobleRC.setImage_id(R.drawable.pic_marquis);
			break;
		case 6:
			NobleRC.setImage_id(R.drawable.pic_duke);
			break;
		case 7:
			NobleRC.setImage_id(R.drawable.pic_king);
			break;

		default:
			break;
		}
	}

	/**
	 * Picks the manage-level badge for levels 0 to 8. Gender 0 selects the female image and any
	 * other value the male one. Levels outside 0..8 set no image, although callers still make the
	 * badge visible.
	 */
	private void MaJiaLevel(int MaJiaLevel, int gender, RowContent MaJiaRC) {
		switch (MaJiaLevel) {
		case 0:
			if (gender == 0) {
				MaJiaRC.setImage_id(R.drawable.managelevel0_female);
			} else {
				MaJiaRC.setImage_id(R.drawable.managelevel0_male);
			}

			break;
		case 1:
			if (gender == 0) {
				MaJiaRC.setImage_id(R.drawable.managelevel1_female);
			} else {
				MaJiaRC.setImage_id(R.drawable.managelevel1_male);
			}

			break;
		case 2:
			if (gender == 0) {
				MaJiaRC.setImage_id(R.drawable.managelevel2_female);
			} else {
				MaJiaRC.setImage_id(R.drawable.managelevel2_male);
			}

			break;
		case 3:
			if (gender == 0) {
				MaJiaRC.setImage_id(R.drawable.managelevel3_female);
			} else {
				MaJiaRC.setImage_id(R.drawable.managelevel3_male);
			}

			break;
		case 4:
			if (gender == 0) {
				MaJiaRC.setImage_id(R.drawable.managelevel4_female);
			} else {
				MaJiaRC.setImage_id(R.drawable.managelevel4_male);
			}

			break;
		case 5:
			if (gender == 0) {
				MaJiaRC.setImage_id(R.drawable.managelevel5_female);
			} else {
				MaJiaRC.setImage_id(R.drawable.managelevel5_male);
			}

			break;
		case 6:
			if (gender == 0) {
				MaJiaRC.setImage_id(R.drawable.managelevel6_female);
			} else {
				MaJiaRC.setImage_id(R.drawable.managelevel6_male);
			}

			break;
		case 7:
			if (gender == 0) {
				MaJiaRC.setImage_id(R.drawable.managelevel7_female);
			} else {
				MaJiaRC.setImage_id(R.drawable.managelevel7_male);
			}

			break;
		case 8:
			if (gender == 0) {
				MaJiaRC.setImage_id(R.drawable.managelevel8_female);
			} else {
				MaJiaRC.setImage_id(R.drawable.managelevel8_male);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * user : 用户信息
	 * */
	private void showPopWindowUserMainPage(int type, final User user) {
		// The initial true is always overwritten. isAttention is false only when the tapped user
		// is the logged-in user, so the follow option is not offered for oneself.
		boolean isAttention = true;
		isAttention = ((TTLiveConstants.CONSTANTUSER.getUserID() == user.getUserID()) ? false : true);

		// type is 1 when the tapped user is the logged-in user and 2 otherwise; every caller in
		// this class passes it that way.
		popWindowUserMainPage = new PopWindowUserMainPage(mainView, anchorid, mContext, type, user, channelId,
				isAttention, new PopWindowUserMainPage.PopWindowUserMainPageCallBack() {
					
					@Override
					public void onResult(String result) {
						// A private chat needs a FriendBaseInfo carrying the tapped user's id,
						// nickname and avatar, plus imtype 1 in the bundle.
						if (result.equals("CHAT_PRIVATE")) {// "私信"
							Bundle bundlesix = new Bundle();
							bundlesix.putInt("imtype", 1);
							FriendBaseInfo newUser = new FriendBaseInfo();
							newUser.setAvatar(user.getLogo());
							newUser.setFriendId(user.getUserID());
							newUser.setFriendNickName(user.getNickName());
							bundlesix.putSerializable("msg", newUser);
							switchActivity(mContext, ChatActivity.class, bundlesix);
						} else if (result.equals("MAINPAGE")) {// "进入主页"

							// The profile screen gets the current channel id, the whole User
							// object and the TYPE marker "Scene".
							Bundle bundlesix = new Bundle();
							bundlesix.putLong("currentChannelId", channelId);
							bundlesix.putSerializable("user", user);
							bundlesix.putString("TYPE", "Scene");
							switchActivity(mContext, IMNewUserInfoActivity.class, bundlesix);
						} else if (result.equals("LINK")) {
							ToastUtils.showShort(mContext, "该功能暂未实现~");
						} else if (result.equals("CLOSEDIALOG")) {// "不提示，直接关闭弹框"
							if (popWindowUserMainPage != null) {
								popWindowUserMainPage.dismiss();
							}
						}
						// Runs for every result, including the four above, so the popup always
						// closes once any result comes back.
						if (popWindowUserMainPage != null) {
							popWindowUserMainPage.dismiss();
						}
					    // "hide" and "displayImage" show or hide the room overlay after the
					    // dismissal above; no other result changes it.
					    if(result.equals("hide")){
							transparentView.setVisibility(View.GONE);
						}
						if(result.equals("displayImage")){
							transparentView.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onResult1(String result) {
						// Only tracks follow state in isAttentionAnchor; no request is sent from
						// here.
						if (result.equals("CANCLEATTENTION")) {
							// 取消关注
							isAttentionAnchor = false;
						} else if (result.equals("ATTENTION")) {
							// 关注
							isAttentionAnchor = true;
						}
						
					}

	
					public void onResult2(String result, User user) {
						// The popup closes before the report popup or a blacklist request starts,
						// so two popups are never open over mainView together.
						if (popWindowUserMainPage != null) {
							popWindowUserMainPage.dismiss();
						}

						if (result.equals("REPORT")) {// "举报"
							ReportAction(user.getUserID());
						} else if (result.equals("addBlack")) {
							addBlackUser(user);
							// 添加黑名单
						} else if (result.equals("removeBlack")) {
							// 移除黑名单
							delBlackUser(user);
						}
					}

				});
	}

	// 当前加入或移出黑名单的用户
	private User user;
	/**
	 * Sends the blacklist request and remembers the target in user. addToBlackListReceiver reads
	 * that field, so a second add or remove sent before the first response overwrites the target
	 * the first response will act on.
	 */
	public void addBlackUser(User mUser){
		IMManager.addToBlackListRequest(TTLiveConstants.CONSTANTUSER.getUserID(),
				mUser.getUserID());
		user = mUser;
	}

	/***
	 * 取消该用户的开播提醒
	 */
	private void cancelLiveNotifyUser(User mUser,int checkOpt) {
		// checkOpt is passed through unchanged; the only caller here, the add-to-blacklist
		// receiver, passes 0.
		SetLiveNotifyMeRequest request = new SetLiveNotifyMeRequest();
		request.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
		request.setChannelId(channelId);
		request.setAncherUId(mUser.getUserID());
		request.setCheckOpt(checkOpt);
		IMManager.SetLiveNotifyMeRequest(request);
	}

	/**
	 * Counterpart of addBlackUser: sends the removal and stores the target for
	 * removeFromBlackListReceiver.
	 */
	public void delBlackUser(User mUser){
		IMManager.removeFromBlackListRequest(TTLiveConstants.CONSTANTUSER.getUserID(),mUser.getUserID());
        user = mUser;
	}

	public UpdateUiReceiver<Result> addToBlackListReceiver = new UpdateUiReceiver<Result>() {
		@Override
		public void onReceive(byte[] data, int uri, int userid, int fd, int requestId, int platform, String ip) {
			// On code 0 the local friend table is brought into line: a new row for the target with
			// branchId 0 is inserted when none exists, otherwise the existing row's
			// black-to-friend status is set to 0. The cached myFriendList is then reloaded from
			// the table and the target's live notifications are turned off. A null result skips
			// everything except the log line.
			Result result = IMManager.getResult(uri, data);
			if (result != null) {
				if (result.getCode() == 0) {
					ToastUtils.showShort(mContext, "添加黑名单成功");
					if (FriendDao.getInstance(MyApplication.getInstance())
							.queryFriend(new String[] { "friendId", "userId" }, new String[] {
									String.valueOf(user.getUserID()),
									String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()) }) == null) {
						FriendBaseInfo friend = new FriendBaseInfo();
						friend.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
						friend.setFriendId(user.getUserID());
						friend.setFriendNickName(user.getNickName());
						friend.setAvatar(user.getLogo());
						friend.setSignature(user.getSign());
						friend.setBranchId(0);
							FriendDao.getInstance(MyApplication.getInstance())
									.insertFriends(friend);
					} else {
						FriendDao.getInstance(MyApplication.getInstance())
								.updateBlackToFriendSta(TTLiveConstants.CONSTANTUSER.getUserID(),
										user.getUserID(), 0);
					}
					TTLiveConstants.myFriendList = FriendDao.getInstance(MyApplication.getInstance())
							.queryFriendList(new String[] { "userId" },
									new String[] { String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});
					// 取消该用户的开播提醒
					cancelLiveNotifyUser(user,0);
				} else {
					ToastUtils.showShort(mContext, "添加好友黑名单失败");
				}
			}
			Logger.i("添加好友黑名单的响应");
		}
	};

	public UpdateUiReceiver<Result> removeFromBlackListReceiver = new UpdateUiReceiver<Result>() {
		@Override
		public void onReceive(byte[] data, int uri, int userid, int fd, int requestId, int platform, String ip) {
			// Reads the reply field by field in a fixed order: int code, a 128-byte GBK error
			// text, then an int type. Reordering these reads would misalign every field after the
			// first.
			Result result = new Result();
			ParseStruct struct = new ParseStruct(data);
			result.setCode(struct.getInt());// 解析code
			result.setErrorMsg(struct.getString(128, "GBK"));// 解析错误信息
			int type = struct.getInt();
			if (result.getCode() == 0) {
				// type 0 deletes the friend row outright; type 1 keeps the row and sets its
				// black-to-friend status to 1. Any other type changes no row, but the cache is
				// still reloaded and success is shown.
				if (type == 0) {
					FriendDao.getInstance(MyApplication.getInstance()).deleteFriend( user.getUserID());
				} else if (type == 1) {
					FriendDao.getInstance(MyApplication.getInstance())
							.updateBlackToFriendSta(TTLiveConstants.CONSTANTUSER.getUserID(), user.getUserID(), 1);
				}
				TTLiveConstants.myFriendList = FriendDao.getInstance(MyApplication.getInstance())
						.queryFriendList(new String[] { "userId" },
								new String[] { String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()) });
				ToastUtils.showShort(mContext, "已成功将好友从黑名单移除~");
			} else {
				ToastUtils.showShort(mContext, "黑名单移除失败~");
			}
			Logger.i("移除好友黑名单的响应");
		}
	};
	/**
	 *<p>
	 * 弹框举报
	 *</p>
	 * @param userId
	 */
	private void ReportAction(final long userId) {
		// REPORT_1, REPORT_2 and REPORT_3 map to categories 1, 2 and 3. Only a report against the
		// anchor sends a request to the server, with the anchor id, channel id and reporter id as
		// strings. Every result, including REPORT_CANCEL, ends with the popup dismissed.
		popReport = new PopWindowPhoneLiveReport(mainView, mContext, new PopWindowPhoneLiveReport.PopMenuPhoneLiveReportCallBack() {
			@Override
			public void onResult(String result) {
				if (result.equals("REPORT_1")) {
					if (anchorid == userId) {
						type = 1;
						reportData("" + anchorid, "" + channelId, ""+TTLiveConstants.CONSTANTUSER.getUserID(), type);
					} else {
						// For a non-anchor target the category passed is the current value of the
						// type field, not the REPORT number just chosen.
						reportData1(userId, type, TTLiveConstants.CONSTANTUSER.getUserID());
					}
				}
				if (result.equals("REPORT_2")) {
					if (anchorid == userId) {
						type = 2;
						reportData("" + anchorid, "" + channelId, ""+TTLiveConstants.CONSTANTUSER.getUserID(), type);
					} else {
						reportData1(userId, type, TTLiveConstants.CONSTANTUSER.getUserID());
					}
				}
				if (result.equals("REPORT_3")) {
					if (anchorid == userId) {
						type = 3;
						reportData("" + anchorid, "" + channelId, ""+TTLiveConstants.CONSTANTUSER.getUserID(), type);
					} else {
						reportData1(userId, type, TTLiveConstants.CONSTANTUSER.getUserID());
					}
				}
				if (result.equals("REPORT_CANCEL")) {
					popReport.dismiss();
				}

				if (popReport != null) {
					popReport.dismiss();
				}
			}
		});
	}

	/**
	 * Set in fillView; the popup callback toggles it.
	 */
	private View transparentView;

	private void reportData(final String userID, final String channelID, String reportID, final int type2) {
		RoomInterFaceImpl.reportAction(userID, channelID, reportID, type2, new RoomInterFaceImpl.reportActionCallback() {
			@Override
			public void requestReportCallback(RequestStaBean requestStaBean) {
				// Result codes are compared as strings: "200" means accepted, "300" means this
				// report already exists, anything else is shown as a failure.
				if ("200".equals(requestStaBean.getResultcode())) {
					ToastUtils.showShort(mContext, "举报成功！");
				} else if ("300".equals(requestStaBean.getResultcode())) {
					ToastUtils.showShort(mContext, "请勿重复举报，工作人员正在努力处理！");
				} else {
					ToastUtils.showShort(mContext, "举报失败！");
				}
			}
		});
	}

	/** 举报 */
	public void reportData1(final long userId, final int type, long reportUp) {
		// Shows the success toast on the application context; none of the parameters are read.
		ToastUtils.show(MyApplication.getInstance(), "举报成功！", Toast.LENGTH_SHORT);
	}

	/**
	 * Maps a VIP level string to a badge. Empty or null returns without touching the RowContent,
	 * "0" and unknown values hide it, and "1" to "6" pick an image. Callers pass an int joined
	 * with "", so the empty case does not arise from them.
	 */
	private void setVipType(String type, RowContent vip) {
		if (TextUtils.isEmpty(type)) {
			return;
		}
		switch (type) {
		case "0":
			vip.setVisible(View.GONE);
			break;
		case "1":
			vip.setImage_id(R.drawable.vip1);
			break;
		case "2":
			vip.setImage_id(R.drawable.vip2);
			break;
		case "3":
			vip.setImage_id(R.drawable.vip3);
			break;
		case "4":
			vip.setImage_id(R.drawable.vip4);
			break;
		case "5":
			vip.setImage_id(R.drawable.vip5);
			break;
		case "6":
			vip.setImage_id(R.drawable.vip6);
			break;

		default:
			vip.setVisible(View.GONE);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtnLeft:
			// fromWhere 0 reopens LiveRoomActivity before this activity finishes, the same rule
			// onKeyDown applies to the Back key.
			if (fromWhere == 0) {
				switchActivity(mContext, LiveRoomActivity.class, null);
			}
			finishActivity();
			break;

		}
	}

	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each page unregisters its own receivers, then the activity-level blacklist receivers are
		// removed.
		micUserActor.unRegister();
		onlineUserActor.unRegister();
		aImpl.unRegistReceiver(addToBlackListReceiver);
		aImpl.unRegistReceiver(removeFromBlackListReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only Back is handled here; other keys keep their normal action. With fromWhere 0 the
		// live room is opened again before this activity finishes.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		if (fromWhere == 0) {
			switchActivity(mContext, LiveRoomActivity.class, null);
		}
		// finish() runs before super.onKeyDown, so the Back press has already closed the activity
		// whatever the superclass does with the key.
		finish();
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Header title listener bound to a fixed page index. It moves the pager and updates the header
	 * in one step, without waiting for the page-change callback.
	 */
	private class MyOnClickListener implements View.OnClickListener {

		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			mViewPager.setCurrentItem(index);
			select(index);
			currentIndex = index;
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		/**
		 * Keeps the header in step when the page changes by swiping.
		 */
		public void onPageSelected(int arg0) {
			select(arg0);
		}

		public void onPageScrollStateChanged(int arg0) {
		}
	}

	/**
	 * Mic-queue page. It lists one row per QueueMicUser, taken from the server's mic list when
	 * showType is 1 or built from the anchor's profile when showType is 2. Pull-to-refresh
	 * reloads; load-more is disabled when the page is built.
	 */
	class GoodListActor extends RelativeLayout implements View.OnClickListener, XListView1.IXListViewListener,
			AdapterView.OnItemClickListener {
		Context context;
		private XListView1 user_listView;
		private LinearLayout nodata_layout;// 没有数据显示的一块布局，包括了文字--》无记录和没有网络
		private ImageView nodata_img;
		private CommonListAdapter userListAdapter = null;
		/**
		 * Backing list handed to CommonListAdapter the first time. Later rebuilds clear and refill
		 * this same list object, so notifyDataSetChanged sees the new rows.
		 */
		private List<ListRow> rows = new ArrayList<ListRow>();
		public List<QueueMicUser> mickList = new ArrayList<QueueMicUser>();
		/** 机器人 */
		public boolean isRequestRobotUser = false;
		private User userInfo = new User();

		/**
		 * 0 means the next response replaces the list; 1 means it would append.
		 */
		private int refresh_type = 0;// 0下拉 加载最新,1上拉 翻页

		public UpdateUiReceiver<GetMicUserListResponse> getMicUserListReceiver = new UpdateUiReceiver<GetMicUserListResponse>() {

			@Override
			public void onReceive(byte[] data, int uri, int userid, int fd, int requestId, int platform, String ip) {
				// The list view is reset and the loading dialog closed before the response is
				// parsed, so the spinner stops even when the response is empty.
				DialogUtils.dismiss();
				user_listView.setPullLoadEnable(false);
				user_listView.stopLoadMore();
				user_listView.setPullRefreshEnable(true);
				user_listView.stopRefresh();
				final GetMicUserListResponse getMicUserListRes = IMManager.OnGetMicUserListResponse(uri, data,
						requestId, platform, ip);
				// A count of 0 leaves the old rows on screen; only when the device is also offline
				// is the list swapped for the no-data layout.
				if (getMicUserListRes.getCount() > 0) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// clear() empties the previous list object, but the next line replaces
							// mickList with the response's list anyway, so each response with
							// entries becomes the whole mic queue.
							if (refresh_type == 0) {
								mickList.clear();
							}
							mickList = getMicUserListRes.getMic_users();
							Logger.i(mickList.size() + "------mickList.size()---");
							fillInMicListContent();
							setAdapter();
						}
					});
				} else {
					if (!NetUtils.isConnected(mContext)) {
						ToastUtils.showShort(mContext, "网络不给力！");
						user_listView.setVisibility(View.GONE);
						nodata_layout.setVisibility(View.VISIBLE);
					}
				}
				Logger.i("接收麦序用户列表响应");
			}
		};

		/**
		 * Building the view registers the receiver and sends the first load, so it must be created
		 * after fillView has read showType.
		 */
		public GoodListActor(Context context) {
			super(context);
			this.context = context;
			LayoutInflater.from(context).inflate(R.layout.common_xlistview1, this, true);
			user_listView = (XListView1) findViewById(R.id.ranklist_detail_listview);
			nodata_layout = (LinearLayout) findViewById(R.id.no_rankdata_ll);
			nodata_img = (ImageView) findViewById(R.id.collect_noInfo_bg);
			nodata_img.setOnClickListener(this);
			user_listView.setPullLoadEnable(false);
			user_listView.setPullRefreshEnable(true);
			user_listView.setXListViewListener(this);
			user_listView.setOnItemClickListener(this);
			initBroadCast();
			loadData();
		}

		/** 初始化广播接收 */
		private void initBroadCast() {
			// Registered through the activity's aImpl; unRegister must be called from onDestroy to
			// remove it.
			aImpl.registReceiver(getMicUserListReceiver, String.valueOf(MsgResponseType.GetMicUserListResponseType));
		}

		/** 注销某些广播接收 */
		private void unRegister() {
			aImpl.unRegistReceiver(getMicUserListReceiver);
		}

		/** 加载数据 */
		private void loadData() {
			// showType 1 asks the server for the queue; showType 2 builds a one-entry queue from
			// the anchor's profile. Other values load nothing.
			if (showType == 1) {// 获取麦序用户列表
				getMicUserList();
			} else if (showType == 2) {// 以主播信息构建麦序
				getOtherUserInfo(TTLiveConstants.ROOM.getAnchorid());
			}
		}

		/** 以指定用户的信息构建麦序列表 */
		private void getOtherUserInfo(String user_id) {
			// Fetches the user's profile over HTTP and turns it into a single QueueMicUser. On
			// error userInfo becomes null and the list is left unchanged.
			UserInterFaceImpl.getUserInfo(user_id, 1, TTLiveConstants.CONSTANTUSER.getToken(),
					new UserInterFaceImpl.getTagUserCallback() {
						@Override
						public void requestTagUserCallbackError(VolleyError arg0) {
							DialogUtils.dismiss();
							user_listView.setPullLoadEnable(false);
							user_listView.stopLoadMore();
							user_listView.setPullRefreshEnable(true);
							user_listView.stopRefresh();
							ToastUtils.showShort(MyApplication.getInstance(), "获取用户信息失败，请重试~");
							userInfo = null;
						}

						@Override
						public void requestTagUserCallback(User user) {
							DialogUtils.dismiss();
							user_listView.setPullLoadEnable(false);
							user_listView.stopLoadMore();
							user_listView.setPullRefreshEnable(true);
							user_listView.stopRefresh();
							userInfo = user;
							QueueMicUser qmUser = new QueueMicUser();
							try {
								// A missing or non-numeric anchor type becomes 0 instead of
								// failing the whole conversion.
								qmUser.setAnchor_type(Integer.parseInt(userInfo.getAnchorType()));
							} catch (Exception e) {
								qmUser.setAnchor_type(0);
							}
							qmUser.setCalias(userInfo.getNickName());
							// Only the exact string "男" maps to gender 1; everything else,
							// including null, maps to 0, which MaJiaLevel treats as female.
							if ("男".equals(userInfo.getSex())) {
								qmUser.setGender(1);
							} else {
								qmUser.setGender(0);
							}
							qmUser.setHeader_pic_id(userInfo.getLogo());
							// Unlike the anchor type, the noble level is parsed without a
							// fallback, so a non-numeric value throws out of the callback.
							qmUser.setNoble_level(Integer.parseInt(userInfo.getNobleLevel()));
							// A good number of "0" or "" means the user has none, so the regular
							// number is shown as the ttid. Long.parseLong throws on a null or
							// non-numeric value.
							if ("0".equals(user.getGoodTTnum()) || "".equals(user.getGoodTTnum())) {
								qmUser.setTtid(Long.parseLong(userInfo.getTTnum()));
							} else {
								qmUser.setTtid(Long.parseLong(userInfo.getGoodTTnum()));
							}
							qmUser.setUid(userInfo.getUserID());
							// On a refresh (type 0) the anchor entry replaces the list; otherwise
							// it is appended after existing entries.
							if (refresh_type == 0) {
								mickList.clear();
							}
							mickList.add(qmUser);
							fillInMicListContent();
							setAdapter();
						}
					});
		}

		/**
		 * 获取麦序用户列表 调用该方法可刷新麦序用户列表
		 */
		public void getMicUserList() {
			// The request uses the global channel id from TTLiveConstants. Any exception while
			// building or sending it is only printed, so the list keeps its last content.
			try {
				GetMicUserListRequest request = new GetMicUserListRequest();
				request.setUser_uid(TTLiveConstants.CONSTANTUSER.getUserID());
				request.setChannel_id(TTLiveConstants.CHANNEL_ID);
				IMManager.GetMicUserListRequest(request);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void fillInMicListContent() {
			// Rebuilds rows from mickList on every call. Each row's contents follow a fixed order:
			// avatar, noble, manage badge, VIP, good number, live state, name.
			rows.clear();
			ListRow lable = new ListRow();
			lable.setLayout_id(R.layout.include_room_mick_laber);
			lable.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW0);
			List<RowContent> rowContents0 = new ArrayList<RowContent>();
			RowContent labelTitle = new RowContent();
			labelTitle.setType(0);
			labelTitle.setLayout_id(R.id.room_mick_laberName);
			labelTitle.setText("麦序");
			rowContents0.add(labelTitle);
			RowContent labelCount = new RowContent();
			labelCount.setType(0);
			labelCount.setLayout_id(R.id.room_mick_laberCount);
			labelCount.setText(mickList.size() + "");
			rowContents0.add(labelCount);
			lable.setRowContents(rowContents0);
			for (int i = 0; i < mickList.size(); i++) {
				ListRow manager = new ListRow();
				manager.setLayout_id(R.layout.new_online_user_item);
				manager.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW1);
				List<RowContent> rowContents1 = new ArrayList<RowContent>();
				RowContent userPic = new RowContent();
				userPic.setType(2);
				userPic.setLayout_id(R.id.user_Pic);
				Logger.i("user:头像->" + mickList.get(i).getHeader_pic_id());

				// A blank avatar id falls back to the default head icon; a non-blank one is turned
				// into a URL by HttpRequest.
				String header_pic_id = mickList.get(i).getHeader_pic_id().trim();
				if (!TextUtils.isEmpty(header_pic_id)) {
					userPic.setImageURL(HttpRequest.getInstance().getPicURL(header_pic_id));
				} else {
					userPic.setImage_id(R.drawable.default_head_icon);
				}
				userPic.setCircleImage(true);
				rowContents1.add(userPic);
				
				RowContent noble = new RowContent();
				noble.setType(2);
				noble.setLayout_id(R.id.nobleImg);
				NobleLevel(mickList.get(i).getNoble_level(), noble);
				rowContents1.add(noble);

				RowContent majia = new RowContent();
				majia.setType(2);
				majia.setLayout_id(R.id.majiaImg);
				// The manage-level badge is shown only for the server mic queue (showType 1);
				// entries built from a profile have no manage level.
				if (showType == 1) {
					MaJiaLevel(mickList.get(i).getChannel_manage_level(), mickList.get(i).getGender(), majia);
					majia.setVisible(View.VISIBLE);
				} else {
					majia.setImage_id(0);
					majia.setVisible(View.GONE);
				}

				rowContents1.add(majia);

				RowContent vip = new RowContent();
				vip.setType(2);
				vip.setLayout_id(R.id.vipImg);
				setVipType(mickList.get(i).getVip_level() + "", vip);
				rowContents1.add(vip);

				RowContent goodnum = new RowContent();
				goodnum.setType(2);
				goodnum.setLayout_id(R.id.goodnumImg);
				// The good-number badge depends only on Utils.isGoodNum applied to the ttid as a
				// decimal string.
				if (Utils.isGoodNum(mickList.get(i).getTtid() + "")) {
					goodnum.setImage_id(R.drawable.goodnum_pic);
					goodnum.setVisible(View.VISIBLE);
				} else {
					goodnum.setImage_id(0);
					goodnum.setVisible(View.GONE);
				}
				rowContents1.add(goodnum);
				RowContent live_video = new RowContent();
				// 麦序第一人和连麦用户显示直播中，其余为等待中
				live_video.setType(2);
				live_video.setLayout_id(R.id.live_video_pic);
				// Example: with currentLinkMicId 42, row 0 and any row whose uid is 42 show the
				// live image; every other row shows waiting.
				if (i == 0 || currentLinkMicId == mickList.get(i).getUid()) {
					live_video.setImage_id(R.drawable.img_video_liveing);
				} else {
					live_video.setImage_id(R.drawable.waiting_for_live);
				}
				rowContents1.add(live_video);
				RowContent userName = new RowContent();
				userName.setType(0);
				userName.setLayout_id(R.id.username);
				// A blank alias falls back to the ttid as the displayed name.
				String calias = mickList.get(i).getCalias().trim();
				if (TextUtils.isEmpty(calias)) {
					userName.setText(String.valueOf(mickList.get(i).getTtid()));
				} else {
					userName.setText(calias);
				}
				rowContents1.add(userName);
				manager.setRowContents(rowContents1);
				rows.add(manager);
			}
		}

		/**
		 * The adapter is created once around rows and then only notified, which depends on rows
		 * always being the same list object.
		 */
		private void setAdapter() {
			if (userListAdapter == null) {
				userListAdapter = new CommonListAdapter(mContext, rows);
				user_listView.setAdapter(userListAdapter);
			} else {
				userListAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Tapping the no-data image shows the loading dialog and repeats the initial load for
			// the current showType.
			case R.id.collect_noInfo_bg:
				DialogUtils.initDialog(mContext, "正在加载");
				loadData();
				break;

			default:
				break;
			}
		}

		@Override
		public void onRefresh() {
			// The 100 ms delay posts the reload after the pull gesture has been handled;
			// refresh_type 0 makes the next response replace the list.
			user_listView.postDelayed(new Runnable() {
				@Override
				public void run() {
					DialogUtils.initDialog(mContext, "正在加载");
					refresh_type = 0;
					if (showType == 1) {
						getMicUserList();
					} else {
						getOtherUserInfo(TTLiveConstants.ROOM.getAnchorid());
					}
				}
			}, 100);
		}

		@Override
		public void onLoadMore() {
			// Only resets the list view's loading state; this page sends no request for more
			// entries.
			user_listView.postDelayed(new Runnable() {
				@Override
				public void run() {
					DialogUtils.initDialog(mContext, "正在加载");
					refresh_type = 1;
					user_listView.setPullLoadEnable(false);
					user_listView.setPullRefreshEnable(false);
					user_listView.stopLoadMore();
					user_listView.stopRefresh();
				}
			}, 100);
		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
			try {
				// Subtracting the header count turns the adapter position into a mickList index,
				// since rows holds exactly one row per queue entry in the same order.
				int Index = position - user_listView.getHeaderViewsCount();
				// An index that passes this check can still fall outside mickList; the lookup then
				// throws and the empty catch ignores the tap.
				if (Index - 1 < mickList.size()) {
					QueueMicUser qmUser = mickList.get(Index);
					User user = new User();
					user.setNickName(qmUser.getCalias());
					user.setUserID(qmUser.getUid());
					user.setLogo(qmUser.getHeader_pic_id());
					user.setSex(qmUser.getGender() + "");
					// Type 1 opens the popup as the logged-in user's own entry, type 2 as someone
					// else's.
					if (user.getUserID() == TTLiveConstants.CONSTANTUSER.getUserID()) {
						showPopWindowUserMainPage(1, user);
					} else {
						showPopWindowUserMainPage(2, user);
					}
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Online-user page. It shows a manager section and an online section, filled by three
	 * receivers: channel managers, one page of online users, and robot users that fill in once
	 * real users run out. Load-more first pages through real users, then through robot users, and
	 * stops at about 100 entries.
	 */
	class GoodListActor1 extends RelativeLayout implements View.OnClickListener, XListView1.IXListViewListener,
			AdapterView.OnItemClickListener {
		Context context;
		private XListView1 user_listView;
		private LinearLayout nodata_layout;// 没有数据显示的一块布局，包括了文字--》无记录和没有网络
		private ImageView nodata_img;
		private CommonListAdapter userListAdapter = null;
		private List<ListRow> rows = new ArrayList<ListRow>();
		public List<QueueMicUser> mickList = new ArrayList<QueueMicUser>();
		/**
		 * Real and robot users are appended to this one list, so click positions and the 100-entry
		 * cap count both kinds.
		 */
		public List<UserInfo> userList = new ArrayList<UserInfo>();
		public List<UserInfo> robotUserList = new ArrayList<UserInfo>();
		public List<ChannelManagerInfo> managerUserList = new ArrayList<ChannelManagerInfo>();
		/**
		 * Page index sent to the server for real users; each page asks for 20.
		 */
		private int userPage = 0;
		/**
		 * Page index for robot users. onLoadMore sends the current value and then increments it.
		 */
		private int userRobotPage = 0;
		/** 机器人 */
		public boolean isRequestRobotUser = false;
		private User userInfo = new User();

		/**
		 * Entry count of the latest real-user or robot response; below 20 means that source has no
		 * further page.
		 */
		private int count;
		/**
		 * Server-wide online total from the real-user response, shown in the online label and
		 * compared with userList's size to stop paging.
		 */
		private int OnlineCount;

		private int refresh_type = 0;// 0下拉 加载最新,1上拉 翻页

		public GoodListActor1(Context context) {
			super(context);
			this.context = context;
			LayoutInflater.from(context).inflate(R.layout.common_xlistview1, this, true);
			user_listView = (XListView1) findViewById(R.id.ranklist_detail_listview);
			nodata_layout = (LinearLayout) findViewById(R.id.no_rankdata_ll);
			nodata_img = (ImageView) findViewById(R.id.collect_noInfo_bg);
			nodata_img.setOnClickListener(this);
			user_listView.setPullLoadEnable(true);
			user_listView.setPullRefreshEnable(true);
			user_listView.setXListViewListener(this);
			user_listView.setOnItemClickListener(this);
			initBroadCast();
			loadData();
		}

		/** 初始化广播接收 */
		private void initBroadCast() {
			// The robot reply is registered under its own response type, so real-user and robot
			// pages reach different receivers.
			aImpl.registReceiver(getOnlineUserInfoReceiver,
					String.valueOf(MsgResponseType.GetOnlineUserInfoResponseType));
			aImpl.registReceiver(getOnlineUserRobotInfoReceiver,
					String.valueOf(MsgResponseType.GetOnlineRobotInfoResponseType));
			aImpl.registReceiver(getChannelManagerResponseReceiver,
					String.valueOf(MsgResponseType.GetChannelManagerResponseType));
		}

		/** 注销某些广播接收 */
		private void unRegister() {
			aImpl.unRegistReceiver(getOnlineUserInfoReceiver);
			aImpl.unRegistReceiver(getOnlineUserRobotInfoReceiver);
			aImpl.unRegistReceiver(getChannelManagerResponseReceiver);
		}

		/** 加载数据 */
		private void loadData() {
			// showType 1 loads managers as well as online users; with showType 2 managerUserList
			// stays empty, which changes how onItemClick maps positions.
			if (showType == 1) {// 获取管理员和在线用户列表
				getManagerList();
				getOnLineUserList();
			} else if (showType == 2) {// 只获取在线用户列表
				getOnLineUserList();
			}
		}

		public void getOnLineUserList() {
			if (rows == null) {
				return;
			}
			// Arms the online and robot receivers; the first matching response clears the flag, so
			// a response nobody waited for is ignored.
			isRequest = true;
			GetOnlineUserInfoRequest request = new GetOnlineUserInfoRequest();
			request.setUser_id(TTLiveConstants.CONSTANTUSER.getUserID());
			request.setChannel_id(Long.parseLong(TTLiveConstants.ROOM.getChannelid()));
			request.setIndex(userPage);
			request.setCount(20);
			IMManager.GetOnlineUserInfoRequest(request);
		}

		/**
		 * Same request shape as getOnLineUserList with the robot page index, sent through the
		 * robot request call.
		 */
		public void getOnLineRobotUserList() {
			if (rows == null) {
				return;
			}
			isRequest = true;
			GetOnlineUserInfoRequest request = new GetOnlineUserInfoRequest();
			request.setUser_id(TTLiveConstants.CONSTANTUSER.getUserID());
			request.setChannel_id(Long.parseLong(TTLiveConstants.ROOM.getChannelid()));
			request.setIndex(userRobotPage);
			request.setCount(20);
			IMManager.GetOnlineRobotUserInfoRequest(request);
		}

		public UpdateUiReceiver<GetOnlineUserInfoResponse> getOnlineUserInfoReceiver = new UpdateUiReceiver<GetOnlineUserInfoResponse>() {

			@Override
			public void onReceive(byte[] data, int uri, int userid, int fd, int requestId, int platform, String ip) {
				// Both online receivers share the activity's isRequest flag, so a response is
				// handled only while one of this page's requests is outstanding.
				if (!isRequest) {
					return;
				}
				isRequest = false;
				Logger.i("接收秀场在线用户响应");
				DialogUtils.dismiss();
				user_listView.stopLoadMore();
				user_listView.stopRefresh();
				user_listView.setPullRefreshEnable(true);
				user_listView.setPullLoadEnable(true);
				final GetOnlineUserInfoResponse getOnlineUserInfoRes = IMManager.OnGetOnlineUserInfoResponse(uri,
						data, requestId, platform, ip);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A refresh clears the list first; load-more appends the new page to the
						// entries already held.
						if (refresh_type == 0) {
							userList.clear();
						}
						userList.addAll(getOnlineUserInfoRes.getUsersList());
						OnlineCount = getOnlineUserInfoRes.getAll_online_count();
						count = getOnlineUserInfoRes.getCount();
						// An empty page switches load-more to robot mode and immediately requests
						// the first robot page. That call sets isRequest again, so the robot
						// receiver accepts its reply.
						if (count == 0) {
							isRequestRobotUser = true;
							getOnLineRobotUserList();
						}
						// Sorting runs over the whole accumulated list before the current user is
						// moved to the top, so the user's own entry is always first regardless of
						// level.
						if (userList != null && userList.size() > 0) {
							userList = getSortList(userList);
							addMySelf();
						} else {
							if (managerUserList == null || managerUserList.size() == 0) {
								if (!NetUtils.isConnected(mContext)) {
									ToastUtils.showShort(mContext, "网络不给力！");
									user_listView.setVisibility(View.GONE);
									nodata_layout.setVisibility(View.VISIBLE);
								}
							}
						}
						// Rows are rebuilt only when this page had entries; an empty page leaves
						// the display to the robot response.
						if (getOnlineUserInfoRes.getCount() > 0) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// A short page (under 20) means real users are exhausted:
									// load-more switches to robots, but the robot page is fetched
									// right away only when fromWhere is 0 and showType is 2.
									if (count < 20) {
										isRequestRobotUser = true;
										if (fromWhere == 0 && showType == 2) {
											getOnLineRobotUserList();
										}
									}
									// At 100 or more entries load-more is switched off. Example:
									// after five full pages of 20 the list holds 100 and paging
									// stops.
									if (userList.size() >= 100) {
										user_listView.setPullLoadEnable(false);
										user_listView.stopLoadMore();
									}
									fillInUserListContent();
									setAdapter();
								}
							});
						}
					}
				});
			}
		};

		public UpdateUiReceiver<GetOnlineUserInfoResponse> getOnlineUserRobotInfoReceiver = new UpdateUiReceiver<GetOnlineUserInfoResponse>() {

			@Override
			public void onReceive(byte[] data, int uri, int userid, int fd, int requestId, int platform, String ip) {
				if (!isRequest) {
					return;
				}
				isRequest = false;
				Logger.i("接收秀场在线机器人用户响应");
				DialogUtils.dismiss();
				user_listView.stopLoadMore();
				user_listView.stopRefresh();
				user_listView.setPullRefreshEnable(true);
				user_listView.setPullLoadEnable(true);
				final GetOnlineUserInfoResponse getOnlineRobotUserInfoRes = IMManager
						.OnGetOnlineUserInfoResponse(uri, data, requestId, platform, ip);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// An empty or null robot page turns load-more off, since there is nothing
						// further to page through.
						if (getOnlineRobotUserInfoRes.getUsersList() == null
								|| getOnlineRobotUserInfoRes.getUsersList().size() == 0) {
							user_listView.setPullLoadEnable(false);
							user_listView.stopLoadMore();
						}
						// Robot entries are appended to userList after the real users and are not
						// re-sorted, so they always follow the sorted real users.
						robotUserList = getOnlineRobotUserInfoRes.getUsersList();
						count = getOnlineRobotUserInfoRes.getCount();
						int robotCount = 0;
						if (robotUserList != null) {
							userList.addAll(robotUserList);
							robotCount = robotUserList.size();
						}
						if (getOnlineRobotUserInfoRes.getCount() > 0) {
							// Example: a robot page of 12 entries, or a list that has reached 100,
							// turns load-more off after these rows are shown.
							if (count < 20 || userList.size() >= 100) {
								user_listView.setPullLoadEnable(false);
							}
							user_listView.stopLoadMore();
							fillInUserListContent();
							setAdapter();
						}
					}
				});
			}
		};

		public UpdateUiReceiver<GetChannelManagerResponse> getChannelManagerResponseReceiver = new UpdateUiReceiver<GetChannelManagerResponse>() {

			@Override
			public void onReceive(byte[] data, int uri, int userid, int fd, int requestId, int platform, String ip) {
				// Not gated by isRequest: every manager response is handled, and rows are rebuilt
				// even when it holds no managers.
				Logger.i("接收秀场在线管理员用户响应");
				DialogUtils.dismiss();
				user_listView.stopLoadMore();
				user_listView.stopRefresh();
				user_listView.setPullRefreshEnable(true);
				user_listView.setPullLoadEnable(true);
				GetChannelManagerResponse getChannelManagerRes = IMManager.OnGetChannelManagerResponse(uri, data,
						requestId, platform, ip);
				// A response with no managers keeps the previous managerUserList, so an earlier
				// list is not cleared by an empty reply.
				if (getChannelManagerRes.getCount() > 0) {
					managerUserList = getChannelManagerRes.getManagerList();
				} else {
					if (userList == null || userList.size() == 0) {
						if (!NetUtils.isConnected(mContext)) {
							ToastUtils.showShort(mContext, "网络不给力！");
							user_listView.setVisibility(View.GONE);
							nodata_layout.setVisibility(View.VISIBLE);
						}
					}
				}
				fillInUserListContent();
				setAdapter();
			}
		};

		/**
		 * Rebuilds rows as: manager label (showType 1 only), one row per manager, online label
		 * (showType 1 only), one row per user. onItemClick depends on this order to map a position
		 * back to a list entry.
		 */
		public void fillInUserListContent() {
			rows.clear();
			if (managerUserList != null && managerUserList.size() > 0) {
				ListRow lable = new ListRow();
				lable.setLayout_id(R.layout.include_room_mick_laber);
				lable.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW0);
				List<RowContent> rowContents0 = new ArrayList<RowContent>();
				RowContent labelTitle = new RowContent();
				labelTitle.setType(0);
				labelTitle.setLayout_id(R.id.room_mick_laberName);
				labelTitle.setText("管理员");
				rowContents0.add(labelTitle);
				RowContent labelCount = new RowContent();
				labelCount.setType(0);
				labelCount.setLayout_id(R.id.room_mick_laberCount);
				// The manager label shows the number of managers held, while the online label
				// further down shows the server's OnlineCount rather than userList's size.
				labelCount.setText(managerUserList.size() + "");
				rowContents0.add(labelCount);
				lable.setRowContents(rowContents0);

				if (showType == 1) {
					rows.add(lable);
				}

				for (int i = 0; i < managerUserList.size(); i++) {
					ChannelManagerInfo managerUser = managerUserList.get(i);
					ListRow manager = new ListRow();
					manager.setLayout_id(R.layout.new_online_user_item);
					manager.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW1);
					List<RowContent> rowContents1 = new ArrayList<RowContent>();
					RowContent userPic = new RowContent();
					userPic.setType(2);
					userPic.setLayout_id(R.id.user_Pic);
					String header_pic_id = managerUser.getHeader_pic_id().trim();
					if (!TextUtils.isEmpty(header_pic_id)) {
						userPic.setImageURL(HttpRequest.getInstance().getPicURL(header_pic_id));
					} else {
						userPic.setImage_id(R.drawable.default_head_icon);
					}
					userPic.setCircleImage(true);
					rowContents1.add(userPic);

					RowContent noble = new RowContent();
					noble.setType(2);
					noble.setLayout_id(R.id.nobleImg);
					NobleLevel(managerUser.getNoble_level(), noble);

					RowContent majia = new RowContent();
					majia.setType(2);
					majia.setLayout_id(R.id.majiaImg);
					if (showType == 1) {
						MaJiaLevel(managerUser.getChannel_manage_level(), managerUser.getGender(), majia);
						majia.setVisible(View.VISIBLE);
					} else {
						majia.setImage_id(0);
						majia.setVisible(View.GONE);
					}

					RowContent vip = new RowContent();
					vip.setType(2);
					vip.setLayout_id(R.id.vipImg);
					setVipType(managerUser.getVip_lvl() + "", vip);

					RowContent goodnum = new RowContent();
					goodnum.setType(2);
					goodnum.setLayout_id(R.id.goodnumImg);
					if (Utils.isGoodNum(managerUser.getTtid() + "")) {
						goodnum.setImage_id(R.drawable.goodnum_pic);
						goodnum.setVisible(View.VISIBLE);
					} else {
						goodnum.setImage_id(0);
						goodnum.setVisible(View.GONE);
					}
					RowContent live_video = new RowContent();
					live_video.setType(2);
					live_video.setLayout_id(R.id.live_video_pic);
					// Manager and online rows never show the live-state image; only the mic page
					// uses it.
					live_video.setVisible(View.GONE);
					RowContent userName = new RowContent();
					userName.setType(0);
					userName.setLayout_id(R.id.username);
					String calias = managerUser.getCalias().trim();
					if (TextUtils.isEmpty(calias)) {
						// A manager with a blank alias is shown by uid, while online users fall
						// back to their ttid.
						userName.setText(String.valueOf(managerUser.getUid()));
					} else {
						userName.setText(calias);
					}
					// The seven contents are added in the same order as on the mic page; the
					// shared item layout presumably expects that order.
					rowContents1.add(userPic);
					rowContents1.add(noble);
					rowContents1.add(majia);
					rowContents1.add(vip);
					rowContents1.add(goodnum);
					rowContents1.add(live_video);
					rowContents1.add(userName);
					manager.setRowContents(rowContents1);
					rows.add(manager);
				}
			}
			if (userList != null && userList.size() > 0) {
				// 填充用户
				ListRow onlineUser = new ListRow();
				onlineUser.setLayout_id(R.layout.include_room_mick_laber);
				// The online label and user rows use row types 2 and 3, separate from the manager
				// section's 0 and 1.
				onlineUser.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW2);
				List<RowContent> rowContents0 = new ArrayList<RowContent>();
				RowContent labelTitle = new RowContent();
				labelTitle.setType(0);
				labelTitle.setLayout_id(R.id.room_mick_laberName);
				labelTitle.setText("在线");
				rowContents0.add(labelTitle);
				RowContent labelCount = new RowContent();
				labelCount.setType(0);
				labelCount.setLayout_id(R.id.room_mick_laberCount);
				labelCount.setText(OnlineCount + "");
				rowContents0.add(labelCount);
				onlineUser.setRowContents(rowContents0);

				if (showType == 1) {
					rows.add(onlineUser);
				}

				for (int i = 0; i < userList.size(); i++) {
					UserInfo qmUser = userList.get(i);
					ListRow user = new ListRow();
					user.setLayout_id(R.layout.new_online_user_item);
					user.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW3);
					List<RowContent> rowContents1 = new ArrayList<RowContent>();
					RowContent userPic = new RowContent();
					userPic.setType(2);
					userPic.setLayout_id(R.id.user_Pic);
					String header_pic_id = qmUser.getHeader_pic_id().trim();
					if (!TextUtils.isEmpty(header_pic_id)) {
						userPic.setImageURL(HttpRequest.getInstance().getPicURL(header_pic_id));
					} else {
						userPic.setImage_id(R.drawable.default_head_icon);
					}
					userPic.setCircleImage(true);

					RowContent noble = new RowContent();
					noble.setType(2);
					noble.setLayout_id(R.id.nobleImg);
					NobleLevel(qmUser.getNoble_level(), noble);

					RowContent majia = new RowContent();
					majia.setType(2);
					majia.setLayout_id(R.id.majiaImg);
					if (showType == 1) {
						MaJiaLevel(qmUser.getChannel_manage_level(), qmUser.getGender(), majia);
						majia.setVisible(View.VISIBLE);
					} else {
						majia.setImage_id(0);
						majia.setVisible(View.GONE);
					}

					RowContent vip = new RowContent();
					vip.setType(2);
					vip.setLayout_id(R.id.vipImg);
					setVipType(qmUser.getVip_level() + "", vip);

					RowContent goodnum = new RowContent();
					goodnum.setType(2);
					goodnum.setLayout_id(R.id.goodnumImg);
					if (Utils.isGoodNum(qmUser.getTtid() + "")) {
						goodnum.setImage_id(R.drawable.goodnum_pic);
						goodnum.setVisible(View.VISIBLE);
					} else {
						goodnum.setImage_id(0);
						goodnum.setVisible(View.GONE);
					}
					RowContent live_video = new RowContent();
					live_video.setType(2);
					live_video.setLayout_id(R.id.live_video_pic);
					live_video.setVisible(View.GONE);

					RowContent userName = new RowContent();
					userName.setType(0);
					userName.setLayout_id(R.id.username);
					String calias = qmUser.getCalias().trim();
					if (TextUtils.isEmpty(calias)) {
						userName.setText(String.valueOf(qmUser.getTtid()));
					} else {
						userName.setText(calias);
					}
					rowContents1.add(userPic);
					rowContents1.add(noble);
					rowContents1.add(majia);
					rowContents1.add(vip);
					rowContents1.add(goodnum);
					rowContents1.add(live_video);
					rowContents1.add(userName);
					user.setRowContents(rowContents1);
					rows.add(user);
				}
			}
		}

		/**
		 * Same rule as the mic page: the adapter wraps rows once, and later rebuilds only notify
		 * it.
		 */
		private void setAdapter() {
			if (userListAdapter == null) {
				userListAdapter = new CommonListAdapter(mContext, rows);
				user_listView.setAdapter(userListAdapter);
			} else {
				userListAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.collect_noInfo_bg:
				DialogUtils.initDialog(mContext, "正在加载");
				loadData();
				break;

			default:
				break;
			}
		}

		@Override
		public void onRefresh() {
			user_listView.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Resets both page indices and robot mode so paging restarts from the first
					// real-user page. Only online users are requested again; managers are not
					// reloaded.
					DialogUtils.initDialog(mContext, "正在加载");
					refresh_type = 0;
					userPage = 0;
					userRobotPage = 0;
					isRequestRobotUser = false;
					user_listView.setPullLoadEnable(true);
					getOnLineUserList();
				}
			}, 100);
		}

		@Override
		public void onLoadMore() {
			user_listView.postDelayed(new Runnable() {
				@Override
				public void run() {
					DialogUtils.initDialog(mContext, "正在加载");
					refresh_type = 1;
					// In real-user mode the page index goes up before the request. Above 100
					// entries it is fixed at 5 and load-more is switched off, but that request is
					// still sent.
					if (!isRequestRobotUser) {
						userPage++;
						if (userList.size() > 100) {
							userPage = 5;
							user_listView.setPullLoadEnable(false);
							user_listView.stopLoadMore();
						}
						getOnLineUserList();
					} else {
						// Stops robot paging at 100 entries or when every online user is held. The
						// robot page is then set from the robots held: with 20 robots it becomes
						// 20 / 10 = 2, the request asks for page 2, and the index moves on to 3.
						if ((userList.size() >= 100)
								|| (userList.size() == OnlineCount)) {
							userRobotPage = robotUserList.size() / 10;
							user_listView.setPullLoadEnable(false);
							user_listView.stopLoadMore();
						}
						getOnLineRobotUserList();
						userRobotPage++;
					}
				}
			}, 100);
		}

		// 将自己移到列表首位
		private void addMySelf() {
			// Moves the first entry whose uid matches the logged-in user to index 0, keeping the
			// others in their sorted order. Nothing changes if the user is absent.
			for (int i = 0; i < userList.size(); i++) {
				if (userList.get(i).getUid() == TTLiveConstants.CONSTANTUSER.getUserID()) {
					UserInfo myselfInfo = userList.get(i);
					userList.remove(i);
					userList.add(0, myselfInfo);
					break;
				}
			}
		}

		/**
		 * 获取房间管理员列表
		 */
		private void getManagerList() {
			// Asks for this room's managers using the channelId field parsed in fillView;
			// getChannelManagerResponseReceiver handles the reply.
			GetChannelManagerRequest request = new GetChannelManagerRequest();
			request.setChannelId(channelId);
			IMManager.GetChannelManagerRequest(request);
		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
			try {
				User user = new User();
				// Turns the adapter position into an index into rows, which fillInUserListContent
				// ordered as manager label, managers, online label, users.
				int Index = position - user_listView.getHeaderViewsCount();
				if (managerUserList != null && managerUserList.size() != 0) {
					// Index 0 is the manager label, so managers occupy 1..size and the entry is
					// managers[Index - 1].
					if (Index > 0 && Index <= managerUserList.size()) {
						ChannelManagerInfo managerUser = managerUserList.get(Index - 1);
						user.setNickName(managerUser.getCalias());
						user.setUserID(managerUser.getUid());
						user.setSex(managerUser.getGender() + "");
					} else if (Index > managerUserList.size() + 1) {
						UserInfo userInfo = userList.get(Index - managerUserList.size() - 2);
						user.setNickName(userInfo.getCalias());
						user.setUserID(userInfo.getUid());
						user.setLogo(userInfo.getHeader_pic_id());
						user.setSex(userInfo.getGender() + "");
						user.setSign(userInfo.getCidiograph());
					}
				} else {
					// Without managers, showType 1 puts the online label first, so the userList
					// index is one less than the position after the header offset.
					UserInfo userInfo = userList.get(showType == 1 ? Index - 1 : Index);
					user.setNickName(userInfo.getCalias());
					user.setUserID(userInfo.getUid());
					user.setLogo(userInfo.getHeader_pic_id());
					user.setSex(userInfo.getGender() + "");
					user.setSign(userInfo.getCidiograph());
				}
				// A User built from neither branch keeps its default id, and the popup still opens
				// as someone else's entry unless that id equals the logged-in user's. Any
				// exception from the lookups is swallowed by the catch.
				if (user.getUserID() == TTLiveConstants.CONSTANTUSER.getUserID()) {
					showPopWindowUserMainPage(1, user);
				} else {
					showPopWindowUserMainPage(2, user);
				}
			} catch (Exception e) {
			}
		}
	}
}
