/*
 * Shows one silver coin transaction, either an expense or an income, chosen by the "deal_type"
 * extra and identified by "orderid". onCreate binds views and hides the data layout first, then
 * initData reads the extras and starts the matching fetch. Each fetch shows a loading dialog that
 * both of its callbacks dismiss. On success the data layout is shown and filled according to the
 * result's type and status. On failure a no-network placeholder replaces it.
 */
package com.lantavan.ttlive_client.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.DetailResult;
import com.lantavan.ttlive_client.entitys.IncomeResult;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.SliverCoinInterFaceImpl;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;

public class MySliverCoinExpendDetailActivity extends BaseActivity implements View.OnClickListener  {
	private TextView tv_serial_num;
	private TextView tv_deal_type;
	private TextView tv_pay_way,tv_pay_way_text;
	private TextView tv_income;
	private TextView tv_into_account;
	private TextView tv_working_time_type;
	private TextView tv_working_time;
	private TextView tv_working_status;
	private TextView tv_remark;
	private TextView tv_remark_remark;
	private ImageView img_card_icon,img_no_detail;
	private LinearLayout layout_have_data,layout_no_detail;
	private RelativeLayout layout_remark;
	private TextView tv_no_detail;
	/**
	 * Stays empty unless the extras carry a non-empty "orderid"; the fetch methods send whatever
	 * value it holds.
	 */
	private String orderid="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myslivercoin_expend_detail);
		initView();
        initData();
	}
	private void initData() {
		Bundle bundle=this.getIntent().getExtras();
		// Assumes the Intent carries extras; only "orderid" is checked for emptiness.
		if(!TextUtils.isEmpty(bundle.getString("orderid")))
		{
			orderid=(String)(bundle.get("orderid"));
			Log.i("mylog","orderid"+orderid);
		}
		// "deal_type" must be present. A value other than "expend_detail" or "earnings_detail"
		// starts no request and leaves the data layout hidden.
		if(bundle.getString("deal_type").equals("expend_detail"))//银币支出
		{
			Log.i("mylog","expend_detail");
			initExpendDetail();
		}else if(bundle.getString("deal_type").equals("earnings_detail"))//银币收入
		{
			Log.i("mylog","earnings_detail");
			initEarningsDetail();
			
		}
		
	}
	
	private void initEarningsDetail() {
		DialogUtils.initDialog(mContext, "加载中...");
		SliverCoinInterFaceImpl.getMySliverCoinEarningsDetail(orderid,new SliverCoinInterFaceImpl.getMySliverCoinEarningsDetailCallback() {
			
			@Override
			public void getMySliverCoinEarningsItemDetailCallback(
					IncomeResult result) {
				layout_have_data.setVisibility(View.VISIBLE);
				DialogUtils.dismiss();
				// The income view reuses the payment-method row and relabels it to show the
				// operation.
				tv_pay_way_text.setText("操作");
				int type=result.getType();
				// Type 0 is an invitation-code reward and type 1 is a claim. Any other type shows
				// an empty data layout.
				if(type==0)
				{
					tv_serial_num.setText(result.getOrder_id()+"");
					tv_deal_type.setText("进账银币");
					int level=result.getLevel();
				// Level 1 and 2 get specific reward labels; any other level, such as 3, gets the
				// generic invitation reward text.
				if(level==1)
					tv_pay_way.setText("一级邀请码奖励");
				else if(level==2)
					tv_pay_way.setText("二级邀请码奖励");
				else
					tv_pay_way.setText("邀请码奖励");
					tv_income.setText("获得"+result.getYb_num()+"银币");
					tv_into_account.setText("bb号 ： "+TTLiveConstants.CONSTANTUSER.getTTnum());
					tv_working_time_type.setText("领取时间");
					tv_working_time.setText(result.getAdd_time());
					tv_working_status.setText("领取成功");
				    // The remark rows are shown only for rewards, naming the user whose activation
				    // produced it.
				    layout_remark.setVisibility(View.VISIBLE);
				    tv_remark.setText("bb号 ：  "+result.getActivaterTT()+"用户");
				    tv_remark_remark.setVisibility(View.VISIBLE);
				}
				else if(type==1)
				{
					tv_serial_num.setText(result.getOrder_id()+"");
					tv_deal_type.setText("进账银币");
					tv_pay_way.setText("领取银币");
					tv_income.setText("获得"+result.getYb_num()+"银币");
					tv_into_account.setText("bb号 ： "+TTLiveConstants.CONSTANTUSER.getTTnum());
					tv_working_time_type.setText("领取时间");
					tv_working_time.setText(result.getAdd_time());
					tv_working_status.setText("领取成功");
				}
			}
			
			@Override
			public void getMySliverCoinEarningsDetailErrorMsgCallback(String errorMsg) {
				DialogUtils.dismiss();
				layout_have_data.setVisibility(View.GONE);
				layout_no_detail.setVisibility(View.VISIBLE);
				// The same network-off image and message are used for every failure, whatever
				// errorMsg says.
				img_no_detail.setImageResource(R.drawable.detail_network_off);
				tv_no_detail.setText("啊喔，没网了...快去看看网络设置吧");
			}
		});
	}
	private void initExpendDetail() {
		DialogUtils.initDialog(mContext, "加载中...");
		SliverCoinInterFaceImpl.getMySliverCoinExpendDetail(orderid,new SliverCoinInterFaceImpl.getMySliverCoinExpendDetailCallback() {
			
			@Override
			public void getMySliverCoinExpendItemDetailCallback(
					DetailResult result) {
				layout_have_data.setVisibility(View.VISIBLE);
				DialogUtils.dismiss();
				int type=result.getType();
				// Type 0 is an exchange of silver coins for T coins, and type 1 is a cash
				// withdrawal. The coin cost and received value come from getYb_num and
				// getOrder_value.
				if(type==0)//兑换T币
				{
					tv_serial_num.setText(result.getOrder_id()+"");
					tv_deal_type.setText("兑换T币");
					tv_pay_way.setText("扣除"+result.getYb_num()+"银币");
					tv_income.setText("获得"+result.getOrder_value()+"T币");
					tv_into_account.setText("bb号 ： "+TTLiveConstants.CONSTANTUSER.getTTnum());
					tv_working_time_type.setText("兑换时间");
					tv_working_time.setText(result.getApply_time());
					int status=result.getStatus();
					// A failed exchange is shown in red with the server comment when present. A
					// success keeps the layout's default color. Other statuses leave the status
					// text unset.
					if(status==0)//兑换失败
					{
						tv_working_status.setTextColor(Color.parseColor("#f95a45"));
						tv_working_status.setText("兑换失败");
						if(result.getComment()!=null && !result.getComment().equals(""))
						{
							layout_remark.setVisibility(View.VISIBLE);
							tv_remark.setText(result.getComment());
						}
					}else if(status==1)//兑换成功
					{
						tv_working_status.setText("兑换成功");
					}
				}
				else if(type==1)//提现
				{
					tv_serial_num.setText(result.getOrder_id()+"");
					tv_deal_type.setText("提现银币");
					tv_pay_way.setText("扣除"+result.getYb_num()+"银币");
					tv_income.setText("获得"+result.getOrder_value()+"RMB");
					// The card icon is always made visible for withdrawals, but a logo is loaded
					// only when the path is non-empty, after resolving it to a full URL with
					// getPicURL.
					img_card_icon.setVisibility(View.VISIBLE);
					if(!TextUtils.isEmpty(result.getBank_logo()))
						GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(result.getBank_logo()),img_card_icon);
					String temp=result.getAccount();
					// Keeps the last four characters of the account, so the account must be at
					// least four long. Example: "6222001234567890" gives "7890".
					String cardnumendnum = temp.substring(temp.length()-4, temp.length());
					tv_into_account.setText("尾号： "+cardnumendnum);
					tv_working_time_type.setText("申请时间");
					tv_working_time.setText(result.getApply_time()+"");
					int status=result.getStatus();
					// Status 0 (under review) is green, 1 (paid) uses the default color, and 2
					// (rejected) is red with the optional comment. Other values leave the status
					// blank.
					if(status==0)//审核中
					{
						tv_working_status.setTextColor(Color.parseColor("#31d998"));
						tv_working_status.setText("审核中");
					}else if(status==1)//提现成功
					{
						tv_working_status.setText("提现成功");
					}else if(status==2)//审核失败
					{
						tv_working_status.setTextColor(Color.parseColor("#f95a45"));
						tv_working_status.setText("审核失败");
						if(result.getComment()!=null && !result.getComment().equals(""))
						{
							layout_remark.setVisibility(View.VISIBLE);
							tv_remark.setText(result.getComment());
						}
					}
				}
			}
			
			@Override
			public void getMySliverCoinExpendDetailErrorMsgCallback(String errorMsg) {
				DialogUtils.dismiss();
				layout_have_data.setVisibility(View.GONE);
				layout_no_detail.setVisibility(View.VISIBLE);
				img_no_detail.setImageResource(R.drawable.detail_network_off);
				tv_no_detail.setText("啊喔，没网了...快去看看网络设置吧");
				
			}
		});
	}
	
	private void initView() {
		tv_serial_num=(TextView)findViewById(R.id.tv_serial_num);
		tv_deal_type=(TextView)findViewById(R.id.tv_deal_type);
		tv_pay_way=(TextView)findViewById(R.id.tv_pay_way);
		tv_pay_way_text=(TextView)findViewById(R.id.tv_pay_way_text);
		tv_income=(TextView)findViewById(R.id.tv_income);
		tv_into_account=(TextView)findViewById(R.id.tv_into_account);
		tv_working_time_type=(TextView)findViewById(R.id.tv_working_time_type);
		tv_working_time=(TextView)findViewById(R.id.tv_working_time);
		tv_working_status=(TextView)findViewById(R.id.tv_working_status);
		tv_remark=(TextView)findViewById(R.id.tv_remark);
		layout_remark=(RelativeLayout)findViewById(R.id.layout_remark);
		img_card_icon=(ImageView)findViewById(R.id.img_card_icon);
		layout_have_data=(LinearLayout)findViewById(R.id.layout_have_data);
		// Kept hidden until a success callback fills it, so a failure shows only the placeholder.
		layout_have_data.setVisibility(View.GONE);
		tv_remark_remark=(TextView)findViewById(R.id.tv_remark_remark);
		layout_no_detail=(LinearLayout)findViewById(R.id.layout_no_detail);
		tv_no_detail=(TextView)findViewById(R.id.tv_no_detail);
		img_no_detail=(ImageView)findViewById(R.id.img_no_detail);
	}
	/**
	 * No listeners are registered with this activity, so this is never reached from this class's
	 * views.
	 */
	@Override
	public void onClick(View v) {

	}
	@Override
	public String getTitleName() {
		return getString(R.string.mysliver_expend_detail);
	}
	@Override
	public void getLeftBtnStyle(Button leftTextBtn,ImageButton leftImageBtn,TextView titleView) {
		leftImageBtn.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onLeftClick(View v) {
		finishActivity();
	}

}
