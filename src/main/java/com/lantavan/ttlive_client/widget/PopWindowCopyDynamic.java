/*
 * Shows a centred popup offering copy and, when allowed, delete. Results are reported as strings
 * to one callback: "displayImage" when shown, "hide" on any dismissal, and "COPY" or "DELETE" on a
 * click. Clicking an option does not close the window.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantavan.bobo_client.R;

public class PopWindowCopyDynamic implements View.OnClickListener {
	private PopupWindow popupWindow;
	private Context mContext;
	private View contentview;
	private TextView copyTx;
	private TextView deleteTx;
	private View divideLine;
	private boolean isShowDel;
	
	public PopWindowCopyDynamic(Context context,boolean isShowDelete,View v,PopWindowCopyDynamicCallBack callBack) {
		 contentview=LayoutInflater.from(context).inflate(R.layout.popwindow_dynamic_copy, null);
		 popupWindow=new PopupWindow(contentview, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		 this.mContext=context;
		 this.isShowDel=isShowDelete;
		 // The callback must be set before showAsDropDown, which calls it immediately with
		 // "displayImage".
		 this.callBack=callBack;
		 initView();
		 showAsDropDown(v);
	}


	private PopWindowCopyDynamicCallBack callBack;
	private void initView(){
		copyTx=(TextView)contentview.findViewById(R.id.copyTx);
		deleteTx=(TextView)contentview.findViewById(R.id.deleteTx);
		divideLine=contentview.findViewById(R.id.dynamicCopyLine);
		// The delete row and its divider are shown or hidden together, so the divider never
		// appears without a second option below it.
		if(isShowDel){
			deleteTx.setVisibility(View.VISIBLE);
			divideLine.setVisibility(View.VISIBLE);
		}else{
			deleteTx.setVisibility(View.GONE);
			divideLine.setVisibility(View.GONE);
		}
		copyTx.setOnClickListener(this);
		deleteTx.setOnClickListener(this);
	}
	
	/**
	 * Public, so callers can show the window again at the centre of another view. Each call
	 * registers a fresh dismiss listener.
	 */
	public void showAsDropDown(View view) {
		//取消该句，点击外部和返回键无效
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		popupWindow.update();
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				callBack.onResult("hide");
			}
		});
		callBack.onResult("displayImage");
	}
	
	public void dismiss(){
		popupWindow.dismiss();
	}

	/**
	 * Only reports the choice. The caller decides whether to dismiss, and clicks from any other
	 * view are ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.copyTx:
			callBack.onResult("COPY");
			break;
		case R.id.deleteTx:
			callBack.onResult("DELETE");
			break;
		}
	}
	public interface PopWindowCopyDynamicCallBack{
		void onResult(String result);
	}
}
