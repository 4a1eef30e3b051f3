/*
 * Lists user search results as FriendBaseInfo items. Each row shows an avatar, a nickname, a
 * gender and age badge, a city, and an add button. Users that TTLiveUtils.checkisMyfriend reports
 * get a greyed, unclickable "已添加". Any other user gets an active "添加" button, and its click sends
 * isFriend true with the row position to AddButtonCallback and then stores that user's head
 * picture id in Cache.ChatFriendHeadPhotoCache. Binding a user who is not yet a friend also
 * overwrites the shared static TTLiveConstants.SEARCH_ID.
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
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.Cache;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.TTLiveUtils;

import java.util.List;

public class IMAddSearchAdapter<T> extends BaseAdapter<T> {

	/**
	 * This may be null; the null check in the click handler then skips the callback.
	 */
	private AddButtonCallback mAddButtonCallback;

	public IMAddSearchAdapter(Context context, AddButtonCallback callback) {
		super(context);
		mAddButtonCallback = callback;
	}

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

			convertView = mInflater.inflate(R.layout.im_search_friend_item, null);

			viewHolder.mUserIconIv = (ImageView) convertView.findViewById(R.id.headPhoto);
			viewHolder.mUserNameTv = (TextView) convertView.findViewById(R.id.nickNameTV);
			viewHolder.mAddFriendOrGroupBt = (TextView) convertView.findViewById(R.id.addBtn);

			viewHolder.ageLinearLayout = (LinearLayout) convertView.findViewById(R.id.ageLinearLayout);
			viewHolder.sexImage = (ImageView) convertView.findViewById(R.id.ageImage);
			viewHolder.ageTV = (TextView) convertView.findViewById(R.id.ageTV);
			viewHolder.cityTV = (TextView) convertView.findViewById(R.id.cityTV);
			viewHolder.mAddFriendOrGroupBt.setText("添加");
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The cast requires every stored item to be a FriendBaseInfo.
		final FriendBaseInfo user = (FriendBaseInfo) getItem(position);

		viewHolder.mUserNameTv.setText(user.getFriendNickName());

		if(TTLiveUtils.checkisMyfriend(user.getFriendId())) {
			viewHolder.mAddFriendOrGroupBt.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbb));
			viewHolder.mAddFriendOrGroupBt
					.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
			viewHolder.mAddFriendOrGroupBt.setText("已添加");
			// The listener and clickability are both cleared, because a recycled row may still
			// hold an add listener from another user.
			viewHolder.mAddFriendOrGroupBt.setOnClickListener(null);
			viewHolder.mAddFriendOrGroupBt.setClickable(false);
		}
		else {
			// This holds the id of the most recently bound user who is not yet a friend, whatever
			// row is tapped later.
			TTLiveConstants.SEARCH_ID = user.getFriendId();
			viewHolder.mAddFriendOrGroupBt.setTextColor(mContext.getResources().getColor(R.color.color_333333));
			viewHolder.mAddFriendOrGroupBt.setBackgroundResource(R.drawable.im_white_stroke_btn);
			viewHolder.mAddFriendOrGroupBt.setText("添加");
			viewHolder.mAddFriendOrGroupBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mAddButtonCallback != null) {
						// The row position is passed as a boxed Integer, not the item, so the
						// receiver has to look the user up by index.
						mAddButtonCallback.addButtonClickCallback(true, position);
					}
					
					// The head picture id is cached on every tap, even when no callback is set.
					Cache.ChatFriendHeadPhotoCache.setHeadPhotoId(user.getHeadPicId());
				}
			});
		}

		// The default avatar is set first, so a user without a head picture does not show a
		// recycled row's image.
		viewHolder.mUserIconIv.setImageResource(R.drawable.chat_def_avatar);
		if (!TextUtils.isEmpty(user.getHeadPicId())) {
			
			GlideUtils.displayImageCircle(mContext,
					HttpRequest.getInstance().getPicURL(user.getHeadPicId()), viewHolder.mUserIconIv);
		}

		// A gender of 0 selects the female icon and pink badge; any other value, including unknown
		// codes, selects the male icon and blue badge.
		if (user.getGender() == 0) {
			viewHolder.sexImage.setImageResource(R.drawable.im_women_icon);
			viewHolder.ageLinearLayout.setBackgroundResource(R.drawable.im_pink_btn);
		} else {
			viewHolder.sexImage.setImageResource(R.drawable.im_man_icon);
			viewHolder.ageLinearLayout.setBackgroundResource(R.drawable.im_blue_btn);
		}
		// An age of 0 shows "保密"; any other age shows as digits, for example 25 becomes "25".
		if (user.getAge() == 0) {
			viewHolder.ageTV.setText("保密");
		} else {
			viewHolder.ageTV.setText(String.valueOf(user.getAge()));
		}

		// An empty city or the literal text "null" blanks the field, which also clears text left
		// from a recycled row.
		if (TextUtils.isEmpty(user.getCity()) || "null".equals(user.getCity())) {
			viewHolder.cityTV.setText("");
		}else {
			viewHolder.cityTV.setText(user.getCity());
		}

		return convertView;
	}

	private class ViewHolder {
		ImageView mUserIconIv;
		TextView mUserNameTv;
		TextView mAddFriendOrGroupBt;

		LinearLayout ageLinearLayout;
		ImageView sexImage;
		TextView ageTV;
		TextView cityTV;

	}

	public interface AddButtonCallback {

		void addButtonClickCallback(boolean isFriend, Object object);
	}
}
