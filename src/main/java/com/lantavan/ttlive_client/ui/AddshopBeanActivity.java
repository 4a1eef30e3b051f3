/*
 * Screen for creating a shop item or editing an existing one. The user fills in a title, short
 * title, link, price, an optional 小程序 ID and a picture, then submits. Edit mode starts when the
 * launching Intent carries a non-empty "title" extra: the other extras prefill the fields, and the
 * flag ised sends the upload result to the edit request instead of the add request. A newly picked
 * picture is first posted with OkHttp; only resultcode 200 stores the returned server name in
 * stringfile and goes on to upaddShopBean or upedShopBean. The picture path comes from
 * onActivityResult after the storage-permission flow in doSelectImageFromLoacal, and text watchers
 * limit title length, short-title length and price format as the user types.
 */
package com.lantavan.ttlive_client.ui;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.PictureConfig;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PictureSelectorUtil;
import com.lantavan.ttlive_client.utils.SPUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.XXPermissionsUtil;
import com.lantavan.ttlive_client.widget.PopWindowAddShop;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AddshopBeanActivity extends BaseActivity {

    private int REQUEST_Img_CODE = 200;

    ImageView img_up;
    EditText ed_title;
    EditText ed_stitle;
    EditText ed_link;
    EditText ed_price;
    LinearLayout ll_select_platform;
    TextView tv_select_platform;
    ImageView img_back;
    /**
     * Server-side picture name sent with the add or edit request. It is set from the upload
     * response's result.name, or, in edit mode with no new picture, copied from the "img" extra.
     */
    private String stringfile;
    /**
     * Local path of the picture chosen in the picker. It stays empty until onActivityResult sets
     * it, so its emptiness tells both submit buttons whether an upload is needed.
     */
    private String tempPhotoPath;
    TextView tv_addshopBean;
    private PopWindowAddShop popWindowAddShop;

    private LinearLayout main;
    private EditText ed_xcx;
    private LinearLayout ll_xcx;
    /**
     * True in edit mode. uploadVideoImage reads it after a successful upload to choose between
     * upedShopBean and upaddShopBean.
     */
    private boolean ised=false;
    private TextView tv_notify;
    private TextView tv_title;
    /**
     * Item id taken from the "goodsid" extra in edit mode and passed to setedshopBean.
     */
    private String goodsid;
    private TextView tv_edshopbean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addshop_bean, true);
        initview();
        // A non-empty "title" extra is the only signal for edit mode; without it the screen stays
        // in add mode with empty fields.
        String title=getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            ised=true;
            ed_title.setText(title);
            ed_stitle.setText(getIntent().getStringExtra("stitle"));
            ed_price.setText(getIntent().getStringExtra("price"));
            goodsid=getIntent().getStringExtra("goodsid");

            // The "img" extra holds a server picture name, which getPicURL turns into a loadable
            // URL for the preview.
            GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(getIntent().getStringExtra("img")),img_up);
            tv_notify.setVisibility(View.VISIBLE);
            tv_title.setText("编辑商品");
            tv_addshopBean.setVisibility(View.GONE);
            tv_edshopbean.setVisibility(View.VISIBLE);
            // Type "2" marks a 小程序 item. The platform label is fixed to 小程序 and disabled so the
            // popup can't change it, and the ID row is shown.
            if(getIntent().getStringExtra("type").equals("2")){
                ll_select_platform.setVisibility(View.VISIBLE);
                tv_select_platform.setText("小程序");
                tv_select_platform.setEnabled(false);
                ll_xcx.setVisibility(View.VISIBLE);
                String link=getIntent().getStringExtra("link");
                if(link.contains(",")){
                    String s1=link.substring(link.indexOf(",")+1);
                    String id=link.substring(0,link.indexOf(","));
                    ed_xcx.setText(id);
                    ed_link.setText(s1);
                }else{
                    ed_xcx.setText("");
                    ed_link.setText(link);
                }
            }else{
                // Other types hide the platform row. upedShopBean later reads that visibility to
                // decide whether to join the ID and the link again.
                ed_link.setText(getIntent().getStringExtra("link"));
                ll_select_platform.setVisibility(View.GONE);
            }

        }
    }

    private void initview(){
        ll_select_platform=(LinearLayout)findViewById(R.id.ll_select_platform);
        tv_select_platform=(TextView)findViewById(R.id.tv_select_platform);
        ed_xcx=(EditText)findViewById(R.id.ed_xcx);
        ll_xcx=(LinearLayout)findViewById(R.id.ll_xcx);
        // The ID row starts hidden and is shown only when 小程序 is picked in the popup or an item of
        // type "2" is edited.
        ll_xcx.setVisibility(View.GONE);
        ed_title=(EditText)findViewById(R.id.ed_title);
        ed_price=(EditText)findViewById(R.id.ed_price);
        ed_stitle=(EditText)findViewById(R.id.ed_stitle);
        ed_link=(EditText)findViewById(R.id.ed_link);
        tv_notify=(TextView)findViewById(R.id.tv_notify);
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_edshopbean=(TextView)findViewById(R.id.tv_edshopbean);
        tv_addshopBean=(TextView)findViewById(R.id.tv_addshopBean);

        img_up=(ImageView)findViewById(R.id.img_up);
        img_back=(ImageView)findViewById(R.id.img_back);
        main=(LinearLayout)findViewById(R.id.main);

        tv_addshopBean.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and stop at the first failure with a toast. A label
                // still equal to this placeholder means the popup never set a platform.
                if(tv_select_platform.getText().toString().equals("选择要添加的平台")){
                    ToastUtils.showShort(mContext,"请选择商品平台");
                    return;
                }
                if(TextUtils.isEmpty(ed_title.getText().toString())){
                    ToastUtils.showShort(mContext,"标题不能为空");
                    return;
                }
                if(TextUtils.isEmpty(ed_stitle.getText().toString())){
                    ToastUtils.showShort(mContext,"短标题不能为空");
                    return;
                }
                if(TextUtils.isEmpty(ed_link.getText().toString())){
                    ToastUtils.showShort(mContext,"链接不能为空");
                    return;
                }
                // The ID is required only when the label reads 小程序, because only then is it joined
                // into the link.
                if(tv_select_platform.getText().toString().equals("小程序")){
                    if(TextUtils.isEmpty(ed_xcx.getText().toString())){
                        ToastUtils.showShort(mContext,"小程序ID不能为空");
                        return;
                    }
                }
                if(TextUtils.isEmpty(ed_price.getText().toString())){
                    ToastUtils.showShort(mContext,"价格不能为空");
                    return;
                }
                // Adding needs a picture, since the add request is sent only from the upload
                // callback with the returned name.
                if(TextUtils.isEmpty(tempPhotoPath)){
                    ToastUtils.showShort(mContext,"请上传图片");
                    return;
                }
                // Uploads the picture first; with ised false the success branch then calls
                // upaddShopBean.
                uploadVideoImage();
            }
        });
        // The edit button skips the platform check, because in edit mode the platform comes from
        // the Intent and is not chosen here.
        tv_edshopbean.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(ed_title.getText().toString())){
                    ToastUtils.showShort(mContext,"标题不能为空");
                    return;
                }
                if(TextUtils.isEmpty(ed_stitle.getText().toString())){
                    ToastUtils.showShort(mContext,"短标题不能为空");
                    return;
                }
                if(TextUtils.isEmpty(ed_link.getText().toString())){
                    ToastUtils.showShort(mContext,"链接不能为空");
                    return;
                }
                if(tv_select_platform.getText().toString().equals("小程序")){
                    if(TextUtils.isEmpty(ed_xcx.getText().toString())){
                        ToastUtils.showShort(mContext,"小程序ID不能为空");
                        return;
                    }
                }
                if(TextUtils.isEmpty(ed_price.getText().toString())){
                    ToastUtils.showShort(mContext,"价格不能为空");
                    return;
                }
                // With no new picture the old server name from the extra is reused and the edit is
                // sent directly; otherwise the new picture is uploaded first and the edit follows
                // in the callback.
                if(TextUtils.isEmpty(tempPhotoPath)){
                    stringfile=getIntent().getStringExtra("img");
                    upedShopBean();
                }else{
                    uploadVideoImage();
                }
            }
        });

        img_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        img_up.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doSelectImageFromLoacal();
            }
        });


        ed_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each character in the space-to-'z' range counts as 1 unit and any other
                // character counts as 2, against a limit of 60. Thirty Chinese characters make
                // exactly 60, so the 31st one, at 62, is cut off.
                Editable editable = ed_title.getText();
                String str = editable.toString().trim();
                int selEndIndex= Selection.getSelectionEnd(editable);
                //最大30个汉字
                int MAX_EN = 60;//最大字符
                int current = 0; // 当前字数
                for (int i = 0; i < str.length(); i++) {
                    char temp = str.charAt(i);
                    if(temp >= ' ' && temp <= 'z'){//英文
                        current = current + 1;//累加已输入的英文字符数
                    }else{
                        current = current + 2;//累加已输入的中文字符数
                    }
                    if(current > MAX_EN){
                        // Keeps the characters before the one that crossed the limit. The text is
                        // trimmed first, so leading and trailing spaces are dropped as well. The
                        // setText call fires this watcher again, and that pass finds the text
                        // within the limit.
                        String newStr = str.substring(0,i);
                        ed_title.setText(newStr);
                        editable = ed_title.getText();
                        //新字符串的长度
                        int newLen = editable.length();
                        // The old cursor position may lie beyond the shortened text, so it is
                        // clamped to the new length before it is restored.
                        if(selEndIndex > newLen){
                            selEndIndex = editable.length();
                        }
                        //设置新光标所在的位置
                        Selection.setSelection(editable, selEndIndex);
                        Toast.makeText(AddshopBeanActivity.this, "最大长度为60个字符或30个汉字！", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        ed_stitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same counting as the title, with a limit of 20 units: ten Chinese characters or
                // twenty characters from the space-to-'z' range.
                Editable editable = ed_stitle.getText();
                String str = editable.toString().trim();
                int selEndIndex= Selection.getSelectionEnd(editable);
                //最大10个汉字
                int MAX_EN = 20;//最大字符
                int current = 0; // 当前字数
                for (int i = 0; i < str.length(); i++) {
                    char temp = str.charAt(i);
                    if(temp >= ' ' && temp <= 'z'){//英文
                        current = current + 1;//累加已输入的英文字符数
                    }else{
                        current = current + 2;//累加已输入的中文字符数
                    }
                    if(current > MAX_EN){
                        String newStr = str.substring(0,i);
                        ed_stitle.setText(newStr);
                        editable = ed_stitle.getText();
                        //新字符串的长度
                        int newLen = editable.length();
                        if(selEndIndex > newLen){
                            selEndIndex = editable.length();
                        }
                        //设置新光标所在的位置
                        Selection.setSelection(editable, selEndIndex);
                        Toast.makeText(AddshopBeanActivity.this, "最大长度为20个字符或10个汉字！", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        ed_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cuts the text to DECIMAL_DIGITS places after the first dot. For "12.345" the dot
                // is at index 2 and 6-1-2=3 is greater than 2, so the text becomes
                // subSequence(0,5) = "12.34" with the cursor at the end.
                if(s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > DECIMAL_DIGITS) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + DECIMAL_DIGITS + 1);
                        ed_price.setText(s);
                        ed_price.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after the dot.
                if(s.toString().trim().substring(0).equals(".")){
                    s = "0" + s;
                    ed_price.setText(s);
                    ed_price.setSelection(2);
                }

                // A leading zero followed by anything but a dot is reduced to the zero. For
                // example, "05" becomes "0" and "0.5" is kept. The return skips nothing further,
                // because this is the last check.
                if(s.toString().startsWith("0")
                        && s.toString().trim().length()>1){
                    if(!s.toString().substring(1, 2).equals(".")){
                        ed_price.setText(s.subSequence(0, 1));
                        ed_price.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_select_platform.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPlatform();
            }
        });
    }


    private void selectPlatform() {
        // A new popup is built on each tap and shown over the main layout. Its callback reports a
        // code: "xcx", "tb", "jd", "tm", "qt", or "cannel".
        popWindowAddShop=new PopWindowAddShop(main, this, new PopWindowAddShop.PopWindowHeadCallBack() {
            @Override
            public void onResult(String result) {
                if(result.equals("xcx")){
                    ll_xcx.setVisibility(View.VISIBLE);
                    tv_select_platform.setText("小程序");
                }else{
                    // On "cannel" the label keeps its old value, and the ID row stays visible only
                    // when that value is 小程序. Every other non-xcx code hides the row.
                    if(result.equals("cannel")){
                        if(tv_select_platform.getText().toString().equals("小程序")){
                            ll_xcx.setVisibility(View.VISIBLE);
                        }else{
                            ll_xcx.setVisibility(View.GONE);
                        }
                    }else{
                        ll_xcx.setVisibility(View.GONE);
                    }
                    if(result.equals("tb")){
                        tv_select_platform.setText("淘宝");
                    }

                    if(result.equals("jd")){
                        tv_select_platform.setText("京东");
                    }

                    if(result.equals("tm")){
                        tv_select_platform.setText("天猫");
                    }

                    if(result.equals("qt")){
                        tv_select_platform.setText("其它");
                    }
                }
                // The popup is dismissed after every result, including "cannel".
                if(popWindowAddShop!=null){
                    popWindowAddShop.dismiss();
                }
            }
        });
    }


    /**
     * 添加商品
     */
    private void upaddShopBean() {
        // For 小程序 the ID and link are joined as "id,link" and sent with type 2; every other
        // platform sends the link alone with type 1. The platform name itself is not sent.
        String link="";
        int type;
        if(tv_select_platform.getText().toString().equals("小程序")){
            link=ed_xcx.getText().toString()+","+ed_link.getText().toString();
            type=2;
        }else{
            link=ed_link.getText().toString();
            type=1;
        }

        // stringfile must already hold the server picture name here, because this method is called
        // only after a successful upload.
        DynamicInterFaceImpl.setshopBean(mContext,ed_title.getText().toString(),ed_stitle.getText().toString(),
                ed_price.getText().toString(),link,stringfile,type ,
                new DynamicInterFaceImpl.setAddshopBeanCallback() {
                    @Override
                    public void requestSuccess() {
                        // On success the static refresh flag on ShopMangerActivity is set before
                        // this screen closes.
                        ShopMangerActivity.isrefsh=true;
                        ToastUtils.showShort(mContext,"添加成功");
                        finish();
                    }
                    @Override
                    public void requestErrorMsg(String msg) {
                        ToastUtils.showShort(mContext,msg);
                    }

                    @Override
                    public void requestError(VolleyError volleyError) {
                        ToastUtils.showShort(mContext,volleyError.toString());
                    }
                });
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker result with RESULT_OK is handled. Only the first selected item is used,
        // and cancelling leaves tempPhotoPath unchanged.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            // From Android Q on, the selector's Android Q path is used instead of getPath, and
            // that value is later opened as a plain File for the upload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                tempPhotoPath = images.get(0).getAndroidQToPath();
            } else {
                tempPhotoPath = images.get(0).getPath();
            }
            GlideUtils.displayImage(mContext, tempPhotoPath,img_up);
        } 
    }



    private void doSelectImageFromLoacal() {
        // The flag defaults to true and is set to false only after a denied permission request, so
        // a stored false means the user already refused.
        Boolean isFileWriteRead = (Boolean) SPUtils.get(AddshopBeanActivity.this, "FileWriteAndReadPermission", true);
        if (isFileWriteRead != null){
            // With both storage permissions already granted, the picker opens at once and the flag
            // is not consulted.
            if (XXPermissionsUtil.getPhonePermissionsState(AddshopBeanActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") &&
                    XXPermissionsUtil.getPhonePermissionsState(AddshopBeanActivity.this, "android.permission.READ_EXTERNAL_STORAGE")){
                PictureSelectorUtil.selectImg(AddshopBeanActivity.this, true);
            }else if (!isFileWriteRead){
                showToast("您已拒绝授权文件存储权限，请手动授予权限");
            }else {
                // First request: on grant the permission dialog is closed and the picker opens. On
                // denial the dialog is closed and false is stored, so later taps take the toast
                // branch.
                XXPermissionsUtil.FileWriteAndReadPermission(AddshopBeanActivity.this, new XXPermissionsUtil.PermissionCallback() {
                    @Override
                    public void Call() {
                        DialogUtils.dismissPermissionDialog();
                        PictureSelectorUtil.selectImg(AddshopBeanActivity.this,true);
                    }

                    @Override
                    public void Fail() {
                        DialogUtils.dismissPermissionDialog();
                        SPUtils.put(AddshopBeanActivity.this, "FileWriteAndReadPermission", false);
                    }
                });
            }
        }
    }



    private void uploadVideoImage(){
        // Common request parameters plus index "pic1" are sent as plain form fields beside the
        // "photo" file part.
        Map<String, String> params = HttpRequest.getBaseHashMapParams();
        params.put("index", "pic1");

        String url = HttpRequest.getInstance().getPushPictureUrl();
        OkHttpClient okHttpClient = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        // Both callers reach this point only with a non-empty tempPhotoPath, which the file part
        // is built from.
        File file = new File(tempPhotoPath);
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        builder.addFormDataPart("photo", file.getName(), body);

        // 加参数
        Set<Map.Entry<String, String>> entries = params.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            builder.addFormDataPart(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }

        // The request is tagged with the current activity held by MyApplication.
        Request request = new Request.Builder().url(url).post(builder.build()).tag(MyApplication.curActivity)
                .build();
        // newBuilder gives a client with 30-second connect, read and write timeouts, and enqueue
        // runs the call asynchronously with the callback below.
        okHttpClient
                .newBuilder()
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS)
                .build()
                .newCall(request)
                .enqueue(new okhttp3.Callback() {
                    // A transport failure shows nothing to the user and leaves stringfile
                    // unchanged.
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Only an HTTP-successful response body is parsed; other responses are
                        // only logged.
                        if (response.isSuccessful()) {
                            String string = response.body().string();
                            Logger.i("lfq", response.message() + " , body " + string);
                            if (string != null && string.length() > 0) {
                                Logger.i("mylog ", " on response String" + string.toString());
                                try {
                                    // The keys result.name, result.index, resultcode and errormsg
                                    // are all read before the switch, so a missing key throws
                                    // JSONException, which is printed, and neither request is
                                    // sent.
                                    JSONObject jsonObject = new JSONObject(string);
                                    JSONObject jsonObjectResule = jsonObject.getJSONObject("result");
                                    String photono = jsonObjectResule.getString("name");
                                    String index = jsonObjectResule.getString("index");
                                    int resultcode = jsonObject.getInt("resultcode");
                                    Logger.i("mylog", "上传图片resultcode" + resultcode);
                                    String errorMsg = jsonObject.getString("errormsg");
                                    Logger.i("mylog", "上传图片errormsg" + errorMsg);
                                    switch (resultcode) {
                                        // Only code 200 goes on. The server-side image name is
                                        // kept in stringfile and the add or edit request follows;
                                        // 305, 301 and 302 are shown to the user.
                                        case 200:
                                            JSONObject jsonObject_result = jsonObject.getJSONObject("result");
                                            String path = jsonObject_result.getString("name");
                                            stringfile=path;
                                            // ised picks the follow-up request: edit when the
                                            // screen was opened with a "title" extra, add
                                            // otherwise.
                                            if(ised){
                                                upedShopBean();
                                            }else{
                                                upaddShopBean();
                                            }

                                            break;
                                        case 305:
                                            //上传失败
                                            Logger.i("mylog", "上传失败");
                                            ToastUtils.showShort(mContext,"上传失败");
                                            break;

                                        case 301:
                                            //文件过大或者不是图片
                                            Logger.i("mylog", "图片文件过大或者不是图片");
                                            ToastUtils.showShort(mContext,"图片文件过大或者不是图片");
                                            break;
                                        case 302:
                                            //最大图片上传
                                            Logger.i("mylog", "今天图片上传达到上限");
                                            ToastUtils.showShort(mContext,"今天图片上传达到上限");
                                            break;
                                        // Any other resultcode is ignored silently and nothing
                                        // further is sent.
                                        default:
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            Logger.i("lfq", response.message() + " error : body " + response.body().string());
                        }
                    }
                });
    }


    /**
     * Number of digits the price watcher allows after the dot.
     */
    private static final int DECIMAL_DIGITS = 2;//小数的位数


    private void upedShopBean() {
        String link="";
        // The platform row is visible only when editing an item of type "2", so that is the only
        // case where the ID and link are joined as "id,link".
        if(ll_select_platform.getVisibility()==View.VISIBLE){
            link=ed_xcx.getText().toString()+","+ed_link.getText().toString();
        }else{
            link=ed_link.getText().toString();
        }

        // No type is passed for an edit; the platform stays as the Intent gave it.
        DynamicInterFaceImpl.setedshopBean(String.valueOf(goodsid),ed_title.getText().toString(),ed_stitle.getText().toString(),
                ed_price.getText().toString(),link,stringfile ,
                new DynamicInterFaceImpl.setAddshopBeanCallback() {
                    @Override
                    public void requestSuccess() {
                        ShopMangerActivity.isrefsh=true;
                        ToastUtils.showShort(mContext,"修改成功");
                        finish();
                    }
                    @Override
                    public void requestErrorMsg(String msg) {
                        ToastUtils.showShort(mContext,msg);
                    }

                    @Override
                    public void requestError(VolleyError volleyError) {
                        ToastUtils.showShort(mContext,volleyError.toString());
                    }
                });
    }



    /**
     * 适配api19以上,根据uri获取图片的绝对路径
     *
     * @param context 上下文对象
     * @param uri     图片的Uri
     * @return 如果Uri对应的图片存在, 那么返回该图片的绝对路径, 否则返回null
     */
    @SuppressLint("NewApi")
    private static String getRealPathFromUriAboveApi19(Context context, Uri uri) {
        String filePath = null;
        // Document Uris are resolved by their provider authority. Plain content Uris query the
        // _data column directly, and file Uris return their path; any other scheme returns null.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // 如果是document类型的 uri, 则通过document id来进行处理
            String documentId = DocumentsContract.getDocumentId(uri);
            if (isMediaDocument(uri)) { // MediaProvider
                // 使用':'分割
                String id = documentId.split(":")[1];

                String selection = MediaStore.Images.Media._ID + "=?";
                String[] selectionArgs = {id};
                filePath = getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs);
            } else if (isDownloadsDocument(uri)) { // DownloadsProvider
                // Download document ids are parsed as a long and appended to the public downloads
                // content Uri; a non-numeric id makes Long.valueOf throw NumberFormatException.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
                filePath = getDataColumn(context, contentUri, null, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // 如果是 content 类型的 Uri
            filePath = getDataColumn(context, uri, null, null);
        } else if ("file".equals(uri.getScheme())) {
            // 如果是 file 类型的 Uri,直接获取图片对应的路径
            filePath = uri.getPath();
        }
        return filePath;
    }

    /**
     * 获取数据库表中的_data列，返回Uri对应的文件路径
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String filePath = null;
        // Reads the single _data column of the first matching row as the file path.
        String column = "_data";
        String[] projection = {column};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            // Returns null when the query gives no cursor or no rows.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(column);
                filePath = cursor.getString(index);
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
        }
        return filePath;
    }


    /**
     * @param uri the Uri to check
     * @return Whether the Uri authority is MediaProvider
     */
    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * @param uri the Uri to check
     * @return Whether the Uri authority is DownloadsProvider
     */
    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }


}
