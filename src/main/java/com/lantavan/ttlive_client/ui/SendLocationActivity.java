/*
 * Lets the user pick a place on a Baidu map and hands it back for sending in a private or group
 * chat. The location client finds the device, and its first fix centers the map and starts a
 * reverse geocode. Each reverse geocode result sets the current city, fills the nearby list and
 * selects its first entry; lifting a finger off the map and choosing a search result also trigger
 * one. The search panel runs a keyword search in the current city into a second list. Sending
 * snapshots part of the map, saves it, and publishes a LocationBean before the screen closes.
 */
package com.lantavan.ttlive_client.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.ttlive_client.adapter.BaiduMapSearch1Adapter;
import com.lantavan.ttlive_client.adapter.BaiduMapSearch2Adapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.ChatMsgDao;
import com.lantavan.ttlive_client.entitys.ChatMsg;
import com.lantavan.ttlive_client.entitys.LocationBean;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.PicToSmillPicUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送私信或群消息地理坐标
 */
public class SendLocationActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Map controller taken from mMapView in initView; every overlay, status and location-layer
	 * call below goes through it.
	 */
	private BaiduMap mBaiduMap;
	private MapView mMapView;
	// 定位
	private LocationClient mLocationClient;
	private MyBDLocationListner mListner;

	private final static int UPLOAD_FILE_DONE = 9;
	private final static int UPLOAD_FAIL = 8;

	private RelativeLayout backBtn;// 返回
	private ImageView backMyLocation;// 回到定位点

	// 覆盖物
	private Marker mMarker = null; // 当前覆盖物

	// 中心位置点
	private Point mCenterPoint = null;

	/**
	 * Latitude and longitude of the latest fix; each location callback overwrites them.
	 */
	private double mLantitude;
	private double mLongtitude;
	/**
	 * Starts as the map target at creation and is replaced by each location fix; the
	 * back-to-my-location button recenters on it.
	 */
	private LatLng mLoactionLatLng;

	// 逆地址解析
	private GeoCoder mGeoCoder = null;

	private LinearLayout searchLocation;// 搜索入口
	private LinearLayout searchLayout;// 搜索布局
	private TextView myCityName;// 所在城市
	private EditText searchEt;// 搜索输入框
	private ListView mListView;// 周边位置
	private ListView mAllListView;// 搜索列表
	private ImageView searchDelete;// 搜索清空
	private BaiduMapSearch1Adapter mAdapter;
	private BaiduMapSearch2Adapter m2Adapter;
	/**
	 * Backs mAdapter: nearby places from the last reverse geocode, replaced whole on each result.
	 */
	private List<PoiInfo> mInfoList; // 找的的数据信息
	/**
	 * Backs m2Adapter: keyword search results, emptied whenever the search panel is cancelled or
	 * cleared.
	 */
	private List<PoiInfo> mInfoList2; // 找的的数据信息

	private PoiInfo mCurentInfo; //当前选择附近位置
	private Button searchButton;// 搜索按钮
	private InputMethodManager inputManager;
	private ImageView mSelectImg;// 标记

	/**
	 * Only the first fix moves the map and reverse geocodes, so the periodic updates do not pull
	 * the map away from where the user dragged it.
	 */
	boolean isFirstLoc = true;// 是否首次定位

	/**
	 * Set in getSendInfo: 1 when the extras mark a friend chat, 2 otherwise.
	 */
	private int sourceType; // 1私信 2群聊
	private FriendBaseInfo friendBaseInfo; // 对方信息
	private GroupBaseInfo group; // 群信息
	private long unionId; // 私信或群id
	private String unionName; // 私信对方昵称或群名称

	private ChatMsg sendChat = new ChatMsg();
	private ChatMsgDao chatMsgDao = null;
	private String curMapFileName; // 当前地图截图
	/**
	 * Written only by the reverse geocode callback; citySearch searches in this city, so a search
	 * before any result has no city set.
	 */
	private String curCityName; // 当前地理位置所在城市
	/**
	 * Place that is sent: the first nearby place after each reverse geocode, or the list row the
	 * user tapped.
	 */
	private PoiInfo curPoiInfo; // 当前选择地点地理位置信息
	private PoiSearch poiSearch; // 地点位置检索
	private Button sendLocationBtn;// 发送位置

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs before setContentView so the MapView in the layout is inflated after the map SDK is
		// initialized.
		SDKInitializer.initialize(getApplicationContext());

		setContentView(R.layout.activity_sendlocation, true);

		chatMsgDao = new ChatMsgDao(mContext);
		// Must precede initView only in that it reads the intent; it needs the extras bundle,
		// which is dereferenced directly.
		getSendInfo();
		initView();
		// Used by the click and key handlers; those run only after onCreate returns, so assigning
		// it after initView is enough.
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

	}

	// 获取发送对象
	private void getSendInfo() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// True selects the "user" extra as a FriendBaseInfo, false the "group" extra as a
		// GroupBaseInfo; the chosen object must be present or the id and name reads fail.
		boolean IsPriChat = bundle.getBoolean("isFriend");// 判断是否是私信聊天
		if (IsPriChat) {
			friendBaseInfo = (FriendBaseInfo) bundle
					.getSerializable("user");
			sourceType = 1;
			unionId = friendBaseInfo.getFriendId();
			unionName = friendBaseInfo.getFriendNickName();
		} else {
			group = (GroupBaseInfo) bundle
					.getSerializable("group");
			sourceType = 2;
			unionId = group.getGroupId();
			unionName = group.getGroupName();
		}
	}

	private void initView() {
		myCityName = (TextView) findViewById(R.id.location_city_tv);
		searchLayout = (LinearLayout) findViewById(R.id.baidu_my_location_ll);
		searchEt = (EditText) findViewById(R.id.edit_search);
		searchEt.addTextChangedListener(watcher);

		backMyLocation = (ImageView) findViewById(R.id.back_mylocation);
		backMyLocation.setOnClickListener(this);

		backBtn = (RelativeLayout) findViewById(R.id.before_btn);
		backBtn.setOnClickListener(this);

		sendLocationBtn = (Button) findViewById(R.id.sendimage_btn);
		sendLocationBtn.setOnClickListener(this);
		
		searchLocation = (LinearLayout) findViewById(R.id.im_searchLayout);
		searchLocation.setOnClickListener(this);

		searchButton = (Button) findViewById(R.id.btn_search);
		searchButton.setOnClickListener(this);

		searchDelete = (ImageView) findViewById(R.id.search_delete);
		searchDelete.setOnClickListener(this);

		mMapView = (MapView) findViewById(R.id.id_bmapView);
		mMapView.showZoomControls(false);

		// 地图初始化
		mBaiduMap = mMapView.getMap();
		// Street-level zoom, 17, set before the first fix arrives.
		MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(17);
		mBaiduMap.setMapStatus(u);

		mBaiduMap.setOnMapTouchListener(touchListener);
		mInfoList = new ArrayList<PoiInfo>();
		mInfoList2 = new ArrayList<PoiInfo>();

		// Screen point of the map center, captured once; the touch listener converts this same
		// point back to a coordinate after each drag, so it names whatever place now sits under
		// the center.
		mCenterPoint = mBaiduMap.getMapStatus().targetScreen;
		mLoactionLatLng = mBaiduMap.getMapStatus().target;

		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// 开始定位
		initMyLocation();
		// 地址逆编译器
		mGeoCoder = GeoCoder.newInstance();
		mGeoCoder.setOnGetGeoCodeResultListener(GeoListener);
		mListView = (ListView) this.findViewById(R.id.baidu_search_list);
		mAllListView = (ListView) this.findViewById(R.id.search_all_lv);
		mAllListView.setOnItemClickListener(itemClickListener2);
		mListView.setOnItemClickListener(itemClickListener);
		mAdapter = new BaiduMapSearch1Adapter(getLayoutInflater(),
				mInfoList);
		m2Adapter = new BaiduMapSearch2Adapter(getLayoutInflater(), mInfoList2);
		mListView.setAdapter(mAdapter);
		mAllListView.setAdapter(m2Adapter);
		mSelectImg = new ImageView(this);

		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);
	}

	private void initMyLocation() {
		// 开启定位
		mLocationClient = new LocationClient(this);
		mListner = new MyBDLocationListner();
		mLocationClient.registerLocationListener(mListner);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// bd09ll coordinates match what the map expects, so fixes can be shown without conversion.
		option.setCoorType("bd09ll");
		// A 1000 ms scan span makes the client report about once a second until onDestroy stops
		// it.
		option.setScanSpan(1000);
		mLocationClient.setLocOption(option);
		mLocationClient.start();

		// The progress dialog stays until the first location callback dismisses it.
		DialogUtils.initDialog(mContext, "正在定位...");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases, in order, the location client, the location layer, the map view, the geocoder
		// and the POI search, all created in initView.
		mLocationClient.unRegisterLocationListener(mListner);
		mLocationClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mGeoCoder.destroy();
		if (poiSearch != null) {
			poiSearch.destroy();
			poiSearch = null;
		}

	}

	/**
	 * 在当前城市内按关键字检索
	 * 
	 * @param pageNum
	 *            第几页
	 */

	private void citySearch(int pageNum) {
		// Asks for page pageNum of up to 15 matches for the trimmed keyword in curCityName; the
		// dialog is dismissed in poiSearchListener.
		PoiCitySearchOption cs = new PoiCitySearchOption();
		cs.city(curCityName);
		cs.keyword(searchEt.getText().toString().trim());// 要搜索的关键字
		cs.pageCapacity(15);
		cs.pageNum(pageNum);
		DialogUtils.initDialog(mContext, "正在搜索...");
		poiSearch.searchInCity(cs);

	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.back_mylocation:
			// Recenters on the latest fix and reverse geocodes it so the city label, nearby list
			// and selected place follow.
			MapStatusUpdate m = MapStatusUpdateFactory
					.newLatLng(mLoactionLatLng);
			mBaiduMap.animateMapStatus(m);
			mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption()
					.location(mLoactionLatLng));
			break;
		case R.id.before_btn:
			// While the search panel is open the top back button does nothing; the hardware back
			// key closes the panel instead.
			if (searchLayout.getVisibility() == View.VISIBLE) {
				return;
			}
			finishActivity();
			break;
		case R.id.btn_search:
			// The watcher labels this button search when there is text and cancel when empty, so
			// an empty field makes it close the panel.
			String keyword = searchEt.getText().toString().trim();
			if (keyword.length() > 0) {
				// A keyword only searches while the panel is open, always starting at page 1.
				if (searchLayout.getVisibility() == View.VISIBLE) {
					citySearch(1);
				}
			} else {
				// Hides the keyboard through both the window token and the edit text token before
				// clearing the field and closing the panel.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(
							getWindow().getDecorView().getWindowToken(), 0);
				}

				inputManager.hideSoftInputFromWindow(
						searchEt.getWindowToken(), 0);
				searchEt.setText("");
				searchLayout.setVisibility(View.GONE);
				mInfoList2.clear();
				m2Adapter.notifyDataSetChanged();
			}
			break;
		case R.id.im_searchLayout:

			// Opening only when hidden keeps repeated taps from re-requesting focus and the
			// keyboard.
			if (searchLayout.getVisibility() == View.GONE) {
				searchLayout.setVisibility(View.VISIBLE);
				searchEt.setFocusable(true);
				searchEt.setFocusableInTouchMode(true);
				searchEt.requestFocus();
				inputManager.showSoftInput(searchEt, 0);
			}
			break;
		case R.id.search_delete:
			searchEt.setText("");
			mInfoList2.clear();
			m2Adapter.notifyDataSetChanged();
			break;
		case R.id.sendimage_btn:
			// Sending is refused while searching, and without a network connection only a toast is
			// shown.
			if (searchLayout.getVisibility() == View.VISIBLE) {
				return;
			}
			if(NetUtils.isConnected(mContext)){
				getCurMap();
			}else{
				ToastUtils.show(mContext, "网络连接失败,请稍候重试", Toast.LENGTH_SHORT);
			}
			break;
		default:
			break;
		}
	}
	
	private void getCurMap() {
		DialogUtils.initDialog(mContext, "发送中...");
		// Captures a 300 by 100 pixel region, left 200, top 175, right 500, bottom 275, of the map
		// view; the callback arrives later, so the sending dialog stays up until it finishes.
		mMapView.getMap().snapshotScope(new Rect(200,175,500,275), new BaiduMap.SnapshotReadyCallback() {

				@Override
				public void onSnapshotReady(Bitmap bitmap) {
					PicToSmillPicUtils picUtils = new PicToSmillPicUtils();
					LocationBean location = new LocationBean();
					// The file is named by the current millisecond time. If saving fails, nothing
					// is published and the screen stays open. If nothing is selected, it has only the URL.
					curMapFileName = picUtils.saveBaiduBitmap(bitmap,
							System.currentTimeMillis() + "");
					if (curMapFileName == null) {
						DialogUtils.dismiss();
						ToastUtils.show(mContext, "发送失败,请稍候重试", Toast.LENGTH_SHORT);
						return;
					}
					location.setMapUrl(curMapFileName);
					if (curPoiInfo != null) {
						location.setLocName(curPoiInfo.name);
						location.setAddStr(curPoiInfo.address);
						location.setLatitude(curPoiInfo.location.latitude);
						location.setLongitude(curPoiInfo.location.longitude);
					}
					// The result goes out through this static field, and the activity then
					// finishes.
					TTLiveConstants.sendBaiduMapUrls = location;
					DialogUtils.dismiss();
					finishActivity();
				}
			});
	}

	private class MyBDLocationListner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Dismisses the locating dialog on every callback, including a null location.
			DialogUtils.dismiss();
			if (location == null || mMapView == null) {
				return;
			}

			// Draws the fix as the my-location dot with a custom marker image, in normal mode
			// without direction.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(0)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);

			BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
					.fromResource(R.drawable.baidu_mycur_locution);
			MyLocationConfiguration config = new MyLocationConfiguration(
					MyLocationConfiguration.LocationMode.NORMAL, false,
					mCurrentMarker);
			mBaiduMap.setMyLocationConfigeration(config);

			mLantitude = location.getLatitude();
			mLongtitude = location.getLongitude();
			LatLng point = new LatLng(mLantitude, mLongtitude);
			// Kept for the back-to-my-location button; unlike the map center it follows every fix.
			mLoactionLatLng = new LatLng(mLantitude, mLongtitude);// 初始化定位成功后得到的经纬度值

			if (isFirstLoc) {
				isFirstLoc = false;
				MapStatusUpdate m = MapStatusUpdateFactory.newLatLng(point);
				mBaiduMap.animateMapStatus(m);// 初次定位成功后地图移动到当前位置
				mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption()
						.location(point));// 返回位置信息，在GeoListener中更新UI
			}
		}
	}

	/**
	 * 地图中心点发生变化，就发送 ReverseGeoCodeOption 去搜索地址
	 */
	BaiduMap.OnMapTouchListener touchListener = new BaiduMap.OnMapTouchListener() {

		/**
		 * MotionEvent.ACTION_DOWN 0; MotionEvent.ACTION_MOVE 2;
		 * MotionEvent.ACTION_UP 1;
		 */
		@Override
		public void onTouch(MotionEvent mE) {
			// Only the finger-up event triggers a lookup, so one drag gives one reverse geocode
			// instead of one per move event.
			if (mE.getAction() == MotionEvent.ACTION_UP) {

				// Projection 接口用于屏幕坐标与地理坐标之间的转换，在之前设置地图状态中，PerspectiveEnabled 和
				// MapWidth 、MapHeight 对应的屏幕大小一起决定了地图的范围，当地理坐标位于这个范围内时才能被转换到屏幕点。
				if (mCenterPoint == null) {
					return;
				}
				// Turns the fixed center point into the coordinate now displayed there.
				LatLng screenToLatLng = mBaiduMap.getProjection()
						.fromScreenLocation(mCenterPoint);
				Logger.i("----" + mCenterPoint.x);
				Logger.i("----" + screenToLatLng.latitude);
				mGeoCoder
						.reverseGeoCode(new ReverseGeoCodeOption()
								.location(screenToLatLng));
				// 根据地理坐标获取到何地址信息，回调函数为GeoListener
			}

		}
	};

	/**
	 * 逆地址解析回调
	 */
	OnGetGeoCoderResultListener GeoListener = new OnGetGeoCoderResultListener() {

		private PoiInfo mCurentInfo;

		@Override
		public void onGetGeoCodeResult(GeoCodeResult result) {
			if (result == null
					|| result.error != SearchResult.ERRORNO.NO_ERROR) {

			}
		}

		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reuslt) {
			if (reuslt == null
					|| reuslt.error != SearchResult.ERRORNO.NO_ERROR) {
				return;
			}
			// The city text is read from the address detail; the label and curCityName both take
			// it, so later searches use the city of the last looked-up place.
			StringBuffer stringBuffer = new StringBuffer(256);
			stringBuffer.append(reuslt.getAddressDetail().city);
			curCityName = stringBuffer.toString();
			myCityName.setText(curCityName);

			// The nearby list is replaced, not merged; if the result has no places the list ends
			// empty while curPoiInfo keeps its earlier value.
			mInfoList.clear();
			if (reuslt.getPoiList() != null) {
				mInfoList.addAll(reuslt.getPoiList());
				if (!mInfoList.isEmpty()) {
					// Each new result selects its first place, so the sent place follows the map
					// until the user taps a row.
					curPoiInfo = mInfoList.get(0);
				}
			}
			mAdapter.notifyDataSetChanged();
		}
	};

	
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View itemView, int i,
				long l) {

			// Tapping a nearby row makes it the place to send and recenters the map on it without
			// a new reverse geocode, so the list stays as it is.
			mAdapter.setNotifyTip(i);
			mAdapter.notifyDataSetChanged();
			// Removes overlays such as markers; the my-location layer is separate and stays.
			mBaiduMap.clear();
			PoiInfo poiInfo = (PoiInfo) mAdapter.getItem(i);
			curPoiInfo = poiInfo;
			MapStatusUpdate m = MapStatusUpdateFactory
					.newLatLng(poiInfo.location);
			mBaiduMap.animateMapStatus(m);

		}

	};

	/**
	 * 搜索结果
	 */
	AdapterView.OnItemClickListener itemClickListener2 = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View itemView, int i,
				long id) {

			// A chosen search result recenters the map, closes the panel and reverse geocodes its
			// point; curPoiInfo then becomes the first nearby place of that lookup, not the search
			// row itself.
			mBaiduMap.clear();

			// 拿到选中的那条数据，根据里面的 location 来查找
			PoiInfo poiInfo = (PoiInfo) m2Adapter.getItem(i);

			LatLng goalLatLng = poiInfo.location;

			MapStatusUpdate m = MapStatusUpdateFactory.newLatLng(goalLatLng);
			mBaiduMap.animateMapStatus(m);
			// 隐藏搜索布局
			if (searchLayout.getVisibility() == View.VISIBLE) {
				searchLayout.setVisibility(View.GONE);
			}
			mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption()
					.location(goalLatLng));
			inputManager.hideSoftInputFromWindow(searchEt.getWindowToken(), 0);
		}
	};

	private TextWatcher watcher = new TextWatcher() {
		public void afterTextChanged(Editable s) {
			// The label is the only thing changed here; the search button handler reads the text
			// again to decide between search and cancel.
			if (s.length() > 0) {
				searchButton.setText("搜索");
			} else {
				searchButton.setText("取消");
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	};

	/**
	 * poi查询
	 */
	OnGetPoiSearchResultListener poiSearchListener = new OnGetPoiSearchResultListener() {

		@Override
		public void onGetPoiResult(PoiResult result) {

			DialogUtils.dismiss();

			// A null result or no match shows a toast; other errors only dismiss the dialog and
			// leave the list unchanged.
			if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
				Toast.makeText(SendLocationActivity.this, "未找到结果",
						Toast.LENGTH_LONG).show();
				return;
			}
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				// A result with no place list keeps the previous results but still refreshes the
				// adapter.
				if (result.getAllPoi() != null) {
					mInfoList2.clear();
					mInfoList2.addAll(result.getAllPoi());
				}
				m2Adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onGetPoiDetailResult(PoiDetailResult result) {

		}

		@Override
		public void onGetPoiIndoorResult(PoiIndoorResult result) {

		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		/**
		 * 返回键退出
		 */
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// The first back press, with repeat count 0, closes an open search panel with the same
			// cleanup as cancel; otherwise it closes the screen.
			if (searchLayout.getVisibility() == View.VISIBLE) {
				searchLayout.setVisibility(View.GONE);
				inputManager.hideSoftInputFromWindow(
						searchEt.getWindowToken(), 0);
				searchEt.setText("");
				mInfoList2.clear();
				m2Adapter.notifyDataSetChanged();
			} else {
				finishActivity();
			}
			return true;
		}
		// Other keys and held back repeats return false without calling the superclass, so they
		// are reported as unhandled.
		return false;
	}
}
