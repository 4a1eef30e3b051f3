package com.lantavan.ttlive_client.ui.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;

/**
 * Screen for typing a refusal reason. Send returns it to the caller in the "str" extra with
 * RESULT_OK.
 */
public class ImGroupRefuseInvite extends BaseActivity implements View.OnClickListener{
	private EditText edit;
	private TextView tv;
	private String str;
	TextWatcher mTextWatcher = new TextWatcher() { 
		     
		    @Override 
		    public void beforeTextChanged(CharSequence s, int start, int count, 
		            int after) { 
		    } 
		     
		    @Override 
		    public void onTextChanged(CharSequence s, int start, int before, 
		            int count) { 
		        // Shows the current length over 25, e.g. "7/25". This watcher only displays the
		        // count and does not limit input.
		        tv.setText(String.valueOf (s.length()+"/25" )); 
		    } 
		     
		    @Override 
		    public void afterTextChanged(Editable s) { 
		    } 
		     
		};
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refuseinvite);
		fillViews();
	}
	@Override
	protected void fillViews() {
		// Tapping the background layout hides the soft keyboard.
		findViewById(R.id.refuse_layout).setOnClickListener(this);
		edit=(EditText) findViewById(R.id.refuse_edit);
		// The watcher writes to tv, which is assigned on the next line; no text may be set on edit
		// before that.
		edit.addTextChangedListener(mTextWatcher); 
		tv=(TextView) findViewById(R.id.input_count);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refuse_layout:
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;

		default:
			break;
		}
	}
	
	@Override
	public String getTitleName() {
		return getString(R.string.refuse_invite);
	}
	
	@Override
	public void getRightBtnStyle(Button right, ImageButton right_img) {
		right.setText(R.string.app_send);
		right.setClickable(true);
	}
	@Override
	public void getLeftBtnStyle(Button left, ImageButton left_img,
			TextView leftTV) {
		left_img.setVisibility(View.VISIBLE);
	}
	@Override
	protected void onLeftClick(View v) {
		finish();
	}
	@Override
	protected void onRightClick(View v) {
		// Whitespace-only input is returned as an empty string, otherwise the trimmed text.
		if(edit.getText().toString().trim().length() == 0){
			str = "";
		}else{
			str =edit.getText().toString().trim();
		}
		// The intent only carries the extra back through setResult; the named activity is not
		// started.
		Intent intent=new Intent(ImGroupRefuseInvite.this,IMNewFriendActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("str", str);
		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK,intent);
		finishActivity();
	}
}
