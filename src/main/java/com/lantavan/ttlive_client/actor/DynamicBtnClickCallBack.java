/*
 * Turns taps from the dynamic feed list into actions: opening profile, detail, picture, share and
 * report screens, and running like, unlike, delete and comment-delete requests through
 * DynamicInterFaceImpl, with the adapter refreshed in their callbacks. Most handlers first call
 * UserHelper.isLogin and do nothing when it returns false. Each handler stores the tapped feed and
 * comment in mfeed and mDynamic_comment. Later popup and network callbacks read those fields,
 * together with the share fields filled by getShareInfo or the short-video callback. setAdapter
 * and setContextView must be called before any handler that touches the adapter or anchors a
 * popup.
 */
package com.lantavan.ttlive_client.actor;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.lantavan.bobo_client.R;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.ttlive_client.adapter.DynamicListAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.DynamicPicShowInfo;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.entitys.Dynamic_comment;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.RoomInterFaceImpl;
import com.lantavan.ttlive_client.ui.dynamic.DynamicDetailActivity;
import com.lantavan.ttlive_client.ui.dynamic.DynamicPicLookActivity;
import com.lantavan.ttlive_client.ui.dynamic.DynamicShareActivity;
import com.lantavan.ttlive_client.ui.dynamic.PersonalDynamicPageActivity;
import com.lantavan.ttlive_client.ui.im.GroupMemberReportActivity;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_client.utils.DialogShowVideo;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.PopWindowCopyDynamic;
import com.lantavan.ttlive_client.widget.PopwindowDynamicListDel;
import com.lantavan.ttlive_client.widget.PopwindowDynamicListMore;
import com.lantavan.ttmv_client.ShareBean;
import com.lantavan.ttmv_client.share.ShareUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class DynamicBtnClickCallBack implements DynamicListAdapter.BtnClickCallback {

	/**
	 * Must be an Activity, because the constructor and both switch helpers cast it, and a
	 * BaseActivity for the login checks.
	 */
	private Context context;
	/**
	 * Latest copy/delete popup; kept so its own result callback can dismiss it after acting.
	 */
	private PopWindowCopyDynamic popWindowCopyDynamic;
	/**
	 * Delete popup shown only for the current user's own feed; the delete-success callback
	 * dismisses it.
	 */
	private PopwindowDynamicListDel pop_del;
	private PopwindowDynamicListMore pop;
	/**
	 * Null until setAdapter is called; only setStartOrPause checks for null, every other use
	 * assumes it is set.
	 */
	private DynamicListAdapter adapter;
	/**
	 * Anchor view for the copy popups and the ShareBean.
	 */
	private View contextView;
	private Dynamic_comment mDynamic_comment;// 每个评论条目
	/**
	 * Overwritten by the share/like, comment-click and long-click handlers; share, delete and
	 * comment-delete callbacks read whichever feed was stored last.
	 */
	private Dynamic_Result_Feeds mfeed;// 每个条目
	private boolean isCommentDynamic = true;// 否是是评论动态，否则是评论评论
	/**
	 * Set when the share tag is tapped and read by deleteVideo to remove that row after the server
	 * confirms.
	 */
	private int curpostion = -1;//需删除视频的position
	/**
	 * True while a like or unlike request is in flight; both the success and error callbacks clear
	 * it, so extra taps during a request are ignored.
	 */
	private boolean likeRequest = false;
	private ShareUtils share;
	/**
	 * Filled only on the short-video path, with a feed page address built from the feed id when
	 * the server returns none.
	 */
	private String shareUrl = "";
	/**
	 * shareContent, sharePic and shareName are filled by getShareInfo or the short-video callback,
	 * then passed to ShareBean and DynamicShareActivity.
	 */
	private String shareContent;
	private String sharePic;
	private String shareName;
	/**
	 * Value 3 is only checked by the transpond branches, never assigned here.
	 */
	private int isShare;//0可分享 1已被删除 2权限被修改 3请求指定失败
	/**
	 * ref_feed is the referenced source feed's id for a forwarded post; for the user's own post
	 * both ref_feed and last_feed equal the feed's id.
	 */
	private String ref_feed;
	private String last_feed;

	/**
	 * ShareUtils needs an Activity, so a non-Activity Context fails here with a
	 * ClassCastException.
	 */
	public DynamicBtnClickCallBack(Context context) {
		super();
		this.context = context;
		share = new ShareUtils((Activity) context);
	}

	public void setContextView(View contextView) {
		this.contextView = contextView;
	}

	public void setAdapter(DynamicListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void setUserIconClickCallback(String user_name, String user_id) {
		// Long.parseLong throws NumberFormatException for a non-numeric user_id; the profile
		// screen receives a FriendBaseInfo carrying only that id.
		if (UserHelper.isLogin((BaseActivity) context)) {
			FriendBaseInfo user = new FriendBaseInfo();
			user.setFriendId(Long.parseLong(user_id));
			Bundle bb = new Bundle();
			bb.putSerializable("user", user);
			bb.putString("TYPE", "USER");
			bb.putBoolean("isFromMainPage", true);
			switchActivity(context, IMNewUserInfoActivity.class, bb);
		}
	}

	@Override
	public void setUserNameClickCallback(String user_name, String user_id) {
		if (UserHelper.isLogin((BaseActivity) context)) {
			FriendBaseInfo user = new FriendBaseInfo();
			user.setFriendId(Long.parseLong(user_id));
			Bundle bb = new Bundle();
			bb.putSerializable("user", user);
			bb.putString("TYPE", "USER");
			bb.putBoolean("isFromMainPage", true);
			switchActivity(context, IMNewUserInfoActivity.class, bb);
		}
	}

	@Override
	public void setContentClickCallback(String user_name, String feed_id) {
		// Request code 1 lets the host activity react when the detail screen returns.
		if (UserHelper.isLogin((BaseActivity) context)) {
			Bundle bb = new Bundle();
			bb.putString("feed_id", feed_id);
			bb.putString("from", "from_main");
			Intent intent = new Intent(context, DynamicDetailActivity.class);
			intent.putExtras(bb);
			((Activity) context).startActivityForResult(intent, 1);
		}
	}

	@Override
	public void setShareUserNickClickCallback(String share_nick, String share_user_id) {
		if (UserHelper.isLogin((BaseActivity) context)) {
			Bundle bb = new Bundle();
			// The sharing user's id goes to the personal page under the key "friendid" as a long.
			bb.putLong("friendid", Long.parseLong(share_user_id));
			switchActivity(context, PersonalDynamicPageActivity.class, bb);
		}
	}

	@Override
	public void setShareLayoutClickCallback(String user_nickname, String feed_id) {
		if (UserHelper.isLogin((BaseActivity) context)) {
			Bundle bb = new Bundle();
			bb.putString("feed_id", feed_id);
			bb.putString("from", "from_main");
			Intent intent = new Intent(context, DynamicDetailActivity.class);
			intent.putExtras(bb);
			((Activity) context).startActivityForResult(intent, 1);
		}
	}

	@Override
	public void setGridViewItemClickCallback(String user_nickname, int selectIndex,
			List<DynamicPicShowInfo> picInfoList) {
		// isNotFastClick debounces repeated taps; the picture list goes through a static field on
		// the viewer rather than the intent, and overridePendingTransition(0, 0) turns off the
		// opening animation.
		if (Utils.isNotFastClick()) {
			Intent intent = new Intent(context, DynamicPicLookActivity.class);
			DynamicPicLookActivity.picInfoList = picInfoList;
			intent.putExtra("curPos", selectIndex);
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(0, 0);
		}
	}

	@Override
	public void setMoreBtnClickCallback(String user_nickname, RelativeLayout rl_more, final int position,
			final String feed_id, final String feed_owner_id) {
		if (UserHelper.isLogin((BaseActivity) context)) {
			// The owner is found by comparing the current user's id, turned into a string, with
			// feed_owner_id; owners get the delete popup, everyone else the report/shield menu.
			if (String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()).equals(feed_owner_id)) {
				pop_del = new PopwindowDynamicListDel(context, rl_more,
						new PopwindowDynamicListDel.PopwindowDynamicDelCallback() {
							@Override
							public void delThisDynamic(String msg) {
								DynamicInterFaceImpl.delFeed(feed_id, new DynamicInterFaceImpl.sendCommentCallBack() {
									@Override
									public void returnSuccessMsg(String msg) {
										// position was captured when the menu opened, so the
										// removal relies on the list not shifting before the
										// delete request returns.
										adapter.data.remove(position);
										adapter.notifyDataSetChanged();
										// The broadcast tells the user's own page to reload its
										// list, since that list holds the same feed.
										context.sendBroadcast(new Intent("com.lantavan.bobo_client.mypagefragment_refresh_list"));
										if (pop_del != null) {
											pop_del.dismiss();
										}
									}

									@Override
									public void returnErrorMsg(String msg) {
										ToastUtils.showShort(context, "删除失败");
									}
								});
							}
						});

			} else {
				pop = new PopwindowDynamicListMore(context, rl_more, false,
						new PopwindowDynamicListMore.PopwindowDynamicMoreCallback() {

							@Override
							public void ReporThisDynamic(String msg) {
								reportDynamic(feed_id, feed_owner_id);
							}

							@Override
							public void ShieldThisDynamic(String msg) {

							}
						});
			}
		}
	}

	@Override
	public void setImageViewClickCallback(String user_nickname, int position, List<DynamicPicShowInfo> picInfoList,
			String openType, String liveUrl) {
		// openType "0" opens the picture viewer; any other value treats liveUrl as a link opened
		// with ACTION_VIEW, and an empty liveUrl only shows a toast.
		if (openType.equals("0")) {
			if (Utils.isNotFastClick()) {
				Intent intent = new Intent(context, DynamicPicLookActivity.class);
				DynamicPicLookActivity.picInfoList = picInfoList;
				intent.putExtra("curPos", position);
				context.startActivity(intent);
			}
		} else {
			if (liveUrl.length() > 0) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse(liveUrl);
				intent.setData(content_url);
				context.startActivity(intent);
			} else {
				ToastUtils.showShort(context, "无法观看直播");
			}
		}

	}

	@Override
	public void setCommitClickCallback(String tag, int position, RelativeLayout rl_more, Dynamic_Result_Feeds mfeed) {
		if (UserHelper.isLogin((BaseActivity) context)) {
			this.mfeed = mfeed;
			// A like value of 1 means the current user already liked this feed.
			Boolean ifLike = mfeed.getLike() == 1 ? true : false;
			if ("分享".equals(tag)) {
				// The row position is stored here so deleteVideo, reachable from the share popup,
				// can remove the right row later.
				curpostion = position;
				showSharePopWindow();
			} else if ("评论".equals(tag)) {
				Bundle bb = new Bundle();
				bb.putString("feed_id", mfeed.getFeed_id());
				bb.putString("from", "from_dynamic");
				switchActivityForResult(context, DynamicDetailActivity.class, bb, 1);
			} else if ("点赞".equals(tag)) {
				// Drops the tap while an earlier like or unlike request has not answered.
				if (likeRequest)
					return;
				likeRequest = true;
				if (!ifLike) {
					requestToLike();
				} else {
					// Unlike needs the like id that the server returned when the like was added.
					requestToUnLike(this.mfeed.getFeed_id(), this.mfeed.getLike_id());
				}
			}
		}
	}

	@Override
	public void setCommentListItemClickCallback(int position, String user_nickname, Dynamic_Result_Feeds mfeed) {
		// mfeed is stored before the login check, unlike the other handlers, and the tapped
		// comment is kept for a later reply.
		this.mfeed = mfeed;
		if (UserHelper.isLogin((BaseActivity) context)) {
			mDynamic_comment = mfeed.getComment().get(position);
			// 判断评论是否当前用户发出
			if (String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()).equals(mDynamic_comment.getUser_id())) {
				// Both branches mark the next comment as a reply to a comment and toggle the soft
				// keyboard.
				isCommentDynamic = false;
				showSoftInputFromWindow();
			} else {
				isCommentDynamic = false;
				showSoftInputFromWindow();
			}
		}
	}
	
	@Override
	public void clickCommitUserName(long userid) {
		if (UserHelper.isLogin((BaseActivity) context)) {
			Bundle b = new Bundle();
			b.putLong("friendid", userid);
			switchActivity(context, PersonalDynamicPageActivity.class, b);
		}
	}

	@Override
	public void setCommentListItemLongClickCallback(final int position, final String feed_id,
			Dynamic_Result_Feeds mfeed) {
		if (UserHelper.isLogin((BaseActivity) context)) {
			this.mfeed = mfeed;
			mDynamic_comment = mfeed.getComment().get(position);
			// The delete option is offered when the current user owns the feed or wrote the
			// comment; otherwise the popup offers copy only.
			if (mfeed.getUser_id().equals(TTLiveConstants.CONSTANTUSER.getUserID() + "")) {
				showPopWindowCopyDynamic(true, feed_id, position, mfeed.getComment());
			} else {
				if (mfeed.getComment().get(position).getUser_id()
						.equals(TTLiveConstants.CONSTANTUSER.getUserID() + "")) {
					showPopWindowCopyDynamic(true, feed_id, position, mfeed.getComment());
				} else {
					showPopWindowCopyDynamic(false, feed_id, position, mfeed.getComment());
				}
			}
		}
	}

	@Override
	public void setContentLongClickCallback(final String msg) {
		// Whole-content long press: the popup never offers delete, and COPY puts msg on the
		// clipboard.
		popWindowCopyDynamic = new PopWindowCopyDynamic(context, false, contextView,
				new PopWindowCopyDynamic.PopWindowCopyDynamicCallBack() {
					@Override
					public void onResult(String result) {
						String currentAction = result;
						if ("COPY".equals(currentAction)) {
							copy(msg, context);
							ToastUtils.showShort(context, "已复制");
						}
						if (currentAction.equals("hide")) {
						} else if (currentAction.equals("displayImage")) {

						}
						if (popWindowCopyDynamic != null) {
							popWindowCopyDynamic.dismiss();
						}
					}
				});
	}

	@Override
	public void startIntent() {
		// Request code 1 lets the host activity catch the return from the login screen.
		UserHelper.toLoginActivity(context, 1);
	}

	@Override
	public void setVideoImageClick(int position, String type, Dynamic_Result_Feeds feeds) {
		if (UserHelper.isLogin((BaseActivity) context)) {
			// Pauses and releases the in-list player and clears the selected row ("-1") so only
			// the dialog plays the video.
			setStartOrPause(false);
			adapter.setSelectpostion("-1", false);
			adapter.notifyDataSetChanged();
			new DialogShowVideo((Activity) context, feeds).show();
		}

	}

	// 弹出软键盘
	private void showSoftInputFromWindow() {
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	// 播放视频

	public void setStartOrPause(boolean flag) {
		// Does nothing without an adapter; true resumes playback unless the "play_pause"
		// preference is set, false pauses and releases without stopping.
		if (adapter != null) {
			if (flag) {
				if (!SpUtil.getBoolean("play_pause")) {
					adapter.setPlay();
				}
			} else {
				adapter.setPause();
				adapter.releaseWithoutStop();
			}
		}
	}

	/** 请求点赞 */
	private void requestToLike() {
		// The feed is captured in a final local so the callback updates the feed that was tapped
		// even if mfeed is reassigned meanwhile; on success the returned like id is stored for a
		// later unlike and the count goes up by one, e.g. 4 to 5.
		final Dynamic_Result_Feeds likedFeed = mfeed;
		DynamicInterFaceImpl.addLike(TTLiveConstants.CONSTANTUSER.getUserID(), likedFeed.getFeed_id(),
				likedFeed.getUser_id(), new DynamicInterFaceImpl.addLikeCallBack() {
					@Override
					public void returnSuccessMsg(String likeid) {
						likedFeed.setLike_id(likeid);
						likedFeed.setLike(1);
						likedFeed.setLike_count(likedFeed.getLike_count() + 1);
						adapter.notifyDataSetChanged();
						likeRequest = false;
					}

					@Override
					public void returnErrorMsg(String msg) {
						ToastUtils.showShort(context, msg);
						likeRequest = false;
					}
				});

	}

	/** 请求取消点赞 */
	private void requestToUnLike(String feed_id, String likeId) {
		// Captured the same way as in requestToLike; on success the like flag is cleared and the
		// count goes down by one.
		final Dynamic_Result_Feeds unlikedFeed = mfeed;
		DynamicInterFaceImpl.cancleLike(likeId, feed_id, new DynamicInterFaceImpl.cancleLikeCallBack() {
			@Override
			public void returnSuccessMsg() {
				Log.i("mylog", "取消点赞成功");
				unlikedFeed.setLike(0);
				unlikedFeed.setLike_count(unlikedFeed.getLike_count() - 1);
				adapter.notifyDataSetChanged();
				likeRequest = false;
			}
			@Override
			public void returnErrorMsg(String msg) {
				ToastUtils.showShort(context, msg);
				likeRequest = false;
			}
		});

	}

	// -----------------------------------------------分享 begin--------------------------------------------------------------
	private void showSharePopWindow() {
		// Only feeds with property_type "1" can be shared; ref_content_type 0 or 1 proceeds, 2 and
		// 3 show a toast, and any other value does nothing.
		if (mfeed.getProperty_type().equals("1")) {
			switch (mfeed.getRef_content_type()) {
			case 0:
			case 1:
				isShare = 0;
				startShare();
				break;
			case 2:
				isShare = 2;
				ToastUtils.showShort(context, "源动态权限被修改,无法分享");
				break;
			case 3:
				isShare = 1;
				ToastUtils.showShort(context, "动态已被删除,无法分享");
				break;
			}

		} else {
			ToastUtils.showShort(context, "该动态不可分享");
		}

	}

	private void startShare() {
		// With no video on the feed or on its referenced content, the share info is built locally;
		// otherwise startShortVideoShareInfo fetches it from the server first.
		if (mfeed.getVideoInfo() == null
				&& (mfeed.getRef_content() == null || mfeed.getRef_content().getVideoInfo() == null)) {

			getShareInfo();
			
			String url = "";
			// Type "0" feeds get a built feed page address; other types use the share_url the feed
			// already carries.
			if ("0".equals(mfeed.getType())) {
				url = "http://live.example/Dtfx/index?feed_id=" + mfeed.getFeed_id() + "&app=2";
			} else {
				url = mfeed.getShare_url();
			}
			ShareBean bean = new ShareBean(contextView, shareName, shareContent, sharePic, url, mfeed);

			share.showPopup(bean, new ShareUtils.ShareCallBack() {
				@Override
				public void transpond() {
					// Forwarding inside the app opens DynamicShareActivity; type "0" sends the
					// text, picture, name and feed ids, other types send the share url, nick and
					// resource.
					if (isShare == 0) {
						Bundle bb = new Bundle();
						if ("0".equals(mfeed.getType())) {
							bb.putInt("type", 0);
							bb.putString("shareContent", shareContent);
							bb.putString("sharePic", sharePic);
							bb.putString("shareName", shareName);
							bb.putString("ref_feed", ref_feed);
							bb.putString("last_feed", last_feed);
						} else {
							bb.putInt("type", 1);
							bb.putString("shareUrl", mfeed.getShare_url());
							bb.putString("shareNick", mfeed.getShare_nick());
							bb.putString("shareResource", mfeed.getShare_resource());
						}
						switchActivity(context, DynamicShareActivity.class, bb);
					} else if (isShare == 1) {
						ToastUtils.showShort(context, "动态已被删除，无法查看");
					} else if (isShare == 2) {
						ToastUtils.showShort(context, "该动态无法分享");
					} else if (isShare == 3) {
						ToastUtils.showShort(context, "获取信息失败，无法分享");
					}
				}

				@Override
				public void deleteDynamic() {

				}

				@Override
				public void show() {

				}

				@Override
				public void dismiss() {

				}
			});

		} else {
			startShortVideoShareInfo();
		}
	}

	private void getShareInfo() {
		// Fills the share fields for three cases: a type "0" post of the user's own, a forwarded
		// type "0" post, and any other type.
		if ("0".equals(mfeed.getType())) {
			// 非视频
			if (mfeed.getRef_content_type() == 0) {
				// 自己发的动态
				isShare = 0;
				if (!TextUtils.isEmpty(mfeed.getContent())) {
					shareContent = mfeed.getContent();
				} else {
					shareContent = "好东西绝不私藏，分享给大家";
				}
				// getResource is a JSON array, hence the JSONException; e.g. resource ["a.jpg"]
				// gives sharePic "thumb_a.jpg", while a post with no pictures uses the logo with
				// no prefix.
				if (mfeed.getResource().length() > 0) {
					try {
						sharePic = "thumb_" + mfeed.getResource().get(0);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					sharePic = mfeed.getLogo();
				}
				shareName = "@" + mfeed.getNickname();
				ref_feed = mfeed.getFeed_id();
				last_feed = mfeed.getFeed_id();
			} else {
				// 转发动态
				if (!TextUtils.isEmpty(mfeed.getRef_content().getContent())) {
					shareContent = mfeed.getRef_content().getContent();
				} else {
					shareContent = "好东西绝不私藏，分享给大家";
				}
				// Forwarded posts take the referenced post's first picture, then share_resource,
				// then the logo, each with the "thumb_" prefix.
				if (mfeed.getRef_content().getResource().size() > 0) {
					sharePic = "thumb_" + mfeed.getRef_content().getResource().get(0);
				} else if (mfeed.getShare_resource().length() > 0) {
					sharePic = "thumb_" + mfeed.getShare_resource();
				} else {
					sharePic = "thumb_" + mfeed.getLogo();
				}
				shareName = "@" + mfeed.getRef_content().getNickname();
				ref_feed = mfeed.getRef_content().getFeed_id();
				last_feed = mfeed.getFeed_id();
			}
		} else {
			shareContent = "好东西绝不私藏，分享给大家";
			if (mfeed.getShare_resource() != null) {
				sharePic = mfeed.getShare_resource();
			} else {
				sharePic = "";
			}
			
			shareName = "@" + mfeed.getShare_nick();
			ref_feed = mfeed.getFeed_id();
			last_feed = mfeed.getFeed_id();
		}
		// Runs after the branches above and overrides isShare for ref_content_type 1, 2 or 3; for
		// 0 it keeps the earlier value.
		if (mfeed.getRef_content_type() == 1) {
			isShare = 0;
		} else if (mfeed.getRef_content_type() == 2) {
			isShare = 2;
		} else if (mfeed.getRef_content_type() == 3) {
			isShare = 1;
		}
	}

	private void startShortVideoShareInfo() {

		String feed_id = "";
		String type = "";
		// Type "2" is the video feed itself; any other type shares the referenced feed's id and
		// type.
		if ("2".equals(mfeed.getType())) {
			feed_id = mfeed.getFeed_id();
			type = mfeed.getType();
		} else {
			feed_id = mfeed.getRef_content().getFeed_id();
			type = mfeed.getRef_content().getType();
		}
		RoomInterFaceImpl.postShortVideoShareUrl(feed_id, type, new RoomInterFaceImpl.ShortVideoShareCallback() {

			@Override
			public void requestRoomShareError(VolleyError error) {

			}

			@Override
			public void requestRoomShareCallback(String title, String share_url, String logo) {
				sharePic = logo;
				shareUrl = share_url;
				shareContent = title;
				// The fallbacks below fill in sharePic, ref_feed and last_feed from the feed;
				// shareName and shareContent are replaced further down and recomputed again in
				// shareDynamic.
				if("2".equals(mfeed.getType())){
					if (mfeed.getRef_content_type() == 0) {
						// 自己发的动态
						isShare = 0;
						if (TextUtils.isEmpty(shareContent)) {
							shareContent = "好东西绝不私藏，分享给大家";
						}
						if(TextUtils.isEmpty(sharePic)){
							sharePic = mfeed.getLogo();
						}
						
						shareName = "@" + mfeed.getNickname();
						ref_feed = mfeed.getFeed_id();
						last_feed = mfeed.getFeed_id();
					} else {
						// 转发动态
						if (TextUtils.isEmpty(shareContent)) {
							shareContent = mfeed.getRef_content().getContent();
						}
						if(TextUtils.isEmpty(sharePic)){
							sharePic = mfeed.getRef_content().getShare_resource();
						}

						shareName = "@" + mfeed.getRef_content().getNickname();
						ref_feed = mfeed.getRef_content().getFeed_id();
						last_feed = mfeed.getFeed_id();
					}
				}else{
					if (TextUtils.isEmpty(shareContent)) {
						shareContent = mfeed.getRef_content().getContent();
					}
					if(TextUtils.isEmpty(sharePic)){
						sharePic = mfeed.getRef_content().getVideoInfo().getImg();	
					}
					
					shareName = "@" + mfeed.getRef_content().getNickname();
					ref_feed = mfeed.getRef_content().getFeed_id();
					last_feed = mfeed.getFeed_id();
				}
				// An empty share_url from the server falls back to the feed page address built
				// from mfeed's id.
				if (TextUtils.isEmpty(share_url)) {
					shareUrl = "http://live.example/Dtfx/index?feed_id=" + mfeed.getFeed_id() + "&app=2";
				}
				boolean ismyuser = false;
				// When the feed is the current user's, ismyuser lets the popup offer delete, which
				// leads to deleteVideo.
				if (String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()).equals(mfeed.getUser_id())) {
					ismyuser = true;
				}

				// The title from the server becomes the shared name; an empty title uses the
				// default caption.
				if (TextUtils.isEmpty(title)) {
					shareName = "有趣有料，点开看看吧";
				} else {
					shareName = title;
				}
				shareContent = "推播中国 牵手世界";
				ShareBean bean = new ShareBean(contextView, shareName, shareContent, sharePic, shareUrl, mfeed);
				bean.setLink(true);
				bean.setVideo(false);
				bean.setMyUser(ismyuser);
				share.showPopup(bean, new ShareUtils.ShareCallBack() {
					@Override
					public void deleteDynamic() {
						deleteVideo();
					}

					@Override
					public void transpond() {
						shareDynamic();
					}

					@Override
					public void show() {

					}

					@Override
					public void dismiss() {

					}
				});
			}
		});
	}

	private void shareDynamic() {
		// Recomputes name and content: an own post uses its own nickname and the default text, a
		// forwarded post uses the referenced nickname and content; sharePic and the feed ids stay
		// as the share callback set them.
		if (isShare == 0) {
			shareName = "@" + mfeed.getNickname();
			shareContent = "好东西绝不私藏，分享给大家";
			if (mfeed.getRef_content_type() == 0) {
				// 自己发的动态
				shareName = "@" + mfeed.getNickname();
				shareContent = "好东西绝不私藏，分享给大家";
			} else {
				// 转发动态
				shareName = "@" + mfeed.getRef_content().getNickname();
				shareContent = mfeed.getRef_content().getContent();
			}
			Bundle bb = new Bundle();
			bb.putInt("type", 0);
			bb.putString("shareContent", shareContent);
			bb.putString("sharePic", sharePic);
			bb.putString("shareName", shareName);
			bb.putString("ref_feed", ref_feed);
			bb.putString("last_feed", last_feed);
			switchActivityForResult(context, DynamicShareActivity.class, bb, 1);
		} else if (isShare == 1) {
			ToastUtils.showShort(context, "动态已被删除，无法查看");
		} else if (isShare == 2) {
			ToastUtils.showShort(context, "该动态无法分享");
		} else if (isShare == 3) {
			ToastUtils.showShort(context, "获取信息失败，无法分享");
		}
	}

	private void deleteVideo() {
		// Deletes the stored feed on the server and, on success, removes the row at curpostion,
		// which was set by the share tap that opened this popup.
		DynamicInterFaceImpl.delFeed(mfeed.getFeed_id(), new DynamicInterFaceImpl.sendCommentCallBack() {

			@Override
			public void returnSuccessMsg(String msg) {
				ToastUtils.showShort(context, "删除成功");
				adapter.data.remove(curpostion);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void returnErrorMsg(String msg) {
				ToastUtils.showShort(context, "删除失败");
			}
		});
	}

	// -----------------------------------------------分享end--------------------------------------------------------------

	// ---------------------------------------------------------评论内容操作begin------------------------------------------------------------------------
	/**
	 * 显示复制/删除弹窗
	 */
	private void showPopWindowCopyDynamic(final boolean isShowDel, final String feed_id, final int position,
			ArrayList<Dynamic_comment> comment) {

		// COPY copies the stored comment's text, DELETE deletes the comment at position, and the
		// popup is dismissed after any result.
		popWindowCopyDynamic = new PopWindowCopyDynamic(context, isShowDel, contextView,
				new PopWindowCopyDynamic.PopWindowCopyDynamicCallBack() {
					@Override
					public void onResult(String result) {
						String currentAction = result;
						if ("COPY".equals(currentAction)) {
							copy(
									isShowDel ? mDynamic_comment.getContent()
											: mDynamic_comment.getContent(),
									context);
							ToastUtils.showShort(context, "已复制");
						} else if ("DELETE".equals(currentAction)) {
							delThisCommentItem(feed_id, position);
						}
						if (currentAction.equals("hide")) {
						} else if (currentAction.equals("displayImage")) {

						}
						if (popWindowCopyDynamic != null) {
							popWindowCopyDynamic.dismiss();
						}
					}
				});
	}

	/**
	 * 删除 我的评论或评论我的
	 */
	private void delThisCommentItem(String feed_id, final int position) {
		// The comment id comes from mDynamic_comment, set by the long press; on success the
		// comment is removed from mfeed's list and comment_count drops by one, e.g. 3 to 2.
		DynamicInterFaceImpl.delComment(feed_id, mDynamic_comment.getComment_id(),
				new DynamicInterFaceImpl.sendCommentCallBack() {
					@Override
					public void returnSuccessMsg(String msg) {
						mfeed.getComment().remove(position);
						mfeed.setComment_count(mfeed.getComment_count() - 1);
						adapter.notifyDataSetChanged();
					}

					@Override
					public void returnErrorMsg(String msg) {
						ToastUtils.showShort(context, "操作失败");
					}
				});
	}

	// ---------------------------------------------------------评论内容操作end------------------------------------------------------------------------

	/**
	 * 复制方法
	 * 
	 * @param text
	 */
	public static void copy(String text, Context context) {
		// The text is trimmed before it goes to the clipboard; a null text throws a
		// NullPointerException.
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(text.trim());
	}

	@Override
	public void setLocationClickCallback(double latitude, double longitude) {
	}

	private void reportDynamic(String feed_id, String userid) {
		Bundle b = new Bundle();
		b.putString("feed_id", feed_id);
		// Non-numeric userid throws NumberFormatException; the report screen receives the feed id
		// and the owner id as a long.
		b.putLong("friendId", Long.parseLong(userid));
		switchActivity(context, GroupMemberReportActivity.class, b);
	}

	public void switchActivity(Context context, Class<?> cls, Bundle extras) {
		// Extras are optional; the push_left animations need the Context to be an Activity.
		Intent intent = new Intent(context, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		context.startActivity(intent);// 启动activity
		((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public void switchActivityForResult(Context context, Class<?> cls, Bundle extras, int requestCode) {
		// Same as switchActivity but with a request code, so the caller's onActivityResult
		// receives the result.
		Intent intent = new Intent(context, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		((Activity) context).startActivityForResult(intent, requestCode);// 启动activity
		((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

}
