/*
 * Shows the outcome of a real-name verification request, using the state, name, ID number and
 * failure message passed in the launching intent's extras. initView must run first: it copies the
 * extras into fields and binds the views. setViewData then reads vertifyState and shows one of
 * three layouts (checking, failed, success) while hiding the other two. Both "register again"
 * controls send the user to RealNameRegisterPersonalInfoActivity.
 */
package com.lantavan.ttlive_client.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;

public class RealNameRegisterStatusActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * State codes used by setViewData: 0 and -1 show the checking layout, 1 the success layout and
	 * 2 the failure layout. Any other value leaves every layout as the inflated XML defined it.
	 */
	private int vertifyState;
	private String name;
	private String idNum;
	private String failReason;
	
	private ImageView vertifyStatePic;
	private TextView vertifyStateTv;
	
	private TextView vertifyName;
	private TextView vertifyIDNum;
	
	
	private LinearLayout vertifyCheckingLayout;
	private LinearLayout vertifyFailLayout;
	private LinearLayout vertifySuccessLayout;
	private Button registerBtn;
	private TextView register_again_tv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_realname_status);
		initView();
		setViewData();
	}
	
	private void initView(){
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			// Bundle.getInt returns 0 for a missing key, and the field also stays 0 when there are
			// no extras at all. Either way the screen opens in the "审核中" checking branch.
			vertifyState = bundle.getInt("vertifyState");
			name = bundle.getString("name");
			idNum = bundle.getString("idNum");
			failReason = bundle.getString("msg");
		}
		
		RelativeLayout mainLayout = (RelativeLayout)findViewById(R.id.main);
		mainLayout.setBackgroundColor(getResources().getColor(R.color.black));
		
		vertifyStatePic = (ImageView)findViewById(R.id.vertifyStatePic);
		vertifyStateTv = (TextView)findViewById(R.id.vertifyStateTx);
		vertifyName = (TextView)findViewById(R.id.realName);
		vertifyIDNum = (TextView)findViewById(R.id.idNum);
		register_again_tv = (TextView) findViewById(R.id.register_again_tv);
		
		vertifyCheckingLayout = (LinearLayout)findViewById(R.id.vertifyChecking);
		vertifyFailLayout = (LinearLayout)findViewById(R.id.vertifyFail);
		vertifySuccessLayout = (LinearLayout)findViewById(R.id.vertifyInfo);
		registerBtn = (Button)findViewById(R.id.register_again_btn);
		
		registerBtn.setOnClickListener(this);
		register_again_tv.setOnClickListener(this);
	}
	
	private void setViewData(){
		// States 0 and -1 share checkingState, which picks its text from vertifyState again. For
		// example, -1 shows the "submitted" message and 0 shows the "under review" message.
		switch(vertifyState){
			case 0: checkingState();
					break;
			case -1: checkingState();
					break;
			case 1:	checkingSucessInfoState();
					break;
			case 2: checkingFailState();
					break;
			default:
					break;
		}
	}
	
	private void checkingState(){
		
		// Both pending states use the same picture and differ only in the status text. For any
		// other value this method sets no picture or text, but it still switches the layouts.
		if(vertifyState == -1){
			vertifyStatePic.setImageResource(R.drawable.vertifychecking_pic);
			vertifyStateTv.setText("您已成功提交实名认证申请");
		}else if(vertifyState == 0){
			vertifyStatePic.setImageResource(R.drawable.vertifychecking_pic);
			vertifyStateTv.setText("审核中....");
		}
		
		vertifyCheckingLayout.setVisibility(View.VISIBLE);
		vertifyFailLayout.setVisibility(View.GONE);
		vertifySuccessLayout.setVisibility(View.GONE);
	}
	
	private void checkingFailState(){
		vertifyStatePic.setImageResource(R.drawable.vertifyfail_pic);
		vertifyStateTv.setText("很遗憾，认证失败！");
		// The failure text is set and then hidden, so on this branch only the failure picture and
		// the fail layout with its retry controls are visible.
		vertifyStateTv.setVisibility(View.GONE);
		vertifyCheckingLayout.setVisibility(View.GONE);
		vertifyFailLayout.setVisibility(View.VISIBLE);
		vertifySuccessLayout.setVisibility(View.GONE);
	}
	
	
	private String getFailReason(){
		if(!TextUtils.isEmpty(failReason)){
			return TTLiveConstants.CONSTANTUSER.getNickName()+"你好：由于你的认证材料"+failReason+"，导致无法认证成功，请您重新进行认证！";
		}else{
			return TTLiveConstants.CONSTANTUSER.getNickName()+"你好：由于你的认证材料有误，导致无法认证成功，请您重新进行认证！";
		}
	}
	
	
	private void checkingSucessInfoState(){
		// Name and ID are written only when non-empty, so an empty extra keeps the layout's own
		// placeholder text.
		if(!TextUtils.isEmpty(name))
			vertifyName.setText(name);
		// The mask keeps the first four characters and the last one, with exactly 13 asterisks
		// between them whatever the length. An 18-character ID therefore still shows 18
		// characters: 4 + 13 + 1. The ID must have at least four characters for substring(0,4) to
		// succeed.
		if(!TextUtils.isEmpty(idNum))
			vertifyIDNum.setText(idNum.substring(0,4)+"*************"+idNum.substring(idNum.length()-1,idNum.length()));
		
		vertifyStatePic.setImageResource(R.drawable.vertifysuccess_pic);
		vertifyStateTv.setText("您已通过实名认证");
		
		vertifyCheckingLayout.setVisibility(View.GONE);
		vertifyFailLayout.setVisibility(View.GONE);
		vertifySuccessLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public String getTitleName() {
		return getString(R.string.real_name_register_text);
	}

	@Override
	@SuppressLint("ResourceAsColor") 
	public void getLeftBtnStyle(Button leftBtn, ImageButton leftImageBtn,
			TextView titleView) {
		// Shows only the image back button in the title bar, and onLeftClick closes the screen.
		leftImageBtn.setVisibility(View.VISIBLE);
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
	public void getRightBtnStyle(Button rightBtn, ImageButton rightImageBtn) {
		
	}

	@Override
	protected void onRightClick(View v) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_again_btn:
		case R.id.register_again_tv:
			// Both retry controls open the personal-info form and then call finishActivity on this
			// status screen.
			switchActivity(this, RealNameRegisterPersonalInfoActivity.class);
			finishActivity();
			break;

		default:
			break;
		}
		
	}
	
	
}
