/*
 * Lets the user edit a question-and-answer pair, pre-filled from the "question" and "answer"
 * intent extras, with a counter beside each field showing 20 minus its length. The left button
 * leaves at once if either field is empty or nothing has changed; otherwise it asks through a
 * NoticeDialog whether to discard the edits. The right button needs both fields to be non-empty,
 * then sends both texts to IMManager as friend-setting value 4 and closes without waiting for a
 * reply.
 */
package com.lantavan.ttlive_client.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.NoticeDialog;
import com.lantavan.ttlive_im.manager.IMManager;

public class EditQuestionAndAnswerActivity extends BaseActivity implements
		View.OnClickListener {
	
	private EditText questionEdit, answerEdit;
	private NoticeDialog.Builder builder;
	private ImageView questionImage, answerImage;
	private TextView questionNum, answerNum;
	/**
	 * These are the starting values: they pre-fill the fields and are compared against the current
	 * text in onLeftClick to detect edits.
	 */
	private String question = "", answer = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editquestion_answer);
		initView();
	}

	private void initView() {

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			question = bundle.getString("question");
			answer = bundle.getString("answer");
		}
		questionEdit = (EditText) findViewById(R.id.question_edit);
		// The watchers are attached before setText below, so pre-filled text also updates the
		// counters.
		questionEdit.addTextChangedListener(watcherQuestion);
		answerEdit = (EditText) findViewById(R.id.answer_edit);
		answerEdit.addTextChangedListener(watcherAnswer);
		questionImage = (ImageView) findViewById(R.id.question_delete);
		questionImage.setOnClickListener(this);
		answerImage = (ImageView) findViewById(R.id.answer_delete);
		answerImage.setOnClickListener(this);
		questionNum = (TextView) findViewById(R.id.question_num);
		answerNum = (TextView) findViewById(R.id.answer_num);

		if (!TextUtils.isEmpty(question)) {
			questionEdit.setText(question);
		}
		if (!TextUtils.isEmpty(answer)) {
			answerEdit.setText(answer);
		}

	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public String getTitleName() {
		return getString(R.string.me_edit_question_answer);

	}

	@Override
	public void getLeftBtnStyle(Button Btn, ImageButton ImgBtn,
			TextView textvie) {
		ImgBtn.setVisibility(View.VISIBLE);
		textvie.setVisibility(View.GONE);
		textvie.setText(R.string.app_back);
	}

	@Override
	public void getRightBtnStyle(Button Btn, ImageButton ImgBtn) {
		Btn.setVisibility(View.VISIBLE);
		Btn.setText("完成");
	}

	/**
	 * Shared by both dialog buttons: positive discards the edits and closes the screen, negative
	 * only dismisses the dialog and keeps editing.
	 */
	private DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {

			switch (which) {
			case DialogInterface.BUTTON_NEGATIVE:
				builder.Cancel();
				break;
			case DialogInterface.BUTTON_POSITIVE:
				builder.Cancel();
				finishActivity();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onLeftClick(View v) {
		String questionStr = questionEdit.getText().toString();
		String answerStr = answerEdit.getText().toString();
		// Any empty field lets the user leave without a prompt, even if the other field was
		// changed.
		if (questionStr.length() == 0 || answerStr.length() == 0) {
			finishActivity();
		} else {
			if (question.equals(questionStr) && answer.equals(answerStr)) {
				finishActivity();
			} else {
				builder = new NoticeDialog.Builder(mContext);
				builder.setMessage("正在编辑验证信息，是否放弃编辑?");
				builder.setPositiveButton(R.string.abandoned_edit, btnListener);
				builder.setNegativeButton(R.string.go_on_edit, btnListener);
				builder.create().show();
			}
		}
	}

	@Override
	protected void onRightClick(View v) {
		String questionStr = questionEdit.getText().toString();
		String answerStr = answerEdit.getText().toString();
		// Saving needs text in both fields; otherwise a toast is shown and nothing is sent.
		if (questionStr.length() == 0 || answerStr.length() == 0) {
			ToastUtils.showLong(mContext, "输入内容不能为空");
			return;
		} else {
			setFriendSetting();
		}
	}

	private void setFriendSetting() {
		// Sends the current user's ID, setting value 4 and the two texts; the screen finishes
		// straight after queuing the request.
		IMManager.sendFriendSettingRequest(
				TTLiveConstants.CONSTANTUSER.getUserID(), 4, questionEdit
						.getText().toString(), answerEdit.getText().toString());
		finishActivity();
	}

	private TextWatcher watcherQuestion = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			int length = s.length();
			// Example: 5 characters show "15". Nothing here clamps the value, so text longer than
			// 20 characters shows a negative number.
			int hintNum = 20 - length;
			questionNum.setText(hintNum + "");

		}
	};
	private TextWatcher watcherAnswer = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			int length = s.length();
			int hintNum = 20 - length;
			answerNum.setText(hintNum + "");

		}
	};

	@Override
	public void onClick(View v) {
		// Clearing a field through its delete icon also resets its counter to 20, through the
		// field's watcher.
		switch (v.getId()) {
		case R.id.question_delete:
			questionEdit.setText("");
			break;
		case R.id.answer_delete:
			answerEdit.setText("");
			break;

		default:
			break;
		}
	}

}
