/*
 * Shows a focusable popup just below the status bar with a keyword box, the stored search history
 * and the hot keywords from the server, and turns a chosen keyword into a launch of
 * SearchActivity. The constructor inflates the layout, shows the popup, binds views and listeners,
 * loads history through SearchRecordDao and then requests the hot list asynchronously, in that
 * order. It reports showing and every dismissal to the caller through PopSearchCallBack as
 * "displayImage" and "hide". The search button also acts as a cancel button: the keyword box's
 * focus state, kept in isSearch, decides whether a press searches or just dismisses.
 */
package com.lantavan.ttlive_client.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.LiveHomeSearchAdapter;
import com.lantavan.ttlive_client.adapter.SearchRecordAdapter;
import com.lantavan.ttlive_client.db.SearchRecordDao;
import com.lantavan.ttlive_client.entitys.SearchHot;
import com.lantavan.ttlive_client.entitys.SearchRecord;
import com.lantavan.ttlive_client.iservice.impl.LiveHomeInterFaceImpl;
import com.lantavan.ttlive_client.ui.SearchActivity;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索相关视图蒙层PopWindow
 */
public class PopSearch implements View.OnClickListener{

    private LinearLayout search_record,search_hot,search_record_layout;
    private TextView cleanBtn;
    private ImageView  deleteImg;
    private EditText   edit_search;
    private Button btn_search;
    private MyGridView recordGrid,hotGrid;
    private List<SearchRecord> recordList;
    private List<SearchHot> hotList;
    private SearchRecordAdapter recordAdapter;
    private LiveHomeSearchAdapter hotAdapter;
    private SearchRecordDao searchRD;
    private static final int hot_keyword_ok=1;
    private Intent intent;
    /**
     * Sent as the searchType extra on every launch of SearchActivity from this popup.
     */
    private String PCLIVE_SEARCH = "1"; //搜索pclive标识
    /**
     * True while the keyword box has focus; it starts false, so pressing btn_search before the box
     * gains focus dismisses instead of searching.
     */
    private boolean isSearch;

    // 上下文
    private Context mContext;
    // PopWindow
    private PopupWindow popupWindow;
    // PopWindow视图
    private View view;

    private PopSearchCallBack callback;

    /**
     * The context must be an Activity, because gotoSearchActivity casts it to Activity to set the
     * transition animation.
     */
    public PopSearch(View anchorView, Context context, PopSearchCallBack callBack) {
        // 从外部传来的上下文
        mContext = context;
        // 加载PopWindow布局
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_search, null);

        // new一个PopWindow
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.callback = callBack;
        // Showing before fillViews works because the content view is already inflated, and the
        // listeners are attached right after.
        showAsDropDown(anchorView);

        fillViews();

        getRecordData();

        // Results arrive later through a callback, so the hot grid stays empty until the request
        // answers.
        getHotData();
    }

    private void fillViews(){
        btn_search=(Button) view.findViewById(R.id.btn_search);
        btn_search.setOnClickListener(this);
        edit_search=(EditText) view.findViewById(R.id.edit_search);
        deleteImg=(ImageView) view.findViewById(R.id.search_delete);
        search_record_layout = (LinearLayout) view.findViewById(R.id.search_record_layout);
        search_record=(LinearLayout) view.findViewById(R.id.search_records);
        recordGrid=(MyGridView) view.findViewById(R.id.search_recordsList);
        recordGrid.setFocusable(false);
        cleanBtn=(TextView) view.findViewById(R.id.search_cleanTV);
        cleanBtn.setOnClickListener(this);
        deleteImg.setOnClickListener(this);
        hotGrid=(MyGridView) view.findViewById(R.id.search_grid_hot);
        hotGrid.setFocusable(false);
        recordGrid.setOnItemClickListener(recordListener);
        hotGrid.setOnItemClickListener(hotListener);
        // Focus changes set both the button label and isSearch, which onClick reads.
        edit_search.setOnFocusChangeListener(editFocusChangeListener);
    }

    /**
     * 搜索记录
     */
    private void getRecordData(){
        recordList=new ArrayList<>();
        searchRD=new SearchRecordDao(mContext);
        // The DAO result replaces the empty list made above; a null or empty result hides the
        // whole history section instead of building an adapter.
        recordList=searchRD.select();
        if (recordList!=null && recordList.size()>0){
            search_record.setVisibility(View.VISIBLE);
            recordAdapter=new SearchRecordAdapter(mContext,recordList);
            recordGrid.setAdapter(recordAdapter);
        }else{
            // With no history the outer search_record_layout is hidden, not only the inner
            // search_record made visible above.
            search_record_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 删除搜索记录
     */
    private void delRecordData(){
        // Removes every stored record from the database; recordList and its adapter keep their
        // items, and onClick hides the section instead.
        searchRD=new SearchRecordDao(mContext);
        searchRD.deleteAll();
    }

    /**
     * 搜索热词
     */
    private void getHotData(){
        LiveHomeInterFaceImpl.getSearchHotList(new LiveHomeInterFaceImpl.getSearchHotListCallback() {
            @Override
            public void requestSearchHotList(List<SearchHot> result) {
                // hotList is assigned only here, so a hot item can be clicked only after this
                // callback has filled the grid.
                hotList = result;
                hotAdapter=new LiveHomeSearchAdapter(mContext,hotList);
                hotGrid.setAdapter(hotAdapter);
            }
        });
    }

    /**
     * 显示PopWindow
     */
    private void showAsDropDown(View anchor) {
        // The status bar height becomes the y offset, so the popup opens at the top of the screen
        // just under the status bar.
        int height = ScreenUtils.getStatusHeight(mContext);
        // Outside touches and the back key dismiss a PopupWindow only when it has a background
        // drawable, so an empty one is set.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置点击屏幕其它地方弹出框消失
        popupWindow.setOutsideTouchable(true);
        // 设置动画效果
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style_top);
        //使其聚集 获取不到焦点问题
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(anchor, Gravity.TOP, 0, height);
        popupWindow.update();
        // Every dismissal reports "hide", including the one that gotoSearchActivity makes before
        // it starts the search screen.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                callback.onResult("hide");
            }
        });
        callback.onResult("displayImage");
    }

    View.OnFocusChangeListener editFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v,boolean hasFocus ) {
            if (hasFocus) {
                // The label switches to search while typing and to cancel when focus leaves,
                // matching isSearch.
                btn_search.setText("搜索");
                isSearch =true;
            } else {
                btn_search.setText("取消");
                isSearch=false;
            }
        }
    };

    private AdapterView.OnItemClickListener recordListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes recordList directly, because the adapter was built from that same
            // list.
            gotoSearchActivity(recordList.get(position).getKeywords());
        }
    };

    private AdapterView.OnItemClickListener hotListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            gotoSearchActivity(hotList.get(position).getName());
            Logger.i(hotList.get(position).getName() + "------------点击key");
        }
    };

    /**
     * Dismisses first, which fires "hide", then passes the keyword as search_content and the
     * pclive flag as searchType, and plays a push-left transition.
     */
    private void gotoSearchActivity(String key){
        popupWindow.dismiss();
        intent=new Intent();
        intent.setClass(mContext,SearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("search_content", key);
        bundle.putString("searchType",PCLIVE_SEARCH);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
        ((Activity)mContext).overridePendingTransition(R.anim.push_left_in,
                R.anim.push_left_out);
    }

    // 定义回调接口
    public interface  PopSearchCallBack{
        public void onResult(String result);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                // Trimmed, so input of only spaces counts as empty and shows the toast instead of
                // searching.
                String content = edit_search.getText().toString().trim();
                if(isSearch) {
                    if (content.equals("")) {
                        ToastUtils.showShort(mContext, "搜索内容不可为空");
                        return;
                    } else if (content.length() > 0) {
                        gotoSearchActivity(content);
                    }
                }else{
                    // When the box has no focus the button works as cancel and only closes the
                    // popup.
                    popupWindow.dismiss();
                }
                break;
            case R.id.search_cleanTV:
                // Hides the section on screen and clears the database; the grid's list is left as
                // it was.
                search_record_layout.setVisibility(View.GONE);
                delRecordData();
                break;
            case R.id.search_delete:
                // Clears only the typed text; focus, isSearch and the button label stay as they
                // are.
                edit_search.setText("");
                break;
        }
    }
}
