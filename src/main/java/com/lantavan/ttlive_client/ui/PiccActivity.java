/*
 * Shows an image screen titled with the picc string and stretches the image view to the full
 * display width when the screen is created. The toolbar shows a back icon that finishes the screen
 * and a refresh icon on the right.
 */
package com.lantavan.ttlive_client.ui;

import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;

public class PiccActivity extends BaseActivity {
    private int screen_width;
    private ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picc);
        WindowManager manager = getWindowManager();
        Display display = manager.getDefaultDisplay();
        // Pixel width of the default display at creation time; it is not re-read later.
        screen_width = display.getWidth();
        // The id comes from the XPopup library's R class, so a view with that id must exist in
        // activity_picc.
        image = (ImageView) findViewById(com.lxj.xpopup.R.id.image);
        ViewGroup.LayoutParams param = image.getLayoutParams();
        param.width = screen_width;
        // The height wraps the content, so it follows the image's scaled size at full width.
        param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        image.setLayoutParams(param);
        image.setMaxWidth(screen_width);
    }



    @Override
    public String getTitleName() {
        return getString(R.string.picc);
    }

    @Override
    public void getLeftBtnStyle(Button leftButton, ImageButton leftImage, TextView leftText) {
        leftImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void getRightBtnStyle(Button rightButton, ImageButton rightImage) {
        rightImage.setImageResource(R.drawable.refresh_icon);
    }

    @Override
    protected void onLeftClick(View v) {
        finish();
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    protected void onRightClick(View v) {

    }
}
