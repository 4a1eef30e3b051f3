/*
 * Shows a long-press menu for a text chat message with copy, delete and recall, and passes each
 * tap to a callback the caller supplies. onCreate inflates the layout, hides recall and its
 * divider unless the message qualifies, then wires all three items to onClick. onClick maps the
 * tapped view id to one callback method. The dialog does not dismiss itself after a tap.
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

public class ChatListTextDialog extends Dialog implements View.OnClickListener {
    private TextView copyText;
    private TextView deleteText;
    private TextView recallText;
    private ImageView line;
    /**
     * Read only in onCreate, for its send time and sender id; it must be non-null by then.
     */
    private ChatMsg item;

    private IDialogOnclickInterface dialogOnclickInterface;

    public ChatListTextDialog(Context context, int theme,ChatMsg item,
                              IDialogOnclickInterface dialogOnclickInterface) {
        super(context, theme);
        this.dialogOnclickInterface = dialogOnclickInterface;
        this.item = item;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_chat__text_dialog);
        copyText = (TextView) this.findViewById(R.id.textview_copy);
        deleteText = (TextView) this.findViewById(R.id.textview_delete);
        recallText = (TextView) this.findViewById(R.id.textview_recall);
        line = (ImageView) this.findViewById(R.id.imageView_lineright2);
        // Recall stays only if both hold: the message is at most 120000 ms old and was sent by the
        // user in TTLiveConstants.CONSTANTUSER; a 3-minute-old message, or any message from
        // someone else, hides it.
        if(System.currentTimeMillis() - item.getTime() >2*60*1000 ||
                item.getFromId() != TTLiveConstants.CONSTANTUSER.getUserID() ){
            recallText.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        copyText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        // Hidden items get a listener too but cannot be tapped while GONE.
        recallText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each view id maps to exactly one callback; ids not listed are ignored.
        switch (v.getId()) {
            case R.id.textview_copy:
                dialogOnclickInterface.copyOnclick();
                break;
            case R.id.textview_delete:
                dialogOnclickInterface.deleteOnclick();
                break;
            case R.id.textview_recall:
                dialogOnclickInterface.recallOnClick();
                break;
            default:
                break;
        }

    }

    /**
     * Implemented by the caller, which performs the actual copy, delete or recall; the dialog only
     * reports which item was tapped.
     */
    public interface IDialogOnclickInterface {
        public void copyOnclick();

        public void deleteOnclick();

        public void recallOnClick();
    }
}
