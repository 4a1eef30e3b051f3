/*
 * Shows the preview listing by hosting a SceneFragment1 under the base activity's title bar, which
 * is titled "预告" and has a back button that closes the screen.
 */
package com.lantavan.ttlive_client.ui.phoneshow;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.fragments.SceneFragment1;

public class ShowPreviewListActivity extends BaseActivity  {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_preview_list,false);
		// Only on a fresh start: after recreation the fragment manager restores the existing
		// fragment, and adding another one would stack a duplicate in fragment_container.
		if (savedInstanceState == null) {
			SceneFragment1 fragment1 = new SceneFragment1();
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,fragment1).show(fragment1).commit();
		}
	}
	
	@Override
	public String getName() {
		return null;
	}

	@Override
	public String getTitleName() {
		return "预告";
	}

	@Override
	public void getLeftBtnStyle(Button button, ImageButton leftBtn,
								TextView tv_punkt) {
		// Shows the left button; onLeftClick finishes the activity when it is tapped.
		leftBtn.setVisibility(View.VISIBLE);
	}

	@Override
	public void getRightBtnStyle(Button button, ImageButton rightBtn) {

	}

	@Override
	protected void onLeftClick(View v) {
		finish();
	}

	@Override
	protected void onRightClick(View v) {

	}
}
