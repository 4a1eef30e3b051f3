/*
 * Lists group search results as GroupBaseInfo items stored through BaseAdapter<T>. Each row shows
 * an avatar, a name, the member count, an intro and a join button. TTLiveUtils.checkisMyGroup
 * decides the button's state: a greyed, unclickable "已申请", or an active "申请加入" that gives the
 * row's item to AddButtonCallback with isFriend false. Each bound group that is not yet joined
 * also overwrites the shared static TTLiveConstants.SEARCH_ID.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.TTLiveUtils;

import java.util.List;

public class IMAddGroupSearchAdapter<T> extends BaseAdapter<T> {

	/**
	 * This may be null; button taps then do nothing.
	 */
	private AddButtonCallback mAddButtonCallback;
	

	public IMAddGroupSearchAdapter(Context context, boolean hideMoreThan20Page,boolean hide, AddButtonCallback callback) {
		super(context);
		mAddButtonCallback = callback;
	}

	/**
	 * This and the accessors below only delegate to BaseAdapter.
	 */
	public int getCount() {
		return super.getCount();
	}

	public Object getItem(int position) {
		return super.getItem(position);
	}

	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@SuppressWarnings("unchecked")
	@Override
	public T getItemAt(int position) {
		return super.getItemAt(position);
	}
	
	@SuppressWarnings("unchecked")
	public List<T> getItems(List<Integer> selectItemPositions) {
		return super.getItems(selectItemPositions);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.im_search_group_item, null);

			viewHolder.mUserIconIv = (ImageView) convertView.findViewById(R.id.headPhoto);
			viewHolder.mGroupNameTv = (TextView) convertView.findViewById(R.id.nickNameTV);
			viewHolder.mAddFriendOrGroupBt = (TextView) convertView.findViewById(R.id.addBtn);
			viewHolder.mGroupCntTV = (TextView) convertView.findViewById(R.id.groupCntTV);
			viewHolder.mGroupInfoTV = (TextView) convertView.findViewById(R.id.introduceTV);
			viewHolder.mAddFriendOrGroupBt.setText("申请加入");
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The cast requires every stored item to be a GroupBaseInfo.
		final GroupBaseInfo group = (GroupBaseInfo) getItem(position);

		viewHolder.mGroupNameTv.setText(group.getGroupName());

		// 加载群的头像
		viewHolder.mUserIconIv.setImageResource(R.drawable.group_head_1);
		// The default group head is set first, so a group without an avatar shows it instead of a
		// recycled row's image; Glide replaces it when an avatar exists.
		if (!TextUtils.isEmpty(group.getGroupAvatar())) {
			
			GlideUtils.displayImage(mContext,
					HttpRequest.getInstance().getPicURL(group.getGroupAvatar()), viewHolder.mUserIconIv);
		}

		// A group that TTLiveUtils.checkisMyGroup reports gets the disabled style; any other group
		// gets the active join button.
		if (TTLiveUtils.checkisMyGroup(group.getGroupId())) {
			
			viewHolder.mAddFriendOrGroupBt
					.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbb));
			viewHolder.mAddFriendOrGroupBt.setBackgroundColor(mContext.getResources().getColor(
							R.color.transparent));
			viewHolder.mAddFriendOrGroupBt.setText("已申请");
			// Both the listener and clickability are cleared, because a recycled row may still
			// hold a join listener from another group.
			viewHolder.mAddFriendOrGroupBt.setOnClickListener(null);
			viewHolder.mAddFriendOrGroupBt.setClickable(false);
			
		} else {
			viewHolder.mAddFriendOrGroupBt.setTextColor(mContext.getResources().getColor(
					R.color.color_333333));
			viewHolder.mAddFriendOrGroupBt.setBackgroundResource(R.drawable.im_white_stroke_btn);
			viewHolder.mAddFriendOrGroupBt.setText("申请加入");
			// The static value is overwritten on every bind of a group that is not yet joined, so
			// it holds the id of the last such group bound, whether or not that group is tapped.
			TTLiveConstants.SEARCH_ID = group.getGroupId();
			// Setting a non-null listener also makes the view clickable again, which undoes
			// setClickable(false) from a recycled disabled row.
			viewHolder.mAddFriendOrGroupBt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mAddButtonCallback != null) {
						// The row's GroupBaseInfo itself is passed, and isFriend false marks it as
						// a group request.
						mAddButtonCallback.addButtonClickCallback(false, getItem(position));
					}

				}
			});

		}

		
			// Shows current over maximum members; for example, 12 members of 500 gives
			// "人数：12/500".
			viewHolder.mGroupCntTV.setText("人数：" + group.getCurMemberCnt() + "/" + group.getMaxMember());
		
		// The intro counts as missing when it is null, the literal text "null", or empty; the
		// fallback text is shown then.
		if (group.getIntro() == null || "null".equals(group.getIntro()) || TextUtils.isEmpty(group.getIntro())) {
				viewHolder.mGroupInfoTV.setText("群介绍：群主很懒，没有对群组进行介绍");
			}else {
				viewHolder.mGroupInfoTV.setText("群介绍："+group.getIntro());
			}

		

		return convertView;
	}

	private class ViewHolder {
		ImageView mUserIconIv;
		TextView mGroupNameTv;
		TextView mAddFriendOrGroupBt;
		TextView mGroupCntTV;
		TextView mGroupInfoTV;

	}

	public interface AddButtonCallback {

		void addButtonClickCallback(boolean isFriend, Object object);
	}
}
