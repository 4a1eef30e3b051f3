/*
 * Feeds an expandable list where each group is a GroupMemberBranchInfo branch shown by its name,
 * and each child is a GroupMemberListItem shown with avatar and user name. Rows are reused through
 * holders stored in the view tags. Each member row shows a "me" mark when it is the current user
 * and hides its divider on the last member of the branch. setData only swaps the list, so callers
 * must notify the list view themselves. A nested bitmap cache implements Volley's
 * ImageLoader.ImageCache, keyed by URL and sized in kilobytes.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.lantavan.bobo_client.R;
import com.lantavan.struct.GroupMemberListItem;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.GroupMemberBranchInfo;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.GlideUtils;

import java.util.List;

public class IMGroupMemberListAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<GroupMemberBranchInfo> branchList;

	/**
	 * Capacity and sizeOf both count kilobytes, so the cache evicts when the total bitmap size
	 * exceeds its budget.
	 */
	private static class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
		public static int getDefaultLruCacheSize() {
			// The maximum heap in bytes is converted to kilobytes, and one eighth is used; for
			// example, a 256 MB heap gives 262144 KB and a 32768 KB cache.
			final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

			return maxMemory / 8;
		}

		public BitmapLruCache() {
			this(getDefaultLruCacheSize());
		}

		public BitmapLruCache(int sizeInKiloBytes) {
			super(sizeInKiloBytes);
		}

		@Override
		protected int sizeOf(String key, Bitmap value) {
			// Bitmap bytes are computed as row bytes times height and then converted to kilobytes;
			// for example, 100x100 ARGB_8888 gives 400 times 100, which is 40000 bytes, or 39 KB
			// after integer division. Bitmaps under 1 KB count as 0.
			return value.getRowBytes() * value.getHeight() / 1024;
		}

		@Override
		public Bitmap getBitmap(String url) {
			return get(url);
		}

		@Override
		public void putBitmap(String url, Bitmap bitmap) {
			put(url, bitmap);
		}
	}

	public IMGroupMemberListAdapter(Context context, List<GroupMemberBranchInfo> branchList) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.branchList = branchList;
	}

	/**
	 * Only the reference is replaced; notifyDataSetChanged is still needed before the list view
	 * shows the new branches.
	 */
	public void setData(List<GroupMemberBranchInfo> branchList) {
		this.branchList = branchList;
	}

	public int getGroupCount() {

		return branchList.size();
	}

	/**
	 * A null branch or a null member list counts as zero children, so such a branch expands to
	 * nothing.
	 */
	public int getChildrenCount(int groupPosition) {
		if (branchList.get(groupPosition) == null || branchList.get(groupPosition).getGroupMemberList() == null)
			return 0;
		return branchList.get(groupPosition).getGroupMemberList().size();
	}

	public Object getGroup(int groupPosition) {
		return branchList.get(groupPosition);
	}

	public Object getChild(int groupPosition, int childPosition) {

		// This has no null guard and relies on the list view asking only for positions that
		// getChildrenCount reported.
		return branchList.get(groupPosition).getGroupMemberList().get(childPosition);
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Ids are positional, which matches hasStableIds returning false.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public boolean hasStableIds() {
		return false;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder groupHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_groupmemberlist_group, null);
			groupHolder = new GroupViewHolder();
			groupHolder.mGroupName = (TextView) convertView.findViewById(R.id.group_name_textview);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupViewHolder) convertView.getTag();
		}

		// The group view shows only the branch name and ignores isExpanded.
		GroupMemberBranchInfo branch = (GroupMemberBranchInfo) getGroup(groupPosition);

		groupHolder.mGroupName.setText(branch.getBranchName());

		return convertView;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ChildViewHolder childHolder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_groupmemberlist_child, null);
			childHolder = new ChildViewHolder();
			childHolder.mUserIcon = (ImageView) convertView.findViewById(R.id.member_imageview);
			childHolder.mUserName = (TextView) convertView.findViewById(R.id.member_textview);
			childHolder.meText = (TextView) convertView.findViewById(R.id.me_text_mark);
			childHolder.laseLine = convertView.findViewById(R.id.lase_line);
			childHolder.ttNum = (TextView) convertView.findViewById(R.id.ttnum_textview);
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildViewHolder) convertView.getTag();
		}

		GroupMemberListItem child = (GroupMemberListItem) getChild(groupPosition, childPosition);

		GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(child.getAvatar()), childHolder.mUserIcon);

		childHolder.mUserName.setText(child.getUserName());
		// 如果是自己，显示me文字
		if (child.getUserId() == TTLiveConstants.CONSTANTUSER.getUserID()) {
			childHolder.meText.setVisibility(View.VISIBLE);
		} else {
			childHolder.meText.setVisibility(View.GONE);
		}

		// 如果是branch的最后一个，去掉底部的线
		if (childPosition==(getChildrenCount(groupPosition) - 1)) {
			// For example, in a branch of 3 members only child 2 hides its divider.
			childHolder.laseLine.setVisibility(View.GONE);
		} else {
			childHolder.laseLine.setVisibility(View.VISIBLE);
		}

		// ttnun总是不显示的
		childHolder.ttNum.setVisibility(View.GONE);

		return convertView;
	}

	/**
	 * Returning true lets ExpandableListView deliver child clicks for every member row.
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private class ChildViewHolder {
		ImageView mUserIcon;
		View laseLine;
		TextView mUserName;
		TextView meText;
		TextView ttNum;
	}

	private class GroupViewHolder {
		TextView mGroupName;
	}

}
