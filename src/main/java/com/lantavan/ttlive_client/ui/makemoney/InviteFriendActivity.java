/*
 * Hosts a WebView page and exposes a JavaScript bridge named "Android", whose two calls open a
 * share popup or a QR-code dialog. The share texts start with built-in defaults, and
 * getShareContent overwrites them and fills imageURL and shareURL when the server answers with
 * resultcode 200. Bridge calls arrive off the main thread, so they reach the UI through the
 * handler or runOnUiThread. The QR dialog is only shown once shareURL is set. It encodes shareURL
 * into a bitmap, loads the avatar via handler message 1001, and can save its own layout as
 * qrcode.png in external storage.
 */
package com.lantavan.ttlive_client.ui.makemoney;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.business.dao.ExStorageFileConfig;
import com.lantavan.libs.zxing.lib_zxing.activity.CodeUtils;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.utils.CommonUtil;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.RoundedImageView;
import com.lantavan.ttmv_client.share.ShareUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteFriendActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_friend, true);
		init();
	}

	 /**
	  * Share fields read by showSharePopWindow and the QR dialog. imageURL and shareURL stay null
	  * until the share-content request succeeds.
	  */
	 private String title,desc,imageURL,shareURL;
	private LinearLayout llBitmap;
	/**
	 * Pixel size of the square QR bitmap: 200dp converted to pixels, used for both width and
	 * height.
	 */
	private int height;
	private int width;

	private void init() {
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
        // Default share texts, used whenever the server request fails or has not yet returned.
        title="这是我的独门赚钱秘籍！下载推手短视频，看视频、拍视频，边娱乐边赚钱。";
        desc="见者有份，人多力量大，一起来玩赚!";
        share = new ShareUtils(this);
        width=PixelUtil.dp2px(200, mContext);
        height=width;
        userInfor=TTLiveConstants.CONSTANTUSER;
        // Type 1 or 3 shows the rules page from the "ruleUrl" extra, titled by the "title" extra
        // or "活动规则" when that is empty. Every other type, including the default 0, loads the
        // "inventUrl" extra.
        type=getIntent().getIntExtra("type", 0);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		webView = (WebView) findViewById(R.id.webview);
        webView.setWebViewClient(new webViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // Methods of AndroidtoJs become callable from page scripts as Android.showShareView() and
        // Android.showQRView(). They run on a WebView background thread, not the main thread.
        webView.addJavascriptInterface(new AndroidtoJs(), "Android");
		String url="";
		if(type==1||type==3){
			String title =getIntent().getStringExtra("title");
			if(TextUtils.isEmpty(title)){
				title="活动规则";
			}
			tvTitle.setText(title);
			url=getIntent().getStringExtra("ruleUrl");
		}else{
			url=getIntent().getStringExtra("inventUrl");		}
		webView.loadUrl(url);
        getShareContent();
	}

	private ShareUtils share;
	private String openUrl;
	private void getShareContent() {
        // The request URL is the invite page address with the base query parameters string
        // appended directly.
        openUrl=HttpRequest.getInstance().getInvitePage()+HttpRequest.getBaseParams();
        StringRequest stringRequest = new StringRequest(Request.Method.GET,openUrl ,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
						try {
							JSONObject json = new JSONObject(response);
							// A missing key makes getInt or getString throw JSONException, which
							// is caught. Because the four fields are assigned one by one, a
							// missing later key leaves the earlier ones updated and the rest
							// unchanged.
							int resultcode = json.getInt("resultcode");
							if (resultcode == 200) {
								JSONObject result = json.getJSONObject("result");
								title = result.getString("title");
								desc = result.getString("detail");
								imageURL = result.getString("screenPic");
								shareURL = result.getString("url");
							} else {
								// For any non-200 code, the server's errormsg is shown as a toast
								// and the share fields keep their current values.
								String msg = json.getString("errormsg");
								ToastUtils.showShort(mContext, msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
                    }
                },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                ToastUtils.showShort(mContext, arg0.getMessage());
            }
        });
        NetworkManager.getInstance().addToRequestQueue(stringRequest);
	}

	private void showSharePopWindow() {
		// The popup is anchored to the WebView and uses whatever the fields hold at the moment of
		// the call, so it may show the defaults and a null image or link if the request has not
		// finished.
		share.showPopup(webView, title, desc, imageURL, shareURL);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results to the share library so that share flows started from the popup can
		// complete.
		share.getShareAPI().onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 获取图片的大小。
	 * 
	 * @param bitmap
	 *            要获取的Bitmap
	 * @return int 参数bitmap的大小（字节）
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static int byteSizeOf(Bitmap bitmap) {
		// Picks the most accurate size API available. From KitKat, getAllocationByteCount includes
		// any reused, larger allocation. From API 12, getByteCount is used. Otherwise it is row
		// bytes times height, e.g. a 100×100 ARGB_8888 bitmap gives 400 × 100 = 40000 bytes.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			return bitmap.getAllocationByteCount();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
			return bitmap.getByteCount();
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	private Bitmap qrCodeBitmap;
	private ImageView qr_code_img;
	private RoundedImageView rivPhoto;
	private User userInfor;
	private WebView webView;
	private TextView tvTitle;
	private int type;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1001:
				// 加载头像
				if (rivPhoto != null && !TextUtils.isEmpty(userInfor.getLogo())) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							GlideUtils.displayImageCircle(mContext,
									HttpRequest.getInstance().getPicURL(userInfor.getLogo().trim()), rivPhoto);
						}
					});

				}
				break;
			case 1002:
				// Moves the share request from the JavaScript thread onto the main thread before
				// the popup is shown.
				showSharePopWindow();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the most recent QR bitmap is recycled, because each new dialog overwrites
		// qrCodeBitmap.
		if(qrCodeBitmap!=null){
			qrCodeBitmap.recycle();
		}
	}


	/******************** 保存二维码图片到sd卡 *****************************/
	private void saveBitmap() {
		// Captures the dialog's llBitmap layout as an image. llBitmap is bound only in the
		// DialogQrCode constructor, so this must be called after a dialog has been built.
		Bitmap bmp =CommonUtil.createViewBitmap(llBitmap);
		// Creates the CAMERA_PATH directory when it is missing, or deletes a plain file of that
		// name. The image itself is written to qrcode.png in the external storage root, not into
		// this directory.
		File file = new File(ExStorageFileConfig.CAMERA_PATH);
		if (!file.exists()) {
			file.mkdirs();
		} else {
			if (file.isFile()) {
				file.delete();
			}
		}

		if (bmp != null) {

			int byteCount = byteSizeOf(bmp);
			Logger.i(byteCount + "--------------截取后图片的大小SIZE-----------------------");
			FileOutputStream out = null;
			File fileReal = null;
			try {
				String path = Environment.getExternalStorageDirectory().getPath();
				File f = new File(path);
				if (!f.exists()) {
					f.mkdirs();
				}
				fileReal = new File(path, "/qrcode.png").getAbsoluteFile();
				out = new FileOutputStream(fileReal);
				// Under 24 KiB (24576 bytes) the bitmap is written as PNG at quality 100. For a
				// byteCount of 0 or less, neither branch writes, so the opened file is left empty.
				if (byteCount < 24 * 1024 && byteCount > 0) {
					bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
					Logger.i(byteCount + "--------------截取后小于24K的不压缩图片的大小SIZE-----------------------");
				} else if (byteCount >= 24 * 1024) {
					bmp.compress(Bitmap.CompressFormat.PNG, (24 / byteCount) * 1024, out);
					Logger.i(byteCount + "--------------截取后大于24K的压缩图片的大小SIZE-----------------------");
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The toast and media-scan broadcast run whenever the stream was opened, even if
				// compress threw. The broadcast makes the gallery pick up the new file.
				try {
					if (out != null) {
						out.close();
						ToastUtils.showShort(mContext, "已保存至相册");
						Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						intent.setData(Uri.fromFile(fileReal));
						sendBroadcast(intent);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	class webViewClient extends WebViewClient {
		/**
		 * Every link is loaded inside this same WebView rather than being passed to an external
		 * browser.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}

	/**
	 * Method names here form the contract with page scripts, so renaming them breaks the page's
	 * calls.
	 */
	public class AndroidtoJs{
	    /**
	     * 和js约定好的接口供调用
	     */
	    @JavascriptInterface
	    public void showShareView(){
	        handler.sendEmptyMessage(1002);
	    }
	    
	    @JavascriptInterface
	    public void showQRView(){
	    	runOnUiThread(new Runnable() {

	    		@Override
	    		public void run() {
	    	// Does nothing until the share-content request has succeeded and filled shareURL, and
	    	// while no user object is available.
	    	if(userInfor!=null&&!TextUtils.isEmpty(shareURL)){
				DialogQrCode dialog = new DialogQrCode(mContext);
				dialog.show();	    		
	    	}
	    		}
	    	});
	    }
	}

	public class DialogQrCode extends Dialog{
		/**
		 * Binds the dialog's views into activity fields so the handler and saveBitmap can reach
		 * them, then asks the handler to load the avatar. The QR image encodes shareURL at width ×
		 * height pixels.
		 */
		public DialogQrCode(Context context) {
			super(context, R.style.HintUserDialogStyle);
			this.setContentView(R.layout.dialog_qrcode);
			Window window = this.getWindow();
			window.setGravity(Gravity.CENTER);
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			rivPhoto=(RoundedImageView) this.findViewById(R.id.riv_photo);
	        tvName=(TextView)this.findViewById(R.id.tv_name);
	        llBitmap =(LinearLayout) this.findViewById(R.id.ll_bitmap);
	        TextView saveTv=(TextView)this.findViewById(R.id.tv_save);
	        qr_code_img=(ImageView)this.findViewById(R.id.qr_code_img);
		    handler.sendEmptyMessage(1001);
			tvName.setText(userInfor.getNickName());
		    qrCodeBitmap=CodeUtils.createImage(shareURL, width, height, null);
		    qr_code_img.setImageBitmap(qrCodeBitmap);
			saveTv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Saves before dismissing, so the layout is still attached when it is
					// captured.
					saveBitmap();
					dismiss();
				}
			});
			
		}
		
		private TextView tvName;
	}
}
