/*
 * Builds a themed notice dialog from a fixed layout, with an optional title, message or custom
 * content, and up to two buttons. Builder collects the texts and listeners. create inflates the
 * layout, hides each button that has no text and wires the others to the stored listeners. It
 * returns a new dialog that cannot be cancelled by touching outside it. The builder keeps the last
 * dialog it created so that Cancel can dismiss it.
 */
package com.lantavan.ttlive_client.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;

/**
 * 自定义警示框
 */
public class NoticeDialog extends Dialog {
	/**
	 * Takes a style resource as the theme; create passes R.style.mystyle.
	 */
	public NoticeDialog(Context context, int theme) {
		super(context, theme);
	}
	 
	protected NoticeDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
	
	public NoticeDialog(Context context){
		super(context);
	}
	
	public static class Builder {
		private Context context;
		/**
		 * Set by create and read when a button is clicked, so a listener receives whichever dialog
		 * this builder created last.
		 */
		NoticeDialog dialog;
		
		private String title;
        private String message;
        private String confirm_btnText;
        private String cancel_btnText;
        private View contentView;
        private OnClickListener confirm_btnClickListener;
        private OnClickListener cancel_btnClickListener;
        
        public Builder(Context context) {
            this.context = context;
        }
        
        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(int message) {
            // The resource must hold plain text: for formatted text getText returns a styled
            // CharSequence, which this String cast cannot take.
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set the Dialog title from resource
         */
        public Builder setTitle(int title) {
            // Same plain-text requirement as setMessage(int); the button setters taking a resource
            // id share it too.
            this.title = (String) context.getText(title);
            return this;
        }
        /**
         * Set the Dialog title from String
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set a custom content view for the Dialog.
         * If a message is set, the contentView is not
         * added to the Dialog...
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         */
        public Builder setPositiveButton(int confirm_btnText, OnClickListener confirmClickLinener) {
            this.confirm_btnText = (String) context.getText(confirm_btnText);
            this.confirm_btnClickListener = confirmClickLinener;
            return this;
        }
        
        /**
         * In create, a null text hides the confirm button, while a null listener keeps the button
         * but attaches no click handler.
         */
        public Builder setPositiveButton(String confirm_btnText, OnClickListener listener) {
            this.confirm_btnText = confirm_btnText;
            this.confirm_btnClickListener = listener;
            return this;
        }
        public Builder setNegativeButton(int cancel_btnText, OnClickListener cancel_btnClickListener) {
            this.cancel_btnText = (String) context.getText(cancel_btnText);
            this.cancel_btnClickListener = cancel_btnClickListener;
            return this;
        }
        
        public Builder setNegativeButton(String canecl_btnText, OnClickListener listener) {
            this.cancel_btnText = canecl_btnText;
            this.cancel_btnClickListener = listener;
            return this;
        }

        public NoticeDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each call makes a new dialog and a fresh layout, so create can be called again after
            // the builder changes.
            dialog = new NoticeDialog(context, R.style.mystyle);
            View layout = inflater.inflate(R.layout.common_notice_dialog, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
           
            // The listener receives the dialog and BUTTON_POSITIVE; clicking does not dismiss the
            // dialog unless the listener does so.
            if (confirm_btnText != null) {
               ((Button)layout.findViewById(R.id.confirm_btn)).setText(confirm_btnText);
               if(confirm_btnClickListener!=null){
            	 //添加确定按钮的回调函数
                ((Button)layout.findViewById(R.id.confirm_btn)).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                    	Logger.i("---confirm_btnClickListener---");
                        confirm_btnClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
               }
            } else {
           	   // GONE, so the missing button takes no space in the layout.
           	   layout.findViewById(R.id.confirm_btn).setVisibility(View.GONE);
            }
            
            if (cancel_btnText != null) {
               ((Button)layout.findViewById(R.id.cancel_btn)).setText(cancel_btnText);
               if(cancel_btnClickListener!=null){
            	 //添加取消按钮的回调函数
                ((Button)layout.findViewById(R.id.cancel_btn)).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                    	Logger.i("---cancel_btnClickListener---");
                        cancel_btnClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
               }
            } else {
               layout.findViewById(R.id.cancel_btn).setVisibility(View.GONE);
            }
          
            // Without a title, the title view keeps whatever the layout defines.
            if (title != null) {
                ((TextView) layout.findViewById(R.id.dialog_title)).setText(title);
                ((TextView) layout.findViewById(R.id.dialog_title)).getPaint().setFakeBoldText(true); // 设置加粗;
                Logger.i("title:"+title);
            }
            
            // The message view is looked up with an id from the XPopup library's resource class,
            // not this app's R. A contentView is added to contentLayout at wrap-content size.
            if (message != null) {
                ((TextView)layout.findViewById(com.lxj.xpopup.R.id.message)).setVisibility(View.VISIBLE);
                ((TextView)layout.findViewById(com.lxj.xpopup.R.id.message)).setText(message);
            } else if (contentView != null)  {
                ((LinearLayout)layout.findViewById(R.id.contentLayout)).addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            dialog.setCanceledOnTouchOutside(false);//设置点击Dialog外部任意区域不能取消
            // Set last, after every view in the inflated layout has been filled.
            dialog.setContentView(layout);
			return dialog;
        }
        
        /**
         * 关闭对话框
         */
        public void Cancel(){
		       // create must have run first; before that dialog is null and this call throws a
		       // NullPointerException.
		       dialog.dismiss();
        }
	}
}
