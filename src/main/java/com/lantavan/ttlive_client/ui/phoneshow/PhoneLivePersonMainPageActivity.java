/*
 * Shows a three-tab page, in which each tab is a simple view that only shows its own label text
 * inside a ViewPager. Header tabs and pager are kept in step through select(), which marks one
 * tab's indicator line and text color and moves the pager. A header tap calls select directly, and
 * a swipe reaches it through MyOnPageChangeListener.onPageSelected. initViews must run before
 * initViewPager, because initViewPager ends with select(0), which uses the header views.
 */
package com.lantavan.ttlive_client.ui.phoneshow;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.AddViewPagerAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PhoneLivePersonMainPageActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Each indicator line is visible only for its tab; select shows exactly one of them for
	 * positions 0 to 2.
	 */
	private ImageView selectLine1,selectLine2,selectLine3;
	private RelativeLayout personVideoLayout,focusLayout,fansLayout;
	private TextView personVideoTx,focusTx,fansTx;
	private ViewPager viewPager;
	
	private PersonVideoActor personVideoActor;
	private FocusActor focusActor;
	private FansActor fansActor;
	/**
	 * Page order is fixed as person video, focus, fans, matching select's positions 0, 1 and 2.
	 */
	private List<View> views;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phonelive_mainpage_info, false);
		initViews();
		initViewPager();
	}
	
	private void initViews(){
		selectLine1 = (ImageView) findViewById(R.id.select_line1);
		selectLine2 = (ImageView) findViewById(R.id.select_line2);
		selectLine3 = (ImageView) findViewById(R.id.select_line3);
		
		personVideoLayout = (RelativeLayout) findViewById(R.id.phonelive_person_video);
		focusLayout = (RelativeLayout) findViewById(R.id.focus_layout);
		fansLayout = (RelativeLayout) findViewById(R.id.fans_layout);
		
		personVideoTx = (TextView) findViewById(R.id.person_video_tx);
		focusTx = (TextView) findViewById(R.id.focus_tx);
		fansTx = (TextView) findViewById(R.id.fans_tx);
		
		personVideoLayout.setOnClickListener(this);
		focusLayout.setOnClickListener(this);
		fansLayout.setOnClickListener(this);
	}
	
	private void initViewPager(){
		viewPager = (ViewPager) findViewById(R.id.mPhoneLiveMainPageVP);
		views = new ArrayList<View>();
		personVideoActor = new PersonVideoActor(mContext);
		focusActor = new FocusActor(mContext);
		fansActor = new FansActor(mContext);
		views.add(personVideoActor);
		views.add(focusActor);
		views.add(fansActor);
		viewPager.setAdapter(new AddViewPagerAdapter(views));
		// Sets the only page listener; a later call to this method would replace it rather than
		// add another.
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		viewPager.setCurrentItem(0);
		select(0);
	}
	
	/**
	 * Updates the header and then calls setCurrentItem. When a swipe calls this, the pager is
	 * already on that page, so ViewPager returns early without firing onPageSelected again, and
	 * select is not re-entered. A position outside 0 to 2 changes no header view but is still
	 * passed to the pager.
	 */
	private void select(int selectPosition){
		if(selectPosition == 0){
			selectLine1.setVisibility(View.VISIBLE);
			selectLine2.setVisibility(View.GONE);
			selectLine3.setVisibility(View.GONE);
			
			personVideoTx.setTextColor(getResources().getColor(R.color.color_channal_text_press));
			focusTx.setTextColor(getResources().getColor(R.color.color_usercount_text));
			fansTx.setTextColor(getResources().getColor(R.color.color_usercount_text));
		}else if(selectPosition == 1){
			selectLine1.setVisibility(View.GONE);
			selectLine2.setVisibility(View.VISIBLE);
			selectLine3.setVisibility(View.GONE);
			
			personVideoTx.setTextColor(getResources().getColor(R.color.color_usercount_text));
			focusTx.setTextColor(getResources().getColor(R.color.color_channal_text_press));
			fansTx.setTextColor(getResources().getColor(R.color.color_usercount_text));
		}else if(selectPosition == 2){
			selectLine1.setVisibility(View.GONE);
			selectLine2.setVisibility(View.GONE);
			selectLine3.setVisibility(View.VISIBLE);
			
			personVideoTx.setTextColor(getResources().getColor(R.color.color_usercount_text));
			focusTx.setTextColor(getResources().getColor(R.color.color_usercount_text));
			fansTx.setTextColor(getResources().getColor(R.color.color_channal_text_press));
		}
		viewPager.setCurrentItem(selectPosition);
	}
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			select(position);
		}
	}
	
	/**
	 * PersonVideoActor, FocusActor and FansActor inflate the same layout and differ only in the
	 * text set on actor_tx.
	 */
	class PersonVideoActor extends RelativeLayout{
		Context context;
		private TextView tx;
		public PersonVideoActor(Context context){
			super(context);
			this.context = context;
			// Attaching to this with attachToRoot true makes the inflated layout a child, so the
			// findViewById in initView searches it.
			LayoutInflater.from(context).inflate(R.layout.personvideo_actor, this, true);
			initView();
		}
		private void initView(){
			tx = (TextView) findViewById(R.id.actor_tx);
			tx.setText("作品页面");
		}
	}
	
	class FocusActor extends RelativeLayout{
		Context context;
		private TextView tx;
		public FocusActor(Context context){
			super(context);
			this.context = context;
			LayoutInflater.from(context).inflate(R.layout.personvideo_actor, this, true);
			initView();
		}
		private void initView(){
			tx = (TextView) findViewById(R.id.actor_tx);
			tx.setText("关注页面");
		}
	}
	
	class FansActor extends RelativeLayout{
		Context context;
		private TextView tx;
		public FansActor(Context context){
			super(context);
			this.context = context;
			LayoutInflater.from(context).inflate(R.layout.personvideo_actor, this, true);
			initView();
		}
		private void initView(){
			tx = (TextView) findViewById(R.id.actor_tx);
			tx.setText("粉丝页面");
		}
	}
	
	@Override
	public String getName() {
		return null;
	}

	@Override
	public String getTitleName() {
		return getString(R.string.my_friendinfo_title);
	}

	@Override
	public void getLeftBtnStyle(Button left, ImageButton leftImg, TextView goBack) {
		leftImg.setVisibility(View.VISIBLE);
	}

	@Override
	public void getRightBtnStyle(Button right, ImageButton rightImg) {
	}

	@Override
	protected void onLeftClick(View v) {
		finish();
		// Plays a slide-right transition when the page closes.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.phonelive_person_video:
			select(0);
			break;
		case R.id.focus_layout:
			select(1);
			break;
		case R.id.fans_layout:
			select(2);
			break;
		default:
			break;
		}
	}
}
