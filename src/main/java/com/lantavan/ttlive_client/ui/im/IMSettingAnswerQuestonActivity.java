package com.lantavan.ttlive_client.ui.im;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_im.manager.IMManager;

/**
 * 加群方式“回答问题”：填写问题和答案，完成后以验证方式 4 发给服务器。
 */
public class IMSettingAnswerQuestonActivity extends BaseActivity {

    private EditText questionEdit, answerEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editquestion_answer);
        questionEdit = (EditText) findViewById(R.id.question_edit);
        answerEdit = (EditText) findViewById(R.id.answer_edit);
    }

    @Override
    public String getTitleName() {
        return "回答问题";
    }

    @Override
    public void getLeftBtnStyle(Button leftButton, ImageButton leftImgBtn, TextView titleTV) {
        leftImgBtn.setVisibility(View.VISIBLE);
        titleTV.setVisibility(View.GONE);
    }

    @Override
    public void getRightBtnStyle(Button rightButton, ImageButton rightImgBtn) {
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("完成");
        rightImgBtn.setVisibility(View.GONE);
    }

    @Override
    protected void onLeftClick(View v) {
        finishActivity();
    }

    @Override
    protected void onRightClick(View v) {
        String question = questionEdit.getText().toString().trim();
        String answer = answerEdit.getText().toString().trim();
        if (TextUtils.isEmpty(question) || TextUtils.isEmpty(answer)) {
            ToastUtils.showShort(mContext, "请填写问题和答案");
            return;
        }
        TTLiveConstants.JOIN_GROUP_TYPE = 4;
        IMManager.SetJoinGroupVerifyModeRequest(TTLiveConstants.CONSTANTUSER.getUserID(),
                TTLiveConstants.GROUP_INFO.group_id, 4, question, answer);
        TTLiveConstants.GROUP_INFO.verify_type = 4;
        finishActivity();
    }
}
