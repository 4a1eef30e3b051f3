/*
 * Shows a user's profile as a single row in a pull-to-refresh list padded at the top by a blank
 * header, and reports scrolling so a shared header can follow. The user comes from the host
 * activity's intent extras in onCreate. onActivityCreated binds the list, wires the listeners,
 * adds the header and calls loadNews, which ends any refresh and binds the adapter without a
 * network call. Scroll and header-scroll events are forwarded to scrollTabHolder with this
 * fragment's id, and adjustScroll moves the list to match a given header height. Recent pictures,
 * when present, appear in a grid inside the profile row.
 */
package com.lantavan.ttlive_client.fragments.phonehomepager;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.entitys.ProductionInfo;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.ui.dynamic.PersonalDynamicPageActivity;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.widget.RoundedImageView;
import com.lantavan.ttlive_client.widget.phonehomepager.PageAdapterTab;
import com.lantavan.ttlive_client.widget.phonehomepager.PullToRefreshBase;
import com.lantavan.ttlive_client.widget.phonehomepager.PullToRefreshListView;
import com.lantavan.ttlive_client.widget.phonehomepager.ScrollTabHolderFragment;

import java.util.ArrayList;
import java.util.List;

public class Tab1ListFragment extends ScrollTabHolderFragment {

    private PullToRefreshListView listView;
    private int pageCount;
    private View placeHolderView;
    private Boolean isPullDown;
    UserInfoAdapter userAdapter;
    private User user = new User();
    private ArrayList<ProductionInfo> listItems = new ArrayList<ProductionInfo>();
    private List<String> dynamicPicList = new ArrayList<>();
    private int countNum;
    private View infoLayout;
    /**
     * touchSlop is the smallest change in the first child's top counted as a scroll. mLastFirstTop
     * and mLastFirstPostion hold the last compared top and first visible index.
     */
    private int touchSlop;
    private boolean scroll_up;
    private int mLastFirstTop;
    private int mLastFirstPostion;

    public Tab1ListFragment() {
        // The PAGE_TAB1 id is passed with every forwarded scroll event, so the holder can tell
        // which tab scrolled.
        setFragmentId(PageAdapterTab.PAGE_TAB1.fragmentId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras come from the host activity's intent. If extras exist but hold no "user",
        // getSerializable returns null and user becomes null, which the adapter checks for.
        Bundle userdate = getActivity().getIntent().getExtras();
        if (userdate != null)
            user = (User) userdate.getSerializable("user");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.page_tab_fragment_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViews();
        // The adapter is dropped so that setAdapter builds a new one for the list view just found,
        // instead of only notifying the old one.
        userAdapter = null;
        initListView();
    }

    @SuppressLint("InflateParams")
    private void findViews() {
        listView = (PullToRefreshListView) getView().findViewById(R.id.page_tab_listview);
    }

    private void initListView() {
        setListViewListener();
        listViewAddHeader();
        listViewLoadData();
    }

    private void setListViewListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // Pull-down reloads via loadNews and pull-up goes to loadOlds; isPullDown records
            // which gesture fired.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isPullDown = true;
                loadNews();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isPullDown = false;
                loadOlds();
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView arg0, int state) {
            }

            /**
             * 根据首项位置和偏移判断滚动方向，并通知滚动持有者。
             */
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Direction is judged only when a first child exists. A change of first visible
                // index decides it directly. Otherwise the child's top must move more than
                // touchSlop: staying on item 2 while the top goes from -40 to -10 counts as up.
                // The stored top is updated only when a direction is decided, so small moves add
                // up until they pass the threshold.
                if (view.getChildAt(0) != null) {
                    int offset = view.getChildAt(0).getTop();
                    if (firstVisibleItem != mLastFirstPostion) {
                        if (firstVisibleItem > mLastFirstPostion) {
                            scroll_up = false;
                            Log.i("cs", "--->down");
                        } else {
                            scroll_up = true;
                            Log.i("cs", "--->up");
                        }
                        mLastFirstTop = offset;
                    } else if (Math.abs(offset - mLastFirstTop) > touchSlop) {
                        if (offset > mLastFirstTop) {
                            Log.i("cs", "equals--->up");
                            scroll_up = true;
                        } else if (offset < mLastFirstTop) {
                            scroll_up = false;
                            Log.i("cs", "equals--->down");
                        }
                        mLastFirstTop = offset;
                    }
                    // The holder receives every scroll event that has a first child, whether or
                    // not a direction was decided.
                    mLastFirstPostion = firstVisibleItem;
                    if (scrollTabHolder != null) {
                        scrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, getFragmentId());
                    }
                }
            }
        });

        listView.setOnHeaderScrollListener(new PullToRefreshListView.OnHeaderScrollListener() {

            @Override
            public void onHeaderScroll(boolean isVisible, boolean fromTouchEvent, int top) {
                // Header moves with fromTouchEvent false are dropped; only touch-driven ones reach
                // the holder.
                if (scrollTabHolder != null && fromTouchEvent) {
                    scrollTabHolder.onHeaderScroll(isVisible, top, getFragmentId());
                }
            }
        });
    }

    /**
     * ListView 添加头放置头部控件
     */
    private void listViewAddHeader() {
        // An empty LinearLayout max_header_height tall becomes the list's header, pushing the real
        // rows below that space.
        placeHolderView = new LinearLayout(getActivity());
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(
                R.dimen.max_header_height));
        placeHolderView.setLayoutParams(params);
        listView.getRefreshableView().addHeaderView(placeHolderView);
    }

    protected void listViewLoadData() {
        isPullDown = true;
        loadNews();
    }

    /**
     * 结束刷新并显示用户信息
     */
    private void loadNews() {
        // Nothing is fetched here. The refresh indicator and any dialog are closed, then the
        // already-loaded user is rebound.
        stopRefresh();
        DialogUtils.dismiss();
        // PULL_FROM_START leaves only pull-down enabled, so pull-up and loadOlds are not triggered
        // while this mode is set.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        setAdapter();

    }

    /**
     * 设置适配器
     */
    private void setAdapter() {
        // The adapter is created once per list view; later calls only notify, which reuses the
        // existing row view.
        if (userAdapter == null) {
            userAdapter = new UserInfoAdapter(user);
            listView.setAdapter(userAdapter);
        } else {
            userAdapter.notifyDataSetChanged();
        }

    }

    protected void loadOlds() {
    }

    @Override
    public void adjustScroll(int scrollHeight) {
        // With scrollHeight 0 and the list already at row 2 or beyond, the position is kept.
        // Otherwise row 2 is placed scrollHeight pixels from the top: 120 puts it 120 px down.
        if (scrollHeight == 0 && listView.getRefreshableView().getFirstVisiblePosition() >= 2) {
            return;
        }
        listView.getRefreshableView().setSelectionFromTop(2, scrollHeight);
    }

    protected void stopRefresh() {
        listView.onRefreshComplete();
    }

    /**
     * @Description 内部类：用户信息适配器
     */
    class UserInfoAdapter extends BaseAdapter {
        User userInfo = new User();

        public UserInfoAdapter(User userInfo) {
            this.userInfo = userInfo;
        }

        @Override
        public int getCount() {
            // There is always exactly one row holding the user's info, and getItem ignores the
            // position.
            return 1;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return userInfo;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The row is filled only when it is inflated; a recycled convertView is returned
            // unchanged. Later changes to userInfo or dynamicPicList therefore show only in a
            // newly inflated row.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.sv_user_page_info, null);
                GridView gv = (GridView) convertView.findViewById(R.id.user_dynamic_grid);
                LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.user_dynamic_layout);
                // With no pictures the picture block is hidden. Otherwise the grid shares
                // dynamicPicList, and a tap opens PersonalDynamicPageActivity with this user's id
                // as friendid.
                if (dynamicPicList.size() == 0) {
                    layout.setVisibility(View.GONE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                    DynamicListAdpater adapter = new DynamicListAdpater(dynamicPicList);
                    gv.setAdapter(adapter);
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("friendid", userInfo.getUserID());
                            switchActivity(getActivity(), PersonalDynamicPageActivity.class, bundle);
                        }
                    });
                }
                // 网络ID 用户TT号
                TextView user_tt_tv = (TextView) convertView.findViewById(R.id.user_tt_tv);
                // 频道名称
                TextView channel_name_tv = (TextView) convertView.findViewById(R.id.sv_channel_name_tv);
                // 频道ID
                TextView live_channel_id_tv = (TextView) convertView.findViewById(R.id.live_channel_id_tv);
                // 星座
                TextView user_xingzuo_tv = (TextView) convertView.findViewById(R.id.user_xingzuo_tv);
                // 用户所在城市
                TextView user_city_tv = (TextView) convertView.findViewById(R.id.user_city_tv);

                // With a null user the row keeps its layout defaults. Channel name, channel id and
                // constellation are fixed texts; only the number and city come from the user.
                if (userInfo != null) {
                    // TT号
                    user_tt_tv.setText("bb号:" + userInfo.getTTnum());
                    channel_name_tv.setText("未知");
                    // 频道Id
                    live_channel_id_tv.setText("未知");
                    // 星座
                    user_xingzuo_tv.setText("星座:未知");
                    // 区域
                    user_city_tv.setText("地区:" + userInfo.getCity());
                }
            }
            return convertView;
        }
    }

    /**
     * 获取当前好友最近的动态图片
     */
    private void getLastDynamicPics(long friendid) {

        DynamicInterFaceImpl.getLastDynamicPics(friendid + "", new DynamicInterFaceImpl.getLastDynamicPicsCallBack() {

            @Override
            public void returnDynamicPics(List<String> dynamicpicsList) {
                // A null or empty result changes nothing. Otherwise the pictures are appended and
                // the adapter is bound or notified.
                if (dynamicpicsList != null && dynamicpicsList.size() > 0) {
                    dynamicPicList.addAll(dynamicpicsList);
                    setAdapter();
                }
            }

            @Override
            public void returnErrorMsg(String msg) {

            }
        });
    }

    /**
     * @Description 动态图片缩略图适配器
     */

    class DynamicListAdpater extends BaseAdapter {
        List<String> imageList = new ArrayList<String>();

        public DynamicListAdpater(List<String> list) {
            // Keeps the caller's list reference rather than a copy, so later additions to
            // dynamicPicList are seen.
            imageList = list;
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public Object getItem(int position) {
            return imageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Views are recycled, but the image is set on every call. HttpRequest.getPicURL
                // turns the stored picture path into a full address before GlideUtils loads it
                // into the view.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.sv_dynamic_recent_item, null);
            }
            RoundedImageView homePic = (RoundedImageView) convertView.findViewById(R.id.sv_dynamic_pic_iv);
            String pic = imageList.get(position);
            GlideUtils.displayImage(Tab1ListFragment.this, HttpRequest.getInstance().getPicURL(pic),homePic);
            return convertView;
        }
    }

}
