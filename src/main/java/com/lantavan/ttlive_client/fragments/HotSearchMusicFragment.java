/*
 * Lists music search results for the query held by the host HotSearchinfoActivity, loading 20
 * items per page through DynamicInterFaceImpl. Pull-to-refresh resets to page 1 and replaces the
 * list, while load-more advances the page and appends. The isRefresh flag carries that choice into
 * the shared success callback. The inflated view is kept across view destruction and reattached
 * later, so onActivityCreated resets the paging state whenever an adapter already exists.
 */
package com.lantavan.ttlive_client.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.HotSearchMusicAdapter;
import com.lantavan.ttlive_client.bean.HotSearchMusicBean;
import com.lantavan.ttlive_client.common.BaseFragment;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.ui.HotSearchinfoActivity;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.xlist.XListView1;
import com.galvivan.shortvideo.bean.MusicProductInfo;

import java.util.ArrayList;
import java.util.List;

public class HotSearchMusicFragment extends BaseFragment implements XListView1.IXListViewListener {
    private View currentView;
    XListView1 mylistview;
    private HotSearchMusicAdapter adapter;
    private ArrayList<HotSearchMusicBean> mhotSearchMusicBeans = new ArrayList<>();
    private LinearLayout no_data_layout;
    /**
     * True when the next response replaces the list, and false when it is appended after a
     * load-more.
     */
    private Boolean isRefresh = true;
    /**
     * Set only by a user pull-to-refresh, so the "刷新成功" toast does not appear on the initial load.
     * It is cleared after the toast is shown.
     */
    private Boolean myisRefresh = false;
    private ArrayList<MusicProductInfo> listItems = new ArrayList<>();
    private boolean isfirst = true;
    /**
     * One-based page number sent with each request.
     */
    private int page = 1;
    private LinearLayout ll_nullnotify;
    private TextView tv_nullnotify;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only once and returned again on later calls.
        if (currentView == null) {
            currentView = inflater.inflate(R.layout.fragment_hotsearchcommon, container, false);
        }
        return currentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the kept view from its old container, so the next onCreateView can add it to a
        // new one.
        if (currentView != null) {
            ViewGroup parent = (ViewGroup) currentView.getParent();
            parent.removeView(currentView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getArguments();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initview();
        if (mhotSearchMusicBeans.size() != 0) {
            mhotSearchMusicBeans.clear();
        }
        // A non-null adapter means this is a re-created view. Paging goes back to page 1 in
        // replace mode, and load-more ends up disabled until a response turns it back on.
        if (adapter != null) {
            adapter = null;
            page = 1;
            if (!isRefresh) {
                isRefresh = true;
            }
            mylistview.setPullLoadEnable(true);
            mylistview.setPullLoadEnable(false);
        }
        initdata();
    }

    /**
     * Loads the first page, and lets a tap on the no-data layout repeat the request for the
     * current page.
     */
    private void initdata() {
        getShortVideoProductList();
        no_data_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getShortVideoProductList();
            }
        });
    }


    public void getShortVideoProductList() {
        // Requires the host to be HotSearchinfoActivity, which supplies the search text. The page
        // number and page size are sent as strings.
        DynamicInterFaceImpl.gethotSearchMusicList(((HotSearchinfoActivity) getActivity()).getmsearchcontent(),
                page + "", "20", new DynamicInterFaceImpl.getHotsearchMusiclistCallBack() {
                    @Override
                    public void returnSuccessMsg(List<HotSearchMusicBean> list) {
                        mylistview.stopLoadMore();
                        mylistview.stopRefresh();
                        // Only the first response sets the empty notice here. The size check at
                        // the end of this callback sets it again on every response.
                        if (isfirst) {
                            isfirst = false;
                            if (list != null && list.size() == 0) {
                                tv_nullnotify.setVisibility(View.VISIBLE);
                                ll_nullnotify.setVisibility(View.VISIBLE);
                            } else {
                                tv_nullnotify.setVisibility(View.GONE);
                                ll_nullnotify.setVisibility(View.GONE);
                            }
                        }
                        no_data_layout.setVisibility(View.GONE);
                        if (isRefresh) {
                            if (myisRefresh) {
                                ToastUtils.showShort(getContext(), "刷新成功");
                                myisRefresh = false;
                            }
                            mylistview.stopLoadMore();
                            mylistview.stopRefresh();
                            mhotSearchMusicBeans.clear();
                        }
                        mhotSearchMusicBeans.addAll(list);
                        // The first batch creates the adapter. Later batches pass the whole
                        // accumulated list to Loadermore.
                        if (adapter == null) {
                            Logger.i("mhotSearchMusicBeans=====adapter" + mhotSearchMusicBeans.size());
                            adapter = new HotSearchMusicAdapter(getActivity(), mhotSearchMusicBeans);
                            mylistview.setAdapter(adapter);
                        } else {
                            Logger.i("mhotSearchMusicBeans=====adaptermore" + mhotSearchMusicBeans.size());
                            adapter.Loadermore(mhotSearchMusicBeans);
                        }
                        mylistview.setVisibility(View.VISIBLE);

                        if (isRefresh) {
                            mylistview.requestFocus();
                            mylistview.setSelection(0);
                        }
                        // A full page, a multiple of 20, suggests more may exist. For example, 20
                        // items enable load-more, while 7 items hide the footer and turn it off;
                        // "没有更多了" shows only after a load-more.
                        if (list.size() > 0 && list.size() % 20 == 0) {
                            mylistview.setPullLoadEnable(true);
                            mylistview.visibleFooter();
                        } else {
                            mylistview.hideFooter();
                            mylistview.setPullLoadEnable(false);
                            if (!isRefresh) {
                                ToastUtils.showShort(getActivity(), "没有更多了");
                            }
                        }
                        Logger.i("mhotSearchMusicBeans=====size" + mhotSearchMusicBeans.size());
                        // The empty notice follows the accumulated list, not the last page. A
                        // load-more that returns nothing keeps earlier results on screen.
                        if (mhotSearchMusicBeans.size() == 0) {
                            tv_nullnotify.setVisibility(View.VISIBLE);
                            ll_nullnotify.setVisibility(View.VISIBLE);
                        } else {
                            tv_nullnotify.setVisibility(View.GONE);
                            ll_nullnotify.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void returnErrorMsg(String msg) {
                        mylistview.stopLoadMore();
                        mylistview.stopRefresh();
                        // A failed load-more steps the page back, so the next attempt asks for the
                        // same page again. For example, if loading page 3 fails, page returns to 2
                        // and the next load-more requests 3. A failed refresh leaves page at 1.
                        if (!isRefresh && page > 1) {
                            page--;
                        }
                    }
                });
    }


    private void initview() {
        mylistview = (XListView1) getView().findViewById(R.id.show_channel_listview1);
        no_data_layout = (LinearLayout) getView().findViewById(R.id.no_data_layout);
        tv_nullnotify = (TextView) getView().findViewById(R.id.tv_nullnotify);
        ll_nullnotify = (LinearLayout) getView().findViewById(R.id.ll_nullnotify);
        mylistview.setXListViewListener(this);
    }

    @Override
    public void onRefresh() {
        page = 1;
        isRefresh = true;
        myisRefresh = true;
        getShortVideoProductList();
    }

    @Override
    public void onLoadMore() {
        page++;
        isRefresh = false;
        getShortVideoProductList();
    }


}
