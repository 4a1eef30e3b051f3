/*
 * Shows one of three ranking lists, chosen by the int extra "type": 0 music, 1 people, 2 video,
 * each with its own title, cover image and list request. Each ranking also stores a code in mtype,
 * which the share button sends to gethotSearchShare. The returned title, description, share link
 * and image link are kept in fields and passed to ShareUtils for the share popup. initListeners
 * waits for the first layout pass to read the cover height, then installs a scroll listener that
 * fades the title bar from transparent to opaque black as the scroll offset goes from zero to that
 * height. Only the video list reacts to item taps, opening ShortVideoPlayActivity at the tapped
 * position.
 */
package com.lantavan.ttlive_client.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.OrederMusicListAdapter;
import com.lantavan.ttlive_client.adapter.OrederPeopleListAdapter;
import com.lantavan.ttlive_client.adapter.OrederVideoListAdapter;
import com.lantavan.ttlive_client.bean.OrdenMusicBean;
import com.lantavan.ttlive_client.bean.OrdenPeopleBean;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.ui.dynamic.ShortVideoPlayActivity;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.MyListView;
import com.lantavan.ttlive_client.widget.MyScrollView;
import com.lantavan.ttlive_client.widget.xlist.XListView;
import com.lantavan.ttmv_client.share.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderInfoActivity  extends BaseActivity  implements XListView.IXListViewListener{

    MyListView myVideoListView;
    MyScrollView my_scrollView;
    ImageView img_back;
    ImageView img_cover;
    TextView tv_title;
    TextView tv_newtime;
    ImageView img_share;
    RelativeLayout rl_title;
    RelativeLayout rl_root;
    /**
     * 顶端图片的高度
     */
    private int imageHeight;

    //数据---------------
    private ShareUtils share;
    /**
     * Ranking selected by the "type" extra, 0 by default.
     */
    private int type;
    String title;
    String desc;
    String shareURL;
    String imageURL;
    /**
     * Server code of the ranking ("3" music, "4" people, "2" video), sent with the share request;
     * it stays null if type matches no case.
     */
    String mtype;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info, true);
        initview();
        initdata();
    }

    private void initdata() {
        // The back arrow only finishes the activity.
        img_back.setOnClickListener(v->finish());

        type = getIntent().getIntExtra("type",0);
            // A type other than 0, 1 or 2 runs no case, so the title, cover and list keep their
            // layout defaults.
            switch (type){
                case 0:
                    //推手音乐榜
                    tv_title.setText("推手音乐榜");
                    mtype = "3";
                    img_cover.setImageResource(R.drawable.img_ordermusic);
                    DynamicInterFaceImpl.getordermusicList(new DynamicInterFaceImpl.getorderMusiclistCallBack() {
                        @Override
                        public void returnSuccessMsg(List<OrdenMusicBean> ordenMusicBeans) {
                            Logger.i("ordenMusicBeans====="+ordenMusicBeans.size());
                            // An empty list leaves the list view with no adapter.
                            if(ordenMusicBeans.size()>0){
                                OrederMusicListAdapter musicListAdapter = new OrederMusicListAdapter(mContext,ordenMusicBeans);
                                myVideoListView.setAdapter(musicListAdapter);
                            }

                        }

                        @Override
                        public void returnErrorMsg(String errorMsg) {
                            Logger.i("ordenMusicBeans====="+ errorMsg.toString());
                        }
                    });
                    break;

                case 1:
                    //推手名人榜
                    tv_title.setText("推手名人榜");
                    mtype = "4";
                    img_cover.setImageResource(R.drawable.img_orderpeople);
                    DynamicInterFaceImpl.getorderpeopleList(new DynamicInterFaceImpl.getorderPeoplelistCallBack() {
                        @Override
                        public void returnSuccessMsg(List<OrdenPeopleBean> ordenPeopleBeans) {
                            if (ordenPeopleBeans!=null&&ordenPeopleBeans.size()>0){
                                OrederPeopleListAdapter peopleListAdapter = new OrederPeopleListAdapter(mContext, ordenPeopleBeans);
                                myVideoListView.setAdapter(peopleListAdapter);
                            }

                        }

                        @Override
                        public void returnErrorMsg(String errorMsg) {

                            Logger.i("type======="+errorMsg.toString());
                        }
                    });
                    break;
                case 2:
                    //推手视频榜
                    mtype = "2";
                    tv_title.setText("推手视频榜");
                    // Only the video ranking shows the update time, which is filled from the data
                    // string returned with the list.
                    tv_newtime.setVisibility(View.VISIBLE);

                    img_cover.setImageResource(R.drawable.img_ordervideo);
                    DynamicInterFaceImpl.getordervideoList(new DynamicInterFaceImpl.getordervideolistCallBack() {
                        @Override
                        public void returnSuccessMsg(String data, List<Dynamic_Result_Feeds> ordervideoBeans) {
                            tv_newtime.setText("更新于: "+ data);
                            if(ordervideoBeans!=null&&ordervideoBeans.size()>0){
                                OrederVideoListAdapter videoAdapter = new OrederVideoListAdapter(mContext,ordervideoBeans);
                                myVideoListView.setAdapter(videoAdapter);
                                myVideoListView.setOnItemClickListener((parent, view, position, id1) -> {

                                    // Only taps that pass Utils.isNotFastClick open the player.
                                    if(Utils.isNotFastClick()) {
                                        // The list reaches the player through a static field set
                                        // before startActivity; only the tapped index travels in
                                        // the intent, as curPos.
                                        ShortVideoPlayActivity.videoFeedList = (ArrayList<Dynamic_Result_Feeds>) ordervideoBeans;

                                        Bundle bundle = new Bundle();
                                        bundle.putInt("curPos", position);
                                        Intent intent = new Intent(mContext, ShortVideoPlayActivity.class);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        OrderInfoActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                    }
                                });
                            }
                        }

                        @Override
                        public void returnErrorMsg(String errorMsg) {
                            Logger.i("ordervideoBeans===="+errorMsg.toString());

                        }
                    });
                    break;
            }
    }


    private void initview() {
        myVideoListView = findViewById(R.id.id_stickynavlayout_innerscrollview);
        my_scrollView = findViewById(R.id.my_scrollView);
        img_back = findViewById(R.id.img_back);
        img_cover = findViewById(R.id.img_cover);
        tv_title = findViewById(R.id.tv_title);
        rl_title = findViewById(R.id.rl_title);//控制显示和隐藏的标题栏
        tv_newtime = findViewById(R.id.tv_newtime);
        img_share = findViewById(R.id.img_share);
        img_share.setOnClickListener(view->{
            // Share data is fetched on each tap, using the mtype set in initdata. The popup opens
            // only after the fields below are filled, and an error is only logged.
            DynamicInterFaceImpl.gethotSearchShare(mtype, new DynamicInterFaceImpl.getHotsearchShareCallBack() {
                @Override
                public void returnSuccessMsg(String Title, String Desc, String ShareURL, String ImageURL) {
                    title = Title;
                    desc = Desc;
                    shareURL = ShareURL;
                    imageURL = ImageURL;
                    showSharePopWindow();
                }

                @Override
                public void returnErrorMsg(String errorMsg) {
                    Logger.i("errorMsgshare=========="+errorMsg.toString());
                }
            });
        });

       rl_root = findViewById(R.id.rl_root);
        //分享
        share = new ShareUtils(this);

        // Runs after img_cover, rl_title, tv_title and my_scrollView are bound above, since the
        // listeners it installs use all four.
        initListeners();
    }

    private void initListeners() {
        //获取顶端图片高度后，设置滚动监听
        ViewTreeObserver vto = img_cover.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself on the first call, so the height is read and the scroll listener
                // is installed only once.
                img_cover.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                imageHeight = img_cover.getHeight();
                my_scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
                    @Override
                    public void onScroll(int y) {
                        Logger.i("y======"+ y+"imageHeight===="+imageHeight);
                        //标题栏透明度渐变
                        if (y <= 0) {   //设置标题的背景颜色
                            rl_title.setBackgroundColor(Color.argb(0, 255, 255, 255));
                            tv_title.setTextColor(Color.argb(0, 255, 255, 255));
                            tv_title.setVisibility(View.GONE);
                        } else if (y > 0 && y <= imageHeight) { //滑动过程中按比例改变透明度
                            tv_title.setVisibility(View.VISIBLE);
                            // Worked fade: with imageHeight 600, y 150 gives scale 0.25 and alpha
                            // 63 (63.75 truncated), y 600 gives 255, and past the image the bar
                            // stays fully opaque.
                            float scale = (float) y / imageHeight;
                            float alpha = (255 * scale);
                            rl_title.setBackgroundColor(Color.argb((int) alpha, 0, 0, 0));
                            tv_title.setTextColor(Color.argb((int) alpha, 255, 255, 255));
                            Log.e("111", "y > 0 && y <= imageHeight");
                        } else {    //滑动到banner下面设置普通颜色
                            tv_title.setVisibility(View.VISIBLE);
                            rl_title.setBackgroundColor(Color.argb(255, 0, 0, 0));
                            tv_title.setTextColor(Color.argb(255, 255, 255, 255));
                            Log.e("111", "else");
                        }
                    }
                });
            }
        });

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * Uses the share fields stored by the last successful share request and anchors the popup on
     * rl_root.
     */
    final void showSharePopWindow() {
        share.showPopup(rl_root,title,desc,imageURL,shareURL);
    }

}
