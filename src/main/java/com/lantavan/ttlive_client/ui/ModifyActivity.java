/*
 * Lets the user edit either their nickname or their signature on one screen, picked by the "type"
 * extra of the launching intent. onCreate binds views through fillViews, sets isNikeName from the
 * extra and shows only the matching input, then fillData pre-fills that input from the shared user
 * in TTLiveConstants.CONSTANTUSER. Two text watchers keep the character counters in step while
 * typing. The commit button goes through onClick to onRightClick, which validates the active field
 * and sends it with UserInterFaceImpl.changeUserInfo; on result "200" the shared user is updated
 * and the screen finishes.
 */
package com.lantavan.ttlive_client.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;

public class ModifyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Clear button for the nickname field; its click empties edit through onClick.
     */
    private ImageView delete;
    /**
     * edit holds the nickname and edit1 the signature; only one is visible at a time.
     */
    private EditText edit, edit1;
    private TextView inputNum, inputAllnum, signNum;
    private LinearLayout modifyLayout, ncLinear;
    private String userinfo = null, userinfo1 = null;
    /**
     * Chooses the mode for fillData, onRightClick and the nickname watcher; it stays false when no
     * "type" extra is given.
     */
    private boolean isNikeName;
    private int maxlen = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify);

        // Tapping this layout hides the soft keyboard, handled in the change_name_layout case of
        // onClick.
        findViewById(R.id.change_name_layout).setOnClickListener(this);

        // Must run before the type branch, because that branch uses modifyLayout, edit1, signNum,
        // ncLinear and mTextViewTitle, which are only bound here.
        fillViews();
        Bundle bundle = getIntent().getExtras();
        // Only "nick" selects nickname mode; any other non-null value selects signature mode. With
        // no "type" extra no visibility is changed and fillData fills the signature field.
        if (bundle.getString("type") != null) {
            if (bundle.getString("type").equals("nick")) {
                isNikeName = true;
                modifyLayout.setVisibility(View.VISIBLE);
                mTextViewTitle.setText(R.string.modify_nickname);
                edit1.setVisibility(View.GONE);
                signNum.setVisibility(View.GONE);
                ncLinear.setVisibility(View.VISIBLE);
            } else {
                isNikeName = false;
                mTextViewTitle.setText(R.string.modify_signature);

                modifyLayout.setVisibility(View.GONE);
                edit1.setVisibility(View.VISIBLE);
                signNum.setVisibility(View.VISIBLE);
                ncLinear.setVisibility(View.GONE);
            }
        }

        // Runs after isNikeName is set, because it reads the flag to decide which field to fill.
        fillData();
    }

    @Override
    protected void fillViews() {
        super.fillViews();

        modifyLayout = (LinearLayout) findViewById(R.id.modify_layout);

        ncLinear = (LinearLayout) findViewById(R.id.ncLinear);
        // The commit button is bound here and sent to this activity's onClick, which forwards it
        // to onRightClick.
        mRightBtn = (Button) findViewById(R.id.btnRight);
        mRightBtn.setOnClickListener(this);
        edit = (EditText) findViewById(R.id.modify_edit);
        edit1 = (EditText) findViewById(R.id.modify_edit1);
        delete = (ImageView) findViewById(R.id.delete_icon);
        inputNum = (TextView) findViewById(R.id.input_num);
        inputAllnum = (TextView) findViewById(R.id.input_allnum);
        signNum = (TextView) findViewById(R.id.signNum);

        delete.setOnClickListener(this);
        edit.addTextChangedListener(mTextWatcher);
        edit1.addTextChangedListener(mTextWatcherSign);

        // The title view is looked up here so that onCreate can set the nickname or signature
        // title right after this call.
        mTextViewTitle = (TextView) findViewById(R.id.textViewTitle);

    }

    /**
     * Fills only the field for the current mode and moves the cursor to the end of the text. Any
     * exception thrown while reading the shared user is printed and the field keeps its current
     * text.
     */
    private void fillData() {
        try {
            if (isNikeName) {
                // The fixed total "20" shows next to inputNum, which the nickname watcher updates
                // with the current length.
                inputAllnum.setText("20");
                edit.setHint("请输入昵称（不超过20个字）");
                edit.setText(TTLiveConstants.CONSTANTUSER.getNickName());
                edit.setSelection(edit.getText().length());
            } else {
                edit1.setText(TTLiveConstants.CONSTANTUSER.getSign());
                edit1.setSelection(edit1.getText().length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Watcher on the nickname field: onTextChanged writes the full current length into inputNum,
     * so typing "abc" shows "3" beside the total of 20.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (isNikeName) {
                inputNum.setText(String.valueOf(s.length())); // 用于计算字数
            } else {
                inputNum.setText(String.valueOf(s.length()));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Watcher on the signature field that shows how many characters remain out of 25. For example,
     * a 10-character signature shows "15".
     */
    TextWatcher mTextWatcherSign = new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            signNum.setText(String.valueOf(25 - s.length()));
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnRight:
                this.onRightClick(mRightBtn);
                break;

            case R.id.delete_icon:
                // Clearing the text fires mTextWatcher, which resets the counter to "0".
                edit.setText("");
                break;

            case R.id.change_name_layout:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
        }
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void getLeftBtnStyle(Button mLeftBtn, ImageButton mLeftImgBtn, TextView mTextViewTitle) {
        mLeftImgBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void getRightBtnStyle(Button mRightBtn, ImageButton mRightImgBtn) {
        mRightBtn.setText(R.string.forget_btn_commit);
        mRightBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onLeftClick(View view) {
        finish();
    }

    /**
     * Reads and trims both fields but checks only the one for the current mode. In nickname mode
     * the reserved fixed name is rejected first, then an empty value; in signature mode only an
     * empty value is rejected. Each rejection shows a toast and sends nothing.
     */
    @Override
    protected void onRightClick(View view) {
        userinfo = edit.getText().toString().trim();
        userinfo1 = edit1.getText().toString().trim();
        if (isNikeName) {
            if (userinfo.equals("推手助手")) {
                ToastUtils.showShort(mContext, "名字已占用，请换一个吧！");
                return;
            }
            if (userinfo == null || userinfo.equals("")) {
                ToastUtils.showShort(mContext, "您输入的内容为空，请重新输入");
                return;
            }
            try {
                alterName(userinfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (userinfo1 == null || userinfo1.equals("")) {
                ToastUtils.showShort(mContext, "您输入的内容为空，请重新输入");
                return;
            }
            alterSign(userinfo1);
        }
    }

    /**
     * 更改昵称
     */
    private void alterName(String name) {

        // The request also carries sex, so it is re-sent from the stored user: "男" maps to 1 and
        // any other value to 0. The unused text fields are passed as empty strings.
        int sex = (TTLiveConstants.CONSTANTUSER.getSex().equals("男") ? 1 : 0);
        DialogUtils.initDialog(mContext, "正在保存");
        // The numeric user ID is turned into a string by concatenation with "". The callback runs
        // once the request finishes.
        UserInterFaceImpl.changeUserInfo("" + TTLiveConstants.CONSTANTUSER.getUserID(), TTLiveConstants.CONSTANTUSER.getToken(), name, sex, "", "", "", new UserInterFaceImpl.changeUesrInfoCallback() {

            @Override
            public void requestChangeUserInfoCallback(String resultCode) {
                // Dismissed before the result check, so the saving dialog closes on success and on
                // failure.
                DialogUtils.dismiss();
                if (resultCode.equals("200")) {

                    // The shared user is changed only after the server answers "200", so other
                    // screens reading CONSTANTUSER never show a name that was not saved.
                    TTLiveConstants.CONSTANTUSER.setNickName(name);
                    ToastUtils.showShort(mContext, "修改成功");
                    finish();
                } else {
                    ToastUtils.showShort(mContext, "修改失败");
                }
            }
        });

    }

    /**
     * 更改签名
     */
    private void alterSign(final String sign) {

        // Same sex mapping as alterName: "男" becomes 1, anything else 0.
        int sex = (TTLiveConstants.CONSTANTUSER.getSex().equals("男") ? 1 : 0);
        DialogUtils.initDialog(mContext, "正在保存");
        // The nickname argument is empty and the signature goes in the fifth position, so only the
        // signature is sent as new text.
        UserInterFaceImpl.changeUserInfo("" + TTLiveConstants.CONSTANTUSER.getUserID(), TTLiveConstants.CONSTANTUSER.getToken(), "", sex, sign, "", "", new UserInterFaceImpl.changeUesrInfoCallback() {

            @Override
            public void requestChangeUserInfoCallback(String resultCode) {
                DialogUtils.dismiss();
                if (resultCode.equals("200")) {
                    // The stored signature is updated only on a "200" result; on any other code
                    // the screen stays open with a failure toast.
                    TTLiveConstants.CONSTANTUSER.setSign(sign);
                    ToastUtils.showShort(mContext, "修改成功");
                    finish();
                } else {
                    ToastUtils.showShort(mContext, "修改失败");
                }
            }
        });

    }


}
