/*
 * Shows a full-width dropdown under an anchor view that lists the friends whose nickname, remark
 * or ID match a search key, and passes the tapped friend to the callback before closing. The full
 * friend list is fixed at construction. Each updatemList call rebuilds the shared mList in place,
 * and the adapter and the item-click handler both read that same list. The context must be a
 * TransMitActivity, because dismissing the popup restores that activity window's alpha.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.ttlive_client.adapter.SearchAdapter;
import com.lantavan.ttlive_client.ui.TransMitActivity;

import java.util.ArrayList;
import java.util.List;

public class PopWindowTransMitSearch implements View.OnClickListener {

    private Context mContext ;

    private View contentview;

    private PopupWindow popupWindow;

    private WindowManager wManager;

    private ListView mlistView = null ;

    private SearchAdapter mAdapter = null ;

    /**
     * Full list that searches filter; it must be non-null before updatemList is called with a
     * non-empty key.
     */
    private List<FriendBaseInfo> friendList = null ;

    /**
     * Backing list handed to the adapter. It is only cleared and refilled, never replaced, so the
     * adapter keeps seeing the current results.
     */
    private List<FriendBaseInfo> mList = new ArrayList<>();

    private PopViewCallBack callback ;


    public PopWindowTransMitSearch(View view ,Context context ,List<FriendBaseInfo> list ,
                                  PopViewCallBack callback){

        Log.i("AAAAA" ,"--------context----欧了---"+context);
        this.mContext = context ;
        this.friendList = list ;
        this.callback = callback ;

        contentview = LayoutInflater.from(context).inflate(
                R.layout.popwindow_contacts_search, null);

        wManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        popupWindow = new PopupWindow(contentview ,ViewGroup.LayoutParams.MATCH_PARENT ,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        fillViews(contentview);
        showAsDropDown(view);
    }

    private void fillViews(View view) {

        mlistView = (ListView) view.findViewById(R.id.pop_result_layout) ;

        // Without the list view the method stops here, and mAdapter stays null.
        if (mlistView == null) return;
        mlistView.setItemsCanFocus(true);
        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes mList, the same list handed to the adapter, so the tapped row
                // maps to the friend passed on.
                FriendBaseInfo baseInfo= mList.get(position) ;
                callback.onItemListView(baseInfo);
                dismiss();
            }
        });
        // fillViews runs once per instance, so this branch builds the adapter over mList.
        if (mAdapter == null){
            mAdapter = new SearchAdapter(mContext , mList) ;
        }else {
            mAdapter.notifyDataSetChanged();
        }

        mlistView.setAdapter(mAdapter);
    }


    private void showAsDropDown(View view) {
        Log.i("AAAAA" ,"--------showAsDropDown----欧了---");
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Focusable is never set, so the window does not take input focus from the views beneath
        // it.
        popupWindow.setOutsideTouchable(false);
        // 设置好参数之后再show

        popupWindow.update();

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                //恢复Activity窗口的透明度
                WindowManager.LayoutParams wl = ((TransMitActivity)mContext).getWindow().getAttributes();
                wl.alpha = 1.0f;
                ((TransMitActivity)mContext).getWindow().setAttributes(wl);

            }
        });

        showpopupWindow(view);
    }

    public void showpopupWindow(View view){
        // Anchors the popup's top-left corner to the bottom-left of the given view with no offset.
        popupWindow.showAsDropDown(view,0,0);
        Log.i("AAAAA" ,"--------showpopupWindow----欧了---"+view);
    }


    /**
     * Replaces the shown results with the matches for searchKey; a null or empty key clears the
     * list.
     */
    public void updatemList(String searchKey){
        Log.i("AAAAA" ,"--------mList,clear----欧了---");
        mList.clear();
        mList.addAll(getSimilarString(searchKey));
        mAdapter.notifyDataSetChanged();
    }


    private List<FriendBaseInfo> getSimilarString(String text) {
        List<FriendBaseInfo> list = new ArrayList<>();

        if (text == null || text.equals("")) return list;

        // Friends are checked in list order, and each is added at most once because the three
        // tests are else-if branches. The tests run in turn: nickname contains the key, then
        // remark contains it, then the ID's decimal string equals the key exactly.
        for(FriendBaseInfo friendBaseInfo : friendList) {
            Log.i("AAAAA" ,"--------friendList----欧了---");
            if (friendBaseInfo.getFriendNickName() != null && friendBaseInfo.getFriendNickName().contains(text)) {
                list.add(friendBaseInfo);
            } else if (friendBaseInfo.getRemark() != null && friendBaseInfo.getRemark().contains(text)){
                list.add(friendBaseInfo);
            }else if(String.valueOf(friendBaseInfo.getFriendId()).equals(text)) {
                list.add(friendBaseInfo);
            }
        }

        return list;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    public interface PopViewCallBack {

        public void onItemListView(FriendBaseInfo info);

    }
}
