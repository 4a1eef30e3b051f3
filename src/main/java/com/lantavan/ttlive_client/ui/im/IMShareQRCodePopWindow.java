package com.lantavan.ttlive_client.ui.im;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.CommonListAdapter;
import com.lantavan.ttlive_client.adapter.ListRow;
import com.lantavan.ttlive_client.adapter.RowContent;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Share sheet shown as soon as it is constructed. The boolean flags set by each constructor decide
 * which items getDatas lists, and each tap is reported to the callback as an integer code.
 */
public class IMShareQRCodePopWindow implements AdapterView.OnItemClickListener {
    private PopupWindow popupWindow;
    private GridView shareGridView;
    private ArrayList<Map<String, Object>> list;
    private PopQRCodeShareCallBack callback;
    private CommonListAdapter shareIconAdapter;
    private List<ListRow> rows = new ArrayList<ListRow>();
    private List<RowContent> Contents;
    private ListRow row;
    private Context mContext;
    private boolean ismy = false;
   private boolean isvideo=false;
   private boolean isdelete=true;
   private boolean isQQZONE=false;
   private boolean isLive=false;
   private boolean isttzone_share=false;
    private boolean  islivedelete=false;
    private boolean  islink=false;

    /**
     * Only ttzone_share == 3 hides the forward item. isLive is forced true while islivedelete and
     * islink stay false, so the sheet shows the forward item or, for 3, nothing at all.
     */
    public IMShareQRCodePopWindow(int ttzone_share, View parentView, Context context, PopQRCodeShareCallBack popRedEnvelopeCallBack) {
        if(ttzone_share==3)
        {
            isttzone_share =true;
        }
        View popView = LayoutInflater.from(context).inflate(R.layout.popwindow_share_qrcode, null);
        popupWindow = new PopupWindow(popView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        mContext = context;
        this.callback = popRedEnvelopeCallBack;
        isLive = true;
        fillViews(popView);
        showAsDropDown(parentView);
    }

    public IMShareQRCodePopWindow(View parentView, Context context, PopQRCodeShareCallBack popRedEnvelopeCallBack) {
        View popView = LayoutInflater.from(context).inflate(R.layout.popwindow_share_qrcode, null);
        popupWindow = new PopupWindow(popView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        mContext = context;
        this.callback = popRedEnvelopeCallBack;
        fillViews(popView);
        showAsDropDown(parentView);
    }
    /**
     * ttzoneshare drives three flags at once. When true, the forward item is hidden and the live
     * branch lists delete (only when videoisdelete is false, since the flag is inverted) and copy
     * link. When false, the non-live branch is used.
     */
    public IMShareQRCodePopWindow(View parentView,boolean ttzoneshare,boolean videoisdelete, Context context, PopQRCodeShareCallBack popRedEnvelopeCallBack) {
        isttzone_share=ttzoneshare;
        islink=ttzoneshare;
        isLive=ttzoneshare;
        islivedelete = !videoisdelete;
        View popView = LayoutInflater.from(context).inflate(R.layout.popwindow_share_qrcode, null);
        popupWindow = new PopupWindow(popView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        mContext = context;
        this.callback = popRedEnvelopeCallBack;
        fillViews(popView);
        showAsDropDown(parentView);
    }
    /**
     * The forward item is always hidden and islink stays false. With isQQZONEShare true no item is
     * added, leaving the grid empty. A null Boolean throws on unboxing.
     */
    public IMShareQRCodePopWindow(Boolean isQQZONEShare,View parentView, Context context, PopQRCodeShareCallBack popRedEnvelopeCallBack) {
        View popView = LayoutInflater.from(context).inflate(R.layout.popwindow_share_qrcode, null);
        popupWindow = new PopupWindow(popView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        mContext = context;
        this.callback = popRedEnvelopeCallBack;
        isQQZONE = isQQZONEShare;
        isttzone_share=true;
        fillViews(popView);
        showAsDropDown(parentView);
    }

    public IMShareQRCodePopWindow(Boolean isttzone_share,Boolean islive,View parentView, Context context, PopQRCodeShareCallBack popRedEnvelopeCallBack) {
        this.isttzone_share=isttzone_share;
        View popView = LayoutInflater.from(context).inflate(R.layout.popwindow_share_qrcode, null);
        popupWindow = new PopupWindow(popView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        mContext = context;
        this.callback = popRedEnvelopeCallBack;
        isLive = islive;
        fillViews(popView);
        showAsDropDown(parentView);
    }

    /**
     * isLive stays false here, so the non-live branch applies: save video, delete or report, then
     * copy link. Null arguments throw on unboxing.
     */
    public IMShareQRCodePopWindow(Boolean islink,Boolean isvideo,Boolean ismy,View parentView, Context context, PopQRCodeShareCallBack popRedEnvelopeCallBack) {
        this.islink=islink;
        View popView = LayoutInflater.from(context).inflate(R.layout.popwindow_share_qrcode, null);
        popupWindow = new PopupWindow(popView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        mContext = context;
        this.callback = popRedEnvelopeCallBack;
        this.ismy = ismy;
        this.isvideo=isvideo;
        fillViews(popView);
        showAsDropDown(parentView);
    }
  public void setIsttzone_share(boolean istzone_share)
  {
          isttzone_share=istzone_share;
  }
    /**
     * The three calls must run in this order: fillShareDatas reads the list built by getDatas, and
     * setAdapter shows the rows built by fillShareDatas.
     */
    private void fillViews(View popView) {
        shareGridView = (GridView) popView.findViewById(R.id.qrcode_share_gridview);
        shareGridView.setNumColumns(5);//每排显示的列数
        popView.findViewById(R.id.cancletv).setOnClickListener(v -> {
            popupWindow.dismiss();
        });
        shareGridView.setOnItemClickListener(this);

        getDatas();
        fillShareDatas();
        setAdapter();
    }
    /**
     * Item order is fixed: forward first, then either the live items (delete, copy link) or save
     * video, delete or report, and copy link.
     */
    private ArrayList<Map<String, Object>> getDatas() {
        list = new ArrayList<>();
       if(!isttzone_share)
       {
           Map<String, Object> map1 = new HashMap<>();
           map1.put("pop_share_item_iv", R.drawable.ttzone_share);
           map1.put("pop_share_item_tv", "转发");
           list.add(map1);
       }

        if(isLive)
        {
            if(islivedelete)
            {
                Map<String, Object> map1 = new HashMap<>();
                map1.put("pop_share_item_iv", R.drawable.img_xdelete);
                map1.put("pop_share_item_tv", "删除");
                list.add(map1);
            }
            if(islink)
            {
                Map<String, Object> map1 = new HashMap<>();
                map1.put("pop_share_item_iv", R.drawable.copylink);
                map1.put("pop_share_item_tv", "复制链接");
                list.add(map1);
            }
            // Returning here keeps the copy-link item below from being added a second time for
            // live shares.
            return list;
        }

        if(!isQQZONE)
        {
            if(isvideo)
            {
                Map<String, Object> map1 = new HashMap<>();
                map1.put("pop_share_item_iv", R.drawable.img_keepvideo);
                map1.put("pop_share_item_tv", "保存视频");
                list.add(map1);
            }
            // isdelete is never changed after its initial true, so ismy alone chooses between
            // delete and report; the two never appear together.
            if(ismy)
            {
                if(isdelete)
                {
                    Map<String, Object> map1 = new HashMap<>();
                    map1.put("pop_share_item_iv", R.drawable.img_xdelete);
                    map1.put("pop_share_item_tv", "删除");
                    list.add(map1);
                }
            }
            else
            {
                Map<String, Object> map1 = new HashMap<>();
                map1.put("pop_share_item_iv", R.drawable.img_report);
                map1.put("pop_share_item_tv", "举报");
                list.add(map1);
            }
        }

        if(islink) {
            Map<String, Object> map1 = new HashMap<>();
            map1.put("pop_share_item_iv", R.drawable.copylink);
            map1.put("pop_share_item_tv", "复制链接");
            list.add(map1);
        }
        return list;
    }

    /**
     * One row per list entry, in the same order, so a grid position indexes the same entry in list
     * inside onItemClick.
     */
    private void fillShareDatas() {
        rows.clear();
        for (int i = 0; i < list.size(); i++) {
            row = new ListRow();
            Map<String, Object> d = list.get(i);
            row.setLayout_id(R.layout.item_popwindow_share_qrcode);
            row.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW0);

            Contents = new ArrayList<>();
            RowContent row_text = new RowContent();
            row_text.setType(0);//设置类型，实现0时为文本
            row_text.setLayout_id(R.id.share_name);//设置数据需要布局的位置、id值。
            row_text.setText(d.get("pop_share_item_tv").toString());
            RowContent row_icon = new RowContent();
            row_icon.setType(2);//设置类型，为2时实现ImageView的加载
            row_icon.setLayout_id(R.id.share_pic);//设置数据需要布局的位置、id值。
            // The icon was stored as an Integer resource id; its string form is parsed back to an
            // int.
            row_icon.setImage_id(Integer.parseInt(d.get("pop_share_item_iv").toString()));//设置图片资源id
            Contents.add(row_text);
            Contents.add(row_icon);
            row.setRowContents(Contents);
            rows.add(row);
        }
    }

    /**
     * rows is cleared and refilled in place, so a later call only needs to notify the adapter
     * already holding that list.
     */
    private void setAdapter() {
        if (null == shareIconAdapter) {
            shareIconAdapter = new CommonListAdapter(mContext, rows);
            shareGridView.setAdapter(shareIconAdapter);
        } else {
            shareIconAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reports 0 once the popup is shown and -1 on every dismiss. After an item tap the callback
     * therefore receives the item code followed by -1.
     */
    public void showAsDropDown(View parentView) {
        // A non-null background together with outside-touchable and focusable lets an outside
        // touch or Back close the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);

        //仅在 API 24 上按屏幕高度计算弹出位置
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) && (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N)) {
            // The y offset puts the popup's top 240dp above the screen bottom. Example: screen
            // 1920 px at density 3, 240dp = 720 px, y = 1200.
            int screenHeight = ScreenUtils.getScreenHeight(MyApplication.getInstance());
            int popwindowHeight = PixelUtil.dip2px(MyApplication.getInstance(), 240);
            popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, (screenHeight - popwindowHeight));
        } else {
            popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        }
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                callback.onResult(-1);
            }
        });
        callback.onResult(0);
    }
    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Dispatch matches on the label text, so these cases must stay identical to the labels in
     * getDatas. Only forward (7), save video (9), report (10), delete (11) and copy link (12) are
     * produced here.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String str = list.get(position).get("pop_share_item_tv").toString();
        switch (str) {
            case "微信":
                callback.onResult(1);
                break;
            case "朋友圈":
                callback.onResult(2);
                break;
            case "微博":
                callback.onResult(3);
                break;
            case "新浪微博":
                callback.onResult(4);
                break;
            case "QQ":
                callback.onResult(5);
                break;
            case "QQ空间":
                callback.onResult(6);
                break;
            case "转发":
                callback.onResult(7);
                break;
            case "TT":
                callback.onResult(8);
                break;
            case "保存视频":
                callback.onResult(9);
                break;
            case "举报":
                callback.onResult(10);
                break;
            case "删除":
                callback.onResult(11);
                break;
            case "复制链接":
                callback.onResult(12);
                break;
            default:
                break;
        }
        // Dismissing triggers the dismiss listener, which reports -1.
        dismiss();
    }

    public interface PopQRCodeShareCallBack {
        void onResult(int result);
    }
}
