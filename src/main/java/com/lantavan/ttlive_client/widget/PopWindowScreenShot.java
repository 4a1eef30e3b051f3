/*
 * Shows a captured bitmap in a full-screen popup with share and close buttons. The constructor
 * binds the views, sets the bitmap as the image view's background and shows the window with
 * top-right gravity in the parent's window. Close is handled here by dismiss. Share is reported to
 * the callback as shareScreenShot and leaves the window open.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.lantavan.bobo_client.R;

public class PopWindowScreenShot implements View.OnClickListener {
	 
    private PopupWindow popupWindow;
    private PopWindowScreenShotCallBack callback;
    private View contentview;
    private ImageView shareImage;
    private ImageView screenImage;
    private ImageView closeImage;
    private Bitmap bitmap;


    public interface PopWindowScreenShotCallBack{
        void onResult(String str);
    }

    public PopWindowScreenShot(View parent, Context context, PopWindowScreenShotCallBack callback,Bitmap bitmap) {
        this.callback = callback;

        contentview = LayoutInflater.from(context).inflate(
                R.layout.live_show_screen_shot_layout, null);
        popupWindow = new PopupWindow(contentview, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);

        this.bitmap = bitmap;
        fillViews(contentview);
        showAsDropDown(parent);
    }
	private void fillViews(View view){
        screenImage = (ImageView) view.findViewById(R.id.screenImage);
        shareImage = (ImageView) view.findViewById(R.id.shareImage);
        closeImage = (ImageView) view.findViewById(R.id.closeImage);
        shareImage.setOnClickListener(this);
		closeImage.setOnClickListener(this);
        // If building or setting the drawable runs out of memory, the error is only printed, and
        // the popup still opens without the picture.
        try {
            screenImage.setBackground(new BitmapDrawable(bitmap));
        } catch (OutOfMemoryError error)
        {
            error.printStackTrace();
        }

	}

    
    /**
     * The window is full size and placed by top-right gravity with no offset. Outside touches do
     * not close it, so it closes through the close button or the back key, which focus allows.
     */
    private void showAsDropDown(View parent) {
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(parent, Gravity.RIGHT | Gravity.TOP, 0,0);
        popupWindow.update();
    }
    
    /**
     * Clears the reference after closing, so a second call does nothing. No method here shows the
     * window again afterwards.
     */
    public void dismiss(){
    	if(popupWindow != null){
			popupWindow.dismiss();
			popupWindow = null;
    	}
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.shareImage://分享
                callback.onResult("shareScreenShot");
                break;
            case R.id.closeImage://关闭
                dismiss();
                break;
        }
    }
}
