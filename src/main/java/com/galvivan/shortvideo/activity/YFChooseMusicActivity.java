/*
 * Lets the user pick background music for a short video, either from a hot-music list on this
 * screen or from a category screen opened for a result. onCreate reads the launch flags, sets up
 * the header views, then requests the category list; only when that succeeds is the first
 * hot-music page requested, and only a non-empty first page builds the category grid, the list
 * headers and the music adapter. Tapping a hot track uses its local file under the audio directory
 * or downloads it first. The chosen track is returned as a result to the caller or, when the
 * screen was opened from the recorder, passed in a new recorder launch together with the recorder
 * settings copied from the incoming intent.
 */
package com.galvivan.shortvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.MediaUtils;
import com.lantavan.ttlive_client.adapter.CommonListAdapter;
import com.lantavan.ttlive_client.adapter.ListRow;
import com.lantavan.ttlive_client.adapter.RowContent;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.entitys.ShortVideoMusicCat;
import com.lantavan.ttlive_client.entitys.ShortVideoMusicInfo;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.ShortVideoFaceImpl;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.MyGridView;
import com.lantavan.ttlive_client.widget.xlist.XListView2;
import com.galvivan.shortvideo.adapter.MusicAdapter;
import com.galvivan.shortvideo.utils.Const;
import com.galvivan.shortvideo.utils.DownloadUtil;
import com.galvivan.shortvideo.utils.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the XListView2 listener in initView, so pulling past the end of the list calls
 * onLoadMore; onRefresh is never triggered because pull-to-refresh is turned off there.
 */
public class YFChooseMusicActivity extends BaseActivity implements XListView2.IXListViewListener {
    private static final String TAG = "Yf_ChooseMusicActivity";

    private boolean isFromRecord;// 是否从 录制页面进来
    private boolean isChangeMusic;// 是否更换音乐

    /**
     * Request code for the category list screen; onActivityResult only acts on results that carry
     * this code and RESULT_OK.
     */
    private int requestMusicSelectCode = 0x3;

    /**
     * 是否下载请求中
     */
    private boolean downRequest;

    private final int REQUEST_VIDEO_CODE = 0x101;

    private XListView2 lvMusic;
    private MusicAdapter musicAdapter;
    private MyGridView musicCatGridView;
    private CommonListAdapter commonListAdpater;
    private RelativeLayout musicCatBackLayout;

    /**
     * Replaced wholesale by the category response in loadData. Grid positions map straight onto
     * this list because the grid rows are built from it in the same order.
     */
    private List<ShortVideoMusicCat> catList = new ArrayList<ShortVideoMusicCat>();

    /**
     * Grows by appending each page of hot tracks and is never cleared, so an index captured at
     * click time stays valid until a download finishes; onLoadMore derives the next page number
     * from its size.
     */
    private List<ShortVideoMusicInfo> hotMusicList = new ArrayList<ShortVideoMusicInfo>();

    /**
     * The page to request next, starting at 1; getHotMusicList treats page 1 as the moment to
     * build the list UI.
     */
    private int page = 1;
    /**
     * Page size sent with each hot-music request; also used to detect a short, final page and to
     * compute the next page number.
     */
    private int count = 20;
    /**
     * Grid rows, cleared and refilled in place rather than reassigned, because setMusicCatAdapter
     * only creates CommonListAdapter once with this list and afterwards just notifies it.
     */
    private List<ListRow> rows = new ArrayList<ListRow>();

    /**
     * 是否展示全部分类
     */
    private boolean isShowCatAll = false;

    /**
     * The intent flags must be read before initView, since initView chooses the title and the back
     * bar from isChangeMusic.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dravilix_activity_choose_music, true);
        isFromRecord = getIntent().getBooleanExtra("fromRecord", false);
        isChangeMusic = getIntent().getBooleanExtra("isChangeMusic", false);

        initView();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Copies the asset files named by the string array into Const.PATH_GIF under the same names
     * (source and destination arrays are the same); the boolean result is only logged. It runs at
     * the end of fillInListContent, so only after the first hot page loads.
     */
    private void copyGifToSdCard() {
        String[] files = getResources().getStringArray(R.array.effect_gif_name);
        boolean ret = Util.copyAssetsFileToSD(this, Const.PATH_GIF, files, files);
        Log.d(TAG, "copyAssetsFileToSD: " + ret);
    }

    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.yf_tv_title);
        // The close icon takes the same exit path as the back key.
        findViewById(R.id.iv_close).setOnClickListener(v -> backPage());

        lvMusic = (XListView2) findViewById(R.id.lv_music);
        // Only pull-up loading is enabled; onRefresh is left empty.
        lvMusic.setPullRefreshEnable(false);
        lvMusic.setPullLoadEnable(true);
        lvMusic.setXListViewListener(this);

        ImageView ivMusicLogo = (ImageView) findViewById(R.id.iv_music_icon);
        TextView tvMusicName = (TextView) findViewById(R.id.tv_music_name);
        TextView tvMusicAuthor = (TextView) findViewById(R.id.tv_music_player);

        // Cancel finishes this screen and opens the recorder with an empty audio path, carrying
        // the filter, beauty, camera and item extras from the incoming intent with defaults of 0,
        // true and 0.0f when they are absent.
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent intent = new Intent(getApplicationContext(), YFVideoRecordActivity.class);
                intent.putExtra(Const.KEY_PATH_AUDIO, "");
                intent.putExtra("mStyleFilterPosition", getIntent().getIntExtra("mStyleFilterPosition", 0));
                intent.putExtra("bigeyeSelectPos", getIntent().getIntExtra("bigeyeSelectPos", 0));
                intent.putExtra("beautySelectPos", getIntent().getIntExtra("beautySelectPos", 0));
                intent.putExtra("faceuSelectPos", getIntent().getIntExtra("faceuSelectPos", 0));
                intent.putExtra("isDefaultCamera", getIntent().getBooleanExtra("isDefaultCamera", true));
                intent.putExtra("mBeautyDegree", getIntent().getFloatExtra("mBeautyDegree", 0.0f));
                intent.putExtra("mBigEyeDegree", getIntent().getFloatExtra("mBigEyeDegree", 0.0f));
                intent.putExtra("mThinFaceDegree", getIntent().getFloatExtra("mThinFaceDegree", 0.0f));
                intent.putExtra("itemString", getIntent().getStringExtra("itemString"));
                startActivity(intent);
            }
        });

        // The bar that shows the current track is visible only in change-music mode, where name,
        // author and picture come from the launch intent.
        musicCatBackLayout = (RelativeLayout) findViewById(R.id.sv_cat_back_layout);
        //判断是 选择音乐还是 更换音乐
        if (isChangeMusic) {
            tvTitle.setText("更换配乐");
            musicCatBackLayout.setVisibility(View.VISIBLE);
            //音乐名称
            tvMusicName.setText(getIntent().getStringExtra("musicName"));
            //歌手
            tvMusicAuthor.setText(getIntent().getStringExtra("musicAuthor"));
            //图片
            GlideUtils.displayImageRound(this, HttpRequest.getInstance().getPicURL(getIntent().
                    getStringExtra("musicPic")), ivMusicLogo);
        } else {
            tvTitle.setText("选择配乐");
            musicCatBackLayout.setVisibility(View.GONE);
        }

        // Playback is stopped before leaving; musicAdapter stays null until the first hot page
        // arrives, hence the null check.
        musicCatBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (musicAdapter!=null) {
                    musicAdapter.closeMusic();
                }
                backPage();
            }
        });
    }

    /**
     * From the recorder, the recorder is relaunched with an empty audio path and none of the
     * settings extras, unlike the cancel button; otherwise the screen just finishes without
     * setting a result.
     */
    private void backPage() {
        if (isFromRecord) {
            Intent intent = new Intent(mContext, YFVideoRecordActivity.class);
            intent.putExtra(Const.KEY_PATH_AUDIO, "");
            startActivity(intent);
        }
        finish();
    }

    /**
     * Routed through backPage so back behaves the same as the close icon.
     */
    @Override
    public void onBackPressed() {
        backPage();
    }

    //选择分类的数据 源
    private void fillInMusicCatListContent(boolean isShowCatAll) {
        // Rebuilds the category grid rows from catList; isShowCatAll decides whether the list is
        // collapsed.
        rows.clear();
        int total = catList.size();
        int max = total;
        boolean showMore = false;

        // Collapsed mode applies only above 8 categories: 7 real tiles plus a "more" tile make 8
        // cells. With 12 categories that gives 7 + 1 cells, expanded gives 12; with exactly 8, all
        // 8 show and no "more" tile is added.
        if (!isShowCatAll && (max > 8)) {
            max = 7;
            showMore = true;
        }

        // Each category becomes one grid row holding an image entry loaded from the category's
        // image URL and a text entry with its name.
        for (int i = 0; i < max; i++) {
            ShortVideoMusicCat catInfo = catList.get(i);

            ListRow row3 = new ListRow();
            // 设置列表layout。
            row3.setLayout_id(R.layout.yf_music_cat_grid_item);
            row3.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW0);
            List<RowContent> rowItems3 = new ArrayList<RowContent>();

            RowContent rowItem_Image = new RowContent();
            rowItem_Image.setType(2);
            rowItem_Image.setLayout_id(R.id.yfCatMusicLogo);
            rowItem_Image.setImageURL(catInfo.getImg());

            RowContent rowItem_name = new RowContent();
            rowItem_name.setType(0);
            rowItem_name.setLayout_id(R.id.yfCatMusicNameTV);
            rowItem_name.setText(catInfo.getName());

            rowItems3.add(rowItem_Image);
            rowItems3.add(rowItem_name);

            row3.setRowContents(rowItems3);
            rows.add(row3);
        }

        // The "more" tile uses a local drawable instead of a URL and always lands at index 7,
        // which the grid click handler treats as the expand button.
        if (showMore) {
            ListRow row3 = new ListRow();
            // 设置列表layout。
            row3.setLayout_id(R.layout.yf_music_cat_grid_item);
            row3.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW0);
            List<RowContent> rowItems3 = new ArrayList<RowContent>();

            RowContent rowItem_Image = new RowContent();
            rowItem_Image.setType(2);
            rowItem_Image.setLayout_id(R.id.yfCatMusicLogo);
            rowItem_Image.setImage_id((R.drawable.yf_music_cat_more_icon));

            RowContent rowItem_name = new RowContent();
            rowItem_name.setType(0);
            rowItem_name.setLayout_id(R.id.yfCatMusicNameTV);
            rowItem_name.setText("更多");

            rowItems3.add(rowItem_Image);
            rowItems3.add(rowItem_name);

            row3.setRowContents(rowItems3);
            rows.add(row3);
        }
    }

    /**
     * The first call creates the adapter and attaches it to the grid; later calls only refresh it
     * after rows has been refilled. musicCatGridView must already be inflated, so it is only
     * called from fillInListContent and the grid click handler.
     */
    private void setMusicCatAdapter() {
        if (commonListAdpater == null) {
            commonListAdpater = new CommonListAdapter(mContext, rows);
            musicCatGridView.setAdapter(commonListAdpater);
        } else {
            commonListAdpater.notifyDataSetChanged();
        }
    }

    /**
     * Runs once, on the first non-empty hot page. It inflates the category grid, adds it and the
     * tag title as list headers before setAdapter is called at the end, then creates the hot-music
     * adapter and its click handling.
     */
    private void fillInListContent() {
        // 加载GridView视图
        View gridView = LayoutInflater.from(this).inflate(R.layout.yf_music_cat_gridview, null);
        musicCatGridView = (MyGridView) gridView.findViewById(R.id.music_cat_gridview);
        musicCatGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In collapsed mode position 7 is the "more" tile, so it expands the grid in place
                // instead of opening a category; once expanded, every position maps directly to
                // catList.
                if ((catList.size() > 8) && (position == 7) && !isShowCatAll) {
                    isShowCatAll = true;
                    fillInMusicCatListContent(isShowCatAll);
                    setMusicCatAdapter();
                } else {
                    if (musicAdapter!=null) {
                        musicAdapter.closeMusic();
                    }
                    ShortVideoMusicCat catInfo = catList.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("catTitle", catInfo.getName());
                    bundle.putBoolean("fromRecord", isFromRecord);
                    if(catInfo!=null)
                        bundle.putString("listId", catInfo.getListId());

                    // Topic extras are forwarded only when the launch intent carried a topicId.
                    String topicId = getIntent().getStringExtra("topicId");
                    if (topicId != null) {
                        bundle.putString("topicId", topicId);
                        bundle.putString("topicName", getIntent().getStringExtra("topicName"));
                        bundle.putString("topicContent", getIntent().getStringExtra("topicContent"));
                    }

                    // The category screen's choice comes back through onActivityResult with
                    // requestMusicSelectCode.
                    switchActivityForResult(mContext, YFChooseMusicListActivity.class, bundle, requestMusicSelectCode);
                }
            }
        });

        // 填充ListView内容
        fillInMusicCatListContent(false);
        setMusicCatAdapter();

        // The grid becomes the first header and the tag title the second, both above the hot
        // tracks.
        lvMusic.addHeaderView(gridView);
        // 加载XListView的Item的标题
        View tagText = LayoutInflater.from(this).inflate(R.layout.yf_music_tag_text, null);

        lvMusic.addHeaderView(tagText);

        musicAdapter = new MusicAdapter(hotMusicList, this);
        musicAdapter.setOnItemClickListener(new MusicAdapter.ItemClickListener() {
            @Override
            public void onItemClickListener(final int position) {
                // 判断正在通话中不能选择配乐
                if (MediaUtils.currMediaStatus == MediaUtils.Media_Calling_Status) {
                    Toast.makeText(YFChooseMusicActivity.this, "语音/视频聊天中，暂不能使用此功能", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The adapter reports positions as indexes into hotMusicList.
                final ShortVideoMusicInfo musicInfo = hotMusicList.get(position);
                // The local file name is the URL's last path segment, e.g. "a/b/song.mp3" gives
                // "song.mp3"; a URL with no slash gives lastIndexOf -1, so the whole URL is used.
                int pos = musicInfo.getUrl().lastIndexOf("/");
                String name = musicInfo.getUrl().substring(pos + 1);
                // A track counts as downloaded only when a file of that name exists under
                // Const.PATH_AUDIO, the same directory downLoadMusic downloads into.
                File dstFile = new File(Const.PATH_AUDIO, name);
                Logger.e("----------------------");
                if (dstFile.exists()) {

                    // 音乐已经下载，打开录制页面
                    Intent intent = new Intent(getApplicationContext(), YFVideoRecordActivity.class);
                    intent.putExtra(Const.KEY_PATH_AUDIO, dstFile.getAbsolutePath());
                    intent.putExtra("musicName", musicInfo.getName());
                    intent.putExtra("musicAuthor", musicInfo.getAuthor());
                    intent.putExtra("musicPic", musicInfo.getImg());
                    intent.putExtra("musicId", musicInfo.getMusicId());

                    //传入 音乐 时间长度
                    intent.putExtra("musicTimeLen", Long.parseLong(musicInfo.getTimelen()));

                    String topicId = getIntent().getStringExtra("topicId");
                    if (topicId != null) {
                        intent.putExtra("topicId", topicId);
                        intent.putExtra("topicName", getIntent().getStringExtra("topicName"));
                        intent.putExtra("topicContent", getIntent().getStringExtra("topicContent"));
                    }

                    Logger.e("----------------------");
                    // When not opened from the recorder, the picked track goes back to the caller
                    // as the result.
                    if (!isFromRecord) {
                        Logger.e("----------------------");
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Logger.e("----------------------");

                        if (MediaUtils.currMediaStatus == MediaUtils.Media_Calling_Status) {
                            Toast.makeText(YFChooseMusicActivity.this, "语音/视频聊天中，暂不能使用此功能", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // From the recorder, a fresh intent replaces the first one so the recorder
                        // settings copied from the incoming intent can travel with the track
                        // fields.
                        intent = new Intent(getApplicationContext(), YFVideoRecordActivity.class);
                        intent.putExtra(Const.KEY_PATH_AUDIO, dstFile.getAbsolutePath());
                        intent.putExtra("musicName", musicInfo.getName());
                        intent.putExtra("musicAuthor", musicInfo.getAuthor());
                        intent.putExtra("musicPic", musicInfo.getImg());
                        intent.putExtra("musicId", musicInfo.getMusicId());
                        // getTimelen must be a decimal string; Long.parseLong throws
                        // NumberFormatException otherwise.
                        intent.putExtra("musicTimeLen", Long.parseLong(musicInfo.getTimelen()));
                        intent.putExtra("mStyleFilterPosition", getIntent().getIntExtra("mStyleFilterPosition", 0));
                        intent.putExtra("bigeyeSelectPos", getIntent().getIntExtra("bigeyeSelectPos", 0));
                        intent.putExtra("beautySelectPos", getIntent().getIntExtra("beautySelectPos", 0));
                        intent.putExtra("faceuSelectPos", getIntent().getIntExtra("faceuSelectPos", 0));
                        intent.putExtra("isDefaultCamera", getIntent().getBooleanExtra("isDefaultCamera", true));
                        intent.putExtra("mBeautyDegree", getIntent().getFloatExtra("mBeautyDegree", 0.0f));
                        intent.putExtra("mBigEyeDegree", getIntent().getFloatExtra("mBigEyeDegree", 0.0f));
                        intent.putExtra("mThinFaceDegree", getIntent().getFloatExtra("mThinFaceDegree", 0.0f));
                        intent.putExtra("itemString", getIntent().getStringExtra("itemString"));
                        if (topicId != null) {
                            intent.putExtra("topicId", topicId);
                            intent.putExtra("topicName", getIntent().getStringExtra("topicName"));
                            intent.putExtra("topicContent", getIntent().getStringExtra("topicContent"));
                        }
                        startActivity(intent);
                        finish();
                    }

                } else {
                    Logger.e("----------------------");

                    //音乐还未下载，先进行下载
                    downLoadMusic(musicInfo.getUrl(), position);

                }
            }
        });
        lvMusic.setAdapter(musicAdapter);

        copyGifToSdCard();
    }

    /**
     * 下载音频文件
     *
     * @param url      音频路径
     * @param position 当前位置
     */
    private void downLoadMusic(String url, final int position) {
        // With no network, the download is never started and downRequest stays false.
        if (!NetUtils.isConnected(mContext)) {
            ToastUtils.showShort(mContext, "网络不给力！");
            return;
        }
        // Taps made while a download is in flight are dropped; the flag is cleared in both the
        // success and failure callbacks.
        if (downRequest) return;
        downRequest = true;
        DownloadUtil.getInstance().download(url, Const.PATH_AUDIO, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(final String path) {
                downRequest = false;
                ToastUtils.showShort(mContext, "下载成功！");

                // Reads the track again through the captured position; this works because
                // hotMusicList only grows by appending, so the index still points at the same
                // entry.
                Intent intent = new Intent();
                intent.putExtra(Const.KEY_PATH_AUDIO, path);
                intent.putExtra("musicName", hotMusicList.get(position).getName());
                intent.putExtra("musicAuthor", hotMusicList.get(position).getAuthor());
                intent.putExtra("musicPic", hotMusicList.get(position).getImg());
                intent.putExtra("musicId", hotMusicList.get(position).getMusicId());

                String topicId = getIntent().getStringExtra("topicId");
                if (topicId != null) {
                    intent.putExtra("topicId", topicId);
                    intent.putExtra("topicName", getIntent().getStringExtra("topicName"));
                    intent.putExtra("topicContent", getIntent().getStringExtra("topicContent"));
                }

                // The result and recorder paths mirror the ones in the click handler for a track
                // that is already on disk.
                if (!isFromRecord) {
                    setResult(RESULT_OK, intent);
                    finish();
                } else {

                    // If a call is active when the download finishes, the method returns without
                    // finishing, so the user stays on this screen with the file already
                    // downloaded.
                    if (MediaUtils.currMediaStatus == MediaUtils.Media_Calling_Status) {
                        Toast.makeText(YFChooseMusicActivity.this, "语音/视频聊天中，暂不能使用此功能", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    intent = new Intent(getApplicationContext(), YFVideoRecordActivity.class);
                    intent.putExtra(Const.KEY_PATH_AUDIO, path);
                    intent.putExtra("musicName", hotMusicList.get(position).getName());
                    intent.putExtra("musicAuthor", hotMusicList.get(position).getAuthor());
                    intent.putExtra("musicPic", hotMusicList.get(position).getImg());
                    intent.putExtra("musicId", hotMusicList.get(position).getMusicId());
                    intent.putExtra("mStyleFilterPosition", getIntent().getIntExtra("mStyleFilterPosition", 0));
                    intent.putExtra("bigeyeSelectPos", getIntent().getIntExtra("bigeyeSelectPos", 0));
                    intent.putExtra("beautySelectPos", getIntent().getIntExtra("beautySelectPos", 0));
                    intent.putExtra("faceuSelectPos", getIntent().getIntExtra("faceuSelectPos", 0));
                    intent.putExtra("isDefaultCamera", getIntent().getBooleanExtra("isDefaultCamera", true));
                    intent.putExtra("mBeautyDegree", getIntent().getFloatExtra("mBeautyDegree", 0f));
                    intent.putExtra("mBigEyeDegree", getIntent().getFloatExtra("mBigEyeDegree", 0f));
                    intent.putExtra("mThinFaceDegree", getIntent().getFloatExtra("mThinFaceDegree", 0f));
                    intent.putExtra("itemString", getIntent().getStringExtra("itemString"));
                    if (topicId != null) {
                        intent.putExtra("topicId", topicId);
                        intent.putExtra("topicName", getIntent().getStringExtra("topicName"));
                        intent.putExtra("topicContent", getIntent().getStringExtra("topicContent"));
                    }
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onDownloading(int progress) {
                // A toast is shown for each progress update the downloader reports.
                ToastUtils.showShort(mContext, "下载进度：" + progress + "%");
            }

            @Override
            public void onDownloadFailed() {
                downRequest = false;
                ToastUtils.showShort(mContext, "下载失败！");
            }
        });
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Releases the adapter's audio; the adapter is null if the first hot page never loaded.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (musicAdapter != null)
            musicAdapter.releaseMusic();
    }

    /**
     * Only a RESULT_OK from the category screen is handled, and data is read without a null check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // YFChooseMusicListActivity跳转界面开始
        if (requestCode == requestMusicSelectCode && resultCode == RESULT_OK) {
            // From the recorder, the track fields come from the returned data and the recorder
            // settings from this screen's own launch intent.
            if (isFromRecord) {
                finish();

                Intent intent = new Intent(getApplicationContext(), YFVideoRecordActivity.class);
                intent.putExtra(Const.KEY_PATH_AUDIO, data.getStringExtra(Const.KEY_PATH_AUDIO));
                intent.putExtra("musicName", data.getStringExtra("musicName"));
                intent.putExtra("musicAuthor", data.getStringExtra("musicAuthor"));
                intent.putExtra("musicPic", data.getStringExtra("musicPic"));
                intent.putExtra("musicId", data.getStringExtra("musicId"));
                intent.putExtra("mStyleFilterPosition", getIntent().getIntExtra("mStyleFilterPosition", 0));
                intent.putExtra("bigeyeSelectPos", getIntent().getIntExtra("bigeyeSelectPos", 0));
                intent.putExtra("beautySelectPos", getIntent().getIntExtra("beautySelectPos", 0));
                intent.putExtra("faceuSelectPos", getIntent().getIntExtra("faceuSelectPos", 0));
                intent.putExtra("isDefaultCamera", getIntent().getBooleanExtra("isDefaultCamera", true));
                intent.putExtra("mBeautyDegree", getIntent().getFloatExtra("mBeautyDegree", 0f));
                intent.putExtra("mBigEyeDegree", getIntent().getFloatExtra("mBigEyeDegree", 0f));
                intent.putExtra("mThinFaceDegree", getIntent().getFloatExtra("mThinFaceDegree", 0f));
                intent.putExtra("itemString", getIntent().getStringExtra("itemString"));
                if (getIntent().getStringExtra("topicId") != null) {
                    intent.putExtra("topicId", getIntent().getStringExtra("topicId"));
                    intent.putExtra("topicName", getIntent().getStringExtra("topicName"));
                    intent.putExtra("topicContent", getIntent().getStringExtra("topicContent"));
                }
                startActivity(intent);
                finish();
            } else {
                // Otherwise the category screen's result intent is passed back unchanged to
                // whoever opened this screen.
                setResult(RESULT_OK, data);
                finish();
            }
        }
        // YFChooseMusicListActivity跳转界面结束

    }

    /**
     * 加载列表
     */
    private void loadData() {
        //获取 分类列表
        ShortVideoFaceImpl.getMusicCatList(new ShortVideoFaceImpl.musicCatCallback() {
            @Override
            public void requestError(VolleyError error) {
                // If the category request fails, the hot list is never requested, so the screen
                // stays without a grid or list.
                ToastUtils.showShort(mContext, "网络不给力！");
            }

            @Override
            public void getInfoList(List<ShortVideoMusicCat> list) {
                // The hot list is requested only after categories arrive, because
                // fillInListContent builds the category grid from catList.
                catList = list;

                //获取热门列表
                getHotMusicList();
            }
        });

    }

    /**
     * 获取  音乐列表
     */
    private void getHotMusicList() {
        // Fetches the current page of hot music and either builds the list UI on the first page or
        // refreshes the adapter on later ones.
        ShortVideoFaceImpl.getHotMusicInfoList(page, count, new ShortVideoFaceImpl.hotMusicListCallback() {
            @Override
            public void requestError(VolleyError error) {
                ToastUtils.showShort(mContext, "网络不给力！");
                // On error the footer is reset but loading stays enabled, so the user can pull
                // again to retry.
                lvMusic.stopLoadMore();
            }

            @Override
            public void getInfoList(List<ShortVideoMusicInfo> list) {
                int size = list.size();
                if (size > 0) {
                    hotMusicList.addAll(list);
                    // If page 1 comes back empty, fillInListContent never runs and musicAdapter
                    // stays null.
                    if (page == 1) {
                        fillInListContent();
                    } else {
                        musicAdapter.notifyDataSetChanged();
                    }
                }
                // The footer is reset after every response, whether it was empty or not.
                lvMusic.stopLoadMore();
                if (size > 0) {
                    // A page shorter than count is the last one. With 20 per page, a third page of
                    // 5 gives 5 % 20 != 0 and loading stops; a full final page leaves loading on
                    // until the next request returns empty.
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
    public void onLoadMore() {
        // The next page comes from how many items are already loaded: 40 items / 20 + 1 = page 3.
        page = hotMusicList.size() / count + 1;
        getHotMusicList();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and sent through backPage, so the recorder is relaunched when
        // needed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
