/*
 * Lists suggested accounts to follow, fetched page by page from the server, in a RecyclerView
 * inside a pull-to-refresh and load-more layout. onCreate builds the adapter with a header row for
 * contacts, then loadData requests the page in currentPage. Pull-to-refresh resets that counter to
 * 1, and load-more increments it, before each calls loadData again. The callback replaces the list
 * for page 1 and appends for later pages. It rolls the counter back when a request fails or
 * returns a code other than "200". Taps on item children go to SuggestedFollowsHelper, and
 * onResume updates the tapped item when that helper's static flag is set.
 */
package com.lantavan.ttlive_client.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.SuggestedFollowVerticalAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.net.BaseRetrofitCallback;
import com.lantavan.ttlive_client.net.RetrofitClient;
import com.lantavan.ttlive_client.net.bean.SuggestedFollowList;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.SuggestedFollowsHelper;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.utils.XXPermissionsUtil;

import java.util.List;

import retrofit2.Call;

public class SuggestedFollowsActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {


    private RecyclerView mRecycler_view;

    private SuggestedFollowVerticalAdapter mVerticalAdapter;
    private String mLocalVersionName;
    /**
     * Data index of the last item whose child view was tapped; onResume uses it to find the item
     * to mark as followed.
     */
    private int mPosition;
    private List<SuggestedFollowList.ResultBean> mResult;
    /**
     * Page number sent with the next request. It starts at 1 and is changed by onRefresh,
     * onLoadMore and the rollback in the callback.
     */
    int currentPage = 1;
    private long mUserID;
    /**
     * The call is kept so onDestroy can cancel a request that is still in flight.
     */
    private Call<SuggestedFollowList> mFollowListCall;
    private SmartRefreshLayout mSmartRefreshLayout;

    static {
        // Runs once when the class is loaded, before any layout is inflated. It sets the default
        // header and footer for every SmartRefreshLayout created afterwards in the process, not
        // only this screen's.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.color_half_transparent, android.R.color.white);
                return new ClassicsHeader(context);
            }
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggested_follows);
        mLocalVersionName = Utils.getLocalVersionName(MyApplication.getInstance());
        mUserID = TTLiveConstants.CONSTANTUSER.getUserID();
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        mRecycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        mRecycler_view.setLayoutManager(new LinearLayoutManager(this));
        View headerView = LayoutInflater.from(this)
                .inflate(R.layout.suggested_follows_list_head, null);
        headerView.findViewById(R.id.view_contact_ll)
                .setOnClickListener(v -> XXPermissionsUtil.startContactActivity(this));

        // The adapter starts with no data; the first successful response fills it through
        // setNewData.
        mVerticalAdapter = new SuggestedFollowVerticalAdapter(R.layout.suggested_follows_item_vertical, null);
        mVerticalAdapter.addHeaderView(headerView);
        mVerticalAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // position is used directly as an index into getData(). onResume adds one for the
            // header when it notifies a change for the same item.
            SuggestedFollowList.ResultBean resultBean = mVerticalAdapter.getData().get(position);
            mPosition = position;
            SuggestedFollowsHelper.itemChildClick(view, position, resultBean, mVerticalAdapter, mContext);
        });

        mRecycler_view.setAdapter(mVerticalAdapter);
        // The loading dialog is set up before the first request, and both callback paths dismiss
        // it.
        DialogUtils.initDialog(this, "正在加载...");
        loadData();
    }

    private void loadData() {
        // Asks for 20 items of currentPage, sending the user id twice as a string along with the
        // app version name and the stored token.
        mFollowListCall = RetrofitClient.client().suggestedFollow(mUserID + "", currentPage, 20, "2", mLocalVersionName
                , TTLiveConstants.CONSTANTUSER.getToken(), mUserID + "");
        mFollowListCall.enqueue(new BaseRetrofitCallback<SuggestedFollowList>() {
            @Override
            protected void onSuccess(Call<SuggestedFollowList> call, SuggestedFollowList response) {
                Logger.e(response.toString());
                DialogUtils.dismiss();
                mRecycler_view.setVisibility(View.VISIBLE);
                // Only the string "200" counts as success; any other code takes the rollback
                // branch below.
                if (response.getResultcode().equals("200")) {
                    mResult = response.getResult();
                    mSmartRefreshLayout.finishRefresh();
                    if (currentPage == 1) {
                        mVerticalAdapter.setNewData(mResult);
                    } else {
                        // On a later page, a null result is taken as the end of the list and the
                        // footer shows no more data. An empty non-null list still finishes
                        // load-more normally.
                        if (mResult == null) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mSmartRefreshLayout.finishLoadMore();
                        }
                        mVerticalAdapter.addData(mResult);
                    }
                } else {
                    // Undoes the increment made in onLoadMore, and page 1 is never decremented.
                    // Example: after page 2 has loaded, load-more sets 3, a failure restores 2,
                    // and the next load-more asks for 3 again.
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    // Both finish calls are made because the request may have come from either a
                    // refresh or a load-more.
                    mSmartRefreshLayout.finishRefresh();
                    mSmartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onFailure(Call<SuggestedFollowList> call, Throwable t) {
                super.onFailure(call, t);
                // Same rollback as for a non-200 result code.
                if (currentPage > 1) {
                    currentPage--;
                }
                DialogUtils.dismiss();
                mRecycler_view.setVisibility(View.VISIBLE);
                mSmartRefreshLayout.finishLoadMore();
                mSmartRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public String getTitleName() {
        return "推荐关注";
    }

    @Override
    public void getLeftBtnStyle(Button centerBtn, ImageButton leftBtn, TextView titleName) {
        leftBtn.setVisibility(View.VISIBLE);
        titleName.setVisibility(View.GONE);
    }

    @Override
    public void getRightBtnStyle(Button centerBtn, ImageButton rightBtn) {
        rightBtn.setVisibility(View.GONE);
    }

    @Override
    protected void onLeftClick(View v) {
        finishActivity();
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to page 1 makes the callback replace the whole list instead of appending to
        // it.
        currentPage = 1;
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request; the callback decrements it again if the page fails.
        currentPage++;
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The static flag is cleared first, so each time it is set the update runs once. The item
        // at mPosition, the last one tapped, is the one marked as followed.
        if (SuggestedFollowsHelper.isRefreshSuggestFollowItem) {
            SuggestedFollowsHelper.isRefreshSuggestFollowItem = false;
            SuggestedFollowList.ResultBean resultBean = mVerticalAdapter.getData().get(mPosition);
            resultBean.setFollow(true);
            // the list has a header view, so adapter positions are shifted by one
            mVerticalAdapter.notifyItemChanged(mPosition+1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending page request when the screen is destroyed.
        if (mFollowListCall != null)
            mFollowListCall.cancel();
    }
}
