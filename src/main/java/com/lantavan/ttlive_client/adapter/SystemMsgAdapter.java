/*
 * Binds rows for the system-message list, choosing the content by the item's message type. Type 0
 * is a friend request or, when its question type is 5, a group invite. A sender who is already a
 * friend, or a group already joined, gets an agreed label; otherwise the row shows an agree
 * button. Accepting a group invite sends an IM reply directly and stores the group number in
 * TTLiveConstants.SEARCH_ID, while accepting a friend request is passed to the AddButtonCallback
 * given at construction. Types 1 to 4 are category entries with a fixed icon and title, the item's
 * content as summary, and an unread badge.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.struct.InviteJoinGroupReplyRequest;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.SystemMsgModel;
import com.lantavan.ttlive_client.utils.TTLiveUtils;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.List;

public class SystemMsgAdapter extends BaseAdapter<SystemMsgModel> {
	
	/**
	 * May be null; the friend-request button checks it before calling.
	 */
	private AddButtonCallback mAddButtonCallback;

	public SystemMsgAdapter(Context context, AddButtonCallback add_callback) {
		super(context);
		this.mAddButtonCallback = add_callback;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View view = null;
		if(convertView == null)
		{
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.contact_list_group_child_item, null);
			// The background is set once at inflation and kept when the row is recycled.
			view.setBackgroundColor(mContext.getResources().getColor(R.color.color_header_title));
			holder.sMsgImage = (ImageView)view.findViewById(R.id.contact_user_img);
			holder.sMsgName = (TextView)view.findViewById(R.id.contact_user_name);
			holder.sMsgContent = (TextView)view.findViewById(R.id.contact_user_online);
			holder.unReadCount = (TextView)view.findViewById(R.id.unread_msg_count);
			holder.sMsgAgree = (TextView)view.findViewById(R.id.add_bt);
			holder.btnAgree = (Button)view.findViewById(R.id.btn_add);
			// Saves the layout's own avatar drawable before any bind, so type-0 rows can restore
			// it after the view was reused for a type 1–4 row with a category icon.
			holder.defaultImage = holder.sMsgImage.getDrawable();
			view.setTag(holder);
		}
		else
		{
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		
		final SystemMsgModel smm = getItemAt(position);
		if(smm.getsMsgType() == 0){
			//加好友
			holder.sMsgImage.setImageDrawable(holder.defaultImage);
			// Type-0 rows never show an unread badge; the agreed label starts hidden and is shown
			// below only for requests already handled.
			holder.unReadCount.setVisibility(View.GONE);
			holder.sMsgAgree.setVisibility(View.GONE);
			if(smm.getQuestionType() == 5){
				//群成员邀请
				holder.sMsgName.setText(smm.getsMsgName());
				holder.sMsgContent.setText("邀请您加入他的群");
				// For group invites the content holds the group number; null gives 0, and text
				// Long.parseLong cannot read throws NumberFormatException.
				long ttnum = smm.getsMsgContent() != null ? Long.parseLong(smm.getsMsgContent()) : 0l;
				// Already in the group: show the agreed label and hide the button. Otherwise show
				// the button, whose new listener replaces any earlier one on this recycled view.
				if(TTLiveUtils.checkisMyGroup(ttnum)){
					holder.sMsgAgree.setVisibility(View.VISIBLE);
					holder.sMsgAgree.setTextColor(mContext.getResources().getColor(R.color.color_systemMsg_agree_text));
					holder.sMsgAgree.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
					holder.btnAgree.setVisibility(View.GONE);
				}else{
					holder.btnAgree.setVisibility(View.VISIBLE);
					holder.btnAgree.setTextColor(mContext.getResources().getColor(R.color.color_header_bg));
					holder.btnAgree.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The group number is read from the item again at click time, with the
							// same null-to-0 rule.
							long ttnum = smm.getsMsgContent() != null ? Long.parseLong(smm.getsMsgContent()) : 0l;
							// Sends an accepting reply for this row's group and inviter, then
							// records the group number in SEARCH_ID. The log line prints the value
							// before it is replaced.
							InviteJoinGroupReplyRequest reply = new InviteJoinGroupReplyRequest();
							reply.setUser_id(TTLiveConstants.CONSTANTUSER.getUserID());
							reply.setUser_name(TTLiveConstants.CONSTANTUSER.getUserName());
							reply.setUser_avatar(TTLiveConstants.CONSTANTUSER.getLogo());
							reply.setInvitor(smm.getFromId());
							reply.setInvitor_name(smm.getsMsgName());
							reply.setGroup_id(ttnum);
							reply.setIs_agree(1);
							IMManager.SendInviteJoinGroupReplyRequest(reply);

							Logger.i("TTLiveConstants.SEARCH_ID"+ TTLiveConstants.SEARCH_ID);
							TTLiveConstants.SEARCH_ID = ttnum;

						}
					});
				}
				
				
			}else{
				//添加好友
				holder.sMsgName.setText(smm.getsMsgName());
				// Non-blank content is appended to the prompt untrimmed; example: content " hi "
				// passes the trim test, and the text ends with " hi " exactly as stored.
				if(smm.getsMsgContent() != null && smm.getsMsgContent().trim().length() > 0)
					holder.sMsgContent.setText("请求加您为好友"+smm.getsMsgContent());
				else
					holder.sMsgContent.setText("请求加您为好友");
	
				// Friendship is checked using the sender id from getFromId.
				if(TTLiveUtils.checkisMyfriend(smm.getFromId()))
				{
					holder.sMsgAgree.setVisibility(View.VISIBLE);
					holder.sMsgAgree.setTextColor(mContext.getResources().getColor(R.color.color_systemMsg_agree_text));
					holder.sMsgAgree.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
					holder.btnAgree.setVisibility(View.GONE);
				}
				else 
				{
					holder.btnAgree.setVisibility(View.VISIBLE);
					holder.btnAgree.setTextColor(mContext.getResources().getColor(R.color.color_header_bg));
					holder.btnAgree.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							if(mAddButtonCallback!= null){
								// The callback receives the position and the item returned by
								// getItem for it.
								mAddButtonCallback.addButtonClickCallback( position, getItem(position) );
							}						
						}
					});
				}
			}
			
			
		}else if(smm.getsMsgType() == 1){
			//-VIP消息
			holder.sMsgAgree.setVisibility(View.GONE);
			// Both accept controls are hidden for category entries; types 2, 3 and 4 below repeat
			// this branch with their own icon and title string.
			holder.btnAgree.setVisibility(View.GONE);
			holder.sMsgImage.setImageResource(R.drawable.sysmsg_myvip);
			holder.sMsgName.setText(mContext.getResources().getString(R.string.sysMsg_myvip_title));
			holder.sMsgContent.setText(smm.getsMsgContent());
			// The badge shows only a positive count, for example 3 displays "3"; zero or less
			// hides it, so a recycled row drops its old number.
			if(smm.getUnReadCount() > 0)
			{
				holder.unReadCount.setVisibility(View.VISIBLE);
				holder.unReadCount.setText(""+smm.getUnReadCount());
			}
			else
			{
				holder.unReadCount.setVisibility(View.GONE);
			}
			
		}else if(smm.getsMsgType() == 2){
			//-贵族消息
			holder.sMsgAgree.setVisibility(View.GONE);
			holder.btnAgree.setVisibility(View.GONE);
			holder.sMsgImage.setImageResource(R.drawable.sysmsg_mynoble);
			holder.sMsgName.setText(mContext.getResources().getString(R.string.sysMsg_mynoble_title));
			holder.sMsgContent.setText(smm.getsMsgContent());
			if(smm.getUnReadCount() > 0)
			{
				holder.unReadCount.setVisibility(View.VISIBLE);
				holder.unReadCount.setText(""+smm.getUnReadCount());
			}
			else
			{
				holder.unReadCount.setVisibility(View.GONE);
			}
			
		}else if(smm.getsMsgType() == 3){
			//-座驾消息
			holder.sMsgAgree.setVisibility(View.GONE);
			holder.btnAgree.setVisibility(View.GONE);
			holder.sMsgImage.setImageResource(R.drawable.sysmsg_mycar);
			holder.sMsgName.setText(mContext.getResources().getString(R.string.sysMsg_mycar_title));
			holder.sMsgContent.setText(smm.getsMsgContent());
			if(smm.getUnReadCount() > 0)
			{
				holder.unReadCount.setVisibility(View.VISIBLE);
				holder.unReadCount.setText(""+smm.getUnReadCount());
			}
			else
			{
				holder.unReadCount.setVisibility(View.GONE);
			}
			
		}else if(smm.getsMsgType() == 4){
			//-靓号消息
			holder.sMsgAgree.setVisibility(View.GONE);
			holder.btnAgree.setVisibility(View.GONE);
			holder.sMsgImage.setImageResource(R.drawable.sysmsg_mygood_ttnum);
			holder.sMsgName.setText(mContext.getResources().getString(R.string.sysMsg_mygoodnum_title));
			holder.sMsgContent.setText(smm.getsMsgContent());
			if(smm.getUnReadCount() > 0)
			{
				holder.unReadCount.setVisibility(View.VISIBLE);
				holder.unReadCount.setText(""+smm.getUnReadCount());
			}
			else
			{
				holder.unReadCount.setVisibility(View.GONE);
			}
			
		}
		
		return view;
	}
	
	
	/**
	 * Holds the child views found once per inflated row, plus the avatar drawable the layout
	 * started with.
	 */
	private class ViewHolder{
		TextView sMsgName;
		ImageView sMsgImage;
		TextView sMsgContent;
		TextView unReadCount;
		TextView sMsgAgree;
		Button btnAgree;
		Drawable defaultImage;
	}
	
	/***
	 * 加好友事件接口
	 */
	public interface AddButtonCallback {
        public void addButtonClickCallback(int position, Object obj );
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
	
	@Override  
	public SystemMsgModel getItemAt(int reverseIndex){  
	 return super.getItemAt(reverseIndex);  
	}  
	   
	@Override  
	public List<SystemMsgModel> getItems(List<Integer> reverseIndexs){  
	 return super.getItems(reverseIndexs);  
	}
}
