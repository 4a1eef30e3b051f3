/*
 * Shows one avatar image from a picture name passed in the intent, in a view whose height is set
 * to the screen width. A tap or Back closes the screen with no animation. A long press opens a
 * bottom menu that can save the shown image as a timestamped PNG under the public Pictures folder.
 * The loading listener stores the finished bitmap in headBitmap, and both the menu and the save
 * step read it, so the save item appears only after loading has succeeded.
 */
package com.lantavan.ttlive_client.ui.im;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.util.TextUtils;

/**
 * 头像查看
 * */
public class IMFriendHeadPhotoLookActivity extends BaseActivity implements View.OnLongClickListener {

	/**
	 * Helper bound to this activity; its context is released in onDestroy.
	 */
	private BaseActivityImpl aImpl = new BaseActivityImpl(this);
	private ImageView headPhotoImage;
	private String imageUrl;
	private final String SCREENSHOT_FILE_NAME_TEMPLATE = "headPhoto_%s.png";
	private final String SCREENSHOTS_DIR_NAME = "TTLivePhoto";
	private Dialog menuDiaglog;
    /**
     * Stays null until the image loader reports success; the menu checks it to decide whether
     * saving is offered.
     */
    private Bitmap headBitmap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_head_photo_look, true);
		headPhotoImage = (ImageView) findViewById(R.id.headPhotoImage);
		ViewGroup.LayoutParams params = headPhotoImage.getLayoutParams();
		// Only the height is forced, to the screen width in pixels (a 1080 px wide screen gives a
		// 1080 px tall view); the width comes from the layout.
		params.height = ScreenUtils.getScreenWidth(MyApplication.getInstance()); // 控件的高度
		headPhotoImage.setLayoutParams(params);
		// The tap is handled in onClick below, which closes the screen.
		headPhotoImage.setOnClickListener(this);
		
		imageUrl = getIntent().getStringExtra("image_url");
		// Only a non-empty name starts loading and enables the long press; with no name the
		// default avatar is shown and the save menu can never open.
		if(!TextUtils.isEmpty(imageUrl)){
			// The picture name is turned into a full URL first; null is passed for display
			// options.
			GlideUtils.getImageLoader().displayImage(HttpRequest.getInstance().getPicURL(imageUrl), headPhotoImage, null, new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// Set only on success; on failure or cancel the field stays null and the menu
					// hides its save item.
					headBitmap = loadedImage;
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
			headPhotoImage.setOnLongClickListener(this);
		}else{
			headPhotoImage.setBackgroundResource(R.drawable.chat_def_avatar);
		}
		
	}


	@Override
	public boolean onLongClick(View v) {
		showPhotoSelectDiaglog();
		// Returning true consumes the long press, so the ordinary click that would close the
		// screen does not also fire.
		return true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		aImpl.realseContext();
		if(headBitmap!=null&&headBitmap.isRecycled()){
			headBitmap.recycle();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// Zero for both animations makes Back close the screen instantly, the same as tapping
			// the image.
			overridePendingTransition(0, 0);
			return true;
		}
		// Keys other than Back keep their default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.headPhotoImage:
			finish();
			overridePendingTransition(0, 0);
			break;
		}
	}
	private void showPhotoSelectDiaglog() {
        try {
            // Any earlier menu is dismissed and dropped first, so repeated long presses never
            // stack dialogs.
            if (menuDiaglog != null) {
                if (menuDiaglog.isShowing()) {
                    menuDiaglog.dismiss();
                }
                menuDiaglog = null;
            }
            menuDiaglog = new Dialog(mContext, R.style.loadingDialogStyle);
            View view = LayoutInflater.from(mContext).inflate(R.layout.im_head_photo_look_menu, null);
            // The save action needs both a name and a loaded bitmap; otherwise the save row is
            // removed from the menu.
            if(!TextUtils.isEmpty(imageUrl)&&headBitmap!=null){
            	view.findViewById(R.id.savePhotoTV).setOnClickListener(new View.OnClickListener() {
            		
            		@Override
            		public void onClick(View v) {
            			saveBitmap(headBitmap);
            			// saveBitmap runs synchronously on the UI thread before the menu closes.
            			menuDiaglog.dismiss();
            			menuDiaglog = null;
            		}
            	});
            }else{
            	view.findViewById(R.id.savePhotoTV).setVisibility(View.GONE);
            }
            // The shared menu layout also has camera and gallery rows, and both are hidden here.
            view.findViewById(R.id.camereaTV).setVisibility(View.GONE);
            view.findViewById(R.id.photoTV).setVisibility(View.GONE);
            ((TextView)view.findViewById(R.id.cancelTV)).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(menuDiaglog!=null){
            			menuDiaglog.dismiss();
            			menuDiaglog = null;
            		}
				}
			});
            // Touching outside does not close the menu; only save, cancel or Back do.
            menuDiaglog.setCanceledOnTouchOutside(false);
            menuDiaglog.setContentView(view);
            menuDiaglog.show();
            // The window attributes are changed after show() and written back at the end, docking
            // the menu to the bottom at full width with zero padding.
            WindowManager.LayoutParams params = menuDiaglog.getWindow().getAttributes();
            params.gravity = Gravity.BOTTOM;
            // 设置Dialog的宽高
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            menuDiaglog.getWindow().getDecorView().setPadding(0, 0, 0, 0); // 设置宽度铺满全屏
            menuDiaglog.getWindow().setAttributes(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	private void saveBitmap(Bitmap bitmap){
		long currentTime = System.currentTimeMillis();
        // The timestamp has one-second resolution, so two saves in the same second get the same
        // name and the second file replaces the first.
        String imageDate = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.ENGLISH).format(new Date(currentTime));
        String pngName = String.format(SCREENSHOT_FILE_NAME_TEMPLATE, imageDate);

        // Target folder named by SCREENSHOTS_DIR_NAME, inside the public Pictures directory.
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), SCREENSHOTS_DIR_NAME);

        String mPath = new File(file, pngName).getAbsolutePath();

        if (!file.exists()) {
            // Creates the folder and any missing parents on the first save.
            file.mkdirs();
        }
        FileOutputStream outStream = null;
        try {
            // If the folder is missing or cannot be written, this throws FileNotFoundException.
            // The exception is printed and a failure toast is shown.
            outStream = new FileOutputStream(mPath);
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            // The toast shows the full absolute path of the written file.
            ToastUtils.showShort(mContext, "图片已保存到本地相册目录："+mPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtils.showShort(mContext, "图片保存失败");
        } finally {
            // The stream is flushed and closed whether or not the write succeeded; errors on close
            // are only printed.
            if (outStream != null) {
                try {
                    outStream.flush();
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
	}
}
