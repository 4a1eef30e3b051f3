/*
 * Shows group categories as a row of tabs over swipeable pages, with one page per category.
 * onActivityCreated first builds the pager around an empty shared list, then registers
 * getGroupCategoryListReceiver and sends an IM request. The reply is turned into
 * GroupCategoryListTap items, or into the cached copy when it is empty. setGroupCategoryList then
 * swaps in the new list and rebuilds the pager. MyAdapter always puts a local "推荐" entry at index
 * 0, so the list seen by the tabs and pages has at least one item.
 */
package com.lantavan.ttlive_client.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.struct.GetGroupCategoryListResponse;
import com.lantavan.struct.GroupCategoryItem;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.BaseFragment;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.entitys.GroupCategoryListTap;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GetSpUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.widget.ColorBar;
import com.lantavan.ttlive_client.widget.IndicatorViewPager;
import com.lantavan.ttlive_client.widget.OnTransitionLinearLayoutListener;
import com.lantavan.ttlive_client.widget.ScrollIndicatorView;
import com.lantavan.ttlive_client.widget.SongerView;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GroupsFragment extends BaseFragment {

    /**
     * Helper that owns the receiver registration; onRefresh replaces it with a new instance on
     * each call.
     */
    private BaseActivityImpl aImpl;

    private View contextView;
    private IndicatorViewPager indicatorViewPager;
    /**
     * User id recorded at the end of each onResume. It stays 0 until the first onResume runs, and
     * onResume uses it to tell a return visit from the first display.
     */
    private long userId;
    /**
     * The same list object is handed to MyAdapter, whose constructor inserts "推荐" into it. Once
     * initView has run, this list is therefore empty only until MyAdapter adds that entry.
     */
    private ArrayList<GroupCategoryListTap> mgroupvategorylist = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contextView = inflater.inflate(R.layout.activity_moretab2, container, false);
        return contextView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
            onRefresh();

    }

    /**
     * Asks only for the first page, with 20 categories per page, for the current user. The answer
     * comes back through getGroupCategoryListReceiver and not as a return value.
     */
    private void requestGroupCatList(){
        long userId = TTLiveConstants.CONSTANTUSER.getUserID();
        int page = 1;
        int pageSize = 20;
            IMManager.getGroupCategoryListRequest(userId, page, pageSize);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mgroupvategorylist.size() == 0) {
                DialogUtils.initDialog(getActivity(), "正在加载");
            }
        }else{
            DialogUtils.dismiss();
        }
    }
    private void initView() {

        ViewPager viewPager = (ViewPager) contextView.findViewById(R.id.moretab_viewPager);
        ScrollIndicatorView indicator = (ScrollIndicatorView) contextView.findViewById(R.id.moretab_indicator);
        // Selected and unselected colours and sizes are the same, so tab text does not change with
        // the selection.
        OnTransitionLinearLayoutListener transitionLinearLayoutListener = new OnTransitionLinearLayoutListener().setColor(0xff000000, 0xff000000).setSize(12f, 12f);
        indicator.setOnTransitionListener(transitionLinearLayoutListener);

        ColorBar scrollBar = new ColorBar(getActivity(), 0xffd43b33, 8);
        // The 80dp width is converted to pixels for the current screen density.
        scrollBar.setWidth(PixelUtil.dip2px(getActivity(), 80f));
        indicator.setScrollBar(scrollBar);

        // 设置indicator和viewpager联动
        viewPager.setOffscreenPageLimit(3);

        // Each call builds a fresh adapter from the current mgroupvategorylist. This is how
        // setGroupCategoryList redraws tabs and pages with new data.
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        MyAdapter adapter = new MyAdapter(mgroupvategorylist);
        indicatorViewPager.setAdapter(adapter);

    }
    @Override
    public void onResume() {
        super.onResume();
        // The first resume after creation skips the refresh, because userId is still 0 and
        // onActivityCreated has already requested data. Later resumes refresh only if the list
        // holds at most the "推荐" entry, or if a different user is now logged in. For example, a
        // stored id of 5 with a current id of 7 refreshes even when the list is full.
        if(userId!=0&&(mgroupvategorylist.size()<=1|| userId != TTLiveConstants.CONSTANTUSER.getUserID())){
            onRefresh();
        }
        userId = TTLiveConstants.CONSTANTUSER.getUserID();
    }
    /**
     * The receiver is registered before the request is sent, so a listener is in place when the
     * reply is delivered.
     */
    private void onRefresh(){
        aImpl = new BaseActivityImpl(getActivity());
        aImpl.registReceiver(getGroupCategoryListReceiver, String .valueOf(MsgResponseType.GetGroupCategoryListResponse));
                requestGroupCatList();
    }

    /**
     * Handles the category list reply. It converts every category into a tab item and keeps names,
     * ids and avatar values in three lists that share the same index. It then updates the cache or
     * reads from it, and hands the result to setGroupCategoryList.
     */
    private UpdateUiReceiver<GetGroupCategoryListResponse> getGroupCategoryListReceiver = new UpdateUiReceiver<GetGroupCategoryListResponse>() {

        @Override
        public void onReceive(byte[] message, int offset, int len, int flag, int tag, int format, String errMsg) {
            GetGroupCategoryListResponse groupresponse = IMManager.getGroupCategoryListResponse(format, message);
            List<GroupCategoryItem> list = groupresponse.getCategories();
            ArrayList<GroupCategoryListTap> grouplisttap = new ArrayList<>();
            ArrayList<String> classfy = new ArrayList<>();
            ArrayList<String> classfycate = new ArrayList<>();
            ArrayList<String> classfyUrl = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                GroupCategoryListTap tap = new GroupCategoryListTap();
                GroupCategoryItem categoryItem = list.get(i);
                tap.setCategory_id(categoryItem.getCategory_id());
                tap.setCategory_avatar(categoryItem.getCategory_avatar());
                tap.setName(categoryItem.getName());
                tap.setOperation_time(categoryItem.getOperation_time());
                tap.setSequence(categoryItem.getSequence());
                grouplisttap.add(tap);
                classfy.add(categoryItem.getName());
                classfycate.add(String .valueOf(categoryItem.getCategory_id()));
                classfyUrl.add(String .valueOf(categoryItem.getCategory_avatar()));
            }
            // A reply that arrives with no activity is dropped, since there is no context to use.
            if(getActivity()==null){
                return;
            }
            // A non-empty reply overwrites the cache. An empty reply falls back to the cached
            // lists, so the last known categories still show.
            if(classfy.size()>0){
                GetSpUtils.setGroupClassfy(getActivity(),classfy);
                GetSpUtils.setGroupClassfyNumb(getActivity(),classfycate);
                GetSpUtils.setGroupClassfyUrl(getActivity(),classfyUrl);
            } else {
                // The three cached arrays are read in parallel by index. Names decide the loop
                // length, while ids and avatars are read at the same position.
                JSONArray GroupClassfy = GetSpUtils.getGroupClassfy(getActivity());
                JSONArray GroupClassfycate = GetSpUtils.getGroupClassfycate(getActivity());
                JSONArray GroupClassfyUrl = GetSpUtils.getGroupClassfyUrl(getActivity());
                if(GroupClassfy!=null&&GroupClassfy.length()>0){
                    for (int i = 0; i < GroupClassfy.length(); i++) {
                        GroupCategoryListTap tap = new GroupCategoryListTap();
                        // Only id, avatar and name are cached, so restored items keep the default
                        // operation time and sequence. An entry whose JSON read throws is skipped,
                        // and the loop moves on to the rest.
                        try {
                            tap.setCategory_id(GroupClassfycate.getInt(i));
                            tap.setCategory_avatar(GroupClassfyUrl.getString(i));
                            tap.setName(GroupClassfy.getString(i));
                            grouplisttap.add(tap);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } }
            }
            setGroupCategoryList(grouplisttap);

            Logger.i(groupresponse.toString());
        }
    };

    /**
     * Replaces the shared list, closes the loading dialog and rebuilds the pager. The new adapter
     * then prepends "推荐" to the list passed in here.
     */
    public void setGroupCategoryList(ArrayList<GroupCategoryListTap> groupvategorylist){
        this.mgroupvategorylist = groupvategorylist;
        DialogUtils.dismiss();
        initView();
    }

    /**
     * Feeds the indicator and pager from one list. Index 0 is the synthetic "推荐" category with id
     * -1, and index i is both tab i and page i.
     */
    private class MyAdapter extends IndicatorViewPager.IndicatorViewPagerAdapter {

        private ArrayList<GroupCategoryListTap> groupvategorylist;

        /**
         * Changes the given list in place. Received [A, B] becomes [推荐, A, B]. If the first item
         * is already named "推荐", nothing is inserted, so building a new adapter on the same list
         * does not add a second entry.
         */
        public MyAdapter(ArrayList<GroupCategoryListTap> groupvategorylist) {
            GroupCategoryListTap infoforgroup = new GroupCategoryListTap();
            infoforgroup.setName("推荐");
            infoforgroup.setCategory_avatar("");
            infoforgroup.setCategory_id(-1);
            infoforgroup.setOperation_time(0);
            infoforgroup.setSequence(0);
            if (groupvategorylist.size() == 0 || !"推荐".equals(groupvategorylist.get(0).getName())) {
                groupvategorylist.add(0, infoforgroup);
            }
            this.groupvategorylist = groupvategorylist;
        }

        @Override
        public int getCount() {
            return groupvategorylist.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.top_tab_pic, container, false);
            }
            RelativeLayout tabParent = (RelativeLayout) convertView;
            int childAt = tabParent.getChildCount();
            for (int i = 0; i < childAt; i++) {
                View childView = tabParent.getChildAt(i);
                if (childView instanceof ImageView) {
                    ImageView image = (ImageView) childView;
                    // Position 0 uses a bundled drawable because the synthetic entry has an empty
                    // avatar. The other positions load their avatar through Glide from the URL
                    // that HttpRequest builds.
                    if (position == 0) {
                         image.setImageResource(R.drawable.tuijian);
                    } else {
                        GlideUtils.displayImage(GroupsFragment.this,
                                HttpRequest.getInstance().getPicURL(groupvategorylist.get(position).getCategory_avatar()), image);
                    }
                } else if (childView instanceof TextView) {
                    TextView textView = (TextView) childView;
                    textView.setText(groupvategorylist.get(position).getName());
                }
            }
            return convertView;
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = new SongerView(container.getContext()).setData(groupvategorylist).setMposition(position).setPage(1).start();
            } else {
                SongerView mSongerView = (SongerView) convertView;
                mSongerView.setData(groupvategorylist).setMposition(position).setPage(1);
                mSongerView.start();
            }
            return convertView;
        }


        @Override
        public int getItemPosition(Object object) {
            return -1;
        }
    }
}
