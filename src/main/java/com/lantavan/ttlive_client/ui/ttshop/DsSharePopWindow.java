/*
 * Shows a bottom pop-up that lets the user share either to one of two fixed targets or privately
 * to chosen friends with a typed message, and reports every outcome through a DsShareCallBack. The
 * constructor builds the data lists, binds the views and adapters, and shows the window straight
 * away. Tapping a friend toggles it in a shared selection, which swaps the target panel for the
 * message panel. The callback gets plain result codes for showing, dismissing and each target, or
 * the selected friends plus the text on send.
 */
package com.lantavan.ttlive_client.ui.ttshop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.ttlive_client.adapter.CommonListAdapter;
import com.lantavan.ttlive_client.adapter.GridViewSelectAdapter;
import com.lantavan.ttlive_client.adapter.ListRow;
import com.lantavan.ttlive_client.adapter.RowContent;
import com.lantavan.ttlive_client.bean.GridViewInfo;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttmv_client.ShareBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DsSharePopWindow implements AdapterView.OnItemClickListener, View.OnClickListener {

    private PopupWindow popupWindow;
    private GridView shareGridView;
    private CommonListAdapter shareIconAdapter;
    /**
     * Maps of icon resource and label, one per share target; a map's index equals the target's
     * position in the share grid.
     */
    private ArrayList<Map<String, Object>> list;
    private Context mContext;
    private DsShareCallBack callback;
    private FrameLayout fl_private_share,fl_leave_comments,fl_share;
    private Button btn_close,btn_leave_comments_send;
    private EditText et_leave_message;
    private List<FriendBaseInfo> fList;
    private List<ListRow> rows = new ArrayList<>();
    /**
     * One entry per friend, in the same order as fList; the private grid's adapter holds these
     * same objects, so toggling checked here also changes what it draws.
     */
    private List<GridViewInfo> privateMsgRows = new ArrayList<>();
    /**
     * Friends in the order they were ticked; an entry is removed when its tile is tapped again.
     */
    private LinkedList<GridViewInfo> selectRows = new LinkedList<>();
    private GridViewSelectAdapter gridViewSelectAdapter;
    private GridView privateShareGridview;

    /**
     * The window is shown before the constructor returns, so callBack must already be usable and
     * receives onResult(0) during construction.
     */
    public DsSharePopWindow(ShareBean shareBean, List<FriendBaseInfo> fList, Context mContext, DsShareCallBack callBack){
        View view = LayoutInflater.from(mContext).inflate(R.layout.popwindow_share_ds, null);
        this.popupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.mContext = mContext;
        this.callback = callBack;
        this.fList = fList;
        if(selectRows.size() != 0){
            selectRows.clear();
        }

        fillViews(view);

        showAsDropDown(shareBean.getParent());
    }

    private void fillViews(View view) {

        // Order matters: fillShareDatas reads list, so getDatas runs first, and privateMsgRows
        // must be filled before fCount is read below.
        getDatas();
        fillShareDatas();
        privateFillShareDatas();

        et_leave_message = (EditText) view.findViewById(R.id.et_leave_message);

        fl_private_share = (FrameLayout) view.findViewById(R.id.fl_private_share);

        btn_close = (Button) view.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(this);
        btn_leave_comments_send = (Button) view.findViewById(R.id.btn_leave_comments_send);
        btn_leave_comments_send.setOnClickListener(this);
        fl_leave_comments = (FrameLayout) view.findViewById(R.id.fl_leave_comments);
        fl_share = (FrameLayout) view.findViewById(R.id.fl_share);
        shareGridView = (GridView) view.findViewById(R.id.share_gridview);
        shareGridView.setOnItemClickListener(this);

        privateShareGridview =(GridView) view.findViewById(R.id.private_share_gridview);

        // With no friends the private-share panel is hidden, leaving just the share targets.
        if(fList == null || fList.size() == 0){
            fl_private_share.setVisibility(View.GONE);
        }else{
            fl_private_share.setVisibility(View.VISIBLE);
        }

        int fCount = privateMsgRows.size();
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // Sizes the grid so that all friends fit in one row of 66dp cells: with 3 friends at
        // density 2.0, width = 66*3*2 = 396px, each column 65*2 = 130px.
        int itemWidth = (int) (66 * fCount * density);
        LinearLayout.LayoutParams params = new
                LinearLayout.LayoutParams(itemWidth,
                LinearLayout.LayoutParams.MATCH_PARENT);
        privateShareGridview.setLayoutParams(params);

        privateShareGridview .setColumnWidth((int) (65 * density));
        privateShareGridview .setHorizontalSpacing(5);
        privateShareGridview .setStretchMode(GridView.NO_STRETCH);
        privateShareGridview .setNumColumns(fCount);

        privateShareGridview .setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                    // The checked flag and selectRows are kept in step, so a second tap on the
                    // same friend undoes the first.
                    if(!privateMsgRows.get(position).isChecked()){
                        selectRows.add(privateMsgRows.get(position));
                        privateMsgRows.get(position).setChecked(true);
                    }else{
                        selectRows.remove(privateMsgRows.get(position));
                        privateMsgRows.get(position).setChecked(false);
                    }
                    // Redraws the friend tiles so each tile's checked state matches
                    // privateMsgRows.
                    gridViewSelectAdapter.notifyDataSetChanged();

                    // Once at least one friend is selected, the share-target panel is replaced by
                    // the message panel; clearing the last selection switches back.
                    if(selectRows.size() > 0){
                        fl_share.setVisibility(View.GONE);
                        fl_leave_comments.setVisibility(View.VISIBLE);
                    }else{
                        fl_share.setVisibility(View.VISIBLE);
                        fl_leave_comments.setVisibility(View.GONE);
                    }
            }
        });

        setAdapter();
    }

    private void getDatas() {
        list = new ArrayList<>();
        Map<String,Object> map1 = new HashMap<>();
        map1.put("pop_share_item_iv",R.drawable.friend_circle_share);
        map1.put("pop_share_item_tv","朋友圈");
        list.add(map1);
        Map<String,Object> map2 = new HashMap<>();
        map2.put("pop_share_item_iv",R.drawable.wx_share);
        map2.put("pop_share_item_tv","微信");
        list.add(map2);
    }

    /**
     * Turns each friend into an unchecked tile holding nickname, avatar URL and friend id.
     */
    private void privateFillShareDatas() {
        privateMsgRows.clear();
        if(fList != null && fList.size() > 0){
            for(int i = 0;i<fList.size();i++){
                GridViewInfo bean = new GridViewInfo();
                bean.setChecked(false);
                bean.setName(fList.get(i).getFriendNickName());
                bean.setIcon(HttpRequest.getInstance().getPicURL(fList.get(i).getAvatar()));
                bean.setId(fList.get(i).getFriendId());
                privateMsgRows.add(bean);
            }
        }
    }

    /**
     * Builds one grid row per share target; each row binds two contents, type 0 to the share_name
     * view and type 2 to the share_pic view with the target's icon.
     */
    private void fillShareDatas() {
        rows.clear();
        for(int i = 0;i<list.size();i++){
            ListRow listRow = new ListRow();
            Map<String,Object> map = list.get(i);
            listRow.setLayout_id(R.layout.item_popwindow_share_qrcode);
            listRow.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW0);
            List<RowContent> rcs = new ArrayList<>();
            RowContent rc0 = new RowContent();
            rc0.setType(0);
            rc0.setLayout_id(R.id.share_name);
            RowContent rc1 = new RowContent();
            rc1.setType(2);
            rc1.setLayout_id(R.id.share_pic);
            // The stored value is an Integer drawable id; it goes through toString and back to an
            // int.
            rc1.setImage_id(Integer.parseInt(map.get("pop_share_item_iv").toString()));
            rcs.add(rc0);
            rcs.add(rc1);
            listRow.setRowContents(rcs);
            rows.add(listRow);
        }
    }

    private void setAdapter() {
        if(shareIconAdapter == null){
            shareIconAdapter = new CommonListAdapter(mContext,rows);
            shareGridView.setAdapter(shareIconAdapter);
        }else{
            shareIconAdapter.notifyDataSetChanged();
        }

        if(gridViewSelectAdapter == null){
            gridViewSelectAdapter = new GridViewSelectAdapter(mContext);
            // The adapter gets the same GridViewInfo objects, not copies, which is why the click
            // handler only needs notifyDataSetChanged.
            gridViewSelectAdapter.data.addAll(privateMsgRows);
            privateShareGridview.setAdapter(gridViewSelectAdapter);
        }else{
            gridViewSelectAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Despite its name this shows the window over parent with showAtLocation, not as a drop-down;
     * the background drawable lets outside touches dismiss it.
     */
    public void showAsDropDown(View parent) {
        //设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置点击外部是否消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        //弹出动画
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // On API level N only, the window is placed at screen height minus 240dp from the top
        // instead of being anchored with Gravity.BOTTOM.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            int height = ScreenUtils.getScreenHeight(MyApplication.getInstance()) - PixelUtil.dip2px(MyApplication.getInstance(), 240);
            popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, height);
        }else {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
        popupWindow.update();
        // Every dismissal, whether from the close button, a share tap, a send or an outside touch,
        // reports -1.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                callback.onResult(-1);
            }
        });
        // 0 signals that the window is now showing.
        callback.onResult(0);
    }

    public void dismiss() {
        this.popupWindow.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_leave_comments_send:
                if(!NetUtils.isConnected(mContext)){
                    ToastUtils.showShort(mContext,"网络连接失败，请检查网络");
                }else{
                    // The caller gets a copy of the selection together with the typed message, and
                    // then the window closes, so the callback also receives -1.
                    callback.onSend(new ArrayList<>(selectRows),et_leave_message.getText().toString());
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Finds the target by the label at the tapped position: the first entry gives 2, the
        // second 1; then the dismiss that follows also sends -1.
        switch (list.get(position).get("pop_share_item_tv").toString()){
            case "朋友圈":
                callback.onResult(2);
                break;
            case "微信":
                callback.onResult(1);
                break;
        }
        dismiss();
    }

    /**
     * onResult codes used here: 0 shown, -1 dismissed, 1 and 2 for the two share targets.
     */
    public interface DsShareCallBack{
        void onResult(int resultId);
        void onSend(ArrayList<GridViewInfo> ls,String lv);
    }
}
