/*
 * Shows the result after silver coins are claimed: the amount, and the invite code only on a first
 * claim. onCreate reads the "isFirstTake", "inviteCode" and "takeCoinNum" extras before initView,
 * which uses them to fill the views. The copy link puts the code on the clipboard. Both the finish
 * button and the back button return to MySliverCoinActivity through MyApplication.ExitToActivity
 * rather than just closing this screen.
 */
package com.lantavan.ttlive_client.ui.silvercoins;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.ui.MySliverCoinActivity;
import com.lantavan.ttlive_client.utils.ToastUtils;

public class TakeCoinResultActivity extends BaseActivity {

    private TextView coinCntTV;
    private LinearLayout inviteCodeLayout;
    private TextView invateCodeTV;
    private TextView inviteCodeCopyTV;
    private Button finishBtn;

    private boolean isFirstTake;
    private String inviteCode;
    private String takeCoinNum;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_coin_result);
        // Defaults to false, so the invite code layout stays hidden when the extra is missing.
        isFirstTake = getIntent().getBooleanExtra("isFirstTake", false);
        inviteCode = getIntent().getStringExtra("inviteCode");
        takeCoinNum= getIntent().getStringExtra("takeCoinNum");
        initView();
    }

    private void initView() {
        coinCntTV = (TextView)findViewById(R.id.coinCntTV);
        inviteCodeLayout = (LinearLayout)findViewById(R.id.inviteCodeLayout);
        invateCodeTV = (TextView)findViewById(R.id.invateCodeTV);
        inviteCodeCopyTV = (TextView)findViewById(R.id.inviteCodeCopyTV);
        finishBtn = (Button)findViewById(R.id.finishBtn);
        inviteCodeCopyTV.setOnClickListener(this);
        finishBtn.setOnClickListener(this);
        coinCntTV.setText(takeCoinNum);
        // The invite code block is shown only on a first claim. Otherwise it is removed from the
        // layout with GONE.
        if(isFirstTake)
        {
            inviteCodeLayout.setVisibility(View.VISIBLE);
            invateCodeTV.setText(inviteCode);
        }
        else {
            inviteCodeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void getLeftBtnStyle(Button right, ImageButton left, TextView title) {
        left.setVisibility(View.VISIBLE);
    }

    @Override
    public String getTitleName() {
        return "领取银币";
    }

    @Override
    public void getRightBtnStyle(Button right, ImageButton left) {
        // This screen has no right-hand action, so that button is hidden.
        right.setVisibility(View.GONE);
    }

    @Override
    protected void onLeftClick(View left) {
        // Back returns to the coin screen through ExitToActivity, so this screen is not simply
        // finished.
        MyApplication.ExitToActivity(MySliverCoinActivity.class);
    }

    @Override
    protected void onRightClick(View right) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.inviteCodeCopyTV) {
            copy(inviteCode, mContext);

        } else if (id == R.id.finishBtn) {
            MyApplication.ExitToActivity(MySliverCoinActivity.class);
        }
    }

    /**
     * 剪切板
     * @param content 要复制的内容
     * @param context 上下文
     */
    public void copy(String content, Context context) {
        // A missing invite code copies nothing and shows no toast.
        if (content == null) {
            return;
        }
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content.trim());// 将去掉首尾空白的字符串作为无格式文本放到剪切板上
        // The toast confirms the copy to the user; it appears only after the text has been set on
        // the clipboard.
        ToastUtils.showShort(mContext, "已复制到剪贴板~");
    }
}
