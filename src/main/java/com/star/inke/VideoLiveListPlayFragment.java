/*
 * Fragment that pages vertically through a list of feed items. setVideoData fills the item list
 * and the start index. When the view is created, the pager is looked up, and getVideoListData
 * rebuilds the URL list, attaches the adapter and moves to the stored index. Data set after that
 * shows only once getVideoListData runs again, since nothing else reattaches or notifies the
 * adapter.
 */
package com.star.inke;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseFragment;
import com.lantavan.ttlive_client.entitys.CityLiveVideoBean;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.widget.VerticalViewPager;
import com.dravilix.player.widget.GalviVanPlayer;

import java.util.ArrayList;

public class VideoLiveListPlayFragment extends BaseFragment {
    public final String TAG = "VideoLiveListPlayFragment";
    private VerticalViewPager mViewPager;
    private PagerAdapter mPagerAdapter;

    private boolean isMobileNetPlayTip = true;
    private ImageView startOrPauseIV;
    private ImageView iv_start_pause;
    private GalviVanPlayer mPLMediaPlayer;
    /**
     * Page index shown after the adapter is attached; it stays 0 unless setVideoData sets it.
     */
    private int mCurrentItem;
    private ArrayList<Object> videoFeedList;
    /**
     * Video URLs built from videoFeedList, one per item of the two recognized types, with "" where
     * an item has no URL.
     */
    private ArrayList<String> mVideoUrls;

    public VideoLiveListPlayFragment() {
        videoFeedList = new ArrayList<>();
        mVideoUrls = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.video_live_play, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initView must run first, because initData uses mViewPager, which is null until it is
        // found.
        initView(view);
        initData();
    }

    private void initView(View view) {
        mViewPager = view.findViewById(R.id.view_pager);
    }

    private void initData() {
        mPagerAdapter = new PagerAdapter();
        mViewPager.setPageTransformer(false, onPageTransformer);
        getVideoListData();
    }


    class PagerAdapter extends android.support.v4.view.PagerAdapter {

        @Override
        public int getCount() {
            // Page count follows the feed list, not mVideoUrls.
            return videoFeedList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return container;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(container.findViewById(position));
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged,
            // so all pages are rebuilt.
            return POSITION_NONE;
        }
    }

    ViewPager.PageTransformer onPageTransformer = new ViewPager.PageTransformer() {
        @Override
        public void transformPage(@NonNull View page, float position) {

        }
    };

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public void setVideoData(ArrayList<Object> list, int currentItem) {
        // A null list is ignored, and the previous items and index stay. Otherwise the items are
        // added to the fragment's own list, so later changes to the caller's list do not reach it.
        if (videoFeedList == null || list == null) return;
        videoFeedList.clear();
        videoFeedList.addAll(list);
        mCurrentItem = currentItem;

    }

    public void getVideoListData() {
        generateUrls();
        // Setting the adapter before setCurrentItem makes the index apply to the pages just
        // loaded.
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(mCurrentItem);
    }

    private void generateUrls() {
        String url;

        // Cleared first so repeated calls rebuild the list instead of appending duplicates. Items
        // of other types add no entry, so positions match videoFeedList only when every item has
        // one of the two types.
        mVideoUrls.clear();

        for (int i = 0; i < videoFeedList.size(); i++) {
            Object obj = videoFeedList.get(i);
            if (obj instanceof Dynamic_Result_Feeds) {
                // Example: a feed whose video info is null, or whose URL is null or "", adds "";
                // one with URL u adds u.
                url = ((Dynamic_Result_Feeds) obj).getVideoInfo() == null || ((Dynamic_Result_Feeds) obj).getVideoInfo().getUrl() == null || ((Dynamic_Result_Feeds) obj).getVideoInfo().getUrl().equals("") ? "" :
                        ((Dynamic_Result_Feeds) obj).getVideoInfo().getUrl();

                if (! TextUtils.isEmpty(url))
                    mVideoUrls.add(url);
                else
                    mVideoUrls.add("");

            } else if (obj instanceof CityLiveVideoBean) {
                url = ((CityLiveVideoBean) obj).getVideo() == null || ((CityLiveVideoBean) obj).getVideo().equals("") ? "" :
                        ((CityLiveVideoBean) obj).getVideo();

                if (! TextUtils.isEmpty(url))
                    mVideoUrls.add(url);
                else
                    mVideoUrls.add("");

            }

        }
    }
}
