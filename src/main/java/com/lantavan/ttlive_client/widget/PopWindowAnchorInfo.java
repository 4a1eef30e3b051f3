/*
 * Shows a bottom-anchored popup with the profile of one anchor (type 0) or of two linked anchors
 * side by side (type 1), and lets the viewer follow or unfollow each of them. The constructor
 * builds the PopupWindow and calls fillViews, which picks the layout section, binds its views,
 * registers a reply callback with the IM service and starts a profile request and a counts request
 * per anchor. Profile replies go to fillAnchorDatas or fillLinkAnchorDatas, and count replies go
 * to the attention fillers. Follow taps send a SetLiveNotifyMe request whose reply reaches
 * dealLiveNotifyResponse on the UI thread. That handler flips the attention flag and fetches the
 * counts again.
 */
package com.lantavan.ttlive_client.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.libs.ShowCallBack;
import com.lantavan.show.Cmd_resp;
import com.lantavan.show.SetLiveNotifyMeRequest;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.db.FriendDao;
import com.lantavan.ttlive_client.entitys.MyFansInfo;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.utils.Cache;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.utils.SwitchUserLevelPicUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.ArrayList;

/**
 * 主播信息（单个主播的个人信息和使用结对的两个主播信息）
 */
public class PopWindowAnchorInfo implements View.OnClickListener {
	
	/**
	 * Used for inflation, toasts and image loading. It is also cast to Activity when a follow
	 * reply arrives, so it must be an Activity by then.
	 */
	private Context mContext;
	private View contentview;
	private PopupWindow popupWindow;
	//状态栏高度
	private int statusHeight;

	//是否是连麦界面的主播信息弹出
	private int type;

	/**
	 * Null means the profile is not loaded or its request failed; avatar taps and the count reply
	 * check for this. An empty User is stored before the requests so the count reply has an object
	 * to write into. A successful profile reply replaces the whole object.
	 */
	private User anchorInfo;
	private ImageView anchorPic;
	private TextView anchorName;
	private TextView anchorSign;
	private TextView anchorFansNum;
	private ImageView anchorStarLevel;
	private ImageView anchorPlayLevel;
	private ImageView anchorSex;
	private TextView anchorFollowNum;
	private Button anchorAtt;
	/**
	 * Same role as anchorInfo for the second anchor; it is only set up when type is 1.
	 */
	private User linkAnchorInfo;
	private ImageView linkAnchorPic;
	private TextView linkAnchorName;
	private TextView linkAnchorSign;
	private TextView linkAnchorFansNum;
	private ImageView linkAnchorStarLevel;
	private ImageView linkAnchorPlayLevel;
	private ImageView linkAnchorSex;
	private TextView linkAnchorFollowNum;
	private Button linkAnchorAtt;

	/**
	 * The noLink views are bound only when type is 0, and the anchor and linkAnchor views only
	 * when type is 1, so the set that was not bound stays null.
	 */
	private ImageView noLinkAnchorPic;
	private TextView noLinkAnchorName;
	private TextView noLinkAnchorSingn;
	private TextView noLinkAnchorFansNum;
	private ImageView noLinkAnchorStarLevel;
	private ImageView noLinkAnchorPlayLevel;
	private ImageView noLinkAnchorSex;

	private TextView noLinkAnchorFollowNum;
	private Button noLinkAnchorAtt;

	/**
	 * Both ids are parsed with Long.parseLong when requests are sent and replies are matched, so
	 * they must hold decimal numbers.
	 */
	private String anchorId;
	private String linkAnchorId;
	/**
	 * Sent as the channel for follow requests on either anchor.
	 */
	private long anchorChannelId;
	
	private LinearLayout singleAnchorLayout;
	private LinearLayout linkAnchorsLayout;

	//是否关注了主播默认false
	private boolean isAttentionAnchor = false;
	//是否关注了连麦主播默认false
	private boolean isAttentionLinkAnchor = false;

	/**
	 * Values for checkOpt in SetLiveNotifyMe: 1 sets the follow and 0 cancels it.
	 */
	private int ADDATTENTION = 1;
	private int DELETEATTENTION = 0;
	
	//同一时间不能重复请求，重复点击
	private boolean isAttResponse = true;
	/**
	 * The same one-request guard as isAttResponse, applied to the linked anchor.
	 */
	private boolean isLinkAttResponse = true;
	
	/**
	 * Receives "ANCHOR" or "LINKANCHOR" when the avatar of a loaded anchor is tapped.
	 */
	private PopWindowAnchorInfoCallBack callback;
	
	public interface PopWindowAnchorInfoCallBack{
		public void onResult(String info);
	}
	
	/**
	 * The popup is full width and as tall as height. It is shown at once, after fillViews, so the
	 * views are already bound when it appears.
	 */
	public PopWindowAnchorInfo(View parent, Context context, int type , int height, String anchorId, String linkAnchorId, long anchorChannelId, PopWindowAnchorInfoCallBack callback){
		this.mContext = context;
		this.callback = callback;
		this.type = type;
		this.anchorId = anchorId;
		this.linkAnchorId = linkAnchorId;
		this.anchorChannelId = anchorChannelId;
		// The null root means the popup's size comes from w and h rather than from the layout
		// root's parameters.
		contentview = LayoutInflater.from(mContext).inflate(R.layout.popwindow_anchorinfo, null);
		statusHeight = ScreenUtils.getStatusHeight(mContext);
		int w = LinearLayout.LayoutParams.MATCH_PARENT;
		int h = height;
		popupWindow = new PopupWindow(contentview, w, h);
		popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
		fillViews(contentview);
		// 显示弹窗
		showAsDropDown(parent);
	}
	
	private void fillViews(View parent) {
		singleAnchorLayout = (LinearLayout)parent.findViewById(R.id.popwindow_single_anchorinfo_layout);
		linkAnchorsLayout = (LinearLayout)parent.findViewById(R.id.popwindow_link_anchorinfo_layout);

		// Instance field initializers run before the constructor body, so setLiveNotifyMeCallBack
		// already exists here. Registering it before any button is tapped means follow replies
		// reach this popup.
		IMServiceProxy.getService().setShowResponseCallBack(setLiveNotifyMeCallBack);
		
		//显示连麦状态下的主播信息
		if(type == 1){
			singleAnchorLayout.setVisibility(View.GONE);
			linkAnchorsLayout.setVisibility(View.VISIBLE);

			anchorPic = (ImageView)parent.findViewById(R.id.anchor_pic);
			linkAnchorPic = (ImageView)parent.findViewById(R.id.link_anchor_pic);
			anchorAtt = (Button)parent.findViewById(R.id.anchorAttBt);
			linkAnchorAtt = (Button)parent.findViewById(R.id.linkAnchorAttBt);
			// Both follow buttons stay hidden until the first count reply fills them in. This
			// prevents a tap before the current follow state is known.
			anchorAtt.setVisibility(View.INVISIBLE);
			linkAnchorAtt.setVisibility(View.INVISIBLE);

			anchorName = (TextView)parent.findViewById(R.id.anchor_name);
			anchorSign = (TextView)parent.findViewById(R.id.anchor_sign);
			anchorFansNum = (TextView)parent.findViewById(R.id.anchor_fansnum);
			anchorStarLevel = (ImageView)parent.findViewById(R.id.star_level_anchor);
			anchorPlayLevel = (ImageView)parent.findViewById(R.id.play_level_anchor);
			anchorSex = (ImageView)parent.findViewById(R.id.sex_anchor);
			anchorFollowNum = (TextView)parent.findViewById(R.id.anchor_follownum);

			linkAnchorName = (TextView)parent.findViewById(R.id.link_anchor_name);
			linkAnchorSign = (TextView)parent.findViewById(R.id.link_anchor_sign);
			linkAnchorFansNum = (TextView)parent.findViewById(R.id.link_anchor_fansnum);
			linkAnchorStarLevel = (ImageView)parent.findViewById(R.id.link_star_level_anchor);
			linkAnchorPlayLevel = (ImageView)parent.findViewById(R.id.link_play_level_anchor);
			linkAnchorSex = (ImageView)parent.findViewById(R.id.link_sex_anchor);
			linkAnchorFollowNum = (TextView)parent.findViewById(R.id.link_anchor_follownum);

			anchorPic.setOnClickListener(this);
			linkAnchorPic.setOnClickListener(this);
			anchorAtt.setOnClickListener(this);
			linkAnchorAtt.setOnClickListener(this);
			
			//主播信息请求并填充
			if(anchorInfo == null){
				anchorInfo = new User();
				getAnchorInfo(anchorId);
				getAnchorFansInfo(anchorId);
			}else{
				getAnchorFansInfo(anchorId);
				fillAnchorDatas(anchorInfo);
			}
			//关联主播信息请求并填充
			if(linkAnchorInfo == null){
				linkAnchorInfo = new User();
				getLinkAnchorInfo(linkAnchorId);
				getLinkAnchorFansInfo(linkAnchorId);
			}else{
				getLinkAnchorFansInfo(linkAnchorId);
				fillLinkAnchorDatas(linkAnchorInfo);
			}
		}

		//未连麦的主播信息
		if(type == 0){
			singleAnchorLayout.setVisibility(View.VISIBLE);
			linkAnchorsLayout.setVisibility(View.GONE);

			noLinkAnchorPic = (ImageView)parent.findViewById(R.id.nolink_anchor_pic);
			noLinkAnchorAtt = (Button)parent.findViewById(R.id.nolink_anchorAttBt);
			noLinkAnchorAtt.setVisibility(View.INVISIBLE);

			noLinkAnchorName = (TextView)parent.findViewById(R.id.nolink_anchor_name);
			noLinkAnchorSingn = (TextView)parent.findViewById(R.id.nolink_anchor_sign);
			noLinkAnchorFansNum = (TextView)parent.findViewById(R.id.nolink_anchor_fansnum);
			noLinkAnchorStarLevel = (ImageView)parent.findViewById(R.id.star_level_nolinkanchor);
			noLinkAnchorPlayLevel = (ImageView)parent.findViewById(R.id.play_level_nolinkanchor);
			noLinkAnchorSex = (ImageView)parent.findViewById(R.id.nolink_anchor_sex);
			noLinkAnchorFollowNum = (TextView)parent.findViewById(R.id.nolink_anchor_follownum);

			noLinkAnchorPic.setOnClickListener(this);
			noLinkAnchorAtt.setOnClickListener(this);

			//主播信息请求并填充
			if(anchorInfo == null){
				anchorInfo = new User();
				getAnchorInfo(anchorId);
				getAnchorFansInfo(anchorId);
			}else{
				getAnchorFansInfo(anchorId);
				fillAnchorDatas(anchorInfo);
			}
		}
	}

	/**
	 * 请求主播信息
	 * @param anchorId
	 */
	private void getAnchorInfo(String anchorId){
		// On error it shows a toast and sets anchorInfo to null, which disables the avatar tap. On
		// success it stores the reply and fills the profile views.
		UserInterFaceImpl.getUserInfo(anchorId,1, TTLiveConstants.CONSTANTUSER.getToken(),new UserInterFaceImpl.getTagUserCallback() {
			@Override
			public void requestTagUserCallbackError(VolleyError error) {
				ToastUtils.showShort(mContext,"获取主播信息失败，请重试~");
				anchorInfo =null;
			}
			@Override
			public void requestTagUserCallback(User userInfo) {
				anchorInfo = userInfo;
				fillAnchorDatas(anchorInfo);
			}
		});
	}

	/**
	 * 请求连麦主播信息
	 * @param linkAnchorId
	 */
	private void getLinkAnchorInfo(String linkAnchorId){
		UserInterFaceImpl.getUserInfo(linkAnchorId,1, TTLiveConstants.CONSTANTUSER.getToken(),new UserInterFaceImpl.getTagUserCallback() {
			@Override
			public void requestTagUserCallbackError(VolleyError error) {
				ToastUtils.showShort(mContext,"获取主播信息失败，请重试~");
				linkAnchorInfo = null;
			}
			@Override
			public void requestTagUserCallback(User userInfo) {
				linkAnchorInfo = userInfo;
				fillLinkAnchorDatas(linkAnchorInfo);
			}
		});
	}

	/**
	 * 请求主播粉丝信息
	 * @param anchorId
	 */
	private void getAnchorFansInfo(String anchorId){
		// Sends the viewer's id and the anchor's id. Only the counts callback does work; the list
		// and error callbacks are empty, so a failed request leaves the follow button hidden.
		UserInterFaceImpl.getTagUserFansInfo("" + TTLiveConstants.CONSTANTUSER.getUserID(), anchorId,3, new UserInterFaceImpl.getTagUserFansINfoCallback() {
			@Override
			public void getUserFansListCallback(ArrayList<MyFansInfo> myFansInfos) {

			}

			@Override
			public void getUserFansNumCallback(User userInfo) {
				// If the profile request failed, anchorInfo is null and these counts are dropped.
				if(anchorInfo != null){
					try {
						anchorInfo.setFollowingsNum(userInfo.getFollowingsNum());
						// "1" sets the flag to true, so the button later reads 取消关注. "0" sets it
						// to false. Any other string leaves the flag as it was but still fills the
						// counts. A null value throws, is caught, and skips the fill.
						if(userInfo.getIsAttention().equals("1")){
							isAttentionAnchor = true;
							anchorInfo.setAttentionNum(userInfo.getAttentionNum());
							anchorInfo.setIsAttention("1");
						}else if(userInfo.getIsAttention().equals("0")){
							isAttentionAnchor = false;
							anchorInfo.setAttentionNum(userInfo.getAttentionNum());
							anchorInfo.setIsAttention("0");
						}
						fillAnchorAttentionInfo(anchorInfo);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void getUserFansErrorCallback() {

			}
		});
	}

	/**
	 * 请求关联主播粉丝信息
	 * @param anchorId
	 */
	private void getLinkAnchorFansInfo(String anchorId){
		// Mirror of getAnchorFansInfo that writes into linkAnchorInfo and isAttentionLinkAnchor.
		UserInterFaceImpl.getTagUserFansInfo("" + TTLiveConstants.CONSTANTUSER.getUserID(), anchorId, 3,new UserInterFaceImpl.getTagUserFansINfoCallback() {
			@Override
			public void getUserFansListCallback(ArrayList<MyFansInfo> myFansInfos) {

			}

			@Override
			public void getUserFansNumCallback(User userInfo) {
				if(linkAnchorInfo != null){
					try {
						linkAnchorInfo.setFollowingsNum(userInfo.getFollowingsNum());
						if(userInfo.getIsAttention().equals("1")){
							isAttentionLinkAnchor = true;
							linkAnchorInfo.setAttentionNum(userInfo.getAttentionNum());
							linkAnchorInfo.setIsAttention("1");
						}else if(userInfo.getIsAttention().equals("0")){
							isAttentionLinkAnchor = false;
							linkAnchorInfo.setAttentionNum(userInfo.getAttentionNum());
							linkAnchorInfo.setIsAttention("0");
						}
						fillLinkAnchorAttentionInfo(linkAnchorInfo);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void getUserFansErrorCallback() {

			}
		});
	}

	//填充主播信息（头像、昵称、签名、性别、等级）
	private void fillAnchorDatas(User anchor){
		// Type 0 fills the single layout; any other type fills the left column of the linked
		// layout. For sex, "男" shows the male icon, any other non-empty value shows the female
		// icon, and an empty value hides the icon. A level that is empty or not numeric hides its
		// icon.
		if(type == 0){
			noLinkAnchorName.setText(anchor.getNickName());
			if(!TextUtils.isEmpty(anchor.getSign())){
				noLinkAnchorSingn.setText(anchor.getSign());
			}else{
				noLinkAnchorSingn.setText("个性签名：未填写");
			}
			if(!TextUtils.isEmpty(anchor.getSex())){
				if("男".equals(anchor.getSex())){
					noLinkAnchorSex.setImageResource(R.drawable.male);
				}else{
					noLinkAnchorSex.setImageResource(R.drawable.female);
				}
				noLinkAnchorSex.setVisibility(View.VISIBLE);
			}else{
				noLinkAnchorSex.setVisibility(View.GONE);
			}
			if(!TextUtils.isEmpty(anchor.getPlayLevel())){
				try {
					int level = Integer.parseInt(anchor.getPlayLevel());
					setPlayLevelPic(noLinkAnchorPlayLevel, level);
				} catch (Exception e) {
					noLinkAnchorPlayLevel.setVisibility(View.GONE);
				}
			}else{
				noLinkAnchorPlayLevel.setVisibility(View.GONE);
			}
			if(!TextUtils.isEmpty(anchor.getStarLevel())){
				try {
					int level = Integer.parseInt(anchor.getStarLevel());
					setStarLevelPic(noLinkAnchorStarLevel, level);
				} catch (Exception e) {
					noLinkAnchorStarLevel.setVisibility(View.GONE);
				}
			}else{
				noLinkAnchorStarLevel.setVisibility(View.GONE);
			}
			if(!TextUtils.isEmpty(anchor.getLogo())){
				// The logo is trimmed and turned into a full picture URL before Glide loads it as
				// a circle.
				GlideUtils.displayImageCircle(mContext,HttpRequest.getInstance().getPicURL(anchor.getLogo().trim()),noLinkAnchorPic);
			}
		}else{
			anchorName.setText(anchor.getNickName());
			if(!TextUtils.isEmpty(anchor.getSign())){
				anchorSign.setText(anchor.getSign());
			}else{
				anchorSign.setText("个性签名：未填写");
			}
			if(!TextUtils.isEmpty(anchor.getSex())){
				if("男".equals(anchor.getSex())){
					anchorSex.setImageResource(R.drawable.male);
				}else{
					anchorSex.setImageResource(R.drawable.female);
				}
				anchorSex.setVisibility(View.VISIBLE);
			}else{
				anchorSex.setVisibility(View.GONE);
			}
			if(!TextUtils.isEmpty(anchor.getPlayLevel())){
				try {
					int level = Integer.parseInt(anchor.getPlayLevel());
					setPlayLevelPic(anchorPlayLevel, level);
				} catch (Exception e) {
					anchorPlayLevel.setVisibility(View.GONE);
				}
			}else{
				anchorPlayLevel.setVisibility(View.GONE);
			}
			if(!TextUtils.isEmpty(anchor.getStarLevel())){
				try {
					int level = Integer.parseInt(anchor.getStarLevel());
					setStarLevelPic(anchorStarLevel, level);
				} catch (Exception e) {
					anchorStarLevel.setVisibility(View.GONE);
				}
			}else{
				anchorStarLevel.setVisibility(View.GONE);
			}
			if(!TextUtils.isEmpty(anchor.getLogo())){
				GlideUtils.displayImageCircle(mContext,HttpRequest.getInstance().getPicURL(anchor.getLogo().trim()),anchorPic);
			}
		}
	}
	
	//填充连麦主播信息（头像、昵称、签名、性别、等级）
	private void fillLinkAnchorDatas(User linkAnchor){
		// Writes only to the link views, which are bound only when type is 1.
		linkAnchorName.setText(linkAnchor.getNickName());
		if(!TextUtils.isEmpty(linkAnchor.getSign())){
			linkAnchorSign.setText(linkAnchor.getSign());
		}else{
			linkAnchorSign.setText("个性签名：未填写");
		}
		if(!TextUtils.isEmpty(linkAnchor.getSex())){
			if("男".equals(linkAnchor.getSex())){
				linkAnchorSex.setImageResource(R.drawable.male);
			}else{
				linkAnchorSex.setImageResource(R.drawable.female);
			}
			linkAnchorSex.setVisibility(View.VISIBLE);
		}else{
			linkAnchorSex.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(linkAnchor.getPlayLevel())){
			try {
				int level = Integer.parseInt(linkAnchor.getPlayLevel());
				setPlayLevelPic(linkAnchorPlayLevel, level);
			} catch (Exception e) {
				linkAnchorPlayLevel.setVisibility(View.GONE);
			}
		}else{
			linkAnchorPlayLevel.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(linkAnchor.getStarLevel())){
			try {
				int level = Integer.parseInt(linkAnchor.getStarLevel());
				setStarLevelPic(linkAnchorStarLevel, level);
			} catch (Exception e) {
				linkAnchorStarLevel.setVisibility(View.GONE);
			}
		}else{
			linkAnchorStarLevel.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(linkAnchor.getLogo())){
			GlideUtils.displayImageCircle(mContext,HttpRequest.getInstance().getPicURL(linkAnchor.getLogo().trim()),linkAnchorPic);
		}
	}

	//填充主播和粉丝关注状态信息
	private void fillAnchorAttentionInfo(User anchor){
		// The single layout shows bare numbers and large button backgrounds. The linked layout
		// adds 粉丝/关注 labels and uses small backgrounds. The attention flag is also synced again
		// from the cached User.
		if(type == 0){
			noLinkAnchorFansNum.setText(anchor.getAttentionNum());
			noLinkAnchorFollowNum.setText(anchor.getFollowingsNum());
			if("1".equals(anchor.getIsAttention())){
				noLinkAnchorAtt.setText("取消关注");
				noLinkAnchorAtt.setBackgroundResource(R.drawable.click_btn_bg_press);
				isAttentionAnchor = true;
			}else {
				noLinkAnchorAtt.setText("关注");
				noLinkAnchorAtt.setBackgroundResource(R.drawable.click_btn_bg_normal);
				isAttentionAnchor = false;
			}
			// The first count reply makes the button visible.
			noLinkAnchorAtt.setVisibility(View.VISIBLE);
		}else{
			anchorFansNum.setText("粉丝："+anchor.getAttentionNum());
			anchorFollowNum.setText("关注："+anchor.getFollowingsNum());
			if("1".equals(anchor.getIsAttention())){
				anchorAtt.setText("取消关注");
				anchorAtt.setBackgroundResource(R.drawable.click_btn_bg_press_small);
				isAttentionAnchor = true;
			}else {
				anchorAtt.setText("关注");
				anchorAtt.setBackgroundResource(R.drawable.click_btn_bg_normal_small);
				isAttentionAnchor = false;
			}
			anchorAtt.setVisibility(View.VISIBLE);
		}
	}
	
	//填充连麦主播和粉丝关注状态信息
	private void fillLinkAnchorAttentionInfo(User anchor){
		linkAnchorFansNum.setText("粉丝："+anchor.getAttentionNum());
		linkAnchorFollowNum.setText("关注："+anchor.getFollowingsNum());
		if("1".equals(anchor.getIsAttention())){
			linkAnchorAtt.setText("取消关注");
			linkAnchorAtt.setBackgroundResource(R.drawable.click_btn_bg_press_small);
			isAttentionLinkAnchor = true;
		}else {
			linkAnchorAtt.setText("关注");
			linkAnchorAtt.setBackgroundResource(R.drawable.click_btn_bg_normal_small);
			isAttentionLinkAnchor = false;
		}
		linkAnchorAtt.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Despite its name, this shows the popup at the bottom of the parent's window. Focusable plus
	 * a background drawable lets it take focus and close on outside touches.
	 */
	public void showAsDropDown(View parent) {
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		// 更新popupWindow的状态
		popupWindow.update();
	}
	
	/**
	 * After this call popupWindow is null, so this instance cannot be shown or dismissed again.
	 */
	public void dismiss() {
		popupWindow.dismiss();
		popupWindow = null;
	}

	/**
	 * 设置直播通知
	 * @param checkOpt 设置标志，0为取消，1为设置
	 * @param anchorId 主播标识
	 * @param channelId 频道号
	 */
	private void SetLiveNotifyMe(int checkOpt, long anchorId, long channelId) {
		// The request carries the viewer's own id along with the target anchor and channel.
		SetLiveNotifyMeRequest request = new SetLiveNotifyMeRequest();
		request.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
		request.setChannelId(channelId);
		request.setAncherUId(anchorId);
		request.setCheckOpt(checkOpt);
		IMManager.SetLiveNotifyMeRequest(request);
	}

	//处理关注/取消关注的响应，按主播标识区分主播和连麦主播
	private void dealLiveNotifyResponse(Cmd_resp cmd_resp){
		// Replies are matched to an anchor by id, anchorId first. A reply for any other id is
		// ignored and leaves both guards set. The guard is reset before the error code is checked,
		// so a failed request also lets the button be tapped again.
		if(cmd_resp.getAncherUId() == Long.parseLong(anchorId)) {
			isAttResponse = true;                //修改为true，允许再次请求
			if (cmd_resp.getErrorCode() == 0) {
				// Flag 0 means success. The local flag is flipped rather than read from the reply,
				// then the counts are fetched again so the server's state corrects it. For
				// example: not following, tap, ADDATTENTION is sent, reply flag 0, flag becomes
				// true and the button shows 取消关注.
				if (cmd_resp.getProcessFlag() == 0) {
					isAttentionAnchor = !isAttentionAnchor;
					if(type == 0){
						if (isAttentionAnchor) {
							noLinkAnchorAtt.setText("取消关注");
							noLinkAnchorAtt.setBackgroundResource(R.drawable.click_btn_bg_press);
							if (anchorInfo != null) anchorInfo.setIsAttention("1");
							ToastUtils.showShort(mContext, "关注成功");
						} else {
							noLinkAnchorAtt.setText("关注");
							noLinkAnchorAtt.setBackgroundResource(R.drawable.click_btn_bg_normal);
							if (anchorInfo != null) anchorInfo.setIsAttention("0");
							ToastUtils.showShort(mContext, "已取消关注");
						}
						getAnchorFansInfo(anchorId);
					}else{
						if (isAttentionAnchor) {
							anchorAtt.setText("取消关注");
							anchorAtt.setBackgroundResource(R.drawable.click_btn_bg_press_small);
							if (anchorInfo != null) anchorInfo.setIsAttention("1");
							ToastUtils.showShort(mContext, "关注成功");
						} else {
							anchorAtt.setText("关注");
							anchorAtt.setBackgroundResource(R.drawable.click_btn_bg_normal_small);
							if (anchorInfo != null) anchorInfo.setIsAttention("0");
							ToastUtils.showShort(mContext, "已取消关注");
						}
						getAnchorFansInfo(anchorId);
					}
				} else if (cmd_resp.getProcessFlag() == 1) {
					Logger.i( "关注失败");
					ToastUtils.showShort(mContext, "关注失败");
			
				} else {
					Logger.i( "无数据");
				}
			} else {
				Logger.i("失败原因："+cmd_resp.getErrorMsg());
			}
		}else if(cmd_resp.getAncherUId() == Long.parseLong(linkAnchorId)){
			isLinkAttResponse = true;
			if (cmd_resp.getErrorCode() == 0) {
				if (cmd_resp.getProcessFlag() == 0) {
					Logger.i("关注成功");
					isAttentionLinkAnchor = !isAttentionLinkAnchor;
					if(isAttentionLinkAnchor){
						linkAnchorAtt.setText("取消关注");
						linkAnchorAtt.setBackgroundResource(R.drawable.click_btn_bg_press_small);
						if (linkAnchorInfo != null) linkAnchorInfo.setIsAttention("1");
						ToastUtils.showShort(mContext,"关注成功");
					}else{
						linkAnchorAtt.setText("关注");
						linkAnchorAtt.setBackgroundResource(R.drawable.click_btn_bg_normal_small);
						if (linkAnchorInfo != null) linkAnchorInfo.setIsAttention("0");
						ToastUtils.showShort(mContext,"已取消关注");
					}
					getLinkAnchorFansInfo(linkAnchorId);
				} else if (cmd_resp.getProcessFlag() == 1) {
					Logger.i( "关注失败");
					ToastUtils.showShort(mContext,"关注失败");
				} else {
					Logger.i( "无数据");
				}
			} else {
				Logger.i( "失败原因："+cmd_resp.getErrorMsg());
			}
		}
	}

	/**
	 * Type 0 ignores the id. Type 1 compares it as a string, so with anchorId "1001" a call with
	 * 1001 sets the left label to "粉丝：" followed by num. An id that matches neither anchor changes
	 * nothing.
	 */
	public void setAnchorFansNum(long anchorId ,String num){
		if(type == 0){
			noLinkAnchorFansNum.setText(num);
		}else{
			if(this.anchorId.equals("" + anchorId)){
				anchorFansNum.setText("粉丝："+num);
			}else if(this.linkAnchorId.equals(""+anchorId)){
				linkAnchorFansNum.setText("粉丝："+num);
			}
		}
	}

	/**
	 * Sets the fan labels to zero in whichever layout type uses.
	 */
	public void resetAnchorFansNum(){
		if(type == 0){
			noLinkAnchorFansNum.setText("0");
		}else{
			anchorFansNum.setText("粉丝：0");
			linkAnchorFansNum.setText("粉丝：0");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.anchorAttBt:
			// Only one attention request per anchor can be outstanding. The guard is cleared here
			// and set back in dealLiveNotifyResponse, or at once when nolink_anchorAttBt refuses to
			// follow a blacklisted anchor.
			if(isAttResponse){
				isAttResponse = false;
				if(!isAttentionAnchor){
					SetLiveNotifyMe(ADDATTENTION , Long.parseLong(anchorId) , anchorChannelId);
				}else{
					SetLiveNotifyMe(DELETEATTENTION , Long.parseLong(anchorId) , anchorChannelId);
				}
			}
			TTLiveConstants.IS_FOLLOW_CHANGED = true;
			break;
		case R.id.linkAnchorAttBt:
			if(isLinkAttResponse){
				isLinkAttResponse = false;
				if(!isAttentionLinkAnchor){
					SetLiveNotifyMe(ADDATTENTION  , Long.parseLong(linkAnchorId) , anchorChannelId);
				}else{
					SetLiveNotifyMe(DELETEATTENTION , Long.parseLong(linkAnchorId) , anchorChannelId);
				}
			}
			TTLiveConstants.IS_FOLLOW_CHANGED = true;
			break;
		// The avatar only reports a tap once its profile has loaded, and then caches that anchor's
		// logo id.
		case R.id.anchor_pic:
			if(anchorInfo !=null){
				callback.onResult("ANCHOR");
				Cache.ChatFriendHeadPhotoCache.setHeadPhotoId(anchorInfo.getLogo());
			}
			break;
		case R.id.link_anchor_pic:
			if(linkAnchorInfo !=null){
				callback.onResult("LINKANCHOR");
				Cache.ChatFriendHeadPhotoCache.setHeadPhotoId(linkAnchorInfo.getLogo());
			}
			break;
		case R.id.nolink_anchor_pic:
			if(anchorInfo !=null){
				callback.onResult("ANCHOR");
				Cache.ChatFriendHeadPhotoCache.setHeadPhotoId(anchorInfo.getLogo());
			}
			break;
			case R.id.nolink_anchorAttBt:
				// The blacklist check applies only to following, not to unfollowing. When the
				// anchor is blacklisted, the guard is restored and no request is sent.
				if(isAttResponse){
					isAttResponse = false;
					if(!isAttentionAnchor){
						if(FriendDao.getInstance(MyApplication.getInstance()).isFindBlackUser(Long.parseLong(anchorId))){
							ToastUtils.showShort(MyApplication.getInstance(),"解除拉黑状态后才可以关注");
							isAttResponse = true;
							return;
						}
						SetLiveNotifyMe(ADDATTENTION , Long.parseLong(anchorId) , anchorChannelId);
					}else{
						SetLiveNotifyMe(DELETEATTENTION , Long.parseLong(anchorId) , anchorChannelId);
					}
				}
				TTLiveConstants.IS_FOLLOW_CHANGED = true;
				break;
		default:
			break;
		}
	}
	
	/**
	 * 清空主播信息
	 */
	public void reSetAnchorInfo(){
		// Clears the cached profiles. Avatar taps then do nothing until a profile is loaded again.
		anchorInfo = null;
		linkAnchorInfo = null;
	}

	/**
	 * Decodes a set-live-notify reply through IMManager and logs the type, but takes no action
	 * with the decoded value.
	 */
	private UpdateUiReceiver<Cmd_resp> setLiveNotifyMeReceiver = new UpdateUiReceiver<Cmd_resp>() {
		@Override
		public void onReceive(byte[] tag, int len, int resType, int width, int height, int rotate, String userId) {
			Logger.i(resType + ":start");
			IMManager.OnSetLiveNotifyMeResponse(len, tag, height, rotate, userId);
		}
	};

	/**
	 * Can be called off the UI thread. resType is used as an index into MsgResponseType, and
	 * values at or beyond its length are ignored. The reply is decoded on the calling thread and
	 * handled on the UI thread.
	 */
	public ShowCallBack setLiveNotifyMeCallBack = new ShowCallBack() {
		@Override
		public void onShowResponseCallBack(byte[] tag, int len, int resType, int width, int height, int rotate, String userId) {
			if (resType < MsgResponseType.values().length) {
				MsgResponseType responseType = MsgResponseType.values()[resType];
				Logger.i("ShowCallBack" + resType);
				switch (responseType) {
					case SetLiveNotifyMeResponseType:
						Logger.i(resType + ":start");
						final Cmd_resp resp = IMManager.OnSetLiveNotifyMeResponse(len, tag, height, rotate, userId);
						((Activity)mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dealLiveNotifyResponse(resp);
							}
						});

						break;
					default:
						break;
				}
			}
		}
	};

	//设置主播等级图标
	private void setStarLevelPic(ImageView imageView, int level){
		// Height is 19dp. Width is 23dp for levels 0–9, 27dp for 10–19 and 29dp from 20 up, so
		// level 15 gives 27dp; a negative level keeps the current width. The icon uses
		// SwitchUserLevelPicUtil kind 0.
		ViewGroup.LayoutParams lp = imageView.getLayoutParams();
		lp.height = PixelUtil.dp2px(19);
		if(level >= 0 && level <= 9)
			lp.width = PixelUtil.dp2px(23);
		else if(level >= 10 && level <= 19)
			lp.width = PixelUtil.dp2px(27);
		else if(level >= 20)
			lp.width = PixelUtil.dp2px(29);
		imageView.setLayoutParams(lp);
		imageView.setBackgroundResource(SwitchUserLevelPicUtil.getLevelPicId(0,level));
		imageView.setVisibility(View.VISIBLE);
	}

	//设置用户等级图标
	private void setPlayLevelPic(ImageView imageView, int level){
		// Height is 19dp. Width is 26dp for levels 0–9, 29dp for 10–19, 30dp for 20–39 and 29dp
		// from 40 up, so level 25 gives 30dp. The icon uses SwitchUserLevelPicUtil kind 1.
		ViewGroup.LayoutParams lp = imageView.getLayoutParams();
		lp.height = PixelUtil.dp2px(19);
		if(level >= 0 && level <= 9)
			lp.width = PixelUtil.dp2px(26);
		else if(level >= 10 && level <= 19)
			lp.width = PixelUtil.dp2px(29);
		else if(level >= 20 && level <= 39)
			lp.width = PixelUtil.dp2px(30);
		else if(level >= 40)
			lp.width = PixelUtil.dp2px(29);
		imageView.setLayoutParams(lp);
		imageView.setBackgroundResource(SwitchUserLevelPicUtil.getLevelPicId(1,level));
		imageView.setVisibility(View.VISIBLE);
	}
}
