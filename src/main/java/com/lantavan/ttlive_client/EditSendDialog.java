/*
 * Builds a bottom chat-input popup that switches between the soft keyboard and a face panel, and
 * turns the typed text into a RoomChat for the caller. Input is capped by a length filter. Send
 * checks the trimmed text for emptiness and the shared mute flag. It then fills a RoomChat from
 * the current user held in TTLiveConstants and passes it to the callback before dismissing. The
 * isFace flag is shared by the face button and the text-field tap listener, which both restore
 * keyboard mode the same way.
 */
package com.lantavan.ttlive_client;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.KeyboardUtils;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.RoomChat;
import com.lantavan.ttlive_client.ui.phoneshow.PopWindowPhoneLiveChat;
import com.lantavan.ttlive_client.utils.ToastUtils;

@SuppressLint("ViewConstructor")
public class EditSendDialog extends BottomPopupView implements View.OnClickListener {
    private View faceLayout;
    private EditText mEditTextContent;
    private Button mChooseBtn;
    /**
     * True while the face panel is visible and the text cursor is hidden.
     */
    private boolean isFace = false;

    /**
     * Receives each RoomChat built on send; it may be null, in which case the message is dropped
     * but the popup still closes.
     */
    PopWindowPhoneLiveChat.PopWindowChatCallBack mChatCallBack;

    public EditSendDialog(@NonNull Context context,PopWindowPhoneLiveChat.PopWindowChatCallBack mChatCallBack) {
        super(context);
        this.mChatCallBack = mChatCallBack;
    }

    /**
     * Returns null until onCreate has run.
     */
    public EditText getEditTextContent() {
        return mEditTextContent;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        faceLayout = findViewById(R.id.ll_facechoose);
        mChooseBtn = findViewById(R.id.btn_face);
        mEditTextContent = findViewById(R.id.et_sendmessage);
        // Replaces any filters set in the layout with a single cap of
        // TTLiveConstants.phonelive_limitInputNum characters.
        InputFilter.LengthFilter[] filters = {new InputFilter.LengthFilter(TTLiveConstants.phonelive_limitInputNum)};
        mEditTextContent.setFilters(filters);
        // Tapping the field while faces are shown switches back to text mode, mirroring the
        // keyboard branch of the face button.
        mEditTextContent.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isFace) {
                    mEditTextContent.setCursorVisible(true);
                    faceLayout.setVisibility(View.GONE);
                    isFace = false;
                    mChooseBtn.setBackgroundResource(R.drawable.chat_face_select_btn);
                }
            }
        });
        mChooseBtn.setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_send_msg;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                Logger.i("btn_send");
                // The trimmed copy is used only to test for emptiness. The untrimmed text is what
                // gets sent, so "  hi " goes out with its spaces.
                String messageContent = mEditTextContent.getText().toString().trim();
                String content = mEditTextContent.getText().toString();
                if (!TextUtils.isEmpty(messageContent)) {


                    // When the static mute flag is set, only a toast is shown; the text stays in
                    // the field and the popup stays open.
                    if (PopWindowPhoneLiveChat.isInputLimit) {
                        ToastUtils.show(MyApplication.getInstance(),"您已被该房间管理员禁言",Toast.LENGTH_LONG);
                    } else {
                        // Clears the field before building the message; content already holds the
                        // text to send.
                        mEditTextContent.setText("");
                        RoomChat roomChat = new RoomChat();
                        roomChat.contentType = 0;
                        // If an app-wide filter exists, matched words in content are replaced with
                        // '*' characters; otherwise the raw text is sent.
                        if (MyApplication.getFilter() != null)
                            roomChat.message = MyApplication.getFilter().filter(content, '*');
                        else
                            roomChat.message = content;
                        roomChat.nickName = TTLiveConstants.CONSTANTUSER.getNickName();
                        roomChat.ttNum = TTLiveConstants.CONSTANTUSER.getGoodTTnum();
                        int plLevel = 0;
                        // Any parse failure, including a null or non-numeric level, leaves
                        // playLevel at 0.
                        try {
                            plLevel = Integer.parseInt(TTLiveConstants.CONSTANTUSER.getPlayLevel());
                        } catch (Exception e) {
                        }
                        roomChat.playLevel = plLevel;
                        roomChat.fromId = TTLiveConstants.CONSTANTUSER.getUserID();
                        roomChat.isSelf = true;
                        // These two parses have no fallback, so noble and VIP levels must be
                        // numeric strings.
                        roomChat.nobleLevel = Integer.parseInt(TTLiveConstants.CONSTANTUSER.getNobleLevel());
                        roomChat.vipLevel = Integer.parseInt(TTLiveConstants.CONSTANTUSER.getVipLevel());
                        roomChat.channelManageLevel = TTLiveConstants.CONSTANTUSER.getChannelManageLevel();

                        // Only an exact "男" gives 1; any other value, including null, gives 0.
                        if("男".equals(TTLiveConstants.CONSTANTUSER.getSex())){
                            roomChat.gender = 1;
                        }else{
                            roomChat.gender = 0;
                        }
                        if (mChatCallBack != null) {
                            mChatCallBack.onResult(roomChat);
                        }
                        // Closes only after a successful send.
                        dismiss();
                    }
                } else {
                    // Whitespace-only input is cleared without sending, and the popup stays open.
                    mEditTextContent.setText("");
                }
                break;
            case R.id.btn_face:
                // The cursor is hidden while faces show so the field does not appear to be taking
                // keyboard input; the else branch restores it.
                if (!isFace) {
                    faceLayout.setVisibility(View.VISIBLE);
                    mEditTextContent.setCursorVisible(false);
                    //隐藏键盘
                    KeyboardUtils.hideSoftInput(mEditTextContent);
                    isFace = true;
                    mChooseBtn.setBackgroundResource(R.drawable.chat_bottom_keyboard_gray);
                } else {
                    //显示键盘
                    KeyboardUtils.showSoftInput(mEditTextContent);
                    mEditTextContent.setCursorVisible(true);
                    faceLayout.setVisibility(View.GONE);
                    isFace = false;
                    mChooseBtn.setBackgroundResource(R.drawable.chat_face_select_btn);
                }
                break;
            default:
                break;
        }
    }
}
