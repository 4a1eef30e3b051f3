/*
 * Renders a feed's comment list on top of a project BaseAdapter that supplies mContext and
 * getItemAt. Each row shows the commenter's avatar, nickname, raw addtime and expression-converted
 * content. When parent_user_id is not "0", a reply block also shows "@" with the parent's nickname
 * and the parent's content. Taps on the avatar or the nickname go to the userInfoClickCallback
 * given to the constructor.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.show.CommentInfo;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.widget.FaceConversionUtil;

public class CommentListAdapter extends BaseAdapter<CommentInfo> {
	
	private userInfoClickCallback callBack;

	public CommentListAdapter(Context context,userInfoClickCallback userInfoClickCallback){
		super(context);
		this.callBack=userInfoClickCallback;
	}

	
	@Override
	public View getView( int position, View convertView, ViewGroup parent ) {
		ViewHolder holder = null;
		// The holder is built once per inflated view and then reused from the tag for recycled
		// rows.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.dynamic_comment_item, null);
			holder.commentUserPic = (ImageView)convertView.findViewById(R.id.commentUserPic);
			holder.commentUserName = (TextView)convertView.findViewById(R.id.commentUserName);
			holder.commentTime = (TextView)convertView.findViewById(R.id.commentTime);
	        holder.commentTx = (TextView)convertView.findViewById(R.id.commentTx);
			holder.repley_name=(TextView)convertView.findViewById(R.id.repley_name);
			holder.repley_partent_content=(TextView)convertView.findViewById(R.id.repley_partent_content);
			holder.reply_comment=(LinearLayout)convertView.findViewById(R.id.reply_comment);
			convertView.setTag(holder);
		}
		else{
			holder =(ViewHolder)convertView.getTag();
		}
		final CommentInfo info = getItemAt(position);
		// An empty logo falls back to a bundled default avatar; it is set explicitly so a recycled
		// row does not keep the previous user's picture.
		if (!TextUtils.isEmpty(info.getLogo())) {
			GlideUtils.displayImageCircle(mContext,HttpRequest.getInstance().getPicURL(info.getLogo()),holder.commentUserPic);
		}else {
			holder.commentUserPic.setImageResource(R.drawable.chat_def_avatar);
		}
		// The avatar and the nickname report the same user id, logo and nickname, so the caller
		// sees one event for either tap.
		holder.commentUserPic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				callBack.setUserInfoClickCallback(info.getUser_id(),info.getLogo(),info.getNickname());
			}
		});
		holder.commentUserName.setText(info.getNickname());
		holder.commentUserName.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				callBack.setUserInfoClickCallback(info.getUser_id(),info.getLogo(),info.getNickname());
			}
		});
		// addtime is shown exactly as received, with no formatting applied.
		holder.commentTime.setText(info.getAddtime());
		
		String html = getStringHtml(info);
	    holder.commentTx.setText(FaceConversionUtil.getInstace().getExpressionString(mContext, (info.getContent())));
	    // "0".equals is null-tolerant, so a null parent_user_id counts as a reply and shows the
	    // reply block.
	    if (!"0".equals(info.getParent_user_id())) {
	    	holder.reply_comment.setVisibility(View.VISIBLE);
	    	holder.repley_name.setText("@"+info.getParent_nick());
	    	holder.repley_partent_content.setText(info.getParent_content());
		}else {
			holder.reply_comment.setVisibility(View.GONE);
		}
	    

		return convertView;
	}
	private String getStringHtml(CommentInfo info) {
		String html="";
		
		if ("0".equals(info.getParent_user_id())) {
			html = "<font color='#eeeeee'>"+info.getContent()+"</font>";
		}else {
			html ="<font color='#eeeeee'>回复</font><font color='#333333'><b><tt>" 
					+info.getParent_nick()+"</tt></b></font><font color='#eeeeee'>:"+info.getContent()+"</font>";
		}
		
		
		return html;
	}
	
	class ViewHolder {
		ImageView commentUserPic;//头像
		TextView commentUserName;//评论人的昵称
		TextView commentTime;//评论时间
		LinearLayout reply_comment;//回复的评论
		TextView repley_name;//回复的姓名
		TextView repley_partent_content;//回复父评论内容
		TextView commentTx;

	}
	
	 /**
	  * Implemented by the screen that owns the list, so it can open the tapped user's profile with
	  * the id, avatar path and nickname.
	  */
	 public  interface userInfoClickCallback{
		 void setUserInfoClickCallback(String userId,String pic,String nickName);
	 }


}
