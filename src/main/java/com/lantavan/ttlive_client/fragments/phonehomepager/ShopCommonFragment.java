/*
 * Shows one of two paged shop lists in a pull-to-refresh list, chosen by the "position" argument.
 * Index 0 loads the current user's shop items, and any other index loads a second list requested
 * without a user id. onCreate reads the tab index, and onActivityCreated binds the views and
 * triggers the first load. onRefresh and onLoadMore change a per-tab page counter and flags, then
 * call initdata again. Its success callback merges results into that tab's list, builds the
 * adapter on first use and switches load-more by page size, while row clicks open each item's link
 * according to its type.
 */
package com.lantavan.ttlive_client.fragments.phonehomepager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.ClassifyCommonAdapter;
import com.lantavan.ttlive_client.adapter.Shop_Sell_Adapter;
import com.lantavan.ttlive_client.adapter.Shop_noSell_Adapter;
import com.lantavan.ttlive_client.common.BaseFragment;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.entitys.ShopBean;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.ui.Activities;
import com.lantavan.ttlive_client.ui.HelpActivity;
import com.lantavan.ttlive_client.ui.ShopMangerActivity;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.xlist.XListView1;
import com.galvivan.shortvideo.bean.MusicProductInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing XListView1's listener routes pull-down to onRefresh and pull-up to onLoadMore.
 */
public class ShopCommonFragment extends BaseFragment implements XListView1.IXListViewListener {
    private ImageView tv_nullnotify;
    private LinearLayout no_data_layout;
    private String lastId = "";
    private View currentView;
    private ArrayList<Dynamic_Result_Feeds> videoFeeds = new ArrayList<Dynamic_Result_Feeds>();
    XListView1 mylistview;
    private ClassifyCommonAdapter adapter;
    private Boolean isRefresh = true;
    private Boolean myisRefresh = false;
    private ArrayList<MusicProductInfo> listItems = new ArrayList<>();
    private String tabid;
    private int tabIndex;
    private Boolean isonclik = false;
    private boolean isfirst=true;
    /**
     * Rows for tab 0. The setter swaps the reference, and the adapter's click callback rewrites
     * the contents, so item clicks index whatever this list currently holds.
     */
    private List<ShopBean> shopBeansone=new ArrayList<>();
    /**
     * Rows for the other tab; cleared on refresh and appended to on each loaded page.
     */
    private List<ShopBean> shopBeanstwo=new ArrayList<>();
    private Shop_Sell_Adapter shop_sell_oneadapter;
    private Shop_noSell_Adapter shop_sell_twoadapter;
    /**
     * 1-based page numbers per tab, sent as the page argument. onRefresh resets them to 1,
     * onLoadMore adds one, and a failed load-more subtracts it back.
     */
    private int pageone=1;
    private int pagetwo=1;
    /**
     * isresh marks a pending pull-down so the next success clears the list before appending.
     * isloadmore marks a pending page increment so an error can undo it.
     */
    private boolean isresh=false;
    private boolean isloadmore=false;
    public ShopCommonFragment() {
    }

    public void setShopBeansone(List<ShopBean> shopBeansone) {
        this.shopBeansone = shopBeansone;
    }

    public void setShopBeanstwo(List<ShopBean> shopBeanstwo) {
        this.shopBeanstwo = shopBeanstwo;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only once and then reused, so list contents and adapters survive
        // the fragment's view being destroyed and recreated.
        if (currentView == null) {
            currentView = inflater.inflate(R.layout.fragment_shopcommon, container, false);
        }
        return currentView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached view may still be attached to its old container. Detaching it lets
        // onCreateView return it into a new container, since a View can have only one parent.
        if (currentView != null) {
            lastId = "";
            ((ViewGroup) currentView.getParent()).removeView(currentView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tab index is read before super.onCreate. Without a "position" argument it stays 0
        // and the current user's shop list is shown.
        Bundle bundle = getArguments();
        if (bundle != null) {
            tabIndex = bundle.getInt("position");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
           // initview needs getView(), so it runs here, after onCreateView; the views are looked
           // up again each time the activity is created.
           initview();
            // When the host activity's static isrefsh flag is set, both lists are emptied and
            // reloaded even if this fragment loaded before; otherwise only the first pass loads.
            if(ShopMangerActivity.isrefsh){
                shopBeansone.clear();
                shopBeanstwo.clear();
            }
            if(isfirst||ShopMangerActivity.isrefsh){
                isfirst=false;
                initdata();
            }

    }

    public void clearlist(){
        shopBeansone.clear();
        shopBeanstwo.clear();
    }
    private void initdata() {
   // Page size is fixed at "20" in both requests, matching the %20 checks below; only tab 0 sends
   // the current user's id.
   if(tabIndex==0){
        DynamicInterFaceImpl.GetWpferShopBeanlist(String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), pageone + "", "20", new DynamicInterFaceImpl.GetWpferShopBeanlistBack() {
            @Override
            public void SuccessBack(List<ShopBean> shopBeans) {
                mylistview.stopLoadMore();
                mylistview.stopRefresh();
                isloadmore=false;
                // On a refresh, old rows are dropped only once new data arrives, so a failed
                // refresh leaves the previous list visible; the host activity's tab text is also
                // updated.
                if(isresh){
                    isresh=false;
                    shopBeansone.clear();
                    if(getActivity()!=null){
                        ((ShopMangerActivity)getActivity()).setM_tabtext();
                    }
                }
                shopBeansone.addAll(shopBeans);
                // The adapter is created on the first successful response; after that it is only
                // handed the grown list.
                if(shop_sell_oneadapter==null){
                    shop_sell_oneadapter=new Shop_Sell_Adapter(getContext());
                    mylistview.setAdapter(shop_sell_oneadapter);
                    shop_sell_oneadapter.refreshData(shopBeansone);
                    // The adapter can hand back an edited list, and copying it into shopBeansone
                    // keeps item-click positions in step with what is displayed.
                    shop_sell_oneadapter.setOnViewClickListener(new Shop_Sell_Adapter.onViewClickListener() {
                        @Override
                        public void onViewClick(List<ShopBean> shopBeans) {
                            shopBeansone.clear();
                            shopBeansone.addAll(shopBeans);
                        }
                    });
                }else {
                    shop_sell_oneadapter.refreshData(shopBeansone);
                }

                if(shopBeans.size()>0){
                    tv_nullnotify.setVisibility(View.GONE);
                    // A full page suggests more may follow. With 20 rows load-more stays on; with
                    // 13 the footer is hidden and load-more is turned off, so page 3 returning 13
                    // rows ends paging.
                    if(shopBeans.size()%20==0){
                        mylistview.setPullLoadEnable(true);
                        mylistview.visibleFooter();
                    }else {
                        mylistview.setPullLoadEnable(true);
                        mylistview.hideFooter();
                        mylistview.setPullLoadEnable(false);
                    }
                }else {
                    // An empty result shows the empty notice only on page 1. An empty later page
                    // leaves existing rows and the footer state as they were.
                    if(pageone==1){
                        tv_nullnotify.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void ErroBack(String errMsg) {
                isresh=false;
                // Undoing onLoadMore's increment makes the retry ask for the same page: if page 3
                // fails, pageone goes back to 2 and the next pull-up requests 3 again.
                if(isloadmore){
                    isloadmore=false;
                    pageone=pageone-1;
                }
                mylistview.stopLoadMore();
                mylistview.stopRefresh();
                ToastUtils.showShort(getContext(),errMsg);
            }
        });
        }else {
       DynamicInterFaceImpl.GetnonoapplyShopBeanlist(pagetwo + "", "20", new DynamicInterFaceImpl.GetWpferShopBeanlistBack() {
           @Override
           public void SuccessBack(List<ShopBean> shopBeans) {
               if(isresh){
                   isresh=false;
                   shopBeanstwo.clear();
                   if(getActivity()!=null){
                       ((ShopMangerActivity)getActivity()).setM_tabtext();
                   }
               }
            mylistview.stopLoadMore();
            mylistview.stopRefresh();
            isloadmore=false;
               shopBeanstwo.addAll(shopBeans);
               if(shop_sell_twoadapter==null){
                   shop_sell_twoadapter=new Shop_noSell_Adapter(getContext());
                   shop_sell_twoadapter.refreshData(shopBeanstwo);
                   mylistview.setAdapter(shop_sell_twoadapter);
               }else {
                   shop_sell_twoadapter.refreshData(shopBeanstwo);
               }

               // Unlike tab 0, a non-empty page here also hides no_data_layout; paging is switched
               // by the same 20-row rule.
               if(shopBeans.size()>0){
                   no_data_layout.setVisibility(View.GONE);
                tv_nullnotify.setVisibility(View.GONE);
                   if(shopBeans.size()%20==0){
                       mylistview.setPullLoadEnable(true);
                       mylistview.visibleFooter();
                   }else {
                       mylistview.setPullLoadEnable(true);
                       mylistview.hideFooter();
                       mylistview.setPullLoadEnable(false);
                   }
            }else {
                   if(pagetwo==1){
                       tv_nullnotify.setVisibility(View.VISIBLE);
                   }
               }
        }

        @Override
        public void ErroBack(String errMsg) {
            isresh=false;
            if(isloadmore){
                isloadmore=false;
                pagetwo=pagetwo-1;
            }
            mylistview.stopLoadMore();
            mylistview.stopRefresh();
            ToastUtils.showShort(getContext(),errMsg);
        }
    });
    }
    // Tapping the no-data area reruns initdata with the current page counters. The listener is set
    // again on every call, replacing the previous one.
    no_data_layout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isonclik=true;
            initdata();
        }
    });
    }

    private void initview() {
        mylistview=getView().findViewById(R.id.show_channel_listview1);

        no_data_layout=getView().findViewById(R.id.no_data_layout);
        tv_nullnotify=getView().findViewById(R.id.tv_nullnotify);
        mylistview.setXListViewListener(this);
        mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is lowered by one before indexing the tab's list, so list
                // row 1 maps to element 0.
                if(tabIndex==0){
                    String url = shopBeansone.get(position-1).getLink().trim();
                    String type=shopBeansone.get(position-1).getType();
                    if (!TextUtils.isEmpty(url)) {
                        if(type.equals("2")){
                            UserHelper.launcherMiniProgram(getActivity(),url);
                        }else {
                            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                                url = "https://" + url;
                            }
                            // Type "3" opens Activities only when the "isBindPhone" preference is
                            // true, and otherwise shows the bind-phone dialog. Every other type
                            // opens HelpActivity with ad_url and adv_title.
                            if(type.equals("3")){
                                if (SpUtil.getBoolean("isBindPhone")) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", url);
                                    bundle.putString("title",shopBeansone.get(position-1).getTitle());
                                    bundle.putString("type","3");
                                    switchActivity(getActivity(), Activities.class, bundle);
                                } else {
                                    bindPhoneDialogShow(getActivity());
                                }
                            }else {
                                Bundle bundle = new Bundle();
                                bundle.putString("ad_url",url);
                                bundle.putString("adv_title", shopBeansone.get(position-1).getTitle());
                                switchActivity(getActivity(), HelpActivity.class, bundle);
                            }
                        }
                    }
                }else {
                    // Same handling as the tab 0 branch above, reading from shopBeanstwo.
                    String url = shopBeanstwo.get(position-1).getLink().trim();
                    String type=shopBeanstwo.get(position-1).getType();
                    if (!TextUtils.isEmpty(url)) {
                        if(type.equals("2")){
                            UserHelper.launcherMiniProgram(getActivity(),url);
                        }else {
                            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                                url = "https://" + url;
                            }
                            if(type.equals("3")){
                                if (SpUtil.getBoolean("isBindPhone")) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", url);
                                    bundle.putString("title",shopBeanstwo.get(position-1).getTitle());
                                    bundle.putString("type","3");
                                    switchActivity(getActivity(), Activities.class, bundle);
                                } else {
                                    bindPhoneDialogShow(getActivity());
                                }
                            }else {
                                Bundle bundle = new Bundle();
                                bundle.putString("ad_url",url);
                                bundle.putString("adv_title", shopBeanstwo.get(position-1).getTitle());
                                switchActivity(getActivity(), HelpActivity.class, bundle);
                            }
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        // Only the visible tab's counter is reset. isresh makes the success callback clear that
        // list, so page 1 replaces it rather than being appended.
        if(tabIndex==0){
            pageone=1;
            isresh=true;
            initdata();
        }else {
            pagetwo=1;
            isresh=true;
            initdata();
        }
    }

    @Override
    public void onLoadMore() {
        // The flag is set before the counter moves, so ErroBack knows to roll the counter back if
        // this request fails.
        isloadmore=true;
        if(tabIndex==0){
            pageone=pageone+1;
            initdata();
        }else {
            pagetwo=pagetwo+1;
            initdata();
        }
    }
}
