/*
 * Shows a paged feed of posts in a pull-to-refresh list and handles sharing, liking, commenting,
 * deleting and reporting from that list. Pages come from
 * DynamicInterFaceImpl.getMainPageDynamicList and are kept twice, in data_list and in the
 * adapter's own data, so every removal touches both lists at the same index. Adapter callbacks
 * first store the tapped feed or comment in shared fields (mfeed, mDynamic_comment, curpostion,
 * isCommentDynamic), and the share, like, comment and delete code then reads those fields, so a
 * callback must run before its action. Changes made on other screens arrive either through
 * onActivityResult (request 1, result 66) or through the static
 * TTLiveConstants.dynamicFragmentDataChange bundle, which is read on resume and on the update
 * broadcast. Both paths apply the change to the row whose feed id matches.
 */
package com.lantavan.ttlive_client.fragments;

import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.ttlive_client.adapter.DynamicListAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.BaseFragment;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.entitys.DynamicPicShowInfo;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.entitys.Dynamic_comment;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl.addLikeCallBack;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl.cancleLikeCallBack;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl.getMainPageDynamicListCallBack;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl.sendCommentCallBack;
import com.lantavan.ttlive_client.iservice.impl.RoomInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.RoomInterFaceImpl.ShortVideoShareCallback;
import com.lantavan.ttlive_client.ui.dynamic.DynamicDetailActivity;
import com.lantavan.ttlive_client.ui.dynamic.DynamicPicLookActivity;
import com.lantavan.ttlive_client.ui.dynamic.DynamicShareActivity;
import com.lantavan.ttlive_client.ui.dynamic.PersonalDynamicPageActivity;
import com.lantavan.ttlive_client.ui.im.GroupMemberReportActivity;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_client.utils.DialogShowVideo;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.PopWindowCopyDynamic;
import com.lantavan.ttlive_client.widget.PopwindowDynamicListComment;
import com.lantavan.ttlive_client.widget.PopwindowDynamicListDel;
import com.lantavan.ttlive_client.widget.PopwindowDynamicListDel.PopwindowDynamicDelCallback;
import com.lantavan.ttlive_client.widget.PopwindowDynamicListMore;
import com.lantavan.ttlive_client.widget.PopwindowDynamicListMore.PopwindowDynamicMoreCallback;
import com.lantavan.ttlive_client.widget.xlist.XListView1;
import com.lantavan.ttlive_client.widget.xlist.XListView1.IXListViewListener;
import com.lantavan.ttmv_client.ShareBean;
import com.lantavan.ttmv_client.share.ShareUtils;
import com.lantavan.ttmv_client.share.ShareUtils.ShareCallBack;
import com.umeng.socialize.utils.Log;
import com.galvivan.shortvideo.utils.Configure;
import com.galvivan.shortvideo.utils.FilterFactory;
import com.dravilix.encoder.widget.YfMediaEditor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 动态主界面
 */
public class DynamicFragment extends BaseFragment implements IXListViewListener, OnClickListener {
	/**
	 * Both long-press handlers build a new popup into this field, and each popup dismisses itself
	 * through the field from its own result callback.
	 */
	PopWindowCopyDynamic popWindowCopyDynamic;
	private XListView1 dynamic_main_list;
	View contextView;
	DynamicListAdapter adapter;
	/**
	 * The scroll listener updates these three counts only when the index of the first visible row
	 * changes; visibleCount bounds the loop in autoPlayVideo.
	 */
	public int firstVisible = 0;
	public int visibleCount = 0;
	public int totalCount = 0;
	PopwindowDynamicListDel pop_del;
	/**
	 * Holds the same feeds in the same order as adapter.data; removals are applied to both lists
	 * at one index so positions from the adapter stay valid here.
	 */
	private ArrayList<Dynamic_Result_Feeds> data_list;
	RelativeLayout layout_send_comment;
	private LinearLayout layout_no_dynamic;
	EditText commentEditText;
	/**
	 * Paging cursor from the last successful load; loadMoreList sends it, while refreshList sends
	 * "" to start again from the top.
	 */
	private String last_Id;
	private ShareUtils share;
	private BaseActivityImpl aImpl;
	InputMethodManager imm;
	PopwindowDynamicListMore pop;
	// CallBack
	HideOrShowBottomLayoutCallback callBack;
	/**
	 * List position of the feed picked for sharing; the share popup's delete action removes the
	 * row at this index.
	 */
	int curpostion = -1;
	Dynamic_comment mDynamic_comment;
	Dynamic_Result_Feeds mfeed;
	/**
	 * Chooses the parent ids sendComment gets: true sends "0"/"0" for a comment on the post, false
	 * replies to mDynamic_comment.
	 */
	boolean isCommentDynamic = true;// true:评论动态,false:评论评论
	private PopwindowDynamicListComment comment_pop;
	private Button sendCommentBtn;

	private int LOGO_INDEX = 0X000000DE;

	private int mBitrate = Configure.BITRATE;
	private boolean mHevcEncoder = Configure.HEVC_ENCODER;

	private YfMediaEditor mYfEditor;

	private FilterFactory mFactory;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contextView = inflater.inflate(R.layout.fragment_dynamic, container, false);
		// The cast requires the host activity to implement HideOrShowBottomLayoutCallback and
		// throws ClassCastException otherwise.
		callBack = (HideOrShowBottomLayoutCallback) getActivity();

		// Starts loading the first page as soon as the layout is inflated, so the feed request
		// runs while the rest of the fragment is set up.
		refreshList();
		return contextView;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		aImpl = new BaseActivityImpl(getActivity());
		// Registers for dynamic update broadcasts; onDestroy unregisters through the same aImpl,
		// which is why aImpl is kept as a field.
		aImpl.registReceiver(updateDynamicItemReceiver, TTLiveConstants.BROADCAST_TYPE_DYNAMIC_UPDATE);
		initView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		aImpl.unRegistReceiver(updateDynamicItemReceiver);
		// Releases the context held by aImpl after the receiver is gone.
		aImpl.realseContext();
	}

	private void initView() {
		imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		share = new ShareUtils(getActivity());
		data_list = new ArrayList<Dynamic_Result_Feeds>();
		dynamic_main_list = (XListView1) contextView.findViewById(R.id.dynamic_main_list);
		layout_no_dynamic = (LinearLayout) contextView.findViewById(R.id.layout_no_dynamic);
		// Tapping the empty-state layout retries the first page.
		layout_no_dynamic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshList();
			}
		});
		// Load-more starts enabled; loadDynamicData turns it off when a page comes back short.
		dynamic_main_list.setPullLoadEnable(true);
		dynamic_main_list.setPullRefreshEnable(true);
		// Routes pull-down to onRefresh and pull-up to onLoadMore.
		dynamic_main_list.setXListViewListener(this);
		dynamic_main_list.setOnScrollListener(new OnScrollListener() {
			/**
			 * @param view
			 *            The view whose scroll state is being reported * @param scrollState
			 *            The current scroll state. One of * {@link #SCROLL_STATE_TOUCH_SCROLL} or
			 *            {@link #SCROLL_STATE_IDLE}.
			 */
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Once a finger starts dragging the list, the bottom layout is shown again and
				// both the keyboard and the comment bar are hidden, so the input does not stay
				// open over moving rows. commentEditText and layout_send_comment are looked up
				// later in initView, which works because scroll events only arrive after initView
				// has returned.
				if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					callBack.setBottomLayout(true);
					if (imm != null) {
						imm.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);
					}
					layout_send_comment.setVisibility(View.GONE);
				} else if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
					autoPlayVideo(view);
				}

			}

			/**
			 * @param firstVisibleItem
			 *            the index of the first visible cell (ignore if *
			 *            visibleItemCount == 0) * @param visibleItemCount
			 *            the number of visible cells * @param totalItemCount
			 *            the number of items in the list *
			 */
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Returns early when the top row is unchanged, so visibleCount and totalCount keep
				// their older values until the first visible index moves.
				if (DynamicFragment.this.firstVisible == firstVisibleItem) {
					return;
				}

				DynamicFragment.this.firstVisible = firstVisibleItem;
				DynamicFragment.this.visibleCount = visibleItemCount;
				DynamicFragment.this.totalCount = totalItemCount;
			}
		});

		layout_send_comment = (RelativeLayout) contextView.findViewById(R.id.layout_send_comment);
		commentEditText = (EditText) contextView.findViewById(R.id.sendCommentEd);
		sendCommentBtn = (Button) contextView.findViewById(R.id.sendCommentBtn);
		sendCommentBtn.setOnClickListener(this);
		transparentView = contextView.findViewById(R.id.room_transparent);

	}

	/**
	 * 遍历可见区域的条目（目前只打印日志）
	 * 
	 * @param view
	 */
	private void autoPlayVideo(AbsListView view) {

		// Walks the first visibleCount child views of the list and logs once for each one that
		// exists.
		for (int i = 0; i < visibleCount; i++) {

			if (view != null && view.getChildAt(i) != null)

			{

				Logger.i("可见条目===");

			}

		}

	}

	private void refreshList() {
		// A refresh always asks for countNum items with an empty cursor, which makes the success
		// callback clear the list first.
		loadDynamicData(true, countNum, "");
	}

	private void loadMoreList() {
		// Asks for the next page after last_Id and appends the result.
		loadDynamicData(false, countNum, last_Id);
	}

	/**
	 * Page size, used both for the request and to decide whether another page may exist.
	 */
	private int countNum = 20;

	private void loadDynamicData(final boolean isRefresh, int count, String lastId) {
		// The loading dialog is dismissed in both the success and the error callback.
		DialogUtils.initDialog(getActivity(), "正在加载");
		DynamicInterFaceImpl.getMainPageDynamicList(count, lastId, new getMainPageDynamicListCallBack() {

			@Override
			public void getMainPageDynamicListWinCallBack(String lastIdParram, ArrayList<Dynamic_Result_Feeds> data) {

				try {

					// Stops both the pull-down header and the pull-up footer, because either one
					// may have started this load.
					stopRefresh();
					DialogUtils.dismiss();

					last_Id = lastIdParram;
					// A refresh replaces everything; a load-more keeps the old items and appends
					// the new page.
					if (isRefresh) {
						data_list.clear();
					}

					data_list.addAll(data);

					// Another page is assumed only when this page is a non-empty multiple of
					// countNum: with countNum 20, 20 items enable pull-up, while 13 or 0 items
					// disable it.
					if (data.size() > 0 && data.size() % countNum == 0) {
						dynamic_main_list.setPullLoadEnable(true);
					} else {
						dynamic_main_list.setPullLoadEnable(false);
					}

					dynamic_main_list.setVisibility(View.VISIBLE);

					// The empty-state view replaces the list only when no items are held at all,
					// after this page is added.
					if (data_list != null && data_list.size() > 0) {
						layout_no_dynamic.setVisibility(View.GONE);
					} else {
						layout_no_dynamic.setVisibility(View.VISIBLE);
						dynamic_main_list.setVisibility(View.GONE);
					}

					// The adapter is created on the first successful response, using the screen
					// width. Later responses copy data_list into adapter.data and notify, so
					// adapter.data is a separate list that is refilled on each load.
					if (adapter == null) {
						int width = ScreenUtils.getScreenWidth(getActivity());
						adapter = new DynamicListAdapter(getActivity(), callback, width);
						adapter.data.clear();
						adapter.data.addAll(data_list);
						dynamic_main_list.setAdapter(adapter);
					} else {
						adapter.data.clear();
						adapter.data.addAll(data_list);
						adapter.notifyDataSetChanged();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void getMainPageDynamicListErrorCallBack(String ex) {
				DialogUtils.dismiss();
				// On error, already loaded items stay visible; the empty state appears only when
				// nothing has been loaded.
				if (data_list == null || data_list.size() == 0) {
					dynamic_main_list.setVisibility(View.GONE);
					layout_no_dynamic.setVisibility(View.VISIBLE);
				}
				stopRefresh();
			}
		});
	}

	final void showSharePopWindow() {
		{
			// Only feeds whose property_type is "1" can be shared. ref_content_type 0 or 1 starts
			// sharing with isShare 0, 2 and 3 set isShare and show a toast, and any other value
			// does nothing.
			if (mfeed.getProperty_type().equals("1")) {
				if (mfeed.getRef_content_type() == 0) {// 源动态正常
					isShare = 0;
					startShare();
				} else if (mfeed.getRef_content_type() == 1) {
					isShare = 0;
					startShare();
				} else if (mfeed.getRef_content_type() == 2) {// 源动态限制分享
					isShare = 2;
					ToastUtils.showShort(getActivity(), "源动态权限被修改,无法分享");
				} else if (mfeed.getRef_content_type() == 3) {// 动态已被删除
					isShare = 1;
					ToastUtils.showShort(getActivity(), "动态已被删除,无法分享");
				}
			} else {
				ToastUtils.showShort(getActivity(), "该动态不可分享");
			}
		}
	}

	private void startShortVideoShareInfo() {
		final String feed_id, type;
		// A feed of type "2" shares its own id and type; any other feed shares the id and type of
		// the content it references.
		if ("2".equals(mfeed.getType())) {
			feed_id = mfeed.getFeed_id();
			type = mfeed.getType();
		} else {
			feed_id = mfeed.getRef_content().getFeed_id();
			type = mfeed.getRef_content().getType();
		}
		// Asks the server for an intro, share URL and logo, then fills any blank value from the
		// feed before showing the share popup.
		RoomInterFaceImpl.postShortVideoShareUrl(feed_id, type, new ShortVideoShareCallback() {

			@Override
			public void requestRoomShareError(VolleyError error) {
			}

			@Override
			public void requestRoomShareCallback(String intro, String share_url, String logo) {
				sharePic = logo;
				shareUrl = share_url;
				shareContent = intro;
				// A type "2" feed with ref_content_type 0 uses its own text, logo and nickname.
				// Otherwise the text, picture and nickname come from the referenced content, while
				// last_feed is always this feed's own id.
				if ("2".equals(mfeed.getType())) {
					if (mfeed.getRef_content_type() == 0) {
						isShare = 0;
						if (TextUtils.isEmpty(shareContent)) {
							shareContent = "好东西绝不私藏，分享给大家";
						}

						if (TextUtils.isEmpty(sharePic)) {
							sharePic = mfeed.getLogo();
						}

						shareName = "@" + mfeed.getNickname();
						ref_feed = mfeed.getFeed_id();
						last_feed = mfeed.getFeed_id();
					} else {
						if (TextUtils.isEmpty(shareContent)) {
							shareContent = mfeed.getRef_content().getContent();
						}

						if (TextUtils.isEmpty(sharePic)) {
							sharePic = mfeed.getRef_content().getShare_resource();
						}

						shareName = "@" + mfeed.getRef_content().getNickname();
						ref_feed = mfeed.getRef_content().getFeed_id();
						last_feed = mfeed.getFeed_id();
					}
				} else {
					if (TextUtils.isEmpty(shareContent)) {
						shareContent = mfeed.getRef_content().getContent();
					}

					if (TextUtils.isEmpty(sharePic)) {
						// For feeds not of type "2", the fallback picture is the cover image of
						// the referenced content's video.
						sharePic = mfeed.getRef_content().getVideoInfo().getImg();
					}

					shareName = "@" + mfeed.getRef_content().getNickname();
					ref_feed = mfeed.getRef_content().getFeed_id();
					last_feed = mfeed.getFeed_id();
				}

				// When the server returns no URL, a page URL is built from this feed's id.
				if (TextUtils.isEmpty(share_url)) {
					shareUrl = "http://live.example/Dtfx/index?feed_id=" + mfeed.getFeed_id() + "&app=2";
				}

				// Compares the logged-in user's id, as text, with the feed's user id, and passes
				// the result to the popup through the bean.
				boolean isMyUser = String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()).equals(mfeed.getUser_id());
				ShareBean bean = new ShareBean(getView(), shareName, shareContent, sharePic, shareUrl, mfeed);
				bean.setLink(true);
				bean.setVideo(false);
				bean.setMyUser(isMyUser);
				share.showPopup(bean, new ShareCallBack() {

					@Override
					public void show() {

					}

					@Override
					public void dismiss() {
						// Closing the popup hides the dimming overlay.
						transparentView.setVisibility(View.GONE);
					}

					@Override
					public void transpond() {
						// isShare 0 opens DynamicShareActivity with the collected share fields,
						// using request code 1, the same code onActivityResult checks. Codes 1, 2
						// and 3 only show a toast.
						if (isShare == 0) {// 正常转发
							Bundle bundle = new Bundle();
							bundle.putInt("type", 0);
							bundle.putString("shareContent", shareContent);
							bundle.putString("sharePic", sharePic);
							bundle.putString("shareName", shareName);
							bundle.putString("ref_feed", ref_feed);
							bundle.putString("last_feed", last_feed);
							switchActivityForResult(getActivity(), DynamicShareActivity.class, bundle, 1);
						} else if (isShare == 1) {
							ToastUtils.showShort(getActivity(), "动态已被删除，无法查看");
						} else if (isShare == 2) {
							ToastUtils.showShort(getActivity(), "该动态无法分享");
						} else if (isShare == 3) {
							ToastUtils.showShort(getActivity(), "获取信息失败，无法分享");
						}
					}

					@Override
					public void deleteDynamic() {
						// On success the row at curpostion is removed from adapter.data and
						// data_list together, so both lists keep the same order.
						DynamicInterFaceImpl.delFeed(mfeed.getFeed_id(), new sendCommentCallBack() {

							@Override
							public void returnSuccessMsg(String str) {
								ToastUtils.showShort(getActivity(), "删除成功");
								// 刷新列表
								adapter.data.remove(curpostion);
								data_list.remove(curpostion);
								adapter.notifyDataSetChanged();
							}

							@Override
							public void returnErrorMsg(String ex) {
								ToastUtils.showShort(getActivity(), "删除失败");
							}
						});
					}
				});
			}
		});
	}

	private void insertBulm(String path) {
		// Adds the video file at path to the device's external video media table, stamped with the
		// current time.
		File mHistoryFile = new File(path);
		ContentResolver resolver = getActivity().getContentResolver();
		ContentValues values = getVideoContentValues(getActivity(), mHistoryFile, System.currentTimeMillis());
		resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
	}

	private ContentValues getVideoContentValues(Context context, File file, long time) {
		// Title and display name both come from the file name, and all three date columns get the
		// same time. SIZE comes from File.length, which is 0 for a missing file.
		ContentValues values = new ContentValues();
		values.put(MediaStore.Video.Media.TITLE, file.getName());
		values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
		values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
		values.put(MediaStore.Video.Media.DATE_TAKEN, Long.valueOf(time));
		values.put(MediaStore.Video.Media.DATE_MODIFIED, Long.valueOf(time));
		values.put(MediaStore.Video.Media.DATE_ADDED, Long.valueOf(time));
		values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
		values.put(MediaStore.Video.Media.SIZE, Long.valueOf(file.length()));

		return values;
	}

	private void startShare() {
		// Feeds that have no video, either on themselves or on their referenced content, take the
		// text-and-picture path here; feeds with a video go to startShortVideoShareInfo.
		if (mfeed.getVideoInfo() == null && !(mfeed.getRef_content() != null && mfeed.getRef_content().getVideoInfo() != null)) {
			// Fills shareContent, sharePic, shareName, ref_feed, last_feed and isShare first,
			// because the bean and the transpond callback below read them.
			getShareInfo();
			/** 根据分享动态的内容，拼装分享的连接 */
			String shareUrl = "";
			// Type "0" feeds get a page URL built from their id; other types use the share_url
			// sent with the feed.
			if ("0".equals(mfeed.getType())) {
				shareUrl = "http://live.example/Dtfx/index?feed_id=" + mfeed.getFeed_id() + "&app=2";
			} else {
				shareUrl = mfeed.getShare_url();
			}

			ShareBean bean = new ShareBean(contextView, shareName, shareContent, sharePic, shareUrl, mfeed);
			share.showPopup(bean, new ShareCallBack() {

				@Override
				public void show() {
				}

				@Override
				public void dismiss() {
				}

				@Override
				public void transpond() {
					// For a type "0" feed, forwarding sends the collected share fields as type 0.
					// Other types send the feed's own share URL, nick and resource as type 1.
					if (isShare == 0) {// 正常转发
						Bundle bundle = new Bundle();
						if ("0".equals(mfeed.getType())) {
							bundle.putInt("type", 0);
							bundle.putString("shareContent", shareContent);
							bundle.putString("sharePic", sharePic);
							bundle.putString("shareName", shareName);
							bundle.putString("ref_feed", ref_feed);
							bundle.putString("last_feed", last_feed);
							switchActivity(getActivity(), DynamicShareActivity.class, bundle);
						} else {
							bundle.putInt("type", 1);
							bundle.putString("shareUrl", mfeed.getShare_url());
							bundle.putString("shareNick", mfeed.getShare_nick());
							bundle.putString("shareResource", mfeed.getShare_resource());
							switchActivity(getActivity(), DynamicShareActivity.class, bundle);
						}

					} else if (isShare == 1) {
						ToastUtils.showShort(getActivity(), "动态已被删除，无法查看");
					} else if (isShare == 2) {
						ToastUtils.showShort(getActivity(), "该动态无法分享");
					} else if (isShare == 3) {
						ToastUtils.showShort(getActivity(), "获取信息失败，无法分享");
					}
				}

				@Override
				public void deleteDynamic() {

					// Deleting from this popup only shows a toast with the outcome and leaves
					// data_list and the adapter unchanged.
					DynamicInterFaceImpl.delFeed(mfeed.getFeed_id(), new sendCommentCallBack() {

						@Override
						public void returnSuccessMsg(String str) {
							ToastUtils.showShort(getActivity(), "删除成功");
						}

						@Override
						public void returnErrorMsg(String ex) {
							ToastUtils.showShort(getActivity(), "删除失败");
						}
					});
				}
			});
		} else {
			startShortVideoShareInfo();
		}
	}

	/**
	 * Share state written by getShareInfo or the short-video callback and read later by the popup
	 * callbacks, so it always describes the most recently prepared share.
	 */
	private String shareContent, shareName, sharePic, ref_feed, last_feed;
	String shareUrl = "";
	/**
	 * 3 is also handled by the popups and shows a "failed to get info" toast.
	 */
	private int isShare;// 0:正常 1:删除 2：限制分享

	private void getShareInfo() {
		// A type "0" feed with ref_content_type 0 is shared from its own content. Any other
		// ref_content_type on a type "0" feed uses the referenced content. Every other feed type
		// gets the default text plus the feed's share_resource and share_nick.
		if ("0".equals(mfeed.getType())) {
			if (mfeed.getRef_content_type() == 0) {
				isShare = 0;
				// Blank text is replaced by a fixed default sentence.
				if (!TextUtils.isEmpty(mfeed.getContent())) {
					shareContent = mfeed.getContent();
				} else {
					shareContent = "好东西绝不私藏，分享给大家";
				}

				// getResource() is a JSON array here. With ["a.jpg"] the picture becomes
				// "thumb_a.jpg", and an empty array falls back to the feed logo without the
				// prefix. A JSONException is printed and leaves sharePic as it was.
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
				if (!TextUtils.isEmpty(mfeed.getRef_content().getContent())) {
					shareContent = mfeed.getRef_content().getContent();
				} else {
					shareContent = "好东西绝不私藏，分享给大家";
				}

				// The referenced content's first resource is used first, then the feed's
				// share_resource, then its logo, each with the "thumb_" prefix.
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
			// A null share_resource becomes "" so the bean never gets null for the picture.
			if (mfeed.getShare_resource() != null) {
				sharePic = mfeed.getShare_resource();
			} else {
				sharePic = "";
			}
			shareName = "@" + mfeed.getShare_nick();
			ref_feed = mfeed.getFeed_id();
			last_feed = mfeed.getFeed_id();
		}

		// Maps ref_content_type to isShare (1→0, 2→2, 3→1). For 0 the value set above, or the
		// earlier value, stays; when called from showSharePopWindow it is already 0.
		if (mfeed.getRef_content_type() == 1) {
			isShare = 0;
		} else if (mfeed.getRef_content_type() == 2) {
			isShare = 2;
		} else if (mfeed.getRef_content_type() == 3) {
			isShare = 1;
		}
	}

	/** 点赞 */
	final void requestToLike() {
		// Captures the feed in a local so the response updates the row that was tapped, even if
		// mfeed is changed by another tap meanwhile.
		final Dynamic_Result_Feeds feed = mfeed;
		DynamicInterFaceImpl.addLike(TTLiveConstants.CONSTANTUSER.getUserID(), feed.getFeed_id(), feed.getUser_id(), new addLikeCallBack() {

			@Override
			public void returnSuccessMsg(String likeid) {
				Log.i("mylog", "点赞成功");
				// On success the row keeps the server's like id, which requestToUnLike needs
				// later, is marked liked and gains one like. Both outcomes clear likeRequest so
				// the next tap is accepted.
				feed.setLike_id(likeid);
				feed.setLike(1);
				feed.setLike_count(feed.getLike_count() + 1);// 点赞+1
				adapter.notifyDataSetChanged();
				likeRequest = false;
			}

			@Override
			public void returnErrorMsg(String ex) {
				ToastUtils.showShort(getActivity(), ex);
				likeRequest = false;
			}
		});
	}

	final void requestToUnLike(String feed_id, String like_id) {
		// Mirror of requestToLike: on success the captured feed is marked not liked and its count
		// drops by one; both outcomes clear likeRequest.
		final Dynamic_Result_Feeds feed = mfeed;
		DynamicInterFaceImpl.cancleLike(like_id, feed_id, new cancleLikeCallBack() {

			@Override
			public void returnSuccessMsg() {
				Log.i("mylog", "取消点赞成功");
				feed.setLike(0);
				feed.setLike_count(feed.getLike_count() - 1);// 取消点赞-1
				adapter.notifyDataSetChanged();
				likeRequest = false;
			}

			@Override
			public void returnErrorMsg(String ex) {
				ToastUtils.showShort(getActivity(), ex);
				likeRequest = false;
			}
		});
	}

	final void showPopWindowCopyDynamic(boolean isShowDel, final String feed_id, final int position, ArrayList<Dynamic_comment> list) {
		// isShowDel goes to the popup. Whatever the flag, COPY copies mDynamic_comment's text.
		// DELETE removes the comment at position. "hide" and "displayImage" toggle the overlay,
		// and every result dismisses the popup.
		popWindowCopyDynamic = new PopWindowCopyDynamic(getActivity(), isShowDel, contextView,
				new PopWindowCopyDynamic.PopWindowCopyDynamicCallBack() {

					@Override
					public void onResult(String result) {
						if ("COPY".equals(result)) {
							if (isShowDel) {
								copy(mDynamic_comment.getContent(), getActivity());
							} else {
								copy(mDynamic_comment.getContent(), getActivity());
							}
							ToastUtils.showShort(getActivity(), "已复制");
						} else if ("DELETE".equals(result)) {
							delThisCommentItem(feed_id, position);
						}
						if (result.equals("hide")) {
							transparentView.setVisibility(View.GONE);
						}
						if (result.equals("displayImage")) {
							transparentView.setVisibility(View.VISIBLE);
						}
						if (popWindowCopyDynamic != null)
							popWindowCopyDynamic.dismiss();
					}
				});

	}

	/**
	 * 实现文本复制功能
	 * 
	 * @param content
	 */

	public static void copy(String content, Context context) {
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// The text is trimmed before it is put on the clipboard, so content must not be null.
		cmb.setText(content.trim());
	}

	/**
	 * 删除评论
	 * 
	 * @param feed_id
	 * @param selectPostion
	 */
	private void delThisCommentItem(final String feed_id, final int selectPostion) {
		// Comments without an id fall back to mComment_id, which holds the id returned by the
		// most recent successful sendComment.
		if (mDynamic_comment.getComment_id() == null) {
			mDynamic_comment.setComment_id(mComment_id);
		}
		DynamicInterFaceImpl.delComment(feed_id, mDynamic_comment.getComment_id(), new sendCommentCallBack() {

			@Override
			public void returnSuccessMsg(String str) {

				// Removes the comment at selectPostion from mfeed, the feed stored by the
				// long-press callback, and lowers its comment count by one.
				mfeed.getComment().remove(selectPostion);
				mfeed.setComment_count(mfeed.getComment_count() - 1);// 评论条数
				adapter.notifyDataSetChanged();
			}

			@Override
			public void returnErrorMsg(String ex) {
				// On failure the comment stays in the list and only a toast is shown.
				ToastUtils.showShort(getActivity(), "操作失败");
			}
		});
	}

	final void showSoftInputFromWindow() {
		// The field is made focusable and focused before the keyboard is toggled, so the keyboard
		// opens on it. toggleSoftInput flips the current keyboard state, so it opens the keyboard
		// only when it is hidden.
		commentEditText.setFocusable(true);
		commentEditText.setFocusableInTouchMode(true);
		commentEditText.requestFocus();
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void hindSoftInputFromWindow() {
		commentEditText.clearFocus();
		// Hides the keyboard through the window's decor view token and shows the bottom layout
		// again.
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
		callBack.setBottomLayout(true);
	}

	/**
	 * Set while a like or unlike request is in flight so repeated taps are ignored; cleared in
	 * both callbacks of either request.
	 */
	boolean likeRequest = false;

	/**
	 * Receives every click from the list rows. Most handlers act only when UserHelper.isLogin
	 * allows it, and startIntent sends the user to login.
	 */
	private DynamicListAdapter.BtnClickCallback callback = new DynamicListAdapter.BtnClickCallback() {

		@Override
		public void setVideoImageClick(int position, String id, Dynamic_Result_Feeds feed) {
			if (UserHelper.isLogin((BaseActivity) getActivity())) {
				new DialogShowVideo(getActivity(), feed).show();
			}
		}

		@Override
		public void setShareUserNickClickCallback(String feed_id, String share_user_id) {
			// 被分享用户的昵称点击事件
			if (UserHelper.isLogin((BaseActivity) getActivity())) {
				Bundle bundle = new Bundle();
				// share_user_id is parsed as a long, so a non-numeric id throws
				// NumberFormatException.
				bundle.putLong("friendid", Long.parseLong(share_user_id));
				switchActivity(getActivity(), PersonalDynamicPageActivity.class, bundle);
			}
		}

		@Override
		public void setShareLayoutClickCallback(String content, String feed_id) {
			// 点击分享内容跳转事件
			if (UserHelper.isLogin((BaseActivity) getActivity())) {
				Bundle bundle = new Bundle();
				bundle.putString("feed_id", feed_id);
				// Opens the detail screen with request code 1 so changes made there come back
				// through onActivityResult.
				bundle.putString("from", "from_main");
				Intent intent = new Intent(getActivity(), DynamicDetailActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, 1);
			}
		}

		@Override
		public void setLocationClickCallback(double latitude, double longitude) {
		}

		@Override
		public void setMoreBtnClickCallback(String name, RelativeLayout layout_more_list, final int position, final String feed_id,
				final String user_id) {
			if (UserHelper.isLogin((BaseActivity) getActivity())) {
				layout_send_comment.setVisibility(View.GONE);
				// The post's author gets the delete popup; everyone else gets the popup with
				// report and shield options.
				if (String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()).equals(user_id)) {
					pop_del = new PopwindowDynamicListDel(getActivity(), layout_more_list, new PopwindowDynamicDelCallback() {

						@Override
						public void delThisDynamic(String option) {
							DynamicInterFaceImpl.delFeed(feed_id, new sendCommentCallBack() {

								@Override
								public void returnSuccessMsg(String str) {
									// Removes the row at the adapter position from both lists so
									// they stay aligned.
									adapter.data.remove(position);
									data_list.remove(position);
									adapter.notifyDataSetChanged();
									if (pop != null) {
										pop.dismiss();
									}
								}

								@Override
								public void returnErrorMsg(String ex) {
								}
							});

						}
					});
				} else {
					pop = new PopwindowDynamicListMore(getActivity(), layout_more_list, false, new PopwindowDynamicMoreCallback() {

						@Override
						public void ShieldThisDynamic(String option) {
						}

						@Override
						public void ReporThisDynamic(String option) {
							Bundle bundle = new Bundle();
							bundle.putString("feed_id", feed_id);
							// user_id is parsed as a long for the report screen.
							bundle.putLong("friendId", Long.parseLong(user_id));
							switchActivity(getActivity(), GroupMemberReportActivity.class, bundle);
						}
					});
				}
			}
		}

		@Override
		public void clickCommitUserName(long userID) {
			if (UserHelper.isLogin((BaseActivity) getActivity())) {
				Bundle bundle = new Bundle();
				bundle.putLong("friendid", userID);
				switchActivity(getActivity(), PersonalDynamicPageActivity.class, bundle);
			}
		}

		@Override
		public void setCommitClickCallback(String action, int position, RelativeLayout layout_message_options, final Dynamic_Result_Feeds feeds) {
			// 分享 评论 点赞
			if (UserHelper.isLogin((BaseActivity) getActivity())) {
				// Every action first closes the comment bar and keyboard and shows the bottom
				// layout.
				callBack.setBottomLayout(true);
				if (imm != null) {
					imm.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);
				}
				layout_send_comment.setVisibility(View.GONE);

				// Stores the tapped feed so showSharePopWindow and the like requests read this
				// row.
				mfeed = feeds;

				Boolean isLike = mfeed.getLike() == 1 ? true : false;

				// The action is matched against fixed labels for share, comment and like; any
				// other label does nothing after the reset above.
				if ("分享".equals(action)) {
					// The row index is stored for the share popup's delete action.
					curpostion = position;
					showSharePopWindow();
					layout_send_comment.setVisibility(View.GONE);
				} else if ("评论".equals(action)) {
					Bundle bundle = new Bundle();
					bundle.putString("feed_id", feeds.getFeed_id());
					bundle.putString("from", "from_dynamic");
					// Commenting opens the detail screen, marked as coming from the feed list,
					// with request code 1.
					switchActivityForResult(getActivity(), DynamicDetailActivity.class, bundle, 1);
				} else if ("点赞".equals(action)) {
					// A second like tap during a pending request returns at once; otherwise the
					// current like state chooses between liking and unliking.
					if (likeRequest) {
						return;
					}
					likeRequest = true;

					if (!isLike) {// 点赞
						requestToLike();
					} else {// 取消点赞
						requestToUnLike(mfeed.getFeed_id(), mfeed.getLike_id());
					}
				}
			}
		}

		@Override
		public void setContentLongClickCallback(final String content) {
			// Long-pressing post text opens the copy popup with delete disabled; only COPY copies
			// the text.
			popWindowCopyDynamic = new PopWindowCopyDynamic(getActivity(), false, contextView,
					new PopWindowCopyDynamic.PopWindowCopyDynamicCallBack() {

						@Override
						public void onResult(String result) {
							if ("COPY".equals(result)) {
								copy(content, getActivity());
								ToastUtils.showShort(getActivity(), "已复制");
							}
							if (result.equals("hide")) {
								transparentView.setVisibility(View.GONE);
							}

							if (result.equals("displayImage")) {
								transparentView.setVisibility(View.VISIBLE);
							}

							if (popWindowCopyDynamic != null)
								popWindowCopyDynamic.dismiss();
						}
					});
		}

		@Override
		public void setContentClickCallback(String content, String feed_id) {
			if (UserHelper.isLogin((BaseActivity) getActivity())) {
				Bundle bundle = new Bundle();
				bundle.putString("feed_id", feed_id);
				bundle.putString("from", "from_main");
				Intent intent = new Intent(getActivity(), DynamicDetailActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, 1);
			}
		}

		@Override
		public void setCommentListItemClickCallback(int position, String id, Dynamic_Result_Feeds feeds) {
			// mfeed is stored even before the login check. Both branches open the comment bar in
			// reply mode with a hint naming the comment's author.
			mfeed = feeds;
			if (UserHelper.isLogin((BaseActivity) getActivity())) {
				mDynamic_comment = feeds.getComment().get(position);
				if (String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()).equals(mDynamic_comment.getUser_id())) {
					layout_send_comment.setVisibility(View.VISIBLE);
					isCommentDynamic = false;
					showSoftInputFromWindow();
					commentEditText.setHint("回复" + mDynamic_comment.getNickname() + ":");
				} else {
					layout_send_comment.setVisibility(View.VISIBLE);
					isCommentDynamic = false;
					showSoftInputFromWindow();
					commentEditText.setHint("回复" + mDynamic_comment.getNickname() + ":");
				}
			}

		}

		@Override
		public void setCommentListItemLongClickCallback(final int position, String id, final Dynamic_Result_Feeds feeds) {
			if (UserHelper.isLogin((BaseActivity) getActivity())) {
				mfeed = feeds;
				mDynamic_comment = feeds.getComment().get(position);
				// The post's author may delete any comment under it, and a comment's author may
				// delete their own comment. For example, if user 42 wrote the post, every comment
				// shows delete, and if user 42 only wrote the comment, that comment shows delete.
				// Everyone else gets copy only.
				if (feeds.getUser_id() // 当前动态发送者
								.equals(TTLiveConstants.CONSTANTUSER.getUserID() + "")) {
					// 动态发送者可以删除其下的评论
					layout_send_comment.setVisibility(View.GONE);
					showPopWindowCopyDynamic(true, id, position, feeds.getComment());

				} else if (feeds.getComment().get(position).getUser_id() // 当前评论用户
								.equals(TTLiveConstants.CONSTANTUSER.getUserID() + "")) {
					// 当前用户可以删除自己的评论
					layout_send_comment.setVisibility(View.GONE);
					showPopWindowCopyDynamic(true, id, position, feeds.getComment());
				} else {
					// 不允许删除
					layout_send_comment.setVisibility(View.GONE);
					showPopWindowCopyDynamic(false, id, position, feeds.getComment());
				}
			}
		}

		@Override
		public void setUserNameClickCallback(String str, String judge_uid) {
			if (UserHelper.isLogin((BaseActivity) getActivity())) {
				FriendBaseInfo friend = new FriendBaseInfo();
				// judge_uid must be numeric; it is parsed into the friend id the profile screen
				// reads.
				friend.setFriendId(Long.parseLong(judge_uid));
				Bundle bundle = new Bundle();
				bundle.putSerializable("user", friend);
				bundle.putString("TYPE", "USER");
				bundle.putBoolean("isFromMainPage", true);
				switchActivity(getActivity(), IMNewUserInfoActivity.class, bundle);
			}
		}

		@Override
		public void setUserIconClickCallback(String str, String judge_uid) {
			if (UserHelper.isLogin((BaseActivity) getActivity())) {
				FriendBaseInfo friend = new FriendBaseInfo();
				friend.setFriendId(Long.parseLong(judge_uid));
				Bundle bundle = new Bundle();
				bundle.putSerializable("user", friend);
				bundle.putString("TYPE", "USER");
				bundle.putBoolean("isFromMainPage", true);
				switchActivity(getActivity(), IMNewUserInfoActivity.class, bundle);
			}
		}

		@Override
		public void setImageViewClickCallback(String content, int position, List<DynamicPicShowInfo> urlList, String type, String url) {
			// Type "0" (picture or gif) opens the picture viewer. The list is handed over through
			// the viewer's static picInfoList field before the launch, and Utils.isNotFastClick
			// gates repeated taps. Other types open url with an ACTION_VIEW intent, and an empty
			// url shows a toast.
			if (type.equals("0")) {// 是图片或gif
				if (Utils.isNotFastClick()) {
					Intent intent = new Intent(getActivity(), DynamicPicLookActivity.class);
					DynamicPicLookActivity.picInfoList = urlList;
					intent.putExtra("curPos", position);
					startActivity(intent);
					getActivity().overridePendingTransition(0, 0);
				}
			} else {
				if (url.length() > 0) {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(url);
					intent.setData(content_url);
					startActivity(intent);
				} else {
					ToastUtils.showShort(getActivity(), "无法观看直播");
				}
			}
		}

		@Override
		public void setGridViewItemClickCallback(String imgUrl, int ppsition, List<DynamicPicShowInfo> urlList) {
			// Same hand-off as the picture branch above: the list goes through the static field
			// and curPos selects the starting picture.
			if (Utils.isNotFastClick()) {
				Intent intent = new Intent(getActivity(), DynamicPicLookActivity.class);
				DynamicPicLookActivity.picInfoList = urlList;
				intent.putExtra("curPos", ppsition);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(0, 0);
			}
		}

		@Override
		public void startIntent() {
			// 未登录，跳转到登录界面
			UserHelper.toLoginActivity(getActivity(), 1);
		}
	};

	/**
	 * Ignores the broadcast payload and applies whatever change is waiting in
	 * TTLiveConstants.dynamicFragmentDataChange.
	 */
	private UpdateUiReceiver updateDynamicItemReceiver = new UpdateUiReceiver() {

		@Override
		public void onReceive(byte[] message, int flag, int noticesCount, int adminStatus, int forbidCount, int praiseCount, String lastrow) {
			// 刷新数据
			refreshItemData();
		}

	};

	@Override
	public void onResume() {
		super.onResume();
		// Reloads only when nothing has been loaded yet; a non-empty list is kept, and pending
		// single-row changes are applied below.
		if (data_list == null || data_list.size() == 0) {
			refreshList();
			layout_send_comment.setVisibility(View.GONE);
		}
		// 刷新某一条动态的数据
		refreshItemData();
	}

	public void refreshItemData() {

		// The static bundle is read and then cleared before it is applied, so each posted change
		// is handled once, whether it comes from onResume or from the broadcast.
		Bundle bundleParram = null;
		if (TTLiveConstants.dynamicFragmentDataChange != null) {
			bundleParram = TTLiveConstants.dynamicFragmentDataChange;
		}
		TTLiveConstants.dynamicFragmentDataChange = null;
		if (bundleParram != null) {
			int cType = bundleParram.getInt("cType");
			String feed_id = bundleParram.getString("feedId");

			// The loop condition also covers a null adapter, in which case no row is touched.
			for (int i = 0; adapter != null && i < adapter.data.size(); i++) {

				if (adapter.data.get(i).getFeed_id().equals(feed_id)) {
					// cType 1 means the feed was deleted, so it is removed from both lists. For
					// any other value the row's like state, like id, comment list and counts are
					// overwritten. For example, {feedId "f7", islike 1, likeCount 5} marks row f7
					// as liked with 5 likes.
					if (cType == 1) {
						adapter.data.remove(i);
						data_list.remove(i);
						adapter.notifyDataSetChanged();
						continue;
					}

					int likeCount = bundleParram.getInt("likeCount");
					int commentCount = bundleParram.getInt("commentCount");
					int shareCount = bundleParram.getInt("shareCount");
					int islike = bundleParram.getInt("islike");
					String like_id = bundleParram.getString("likeid");
					if (islike == 1) {
						adapter.data.get(i).setLike(1);
					} else {
						adapter.data.get(i).setLike(0);
					}

					adapter.data.get(i).setLike_id(like_id);

					@SuppressWarnings("unchecked")
					List<Dynamic_comment> commentArr = (List<Dynamic_comment>) bundleParram.getSerializable("comment_list");
					// A missing comment list becomes empty, so the row's comments are cleared
					// rather than kept.
					if (commentArr == null) {
						commentArr = new ArrayList<Dynamic_comment>();
					}
					adapter.data.get(i).getComment().clear();
					adapter.data.get(i).getComment().addAll(commentArr);

					adapter.data.get(i).setLike_count(likeCount);
					adapter.data.get(i).setComment_count(commentCount);
					adapter.data.get(i).setForward_count(shareCount);

					adapter.notifyDataSetChanged();
				}
			}

		}
	}

	private boolean isdownload = false;
	private int progress = 0;

	@Override
	public void onRefresh() {
		refreshList();
		// Pulling to refresh or load also hides the comment bar.
		layout_send_comment.setVisibility(View.GONE);
	}

	@Override
	public void onLoadMore() {
		loadMoreList();
		layout_send_comment.setVisibility(View.GONE);
	}

	protected void stopRefresh() {
		// Stops both the header and the footer, since either may be active.
		dynamic_main_list.stopRefresh();
		dynamic_main_list.stopLoadMore();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 1 with result code 66 carries changes. The extras use the same keys as the
		// dynamicFragmentDataChange bundle, and the row is updated the same way as in
		// refreshItemData.
		if (requestCode == 1 && resultCode == 66) {

			// 刷新数据
			Bundle b = data.getExtras();
			if (b != null) {

				int cType = b.getInt("cType");
				String feed_id = b.getString("feedId");

				for (int i = 0; adapter != null && i < adapter.data.size(); i++) {

					if (adapter.data.get(i).getFeed_id().equals(feed_id)) {
						if (cType == 1) {
							adapter.data.remove(i);
							data_list.remove(i);
							adapter.notifyDataSetChanged();
							continue;
						}

						int likeCount = b.getInt("likeCount");
						int commentCount = b.getInt("commentCount");
						int shareCount = b.getInt("shareCount");
						int islike = b.getInt("islike");
						String like_id = b.getString("likeid");
						if (islike == 1) {
							adapter.data.get(i).setLike(1);
						} else {
							adapter.data.get(i).setLike(0);
						}

						adapter.data.get(i).setLike_id(like_id);

						@SuppressWarnings("unchecked")
						List<Dynamic_comment> commentArr = (List<Dynamic_comment>) b.getSerializable("comment_list");
						if (commentArr == null) {
							commentArr = new ArrayList<Dynamic_comment>();
						}
						adapter.data.get(i).getComment().clear();
						adapter.data.get(i).getComment().addAll(commentArr);

						adapter.data.get(i).setLike_count(likeCount);
						adapter.data.get(i).setComment_count(commentCount);
						adapter.data.get(i).setForward_count(shareCount);

						adapter.notifyDataSetChanged();
					}
				}
			}

		}
	}

	@Override
	public void onClick(View v) {

		// Blank input is ignored. A comment on the post sends "0" as parent user and parent id. A
		// reply sends the author and id of mDynamic_comment, falling back to mComment_id when the
		// comment has no id yet.
		if (v.getId() == R.id.sendCommentBtn) {
			String commentStr = commentEditText.getText().toString();
			if (TextUtils.isEmpty(commentStr)) {
				return;
			}

			if (isCommentDynamic) {
				sendComment(commentStr, mfeed.getFeed_id(), mfeed.getUser_id(), "0", "0");
			} else {
				if (mDynamic_comment.getComment_id() == null) {
					mDynamic_comment.setComment_id(mComment_id);
				}
				sendComment(commentStr, mfeed.getFeed_id(), mfeed.getUser_id(), mDynamic_comment.getUser_id(), mDynamic_comment.getComment_id());
			}
			// The input is cleared and closed right after the request is sent, without waiting for
			// the server's answer.
			commentEditText.setText("");
			commentEditText.setHint("写评论...");
			hindSoftInputFromWindow();
			layout_send_comment.setVisibility(View.GONE);
		}
	}

	/**
	 * Id returned by the most recent successful sendComment; it is used for comments that were
	 * built locally without an id.
	 */
	private String mComment_id;

	private void sendComment(final String content_Parram, String dynamicId, String judge_uid, String parent_uid, String parent_id) {
		DynamicInterFaceImpl.sendComment(content_Parram, dynamicId, judge_uid, parent_uid, parent_id, new sendCommentCallBack() {
			@Override
			public void returnSuccessMsg(String str) {
				// The returned id is stored, and a local copy of the comment is appended to mfeed
				// with its count raised by one, so the row shows it without a reload. A comment on
				// the post gets an empty parent_nick, while a reply records the parent's user id
				// and nickname.
				mComment_id = str;
				// 刷新列表中的评论数据
				if (isCommentDynamic) {
					// The locally built comment carries the server id returned for it.
					Dynamic_comment mQuick_comment_item = new Dynamic_comment();
					mQuick_comment_item.setComment_id(str);
					mQuick_comment_item.setUser_id("" + TTLiveConstants.CONSTANTUSER.getUserID());
					mQuick_comment_item.setParent_nick("");
					mQuick_comment_item.setContent(content_Parram);
					mQuick_comment_item.setNickname("" + TTLiveConstants.CONSTANTUSER.getNickName());

					mfeed.setComment_count(mfeed.getComment_count() + 1);
					mfeed.getComment().add(mQuick_comment_item);
					adapter.notifyDataSetChanged();
				} else {
					Dynamic_comment mQuick_comment_item = new Dynamic_comment();
					mQuick_comment_item.setUser_id("" + TTLiveConstants.CONSTANTUSER.getUserID());
					mQuick_comment_item.setComment_id(str);
					mQuick_comment_item.setContent(content_Parram);
					mQuick_comment_item.setParent_user_id(mDynamic_comment.getUser_id());
					mQuick_comment_item.setParent_nick(mDynamic_comment.getNickname());
					mQuick_comment_item.setNickname("" + TTLiveConstants.CONSTANTUSER.getNickName());
					mfeed.getComment().add(mQuick_comment_item);
					mfeed.setComment_count(mfeed.getComment_count() + 1);
					adapter.notifyDataSetChanged();
				}

			}

			@Override
			public void returnErrorMsg(String ex) {
				// On failure nothing is added to the row; only a toast is shown.
				ToastUtils.showShort(getActivity(), "操作失败");
			}
		});
	}

	// CallBack
	public interface HideOrShowBottomLayoutCallback {
		/**
		 * Every call in this class passes true.
		 */
		public void setBottomLayout(boolean bhide);
	}

	/**
	 * Dimming overlay found in initView; the popups show it on "displayImage" and hide it on
	 * "hide" or when the share popup closes.
	 */
	View transparentView;

}
