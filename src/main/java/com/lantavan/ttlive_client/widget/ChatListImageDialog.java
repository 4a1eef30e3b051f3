/*
 * Shows a long-press action menu for an image chat message and reports each tap on transmit,
 * delete or recall to a callback the caller supplies. The constructor stores the mode, the message
 * and the callback. onCreate inflates the layout, chooses which actions and divider images stay
 * visible for that mode, and wires the click listener. onClick maps the tapped view id to one
 * callback method. The dialog never dismisses itself, so the caller decides when it closes.
 */
package com.lantavan.ttlive_client.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.entitys.ChatMsg;

public class ChatListImageDialog extends Dialog implements View.OnClickListener {

	private TextView transMit;
	private TextView deleteText;
	private TextView reCallImage;
	private ChatMsg item;
	private ImageView line;
	private ImageView line1;
	private IMialogOnclickInterface dialogOnclickInterface;
	/**
	 * Selects the menu shape: 0 shows all actions but recall only within two minutes of sending, 1
	 * leaves delete alone, and any other value hides recall.
	 */
	private int type;


	public ChatListImageDialog(Context context, int theme,
			int type,ChatMsg item,
            IMialogOnclickInterface dialogOnclickInterface) {
		super(context, theme);
		this.dialogOnclickInterface = dialogOnclickInterface;
		this.type = type;
		this.item = item;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_chat__image_dialog);
		transMit = (TextView) this.findViewById(R.id.textview_transmit);
		deleteText = (TextView) this.findViewById(R.id.textview_delete);
		reCallImage = (TextView) this.findViewById(R.id.imageview_recall);
		line = (ImageView) this.findViewById(R.id.imageView_lineright2);
		line1 = (ImageView) this.findViewById(R.id.imageView_lineright);
		if(type == 0){
			deleteText.setBackgroundResource(R.drawable.dialogrights);
            // 2*60*1000 is 120000 ms, so a message sent 90 s ago (90000) keeps recall and its
            // divider, while one sent 121 s ago hides them; getTime must be on the same
            // millisecond clock as System.currentTimeMillis.
            if(System.currentTimeMillis() - item.getTime() > 2*60*1000){
                reCallImage.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }else {
                reCallImage.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            }
		}else if(type == 1){
			transMit.setVisibility(View.GONE);
			reCallImage.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
			line1.setVisibility(View.GONE);
			// With delete as the only remaining item, the single-item background replaces the
			// right-end one.
			deleteText.setBackgroundResource(R.drawable.dialogrights_single);
		}else{
			deleteText.setBackgroundResource(R.drawable.dialogrights);
			reCallImage.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
		}
		// Listeners are set even on hidden items; a GONE view receives no taps, so hidden actions
		// can never fire.
		transMit.setOnClickListener(this);
		deleteText.setOnClickListener(this);
		reCallImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The callback is called without a null check, so it must be non-null before any tap.
		switch (v.getId()) {
		case R.id.textview_transmit:
			dialogOnclickInterface.transMitOnclick();
			break;
		case R.id.textview_delete:
			dialogOnclickInterface.deleteOnclick();
			break;
		case R.id.imageview_recall:
			dialogOnclickInterface.recallOnClick();
			break;
		default:
			break;
		}

	}

	public interface IMialogOnclickInterface {
		public void transMitOnclick();

		public void deleteOnclick();

		public void recallOnClick();
	}
}
