/*
 * Composes a share post for either a feed post (type 0) or a live room (type 1), selected by the
 * launching intent's extras. initView reads the extras and binds views, fillData previews what is
 * shared, and the right title button sends the post through DynamicInterFaceImpl with the typed
 * text and chosen visibility. Visibility is picked in SetWhoCanSeeActivity, launched for a result,
 * and the answer is kept in setWhoCanSeeType and setWhoCanSeeArray until sending. When the
 * isfromlive extra is set, leaving opens LiveRoomActivity first. onDestroy empties
 * SetWhoCanSeeActivity's static friend lists.
 */
package com.lantavan.ttlive_client.ui.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DynamicShareActivity extends BaseActivity implements
		View.OnClickListener {

	private String sharePic;
	private String shareContent;
	private TextView locationTx;
	private TextView whoCanSeeTx;
	private ImageView imgDynamic;
	private TextView nickNameDynamic;
	private TextView contentDynamic;
	private EditText shareEd;
	/**
	 * Request code matched in onActivityResult to recognise the visibility picker's answer.
	 */
	private int setWhoCanSeeRequestcode = 1;
	/**
	 * Visibility type sent with the post. It defaults to 1, the value onActivityResult labels as
	 * public.
	 */
	private int setWhoCanSeeType = 1;
	/**
	 * Friend ids returned by the picker; they are sent only for visibility types 3 and 4.
	 */
	private long[] setWhoCanSeeArray;
	private RelativeLayout locationLayout;
	private RelativeLayout whocanseeLayout;
	private InputMethodManager imm;
	private int type;//0 为分享动态，1 为分享直播间
	/**
	 * Read from the isfromlive extra; when true, leaving this screen opens LiveRoomActivity.
	 */
	private boolean isFromLive;
	private String shareNickName;
	/**
	 * Feed references passed unchanged to forwardFeed for type 0 shares.
	 */
	private String ref_feed;
	private String last_feed;
	/**
	 * Live-room fields for type 1 shares, used for the preview and passed to shareLiveFeed.
	 */
	private String shareUrl;
	private String shareNick;
	private String shareResource;
	private ImageView locationImg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_dynamic);
		initView();
		initLocationInfo();
		fillData();
	}
	
	private void initLocationInfo() {
	}

	private void initView() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// A missing type defaults to 0, a feed share. Any other value loads no share fields
			// and leaves the preview unfilled.
			type = bundle.getInt("type", 0);
			isFromLive = bundle.getBoolean("isfromlive");
			if(type == 0){
				sharePic = bundle.getString("sharePic");
				shareNickName = bundle.getString("shareName");
				shareContent = bundle.getString("shareContent");
				ref_feed  = bundle.getString("ref_feed");
				last_feed  = bundle.getString("last_feed");
			}else if(type == 1){
				shareUrl  = bundle.getString("shareUrl");
				shareNick = bundle.getString("shareNick");
				shareResource = bundle.getString("shareResource");
			}
		}

		shareEd = (EditText) findViewById(R.id.share_dynamic_et);
		imgDynamic = (ImageView) findViewById(R.id.share_dynamic_pic);
		nickNameDynamic = (TextView) findViewById(R.id.share_dynamic_nickname);
		contentDynamic = (TextView) findViewById(R.id.share_dynamic_content);
		locationLayout = (RelativeLayout) findViewById(R.id.share_dynamic_location_layout);
		whocanseeLayout = (RelativeLayout) findViewById(R.id.share_layout_whocansee);
		locationImg = (ImageView) findViewById(R.id.img_share_dynamic_location);
		locationTx = (TextView) findViewById(R.id.share_dynamic_location_tx);
		whoCanSeeTx = (TextView) findViewById(R.id.share_whoCanSeeTV);

		locationLayout.setOnClickListener(this);
		whocanseeLayout.setOnClickListener(this);
		
		// Kept for hiding the soft keyboard after a send attempt.
		imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
	}

	private void fillData() {
		if(type==0){
			// Picture keys go through HttpRequest.getPicURL before loading. Feed shares fall back
			// to the app logo, while live shares leave the image unset.
			if (!TextUtils.isEmpty(sharePic)) {
				GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(
						sharePic), imgDynamic);
			} else {
				imgDynamic.setImageResource(R.drawable.logo_icon);
			}
			nickNameDynamic.setText(shareNickName);
			contentDynamic.setText(shareContent);
		}else if(type==1){
			if(!TextUtils.isEmpty(shareResource)){
				GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(
						shareResource), imgDynamic);
			}
			nickNameDynamic.setText(shareNick);
			contentDynamic.setText("好东西绝不私藏，分享给大家");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // Only successful answers from the visibility picker are applied. A missing setPublishType
        // reads as 0, which is stored but matches no label.
        if (resultCode == RESULT_OK) {
            if (requestCode == setWhoCanSeeRequestcode) {
            	if(data!=null){
            		setWhoCanSeeType = data.getIntExtra("setPublishType",0);
            		setWhoCanSeeArray = data.getLongArrayExtra("setArray");
            		if(setWhoCanSeeType==1){
            			whoCanSeeTx.setText("公开");
            		}else if(setWhoCanSeeType==2){
            			whoCanSeeTx.setText("仅好友可见");
            		}else if(setWhoCanSeeType==3){
            			// Types 3 and 4 label the choice with the names the picker returned: the
            			// selected names alone, or prefixed for an exclusion list.
            			whoCanSeeTx.setText(data.getStringExtra("nameStr")+"");
            		}else if(setWhoCanSeeType==4){
            			whoCanSeeTx.setText("除去  "+data.getStringExtra("nameStr"));
            		}else if(setWhoCanSeeType==5){
            			whoCanSeeTx.setText("私密");
            		}
            	}
            }
        }
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Taps on the location row are accepted but do nothing; only the visibility row opens
		// another screen.
		case R.id.share_dynamic_location_layout:
			break;
		case R.id.share_layout_whocansee:
			switchActivityForResult(mContext, SetWhoCanSeeActivity.class,
					null, setWhoCanSeeRequestcode);
			break;
		default:
			break;
		}
	}

	@Override
	public String getTitleName() {
		return getString(R.string.share_dynamic_main);
	}

	@Override
	public void getLeftBtnStyle(Button leftBtn, ImageButton leftImgBtn,
			TextView title) {
		leftImgBtn.setVisibility(View.VISIBLE);
	}

	@Override
	public void getRightBtnStyle(Button rightBtn, ImageButton rightImgBtn) {
		super.getRightBtnStyle(rightBtn, rightImgBtn);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setText(R.string.app_send);
		rightBtn.setTextColor(getResources().getColor(R.color.color_header_title));
		rightBtn.setTextSize(16f);
	}

	@Override
	protected void onLeftClick(View v) {
		if(isFromLive){
			switchActivity(mContext, LiveRoomActivity.class, null);
		}
		finishActivity();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen, opening the live room first when launched from one; the event
		// still reaches the superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(isFromLive){
				switchActivity(mContext, LiveRoomActivity.class, null);
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	private String content = "";
	
	@Override
	protected void onRightClick(View v) {
		if(shareEd.getText().toString().length()==0){
			content = "";
		}else{
			content = shareEd.getText().toString();
		}
		int setWhoCanSeenType = setWhoCanSeeType;
		List<String> strList = new ArrayList<String>();
		// Only visibility types 3 and 4 send friend ids, converted to strings. They rely on the id
		// array delivered with the picker's result.
		if(setWhoCanSeeType==3||setWhoCanSeeType==4){
			for(int i=0;i<setWhoCanSeeArray.length;i++){
				strList.add(setWhoCanSeeArray[i]+"");
			}
		}
		// Type 0 forwards the referenced feed and type 1 posts a live-room share; any other type
		// sends nothing.
		if(type==0){
			DynamicInterFaceImpl.forwardFeed(setWhoCanSeenType, strList, content, "", ref_feed, last_feed, new DynamicInterFaceImpl.sendCommentCallBack() {
				
				@Override
				public void returnSuccessMsg(String msg) {
					// A successful forward sets the shared refresh flag and returns RESULT_OK to
					// the caller before closing.
					TTLiveConstants.isRefreshPersonalDynamic = 2;
					ToastUtils.showShort(mContext, "分享动态成功");
					shareEd.setText("");
					Intent intent = new Intent(DynamicShareActivity.this,
							DynamicMainActivity.class);
					setResult(RESULT_OK,intent);
					finishActivity();
					// The keyboard is hidden on both outcomes; on failure the screen stays open,
					// so the user can retry.
					imm.hideSoftInputFromWindow(shareEd.getWindowToken(), 0); 
				}
				
				@Override
				public void returnErrorMsg(String errorStr) {
					ToastUtils.showShort(mContext, errorStr);
					imm.hideSoftInputFromWindow(shareEd.getWindowToken(), 0); 
				}
			});
		}else if(type==1){
			DynamicInterFaceImpl.shareLiveFeed(shareUrl, shareNick, shareResource, setWhoCanSeenType, strList, content, "", new DynamicInterFaceImpl.sendCommentCallBack() {
				
				@Override
				public void returnSuccessMsg(String msg) {
					ToastUtils.showShort(mContext, "分享动态成功");
					shareEd.setText("");
					if(isFromLive){
						switchActivity(mContext, LiveRoomActivity.class, null);
					}
					finishActivity();
					imm.hideSoftInputFromWindow(shareEd.getWindowToken(), 0); 
				}
				
				@Override
				public void returnErrorMsg(String errorStr) {
					ToastUtils.showShort(mContext, errorStr);
					imm.hideSoftInputFromWindow(shareEd.getWindowToken(), 0); 
				}
			});
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// These lists are static, so they outlive this screen; clearing them keeps a later share
		// from inheriting this one's selections.
		SetWhoCanSeeActivity.canSeeFriendList.clear();
		SetWhoCanSeeActivity.noSeeFriendList.clear();
	}
}
