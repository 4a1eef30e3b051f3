/*
 * Lets the user pick a cover frame for a recorded video. A worker thread extracts ten thumbnails,
 * and MainHandler receives each frame on the UI thread and adds it to the horizontal strip. The
 * first frame to arrive sets the large preview, or restores a cover chosen earlier together with
 * its saved slider position. Dragging midView along the strip, or tapping a thumbnail, sets
 * selectFramePath and updates the preview. Confirm copies the chosen frame to a new timestamped
 * file and returns its path, while cancel and Back return an empty path.
 */
package com.galvivan.shortvideo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.utils.CommonUtil;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.galvivan.shortvideo.adapter.VideoEditAdapter;
import com.galvivan.shortvideo.bean.VideoEditInfo;
import com.galvivan.shortvideo.utils.Const;
import com.galvivan.shortvideo.utils.ExtractFrameWorkThread;
import com.galvivan.shortvideo.utils.ExtractVideoInfoUtil;
import com.galvivan.shortvideo.utils.Util;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 选择封面图片
 */
public class YFSetVideoCoverActivity  extends BaseActivity implements VideoEditAdapter.OnSelectCoverClickLinstener{
	private final String TAG = "YFSetVideoCoverActivity";
	private ExtractFrameWorkThread mExtractFrameWorkThread ;
	private ExtractVideoInfoUtil mExtractVideoInfoUtil;
	private VideoEditAdapter mVideoEditAdapter;
	private RecyclerView recyclerView;
	MainHandler mUIHandler = new MainHandler(this);
	private String mMuxVideoPath;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Number of frames requested from the extractor; set to 10 in showFrameThumbnails.
	 */
	private int thumbnailsCount;
	private View leftBgView;
	private View rightBgView;
	private ImageView midView;
	private ImageView frameImageView;
	/**
	 * Count of frames delivered so far by MainHandler; the drag position is scaled by it to pick a
	 * frame, so frames still loading cannot be chosen.
	 */
	private int picCount;
	private String selectFramePath;
	/**
	 * Becomes true on any touch of the slider or tap of a thumbnail; confirm only returns a path
	 * when it is set.
	 */
	private boolean isSelect;
	/**
	 * Private preferences holding the slider's left and right edges, written on every drag step
	 * and read back when a cover was already chosen.
	 */
	private SharedPreferences myVideoCoversp;
	private int CoverLeft;
	private int CoverRight;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(myVideoCoversp==null){
			myVideoCoversp = getSharedPreferences("VideoCover", MODE_PRIVATE);
		}
		mMuxVideoPath = getIntent().getStringExtra("videoPath");
		selectFramePath=getIntent().getStringExtra("selectFramePath");
		setContentView(R.layout.yf_video_cover_set_layout,true);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Usable strip width: the display width minus 44dp, which is also the right-hand limit for
		// the slider.
		screenWidth=dm.widthPixels-PixelUtil.dp2px(44.0F);
		screenHeight=dm.heightPixels;
		((TextView)findViewById(R.id.sv_cancel_tv)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(YFSetVideoCoverActivity.this,YFVideoFilterActivity.class);
				// Cancel still returns RESULT_OK, with an empty path rather than no result.
				intent.putExtra("selectFramePath", "");
				setResult(RESULT_OK,intent);
				finish();
			}
		});
		((TextView)findViewById(R.id.sv_confirm_tv)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isSelect){
					// The selected thumbnail is copied to a fresh file named by the current
					// millisecond time, so the returned path points into the images folder rather
					// than the thumbnail folder.
					String selectPathTemp = Const.PATH  +"/images/" + System.currentTimeMillis() + ".jpeg";
					CommonUtil.CopySdcardFile(Const.PATH  + "/images/", selectFramePath, selectPathTemp);
					Intent mIntent=new Intent(YFSetVideoCoverActivity.this,YFVideoFilterActivity.class);
					mIntent.putExtra("selectFramePath",selectPathTemp);
					setResult(RESULT_OK,mIntent);
				}
				// Without a selection, finish() runs with no result set.
				finish();
			}
		});
		frameImageView = (ImageView) findViewById(R.id.frameImageView);
		leftBgView 	= findViewById(R.id.leftBgView);
		rightBgView = findViewById(R.id.rightBgView);
		midView = (ImageView) findViewById(R.id.midBgView);
		recyclerView = (RecyclerView) findViewById(R.id.id_rv);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);
		// Each thumbnail cell is a tenth of the display width, matching the ten frames extracted.
		int itemWidth = Util.getDisplayWidth(YFSetVideoCoverActivity.this) / 10;
		mVideoEditAdapter = new VideoEditAdapter(this,itemWidth);
		recyclerView.setAdapter(mVideoEditAdapter);
		midView.setOnTouchListener(timeBarTouch);
		showFrameThumbnails(mMuxVideoPath);
		
		// A non-null incoming path means a cover was chosen before, so its saved slider edges are
		// loaded for MainHandler to re-apply once the first frame arrives.
		if(selectFramePath!=null){
		CoverLeft = myVideoCoversp.getInt("CoverLeft", 0);
		CoverRight =myVideoCoversp.getInt("CoverRight", 0);
		}
	}
	
	
	/**
	 * Drags the cover slider horizontally and keeps the dimmed views on either side of it; lastX
	 * holds the raw X of the previous event, so each MOVE shifts the slider by the delta only.
	 */
	private View.OnTouchListener timeBarTouch = new View.OnTouchListener() {
		int lastX;
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			isSelect = true;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:	
				lastX = (int) event.getRawX();
				// fall through: lay out at the touch-down position as well
			case MotionEvent.ACTION_MOVE:
				// On ACTION_DOWN this delta is 0, so the fall-through just re-lays the view where
				// it is and picks its frame.
				int dx = (int) event.getRawX() - lastX;
				int left=v.getLeft()+dx;
				int right=v.getRight() + dx;
				int bottom=v.getBottom();
				int top=v.getTop();
				// Clamping keeps the slider's width: with screenWidth 1000 and a 100px slider, a
				// right edge of 1030 becomes 1000 and the left edge 900.
				if (left< 0) {
					left=0;
					right=left+v.getWidth();
				}
				if (top< 0) {
					top=0;
					bottom=top+v.getHeight();
				}
				if (right > screenWidth) {
					right=screenWidth;
					left=right-v.getWidth();
				}
				if (bottom > screenHeight) {
					bottom=screenHeight;
					top=bottom-v.getHeight();
				}
				v.layout(left, top, right, bottom);
				Log.e("MyActivity", "onTouch: "+left + "=="+top + "=="+right + "=="+bottom);
				// Both edges are committed on every move event so they can be restored the next
				// time this screen opens with a selected frame.
				myVideoCoversp.edit().putInt("CoverLeft", left).commit();
				myVideoCoversp.edit().putInt("CoverRight", right).commit();
				lastX = (int) event.getRawX();
				v.invalidate();
				// The left dim view spans from 0 to the slider's left edge, and the right one
				// starts at the slider's right edge.
				leftBgView.layout(0, 0, left-leftBgView.getLeft(), leftBgView.getHeight());
				leftBgView.invalidate();
				rightBgView.layout(right, 0,  rightBgView.getWidth() + right, rightBgView.getHeight());
				rightBgView.invalidate();
				List<VideoEditInfo> videoEditInfoList = mVideoEditAdapter.getVideoEditInfoList();
				//所选时间戳
				int index = (int)(((float)left / (float)screenWidth) * picCount);
				if(videoEditInfoList != null && videoEditInfoList.size() > index){
					selectFramePath =videoEditInfoList.get(index).path;
					loadImg("file://"+selectFramePath, frameImageView);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				break;
			}			
			return true;
		}
	};
	/**开始加载本地缩略图*/
	private void showFrameThumbnails(String videoPath){

		// Does nothing if the video file is missing, leaving the strip empty; otherwise frames
		// over the range 0 to the video length are written under Const.PATH/Thumbnails, each at
		// most a quarter of the display wide and 55dp high, and posted one by one to mUIHandler.
		File videoFile = new File(videoPath);
		if(!videoFile.exists()){
			Log.d(TAG, "视频文件不存在:" + videoPath);
			return;
		}
		if(mExtractVideoInfoUtil == null)
			mExtractVideoInfoUtil = new ExtractVideoInfoUtil(videoPath);
		long duration = Long.valueOf(mExtractVideoInfoUtil.getVideoLength());
		thumbnailsCount = 10;
		int mMaxWidth 	= Util.getDisplayWidth(YFSetVideoCoverActivity.this) / 4;
		int mMaxHeight  = Util.dip2px(YFSetVideoCoverActivity.this, 55);
		mExtractFrameWorkThread = new ExtractFrameWorkThread(mMaxWidth, mMaxHeight, mUIHandler
				,videoPath, Const.PATH + "/Thumbnails",0L,  duration, thumbnailsCount);
		mExtractFrameWorkThread.start();
	}
	
	@Override
	public void click(int position) {
		isSelect = true;
		// Adapter callback for a tapped thumbnail; position indexes the adapter's list directly.
		selectFramePath = mVideoEditAdapter.getVideoEditInfoList().get(position).path;
		loadImg("file://"+selectFramePath, frameImageView);
	}

	@Override
	protected void onDestroy() {
		// Stops extraction and drops queued frame messages so none reach the handler after the
		// activity is gone.
		if (mExtractFrameWorkThread != null) {
			mExtractFrameWorkThread.interrupt();
		}
		if (mExtractVideoInfoUtil != null) {
			mExtractVideoInfoUtil.release();
		}
		mUIHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	public void loadImg(String imgPath, ImageView imgView) {
		GlideUtils.displayImage(mContext, imgPath, imgView);
	}
	@SuppressLint("HandlerLeak")
	private class MainHandler extends Handler {
		/**
		 * Receives extracted frames from the worker thread; the activity is held weakly and
		 * messages are ignored once it is finishing.
		 */
		private final WeakReference<YFSetVideoCoverActivity> mActivity;
		MainHandler(YFSetVideoCoverActivity activ) {
			mActivity = new WeakReference<YFSetVideoCoverActivity>(activ);
		}

		@Override
		public void handleMessage(Message msg) {
			YFSetVideoCoverActivity activity = mActivity.get();
			if (activity == null || activity.isFinishing()) {
				return;
			}
			switch (msg.what) {
			// Each message carries one extracted frame in msg.obj.
			case ExtractFrameWorkThread.MSG_SAVE_SUCCESS:
				if (activity.mVideoEditAdapter != null) {
					VideoEditInfo item = (VideoEditInfo) msg.obj;
					activity.mVideoEditAdapter.addItemVideoInfo(item);
					// Only the first delivered frame drives the preview: a previously chosen path
					// is shown and the saved slider edges re-applied, otherwise the new frame
					// itself is shown.
					if (activity.picCount == 0) {
						Log.d(TAG, "load preview img：" + item.path);
						if(mContext != null){
							if(selectFramePath!=null){
								loadImg(selectFramePath, frameImageView);
								Logger.i("CoverLeft==="+CoverLeft+"CoverRight"+CoverRight);
								midView.layout( CoverLeft,0, CoverRight,168);
								midView.invalidate();
								leftBgView.layout(0, 0, CoverLeft-leftBgView.getLeft(), leftBgView.getHeight());
								leftBgView.invalidate();
								rightBgView.layout(CoverRight, 0,  CoverRight + rightBgView.getWidth(), rightBgView.getHeight());
								rightBgView.invalidate();
							}else{
							loadImg("file://" + item.path, frameImageView);
							}
						}
					}
					activity.picCount++;
				}
				break;
			}
		}
	}
	/**
	 * 点击返回触发
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back behaves like cancel, returning RESULT_OK with an empty path; other keys get the
		// default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent(YFSetVideoCoverActivity.this,YFVideoFilterActivity.class);
			intent.putExtra("selectFramePath", "");
			setResult(RESULT_OK,intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
