/*
 * Shows a bottom gift panel in a PopupWindow. It asks the IM service for the gift configuration,
 * parses the JSON reply with Gson, and lays the gifts out as pages of ten in a ViewPager of grids,
 * with a red packet entry in the first slot of page one. The parallel lists imgTips, views,
 * gridViews and adapters are indexed by page and rebuilt together, and each page's grid is filled
 * when the pager instantiates it. The selected page and cell are kept in TTLiveConstants, and the
 * send and count buttons turn that selection into a RoomChat for PopWindowGiftCallBack.
 * initBottomView must bind the bottom controls before a gift reply arrives, because initGiftView
 * writes to countText.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.bobo_client.resultbean.ReturnShowJson;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.libs.ShowCallBack;
import com.lantavan.show.GetGiftRequest;
import com.lantavan.show.GetGiftResponse;
import com.lantavan.show.SendGiftResponse;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.ttlive_client.adapter.PCGiftAdapter;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.entitys.Gift;
import com.lantavan.ttlive_client.entitys.GiftConf;
import com.lantavan.ttlive_client.entitys.GiftEffect;
import com.lantavan.ttlive_client.entitys.GiftGroup;
import com.lantavan.ttlive_client.entitys.RoomChat;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.ArrayList;
import java.util.List;

public class PopWindowGift implements ViewPager.OnPageChangeListener, AdapterView.OnItemSelectedListener,
        View.OnClickListener {
    private MyViewPager popviewpager;
    private View parentView;
    private Context mContext;
    private View contentview;
    private PopupWindow popupWindow;
    private TextView countText;
    private LinearLayout viewpagertips;
    private ImageView[] tips;
    private ImageView selectBtn;
    private RelativeLayout bottomLayout, loading_gift;
    private Button sendBtn;
    private int strArrIdx = 1;
    private ArrayList<View> views = new ArrayList<View>();        //填充ViewPager的数据集合
    private ArrayList<ImageView> imgTips = new ArrayList<ImageView>();
    private ArrayList<MyGridView> gridViews = new ArrayList<MyGridView>();
    private ArrayList<PCGiftAdapter> adapters = new ArrayList<PCGiftAdapter>();
    private LinearLayout countLayout;
    private PopWindowGiftCallBack callback;
    private PCGiftAdapter adapter;
    private MyGridView gridView_gift;
    private int bottomwidth, bottomheight, countwidth, countheight;
    /**
     * Set once any grid cell has been tapped; until then, pages after the first are built with no
     * highlighted cell.
     */
    private boolean ischeck;
    private boolean isRequest;

    /**
     * onResult receives a type tag: CHOOSECOUNT with a null chat, SEND_REDPACKETS with an empty
     * RoomChat, or SENDGIFT with the gift fields filled; onHeight receives the screen position
     * computed for the count picker just before CHOOSECOUNT.
     */
    public interface PopWindowGiftCallBack {
        void onResult(RoomChat chat, String type);

        void onHeight(int x, int y);
    }

    private BaseActivityImpl aImpl;
    private List<GiftConf> giftconfList = new ArrayList<>();
    private List<GiftEffect> giftEffectList = new ArrayList<>();
    private List<GiftGroup> giftGroupList = new ArrayList<>();

    /**
     * Registered by registReceiver under SendGiftResponseType; it only logs the reply.
     */
    private UpdateUiReceiver<SendGiftResponse> sendGiftResponseReceiver = new UpdateUiReceiver<SendGiftResponse>() {

        @Override
        public void onReceive(byte[] data, int userId, int msgType, int opCode, int avType, int sequence, String extMsg) {
            Logger.i("发送礼物回应");
        }
    };
    /**
     * Installed on the IM service by getGiftInfo just before the request is sent, so the gift
     * reply is delivered here.
     */
    public ShowCallBack giftCallBack = new ShowCallBack() {

        @Override
        public void onShowResponseCallBack(byte[] data, int userId, int msgType, int opCode, int avType, int sequence,
                                           String extMsg) {
            // msgType is used as an ordinal of MsgResponseType, so values past the last constant
            // are dropped before values() is indexed.
            if (msgType >= MsgResponseType.values().length) {
                return;
            }
            MsgResponseType responseType = MsgResponseType.values()[msgType];
            Logger.i("ShowCallBack" + msgType);
            switch (responseType) {
                case GetGiftResponseType: {
                    GetGiftResponse giftResponse = IMManager.OnGetGiftResponse(userId, data, avType, sequence, extMsg);
                    Logger.i("获取礼物区回应");
                    // getGifList parses the JSON here and posts the view rebuild to the UI thread.
                    getGifList(giftResponse.getGiftJson());
                    break;
                }
                default:
                    break;
            }

        }
    };
    /**
     * Serves the page views built by initGiftView; instantiateItem returns the page view itself,
     * so isViewFromObject is an identity check.
     */
    private PagerAdapter mPagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position));
            // Each time the pager creates a page, viewChanagedSelect refills that page's adapter
            // from giftconfList and attaches its click listener.
            viewChanagedSelect(position);

            return views.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    };

    public PopWindowGift(View rootView, Context context, BaseActivityImpl aImpl, PopWindowGiftCallBack callback) {
        this.callback = callback;
        // The layout is inflated with the passed context, but the application context stored here
        // is used for the page inflation in initGiftView and for the adapters.
        this.mContext = MyApplication.getInstance();
        this.aImpl = aImpl;

        contentview = LayoutInflater.from(context).inflate(R.layout.popwindow_gift, null);
        popupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        loading_gift = (RelativeLayout) contentview.findViewById(R.id.loading_gift);
        // Binds the bottom bar now; the gift pages wait for the server reply.
        fillViews(contentview);
        // Each new panel starts with a send count of one in the shared constants.
        TTLiveConstants.GIFT_SELECT_COUNT = 1;
        this.parentView = rootView;
    }

    public void registReceiver() {
        // The receiver is keyed by the string form of SendGiftResponseType.
        aImpl.registReceiver(sendGiftResponseReceiver,
                String.valueOf(MsgResponseType.SendGiftResponseType));
        Logger.i("发送registReceiver物回应");
        // Registering also starts the gift request; initGiftView shows the panel once the reply
        // arrives.
        getGiftInfo();
    }

    private void getGiftInfo() {
        // isRequest stays set until a gift response has been handled on the UI thread. Until
        // then, later calls send no further request.
        if (isRequest) {
            return;
        }
        // The loader covers the panel until the UI-thread step in getGifList hides it.
        loading_gift.setVisibility(View.VISIBLE);
        isRequest = true;
        IMServiceProxy.getService().setShowResponseCallBack(giftCallBack);

        GetGiftRequest giftRequest = new GetGiftRequest();
        giftRequest.setUserId(33L);
        IMManager.GetGiftRequest(giftRequest);
    }

    protected void getGifList(String giftJson) {
        Gson gson = new Gson();
        ReturnShowJson giftList = null;
        // Gson returns null for null or empty JSON. In that case the current lists are kept.
        giftList = gson.fromJson(giftJson, ReturnShowJson.class);

        if (giftList != null) {
            giftconfList = giftList.getGlobalgiftconf();
            giftEffectList = giftList.getGlobalgifteffect();
            giftGroupList = giftList.getGlobalgiftgroup();
        }

        ((FragmentActivity) MyApplication.curActivity).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Clearing isRequest only after the reply is handled is what lets getGiftInfo send
                // again.
                isRequest = false;
                loading_gift.setVisibility(View.GONE);
                // A reply without a gift conf list leaves the panel without pages; initGiftView,
                // and the show at its end, run only when a list exists.
                if (giftconfList != null) {
                    initGiftView(contentview);
                }
            }
        });
    }

    private void fillViews(View contentview) {

        initBottomView(contentview);
    }

    /**
     * 初始化礼物列表
     *
     * @param contentview
     */
    private void initGiftView(View contentview) {
        popviewpager = (MyViewPager) contentview.findViewById(R.id.viewpager_pop_gift);
        viewpagertips = (LinearLayout) contentview.findViewById(R.id.viewpager_tips_pop_gift);

        LayoutInflater li = LayoutInflater.from(mContext);
        LinearLayout.LayoutParams tipsParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so the tips are spaced 5 px on each side.
        tipsParams.setMargins(5, 0, 5, 0);
        // All four page lists and the tip row are cleared together, so a repeated reply rebuilds
        // the pages from scratch and index i in each list stays the same page.
        imgTips.clear();
        views.clear();
        gridViews.clear();
        adapters.clear();
        viewpagertips.removeAllViews();
        // 10 items per page; the first page also holds the red packet entry
        int tipSize = (giftconfList.size() + 1) / 10;
        if ((giftconfList.size() + 1) % 10 != 0) {
            tipSize++;
        }
        for (int i = 0; i < tipSize; i++) {
            ImageView imgTip = new ImageView(mContext);
            View view = li.inflate(R.layout.gridview_gift_viewpager, null);
            gridView_gift = (MyGridView) view.findViewById(R.id.gift_viewpager_gridview);
            // Only the first tip starts highlighted, matching the pager opening on page zero.
            if (i == 0) {
                imgTip.setBackgroundResource(R.drawable.viewpager_tips_selected);
            } else {
                imgTip.setBackgroundResource(R.drawable.viewpager_tips_normal);
            }
            adapter = new PCGiftAdapter(mContext);
            imgTips.add(imgTip);
            views.add(view);
            gridViews.add(gridView_gift);
            adapters.add(adapter);
            viewpagertips.addView(imgTip, i, tipsParams);
        }
        // Setting the adapter makes the pager instantiate pages, which fills their grids through
        // viewChanagedSelect.
        popviewpager.setAdapter(mPagerAdapter);
        popviewpager.setOnPageChangeListener(this);

        // The count resets to one whenever the pages are rebuilt.
        countText.setText("1");

        ViewTreeObserver vto = popviewpager.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removes itself first so it runs for the first draw only; returning true lets
                // that draw go ahead.
                popviewpager.getViewTreeObserver().removeOnPreDrawListener(this);
                int height1 = viewpagertips.getMeasuredHeight();
                int height2 = bottomLayout.getMeasuredHeight();
                int height = popviewpager.getH();
                return true;
            }
        });

        // UNSPECIFIED specs measure the bottom controls at their natural size before the window
        // lays them out; the results are kept in the size fields.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        countLayout.measure(w, h);
        bottomLayout.measure(w, h);
        sendBtn.measure(w, h);
        bottomheight = bottomLayout.getMeasuredHeight();
        bottomwidth = bottomLayout.getMeasuredWidth();
        countheight = countLayout.getMeasuredHeight();
        countwidth = countLayout.getMeasuredWidth();
        int send = sendBtn.getMeasuredWidth();
        PixelUtil.dp2px(10.0f);
        int x = countwidth / 2;
        int y = bottomheight;

        // The panel pops up at the root view once the gifts are built.
        showPopWindow(parentView);
    }

    private void initBottomView(View contentview) {
        bottomLayout = (RelativeLayout) contentview.findViewById(R.id.gift_bottom_layout);
        countLayout = (LinearLayout) contentview.findViewById(R.id.layout_gift_count);
        countText = (TextView) contentview.findViewById(R.id.text_gift_count);
        selectBtn = (ImageView) contentview.findViewById(R.id.btn_select_gift_count);
        sendBtn = (Button) contentview.findViewById(R.id.btn_send_gift);
        countLayout.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so disabling it has to come after; the count
        // picker stays off until a gift other than the red packet is tapped.
        countLayout.setClickable(false);
        sendBtn.setOnClickListener(this);
    }

    /**
     * PopupWindow显示的位置
     *
     * @param view
     */
    public void showAsDropDown(View view) {
        // A call while the panel is visible does nothing, so the pager is not reset.
        if (popupWindow.isShowing()) {
            return;
        }
        // With no gifts yet, a request is started and the panel shows with its loader;
        // initGiftView calls showPopWindow again once the reply is handled.
        if (giftconfList == null || giftconfList.size() == 0) {
            getGiftInfo();
        }
        showPopWindow(view);
    }

    public void showPopWindow(View view) {
        try {
            // The background drawable goes with the outside-touchable and focusable settings so
            // the window can be dismissed by a touch outside it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // 设置弹出窗体可点击
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

            popupWindow.update();


            // The adapter is reattached only when gifts are loaded, making the pager rebuild its
            // pages for this showing.
            if (giftconfList != null && giftconfList.size() > 0) {
                popviewpager = (MyViewPager) contentview.findViewById(R.id.viewpager_pop_gift);
                popviewpager.setAdapter(mPagerAdapter);
            }

            // Reopens on the page of the last selection; the bound check skips this when that page
            // is beyond the current page count.
            if (TTLiveConstants.GIFT_SELECT_PAGE < views.size()) {
                popviewpager.setCurrentItem(TTLiveConstants.GIFT_SELECT_PAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        RoomChat msg = new RoomChat();
        switch (v.getId()) {
            case R.id.layout_gift_count:
                // Positions the count picker: wx is countText's left edge plus half the count
                // layout's width, minus half of 145 dp, and wy is the distance from the screen
                // bottom up to countText's top. E.g. a left edge of 300 px, a 120 px layout and
                // 145 dp as 290 px give wx = 300 + 60 - 145 = 215.
                int[] location = new int[2];
                countText.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                int wx = x + countLayout.getMeasuredWidth() / 2;
                int wy = ScreenUtils.getScreenHeight(mContext) - y;
                wx -= (PixelUtil.dip2px(mContext, 145.0f) / 2);
                // onHeight comes first, so the position is set before onResult asks for the
                // picker.
                callback.onHeight(wx, wy);
                callback.onResult(null, "CHOOSECOUNT");
                break;
            case R.id.btn_send_gift:
                if (giftconfList == null || giftconfList.size() == 0) {
                    return;
                }
                // Page and cell combine into one slot number, with slot 0 being the red packet;
                // e.g. page 1, cell 3 gives 13, which is gift 12 in giftconfList. Any slot of zero
                // or less goes to the red packet flow.
                int giftIndex = TTLiveConstants.GIFT_SELECT_PAGE * 10 + TTLiveConstants.GIFT_SELECT_INDEX;
                if (giftIndex <= 0) {
                    callback.onResult(msg, "SEND_REDPACKETS");
                    return;
                }
                try {
                    // The count is read from the text that setTextCount writes; text that is not a
                    // number falls back to one.
                    msg.giftCount = Integer.valueOf(countText.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.giftCount = 1;
                }
                msg.contentType = 2;
                // Subtracting one skips the red packet slot to reach the list index.
                msg.giftIndex = giftIndex - 1;
                msg.giftID = giftconfList.get(msg.giftIndex).getId();
                msg.giftPrice = giftconfList.get(msg.giftIndex).getTmoney();
                // The chosen list index is also kept in the shared constants.
                TTLiveConstants.GIFTINDEX = msg.giftIndex;
                callback.onResult(msg, "SENDGIFT");
                break;
        }
    }

    /**
     * 取消popupwindow
     */
    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * 设置数量
     *
     * @param str
     */
    public void setTextCount(String str) {
        // This text is what the send button parses as the gift count.
        countText.setText(str);
    }

    /**
     * 从数组中获取礼物信息
     */
    private ArrayList<Gift> getData(int start, int end) {
        // start and end are page slot bounds; slot s holds gift s - 1, so the loop reads list
        // indexes start - 1 through end - 2. E.g. page 1 with 25 gifts passes (10, 20) and reads
        // gifts 9 to 18.
        ArrayList<Gift> dataList = new ArrayList<Gift>();
        for (int i = start - 1; i < end - 1; i++) {
            Gift cartItemBean = new Gift();
            cartItemBean.setGiftImage(giftconfList.get(i).getPic());
            cartItemBean.setGiftName(giftconfList.get(i).getName());
            cartItemBean.setGiftPrice(giftconfList.get(i).getTmoney() + "T币");
            cartItemBean.setPid(giftconfList.get(i).getPid());
            dataList.add(cartItemBean);
        }
        return dataList;
    }

    /**
     * 从数组中获取红包信息为第一页第一个
     */
    private ArrayList<Gift> getFirstPageData(int start, int end) {
        // Slot 0 is the red packet cell, marked by gift id -1 and using a drawable resource as its
        // pid.
        ArrayList<Gift> dataList = new ArrayList<Gift>();
        Gift cartItemBean = new Gift();
        cartItemBean.setPid(R.drawable.rp1_icon);
        cartItemBean.setGiftName("发红包");
        cartItemBean.setGiftId(-1);
        dataList.add(cartItemBean);
        // Gifts follow from index start to end - 2, so (0, 10) gives the red packet plus gifts 0
        // to 8, ten cells.
        for (int i = start; i < end - 1; i++) {
            Gift cartItemBean1 = new Gift();
            cartItemBean1.setGiftImage(giftconfList.get(i).getPic());
            cartItemBean1.setGiftName(giftconfList.get(i).getName());
            cartItemBean1.setGiftPrice(giftconfList.get(i).getTmoney() + "T币");
            cartItemBean1.setPid(giftconfList.get(i).getPid());
            dataList.add(cartItemBean1);
        }
        return dataList;
    }

    /**
     * 设置选中的tip的背景
     *
     * @param selectItems
     */
    private void setImageBackground(int selectItems) {
        for (int i = 0; i < imgTips.size(); i++) {
            if (i == selectItems) {
                imgTips.get(i).setBackgroundResource(R.drawable.viewpager_tips_selected);
            } else {
                imgTips.get(i).setBackgroundResource(R.drawable.viewpager_tips_normal);
            }
        }
    }

    /**
     * 当前页切换
     */
    @Override
    public void onPageSelected(int position) {
        // The position is wrapped by the tip count before the tips are highlighted.
        position = position % imgTips.size();
        setImageBackground(position);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    private void viewChanagedSelect(final int page) {
        // The adapter's list is cleared before it is refilled, so a page instantiated again does
        // not collect duplicates.
        adapters.get(page).data.clear();
        int size = giftconfList.size();
        int start = page * 10;
        int end = (page + 1) * 10;
        // On the last page end is clamped to size + 1, so the slot-to-index mapping stops at the
        // last gift; e.g. 25 gifts, page 2: start 20, end 26, reading gifts 19 to 24.
        if (end > size) {
            end = size + 1;
        }
        if (start == 0) {
            adapters.get(page).data.addAll(getFirstPageData(start, end));
        } else {
            adapters.get(page).data.addAll(getData(start, end));
        }
        gridViews.get(page).setAdapter(adapters.get(page));
        // Until a cell has been tapped, pages after the first open with no highlight; page 0 keeps
        // its adapter's default.
        if (page != 0) {
            if (!ischeck) {
                adapters.get(page).setSelete(-1);
            }
        }
        gridViews.get(page).setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // The count picker is enabled for any gift but not for the red packet cell.
                if (page == 0 && position == 0) {
                    countLayout.setClickable(false);
                } else {
                    countLayout.setClickable(true);
                }
                countText.setText("1");
                ischeck = true;
                // The selection goes to the shared constants, which onClick, getGiftGroupList and
                // showPopWindow read.
                TTLiveConstants.GIFT_SELECT_PAGE = page;
                TTLiveConstants.GIFT_SELECT_INDEX = position;
                // Every page's adapter is updated, so only the tapped cell stays highlighted
                // across all pages.
                for (int i = 0; i < imgTips.size(); i++) {
                    if (i != page) {
                        adapters.get(i).setSelete(-1);
                    } else {
                        adapters.get(i).setSelete(position);
                    }
                    gridViews.get(i).setAdapter(adapters.get(i));
                    adapters.get(i).notifyDataSetChanged();
                }
            }

        });
    }

    public List<GiftGroup> getGiftGroupList() {
        // Uses the same slot-to-index mapping as the send button, slot minus one; an index past
        // the end of the list returns null.
        int giftIndex = TTLiveConstants.GIFT_SELECT_PAGE * 10 + TTLiveConstants.GIFT_SELECT_INDEX - 1;

        if (giftIndex >= giftconfList.size()) {
            return null;
        }
        // The group field is read as a list of numeric ids such as ["1","5"]: brackets and quotes
        // are skipped, each comma ends a token, and the closing bracket adds the last one, giving
        // "1" and "5".
        String groupString = giftconfList.get(giftIndex).getGroup();
        List<String> groupArrayList = new ArrayList<String>();
        StringBuffer sb = new StringBuffer();


        for (int i = 0; i < groupString.length(); i++) {
            if (groupString.charAt(i) == '[') {
                // skipped
            } else if (groupString.charAt(i) == '\"') {
                // skipped
            } else if (groupString.charAt(i) == ']') {
                if (sb.length() > 0) {
                    groupArrayList.add(sb.toString());
                }
            } else if (groupString.charAt(i) == ',') {
                groupArrayList.add(sb.toString());
                sb = new StringBuffer();
            } else {
                sb.append(groupString.charAt(i));

            }
        }

        // Each id is matched against the loaded groups in the order of the group string; an id
        // with no matching group adds nothing, and a null group list gives an empty result.
        List<GiftGroup> result = new ArrayList<GiftGroup>();
        if (giftGroupList != null) {
            int group_size = giftGroupList.size();
            int cnt;
            for (int i = 0; i < groupArrayList.size(); i++) {
                cnt = Integer.parseInt("" + groupArrayList.get(i));
                for (int j = 0; j < group_size; j++) {
                    if (cnt == giftGroupList.get(j).getId()) {
                        result.add(giftGroupList.get(j));
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
