/*
 * Binds a list of SortModel contacts to rows that show a letter header at the start of each group,
 * the nickname, the signature and a round avatar. A row's section number is the upper-cased first
 * character of its sortLetters, read as an int. getView compares a row's section with the first
 * row of that section to decide on the header, and isHideDivider compares neighbouring rows.
 * Tapping a row copies the contact into a FriendBaseInfo and opens the user info screen. A
 * separate selection list is kept by toggleChecked and exposed by getSelectedList.
 */
package com.lantavan.ttlive_client.ui.im;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.ttlive_client.adapter.BaseAdapter;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactsSortAdapter extends BaseAdapter<SortModel> implements SectionIndexer {

	/**
	 * Selected contacts, kept without duplicates; membership relies on SortModel's equals through
	 * List.contains.
	 */
	private List<SortModel> mSelectedList = new ArrayList<SortModel>();
	
	public ContactsSortAdapter(Context mContext) {
		super(mContext);
	}
	

	/**
	 * Null becomes an empty list, so getCount never dereferences null, and a non-null list is kept
	 * by reference rather than copied. The data should already be sorted by sortLetters, because
	 * headers and dividers assume each letter's rows are adjacent.
	 */
	public void updateListView(List<SortModel> list){
		if(list==null){
			this.data = new ArrayList<SortModel>();
		}else{
			this.data = list;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change when the list is replaced.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder;
		SortModel mContent = data.get(position);
		// Rows are inflated once and then reused; the ViewHolder stored as the tag avoids repeated
		// findViewById calls.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.im_contace_list_item, null);
			viewHolder.indexTV = (TextView) view.findViewById(R.id.indexTV);
			viewHolder.nickNameTV = (TextView) view.findViewById(R.id.nickNameTV);
			viewHolder.signTV = (TextView) view.findViewById(R.id.signTV);
			viewHolder.headPhotoImage = (ImageView) view.findViewById(R.id.headPhotoImage);
			viewHolder.friendInfoLayout = (LinearLayout) view.findViewById(R.id.friendInfoLayout);
			viewHolder.dividerView = view.findViewById(R.id.im_devider_line);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		
		int section = getSectionForPosition(position);
		
		// The header shows only on the first row of its letter. Example: for letters A, A, B,
		// section 'A' (65) first appears at row 0, so rows 0 and 2 show headers and row 1 does
		// not.
		if (position == getPositionForSection(section)) {
			viewHolder.indexTV.setVisibility(View.VISIBLE);
			viewHolder.indexTV.setText(mContent.sortLetters);
		} else {
			viewHolder.indexTV.setVisibility(View.GONE);
		}
		
		viewHolder.nickNameTV.setText(data.get(position).getFriendNickName());
		// A null or empty signature shows placeholder text instead.
		if(data.get(position).getSignature()!="" && data.get(position).getSignature()!=null && !data.get(position).getSignature().equals("")){
			viewHolder.signTV.setText(data.get(position).getSignature());
		}else{
			viewHolder.signTV.setText("未设置个性签名");
		}
		
		// The default avatar is set as the background first. Glide then loads the circular picture
		// over it from the URL built from the avatar id.
		viewHolder.headPhotoImage.setBackgroundResource(R.drawable.chat_def_avatar);
		String photoId = data.get(position).getAvatar();
		GlideUtils.displayImageCircle(mContext,HttpRequest.getInstance().getPicURL(photoId), viewHolder.headPhotoImage);
		// The listener reads the data at tap time through the captured position, and starts the
		// screen from MyApplication.curActivity rather than the adapter's Context.
		viewHolder.friendInfoLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Bundle bun = new Bundle();
				bun.putInt("imtype", 1);
				bun.putInt("isTop",data.get(position).getIsTop());
				FriendBaseInfo userBase = new FriendBaseInfo();
				SortModel user = data.get(position);
				userBase.setFriendId(user.getFriendId());
				userBase.setFriendNickName(user.getFriendNickName());
				userBase.setSignature(user.getSignature());
				userBase.setAvatar(user.getAvatar());
				userBase.setMtsIp(user.getMtsIp());
				userBase.setMtsPort(user.getMtsPort());
				userBase.setBranchId(user.getBranchId());
				userBase.setIsTop(user.getIsTop());
				userBase.setOnlineSta(user.getOnlineSta());
				userBase.setUserId(user.getUserId());
				bun.putString("TYPE", "USER");
				bun.putSerializable("user", userBase);
				bun.putBoolean("isFromMainPage", true);
				bun.putInt("isFromContact", 100);
				switchActivity(MyApplication.curActivity, IMNewUserInfoActivity.class, bun);
			}
		});
		if(isHideDivider(position)){
			viewHolder.dividerView.setVisibility(View.GONE);
		}else{
			viewHolder.dividerView.setVisibility(View.VISIBLE);
		}
		return view;

	}

	public static class ViewHolder {
		public TextView indexTV;
		public TextView nickNameTV;
		public TextView signTV;
		public LinearLayout friendInfoLayout;
		public View dividerView;
		public ImageView headPhotoImage;
	}


	@Override
	public Object[] getSections() {
		// No section objects are provided; this adapter uses only the two position/section
		// mappings below.
		return null;
	}

	@Override
	public int getPositionForSection(int section) {
		// Returns the first index whose upper-cased first letter equals section, or -1 when no row
		// matches. Every sortLetters must be non-empty, or charAt(0) throws.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = data.get(i).sortLetters;
			char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Locale.CHINESE makes the upper-casing independent of the device locale.
		return data.get(position).sortLetters.toUpperCase(Locale.CHINESE).charAt(0);
	}
	
	/**
	 * The divider is hidden on the last item of a letter group.
	 */
	public boolean isHideDivider(int position){
		// The last row keeps its divider. Example: for letters A, A, B the divider is hidden only
		// at row 1.
		if(position==data.size()-1){
			return false;
		}
		String thisLetters = data.get(position).sortLetters.toUpperCase(Locale.CHINESE);
		String underLetters = data.get(position+1).sortLetters.toUpperCase(Locale.CHINESE);
		return !thisLetters.equals(underLetters);
	}
	
	private boolean isSelected(SortModel userInfo) {
		return mSelectedList.contains(userInfo);
	}
	
	/**
	 * Adds the row's model if it is absent, and removes it otherwise.
	 */
	public void toggleChecked(int position) {
		if (isSelected(data.get(position))) {
			removeSelected(position);
		} else {
			setSelected(position);
		}
	}

	private void setSelected(int position) {
		if (!mSelectedList.contains(data.get(position))) {
			mSelectedList.add(data.get(position));
		}
	}

	private void removeSelected(int position) {
		if (mSelectedList.contains(data.get(position))) {
			mSelectedList.remove(data.get(position));
		}
	}
	
	/**
	 * Returns the live list itself, so callers see later toggles and can change its contents.
	 */
	public List<SortModel> getSelectedList() {
		return mSelectedList;
	}
	
	
}
