/*
 * Shows the user's feed of posts in a pull-to-refresh list. It loads the local DynamicDao cache
 * first, then asks the server for pages of countNum items, passing last_Id as the cursor for each
 * later page. Row actions that DynamicListAdapter reports through callback run like, comment,
 * reply, delete, shield, report, copy and share requests, and each success edits the matching
 * entry in data_list and adapter.data, which hold the same feeds in the same order. The tapped
 * feed is kept in mfeed and the tapped comment in mDynamic_comment, and later steps such as the
 * send button or the copy popup act on them. Changes made on other screens come back through
 * onActivityResult or the static TTLiveConstants.dynamicCircleDataChange bundle, and local like
 * changes go out through a broadcast.
 */
package com.lantavan.ttlive_client.ui.dynamic;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.lantavan.bobo_client.R;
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
import com.lantavan.ttlive_client.utils.DialogShowVideo;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.PopWindowCopyDynamic;
import com.lantavan.ttlive_client.widget.PopwindowDynamicListDel;
import com.lantavan.ttlive_client.widget.PopwindowDynamicListMore;
import com.lantavan.ttmv_client.ShareBean;
import com.lantavan.ttmv_client.share.ShareUtils;
import com.umeng.socialize.utils.Log;
import com.galvivan.shortvideo.activity.YFChooseMusicActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Dynamic 首页
 * 
 */
public class DynamicMainActivity extends BaseActivity implements android.view.View.OnClickListener{


	/**
	 * Wraps the list and supplies the header background image, the footer, the no-data layout and
	 * the refresh and load-more states that the request callbacks switch.
	 */
	private FriendRefreshView refreshView;
	private ListView dynamic_list;
	private DynamicListAdapter adapter;
	private Boolean isPullDown;
	/**
	 * Page size sent with every list request. A returned page whose size is a whole multiple of it
	 * is read as a sign that more pages may follow.
	 */
	private int countNum = 20;

	/**
	 * Feeds in display order. adapter.data holds its own copy, and removals index both lists with
	 * the same position, so every change must be made to both in step.
	 */
	private ArrayList<Dynamic_Result_Feeds> data_list = new ArrayList<Dynamic_Result_Feeds>();
	private RelativeLayout layout_send_comment;
	private InputMethodManager imm;
	private EditText commentEditText;
	private Button sendCommentBtn;
	/**
	 * When true, the send button posts a top-level comment on mfeed with parent ids "0". Tapping a
	 * comment row sets it to false, so the next send becomes a reply to mDynamic_comment.
	 */
	private boolean isCommentDynamic = true;

	/**
	 * Cursor returned by the last successful list request. loadMoreList passes it to fetch the
	 * next page.
	 */
	private String last_Id;
	private String last_feed;

	/**
	 * Comment id the server returned for the most recent comment sent from this screen. It is used
	 * as the fallback id when a comment object has none.
	 */
	private String mComment_id;

	/**
	 * Dim overlay shown while the share popup or a copy popup is on screen.
	 */
	private View transparentView;
	private PopwindowDynamicListMore pop;
	private PopwindowDynamicListDel pop_del;
	private PopWindowCopyDynamic popWindowCopyDynamic;
	private Dynamic_comment mDynamic_comment;

	private View parentView;

	private View uploadStateView;

	private BaseActivityImpl aImpl;
	/**
	 * Set while a like or unlike request is in flight so that further like taps are ignored. Both
	 * the success and the error callbacks clear it.
	 */
	private boolean likeRequest = false;



	private View mDynamicMsgHeadView;
	private View mDynamicMsgContentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parentView = getLayoutInflater().inflate(R.layout.activity_main_dynamic,null);
		setContentView(parentView);
		share = new ShareUtils(DynamicMainActivity.this);
		aImpl = new BaseActivityImpl(this);
		// Listens for the dynamic-update broadcast. onDestroy unregisters it through the same
		// aImpl.
		aImpl.registReceiver(updateDynamicItemReceiver, TTLiveConstants.BROADCAST_TYPE_DYNAMIC_UPDATE);
		LinearLayout layout = (LinearLayout) findViewById(R.id.header);
		if (layout != null) {
			RelativeLayout relativeLayout = (RelativeLayout) layout.findViewById(R.id.main);
			// The title header starts fully transparent. The scroll listener switches it to a dark
			// translucent colour once the list has scrolled far enough.
			relativeLayout.setBackgroundColor(Color.parseColor("#00000000"));
		}
		// initView must run before setScrollListener and loadLocalData, because both use
		// refreshView and dynamic_list, which it looks up.
		initView();
		setScrollListener();
		ShortVideoFaceImpl.addUploadStateCallback(uploadStateCallBack);
		// Cached feeds are shown first. refreshList then asks for a fresh first page, and on
		// success the pull-down path clears data_list and replaces them.
		loadLocalData();
		refreshList();
	}

	/**
	 * 显示提示消息
	 * @param text
	 */
	@Override
	public void showToast(String text){
		// Same short toast as usual, but centred on screen.
		Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the upload callback and receiver registrations made in onCreate.
		ShortVideoFaceImpl.removeUploadStateCallback(uploadStateCallBack);
		aImpl.unRegistReceiver(updateDynamicItemReceiver);
		aImpl.realseContext();
	}

	/**
	 * Shows a publishing banner while a short video uploads, and hides it again on failure or
	 * success.
	 */
	ShortVideoFaceImpl.uploadStateCallback uploadStateCallBack= new ShortVideoFaceImpl.uploadStateCallback() {

		@Override
		public void uploading() {
			// The banner is inflated on the first upload only and added to the root view. This
			// cast needs the activity's root layout to be a RelativeLayout.
			if(uploadStateView==null){
				uploadStateView = LayoutInflater.from(mContext).inflate(R.layout.sv_publish_state, null);
				((RelativeLayout)parentView).addView(uploadStateView);
			}
			uploadStateView.setVisibility(View.VISIBLE);
			uploadStateView.findViewById(R.id.sv_publishing_Layout).setVisibility(View.VISIBLE);
		}

		@Override
		public void uploadFail() {
			// uploadStateView is created only in uploading(), so this relies on uploading having
			// been reported first.
			uploadStateView.setVisibility(View.GONE);
			showToast("发布失败");
		}

		@Override
		public void uploadSuccess() {
			uploadStateView.setVisibility(View.GONE);
			showToast("发布成功");
			// Reloads the first page so that the newly published post appears.
			refreshList();
		}
	};

	private UpdateUiReceiver updateDynamicItemReceiver = new UpdateUiReceiver() {

		@Override
		public void onReceive(byte[] msg, int msg_type, int send_or_recv_flag,
				int chat_type, int error, int arg_u, String to_id) {
			// Skips the refresh while this activity is the current one. When another screen is on
			// top, the pending change is applied now, and onResume also applies one when this
			// screen returns.
			if (DynamicMainActivity.class.equals(MyApplication.curActivity.getClass())) {
				return;
			}

			refreshItemData();
		}
	};

	private void initView(){
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		isPullDown = true;
		transparentView = findViewById(R.id.room_transparent);
		refreshView = (FriendRefreshView) findViewById(R.id.dynamic_list);
		dynamic_list = refreshView.getContentListView();
		dynamic_list.setSelector(R.color.transparent);

		// Header row for the new-messages notice. Both it and its content start hidden, and
		// tapping it opens DynamicRelativeToMe and hides it again.
		mDynamicMsgHeadView = LayoutInflater.from(mContext).inflate(R.layout.dynamic_new_msg_layout,null);
		mDynamicMsgContentView = mDynamicMsgHeadView.findViewById(R.id.contentLayout);
		mDynamicMsgHeadView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchActivity(mContext,DynamicRelativeToMe.class);
				mDynamicMsgHeadView.setVisibility(View.GONE);
				mDynamicMsgContentView.setVisibility(View.GONE);
			}
		});
		mDynamicMsgHeadView.setVisibility(View.GONE);
		mDynamicMsgContentView.setVisibility(View.GONE);
		// Added here, before loadLocalData sets the adapter, because older ListView versions
		// accept header views only before setAdapter.
		dynamic_list.addHeaderView(mDynamicMsgHeadView);

		layout_send_comment = (RelativeLayout) findViewById(R.id.layout_send_comment);
		commentEditText = (EditText) findViewById(R.id.sendCommentEd);
		sendCommentBtn = (Button) findViewById(R.id.sendCommentBtn);
		sendCommentBtn.setOnClickListener(this);
		refreshView.setOnRefreshListener(new FriendRefreshView.OnRefreshListener(){

			@Override
			public void onRefresh() {

				Handler handler = new Handler();
				// A pull-down waits 2000 ms before sending the first-page request, then hides the
				// comment bar.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						refreshList();
						layout_send_comment.setVisibility(View.GONE);
						if (imm != null) {
							imm.isActive();
						}
					}
				}, 2000);
			}
			@Override
			public void onLoadMore() {
				// Fetches the page after last_Id and hides the comment bar.
				loadMoreList();
				layout_send_comment.setVisibility(View.GONE);
			}
			@Override
			public void onHeaderViewClick(View view) {
				switch (view.getId()) {
				case (R.id.imageView):
					//更换动态背景
					DialogUtils.initBottomDailog(mContext, "更换背景图片", onClickListener);
					break;
				case (R.id.user_headicon):
					Bundle bundle = new Bundle();
					bundle.putLong("friendid", TTLiveConstants.CONSTANTUSER.getUserID());
					switchActivity(DynamicMainActivity.this, PersonalDynamicPageActivity.class,bundle);
					break;

				default:
					break;
				}
			}

			@Override
			public void onScrolling(boolean msg, AbsListView view) {
				if (imm != null) {
					// Any scroll hides the keyboard and the comment bar so the input does not stay
					// over moving rows.
					imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
				}
				layout_send_comment.setVisibility(View.GONE);
			}

			@Override
			public void onStopScroll(boolean msg) {
			}

			@Override
			public void goToPersonDynamic() {
				Bundle bundle = new Bundle();
				bundle.putLong("friendid", TTLiveConstants.CONSTANTUSER.getUserID());
				switchActivity(mContext, PersonalDynamicPageActivity.class,bundle);
			}
		});
	}

	/**
	 * Every item of the background dialog falls to the default branch and opens
	 * ChangeDynamicBgActivity with the user's id and sourceType 3.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			default:
				Bundle extras = new Bundle();
				extras.putLong("userid", TTLiveConstants.CONSTANTUSER.getUserID());
				extras.putInt("sourceType", 3);
				switchActivity(mContext, ChangeDynamicBgActivity.class, extras);
				break;
			}
		}
	};



	protected Handler mHandler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			// A message with what -1 hides the upload banner.
			if(msg.what==-1){
				uploadStateView.setVisibility(View.GONE);
			}


		};
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Each return to this screen reloads the header background and applies any item change
		// left by another screen.
		getCurChatBackground();
		refreshItemData();
	}

	/**
	 * Last background URL shown. When the server returns the same value on a later onResume, the
	 * image is not loaded again. It starts empty, so the first response is always displayed.
	 */
	String lastBgUrl ="";
	private void getCurChatBackground() {
		DynamicInterFaceImpl.getDynamicBackground(mContext,TTLiveConstants.CONSTANTUSER.getUserID(), new DynamicInterFaceImpl.getDynamicBackgroundCallBack() {
			
			@Override
			public void requestError(String msg) {
				// On a failed request the header falls back to the bundled default background.
				refreshView.getHeaderBgView().setImageResource(R.drawable.list_head_bg);
			}
			
			@Override
			public void getDynamicBackground(String bgUrl) {
				try{
					if(lastBgUrl.equals(bgUrl)){
						return;
					}
					lastBgUrl = bgUrl;
					String url = HttpRequest.getInstance().getPicURL(bgUrl);
					GlideUtils.displayImage(mContext, url, refreshView.getHeaderBgView());
				}catch(OutOfMemoryError e){
					e.printStackTrace();
					System.gc();
				}
				
			}
		});
	}



	/**
	 * 用于更新列表item中的数据
	 */
	public void refreshItemData(){
		// Applies the change another screen left in TTLiveConstants.dynamicCircleDataChange to the
		// row with the same feed id.
		Bundle bundle = null;
		if(TTLiveConstants.dynamicCircleDataChange!=null){
			bundle = TTLiveConstants.dynamicCircleDataChange;
		}
		// The shared bundle is cleared before use, so each change is applied only once even though
		// both onResume and the receiver call this method.
		TTLiveConstants.dynamicCircleDataChange = null;

		if (bundle != null) {
			// cType 1 means the feed is gone and its row is removed. Any other value carries the
			// new like state, the counts and the full comment list.
			int cType = bundle.getInt("cType");
			String feedId= bundle.getString("feedId");
			for (int i = 0; i < data_list.size(); i++) {
				if (data_list.get(i).getFeed_id().equals(feedId)) {
					if(cType ==1){
						data_list.remove(i);
						// Removed at the same index from both lists to keep them aligned.
						adapter.data.remove(i);
						adapter.notifyDataSetChanged();
					}else{
						int likeCount = bundle.getInt("likeCount");
						int commentCount = bundle.getInt("commentCount");
						int shareCount = bundle.getInt("shareCount");
						int islike = bundle.getInt("islike");
						String likeId = bundle.getString("likeid");
						if(islike==1){
							adapter.data.get(i).setLike(1);
						}else{
							adapter.data.get(i).setLike(0);
						}
						adapter.data.get(i).setLike_id(likeId);
						// The row's comments are replaced wholesale. A missing list counts as
						// empty, which clears the row's comments.
						List<Dynamic_comment> commentlist = (List<Dynamic_comment>) bundle.getSerializable("comment_list");
						if(commentlist==null){
							commentlist = new ArrayList<Dynamic_comment>();
						}
						adapter.data.get(i).getComment().clear();
						adapter.data.get(i).getComment().addAll(commentlist);
						adapter.data.get(i).setLike_count(likeCount);
						adapter.data.get(i).setComment_count(commentCount);
						adapter.data.get(i).setForward_count(shareCount);
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	/**
	 * Shows feeds saved in the local database before any network result arrives. A null query
	 * result leaves data_list as it was.
	 */
	private void loadLocalData(){
		DynamicDao dao = new DynamicDao(mContext);
		ArrayList<Dynamic_Result_Feeds> localData = dao.queryDynamic();
		if(localData!=null){
			data_list.clear();
			data_list.addAll(localData);
		}
		// The first call creates the adapter with the screen width and attaches it. Later calls
		// only refill its copy and redraw.
		if (adapter==null) {
			int screenWidth = ScreenUtils.getScreenWidth(mContext);
			adapter = new DynamicListAdapter(mContext,callback,screenWidth);
			adapter.data.clear();
			adapter.data.addAll(data_list);
			dynamic_list.setAdapter(adapter);
		}else{
			adapter.data.clear();
			adapter.data.addAll(data_list);
			adapter.notifyDataSetChanged();
		}
	}

	private void refreshList() {
		// Resets the isPullDown field, which the error callback reads, and asks for the first page
		// with an empty cursor.
		isPullDown = true;
		loadDynamicList(true,countNum,"");
	}
	private void getDynamicNewMsgCnt(){
		//获取未读
		DynamicInterFaceImpl.getRelativeToMeNoticeState(new DynamicInterFaceImpl.getRelativeToMeNoticeStateCallBack() {
			@Override
			public void requestSuccess(boolean hasNewFeed) {
				if(hasNewFeed) {

					DynamicInterFaceImpl.getDynamicNewMsgCntRequest(new DynamicInterFaceImpl.getDynamicNewMsgCallback() {
						@Override
						public void getDynamicNewMsgSuccess(String headUrl, int count) {

							ImageView userImageView = (ImageView) mDynamicMsgHeadView.findViewById(R.id.dynamicUserImage);
							TextView dynamicCntTV = (TextView) mDynamicMsgHeadView.findViewById(R.id.dynamicCntTV);
							if (count == 0) {
								mDynamicMsgHeadView.setVisibility(View.GONE);
								mDynamicMsgContentView.setVisibility(View.GONE);
								return;
							} else if (count < 100) {
								dynamicCntTV.setText(count + "条新消息");
								mDynamicMsgHeadView.setVisibility(View.VISIBLE);
								mDynamicMsgContentView.setVisibility(View.VISIBLE);
							} else {
								dynamicCntTV.setText("99+条新消息");
								mDynamicMsgHeadView.setVisibility(View.VISIBLE);
								mDynamicMsgContentView.setVisibility(View.VISIBLE);
							}


							GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(headUrl), userImageView);
						}

						@Override
						public void requestErrorCallback(String msg) {
						}
					});

				}
			}

			@Override
			public void requestError(String msg) {

			}
		});
	}

	private void loadMoreList() {
		// Marks the request as a load-more for the error callback and continues from the stored
		// cursor.
		isPullDown = false;
		loadDynamicList(false,countNum,last_Id);
	}

	/**
	 * 请求动态列表
	 */
	private void loadDynamicList(final boolean isPullDown,final int pageSize,String last_Id) {
		// Sends one page request and merges the result into data_list, then copies it into
		// adapter.data. The callbacks also set the refresh, footer and no-data states.
		DynamicInterFaceImpl.getDynamicList(isPullDown, pageSize, last_Id,
				new DynamicInterFaceImpl.getDynamicListCallBack() {

					@Override
					public void getDynamicListWinCallBack(String last_id, ArrayList<Dynamic_Result_Feeds> feed_list){
						// The callback reads the isPullDown parameter of this request, not the
						// field set by refreshList or loadMoreList.
						DynamicMainActivity.this.last_Id = last_id;
						if (isPullDown) {
							// A pull-down replaces everything shown so far, cached rows included.
							// A load-more appends after the existing rows.
							data_list.clear();
						}
						// An empty page while rows are already shown means the end was reached.
						if(feed_list.size()==0 && data_list.size()>0){
							ToastUtils.showShort(mContext, "已经到底了");
							refreshView.stopLoadMore();
						}
						// With pageSize 20, a page of 20 or 40 items gives a remainder of 0, so
						// load-more stops but the footer stays for another page.
						if(feed_list.size()>0 && feed_list.size()%pageSize==0){
							refreshView.stopLoadMore();
						}
						// A page of 7 items gives 7 % 20 = 7, and an empty page also counts, so
						// the footer is hidden because no further page is expected.
						if(feed_list.size() == 0 || feed_list.size()%pageSize!=0){
							refreshView.hideFooterView();
						}
						data_list.addAll(feed_list);

						if (adapter==null) {
							int screenWidth = ScreenUtils.getScreenWidth(mContext);
							adapter = new DynamicListAdapter(mContext,callback,screenWidth);
							adapter.data.clear();
							adapter.data.addAll(data_list);
							dynamic_list.setAdapter(adapter);
						}else{
							adapter.data.clear();
							adapter.data.addAll(data_list);
							adapter.notifyDataSetChanged();
						}
						// Only a pull-down ends the refresh spinner. It shows the footer again
						// only after a full page.
						if (isPullDown) {
							refreshView.stopRefresh();
							if(feed_list.size()>0 && feed_list.size()%pageSize==0){
								refreshView.showFooterView();
							}
						}
						// The no-data layout follows the merged list size, not the size of this
						// page.
						if(data_list.size() > 0){
							refreshView.hideNoDataLayout();
						}else{
							refreshView.showNoDataLayout();
						}
					}

					@Override
					public void getDynamicListErrorCallBack(String msg) {
						ToastUtils.showShort(mContext, "请检查网络是否连接！");
						// Unlike the success path, this reads the isPullDown field set by the
						// latest refreshList or loadMoreList call. After a failed refresh with
						// fewer than countNum rows loaded, the footer is hidden.
						if (DynamicMainActivity.this.isPullDown) {
							refreshView.stopRefresh();
							refreshView.stopLoadMore();
							if(data_list.size() < countNum){
								refreshView.hideFooterView();
							}
						}else{
							refreshView.stopLoadMore();
						}
						if(data_list.size() > 0){
							refreshView.hideNoDataLayout();
						}else{
							refreshView.showNoDataLayout();
						}
					}
				});
	}
	
	/**
	 * Receives every row interaction from DynamicListAdapter. Most branches either open another
	 * screen with a Bundle or start a request whose callback edits the shown data.
	 */
	public DynamicListAdapter.BtnClickCallback callback = new DynamicListAdapter.BtnClickCallback() {

		@Override
		public void setLocationClickCallback(double mLatitude, double mLongitude) {
			
		}

		@Override
		public void setCommitClickCallback(String arg0, int position,
										   RelativeLayout headIconImg, Dynamic_Result_Feeds feeds) {
			layout_send_comment.setVisibility(View.GONE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(getWindow().getDecorView()
						.getWindowToken(), 0);
			}
			// mfeed is set before any branch, because sharing, liking and the send button all read
			// it later.
			mfeed = feeds;
			Boolean isHasLike = mfeed.getLike()==1?true:false;
			// arg0 is the tapped button's label: share, comment or like.
			if ("分享".equals(arg0)) {
				showSharePopWindow();
				layout_send_comment.setVisibility(View.GONE);
			} else if ("评论".equals(arg0)) {
				Bundle bundle = new Bundle();
				bundle.putString("feed_id", feeds.getFeed_id());
				bundle.putString("from", "from_dynamic");
				switchActivityForResult(mContext, DynamicDetailActivity.class , bundle,1);
			} else if("点赞".equals(arg0)) {
				// A second like tap while a request is pending is dropped.
				if (likeRequest) {
					return;
				}
				likeRequest = true;
				// The current like state picks the request. Unliking needs the like_id the server
				// returned when the like was added.
				if (!isHasLike) {
					requestToLike();
				}else {
					requestToUnLike(mfeed.getFeed_id(), mfeed.getLike_id());
				}
			}
		}

		@Override
		public void setShareUserNickClickCallback(String userNick, String userId) {
			Bundle bundle = new Bundle();
			// userId must be numeric, or Long.parseLong throws NumberFormatException.
			bundle.putLong("friendid", Long.parseLong(userId));
			switchActivity(mContext, PersonalDynamicPageActivity.class,bundle);
		}

		@Override
		public void setCommentListItemClickCallback(final int index,
				String userNick, Dynamic_Result_Feeds feeds) {
			mfeed = feeds;
			// Stores the tapped comment and opens the bar in reply mode. The hint names the
			// comment's author, and the next send is a reply to that comment.
			mDynamic_comment = mfeed.getComment().get(index);
			if(String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()).equals(mDynamic_comment.getUser_id())){
				layout_send_comment.setVisibility(View.VISIBLE);
				isCommentDynamic = false;
				showSoftInputFromWindow();
				commentEditText.setHint("回复" + mDynamic_comment.getNickname() + ":");
			}else{
				layout_send_comment.setVisibility(View.VISIBLE);
				isCommentDynamic = false;
				showSoftInputFromWindow();
				commentEditText.setHint("回复" + mDynamic_comment.getNickname() + ":");
			}
		}

		@Override
		public void setImageViewClickCallback(String userNick, int index,
				List<DynamicPicShowInfo> picUrlList, String isLive, String url) {
			// isLive "0" opens the in-app picture viewer, which reads its list from a static
			// field. Any other value hands url to whatever app handles ACTION_VIEW, or shows a
			// toast when url is empty.
			if(isLive.equals("0")){
				Intent intent = new Intent(mContext, DynamicPicLookActivity.class);
				DynamicPicLookActivity.picInfoList = picUrlList;
				intent.putExtra("curPos", index);
				startActivity(intent);
				overridePendingTransition(0, 0);
			}else{
				//交给系统播放器播放
				if (url.length()>0) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					startActivity(intent);
				}else{
					ToastUtils.showShort(mContext, "无法观看直播");
				}
			}
		}

		@Override
		public void setVideoImageClick(int index, String isLive, Dynamic_Result_Feeds feeds) {
			// Plays the feed's video in a dialog built from the feed object.
			new DialogShowVideo(DynamicMainActivity.this,feeds).show();
		}

		@Override
		public void setMoreBtnClickCallback(String userNick,
				RelativeLayout headIconImg, final int index, final String feed_id,
				final String feed_owner_id) {
			layout_send_comment.setVisibility(View.GONE);
			if (imm != null) {
				imm.isActive();
			}

			// The user's id is compared as a string with the owner id. Own posts get the delete
			// popup, and other posts get the shield and report popup.
			if (String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()).equals(feed_owner_id)) {
				//删除弹窗
				pop_del = new PopwindowDynamicListDel(mContext,
						headIconImg, new PopwindowDynamicListDel.PopwindowDynamicDelCallback() {
							
							@Override
							public void delThisDynamic(String tips) {
								//删除
								DynamicInterFaceImpl.delFeed(feed_id,new DynamicInterFaceImpl.sendCommentCallBack() {
									
									@Override
									public void returnSuccessMsg(String mComment_id) {
										// The index comes from the adapter at tap time. Removal
										// relies on both lists still matching it when the server
										// replies.
										data_list.remove(index);
										adapter.data.remove(index);
										adapter.notifyDataSetChanged();
										if(adapter.data.size()==0){
											refreshView.showNoDataLayout();
										}
										if(pop_del!=null){
											pop_del.dismiss();
										}
									}

									@Override
									public void returnErrorMsg(String msg) {
										ToastUtils.showShort(mContext, "删除失败");
									}
								});
							}
						});
			} else {
				//更多弹窗
				pop = new PopwindowDynamicListMore(mContext,
						headIconImg, true,new PopwindowDynamicListMore.PopwindowDynamicMoreCallback() {
							
							@Override
							public void ShieldThisDynamic(String tips) {
								//屏蔽动态
								DynamicInterFaceImpl.shieldThisDynamic(feed_id, new DynamicInterFaceImpl.shieldThisDynamicCallback() {
									
									@Override
									public void shieldThisDynamicWinCallback(String res) {
										// A shielded post leaves both lists at the same index, and
										// the empty state shows if none remain.
										data_list.remove(index);
										adapter.data.remove(index);
										adapter.notifyDataSetChanged();
										if(adapter.data.size()==0){
											refreshView.showNoDataLayout();
										}
										if(pop!=null){
											pop.dismiss();
										}
									}

									@Override
									public void shieldThisDynamicErrorCallback(
											String msg) {
										ToastUtils.showShort(mContext, msg);
									}
								});
							}
							
							@Override
							public void ReporThisDynamic(String tips) {
								//举报
								Bundle bundle = new Bundle();
								// The report screen gets the feed id and the owner id, which must
								// be numeric for Long.parseLong.
								bundle.putString("feed_id", feed_id);
								bundle.putLong("friendId", Long.parseLong(feed_owner_id));
								switchActivity(mContext, GroupMemberReportActivity.class,bundle);
							}
						});
			}
		}

		@Override
		public void clickCommitUserName(long userId) {
			Bundle bundle = new Bundle();
			bundle.putLong("friendid", userId);
			switchActivity(mContext, PersonalDynamicPageActivity.class,bundle);
			// Closes a copy popup still open from a long press.
			if(popWindowCopyDynamic != null){
				popWindowCopyDynamic.dismiss();
			}
		}

		@Override
		public void setContentLongClickCallback(final String content) {
			// A long press on post text offers copy only (showDel is false). COPY puts the trimmed
			// text on the clipboard, hide and displayImage switch the overlay, and every action
			// dismisses the popup.
			popWindowCopyDynamic = new PopWindowCopyDynamic(mContext, false, parentView, new PopWindowCopyDynamic.PopWindowCopyDynamicCallBack() {

				@Override
				public void onResult(String action) {

					if ("COPY".equals(action)) {

						copy(content, mContext);
						ToastUtils.showShort(mContext, "已复制");
					}

					if (action.equals("hide")) {
						transparentView.setVisibility(View.GONE);
					}

					if (action.equals("displayImage")) {
						transparentView.setVisibility(View.VISIBLE);
					}

					if (popWindowCopyDynamic != null) {
						popWindowCopyDynamic.dismiss();
					}
				}
			});
		}

		@Override
		public void setContentClickCallback(String userNick, String feed_id) {
			// Opens the detail screen with request code 1, so its result can reload the list or
			// update this row.
			Bundle bundle = new Bundle();
			bundle.putString("feed_id", feed_id);
			bundle.putString("from", "from_dynamic");
			switchActivityForResult(mContext, DynamicDetailActivity.class , bundle,1);
		}

		@Override
		public void setUserNameClickCallback(String userNick, String userId) {
			Bundle bundle = new Bundle();
			bundle.putLong("friendid", Long.parseLong(userId));
			switchActivity(mContext, PersonalDynamicPageActivity.class,bundle);
		}

		@Override
		public void setUserIconClickCallback(String userNick, String userId) {
			Bundle bundle = new Bundle();
			bundle.putLong("friendid", Long.parseLong(userId));
			switchActivity(mContext, PersonalDynamicPageActivity.class,bundle);
		}

		@Override
		public void setGridViewItemClickCallback(String userNick,
				int index, List<DynamicPicShowInfo> picUrlList) {
			Intent intent = new Intent(mContext, DynamicPicLookActivity.class);
			DynamicPicLookActivity.picInfoList = picUrlList;
			intent.putExtra("curPos", index);
			startActivity(intent);
			overridePendingTransition(0, 0);
		}

		@Override
		public void setCommentListItemLongClickCallback(final int CommentItemIndex, String feedId,
				Dynamic_Result_Feeds feeds) {
			mfeed = feeds;
			// The long-pressed comment becomes mDynamic_comment. Delete is offered when the user
			// owns either the post or the comment, and copy only otherwise.
			mDynamic_comment = mfeed.getComment().get(CommentItemIndex);
			//长按事件处理
			if(feeds.getUser_id().equals(""+TTLiveConstants.CONSTANTUSER.getUserID())){

				layout_send_comment.setVisibility(View.GONE);
				showPopWindowCopyDynamic(true,feedId,CommentItemIndex,feeds.getComment());
			}else{
				if (feeds.getComment().get(CommentItemIndex).getUser_id().equals(""+TTLiveConstants.CONSTANTUSER.getUserID())) {

					layout_send_comment.setVisibility(View.GONE);
					showPopWindowCopyDynamic(true,feedId,CommentItemIndex,feeds.getComment());
				}else{

					layout_send_comment.setVisibility(View.GONE);
					showPopWindowCopyDynamic(false,feedId,CommentItemIndex,feeds.getComment());
				}
			}
		}

		@Override
		public void setShareLayoutClickCallback(String userNick, String feed_id) {
			Bundle bundle = new Bundle();
			bundle.putString("feed_id", feed_id);
			bundle.putString("from", "from_dynamic");
			switchActivityForResult(mContext, DynamicDetailActivity.class , bundle,1);
		}

		@Override
		public void startIntent() {
			UserHelper.toLoginActivity(mActivity, 1);
		}
	};

	/**
	 * Share fields are filled by getShareInfo or startShortVideoShareInfo and read later by the
	 * popup's transpond callback.
	 */
	private Dynamic_Result_Feeds mfeed;
	private ShareUtils share;
	private String shareContent;
	private String sharePic;
	String shareUrl = "";
	private String shareName;
	private String ref_feed;
	/**
	 * Share status: 0 allows forwarding, 1 means the source was deleted, 2 means it cannot be
	 * shared, and 3 means share info could not be fetched.
	 */
	private int isShare;

	private void showSharePopWindow() {
		// Only property type "1" can be shared. ref_content_type 0 or 1 starts sharing, 2 and 3
		// only set isShare and show a toast, and any other value does nothing.
		if (mfeed.getProperty_type().equals("1")) {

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
		}else {
			ToastUtils.showShort(mContext, "该动态不可分享");
		}
	}

	private void startShortVideoShareInfo(){
		String feedId,shareType;
		// A feed of type "2" shares itself. Otherwise the id and type come from the content it
		// refers to.
		if("2".equals(mfeed.getType())){
			feedId=mfeed.getFeed_id();
			shareType = mfeed.getType();
		}else{
			feedId=mfeed.getRef_content().getFeed_id();
			shareType = mfeed.getRef_content().getType();
		}
		RoomInterFaceImpl.postShortVideoShareUrl(feedId, shareType, new RoomInterFaceImpl.ShortVideoShareCallback() {

			@Override
			public void requestRoomShareCallback(String shareTitle,String shareUrl, String ShareImg) {

				// Values from the server are used first. Empty ones below fall back to fields of
				// the feed or of its referenced content.
				sharePic =ShareImg;
				DynamicMainActivity.this.shareUrl =  shareUrl;
				shareContent = shareTitle;
				
				

				// Only the first branch sets isShare. The others keep the 0 that
				// showSharePopWindow set before startShare reached this path.
				if("2".equals(mfeed.getType())){
					if (mfeed.getRef_content_type() == 0) {
						isShare = 0;
						if (TextUtils.isEmpty(shareContent)) {
							shareContent = "好东西绝不私藏，分享给大家";
						}
						if (TextUtils.isEmpty(sharePic)) {
							sharePic = mfeed.getLogo();
						}
						shareName = mfeed.getNickname();
						ref_feed = mfeed.getFeed_id();
						last_feed = mfeed.getFeed_id();
					} else {
						if (TextUtils.isEmpty(shareContent)) {
							shareContent = mfeed.getRef_content().getContent();
						}
						if (TextUtils.isEmpty(sharePic)) {
							sharePic = mfeed.getRef_content().getShare_resource();
						}
						shareName = mfeed.getRef_content().getNickname();
						ref_feed = mfeed.getRef_content().getFeed_id();
						last_feed = mfeed.getFeed_id();
					}
				}else{
					if (TextUtils.isEmpty(shareContent)) {
						shareContent = mfeed.getRef_content().getContent();
					}
					if (TextUtils.isEmpty(sharePic)) {
						sharePic = mfeed.getRef_content().getVideoInfo().getImg();
					}
					shareName = mfeed.getRef_content().getNickname();
					ref_feed = mfeed.getRef_content().getFeed_id();
					last_feed = mfeed.getFeed_id();
				}
				// When the server returns no URL, one is built from the feed id.
				if (TextUtils.isEmpty(shareUrl)) {	
					DynamicMainActivity.this.shareUrl = "http://share.example/Dtfx/index?feed_id="+mfeed.getFeed_id();
				}
				ShareBean shareBean = new ShareBean(parentView, shareName, shareContent, sharePic, DynamicMainActivity.this.shareUrl, mfeed);
				share.showPopup(shareBean, new ShareUtils.ShareCallBack() {

					@Override
					public void transpond() {
						// With isShare 0, forwarding opens DynamicShareActivity with request code
						// 1 and the fields gathered above. Other codes show the matching toast.
						if (isShare == 0) {
							Bundle bundle = new Bundle();
							bundle.putInt("type", 0);
							bundle.putString("shareContent", shareContent);
							bundle.putString("sharePic", sharePic);
							bundle.putString("shareName", shareName);
							bundle.putString("ref_feed", ref_feed);
							bundle.putString("last_feed", last_feed);
							switchActivityForResult(mContext, DynamicShareActivity.class,
									bundle,1);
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

					}

					@Override
					public void deleteDynamic() {
					}
				});

			}

			@Override
			public void requestRoomShareError(VolleyError error) {
				// On failure no popup is shown. isShare 3 makes a later transpond show the
				// fetch-failed toast.
				isShare = 3;
				ToastUtils.showShort(mContext, "获取信息失败，无法分享");
				
			}
		});
	}


	private void startShare() {
		
		// A video on the feed or on its referenced content goes through the short-video path,
		// which fetches share info from the server before showing the popup.
		if(mfeed.getVideoInfo() != null || (mfeed.getRef_content() != null && mfeed.getRef_content().getVideoInfo() != null)){
			//短视频分享
			startShortVideoShareInfo();
			return;
		}
		
		// For other feeds the share fields are filled synchronously, before the ShareBean is
		// built.
		getShareInfo();
		String shareUrl;
		// Type "0" posts get a URL built from the feed id. Other types use the share_url the feed
		// carries.
		if("0".equals(mfeed.getType())){
			shareUrl = "http://share.example/Dtfx/index?feed_id="+mfeed.getFeed_id();
		}else{
			shareUrl = mfeed.getShare_url();
		}
		
		ShareBean shareBean = new ShareBean(parentView, "推手短视频", shareContent,
				sharePic, shareUrl, mfeed);
		
		share.showPopup(shareBean, new ShareUtils.ShareCallBack() {

			@Override
			public void transpond() {
				if (isShare == 0) {
					Bundle bundle = new Bundle();
					// Type "0" forwards the content fields as type 0. Other feeds forward their
					// share URL, nickname and resource as type 1.
					if("0".equals(mfeed.getType())){
						bundle.putInt("type", 0);
						bundle.putString("shareContent", shareContent);
						bundle.putString("sharePic", sharePic);
						bundle.putString("shareName", shareName);
						bundle.putString("ref_feed", ref_feed);
						bundle.putString("last_feed", last_feed);
						switchActivityForResult(mContext, DynamicShareActivity.class,
								bundle,1);
					}else{
						bundle.putInt("type", 1);
						bundle.putString("shareUrl", mfeed.getShare_url());
						bundle.putString("shareNick", mfeed.getShare_nick());
						bundle.putString("shareResource", mfeed.getShare_resource());
						switchActivityForResult(mContext, DynamicShareActivity.class,bundle,1);
					}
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
				// The dim overlay follows the popup: shown on show, removed on dismiss.
				transparentView.setVisibility(View.VISIBLE);
			}

			@Override
			public void dismiss() {
				transparentView.setVisibility(View.GONE);
			}

			@Override
			public void deleteDynamic() {
			}
		});

	}

	/**
	 * Fills shareContent, sharePic, shareName, ref_feed and last_feed from mfeed. Type "0" feeds
	 * use their own content when ref_content_type is 0, and the referenced content otherwise.
	 * Other types use share_nick and share_resource.
	 */
	private void getShareInfo() {
		if("0".equals(mfeed.getType())){
			if (mfeed.getRef_content_type() == 0) {
				isShare = 0;
				if (!TextUtils.isEmpty(mfeed.getContent())) {
					shareContent = mfeed.getContent();
				} else {
					shareContent = "好东西绝不私藏，分享给大家";
				}
				// The picture is the first resource with "thumb_" in front, so a first entry
				// "a.jpg" gives "thumb_a.jpg". No resources gives an empty string.
				if (mfeed.getResource().length() > 0) {
					try {
						sharePic = "thumb_"+mfeed.getResource().get(0);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					sharePic = "";
				}
				shareName = mfeed.getNickname();
				ref_feed = mfeed.getFeed_id();
				last_feed = mfeed.getFeed_id();
			} else {
				// Empty text falls back to the fixed default message. The nickname and ref_feed
				// come from the referenced post, while last_feed stays this feed's id.
				if (!TextUtils.isEmpty(mfeed.getRef_content().getContent())) {
					shareContent = mfeed.getRef_content().getContent();
				} else {
					shareContent = "好东西绝不私藏，分享给大家";
				}
				if (mfeed.getRef_content().getResource().size() > 0) {
					sharePic = "thumb_"+mfeed.getRef_content().getResource().get(0);
				} else {
					sharePic = "";
				}
				shareName = mfeed.getRef_content().getNickname();
				ref_feed = mfeed.getRef_content().getFeed_id();
				last_feed = mfeed.getFeed_id();
			}
		}else{
			// Other feed types always share the fixed default text, with share_resource or an
			// empty string as the picture.
			shareContent = "好东西绝不私藏，分享给大家";
			if (mfeed.getShare_resource() != null) {
				sharePic = mfeed.getShare_resource();
			} else {
				sharePic = "";
			}
			shareName = mfeed.getShare_nick();
			ref_feed = mfeed.getFeed_id();
			last_feed = mfeed.getFeed_id();
		}
	}

	/**
	 * 复制、删除弹窗
	 */
	private void showPopWindowCopyDynamic(final boolean showDel,final String feedId,final int CommentItemIndex,final ArrayList<Dynamic_comment> commentsList){
		// Builds the comment popup. Both COPY branches copy mDynamic_comment's text, and DELETE
		// removes the comment at the index captured when the popup opened.
		popWindowCopyDynamic = new PopWindowCopyDynamic(mContext,showDel,parentView,new PopWindowCopyDynamic.PopWindowCopyDynamicCallBack() {

			@Override
			public void onResult(String action) {

				if ("COPY".equals(action)) {
					if(showDel){
						copy(mDynamic_comment.getContent(), mContext);
					}else{
						copy(mDynamic_comment.getContent(), mContext);
					}
					ToastUtils.showShort(mContext, "已复制");
				} else if ("DELETE".equals(action)) {
					delThisCommentItem(feedId,CommentItemIndex);
				}

				if (action.equals("hide")) {
					transparentView.setVisibility(View.GONE);
				}

				if (action.equals("displayImage")) {
					transparentView.setVisibility(View.VISIBLE);
				}

				if (popWindowCopyDynamic != null) {
					popWindowCopyDynamic.dismiss();
				}
			}
		});
	}

	/**
	 * 复制文本内容
	 * 
	 * @param content
	 * @param context
	 */
	public static void copy(String content, Context context) {
		// Trims surrounding whitespace before putting the text on the system clipboard.
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(content.trim());
	}

	/**
	 * 删除留言
	 */
	private void delThisCommentItem(final String feedId,final int CommentItemIndex){
		// A comment without an id uses mComment_id, the id the server returned for the most
		// recent one sent.
		if (mDynamic_comment.getComment_id() == null) {
			mDynamic_comment.setComment_id(mComment_id);
		}
		
		DynamicInterFaceImpl.delComment(feedId,mDynamic_comment.getComment_id(),new DynamicInterFaceImpl.sendCommentCallBack() {
			
			@Override
			public void returnSuccessMsg(String msg) {
				// On success the comment leaves mfeed's list at the captured index, and the count
				// drops by one.
				mfeed.getComment().remove(CommentItemIndex);
				mfeed.setComment_count(mfeed.getComment_count() - 1);
				adapter.notifyDataSetChanged();
			}
			
			@Override
			public void returnErrorMsg(String msg) {
				ToastUtils.showShort(mContext, "操作失败");
			}
		});
	}

	/**
	 * 点赞请求
	 */
	private void requestToLike(){
		// The feed is captured locally, so the response updates the post that was tapped even if
		// mfeed changes before it arrives.
		final Dynamic_Result_Feeds feed = mfeed;
		DynamicInterFaceImpl.addLike(TTLiveConstants.CONSTANTUSER.getUserID(), feed.getFeed_id(), feed.getUser_id(), new DynamicInterFaceImpl.addLikeCallBack() {
			
			@Override
			public void returnSuccessMsg(String likeid) {
				Log.i("mylog", "点赞成功");
				// After success the like flag, the count plus one and the returned like_id are
				// stored. like_id is what a later unlike sends. The change is then announced to
				// other screens.
				feed.setLike(1);
				feed.setLike_count(feed.getLike_count() + 1);
				feed.setLike_id(likeid);
				adapter.notifyDataSetChanged();
				likeRequest = false;
				updateDynamicItemData(feed);
			}
			
			@Override
			public void returnErrorMsg(String msg) {
				ToastUtils.showShort(mContext, msg);
				likeRequest = false;
			}
		});
	}

	/**
	 * 取消点赞请求
	 */
	private void requestToUnLike(String feedId, String likeId) {
		final Dynamic_Result_Feeds feed = mfeed;
		DynamicInterFaceImpl.cancleLike(likeId, feedId, new DynamicInterFaceImpl.cancleLikeCallBack() {
			
			@Override
			public void returnSuccessMsg() {
				Log.i("mylog", "取消点赞成功");
				feed.setLike(0);
				// Count minus one and the like flag cleared, then broadcast like a like.
				feed.setLike_count(feed.getLike_count()-1);
				adapter.notifyDataSetChanged();
				likeRequest = false;
				updateDynamicItemData(feed);
				
				
			}
			
			@Override
			public void returnErrorMsg(String msg) {
				ToastUtils.showShort(mContext, msg);
				likeRequest = false;
			}
		});
	}

	public void keyboardIsOpen() {
		if (imm.isActive()) {
			layout_send_comment.setVisibility(View.VISIBLE);
		} else {
			layout_send_comment.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示键盘
	 */
	private void showSoftInputFromWindow() {
		// The field is made focusable and focused before the keyboard toggle, so typed text goes
		// into it.
		commentEditText.setFocusable(true);
		commentEditText.setFocusableInTouchMode(true);
		commentEditText.requestFocus();
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 隐藏键盘
	 */
	private void hindSoftInputFromWindow() {
		commentEditText.clearFocus();
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.sendCommentBtn:
				String msg = commentEditText.getText().toString();
				// An empty message is ignored and the bar stays open.
				if(TextUtils.isEmpty(msg)){
					return;
				}
				if (isCommentDynamic) {
					sendComment(msg, mfeed.getFeed_id(), mfeed.getUser_id(),"0","0");
				} else {
					// Same id fallback as delThisCommentItem, for a reply target that has no id
					// yet.
					if (mDynamic_comment.getComment_id() == null) {
						mDynamic_comment.setComment_id(mComment_id);
					}
					sendComment(msg, mfeed.getFeed_id(), mfeed.getUser_id(),mDynamic_comment.getUser_id(),mDynamic_comment.getComment_id());
				}
				// The bar is reset and closed right away, before the server answers. A failed send
				// only shows a toast.
				commentEditText.setText("");
				commentEditText.setHint("写评论...");
				hindSoftInputFromWindow();
				layout_send_comment.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	/**
	 * 动态评论
	 * @param msg
	 * @param feed_id
	 * @param feed_owner_id
	 * @param parentUserId
	 * @param parentCommentId
	 */
	private void sendComment(final String msg, String feed_id,
			String feed_owner_id, String parentUserId, String parentCommentId) {
		DynamicInterFaceImpl.sendComment(msg, feed_id, feed_owner_id, parentUserId, parentCommentId, new DynamicInterFaceImpl.sendCommentCallBack() {
			
			@Override
			public void returnSuccessMsg(String comment_id) {
				// Kept as the fallback id for later replies or deletes of a comment that has none.
				mComment_id = comment_id;
				if (isCommentDynamic) {
					// The new comment is added locally with the comment_id the server returned.
					Dynamic_comment mDynamic_comment = new Dynamic_comment();
					mDynamic_comment.setUser_id(""
							+ TTLiveConstants.CONSTANTUSER.getUserID());
					mDynamic_comment.setParent_nick("");
					mDynamic_comment.setComment_id(comment_id);
					mDynamic_comment.setContent(msg);
					mDynamic_comment.setNickname(""
							+ TTLiveConstants.CONSTANTUSER.getNickName());
					mfeed.setComment_count(mfeed.getComment_count() + 1);
					mfeed.getComment().add(mDynamic_comment);
					adapter.notifyDataSetChanged();
				} else {
					Dynamic_comment mDynamic_comment = new Dynamic_comment();
					mDynamic_comment.setUser_id(""
							+ TTLiveConstants.CONSTANTUSER.getUserID());
					mDynamic_comment.setContent(msg);
					mDynamic_comment.setComment_id(comment_id);
					// The reply records the author and nickname of the comment being answered. The
					// outer field is reached through DynamicMainActivity.this because the local
					// variable hides it.
					mDynamic_comment.setParent_user_id(DynamicMainActivity.this.mDynamic_comment
							.getUser_id());
					mDynamic_comment.setParent_nick(DynamicMainActivity.this.mDynamic_comment
							.getNickname());
					mDynamic_comment.setNickname(""
							+ TTLiveConstants.CONSTANTUSER.getNickName());
					mfeed.getComment().add(mDynamic_comment);
					mfeed.setComment_count(mfeed.getComment_count() + 1);
					adapter.notifyDataSetChanged();
				}
				
			}
			
			@Override
			public void returnErrorMsg(String msg) {
				ToastUtils.showShort(mContext, "操作失败");
			}
		});
	}

	@Override
	public String getTitleName() {
		return getString(R.string.dynamic_main);
	}

	@Override
	public void getLeftBtnStyle(Button btn, ImageButton rightBtn,
                                TextView tv) {
		rightBtn.setVisibility(View.VISIBLE);
	}

	@Override
	public void getRightBtnStyle(Button btn, ImageButton rightBtn) {
		rightBtn.setVisibility(View.VISIBLE);
		// The right title button shows the publish icon. onRightClick opens the dialog for
		// choosing how to publish.
		rightBtn.setImageResource(R.drawable.btn_publish_dynamic);
	}
	
	@Override
	protected void onLeftClick(View v) {
		finishActivity();
	}

	@Override
	protected void onRightClick(View v) {
		super.onRightClick(v);
		DialogUtils.initPushDynamicSelectDailog(mContext, pushDynamicSelectClickListener);
	}
	
	View.OnClickListener pushDynamicSelectClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.fromCameraTV:
				// The camera option opens the music chooser with request code 2. onActivityResult
				// has no case for 2, so that result reaches default.
				switchActivityForResult1(mContext, YFChooseMusicActivity.class, null, 2);
				break;
			case R.id.fromPhotoTV:
				Bundle bundle = new Bundle();
				bundle.putString("type_from", "from_dynamic");
				// The photo option allows up to 9 pictures with request code 66. An OK result
				// there opens PublishDynamicActivity.
				bundle.putInt("maxSendPicCnt", 9);
				switchActivityForResult(mContext, SendImagesActivity.class, bundle, 66);
				break;
			default:
				break;
			}
		}
	};



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is first passed to the sharing API so that its own flows can complete.
		share.getShareAPI().onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1:
				// An OK result from the detail, publish or forward screens reloads the list;
				// result 66 carries changes to a single item instead.
				if (resultCode == RESULT_OK) {
					refreshList();
				}else if(resultCode==66){
					// Result 66 expects extras with the same keys refreshItemData reads, and
					// applies them the same way to the matching row.
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						int cType = bundle.getInt("cType");
						String feedId= bundle.getString("feedId");
						for (int i = 0; i < data_list.size(); i++) {
							if (data_list.get(i).getFeed_id().equals(feedId)) {
								if(cType ==1){
									data_list.remove(i);
									adapter.data.remove(i);
									adapter.notifyDataSetChanged();
								}else{
									int likeCount = bundle.getInt("likeCount");
									int commentCount = bundle.getInt("commentCount");
									int shareCount = bundle.getInt("shareCount");
									int islike = bundle.getInt("islike");
									String likeId = bundle.getString("likeid");
									if(islike==1){
										adapter.data.get(i).setLike(1);
									}else{
										adapter.data.get(i).setLike(0);
									}
									adapter.data.get(i).setLike_id(likeId);
									List<Dynamic_comment> commentlist = (List<Dynamic_comment>) bundle.getSerializable("comment_list");
									if(commentlist==null){
										commentlist = new ArrayList<Dynamic_comment>();
									}
									adapter.data.get(i).getComment().clear();
									adapter.data.get(i).getComment().addAll(commentlist);
									adapter.data.get(i).setLike_count(likeCount);
									adapter.data.get(i).setComment_count(commentCount);
									adapter.data.get(i).setForward_count(shareCount);
									adapter.notifyDataSetChanged();
								}
							}
						}
					}
				}
				break;
			case 66:
				if(resultCode == RESULT_OK){
					// The publish screen is opened with request code 1, so an OK result from it
					// reloads the list.
					switchActivityForResult(mContext, PublishDynamicActivity.class,null,1);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 动态信息改变时处理事件
	 */
	public void updateDynamicItemData(Dynamic_Result_Feeds feed) {
		// Packs the feed's like state, counts and comments under the keys refreshItemData reads,
		// with cType 2 meaning an update. It stores them in dynamicFragmentDataChange and
		// broadcasts the update action.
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
	
	/**
	 * Tracks how far the list has scrolled and uses it to switch the header between transparent
	 * and a dark translucent background.
	 */
	public void setScrollListener(){
		refreshView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			//记录当前的第一项
			private int mCurrentfirstVisibleItem = 0;
			// Maps each list position that has been first visible to its last measured height and
			// top. Header rows count as positions.
			private SparseArray recordSp = new SparseArray(0);
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				mCurrentfirstVisibleItem = firstVisibleItem;
				View firstView = view.getChildAt(0);
				if (null!=firstView){
					ItemRecod itemRecod = (ItemRecod) recordSp.get(firstVisibleItem);
					if (null==itemRecod){
						itemRecod = new ItemRecod();
					}
					itemRecod.height = firstView.getHeight();
					itemRecod.top = firstView.getTop();
					recordSp.append(firstVisibleItem,itemRecod);
					// If dip2px returns 510 for 170 and the scroll is 300, alpha is 1 - 300/510 ≈
					// 0.41. That is at most 0.5, so the header turns dark. It stays transparent
					// below half that distance.
					float alpha = 1 - Math.abs((float)getScrollY() / PixelUtil.dip2px(mContext,170));
					LinearLayout ll = (LinearLayout)findViewById(R.id.header);
					if (alpha <= 0.5){
						ll.setBackgroundColor(Color.parseColor("#7f2e2e2e"));
					}else {
						ll.setBackgroundColor(Color.parseColor("#00000000"));
					}

				}

			}

			// Height and top of a row, captured while it was the first visible one.
			class ItemRecod {
				int height = 0;
				int top = 0;

			}
			// Adds the recorded heights of all positions above the first visible one, then
			// subtracts that row's top. With heights 400 and 300 and a top of -50, the result is
			// 750. Positions never recorded add 0.
			private int getScrollY(){
				int h = 0;
				for (int i = 0;i < mCurrentfirstVisibleItem; i++){
					ItemRecod itemRecod = (ItemRecod)recordSp.get(i);
					if (null!=itemRecod) {
						h += itemRecod.height;
					}
				}
				ItemRecod itemRecod = (ItemRecod)recordSp.get(mCurrentfirstVisibleItem);
				if (null==itemRecod) {
					itemRecod = new ItemRecod();
				}
				return h-itemRecod.top;
			}
		});
	}
}
