/*
 * Lists private chat conversations in a live room, one row per record with a round avatar,
 * nickname, message text and message count. Views are looked up once per inflated row and reused
 * through the row's tag.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.entitys.PrivateChatRecordInfo;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.GlideUtils;

/**
 * 手机直播私聊界面
 */
public class PhonePrivateChatAdapter extends BaseAdapter<PrivateChatRecordInfo> {

	public PhonePrivateChatAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_ph_privatechat, null);
			holder.headPic = (ImageView) convertView.findViewById(R.id.chat_img);
			holder.userNick = (TextView) convertView.findViewById(R.id.chat_nickname);
			holder.msgcontent = (TextView) convertView.findViewById(R.id.chat_content);
			holder.msgCount = (TextView) convertView.findViewById(R.id.msg_count);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		PrivateChatRecordInfo pri = getItemAt(position);
		// A null record leaves the row's views as they are.
		if(pri!=null){
			// The default head image is set first so a reused row without an avatar URL does not
			// show the previous user's picture; GlideUtils replaces it when a URL exists.
			holder.headPic.setImageResource(R.drawable.login_def);
			if(!TextUtils.isEmpty(pri.getSelfAvatarImage())){
				GlideUtils.displayImageCircle(mContext, HttpRequest.getInstance().getPicURL(pri.getSelfAvatarImage()), holder.headPic);
			}
			holder.userNick.setText(pri.getNickName());
			holder.msgcontent.setText(pri.getMsgContent());
			holder.msgCount.setText(pri.getMsgCount());
		}
		return convertView;
	}
	
	private class ViewHolder {
		ImageView headPic;
		TextView userNick;
		TextView msgcontent;
		TextView msgCount;
	}

}
