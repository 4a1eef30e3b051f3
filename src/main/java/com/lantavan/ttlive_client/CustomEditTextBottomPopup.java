/*
 * Builds a bottom popup with a text field, an emoji panel and a send button. The field can start
 * with text passed to the constructor. The emoji icon switches between the emoji panel and the
 * soft keyboard. EmojiTool, created in onCreate, fills the panel and writes picked emoji into the
 * same field. Send only closes the popup; the typed text stays readable through getComment.
 */
package com.lantavan.ttlive_client;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.KeyboardUtils;
import com.lantavan.bobo_client.R;

// 底部输入弹窗，可在软键盘和表情面板之间切换
@SuppressLint("ViewConstructor")
public class CustomEditTextBottomPopup extends BottomPopupView {
    private EditText mEditTV;
    private RelativeLayout mEmoji_rl;
    private Context mContext;
    private String mHintText;
    private InputMethodManager mImm;
    /**
     * Holds the next action of the emoji icon: true means the next tap opens the emoji panel, and
     * false means it returns to the keyboard.
     */
    private boolean                 mIsShowEmoji = true;
    private ImageView mEmoji;

    public CustomEditTextBottomPopup(Context context, String text) {
        super(context);
        this.mContext = context;
        this.mHintText = text;
    }

    /**
     * Returns an empty string until onCreate has found the field, so it is safe to call before the
     * popup is first shown.
     */
    public String getComment(){
        if(mEditTV != null){
            return mEditTV.getText().toString();
        }
        return "";
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mEditTV = findViewById(R.id.sv_commit_editTV);
        mEmoji_rl = findViewById(R.id.emoji_rl);
        mImm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 初始化
        if (!TextUtils.isEmpty(mHintText)) {
            mEditTV.setText(mHintText);
            mEditTV.setSelection(mHintText.length());
        }
        ViewPager emojiViewpager = findViewById(R.id.emoji_viewPager);
        LinearLayout emojiLl = findViewById(R.id.emoji_ll);
        // The instance is not stored, but the pager and grid listeners it registers keep it alive
        // while the views exist.
        new EmojiTool(emojiViewpager, emojiLl, mContext, mEditTV);
        mEmoji = (ImageView) findViewById(R.id.emoji);
        //表情图标的点击事件
        mEmoji.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches switch the icon, the panel visibility and the keyboard together,
                // so they stay consistent with the flag.
                if (mIsShowEmoji) {
                    // 显示表情,并隐藏软键盘
                    mIsShowEmoji = false;
                    mEmoji.setImageResource(R.drawable.chat_bottom_keyboard);
                    mEmoji_rl.setVisibility(View.VISIBLE);
                    KeyboardUtils.hideSoftInput(mEditTV);
                } else {// 隐藏表情,并显示软键盘
                    mIsShowEmoji = true;
                    mEmoji.setImageResource(R.drawable.chat_bottom_emo);
                    mEmoji_rl.setVisibility(View.GONE);
                    KeyboardUtils.showSoftInput(mEditTV);
                }
            }
        });
        findViewById(R.id.sv_commit_sendTV).setOnClickListener(v -> commitContent());
    }

    private void commitContent() {
        // Dismissing does not clear mEditTV, so getComment still returns what was typed.
        dismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_edittext_bottom_popup;
    }
}
