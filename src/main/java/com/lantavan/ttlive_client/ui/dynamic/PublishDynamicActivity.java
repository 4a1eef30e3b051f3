/*
 * Lets the user compose and publish a post made of text and up to nine images, with a chosen
 * visibility. Images enter the grid from an album picker, the camera, an image browser or a draft
 * passed in the launching Intent. They are held in the static list_url, and the other screens
 * exchange their picks through static lists in TTLiveConstants. Pressing send first saves or
 * updates a local draft row. It then compresses and uploads the images one at a time, each upload
 * callback starting the next. When every image URL is back it publishes the post and, on success,
 * deletes the draft. The in-flight flag and the draft-written flag keep repeated taps and retries
 * from sending twice or writing a second draft.
 */
package com.lantavan.ttlive_client.ui.dynamic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.CommentResponseCallback;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.greendao.manager.VideoDynamicTableManager;
import com.lantavan.ttlive_client.db.greendao.table.PicDynamicTable;
import com.lantavan.ttlive_client.db.greendao.table.TxtDynamicTable;
import com.lantavan.ttlive_client.entitys.ImChatImage;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.ShortVideoFaceImpl;
import com.lantavan.ttlive_client.ui.DraftBoxActivity;
import com.lantavan.ttlive_client.ui.ImageBrowserActivity;
import com.lantavan.ttlive_client.ui.SendImagesActivity;
import com.lantavan.ttlive_client.utils.BitmapProvider;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.FileUtil;
import com.lantavan.ttlive_client.utils.PicToSmillPicUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;

/**
 * Hosts the composer. The grid adapter, the upload callbacks and the Handler all read and change
 * the fields below, so their values carry state between the send attempt, its callbacks and any
 * retry.
 */
public class PublishDynamicActivity extends BaseActivity implements View.OnClickListener {
    private View parentView;
    private LinearLayout layout_pop;
    private PopupWindow pop = null;
    private RelativeLayout layout_whocansee;
    private TextView setWhoCanSeeTV;
    /**
     * Request code for the visibility screen, checked in onActivityResult alongside 66 (album), 77
     * (camera) and 4 (browser).
     */
    private int setWhoCanSeeRequestcode = 1;
    /**
     * Visibility type sent with the post. 1 is public, 2 friends only, 3 only the listed friends,
     * 4 everyone except the listed friends, and 5 private, as the label mapping in
     * onActivityResult shows.
     */
    private int setWhoCanSeeType = 1;
    /**
     * Friend ids returned by the visibility screen. pushDynamic reads them only for types 3 and 4.
     */
    private long[] setWhoCanSeeArray;

    private int REQUESTCODE_TAKE_CAMERA = 77;
    /**
     * Path of the file handed to the camera app. It is appended to the grid only after the camera
     * returns RESULT_OK.
     */
    private String tempPhotoPath = "";
    private MyGridView pic_gridview;
    /**
     * Local image paths shown in the grid, in display and upload order. Being static, the list
     * outlives a single instance and is emptied only in onDestroy.
     */
    public static List<String> list_url = new ArrayList<>();
    private MyGridAdapter myadapter;
    private RelativeLayout getLocationLayout;
    private TextView locationTx;
    private ImageView locationImg;
    private EditText et_dynamic_content;
    /**
     * True when opened from the draft box. Leaving then returns to DraftBoxActivity instead of
     * asking to discard.
     */
    private boolean isFromDraft;
    /**
     * Id of the draft row for this post. Zero means no row exists yet, and onRightClick inserts
     * one on the first send.
     */
    private long draft_id;
    /**
     * Either "draft_txt" or "draft_pic". It tells the success callback which draft table to delete
     * from.
     */
    private String draft_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept because the image-source popup is shown anchored to it.
        parentView = getLayoutInflater().inflate(R.layout.activity_publish_dynamic, null);
        setContentView(parentView);
        layout_whocansee = (RelativeLayout) findViewById(R.id.layout_whocansee);
        layout_whocansee.setOnClickListener(this);
        setWhoCanSeeTV = (TextView) findViewById(R.id.setWhoCanSeeTV);
        initView();
        initLocationInfo();
    }

    /**
     * Builds the image-source popup, restores draft text and images from the Intent, wires the
     * grid, then merges any images already picked before this screen opened.
     */
    private void initView() {
        View contentView = getLayoutInflater().inflate(R.layout.popwindow_publlish_picture, null);
        pop = new PopupWindow(contentView,
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);// 这样点击pop外部，即可使pop消失
        // A non-null background is what lets the outside-touch setting above dismiss the popup on
        // older Android versions.
        pop.setBackgroundDrawable(new BitmapDrawable());

        RelativeLayout layout_parent = (RelativeLayout) contentView.findViewById(R.id.layout_parent);
        layout_pop = (LinearLayout) contentView.findViewById(R.id.layout_pop);
        Button btn_select_from_album = (Button) contentView.findViewById(R.id.btn_select_from_album);
        Button btn_take_a_photo = (Button) contentView.findViewById(R.id.btn_take_a_photo);
        Button btn_cancle = (Button) contentView.findViewById(R.id.btn_cancle);
        layout_parent.setOnClickListener(this);
        btn_select_from_album.setOnClickListener(this);
        btn_take_a_photo.setOnClickListener(this);
        btn_cancle.setOnClickListener(this);

        getLocationLayout = (RelativeLayout) findViewById(R.id.layout_location);
        getLocationLayout.setOnClickListener(this);
        locationTx = (TextView) findViewById(R.id.locationTx);
        locationImg = (ImageView) findViewById(R.id.img_dynamic_location);
        et_dynamic_content = (EditText) findViewById(R.id.et_dynamic_content);
        if (getIntent().getStringExtra("draft_content") != null) {
            content = getIntent().getStringExtra("draft_content");
            et_dynamic_content.setText(content);
        }

        // When the Intent has no draft extras, draft_type stays null and draft_id defaults to 0,
        // which marks a brand-new post.
        draft_type = getIntent().getStringExtra("draft_type");
        draft_id = getIntent().getLongExtra("draft_id", 0);

        isFromDraft = getIntent().getBooleanExtra("isFromDraft", false);
        // Draft images are stored as one comma-joined string with a trailing comma. For example,
        // "a.jpg,b.jpg," splits to ["a.jpg","b.jpg"] because split drops trailing empty strings.
        String draft_pic_url = getIntent().getStringExtra("draft_pic_url");
        if (!TextUtils.isEmpty(draft_pic_url)) {
            String[] strings = draft_pic_url.split(",");
            if (strings != null && strings.length > 0) {
                for (int i = 0; i < strings.length; i++) {
                    list_url.add(strings[i]);
                }
            }
        }
        pic_gridview = (MyGridView) findViewById(R.id.pic_gridview);
        myadapter = new MyGridAdapter();
        pic_gridview.setAdapter(myadapter);
        pic_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter adds one extra cell after the images, so position == size is the
                // "add" cell. With nine images getCount stops at nine, so no add cell exists and
                // every position is an image.
                if (position == list_url.size()) {
                    // The keyboard is hidden first so it doesn't cover the popup that slides up
                    // from the bottom.
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(PublishDynamicActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                    }
                    layout_pop.startAnimation(AnimationUtils.loadAnimation(PublishDynamicActivity.this.mContext, R.anim.popwindow_enter_anim));
                    // The popup is made focusable before it is shown so it takes touches and the
                    // back key while open.
                    pop.setFocusable(true);
                    pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                    pop.update();
                } else {
                    // Tapping an image opens the browser at that position. Every path is passed
                    // through the static TTLiveConstants.imChatImages, and result code 4 later
                    // rebuilds the grid from that same list.
                    Intent _intent = new Intent(mContext, ImageBrowserActivity.class);
                    ArrayList<ImChatImage> localImageUrls = new ArrayList<>();
                    if(list_url.size() == 0){
                        return;
                    }
                    for (int i = 0; i < list_url.size(); i++) {
                        ImChatImage item = new ImChatImage();
                        String img_url = list_url.get(i);
                        item.setUrl(img_url);
                        localImageUrls.add(item);
                    }
                    TTLiveConstants.imChatImages = localImageUrls;

                    _intent.putExtra("position",position);
                    _intent.putExtra("from", 4);
                    _intent.putExtra("type_from","from_dynamic");
                    startActivityForResult(_intent,4);
                }
            }
        });
        // Runs after the adapter exists because it calls notifyDataSetChanged on it.
        initPicList();
    }

    /**
     * Copies images picked elsewhere into the grid. It then clears the shared list so the same
     * picks aren't added again on a later result.
     */
    private void initPicList() {
        if (TTLiveConstants.sendImagesUrls != null && TTLiveConstants.sendImagesUrls.size() > 0) {
            for (int i = 0; i < TTLiveConstants.sendImagesUrls.size(); i++) {
                list_url.add(TTLiveConstants.sendImagesUrls.get(i));
            }
        }
        TTLiveConstants.sendImagesUrls.clear();
        myadapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Tapping the popup's dimmed background or Cancel closes it and stops its entry
            // animation.
            case R.id.layout_parent:
            case R.id.btn_cancle:
                pop.dismiss();
                layout_pop.clearAnimation();
                break;
            case R.id.btn_select_from_album:
                Bundle curBundle = new Bundle();
                curBundle.putString("type_from", "from_dynamic");
                // Caps the picker at the remaining slots. With three images already in the grid, 9
                // - 3 lets six more be chosen.
                curBundle.putInt("maxSendPicCnt", 9 - list_url.size());
                // The picker returns its choices through TTLiveConstants.sendImagesUrls, which the
                // code-66 branch of onActivityResult reads.
                switchActivityForResult(mContext, SendImagesActivity.class, curBundle, 66);
                pop.dismiss();
                layout_pop.clearAnimation();
                break;
            case R.id.btn_take_a_photo:
                selectImageFromCamera();
                pop.dismiss();
                layout_pop.clearAnimation();
                break;
            case R.id.layout_whocansee:
                // The chosen visibility type and friend ids come back in onActivityResult under
                // request code 1.
                switchActivityForResult(mContext, SetWhoCanSeeActivity.class, null, setWhoCanSeeRequestcode);

                break;
            default:
                break;
        }
    }

    //调用相机拍照，照片存到图片目录下
    public void selectImageFromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The picture directory is created if missing so the camera app can write the file into
        // it.
        File savePic = new File(TTLiveConstants.TTLIVE_PICTURE_PATH);
        if (!savePic.exists()) {
            savePic.mkdirs();
        }
        // A millisecond timestamp gives each shot its own file name.
        File file = new File(savePic, String.valueOf(System.currentTimeMillis()) + ".jpg");
        tempPhotoPath = file.getPath();

        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The photo exists only after the camera returns RESULT_OK, which is why the path is added
        // to the grid there and not here.
        startActivityForResult(intent, REQUESTCODE_TAKE_CAMERA);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. A cancelled picker, camera or browser leaves the
        // grid unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // Album picks are appended after the existing images, then the shared list is cleared.
            if (requestCode == 66){//从相册结果
                if (TTLiveConstants.sendImagesUrls != null && TTLiveConstants.sendImagesUrls.size() > 0) {
                    for (int i = 0; i < TTLiveConstants.sendImagesUrls.size(); i++) {
                        list_url.add(TTLiveConstants.sendImagesUrls.get(i));
                    }
                }
                TTLiveConstants.sendImagesUrls.clear();
                myadapter.notifyDataSetChanged();
            } else if (requestCode == setWhoCanSeeRequestcode) {//发布权限
                if (data != null) {
                    // The type defaults to 0 if the extra is absent. Zero matches none of the
                    // cases below, so the label is left as it was.
                    setWhoCanSeeType = data.getIntExtra("setPublishType", 0);
                    setWhoCanSeeArray = data.getLongArrayExtra("setArray");
                    if (setWhoCanSeeType == 1) {
                        setWhoCanSeeTV.setText("公开");
                    } else if (setWhoCanSeeType == 2) {
                        setWhoCanSeeTV.setText("仅好友可见");
                    } else if (setWhoCanSeeType == 3) {
                        // Types 3 and 4 show the friend names returned by the visibility screen,
                        // and type 4 prefixes them with "除去".
                        setWhoCanSeeTV.setText("" + data.getStringExtra("nameStr"));
                    } else if (setWhoCanSeeType == 4) {
                        setWhoCanSeeTV.setText("除去  " + data.getStringExtra("nameStr"));
                    } else if (setWhoCanSeeType == 5) {
                        setWhoCanSeeTV.setText("私密");
                    }
                }
            } else if (requestCode == REQUESTCODE_TAKE_CAMERA) {//相机结果
                if (null!=tempPhotoPath ) {
                    // The camera wrote to tempPhotoPath, so that path is appended as is and the
                    // adapter decodes it from disk.
                    list_url.add(tempPhotoPath);
                    myadapter.notifyDataSetChanged();
                }
            } else if (requestCode == 88) {

            } else if (requestCode == 4) {//图片浏览返回
                // The browser may have removed images, so the grid is rebuilt wholesale from the
                // list it handed back and not merged.
                list_url.clear();
                if(TTLiveConstants.imChatImages != null && TTLiveConstants.imChatImages.size()>0){
                    for (int i = 0; i < TTLiveConstants.imChatImages.size(); i++) {
                        list_url.add(TTLiveConstants.imChatImages.get(i).getUrl());
                    }
                }
                TTLiveConstants.sendImagesUrls.clear();
                myadapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posts message 1 from a background thread. The Handler runs it on the main thread and
        // refreshes the grid, so thumbnails are re-decoded on every resume.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    class MyGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // For example, four images give five cells: four images and the add cell. Nine images
            // give nine cells and no add cell.
            if (list_url.size() == 9) {
                return 9;
            }
            int size = list_url.size();
            return size + 1;
        }

        @Override
        public Object getItem(int position) {
            // Click handling reads list_url by position directly, so no item object is needed.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // Inflated rows are reused through their ViewHolder tag to avoid repeated findViewById
            // calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(PublishDynamicActivity.this.mContext).inflate(R.layout.item_dynamic_publish_pic, null);
                holder = new ViewHolder();

                holder.img = (ImageView) convertView.findViewById(R.id.item_publish_pic);
                convertView.setTag(holder);
                view = convertView;
            } else {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            }
            if (position == list_url.size()) {
                holder.img.setImageBitmap(BitmapFactory.decodeResource(PublishDynamicActivity.this.getResources(), R.drawable.dynamic_add_picture));
                if (position == 9) {
                    holder.img.setVisibility(View.GONE);
                }
            } else {
                // Each image is decoded from its file path scaled down toward 500x500 to limit
                // memory. The shown code caches nothing, so every getView call decodes again.
                Bitmap temp = BitmapProvider.decodeSampledBitmapFromResource(list_url.get(position), 500, 500);
                holder.img.setImageBitmap(temp);
            }

            return view;
        }

        /**
         * Caches the row's ImageView so a recycled row skips the lookup.
         */
        class ViewHolder {
            private ImageView img;
        }
    }

    @Override
    public String getTitleName() {
        return getString(R.string.publish_dynamic);
    }

    @Override
    public void getLeftBtnStyle(Button left_bt, ImageButton left_img_bt, TextView r_text) {
        left_img_bt.setVisibility(View.VISIBLE);
    }

    @Override
    public void getRightBtnStyle(Button right_bt, ImageButton right_image_bt) {
        // The header's right button, from BaseActivity, is the send button that triggers
        // onRightClick.
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setText(R.string.app_send);
        mRightBtn.setTextColor(getResources().getColor(R.color.color_header_title));
        mRightBtn.setTextSize(16);
    }

    @Override
    protected void onLeftClick(View left_bt) {
        // From the draft box, leaving returns there at the tab it came from without asking, since
        // the draft is already stored.
        if (isFromDraft) {
            Intent intent = new Intent(mContext, DraftBoxActivity.class);
            intent.putExtra("draft_viewpager_position", getIntent().getIntExtra("draft_viewpager_position", 0));
            startActivity(intent);
            finish();
        } else {
            // An empty composer closes at once. Otherwise a dialog asks whether to give up the
            // post, and its listener closes the screen.
            if (et_dynamic_content.getText().toString().length() == 0 && list_url.size() == 0){
                finishActivity();
            }else {
                DialogUtils.initCommonDialog(this, "要放弃发布动态吗?", "取消", "确定", onClickListener);
            }

        }

    }

    @Override
    protected void onRightClick(View right_bt) {
        // Whitespace-only text counts as empty. "   " becomes "", so with no images the user gets
        // a toast and nothing is sent.
        if(et_dynamic_content.getText().toString().trim().length() == 0){
            content = "";
        }else {
            content = et_dynamic_content.getText().toString();
        }
        if (list_url.size() == 0 && content.length() == 0) {
            ToastUtils.showShort(mContext, "您还没编辑动态内容");
            return;
        }

        // Blocks repeat taps while a send is in flight. The success or failure path resets this
        // flag.
        if(isRequest){
             return;
        }
        isRequest = true;
        if (list_url.size() > 0) {
            DialogUtils.initDialog(mContext, "正在发送中");
            // isInsert is set at the end of the first attempt, so the draft row is written or
            // updated once per screen and a retry doesn't write another one.
            if (!isInsert) {
                String img_url = "";
                // Joins the paths with a trailing comma, such as "a.jpg,b.jpg,", the same form
                // initView splits when reopening a draft.
                for (int i = 0; i < list_url.size(); i++) {
                    img_url = img_url + list_url.get(i) + ",";
                }
                if (draft_id != 0) {
                    VideoDynamicTableManager.updatePic(draft_id, img_url, content);
                } else {
                    VideoDynamicTableManager.insertPic(img_url, content, TTLiveConstants.CONSTANTUSER.getUserID() + "");
                    // The id of the just-inserted draft is taken as the last row returned for this
                    // user. This relies on the newest row coming last.
                    List<PicDynamicTable> table = VideoDynamicTableManager.selectPic(TTLiveConstants.CONSTANTUSER.getUserID() + "");
                    draft_id = table.get(table.size() - 1).getId();
                    draft_type = "draft_pic";
                }
            }
            // Upload state is reset so every attempt, including a retry, starts from the first
            // image with no leftover URLs.
            uploadIndex = 0;
            list_img.clear();
            publishPic();
        } else {
            DialogUtils.initDialog(mContext, "正在发送中");
            if (!isInsert) {
                if (draft_id != 0) {
                    VideoDynamicTableManager.updateTxt(draft_id, content);
                } else {
                    VideoDynamicTableManager.insertTxt(content, TTLiveConstants.CONSTANTUSER.getUserID() + "");
                    List<TxtDynamicTable> table = VideoDynamicTableManager.selectTxt(TTLiveConstants.CONSTANTUSER.getUserID() + "");
                    draft_id = table.get(table.size() - 1).getId();
                    draft_type = "draft_txt";
                }
            }
            // A text-only post skips uploading and publishes with an empty image list.
            pushDynamic();
        }
        // Set after the first attempt whatever its outcome, so the draft-writing branches here and
        // in the failure paths are skipped from then on.
        isInsert = true;
    }


    //--------------------------------------  发布图片  -------------------------------------
    private void publishPic() {
        // The chain ends when the index passes the last image. After the final upload, publishPic2
        // calls back in here and stops.
        if (uploadIndex < list_url.size()) {
            String urlRes[] = list_url.get(uploadIndex).split("/");
            // The compressed file is named "sm" plus the original file name. For example,
            // "/dcim/照片1.jpg" becomes "sm照片1.jpg", and the regex below reduces it to "sm1.jpg".
            String name = "sm" + urlRes[urlRes.length - 1];
            // 去掉文件名中的汉字
            Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]");
            Matcher m = p.matcher(name);
            name = m.replaceAll("");
            PicToSmillPicUtils mPicToSmillPicUtils = new PicToSmillPicUtils();
            final String smPicturePath = mPicToSmillPicUtils.getFile(mPicToSmillPicUtils.getBitmap1(list_url.get(uploadIndex)), name);

            // Each upload is tagged "pic" plus its index, for example "pic0", "pic1".
            DynamicInterFaceImpl.PushPicture(mContext, smPicturePath, "pic" + uploadIndex, new DynamicInterFaceImpl.getPushPictureCallback() {

                @Override
                public void getPushPictureWinCallback(String url) {
                    list_img.add(url);
                    FileUtil.delete(smPicturePath);
                    // Publishing starts when the count of returned URLs equals the image count,
                    // which only the last success can reach. Because uploads are serial, list_img
                    // keeps grid order.
                    if (list_img.size() == list_url.size()) {
                        pushDynamic();
                    }
                    publishPic2();
                }

                @Override
                public void getPushPictureErrorCallback(String errormsg) {
                    // The failure is routed to the Handler as message 2, which runs on the main
                    // thread and resets the upload state for a retry.
                    handler.sendEmptyMessage(2);
                }
            });
        }
    }

    /**
     * Advances to the next image and re-enters the upload chain.
     */
    private void publishPic2() {
        uploadIndex++;
        publishPic();
    }

    /**
     * Server URLs of the images uploaded in the current attempt. It is cleared before each attempt
     * and on failure.
     */
    ArrayList<String> list_img = new ArrayList<>();

    /**
     * Sends the post with the visibility type, the friend ids for types 3 and 4 converted to
     * strings, the text and the uploaded URLs. On success it removes the matching draft and closes
     * the screen.
     */
    private void pushDynamic() {
        int state = setWhoCanSeeType;
        //指定可见或不可见的好友id
        ArrayList<String> noSeeArray = new ArrayList<>();
        if(state == 3 || state==4) {
            for (int i = 0; i < setWhoCanSeeArray.length; i++) {
                noSeeArray.add(String.valueOf(setWhoCanSeeArray[i]));
            }
        }
        // Reports upload state 0 before the request, 2 on failure and 1 on success.
        ShortVideoFaceImpl.notifyUIUploadState(0);
        DynamicInterFaceImpl.PublishDynamic(state, noSeeArray, content, "", list_img,
                new CommentResponseCallback() {
                    @Override
                    public void onError(String errormsg) {
                        DialogUtils.dismiss();
                        ToastUtils.showShort(mContext, "errormsg:" + errormsg);
                        isRequest = false;
                        ShortVideoFaceImpl.notifyUIUploadState(2);
                        // Saves the text as a draft only while isInsert is still false. Once a
                        // draft has been written this attempt, nothing more is stored.
                        if(!isInsert) {
                            if (draft_id != 0) {
                                VideoDynamicTableManager.updateTxt(draft_id, content);
                            } else {
                                VideoDynamicTableManager.insertTxt(content, TTLiveConstants.CONSTANTUSER.getUserID() + "");
                                draft_type = "draft_txt";
                            }
                        }
                        isInsert = true;
                    }

                    @Override
                    public void onSucceed(Response response) {
                        DialogUtils.dismiss();
                        // Sets the shared flag to 2 and sets RESULT_OK before finishing, so the
                        // calling screen receives the result.
                        TTLiveConstants.isRefreshPersonalDynamic = 2;
                        Intent intent = new Intent(mContext, DynamicMainActivity.class);
                        setResult(Activity.RESULT_OK, intent);

                        isRequest = false;
                        ShortVideoFaceImpl.notifyUIUploadState(1);
                        // With no known draft id, the newest row of the recorded draft type for
                        // this user is deleted. Otherwise the row is deleted by its id.
                        if (draft_id == 0) {
                            if (!TextUtils.isEmpty(draft_type)) {
                                if (draft_type.equals("draft_txt")) {
                                    List<TxtDynamicTable> tot = VideoDynamicTableManager.selectTxt(TTLiveConstants.CONSTANTUSER.getUserID() + "");
                                    if (tot != null && tot.size() > 0) {
                                        VideoDynamicTableManager.deleteTxt(tot.get(tot.size() - 1).getId());
                                    }
                                } else if (draft_type.equals("draft_pic")) {
                                    List<PicDynamicTable> tot = VideoDynamicTableManager.selectPic(TTLiveConstants.CONSTANTUSER.getUserID() + "");
                                    if (tot != null && tot.size() > 0) {
                                        VideoDynamicTableManager.deletePic(tot.get(tot.size() - 1).getId());
                                    }
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(draft_type)) {
                                if (draft_type.equals("draft_txt")) {
                                    VideoDynamicTableManager.deleteTxt(draft_id);
                                } else if (draft_type.equals("draft_pic")) {
                                    VideoDynamicTableManager.deletePic(draft_id);
                                }
                            }
                        }
                        finishActivity();
                    }
                });
    }
    /**
     * Text being published. onRightClick recomputes it on each send, and the draft and publish
     * calls read it.
     */
    private String content = "";
    /**
     * Index of the image currently uploading in the serial chain.
     */
    private int uploadIndex = 0;
    /**
     * True once a draft row has been written or updated for this screen.
     */
    private boolean isInsert;
    /**
     * True while a send is in flight, from the tap until the success or failure handling.
     */
    private boolean isRequest = false;

    /**
     * Because list_url and the visibility screen's friend lists are static, they are emptied here
     * so the next composer starts clean.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        list_url.clear();
        list_img.clear();
        uploadIndex = 0;
        SetWhoCanSeeActivity.canSeeFriendList.clear();
        SetWhoCanSeeActivity.noSeeFriendList.clear();
    }

    /**
     * Created on the main thread, so it handles messages there. Message 1 refreshes the grid.
     * Message 2 handles an upload failure: it resets the upload state so send can be pressed again
     * and stores an image draft if none was written yet.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    myadapter.notifyDataSetChanged();
                    break;
                case 2:
                    DialogUtils.dismiss();
                    Toast.makeText(mContext, "上传失败，请重新上传", Toast.LENGTH_SHORT).show();
                    uploadIndex = 0;
                    list_img.clear();
                    isRequest = false;
                    // Rebuilds the same comma-joined path string that onRightClick stores,
                    // trailing comma included.
                    String img_url = "";
                    for (int i = 0; i < list_url.size(); i++) {
                        img_url = img_url + list_url.get(i) + ",";
                    }
                    if(!isInsert) {
                        if (draft_id != 0) {
                            VideoDynamicTableManager.updatePic(draft_id, img_url, content);
                        } else {
                            VideoDynamicTableManager.insertPic(img_url, content, TTLiveConstants.CONSTANTUSER.getUserID() + "");
                            draft_type = "draft_pic";
                        }
                    }
                    isInsert = true;
                    break;
            }
        }
    };

    /**
     * dialog的点击事件
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finishActivity();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same rules as the header's left button. Returning true consumes
        // the event so the default back handling doesn't also finish the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFromDraft) {
                Intent intent = new Intent(mContext, DraftBoxActivity.class);
                intent.putExtra("draft_viewpager_position", getIntent().getIntExtra("draft_viewpager_position", 0));
                startActivity(intent);
                finish();
            } else {
                if (et_dynamic_content.getText().toString().length() == 0 && list_url.size() == 0){
                    finishActivity();
                }else {
                    DialogUtils.initCommonDialog(this, "要放弃发布动态吗?", "取消", "确定", onClickListener);
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initLocationInfo() {

    }


}
