/*
 * Lets the logged-in user enter a silver-coin amount, checks it against the remaining amount
 * fetched from the server, and submits the exchange. onCreate binds the views and requests the
 * pre-exchange info, and onResume requests it again, so the screen asks twice on first display.
 * Each non-null reply replaces baseInfo and refreshes the balance and rate labels. A TextWatcher
 * compares every edit with baseInfo's remaining amount to toggle the hint, clear icon and submit
 * button. Submitting sends the raw text, adds the returned T-coin amount to the cached user
 * balance, and replaces this screen with the result screen.
 */
package com.lantavan.ttlive_client.ui.silvercoins;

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
import com.lantavan.struct.BeforeExchangeTBInfo;
import com.lantavan.struct.ExchangeTBResultInfo;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;

import java.math.BigDecimal;

public class ExchangeTBEditActivity extends BaseActivity implements View.OnClickListener {

    private ImageView userPic, clearImg;
    private TextView userName, userTTNum, exchangeYBNum, exchangeTBScale;
    private EditText inputExchangeYbEd;
    private Button exchangeTBBtn;
    /**
     * Latest pre-exchange info; stays null until the first non-null reply, and until then the
     * input check treats the available amount as 0.
     */
    private BeforeExchangeTBInfo baseInfo;
    private TextView exchangeHintTx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_tb_edit);
        initView();
        getbeforeExchangeTBInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getbeforeExchangeTBInfo();
    }

    private void initView() {
        userPic = (ImageView) findViewById(R.id.exchange_userpic);
        userName = (TextView) findViewById(R.id.exchange_username);
        userTTNum = (TextView) findViewById(R.id.exchange_userTTnum);
        exchangeYBNum = (TextView) findViewById(R.id.exchangeTB_YBnum);
        inputExchangeYbEd = (EditText) findViewById(R.id.exchangeTB_input_ed);
        exchangeTBScale = (TextView) findViewById(R.id.exchangeTBScale);
        exchangeTBBtn = (Button) findViewById(R.id.exchangeTB_btn);
        exchangeHintTx = (TextView) findViewById(R.id.exchangeTB_hint_tx);
        clearImg = (ImageView) findViewById(R.id.clearTBNum);
        clearImg.setOnClickListener(this);
        exchangeTBBtn.setOnClickListener(this);
        // The avatar is loaded only when a logo path exists, trimmed before it is turned into a
        // full picture URL.
        if (!TextUtils.isEmpty(TTLiveConstants.CONSTANTUSER.getLogo())) {
            GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(TTLiveConstants.CONSTANTUSER.getLogo().trim()), userPic);
        }
        userName.setText(TTLiveConstants.CONSTANTUSER.getNickName());
        userTTNum.setText("bb号：" + TTLiveConstants.CONSTANTUSER.getTTnum());

        inputExchangeYbEd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field's current text, which carries the same content as the Editable
                // passed in; empty text is taken as 0.
                String inputStr = inputExchangeYbEd.getText().toString();
                long inputNum = 0;
                if (!TextUtils.isEmpty(inputStr)) {
                    inputNum = Long.parseLong(inputStr);
                } else {
                    inputNum = 0;
                }

                // The available amount is parsed from baseInfo's string, and missing info or
                // unparsable text gives 0, so any positive input then counts as over the limit.
                int ybNum = 0;
                if (null != baseInfo && !TextUtils.isEmpty(baseInfo.getRemainYB())) {
                    try {
                        ybNum = Integer.parseInt(baseInfo.getRemainYB());
                    } catch (Exception e) {
                        ybNum = 0;
                    }
                }

                // Example: with remaining "50", input 60 gives 60 > 50, so the hint shows, the
                // count hides and the button is disabled; input 50 enables the button with the
                // selector background.
                if (!TextUtils.isEmpty(inputStr)) {
                    clearImg.setVisibility(View.VISIBLE);
                    if (inputNum > ybNum) {
                        exchangeHintTx.setVisibility(View.VISIBLE);
                        exchangeYBNum.setVisibility(View.GONE);
                        exchangeTBBtn.setBackgroundResource(R.drawable.commit_bg);
                        exchangeTBBtn.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
                        exchangeTBBtn.setEnabled(false);
                    } else {
                        exchangeHintTx.setVisibility(View.GONE);
                        exchangeYBNum.setVisibility(View.VISIBLE);
                        exchangeTBBtn.setBackgroundResource(R.drawable.selector_mysetting_btn);
                        exchangeTBBtn.setTextColor(getResources().getColor(R.color.black));
                        exchangeTBBtn.setEnabled(true);
                    }
                } else {
                    // Empty input disables the button but leaves the hint and count visibility as
                    // the previous edit set them.
                    clearImg.setVisibility(View.INVISIBLE);
                    exchangeTBBtn.setBackgroundResource(R.drawable.commit_bg);
                    exchangeTBBtn.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
                    exchangeTBBtn.setEnabled(false);
                }
            }
        });
    }

    private void getbeforeExchangeTBInfo() {
        // Request errors and null replies are ignored, keeping the earlier baseInfo and labels.
        UserInterFaceImpl.getBeforeExchangeTBInfo(mContext, new UserInterFaceImpl.getBeforeExchangeTBInfoCallBack() {
            @Override
            public void getbeforeExchangeTBInfo(BeforeExchangeTBInfo info) {
                if (null != info) {
                    baseInfo = info;
                    fillData();
                }
            }

            @Override
            public void requestError() {
            }
        });
    }


    /**
     * Needs baseInfo to be non-null; it is only called right after baseInfo is assigned from a
     * reply.
     */
    private void fillData() {
        exchangeYBNum.setText("可兑换银币:" + baseInfo.getRemainYB() + "枚");
        exchangeTBScale.setText("兑换比例:1(枚):" + baseInfo.getRate() + "(T币)");
    }

    private void exchangeTBRequest(String numStr) {
        UserInterFaceImpl.commitExchangeTB(mContext, numStr, new UserInterFaceImpl.commitExchangeTBCallBack() {
            @Override
            public void commitExchangeTBCode(int code, ExchangeTBResultInfo info) {
                String temp = info.getTbNum();
                double tempTb = 0;
                if (!TextUtils.isEmpty(info.getTbNum())) {
                    try {
                        tempTb = Double.parseDouble(temp);
                    } catch (Exception e) {
                        tempTb = 0;
                    }
                }

                // Rounds half up to one decimal, so "12.35" becomes 12.4; an empty or unparsable
                // tbNum adds 0.
                tempTb = BigDecimal.valueOf(tempTb).setScale(1, BigDecimal.ROUND_HALF_UP)
                        .doubleValue();
                // The cached balance is increased here, before the result code is looked at, so
                // the addition runs for every code the callback receives.
                double cut = TTLiveConstants.CONSTANTUSER.getBalance();
                TTLiveConstants.CONSTANTUSER.setBalance(cut + tempTb);
                Bundle bundle = new Bundle();
                bundle.putSerializable("exchangeinfo", info);
                // Codes 200, 303, 302 and 307 each get their own toast, and any other code shows
                // the generic failure toast.
                if (code == 200) {
                    ToastUtils.showShort(mContext, "兑换T币成功~");
                } else if(code==303){
                    ToastUtils.showShort(mContext, "请求数量不能小于0~");
                }else if(code==302){
                    ToastUtils.showShort(mContext, "请求兑换数量大于账户余额~");
                }else if(code ==307){
                    ToastUtils.showShort(mContext, "您本月的兑换次数已用完~");
                } else {
                    ToastUtils.showShort(mContext, "兑换失败~");
                }
                // Whatever the code, the result screen opens with the returned info and this
                // screen closes, so going back does not return to the edit form.
                switchActivity(mContext, ExchangeTBResultActivity.class, bundle);
                finishActivity();
            }

            @Override
            public void requestError() {
                // A transport failure only shows the failure toast; the screen stays open with the
                // input kept, so the user can retry.
                ToastUtils.showShort(mContext, "兑换失败~");
            }
        });
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    protected void onLeftClick(View v) {
        finish();
    }

    @Override
    protected void onRightClick(View v) {

    }

    @Override
    public String getTitleName() {
        return getString(R.string.exchange_tb);
    }

    @Override
    public void getLeftBtnStyle(Button btn_left, ImageButton imgbtn_left, TextView tv_left) {
        // Shows the back icon; a tap runs onLeftClick, which finishes the screen.
        imgbtn_left.setVisibility(View.VISIBLE);
    }

    @Override
    public void getRightBtnStyle(Button btn_right, ImageButton imgbtn_right) {
        imgbtn_right.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clearTBNum:
                // Setting empty text fires the watcher, which also disables the submit button and
                // hides this icon.
                inputExchangeYbEd.setText("");
                clearImg.setVisibility(View.INVISIBLE);
                break;
            case R.id.exchangeTB_btn:
                String inputTbNum = inputExchangeYbEd.getText().toString();
                // The watcher keeps the button disabled for empty input; this check also stops a
                // request with empty text.
                if (!TextUtils.isEmpty(inputTbNum)) {
                    exchangeTBRequest(inputTbNum);
                }
                break;
        }
    }
}
