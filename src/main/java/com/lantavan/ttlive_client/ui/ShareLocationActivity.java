/*
 * Shows a Baidu map on which the signed-in user and the other side of a friend chat or a group
 * share their live positions. onCreate starts the location client, which is asked for a fix every
 * 1000 ms. Its listener draws the user's avatar as the my-location icon and stores the
 * coordinates. While friendClose and TTLiveConstants.shareLocationSta allow it, the listener also
 * sends those coordinates through IMManager to the friend or group named in the intent extras. Two
 * receivers read the static TTLiveConstants.friendLocationBean and closeShareLocationUserId to
 * add, move or remove friends' markers in infos and their avatars in userList;
 * fillInUserListContent and setTopAdapter mirror userList into the one-row avatar grid and the
 * count label.
 */
package com.lantavan.ttlive_client.ui;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.lantavan.bobo_client.R;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.GetFriendStaListBaseInfo;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.GroupId;
import com.lantavan.ttlive_client.adapter.CommonListAdapter;
import com.lantavan.ttlive_client.adapter.ListRow;
import com.lantavan.ttlive_client.adapter.RowContent;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.entitys.LocationBean;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.NoticeDialog;
import com.lantavan.ttlive_client.widget.ScrollViewCustom;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// 位置共享
public class ShareLocationActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private MyBDLocationListner mListner;
	private LocationClient mLocationClient;
	/**
	 * Icon used for every friend marker that addInfosOverlay and removeInfosOverlay draw; the
	 * user's own position uses a bitmap of their avatar instead.
	 */
	private BitmapDescriptor mIconMaker;

	/**
	 * True until the first fix arrives; the listener centres the map only on that first fix, so
	 * later fixes do not pull the map away from where the user has panned.
	 */
	private boolean isFirstLoc = true;
	// 经度
	private double mLongtitude;
	// 纬度
	private double mLantitude;
	/**
	 * Last fix, used by the return-to-my-location button; null until the first fix arrives.
	 */
	private LatLng mLoactionLatLng;

	private ScrollViewCustom horizontalScrollView;
	private GridView topList;

	private ImageView closeShare, returnShare, returnMyLocation;
	private TextView userNumberShare;

	/**
	 * Created on the first setTopAdapter call and reused after that; it shows toplistRows itself,
	 * so rows are cleared and refilled in place rather than replaced.
	 */
	private CommonListAdapter topListAdapter;
	private List<ListRow> toplistRows = new ArrayList<ListRow>();

	// 当前共享位置的用户
	private List<LocationBean> userList = new ArrayList<LocationBean>();

	private Bitmap myMarkerBitMap;
	/**
	 * Rebuilt from the avatar view on every location fix and wrapped as the my-location icon.
	 */
	private Bitmap markerBitMap;

	private PoiInfo curPoiInfo;

	/**
	 * Helper bound to this activity that registers and unregisters the two broadcast receivers.
	 */
	private BaseActivityImpl aImpl = new BaseActivityImpl(this);

	private FriendBaseInfo friendBaseInfo;
	private GroupBaseInfo group;
	/**
	 * 1 when the intent names a friend, 2 for a group, and 0 while no extras were given; both send
	 * paths check it, so with 0 nothing is sent.
	 */
	private int sourceType;

	/**
	 * Only set for groups; sendGroupMsgRequest addresses the group by this object, while unionId
	 * carries the numeric id.
	 */
	private GroupId groupId;

	private long unionId;
	private String unionName;

	/**
	 * Gates sending the user's own position: onResume and an incoming friend point set it, and a
	 * close broadcast clears it.
	 */
	private boolean friendClose = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu map SDK is initialised before setContentView inflates the layout that holds
		// the MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_sharelocation, true);
		initView();
		initNewMessageBroadCast();
		// setDate runs after initView because addShareUser writes into the grid and the count
		// label that initView looked up.
		setDate();
	}

	private void initNewMessageBroadCast() {
		// The actions are the literal strings shown, not the values of TTLiveConstants fields.
		aImpl.registReceiver(getFriendShareChange,
				"TTLiveConstants.TYPE_ShareLOCATION_POINT");

		aImpl.registReceiver(closeOtherLocationShare,
				"TTLiveConstants.closeLocationSta");
	}

	private void initView() {
		initBaiduMapView();
		initMyOtherView();
	}

	private void initBaiduMapView() {
		mIconMaker = BitmapDescriptorFactory
				.fromResource(R.drawable.baidu_mycur_locution);
		mMapView = (MapView) findViewById(R.id.id_bdmapView);
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		// Zoom 16 is set before any fix; the later centring only moves the map centre and keeps
		// this zoom.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16.0f);
		mBaiduMap.setMapStatus(msu);

		mBaiduMap.setOnMapTouchListener(touchListener);

		mBaiduMap.setMyLocationEnabled(true);

		initMyLocation();
	}

	private void initMyLocation() {
		mLocationClient = new LocationClient(this);
		mListner = new MyBDLocationListner();
		mLocationClient.registerLocationListener(mListner);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Each fix reaches MyBDLocationListner.onReceiveLocation, which may also send the
		// position, so this interval also sets how often updates go out.
		option.setScanSpan(1000);
		mLocationClient.setLocOption(option);

		// 开启定位
		mLocationClient.start();

		// The progress dialog stays up until the first callback, which dismisses it whether or not
		// the location is usable.
		DialogUtils.initDialog(mContext, "正在定位...");
	}

	private void initMyOtherView() {
		// Starts the grid one avatar wide (the dp48 dimension); setTopAdapter later widens it to
		// one such width per shown user.
		int width=(int) (1*getResources().getDimension(R.dimen.dp48));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				width, LinearLayout.LayoutParams.WRAP_CONTENT);

		// 头像列表
		topList = (GridView) findViewById(R.id.location_list_gridview);
		topList.setLayoutParams(params);
		// A transparent selector hides the tap highlight on avatars.
		topList.setSelector(new ColorDrawable(0));
		topList.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		topList.setNumColumns(1);

		topList.setOnItemClickListener(this);

		horizontalScrollView = (ScrollViewCustom) findViewById(R.id.location_list_layout);
		// Returning false lets the scroll view still handle the touch; on ACTION_UP it also starts
		// its scroll-stop check, whose callbacks below are empty.
		horizontalScrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					horizontalScrollView.startScrollerTask();
				}
				return false;
			}
		});

		horizontalScrollView.setOnScrollStopListner(new ScrollViewCustom.OnScrollStopListner() {

			@Override
			public void onScrollToRightEdge() {
			}

			@Override
			public void onScrollToLeftEdge() {
			}

			@Override
			public void onScrollToMiddle() {
			}

			@Override
			public void onScrollStoped() {

			}
		});

		closeShare = (ImageView) findViewById(R.id.close_share_iv);
		closeShare.setOnClickListener(this);

		returnShare = (ImageView) findViewById(R.id.return_share_iv);
		returnShare.setOnClickListener(this);

		returnMyLocation = (ImageView) findViewById(R.id.return_mylocation_iv);
		returnMyLocation.setOnClickListener(this);

		userNumberShare = (TextView) findViewById(R.id.number_share_tv);

	}

	/**
	 * Inflates the marker layout and loads the signed-in user's logo as a circle into the first
	 * child of marker_layout. It returns that LinearLayout, not the inflated root, so
	 * getViewBitmap renders only the avatar block.
	 */
	private View addView() {
		View entryView = null;
		LayoutInflater inflater = LayoutInflater.from(this);
		entryView = inflater.inflate(R.layout.share_location_marker, null,
				false);
		LinearLayout ll = (LinearLayout) entryView.findViewById(R.id.marker_layout);
		ImageView img = (ImageView) ll.getChildAt(0);
		GlideUtils.displayImageCircle(mContext,HttpRequest.getInstance().getPicURL(
				TTLiveConstants.CONSTANTUSER.getLogo()), img);
		return ll;
	}

	// 将控件转换为bitmap
	private Bitmap getViewBitmap(View addViewContent) {
		// The view is not attached to a window, so it is measured and laid out by hand before its
		// drawing cache has a size; UNSPECIFIED lets it take its natural size.
		addViewContent.setDrawingCacheEnabled(true);

		addViewContent.measure(
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

		addViewContent.layout(0, 0, addViewContent.getMeasuredWidth(),
				addViewContent.getMeasuredHeight());

		addViewContent.buildDrawingCache();
		// Takes a bitmap of the cache that buildDrawingCache just filled.
		Bitmap bitmap = Bitmap.createBitmap(addViewContent.getDrawingCache());
		return bitmap;
	}

	/**
	 * Adds the signed-in user as the first entry of userList, so the count starts at 1. The
	 * coordinates copied here are whatever mLongtitude and mLantitude hold now, which is 0.0
	 * unless a fix has already come in; later fixes update only those fields, not this bean.
	 */
	private void setDate() {
		LocationBean bean = new LocationBean();

		bean.setUserId(String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
		bean.setUserAvator(TTLiveConstants.CONSTANTUSER.getLogo());
		bean.setLongitude(mLongtitude);
		bean.setLatitude(mLantitude);
		addShareUser(bean);
		getShareInfo();
	}

	/**
	 * Fills sourceType, unionId, unionName and, for a group, groupId from the intent; with no
	 * extras they keep their defaults, and sourceType 0 stops both sends.
	 */
	private void getShareInfo() {
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			return;
		}
		// A missing isFriend extra reads as false, so the group branch runs and expects a 'group'
		// extra.
		boolean isFriend = extras.getBoolean("isFriend");
		if (isFriend) {
			friendBaseInfo = (FriendBaseInfo) extras.getSerializable("user");
			sourceType = 1;
			unionId = this.friendBaseInfo.getFriendId();
			unionName = this.friendBaseInfo.getFriendNickName();
		} else {
			group = (GroupBaseInfo) extras.getSerializable("group");
			sourceType = 2;
			groupId = group.getGroupIdBean();
			unionId = group.getGroupId();
			unionName = group.getGroupName();
		}
	}

	/**
	 * Appends without a duplicate check (the friend receiver checks before calling), then rebuilds
	 * the grid rows, resizes the grid and sets the label; for example, two entries give '2人在共享位置'.
	 */
	private void addShareUser(LocationBean bean) {
		userList.add(bean);
		fillInUserListContent();
		setTopAdapter();
		userNumberShare.setText(userList.size() + "人在共享位置");
	}

	/**
	 * Drops entries whose numeric id equals TTLiveConstants.closeShareLocationUserId, then
	 * refreshes the grid and the label the same way addShareUser does. Long.valueOf parses the
	 * String id, so an id that is not numeric throws NumberFormatException.
	 */
	private void removeShareUser() {
		for (int i = 0; i < userList.size(); i++) {
			if (Long.valueOf(userList.get(i).getUserId()) == TTLiveConstants.closeShareLocationUserId) {
				userList.remove(i);
			}
		}

		fillInUserListContent();
		setTopAdapter();
		userNumberShare.setText(userList.size() + "人在共享位置");
	}

	// 共享位置给发起方
	private void sendMyLocationToInitiator() {
		String key = Utils.getUUid();
		String content = null;
		JSONObject obj = new JSONObject();
		// The keys are the exact strings 'lattitude' and 'longtitude', which whatever parses this
		// content has to match. put throws only for NaN or infinite values, and then content stays
		// null.
		try {
			obj.put("lattitude", mLantitude);
			obj.put("longtitude", mLongtitude);
			content = obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Nothing is sent while TTLiveConstants.shareLocationSta is 0. A friend share goes as a
		// direct message to unionId and a group share as a group message to groupId, each with its
		// own fixed type and command values.
		if (TTLiveConstants.shareLocationSta != 0) {
			if (sourceType == 1) {
				IMManager.sendMessageRequest(key, 
						TTLiveConstants.CONSTANTUSER.getUserID(), unionId,
						8, 0x00002000, content,
						8280);
			} else if (sourceType == 2) {
				IMManager.sendGroupMsgRequest(key,
						TTLiveConstants.CONSTANTUSER.getUserID(),
						groupId, 8, 0x00000000,
						0x00002000, content, 8284);
			}
		}
	}

	/**
	 * 设置顶部头像列表
	 */
	private void setTopAdapter() {
		// After fillInUserListContent has refilled the list this adapter holds,
		// notifyDataSetChanged is all it needs.
		if (topListAdapter == null) {
			topListAdapter = new CommonListAdapter(mContext, toplistRows);
			topList.setAdapter(topListAdapter);
		} else {
			topListAdapter.notifyDataSetChanged();
		}
		// Grid width and column count follow the user count, capped at 100. For example, with dp48
		// at 144 px and 3 users, the grid is 432 px wide with 3 columns; 150 users give 100
		// columns and 14400 px, matching the 100 rows fillInUserListContent builds.
		int len = userList.size();
		if (len > 100) {
			len = 100;
		}
		int width=(int) (1*getResources().getDimension(R.dimen.dp48));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				width * len,LinearLayout.LayoutParams.WRAP_CONTENT);

		topList.setLayoutParams(params);
		topList.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		topList.setNumColumns(len);
		System.gc();
	}

	/**
	 * 加入头像列表内容
	 */
	private void fillInUserListContent() {
		// Rebuilds every row from userList. Only the first 100 users get a cell, each a circular
		// image loaded from that user's avatar URL, with login_def as the default image.
		int len = userList.size();
		toplistRows.clear();
		if (len > 100) {
			len = 100;
		}
		for (int i = 0; i < len; i++) {
			ListRow row = new ListRow();
			row.setLayout_id(R.layout.phone_live_user_photo_item);
			row.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW0);

			List<RowContent> rowList = new ArrayList<RowContent>();
			RowContent rowContent = new RowContent();
			rowContent.setType(2);
			rowContent.setLayout_id(R.id.headPicView);
			rowContent.setImage_id(R.drawable.login_def);
			rowContent.setImageURL(userList.get(i).getUserAvator());

			rowContent.setCircleImage(true);
			rowList.add(rowContent);
			row.setRowContents(rowList);
			toplistRows.add(row);
		}
	}

	/**
	 * Map touches are received but ignored.
	 */
	BaiduMap.OnMapTouchListener touchListener = new BaiduMap.OnMapTouchListener() {
		@Override
		public void onTouch(MotionEvent arg0) {
		}

	};

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		// Resuming turns sending of the user's own position back on, even after a close broadcast
		// had turned it off.
		friendClose = true;
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The location client stops before the map is destroyed and mMapView is nulled; the
		// listener checks mMapView for null, so a fix delivered after this point does nothing.
		mLocationClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
		aImpl.unRegistReceiver(getFriendShareChange);
		aImpl.unRegistReceiver(closeOtherLocationShare);
	}

	// 覆盖物
	private ArrayList<LocationBean> infos = new ArrayList<LocationBean>();

	// 添加覆盖物
	private void addInfosOverlay(LocationBean friendLocationBean) {
		// Every update clears the whole overlay set and redraws it from infos, so markers are
		// never duplicated. Each marker's zIndex is its index in infos, and its extra Bundle
		// carries the bean under 'info'.
		mBaiduMap.clear();
		boolean exist = false;
		for (int i = 0; i < infos.size(); i++) {
			// This compares against TTLiveConstants.friendLocationBean, which is the bean every
			// caller passes in. A user already present has the stored bean replaced by the new
			// one, so the marker moves to the latest coordinates.
			if (infos.get(i).getUserId()
					.equals(TTLiveConstants.friendLocationBean.getUserId())) {
				infos.set(i, friendLocationBean);
				exist = true;
			}
		}
		// A new user id is appended, so its marker is drawn above the earlier ones.
		if (!exist) {
			infos.add(friendLocationBean);
		}
		LatLng latLng = null;
		MarkerOptions overlayoptions = null;
		Marker marker = null;
		for (int i = 0; i < infos.size(); i++) {
			latLng = new LatLng(infos.get(i).getLatitude(), infos.get(i)
					.getLongitude());
			overlayoptions = new MarkerOptions().position(latLng)
					.icon(mIconMaker).zIndex(i);
			marker = (Marker) (mBaiduMap.addOverlay(overlayoptions));
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", infos.get(i));
			marker.setExtraInfo(bundle);
		}
	}

	// 移除覆盖物
	private void removeInfosOverlay(LocationBean friendLocationBean) {
		// Same redraw as addInfosOverlay. The parameter is not read: removal goes by
		// TTLiveConstants.closeShareLocationUserId, and an id that is not numeric throws
		// NumberFormatException.
		mBaiduMap.clear();

		for (int i = 0; i < infos.size(); i++) {
			if (Long.valueOf(Long.valueOf(infos.get(i).getUserId())) == TTLiveConstants.closeShareLocationUserId) {
				infos.remove(i);
			}
		}
		LatLng latLng = null;
		MarkerOptions overlayoptions = null;
		Marker marker = null;
		for (int i = 0; i < infos.size(); i++) {
			latLng = new LatLng(infos.get(i).getLatitude(), infos.get(i)
					.getLongitude());
			overlayoptions = new MarkerOptions().position(latLng)
					.icon(mIconMaker).zIndex(i);
			marker = (Marker) (mBaiduMap.addOverlay(overlayoptions));
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", infos.get(i));
			marker.setExtraInfo(bundle);
		}
	}

	private NoticeDialog.Builder myBuilder;
	/**
	 * Both buttons dismiss the dialog. Only confirm sends the close message: type 9 and the
	 * content 'close' in place of the position, addressed the same way as in
	 * sendMyLocationToInitiator. It then sets closeLocationSta and leaves.
	 */
	private DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (which == DialogInterface.BUTTON_NEGATIVE) {
				myBuilder.Cancel();
			} else if (which == DialogInterface.BUTTON_POSITIVE) {
				myBuilder.Cancel();
				String key=Utils.getUUid();
				if (sourceType == 1) {
					IMManager.sendMessageRequest(key, 
							TTLiveConstants.CONSTANTUSER.getUserID(), unionId,
							9, 0x00002000,
							"close", 8280);
				} else if (sourceType == 2) {
					IMManager.sendGroupMsgRequest(key,
							TTLiveConstants.CONSTANTUSER.getUserID(),
							groupId, 9,
							0x00000000, 0x00002000, "close",
							8284);
				}
				
				// A shared static flag, set before the activity finishes.
				TTLiveConstants.closeLocationSta = true;
				finishActivity();
			}
		}
	};

	/**
	 * Handles a friend's position by reading the bean from TTLiveConstants.friendLocationBean; the
	 * message bytes and the other parameters are not used.
	 */
	private UpdateUiReceiver<GetFriendStaListBaseInfo> getFriendShareChange = new UpdateUiReceiver<GetFriendStaListBaseInfo>() {

		@Override
		public void onReceive(byte[] message, int msgId, int comId,
				int querySeq, int userId, int u_channel, String fromIp) {
			// An incoming friend point turns sending of the user's own position back on.
			friendClose = true;
			addInfosOverlay(TTLiveConstants.friendLocationBean);
			// The marker is always redrawn, but the avatar list grows only the first time this
			// user id is seen.
			boolean here = false;
			for (int j = 0; j < userList.size(); j++) {
				if (userList.get(j).getUserId()
						.equals(TTLiveConstants.friendLocationBean.getUserId())) {
					here = true;
					break;
				}
			}
			if (!here) {
				addShareUser(TTLiveConstants.friendLocationBean);
			}
		}
	};

	/**
	 * Handles another user ending the share. It stops the user's own sends until the next onResume
	 * or incoming point, then removes that user's marker and avatar by
	 * TTLiveConstants.closeShareLocationUserId.
	 */
	private UpdateUiReceiver<GetFriendStaListBaseInfo> closeOtherLocationShare = new UpdateUiReceiver<GetFriendStaListBaseInfo>() {

		@Override
		public void onReceive(byte[] message, int msgId, int comId,
				int querySeq, int userId, int u_channel, String fromIp) {
			friendClose = false;
			removeInfosOverlay(TTLiveConstants.friendLocationBean);
			removeShareUser();

		}
	};

	// 定位监听器
	private class MyBDLocationListner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			// The loading dialog is dismissed on every callback, including one with a null
			// location.
			DialogUtils.dismiss();
			if (bdLocation != null && mMapView != null) {
				MyLocationData locData = new MyLocationData.Builder()
						.accuracy(0)
						.latitude(bdLocation.getLatitude())
						.longitude(bdLocation.getLongitude()).build();
				mBaiduMap.setMyLocationData(locData);

				// The avatar bitmap is rebuilt on every fix and set as the my-location icon in
				// NORMAL mode with the direction display off.
				markerBitMap = getViewBitmap(addView());

				BitmapDescriptor descriptor = BitmapDescriptorFactory
						.fromBitmap(markerBitMap);
				MyLocationConfiguration myLocationConfig = new MyLocationConfiguration(
						MyLocationConfiguration.LocationMode.NORMAL, false,
						descriptor);

				mBaiduMap.setMyLocationConfigeration(myLocationConfig);

				mLantitude = bdLocation.getLatitude();
				mLongtitude = bdLocation.getLongitude();

				LatLng latLng = new LatLng(mLantitude, mLongtitude);
				mLoactionLatLng = new LatLng(mLantitude, mLongtitude);

				// A fix goes out only while friendClose is true; sendMyLocationToInitiator then
				// also checks shareLocationSta and sourceType.
				if (friendClose) {
					sendMyLocationToInitiator();// 位置发送给发起方
				}
				if (isFirstLoc) {
					isFirstLoc = false;
					// 将地图移到到当前的位置
					MapStatusUpdate status = MapStatusUpdateFactory
							.newLatLng(latLng);
					mBaiduMap.animateMapStatus(status);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back leaves without sending a close message.
		case R.id.return_share_iv:
			finishActivity();
			break;
		// Ending the share goes through a confirm dialog, and both of its buttons use btnListener.
		case R.id.close_share_iv:

			myBuilder = new NoticeDialog.Builder(mContext);
			myBuilder.setMessage("是否结束位置共享！");
			myBuilder.setPositiveButton(R.string.confirm, btnListener);
			myBuilder.setNegativeButton(com.lxj.xpopup.R.string.cancel, btnListener);
			myBuilder.create().show();
			break;
		// Re-centres the map on the last stored fix.
		case R.id.return_mylocation_iv:
			MapStatusUpdate status = MapStatusUpdateFactory
					.newLatLng(mLoactionLatLng);
			mBaiduMap.animateMapStatus(status);
			break;
		}

	}

	/**
	 * Taps on avatars are accepted but do nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
	}
}
