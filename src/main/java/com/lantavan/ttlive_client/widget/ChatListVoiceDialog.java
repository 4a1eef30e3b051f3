/*
 * Shows a long-press menu for a voice chat message with delete and, when allowed, recall, passing
 * each tap to a callback the caller supplies. onCreate inflates the layout and, from the sender
 * and the message age, sets the visibility of recall and its divider and the background of delete.
 * onClick maps the tapped view id to a callback method. No copy action exists for voice messages.
 */
package com.lantavan.ttlive_client.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.ChatMsg;

public class ChatListVoiceDialog extends Dialog implements View.OnClickListener {
    private TextView deleteText;
    private TextView voiceRecall;
    private ChatMsg item;
    private ImageView line;

    private IDialogOnclickInterface dialogOnclickInterface;

    public ChatListVoiceDialog(Context context, int theme,ChatMsg item,
                               IDialogOnclickInterface dialogOnclickInterface) {
        super(context, theme);
        this.dialogOnclickInterface = dialogOnclickInterface;
        this.item = item;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_chat_voice_dialog);
        deleteText = (TextView) this.findViewById(R.id.textview_delete);
        voiceRecall = (TextView) this.findViewById(R.id.voice_recall);
        line = (ImageView) this.findViewById(R.id.imageView_lineright);
        // Only the current user's own voice messages can ever offer recall; others always get
        // delete alone.
        if(item.getFromId() == TTLiveConstants.CONSTANTUSER.getUserID()){
            // Same 120000 ms window as the other chat menus: a message 60 s old keeps recall, one
            // 150 s old loses it.
            if(System.currentTimeMillis() - item.getTime() >2*60*1000 ){
                voiceRecall.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                // When delete is the only item it takes the bottom background; with recall shown
                // it uses the right-side one instead.
                deleteText.setBackgroundResource(R.drawable.dialogbottom);
            }else {
                voiceRecall.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                deleteText.setBackgroundResource(R.drawable.dialogrights);
            }
        }else{
            voiceRecall.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            // Same layout as an expired own message: delete alone with the bottom background.
            deleteText.setBackgroundResource(R.drawable.dialogbottom);
        }

        voiceRecall.setOnClickListener(this);
        deleteText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the delete and recall ids reach the callback; any other view id is ignored.
        switch (v.getId()) {
            case R.id.textview_delete:
                dialogOnclickInterface.deleteOnclick();
                break;
            case R.id.voice_recall:
                dialogOnclickInterface.recallOnClick();
                break;
            default:
                break;
        }

    }

    /**
     * Implemented by the caller, which does the delete or recall itself; the dialog only reports
     * the tap and stays open.
     */
    public interface IDialogOnclickInterface {
        public void deleteOnclick();
        public void recallOnClick();
    }
}
