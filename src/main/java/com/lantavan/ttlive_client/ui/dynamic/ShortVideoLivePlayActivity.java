/*
 * Hosts a VideoLiveListPlayFragment full screen over the feed list in the static
 * videoLiveFeedList, starting at the intent's "curPos", which defaults to 0. The caller must fill
 * that list before starting the activity, and onDestroy sets it back to null. Activity results are
 * forwarded to the share helper so sharing flows can complete.
 */
package com.lantavan.ttlive_client.ui.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.star.inke.VideoLiveListPlayFragment;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttmv_client.share.ShareUtils;

import java.util.ArrayList;

public class ShortVideoLivePlayActivity extends BaseActivity {
	private int curPos = 0;
	public static ArrayList<Object> videoLiveFeedList;
	private ShareUtils share;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_preview_list, true);
		curPos = getIntent().getIntExtra("curPos", curPos);
		findViewById(R.id.header).setVisibility(View.GONE);
		VideoLiveListPlayFragment listPlayfragment = new VideoLiveListPlayFragment();
		listPlayfragment.setVideoData(videoLiveFeedList,curPos);
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,listPlayfragment).show(listPlayfragment)
				.commit();
		share = new ShareUtils(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		videoLiveFeedList = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		share.getShareAPI().onActivityResult(requestCode,resultCode,data);
	}

}
