/*
 * Shows a paged list of music tracks for the category id passed in the "listId" extra and returns
 * the chosen track to the caller as a RESULT_OK intent. getData fetches pages of 20 and appends
 * them to shortVideoMusicList, which the adapter, the load-more paging and the download callback
 * all share. The adapter is only built when the first non-empty page arrives. A tapped track is
 * returned at once if a file with its URL's last path segment already exists in Const.PATH_AUDIO,
 * and is otherwise downloaded first. Any topic extras this screen received are forwarded with the
 * result.
 */
package com.galvivan.shortvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.MediaUtils;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.entitys.ShortVideoMusicInfo;
import com.lantavan.ttlive_client.iservice.impl.ShortVideoFaceImpl;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.xlist.XListView2;
import com.galvivan.shortvideo.adapter.MusicAdapter;
import com.galvivan.shortvideo.utils.Const;
import com.galvivan.shortvideo.utils.DownloadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 音乐选择界面
 */
public class YFChooseMusicListActivity extends BaseActivity implements
		XListView2.IXListViewListener {
	private XListView2 lvMusic;
	private MusicAdapter musicAdapter;

	private String listId;

	/**
	 * The adapter is given this same list, so appending to it and then calling
	 * notifyDataSetChanged is enough to show a new page.
	 */
	private List<ShortVideoMusicInfo> shortVideoMusicList = new ArrayList<ShortVideoMusicInfo>();

	/**
	 * Recomputed from the list size in onLoadMore; the value 1 is what makes getData create the
	 * adapter instead of only refreshing it.
	 */
	private int page = 1;
	private int count = 20;
	/**
	 * Set when a download starts and cleared only in its success or failure callback, so taps
	 * during a download are ignored.
	 */
	private boolean downRequest = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dravilix_activity_choose_music, true);
		listId = getIntent().getStringExtra("listId");
		initView();
		getData();
	}

	private void initView() {
		// 退出按钮
		ImageView exitIv = (ImageView) findViewById(R.id.yf_exit_iv);
		exitIv.setVisibility(View.VISIBLE);
		exitIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});
		findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});
		TextView title = (TextView) findViewById(R.id.yf_tv_title);
		title.setText(getIntent().getStringExtra("catTitle"));
		lvMusic = (XListView2) findViewById(R.id.lv_music);
		// Pull-to-refresh is off, so only load-more ever fetches further pages; onRefresh is left
		// empty.
		lvMusic.setPullRefreshEnable(false);
		lvMusic.setPullLoadEnable(true);
		lvMusic.setXListViewListener(this);
	}

	private void fillInListContent() {
		musicAdapter = new MusicAdapter(shortVideoMusicList, this);
		musicAdapter.setOnItemClickListener(new MusicAdapter.ItemClickListener() {

			@Override
			public void onItemClickListener(int position) {
				// Selection is refused while the shared media status reports a voice or video
				// call.
				if (MediaUtils.currMediaStatus == MediaUtils.Media_Calling_Status) {
					Toast.makeText(YFChooseMusicListActivity.this,
							"语音/视频聊天中，暂不能使用此功能", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				ShortVideoMusicInfo musicInfo = shortVideoMusicList
						.get(position);
				// The file name is the text after the last '/', so a URL ending in "/a/song.mp3"
				// gives "song.mp3".
				String musicName = musicInfo.getUrl().substring(
						musicInfo.getUrl().lastIndexOf("/") + 1);
				File musicFile = new File(Const.PATH_AUDIO, musicName);
				if (musicFile.exists()) {
					// 本地已存在则直接返回所选音乐
					Intent intent = new Intent(YFChooseMusicListActivity.this,
							YFVideoRecordActivity.class);
					intent.putExtra(Const.KEY_PATH_AUDIO,
							musicFile.getAbsolutePath());
					intent.putExtra("musicName", musicInfo.getName());
					intent.putExtra("musicAuthor", musicInfo.getAuthor());
					intent.putExtra("musicPic", musicInfo.getImg());
					intent.putExtra("musicId", musicInfo.getMusicId());
					putTopic(intent);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					// Only the position is passed, so the success callback reads the track's
					// details from the shared list when the download finishes.
					downLoadMusic(musicInfo.getUrl(), position);
				}
			}
		});
		lvMusic.setAdapter(musicAdapter);
	}

	/** 有话题参数时一并传给录制页面 */
	private void putTopic(Intent intent) {
		String topicId = getIntent().getStringExtra("topicId");
		if (topicId != null) {
			intent.putExtra("topicId", topicId);
			intent.putExtra("topicName",
					getIntent().getStringExtra("topicName"));
			intent.putExtra("topicContent", getIntent()
					.getStringExtra("topicContent"));
		}
	}

	private void downLoadMusic(String musicUrl, final int position) {
		if (!NetUtils.isConnected(mContext)) {
			ToastUtils.showShort(mContext, "网络不给力！");
			return;
		}
		// The network check comes before this guard, so going offline still shows a toast even
		// while a download is running.
		if (downRequest) {
			return;
		}
		if (MediaUtils.currMediaStatus == MediaUtils.Media_Calling_Status) {
			Toast.makeText(YFChooseMusicListActivity.this, "语音/视频聊天中，暂不能使用此功能",
					Toast.LENGTH_SHORT).show();
			return;
		}
		downRequest = true;
		DownloadUtil.getInstance().download(musicUrl, Const.PATH_AUDIO,
				new DownloadUtil.OnDownloadListener() {

					@Override
					public void onDownloadSuccess(String filePath) {
						// Cleared first so that another download can start if this screen stays
						// open.
						downRequest = false;
						ToastUtils.showShort(mContext, "下载成功！");

						Intent intent = new Intent(
								YFChooseMusicListActivity.this,
								YFVideoRecordActivity.class);
						intent.putExtra(Const.KEY_PATH_AUDIO, filePath);
						intent.putExtra("musicName",
								shortVideoMusicList.get(position).getName());
						intent.putExtra("musicAuthor",
								shortVideoMusicList.get(position).getAuthor());
						intent.putExtra("musicPic",
								shortVideoMusicList.get(position).getImg());
						intent.putExtra("musicId",
								shortVideoMusicList.get(position).getMusicId());
						putTopic(intent);

						setResult(RESULT_OK, intent);
						finish();
					}

					@Override
					public void onDownloading(int progress) {
						ToastUtils.showShort(mContext, "正在下载...");
					}

					@Override
					public void onDownloadFailed() {
						// Reset so the user can tap the track again to retry.
						downRequest = false;
						ToastUtils.showShort(mContext, "下载失败！");
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The adapter exists only after a non-empty first page, so it can still be null here.
		if (musicAdapter != null) {
			musicAdapter.releaseMusic();
		}
	}

	private void getData() {
		ShortVideoFaceImpl.getMusicInfoList(listId, page, count,
				new ShortVideoFaceImpl.musicListCallback() {
					@Override
					public void requestError(VolleyError error) {
						ToastUtils.showShort(mContext, "网络不给力！");
						lvMusic.stopLoadMore();
					}

					@Override
					public void getInfoList(List<ShortVideoMusicInfo> musicList) {
						int size = musicList.size();
						if (size > 0) {
							shortVideoMusicList.addAll(musicList);
							// If the first page comes back empty, the adapter is never created and
							// load-more is turned off below.
							if (page == 1) {
								fillInListContent();
							} else {
								musicAdapter.notifyDataSetChanged();
							}
						}
						lvMusic.stopLoadMore();
						if (size > 0) {
							// A full page keeps load-more enabled, while a short one ends paging:
							// with a count of 20, a page of 20 leaves it on and a page of 13 turns
							// it off.
							if (size % count != 0) {
								lvMusic.setPullLoadEnable(false);
							}
						} else {
							lvMusic.setPullLoadEnable(false);
						}
					}
				});
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// With 40 items loaded, this gives 40 / 20 + 1 = 3, the next page to request.
		page = shortVideoMusicList.size() / count + 1;
		getData();
	}
}
