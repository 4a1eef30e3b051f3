/*
 * Shows branches as expandable headers, each labelled with its name and child count, and the
 * branch's groups as child rows. Each child row shows the group name and avatar, a visibility icon
 * picked from getVisible, and a bottom line that is hidden on the last child of a branch. The
 * branch list is held by reference and replaced through setData. A private kilobyte-sized bitmap
 * LRU cache class is declared at the end.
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
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.ttlive_client.entitys.MyGroupBranchInfo;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.GlideUtils;

import java.util.List;

public class IMMyGroupShowListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<MyGroupBranchInfo> branchList;
    private LayoutInflater mInflater;

    public IMMyGroupShowListAdapter(Context context, List<MyGroupBranchInfo> list){
        mContext = context;
        mInflater = LayoutInflater.from(context);
        branchList = list;
    }

    /**
     * Only the reference is swapped and no observers are notified, so the list redraws only after
     * notifyDataSetChanged is called.
     */
    public void setData(List<MyGroupBranchInfo> list){
        branchList = list;
    }

    @Override
    public int getGroupCount() {
        // The list given to the constructor or to setData must be non-null.
        return branchList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null branch or a null group list counts as zero children, so such a branch shows as a
        // header ending in "(0)".
        if(branchList.get(groupPosition) != null && branchList.get(groupPosition).getMyGroupList() != null){
            return branchList.get(groupPosition).getMyGroupList().size();
        }

        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return branchList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Used by getChildView only for positions below getChildrenCount, so the group list is
        // non-null whenever this is reached.
        return branchList.get(groupPosition).getMyGroupList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so they shift when the data changes; this is why hasStableIds
        // returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupHolder = null;

        if(convertView == null){
            convertView = mInflater.inflate(R.layout.item_groupmemberlist_group, null);
            groupHolder = new GroupViewHolder();
            groupHolder.mGroupName = (TextView)convertView.findViewById(R.id.group_name_textview);
            convertView.setTag(groupHolder);
        }else{
            groupHolder = (GroupViewHolder) convertView.getTag();
        }

        MyGroupBranchInfo item = (MyGroupBranchInfo)getGroup(groupPosition);
        // A branch named "Work" with 3 groups is labelled "Work(3)".
        groupHolder.mGroupName.setText(item.getBranchName() + "("+getChildrenCount(groupPosition)+")");

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childHolder = null;

        if(convertView == null){
            convertView = mInflater.inflate(R.layout.item_mygroupshowlist_child, null);
            childHolder = new ChildViewHolder();
            childHolder.mUserIcon = (ImageView)convertView.findViewById(R.id.member_imageview);
            childHolder.checkShow = (ImageView)convertView.findViewById(R.id.check_show);
            childHolder.mUserName = (TextView)convertView.findViewById(R.id.member_textview);
            childHolder.laseLine = convertView.findViewById(R.id.lase_line);
            convertView.setTag(childHolder);
        }else{
            childHolder = (ChildViewHolder) convertView.getTag();
        }

        GroupBaseInfo item = (GroupBaseInfo) getChild(groupPosition, childPosition);
        childHolder.mUserName.setText(item.getGroupName());
		GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(HttpRequest.getInstance().getPicURL(item.getGroupAvatar())), childHolder.mUserIcon);
		// With 4 children, only childPosition 3 hides the line; the others set it back to VISIBLE
		// because recycled rows keep their old state.
		if(childPosition == getChildrenCount(groupPosition)-1){
			childHolder.laseLine.setVisibility(View.GONE);
		}else{
			childHolder.laseLine.setVisibility(View.VISIBLE);
		}
		// Only the values 0 and 1 pick an icon; any other value leaves the background from the
		// view's last use.
		if(item.getVisible() == 0)
		{
			childHolder.checkShow.setBackgroundResource(R.drawable.pic1);
		}
		else if(item.getVisible() == 1)
		{
			childHolder.checkShow.setBackgroundResource(R.drawable.pic);
		}

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class GroupViewHolder{
        TextView mGroupName;
    }

    private class ChildViewHolder{
        ImageView mUserIcon;
		ImageView checkShow;
        TextView mUserName;
		View laseLine;
    }

    private static class BitmapLruCache extends LruCache<String, Bitmap> implements
            ImageLoader.ImageCache {

        public static int getDefaultLruCacheSize() {
            // The budget is one eighth of the maximum heap, in KB, the same unit sizeOf returns.
            final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
            final int cacheSize = maxMemory / 8;

            return cacheSize;
        }

        public BitmapLruCache() {
            this(getDefaultLruCacheSize());
        }

        public BitmapLruCache(int sizeInKiloBytes) {
            super(sizeInKiloBytes);
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            // A bitmap with 2000 row bytes and 50 rows counts as 100000 / 1024 = 97 KB.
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
}
