/*
 * Shows a full-screen red-pack popup with the sender's avatar, nickname and wishing text. Its body
 * switches between three states: unopened with an open button, opened with the received amount, or
 * opened with a hint text in place of the amount. The constructor only fills the header and shows
 * the window; the state is chosen by calling prepareOpenRedPocket, openRedPocket or
 * openRedPocketButOverDate. Tapping the open button sends an open request through IMManager behind
 * a loading dialog and reports OPEN. The response is then applied with openRedPocket or
 * openRedPocketButOverDate.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.show.OpenRedPackRequest;
import com.lantavan.show.OpenRedPackResponse;
import com.lantavan.show.SendRedPackNotify;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_im.manager.IMManager;

import java.math.BigDecimal;

public class PopWindowRedPocket implements View.OnClickListener {
	
	private Context mContext;
	private PopupWindow popupWindow;
	private View currentview;
	private ImageView redPocketShare;
	private ImageView openReaPocketBtn;
	private TextView overDateHintTx;
	private PopWindowRedPocketCallBack callback;
	private ImageView redPocketCloseBtn;
	private TextView tbNum;
	private ImageView tbIcon;
	private Button lookRedPocketList;
	private ImageView headPic;
	private TextView nickName;
	private TextView greetWordsTx;
	private SendRedPackNotify sendRedPackNotify;
	private LinearLayout personInfoTopLayout;
	private RelativeLayout tbLayout;
	private ImageView redPocketBack;
	private ImageView redPocketBgTop;
	/**
	 * Copied unchanged into every open request as its source field.
	 */
	private int source;
	
	public PopWindowRedPocket(View view, Context context,SendRedPackNotify sendRedPackNotify,int source, PopWindowRedPocketCallBack callback) {
		this.mContext = context;
		this.callback = callback;
		this.source = source;
		this.sendRedPackNotify = sendRedPackNotify;
		currentview = LayoutInflater.from(context).inflate(R.layout.popwindow_redpocket, null);
		// MATCH_PARENT in both directions makes the popup cover the whole area of the anchor
		// view's window.
		popupWindow = new PopupWindow(currentview, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		fillView(currentview);
		showAsDropDown(view);
	}
	
	/**
	 * Binds every view and routes the luck-rank, close, share and open buttons to onClick.
	 * fillData runs last because it writes to headPic, nickName and greetWordsTx.
	 */
	private void fillView(View view){
		redPocketBgTop = (ImageView)view.findViewById(R.id.redpocket_bg1);
		redPocketBack = (ImageView) view.findViewById(R.id.redpocket_back);
		redPocketShare = (ImageView)view.findViewById(R.id.redpocket_share);
		openReaPocketBtn = (ImageView)view.findViewById(R.id.open_redpocket_bt);
		overDateHintTx = (TextView)view.findViewById(R.id.overdate_tx);
		
		tbNum = (TextView)view.findViewById(R.id.redpocket_num);
		redPocketCloseBtn = (ImageView)view.findViewById(R.id.redpocket_close_btn);
		lookRedPocketList = (Button)view.findViewById(R.id.lookRedPocketList);
		lookRedPocketList.setOnClickListener(this);
		headPic = (ImageView)view.findViewById(R.id.redpocket_headpic);
		nickName = (TextView)view.findViewById(R.id.redpocket_nickname);
		greetWordsTx = (TextView)view.findViewById(R.id.greetWords);
		personInfoTopLayout = (LinearLayout)view.findViewById(R.id.redpocket_top_layout);
		tbLayout = (RelativeLayout)view.findViewById(R.id.tb_layout);
		tbIcon = (ImageView)view.findViewById(R.id.tb_icon);
		redPocketCloseBtn.setOnClickListener(this);
		redPocketShare.setOnClickListener(this);
		openReaPocketBtn.setOnClickListener(this);

		fillData();
	}

	/**
	 * An empty avatar id falls back to the default login picture; an empty nickname leaves the
	 * layout's text as it is.
	 */
	private void fillData(){
		String avatar_id = sendRedPackNotify.getRed_pack().getSender().getAvatar_id();
		String nick_name = sendRedPackNotify.getRed_pack().getSender().getNick_name();
		if(!TextUtils.isEmpty(avatar_id)){
			GlideUtils.displayImageCircle(mContext, HttpRequest.getInstance().getPicURL(avatar_id), headPic);
		}else{
			headPic.setImageResource(R.drawable.login_def);
		}
		if(!TextUtils.isEmpty(nick_name)){
			nickName.setText(nick_name);
		}
		greetWordsTx.setText(sendRedPackNotify.getRed_pack().getWishing());
	}

	/**
	 * Unopened state: closed background and a 48dp top margin for the sender block, with the
	 * amount, hint and share hidden and the open button visible. A fresh LayoutParams replaces the
	 * one from the layout file, so only CENTER_HORIZONTAL and the margin apply afterwards.
	 */
	public void prepareOpenRedPocket(){
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = PixelUtil.dp2px(48.0F, mContext);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		personInfoTopLayout.setLayoutParams(layoutParams);
		redPocketBgTop.setBackgroundResource(R.drawable.redpocket_close_bg);
		redPocketShare.setVisibility(View.GONE);
		tbIcon.setVisibility(View.GONE);
		tbLayout.setVisibility(View.GONE);
		overDateHintTx.setVisibility(View.GONE);
		openReaPocketBtn.setVisibility(View.VISIBLE);
		
	}
	/**
	 * Opened state after a successful open: open background, sender block moved up to a 26dp
	 * margin and the amount row shown. Share visibility is not touched here, so a share button
	 * hidden by prepareOpenRedPocket stays hidden.
	 */
	public void openRedPocket(OpenRedPackResponse or){
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.topMargin = PixelUtil.dp2px(26.0F, mContext);
		personInfoTopLayout.setLayoutParams(layoutParams);
		redPocketBgTop.setBackgroundResource(R.drawable.redpocket_open_bg);
		// The amount is rounded half-up to one decimal. BigDecimal.valueOf(double) uses the
		// double's decimal string form, so 0.15 shows as 0.2. Whole amounts print with a trailing ".0", for
		// example "5.0".
		double a = or.getMoney();
		
		BigDecimal bd=BigDecimal.valueOf(a);  
	
    	bd=bd.setScale(1,BigDecimal.ROUND_HALF_UP);  

		tbNum.setText(bd.doubleValue()+"");
		tbIcon.setVisibility(View.VISIBLE);
		tbLayout.setVisibility(View.VISIBLE);
		overDateHintTx.setVisibility(View.GONE);
		openReaPocketBtn.setVisibility(View.GONE);
		
	}
	
	/**
	 * Opened state without an amount: the same background and 26dp margin as openRedPocket, but
	 * the amount row is hidden and hintStr is shown in its place.
	 */
	public void openRedPocketButOverDate(String hintStr){
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.topMargin = PixelUtil.dp2px(26.0F, mContext);
		personInfoTopLayout.setLayoutParams(layoutParams);
		redPocketBgTop.setBackgroundResource(R.drawable.redpocket_open_bg);
		tbIcon.setVisibility(View.GONE);
		tbLayout.setVisibility(View.GONE);
		overDateHintTx.setText(hintStr);
		overDateHintTx.setVisibility(View.VISIBLE);
		openReaPocketBtn.setVisibility(View.GONE);
		
	}

	/**
	 * Shows the window centered. Outside touches do not close it, so it closes through dismiss or,
	 * with the background and focus set, the back key.
	 */
	private void showAsDropDown(View view) {
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(view,Gravity.CENTER, 0, 0);
		popupWindow.update();
	}

	/**
	 * Closes only the window; the loading dialog opened by sendOpenRedPocketRequest is not touched
	 * here.
	 */
	public void dismiss() {
		popupWindow.dismiss();
	}
	/**
	 * Hides the button whose tap reports LUCK_RANK.
	 */
	public void hindLuckRankBtn(){
		lookRedPocketList.setVisibility(View.GONE);
	}
	
	public void hindShareBtn(){
		redPocketShare.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.lookRedPocketList:
			callback.onResult("LUCK_RANK");
			break;
		case R.id.redpocket_close_btn:
			callback.onResult("CLOSE");
			break;
		case R.id.open_redpocket_bt:
			// OPEN is reported right after the request is sent, before any response arrives, so
			// receiving it does not mean the pack was opened.
			sendOpenRedPocketRequest();
			callback.onResult("OPEN");
			break;
		case R.id.redpocket_share:
			callback.onResult("SHARE");
		break;
		}
	}
	
	/**
	 * Builds the request from the current user's id and TT number, the notify's pack id and
	 * source. Long.parseLong throws NumberFormatException if the TT number is null or not a plain
	 * decimal, and that happens after the loading dialog is already showing.
	 */
	public void sendOpenRedPocketRequest(){
		DialogUtils.initLoadDialog(mContext);
		OpenRedPackRequest openRedPackRequest = new OpenRedPackRequest();
		openRedPackRequest.setUser_id(TTLiveConstants.CONSTANTUSER.getUserID());
		openRedPackRequest.setUser_tt(Long.parseLong(TTLiveConstants.CONSTANTUSER.getTTnum()));
		openRedPackRequest.setPack_id(sendRedPackNotify.getRed_pack().getPack_id());
		openRedPackRequest.setSource(source);
		IMManager.openRedPacketRequest(openRedPackRequest);
	}
	
	public interface PopWindowRedPocketCallBack {
		void onResult(String str);
	}
}
