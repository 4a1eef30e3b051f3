/*
 * Lets the user caption a recorded or picked short video and then either save it as a local draft
 * or hand it off for upload. On creation it reads the video path, duration, topic and draft extras
 * from the intent. It then measures the video to size the preview and grabs a frame for the cover
 * unless a frame path was given. For local files it also picks a target bitrate. Send packs all
 * state into an "upfile" local broadcast for some other receiver to upload and writes the draft
 * row, while save-draft only writes the row and finishes. Topic, visibility and goods come back
 * through onActivityResult, and an "action_iseditoring_success" local broadcast ends the editing
 * state, supplies a new video path and triggers the cover grab through handler2.
 */
package com.lantavan.ttlive_client.ui.dynamic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.bean.CommodityListBean;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.greendao.manager.VideoDynamicTableManager;
import com.lantavan.ttlive_client.db.greendao.table.VideoDynamicTable;
import com.lantavan.ttlive_client.entitys.DynamicTopicInfo;
import com.lantavan.ttlive_client.fragments.MyPageFragment;
import com.lantavan.ttlive_client.ui.DraftBoxActivity;
import com.lantavan.ttlive_client.ui.PushInsertBuyCarActivity;
import com.lantavan.ttlive_client.utils.DialogShowVideo2;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.view.mentions.edittest.edit.MentionEditText;
import com.lantavan.ttlive_client.view.mentions.edittest.model.Range;
import com.lantavan.ttlive_client.widget.RoundedImageView;
import com.umeng.socialize.utils.Log;
import com.galvivan.shortvideo.utils.Const;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.util.TextUtils;

/*
	推送短视频动态
*/

public class PushShortVideoActivity extends BaseActivity implements View.OnClickListener{

    //@设置可见范围
    private int setWhoCanSeeRequestcode=1;
    /**
     * Ids of the users picked on the visibility screen, passed on as "setWhoCanSeeArray"; stays
     * null until that screen returns a result.
     */
    private long[] setWhoCanSeeArray;
    /**
     * Visibility type 1 to 5 as returned by the visibility screen; starts at 1, the type
     * onActivityResult labels as public.
     */
    private int setWhoCanSeeType=1;
    private boolean isRequest = false;      //是否发表
    private String musicId;
    /**
     * Duration as a numeric string; initView turns values of 1000 or more from milliseconds into
     * seconds, so "15000" becomes "15" while "800" is kept as "800".
     */
    private String videoDuration;           //视频时长秒为单位

    //话题
    private int requestSelectTopicCode=3;
    private RelativeLayout share_dynamic_topic_layout;
    private MentionEditText shareEd;        //内容
    private String topicId;                 //话题id
    private String topicName;
    private RelativeLayout rlBuycar;
    private RoundedImageView ivPic;
    private TextView tvSaveDraft,tvSend;
    private InputMethodManager imm;
    private String curVideoPath;            //视频地址
    /**
     * Cover frame grabbed from the video; this activity owns it and recycles it in onDestroy.
     */
    private Bitmap curVideoFristFrame;          //视频截取的帧
    private RelativeLayout locationLayout;
    private RelativeLayout whocanseeLayout;
    private ImageView locationImg;
    private TextView locationTx;
    private TextView whoCanSeeTx;
    private TextView topicNameTV,tvSelectTopic;
    /**
     * True while the video is still being edited elsewhere; the cover grab and the preview dialog
     * wait until the editing broadcast clears it.
     */
    private boolean isEditoring;    //是否正在编辑中
    /**
     * Set after the first send so a repeated send does not write the draft row a second time.
     */
    private boolean isInsertDraft;
    private boolean isDeleteDraft;
    private int videoWidth;
    private int videoHeight;
    /**
     * Path of the cover image on disk; while empty, the grabbed frame is written by saveBitmap
     * before a draft save or a send so the row and the broadcast get a path.
     */
    private String frameLocalPath;
    /**
     * Draft row key; 0 means no row exists yet, so saving inserts instead of updating.
     */
    private long draft_id;          //存草稿到草稿箱主键
    private boolean isFromDraft;        //是否是从草稿箱过来
    /**
     * Guard against double taps on save-draft: onResume sets it true and the first tap sets it
     * false.
     */
    private boolean isClick;//是否点击
    private TextView tvBuycarName;
    private MyBroadcastReceiver mBroadcastReceiver;
    private LocalBroadcastManager mLocalBroadcastManager;
    private int requestSelectBuyCarCode = 4;
    /**
     * True when a local video's bitrate is already within its width tier, or when the video is not
     * local.
     */
    private boolean isbig=false;
    private boolean isFromLocal=false;
    /**
     * Target bitrate chosen for local videos and sent as "bit"; it stays 0 when no tier applies,
     * for example widths under 360.
     */
    private int numbit=0;
    /**
     * Set once getVideoThumbnail has run, which tells the receiver that the processing dialog may
     * be closed.
     */
    private boolean isbitmap=false;     //是否已取到视频帧
    /**
     * Caption text sent with the draft or upload, with the "#topic" tag removed.
     */
    private String content = "";
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_push_sv_dynamic);
        // initView reads all intent extras and sizes the preview, so it must run after
        // setContentView.
        initView();
        initLocationInfo();
    }

    private void initLocationInfo() {
    }

    private void initView() {
        isDeleteDraft = true;
        topicId = getIntent().getStringExtra("topicId");
        topicName = getIntent().getStringExtra("topicName");
        curVideoPath = getIntent().getStringExtra(Const.KEY_VIDEO_PLAY_URL);        //内部视频的返回
        musicId = getIntent().getStringExtra("musicId");
        videoDuration = getIntent().getStringExtra("videoDuration");
        // The extra must be a numeric string; a missing or non-numeric value makes parseInt throw
        // here. Worked example: "15000" is 15000 / 1000 = 15, stored as "15".
        if (Integer.parseInt(videoDuration)>=1000){
            videoDuration = Integer.parseInt(videoDuration)/1000+"";
        }
        frameLocalPath = getIntent().getStringExtra("selectFramePath");
        isFromLocal = getIntent().getBooleanExtra("isFromLocal",false);
        isFromDraft = getIntent().getBooleanExtra("isFromDraft",false);
        isEditoring = getIntent().getBooleanExtra("isEditoring",false);
        // 0 is the default when the screen is opened for a new video rather than from a draft.
        draft_id = getIntent().getLongExtra("draft_id",0l);
        String draft_content = getIntent().getStringExtra("draft_content");

        shareEd = (MentionEditText) findViewById(R.id.share_dynamic_et);
        shareEd.requestFocus();
        shareEd.setFocusable(true);
        shareEd.setFocusableInTouchMode(true);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_iseditoring_success");
        // Listens for the end of editing; the matching unregister is in onDestroy.
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);
        locationLayout = (RelativeLayout) findViewById(R.id.share_dynamic_location_layout);
        whocanseeLayout = (RelativeLayout) findViewById(R.id.share_layout_whocansee);
        rlBuycar = (RelativeLayout) findViewById(R.id.rl_buycar);
        locationImg = (ImageView) findViewById(R.id.img_share_dynamic_location);
        locationTx = (TextView) findViewById(R.id.share_dynamic_location_tx);
        whoCanSeeTx = (TextView) findViewById(R.id.share_whoCanSeeTV);

        tvSaveDraft = (TextView) findViewById(R.id.tv_save_draft);
        tvSend = (TextView) findViewById(R.id.tv_send);
        ivPic = (RoundedImageView) findViewById(R.id.iv_pic);
        // The goods row is shown only when the user's shop flag is exactly "1".
        if (!TextUtils.isEmpty(TTLiveConstants.CONSTANTUSER.getOpenShop())&&TTLiveConstants.CONSTANTUSER.getOpenShop().equals("1")){
            rlBuycar.setVisibility(View.VISIBLE);
        }else{
            rlBuycar.setVisibility(View.GONE);
        }

        // Fills videoWidth and videoHeight, which setVideoImageSize reads on the next line, so
        // this order is required.
        getPlayTime(curVideoPath);
        setVideoImageSize(ivPic,videoWidth,videoHeight);

        //获取视频帧
        if (TextUtils.isEmpty(frameLocalPath)){        //视频
            if (!isEditoring){
                // The 10 ms delay lets onCreate finish first, so the "处理中" dialog created further
                // down already exists when getVideoThumbnail dismisses it.
                handler.postDelayed(() -> {
                    // State is checked again because the editing broadcast or other code may
                    // change it before the delayed task runs.
                    if (curVideoPath != null&&!isEditoring&&TextUtils.isEmpty(frameLocalPath)) {
                        curVideoFristFrame = getVideoThumbnail(curVideoPath);
                    }
                },10);
            }
        }else{
            GlideUtils.displayImage(mContext,"file://"+frameLocalPath,ivPic);
        }

        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video preview dialog is offered only once editing is done, because the path
                // may still change until then.
                if (!isEditoring){
                    DialogShowVideo2 dialogShowVideo2 = new DialogShowVideo2(PushShortVideoActivity.this,curVideoPath);
                    dialogShowVideo2.show();
                }
            }
        });

        tvSaveDraft.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        whocanseeLayout.setOnClickListener(this);
        rlBuycar.setOnClickListener(this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        //话题
        share_dynamic_topic_layout = (RelativeLayout) findViewById(R.id.share_dynamic_topic_layout);
        topicNameTV = (TextView) share_dynamic_topic_layout.findViewById(R.id.share_dynamic_topic_tx);
        tvSelectTopic = (TextView) findViewById(R.id.tv_select_topic);
        tvBuycarName = (TextView) findViewById(R.id.tv_buycar_name);
        if (!TextUtils.isEmpty(draft_content)){
            shareEd.setText(draft_content);
        }
        // A topic passed in is inserted into the editor as a mention span, so it can later be
        // found and replaced through the range manager.
        if (topicName != null) {
            topicNameTV.setText(topicName);
            DynamicTopicInfo info=new DynamicTopicInfo();
            info.setTopicId(topicId);
            info.setTopicName(topicName);
            shareEd.insert(info);
        } else {
            topicNameTV.setText("选择话题");
        }
        share_dynamic_topic_layout.setOnClickListener(this);
        tvSelectTopic.setOnClickListener(this);

        // The processing dialog is shown only when a frame still has to be grabbed;
        // getVideoThumbnail or the receiver closes it.
        if (curVideoPath!=null){
            if (TextUtils.isEmpty(frameLocalPath)){
                DialogUtils.initDialog(this, "处理中");
            }
        }

            if (curVideoPath!=null){
                // For local files the width and the average bitrate decide whether the upload side
                // gets a target bitrate in numbit.
                if (isFromLocal){           //本地视频按宽度和码率决定是否压缩
                    double fileOrFilesSize = getFileOrFilesSize(curVideoPath);
                    File videoFile = new File(curVideoPath);

                    try {
                        MediaPlayer create = MediaPlayer.create(this, Uri.fromFile(videoFile));
                        //总视频输入的比特率
                        double v = fileOrFilesSize / (create.getDuration() / 1000) * 8 * 1024;
                        // These locals shadow the fields, so the rotated size from getPlayTime is
                        // left untouched.
                        int videoWidth = create.getVideoWidth();
                        int videoHeight = create.getVideoHeight();
                        create.release();
                        Logger.e(videoWidth+"___________"+videoHeight);
                        //如果宽度大于720
                        if (videoWidth>720){
                            if (videoWidth>videoHeight){        //如果宽度大于高度是横屏
                                isbig=false;
                                numbit = 2000;
                            }else{                          //否则是竖屏
                                isbig=false;
                                numbit = 2000+496;
                            }
                        }else{
                            // Tiers by width: 360 to 479 allows 896, 480 to 575 allows 1216, 576
                            // to 720 allows 2496. For example, 400 wide at 1000 kbps exceeds 896,
                            // so numbit becomes 896.
                            if (videoWidth>=360&&videoWidth<480){
                                if (v<=640+256){
                                    isbig = true;
                                }else{
                                    numbit = 640+256;
                                    isbig=false;
                                }
                            }else if (videoWidth>=480&&videoWidth<576){
                                if (v<=640+576){
                                    isbig = true;
                                }else{
                                    isbig=false;
                                    numbit = 640+576;
                                }
                            }else if (videoWidth>=576&&videoWidth<=720){
                                if (v<=2000+496){
                                    isbig = true;
                                }else{
                                    isbig=false;
                                    numbit = 2000+496;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    // Videos that are not local are flagged as within limits and keep numbit 0.
                    isbig=true;
                }
            }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave all selections unchanged.
        if (resultCode==RESULT_OK){
            if (requestCode==setWhoCanSeeRequestcode){
                if (data!=null){
                    setWhoCanSeeType=data.getIntExtra("setPublishType", 0);
                    setWhoCanSeeArray=data.getLongArrayExtra("setArray");
                    if(setWhoCanSeeType==1){
                        whoCanSeeTx.setText("公开");
                    }else if(setWhoCanSeeType==2){
                        whoCanSeeTx.setText("仅好友可见");
                    }else if(setWhoCanSeeType==3){
                        // Types 3 and 4 label the row with the names returned by the visibility
                        // screen; 4 prefixes them with the "except" text.
                        whoCanSeeTx.setText(""+data.getStringExtra("nameStr"));      //谁可见
                    }else if(setWhoCanSeeType==4){
                        whoCanSeeTx.setText("除去  "+data.getStringExtra("nameStr"));
                    }else if(setWhoCanSeeType==5){
                        whoCanSeeTx.setText("私密");
                    }
                }
            }else if (requestCode==88){

            }else if (requestCode==requestSelectTopicCode){		//动态请求 返回
                topicId=data.getStringExtra("topicId");
                topicName=data.getStringExtra("topicName");

                DynamicTopicInfo topicInfo = (DynamicTopicInfo) data.getSerializableExtra("topicInfo");
                shareEd.getText().toString();
                // Current mention spans in the editor; a non-empty list means a topic tag is
                // already present.
                ArrayList<? extends Range> list = shareEd.getRangeManager().get();
                if (topicInfo!=null){

                    if (list.size()>0){
                        int start = shareEd.getStart();
                        int end = shareEd.getEnd();
                        // The old topic tag is removed first so only one topic mention stays in
                        // the text.
                        shareEd.getText().delete(start,end);
                    }
                    topicId=topicInfo.getTopicId();
                    topicName=topicInfo.getTopicName();
                    shareEd.insert(topicInfo);

                }else{
                    // With no topic returned, only the label is reset; topicId and topicName
                    // already hold whatever the result extras contained.
                    topicNameTV.setText("选择话题");
                }
            }else if (requestCode == requestSelectBuyCarCode) {        //选择购物车
                // A null bean means the selection was cleared, so goodsId and goodstype go back to
                // empty strings.
                CommodityListBean commodityListBean = (CommodityListBean) data.getSerializableExtra("CommodityListBean");
                if (commodityListBean!=null){
                    goodsId = commodityListBean.getGoodsid();
                    goodstype=commodityListBean.getType();
                    tvBuycarName.setText(commodityListBean.getTitle());
                }else{
                    goodsId ="";
                    goodstype="";
                    tvBuycarName.setText("添加商品");
                }
            }
        }
    }
    private String goodsId="";
    private String goodstype="";
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_save_draft:
                // Blocks a second tap until onResume re-arms the flag.
                if (!isClick){      //防止重复点击
                    return;
                }
                isClick = false;
                // The frame is written to disk first so the draft row gets a real cover path.
                if (TextUtils.isEmpty(frameLocalPath)){         //如果没有本地路径的时候保存照片到本地
                    saveBitmap(curVideoFristFrame);
                }
                if (TextUtils.isEmpty(musicId)){
                    musicId = "";
                }
                if (TextUtils.isEmpty(topicId)){
                    topicId = "";
                }

                // Text that is only whitespace is stored as empty.
                if (shareEd.getText().toString().trim().length()==0){
                    content = "";
                }else{
                    content = shareEd.getText().toString();
                    // The check looks for the bare name but removes "#name": with topic "trip",
                    // "#trip beach day" becomes " beach day".
                    if (!TextUtils.isEmpty(topicName)&&content.contains(topicName)){
                        content = content.replace("#"+topicName,"");
                    }
                }

                // An existing draft is updated in place; otherwise a new row is inserted for the
                // current user.
                if (draft_id!=0){       //更新视频元素
                    VideoDynamicTableManager.updateVideo(draft_id, curVideoPath, frameLocalPath, content, musicId,videoDuration,topicId,topicName);
                }else{
                    VideoDynamicTableManager.insertVideo(curVideoPath, frameLocalPath, content, musicId, TTLiveConstants.CONSTANTUSER.getUserID()+"",videoDuration,topicId,topicName);
                }
                MyPageFragment.isrersh = true;
                Toast.makeText(PushShortVideoActivity.this,"帮你存到草稿箱啦，请尽快发布哦",Toast.LENGTH_SHORT).show();
                finish();
                break;
            case R.id.tv_send:
                if (shareEd.getText().toString().trim().length()==0){
                    content = "";
                }else{
                    content = shareEd.getText().toString();
                    if (!TextUtils.isEmpty(topicName)&&content.contains(topicName)){
                        content = content.replace("#"+topicName,"");
                    }
                }
                // Stops a send when a request is already flagged.
                if (isRequest) {
                    return;
                }
                // While another upload is flagged in shared preferences, sending is refused and
                // the user is pointed to drafts.
                if (SpUtil.getBoolean("uploading_file")){
                    Toast.makeText(PushShortVideoActivity.this,"有视频正在上传，可以先存草稿箱哦",Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(frameLocalPath)){         //如果没有本地路径的时候保存照片到本地
                    saveBitmap(curVideoFristFrame);
                }

                if (curVideoPath != null) {
                    Logger.e(curVideoPath);
                    //发送广播 交给上传处理
                    Intent intent = new Intent("upfile");
                    intent.putExtra("setWhoCanSeeType",setWhoCanSeeType);
                    intent.putExtra("setWhoCanSeeArray",setWhoCanSeeArray);
                    intent.putExtra("content",content);
                    intent.putExtra("musicId",musicId);
                    intent.putExtra("videoDuration",videoDuration);
                    intent.putExtra("topicId",topicId);
                    intent.putExtra("goodsId",goodsId);
                    intent.putExtra("goodstype",goodstype);
                    intent.putExtra("frameLocalPath",frameLocalPath);
                    // draft_id and isInsertDraft are sent with their values from before the draft
                    // write below.
                    intent.putExtra("draft_id",draft_id);
                    intent.putExtra("isInsertDraft",isInsertDraft);
                    intent.putExtra("curVideoPath",curVideoPath);
                    intent.putExtra("isDeleteDraft",isDeleteDraft);
                    intent.putExtra("isFromDraft",isFromDraft);
                    intent.putExtra("bit",numbit);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

                    // Resets and shows the shared progress bar on MyPageFragment, if it exists, so
                    // upload progress starts from 0.
                    if (MyPageFragment.myprogress!=null){
                        MyPageFragment.myprogress.setProgress(0);
                        MyPageFragment.myprogress.setVisibility(View.VISIBLE);
                    }
                    Logger.e(setWhoCanSeeType+"\n"+
                    setWhoCanSeeArray+"\n"+
                    content+"\n"+
                    musicId+"\n"+
                    videoDuration+"\n"+
                    topicId+"\n"+
                    goodsId+"\n"+
                    frameLocalPath+"\n"+
                    draft_id+"\n"+
                    isInsertDraft+"\n"+
                    curVideoPath+"\n"+
                    isDeleteDraft+"\n"+
                    isFromDraft+"\n"+
                    numbit+"\n"
                    );
                    // finish() does not return, so the draft bookkeeping below still runs in this
                    // call.
                    finish();
                } else {
                    ToastUtils.showShort(PushShortVideoActivity.this,"视频路径错误");
                }

                // The draft row is written once per screen, whether the send succeeded or the path
                // was missing.
                if (!isInsertDraft){
                    if (draft_id!=0){       //更新视频元素
                        VideoDynamicTableManager.updateVideo(draft_id, curVideoPath, frameLocalPath, content, musicId,videoDuration,topicId,topicName);
                    }else{
                        VideoDynamicTableManager.insertVideo(curVideoPath, frameLocalPath, content, musicId, TTLiveConstants.CONSTANTUSER.getUserID()+"",videoDuration,topicId,topicName);
                        isFromDraft=true;
                        // The new row's id is taken from the last row selectVideo2 returns for
                        // this user, so the insert must happen just before this query.
                        List<VideoDynamicTable> list = VideoDynamicTableManager.selectVideo2(TTLiveConstants.CONSTANTUSER.getUserID() + "");
                        VideoDynamicTable videoDynamicTable1 = list.get(list.size()-1);
                        draft_id = videoDynamicTable1.getId();
                    }
                }
                isInsertDraft  = true;

                break;
            case R.id.share_layout_whocansee:				// @设置可见范围
            // Both rows open the visibility screen with the same request code.
            case R.id.share_dynamic_location_layout:
                switchActivityForResult(mContext, SetWhoCanSeeActivity.class, null, setWhoCanSeeRequestcode);
                break;
            case R.id.share_dynamic_topic_layout:				// @参加话题
                switchActivityForResult(mContext, DynamicTopicListActivity.class, null, requestSelectTopicCode);
                break;
            case R.id.tv_select_topic:				// @参加话题
                switchActivityForResult(mContext, DynamicTopicListActivity.class, null, requestSelectTopicCode);
                break;
            case R.id.rl_buycar:
                // Goods can be added only while the location text still shows its placeholder, so
                // goods and location are never both set.
                if (locationTx.getText().toString().equals("所在位置")){
                    Bundle bundle = new Bundle();
                    bundle.putString("selecrId",goodsId);
                    switchActivityForResult(mContext, PushInsertBuyCarActivity.class,bundle,requestSelectBuyCarCode);
                }else{
                    ToastUtils.showShort(mContext,"商品和位置只能添加一个");
                }
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Re-arms the save-draft button each time the screen returns to the front.
        isClick=true;
    }

    @Override
    public String getTitleName() {
        return getString(R.string.publish_dynamic);
    }

    @Override
    public void getLeftBtnStyle(Button btn, ImageButton imgbtn, TextView tv) {
        imgbtn.setVisibility(View.VISIBLE);
    }
    @Override
    protected void onLeftClick(View v) {
        // Screens opened from the draft box go back to it without asking; new posts ask for
        // confirmation first.
        if (isFromDraft){
            //如果是草稿箱过来的
            startActivity(new Intent(mContext, DraftBoxActivity.class));
            finish();
        }else{
            DialogUtils.initCommonDialog(PushShortVideoActivity.this, "要放弃发布动态吗?", "取消", "确定", onClickListener);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed and follows the same path as the title bar's back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            //如果是草稿箱过来的
            if (isFromDraft){
                startActivity(new Intent(mContext, DraftBoxActivity.class));
                finish();
            }else{
                DialogUtils.initCommonDialog(PushShortVideoActivity.this, "要放弃发布动态吗?", "取消", "确定", onClickListener);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The visibility screen keeps its friend selections in static lists, which are cleared
        // here so the next post starts empty.
        SetWhoCanSeeActivity.canSeeFriendList.clear();
        SetWhoCanSeeActivity.noSeeFriendList.clear();
        if (mBroadcastReceiver!=null){
            mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
        }
        // Frees the cover frame's pixels, guarded against a null or already recycled bitmap.
        if (curVideoFristFrame!=null&&!curVideoFristFrame.isRecycled()){
            curVideoFristFrame .recycle();
        }
    }

    /**
     * Listener handed to the discard dialog; it closes the screen without saving a draft.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finishActivity();
        }

    };
    /**
     * 获取视频的一帧作为缩略图
     * @param path  视频文件的路径
     * @return Bitmap 视频截图
     */
    public Bitmap getVideoThumbnail(String path) {
        // Grabs a frame, shows it as the cover, marks isbitmap and closes the dialog. Callers
        // assign the result to curVideoFristFrame.
        Bitmap bitmap = null;
        //MediaMetadataRetriever 是android中定义好的一个类，提供了统一
        //的接口，用于从输入的媒体文件中取得帧和元数据；
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            //getFrameAtTime()-->在给定的时间，获取一帧图像
            bitmap = retriever.getFrameAtTime(Long.parseLong(videoDuration)*1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (bitmap==null){
                bitmap = retriever.getFrameAtTime();
            }
            // When neither call yields a frame, a black 720x1280 bitmap is used; if setDataSource
            // throws, bitmap stays null.
            if (bitmap==null){       //取不到帧时用黑色图片代替
                bitmap = Bitmap.createBitmap(720,1280, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.parseColor("#000000"));
            }
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Marked even on failure, so the receiver can still close the dialog.
        isbitmap  =true;

        ivPic.setImageBitmap(bitmap);
        // While editing is still running, the dialog is left open for the receiver to close.
        if (!isEditoring){
            DialogUtils.dismiss();
        }
        return bitmap;
    }

    /**
     * The file name is "headPhoto_" followed by a yyyyMMdd-HHmmss stamp.
     */
    private final String SCREENSHOT_FILE_NAME_TEMPLATE = "headPhoto_%s.png"; // 照片命名
    private final String SCREENSHOTS_DIR_NAME = "TTLivePhoto";      // 图片存放目录
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch outside a consuming view hides the soft keyboard when some view has focus.
        if (getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Writes the cover frame to the public pictures folder and records its path in frameLocalPath;
     * a null bitmap leaves the path empty.
     */
    private void saveBitmap(Bitmap bitmap){     //保存图片到本地
        if (bitmap==null){
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // The stamp has one-second resolution, so two saves within the same second write to the
        // same file.
        String bitName = String.format(SCREENSHOT_FILE_NAME_TEMPLATE,
                new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.ENGLISH).format(new Date(currentTimeMillis)));

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                SCREENSHOTS_DIR_NAME);
        File fileExist = new File(folder, bitName);
        String saveFilePath = fileExist.getAbsolutePath();
        if (!folder.exists()) {     //没有文件就创建
            folder.mkdirs();
        }

        FileOutputStream fos=null;

        try {
            fos = new FileOutputStream(saveFilePath);
            // The data is JPEG at quality 50, whatever the file extension.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);

            // The path is recorded only after the stream opened, so a failed open leaves
            // frameLocalPath empty.
            frameLocalPath = saveFilePath;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //获取指定文件大小
    public static double getFileOrFilesSize(String filePath) {
        // Returns the size in MB rounded to two decimals; on error the size counts as 0.
        File file = new File(filePath);
        long blockSize=0;
        try {
            blockSize = getFileSize(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return FormetFileSize(blockSize);
    }
    //获取文件大小
    private static long getFileSize(File file) throws Exception {
        long size=0;
        if (file.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(file);
            // available() on a fresh file stream is used as the file length.
            size = fis.available();
            fis.close();
        }else{
            // A missing file is created empty, so its size reads as 0.
            file.createNewFile();
        }
        return size;
    }
    //转换文件大小（M）
    private static double FormetFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        double num=0;
        //M
        double m = (double)fileS / 1048576;
        num = Double.valueOf(df.format(m).toString());
        return num;
    }

    /**
     * Portrait previews are 7/20 of the screen width and 0.81 of the scaled height: a 720x1280
     * video on a 1080 px screen gets 378 by (int)(378 * 1.778 * 0.81) = 544. Landscape previews
     * are 7/10 wide: 1280x720 gives 756 by 425.
     */
    private void setVideoImageSize(RoundedImageView ivPic, int videoWidth, int videoHeight) {       //视频
        RelativeLayout.LayoutParams layoutParams3;
        // If the size could not be read, both values are 0, the ratio is NaN and the height casts
        // to 0.
        if (videoHeight>videoWidth){
            double width = Double.parseDouble(videoHeight + "") / Double.parseDouble(videoWidth + "");
            int screenWidth = ScreenUtils.getScreenWidth(mContext)*7/20;
            int screenHeight = (int) (screenWidth*width*0.81);
            layoutParams3 = new RelativeLayout.LayoutParams(screenWidth,screenHeight);
        }else{
            double width = Double.parseDouble(videoHeight + "") / Double.parseDouble(videoWidth + "");
            int screenWidth = ScreenUtils.getScreenWidth(mContext)*7/10;
            int screenHeight = (int) (screenWidth*width);
            layoutParams3 = new RelativeLayout.LayoutParams(screenWidth,screenHeight);
        }
        ivPic.setLayoutParams(layoutParams3);
        // Without a saved cover, a placeholder matching the preview's orientation is shown until
        // the frame is grabbed.
        if (TextUtils.isEmpty(frameLocalPath)){
            if (layoutParams3.height>layoutParams3.width){
                ivPic.setImageResource(R.drawable.img_push_default_pic2);
            }else{
                ivPic.setImageResource(R.drawable.img_push_default_pic1);
            }
        }else{
            GlideUtils.displayImage(mContext,"file://"+frameLocalPath,ivPic);
        }
    }
    /**
     * Reads the stored width and height and swaps them for 90 or 270 degree rotation, so a rotated
     * 1920x1080 recording yields 1080 by 1920. If any metadata is missing, the parse throws, the
     * error is logged and the fields keep their old values.
     */
    private void getPlayTime(String videopath) {        //获取视频文件宽高
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (videopath != null) {
                retriever.setDataSource(videopath);
            }
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if (rotation.equals("90") || rotation.equals("270")) {
                videoWidth = Integer.parseInt(height);
                videoHeight = Integer.parseInt(width);
            } else {
                videoWidth = Integer.parseInt(width);
                videoHeight = Integer.parseInt(height);
            }
        } catch (Exception e) {
            Log.e("TAG", "MediaMetadataRetriever exception " + e);
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    private Handler handler = new Handler();

    /**
     * Runs the cover grab on the main thread after the editing broadcast, but only while no cover
     * path exists.
     */
    private Handler handler2 =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1000){
                if (curVideoPath != null&&TextUtils.isEmpty(frameLocalPath)) {
                    curVideoFristFrame = getVideoThumbnail(curVideoPath);
                }
            }
        }
    };
    /**
     * On "action_iseditoring_success" it clears the editing flag, closes the dialog if a frame was
     * already taken, switches to the edited video from "tempVideoUrl" and asks handler2 for a new
     * cover frame.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("action_iseditoring_success")){
                isEditoring = false;
                if (isbitmap){
                    DialogUtils.dismiss();
                }
                curVideoPath = intent.getStringExtra("tempVideoUrl");
                handler2.sendEmptyMessage(1000);
            }
        }
    }


}
