/*
 * Shows a user's product showcase page: a header with avatar, background and a "的商品橱窗" title, a
 * goods count, and a pager holding one ShopwoderFragment for the chosen uid. onCreate resolves uid
 * from the Intent, falling back to the logged-in user's id, before initview and initviewpager run,
 * because both read it. Whether uid equals the logged-in user's id decides which images load and
 * which action buttons show. onResume refreshes the goods count and the live status. isliving,
 * written by that async callback, decides whether the owner's popup menu opens.
 */
package com.lantavan.ttlive_client.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.peltaria.view.StickyNavLayoutTwo;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.ShopwindowAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.entitys.ShopBean;
import com.lantavan.ttlive_client.entitys.ShopProductInfo;
import com.lantavan.ttlive_client.fragments.ShopwoderFragment;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.ui.im.CaptureActivity;
import com.lantavan.ttlive_client.utils.ChenColorUtils;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.SPUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.XXPermissionsUtil;
import com.lantavan.ttlive_client.widget.CircleImageView;
import com.lantavan.ttlive_client.widget.PopWindowShopRight;
import com.lantavan.ttlive_client.widget.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

public class ShopwindowoferActivity extends BaseActivity implements XListView.IXListViewListener{

    private List<ShopBean> shopBeans=new ArrayList<>();
    private List<ShopProductInfo> shopProductInfos=new ArrayList<>();
     private ShopwindowAdapter adapter;
   private  XListView mxlistview;
   private View headview;
   private int page=1;
    private RelativeLayout mypage_title,rl_title;
    private int headViewHeight;
    private int height;
    /**
     * Picture name from the Intent's img extra; only read by loadImg for another user's window.
     */
    private String imgstr;
    private boolean isresh=false;
    /**
     * Id of the user whose window is shown; every request and the owner/visitor checks compare
     * against it.
     */
    private String uid;
    private String name;
    ViewPager viewPager;
   StickyNavLayoutTwo my_sticklaout;
private ImageView img_nullnotify;
   private boolean isIsresh;
    private TextView tv_sellnum;
    ImageView iv_shop_multifunction;
    /**
     * Set by the getHistorylive callback; false until the first reply arrives.
     */
    boolean isliving=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopwindowofer,true);
        // When the caller passes a uid, img and name describe that user and feed the header.
        // Without one, the page shows the logged-in user's own window, and its header comes from
        // TTLiveConstants.CONSTANTUSER instead.
        uid=getIntent().getStringExtra("uid");
        if (uid!=null){
             imgstr= getIntent().getStringExtra("img");
             name= getIntent().getStringExtra("name");
        }else {
             uid= String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID());
        }
        // initview must run first because it binds viewPager, which initviewpager sets an adapter
        // on.
        initview();
        initviewpager();
    }
    public void getlivingstatus(){
        // Asks for the live status of uid and stores it in isliving, which the multifunction
        // button checks. Until the reply arrives, isliving keeps its earlier value.
        DynamicInterFaceImpl.getHistorylive("10", "1", "0", uid, new DynamicInterFaceImpl.Historylivecallback() {
            @Override
            public void backstautus(boolean  islive, Room room) {
                 isliving=islive;
            }

            @Override
            public void erromsg(String erromsg) {
                ToastUtils.showShort(ShopwindowoferActivity.this,erromsg);
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the page, so the count and live status follow changes made in
        // screens opened from here. On first open, initsellnum therefore runs twice: once from
        // initview and once here.
        initsellnum();
        getlivingstatus();
    }
    //viewpage
    private void initviewpager(){
        // A single fragment receives uid through its arguments, so the pager has exactly one page.
        ShopwoderFragment shopwoderFragment=new ShopwoderFragment();
        Bundle bundle=new Bundle();
        bundle.putString("uid",uid);
        shopwoderFragment.setArguments(bundle);
        List<Fragment> mNewsFragmentList=new ArrayList<>();
          mNewsFragmentList.add(shopwoderFragment);
        ShopwoderPagerAdapter adapter=new ShopwoderPagerAdapter(getSupportFragmentManager(),mNewsFragmentList);
        viewPager.setAdapter(adapter);
    }
    /**
     * Forwards the empty-list state to the sticky layout; does nothing before initview has bound
     * my_sticklaout.
     */
    public void setlistnull(boolean isfoot){
        if (my_sticklaout!=null){
            if (isfoot){
                my_sticklaout.setIslistnull(true);
             }else {
                 my_sticklaout.setIslistnull(false);
             }
        }
    }
    /**
     * getPackageInfo throws NameNotFoundException for a name that is not installed. The catch
     * leaves packageInfo null, so the result is false; any found package gives true.
     */
    public static boolean isPkgInstalled(Context context, String pkgName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    private void initview(){
        iv_shop_multifunction=(ImageView)findViewById(R.id.iv_shop_multifunction);
        mxlistview=(XListView)findViewById(R.id.mxlistview);
        viewPager=(ViewPager)findViewById(R.id.id_stickynavlayout_viewpager);
        my_sticklaout=(StickyNavLayoutTwo)findViewById(R.id.my_sticklaout);
         rl_title=(RelativeLayout)findViewById(R.id.rl_title);
        img_nullnotify=(ImageView)findViewById(R.id.img_nullnotify);
        mypage_title=(RelativeLayout)findViewById(R.id.mypage_title);
        ImageView title_img_back=(ImageView)findViewById(R.id.title_img_back);
        title_img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mxlistview.setXListViewListener(this);
        // Pull-to-refresh is off, and onRefresh and onLoadMore are empty, so the listener triggers
        // no loading.
        mxlistview.setPullRefreshEnable(false);
        // The compact title bar mypage_title is shown only while the sticky layout reports its top
        // part hidden.
        my_sticklaout.setCallback(new StickyNavLayoutTwo.StickyNalayoutCallback() {
            @Override
            public void isTopHidden(boolean isTop) {
                if (isTop){
                    mypage_title.setVisibility(View.VISIBLE);
                }else {
                    mypage_title.setVisibility(View.GONE);
                }
            }
        });

        ImageView img_back=(ImageView)findViewById(R.id.img_back);
        CircleImageView headPhotoImage = (CircleImageView) findViewById(R.id.headPhotoImage);
        ImageView   img_bg=(ImageView)findViewById(R.id.img_bg);
        RelativeLayout rl_bg=(RelativeLayout)findViewById(R.id.rl_bg);
        ImageView   img_bgtwo=(ImageView)findViewById(R.id.img_bgtwo);
        TextView tv_name=(TextView)findViewById(R.id.tv_name);
        tv_sellnum=(TextView)findViewById(R.id.tv_sellnum);
        // Own window: both header images use the logged-in user's logo, skipped when it is empty.
        // Another user's window uses the name and img passed in the Intent.
        if (uid.equals(String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()))){
           String str= TTLiveConstants.CONSTANTUSER.getLogo();
           if (!TextUtils.isEmpty(str)){
               GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(str), img_bg);
               GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(str), headPhotoImage);
           }
            tv_name.setText(TTLiveConstants.CONSTANTUSER.getNickName()+"的商品橱窗");
          }else {
            tv_name.setText(name+"的商品橱窗");
             loadImg(img_bg);
             loadImg(headPhotoImage);
        }
        my_sticklaout.setZoomView(rl_bg);
        my_sticklaout.setZoomViewtwo(img_bgtwo);
       initsellnum();
        ImageView  img_sellgood=(ImageView)findViewById(R.id.img_sellgood);
        img_sellgood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
          // Opens ShopwindowActivity only with a network connection; otherwise it toasts "网络不可用".
          if (NetUtils.isConnected(mContext)){
              switchActivity(ShopwindowoferActivity.this,ShopwindowActivity.class,null
              );
          }else {
              ToastUtils.showShort(mContext,"网络不可用");
          }
            }
        });
     iv_shop_multifunction.setOnClickListener(new View.OnClickListener() {
         final ShopwindowoferActivity activity = ShopwindowoferActivity.this;

         @Override
         public void onClick(View view) {
             // While uid is live, according to the last getHistorylive reply, the menu is blocked
             // with a toast.
             if (isliving){
                 ToastUtils.showShort(mContext,"直播中，暂不能使用此功能");
                 return;
             }
        // The popup reports the chosen entry as type: 0 opens ShopMangerActivity, 1 starts the
        // camera flow, and other values do nothing.
        new PopWindowShopRight(iv_shop_multifunction,getBaseContext(), type -> {
         switch (type) {
             case 0:
                 switchActivity(activity,
                         ShopMangerActivity.class, null);
                 break;
             case 1:
                 // A false CAMERA flag, stored by Fail below after an earlier refusal, stops the
                 // flow with a toast asking for manual permission. The default true lets the first
                 // attempt ask.
                 if (!(boolean) SPUtils.get(activity,
                         "CAMERA", true)) {
                     activity.showToast("您已拒绝授权，请手动授予权限");
                     return;
                 }
                 XXPermissionsUtil
                         .camera(activity, new XXPermissionsUtil.PermissionCallback() {
                             @Override
                             public void Call() {
                                 DialogUtils
                                         .dismissPermissionDialog();
                                 Intent intent = new Intent();
                                 intent.setClass(getBaseContext(),
                                         CaptureActivity.class);
                                 intent.putExtra("type", "1");
                                 startActivity(intent);
                             }

                             @Override
                             public void Fail() {
                                 DialogUtils
                                         .dismissPermissionDialog();
                                 SPUtils.put(activity,
                                         "CAMERA", false);
                             }
                         });
                 break;

         }
     });
         }
     });
        // Owners see the multifunction menu instead of the sell-goods button. Visitors never see
        // the menu, and get the sell-goods button only when the logged-in user's getOpenShop is
        // not "1". Otherwise its visibility stays as the layout defines it.
        if (uid.equals(String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()))){
            img_sellgood.setVisibility(View.GONE);
            iv_shop_multifunction.setVisibility(View.VISIBLE);
        }else {
            iv_shop_multifunction.setVisibility(View.GONE);
            if (!TTLiveConstants.CONSTANTUSER.getOpenShop().equals("1")){
                img_sellgood.setVisibility(View.VISIBLE);
            }
        }
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
    /**
     * Loads the Intent's img picture into the given view. The URL from getPicURL is trimmed first.
     * Only called for another user's window.
     */
    private void loadImg(ImageView img_bg) {
        GlideUtils.displayImage(this, HttpRequest.getInstance().getPicURL(imgstr).trim(), img_bg);
    }

    /**
     * Fetches the goods figures for the window owner and writes "全部商品  <sellnum>" into tv_sellnum.
     * profit is ignored, and failures leave the text unchanged. Returns early while tv_sellnum is
     * unbound.
     */
    private void initsellnum(){
        if (tv_sellnum==null)return;
        // Both branches request the same id, since this branch only runs when uid equals the
        // logged-in user's id.
        if (uid.equals(String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()))){//主播
            DynamicInterFaceImpl.GetTypeGoodsInfo(String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), new DynamicInterFaceImpl.GetTypeGoodsInfoBack() {
                @Override
                public void SuccessBack(String sellnum, String profit) {
                    tv_sellnum.setText("全部商品"+"  "+sellnum);
                }

                @Override
                public void ErroBack(String msg) {

                }
            });
        }else {//观众
            DynamicInterFaceImpl.GetTypeGoodsInfo(String.valueOf(uid), new DynamicInterFaceImpl.GetTypeGoodsInfoBack() {
                @Override
                public void SuccessBack(String sellnum, String profit) {
                    tv_sellnum.setText("全部商品"+"  "+sellnum);
                }

                @Override
                public void ErroBack(String msg) {

                }
            });
        }

    }
    @SuppressLint("ResourceAsColor")
    private void handleTitleBarColorEvaluate() {
            // A positive height fades the title bar out over the first 60 units. Height 30 gives
            // alpha 1-30/60 = 0.5, and 90 gives -0.5, which is clamped to 0.
            if (height > 0) {
                float fraction=1-height*1.0f/60;
                fraction=fraction<0?0:fraction;
                rl_title.setAlpha(fraction);
              return;
            }
            // Otherwise the offset becomes a share of headViewHeight. Height -100 with
            // headViewHeight 200 gives 0.5.
            float fraction = Math.abs(height) * 1.0f / headViewHeight;
        Logger.i("fraction========"+fraction);
        // Zero offset gives a fully opaque bar on plain white.
        if (fraction==0.0){
            rl_title.setAlpha((float) 1);
            rl_title.setBackgroundColor(Color.parseColor("#ffffff"));
            Logger.i("fraction========");
            return;
        }
            // Clamped to [0,1]. The bar stays opaque, and only its background moves from
            // transparent toward white, becoming plain white at 1; 0.5 gives the midpoint colour.
            if (fraction<0) {
                fraction=0;
            }
        if (fraction>1) {
            fraction=1;
        }
        rl_title.setAlpha(1);
            if (fraction>=1){
                rl_title.setBackgroundColor(Color.parseColor("#ffffff"));
            }else {
                rl_title.setBackgroundColor(ChenColorUtils.getNewColorByStartEndColor(mContext, fraction,R.color.transparent, com.just.agentweb.R.color.white));
            }
    }
    /**
     * Serves the fragments of the list it was given, in order. The constructor replaces the
     * initial empty list with the caller's list.
     */
    class ShopwoderPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> mNewsFragmentList2 = new ArrayList<>();

        public ShopwoderPagerAdapter(FragmentManager fm, List<Fragment> mNewsFragmentList) {
            super(fm);
            this.mNewsFragmentList2 = mNewsFragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return mNewsFragmentList2.get(position);
        }

        @Override
        public int getCount() {
            return mNewsFragmentList2.size();
        }
    }
}
