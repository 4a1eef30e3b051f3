/*
 * Shows a bottom popup in a live room with one panel chosen by showType: 0 buys or renews a noble
 * rank, 1 buys or renews membership, and 2 lists the room's red packets. Each constructor inflates
 * the shared layout, sizes the PopupWindow, builds at most one panel into a single-page ViewPager
 * through initViewPager, and then shows the window, so constructing the object already puts it on
 * screen. The panels are inner classes that share the outer popupWindow, mContext, the anchor
 * fields and the global user in TTLiveConstants, and each one closes the popup when its flow ends.
 * Red-packet data arrives asynchronously: the owner must forward IM replies to
 * getPackListResponse, and a tapped packet goes back through PopWindowMoreFunctionCallBack.
 */
package com.lantavan.ttlive_client.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.show.GetRedPackListRequest;
import com.lantavan.show.GetRedPackListResponse;
import com.lantavan.show.PackInfo;
import com.lantavan.struct.MemberPriceInfo;
import com.lantavan.struct.NobleBackInfo;
import com.lantavan.struct.NobleInfo;
import com.lantavan.ttlive_client.adapter.AddViewPagerAdapter;
import com.lantavan.ttlive_client.adapter.CommonListAdapter;
import com.lantavan.ttlive_client.adapter.ListRow;
import com.lantavan.ttlive_client.adapter.RedPacketListAdapter;
import com.lantavan.ttlive_client.adapter.RowContent;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.RedPacketGroup;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.RoomInterFaceImpl;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.ui.MyNobleDetailActivity;
import com.lantavan.ttlive_client.ui.PayCenterActivity;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.xlist.XListView1;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles taps on the four header tabs by moving the tab highlight and the pager.
 */
public class PopWindowMoreFunction implements OnClickListener {

    private Context mContext;

    private View contentview;

    /**
     * select() toggles the selected state on the first three of these tabs.
     */
    private Button nobleBt, myVipBt, redPacketBt, mySkinBt;

    private ViewPager viewPager;

    /**
     * Only the panel that matches showType is created, so the other panel fields stay null.
     */
    private NobleActor nobleActor;//贵族特权
    private MyVipActor myVipActor;//vip特权
    /**
     * getPackListResponse checks this field for null before forwarding, so IM replies that arrive
     * while another panel is shown are dropped.
     */
    private RedPacketListActor redPackListActor;//主播红包列表
    private MySkinActor mySkinActor;

    private PopupWindow popupWindow;


    /**
     * Pages handed to AddViewPagerAdapter; initViewPager puts at most one entry here.
     */
    private List<View> views;


    /**
     * NobleActor treats "0" as no anchor live, and its open and change requests send this id
     * together with anchorTT.
     */
    private String anchorid;
    private String anchorTT;

    /**
     * The values 0, 1 and 2 pick the noble, membership or red-packet panel. The first constructor
     * never sets this field, so it stays 0 and that constructor always builds the noble panel.
     */
    private int showType;
    /**
     * Status bar height in pixels, which the second constructor subtracts from the screen height
     * when it sizes the window.
     */
    private int statusHeight;

    private boolean isOpenRedPocket;


    /**
     * Builds the popup with a height chosen by the caller and shows it at once; because showType
     * keeps its default 0, the noble panel is built and placed with the type-0 offset.
     */
    public PopWindowMoreFunction(View parent, Context context, String anchorid, String anchorTT, int popHeight, boolean isOpenRedPocket, PopWindowMoreFunctionCallBack callBack
    ) {
        this.mContext = context;
        this.anchorid = anchorid;
        this.anchorTT = anchorTT;
        this.isOpenRedPocket = isOpenRedPocket;
        this.callBack = callBack;

        // Inflating with a null parent means the root's layout params are ignored, so the
        // PopupWindow size set next decides the size.
        contentview = LayoutInflater.from(mContext).inflate(
                R.layout.popwindow_more_function, null);

        statusHeight = ScreenUtils.getStatusHeight(this.mContext);
        // Full width, with popHeight in pixels as the height.
        popupWindow = new PopupWindow(contentview, LinearLayout.LayoutParams.MATCH_PARENT, popHeight);
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);

        // The panel is built before the window is shown, so the page is in place when the window
        // opens and the panel's network loads have already started.
        initViewPager(contentview);
        showAsDropDown(parent);
    }

    /**
     * Receives the packet tapped in the red-packet list; both constructors set it, and
     * RedPacketListActor reads it.
     */
    private PopWindowMoreFunctionCallBack callBack;

    /**
     * Sizes the window from screen metrics instead of taking a height, and lets type choose the
     * panel.
     */
    public PopWindowMoreFunction(View parent, Context context, boolean fromResource, String anchorid, String anchorTT,
                                 int type, PopWindowMoreFunctionCallBack callBack
    ) {
        this.showType = type;
        this.mContext = context;
        this.anchorid = anchorid;
        this.anchorTT = anchorTT;
        this.callBack = callBack;

        contentview = LayoutInflater.from(mContext).inflate(
                R.layout.popwindow_more_function, null);

        statusHeight = ScreenUtils.getStatusHeight(this.mContext);
        // Worked example: a 1080 x 1920 screen with a 60 px status bar gives popHeight 1080 * 12 /
        // 16 = 810, so the height is 1920 - 810 - 60 = 1050 px.
        int popHeight = ScreenUtils.getScreenWidth(this.mContext) * 12 / 16;
        int vlaues = ScreenUtils.getScreenHeight(this.mContext) - popHeight - statusHeight;
        // Only the noble panel opened with fromResource true gets 100 extra pixels, so 1050
        // becomes 1150.
        if (this.showType == 0  && fromResource) {
            vlaues = vlaues + 100;
        }

        popupWindow = new PopupWindow(contentview, LinearLayout.LayoutParams.MATCH_PARENT, vlaues);


        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);

        // Tapping the outer ll_zong layout shows a short toast and closes the popup; only this
        // constructor wires that listener.
        LinearLayout linearLayout = contentview.findViewById(R.id.ll_zong);
        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort(mContext, "消失");
                popupWindow.dismiss();
            }
        });

        initViewPager(contentview);
        showAsDropDown(parent);
    }

    /**
     * Wires the header tabs to this listener, creates the panel for showType and hands it to a new
     * adapter. The panel constructors start their own loads, so creating a panel also sends its
     * requests.
     */
    private void initViewPager(View view) {
        // popwindow 头部

        nobleBt = (Button) view.findViewById(R.id.btn_noble);

        myVipBt = (Button) view.findViewById(R.id.btn_myvip);

        redPacketBt = (Button) view.findViewById(R.id.btn_redpack);

        mySkinBt = (Button) view.findViewById(R.id.btn_myskin);

        nobleBt.setOnClickListener(this);

        myVipBt.setOnClickListener(this);

        redPacketBt.setOnClickListener(this);

        mySkinBt.setOnClickListener(this);

        // ViewPager---------------------------
        viewPager = (ViewPager) view.findViewById(R.id.popwindow_anchorinfo_pager);

        views = new ArrayList<View>();

        // Any showType other than 0, 1 or 2 leaves views empty and the pager blank.
        if (showType == 0) {
            nobleActor = new NobleActor(mContext);
            views.add(nobleActor);
        } else {
            if (showType == 1) {//vip
                myVipActor = new MyVipActor(mContext);
                views.add(myVipActor);
            } else {
                if (showType == 2) {//抢红包
                    redPackListActor = new RedPacketListActor(mContext);
                    views.add(redPackListActor);
                }
            }
        }

        AddViewPagerAdapter pagerAdapter = new AddViewPagerAdapter(views);

        viewPager.setAdapter(pagerAdapter);

        // Page 0 is the only page, because the list holds at most one view.
        viewPager.setCurrentItem(0);

        // Swipes are routed through select, so the tab highlight follows the page.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

        // This marks the button that matches the page that was built.
        select(showType);

    }

    /**
     * Marks the tab at index as selected, clears the other two and asks the pager for the same
     * page index; a value other than 0, 1 or 2 changes nothing.
     */
    private void select(int index) {

        if (index == 0) {
            nobleBt.setSelected(true);
            myVipBt.setSelected(false);
            redPacketBt.setSelected(false);
            viewPager.setCurrentItem(0);
        } else if (index == 1) {
            nobleBt.setSelected(false);
            myVipBt.setSelected(true);
            redPacketBt.setSelected(false);
            viewPager.setCurrentItem(1);
        } else if (index == 2) {
            nobleBt.setSelected(false);
            myVipBt.setSelected(false);
            redPacketBt.setSelected(true);
            viewPager.setCurrentItem(2);
        }

    }

    /**
     * 定义ViewPager的改变监听事件，使用内部类
     */
    public class MyOnPageChangeListener implements OnPageChangeListener {

        /**
         * Scroll-state and offset events need no handling here.
         */
        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * Keeps the tab highlight in step with the page that is now shown.
         */
        @Override
        public void onPageSelected(int position) {
            // 页面切换处理比如改变按钮颜色等操作
            select(position);

        }

    }

    class MySkinActor extends RelativeLayout {
        public MySkinActor(Context ctx) {
            super(ctx);
            LayoutInflater.from(ctx).inflate(R.layout.myskin_actor_layout,
                    this, true);
        }
    }


    /**
     * Makes the window focusable and gives it a background, then places it. Below Android N it is
     * pinned to the bottom of the parent's window; on N and later it is placed from the top-left
     * with a fixed y offset.
     */
    private void showAsDropDown(View parent) {

        //使其聚集
        popupWindow.setFocusable(true);
        //设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);

        // Example for the N-and-later branch: on a 1920 px screen where 340 dp converts to 1020
        // px, a type-0 popup starts at y = 900; other types subtract 300 dp instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            int showHeight;
            if (showType == 0) {
                showHeight = ScreenUtils.getScreenHeight(MyApplication.getInstance()) - PixelUtil.dip2px(MyApplication.getInstance(), 340);
            } else {
                showHeight = ScreenUtils.getScreenHeight(MyApplication.getInstance()) - PixelUtil.dip2px(MyApplication.getInstance(), 300);
            }
            popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, showHeight);
        }

        // Applies the focus and background settings to the window that is now showing.
        popupWindow.update();
    }

    /**
     * Maps each header tab to a select index in this order: noble 0, vip 1, red packet 2, skin 3.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_noble:
                select(0);
                break;
            case R.id.btn_myvip:
                select(1);
                break;

            case R.id.btn_redpack:
                select(2);
                break;

            case R.id.btn_myskin:
                select(3);
                break;

            default:
                break;
        }

    }

    /**
     * Noble panel. It loads the ranks into a one-row grid and gets the coin price of the chosen
     * rank. On the open button it checks the user's balance and then sends an open, renew or
     * change request. Success moves to MyNobleDetailActivity, and every outcome closes the popup.
     */
    class NobleActor extends RelativeLayout implements OnItemClickListener, OnClickListener {

        private GridView nobleImgGridView;
        private CommonListAdapter nobleImgListAdapter;
        /**
         * Filled by getNobleInfoList. Grid position i maps to entry i, and a user's level n maps
         * to index n - 1.
         */
        private List<NobleInfo> nobleInfoList = new ArrayList<NobleInfo>();
        /**
         * The rank the open button acts on; it is set after the list loads and again on each grid
         * tap.
         */
        private NobleInfo openNobleInfo;
        private List<ListRow> nobleImglistRows = new ArrayList<ListRow>();
        /**
         * These are the values of currentType and are also sent as openType to the detail screen;
         * the value of OPEN_NOBLE (1) and RENEW_NOBLE double as the type parameter of the price
         * request.
         */
        private int OPEN_NOBLE = 1;
        private int RENEW_NOBLE = 2;
        private int CHANGE_NOBLE = 3;
        private int currentType;
        private TextView pay_money;
        private Button open_bt;
        private ProgressBar prBar;
        /**
         * Price text from the server or from the rank's getKt_rmb. It is null until one arrives,
         * which the open button reports as a network problem, and once set it must parse as a
         * double.
         */
        private String pay_count;
        /**
         * Fixed when the panel is built, from the global user's noble level, where "0" means not a
         * noble.
         */
        private boolean isNoble;

        private RelativeLayout nobleTopLayout, vipTopLayout;
        private LinearLayout nobleBottomLayout, vipBottomLayout;

        /**
         * Stops repeat open requests: it is cleared before openNobleService runs and set back only
         * on failure paths, because success leaves this screen.
         */
        private boolean isClick = true;

        private NoticeDialog.Builder builder;

        /**
         * Shared by both buttons of the low-balance dialog. Negative only closes the dialog.
         * Positive closes it, opens PayCenterActivity with the balance, the price and fromLive,
         * and then dismisses the popup.
         */
        private DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == AlertDialog.BUTTON_NEGATIVE) {
                    builder.Cancel();
                } else if (which == AlertDialog.BUTTON_POSITIVE) {
                    builder.Cancel();
                    Bundle bundle = new Bundle();
                    double tb = 0;
                    if (TTLiveConstants.CONSTANTUSER != null) {
                        tb = TTLiveConstants.CONSTANTUSER.getBalance();
                    }
                    // A zero balance is sent as "0.00" and any other balance as Java's default
                    // double text, so 12.5 becomes "12.5". mContext must be a BaseActivity for the
                    // cast below.
                    bundle.putString("tb", tb == 0 ? "0.00" : tb + "");
                    bundle.putString("pay_count", pay_count);
                    bundle.putBoolean("fromLive", true);
                    ((BaseActivity) mContext).switchActivity(mContext, PayCenterActivity.class, bundle);
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            }
        };

        /**
         * Reuses the layout shared with MyVipActor and shows only its noble top and bottom
         * sections.
         */
        public NobleActor(Context ctx) {
            super(ctx);

            LayoutInflater.from(ctx).inflate(R.layout.popwindow_noble_vipinfo,
                    this, true);
            nobleTopLayout = (RelativeLayout) findViewById(R.id.noble_toplayout);
            vipTopLayout = (RelativeLayout) findViewById(R.id.vip_toplayout);
            nobleBottomLayout = (LinearLayout) findViewById(R.id.noble_bottomlayout);
            vipBottomLayout = (LinearLayout) findViewById(R.id.vip_bottomlayout);
            nobleTopLayout.setVisibility(View.VISIBLE);
            nobleBottomLayout.setVisibility(View.VISIBLE);
            vipTopLayout.setVisibility(View.GONE);
            vipBottomLayout.setVisibility(View.GONE);
            initViews();
        }

        /**
         * Binds the open button, the price text and the grid, sizes the grid so the ranks sit in
         * one row, and then starts the rank list load.
         */
        private void initViews() {
            open_bt = (Button) findViewById(R.id.open_btn);
            open_bt.setOnClickListener(this);
            pay_money = (TextView) findViewById(R.id.paymoney);
            prBar = (ProgressBar) findViewById(R.id.noble_progressBar);
            nobleImgGridView = (GridView) findViewById(R.id.noble_grid);
            nobleImgGridView.setOnItemClickListener(this);
            // The grid width is the dp68 dimension times eight; for example, if dp68 resolves to
            // 136 px the grid is 1088 px wide.
            int width_nobleImg = (int) mContext.getResources().getDimension(
                    R.dimen.dp68);
            int noble_num = 8;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    width_nobleImg * noble_num, LinearLayout.LayoutParams.WRAP_CONTENT);
            nobleImgGridView.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
            nobleImgGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            nobleImgGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            nobleImgGridView.setNumColumns(7);
            // Requires the global user to be set and to have a non-null noble level.
            if (TTLiveConstants.CONSTANTUSER.getNobleLevel().equals("0")) {
                isNoble = false;
            } else {
                isNoble = true;
            }
            getNobleInfoList();

        }

        /**
         * Loads the ranks, and errors are ignored, leaving an empty grid and pay_count null. With
         * a non-empty list, a non-noble gets rank 0 highlighted and its opening price fetched. A
         * noble of level n gets index n - 1 highlighted and its renewal price fetched, so level
         * "3" highlights the third rank.
         */
        private void getNobleInfoList() {
            RoomInterFaceImpl.getNobleInfoList(
                    new RoomInterFaceImpl.getNobleInfoListCallback() {
                        @Override
                        public void requestgetNobleInfoListError(
                                VolleyError error) {

                        }

                        @Override
                        public void requestgetNobleInfoListCallback(
                                List<NobleInfo> nobleInfos) {
                            if (nobleInfos != null && nobleInfos.size() > 0) {
                                nobleInfoList = nobleInfos;

                                if (TTLiveConstants.CONSTANTUSER.getNobleLevel().equals("0")) {
                                    open_bt.setText("立即开通");
                                    fillNobleImgDatas(0);
                                    setNobleImgAdapter();
                                    openNobleInfo = nobleInfoList.get(0);
                                    currentType = OPEN_NOBLE;
                                    getTb(1, "1");
                                } else {
                                    open_bt.setText("续费");
                                    // The level must be a whole number from 1 to the list size,
                                    // because after subtracting one it is used as a list index.
                                    int level = Integer.parseInt(TTLiveConstants.CONSTANTUSER.getNobleLevel());
                                    fillNobleImgDatas(level - 1);
                                    setNobleImgAdapter();
                                    currentType = RENEW_NOBLE;
                                    openNobleInfo = nobleInfoList.get(level - 1);
                                    getTb(RENEW_NOBLE, level + "");
                                }
                            }
                        }
                    });
        }

        /**
         * Rebuilds every grid row from nobleInfoList, each with an icon, a name and a background
         * cell. Only the row at index gets the highlight background and white text; the rest get
         * no background and grey text, and an index outside the list highlights nothing.
         */
        private void fillNobleImgDatas(int index) {
            nobleImglistRows.clear();
            for (int i = 0; i < nobleInfoList.size(); i++) {
                ListRow listRow = new ListRow();
                listRow.setLayout_id(R.layout.mynoble_actor_item);
                listRow.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW0);
                List<RowContent> rowContents = new ArrayList<>();
                NobleInfo info = nobleInfoList.get(i);
                // 贵族头像
                RowContent rowContent = new RowContent();
                // Here type 2 carries the icon URL, type 0 the name text and type 6 the background
                // image id.
                rowContent.setType(2);
                rowContent.setLayout_id(R.id.noble_actor_img);
                // A null icon leaves the image URL unset on this cell.
                if (info.getIcon_big() != null) {
                    rowContent.setImageURL(info.getIcon_big());
                }
                //贵族名字
                RowContent rowContent2 = new RowContent();
                rowContent2.setType(0);
                rowContent2.setLayout_id(R.id.noble_actor_tx);
                rowContent2.setText(info.getName());
                RowContent rowContent3 = new RowContent();
                rowContent3.setType(6);
                rowContent3.setLayout_id(R.id.noble_item_layout);
                if (index == i) {
                    rowContent3.setImage_id(R.drawable.myvip_actor_item_bg);
                    rowContent2.setColor(mContext.getResources().getColor(com.just.agentweb.R.color.white));
                } else {
                    rowContent3.setImage_id(0);
                    rowContent2.setColor(mContext.getResources().getColor(R.color.color_999999));
                }
                rowContents.add(rowContent);
                rowContents.add(rowContent2);
                rowContents.add(rowContent3);
                listRow.setRowContents(rowContents);
                nobleImglistRows.add(listRow);
            }
        }

        /**
         * Creates the adapter once over nobleImglistRows, and later calls only notify it. This
         * works because fillNobleImgDatas refills that same list in place instead of replacing it.
         */
        private void setNobleImgAdapter() {
            if (nobleImgListAdapter == null) {
                nobleImgListAdapter = new CommonListAdapter(mContext,
                        nobleImglistRows);
                nobleImgGridView.setAdapter(nobleImgListAdapter);
            } else {
                nobleImgListAdapter.notifyDataSetChanged();
            }
        }

        /**
         * GETs the coin price for a rank and writes result.count into pay_count and the price
         * text. The caller passes type and level, but months=1 depends on the currentType field,
         * so currentType must be set before this call. Failures and non-200 codes leave pay_count
         * as it was.
         */
        private void getTb(int type, String level) {
            StringBuilder sb = new StringBuilder("http://liveapi.example/user/nobleTCoin");
            sb.append(HttpRequest.getBaseParams());
            sb.append("&userid=" + TTLiveConstants.CONSTANTUSER.getUserID());
            sb.append("&nlevel=" + level);
            sb.append("&type=" + type);
            if (currentType == RENEW_NOBLE) {
                sb.append("&months=" + 1);
            }
            String url = sb.toString();
            StringRequest request = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Logger.i(response + "----response获取所要开通的贵族所需的T币");
                            if (response != null && response.length() > 0) {
                                try {
                                    JSONObject json = new JSONObject(response);
                                    if (json.getInt("resultcode") == 200) {
                                        JSONObject result = json
                                                .getJSONObject("result");
                                        // If count is missing, getString throws before the
                                        // assignment, and the catch below leaves pay_count
                                        // unchanged.
                                        pay_count = result.getString("count");
                                        if (!TextUtils.isEmpty(pay_count)) {
                                            pay_money.setText(pay_count);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {

                }
            });
            NetworkManager.getInstance().addToRequestQueue(request);
        }

        /**
         * Sends the request that matches currentType; open and change include the anchor ids,
         * while renew does not. Each branch shows a loading dialog and the progress bar and hides
         * both when the reply comes. On status "1" it closes the popup and opens
         * MyNobleDetailActivity with the reply, the type and the rank level. On any error or other
         * status it shows a failure toast, re-enables the button and closes the popup.
         */
        private void openNobleService() {

            String ttnum = TTLiveConstants.CONSTANTUSER.getTTnum();
            String userId = TTLiveConstants.CONSTANTUSER.getUserID() + "";
            if (currentType == OPEN_NOBLE) {
                DialogUtils.initDialog(mContext, "正在开通，请稍候.");
                prBar.setVisibility(View.VISIBLE);
                RoomInterFaceImpl.openNoble(openNobleInfo.getLevel(),
                        ttnum, userId, anchorid, anchorTT, new RoomInterFaceImpl.getNobleCallback() {
                            @Override
                            public void requestUserNobleError(
                                    VolleyError error) {
                                DialogUtils.dismiss();
                                prBar.setVisibility(View.GONE);
                                ToastUtils.showLong(mContext,
                                        "支付失败，请重试~");
                                isClick = true;
                                if (popupWindow != null) {
                                    popupWindow.dismiss();
                                }
                            }

                            @Override
                            public void requestUserNobleCallback(
                                    NobleBackInfo info) {
                                DialogUtils.dismiss();
                                prBar.setVisibility(View.GONE);
                                // info and its status must be non-null here, and only the exact
                                // string "1" counts as success.
                                if (info.getStatus().equals("1")) {
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("nobleBackInfo", info);
                                    bundle.putInt("openType", OPEN_NOBLE);
                                    bundle.putString("from", "LivingRoom");
                                    bundle.putString("openLevel", openNobleInfo.getLevel());
                                    ((BaseActivity) mContext).switchActivity(mContext, MyNobleDetailActivity.class, bundle);
                                } else {
                                    ToastUtils.showLong(mContext,
                                            "支付失败，请重试~");
                                    isClick = true;
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }
                                }
                            }
                        });
            } else if (currentType == RENEW_NOBLE) {
                DialogUtils.initDialog(mContext, "正在续费。。");
                prBar.setVisibility(View.VISIBLE);
                RoomInterFaceImpl.renewNoble(openNobleInfo.getLevel(),
                        ttnum, userId, new RoomInterFaceImpl.getNobleCallback() {
                            @Override
                            public void requestUserNobleError(
                                    VolleyError error) {
                                DialogUtils.dismiss();
                                prBar.setVisibility(View.GONE);
                                ToastUtils.showLong(mContext,
                                        "支付失败，请重试~");
                                isClick = true;
                                if (popupWindow != null) {
                                    popupWindow.dismiss();
                                }
                            }

                            @Override
                            public void requestUserNobleCallback(
                                    NobleBackInfo info) {
                                DialogUtils.dismiss();
                                prBar.setVisibility(View.GONE);
                                if (info.getStatus().equals("1")) {
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("nobleBackInfo", info);
                                    bundle.putInt("openType", RENEW_NOBLE);
                                    bundle.putString("from", "LivingRoom");
                                    bundle.putString("openLevel", openNobleInfo.getLevel());
                                    ((BaseActivity) mContext).switchActivity(mContext, MyNobleDetailActivity.class, bundle);
                                } else {
                                    ToastUtils.showLong(mContext,
                                            "支付失败，请重试~");
                                    isClick = true;
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }
                                }
                            }
                        });
            } else if (currentType == CHANGE_NOBLE) {
                DialogUtils.initDialog(mContext, "正在开通，请稍候.");
                prBar.setVisibility(View.VISIBLE);
                RoomInterFaceImpl.changeNoble(
                        openNobleInfo.getLevel(), ttnum, userId, anchorid,
                        anchorTT, new RoomInterFaceImpl.getNobleCallback() {
                            @Override
                            public void requestUserNobleError(VolleyError error) {
                                DialogUtils.dismiss();
                                prBar.setVisibility(View.GONE);
                                ToastUtils.showLong(mContext,
                                        "支付失败，请重试~");
                                isClick = true;
                                if (popupWindow != null) {
                                    popupWindow.dismiss();
                                }
                            }

                            @Override
                            public void requestUserNobleCallback(
                                    NobleBackInfo info) {
                                DialogUtils.dismiss();
                                prBar.setVisibility(View.GONE);
                                if (info.getStatus().equals("1")) {
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("nobleBackInfo", info);
                                    bundle.putInt("openType", CHANGE_NOBLE);
                                    bundle.putString("from", "LivingRoom");
                                    bundle.putString("openLevel", openNobleInfo.getLevel());
                                    ((BaseActivity) mContext).switchActivity(mContext, MyNobleDetailActivity.class, bundle);
                                } else {
                                    ToastUtils.showLong(mContext,
                                            "支付失败，请重试~");
                                    isClick = true;
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }
                                }
                            }
                        });
            }
        }

        /**
         * With an anchor live, any type may proceed; without one, only renewal may. Proceeding
         * needs a price. If the balance covers it (500 against "300") the request is sent once; if
         * not (200 against "300") a recharge dialog replaces the popup. A null price shows a
         * network toast.
         */
        @Override
        public void onClick(View arg0) {

            switch (arg0.getId()) {
                case R.id.open_btn:
                    if (!anchorid.equals("0")) {//有主播上播，可开通
                        if (pay_count != null) {
                            // Double.parseDouble throws NumberFormatException if pay_count is not
                            // numeric.
                            double payCount = Double.parseDouble(pay_count);
                            double user_tb = TTLiveConstants.CONSTANTUSER.getBalance();
                            if (user_tb >= payCount) {
                                if (isClick) {
                                    isClick = false;
                                    openNobleService();
                                }
                            } else {
                                builder = new NoticeDialog.Builder(mContext);
                                builder.setTitle("余额不足");
                                builder.setMessage("请充值");
                                builder.setPositiveButton(R.string.deposit_title, btnListener);
                                builder.setNegativeButton(com.lxj.xpopup.R.string.cancel, btnListener);
                                builder.create().show();
                                if (popupWindow != null) {
                                    popupWindow.dismiss();
                                }
                            }
                        } else {
                            ToastUtils.showLong(mContext, "网络不佳，请稍后重试~");
                        }
                    } else {
                        // With no anchor live, renewal still goes through the same balance check,
                        // while opening and changing are refused with a toast.
                        if (currentType == RENEW_NOBLE) {
                            if (pay_count != null) {
                                double payCount = Double.parseDouble(pay_count);
                                double user_tb = TTLiveConstants.CONSTANTUSER
                                        .getBalance();
                                if (user_tb >= payCount) {
                                    if (isClick) {
                                        isClick = false;
                                        openNobleService();
                                    }
                                } else {
                                    builder = new NoticeDialog.Builder(mContext);
                                    builder.setTitle("余额不足");
                                    builder.setMessage("请充值");
                                    builder.setPositiveButton(R.string.deposit_title, btnListener);
                                    builder.setNegativeButton(com.lxj.xpopup.R.string.cancel, btnListener);
                                    builder.create().show();
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }
                                }
                            } else {
                                ToastUtils.showLong(mContext,
                                        "网络不佳，请稍后重试~");
                            }
                        } else {
                            ToastUtils.showLong(mContext,
                                    "主播未开播，暂时无法开通~");
                        }
                    }

                    break;

                default:
                    break;
            }
        }

        /**
         * Highlights the tapped rank and picks the action. A noble tapping their own level renews,
         * and the price comes from the server. A noble tapping another level changes rank, and a
         * non-noble opens one; both are priced from the rank's getKt_rmb without a request.
         */
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3) {
            fillNobleImgDatas(arg2);
            setNobleImgAdapter();
            openNobleInfo = nobleInfoList.get(arg2);
            if (isNoble) {
                if (TTLiveConstants.CONSTANTUSER.getNobleLevel().equals(
                        openNobleInfo.getLevel())) {
                    currentType = RENEW_NOBLE;
                    getTb(RENEW_NOBLE,
                            nobleInfoList.get(arg2).getLevel());
                    open_bt.setText("续费");
                } else {
                    currentType = CHANGE_NOBLE;
                    // pay_count is always replaced here, but an empty value leaves the previous
                    // price text on screen.
                    pay_count = nobleInfoList.get(arg2).getKt_rmb();
                    if (!TextUtils.isEmpty(pay_count)) {
                        pay_money.setText(pay_count);
                    }
                    open_bt.setText("立即开通");
                }

            } else {
                currentType = OPEN_NOBLE;
                pay_count = nobleInfoList.get(arg2).getKt_rmb();
                if (!TextUtils.isEmpty(pay_count)) {
                    pay_money.setText(pay_count);
                }
                open_bt.setText("立即开通");
            }
        }
    }

    /**
     * Membership panel. It fetches prices and shows four month options with the first one
     * selected. On the open button it posts an open or renew order. Success updates the global
     * user and moves to MyNobleDetailActivity; other outcomes close the popup with a toast or a
     * recharge dialog.
     */
    class MyVipActor extends RelativeLayout implements OnClickListener,
            OnItemClickListener, CommonListAdapter.viewOnClickInterface {

        /**
         * Row i of the grid shows label i with price memberPriceList[i], so the server list needs
         * at least four entries in the same order.
         */
        private String[] numArray = {"1个月", "3个月", "6个月", "12个月"};
        private List<ListRow> rows = new ArrayList<ListRow>();

        private Button open_bt;

        /**
         * Index of the highlighted option; only the background-cell click in onClick(View, int)
         * changes it.
         */
        private int selectPositon = 0;

        /**
         * Price passed to the recharge screen; it is set to the first option's price when the
         * prices load.
         */
        private String pay_count;

        private MyGridView vipGridListView;

        private ProgressBar prBar;

        private TextView pay_money;

        private CommonListAdapter vipOpenAdapter;

        private List<MemberPriceInfo> memberPriceList = new ArrayList<MemberPriceInfo>();

        /**
         * The option the order is placed for. It stays null until the prices load, and openVip
         * treats null as a connection error.
         */
        private MemberPriceInfo memberPriceInfo;

        /**
         * True when the global user has a non-empty vip level other than "0". It picks the order
         * type, "2" to renew or "1" to open, and the openType sent onward.
         */
        private Boolean isMember = false;

        //分别代表1 2 3 4个月开通
        private final String ONE_MONTH = "1个月" + "(" + 30 + "天月费会员时长" + ")";
        /**
         * openVipOk picks one of these descriptions by member id, from "1" to "4".
         */
        private final String THREE_MONTH = "3个月" + "(" + 90 + "天季费会员时长" + ")";
        private final String SIX_MONTH = "6个月" + "(" + 180 + "天年费会员时长" + ")";
        private final String TWELVE_MONTH = "12个月" + "(" + 360 + "天年费会员时长" + ")";

        /**
         * Reply object that openVipOk fills and sends to the detail screen.
         */
        private NobleBackInfo nobleBackInfo = new NobleBackInfo();

        /**
         * Sent as openType; these values differ from NobleActor's values 1 to 3.
         */
        private int OPEN_MEMBER = 99;//开通
        private int RENEW_MEMBER = 98;//续费

        /**
         * Cleared on each click and set back right after the order is queued.
         */
        private boolean isClick = true;

        private NoticeDialog.Builder builder;

        /**
         * Same recharge flow as in NobleActor: positive opens PayCenterActivity with the balance
         * and pay_count, and negative only closes the dialog.
         */
        private DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == AlertDialog.BUTTON_NEGATIVE) {
                    builder.Cancel();
                } else if (which == AlertDialog.BUTTON_POSITIVE) {
                    builder.Cancel();
                    Bundle bundle = new Bundle();
                    double tb = 0;
                    if (TTLiveConstants.CONSTANTUSER != null) {
                        tb = TTLiveConstants.CONSTANTUSER.getBalance();
                    }
                    bundle.putString("tb", tb == 0 ? "0.00" : tb + "");
                    bundle.putString("pay_count", pay_count);
                    bundle.putBoolean("fromLive", true);
                    ((BaseActivity) mContext).switchActivity(mContext, PayCenterActivity.class, bundle);
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            }
        };


        private RelativeLayout nobleTopLayout, vipTopLayout;
        private LinearLayout nobleBottomLayout, vipBottomLayout;

        /**
         * Shows only the vip sections of the shared layout.
         */
        public MyVipActor(Context ctx) {
            super(ctx);

            LayoutInflater.from(ctx).inflate(R.layout.popwindow_noble_vipinfo,
                    this, true);
            nobleTopLayout = (RelativeLayout) findViewById(R.id.noble_toplayout);
            vipTopLayout = (RelativeLayout) findViewById(R.id.vip_toplayout);
            nobleBottomLayout = (LinearLayout) findViewById(R.id.noble_bottomlayout);
            vipBottomLayout = (LinearLayout) findViewById(R.id.vip_bottomlayout);
            nobleTopLayout.setVisibility(View.GONE);
            nobleBottomLayout.setVisibility(View.GONE);
            vipTopLayout.setVisibility(View.VISIBLE);
            vipBottomLayout.setVisibility(View.VISIBLE);
            initViews();
        }

        /**
         * Requires the global user to be set. An empty or "0" vip level labels the button for
         * opening, and any other level labels it for renewing. The prices load last, after the
         * views they update are bound.
         */
        private void initViews() {
            open_bt = (Button) findViewById(R.id.open_btn);
            open_bt.setOnClickListener(this);
            pay_money = (TextView) findViewById(R.id.paymoney);
            prBar = (ProgressBar) findViewById(R.id.noble_progressBar);
            vipGridListView = (MyGridView) findViewById(R.id.open_vip_grid);
            vipGridListView.setOnItemClickListener(this);
            // 判断是否是会员
            String vipLevel = TTLiveConstants.CONSTANTUSER.getVipLevel();
            if (TextUtils.isEmpty(vipLevel) || vipLevel.equals("0")) {
                isMember = false;
                open_bt.setText("立即开通");
            } else {
                isMember = true;
                open_bt.setText("续费");
            }
            getVipPrice();
        }

        /**
         * On success it stores the list, builds the rows and makes option 0 the default, matching
         * selectPositon 0, so the list must not be empty. On failure only a toast appears, and
         * memberPriceInfo stays null.
         */
        private void getVipPrice() {
            getMemberPrice("2", new getMemberPriceCallback() {
                @Override
                public void requestMemberPriceListCallback(
                        List<MemberPriceInfo> memberPrice) {
                    memberPriceList = memberPrice;
                    fillListData();
                    setAdapter();
                    memberPriceInfo = memberPriceList.get(0);
                    pay_count = memberPriceInfo.getMemberPrice();
                    if (!TextUtils.isEmpty(memberPriceInfo.getMemberPrice())) {
                        pay_money.setText(memberPriceInfo.getMemberPrice());
                    }
                }

                @Override
                public void requestMemberPriceError(VolleyError error) {
                    ToastUtils.showShort(mContext, "获取会员价格信息失败！");
                }
            });
        }

        /**
         * 获取会员开通的价格
         *
         * @param memberPriceCallback
         */
        public void getMemberPrice(String platForm,
                                   final getMemberPriceCallback memberPriceCallback) {
            // GETs the price list and turns each array entry, in server order, into a
            // MemberPriceInfo with id, months, price, product id and status. The callback runs
            // only for resultcode 200; a parse failure is logged and no callback runs. Network
            // errors go to requestMemberPriceError.
            StringBuilder urlBuilder = new StringBuilder();
            String url = urlBuilder.append(
                    HttpRequest.getInstance().postMyMemberPrice()).append(
                    HttpRequest.getBaseParams()).toString();
            StringRequest request = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Logger.i(response
                                    + "------response获取我的会员开通价格");
                            if (response != null && response.length() > 0) {
                                try {
                                    // 可解析result是个数组
                                    JSONObject json = new JSONObject(response);
                                    // result is read before the code check, so a reply without a
                                    // result array throws here whatever its code, and the catch
                                    // below handles it.
                                    JSONArray result = json
                                            .getJSONArray("result");
                                    if (json.getInt("resultcode") == 200) {
                                        if (result != null) {
                                            ArrayList<MemberPriceInfo> memberPrice = new ArrayList<MemberPriceInfo>();
                                            for (int i = 0; i < result.length(); i++) {
                                                JSONObject json2 = result
                                                        .getJSONObject(i);
                                                MemberPriceInfo priceInfo = new MemberPriceInfo();
                                                priceInfo.setMemberId(json2
                                                        .getString("id"));// 会员id
                                                priceInfo.setMemberPriceMonth(json2
                                                        .getString("months"));// 开通月数
                                                priceInfo.setMemberPrice(json2
                                                        .getString("price"));// 会员价格
                                                priceInfo.setMemberPid(json2
                                                        .getString("pid"));// 产品id
                                                priceInfo.setStatus(json2
                                                        .getString("status"));// 开关
                                                // 1为开，0为关
                                                memberPrice.add(priceInfo);
                                            }
                                            memberPriceCallback
                                                    .requestMemberPriceListCallback(memberPrice);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.e("TAG", response);
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    memberPriceCallback.requestMemberPriceError(arg0);
                }
            });
            NetworkManager.getInstance().addToRequestQueue(request);
        }

        // 初始化会员购买item列表
        private void fillListData() {
            // Rebuilds the four option rows in place, each with a month label and a clickable
            // background cell. The selected row gets the highlight and white text, and its price
            // is written to the price text as a side effect.
            rows.clear();
            for (int i = 0; i < numArray.length; i++) {
                ListRow listRow = new ListRow();
                listRow.setLayout_id(R.layout.myvip_actor_item);
                listRow.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW0);
                ArrayList<RowContent> rowContents = new ArrayList<>();

                // 开通的几个月（1，3，6，12）
                RowContent rowContent = new RowContent();
                rowContent.setType(0);
                rowContent.setLayout_id(R.id.vip_time);
                rowContent.setText(numArray[i]);
                // 显示选中月份对应的价格
                String p = rowContent.getText().toString();
                if (selectPositon == i) {
                    pay_money.setText(memberPriceList.get(i).getMemberPrice());
                }

                // 对应的开通月份的背景
                RowContent rowContent2 = new RowContent();
                rowContent2.setType(6);
                rowContent2.setLayout_id(R.id.money_count_layout);
                if (selectPositon == i) {
                    rowContent.setColor(mContext.getResources().getColor(
                            com.just.agentweb.R.color.white));
                    rowContent2.setImage_id(R.drawable.myvip_actor_item_bg);
                } else {
                    rowContent2.setImage_id(0);
                    rowContent.setColor(mContext.getResources().getColor(
                            R.color.color_999999));
                }
                // Only this background cell is marked clickable; its taps come back through
                // onClick(View, int) with the id money_count_layout.
                rowContent2.setClicked(true);

                rowContents.add(rowContent);
                rowContents.add(rowContent2);
                listRow.setRowContents(rowContents);
                rows.add(listRow);
            }
        }

        // 选择开通的月数
        private void setAdapter() {
            // Passes this panel as the view click handler; later calls only notify, because rows
            // is refilled in place.
            if (vipOpenAdapter == null) {
                vipOpenAdapter = new CommonListAdapter(mContext, rows, this,
                        null);
                vipGridListView.setAdapter(vipOpenAdapter);
            } else {
                vipOpenAdapter.notifyDataSetChanged();
            }

        }

        // 开通会员
        private void openVip() {
            // Shows the progress bar and posts order type "2" for a member or "1" otherwise, with
            // the selected option's id and months and paytype "1". The three outcomes are success,
            // insufficient balance (recharge dialog) and a server error message (toast), and each
            // one closes the popup.
            prBar.setVisibility(View.VISIBLE);

            if (memberPriceInfo != null) {
                if (isMember) {// renew
                    // 续费购买
                    openMember("2", TTLiveConstants.CONSTANTUSER.getUserID()
                                    + "", TTLiveConstants.CONSTANTUSER.getTTnum(),
                            memberPriceInfo.getMemberId() + "",
                            memberPriceInfo.getMemberPriceMonth() + "", "1",
                            new postOpneMemberCallBack() {
                                @Override
                                public void postOpneMemberOk(String vipInfo) {
                                    openVipOk(vipInfo);
                                }

                                @Override
                                public void postOpenMemberTB(String errorMsg) {
                                    builder = new NoticeDialog.Builder(mContext);
                                    builder.setTitle("余额不足");
                                    builder.setMessage("请充值");
                                    builder.setPositiveButton(R.string.deposit_title, btnListener);
                                    builder.setNegativeButton(com.lxj.xpopup.R.string.cancel, btnListener);
                                    builder.create().show();
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }
                                }

                                @Override
                                public void postOpenMemberErrorMsg(
                                        String errorMsg) {
                                    ToastUtils.showShort(mContext, errorMsg);
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }
                                }
                            });
                    // isClick is restored as soon as the request is queued, not when the reply
                    // arrives.
                    isClick = true;
                } else {
                    // 开通
                    openMember("1", TTLiveConstants.CONSTANTUSER.getUserID()
                                    + "", TTLiveConstants.CONSTANTUSER.getTTnum(),
                            memberPriceInfo.getMemberId() + "",
                            memberPriceInfo.getMemberPriceMonth() + "", "1",
                            new postOpneMemberCallBack() {
                                @Override
                                public void postOpneMemberOk(String vipInfo) {
                                    openVipOk(vipInfo);
                                }

                                @Override
                                public void postOpenMemberTB(String errorMsg) {
                                    builder = new NoticeDialog.Builder(mContext);
                                    builder.setTitle("余额不足");
                                    builder.setMessage("请充值");
                                    builder.setPositiveButton(R.string.deposit_title, btnListener);
                                    builder.setNegativeButton(com.lxj.xpopup.R.string.cancel, btnListener);
                                    builder.create().show();
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }
                                }

                                @Override
                                public void postOpenMemberErrorMsg(
                                        String errorMsg) {
                                    ToastUtils.showShort(mContext, errorMsg);
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }
                                }
                            });
                    isClick = true;
                }
            } else {
                prBar.setVisibility(View.GONE);
                ToastUtils.showShort(mContext, "网络连接错误！");
            }
        }

        /**
         * Reads the joined reply from openMember starting at its end: the last part is the
         * balance, then the start time, then the end time, so an '&' inside the leading message
         * does not shift them. For example "ok&1700&1600&88.5" sets balance 88.5, payTime 1600 and
         * end time "1700". It then builds the reply for the detail screen and leaves the popup.
         */
        private void openVipOk(String vipInfo) {
            prBar.setVisibility(View.GONE);
            String[] strs = vipInfo.split("&");
            String userTb = strs[strs.length - 1];
            if (userTb != null) {
                TTLiveConstants.CONSTANTUSER.setBalance(Double
                        .parseDouble(userTb));
            }
            // The start time must be numeric, because Long.valueOf parses it below.
            String payTime = strs[strs.length - 2];
            String endTime = strs[strs.length - 3];
            TTLiveConstants.CONSTANTUSER.setVipendtime(endTime);
            nobleBackInfo.setCount(memberPriceInfo.getMemberPrice() + "");

            String opneMessage = null;
            // Member ids "1" to "4" pick the description, and any other id leaves pName null.
            if (memberPriceInfo.getMemberId().equals("1")) {
                opneMessage = "TT会员" + ONE_MONTH;
            } else if (memberPriceInfo.getMemberId().equals("2")) {
                opneMessage = "TT会员" + THREE_MONTH;
            } else if (memberPriceInfo.getMemberId().equals("3")) {
                opneMessage = "TT会员" + SIX_MONTH;
            } else if (memberPriceInfo.getMemberId().equals("4")) {
                opneMessage = "TT会员" + TWELVE_MONTH;
            }
            nobleBackInfo.setpName(opneMessage);
            nobleBackInfo.setStatus("1");
            nobleBackInfo.setPayTime(Long.valueOf(payTime));
            nobleBackInfo.setPayType("1");
            Bundle bundleNoble = new Bundle();
            bundleNoble.putSerializable("nobleBackInfo", nobleBackInfo);
            bundleNoble.putString("from", "LivingRoom");
            if (isMember) {
                bundleNoble.putInt("openType", RENEW_MEMBER);
            } else {
                bundleNoble.putInt("openType", OPEN_MEMBER);
            }
            ((BaseActivity) mContext).switchActivity(mContext, MyNobleDetailActivity.class, bundleNoble);
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }

        /**
         * 购买开通会员接口
         */
        public void openMember(String type, String userId, String ttnum,
                               String memberId, String months, String paytype,
                               final postOpneMemberCallBack callback) {
            // POSTs the order with the form params from getParams. Resultcode 304 means
            // insufficient balance. 200 means success, and the new vip fields are saved to the
            // global user before the callback. Any other code passes on the server's error
            // message. Parse errors are only logged, and network errors produce no callback.
            StringRequest request = new StringRequest(Request.Method.POST,
                    HttpRequest.getInstance().postOpenMember(),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Logger.i(response
                                    + "------response获取开通续费会员结果");
                            if (response != null && response.length() > 0) {
                                try {
                                    JSONObject json = new JSONObject(response);
                                    int resultcode = json.getInt("resultcode");
                                    if (resultcode == 304) {
                                        String errorMsg = json
                                                .getString("errormsg");
                                        callback.postOpenMemberTB(errorMsg);
                                    } else if (resultcode == 200) {
                                        String errorMsg = json
                                                .getString("errormsg");
                                        JSONObject result = json.getJSONObject("result");
                                        if (result != null) {
                                            TTLiveConstants.CONSTANTUSER.setVipType(result.getString("vipType"));
                                            TTLiveConstants.CONSTANTUSER.setVipLevel(result.getString("vipLevel"));
                                            String etime = result.getString("etime");
                                            String stime = result.getString("stime");
                                            String tbAccount = result.getString("tBAccount");
                                            // Joins the message and three result fields with '&'
                                            // in the order that openVipOk reads back from the end.
                                            callback.postOpneMemberOk(errorMsg + "&"
                                                    + etime + "&"
                                                    + stime + "&" + tbAccount);
                                        }
                                    } else {
                                        String errorMsg = json
                                                .getString("errormsg");
                                        callback.postOpenMemberErrorMsg(errorMsg);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.e("TAG", response);
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                }
            }) {
                // Base params plus the order fields, with platform always "2" here.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = HttpRequest
                            .getBaseHashMapParams();
                    params.put("userid", userId);
                    params.put("ttnum", ttnum);
                    params.put("paytype", paytype);
                    params.put("months", months);
                    params.put("type", type);
                    params.put("platform", "2");
                    return params;
                }
            };
            // 50 * 10000 gives a 500,000 ms timeout with zero retries, so the queue does not
            // resend a slow order.
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                    50 * 10000, 0, 1.0f);// 超时时间,重试次数,退避倍数
            request.setRetryPolicy(retryPolicy);
            NetworkManager.getInstance().addToRequestQueue(request);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.open_btn:
                    isClick = false;
                    openVip();
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

        }

        /**
         * Tapping an option's background selects it and rebuilds the rows, which also writes its
         * price to the price text.
         */
        @Override
        public void onClick(View v, int position) {
            switch (v.getId()) {
                case R.id.money_count_layout:
                    selectPositon = position;
                    memberPriceInfo = memberPriceList.get(position);
                    fillListData();
                    setAdapter();
                    break;

                default:
                    break;
            }

        }

    }

    /**
     * Red-packet panel. It requests pages over IM, receives results through getPackListResponse,
     * groups packets two to a row, and supports pull-to-refresh and load-more. Tapping its
     * background closes the popup.
     */
    class RedPacketListActor extends LinearLayout implements
            XListView1.IXListViewListener, OnClickListener, RedPacketListAdapter.clickButtonCallback {

        private RedPacketListAdapter mLiveAdapter;
        XListView1 sceneListView;

        /**
         * 0 replaces the list on the next reply and 1 appends to it; the reply handler reads
         * whatever value is current when the reply arrives.
         */
        private int refresh_type = 0;

        /**
         * The 1-based page that the last load-more targeted; it is used only to pick the scroll
         * position after filling.
         */
        private int roomPage = 1;
        private int pageCount = 20;

        private LinearLayout noDataLayout;

        /**
         * Flat list of every packet loaded so far, used for paging offsets; redPackGroupList holds
         * the same packets in pairs for the adapter.
         */
        private List<PackInfo> redPackList = new ArrayList<>();
        private List<RedPacketGroup> redPackGroupList = new ArrayList<>();


        public RedPacketListActor(Context ctx) {
            super(ctx);
            View view = LayoutInflater.from(ctx).inflate(
                    R.layout.show_red_pack_list, this, true);
            sceneListView = (XListView1) view.findViewById(R.id.red_packet_listview);
            RelativeLayout relativeLayout = view.findViewById(R.id.rr_zong);
            // Taps on the rr_zong layout, and on the panel root below, close the whole popup.
            relativeLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            // 设置监听
            sceneListView.setPullLoadEnable(true);
            sceneListView.setPullRefreshEnable(true);
            sceneListView.setXListViewListener(this);
            //初始化无数据显示

            noDataLayout = (LinearLayout) view.findViewById(R.id.no_data_layout);
            mLiveAdapter = new RedPacketListAdapter(mContext, this);
            ImageView nonetwork_img = (ImageView) noDataLayout.findViewById(R.id.nonetwork_image);
            nonetwork_img.setOnClickListener(this);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            getRedPackList();
        }

        //下拉刷新
        @Override
        public void onRefresh() {
            // After 100 ms it shows a loading dialog and reloads from the first page in replace
            // mode; the reply or the offline path closes the dialog.
            sceneListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.initDialog(mContext, "正在加载");
                    roomPage = 1;
                    refresh_type = 0;
                    getRedPackList();
                }
            }, 100);
        }

        //上拉加载更多
        @Override
        public void onLoadMore() {
            // Same delay and dialog as refresh, but in append mode; getRedPackList computes the
            // offset from the count already loaded.
            sceneListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.initDialog(mContext, "正在加载");
                    refresh_type = 1;
                    getRedPackList();
                }
            }, 100);
        }

        /**
         * Offline, it shows a toast, closes the dialog, shows the no-data view if nothing is
         * loaded yet, and resets the list's pull states. Online, it builds a request for the
         * global user and the room channel and sends it over IM; the reply comes back through
         * getPackListResponse.
         */
        private void getRedPackList() {
            //是否联网
            if (!NetUtils.isConnected(mContext)) {
                ToastUtils.showLong(mContext, "当前网络不可用");
                DialogUtils.dismiss();
                if (redPackList.size() == 0) {//初始没网络数据为空显示为无网络
                    noDataLayout.setVisibility(View.VISIBLE);
                    sceneListView.setVisibility(View.GONE);
                }
                sceneListView.setPullRefreshEnable(true);
                sceneListView.setPullLoadEnable(true);
                sceneListView.stopRefresh();
                sceneListView.stopLoadMore();
                return;
            }

            int fromPosition = 1;
            // Example: with 40 packets loaded, roomPage becomes 40 / 20 + 1 = 3 and fromPosition
            // is 41; replace mode asks from position 1.
            if (refresh_type == 1) {//底部刷新
                roomPage = redPackList.size() / pageCount + 1;
                fromPosition = 1 + redPackList.size();
            }
            // redPack请求
            GetRedPackListRequest getRedPackListRequest = new GetRedPackListRequest();
            getRedPackListRequest.setUser_id(TTLiveConstants.CONSTANTUSER.getUserID());
            // The room stores the channel id as text, and it must parse as a long.
            getRedPackListRequest.setChannel_id(Long.parseLong(TTLiveConstants.ROOM.getChannelid()));
            getRedPackListRequest.setFrom_position(fromPosition);
            getRedPackListRequest.setCount(pageCount);
            IMManager.getRedPackListRequest(getRedPackListRequest);
        }

        /**
         * 填充数据
         */
        private void fillRedPackList() {

            // Sets the adapter on the list, copies in all paired rows, and scrolls to the first
            // row of the latest page. Example: after a load-more with 20 packets already there,
            // roomPage is 2, so (2 - 1) * 20 / 2 = 10, and the view jumps to row 10 plus headers,
            // the first new pair.
            sceneListView.setAdapter(mLiveAdapter);

            //数据处理
            mLiveAdapter.data.clear();
            mLiveAdapter.data.addAll(redPackGroupList);

            mLiveAdapter.notifyDataSetChanged();
            int position = ((roomPage - 1) * pageCount / 2) + sceneListView.getHeaderViewsCount();
            if (position != -1) {
                sceneListView.setSelection(position);
            }
        }

        @Override
        public void onClick(View v) {
            // The no-network image works as a retry button: it hides itself, shows the list again
            // and requests once more.
            switch (v.getId()) {
                case R.id.nonetwork_image:
                    noDataLayout.setVisibility(View.GONE);
                    sceneListView.setVisibility(View.VISIBLE);
                    getRedPackList();
                    break;
            }
        }

        /**
         * Stops the dialog and the list animations first, whatever the result. For code 0, replace
         * mode clears both lists, then the new packets are appended and paired; for example, 5
         * packets make the rows [0,1], [2,3] and [4]. A non-zero code only shows the server
         * message and keeps the lists.
         */
        public void getPackListResponse(GetRedPackListResponse response) {
            DialogUtils.dismiss();
            sceneListView.stopLoadMore();
            sceneListView.stopRefresh();
            // response.getResult() must be non-null.
            if (response.getResult().getCode() == 0) {
                if (refresh_type == 0) {//顶部刷新
                    redPackList.clear();
                    redPackGroupList.clear();
                }
                List<PackInfo> results = response.getRed_packs();
                if (results != null && results.size() > 0) {
                    redPackList.addAll(results);
                    int size = results.size();
                    int i = 0;
                    // 每两个红包组成一行
                    while (i < size) {
                        RedPacketGroup item = new RedPacketGroup();
                        List<PackInfo> groupList = new ArrayList<>(2);
                        groupList.add(results.get(i));
                        i++;
                        if (i < size) {
                            groupList.add(results.get(i));
                            i++;
                        }
                        item.setRedPackList(groupList);
                        redPackGroupList.add(item);
                    }

                }

                // Load-more stays on only when the page size is a multiple of 20, so 20 keeps it
                // and 13 turns it off. An empty page after earlier rows also counts, because 0 %
                // 20 is 0.
                if (redPackList.size() > 0) {//有数据
                    //判断是否可以加载
                    //返回条数不是pageCount的整数倍时认为已经全部返回。
                    if (results != null && results.size() % pageCount == 0) {
                        sceneListView.stopLoadMore();
                        sceneListView.stopRefresh();
                        sceneListView.setPullRefreshEnable(true);
                        sceneListView.setPullLoadEnable(true);
                    } else {
                        sceneListView.stopLoadMore();
                        sceneListView.stopRefresh();
                        sceneListView.setPullRefreshEnable(true);
                        sceneListView.setPullLoadEnable(false);
                    }
                    fillRedPackList();
                    sceneListView.stopLoadMore();
                    sceneListView.stopRefresh();
                } else {//无有数据

                    // With nothing loaded at all, the no-data view takes the list's place.
                    sceneListView.stopLoadMore();
                    sceneListView.stopRefresh();
                    sceneListView.setPullRefreshEnable(true);
                    sceneListView.setPullLoadEnable(false);
                    //不可用，又无数据，显示无数据
                    noDataLayout.setVisibility(View.VISIBLE);
                    sceneListView.setVisibility(View.GONE);
                }

            } else {
                ToastUtils.showShort(MyApplication.getInstance(), response.getResult().getErrorMsg());
            }
        }

        @Override
        public void clickButtonCallback(PackInfo packInfo) {
            // Forwards the packet chosen in a row to the popup's owner.
            callBack.onResult(packInfo);
        }
    }

    /**
     * Lets the owner close the popup from outside.
     */
    public void dismiss() {
        if (popupWindow != null) popupWindow.dismiss();
    }

    /**
     * Entry point for IM red-packet replies; they are dropped when the popup was built without the
     * red-packet panel.
     */
    public void getPackListResponse(GetRedPackListResponse result) {
        if (redPackListActor != null) {
            redPackListActor.getPackListResponse(result);
        }
    }

    /**
     * Implemented by the owner to receive the packet tapped in the list.
     */
    public interface PopWindowMoreFunctionCallBack {
        void onResult(PackInfo packInfo);
    }

    /**
     * Result of getMemberPrice: the parsed list on resultcode 200, or the network error.
     */
    public interface getMemberPriceCallback {
        void requestMemberPriceListCallback(List<MemberPriceInfo> memberPrice);

        void requestMemberPriceError(VolleyError error);
    }

    /**
     * Outcomes of openMember: success with the '&'-joined reply, a server error message, or
     * resultcode 304 for insufficient balance.
     */
    public interface postOpneMemberCallBack {
        void postOpneMemberOk(String string);

        void postOpenMemberErrorMsg(String errorMsg);

        void postOpenMemberTB(String errorMsg);
    }

}
