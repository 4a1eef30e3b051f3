/*
 * Shows a list of friends matching typed text as an overlay view that it adds to a given parent
 * layout and removes from it, rather than as a PopupWindow. The caller supplies the friend list
 * and the parent, calls updatemList with the current text to filter it, and calls showPop with a
 * position to attach the overlay. Item clicks pass the chosen FriendBaseInfo to PopViewCallBack,
 * and touches report onTouchListView. When the last filter matched nothing, a touch removes the
 * overlay.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.ttlive_client.adapter.SearchAdapter;

import java.util.ArrayList;
import java.util.List;

public class PopView {
    private Context mContext = null;
    /**
     * The list searched by updatemList; updateMemoryDataList replaces it, and it must be non-null
     * when the filter text is not empty.
     */
    private List<FriendBaseInfo> memoryData = null;

    private RelativeLayout rel_popLayout;

    // LayoutParams
    private RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

    // 弹窗视图
    private View resultView = null;
    // ListView
    private ListView mlistView = null;

    /**
     * Backs the adapter; it is cleared and refilled in place, so the adapter keeps the same list
     * object.
     */
    private List<FriendBaseInfo> mList = new ArrayList<FriendBaseInfo>();
    private SearchAdapter mAdapter = null;

    private RelativeLayout relativeLayout = null;
    private LinearLayout linearLayout = null;

    /**
     * Chooses which parent showPop adds the overlay to and removeTheShowView removes it from.
     */
    private boolean isRLayout = false;
    /**
     * Set by every filter run and read by the touch listener to decide whether a touch closes the
     * overlay.
     */
    private boolean isListEmpty = true;

    private PopViewCallBack callback;

    public PopView(View anchorView, Context context, List<FriendBaseInfo> memoryData, PopViewCallBack CallBack) {
        this.mContext = context;
        this.callback = CallBack;
        this.memoryData = memoryData;

        // anchorView must be a RelativeLayout, or this cast throws; setFatherLinearLayout can
        // switch the parent later.
        setFatherRelativeLayout((RelativeLayout) anchorView);
        setPopw();
    }

    /**
     * 移除该视图
     */
    public void removeTheShowView() {
        // isShown is true only while the view and all its ancestors are attached and visible, and
        // that is the test for whether to remove it.
        if (resultView.isShown()) {
            if (isRLayout)
                relativeLayout.removeView(resultView);
            else
                linearLayout.removeView(resultView);
        }
    }

    /**
     * 弹窗是否在展示
     */
    public boolean isListShowing() {
        return resultView.isShown();
    }

    /**
     * 动态更新list
     */
    public void updatemList(String s) {
        // Refilled in place rather than reassigned, because the adapter holds this list object.
        mList.clear();
        mList.addAll(getSimilarString(s));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 动态外部用户数据列表
     */
    public void updateMemoryDataList(List<FriendBaseInfo> memoryData) {
        this.memoryData = memoryData;
    }

    /**
     * 模糊查询
     */
    private List<FriendBaseInfo> getSimilarString(String content) {
        List<FriendBaseInfo> list = new ArrayList<FriendBaseInfo>();
        // Null or empty text gives an empty result, so isListEmpty becomes true and the list
        // clears.
        if (content != null && !content.equals("")) {
            for (FriendBaseInfo info : memoryData) {
                // Nickname and remark match on substring but the id only on exact text: "12"
                // matches nickname "a12b" and id 12, but not id 123.
                if ((info.getFriendNickName() != null && info.getFriendNickName().contains(content)) || (info.getRemark() != null && info.getRemark().contains(content)) || String.valueOf(info.getFriendId()).equals(content)) {
                    list.add(info);
                }
            }
        }
        if (list.size() > 0) {
            rel_popLayout.setBackgroundColor(mContext.getResources().getColor(R.color.color_half_transparent));
            // isListEmpty, not the background color, records whether the result has matches.
            isListEmpty = false;
        } else {
            rel_popLayout.setBackgroundColor(mContext.getResources().getColor(R.color.color_half_transparent));
            isListEmpty = true;
        }
        return list;
    }

    /**
     * 展示弹窗
     */
    public void showPop(int[] location) {
        // Does nothing while the view is already shown, so repeated calls never add it twice.
        if (!resultView.isShown()) {
            Log.i("TTMV", "x:" + location[0] + ";y:" + location[1]);
            // location is {x, y} relative to the parent, applied as top and left margins on the
            // shared layoutParams.
            layoutParams.topMargin = location[1];
            // 设置弹窗的位置
            layoutParams.leftMargin = location[0];

            if (isRLayout)
                relativeLayout.addView(resultView, layoutParams);
            else
                linearLayout.addView(resultView, layoutParams);
            resultView.setFocusable(true);
        }
    }

    /**
     * 设置PopWindow弹窗
     */
    public void setPopw() {
        // Each part is built only once, so setPopw can run again without inflating again or adding
        // duplicate listeners.
        if (resultView == null) {
            resultView = View.inflate(mContext, R.layout.popwindow_contacts_search, null);
            rel_popLayout = (RelativeLayout) resultView.findViewById(R.id.rel_pop);
        }
        if (mlistView == null) {
            mlistView = (ListView) resultView.findViewById(R.id.pop_result_layout);
            mlistView.setItemsCanFocus(true);
            mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes mList, the same list the adapter shows.
                    FriendBaseInfo friendInfo = mList.get(position);
                    callback.onItemListView(friendInfo);
                }
            });
            mlistView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // With no matches the overlay removes itself and consumes the touch; otherwise
                    // the touch passes on, so scrolling and item clicks still work.
                    if (isListEmpty) {
                        removeTheShowView();
                        callback.onTouchListView();
                        return true;
                    } else{
                        callback.onTouchListView();
                        return false;
                    }
                }
            });
        }
        if (mAdapter == null) {
            mAdapter = new SearchAdapter(mContext, mList);
        }
        mlistView.setAdapter(mAdapter);
    }

    // 弹窗的父类
    public void setFatherRelativeLayout(RelativeLayout rl) {
        relativeLayout = rl;
        isRLayout = true;
    }

    // 弹窗的父类
    public void setFatherLinearLayout(LinearLayout linearLayout) {
        this.linearLayout = linearLayout;
        isRLayout = false;
    }

    // 定义回调接口
    public interface PopViewCallBack {
        public void onItemListView(FriendBaseInfo friendInfo);

        public void onTouchListView();
    }
}
