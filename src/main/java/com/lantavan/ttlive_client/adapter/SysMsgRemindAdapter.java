/*
 * Binds system-reminder rows for a list: each row gets a time label, then either a card layout for
 * type-5 items or a renewal notice for every other type. getView inflates a new row or reuses a
 * recycled one, fills it from the item at its position, and sets the row's button to call the
 * callback given at construction with that position and item. dealWithTime decides whether a row
 * shows a time label by comparing its time with the previous entry in the inherited data list, and
 * words the label relative to today. The static COMPAREDATE is overwritten on each time
 * calculation.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.SystemMsgModel;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.DateUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;

import java.sql.Date;
import java.util.List;

public class SysMsgRemindAdapter extends BaseAdapter<SystemMsgModel> {
    /**
     * Static, so one Date is shared by every instance; dealWithTime overwrites it on each call and
     * reads it only within that call.
     */
    private static Date COMPAREDATE;
    /**
     * May be null; the click handler checks it before calling.
     */
    private ClickRenewButtonCallback mClickRenewButtonCallback;



	public SysMsgRemindAdapter(Context context
            , ClickRenewButtonCallback clickRenewButtonCallback) {
		super(context);
		this.mClickRenewButtonCallback = clickRenewButtonCallback;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;
		
		// Child views are looked up only for a newly inflated row; a recycled row already carries
		// its ViewHolder in its tag.
		if(convertView == null)
		{
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.sysmsg_detail_page_item, null);

            holder.sMsgTime = (TextView)view.findViewById(R.id.sysMsg_time);
            holder.sMsgNickName = (TextView)view.findViewById(R.id.user_nickname);
            holder.sMsgContent = (TextView)view.findViewById(R.id.sysmsg_content);
            holder.btnRenew = (Button)view.findViewById(R.id.renew_);

			holder.sysMsgLine = view.findViewById(R.id.sysMsgLine);

			holder.sMsgTitle = (TextView)view.findViewById(R.id.sysMsg_title);
			holder.llVipMessage = (LinearLayout)view.findViewById(R.id.ll_vip_message);
			holder.llNewMessage = (LinearLayout)view.findViewById(R.id.ll_new_message);
			holder.tvNewTitle = (TextView)view.findViewById(R.id.tv_new_title);
			holder.tvNewDetail = (TextView)view.findViewById(R.id.tv_new_detail);
			holder.ivNewType = (ImageView)view.findViewById(R.id.iv_new_type);
			view.setTag(holder);
		}
		else
		{
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}



		SystemMsgModel idt = getItemAt(position);
		// The time label is decided before the type branches, so it applies to both layouts.
		dealWithTime(idt.getsMsgTime(),position,holder.sMsgTime);//时间特殊处理
		String contentStr = idt.getsMsgContent();
		// Type 5 shows the card layout with a visible button and divider; every other type shows
		// the renewal layout with both hidden. Each branch sets these visibilities because the row
		// may be recycled from the other type.
		if (idt.getsMsgType() ==5){
			holder.llVipMessage.setVisibility(View.GONE);
			holder.llNewMessage.setVisibility(View.VISIBLE);
			holder.btnRenew.setVisibility(View.VISIBLE);
			holder.sysMsgLine.setVisibility(View.VISIBLE);
			holder.btnRenew.setText("立即查看");
			holder.tvNewTitle.setText(idt.getsMsgName());//标题
			if (!TextUtils.isEmpty(idt.getDetailtype())){
				// Detail types 1 to 4 each have a fallback icon used when the item has no image
				// path; any other value leaves the icon as it was.
				switch (idt.getDetailtype()) {
					case "1":
						if (TextUtils.isEmpty(idt.getImg())) {
							holder.ivNewType.setImageResource(R.drawable.img_sm_activity);
						} else {
							loadImg(holder,idt);
						}
						break;
					case "2":
						if (TextUtils.isEmpty(idt.getImg())) {
							holder.ivNewType.setImageResource(R.drawable.img_sm_topic);
						} else {
							loadImg(holder,idt);
						}
						break;
					case "3":
						if (TextUtils.isEmpty(idt.getImg())) {
							holder.ivNewType.setImageResource(R.drawable.img_sm_music);
						} else {
							loadImg(holder,idt);
						}
						break;
					case "4":
						if (TextUtils.isEmpty(idt.getImg())) {
							holder.ivNewType.setImageResource(R.drawable.img_sm_dynamic);
						} else {
							loadImg(holder,idt);
						}
						break;
				}

				// Empty content hides the subtitle, so a recycled row does not keep showing
				// earlier text.
				if (!TextUtils.isEmpty(contentStr)){
					holder.tvNewDetail.setText(contentStr);//小标题
					holder.tvNewDetail.setVisibility(View.VISIBLE);
				} else {
					holder.tvNewDetail.setVisibility(View.GONE);
				}
			}

		} else {
			holder.sMsgContent.setText(contentStr);
			holder.llVipMessage.setVisibility(View.VISIBLE);
			holder.llNewMessage.setVisibility(View.GONE);
			// The greeting combines the signed-in user's nickname from
			// TTLiveConstants.CONSTANTUSER with the item's number in parentheses.
			holder.sMsgNickName.setText("尊敬的  "+TTLiveConstants.CONSTANTUSER.getNickName()+"("+idt.getTTnum()+")");
			holder.btnRenew.setVisibility(View.GONE);
			holder.sysMsgLine.setVisibility(View.GONE);
				holder.btnRenew.setText("立即续费");
				// Content containing either keyword gets the expiry title and anything else gets
				// the renewal title; contentStr must be non-null here, or contains throws.
				if(contentStr.contains("靓号") || contentStr.contains("豪车")){
					holder.sMsgTitle.setText("到期提醒");
				}else{
					holder.sMsgTitle.setText("续费提醒");
				}
		}
		// A fresh listener replaces the previous one on every bind, so the captured position
		// matches the current row; it is set in both branches even though the button is hidden
		// outside type 5.
		holder.btnRenew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if( mClickRenewButtonCallback!= null ){
                    mClickRenewButtonCallback.clickRenewButtonCallback(position,getItemAt(position));
                }
            }
        });
        return view;
	}

	private void loadImg(ViewHolder holder,SystemMsgModel idt){
		// HttpRequest turns the item's image path into a full URL, which GlideUtils then loads
		// into the type icon.
		GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(idt.getImg()), holder.ivNewType);
	}
	
	/**
	 * Shows a label on the first row, or when this message is over two minutes after the previous
	 * one, and words it by age: time only for today, a yesterday prefix, a weekday within seven
	 * days, otherwise month and day.
	 */
	private void dealWithTime(long msgTime,int pos,TextView time){
		COMPAREDATE = new Date(msgTime);
		//大于两分钟处理
		String timeStr = DateUtils.formatDatetime(COMPAREDATE);
		boolean showTime = false ;
		if (0 == pos ){//第一条
			showTime = true;
		}else{
			// Example: previous item at 10:00:00 and this one at 10:01:30 gives 90,000 ms, not
			// over 120,000, so the label stays hidden; at 10:02:01 the gap is 121,000 ms and it
			// shows.
			if(msgTime - data.get(pos-1).getsMsgTime() > 2*60*1000){
				showTime = true;
			}
		}		
		// A null or empty formatted time hides the label even when the gap test passed.
		if(showTime && timeStr != null && !(timeStr.equals(""))){
			String date = DateUtils.formatDate(COMPAREDATE);
			String dateStr = DateUtils.formatTime1(COMPAREDATE);
			// Today's messages keep only the time from formatTime1.
			if (date.equals(DateUtils.currentDate())) {//今天
			}else if (date.equals(DateUtils.yesterdayDate())) {//昨天
				dateStr = "昨天" + " "+dateStr;
			}else if ((new java.util.Date().getTime() - msgTime)/(24*60*60 * 1000) <= 7) {
				dateStr = DateUtils.getWeek(COMPAREDATE) + " "+ dateStr;
			}else{
				String month=DateUtils.getMonth(date);
				String day=DateUtils.getDay(date);
				dateStr = month+"月"+day+"日"+dateStr;
			}
			
			time.setText(dateStr);
			time.setVisibility(View.VISIBLE);
		}else{
			time.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Holds the child views found once per inflated row and is stored in the row's tag.
	 */
	private class ViewHolder{
		TextView sMsgNickName;
		TextView sMsgTitle;
		TextView sMsgTime;
		TextView sMsgContent;
		Button btnRenew;
		View sysMsgLine;
		LinearLayout llVipMessage;
		LinearLayout llNewMessage;
		TextView tvNewTitle;
		TextView tvNewDetail;
		ImageView ivNewType;
	}

	/***
	 * 立即续费事件接口
	 */
	public interface ClickRenewButtonCallback {
        void clickRenewButtonCallback(int position , Object obj );
    }
	
	@Override
	public int getCount() {
		return super.getCount();
	}
	
	@Override  
	public Object getItem(int position){  
	 return super.getItem(position);  
	}  
	   
	@Override  
	public long getItemId(int position){  
	 return super.getItemId(position);  
	}  
	
	/**
	 * Passes the index straight to BaseAdapter; getView and the click handler both fetch items
	 * through it using list positions.
	 */
	@Override  
	public SystemMsgModel getItemAt(int reverseIndex){  
	 return super.getItemAt(reverseIndex);  
	}  
	   
	@Override  
	public List<SystemMsgModel> getItems(List<Integer> reverseIndexs){  
	 return super.getItems(reverseIndexs);  
	}
}
