/*
 * Runs the screen that redeems a silver coin card. The card code can come from the launching
 * intent, from typing, or from a scan returned through onActivityResult, and a referee invite code
 * is switched on or off through selectPeopleLayout. On start, getData asks SliverCoinInterFaceImpl
 * for the user's claim state. That state either shows the already-taken layout or decides whether
 * the invite field is locked to a stored code. The two text watchers and the toggle share isCheck
 * to keep commitBtn enabled only when the needed fields hold text, and commitCoinTakeRequest sends
 * one request at a time, opening TakeCoinResultActivity on success.
 */
package com.lantavan.ttlive_client.ui.silvercoins;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.just.agentweb.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.entitys.CoinTakeInfo;
import com.lantavan.ttlive_client.iservice.impl.SliverCoinInterFaceImpl;
import com.lantavan.ttlive_client.ui.im.CaptureActivity;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.SPUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.XXPermissionsUtil;

public class TakeSilverCoinActivity extends BaseActivity {

    private EditText silverCoinCardEditTV;
    private EditText inviteCodeEditTV;
    private Button commitBtn;
    private LinearLayout hasTakeCoinLayout;
    private Button rightBtn;
    /**
     * Filled from the server in getData; when true, commitCoinTakeRequest sends myInviteCode and
     * ignores whatever the invite field holds.
     */
    private boolean isBeforeTake;
    /**
     * Invite code stored on the server for this user; both an empty value and "0" are treated as
     * having no code when building the hint.
     */
    private String myInviteCode;
    private TextView introSelectTx;
    private LinearLayout inviteCodeLayout;
    private CheckBox selectReferee;
    private RelativeLayout selectPeopleLayout;
    /**
     * Request code for the scanner; it matches the literal 1 passed to startActivityForResult in
     * onRightClick, so the scan result lands in this case of onActivityResult.
     */
    private final int requestInviteCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and getData runs after initView
        // because its callback writes into those views.
        setContentView(com.lantavan.bobo_client.R.layout.activity_take_coin_layout);
        initView();
        getData();
    }

    private void initView() {
        silverCoinCardEditTV = (EditText) findViewById(com.lantavan.bobo_client.R.id.silverCoinCardEditTV);
        inviteCodeEditTV = (EditText) findViewById(com.lantavan.bobo_client.R.id.inviteCodeEditTV);
        commitBtn = (Button) findViewById(com.lantavan.bobo_client.R.id.commitBtn);
        // The watchers are field initializers, so they already exist here even though they are
        // declared further down the class.
        silverCoinCardEditTV.addTextChangedListener(textWatcher);
        inviteCodeEditTV.addTextChangedListener(textWatcher1);
        commitBtn.setOnClickListener(this);
        hasTakeCoinLayout = (LinearLayout) findViewById(com.lantavan.bobo_client.R.id.hasTakeCoinLayout);
        selectReferee = (CheckBox) findViewById(com.lantavan.bobo_client.R.id.switch_select_person);
        introSelectTx = (TextView) findViewById(com.lantavan.bobo_client.R.id.person_text);
        inviteCodeLayout = (LinearLayout) findViewById(com.lantavan.bobo_client.R.id.inviteCodeLayout);
        selectPeopleLayout = (RelativeLayout) findViewById(com.lantavan.bobo_client.R.id.selectPeopleLayout);
        selectPeopleLayout.setOnClickListener(this);
        // A card code passed by the launcher prefills the field and puts the cursor at its end;
        // setText fires textWatcher, so with isCheck true and an empty invite field the commit
        // button starts disabled.
        String inviteCode = getIntent().getStringExtra("silverCoinCard");
        if (!TextUtils.isEmpty(inviteCode)){
            silverCoinCardEditTV.setText(inviteCode);
            silverCoinCardEditTV.setSelection(inviteCode.length());
        }
    }

    private void getData() {
        SliverCoinInterFaceImpl.getPhoneCoinTakeInfo(new SliverCoinInterFaceImpl.phoneCoinTakeInfoCallBack() {
            @Override
            public void getCoinTakeInfo(CoinTakeInfo coinTakeInfo) {
                if (coinTakeInfo != null) {
                    // Card already claimed: show the taken layout and hide the scan button.
                    // rightBtn is the title-bar button kept by getRightBtnStyle, so that callback
                    // must have run before this response arrives.
                    if (coinTakeInfo.isCardTakede()) {
                        hasTakeCoinLayout.setVisibility(View.VISIBLE);
                        rightBtn.setVisibility(View.GONE);
                    } else {
                        isBeforeTake = coinTakeInfo.isBeforeTaked();
                        // A previous claim locks the invite field. The stored code is shown only
                        // as a hint, not as text, so the field itself stays empty.
                        if (isBeforeTake) {
                            myInviteCode = coinTakeInfo.getInviteCode();
                            // Example: "AB12" becomes the hint, while "" or "0" gets the
                            // first-level-user message instead.
                            if (!TextUtils.isEmpty(myInviteCode) && !"0".equals(myInviteCode)) {
                                inviteCodeEditTV.setHint(myInviteCode);
                            } else {
                                inviteCodeEditTV.setHint("一级用户无法使用邀请码");
                            }
                            inviteCodeEditTV.setEnabled(false);
                        } else {
                            inviteCodeEditTV.setEnabled(true);
                            inviteCodeEditTV.setHint("请输入邀请码");
                        }
                    }
                }
            }

            @Override
            public void requestError(String error) {
                // Only a toast; the views keep whatever state the layout gave them.
                ToastUtils.showShort(mContext, error);
            }
        });
    }

    /**
     * Blocks a second submit while one is in flight; both callbacks clear it, and if neither is
     * ever called, every later commit tap is ignored.
     */
    private boolean isRequest;

    /**
     * 提交领取银币请求
     */
    private void commitCoinTakeRequest() {
        if (isRequest) {
            return;
        }
        isRequest = true;
        String shareRefereeStr = "";
        // Example: myInviteCode "0" sends "", and "AB12" sends "AB12"; an empty string passes this
        // check and is sent as "".
        if (isBeforeTake) {
            if (myInviteCode != null && !"0".equals(myInviteCode)) {
                shareRefereeStr = myInviteCode;
            }

        } else {
            // Otherwise, in invite-code mode, the typed code is sent trimmed; an empty field sends "".
            if (isCheck && inviteCodeEditTV.getText() != null) {
                shareRefereeStr = inviteCodeEditTV.getText().toString().trim();
            }
        }
        SliverCoinInterFaceImpl.requestTakeCoin(silverCoinCardEditTV.getText().toString(), shareRefereeStr, new SliverCoinInterFaceImpl.takeCoinRequestCallBack() {
            @Override
            public void takeCoinResult(boolean isFirstTake, String takeCoinNum, String invite_code) {
                // Cleared before leaving, so a later tap on this screen can submit again.
                isRequest = false;
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFirstTake", isFirstTake);
                bundle.putString("inviteCode", invite_code);
                bundle.putString("takeCoinNum", takeCoinNum);
                switchActivity(mContext, TakeCoinResultActivity.class, bundle);
            }

            @Override
            public void requestError(String error) {
                ToastUtils.showShort(mContext, error);
                isRequest = false;
            }
        });
    }

    @Override
    public void getLeftBtnStyle(Button leftBtn, ImageButton backBtn, TextView tvTitleBar) {
        backBtn.setVisibility(View.VISIBLE);

    }

    @Override
    public String getTitleName() {

        return "领取银币";
    }

    @Override
    public void getRightBtnStyle(Button rightBtn, ImageButton backBtn) {
        // Kept so the getData callback can hide the scan button once the card turns out to be
        // claimed.
        this.rightBtn=rightBtn;
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("扫一扫");
        rightBtn.setTextColor(getResources().getColor(R.color.white));

    }
    @Override
    protected void onLeftClick(View v) {
        // A hidden taken layout means the claim is still open, so leaving asks for confirmation
        // first; after a claim, the back button finishes at once.
        if (hasTakeCoinLayout.getVisibility() == View.GONE) {
            DialogUtils.initCommonDialog(TakeSilverCoinActivity.this, "是否放弃本操作？", "取消", "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }else {
            finish();
        }
    }

    @Override
    protected void onRightClick(View v) {
        // The CAMERA preference defaults to true. A single refusal stores false, and from then on
        // a tap only shows the toast and never asks for permission again.
        Boolean camera =(Boolean) SPUtils.get(this,"CAMERA",true);
        if (camera){
            XXPermissionsUtil.camera(this, new XXPermissionsUtil.PermissionCallback() {
                @Override
                public void Call() {
                    DialogUtils.dismissPermissionDialog();
                    Intent intent = new Intent(TakeSilverCoinActivity.this, CaptureActivity.class);
                    // Request code 1 equals requestInviteCode, which onActivityResult switches on.
                    startActivityForResult(intent, 1);
                }

                @Override
                public void Fail() {
                    DialogUtils.dismissPermissionDialog();
                    SPUtils.put(TakeSilverCoinActivity.this,"CAMERA",false);
                }
            });
        }else {
            showToast("您已拒绝授权，请手动授予权限");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case com.lantavan.bobo_client.R.id.commitBtn://提交
                commitCoinTakeRequest();
                break;
            case com.lantavan.bobo_client.R.id.selectPeopleLayout:
                // Each tap flips isCheck. Turning it on shows the invite row and disables commit
                // until both fields are filled. Turning it off hides the row and enables commit as
                // soon as the card field has text.
                isCheck =!isCheck;
                if (isCheck) {
                    inviteCodeLayout.setVisibility(View.VISIBLE);
                    introSelectTx.setVisibility(View.VISIBLE);
                    // Clearing the field also fires textWatcher1, which disables commit as well.
                    inviteCodeEditTV.setText("");
                    commitBtn.setEnabled(false);
                    commitBtn.setTextColor(getResources().getColor(R.color.white));
                    selectReferee.setBackgroundResource(com.lantavan.bobo_client.R.drawable.select_);
                } else {
                    inviteCodeLayout.setVisibility(View.GONE);
                    introSelectTx.setVisibility(View.GONE);
                    if (android.text.TextUtils.isEmpty(silverCoinCardEditTV.getText().toString())) {
                        commitBtn.setEnabled(false);
                        commitBtn.setTextColor(getResources().getColor(R.color.white));
                    }else {
                        commitBtn.setEnabled(true);
                        commitBtn.setTextColor(getResources().getColor(com.lantavan.bobo_client.R.color.black));
                    }
                    selectReferee.setBackgroundResource(com.lantavan.bobo_client.R.drawable.select_no);
                }
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled scan leaves the card field unchanged. The
        // scanner must return a silverCoinCard extra, since code.length() needs it to be non-null.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case requestInviteCode:
                    String code = data.getStringExtra("silverCoinCard");
                    silverCoinCardEditTV.setText(code);
                    silverCoinCardEditTV.setSelection(code.length());

                    break;


            }
        }
    }
   /**
    * Whether a referee invite code is required, starting as true. It is read by
    * commitCoinTakeRequest and by the card watcher, and it is flipped by the selectPeopleLayout
    * tap.
    */
   boolean isCheck = true;
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Card watcher. Example: card "ABC" with isCheck true and invite "" stays disabled,
            // and becomes enabled once the invite field holds "7". With isCheck false, any
            // non-empty card enables commit.
            if (TextUtils.isEmpty(s.toString())) {
                commitBtn.setEnabled(false);
                commitBtn.setTextColor(getResources().getColor(R.color.white));
            } else {
                if (isCheck) {
                    if (TextUtils.isEmpty(inviteCodeEditTV.getText().toString())) {
                        commitBtn.setEnabled(false);
                        commitBtn.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        commitBtn.setEnabled(true);
                        commitBtn.setTextColor(getResources().getColor(com.lantavan.bobo_client.R.color.black));
                    }
                } else {
                    commitBtn.setEnabled(true);
                    commitBtn.setTextColor(getResources().getColor(com.lantavan.bobo_client.R.color.black));
                }

            }
        }
    };

    /**
     * Sets isCheck from a checkbox state and applies the same visibility and button rules as the
     * selectPeopleLayout branch of onClick, without changing the checkbox background.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            isCheck = isChecked;
            if (isChecked) {
                inviteCodeLayout.setVisibility(View.VISIBLE);
                introSelectTx.setVisibility(View.VISIBLE);
                inviteCodeEditTV.setText("");
                commitBtn.setEnabled(false);
                commitBtn.setTextColor(getResources().getColor(R.color.white));
            } else {
                inviteCodeLayout.setVisibility(View.GONE);
                introSelectTx.setVisibility(View.GONE);
                if (android.text.TextUtils.isEmpty(silverCoinCardEditTV.getText().toString())) {
                    commitBtn.setEnabled(false);
                    commitBtn.setTextColor(getResources().getColor(R.color.white));
                }else {
                    commitBtn.setEnabled(true);
                    commitBtn.setTextColor(getResources().getColor(com.lantavan.bobo_client.R.color.black));
                }
            }
        }
    };

    TextWatcher textWatcher1 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Invite watcher: commit is enabled only when both the invite and card fields are
            // non-empty; unlike the card watcher, it does not read isCheck.
            if (TextUtils.isEmpty(s.toString())) {
                commitBtn.setEnabled(false);
                commitBtn.setTextColor(getResources().getColor(R.color.white));
            } else {
                if (TextUtils.isEmpty(silverCoinCardEditTV.getText().toString())) {
                    commitBtn.setEnabled(false);
                    commitBtn.setTextColor(getResources().getColor(R.color.white));
                } else {
                    commitBtn.setEnabled(true);
                    commitBtn.setTextColor(getResources().getColor(com.lantavan.bobo_client.R.color.black));
                }
            }
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back mirrors onLeftClick. While the claim is open, the key is consumed and the dialog
        // decides; otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (hasTakeCoinLayout.getVisibility() == View.GONE){
                DialogUtils.initCommonDialog(TakeSilverCoinActivity.this, "是否放弃本操作？", "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
