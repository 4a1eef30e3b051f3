/*
 * Lists a user's shop-window products two per row in a load-more list, fetching them page by page
 * for the uid passed in the arguments. onCreate reads the uid and onActivityCreated binds the list
 * and the empty-state image. Each onResume restarts from page 1 and calls initdata, and onLoadMore
 * calls it with the next page. SuccessBack folds each page into paired rows appended to
 * shopProductInfos, copies all rows into the adapter and tells the host ShopwindowoferActivity
 * whether the list is empty. A tapped item opens a mini program, a product page or a web page
 * depending on its type.
 */
package com.lantavan.ttlive_client.fragments;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.ShopwindowAdapter;
import com.lantavan.ttlive_client.common.BaseFragment;
import com.lantavan.ttlive_client.entitys.ShopBean;
import com.lantavan.ttlive_client.entitys.ShopProductInfo;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.ui.Activities;
import com.lantavan.ttlive_client.ui.HelpActivity;
import com.lantavan.ttlive_client.ui.ShopwindowoferActivity;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 橱窗订单
 */
public class ShopwoderFragment extends BaseFragment implements XListView.IXListViewListener {
    private XListView mxlistview;
    private ShopwindowAdapter adapter;
    /**
     * 1-based page number sent to the server; onResume resets it to 1, onLoadMore raises it and
     * ErroBack lowers it again when it is above 1.
     */
    private int page = 1;

    /**
     * Holds only the most recent page from the server; each non-empty success clears and refills
     * it before pairing.
     */
    private List<ShopBean> shopBeans = new ArrayList<>();
    /**
     * All rows shown so far, each holding up to two items; pages are appended here, and only
     * onResume empties the list.
     */
    private List<ShopProductInfo> shopProductInfos = new ArrayList<>();
    private String uid;
    private boolean isresh = false;
    private ImageView img_nullnotify;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View nview = inflater.inflate(R.layout.fragment_shopwoder, container, false);
        return nview;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting page and emptying the rows before loading stops a return to this screen from
        // appending page 1 after rows already shown. onResume comes after onActivityCreated, so
        // the views the callback uses are already bound.
        page = 1;
        shopProductInfos.clear();
        initdata();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments are read before super.onCreate; without arguments uid stays null and is
        // sent that way.
        Bundle bundle = getArguments();
        if (bundle != null) {
            uid = bundle.getString("uid");
            isresh = true;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initview();
    }

    private void initview() {
        mxlistview= (XListView) getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
        img_nullnotify= (ImageView) getView().findViewById(R.id.img_nullnotify);
        mxlistview.setXListViewListener(this);
        // Pull-to-refresh is off, so new data comes only from onResume or load-more and onRefresh
        // is left empty.
        mxlistview.setPullRefreshEnable(false);
    }

    @Override
    public void onRefresh() { }

    @Override
    public void onLoadMore() {
        // The page number advances before the request, and ErroBack steps it back on failure.
        page++;
        initdata();
    }

    private void initdata() {
        // The page size is fixed at 20, and the full-page test in SuccessBack relies on it.
        DynamicInterFaceImpl.GetWpferShopBeanlist(uid, page + "", "20", new DynamicInterFaceImpl.GetWpferShopBeanlistBack() {
            @Override
            public void SuccessBack(List<ShopBean> list) {
                mxlistview.stopRefresh();
                mxlistview.stopLoadMore();
                if (list != null && list.size() > 0) {
                    ((ShopwindowoferActivity) getActivity()).setlistnull(false);
                    img_nullnotify.setVisibility(View.GONE);
                    shopBeans.clear();
                    shopBeans.addAll(list);
                    // The index moves twice per pass, once by ++i inside the test and once here,
                    // so items pair as (0,1), (2,3) and so on. With 5 items this gives rows (0,1),
                    // (2,3) and (4), the last with no right item.
                    for (int i = 0; i < list.size(); i = i + 1) {
                        ShopProductInfo productInfo = new ShopProductInfo();
                        productInfo.setLeftshopBean(list.get(i));
                        // shopBeans was just filled with list, so its size equals list.size().
                        if (++i < shopBeans.size() && shopBeans.get(i) != null) {
                            productInfo.setRightshopBean(shopBeans.get(i));
                        }
                        shopProductInfos.add(productInfo);
                    }
                    // The adapter is built on the first non-empty result and reused after that; in
                    // both branches its data is replaced by the full set of rows.
                    if (adapter == null) {
                        adapter = new ShopwindowAdapter(getActivity(), new ShopwindowAdapter.viewClickCallBack() {
                            @Override
                            public void onViewClick(int position, ShopBean entry) {
                                // Fast repeated taps are dropped before the link is read, and an
                                // empty link does nothing.
                                if (Utils.isNotFastClick()) {
                                    String url = entry.getLink().trim();
                                    String type = entry.getType();
                                    if (TextUtils.isEmpty(url)) return;
                                    // Type "2" opens a mini program with the link. Type "3" opens
                                    // the product page in Activities when the saved isBindPhone
                                    // flag is true and asks the user to bind a phone otherwise.
                                    // Any other type opens the link in HelpActivity with the item
                                    // title.
                                    if (type.equals("2")) {
                                        UserHelper.launcherMiniProgram(getActivity(), url);
                                    } else if (type.equals("3")) {
                                        boolean isBind = SpUtil.getBoolean("isBindPhone");
                                        if (!isBind) {
                                            bindPhoneDialogShow(getActivity());
                                        } else {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("url", url);
                                            bundle.putString("title", "商品详情");
                                            bundle.putString("type", "3");
                                            switchActivity(getActivity(), Activities.class, bundle);
                                        }
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("ad_url", url);
                                        bundle.putString("adv_title", entry.getTitle());
                                        switchActivity(getActivity(), HelpActivity.class,bundle);
                                    }
                                }
                            }
                        });
                        adapter.data.addAll(shopProductInfos);
                        mxlistview.setAdapter(adapter);
                    } else {
                        adapter.data.clear();
                        adapter.data.addAll(shopProductInfos);
                        adapter.notifyDataSetChanged();
                    }
                    // A page of exactly 20 items may have more behind it, so load-more stays on
                    // with its footer; a shorter page, such as 13 items, hides the footer and
                    // turns load-more off.
                    if (list.size() > 0 && (list.size()) % 20 == 0) {
                        mxlistview.setPullLoadEnable(true);
                        mxlistview.visibleFooter();
                    } else {
                        mxlistview.setPullLoadEnable(true);
                        mxlistview.hideFooter();
                        mxlistview.setPullLoadEnable(false);
                    }
                } else {
                    // An empty or null result turns load-more off. Only on page 1 are the rows
                    // cleared from the adapter and the empty notice shown; an empty later page
                    // leaves the shown rows in place.
                    mxlistview.setPullLoadEnable(false);
                    if (page == 1) {
                        if (adapter != null) {
                            adapter.data.clear();
                            adapter.notifyDataSetChanged();
                        }
                        img_nullnotify.setVisibility(View.VISIBLE);
                        ((ShopwindowoferActivity) getActivity()).setlistnull(true);
                    }
                }
            }

            @Override
            public void ErroBack(String Errmsg) {
                mxlistview.stopRefresh();
                mxlistview.stopLoadMore();
                // Stepping back only when above page 1 keeps the next request from asking for page
                // 0.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShort(getActivity(), Errmsg);
            }
        });
    }

    /**
     * Returns true when the package manager finds the named package; NameNotFoundException leaves
     * packageInfo null, so the result is false.
     */
    public static boolean isPkgInstalled(Context context, String pkgName) {
        boolean hasInstalled ;
        PackageInfo packageInfo = null;

        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        hasInstalled=  packageInfo != null;
        return hasInstalled;
    }
}
