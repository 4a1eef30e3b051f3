/*
 * Shows a location passed in by another screen on a Baidu map, with its name and address, and
 * tracks the device's own position on the same map. onCreate initializes the map SDK before
 * inflating the layout, binds the widgets, centers the map on the passed location and then starts
 * periodic location fixes. Each fix moves the own-position marker and is stored in currentLatLng,
 * which the back-to-my-location button pans to. The copy button puts the location's name and
 * address on the clipboard. onDestroy stops location updates and clears mMapView, which the
 * listener checks so that it ignores late callbacks.
 */
package com.lantavan.ttlive_client.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.entitys.LocationBean;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.FaceConversionUtil;

public class OtherLocationShowActivity extends BaseActivity implements View.OnClickListener{
    private MapView mMapView;//地图控件
    private BaiduMap mBaiduMap;//地图对象
    private LatLng currentLatLng;

    private MyBDLocationListner mListner;//百度地图定位监听器
    private LocationClient mLocationClient;
    private InputMethodManager inputManager;

    private RelativeLayout before_btn;//返回按钮
    private TextView locationShowName;//地理位置名字
    private TextView locationShowAddress;//地理位置的具体地址
    private ImageView back_location;//点击返回我的位置
    private Button copyBtn;//复制地理位置
    private  LocationBean loBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化地图
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_otherlocationshow,true);
        // initView must run before initBaiduMap, because initBaiduMap writes into the name and
        // address text views.
        initView();
        initBaiduMap();
        initMyLocation();
        inputManager =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void initView() {
        before_btn = (RelativeLayout) findViewById(R.id.before_btn);
        before_btn.setOnClickListener(this);
        locationShowName = (TextView) findViewById(R.id.location_show_name);
        locationShowAddress = (TextView) findViewById(R.id.location_show_address);
        back_location = (ImageView) findViewById(R.id.back_mylocation);
        back_location.setOnClickListener(this);
        copyBtn = (Button)findViewById(R.id.copy_btn);
        copyBtn.setOnClickListener(this);
    }

    private void initBaiduMap() {

      // The LocationBean is read from the serializable "location" entry inside the "bundle" extra
      // of the starting intent.
      Bundle temp =getIntent().getBundleExtra("bundle");
        loBean=(LocationBean) temp.getSerializable("location");
        mMapView =(MapView) findViewById(R.id.id_bmapView);
        mMapView.showZoomControls(false);//隐藏缩放按钮
        mBaiduMap = mMapView.getMap();
        // Zoom level 17 is applied before centering, so the later pan keeps this zoom.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(17.0f);
        mBaiduMap.setMapStatus(msu);
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // With no bean or no latitude, the map keeps its default center at zoom 17 and both text
        // views stay as the layout set them.
        if (loBean == null || loBean.getLatitude() == null) {
            return;
        }
        LatLng ll = new LatLng(loBean.getLatitude(),loBean.getLongitude());
        locationShowName.setText(loBean.getLocName());
        locationShowAddress.setText(loBean.getAddStr());
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.animateMapStatus(u);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_mylocation:
                // Pans to the last own position stored by the location listener.
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(currentLatLng);
                mBaiduMap .animateMapStatus(u);
                break;
            case R.id.copy_btn:
                if(loBean != null){
                   // Name and address are joined with no separator. The string returned by
                   // getExpressionStringInfo is what gets copied.
                   String test = FaceConversionUtil.getInstace().getExpressionStringInfo
                            (mContext, loBean.getLocName()+loBean.getAddStr());
                    copy(test, mContext);
                }
                break;
            case R.id.before_btn:
                finishActivity();
                break;
        }
    }

    /**
     * The null checks let a repeated call reuse the existing client and listener instead of
     * creating new ones.
     */
    private void initMyLocation() {
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(this);
        }
        if (mListner == null) {
            mListner = new MyBDLocationListner();
        }
        mLocationClient.registerLocationListener(mListner);
        LocationClientOption mOp = new LocationClientOption();
        mOp.setOpenGps(true);
        // bd09ll is Baidu's latitude/longitude system, the same one the map uses, so fixes need no
        // conversion. A scan span of 1000 ms asks for a fix about every second.
        mOp.setCoorType("bd09ll");
        mOp.setScanSpan(1000);
        mLocationClient.setLocOption(mOp);
        mLocationClient.start();
    }

    /**
     * 复制内容到剪切板
     */
    @SuppressWarnings("deprecation")
    public static void copy(String content, Context context)
    {
        // Uses the older android.text.ClipboardManager, hence the deprecation suppression.
        // Trimming drops leading and trailing whitespace before copying.
        ClipboardManager cmb = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content.trim());
        ToastUtils.showShort(context, "复制成功");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping and unregistering ends the periodic fixes, so the listener is not called after
        // the map is destroyed.
        mLocationClient.stop();
        mLocationClient.unRegisterLocationListener(mListner);
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // Setting mMapView to null makes onReceiveLocation return early if a callback still
        // arrives.
        mMapView = null;
    }

    private class MyBDLocationListner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation == null || mMapView == null)
                return;
            // An accuracy of 0 gives the own-position marker a zero accuracy radius.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(0)
                    .latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            BitmapDescriptor bit = BitmapDescriptorFactory.fromResource(R.drawable.baidu_mycur_locution);
            // NORMAL mode draws the custom marker without moving the map to follow it. false turns
            // off direction display.
            MyLocationConfiguration configuration = new MyLocationConfiguration
                    (MyLocationConfiguration.LocationMode.NORMAL, false, bit);
            mBaiduMap.setMyLocationConfigeration(configuration);
            double latitude = bdLocation.getLatitude();
            double longitude = bdLocation.getLongitude();
            // Only this field carries the fix out of the callback, for use by the
            // back-to-my-location button.
            currentLatLng = new LatLng(latitude,longitude);
        }
    }

}
