/*
 * Feeds an ExpandableListView with branches as groups and each branch's friends as children. Group
 * headers show the online count over the total count; child rows show the friend's nickname, an
 * avatar fetched through Volley, and a status label chosen from getOnlineSta. Views are recycled
 * through holder objects kept in each view's tag. All instances load avatars through one static
 * ImageLoader backed by the BitmapLruCache below.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lantavan.bobo_client.R;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.GetBranchBaseInfo;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.net.NetworkManager;

import java.util.List;

/**
 * Adapter for the friends on the contact list, grouped by branch.
 */

public class ContactListAdapter extends BaseExpandableListAdapter  {

    private LayoutInflater mInflater;
    private List<GetBranchBaseInfo> branchList;
    private ImageLoader mImageLoader;
    private static ImageLoader sImageLoader;

  

    public ContactListAdapter(Context context, List<GetBranchBaseInfo> mlist) {
        mInflater=LayoutInflater.from(context);
        this.branchList = mlist;
        // All adapters share one bitmap cache, loading through the app's request queue. The cache
        // holds one eighth of the maximum heap, measured in kilobytes.
        if (sImageLoader == null) {
            sImageLoader=new ImageLoader(NetworkManager.getInstance().getRequestQueue(),new BitmapLruCache(BitmapLruCache.getDefaultLruCacheSize()));
        }
        mImageLoader=sImageLoader;
    }



    /**
     * Only swaps the list reference; the list redraws once notifyDataSetChanged is called.
     */
    public void setData(List<GetBranchBaseInfo> list){
        this.branchList = list;
    }
    @Override
    public int getGroupCount() {
        return branchList.size();
    }

    /**
     * A null branch or a null friend list counts as zero children, so such a group expands to
     * nothing.
     */
    @Override
    public int getChildrenCount(int i) {
        if(branchList.get(i) == null || branchList.get(i).getFriendList() == null){
            return 0;
        }
        return branchList.get(i).getFriendList().size();
    }

    @Override
    public Object getGroup(int i) {
        return  branchList.get(i);
    }

    /**
     * No null check here; the list only asks for children below getChildrenCount, which is zero
     * for a null friend list.
     */
    @Override
    public Object getChild(int i, int i1) {
        return branchList.get(i).getFriendList().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        GroupViewHolder holder;
        if(view ==null){
            // Inflated with a null parent, so the holder is built once per new view and reused
            // from the tag afterwards.
            view=mInflater.inflate(R.layout.contact_list_group_item,null);
            holder=new GroupViewHolder();
            holder.mGroupName= (TextView) view.findViewById(R.id.contact_group_name);
            holder.mGroupNum= (TextView) view.findViewById(R.id.contact_group_people_num);
            view.setTag(holder);
        }
        else {
            holder= (GroupViewHolder) view.getTag();
        }

        GetBranchBaseInfo groupInfo= (GetBranchBaseInfo) getGroup(i);
        holder.mGroupName.setText(groupInfo.getBranchName().toString());
        // Shows online over total, for example "2/5" for five friends of whom two have status 0.
        holder.mGroupNum.setText(String.valueOf(getChildOLCount(i)) + "/"+ String.valueOf(getChildrenCount(i)));
        return view;
    }

    // Number of friends in the group whose online status is 0 (online)
    private int getChildOLCount(int pos){
        if(branchList.get(pos) == null || branchList.get(pos).getFriendList() == null){
            return 0;
        }
        int onlineCount = 0;
        // Counts over the same friend list that getChildrenCount sizes, so the online count never
        // exceeds the total.
        for(int i = 0; i < branchList.get(pos).getFriendList().size(); i++){
            if(branchList.get(pos).getFriendList().get(i).getOnlineSta() == 0)
                ++onlineCount;
        }
        return onlineCount;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        ChildViewHolder holder;
        if(view ==null){
            view=mInflater.inflate(R.layout.add_list_group_child_item,null);
            holder=new ChildViewHolder();
            holder.mUserIcon= (NetworkImageView) view.findViewById(R.id.imcontact_user_img);
            holder.UserUnline= (ImageView) view.findViewById(R.id.imcontact_user_unline);
            holder.mUserName= (TextView) view.findViewById(R.id.imcontact_user_name);
            holder.mUserLine= (TextView) view.findViewById(R.id.imcontact_user_online);
            holder.mViewLine=view.findViewById(R.id.imcontact_line_horizonal);
            view.setTag(holder);
        }
        else {
            holder= (ContactListAdapter.ChildViewHolder) view.getTag();
        }
        FriendBaseInfo info= (FriendBaseInfo) getChild(i,i1);
        holder.mUserName.setText(info.getFriendNickName());
        String url = "";
        // An empty avatar leaves url as "", and NetworkImageView then shows its default image
        // instead of making a request.
        if(!TextUtils.isEmpty(info.getAvatar())) {
            url = HttpRequest.getInstance().getPicURL(info.getAvatar());
        }
        // Default and error images are set before setImageUrl, so they apply to the request that
        // call starts.
        holder.mUserIcon.setDefaultImageResId(R.drawable.login_def);
        holder.mUserIcon.setErrorImageResId(R.drawable.login_def);
        holder.mUserIcon.setImageUrl(url, mImageLoader);
        // Statuses 1 and 5 show the same label and unhide the marker. Statuses 2 to 4 set the
        // text and hide the marker, and any other value changes neither the text nor the marker.
        if(info.getOnlineSta() == 0){
            holder.mUserLine.setText("[在线]");
            holder.UserUnline.setVisibility(View.GONE);
        }else if (info.getOnlineSta() == 1){
            holder.mUserLine.setText("[离线请留言]");
            holder.UserUnline.setVisibility(View.VISIBLE);
        } else if(info.getOnlineSta() == 2) {
            holder.mUserLine.setText("[离开]");
            holder.UserUnline.setVisibility(View.GONE);
        } else if(info.getOnlineSta() == 3) {
            holder.mUserLine.setText("[忙碌]");
            holder.UserUnline.setVisibility(View.GONE);
        }else if(info.getOnlineSta() == 4) {
            holder.mUserLine.setText("[游戏中]");
            holder.UserUnline.setVisibility(View.GONE);
        }else if(info.getOnlineSta() == 5) {
            holder.mUserLine.setText("[离线请留言]");
            holder.UserUnline.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private class ChildViewHolder{
        NetworkImageView mUserIcon;
        TextView mUserLine;
        ImageView UserUnline;
        TextView mUserName;
        View mViewLine;
    }

    private class GroupViewHolder{
        TextView mGroupName;
        TextView mGroupNum;
    }

    /**
     * Returning true lets child rows take click events from the ExpandableListView.
     */
    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    /**
     * LRU map from image URL to Bitmap that Volley's ImageLoader reads and fills. Capacity and
     * per-entry size are both in kilobytes, so the limit is a memory budget rather than an entry
     * count.
     */
    private static class BitmapLruCache extends LruCache<String, Bitmap>
            implements ImageLoader.ImageCache {

        public static int getDefaultLruCacheSize() {
            final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
            // For example, a 256 MB heap limit gives 262144 KB, and one eighth of that is a 32768
            // KB cache.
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
            // Integer division rounds down; for example, 400 bytes per row times 100 rows is 40000
            // bytes, which counts as 39 KB, and a bitmap under 1024 bytes counts as 0.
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
