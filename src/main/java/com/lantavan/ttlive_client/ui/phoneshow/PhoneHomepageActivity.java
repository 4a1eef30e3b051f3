/*
 * Shows a user's profile page: a collapsible header with avatar, nickname, gender, age, signature,
 * level icon and follower, following and post counts. Below the header sit a tab strip and a pager
 * of scrolling lists, and a bottom bar offers follow, add-friend and private chat. onCreate reads
 * the target user from the intent, fills the header and starts network requests whose callbacks
 * update the counters and the follow button. The pager's pages report scrolling through onScroll
 * and onHeaderScroll, which move the header up to a fixed limit, while touch and page-change
 * events toggle reLocation to gate those moves. Follow changes go through the IM service, and a
 * reply for the shown user triggers a fresh fetch of the follow state.
 */
package com.lantavan.ttlive_client.ui.phoneshow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.libs.ShowCallBack;
import com.lantavan.show.Cmd_resp;
import com.lantavan.show.SetLiveNotifyMeRequest;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.FriendDao;
import com.lantavan.ttlive_client.entitys.MyFansInfo;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.ui.ChatActivity;
import com.lantavan.ttlive_client.ui.MyInfoActivity;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoMoreActivity;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.SwitchUserLevelPicUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.view.nineoldandroids.view.ViewHelper;
import com.lantavan.ttlive_client.widget.RoundedImageView;
import com.lantavan.ttlive_client.widget.phonehomepager.PagerSlidingTabStrip;
import com.lantavan.ttlive_client.widget.phonehomepager.ScrollTabHolder;
import com.lantavan.ttlive_client.widget.phonehomepager.SlidingPagerAdapter;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.ArrayList;

public class PhoneHomepageActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ScrollTabHolder, View.OnClickListener, View.OnTouchListener{
	/**
	 * True below API level 11, found by parsing the SDK string. On those versions the header is
	 * moved with View.layout from a posted runnable instead of by a Y translation.
	 */
	public static final boolean NEED_RELAYOUT = Integer.valueOf(Build.VERSION.SDK).intValue() < Build.VERSION_CODES.HONEYCOMB;
	private RoundedImageView headImage;
	private TextView ageTV;
	private TextView attentNumTV;
	private TextView fansNumTV,introduction; 
	private TextView dynamicNumTV,attentionTx,addFriendTx,chatTx;
	private ImageView playLevel;
	private LinearLayout header;
	/**
	 * Full header height in pixels from resources; getScrollY adds it for list rows past the
	 * second.
	 */
	private int headerHeight;
	/**
	 * Stored as a negative number, it is the farthest the header may move up. Math.max against it
	 * clamps the translation, so with a 250px offset any scroll beyond 250px still yields -250.
	 */
	private int headerTranslationDis;
	private PagerSlidingTabStrip tabs;
	private ViewPager viewPager;
	private SlidingPagerAdapter adapter;
	private RelativeLayout backBtn;
	private TextView headNikcName;
	private TextView headHideName;
	private Button moreBtn;
	private View chatLine;
	/**
	 * Replaced by the intent's user, by the signed-in user when the IDs match, and later by the
	 * fetched full profile.
	 */
	private User currentUser=new User();
	private long currentChannelId;
	private boolean isMySelf=false;
	/**
	 * Read by the follow button click: true sends a cancel (0), false a follow (1).
	 */
	private boolean isAttention=false;
	private LinearLayout sv_add_notice_layout,sv_add_friend_layout,sv_chat_layout;
	private LinearLayout userinfoBottomLayout;
	private ImageView starIV;
	private ImageView vipIV;
	private ImageView nobleIV;
	private boolean isFriend;
	/**
	 * Forwarded to the chat screen only when it equals 100.
	 */
	private int isFromContect = 0;
	private String remark;
	/**
	 * Set only by getAnchorFansInfo and read by updateAttentionImage.
	 */
	private boolean isAttentionAnchor;
	private ImageView addAttentionIV;
	
	/**
	 * Views must be found before the pager and tabs are wired, since both setups use viewPager and
	 * tabs. The signed-in user's page shows the cached global profile directly. For anyone else,
	 * the passed data is shown first and a full profile request (type 1) then redraws the header.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__phone_homepage, true);
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			currentChannelId = bundle.getLong("currentChannelId");
			currentUser = (User)bundle.getSerializable("user");
			isFromContect = bundle.getInt("isFromContact",0);
		}
		getHeaderHeight();
		findViews();
		setupPager();
		setupTabs();
		if(currentUser.getUserID()==TTLiveConstants.CONSTANTUSER.getUserID()){
			currentUser = TTLiveConstants.CONSTANTUSER;
			TTLiveConstants.mainPageUser = TTLiveConstants.CONSTANTUSER;
			setDate();
		}else{
			setDate();
			getOtherUserInfo(currentUser.getUserID()+"", TTLiveConstants.CONSTANTUSER.getToken(), 1);
		}
		loadData();
	}
	
	/**
	 * The two requests are independent; each callback writes its own views, so they may finish in
	 * any order.
	 */
	private void loadData() {
		//获取粉丝信息
		getOtherUserFansInfo(String.valueOf(currentUser.getUserID()));
		//获取动态个数
		getDynamicNumData(String.valueOf(currentUser.getUserID()));
		
	}

	/**
	 * On error the post count shows 0; otherwise the returned string is shown as is.
	 */
	private void getDynamicNumData(String uid) {
		DynamicInterFaceImpl.getPersonalDynamicNum(uid, new DynamicInterFaceImpl.getDynamicNumCallBack() {
			
			@Override
			public void returnErrorMsg(String errorMessage) {
				dynamicNumTV.setText("0");
			}
			
			@Override
			public void returnDynamicNum(String dynamicNum) {
				dynamicNumTV.setText(String.valueOf(dynamicNum));
			}
		});
	}

	/**
	 * Runs on every return to the page, so friendship and the bottom bar reflect changes made in
	 * screens opened from here, such as adding a friend.
	 */
	@Override
    protected void onResume() {
    	super.onResume();
		// 判断是否为好友
		isMyFriend(String.valueOf(currentUser.getUserID()));
		if(currentUser!=null && currentUser.getUserID()==TTLiveConstants.CONSTANTUSER.getUserID()){
			moreBtn.setBackgroundResource(R.drawable.userinfo_edit);
			isMySelf = true;
			userinfoBottomLayout.setVisibility(View.GONE);
		}else{
			// Friends lose the add-friend button and the divider beside it; isFriend comes from
			// the cached list scanned just above.
			if(isFriend){
				sv_add_friend_layout.setVisibility(View.GONE);
				chatLine.setVisibility(View.GONE);
			}else{
				sv_add_friend_layout.setVisibility(View.VISIBLE);
				chatLine.setVisibility(View.VISIBLE);
			}
			moreBtn.setBackgroundResource(R.drawable.userinfo_more);
			isMySelf = false;
			userinfoBottomLayout.setVisibility(View.VISIBLE);
		}
	}
	
    /**
     * Reads both header dimensions once. The offset is negated so it can serve directly as the
     * lower bound of the header translation.
     */
    private void getHeaderHeight() {
        headerHeight =  getResources().getDimensionPixelSize(R.dimen.max_header_height);
        headerTranslationDis=getResources().getDimensionPixelSize(R.dimen.header_offset_dis);
        headerTranslationDis=-headerTranslationDis;
	}


	private void findViews() {
		tabs = (PagerSlidingTabStrip)findViewById(R.id.show_tabs);
		viewPager = (ViewPager)findViewById(R.id.pager);
		header = (LinearLayout)findViewById(R.id.header);
		backBtn = (RelativeLayout)findViewById(R.id.hp_back_btn);
		backBtn.setOnClickListener(this);
		moreBtn = (Button)findViewById(R.id.hp_more_btn);
		moreBtn.setOnClickListener(this);
		findViewById(R.id.parentLayout).setOnTouchListener(this);
		headImage = (RoundedImageView)header.findViewById(R.id.headPhotoImage);
		headImage.setOnClickListener(this);
		headNikcName = (TextView)header.findViewById(R.id.show_headHideTitle);
		headHideName = (TextView)findViewById(R.id.headHideTitle);
		playLevel = (ImageView)header.findViewById(R.id.show_head_playlevel);
		starIV = (ImageView)header.findViewById(R.id.icon_star);
        nobleIV = (ImageView)header.findViewById(R.id.icon_noble);
        vipIV = (ImageView)header.findViewById(R.id.icon_vip);
		ageTV = (TextView)header.findViewById(R.id.ageTV);
		attentNumTV = (TextView)header.findViewById(R.id.sv_attention_num_tv);
		fansNumTV = (TextView)header.findViewById(R.id.sv_fans_num_tv);
		dynamicNumTV = (TextView)header.findViewById(R.id.sv_dynamic_num_tv);
		introduction = (TextView)header.findViewById(R.id.signTV);
		sv_add_notice_layout = (LinearLayout)findViewById(R.id.sv_add_notice_layout);
		sv_chat_layout = (LinearLayout)findViewById(R.id.sv_chat_layout);
		sv_add_friend_layout = (LinearLayout)findViewById(R.id.sv_add_friend_layout);
		attentionTx = (TextView)sv_add_notice_layout.findViewById(R.id.sv_add_attent_tv);
		addAttentionIV = (ImageView)sv_add_notice_layout.findViewById(R.id.sv_add_notice_image);
		addFriendTx = (TextView)sv_chat_layout.findViewById(R.id.sv_add_friend_tv);
		chatTx = (TextView)sv_add_friend_layout.findViewById(R.id.sv_chat_tv);
		chatLine = findViewById(R.id.sv_chat_line);
		userinfoBottomLayout = (LinearLayout)findViewById(R.id.bottom_funcLayout);
		
		sv_add_notice_layout.setOnClickListener(this);
		sv_chat_layout.setOnClickListener(this);
		sv_add_friend_layout.setOnClickListener(this);
	}


	/**
	 * Only non-empty fields overwrite the views, so values from an earlier call stay when a later
	 * profile lacks them; age alone falls back to "0".
	 */
	private void setDate() {
		if(!TextUtils.isEmpty(currentUser.getNickName())){
			headNikcName.setText(currentUser.getNickName());
			headHideName.setText(currentUser.getNickName());
		}
		
		if(!TextUtils.isEmpty(currentUser.getSex())){
			// The female drawable is chosen only for an exact match of this string; any other
			// non-empty value gets the male one.
			if(currentUser.getSex().equals("女")){
				ageTV.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.female), null, null, null);
			}else{
				ageTV.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.male), null, null, null);
			}
		}
		
		if(!TextUtils.isEmpty(currentUser.getAge())){
			ageTV.setText(currentUser.getAge());
		}else{
			ageTV.setText("0");
		}
		if(!TextUtils.isEmpty(currentUser.getSign())){
			introduction.setText(currentUser.getSign());
		}
		if(!TextUtils.isEmpty(currentUser.getLogo())){
			GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(currentUser.getLogo().trim()), headImage);
		}
		
		// A level that fails to parse as an integer hides the icon rather than showing a picture
		// for it.
		if(!TextUtils.isEmpty(currentUser.getPlayLevel())){
			int tmpPlayLevel;
			try{
				tmpPlayLevel = Integer.parseInt(currentUser.getPlayLevel());
				setPlayLevelPic(playLevel, tmpPlayLevel);
				playLevel.setVisibility(View.VISIBLE);
			}catch(Exception e){
				playLevel.setVisibility(View.GONE);
			}
			
		}else{
			playLevel.setVisibility(View.GONE);
		}
		
		// Every header refresh also refetches the follow state, so the follow button is redrawn
		// each time setDate runs.
		getAnchorFansInfo(currentUser.getUserID()+"");
	}

	/**
	 * The offscreen limit keeps up to getCacheCount pages attached on each side of the current
	 * one. This activity is registered as the listener that receives each page's scroll callbacks.
	 */
	private void setupPager() {
		adapter = new SlidingPagerAdapter(getSupportFragmentManager(), this, viewPager);
        adapter.setTabHolderScrollingListener(this);
        viewPager.setOffscreenPageLimit(adapter.getCacheCount());
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
	}

	private void setupTabs() {
		tabs.setShouldExpand(true);
		tabs.setIndicatorColorResource(R.color.color_d41026);
		tabs.setUnderlineColorResource(R.color.color_gray_dddddd);
		tabs.setCheckedTextColorResource(R.color.color_d41026);
		tabs.setViewPager(viewPager);
	}
	
	/**
	 * Header offset last reported by onHeaderScroll. getScrollY adds it for the first row, and
	 * onScroll resets it to 0 after one use.
	 */
	private int headerScrollSize = 0;
	/**
	 * Moves the header along with the current page's list. The reported scroll distance is clamped
	 * at headerTranslationDis, so the header stops at its offset limit.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount,int pagePosition) {
		if(viewPager.getCurrentItem()!=pagePosition){//不是当前页不处理
			return;
		}
		if(headerScrollSize==0&&reLocation){//第一次滑出tab的栏目时，不需要重新设置布局,因为headerScrollSize还没有回掉更新
			return;
		}
		// Example with a 250px limit: a list scrolled 100px gives -100, and one scrolled 400px
		// gives -250.
		int headerTranslation=Math.max(-getScrollY(view), headerTranslationDis);
		if(NEED_RELAYOUT){
			// headerTop is read when the posted runnable runs, so the latest value is the one laid
			// out.
			headerTop=headerTranslation;
	        header.post(new Runnable() {
				
				@Override
				public void run() {
					Log.e("Main", "scorry1="+headerTop);
			        header.layout(0, headerTop,header.getWidth(), headerTop+header.getHeight());
				}
			});
	        
		}else{
			ViewHelper.setTranslationY(header, headerTranslation);
			if(headerTranslation<0){
				View show_all = findViewById(R.id.show_all);
				// alpha1 falls from 1 to 0 as the header nears its limit. At -125 of -250 it is
				// 0.5, which shows the collapsed title on a white bar; at -100 it is 0.6, which
				// hides the title over a transparent bar.
				float alpha1=1-Math.abs((float)headerTranslation/(float)headerTranslationDis);
				
				show_all.setAlpha(1.0f);
				View title = findViewById(R.id.headHideTitle);
				LinearLayout sv_title_bg_layout = (LinearLayout)findViewById(R.id.sv_title_bg_layout);
				if(alpha1<=0.5){//透明度为0.5时，完全转成不透明
					title.setVisibility(View.VISIBLE);
					sv_title_bg_layout.setBackgroundColor(Color.parseColor("#ffffff"));
				}else{
					title.setVisibility(View.INVISIBLE);
					sv_title_bg_layout.setBackgroundColor(Color.parseColor("#00000000"));
				}
			}
		}
		// The stored offset is consumed here. Later scroll events then return early while
		// reLocation stays true, until the next touch-down clears it.
		headerScrollSize=0;
	}
	
	/**
	 * Header top for the pre-API-11 path, also used by onPageSelected to compute the visible
	 * header bottom.
	 */
	private int headerTop=0;
	/**
	 * Cleared on touch-down and set on touch-up and on any pager movement. While it is set,
	 * onScroll ignores events that arrive without a fresh header offset.
	 */
	private boolean reLocation=false;//是否需要重新定位
	/**
	 * Places the header size pixels above its rest position for the current page and stores size
	 * for the next onScroll. It always resets the collapsed title to hidden on a transparent bar,
	 * unlike onScroll, which may show it.
	 */
	@Override
	public void onHeaderScroll(boolean isInit,int size, int pagePosition) {
        if (viewPager.getCurrentItem() != pagePosition) {//不是当前页不处理
			return;
		}
        headerScrollSize=size;
        if(NEED_RELAYOUT){
			header.post(new Runnable() {
				
				@Override
				public void run() {
					Log.e("Main", "scorry="+(-headerScrollSize));
					header.layout(0, -headerScrollSize,header.getWidth(), -headerScrollSize+header.getHeight());
				}
			});
        }else{
        	ViewHelper.setTranslationY(header, -headerScrollSize);
        	View show_all = findViewById(R.id.show_all);
        	show_all.setAlpha(1.0f);
        	View title = findViewById(R.id.headHideTitle);
        	title.setVisibility(View.INVISIBLE);
        	LinearLayout sv_title_bg_layout = (LinearLayout)findViewById(R.id.sv_title_bg_layout);
			sv_title_bg_layout.setBackgroundColor(Color.parseColor("#00000000"));
        }
	}
	

	/**
	 * Both pager callbacks forward to the tab strip so its indicator follows the pager, and both
	 * mark reLocation.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		tabs.onPageScrollStateChanged(state);
		reLocation=true;
	}


	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		tabs.onPageScrolled(position, positionOffset, positionOffsetPixels);
		reLocation=true;
	}


	/**
	 * Passes the newly selected page the header's visible bottom edge. With a 600px header
	 * translated by -250, the page receives 350.
	 */
	@Override
	public void onPageSelected(int position) {
		tabs.onPageSelected(position);
		ScrollTabHolder fragment = adapter.getScrollTabHolders().valueAt(position);
        if (NEED_RELAYOUT) {
        	fragment.adjustScroll(header.getHeight()+headerTop);
		} else {
			fragment.adjustScroll((int)(header.getHeight() + ViewHelper.getTranslationY(header)));
		}
	}


	/**
	 * Empty: the activity implements ScrollTabHolder to receive page callbacks and has no list of
	 * its own to align.
	 */
	@Override
	public void adjustScroll(int scrollHeight) {
		
	}


	/**
	 * Estimates how far a list has scrolled from its first visible child. Row 0 returns its offset
	 * plus headerScrollSize, and row 1 returns only its offset. Later rows assume every row is as
	 * tall as the first visible child: position 3, row height 100, headerHeight 300 and top -20
	 * give 100 + 300 + 20 = 420. An empty list counts as unscrolled.
	 */
	public int getScrollY(AbsListView mAbsListView) {
	    View absListChild = mAbsListView.getChildAt(0);
	    if (absListChild == null) {
	        return 0;
	    }
	    int top = absListChild.getTop();
	    int position=mAbsListView.getFirstVisiblePosition();
	    if(position==0){
			return -top+headerScrollSize;
		}
	    else if(position==1){
	    	return -top;
	    }
	    return (position-2) * absListChild.getHeight() + headerHeight-top;
	}
	
	/**
	 * Dispatches on view ID; the avatar tap only shows a toast and the back button closes the
	 * page.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.headPhotoImage:
			ToastUtils.showShort(mContext, "点击头像");
			break;
		case R.id.hp_back_btn:
			this.finish();
			break;
		case R.id.hp_more_btn:
			if(currentUser==null){
				return;
			}
			// Both a nonzero ID and a nickname are required, so a user without a nickname opens
			// nothing.
			if (currentUser.getUserID()!=0 && !TextUtils.isEmpty(currentUser.getNickName())) {
				if(currentUser.getUserID()==TTLiveConstants.CONSTANTUSER.getUserID()){
					switchActivity(mContext, MyInfoActivity.class, null);
				}else{
					Bundle bundle1 = new Bundle();
					bundle1.putString("name", currentUser.getNickName());
					bundle1.putString("userid", String.valueOf(currentUser.getUserID()));
					bundle1.putString("avater",currentUser.getLogo());
					bundle1.putString("sign", currentUser.getSign());
					switchActivity(mContext, IMNewUserInfoMoreActivity.class, bundle1);
				}
			}
			break;
		case R.id.sv_add_friend_layout:				//添加好友
			if(currentUser==null){
				return;
			}
			// The local friend table is searched by friend ID and the viewer's ID. A record with
			// branch ID 0 marks the contact as blacklisted, which here requires a confirmation
			// dialog before the request is sent.
			FriendBaseInfo mFriend = FriendDao.getInstance(
					MyApplication.getInstance()).queryFriend(
					new String[] { "friendId", "userId" },
					new String[] { String.valueOf(currentUser.getUserID()),
							String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()) });
			if (mFriend != null && mFriend.getBranchId() == 0) {// 如果是处于黑名单中，则从黑名单中移出
				DialogUtils.initCommonDialog(mContext,"此联系人在你的黑名单中，加好友会将其从黑名单移出，确定添加他为好友？", "取消", "确定", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// isFriend is set before any server reply, and onResume later recomputes
						// it from the cached friend list. The target's ID and profile are placed
						// in the shared TTLiveConstants fields before the request with the fixed
						// value 16 is sent.
						isFriend = true;
						TTLiveConstants.SEARCH_ID = currentUser.getUserID();
						TTLiveConstants.searchFriendInfo = new FriendBaseInfo();
						TTLiveConstants.searchFriendInfo.setFriendId(currentUser.getUserID());
						TTLiveConstants.searchFriendInfo.setFriendNickName(currentUser.getNickName());
						TTLiveConstants.searchFriendInfo.setAvatar(currentUser.getLogo());
						TTLiveConstants.searchFriendInfo.setSignature(currentUser.getSign());
						IMManager.addFriendRequest(
								TTLiveConstants.CONSTANTUSER.getUserID(),
								currentUser.getUserID(),
								16);
					}
				});
			}else {
				isFriend = true;
				TTLiveConstants.SEARCH_ID =currentUser.getUserID();
				TTLiveConstants.searchFriendInfo = new FriendBaseInfo();
				TTLiveConstants.searchFriendInfo.setFriendId(currentUser.getUserID());
				TTLiveConstants.searchFriendInfo.setFriendNickName(currentUser.getNickName());
				TTLiveConstants.searchFriendInfo.setAvatar(currentUser.getLogo());
				TTLiveConstants.searchFriendInfo.setSignature(currentUser.getSign());
				IMManager.addFriendRequest(
						TTLiveConstants.CONSTANTUSER.getUserID(),
						currentUser.getUserID(),
						16);
			}
			break;
		case R.id.sv_add_notice_layout:				//添加提醒
			// An existing follow is cancelled with 0. A new follow (1) is refused for a
			// blacklisted contact, using the same branch-ID check as adding a friend.
			if(currentUser.getUserID()!=0){
				if(isAttention){
					setLiveNotifyMe(0);
				}else {
					if(currentUser!=null && MyApplication.getInstance()!=null){
						FriendBaseInfo mFriend2 = FriendDao.getInstance(
								MyApplication.getInstance()).queryFriend(
								new String[] { "friendId", "userId" },
								new String[] { String.valueOf(currentUser.getUserID()),
										String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()) });
						if(mFriend2!=null&&mFriend2.getBranchId()==0){
							ToastUtils.showShort(MyApplication.getInstance(), "解除拉黑状态后才可以关注");
							return;
						}
						setLiveNotifyMe(1);
					}
				}
			}
			break;
		case R.id.sv_chat_layout:					//私聊
			if(currentUser.getUserID()!=0){
				FriendBaseInfo mFriend1 = FriendDao.getInstance(
						MyApplication.getInstance()).queryFriend(
						new String[] { "friendId", "userId" },
						new String[] { String.valueOf(currentUser.getUserID()),
								String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()) });
				// Chat is refused for a blacklisted contact, using the same branch-ID check.
				if(mFriend1!=null&&mFriend1.getBranchId()==0){
					ToastUtils.showShort(MyApplication.getInstance(), "解除拉黑状态后才可以私聊");
					return;
				}
				if(currentUser==null){
					return;
				}
				// If the second-to-last entry in the app's activity list is a chat screen, this
				// page closes back to it instead of opening a second chat.
				if(MyApplication.IsActivityOpened(ChatActivity.class) && ChatActivity.class.equals(MyApplication.activities.get(MyApplication.activities.size()-2).getClass())){
					finishActivity();
				}else{
					Bundle bundle = new Bundle();
					// The chat is opened with imtype 1 and a FriendBaseInfo built from the shown
					// user's avatar, ID and nickname.
					bundle.putInt("imtype", 1);
					FriendBaseInfo friend=new FriendBaseInfo();
					friend.setAvatar(currentUser.getLogo());
					friend.setFriendId(currentUser.getUserID());
					friend.setFriendNickName(currentUser.getNickName());
					bundle.putSerializable("msg", friend);
					if(isFromContect==100){
						bundle.putInt("isFromContact", isFromContect);
					}
					switchActivity(PhoneHomepageActivity.this, ChatActivity.class, bundle);
				}
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Returns false so the touch still reaches child views; only the press state is recorded in
	 * reLocation, and ACTION_UP falls through to the default break.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			reLocation=false;
			break;
		case MotionEvent.ACTION_UP:
			reLocation=true;
		default:
			break;
		}
		return false;
	}
	
	//关注
	private void SetLiveNotifyMe(int checkOpt, long ancherUId, long channelId) {
		// Same request as setLiveNotifyMe, but with the anchor and channel passed in. The response
		// callback is registered on the IM service before the request is sent.
		IMServiceProxy.getService().setShowResponseCallBack(
				this.setLiveNotifyMeCallBack);
		SetLiveNotifyMeRequest mSetLiveNotifyMeRequest = new SetLiveNotifyMeRequest();
		mSetLiveNotifyMeRequest.setUserId(TTLiveConstants.CONSTANTUSER
				.getUserID());
		mSetLiveNotifyMeRequest.setChannelId(channelId);
		mSetLiveNotifyMeRequest.setAncherUId(ancherUId);
		mSetLiveNotifyMeRequest.setCheckOpt(checkOpt);
		IMManager.SetLiveNotifyMeRequest(mSetLiveNotifyMeRequest);
	}
	/**
	 * Receives IM responses. cmd indexes MsgResponseType.values(), and values past the end are
	 * ignored. Only the live-notify response is parsed, on the calling thread, and its result is
	 * then handled through runOnUiThread.
	 */
	public ShowCallBack setLiveNotifyMeCallBack = new ShowCallBack() {
		@Override
		public void onShowResponseCallBack(byte[] value, int type, int cmd,
				int num1, int num2, int num3, String name){
			if (cmd < MsgResponseType.values().length) {
				MsgResponseType myCmd = MsgResponseType.values()[cmd];
				Logger.i("ShowCallBack"+cmd);
				switch (myCmd) {
				case SetLiveNotifyMeResponseType:
					Logger.i(cmd + ":start");
					final Cmd_resp mSetLiveNotifyMeResp = IMManager.OnSetLiveNotifyMeResponse(type, value, num2, num3, name);
					PhoneHomepageActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dealLiveNotifyResponse(mSetLiveNotifyMeResp);
						}
					});
					break;
				default:
					break;
				}
			}
		}
	};
	
	/**
	 * A reply for a different anchor is ignored. For the shown user, the follow state is fetched
	 * again rather than read from the reply.
	 */
	private void dealLiveNotifyResponse(Cmd_resp mSetLiveNotifyMeResp) {
		if(mSetLiveNotifyMeResp.getAncherUId()==currentUser.getUserID()){
			getAnchorFansInfo(currentUser.getUserID()+"");
		}
	}

	//获取某用户的粉丝--主页专用
	private void getAnchorFansInfo(String tagUserid) {
		// Requests with type 3 and updates only the follow flags and button. A value other than
		// "1" or "0" leaves isAttentionAnchor as it was but still copies it into isAttention, and
		// a null flag is caught and logged.
		UserInterFaceImpl.getTagUserFansInfo("" + TTLiveConstants.CONSTANTUSER.getUserID(), tagUserid, 3, new UserInterFaceImpl.getTagUserFansINfoCallback() {
			
			@Override
			public void getUserFansNumCallback(User user) {
				try {
					if (user.getIsAttention().equals("1")) { //已关注
						isAttentionAnchor = true;
					} else if (user.getIsAttention().equals("0")) { //未关注
						isAttentionAnchor = false;
					}
					isAttention = isAttentionAnchor;
					updateAttentionImage();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void getUserFansListCallback(ArrayList<MyFansInfo> mMyFansInfo) {
				
			}
			
			@Override
			public void getUserFansErrorCallback() {
				
			}
		});
	}
	
	/**
	 * Picks the button icon and label from isAttentionAnchor. fillUserAttentionInfo draws the same
	 * button with other resources, so whichever callback arrives last decides what is shown.
	 */
	public void updateAttentionImage(){
		if(!isAttentionAnchor){
			addAttentionIV.setImageResource(R.drawable.homepage_followme_btn);
			attentionTx.setText("关注");
		}else{
			addAttentionIV.setImageResource(R.drawable.homepage_followme_cancle);
			attentionTx.setText("取消关注");
		}
	}
	
	/**
	 * mainPageUser stays null from here until a non-null user arrives. A null reply only dismisses
	 * the dialog, keeping the data already shown.
	 */
	private void getOtherUserInfo(String userID,String token,int type) {
		DialogUtils.initDialog(getApplicationContext(), "正在获取个人信息");
		TTLiveConstants.mainPageUser = null;
		UserInterFaceImpl.getUserInfo(userID, type, token, new UserInterFaceImpl.getTagUserCallback() {
			
			@Override
			public void requestTagUserCallbackError(VolleyError error) {
				DialogUtils.dismiss();
				ToastUtils.showShort(getApplicationContext(), "获取用户信息失败");
			}
			
			@Override
			public void requestTagUserCallback(final User user) {
				DialogUtils.dismiss();
				if(user!=null){
					PhoneHomepageActivity.this.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							currentUser = user;
							TTLiveConstants.mainPageUser = user;
							setDate();
						}
					});
				}
			}
		});
	}
	
	private void setPlayLevelPic(ImageView levelImage, int level) {
		// Height is fixed at 19dp and width depends on the level: 0–9 gets 26dp, 10–19 and 40 or
		// more get 29dp, and 20–39 gets 30dp. A negative level keeps the existing width, and level
		// 25 gives a 30dp by 19dp icon.
		ViewGroup.LayoutParams params = levelImage.getLayoutParams();
        params.height = PixelUtil.dp2px(19);
        if (level >= 0 && level <= 9) {
        	params.width = PixelUtil.dp2px(26);
        }else if (level >= 10 && level <= 19) {
        	params.width = PixelUtil.dp2px(29);
        }else if (level >= 20 && level <= 39) {
        	params.width = PixelUtil.dp2px(30);
        }else if (level >= 40){
        	params.width = PixelUtil.dp2px(29);
        }
        levelImage.setLayoutParams(params);
        levelImage.setBackgroundResource(SwitchUserLevelPicUtil.getLevelPicId(1, level));
        levelImage.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Adds the push-left animations to every screen change started through this helper.
	 */
	@Override
	public void switchActivity(Context context, Class<?> target, Bundle bundle) {
		Intent intent = new Intent(context, target);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}
	
	//判断是否是好友
	private void isMyFriend(String userid) {
		// Both fields are reset first, so a user removed from the cached friend list is no longer
		// treated as a friend. The scan compares IDs as strings and stops at the first match,
		// keeping its remark.
		remark = null;
		isFriend = false;
		if (null != TTLiveConstants.myFriendList
				&& TTLiveConstants.myFriendList.size() > 0) {
			for (int i = 0; i < TTLiveConstants.myFriendList.size(); i++) {
				if (("" + TTLiveConstants.myFriendList.get(i).getFriendId()).equals(userid)) {
					isFriend = true;
					remark = TTLiveConstants.myFriendList.get(i).getRemark();
					break;
				}
			}
		}
	}

	//关注
	private void setLiveNotifyMe(int check) {
		// Sends follow (1) or unfollow (0) for the shown user in the channel from the intent,
		// after registering the response callback.
		IMServiceProxy.getService().setShowResponseCallBack(
				this.setLiveNotifyMeCallBack);
		SetLiveNotifyMeRequest mSetLiveNotifyMeRequest = new SetLiveNotifyMeRequest();
		mSetLiveNotifyMeRequest.setUserId(TTLiveConstants.CONSTANTUSER
				.getUserID());
		mSetLiveNotifyMeRequest.setChannelId(currentChannelId);
		mSetLiveNotifyMeRequest.setAncherUId(currentUser.getUserID());
		mSetLiveNotifyMeRequest.setCheckOpt(check);
		IMManager.SetLiveNotifyMeRequest(mSetLiveNotifyMeRequest);
	}
	
	//获取当前观看用户的粉丝总数
	private void getOtherUserFansInfo(String tagUserid){
		// On success, fills the counters and follow flag and enables the follow button. An error
		// reply or a parse failure disables the button, so it cannot be pressed while the follow
		// state is unknown.
		UserInterFaceImpl.getTagUserFansInfo("" + TTLiveConstants.CONSTANTUSER.getUserID(), tagUserid, 3, new UserInterFaceImpl.getTagUserFansINfoCallback() {
			
			@Override
			public void getUserFansNumCallback(User user) {
				if(currentUser!=null){
					try{	
						sv_add_notice_layout.setEnabled(true);										
						// The returned counts are copied into currentUser before display, and
						// fillUserAttentionInfo reads them from there.
						currentUser.setFollowingsNum(user.getFollowingsNum());
						if (user.getIsAttention().equals("1")) { 						//已关注
							isAttention = true;
							currentUser.setAttentionNum(user.getAttentionNum());
							currentUser.setIsAttention("1");
						} else if (user.getIsAttention().equals("0")) { 				//未关注
							isAttention = false;
							currentUser.setAttentionNum(user.getAttentionNum());
							currentUser.setIsAttention("0");
						}
						fillUserAttentionInfo(currentUser);
					}catch(Exception e){
						e.printStackTrace();
						sv_add_notice_layout.setEnabled(false);
					}
				}
			}

			@Override
			public void getUserFansListCallback(ArrayList<MyFansInfo> mMyFansInfo) {
				
			}

			@Override
			public void getUserFansErrorCallback() {
				sv_add_notice_layout.setEnabled(false);
			}
		});
	}
	/**
	 * 设置粉丝信息
	 */
	private void fillUserAttentionInfo(User currentUserInfo) {
		// The fans counter shows getAttentionNum and the following counter shows getFollowingsNum.
		fansNumTV.setText(currentUserInfo.getAttentionNum());
		attentNumTV.setText(currentUserInfo.getFollowingsNum());
		if(isAttention){ 															
			attentionTx.setText("取消关注");
			addAttentionIV.setImageResource(R.drawable.attention_pic);
		}else{
			attentionTx.setText("加关注");
			addAttentionIV.setImageResource(R.drawable.add_attention_pic);
		}
		
	}
	
	private String getAttentionString(String str) {
		String result;
		result = "<font color='#aaaaaa'>"+str.substring(0,2)+"</font>"+"<font color='#333333'>"+str.substring(2,str.length())+"</font>";
		return result;
	};
}
