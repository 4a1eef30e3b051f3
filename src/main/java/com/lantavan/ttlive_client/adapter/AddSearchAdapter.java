/*
 * Binds search results to contact rows, treating every item as a FriendBaseInfo when the adapter
 * is built for friends and as a GroupBaseInfo otherwise. Row sizing and the button label are fixed
 * when a row is first inflated, while per-item binding decides whether the add button is live. A
 * live button hands the click to the AddButtonCallback. Each bound row that is not yet added
 * writes its id into the shared TTLiveConstants.SEARCH_ID.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.Cache;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.TTLiveUtils;

import java.util.List;

public class AddSearchAdapter<T> extends BaseAdapter<T>{
	/**
	 * Chooses both the item type cast in getView and the row layout; it is set only in the
	 * constructor.
	 */
	private boolean mIsFriend;
	/**
	 * When true, the add button keeps its layout-defined visibility; otherwise it is forced
	 * visible.
	 */
	private boolean mIsMyGroup;
	private AddButtonCallback mAddButtonCallback;

	public interface AddButtonCallback {
		void addButtonClickCallback(boolean isAddUser, Object user);

	}

	public AddSearchAdapter(Context c, boolean isFriend, boolean isMyGroup,
			AddButtonCallback cb) {
		super(c);
		this.mIsFriend = isFriend;
		this.mIsMyGroup = isMyGroup;
		this.mAddButtonCallback = cb;
	}

	/**
	 * This and the following overrides only delegate, so counts and items behave exactly as in
	 * BaseAdapter.
	 */
	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public Object getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public T getItemAt(int i) {
		return super.getItemAt(i);
	}

	@Override
	public List<T> getItems(List<Integer> ids) {
		return super.getItems(ids);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.contact_list_group_child_item, null);
			holder.mUserIconIv = (ImageView) convertView.findViewById(R.id.contact_user_img);
			holder.mUserNameTv = (TextView) convertView.findViewById(R.id.contact_user_name);
			holder.mUserLineTv = (TextView) convertView.findViewById(R.id.contact_user_online);
			holder.mAddFriendOrGroupBt = (TextView) convertView.findViewById(R.id.add_bt);
			holder.contactUserLayout = (LinearLayout) convertView.findViewById(R.id.contact_user_layout);
	
			// These layout tweaks run only for freshly inflated rows, and recycled rows keep them;
			// this holds because both flags stay the same for the adapter's life.
			if(!mIsMyGroup){
				holder.mAddFriendOrGroupBt.setVisibility(View.VISIBLE);
			}
			if (mIsFriend) {
				holder.mUserLineTv.setVisibility(View.VISIBLE);
				holder.mAddFriendOrGroupBt.setText("添加");
				// Friend rows are taller and have larger icons than group rows; getDimension
				// returns pixels as a float, which the cast truncates.
				holder.contactUserLayout.getLayoutParams().height =  (int) mContext.getResources().getDimension(R.dimen.dp70);
				holder.mUserIconIv.getLayoutParams().height = (int) mContext.getResources().getDimension(R.dimen.dp50);
				holder.mUserIconIv.getLayoutParams().width = (int) mContext.getResources().getDimension(R.dimen.dp50);
			}else{
				holder.mUserLineTv.setVisibility(View.GONE);
				holder.mAddFriendOrGroupBt.setText("加群");
				holder.contactUserLayout.getLayoutParams().height =  (int) mContext.getResources().getDimension(R.dimen.dp64);
				holder.mUserIconIv.getLayoutParams().height = (int) mContext.getResources().getDimension(R.dimen.dp43);
				holder.mUserIconIv.getLayoutParams().width = (int) mContext.getResources().getDimension(R.dimen.dp43);
			}
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (mIsFriend) {
			// The cast requires every item to be a FriendBaseInfo while mIsFriend is true, or it
			// throws ClassCastException.
			final FriendBaseInfo user = (FriendBaseInfo) getItem(position);
			holder.mUserNameTv.setText(user.getFriendNickName());
			// Status codes map to labels: 0 online, 1 and 5 offline, 2 away, 3 busy, 4 in game.
			if (user.getOnlineSta() == 0) {
				holder.mUserLineTv.setText("[在线]");
			} else if (user.getOnlineSta() == 1) {
				holder.mUserLineTv.setText("[离线]");
			} else if (user.getOnlineSta() == 2) {
				holder.mUserLineTv.setText("[离开]");
			} else if(user.getOnlineSta() == 3){
				holder.mUserLineTv.setText("[忙碌]");
			}else if(user.getOnlineSta() == 4){
				holder.mUserLineTv.setText("[游戏中]");
			}else if(user.getOnlineSta() == 5){
				holder.mUserLineTv.setText("[离线]");
			}
			
			// Rows for existing friends get a plain label on a transparent background and lose
			// their listener, so a recycled row cannot fire a stale click.
			if (TTLiveUtils.checkisMyfriend(user.getFriendId())) { // 是我的好友
				holder.mAddFriendOrGroupBt.setTextColor(mContext.getResources().getColor(R.color.color_add_default_text));
				holder.mAddFriendOrGroupBt.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
				holder.mAddFriendOrGroupBt.setText("已添加");
				holder.mAddFriendOrGroupBt.setOnClickListener(null);
				holder.mAddFriendOrGroupBt.setClickable(false);
			} else {
				// Each bound row that is not yet a friend overwrites this shared id, so it holds
				// the id of the last such row bound, not necessarily the one clicked.
				TTLiveConstants.SEARCH_ID = user.getFriendId();
				holder.mAddFriendOrGroupBt.setTextColor(mContext.getResources().getColor(R.color.color_d41026));
				holder.mAddFriendOrGroupBt.setBackgroundResource(R.drawable.add_button);
				holder.mAddFriendOrGroupBt.setText("添加");
				// Setting a listener also makes the view clickable again, which undoes
				// setClickable(false) from a recycled "already added" row.
				holder.mAddFriendOrGroupBt.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (mAddButtonCallback != null) {
							// For friends the callback receives the row position boxed as an
							// Integer, not the FriendBaseInfo; the head photo id is cached after
							// the callback returns.
							mAddButtonCallback.addButtonClickCallback(mIsFriend, position);
						}
						Cache.ChatFriendHeadPhotoCache.setHeadPhotoId(user.getHeadPicId());
					}
				});
			}
			// With an empty head picture id the icon is reset to the default, so a recycled row
			// does not keep its earlier image.
			if (!TextUtils.isEmpty(user.getHeadPicId())) {
				GlideUtils.displayImageCircle(mContext, HttpRequest.getInstance().getPicURL(user.getHeadPicId()),
						holder.mUserIconIv);
			} else {
				holder.mUserIconIv.setImageResource(R.drawable.default_head_icon);
			}
		} else {
			// The cast requires GroupBaseInfo items whenever mIsFriend is false.
			final GroupBaseInfo group = (GroupBaseInfo) getItem(position);
			holder.mUserNameTv.setText(group.getGroupName());
			if (TTLiveUtils.checkisMyGroup(group.getGroupId())) { // 我的群组
				holder.mAddFriendOrGroupBt.setTextColor(mContext.getResources().getColor(R.color.color_add_default_text));
				holder.mAddFriendOrGroupBt.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
				holder.mAddFriendOrGroupBt.setText("已添加");
				holder.mAddFriendOrGroupBt.setOnClickListener(null);
				holder.mAddFriendOrGroupBt.setClickable(false);
			} else {
				holder.mAddFriendOrGroupBt.setTextColor(mContext.getResources().getColor(R.color.color_d41026));
				holder.mAddFriendOrGroupBt.setBackgroundResource(R.drawable.add_button);
				holder.mAddFriendOrGroupBt.setText("加群");
				TTLiveConstants.SEARCH_ID = group.getGroupId();
				holder.mAddFriendOrGroupBt.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mAddButtonCallback != null) {
							// Unlike the friend branch, groups pass the item itself, looked up by
							// position at click time.
							mAddButtonCallback.addButtonClickCallback(mIsFriend, getItem(position));
						}
					}
				});
			}
		}
		return convertView;
	}

	/**
	 * Caches the row's child views in the row tag so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		ImageView mUserIconIv;
		TextView mUserNameTv;
		TextView mUserLineTv;
		TextView mAddFriendOrGroupBt;
		LinearLayout contactUserLayout;
	}
}
