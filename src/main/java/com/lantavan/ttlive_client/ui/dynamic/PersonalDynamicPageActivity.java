/*
 * Shows one user's feed posts in an XListView under a profile header, loading pages of countNum
 * posts from DynamicInterFaceImpl and copying them into the adapter's own list. onCreate builds
 * the header, list and listeners, then requests the first page. onResume refetches the header
 * background and profile text and applies any pending change left in
 * TTLiveConstants.dynamicCircleDataChange. Adapter callbacks store the tapped row in mfeed and
 * related fields, and the share, like and comment-delete flows then read them, so they always act
 * on the last tapped row. Like changes go back out through
 * TTLiveConstants.dynamicFragmentDataChange plus a broadcast, and edits returned from detail
 * screens are patched in place by feed id.
 */
package com.lantavan.ttlive_client.ui.dynamic;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.MediaUtils;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.ttlive_client.adapter.DynamicListAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.db.DynamicDao;
import com.lantavan.ttlive_client.entitys.DynamicPicShowInfo;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.entitys.Dynamic_comment;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.RoomInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.ShortVideoFaceImpl;
import com.lantavan.ttlive_client.ui.SendImagesActivity;
import com.lantavan.ttlive_client.ui.im.GroupMemberReportActivity;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_client.utils.DialogShowVideo;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.SPUtils;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.UIThreadPool;
import com.lantavan.ttlive_client.widget.PopWindowCopyDynamic;
import com.lantavan.ttlive_client.widget.PopwindowDynamicListDel;
import com.lantavan.ttlive_client.widget.PopwindowDynamicListMore;
import com.lantavan.ttlive_client.widget.xlist.XListView;
import com.lantavan.ttmv_client.ShareBean;
import com.lantavan.ttmv_client.share.ShareUtils;
import com.umeng.socialize.utils.Log;
import com.galvivan.shortvideo.activity.YFVideoRecordActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Serves as its own XListView listener, where only load-more does work, and as the click listener
 * for the back, settings, related-to-me and header avatar views.
 */
public class PersonalDynamicPageActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {
	/**
	 * Id of the user whose posts are shown, read from the "friendid" extra; it stays 0 when the
	 * intent has no extras. It is compared with the signed-in user's id to choose the own-page
	 * layout and title.
	 */
	private long friendId;

	private InputMethodManager imm;
	private XListView personal_dynamic_listview;
	private ImageView userHeaderPic, addDynamicImg, personalHeadPic;
	private TextView userName, userSign;
	private LinearLayout addDynamicLayout, backToDynamic;
	private ImageView dynamicSettingImg, relativedToMeImg;
	/**
	 * Set to true by refreshList and false by loadMoreList just before each request; the response
	 * callbacks read it to decide whether to clear data_list first and which indicator to stop.
	 */
	private Boolean isPullDown;
	private TextView othersNoDataTx;
	private TextView dynamicTitle;

	/**
	 * Paging cursor, replaced by the server's respondLast_Id only when a page is non-empty and
	 * passed on by loadMoreList; it is null until the first non-empty page arrives.
	 */
	private String last_Id;
	/**
	 * Id of the post being forwarded, which every share path sets to the tapped feed's own id;
	 * sent to DynamicShareActivity together with ref_feed.
	 */
	private String last_feed;
	/**
	 * Page size for each request and also the divisor that decides whether more pages may exist,
	 * so a page of exactly 20 keeps load-more active.
	 */
	private int countNum = 20;

	private View mDynamicMsgHeadView, headerView;

	private String logourl;
	private String name;
	/**
	 * Activity-side copy of the loaded posts. adapter.data is refilled from it after each load,
	 * and removals by position are applied to both lists so their indices stay aligned.
	 */
	private ArrayList<Dynamic_Result_Feeds> data_list = new ArrayList<Dynamic_Result_Feeds>();

	private DynamicListAdapter adapter;

	private PopwindowDynamicListDel pop_del;
	private PopwindowDynamicListMore pop;

	private View transparentView;
	private View mDynamicMsgContentView;

	private boolean isCommentDynamic = true;
	private String mComment_id;
	private PopWindowCopyDynamic popWindowCopyDynamic;
	private Dynamic_comment mDynamic_comment;
	/**
	 * Row most recently tapped through the adapter callbacks; the share, like, unlike and
	 * comment-delete flows read it, so a tap must set it before they start.
	 */
	private Dynamic_Result_Feeds mfeed;
	/**
	 * Blocks overlapping like or unlike requests: set before the request is sent and cleared in
	 * both the success and the error callback.
	 */
	private boolean likeRequest = false;
	private ShareUtils share;
	/**
	 * List position of the row whose share button was tapped; the share popup's delete action
	 * removes this index from both lists.
	 */
	private int curpostion = -1;
	private BaseActivityImpl aImpl;
	private View parentView;
	private View uploadStateView;
	private int screenWidth;
	private String ref_feed;// 用于分享动态时指定原始动态

	private String sharePic, shareName, shareContent;
	/**
	 * 0 lets the forward action open DynamicShareActivity, while 1 (source deleted) and 2 (source
	 * permission changed) only show a toast.
	 */
	private int isShare; // 动态是否可以分享

	/**
	 * Centers the short toast on screen instead of using the default bottom position; used for
	 * upload results and for refused permissions.
	 */
	@Override
	public void showToast(String msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_dynamic_page, true);
		this.parentView = findViewById(R.id.parentLayout);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		share = new ShareUtils(this);
		aImpl = new BaseActivityImpl(this);
		// Listens for the dynamic-update broadcast that updateDynamicItemData also sends;
		// onDestroy unregisters it.
		aImpl.registReceiver(updateDynamicItemReceiver, TTLiveConstants.BROADCAST_TYPE_DYNAMIC_UPDATE);

		// Order matters here. initHeadView reads the extras and inflates headerView, and initView
		// then adds that header to the list and uses friendId to pick the layout. The adapter is
		// set before refreshList, although the response callback also creates one if it is
		// missing.
		initHeadView();
		initView();
		setScrollListener();
		// Paired with removeUploadStateCallback in onDestroy.
		ShortVideoFaceImpl.addUploadStateCallback(uploadStateCallBack);
		setDynamicListAdapter();
		refreshList();
	}

	/**
	 * Creates the adapter on first use, sized by the screen width, and attaches it to the list;
	 * later calls only refill it from data_list and notify. loadLocalData and both load callbacks
	 * repeat the same pattern.
	 */
	private void setDynamicListAdapter() {
		if (adapter == null) {
			int width = ScreenUtils.getScreenWidth(mContext);
			adapter = new DynamicListAdapter(mContext, callback, width);
			adapter.data.clear();
			adapter.data.addAll(data_list);
			personal_dynamic_listview.setAdapter(adapter);
		} else {
			adapter.data.clear();
			adapter.data.addAll(data_list);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Reads the friendid, logourl and name extras. A missing logourl or name stays null, which
	 * fillInfoData treats as a signal to use the server's value.
	 */
	private void initHeadView() {
		screenWidth = ScreenUtils.getScreenWidth(mContext);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			friendId = bundle.getLong("friendid");
			logourl = bundle.getString("logourl");
			name = bundle.getString("name");
		}
		TTLiveConstants.isRefreshPersonalDynamic = 2;
		// Inflated with no parent because it becomes a list header; the background image's layout
		// params are set explicitly below.
		headerView = LayoutInflater.from(mContext).inflate(R.layout.personal_dynamic_header_view, null);
		personalHeadPic = (ImageView) headerView.findViewById(R.id.personal_dynamic_page_headbg);
		userHeaderPic = (ImageView) headerView.findViewById(R.id.personal_headImg);
		addDynamicImg = (ImageView) headerView.findViewById(R.id.add_dynamic_btn);
		userName = (TextView) headerView.findViewById(R.id.friend_nickname);
		userSign = (TextView) headerView.findViewById(R.id.personal_sign);
		addDynamicLayout = (LinearLayout) headerView.findViewById(R.id.add_dynamic_layout);
		othersNoDataTx = (TextView) headerView.findViewById(R.id.others_no_data_tx);

		personalHeadPic.setOnClickListener(this);
		userHeaderPic.setOnClickListener(this);
		addDynamicImg.setOnClickListener(this);

		// The WRAP_CONTENT values are only placeholders and are replaced at once with the full
		// screen width and a fixed 230dp height.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.width = screenWidth;
		layoutParams.height = PixelUtil.dip2px(mContext, 230);
		personalHeadPic.setLayoutParams(layoutParams);
	}

	private void initView() {
		transparentView = findViewById(R.id.room_transparent);
		personal_dynamic_listview = (XListView) findViewById(R.id.personal_dynamic_listview);
		// The header is added here, before onCreate calls setAdapter; older ListView versions
		// reject headers added after an adapter has been set.
		personal_dynamic_listview.addHeaderView(headerView);
		backToDynamic = (LinearLayout) findViewById(R.id.back_to_dynamic_layout);
		dynamicSettingImg = (ImageView) findViewById(R.id.dynamic_set_img);
		relativedToMeImg = (ImageView) findViewById(R.id.dynamic_relatived_to_me);
		dynamicTitle = (TextView) findViewById(R.id.dynamic_title);

		// Only pull-up load-more is enabled. Pull-down refresh stays off, which is why onRefresh
		// is empty.
		personal_dynamic_listview.setPullLoadEnable(true);
		personal_dynamic_listview.setPullRefreshEnable(false);
		personal_dynamic_listview.setXListViewListener(this);
		backToDynamic.setOnClickListener(this);
		dynamicSettingImg.setOnClickListener(this);
		relativedToMeImg.setOnClickListener(this);

		// The own page shows the settings button and the "my dynamics" title. Other users' pages
		// hide both settings and related-to-me, and addDynamicLayout is hidden in both cases.
		if (friendId == TTLiveConstants.CONSTANTUSER.getUserID()) {
			addDynamicLayout.setVisibility(View.GONE);
			dynamicSettingImg.setVisibility(View.VISIBLE);
			dynamicTitle.setText("我的动态");
		} else {
			dynamicTitle.setText("动态");
			addDynamicLayout.setVisibility(View.GONE);
			dynamicSettingImg.setVisibility(View.GONE);
			relativedToMeImg.setVisibility(View.GONE);
		}
	}

	/**
	 * Applies pending feed changes when the update broadcast arrives, unless the foreground
	 * activity is DynamicMainActivity. Any exception, such as a null curActivity, is printed and
	 * swallowed.
	 */
	private UpdateUiReceiver updateDynamicItemReceiver = new UpdateUiReceiver() {
		@Override
		public void onReceive(byte[] repeaterData, int errno, int specialErrno, int yya, int roomid,
				int userid, String appid) {
			try {
				if (DynamicMainActivity.class.equals(MyApplication.curActivity.getClass())) {
					return;// 当前界面为动态主页时不在这里刷新
				}
				refreshItemData();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Opens ChangeDynamicBgActivity for the signed-in user rather than friendId and passes
	 * sourceType 3.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			bundle.putLong("userid", TTLiveConstants.CONSTANTUSER.getUserID());
			bundle.putInt("sourceType", 3);
			switchActivity(mContext, ChangeDynamicBgActivity.class, bundle);
		}
	};

	/**
	 * Short video upload status. The overlay is inflated once into parentView, which must be a
	 * RelativeLayout, and is reused after that. Fail and success hide it and show a toast, and
	 * success also reloads the first page; both do nothing if uploading() never created the
	 * overlay.
	 */
	ShortVideoFaceImpl.uploadStateCallback uploadStateCallBack = new ShortVideoFaceImpl.uploadStateCallback() {

		@Override
		public void uploading() {
			if (uploadStateView == null) {
				uploadStateView = LayoutInflater.from(mContext).inflate(R.layout.sv_publish_state, null);
				((RelativeLayout) parentView).addView(uploadStateView);
			}
			uploadStateView.setVisibility(View.VISIBLE);
			uploadStateView.findViewById(R.id.sv_publishing_Layout).setVisibility(View.VISIBLE);

		}

		@Override
		public void uploadFail() {
			if (uploadStateView != null) {
				uploadStateView.setVisibility(View.GONE);
				showToast("发布失败");
			}
		}

		@Override
		public void uploadSuccess() {
			if (uploadStateView != null) {
				uploadStateView.setVisibility(View.GONE);
				showToast("发布成功");
				refreshList();
			}
		}
	};

	/**
	 * Releases the upload callback and the broadcast receiver that onCreate registered.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		ShortVideoFaceImpl.removeUploadStateCallback(uploadStateCallBack);
		aImpl.unRegistReceiver(updateDynamicItemReceiver);
		aImpl.realseContext();
	}

	/**
	 * Runs on every return to the screen. It refetches the header background and profile text and
	 * applies any change a detail screen left behind, before the user sees the list.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getCurChatBackground();
		getPersonalDynamicInfo();
		refreshItemData();
	}

	/**
	 * Queues the profile request on UIThreadPool. The callbacks switch back with runOnUiThread
	 * because they touch views. exception() does nothing, so a failed task leaves the header as it
	 * was.
	 */
	private void getPersonalDynamicInfo() {
		UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {

			@Override
			public void run() {
				DynamicInterFaceImpl.getPersonalDynamicUserInfo(friendId,
						new DynamicInterFaceImpl.getPersonalDynamicUserInfoCallBack() {

							@Override
							public void requestUserInfo(final String nickName, final String signature,
									final String logo) {
								// 动态头像请求信息回调
								PersonalDynamicPageActivity.this.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										fillInfoData(nickName, signature, logo);
									}
								});
							}

							@Override
							public void requestError(final String errors) {
								// 动态头像请求失败回调
								PersonalDynamicPageActivity.this.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										ToastUtils.showShort(mContext, errors);
									}
								});
							}
						});
			}

			@Override
			public void exception() {

			}
		});
	}

	/**
	 * 动态头像等信息
	 */
	private void fillInfoData(String nickName, String signature, String logo) {
		if (logourl != null) {
			GlideUtils.displayImageCircle(mContext, HttpRequest.getInstance().getPicURL(logourl), userHeaderPic);
		} else {
			if (!TextUtils.isEmpty(logo)) {
				GlideUtils.displayImageCircle(mContext, HttpRequest.getInstance().getPicURL(logo), userHeaderPic);
			}
		}
		if (name != null) {
			userName.setText(name);
		} else {
			userName.setText(nickName);
		}
		if (!TextUtils.isEmpty(signature) && !"null".equals(signature)) {
			userSign.setText(signature);
		}
		if (friendId == TTLiveConstants.CONSTANTUSER.getUserID()) {
			dynamicTitle.setText("我的动态");
		} else {
			if (name != null) {
				dynamicTitle.setText("动态");
			} else {
				dynamicTitle.setText("动态");

			}
		}
	}

	/**
	 * Consumes a one-time change bundle. The static is cleared before the bundle is applied, so
	 * the same change is never applied twice. cType 1 removes the matching post from both lists;
	 * any other cType overwrites the item's like flag, like id, comments and three counters. For
	 * example, cType 2 with likeCount 5 for the post at index 3 sets that item's like count to 5.
	 */
	public void refreshItemData() {
		Bundle bundle = null;
		if (TTLiveConstants.dynamicCircleDataChange != null) {
			bundle = TTLiveConstants.dynamicCircleDataChange;
		}
		TTLiveConstants.dynamicCircleDataChange = null;
		if (bundle != null) {
			int cType = bundle.getInt("cType");
			String feedId = bundle.getString("feedId");
			for (int i = 0; i < data_list.size(); i++) {
				if (data_list.get(i).getFeed_id().equals(feedId)) {
					if (cType == 1) {
						// 删除动态
						data_list.remove(i);
						// Removes the same index from adapter.data, which relies on it mirroring
						// data_list.
						adapter.data.remove(i);
						adapter.notifyDataSetChanged();
					} else {
						int likeCount = bundle.getInt("likeCount");
						int commentCount = bundle.getInt("commentCount");
						int shareCount = bundle.getInt("shareCount");
						int islike = bundle.getInt("islike");
						String likeid = bundle.getString("likeid");
						if (islike == 1) {
							adapter.data.get(i).setLike(1);
						} else {
							adapter.data.get(i).setLike(0);
						}
						adapter.data.get(i).setLike_id(likeid);
						// Unchecked cast of the serialized comment list, written under the same
						// key by updateDynamicItemData. A missing list becomes an empty one, so
						// the item's comments are cleared.
						List<Dynamic_comment> commentList = (List<Dynamic_comment>) bundle.getSerializable("comment_list");
						if (commentList == null) {
							commentList = new ArrayList<Dynamic_comment>();
						}
						adapter.data.get(i).getComment().clear();
						adapter.data.get(i).getComment().addAll(commentList);
						adapter.data.get(i).setLike_count(likeCount);
						adapter.data.get(i).setComment_count(commentCount);
						adapter.data.get(i).setForward_count(shareCount);
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	// 从本地加载动态消息列表
	private void loadLocalData() {
		// Replaces data_list only when the DAO returns a list; a null result keeps the current
		// posts and just syncs the adapter again.
		ArrayList<Dynamic_Result_Feeds> locolData = new DynamicDao(mContext).queryDynamic();
		if (locolData != null) {
			data_list.clear();
			data_list.addAll(locolData);
		}
		if (adapter == null) {
			int width = ScreenUtils.getScreenWidth(mContext);
			adapter = new DynamicListAdapter(mContext, callback, width);
			adapter.data.clear();
			adapter.data.addAll(data_list);
			personal_dynamic_listview.setAdapter(adapter);
		} else {
			adapter.data.clear();
			adapter.data.addAll(data_list);

			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * First-page load. isPullDown true makes the response replace data_list, and the empty cursor
	 * starts paging from the beginning.
	 */
	private void refreshList() {
		isPullDown = true;
		loadDynamicList(true, countNum, "");
	}

	/**
	 * Last background path shown. It lets repeated onResume calls skip reloading the same image,
	 * and it is reset to empty on error so the next success loads again.
	 */
	String lastBgUrl = "";

	private void getCurChatBackground() {
		// Fetches the background for the signed-in user, not friendId, so every page opened here
		// shows the viewer's own background.
		DynamicInterFaceImpl.getDynamicBackground(mContext, TTLiveConstants.CONSTANTUSER.getUserID(),
				new DynamicInterFaceImpl.getDynamicBackgroundCallBack() {

					@Override
					public void requestError(String errorMsg) {
						lastBgUrl = "";
						personalHeadPic.setImageResource(R.drawable.list_head_bg);
					}

					@Override
					public void getDynamicBackground(String bg) {
						// An OutOfMemoryError while loading the image is caught and a garbage
						// collection is requested, so the activity does not crash.
						try {
							if (lastBgUrl.equals(bg))
								return;
							lastBgUrl = bg;
							String url = HttpRequest.getInstance().getPicURL(lastBgUrl);
							GlideUtils.displayImage(mContext, url, personalHeadPic);
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
							System.gc();
						}

					}
				});
	}

	/**
	 * Requests the page after last_Id; with isPullDown false, the response appends to data_list.
	 */
	private void loadMoreList() {
		isPullDown = false;
		loadDynamicList(false, countNum, last_Id);// 加载更多数据从网络获取
	}

	private void loadDynamicList(final boolean flag, final int count, String last_Id) {
		DynamicInterFaceImpl.getPersonalDynamicListRequest(friendId, last_Id, count,
				new DynamicInterFaceImpl.getPersonalDynamicListCallback() {

					@Override
					public void getPersonalDynamicList(List<Dynamic_Result_Feeds> dynamicList, String respondLast_Id) {
						// The cursor moves only on non-empty pages, so an empty response leaves
						// last_Id unchanged.
						if (dynamicList.size() > 0) {
							PersonalDynamicPageActivity.this.last_Id = respondLast_Id;
						}
						// The list is cleared when the response arrives, not before the request,
						// so the old posts stay visible while a refresh is pending.
						if (isPullDown) {
							data_list.clear();
						}
						if (dynamicList.size() == 0 && data_list.size() > 0) {
							ToastUtils.showShort(mContext, "已经到底了");
							personal_dynamic_listview.stopLoadMore();
						}
						// Footer cases with count 20: a full page of 20 stops the spinner and
						// keeps load-more; 13 items hide the footer as the end of the list. An
						// empty page with posts already shown shows the end-of-list toast and
						// hides the footer.
						if (dynamicList.size() > 0 && dynamicList.size() % count == 0) {
							personal_dynamic_listview.stopLoadMore();
						}
						if (dynamicList.size() == 0 || dynamicList.size() % count != 0) {
							personal_dynamic_listview.hideFooter();
						}
						// Because a refresh cleared the list above, a refresh replaces the posts
						// and a load-more extends them.
						data_list.addAll(dynamicList);

						if (adapter == null) {
							int width = ScreenUtils.getScreenWidth(mContext);
							adapter = new DynamicListAdapter(mContext, callback, width);
							adapter.data.clear();
							adapter.data.addAll(data_list);
							personal_dynamic_listview.setAdapter(adapter);
						} else {
							adapter.data.clear();
							adapter.data.addAll(data_list);
							adapter.notifyDataSetChanged();
						}
						if (isPullDown) {
							personal_dynamic_listview.stopRefresh();
						} else {
							personal_dynamic_listview.stopLoadMore();
						}
						// The header's no-data text is shown whenever no posts remain loaded.
						if (data_list.size() <= 0) {
							othersNoDataTx.setVisibility(View.VISIBLE);
						} else {
							othersNoDataTx.setVisibility(View.GONE);
						}
					}

					@Override
					public void requestErrorCallback(String error) {
						ToastUtils.showShort(mContext, "请检查网络是否连接！");
						if (isPullDown) {
							personal_dynamic_listview.stopRefresh();
							personal_dynamic_listview.stopLoadMore();
							if (data_list.size() < countNum) {
								personal_dynamic_listview.hideFooter();
							}
						} else {
							personal_dynamic_listview.stopLoadMore();
						}

						if (data_list.size() <= 0) {
							othersNoDataTx.setVisibility(View.VISIBLE);
						} else {
							othersNoDataTx.setVisibility(View.GONE);
						}
						if (adapter == null) {
							int width = ScreenUtils.getScreenWidth(mContext);
							adapter = new DynamicListAdapter(mContext, callback, width);
							adapter.data.clear();
							adapter.data.addAll(data_list);
							personal_dynamic_listview.setAdapter(adapter);
						} else {
							adapter.data.clear();
							adapter.data.addAll(data_list);
							adapter.notifyDataSetChanged();
						}
					}
				});
	}

	private void showSharePopWindow() {
		// Only property_type "1" posts can be shared. ref_content_type 0 or 1 goes on to
		// startShare with isShare 0, 2 and 3 set the blocking isShare value and show a toast, and
		// any other value does nothing.
		if ("1".equals(mfeed.getProperty_type())) {
			if (mfeed.getRef_content_type() == 0) {
				isShare = 0;
				startShare();
			} else if (mfeed.getRef_content_type() == 1) {
				isShare = 0;
				startShare();
			} else if (mfeed.getRef_content_type() == 2) {
				isShare = 2;
				ToastUtils.showShort(mContext, "源动态权限被修改,无法分享");
			} else if (mfeed.getRef_content_type() == 3) {
				isShare = 1;
				ToastUtils.showShort(mContext, "动态已被删除,无法分享");
			}
		} else {
			ToastUtils.showShort(mContext, "该动态不可分享");
		}
	}

	/**
	 * 获取小视频分享数据
	 */
	private void startShortVideoShareInfo() {
		String feed_id, type;
		// For type "2" posts the post itself carries the video; otherwise the video comes from
		// ref_content, which must then be non-null.
		if ("2".equals(mfeed.getType())) {
			feed_id = mfeed.getFeed_id();
			type = mfeed.getType();
		} else {
			feed_id = mfeed.getRef_content().getFeed_id();
			type = mfeed.getRef_content().getType();
		}
		RoomInterFaceImpl.postShortVideoShareUrl(feed_id, type, new RoomInterFaceImpl.ShortVideoShareCallback() {

			@Override
			public void requestRoomShareError(VolleyError errors) {
				ToastUtils.showShort(mContext, "获取信息失败，无法分享");
			}

			@Override
			public void requestRoomShareCallback(String title, String shareUrl, String imgUrl) {
				// The server's image, URL and title take priority, and empty values fall back to
				// fields of the post. The sharePic, ref_feed and last_feed chosen here are reused
				// by the forward action.
				sharePic = imgUrl;
				// Assigned through the qualified field because the callback parameter has the same
				// name; the fallback and the share bean read the field.
				PersonalDynamicPageActivity.this.shareUrl = shareUrl;
				shareContent = title;

				if ("2".equals(mfeed.getType())) {
					if (mfeed.getRef_content_type() == 0) {
						isShare = 0;
						if (TextUtils.isEmpty(shareContent))
							shareContent = "好东西绝不私藏，分享给大家";
						if (TextUtils.isEmpty(sharePic))
							sharePic = mfeed.getLogo();
						shareName = "@" + mfeed.getNickname();
						ref_feed = mfeed.getFeed_id();
						last_feed = mfeed.getFeed_id();
					} else {
						if (TextUtils.isEmpty(shareContent))
							shareContent = mfeed.getRef_content().getContent();
						if (TextUtils.isEmpty(sharePic))
							sharePic = mfeed.getRef_content().getShare_resource();
						shareName = "@" + mfeed.getRef_content().getNickname();
						ref_feed = mfeed.getRef_content().getFeed_id();
						last_feed = mfeed.getFeed_id();
					}
				} else {
					if (TextUtils.isEmpty(shareContent))
						shareContent = mfeed.getRef_content().getContent();
					if (TextUtils.isEmpty(sharePic))
						sharePic = mfeed.getRef_content().getVideoInfo().getImg();
					shareName = "@" + mfeed.getRef_content().getNickname();
					ref_feed = mfeed.getRef_content().getFeed_id();
					last_feed = mfeed.getFeed_id();
				}

				// When the server returns no URL, a web page link is built from the tapped post's
				// id.
				if (TextUtils.isEmpty(shareUrl))
					PersonalDynamicPageActivity.this.shareUrl = "http://live.example/Dtfx/index?feed_id="
							+ mfeed.getFeed_id() + "&app=2";

				// isMy reaches the share sheet through setMyUser and tells it whether the
				// signed-in user owns this post.
				boolean isMy = String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())
						.equals(mfeed.getUser_id());
				// The sheet shows the server title, or a fixed phrase when there is none, and a
				// fixed slogan as content, overwriting the name and content chosen above.
				if (TextUtils.isEmpty(title)) {
					shareName = "有趣有料，点开看看吧";
				} else {
					shareName = title;
				}
				shareContent = "推播中国 牵手世界";
				ShareBean bean = new ShareBean(parentView, shareName, shareContent, sharePic,
						PersonalDynamicPageActivity.this.shareUrl, mfeed);
				bean.setLink(false);
				bean.setVideo(false);
				bean.setMyUser(isMy);

				share.showPopup(bean, new ShareUtils.ShareCallBack() {

					@Override
					public void transpond() {
						// 转发
						if (isShare == 0) {
							if (mfeed.getRef_content_type() == 0) {
								shareName = "@" + mfeed.getNickname();
								shareContent = "好东西绝不私藏，分享给大家";
							} else {
								shareName = "@" + mfeed.getRef_content().getNickname();
								shareContent = mfeed.getRef_content().getContent();
							}
							Bundle bundle = new Bundle();
							// 只传需要的几个字段
							bundle.putInt("type", 0);
							bundle.putString("shareContent", shareContent);
							bundle.putString("sharePic", sharePic);
							bundle.putString("shareName", shareName);
							bundle.putString("ref_feed", ref_feed);
							bundle.putString("last_feed", last_feed);
							switchActivityForResult(mContext, DynamicShareActivity.class, bundle, 1);
						} else if (isShare == 1) {
							ToastUtils.showShort(mContext, "动态已被删除，无法查看");
						} else if (isShare == 2) {
							ToastUtils.showShort(mContext, "该动态无法分享");
						} else if (isShare == 3) {
							ToastUtils.showShort(mContext, "获取信息失败，无法分享");
						}
					}

					@Override
					public void show() {

					}

					@Override
					public void dismiss() {
						transparentView.setVisibility(View.GONE);
					}

					@Override
					public void deleteDynamic() {
						// 如果是我的动态 则可以删除
						DynamicInterFaceImpl.delFeed(mfeed.getFeed_id(), new DynamicInterFaceImpl.sendCommentCallBack() {

							@Override
							public void returnSuccessMsg(String respond) {
								ToastUtils.showShort(PersonalDynamicPageActivity.this, "删除成功");
								data_list.remove(curpostion);
								adapter.data.remove(curpostion);
								adapter.notifyDataSetChanged();
							}

							@Override
							public void returnErrorMsg(String error) {
								ToastUtils.showShort(PersonalDynamicPageActivity.this, "删除失败");
							}
						});
					}
				});

			}
		});

	}

	/**
	 * Share link set by the short video flow from the server's response or the fallback; it is
	 * empty until then.
	 */
	String shareUrl = "";

	/**
	 * 开启分享页面
	 */
	private void startShare() {

		// Posts with no video, neither on the post nor in ref_content, use the local share path;
		// any post with a video goes through the server-backed short video flow.
		if (mfeed.getVideoInfo() == null && (mfeed.getRef_content() == null || mfeed.getRef_content().getVideoInfo() == null)) {
			// Must run first, because it fills shareName, shareContent, sharePic, ref_feed and
			// last_feed for the bean and the forward action.
			getShareInfo();
			// Type "0" posts link to a web page built from the post id; other types use the post's
			// own share_url.
			String url = "0".equals(mfeed.getType()) ? "http://live.example/Dtfx/index?feed_id="
					+ mfeed.getFeed_id() + "&app=2" : mfeed.getShare_url();
			ShareBean bean = new ShareBean(parentView, shareName, shareContent, sharePic, url, mfeed);

			share.showPopup(bean, new ShareUtils.ShareCallBack() {

				@Override
				public void transpond() {
					// 转发
					if (isShare == 0) {
						Bundle bundle = new Bundle();
						// Type "0" is forwarded as a post (type 0) with the prepared text; other
						// types forward the linked resource (type 1) with its URL, nickname and
						// resource.
						if ("0".equals(mfeed.getType())) {
							// 只传需要的几个字段
							bundle.putInt("type", 0);
							bundle.putString("shareContent", shareContent);
							bundle.putString("sharePic", sharePic);
							bundle.putString("shareName", shareName);
							bundle.putString("ref_feed", ref_feed);
							bundle.putString("last_feed", last_feed);
						} else {
							bundle.putInt("type", 1);
							bundle.putString("shareUrl", mfeed.getShare_url());
							bundle.putString("shareNick", mfeed.getShare_nick());
							bundle.putString("shareResource", mfeed.getShare_resource());
						}
						switchActivityForResult(mContext, DynamicShareActivity.class, bundle, 1);
					} else if (isShare == 1) {
						ToastUtils.showShort(mContext, "动态已被删除，无法查看");
					} else if (isShare == 2) {
						ToastUtils.showShort(mContext, "该动态无法分享");
					} else if (isShare == 3) {
						ToastUtils.showShort(mContext, "获取信息失败，无法分享");
					}
				}

				@Override
				public void show() {

				}

				@Override
				public void dismiss() {
					transparentView.setVisibility(View.GONE);
				}

				@Override
				public void deleteDynamic() {
				}
			});
		} else {
			startShortVideoShareInfo();
		}

	}

	private void getShareInfo() {
		// A type "0" post with ref_content_type 0 is an original and shares its own text, first
		// image and author. Otherwise it is a repost that shares the referenced post's data, while
		// last_feed still names the repost. Other types use share_resource and share_nick.
		// Thumbnails get a "thumb_" prefix, so a resource "a.jpg" becomes "thumb_a.jpg".
		if ("0".equals(mfeed.getType())) {
			if (mfeed.getRef_content_type() == 0) {
				isShare = 0;
				if (!TextUtils.isEmpty(mfeed.getContent())) {
					shareContent = mfeed.getContent();
				} else {
					shareContent = "好东西绝不私藏，分享给大家";
				}
				// The post's own resource is a JSON array, read with length and get, which can
				// throw; if reading fails, sharePic keeps its value from the previous share.
				if (mfeed.getResource().length() > 0) {
					try {
						sharePic = "thumb_" + mfeed.getResource().get(0);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else
					sharePic = "";
				shareName = "@" + mfeed.getNickname();
				ref_feed = mfeed.getFeed_id();
				last_feed = mfeed.getFeed_id();
			} else {
				if (!TextUtils.isEmpty(mfeed.getRef_content().getContent())) {
					shareContent = mfeed.getRef_content().getContent();
				} else {
					shareContent = "好东西绝不私藏，分享给大家";
				}
				if (mfeed.getRef_content().getResource().size() > 0) {
					sharePic = "thumb_" + mfeed.getRef_content().getResource().get(0);
				} else
					sharePic = "";
				shareName = "@" + mfeed.getRef_content().getNickname();
				ref_feed = mfeed.getRef_content().getFeed_id();
				last_feed = mfeed.getFeed_id();
			}

		} else {
			shareContent = "好东西绝不私藏，分享给大家";
			if (mfeed.getShare_resource() != null) {
				sharePic = mfeed.getShare_resource();
			} else
				sharePic = "";
			shareName = "@" + mfeed.getShare_nick();
			ref_feed = mfeed.getFeed_id();
			last_feed = mfeed.getFeed_id();

		}
	}

	/**
	 * isShowDel decides whether the popup offers delete. The popup reports "hide" and
	 * "displayImage" to toggle the dimming overlay, and it is dismissed after any result.
	 */
	private void showPopWindowCopyDynamic(final boolean isShowDel, final String feed_id, final int position,
			ArrayList<Dynamic_comment> comment) {
		popWindowCopyDynamic = new PopWindowCopyDynamic(mContext, isShowDel, parentView,
				new PopWindowCopyDynamic.PopWindowCopyDynamicCallBack() {
					@Override
					public void onResult(String type) {
						if ("COPY".equals(type)) {
							if (isShowDel) {
								copy(mDynamic_comment.getContent(), mContext);
							} else {
								copy(mDynamic_comment.getContent(), mContext);
							}
							ToastUtils.showShort(mContext, "已复制");
						} else if ("DELETE".equals(type)) {
							delThisCommentItem(feed_id, position);
						}
						if (type.equals("hide")) {
							transparentView.setVisibility(View.GONE);
						}
						if (type.equals("displayImage")) {
							transparentView.setVisibility(View.VISIBLE);
						}
						if (popWindowCopyDynamic != null) {
							popWindowCopyDynamic.dismiss();

						}
					}
				});
	}

	/**
	 * 复制到Text
	 */
	@SuppressWarnings("deprecation")
	public static void copy(String string, Context context) {
		// Uses the clipboard's deprecated setText, hence the suppression. The text is trimmed
		// first, so a null string throws.
		ClipboardManager c = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		c.setText(string.trim());
	}

	/**
	 * 删除评论
	 */
	private void delThisCommentItem(final String feed_id, final int position) {
		// A comment without an id takes mComment_id before the request. On success the comment at
		// position is removed from mfeed and its count drops by one, for example from 4 to 3, and
		// then the adapter is notified.
		if (mDynamic_comment.getComment_id() == null) {
			mDynamic_comment.setComment_id(mComment_id);
		}
		DynamicInterFaceImpl.delComment(feed_id, mDynamic_comment.getComment_id(), new DynamicInterFaceImpl.sendCommentCallBack() {

			@Override
			public void returnSuccessMsg(String success) {
				mfeed.getComment().remove(position);
				mfeed.setComment_count(mfeed.getComment_count() - 1);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void returnErrorMsg(String error) {
				ToastUtils.showShort(mContext, "操作失败");
			}
		});

	}

	/**
	 * 点赞
	 */
	private void requestToLike() {
		// mfeed is copied into a local so a later tap on another row cannot redirect the result.
		// On success the post is marked liked, its count rises by one, the like id is stored, and
		// the change is broadcast.
		final Dynamic_Result_Feeds feed = mfeed;
		DynamicInterFaceImpl.addLike(TTLiveConstants.CONSTANTUSER.getUserID(), feed.getFeed_id(),
				feed.getUser_id(), new DynamicInterFaceImpl.addLikeCallBack() {

					@Override
					public void returnSuccessMsg(String likeId) {
						Log.i("mylog", "点赞成功");
						feed.setLike(1);
						feed.setLike_count(feed.getLike_count() + 1);
						feed.setLike_id(likeId);
						adapter.notifyDataSetChanged();
						likeRequest = false;
						// 通知其他页面更新该动态
						updateDynamicItemData(feed);
					}

					@Override
					public void returnErrorMsg(String error) {
						ToastUtils.showShort(mContext, error);
						likeRequest = false;
					}
				});
	}

	/**
	 * 取消点赞
	 */
	private void requestToUnLike(String feed_id, String likeId) {
		// Same capture as requestToLike. On success the post is marked not liked and its count
		// drops by one, for example from 5 to 4, before the change is broadcast.
		final Dynamic_Result_Feeds feed = mfeed;
		DynamicInterFaceImpl.cancleLike(likeId, feed_id, new DynamicInterFaceImpl.cancleLikeCallBack() {

			@Override
			public void returnSuccessMsg() {
				Log.i("mylog", "取消点赞成功");
				feed.setLike(0);
				feed.setLike_count(feed.getLike_count() - 1);
				adapter.notifyDataSetChanged();
				likeRequest = false;
				// 通知其他页面更新该动态
				updateDynamicItemData(feed);
			}

			@Override
			public void returnErrorMsg(String error) {
				ToastUtils.showShort(mContext, error);
				likeRequest = false;
			}
		});
	}

	/**
	 * 软键盘显示
	 */
	private void showSoftInputFromWindow() {
		// toggleSoftInput switches the keyboard's state, so calling it while the keyboard is open
		// hides it.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 软键盘隐藏
	 */
	private void hindSoftInputFromWindow() {
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}

	/**
	 * Pull-down refresh is disabled in initView, so this never has work to do.
	 */
	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		loadMoreList();
	}

	@Override
	public void onClick(View v) {
		// The avatar opens the profile screen for friendId with TYPE "USER". Clicks on other
		// registered views fall to default and do nothing.
		switch (v.getId()) {
		case R.id.back_to_dynamic_layout:
			finishActivity();
			break;
		case R.id.dynamic_set_img:
			// 编辑动态
			DialogUtils.initPushDynamicSelectDailog(mContext, pushDynamicSelectClickListener);
			break;
		case R.id.dynamic_relatived_to_me:
			switchActivity(this.mContext, DynamicRelativeToMe.class);
			break;
		case R.id.personal_headImg:
			FriendBaseInfo f = new FriendBaseInfo();
			f.setFriendId(friendId);
			Bundle b = new Bundle();
			b.putSerializable("user", f);
			b.putString("TYPE", "USER");
			switchActivity(mContext, IMNewUserInfoActivity.class, b);
			break;

		default:
			break;
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (grantResults.length == 0) {
			return;
		}
		switch (requestCode) {
		case 800: // 按照不同的请求码对授权结果分类处理
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) { // 授权成功
				switchActivityForResult1(mContext, YFVideoRecordActivity.class, null, 2);
			} else { // 授权失败
				SPUtils.put(this, "CAMERA", false);
				Toast.makeText(this, "获取设备相机限失败，请手动开启", Toast.LENGTH_SHORT).show();
			}
			break;
		case 900: // 按照不同的请求码对授权结果分类处理
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) { // 授权成功

				Bundle b = new Bundle();
				b.putString("type_from", "from_dynamic");
				b.putInt("maxSendPicCnt", 9);
				switchActivityForResult(mContext, SendImagesActivity.class, b, 66);

			} else { // 授权失败
				SPUtils.put(this, "FileWriteAndReadPermission", false);
				Toast.makeText(this, "获取设备文件存储权限失败，请手动开启", Toast.LENGTH_SHORT).show();
			}
			break;
		}

	}

	@Override
	protected void onRightClick(View view) {
		super.onRightClick(view);
		// 编辑动态
		DialogUtils.initPushDynamicSelectDailog(mContext, pushDynamicSelectClickListener);
	}

	/**
	 * From photos: when both storage permissions are held, goes straight to SendImagesActivity for
	 * up to 9 pictures with request 66; otherwise asks, unless a refusal was recorded earlier.
	 * From camera: blocked during a voice or video call, then the same check-and-ask pattern using
	 * the CAMERA flag.
	 */
	View.OnClickListener pushDynamicSelectClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.fromPhotoTV:
				// Defaults to true, meaning no refusal has been recorded yet.
				boolean afterChecked = (boolean) SPUtils.get(PersonalDynamicPageActivity.this,
						"FileWriteAndReadPermission", true);
				if ((ContextCompat.checkSelfPermission(PersonalDynamicPageActivity.this,
						Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
						&& (ContextCompat.checkSelfPermission(PersonalDynamicPageActivity.this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {// 该权限已申请
					Bundle b = new Bundle();
					b.putString("type_from", "from_dynamic");
					b.putInt("maxSendPicCnt", 9);

					switchActivityForResult(mContext, SendImagesActivity.class, b, 66);

				} else {
					if (!afterChecked) {
						showToast("您已拒绝授权文件存储权限，请手动授予权限");

						return;
					}

					ActivityCompat.requestPermissions(PersonalDynamicPageActivity.this, new String[] {
							Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE },
							900);
				}

				break;
			case R.id.fromCameraTV:
				if (MediaUtils.currMediaStatus == MediaUtils.Media_Calling_Status) {
					Toast.makeText(PersonalDynamicPageActivity.this, "语音/视频聊天中，暂不能使用此功能", Toast.LENGTH_SHORT).show();
					return;
				}

				boolean afterCheck = (boolean) SPUtils.get(PersonalDynamicPageActivity.this, "CAMERA", true);
				if (ContextCompat.checkSelfPermission(PersonalDynamicPageActivity.this,
						Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {// 已获取权限
					switchActivityForResult1(mContext, YFVideoRecordActivity.class, null, 2);
				} else {
					if (!afterCheck) {
						showToast("您已拒绝授权，请手动授予权限");
						return;
					}

					// 申请授权
					ActivityCompat.requestPermissions(PersonalDynamicPageActivity.this,
							new String[] { Manifest.permission.CAMERA }, 800);
				}

				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Share results go to the share SDK first. For request 1, RESULT_OK reloads page one, and
		// result code 66 carries a change bundle applied the same way as in refreshItemData.
		// Request 66 (picked images) chains into PublishDynamicActivity with request 1, so a
		// finished post also ends in a refresh.
		share.getShareAPI().onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				refreshList();
			} else if (resultCode == 66) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					int cType = bundle.getInt("cType");
					String feedId = bundle.getString("feedId");
					for (int i = 0; i < data_list.size(); i++) {
						if (data_list.get(i).getFeed_id().equals(feedId)) {
							if (cType == 1) {
								// 删除动态
								data_list.remove(i);
								adapter.data.remove(i);
								adapter.notifyDataSetChanged();
							} else {
								int likeCount = bundle.getInt("likeCount");
								int commentCount = bundle.getInt("commentCount");
								int shareCount = bundle.getInt("shareCount");
								int islike = bundle.getInt("islike");
								String likeid = bundle.getString("likeid");
								if (islike == 1) {
									adapter.data.get(i).setLike(1);
								} else {
									adapter.data.get(i).setLike(0);
								}
								adapter.data.get(i).setLike_id(likeid);
								List<Dynamic_comment> commentList = (List<Dynamic_comment>) bundle
										.getSerializable("comment_list");
								if (commentList == null) {
									commentList = new ArrayList<Dynamic_comment>();
								}
								adapter.data.get(i).getComment().clear();
								adapter.data.get(i).getComment().addAll(commentList);
								adapter.data.get(i).setLike_count(likeCount);
								adapter.data.get(i).setComment_count(commentCount);
								adapter.data.get(i).setForward_count(shareCount);
								adapter.notifyDataSetChanged();
							}
						}
					}

				}
			}
		} else if (requestCode == 66) {
			if (resultCode == RESULT_OK) {
				switchActivityForResult(mContext, PublishDynamicActivity.class, null, 1);
			}
		}
	}

	/**
	 * A message with what -1 hides the upload overlay; uploadStateView must already exist when it
	 * arrives.
	 */
	protected Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				uploadStateView.setVisibility(View.GONE);
				break;
			}
		}
	};

	/**
	 * 点赞,评论等其他的状态返回传数据
	 */
	public void updateDynamicItemData(Dynamic_Result_Feeds feed) {
		// Writes the post's like, comment and count state under the keys refreshItemData reads,
		// with cType 2 meaning an update rather than a delete. It stores the bundle in
		// dynamicFragmentDataChange and sends the update broadcast. This activity's own receiver
		// also gets the broadcast, but it reads dynamicCircleDataChange, a different static field.
		Bundle bundle = new Bundle();
		bundle.putInt("islike", feed.getLike());
		bundle.putString("likeid", feed.getLike_id());
		bundle.putInt("cType", 2);
		bundle.putString("feedId", feed.getFeed_id());
		bundle.putSerializable("comment_list", feed.getComment());
		bundle.putInt("likeCount", feed.getLike_count());
		bundle.putInt("commentCount", feed.getComment_count());
		bundle.putInt("shareCount", feed.getForward_count());
		TTLiveConstants.dynamicFragmentDataChange = bundle;
		Intent intent = new Intent();
		intent.setAction(TTLiveConstants.BROADCAST_TYPE_DYNAMIC_UPDATE);
		sendBroadcast(intent);
	}

	public void keyboardIsOpen() {
	}

	/**
	 * Handles adapter row events. Share, like and comment taps store the row's post in mfeed
	 * before acting, and delete and shield remove the row by position from both lists.
	 */
	public DynamicListAdapter.BtnClickCallback callback = new DynamicListAdapter.BtnClickCallback() {

		@Override
		public void setUserIconClickCallback(String action, String friendId) {
		}

		@Override
		public void setUserNameClickCallback(String action, String friendId) {
		}

		@Override
		public void setShareUserNickClickCallback(String action, String friend) {

			Bundle bundle = new Bundle();
			// Opens another instance of this activity for the shared post's author; parseLong
			// throws on an id that is not numeric.
			bundle.putLong("friendid", Long.parseLong(friend));
			switchActivity(mContext, PersonalDynamicPageActivity.class, bundle);
		}

		@Override
		public void setShareLayoutClickCallback(String action, String feed_id) {
			Bundle bundle = new Bundle();
			bundle.putString("feed_id", feed_id);
			bundle.putString("from", "from_dynamic");
			switchActivityForResult(mContext, DynamicDetailActivity.class, bundle, 1);
		}

		// 更多

		@Override
		public void setMoreBtnClickCallback(String action, RelativeLayout relativeLayout, final int position,
				final String feed_id, final String feed_owner_id) {

			// Own posts get a delete popup; other posts get shield and report. Both remove the row
			// by position on success, so the list must not have shifted since the popup opened.
			if (String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()).equals(feed_owner_id)) {
				pop_del = new PopwindowDynamicListDel(mContext, relativeLayout,
						new PopwindowDynamicListDel.PopwindowDynamicDelCallback() {

							@Override
							public void delThisDynamic(String type) {
								DynamicInterFaceImpl.delFeed(feed_id, new DynamicInterFaceImpl.sendCommentCallBack() {

									@Override
									public void returnSuccessMsg(String success) {
										data_list.remove(position);
										adapter.data.remove(position);
										adapter.notifyDataSetChanged();
										if (pop_del != null) {
											pop_del.dismiss();
										}
									}

									@Override
									public void returnErrorMsg(String error) {
										ToastUtils.showShort(mContext, "删除失败");
									}
								});

							}
						});
			} else {
				pop = new PopwindowDynamicListMore(mContext, relativeLayout, true,
						new PopwindowDynamicListMore.PopwindowDynamicMoreCallback() {

							@Override
							public void ShieldThisDynamic(String type) {
								DynamicInterFaceImpl.shieldThisDynamic(feed_id, new DynamicInterFaceImpl.shieldThisDynamicCallback() {

									@Override
									public void shieldThisDynamicWinCallback(String respond) {
										data_list.remove(position);
										adapter.data.remove(position);
										adapter.notifyDataSetChanged();
										if (pop != null) {
											pop.dismiss();
										}
									}

									@Override
									public void shieldThisDynamicErrorCallback(String error) {
										ToastUtils.showShort(mContext, error);
									}

								});

							}

							@Override
							public void ReporThisDynamic(String type) {

								Bundle b = new Bundle();
								b.putString("feed_id", feed_id);
								// The owner id arrives as a string and is parsed here; a
								// non-numeric value throws.
								b.putLong("friendId", Long.parseLong(feed_owner_id));
								switchActivity(mContext, GroupMemberReportActivity.class, b);
							}
						});
			}
		}

		@Override
		public void setGridViewItemClickCallback(String type, int position, List<DynamicPicShowInfo> picInfo) {

			Intent lookPicIntent = new Intent(mContext, DynamicPicLookActivity.class);
			// The picture list goes through a static field on DynamicPicLookActivity rather than
			// the intent, and only the start index travels as an extra. The transition animation
			// is turned off.
			DynamicPicLookActivity.picInfoList = picInfo;
			lookPicIntent.putExtra("curPos", position);
			startActivity(lookPicIntent);
			overridePendingTransition(0, 0);
		}

		@Override
		public void setContentClickCallback(String type, String feed_id) {
			Bundle bundle = new Bundle();
			bundle.putString("feed_id", feed_id);
			bundle.putString("from", "from_dynamic");
			switchActivityForResult(mContext, DynamicDetailActivity.class, bundle, 1);
		}

		@Override
		public void setLocationClickCallback(double latitude, double longitude) {
		}

		@Override
		public void setImageViewClickCallback(String type, int position, List<DynamicPicShowInfo> picInfo,
				String sourceType, String room_url) {
			// sourceType "0" opens the picture viewer. Any other value is treated as a room link
			// opened with ACTION_VIEW, and an empty room_url only shows a toast.
			if (sourceType.equals("0")) {
				Intent lookPicIntent = new Intent(mContext, DynamicPicLookActivity.class);
				DynamicPicLookActivity.picInfoList = picInfo;
				lookPicIntent.putExtra("curPos", position);
				startActivity(lookPicIntent);
				overridePendingTransition(0, 0);
			} else {
				if (room_url.length() > 0) {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(room_url);
					intent.setData(content_url);
					startActivity(intent);

				} else {
					ToastUtils.showShort(mContext, "无法观看直播");
				}

			}
		}

		@Override
		public void setCommitClickCallback(String type, int position, RelativeLayout relativeLayout, Dynamic_Result_Feeds feed) {
			// type is the tapped button's label, compared as text for share, comment and like. A
			// like tap toggles based on the post's current like flag and is ignored while a
			// request is in flight.
			mfeed = feed;
			final boolean isLiked = feed.getLike() == 1 ? true : false;
			if ("分享".equals(type)) {
				curpostion = position;
				showSharePopWindow();
			} else if ("评论".equals(type)) {
				Bundle bundle = new Bundle();
				bundle.putString("feed_id", feed.getFeed_id());
				bundle.putString("from", "from_dynamic");
				switchActivityForResult(mContext, DynamicDetailActivity.class, bundle, 1);
			} else if ("点赞".equals(type)) {
				if (likeRequest) {
					return;
				}
				likeRequest = true;
				if (!isLiked) {
					requestToLike();
				} else {
					requestToUnLike(mfeed.getFeed_id(), mfeed.getLike_id());
				}
			}

		}

		@Override
		public void setContentLongClickCallback(final String msg) {
			// Copies the long-pressed post text. The popup never offers delete here; its "hide"
			// and "displayImage" results toggle the dimming overlay.
			popWindowCopyDynamic = new PopWindowCopyDynamic(mContext, false, parentView,
					new PopWindowCopyDynamic.PopWindowCopyDynamicCallBack() {

						@Override
						public void onResult(String type) {
							if ("COPY".equals(type)) {
								copy(msg, mContext);
								ToastUtils.showShort(mContext, "已复制");
							}
							if (type.equals("hide")) {
								transparentView.setVisibility(View.GONE);
							}
							if (type.equals("displayImage")) {
								transparentView.setVisibility(View.VISIBLE);
							}
							if (popWindowCopyDynamic != null) {
								popWindowCopyDynamic.dismiss();
							}
						}
					});
		}

		@Override
		public void setCommentListItemClickCallback(int position, String feed_id, Dynamic_Result_Feeds feed) {
			mfeed = feed;
			// Records the tapped comment in mDynamic_comment and toggles the soft keyboard,
			// whoever wrote the comment.
			mDynamic_comment = feed.getComment().get(position);
			if (String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()).equals(mDynamic_comment.getUser_id())) {
				isCommentDynamic = false;
				showSoftInputFromWindow();
			} else {
				isCommentDynamic = false;
				showSoftInputFromWindow();
			}
		}

		@Override
		public void startIntent() {
			UserHelper.toLoginActivity(mContext, 1);
		}

		@Override
		public void clickCommitUserName(long userid) {
			Bundle b = new Bundle();
			b.putLong("friendid", userid);
			switchActivity(mContext, PersonalDynamicPageActivity.class, b);
			if (popWindowCopyDynamic != null) {
				popWindowCopyDynamic.dismiss();
			}
		}

		@Override
		public void setCommentListItemLongClickCallback(int position, String feed_id, Dynamic_Result_Feeds feed) {
			mfeed = feed;
			// Delete is offered when the viewer owns the post or wrote the comment; otherwise the
			// popup only allows copying.
			mDynamic_comment = feed.getComment().get(position);
			if (feed.getUser_id().equals(TTLiveConstants.CONSTANTUSER.getUserID() + "")) {
				showPopWindowCopyDynamic(true, feed_id, position, feed.getComment());
			} else {
				if (feed.getComment().get(position).getUser_id().equals(TTLiveConstants.CONSTANTUSER.getUserID() + "")) {

					showPopWindowCopyDynamic(true, feed_id, position, feed.getComment());
				} else {
					showPopWindowCopyDynamic(false, feed_id, position, feed.getComment());

				}
			}

		}

		@Override
		public void setVideoImageClick(int position, String feed_id, Dynamic_Result_Feeds feed) {
			// Plays the row's video in a dialog built from the whole post.
			DialogShowVideo dsv = new DialogShowVideo(PersonalDynamicPageActivity.this, feed);
			dsv.show();

		}
	};

	public void setScrollListener() {
		// Estimates how far the list has scrolled by caching each row's height and top whenever it
		// is the first visible row. The title bar switches to a half-transparent background once
		// the scroll passes half of 170dp.
		personal_dynamic_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			private SparseArray recordSp = new SparseArray(0);
			private int mCurrentfirstVisibleItem = 0;

			@Override
			public void onScrollStateChanged(AbsListView absListView, int i) {

			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				mCurrentfirstVisibleItem = firstVisibleItem;
				View firstView = absListView.getChildAt(0);
				if (null != firstView) {
					ItemRecod itemRecord = (ItemRecod) recordSp.get(firstVisibleItem);
					if (null == itemRecord) {
						itemRecord = new ItemRecod();
					}
					itemRecord.height = firstView.getHeight();
					itemRecord.top = firstView.getTop();
					recordSp.append(firstVisibleItem, itemRecord);
					int h = PixelUtil.dip2px(mContext, 170);
					// a = 1 - |scrollY| / h. If h is 510px, a scroll of 255px gives a = 0.5 and
					// the tinted background appears; at 100px a is about 0.80 and the bar stays
					// transparent.
					float a = 1.0f - Math.abs(((float) getScrollY()) / h);
					final RelativeLayout layout = (RelativeLayout) findViewById(R.id.sv_person_dynamic_title);
					// 滑过一半时标题栏显示半透明背景
					if (a <= 0.5) {
						layout.setBackgroundColor(Color.parseColor("#7f2e2e2e"));
					} else {
						layout.setBackgroundColor(Color.parseColor("#00000000"));
					}

				}
			}

			private int getScrollY() {
				// Adds the cached heights of the rows above the first visible one and subtracts
				// that row's top, which is zero or negative. For example, rows 0 and 1 recorded at
				// 300 and 200px, with row 2's top at -40, give 540. Rows with no record add
				// nothing.
				int height = 0;
				for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
					ItemRecod itemRecod = (ItemRecod) recordSp.get(i);
					if (null != itemRecod) {
						height = height + itemRecod.height;
					}
				}
				ItemRecod itemRecod = (ItemRecod) recordSp.get(mCurrentfirstVisibleItem);
				if (null == itemRecod) {
					itemRecod = new ItemRecod();
				}
				return height - itemRecod.top;
			}

			// Last measured height and top of a row, keyed in recordSp by list position; positions
			// include any header rows.
			class ItemRecod {
				int height = 0;
				int top = 0;
			}
		});
	}
}
