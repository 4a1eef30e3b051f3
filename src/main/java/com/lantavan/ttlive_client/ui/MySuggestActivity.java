/*
 * Collects a feedback report and submits it. The user picks one of four categories by tapping a
 * row, types the feedback with a live remaining-character counter, and may add a QQ number. The
 * commit button in the title bar checks the input, shows a progress dialog and posts the report
 * through UserInterFaceImpl.postAdvise. questionType is shared between the row clicks, submission
 * and clearData, and checkButton keeps the four icons in step with it.
 */
package com.lantavan.ttlive_client.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;

/**我要反馈界面
 */
public class MySuggestActivity extends BaseActivity implements View.OnClickListener{
     
	/**
	 * The four clickable category rows, in the order pay, video, account, other; each is paired by
	 * position with the icon of the same name on the next line.
	 */
	private RelativeLayout suggest_pay_rl,suggest_video_rl,suggest_account_rl,suggest_other_rl;
	private ImageView suggest_pay_bt,suggest_video_bt,suggest_account_bt,suggest_other_bt;
	private EditText suggestText,suggestQQ;
	private TextView suggestNumber;
	private View bottom_View;
	/**
	 * 0 means no category is chosen and blocks submission; 1 to 4 match the rows in onClick and
	 * are sent to the server as a string.
	 */
	private int questionType=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mysuggest);
		fillView();
	}
	
	private void fillView(){
		suggestText = ((EditText)findViewById(R.id.suggest_edit));
		// The watcher recomputes the counter on every edit, including the programmatic clear in
		// clearData.
		suggestText.addTextChangedListener(textWatcher);
		suggestText.setOnFocusChangeListener(new View.OnFocusChangeListener() {     
	            @Override    
	            public void onFocusChange(View v, boolean hasFocus) {
	                if (hasFocus) {      
	                	 bottom_View.setVisibility(View.VISIBLE);
	                }
	            } 
	        }); 
		suggestQQ = ((EditText)findViewById(R.id.suggest_qqnumber));
		suggestNumber = (TextView)findViewById(R.id.suggest_edit_number);
		suggest_pay_rl = (RelativeLayout)findViewById(R.id.suggest_pay_rl);
		suggest_video_rl = (RelativeLayout)findViewById(R.id.suggest_video_rl);
		suggest_account_rl = (RelativeLayout)findViewById(R.id.suggest_account_rl);
		suggest_other_rl = (RelativeLayout)findViewById(R.id.suggest_other_rl);
		suggest_pay_rl.setOnClickListener(this);
		suggest_video_rl.setOnClickListener(this);
		suggest_account_rl.setOnClickListener(this);
		suggest_other_rl.setOnClickListener(this);
		
		suggest_pay_bt = (ImageView)findViewById(R.id.suggest_pay_bt);
		suggest_video_bt = (ImageView)findViewById(R.id.suggest_video_bt);
		suggest_account_bt = (ImageView)findViewById(R.id.suggest_account_bt);
		suggest_other_bt = (ImageView)findViewById(R.id.suggest_other_bt);
		bottom_View = findViewById(R.id.bottom_view);
		// Starts with every icon in the closed state, matching questionType 0.
		checkButton(0);
	}
	
	/**
	 * Runs after a successful submit; setting the text to empty fires the watcher, so the counter
	 * goes back to 150.
	 */
	private void clearData(){
		checkButton(0);
		questionType=0;
		suggestQQ.setText("");
		suggestText.setText("");
	}
	
	private TextWatcher textWatcher = new TextWatcher() {

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {   }

        public void afterTextChanged(Editable s) {
            // 剩余可输入字数
            int len = 150 - s.length();
            suggestNumber.setText(len + "");
        }
    };

	@Override
	public String getName() {
		return super.getName();
	}

	@Override
	public String getTitleName() {
		return getString(R.string.me_my_suggest);
	}
	
	@Override
	public void getRightBtnStyle(Button right, ImageButton left) {
		// The right button is relabelled as the commit action before the base class applies its
		// own styling.
		left.setVisibility(View.VISIBLE);
		right.setVisibility(View.VISIBLE);
		right.setText(R.string.base_commit);
		super.getRightBtnStyle(right, left);
	}
	
	@Override
	public void getLeftBtnStyle(Button left, ImageButton right, TextView title) {
		right.setVisibility(View.VISIBLE);
		super.getLeftBtnStyle(left, right, title);
	}

	@Override
	public void onClick(View v) {
		// Each row sets the icon state and questionType to the same number, so what is shown
		// always matches what is submitted.
		switch (v.getId()) {
		case R.id.suggest_pay_rl:
			checkButton(1);
			questionType=1;
			break;
		case R.id.suggest_video_rl:
			checkButton(2);
			questionType=2;
			break;
		case R.id.suggest_account_rl:
			checkButton(3);
			questionType=3;
			break;
		case R.id.suggest_other_rl:
			checkButton(4);
			questionType=4;
			break;
		}
	}

	@Override
	protected void onRightClick(View tv) {
		// Trimmed, so text made only of spaces counts as empty and is rejected below.
		String content = suggestText.getText().toString().trim();
		// The category is checked before the content; each failed check shows a toast and returns
		// before any dialog or request is created.
		if(questionType==0){
			ToastUtils.show(mContext, "请选择反馈类型", Toast.LENGTH_SHORT);
			return;
		}
		if(content==null||content.equals("")){
			ToastUtils.show(mContext, "请填写反馈内容", Toast.LENGTH_SHORT);
			return;
		}
		// The QQ number is optional and may be sent as an empty string.
		String qqNumber = suggestQQ.getText().toString().trim();
		// The dialog must be created first, because the key listener is attached to the static
		// DialogUtils.dialog it produces.
		DialogUtils.initDialog(mContext, "正在提交...");
		// Back while the dialog is showing dismisses it and closes the screen; returning false
		// leaves the key to the dialog's default handling.
		DialogUtils.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if(DialogUtils.dialog!=null && DialogUtils.dialog.isShowing()){
						DialogUtils.dismiss();
						finish();
						return false;
					}
				}
				return false;
			}
		});
		// The type goes out as decimal text, e.g. 3 becomes "3". On error the form keeps its
		// contents so the user can retry; on success it is cleared.
		UserInterFaceImpl.postAdvise(content, questionType+"", qqNumber, new UserInterFaceImpl.postAdviseCallback() {
			
			@Override
			public void requestPostAdviseError() {
				ToastUtils.showShort(mContext, "反馈失败，请稍后重试");
				DialogUtils.dismiss();
			}
			
			@Override
			public void requestPostAdviseCallback(int code) {
				ToastUtils.showShort(mContext, "提交成功");
				clearData();
				DialogUtils.dismiss();
			}
		});
		// Reached only when validation passed and the request has been sent.
		super.onRightClick(tv);
	}

	@Override
	protected void onLeftClick(View v) {
		finish();
		super.onLeftClick(v);
	}
	
	/**
	 * Type 0 closes every icon; 1 to 4 open the matching icon and close the other three; any other
	 * value leaves the icons unchanged.
	 */
	private void checkButton(int type){
		if(type==0){
			suggest_pay_bt.setBackgroundResource(R.drawable.suggest_close);
			suggest_video_bt.setBackgroundResource(R.drawable.suggest_close);
			suggest_account_bt.setBackgroundResource(R.drawable.suggest_close);
			suggest_other_bt.setBackgroundResource(R.drawable.suggest_close);
		}else if(type==1){
			suggest_pay_bt.setBackgroundResource(R.drawable.suggest_open);
			suggest_video_bt.setBackgroundResource(R.drawable.suggest_close);
			suggest_account_bt.setBackgroundResource(R.drawable.suggest_close);
			suggest_other_bt.setBackgroundResource(R.drawable.suggest_close);
		}else if(type==2){
			suggest_pay_bt.setBackgroundResource(R.drawable.suggest_close);
			suggest_video_bt.setBackgroundResource(R.drawable.suggest_open);
			suggest_account_bt.setBackgroundResource(R.drawable.suggest_close);
			suggest_other_bt.setBackgroundResource(R.drawable.suggest_close);
		}else if(type==3){
			suggest_pay_bt.setBackgroundResource(R.drawable.suggest_close);
			suggest_video_bt.setBackgroundResource(R.drawable.suggest_close);
			suggest_account_bt.setBackgroundResource(R.drawable.suggest_open);
			suggest_other_bt.setBackgroundResource(R.drawable.suggest_close);
		}else if(type==4){
			suggest_pay_bt.setBackgroundResource(R.drawable.suggest_close);
			suggest_video_bt.setBackgroundResource(R.drawable.suggest_close);
			suggest_account_bt.setBackgroundResource(R.drawable.suggest_close);
			suggest_other_bt.setBackgroundResource(R.drawable.suggest_open);
		}
	}
	
	
}
