/*
 * Shows a count picker for gifts in a PopupWindow, listing the given gift groups by count, largest
 * first, under a non-selectable header row. The constructor sorts the list, builds the adapter
 * rows and shows the window right away, so constructing it is the only step a caller needs.
 * Tapping a row stores its count in TTLiveConstants.GIFT_SELECT_COUNT, passes it as text to
 * PopWindowGiftCountCallBack and dismisses the window.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.GiftCountListAdapter;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.GiftGroup;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopWindowGiftCount implements AdapterView.OnItemClickListener {
    private GiftCountListAdapter countAdapter;
    private MyListView countList;
    private Context mContext;
    private int x;
    private int y;
    private View contentview;
    private PopupWindow popupWindow;
    private List<GiftGroup> giftGroup = new ArrayList<GiftGroup>(1);
    private PopWindowGiftCountCallBack callback;

    private TextView otherMoreTv;

    private View headerview;
    public interface PopWindowGiftCountCallBack {
        void onResult(String str);

    }

    public PopWindowGiftCount(View rootview, Context context, int x, int y,
                              List<GiftGroup> giftGroup, PopWindowGiftCountCallBack callback) {
        this.callback = callback;
        this.mContext = context;
        this.x = x;
        this.y = y;
        contentview = LayoutInflater.from(context).inflate(
                R.layout.popwindow_gift_count, null);

        headerview = LayoutInflater.from(mContext).inflate(
                R.layout.item_gift_count_header, null);

        popupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The passed list replaces the default and is sorted in place, so the caller's list is
        // reordered too; the sort must come before fillViews builds the rows.
        this.giftGroup = giftGroup;
        makeGroupList();
        fillViews(contentview);
        showAsDropDown(rootview);
    }

    private void fillViews(View contentview) {

        countAdapter = new GiftCountListAdapter(mContext, getData());
        countList = (MyListView) contentview.findViewById(R.id.gift_count_list);
        // The header is added as not selectable and before setAdapter, and it takes list position
        // 0.
        countList.addHeaderView(headerview, null, false);
        countList.setAdapter(countAdapter);
        countList.setOnItemClickListener(this);

    }

    /**
     * PopupWindow的显示位置
     *
     * @param rootview
     */
    private void showAsDropDown(View rootview) {

        // 设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出窗体可点击
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Before Android N the window is anchored at bottom-left with x and y as offsets. From N
        // on, top is the screen height minus 40 dp per row plus 90 dp; e.g. 5 groups at density 2
        // give 290 dp = 580 px, so top = 1920 - 580 = 1340 on a 1920 px screen.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAtLocation(rootview, Gravity.BOTTOM | Gravity.LEFT, x, y);
        } else {
            int h = ScreenUtils.getScreenHeight(MyApplication.getInstance());
            int itemheight = 40;
            int top = h - PixelUtil.dip2px(MyApplication.getInstance(), (itemheight * giftGroup.size() + 90));
            popupWindow.showAtLocation(rootview, Gravity.NO_GRAVITY, x, top);
        }

        popupWindow.update();
    }

    private ArrayList<Map<String, String>> getData() {
        ArrayList<Map<String, String>> dataList = new ArrayList<Map<String, String>>();

        for (int i = 0; i < giftGroup.size(); i++) {
            Map<String, String> map = new HashMap<String, String>();
            // The keys gift_count and gift_name are the row fields handed to GiftCountListAdapter.
            map.put("gift_count", giftGroup.get(i).getCounts() + "");
            map.put("gift_name", giftGroup.get(i).getName());
            dataList.add(map);
        }
        return dataList;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header row.
        if (position == 0)
            return;

        // The header count is subtracted to index giftGroup; with one header, position 2 maps to
        // giftGroup[1].
        int cnt = giftGroup.get(position - countList.getHeaderViewsCount()).getCounts();
        TTLiveConstants.GIFT_SELECT_COUNT = cnt;

        callback.onResult(cnt + "");
        dismiss();
    }

    public void makeGroupList() {
        int size = giftGroup.size();

        // Exchange sort into descending counts, with equal counts left unswapped. E.g. counts [10,
        // 99, 1]: i = 0 swaps 10 and 99 to give [99, 10, 1], and the later checks leave it
        // unchanged.
        for (int i = 0; i < size - 1; i++) {
            for (int j = i + 1; j < size; j++) {
                if (giftGroup.get(i).getCounts() < giftGroup.get(j).getCounts()) {
                    GiftGroup tmp = giftGroup.get(i);
                    giftGroup.set(i, giftGroup.get(j));
                    giftGroup.set(j, tmp);
                }
            }
        }
    }
}
