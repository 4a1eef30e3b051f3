/*
 * Plays a list of short-video feed items full screen by hosting one player fragment and handing it
 * the shared static feed list plus the start index from the launching intent. The header is hidden
 * and the screen is kept on while it is shown. A share helper is made after the fragment
 * transaction, and activity results are passed on to it so share flows started from the player can
 * complete.
 */
package com.lantavan.ttlive_client.ui.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;

import com.star.inke.MusicVideoListPlayFragment;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttmv_client.share.ShareUtils;

import java.util.ArrayList;

public class ShortVideoPlayActivity extends BaseActivity {
	/**
	 * Callers must set this before starting the activity; onDestroy clears it once the screen is
	 * finishing, so it has to be set again for every launch.
	 */
	public static ArrayList<Dynamic_Result_Feeds> videoFeedList;
	private int curPos=0;
	private String lasid,tabid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_show_preview_list, true);
		// Falls back to the field's initial 0 when the intent has no "curPos" extra, so playback
		// starts at the first item.
		curPos=getIntent().getIntExtra("curPos", curPos);
		
	findViewById(R.id.header).setVisibility(View.GONE);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ts = fm.beginTransaction();

        // A screen made again (device turned) keeps the player fragment that the system restored.
        MusicVideoListPlayFragment restored = (MusicVideoListPlayFragment) fm.findFragmentById(R.id.fragment_container);
        MusicVideoListPlayFragment test = restored != null ? restored : new MusicVideoListPlayFragment();
        Bundle data = new Bundle();
        
        // Category arguments go only to a freshly made fragment; a restored one keeps the
        // arguments it was saved with. "last_id" is copied as given and may be null.
        if(restored == null && getIntent().getStringExtra("tabid")!=null){
        	data.putString("last_id", getIntent().getStringExtra("last_id"));
        	data.putString("tabid", getIntent().getStringExtra("tabid"));
        	data.putBoolean("isclassify", true);
        	test.setArguments(data);
        }
        // Runs for new and restored fragments alike, so a restored player is handed the current
        // static list, which is null if no caller set it after the last finish.
        test.setVideoData(videoFeedList,curPos);
        if (restored == null) {
            ts.add(R.id.fragment_container, test);
        }
        ts.show(test);
        ts.commit();
        share = new ShareUtils(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isFinishing()) {
			videoFeedList=null;
		}
	}
	

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Relies on share having been created in onCreate before any result can arrive.
		share.getShareAPI().onActivityResult(requestCode, resultCode, data);
	}
	private ShareUtils share;
}
