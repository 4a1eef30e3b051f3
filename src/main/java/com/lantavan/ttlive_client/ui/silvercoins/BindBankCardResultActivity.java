/*
 * Shows the outcome of a card binding from four string extras: holder name, bank name, card number
 * and card-type image URL. onCreate first resolves the views inside checkSuccessLayout and then
 * fills them, so initView must run before showData. The name and number are masked before display,
 * and the image is loaded through GlideUtils.
 */
package com.lantavan.ttlive_client.ui.silvercoins;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.utils.GlideUtils;

/**
 *  绑定银行卡结果页
 */

public class BindBankCardResultActivity extends BaseActivity {

    private LinearLayout checkSuccessLayout;

    private TextView cardUserName;
    private TextView cardName;
    private TextView cardNum;
    private ImageView cardTypeImage;

    private String cardUserNameStr;
    private String cardNameStr;
    private String cardNumStr;
    private String cardTypeImageUrl;

    public BindBankCardResultActivity() {
    }

    @Override
    public String getTitleName() {
        return "绑定银行卡";
    }

    @Override
    public void getRightBtnStyle(Button btn, ImageButton imgBtn) {
        //不需要右边按钮
    }

    @Override
    public void getLeftBtnStyle(Button btn, ImageButton imgBtn, TextView mTitleTextView) {
        //显示左边图片按钮
        imgBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_bank_card_result);

        initView();
        showData();
    }

    private void initView() {
        checkSuccessLayout = (LinearLayout) findViewById(R.id.checkSuccessLayout);
        // Lookups are scoped to checkSuccessLayout, so they only work after setContentView has
        // inflated that layout.
        cardUserName = (TextView) checkSuccessLayout.findViewById(R.id.cardUserNameTV);
        cardName = (TextView) checkSuccessLayout.findViewById(R.id.cardNameTV);
        cardNum = (TextView) checkSuccessLayout.findViewById(R.id.cardNumTV);
        cardTypeImage = (ImageView) checkSuccessLayout.findViewById(R.id.cardTypeTV);
    }

    private void showData() {
        // Each extra may be absent; an absent or empty value leaves the matching view with its
        // layout text, except the image, which is always handed to GlideUtils.
        cardUserNameStr = getIntent().getStringExtra("cardUserName");
        cardNameStr = getIntent().getStringExtra("cardName");
        cardNumStr = getIntent().getStringExtra("cardNum");
        cardTypeImageUrl = getIntent().getStringExtra("cardTypeImageUrl");
        if (!TextUtils.isEmpty(cardUserNameStr)) {
            // Only the first character is kept, e.g. "AB" shows "A*" and "ABCD" shows "A**"; a
            // one-character name is not shown at all.
            if (cardUserNameStr.length() == 2) {
                cardUserName.setText(cardUserNameStr.substring(0, 1) + "*");
            } else if (cardUserNameStr.length() >= 3) {
                cardUserName.setText(cardUserNameStr.substring(0, 1) + "**");
            }
        }

        if (!TextUtils.isEmpty(cardNameStr)) {
            cardName.setText(cardNameStr);
        }
        if (!TextUtils.isEmpty(cardNumStr)) {
            // Sixteen stars followed by the last three digits, e.g. "6222020012345678" shows
            // "****************678"; the number must have at least three characters for this
            // substring.
            cardNum.setText("****************" + cardNumStr.substring(cardNumStr.length() - 3, cardNumStr.length()));
        }
        GlideUtils.displayImage(mContext,cardTypeImageUrl,cardTypeImage);

    }

    /**
     * Closes straight away, without the confirmation dialog used on the fill-in page.
     */
    @Override
    protected void onLeftClick(View view) {
        finish();
    }

    @Override
    protected void onRightClick(View view) {
    }
}
