/*
 * Shows a drawer listing live rooms, loaded 20 per request through UserInterFaceImpl.lives and
 * appended to a quick adapter. When the adapter asks for more, page advances only while fewer
 * items are held than the server total saved in maxCount. Tapping a room other than the current
 * channel builds a Room, stores it in TTLiveConstants.ROOM, dismisses the drawer and runs the
 * callback. The callback can then read the new room.
 */
package com.lantavan.ttlive_client;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.core.DrawerPopupView;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.util.SmartUtil;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.net.bean.LivesBean;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;

import java.util.List;

@SuppressLint("ViewConstructor")
public class PagerDrawerPopup extends DrawerPopupView implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Static, so it is shared by all instances and each new popup overwrites it.
     */
    private static long mChannelId;
    PopupCallback mCallback;
    private LivesAdapter mLivesAdapter;
    /**
     * page is 1-based. maxCount holds the server total.
     */
    int page = 1;
    int maxCount = 0;

    public interface PopupCallback {
        void call();
    }

    public PagerDrawerPopup(@NonNull Context context, long channelId, PopupCallback callback) {
        super(context);
        this.mCallback = callback;
        mChannelId = channelId;
    }

    @Override
    public void init() {
        super.init();
        RecyclerView recyclerView = ((RecyclerView) findViewById(R.id.grid_recyclerView));
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        // Starts with no data; each loaded page is appended with addData.
        mLivesAdapter = new LivesAdapter(R.layout.item_lives,null);
        // Requests the next page when the list is within 10 items of its end, before the user
        // reaches it.
        mLivesAdapter.setPreLoadNumber(10);
        mLivesAdapter.setOnLoadMoreListener(this,recyclerView);
        mLivesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, @NonNull View view, int position) {
               LivesBean.ResultBean.InfoBean item = mLivesAdapter.getData().get(position);
               // Compares the item's string id with the numeric channel as text; for example, 1234
               // becomes "1234". On a match only a toast is shown.
               if(item.getChannelid().equals(mChannelId+"")){
                   ToastUtils.showShort(getContext(),"正在当前直播间");
                   return;
               }
                dismiss();
                Room mRoom = new Room();
                mRoom.setChannelid(item.getChannelid());
                mRoom.setTitle(item.getUserName());
                mRoom.setAnchorname(item.getUserName());
                mRoom.setPersoncount(item.getPersoncount()+"");
                mRoom.setPic(item.getCoverpic());
                mRoom.setLiving(true);
                mRoom.setAnchorid(item.getAnchorid());
                // The room is stored before the callback runs, so the callback sees the newly
                // chosen room.
                TTLiveConstants.ROOM = mRoom;
                if(mCallback != null) mCallback.call();
            }
        });
        recyclerView.setAdapter(mLivesAdapter);
        loadData(page);
    }

    void loadData(int page){
        UserInterFaceImpl.lives(page, 20, new UserInterFaceImpl.LivesResultCallback() {
            @Override
            public void Result(List<LivesBean.ResultBean.InfoBean> infoBeans, int totalCount) {
                // Ends the loading state even when no list came back. maxCount and the data then
                // stay as they were.
                mLivesAdapter.loadMoreComplete();
                if(infoBeans != null){
                    // Loading continues while the adapter holds fewer items than totalCount.
                    maxCount = totalCount;
                    mLivesAdapter.addData(infoBeans);
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_pager_drawer;
    }

    @Override
    public void onLoadMoreRequested() {
        Logger.e(mLivesAdapter.getData().size()+"____okgo_____"+maxCount);
        // With a total of 45, pages 1 and 2 give 40 items, which is fewer than 45, so page 3 is
        // requested. After 45 items, loadMoreEnd stops further requests.
        if(mLivesAdapter.getData().size() < maxCount){
            page ++;
            loadData(page);
        }else {
            mLivesAdapter.loadMoreEnd();
        }
    }

    class LivesAdapter extends BaseQuickAdapter<LivesBean.ResultBean.InfoBean, BaseViewHolder> {

        LivesAdapter(int layoutResId, @Nullable List<LivesBean.ResultBean.InfoBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, LivesBean.ResultBean.InfoBean item) {
            String url = item.getCoverpic();
            ImageView iv_icon = helper.itemView.findViewById(R.id.live_img);
            // getCoverpic must not return null here, because equals is called on it directly.
            if (!url.equals("")) {
                GlideUtils.displayImageRound(mContext,HttpRequest.getInstance().getPicURL(url),iv_icon);
            } else {
                //个别用户无封面图，显示用户头像代替
                GlideUtils.displayImageRound(mContext,HttpRequest.getInstance().getPicURL(item.getUserPhoto()),iv_icon);
            }

            helper.setText(com.lxj.xpopup.R.id.text, TextUtils.isEmpty(item.getSubject()) ? item.getUserName() : item.getSubject());

            helper.setText(R.id.person_count , item.getPersoncount()+"");

            FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) iv_icon.getLayoutParams();
            // With a single-column grid, every odd position gets a 2dp left margin and every even
            // one gets none. The margin is reset each time because holders are reused.
            if (helper.getAdapterPosition() % 2 != 0) {
                p.leftMargin = SmartUtil.dp2px(2);
            } else {
                p.leftMargin = 0;
            }
            iv_icon.setLayoutParams(p);

            //设置地址
            String location = item.getLocation();
            // Shows only the part before the first ";", so "A;B" shows "A". setGone with true
            // shows the label and false removes it. Empty text, the placeholder string and a
            // literal "null" first part all hide it.
            if (!TextUtils.isEmpty(location) && !location.equals("难道在火星？")) {
                String lt = location.split(";")[0];
                if (!lt.equals("null")) {
                    helper.setText(R.id.location_tv, lt);
                    helper.setGone(R.id.location_tv, true);
                } else {
                    helper.setGone(R.id.location_tv, false);
                }
            } else {
                helper.setGone(R.id.location_tv, false);
            }
        }
    }
}
