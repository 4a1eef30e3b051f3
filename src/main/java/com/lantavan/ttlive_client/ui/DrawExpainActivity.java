/*
 * Shows an explanation screen titled from the income_drawexplain string, with only the left image
 * button made visible in the header. The left button calls the base class's finishActivity, while
 * the right one calls finish.
 */
package com.lantavan.ttlive_client.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;

public class DrawExpainActivity extends BaseActivity{
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drawexplain);
		TextView  tv2=(TextView)findViewById(R.id.textView2);
		TextView  tv3=(TextView)findViewById(R.id.textView3);
	
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public String getTitleName() {
		return getString(R.string.income_drawexplain);
	}

	@Override
	public void getLeftBtnStyle(Button btn, ImageButton imageBtn,
			TextView titleView) {
		// Only the image form of the left button is shown; the plain button and the title view are
		// left untouched.
		imageBtn.setVisibility(View.VISIBLE);
	}

	@Override
	public void getRightBtnStyle(Button btn, ImageButton imageBtn) {

	}

	@Override
	protected void onLeftClick(View button) {
		finishActivity();
	}

	@Override
	protected void onRightClick(View button) {
 
		finish();
		
	}

}
