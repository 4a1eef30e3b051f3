/*
 * Shows a centered popup that lists who claimed a red pack, with the sender's avatar, nickname and
 * wishing text at the top. The constructor inflates the layout, binds the views and fills the
 * header. It then sends a lucky-list request through IMManager, opens a loading dialog and shows
 * the window. The response is applied by calling setLuckyList, which fills the summary and the
 * ranking, or setNothingGetRed, which shows the empty state; both close the loading dialog. Button
 * taps go to the callback as fixed strings.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.show.FortuneInfo;
import com.lantavan.show.GetLuckyListRequest;
import com.lantavan.show.GetLuckyListResponse;
import com.lantavan.show.SendRedPackNotify;
import com.lantavan.ttlive_client.adapter.RedPacketLuckRankAdapter;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.widget.phonehomepager.PullToRefreshListView;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.ArrayList;
import java.util.List;

public class PopWindowRedLuckRank implements View.OnClickListener{
	private Context mContext;
	private PopupWindow popupWindow;
	private View currentview;
	private RelativeLayout nothingRedPackets;
	private TextView surplus;
	private ImageView closeBtn;
	private PopWindowRedLuckRankCallBack mCallback;
	private ImageView headPic;
	private TextView nickName;
	private TextView greetWords;

	/**
	 * Claim entries from the latest response; setLuckyList clears and refills it each time, then
	 * copies it into the adapter.
	 */
	private List<FortuneInfo> list = new ArrayList<FortuneInfo>();
	private SendRedPackNotify sendRedPackNotify;
	private PullToRefreshListView myListView;
	private RedPacketLuckRankAdapter adapter;

	private ImageView redPocketBack;

	private ImageView shareBtn;

	public PopWindowRedLuckRank(View view, Context context, SendRedPackNotify sendRedPackNotify, PopWindowRedLuckRankCallBack callback) {
		this.mContext = context;
		this.mCallback = callback;
		this.sendRedPackNotify = sendRedPackNotify;
		currentview = LayoutInflater.from(context).inflate(R.layout.popwindow_redpocket_luckrank, null);
		popupWindow = new PopupWindow(currentview, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		// fillView must run before setData, because setData writes into the bound views; the
		// window is shown last, so it opens with the header already filled.
		fillView(currentview);
		setData();
		showAsDropDown(view);
	}

	private void fillView(View view){
		headPic = (ImageView)view.findViewById(R.id.redpocket_headpic);
		shareBtn = (ImageView)view.findViewById(R.id.redpocket_share);
		shareBtn.setOnClickListener(this);
		nickName = (TextView)view.findViewById(R.id.redpocket_nickname);
		greetWords = (TextView)view.findViewById(R.id.greetWords);
		surplus = (TextView)view.findViewById(R.id.redPackets_surplus);
		redPocketBack = (ImageView)view.findViewById(R.id.redpocket_back);
		redPocketBack.setOnClickListener(this);
		closeBtn = (ImageView)view.findViewById(R.id.redpocket_close_btn);
		closeBtn.setOnClickListener(this);
		nothingRedPackets = (RelativeLayout)view.findViewById(R.id.nothing_redp_rl);
		myListView = (PullToRefreshListView)view.findViewById(R.id.my_redpackets_hlv);
	}

	/**
	 * Starts the list request first, then fills the header from the notify's sender. An empty
	 * avatar id falls back to the default login picture, and an empty nickname leaves the layout's
	 * text unchanged.
	 */
	private void setData(){
		getRedPackLuckyList();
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
		greetWords.setText(sendRedPackNotify.getRed_pack().getWishing());
	}

	private void getRedPackLuckyList(){
		GetLuckyListRequest getLuckyListRequest = new GetLuckyListRequest();
		getLuckyListRequest.setUser_id(TTLiveConstants.CONSTANTUSER.getUserID());
		getLuckyListRequest.setPack_id(sendRedPackNotify.getRed_pack().getPack_id());
		// Entries are requested from position 1; the count is the current red packet's maximum
		// packet number when curRedPacketInfo is set, otherwise 50.
		getLuckyListRequest.setFrom_position(1);

		if(TTLiveConstants.curRedPacketInfo != null){
			getLuckyListRequest.setCount(TTLiveConstants.curRedPacketInfo.getMaxPacketNum());
		}else{
			getLuckyListRequest.setCount(50);
		}
		IMManager.getRedPackLuckyListRequest(getLuckyListRequest);
		// The dialog opens after the request is sent and stays until setLuckyList,
		// setNothingGetRed or dismiss calls DialogUtils.dismiss.
		DialogUtils.initDialog(mContext, "加载中...");
	}

	public void setLuckyList(GetLuckyListResponse listResponse){
		DialogUtils.dismiss();
		// When the current user is the sender, the summary always includes the total money; other
		// viewers see the money only once every packet is claimed. A fully claimed pack adds the
		// elapsed time from changeTime, and a partly claimed one adds the count already taken. The
		// money is cast to int, so 12.9 shows as 12.
		if(sendRedPackNotify.getRed_pack().getSender().getUser_id() == TTLiveConstants.CONSTANTUSER.getUserID()){
			if(listResponse.getTotal_num() == listResponse.getReceive_number()){
				surplus.setText(listResponse.getTotal_num()+"个红包共"+(int)listResponse.getTotal_money()+"T币,"+changeTime(listResponse.getSpend_time())+"被抢完");
			}else{
				surplus.setText(listResponse.getTotal_num()+"个红包共"+(int)listResponse.getTotal_money()+"T币,已被抢"+listResponse.getReceive_number()+"个");
			}
		}else{
			if(listResponse.getTotal_num() == listResponse.getReceive_number()){
				surplus.setText(listResponse.getTotal_num()+"个红包共"+(int)listResponse.getTotal_money()+"T币,"+changeTime(listResponse.getSpend_time())+"被抢完");
			}else{
				surplus.setText(listResponse.getTotal_num()+"个红包已被抢"+listResponse.getReceive_number()+"个");
			}
		}

		//领完红包
		boolean isClaimFinish = false;
		// isClaimFinish is read only when the adapter is first built; later calls reuse that
		// adapter and keep the flag from the first response.
		if(listResponse.getReceive_number() == listResponse.getTotal_num()){
			isClaimFinish = true;
		}

		myListView.setVisibility(View.VISIBLE);
		nothingRedPackets.setVisibility(View.GONE);

		list.clear();
		// addAll throws NullPointerException if the response carries no fortune list, so
		// getPack_fortunes() must not be null here.
		list.addAll(listResponse.getPack_fortunes());

		if(adapter == null){
			adapter =  new RedPacketLuckRankAdapter(mContext,isClaimFinish);
			adapter.data.addAll(list);
			myListView.setAdapter(adapter);
		}else{
			adapter.data.clear();
			adapter.data.addAll(list);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Formats a duration in seconds using its two largest units and drops the rest. For example,
	 * 45 gives 45 seconds, 125 gives 2 min 5 s, 3725 gives 1 h 2 min with the 5 s dropped, and
	 * 90000 gives 1 day 1 h. A negative value falls into the first branch unchanged.
	 */
	public String changeTime(int time){
		String retuTime = "";
		if(time < 60){
			retuTime = time+"秒";
		}else if(time < 3600){
			retuTime = time/60 +"分"+ time%60+"秒";
		}else if(time < 86400 ){
			retuTime = time/3600 +"小时"+ time%3600/60 +"分";
		}else{
			retuTime = time/86400 +"天"+ time%86400/3600 +"小时";
		}
		return retuTime;
	}

	/**
	 * Empty state: hides the list, shows the no-packet layout and writes the shorter count-only
	 * summary with no money.
	 */
	public void setNothingGetRed(GetLuckyListResponse listResponse){
		DialogUtils.dismiss();
		myListView.setVisibility(View.GONE);
		nothingRedPackets.setVisibility(View.VISIBLE);
		surplus.setText(listResponse.getTotal_num()+"个红包已被抢"+listResponse.getReceive_number()+"个");
	}

	@Override
	public void onClick(View view) {
		// No branch closes the window itself; each button is only reported by a fixed string.
		// Callers match these strings exactly, including the mixed case of the first one.
		switch (view.getId()) {
			case R.id.redpocket_back:
				mCallback.onResult("SHOW_REDPACkEt");
				break;
			case R.id.redpocket_close_btn:
				mCallback.onResult("CLOSE");
				break;
			case R.id.redpocket_share:
				mCallback.onResult("SHARE");
				break;
			default:
				break;
		}
	}

	/**
	 * Shows the window centered in the anchor view's window rather than anchored below the view.
	 * The background together with outside-touchable lets a tap outside close the popup, and
	 * focusable lets it take key events such as back.
	 */
	private void showAsDropDown(View view) {
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(view,Gravity.CENTER, 0, 0);
		popupWindow.update();
	}

	/**
	 * Also closes the loading dialog, so dismissing before the response arrives does not leave the
	 * dialog on screen.
	 */
	public void dismiss() {
		DialogUtils.dismiss();
		popupWindow.dismiss();
	}


	/**
	 * onClick passes SHOW_REDPACkEt, CLOSE or SHARE.
	 */
	public interface PopWindowRedLuckRankCallBack {
		void onResult(String result);
	}
}
