/*
 * Binds recent chats as friend rows (message type 1) or group rows (type 2), with avatars loaded
 * into NetworkImageView through a Volley ImageLoader. The loader and its in-memory LRU cache are
 * static and built by the first adapter instance, so later instances reuse the same cache. Group
 * names come from TTLiveConstants.myGroupList instead of the chat entry.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lantavan.bobo_client.R;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.RecentChatBaseInfo;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.net.NetworkManager;

import java.util.List;

public class RecentChatAdapter extends BaseAdapter<RecentChatBaseInfo> {
    private static ImageLoader sImageLoader;
    private ImageLoader mImageLoader;

    public RecentChatAdapter(Context context) {
        super(context);
        // All adapter instances share one memory cache, loading through the app's request queue.
        if (sImageLoader == null) {
            sImageLoader = new ImageLoader(NetworkManager.getInstance().getRequestQueue(), new BitmapLruCache(BitmapLruCache.getDefaultLruCacheSize()));
        }
        mImageLoader = sImageLoader;
    }

    private class ViewHolder {
        public NetworkImageView image;
        public TextView         recentName;
        public TextView         userSta;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.add_list_group_child_item, null);

            holder.image = (NetworkImageView) convertView.findViewById(R.id.imcontact_user_img);
            holder.recentName = (TextView) convertView.findViewById(R.id.imcontact_user_name);
            holder.userSta = (TextView) convertView.findViewById(R.id.imcontact_user_online);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RecentChatBaseInfo recentObject = getItemAt(position);
        if (recentObject != null) {

            // Rows of any other type keep whatever a recycled view showed before.
            if (recentObject.getMsgTyoe() == 1) {
                holder.userSta.setText("我的好友");
                holder.recentName.setText(recentObject.getChatNickName());
                holder.image.setDefaultImageResId(R.drawable.login_def);
                holder.image.setImageResource(R.drawable.login_def);
                // A friend without an avatar id passes an empty URL, which leaves NetworkImageView
                // on its default image.
                String logo = "";
                if (!TextUtils.isEmpty(recentObject.getAvatarId())) {
                    logo = HttpRequest.getInstance().getPicURL(recentObject.getAvatarId());
                }
                holder.image.setImageUrl(logo, mImageLoader);
            } else if (recentObject.getMsgTyoe() == 2) {
                holder.userSta.setText("我的群组");
                List<GroupBaseInfo> temp = TTLiveConstants.myGroupList;
                holder.recentName.setText("");
                // Linear scan by id; the last match wins, and no match leaves the name empty.
                for (int i = 0; i < temp.size(); ++i) {
                    if (temp.get(i).getGroupId() == recentObject.getChatId()) {
                        holder.recentName.setText(temp.get(i).getGroupName());
                    }
                }
                holder.image.setDefaultImageResId(R.drawable.msg_group_icon);
                // A null URL stops any avatar load still tied to a recycled friend row before the
                // group icon is set.
                holder.image.setImageUrl(null, mImageLoader);
                holder.image.setImageResource(R.drawable.msg_group_icon);
            }

        }
        return convertView;
    }

    private static class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
        public static int getDefaultLruCacheSize() {
            // Budget in kilobytes: one eighth of the maximum heap. Example: a 256 MB heap is
            // 262144 KB, giving 32768 KB.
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
