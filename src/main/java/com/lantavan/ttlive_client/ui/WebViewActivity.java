/*
 * Hosts a WebView that opens a URL passed in the launching Intent's extras and adapts the title
 * bar to the page it shows. onCreate runs initView, initClick, initData, initWebviewSetting and
 * loadData in that order: the views must exist before the clients are attached, and initData must
 * fill shopUrl, title and type before loadData reads them. When type is "3" the page is treated as
 * a shop page: loading waits for a stored token or a registration callback, and the page title
 * selects a share or manage button. Shared items are stored as chat messages and sent over IM, and
 * the IM send responses then update the stored message state. Page dialogs, navigation, file
 * picking and back presses are routed through the clients and overrides below.
 */
package com.lantavan.ttlive_client.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMCallBack;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.show.SendMsgResponse;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.ttlive_client.bean.GridViewInfo;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.ChatMsgDao;
import com.lantavan.ttlive_client.db.FriendDao;
import com.lantavan.ttlive_client.entitys.ChatMsg;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_im.manager.IMManager;
import com.lantavan.ttmv_client.ShareBean;
import com.lantavan.ttmv_client.share.ShareUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * des 通用webView
 */
public class WebViewActivity extends BaseActivity {
    private WebView webview;
    private TextView textViewTitle;
    /**
     * Set by onReceivedError and cleared only by the retry click; while it is true, onPageFinished
     * leaves the error layout showing.
     */
    private boolean isError = false;
    private Button imgBtnRight;
    private ImageButton imgBtnRight1, btnRight;
    /**
     * shopUrl starts as the Intent URL and is then overwritten with every URL that passes through
     * shouldOverrideUrlLoading, so retry and both back handlers act on the latest page; the shop
     * fields are filled by the page's shopDetails() script.
     */
    private String title, shopUrl, shareStr, shopName, shopPic, shopMoney, shopShareUrl, type, btnRightStr;
    private View parentLayout, transparent;
    private LinearLayout noDataLayout;
    /**
     * Created in initWebviewSetting, so any shop load that passes these headers must come after
     * that method has run.
     */
    private Map<String, String> extraHeaders;
    private TextView tv_try;
    /**
     * The same value goes into message creation and into the status update, so the update matches
     * the rows that were inserted.
     */
    private int sourceType = 1;
    private ChatMsgDao chatMsgDao;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities);
        initView();
        initClick();
        initData();
        // Must run before loadData, because extraHeaders is only built here and the shop branch of
        // loadData passes it to loadUrl.
        initWebviewSetting();
        loadData();
    }

    // 加载数据
    private void loadData() {
        // Shop pages need a token saved under "token". If it is empty, the current user is
        // registered first and the page loads only when the callback reports success. If there is
        // no current user, nothing is loaded.
        if (type != null && type.equals("3")) {
            if (SpUtil.getString("token").equals("")) {
                if (TTLiveConstants.CONSTANTUSER != null) {
                    UserHelper.getTTShopRegister(mContext, Long.toString(TTLiveConstants.CONSTANTUSER.getUserID()), TTLiveConstants.CONSTANTUSER.getUserName(), TTLiveConstants.CONSTANTUSER.getMobile(), TTLiveConstants.CONSTANTUSER.getLogo(), Utils.getLocalVersionName(this), new UserHelper.TTShopCallBack() {
                        @Override
                        public void request(boolean b) {
                            if (b) {// 注册成功在请求
                                shopUrl = UserHelper.ttShopDetect(shopUrl);
                                webview.loadUrl(shopUrl, extraHeaders);
                            }
                        }
                    });
                }
            } else {
                shopUrl = UserHelper.ttShopDetect(shopUrl);
                webview.loadUrl(shopUrl, extraHeaders);
            }
        } else {
            // Non-shop pages take their title from the Intent right away; shop pages are retitled
            // later from onPageFinished with the page's own title.
            if (title != null) {
                changeUI(title);
            }
            // Loaded without extraHeaders, so non-shop pages get no Referer header.
            webview.loadUrl(shopUrl);
        }
    }

    // 初始化Webview的一些设置
    private void initWebviewSetting() {
        // Declared final so the SSL error handler below can change mixed-content mode on the same
        // settings object.
        final WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true); // 设置支持javascript脚本
        // LOAD_NO_CACHE fetches every page from the network instead of using the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 允许JavaScript弹窗
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webview.requestFocus();
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // A fixed Referer header that is sent with shop loads and with the payment and review URLs
        // that are reloaded explicitly.
        extraHeaders = new HashMap<String, String>();
        extraHeaders.put("Referer", "http://shop.example");
        webview.setWebChromeClient(new OpenFileChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // The alert text is shown as a toast and the result is cancelled at once, so the
                // page's alert() call returns without waiting for the user; returning true tells
                // the WebView the dialog has been handled.
                ToastUtils.show("" + message);
                result.cancel();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                // The JsResult stays pending until a button is tapped: "取消" cancels it, so
                // confirm() returns false in the page, and "确定" confirms it, so it returns true.
                DialogUtils.initCommonDialog(mContext, message, "取消", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                result.cancel();
                            }
                        },
                        // 确定
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                result.confirm();
                            }
                        }
                );
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // Prompts are cancelled, so the page receives no entered value.
                result.cancel();
                return false;
            }
        });
        // 设置Web视图
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only shop pages are retitled from the document title; other pages keep the title
                // that loadData set from the Intent.
                String thisTitle = view.getTitle();
                if (!TextUtils.isEmpty(thisTitle) && "3".equals(type) ) {
                    changeUI(thisTitle);
                }
                // After onReceivedError the error layout stays visible; that callback has already
                // dismissed the loading dialog.
                if (!isError) {
                    webview.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    DialogUtils.dismiss();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true from this method cancels the navigation inside the WebView. Every
                // URL is recorded first, even one that is then cancelled.
                shopUrl = url;
                // Downloads, tel:, mailto: and "baidu" URLs are swallowed, so nothing is opened
                // for them.
                if (url.endsWith(".apk")) {
                    return true;
                } else if (url.startsWith("tel:")) {
                    return true;
                } else if (url.startsWith("mailto:")) {
                    return true;
                } else if (url.startsWith("baidu")) {
                    return true;
                } else if (url.startsWith("weixin://wap/pay?")) {
                    // The payment URL is handed to the system through ACTION_VIEW so that an
                    // installed app can handle it.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    //处理打开支付宝
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        // startActivity throws when no app can handle the scheme, so this path
                        // offers to open an install page instead.
                        new AlertDialog.Builder(WebViewActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                                startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                            }
                                        }).setNegativeButton("取消", null).show();
                    }
                    return true;
                } else { // 判断商店页面
                    // A bare user.php URL, with no query and not a tenpay page, is replaced by the
                    // order list, and the WebView does not load the bare URL over it.
                    if (!url.contains("tenpay") && url.contains("shop.example/mobile/user.php") && url.endsWith("user.php")) { // 商店订单
                        view.loadUrl(UserHelper.ttShopDetect(" http://shop.example/mobile/user.php?act=order_list"));
                        return true;
                    }
                    // These URLs are reloaded by hand with extraHeaders, because letting the
                    // WebView follow them would not attach the Referer header.
                    if (url.contains("https://wx.tenpay.com")) {
                        view.loadUrl(url, extraHeaders);
                        return true;
                    }
                    if (url.contains("comment_yes")) {
                        view.loadUrl(url, extraHeaders);
                        return true;
                    }
                    Log.e("url888", url);
                    // All other URLs are left to the default client handling.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Dismisses the loading dialog shown by initData or by the retry click, and
                // switches to the error layout until a retry succeeds.
                DialogUtils.dismiss();
                isError = true;
                webview.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On API 21 and above, mixed content is also disallowed for later loads;
                // cancelling the handler stops this load instead of proceeding past the
                // certificate error.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW); //注意：5.0版本以上默认不允许混合加载
                }
                handler.cancel();
            }
        });
    }

    // 动态处理UI
    private void changeUI(String thisTitle) {
        // Called from loadData with the Intent title and from onPageFinished with the page title;
        // the exact title text picks which right-hand button is shown.
        textViewTitle.setText(thisTitle);
        // On a product detail page the image button becomes a share button, and the product fields
        // are fetched from the page below.
        if (thisTitle.equals("商品详情")) {
            imgBtnRight.setVisibility(View.GONE);
            imgBtnRight1.setVisibility(View.VISIBLE);
            final ShareUtils share = new ShareUtils(WebViewActivity.this);
            imgBtnRight1.setBackgroundResource(R.drawable.share);
            imgBtnRight1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // shopPic stays null until the shopDetails() callback fills it, so a tap
                    // before then does nothing.
                    if (shopPic == null) {
                        return;
                    }
                    // Builds a comma-joined card string in the order picture, name, price, URL and
                    // then "3", for example "a.jpg,Tea,9.90,u,3".
                    shareStr = shopPic.concat(",").concat(shopName).concat(",").concat(shopMoney).concat(",")
                            .concat(shopShareUrl).concat(",").concat("3");
                    // The current user's friends, looked up by userId, are offered as share
                    // targets.
                    List<FriendBaseInfo> list = FriendDao.getInstance(WebViewActivity.this).queryFriendList(
                            new String[]{"userId"}, new String[]{String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});
                    ShareBean shareBean = new ShareBean(parentLayout, shopName, shopMoney, shopPic, shopShareUrl, new Dynamic_Result_Feeds());
                    share.showDsPopup(shareBean, list,
                            new ShareUtils.ShopShareCallBack() {
                                @Override
                                public void show() {
                                    // The transparent overlay is shown while the share popup is
                                    // open and hidden again when it closes.
                                    transparent.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void dismiss() {
                                    transparent.setVisibility(View.GONE);
                                }

                                @Override
                                public void send(ArrayList<GridViewInfo> infoList, String msg) {
                                    // Tells the page that sharing succeeded before any messages
                                    // are sent.
                                    webview.evaluateJavascript("javascript:ShareSuccess()", null);

                                    // For each chosen friend, pass 0 sends the card string and
                                    // pass 1 sends the typed text only when it is not empty. Each
                                    // message gets a fresh UUID and is inserted as read and not
                                    // pinned before the send request, so the later SendMsgResponse
                                    // can find the row by that UUID.
                                    for (int i = 0; i < infoList.size(); i++) {
                                        for (int jj = 0; jj < 2; jj++) {
                                            if (jj == 0) {
                                                String uuid = Utils.getUUid();
                                                ChatMsg chatMsg = ChatMsg.createSendChatMsg(uuid, shareStr, infoList.get(i).getId(), TTLiveConstants.CONSTANTUSER.getUserID(), infoList.get(i).getName(),
                                                        sourceType, 300, 0);
                                                chatMsg.setIsRead(1);
                                                chatMsg.setIsTop(0);
                                                chatMsgDao.insert(chatMsg);
                                                IMManager.sendMessageRequest(uuid, TTLiveConstants.CONSTANTUSER.getUserID(),
                                                        infoList.get(i).getId(), 300, 8192, shareStr, 8280);
                                            } else {
                                                if (!msg.equals("")) {
                                                    String uuid = Utils.getUUid();
                                                    ChatMsg chatMsg = ChatMsg.createSendChatMsg(uuid, msg, infoList.get(i).getId(), TTLiveConstants.CONSTANTUSER.getUserID(), infoList.get(i).getName(),
                                                            sourceType, 0, 0);
                                                    chatMsg.setIsRead(1);
                                                    chatMsg.setIsTop(0);
                                                    chatMsgDao.insert(chatMsg);
                                                    IMManager.sendMessageRequest(uuid, TTLiveConstants.CONSTANTUSER.getUserID(),
                                                            infoList.get(i).getId(), 0, 8192, msg, 8280);
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                }
            });

            // 获取商品详情
            if ("3".equals(type)) {
                // evaluateJavascript hands back the function's return value as JSON text;
                // optString yields "" for a missing key, and a parse failure leaves the previous
                // field values in place.
                webview.evaluateJavascript("javascript:shopDetails()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String localStorage) {
                        try {
                            JSONObject json = new JSONObject(localStorage);
                            shopPic = json.optString("goods_img");
                            shopName = json.optString("goods_name");
                            shopMoney = json.optString("goods_price");
                            shopShareUrl = json.optString("goods_url");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else if (thisTitle.equals("我的订单")) {
            imgBtnRight1.setVisibility(View.GONE);
            imgBtnRight.setVisibility(View.GONE);
        } else if (thisTitle.contains("收藏")) { // 物品收藏列表
            btnRightStr = "管理";
            imgBtnRight1.setVisibility(View.GONE);
            imgBtnRight.setVisibility(View.VISIBLE);
            imgBtnRight.setText(btnRightStr);
            imgBtnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    webview.evaluateJavascript("javascript:handradio('" + btnRightStr + "')", null);
                    if (btnRightStr.equals("管理")) {
                        btnRightStr = "完成";
                    } else {
                        btnRightStr = "管理";
                    }
                    imgBtnRight.setText(btnRightStr);
                }
            });
        } else {
            // For any other title only the image button is hidden; the text button keeps whatever
            // state it had.
            imgBtnRight1.setVisibility(View.GONE);
        }
    }

    // 初始化视图
    private void initView() {
        transparent = findViewById(R.id.transparent);
        parentLayout = findViewById(R.id.parentLayout);
        imgBtnRight = (Button) findViewById(R.id.btnRight);
        imgBtnRight1 = (ImageButton) findViewById(R.id.imgBtnRight1);
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        webview = (WebView) findViewById(R.id.webView);
        tv_try = (TextView) findViewById(R.id.tv_try);
        noDataLayout = (LinearLayout) findViewById(R.id.noDataLayout);
        btnRight = (ImageButton) findViewById(R.id.imgBtnRight);
        // The image button with id imgBtnRight is always hidden; the share button uses
        // imgBtnRight1 instead.
        btnRight.setVisibility(View.GONE);
        // The page starts visible with the error layout hidden, until onReceivedError swaps them.
        webview.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
    }

    // 添加监听事件
    private void initClick() {
        tv_try.setOnClickListener(this);
    }

    // 初始化数据
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Reads title, url and type from the Intent extras; type "3" marks a shop page.
        title = bundle.getString("title");
        shopUrl = bundle.getString("url");// 加载url
        type = bundle.getString("type");// 3代表是商店
        // This loading dialog is dismissed by onPageFinished when no error occurred, or by
        // onReceivedError.
        DialogUtils.initDialog(mContext, "加载中");
        try {
            // Registers messageCallBack so IM send responses reach this activity; onDestroy
            // removes it again. A failure is only logged, and stored messages then get no status
            // update from here.
            IMServiceProxy.getService().addResponseCallBack(messageCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
        chatMsgDao = new ChatMsgDao(this);
    }

    /**
     * Request code used to match the picker result in onActivityResult.
     */
    protected static final int REQUEST_CODE_FILE_PICKER = 51426;

    /**
     * MIME filter for the picker, so only images are offered.
     */
    protected String mUploadableFileTypes = "image/*";

    /**
     * The single-Uri callback serves the openFileChooser path and the array callback serves
     * onShowFileChooser; openFileInput always sets one of them to null.
     */
    protected ValueCallback<Uri> mFileUploadCallbackFirst;
    protected ValueCallback<Uri[]> mFileUploadCallbackSecond;

    private class OpenFileChromeClient extends WebChromeClient {
        /**
         * The openFileChooser overloads chain down to the three-argument form, which always opens
         * a single-selection picker and ignores the accept type and capture value.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, null);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            openFileChooser(valueCallback, acceptType, null);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            openFileInput(valueCallback, null, false);
        }

        // For Android >= 5.0
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Multiple selection is allowed only when the page's chooser mode is
            // MODE_OPEN_MULTIPLE; below API 21 returning false leaves the request to the WebView.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                openFileInput(null, filePathCallback, fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE);
                return true;
            } else {
                return false;
            }
        }

    }

    /**
     * 打开web上传文件
     *
     * @param fileUploadCallbackFirst  web上传文件回调
     * @param fileUploadCallbackSecond all for android 5.0+
     * @param allowMultiple 是否允许多选
     */
    @SuppressLint("NewApi")
    protected void openFileInput(final ValueCallback<Uri> fileUploadCallbackFirst, final ValueCallback<Uri[]> fileUploadCallbackSecond, final boolean allowMultiple) {
        // Any callback still waiting from an earlier pick is answered with null before it is
        // replaced, so the page's earlier request is finished rather than left pending.
        if (mFileUploadCallbackFirst != null) {
            mFileUploadCallbackFirst.onReceiveValue(null);
        }
        mFileUploadCallbackFirst = fileUploadCallbackFirst;

        if (mFileUploadCallbackSecond != null) {
            mFileUploadCallbackSecond.onReceiveValue(null);
        }
        mFileUploadCallbackSecond = fileUploadCallbackSecond;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        if (allowMultiple) {
            // EXTRA_ALLOW_MULTIPLE is only available from API 18, so older devices fall back to
            // single selection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        }
        i.setType(mUploadableFileTypes);
        startActivityForResult(
                Intent.createChooser(i, "选择文件"),
                REQUEST_CODE_FILE_PICKER);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent intent) {
        // Results with other request codes are ignored by this method.
        if (requestCode == REQUEST_CODE_FILE_PICKER) {
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    // The single-Uri callback gets the intent's data directly and is then cleared,
                    // so it answers only once.
                    if (mFileUploadCallbackFirst != null) {
                        mFileUploadCallbackFirst.onReceiveValue(intent.getData());
                        mFileUploadCallbackFirst = null;
                    } else if (mFileUploadCallbackSecond != null) {
                        Uri[] dataUris = null;

                        try {
                            // A single pick arrives as the data string. A multiple pick arrives as
                            // ClipData, for example three files giving an array of three Uris.
                            if (intent.getDataString() != null) {
                                dataUris = new Uri[]{Uri.parse(intent.getDataString())};
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    if (intent.getClipData() != null) {
                                        final int numSelectedFiles = intent.getClipData().getItemCount();

                                        dataUris = new Uri[numSelectedFiles];

                                        for (int i = 0; i < numSelectedFiles; i++) {
                                            dataUris[i] = intent.getClipData().getItemAt(i).getUri();
                                        }
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                        }

                        // If parsing threw, or the intent carried neither data nor ClipData, the
                        // page receives null.
                        mFileUploadCallbackSecond.onReceiveValue(dataUris);
                        mFileUploadCallbackSecond = null;
                    }
                }
            } else {
                // A cancelled or failed pick answers the pending callback with null, so the page
                // can ask again.
                if (mFileUploadCallbackFirst != null) {
                    mFileUploadCallbackFirst.onReceiveValue(null);
                    mFileUploadCallbackFirst = null;
                } else if (mFileUploadCallbackSecond != null) {
                    mFileUploadCallbackSecond.onReceiveValue(null);
                    mFileUploadCallbackSecond = null;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry reloads the latest recorded URL without extraHeaders and clears isError, so
            // the next onPageFinished can hide the error layout.
            case R.id.tv_try:// 重新加载
                DialogUtils.initDialog(mContext, "加载中");
                webview.loadUrl(shopUrl);
                isError = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void getLeftBtnStyle(Button leftButton, ImageButton leftImageButton, TextView titleView) {
        // Shows the image back button in the title bar.
        leftImageButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onLeftClick(View v) {
        if (webview.canGoBack()) {
            // && binds tighter than ||, so back stays put either on the bare user.php page outside
            // tenpay or on any URL containing comment_yes; otherwise it goes back in history.
            if (!shopUrl.contains("tenpay") && (shopUrl.contains("shop.example/mobile/user.php") && shopUrl.endsWith("user.php")) || shopUrl.contains("comment_yes")) {
                // 订单页和评论页停留在当前页面
            } else {
                webview.goBack();
            }
        } else {
            // With no history left, the activity closes with a slide-right animation.
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
    }

    @Override
    protected void onDestroy() {
        if(webview!=null){
            // The page is blanked and its history cleared, and the view is detached from its
            // parent before destroy, so nothing still holds it after destruction.
            webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webview.clearHistory();
            ((ViewGroup) webview.getParent()).removeView(webview);
            webview.destroy();
            webview = null;
        }
        try {
            // Unregisters the callback added in initData.
            IMServiceProxy.mIMService.removeResponseCallBack(messageCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    // 用于硬件返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes back in history under the same rule as onLeftClick; otherwise
        // default handling applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()
                && (shopUrl.contains("tenpay") || !shopUrl.contains("shop.example/mobile/user.php") || !shopUrl.endsWith("user.php"))
                && !shopUrl.contains("comment_yes")) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private IMCallBack messageCallBack = new IMCallBack() {
        @Override
        public void onResponseCallBack(byte[] dataBuffer, int dataLength, int responseType, int status) {
            try {
                // responseType is used as an ordinal of MsgResponseType; values outside the enum's
                // range are ignored.
                if (responseType < MsgResponseType.values().length){
                    final MsgResponseType msgResponseType = MsgResponseType.values()[responseType];
                    switch (msgResponseType) {
                        case SendMsgResponseType://发送回应
                            final SendMsgResponse sendMsgResponse = IMManager.getSendMsgResponse(dataLength, dataBuffer);
                            if (sendMsgResponse != null) {
                                // A parsed send response marks the stored message with that UUID
                                // as state 1 for the current user and sourceType; the write runs
                                // on the UI thread.
                                WebViewActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        chatMsgDao.updateChatMsgStaByUuid(sendMsgResponse.getUuid(), TTLiveConstants.CONSTANTUSER.getUserID(), sourceType, 1);
                                    }
                                });
                            } else {
                                WebViewActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        chatMsgDao.updateChatMsgStaByUuid(sendMsgResponse.getUuid(), TTLiveConstants.CONSTANTUSER.getUserID(), sourceType, 2);
                                    }
                                });
                            }
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
