/*
 * Shows the detail of one red packet passed in the intent under "redpocket": the sender's avatar,
 * name and wishing, plus a luck ranking fetched from the server. A receiver for the lucky-list
 * response is registered before the request is sent, and a loading dialog stays up until a handler
 * dismisses it. On a response, setLuckyList fills the text for a one-to-one packet (receiver type
 * 2) or a group packet (type 3) and loads the ranking list. A result code of 2 hides the list
 * instead. The receiver is unregistered in onDestroy.
 */
package com.lantavan.ttlive_client.ui.im;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.show.FortuneInfo;
import com.lantavan.show.GetLuckyListRequest;
import com.lantavan.show.GetLuckyListResponse;
import com.lantavan.show.SendRedPackNotify;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.ttlive_client.adapter.RedPacketLuckRankAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_im.manager.IMManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：红包细节功能
 */
public class IMRedPocketDetailActivity extends BaseActivity implements View.OnClickListener{

	private ImageView senderPic;
	private ImageButton backBtn;
	private RelativeLayout groupRedPocketDetailLayout;
	private TextView senderName,senderWishing,redpocketDetailTx,groupRedPocketNum,groupRedPocketTime,endDetailTx,mGrabMoney;
	private ListView redPocketUserListView;
	private SendRedPackNotify sendRedPackNotify;
	private RedPacketLuckRankAdapter adapter;
	/**
	 * Used here only to register and unregister the lucky-list receiver declared at the end of the
	 * class.
	 */
	private BaseActivityImpl aImpl = new BaseActivityImpl(this);
	/**
	 * Holds the latest response's fortunes; it is cleared and refilled on each response before
	 * being copied into the adapter.
	 */
	private List<FortuneInfo> list = new ArrayList<FortuneInfo>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_redpocket_detail, true);
		initView();
		fillData();
	}
	
	private void initView(){
		senderPic = (ImageView) findViewById(R.id.senderPic);
		backBtn = (ImageButton) findViewById(R.id.return_btn);
		groupRedPocketDetailLayout = (RelativeLayout) findViewById(R.id.group_chat_redpocket_detail);
		senderName = (TextView) findViewById(R.id.senderName);
		senderWishing = (TextView) findViewById(R.id.senderWishing);
		redpocketDetailTx = (TextView) findViewById(R.id.redpocket_detail);
		groupRedPocketNum = (TextView) findViewById(R.id.redpocket_detail1);
		groupRedPocketTime = (TextView) findViewById(R.id.redpocket_detail2);
		redPocketUserListView = (ListView) findViewById(R.id.redpockets_receivers_listview);
		endDetailTx = (TextView) findViewById(R.id.end_detail);
		mGrabMoney = (TextView) findViewById(R.id.my_redpocket_money);
		
		backBtn.setOnClickListener(this);
		// Registered in initView, before fillData sends the request, so a fast response still
		// finds a listener.
		aImpl.registReceiver(getLuckyListResponse,
				String.valueOf(MsgResponseType.OnGetRedPackLuckyListResponseType));
	}
	
	private void fillData(){
		// Must be assigned before getRedPackLuckyList, which reads the packet id from it. The
		// intent must carry extras holding a "redpocket" entry.
		sendRedPackNotify = (SendRedPackNotify) getIntent().getExtras().getSerializable("redpocket");
		getRedPackLuckyList();
		String avatar = sendRedPackNotify.getRed_pack().getSender().getAvatar_id();
		String name = sendRedPackNotify.getRed_pack().getSender().getNick_name();
		if (!TextUtils.isEmpty(avatar)) {
			GlideUtils.displayImageCircle(mContext, HttpRequest.getInstance().getPicURL(avatar), senderPic);
		} else {
			senderPic.setImageResource(R.drawable.login_def);
		}
 		// With an empty nickname, the title keeps the text the layout gives it.
 		if (!TextUtils.isEmpty(name)) {
			senderName.setText(name +"的红包");
		}
		senderWishing.setText(sendRedPackNotify.getRed_pack().getWishing());
		setRedPocketDetail(sendRedPackNotify.getReceiver_type());
	}
	
	/**
	 * 功能：设置具体设置参数
	 */
	private void setRedPocketDetail(int type){
		// Type 2 shows the single detail line and type 3 the group block. Any other type leaves
		// both as the layout set them.
		if (type == 2) {
			redpocketDetailTx.setVisibility(View.VISIBLE);
			groupRedPocketDetailLayout.setVisibility(View.GONE);
		} else if (type == 3) {
			redpocketDetailTx.setVisibility(View.GONE);
			groupRedPocketDetailLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 功能：得到红包详细信息
	 * **/
	private void getRedPackLuckyList(){
		GetLuckyListRequest request = new GetLuckyListRequest();
		request.setUser_id(TTLiveConstants.CONSTANTUSER.getUserID());
		request.setPack_id(sendRedPackNotify.getRed_pack().getPack_id());
		// The request always starts from the first entry. Count is the current packet's max number
		// when that info is held, otherwise 50.
		request.setFrom_position(0);
		if (TTLiveConstants.curRedPacketInfo != null) {
			request.setCount(TTLiveConstants.curRedPacketInfo.getMaxPacketNum());
		} else {
			request.setCount(50);
		}
		IMManager.getRedPackLuckyListRequest(request);
		// This dialog is closed by setLuckyList or setNothingGetRed when the response is handled.
		DialogUtils.initDialog(mContext, "加载中...");
	}
	
	/**
	 * 功能：设置红包手气排行榜信息
	 * @param value：成功传入的数据
	 */
	public void setLuckyList(GetLuckyListResponse value){
		DialogUtils.dismiss();
		boolean hasAllReceive = false;
		// For a one-to-one packet, the text depends on two things: whether the current user is the
		// sender (compared by from id) and whether the packet has been received yet.
		if ( sendRedPackNotify.getReceiver_type() == 2) {
			//单聊红包情况下：
			mGrabMoney.setVisibility(View.GONE);
			endDetailTx.setVisibility(View.VISIBLE);
			//发送者
			if (sendRedPackNotify.getFrom_id() == TTLiveConstants.CONSTANTUSER.getUserID()) {
				if (value.getReceive_number()==0) {
					redpocketDetailTx.setText("红包金额" + value.getTotal_money() + "T币，等待对方领取");
					endDetailTx.setText("未领取红包，将在24小时后发起退款");
				} else {
					redpocketDetailTx.setText("红包金额" + value.getTotal_money() + "T币，对方已领取");
					endDetailTx.setText("收到的T币，自动转入对方账户");
				}	
			} else {// 接收者
				if (value.getReceive_number()==0) {//接受者未打开红包
					redpocketDetailTx.setText("红包金额" + value.getTotal_money() + "T币，已过期");
					endDetailTx.setText("未领取红包，将在24小时后发起退款");
				} else {
					redpocketDetailTx.setText("红包金额" + value.getTotal_money() + "T币");
					mGrabMoney.setText(value.getTotal_money()+"T币");
					mGrabMoney.setVisibility(View.VISIBLE);
					endDetailTx.setText("收到的T币，已存入账户");
				}
			}
		} else if (sendRedPackNotify.getReceiver_type() == 3) {
			mGrabMoney.setVisibility(View.GONE);
			endDetailTx.setVisibility(View.GONE);
			// In a group, the sender is matched by the packet's sender user id. The sender sees no
			// own amount, because mGrabMoney was just hidden.
			if (sendRedPackNotify.getRed_pack().getSender().getUser_id() == TTLiveConstants.CONSTANTUSER.getUserID()) {
				// 自己
			} else {
				// findMySelf returns "0" when the current user is not in the fortune list, and
				// that hides the amount.
				String po = findMySelf(value.getPack_fortunes());
				if ("0".equals(po)) {
					mGrabMoney.setVisibility(View.GONE);
				} else {
					double pore = Double.parseDouble(po);
					BigDecimal b = BigDecimal.valueOf(pore);
					// Rounds to one decimal, half up: 1.25 becomes 1.3 and 2.04 becomes 2.0.
					double f1 = b.setScale(1,BigDecimal.ROUND_HALF_UP).doubleValue();
					mGrabMoney.setText(f1+"T币");
					mGrabMoney.setVisibility(View.VISIBLE);
				}
			}
			
			// When every packet is taken, the header shows the total and how long grabbing took.
			// Otherwise it shows the received/total count.
			if (value.getReceive_number() == value.getTotal_num()) {
				int timein = value.getSpend_time();
				groupRedPocketNum.setText(value.getTotal_num() + "个红包共"
						+ value.getTotal_money() + "T币");
				groupRedPocketTime.setText(changeTime(timein) + "被抢完");
			} else {
				groupRedPocketNum.setText("已领取(" + value.getReceive_number()
						+ "/" + value.getTotal_num() + ")个红包");
				groupRedPocketTime.setText("共" + value.getTotal_money() + "T币");
			}
		}
		// hasAllReceive is only read when the adapter is first built. Later responses reuse the
		// adapter and just swap its data.
		if (value.getReceive_number() == value.getTotal_num()) {
			hasAllReceive = true;
		}
		redPocketUserListView.setVisibility(View.VISIBLE);
		list.clear();
		list.addAll(value.getPack_fortunes());
		if (adapter == null) {
			adapter = new RedPacketLuckRankAdapter(mContext,hasAllReceive);
			adapter.data.addAll(list);
			redPocketUserListView.setAdapter(adapter);
		} else {
			adapter.data.clear();
			adapter.data.addAll(list);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Scans the whole list, so if the user occurs more than once, the last match's money wins.
	 * Money becomes text by string concatenation.
	 */
	private String findMySelf(List<FortuneInfo> list) {
		String po = "0";
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if ( list.get(i).getReceiver().getUser_id() == TTLiveConstants.CONSTANTUSER.getUserID()) {
					po = list.get(i).getMoney()+"";
				}
			}
		} else {
			po = "0";
		}
		return po;
	}
	
	/**
	 * 功能：将秒转换为具体的时间分 秒等；
	 */
	public String changeTime(int timein) {
		String timeout = null;
		// Shows the two largest units. For example, 45 gives 45秒, 125 gives 2分5秒, 3725 gives 1小时2分
		// (3725/3600 = 1, 125/60 = 2), and 90000 gives 1天1小时.
		if (timein < 60) {
			timeout = timein + "秒";
		} else if (timein < 3600) {
			timeout = timein / 60 + "分" + timein % 60 + "秒";
		} else if (timein >= 3600 && timein < 86400) {
			timeout = timein / 3600 + "小时" + timein % 3600 / 60 + "分";
		} else {
			timeout = timein / 86400 + "天" + timein % 86400 / 3600 + "小时";
		}
		return timeout;
	}
	
	/**
	 * 功能：未获取到红包时隐藏排行榜
	 */
	public void setNothingGetRed(GetLuckyListResponse value){
		DialogUtils.dismiss();
		redPocketUserListView.setVisibility(View.GONE);
	}		
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		aImpl.unRegistReceiver(getLuckyListResponse);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.return_btn) {
			finishActivity();
		}
	}

	private UpdateUiReceiver<GetLuckyListResponse> getLuckyListResponse = new UpdateUiReceiver<GetLuckyListResponse>() {
		@Override
		public void onReceive(byte[] ptcl, int type, int consumeIndex,
				int validLength, int generation, int serialno, String tag) {
			// Handled only while this screen is the application's current activity; a response
			// arriving at any other time is dropped here.
			if (MyApplication.curActivity == IMRedPocketDetailActivity.this) {
				Logger.i("获取红包手气排行榜列表响应");
				GetLuckyListResponse mGetLuckyListResponse = IMManager.getLuckyListResponse(type, ptcl, generation, serialno, tag);
				// Result code 2 takes the path that hides the list; any other code fills it.
				if (mGetLuckyListResponse.getResult().getCode()==2) {
					setNothingGetRed(mGetLuckyListResponse);
				} else {
					setLuckyList(mGetLuckyListResponse);
				}
			}
		}
	};
}
