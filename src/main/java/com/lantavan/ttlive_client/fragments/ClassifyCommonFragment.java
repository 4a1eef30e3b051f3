/*
 * Shows one tab of a categorised short-video list and opens the video player when an item is
 * tapped. Tab index 0 shows groups of videos through MyClassifyfirstAdapter, taken either from
 * setChoiceBeanList or from getClassifyCommonlist. Every other tab pages through
 * getClassifyCommonlistTwo 20 items at a time, using the lastId cursor, and lays the videos out
 * two per row. The fields lastId, prevLastId, isRefresh and myisRefresh decide whether a response
 * replaces or extends the rows and which cursor survives a failure. Before the player starts, the
 * feed list is placed in the static ShortVideoPlayActivity.videoFeedList.
 */
package com.lantavan.ttlive_client.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.ClassifyCommonAdapter;
import com.lantavan.ttlive_client.adapter.MyClassifyfirstAdapter;
import com.lantavan.ttlive_client.common.BaseFragment;
import com.lantavan.ttlive_client.entitys.ChoiceBean;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.ui.dynamic.ShortVideoPlayActivity;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.xlist.XListView1;
import com.galvivan.shortvideo.bean.MusicProductInfo;

import java.util.ArrayList;
import java.util.List;

public class ClassifyCommonFragment extends BaseFragment implements
        XListView1.IXListViewListener {
    private int tabIndex;
    private String tabid;
    /**
     * Sent to the player as its "userId" extra on every tap.
     */
    private String channel_id = "251823";
    private View currentView;
    private String lastId = "";//分页请求的lastId  刷新时传空值
    /**
     * Saved by onRefresh and onDestroyView, and put back into lastId by the error callback when a
     * refresh fails while old rows are still shown.
     */
    private String prevLastId = "";//刷新前的lastId  刷新失败时恢复
    /**
     * Set in initview, so it stays null until onActivityCreated has run.
     */
    XListView1 mylistview;
    private LinearLayout no_data_layout;
    /**
     * Holds every feed loaded since the last successful refresh. It is the list the player
     * receives from the two-column adapter.
     */
    private ArrayList<Dynamic_Result_Feeds> videoFeeds = new ArrayList<Dynamic_Result_Feeds>();
    /**
     * onLoadMore and a failed refresh set it to false. onRefresh and onDestroyView set it back to
     * true.
     */
    private Boolean isRefresh = true;//默认是刷新
    private Boolean myisRefresh = false;//是否手动刷新
    private ClassifyCommonAdapter adapter;
    /**
     * Rebuilt from all of videoFeeds on each successful response, so it holds full rows rather
     * than just the latest page.
     */
    private ArrayList<MusicProductInfo> listItems = new ArrayList<MusicProductInfo>();
    private Boolean isonclik = false;//是否点击了重新加载  是的话请求失败要给提示
    /**
     * Only read by initdata, so it must be set before onActivityCreated to skip the first network
     * request. onRefresh always fetches a new list and ignores it.
     */
    private List<ChoiceBean> choiceBeanList;
    private boolean isfirst = true;//是否是第一次请求数据  为空的话要显示暂无数据
    private TextView tv_nullnotify;//暂无数据


    public void setChoiceBeanList(List<ChoiceBean> choiceBeanList) {
        this.choiceBeanList = choiceBeanList;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and reused when the fragment's view is recreated, so the list
        // keeps its rows. This only works because onDestroyView detaches it from its old parent;
        // adding a view that still has a parent throws IllegalStateException.
        if (currentView == null) {
            currentView = inflater.inflate(R.layout.fragment_classifycommon, container, false);

        }
        return currentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (currentView != null) {
            // Keeps the cursor and resets paging, so the reload started by the next
            // onActivityCreated fetches the first page again and clears videoFeeds. If that reload
            // fails while rows remain, prevLastId is put back.
            prevLastId = lastId;
            lastId = "";//离开的时候重新设置lastId
            isRefresh = true;
            ((ViewGroup) currentView.getParent()).removeView(currentView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // "position" picks the tab mode and "tabid" is the category passed to the paging request.
        // With no arguments, tabIndex stays 0 and tabid stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            tabIndex = bundle.getInt("position");
            tabid = bundle.getString("tabid");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initview must run before initdata, because initdata uses mylistview and no_data_layout
        // straight away.
        super.onActivityCreated(savedInstanceState);
        initview();
        initdata();
    }


    private void initdata() {
        if (tabIndex == 0) {
            // A non-empty preset list is shown without a request. The early return means no retry
            // listener is attached to no_data_layout in this case.
            if (choiceBeanList != null && choiceBeanList.size() > 0) {
                MyClassifyfirstAdapter adapter = new MyClassifyfirstAdapter(choiceBeanList, getActivity());
                adapter.setCallbackBig(new MyClassifyfirstAdapter.ClaaifyfistCallbackBig() {
                    @Override
                    public void viewOnclik(int curPos, ArrayList<Dynamic_Result_Feeds> videoFeedList, String tabid, String lastId) {
                        if (Utils.isNotFastClick()) {
                            // The list reaches the player through a static field instead of the
                            // Intent, so it has to be assigned before startActivity.
                            ShortVideoPlayActivity.videoFeedList = videoFeedList;
                            Bundle bundle = new Bundle();
                            bundle.putInt("curPos", curPos);
                            bundle.putString("userId", channel_id);
                            bundle.putString("last_id", lastId);
                            bundle.putString("tabid", tabid);
                            Intent intent = new Intent(getActivity(), ShortVideoPlayActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        }
                    }
                });
                mylistview.setAdapter(adapter);
                return;
            } else {
                DynamicInterFaceImpl.getClassifyCommonlist(new DynamicInterFaceImpl.GetClassifyCallback() {
                    @Override
                    public void getlistSuccess(List<ChoiceBean> choiceBeanList) {
                        // The retry layout is hidden even when the list comes back empty. An empty
                        // result only shows a toast and leaves any previous adapter in place.
                        no_data_layout.setVisibility(View.GONE);
                        if (choiceBeanList.size() > 0) {
                            MyClassifyfirstAdapter adapter = new MyClassifyfirstAdapter(choiceBeanList, getActivity());
                            adapter.setCallbackBig(new MyClassifyfirstAdapter.ClaaifyfistCallbackBig() {
                                @Override
                                public void viewOnclik(int curPos, ArrayList<Dynamic_Result_Feeds> videoFeedList, String tabid, String lastId) {
                                    if (Utils.isNotFastClick()) {
                                        ShortVideoPlayActivity.videoFeedList = videoFeedList;
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("curPos", curPos);
                                        bundle.putString("userId", channel_id);
                                        bundle.putString("last_id", lastId);
                                        bundle.putString("tabid", tabid);
                                        Intent intent = new Intent(getActivity(), ShortVideoPlayActivity.class);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                    }
                                }
                            });
                            mylistview.setAdapter(adapter);
                        } else {
                            Toast.makeText(getContext(), "暂无数据", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void getlistFail(String msg) {
                        // A failure leaves the retry layout visible so the user can tap it to
                        // request again.
                        no_data_layout.setVisibility(View.VISIBLE);
                        Toast.makeText(getContext(), "请求失败" + msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            getShortVideoProductList();
        }

        no_data_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag only affects the paging error callback, which shows "request failed"
                // once and then clears it. The tab 0 failure path shows a toast anyway.
                isonclik = true;

                if (tabIndex == 0) {
                    DynamicInterFaceImpl.getClassifyCommonlist(new DynamicInterFaceImpl.GetClassifyCallback() {
                        @Override
                        public void getlistSuccess(List<ChoiceBean> choiceBeanList) {
                            no_data_layout.setVisibility(View.GONE);
                            if (choiceBeanList.size() > 0) {
                                MyClassifyfirstAdapter adapter = new MyClassifyfirstAdapter(choiceBeanList, getActivity());
                                adapter.setCallbackBig(new MyClassifyfirstAdapter.ClaaifyfistCallbackBig() {
                                    @Override
                                    public void viewOnclik(int curPos, ArrayList<Dynamic_Result_Feeds> videoFeedList, String tabid, String lastId) {
                                        if (Utils.isNotFastClick()) {
                                            ShortVideoPlayActivity.videoFeedList = videoFeedList;
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("curPos", curPos);
                                            bundle.putString("userId", channel_id);
                                            bundle.putString("last_id", lastId);
                                            bundle.putString("tabid", tabid);
                                            Intent intent = new Intent(getActivity(), ShortVideoPlayActivity.class);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                        }
                                    }
                                });
                                mylistview.setAdapter(adapter);
                            } else {
                                Toast.makeText(getContext(), "暂无数据", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void getlistFail(String msg) {
                            no_data_layout.setVisibility(View.VISIBLE);
                            Toast.makeText(getContext(), "请求失败" + msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {

                    getShortVideoProductList();
                }
            }
        });
    }

    /**
     * 所有数据接口
     */
    public void getShortVideoProductList() {
        // Asks for 20 items after the current cursor. An empty cursor asks for the first page.
        DynamicInterFaceImpl.getClassifyCommonlistTwo(tabid, 20, lastId, new DynamicInterFaceImpl.getClassifyDynamicListCallBack() {
            @Override
            public void getClassifyDynamicListWinCallBack(String lastIdis, ArrayList<Dynamic_Result_Feeds> dataList) {
                // The cursor is taken from every successful response, so the next onLoadMore
                // continues from the end of this page.
                lastId = lastIdis;
                // Only the first successful response decides whether the empty notice is shown.
                // Later pages and refreshes never change it.
                if (isfirst) {
                    isfirst = false;
                    if (dataList.size() == 0) {
                        tv_nullnotify.setVisibility(View.VISIBLE);
                    } else {
                        tv_nullnotify.setVisibility(View.GONE);
                    }
                }
                no_data_layout.setVisibility(View.GONE);
                mylistview.stopLoadMore();
                // stopRefresh and clearing the old feeds happen only for refreshes, so a load-more
                // response is appended to what is already shown.
                if (isRefresh) {
                    if (myisRefresh) {
                        ToastUtils.showShort(getContext(), "刷新成功");
                        myisRefresh = false;
                    }

                    mylistview.stopRefresh();
                    videoFeeds.clear();
                }

                // The rows are rebuilt from all accumulated feeds rather than from the new page
                // alone, which is why the adapter's data is replaced below instead of added to.
                listItems.clear();
                videoFeeds.addAll(dataList);
                int count = videoFeeds.size();

                // 每两条视频组成一行
                for (int i = 0; i < count; i++) {
                    MusicProductInfo tempItem = new MusicProductInfo();
                    tempItem.setLeftItem(videoFeeds.get(i));
                    if (++i < count && videoFeeds.get(i) != null) {
                        tempItem.setRightItem(videoFeeds.get(i));
                    }

                    listItems.add(tempItem);

                }
                // The adapter is created once. Its click callback reads videoFeeds and lastId when
                // the tap happens, so the player gets the current list and cursor, not the ones
                // from when the adapter was built.
                if (adapter == null) {
                    adapter = new ClassifyCommonAdapter(getActivity(), new ClassifyCommonAdapter.viewClickCallBack() {
                        @Override
                        public void onViewClick(int postion) {
                            if (Utils.isNotFastClick()) {
                                ShortVideoPlayActivity.videoFeedList = videoFeeds;
                                Bundle bundle = new Bundle();
                                bundle.putInt("curPos", postion);
                                bundle.putString("userId", channel_id);
                                bundle.putString("last_id", lastId);
                                bundle.putString("tabid", tabid);
                                Intent intent = new Intent(getActivity(), ShortVideoPlayActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                            }
                        }
                    });
                    adapter.data.addAll(listItems);
                    mylistview.setAdapter(adapter);
                } else {
                    adapter.data.clear();
                    adapter.data.addAll(listItems);
                    adapter.notifyDataSetChanged();
                }
                mylistview.setVisibility(View.VISIBLE);

                // After a refresh the list jumps back to the first row.
                if (isRefresh) {
                    mylistview.requestFocus();
                    mylistview.setSelection(0);
                }
                // isRefresh  true 是刷新  false 是加载
                if (dataList.size() > 0 && dataList.size() % 20 == 0) {
                    mylistview.setPullLoadEnable(true);
                    mylistview.visibleFooter();
                } else if (!isRefresh) {
                    mylistview.hideFooter();
                    mylistview.setPullLoadEnable(false);
                    ToastUtils.showShort(getActivity(), "没有更多了");
                }

            }

            @Override
            public void getClassifyDynamicListErrorCallBack(String error) {
                // isonclik is only set by a tap on the retry layout, so this toast appears once
                // for each retry.
                if (isonclik) {
                    ToastUtils.showShort(getContext(), "请求数据失败");
                    isonclik = false;
                }
                mylistview.stopRefresh();
                mylistview.stopLoadMore();
                // If there are no rows at all, the retry layout is shown, and the list itself is
                // hidden further down.
                if (listItems.size() == 0) {
                    no_data_layout.setVisibility(View.VISIBLE);
                } else {
                    // A failed load-more leaves lastId unchanged, so the next onLoadMore asks for
                    // the same page again.
                    if (isRefresh) {
                        ToastUtils.showShort(getContext(), "当前网络不可用");
                        // The rows shown are still the old ones, so their cursor is restored.
                        lastId = prevLastId;
                        // Clearing the flag means a later request that doesn't set it itself, such
                        // as a retry tap, appends to the rows that are kept instead of clearing
                        // them.
                        isRefresh = false;
                    }

                }


                // An adapter is attached even after a failure so the list always has one. An
                // existing adapter is only notified, and its data stays the same.
                if (adapter == null) {
                    adapter = new ClassifyCommonAdapter(getActivity(), new ClassifyCommonAdapter.viewClickCallBack() {
                        @Override
                        public void onViewClick(int postion) {
                            if (Utils.isNotFastClick()) {
                                ShortVideoPlayActivity.videoFeedList = videoFeeds;
                                Bundle bundle = new Bundle();
                                bundle.putInt("curPos", postion);
                                bundle.putString("userId", channel_id);
                                bundle.putString("last_id", lastId);
                                bundle.putString("tabid", tabid);
                                Intent intent = new Intent(getActivity(), ShortVideoPlayActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                            }
                        }
                    });
                    adapter.data.addAll(listItems);
                    mylistview.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                if (listItems.size() == 0) {
                    mylistview.setVisibility(View.GONE);
                }


            }
        });

    }

    private void initview() {
        // The views come from the layout inflated in onCreateView. The listener connects the
        // list's pull gestures to onRefresh and onLoadMore.
        mylistview = (XListView1) getView().findViewById(R.id.show_channel_listview1);
        no_data_layout = (LinearLayout) getView().findViewById(R.id.no_data_layout);
        tv_nullnotify = (TextView) getView().findViewById(R.id.tv_nullnotify);
        mylistview.setXListViewListener(this);

    }


    @Override
    public void onRefresh() {

        // Tab 0 builds a new adapter from a fresh request and leaves the paging state alone. Both
        // indicators are stopped in every branch.
        if (tabIndex == 0) {
            DynamicInterFaceImpl.getClassifyCommonlist(new DynamicInterFaceImpl.GetClassifyCallback() {
                @Override
                public void getlistSuccess(List<ChoiceBean> choiceBeanList) {
                    if (choiceBeanList.size() > 0) {
                        ToastUtils.showShort(getContext(), "刷新成功");
                        MyClassifyfirstAdapter adapter = new MyClassifyfirstAdapter(choiceBeanList, getActivity());
                        adapter.setCallbackBig(new MyClassifyfirstAdapter.ClaaifyfistCallbackBig() {
                            @Override
                            public void viewOnclik(int curPos, ArrayList<Dynamic_Result_Feeds> videoFeedList, String tabid, String lastId) {
                                if (Utils.isNotFastClick()) {
                                    ShortVideoPlayActivity.videoFeedList = videoFeedList;
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("curPos", curPos);
                                    bundle.putString("userId", channel_id);
                                    bundle.putString("last_id", lastId);
                                    bundle.putString("tabid", tabid);
                                    Intent intent = new Intent(getActivity(), ShortVideoPlayActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                }
                            }
                        });
                        mylistview.setAdapter(adapter);
                        mylistview.stopRefresh();
                        mylistview.stopLoadMore();
                    } else {
                        Toast.makeText(getContext(), "暂无数据", Toast.LENGTH_SHORT).show();
                        mylistview.stopRefresh();
                        mylistview.stopLoadMore();
                    }
                }

                @Override
                public void getlistFail(String msg) {
                    Toast.makeText(getContext(), "请求失败" + msg, Toast.LENGTH_SHORT).show();
                    mylistview.stopRefresh();
                    mylistview.stopLoadMore();
                }
            });
        } else {
            // The cursor is saved so a failed refresh can restore it, and the empty cursor
            // requests the first page. myisRefresh makes the success path show "refresh success"
            // once.
            prevLastId = lastId;
            lastId = "";
            isRefresh = true;
            myisRefresh = true;
            getShortVideoProductList();
        }
    }

    @Override
    public void onLoadMore() {
        // Tab 0 has no paging, so load-more does nothing there.
        if (tabIndex != 0) {
            isRefresh = false;
            getShortVideoProductList();
        }
    }


}
