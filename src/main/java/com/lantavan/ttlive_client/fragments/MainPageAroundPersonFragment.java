/*
 * Lists nearby users that match age, sex and time filters, with pull-to-refresh and load-more
 * paging plus a banner showing network and server connection state. Location comes first from the
 * last known GPS fix, then from the location proxy. Each fix is uploaded, and the first proxy
 * callback starts the initial refresh. onRefresh and onLoadMore set pageIndex and isRefresh and
 * then call loadData. Its reply fills userList, which setData turns into rows for the shared
 * CommonListAdapter. A handler re-runs the banner check every 5 or 20 seconds until onDestroy
 * removes it.
 */
package com.lantavan.ttlive_client.fragments;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.lantavan.bobo_client.R;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.ttlive_client.adapter.CommonListAdapter;
import com.lantavan.ttlive_client.adapter.ListRow;
import com.lantavan.ttlive_client.adapter.RowContent;
import com.lantavan.ttlive_client.base.NetworkReceiver;
import com.lantavan.ttlive_client.common.BaseFragment;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.AroundPerson;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.xlist.XListView1;

import java.util.ArrayList;
import java.util.List;

public class MainPageAroundPersonFragment extends BaseFragment implements XListView1.IXListViewListener {

    private TextView tipView;
    private LinearLayout tipLayout;
    /**
     * Page sent to the search: 1 on refresh, otherwise derived from how many users are already
     * loaded.
     */
    private int pageIndex;
    /**
     * Row models handed to the adapter. setData clears and refills this same list object, so the
     * adapter is built once and only notified afterwards.
     */
    private List<ListRow> rows = new ArrayList<ListRow>();
    private CommonListAdapter commonListAdapter = null;
    private List<AroundPerson> userList = new ArrayList<AroundPerson>();
    /**
     * Tells the search callback whether to clear userList before appending, so a refresh replaces
     * the list and a load-more extends it.
     */
    private boolean isRefresh;
    private XListView1 xListView;
    private LinearLayout no_data_layout;

    /**
     * Page size used to derive the next page and to decide whether more pages may exist.
     */
    private int pageCnt = 20;

    private double longitude, latitude;
    private int selectAgeStart, selectAgeEnd, selectSex;
    private String selectTime;
    /**
     * Lets only the first location callback trigger the initial refresh; later fixes just update
     * and upload the position.
     */
    private boolean isFirstEnter = true;
    /**
     * User id seen at the last onResume. It starts at 0, so the first resume does not refresh, and
     * the location callback does that instead.
     */
    private long userId;
    private LocationManagerProxy aMapManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_listview_layout2, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        // Location updates start after init, because the listener's first callback calls
        // onRefresh, which uses the views found in init.
        startAmap();

    }

    @Override
    public void onResume() {
        super.onResume();
        // A later resume reloads when nothing is listed or when the current user id differs from
        // the one stored at the previous resume, for example after switching accounts.
        if (userId != 0 && (userList.size() == 0 || userId != TTLiveConstants.CONSTANTUSER.getUserID())) {
            onRefresh();
        }
        userId = TTLiveConstants.CONSTANTUSER.getUserID();
        // The pending banner check is removed before one is posted below, so only one check chain
        // runs. This mirrors showServerConnectTipLayout, except that offline it shows the no-data
        // page if the list is empty rather than showing the banner.
        heartHandler.removeCallbacks(heartRunnable);
        if (!NetUtils.isConnected(getActivity())) {
            if (userList.size() == 0) {
                xListView.setVisibility(View.GONE);
                no_data_layout.setVisibility(View.VISIBLE);
            }
            heartHandler.postDelayed(heartRunnable, 5 * 1000);
        } else {
            if (!SpUtil.getBoolean("user_islogin")) {
                tipLayout.setVisibility(View.GONE);
                heartHandler.postDelayed(heartRunnable, 20 * 1000);
            } else {
                if (!TTLiveConstants.Connect) {
                    heartHandler.postDelayed(heartRunnable, 5 * 1000);
                    tipView.setText("无法连接到服务器");
                } else {
                    if (!NetworkReceiver.isReconnectSuccess) {
                        heartHandler.postDelayed(heartRunnable, 5 * 1000);
                        tipView.setText("无法连接到视频服务器");
                    } else {
                        tipLayout.setVisibility(View.GONE);
                        heartHandler.postDelayed(heartRunnable, 20 * 1000);
                    }
                }
            }
        }
    }

    private void init() {
        tipLayout = (LinearLayout) getView().findViewById(R.id.connectTipLayout);
        tipView = (TextView) tipLayout.findViewById(R.id.connectTipTV);
        xListView = (XListView1) getView().findViewById(R.id.relativeToMelistview);
        xListView.setPullRefreshEnable(true);
        // Load-more starts enabled. loadData turns it off once a reply shows there is no further
        // page.
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(mainPageOnItemClickListener);

        no_data_layout = (LinearLayout) getView().findViewById(R.id.no_data_layout);
        TextView hintTx = (TextView) no_data_layout.findViewById(R.id.hintTx);
        hintTx.setText("没有找到任何人~");

        // Default filters until the select dialog changes them: ages 16 to 45, sex code 2 and a
        // three-day time window.
        selectAgeStart = 16;
        selectAgeEnd = 45;
        selectSex = 2;
        selectTime = "3days";

        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // The last known GPS fix seeds the coordinates. If there is none they stay 0 until the
        // location proxy reports.
        Location loc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (loc != null) {
            longitude = loc.getLongitude();
            latitude = loc.getLatitude();
        }
    }

    private void loadData() {
        DynamicInterFaceImpl.searchAroundPerson(longitude, latitude, selectSex, selectTime, selectAgeStart, selectAgeEnd, pageIndex, new DynamicInterFaceImpl.searchAroundPersonCallback() {

            @Override
            public void requestError(String errroMessage, int errorCode, int submessageCode) {
                // The toast needs an attached activity, so it is skipped after the fragment has
                // been detached.
                if (getActivity() != null) ToastUtils.showShort(getActivity(), errroMessage);
                // For any other error the current list stays shown. Both list indicators are
                // stopped in every case.
                if (errorCode == 101 && submessageCode == 1) { //还没上传位置信息，直接显示提示页面
                    userList.clear();
                    xListView.setVisibility(View.GONE);
                    no_data_layout.setVisibility(View.VISIBLE);
                }
                xListView.stopLoadMore();
                xListView.stopRefresh();
            }

            @Override
            public void getUserList(List<AroundPerson> list) {
                // On refresh the list is replaced; on load-more the new page is appended.
                if (isRefresh) {
                    userList.clear();
                }
                if (list.size() > 0) {
                    userList.addAll(list);
                }
                if (userList.size() > 0) {
                    xListView.setVisibility(View.VISIBLE);
                    no_data_layout.setVisibility(View.GONE);
                    try {
                        setData();
                        setAdapter();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    xListView.setVisibility(View.GONE);
                    no_data_layout.setVisibility(View.VISIBLE);
                }
                xListView.stopLoadMore();
                xListView.stopRefresh();
                // A short final page ends paging. For example, 45 loaded users give a remainder of
                // 5, so load-more is disabled, while 40 users keep it enabled. An empty reply also
                // disables it.
                if (userList.size() % pageCnt != 0 || list.size() == 0) { //当最后一页数据数量 小于分页数量时隐藏自动加载
                    xListView.setPullLoadEnable(false);
                } else {
                    xListView.setPullLoadEnable(true);
                }
            }
        });
    }

    /**
     * Posts the banner checks on the thread that creates the fragment. Each run reschedules itself
     * from showServerConnectTipLayout.
     */
    final Handler heartHandler = new Handler();
    Runnable heartRunnable = new Runnable() {
        public void run() {
            try {
                // Exceptions are caught so that a check running while views are unavailable does
                // not crash.
                MainPageAroundPersonFragment.this.showServerConnectTipLayout();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Shows the banner and rechecks every 5 s while offline, or while logged in and disconnected
     * from either server. Guests online have the banner hidden and recheck every 20 s.
     * When all is connected it hides the banner and rechecks every 20 s.
     */
    public void showServerConnectTipLayout() {
        heartHandler.removeCallbacks(heartRunnable);
        if (!NetUtils.isConnected(getActivity())) {
            tipLayout.setVisibility(View.VISIBLE);
            tipView.setText("网络连接不可用");
            heartHandler.postDelayed(heartRunnable, 5 * 1000);
        } else if (!SpUtil.getBoolean("user_islogin")) {
            tipLayout.setVisibility(View.GONE);
            heartHandler.postDelayed(heartRunnable, 20 * 1000);
        } else {
            if (!TTLiveConstants.Connect) {
                tipLayout.setVisibility(View.VISIBLE);
                heartHandler.postDelayed(heartRunnable, 5 * 1000);
                tipView.setText("无法连接到服务器");
            } else {
                if (!NetworkReceiver.isReconnectSuccess) {
                    tipLayout.setVisibility(View.VISIBLE);
                    heartHandler.postDelayed(heartRunnable, 5 * 1000);
                    tipView.setText("无法连接到视频服务器");
                } else {
                    tipLayout.setVisibility(View.GONE);
                    heartHandler.postDelayed(heartRunnable, 20 * 1000);
                }
            }
        }
    }

    private AdapterView.OnItemClickListener mainPageOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Guests are sent to login with request code 1 instead of opening the profile.
            if (!SpUtil.getBoolean("user_islogin")) {
                UserHelper.toLoginActivity(MainPageAroundPersonFragment.this, 1);
                return;
            }

            try {
                // List positions include header views, so the header count is subtracted to index
                // userList. A bad index falls into the catch and does nothing.
                AroundPerson user = userList.get(position - xListView.getHeaderViewsCount());
                FriendBaseInfo info = new FriendBaseInfo();
                info.setFriendId(user.getUserID());
                Bundle bundle = new Bundle();
                bundle.putSerializable("user", info);
                bundle.putString("TYPE", "USER");
                bundle.putBoolean("isFromMainPage", true);
                switchActivity(getActivity(), IMNewUserInfoActivity.class, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Rebuilds every row from userList on each reply, not only the new page. Each row uses the
     * item layout and gets ten contents in a fixed order: avatar, nickname, distance, login time,
     * sex icon, age background, age text, VIP badge, number badge and signature.
     */
    private void setData() {
        rows.clear();
        for (int i = 0; i < userList.size(); i++) {
            AroundPerson user = userList.get(i);
            ListRow row = new ListRow();
            row.setLayout_id(R.layout.around_person_item_layout);
            row.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW0);

            List<RowContent> rowContents = new ArrayList<RowContent>();
            RowContent rc = new RowContent();
            rc.setType(2);
            rc.setLayout_id(R.id.headPhotoImage);
            // Without a logo URL, the placeholder drawable set next is used.
            if (user.getLogo() != null)
                rc.setImageURL(user.getLogo());
            rc.setCircleImage(false);
            rc.setSrcResource_id(R.drawable.header_in_msg);
            rc.setImage_id(R.drawable.header_in_msg);
            rowContents.add(rc);

            RowContent rc1 = new RowContent();
            rc1.setType(0);
            rc1.setLayout_id(R.id.nickNameTV);
            rc1.setText(user.getNickName());      //nickName
            int vipLevel = 0;
            // A VIP level that is missing or not numeric counts as 0, so the nickname is grey and
            // the VIP badge is hidden.
            try {
                vipLevel = Integer.parseInt(user.getVipLevel());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (vipLevel > 0) {
                rc1.setColor(getResources().getColor(R.color.red));
            } else {
                rc1.setColor(getResources().getColor(R.color.color_333333));
            }
            rowContents.add(rc1);

            RowContent rc2 = new RowContent();
            rc2.setType(0);
            rc2.setLayout_id(R.id.distanceTV);
            // A distance of "0" is shown as "0.00km"; any other value just gets "km" appended,
            // e.g. "1.5" becomes "1.5km".
            if ("0".equals(user.getDistance())) {
                rc2.setText("0.00km");
            } else {
                rc2.setText(user.getDistance() + "km");
            }
            rowContents.add(rc2);

            RowContent rc3 = new RowContent();
            rc3.setType(0);
            rc3.setLayout_id(R.id.loginTimeTV);
            if ("0分钟前".equals(user.getLoginTime())) {
                // This rewrites the login time on the user object itself, so later rebuilds
                // already see the replacement text.
                user.setLoginTime("刚刚");
            }
            rc3.setText(user.getLoginTime());
            rowContents.add(rc3);

            RowContent rc4 = new RowContent();
            rc4.setType(2);
            rc4.setLayout_id(R.id.sexImage);      //sex
            // A sex of "0" or the other listed value picks the female icon and pink age
            // background; any other value picks the male ones.
            if (user.getSex().equals("0") || user.getSex().equals("女")) {
                rc4.setImage_id(R.drawable.im_women_icon);
            } else {
                rc4.setImage_id(R.drawable.im_man_icon);
            }
            rowContents.add(rc4);

            RowContent rc5 = new RowContent();
            rc5.setType(5);
            rc5.setLayout_id(R.id.ageLayout);
            if (user.getSex().equals("0") || user.getSex().equals("女")) {
                rc5.setImage_id(R.drawable.im_pink_btn);
            } else {
                rc5.setImage_id(R.drawable.im_blue_btn);
            }
            rowContents.add(rc5);

            RowContent rc6 = new RowContent();
            rc6.setType(0);
            rc6.setLayout_id(R.id.ageTV);
            rc6.setColor(getResources().getColor(com.just.agentweb.R.color.white));
            // An empty age or "0" shows the placeholder text instead of a number.
            if (TextUtils.isEmpty(user.getAge()) || "0".equals(user.getAge())) {
                rc6.setText("保密");
            } else {
                rc6.setText(user.getAge() + "");
            }
            rowContents.add(rc6);

            RowContent rc7 = new RowContent();
            rc7.setType(2);
            rc7.setLayout_id(R.id.vipIV);
            if (vipLevel > 0) {
                setVipType(user.getVipLevel(), rc7);
            } else {
                rc7.setVisible(View.GONE);
            }
            rowContents.add(rc7);

            RowContent rc8 = new RowContent();
            rc8.setType(2);
            rc8.setLayout_id(R.id.beautyIV);

            // The number badge appears only when the number is non-empty, not "0" and accepted by
            // Utils.isGoodNum.
            if ("0".equals(user.getGoodTTnum()) || "".equals(user.getGoodTTnum())) {
                rc8.setVisible(View.GONE);
            } else {
                if (Utils.isGoodNum(user.getGoodTTnum())) {
                    rc8.setVisible(View.VISIBLE);
                    rc8.setImage_id(R.drawable.goodnum_pic);
                } else {
                    rc8.setVisible(View.GONE);
                }
            }
            rowContents.add(rc8);

            RowContent rc10 = new RowContent();
            rc10.setType(0);
            rc10.setLayout_id(R.id.signTV);
            if (!TextUtils.isEmpty(user.getSign())) {
                rc10.setText(user.getSign());
            }
            rowContents.add(rc10);

            row.setRowContents(rowContents);
            rows.add(row);
        }
    }

    /**
     * Grades "1" to "6" pick the matching VIP drawable and make the badge visible. Any other
     * grade, including "0", hides it. For example, "3" shows vip3 and "7" hides the badge. An
     * empty grade returns early and leaves the content unchanged.
     */
    private void setVipType(String grade, RowContent rc) {
        if (TextUtils.isEmpty(grade)) return;
        int imageId = 0;
        rc.setImage_id(imageId);
        rc.setVisible(View.VISIBLE);
        switch (grade) {
            case "1":
                imageId = R.drawable.vip1;
                break;
            case "2":
                imageId = R.drawable.vip2;
                break;
            case "3":
                imageId = R.drawable.vip3;
                break;
            case "4":
                imageId = R.drawable.vip4;
                break;
            case "5":
                imageId = R.drawable.vip5;
                break;
            case "6":
                imageId = R.drawable.vip6;
                break;
            case "0":
                rc.setVisible(View.GONE);
                break;
            default:
                rc.setVisible(View.GONE);
                break;
        }
        if (imageId != 0) {
            rc.setImage_id(imageId);
        }
    }

    private void setAdapter() {
        // The first call builds the adapter over rows and attaches it; later calls only notify,
        // because setData refilled the same list.
        if (commonListAdapter == null) {
            commonListAdapter = new CommonListAdapter(getActivity(), rows);
            xListView.setAdapter(commonListAdapter);
        } else {
            commonListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the filter dialog preset with the current filters. On selection it stores the new
     * values and reloads from page 1.
     */
    public void selectAroundPersonDiaglog() {
        DialogUtils.initAroundPersonSelectDialog(getActivity(), new DialogUtils.aroundPersonSelectDiaglogCallback() {
            @Override
            public void onSelect(int selectAgeStart, int selectAgeEnd, int selectSex, String selectTime) {
                MainPageAroundPersonFragment.this.selectAgeStart = selectAgeStart;
                MainPageAroundPersonFragment.this.selectAgeEnd = selectAgeEnd;
                MainPageAroundPersonFragment.this.selectSex = selectSex;
                MainPageAroundPersonFragment.this.selectTime = selectTime;
                onRefresh();
            }
        }, selectAgeStart, selectAgeEnd, selectSex, selectTime);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        // Next page from the loaded count: for example, 40 users with 20 per page request page 3.
        pageIndex = (userList.size() / pageCnt) + 1;
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Location updates and the pending banner check are both stopped so that neither calls
        // back after destruction.
        stopAmap();
        heartHandler.removeCallbacks(heartRunnable);
    }

    private AMapLocationListener mAMapLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(Location location) {

        }

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A non-null fix replaces the coordinates and uploads them. The first callback
            // triggers the initial refresh even when the fix is null.
            if (amapLocation != null) {
                longitude = amapLocation.getLongitude();
                latitude = amapLocation.getLatitude();
                updateLocation();
            }

            if (isFirstEnter) {
                isFirstEnter = false;
                onRefresh();
            }

        }

        @Override
        public void onProviderDisabled(String s) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }
    };

    private void startAmap() {
        aMapManager = LocationManagerProxy.getInstance(getActivity());
        // Requests updates from the "lbs" provider at most every 2000 ms or every 10 m of
        // movement.
        aMapManager.requestLocationUpdates("lbs", 2000, 10, mAMapLocationListener);
    }

    private void stopAmap() {
        // The listener is removed before the manager is destroyed, and the field is cleared so a
        // repeated call does nothing.
        if (aMapManager != null) {
            aMapManager.removeUpdates(mAMapLocationListener);
            aMapManager.destory();
        }
        aMapManager = null;
    }

    private void updateLocation() {
        // Both outcomes of the location upload are ignored.
        DynamicInterFaceImpl.uploadLocationRequest(longitude, latitude, new DynamicInterFaceImpl.uploadLocationCallBack() {

            @Override
            public void requestError(String errorMessage) {

            }

            @Override
            public void requestSuccess() {

            }
        });
    }

}
