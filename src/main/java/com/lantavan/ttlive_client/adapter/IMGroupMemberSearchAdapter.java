/*
 * Binds group-member search results to list rows, each with an avatar loaded through GlideUtils,
 * the user name with the first match of the search text tinted, the ttnum and a "me" marker on the
 * logged-in user's row. The search text is kept in editString by setEditString and read by
 * setNickName while getView binds each row. A private kilobyte-sized bitmap LRU cache class is
 * declared alongside.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.lantavan.bobo_client.R;
import com.lantavan.struct.GroupMemberListItem;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.GlideUtils;

public class IMGroupMemberSearchAdapter extends BaseAdapter<GroupMemberListItem> {
	private String editString;

    public IMGroupMemberSearchAdapter(Context context) {
        super(context);
    }

	/**
	 * Stores the search text. Call it before rows are bound: setNickName passes
	 * this value to indexOf, which throws on null.
	 */
	public void setEditString(String string){
		editString=string;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A holder is built only when a row is inflated and is stored in the view's tag, so
        // recycled rows skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_groupmemberlist_child, null);
            holder.headPhoto = (ImageView) convertView.findViewById(R.id.member_imageview);
            holder.nickName = (TextView) convertView.findViewById(R.id.member_textview);
            holder.ttnum = (TextView) convertView.findViewById(R.id.ttnum_textview);
            holder.meText = (TextView) convertView.findViewById(R.id.me_text_mark);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GroupMemberListItem item = getItemAt(position);
		GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(item.getAvatar()), holder.headPhoto);
		holder.nickName.setText(setNickName(item.getUserName()));
		// Concatenating with an empty string makes setText show the number as text.
		holder.ttnum.setText(item.getTtnum() + "");

        // The marker is set to GONE in every other case because a recycled row keeps the
        // visibility from its last use.
        if (item.getUserId() == TTLiveConstants.CONSTANTUSER.getUserID()) {
            holder.meText.setVisibility(View.VISIBLE);
        } else {
            holder.meText.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class ViewHolder {
        ImageView headPhoto;
        TextView nickName,ttnum,meText;
    }

	private static class BitmapLruCache extends LruCache<String, Bitmap> implements
			ImageLoader.ImageCache {

		public static int getDefaultLruCacheSize() {
			// The budget is one eighth of the VM's maximum heap, in kilobytes: a 256 MB heap gives
			// 262144 / 8 = 32768 KB.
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
			// Entry sizes are in KB to match the budget: 400 row bytes times 100 rows gives 40000
			// / 1024 = 39 KB.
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

	// 高亮显示名字中的搜索文字
	private SpannableString setNickName(String name){

		// Only the first match is tinted: for "abcab" and search "ab", startIndex is 0 and
		// characters 0 to 2 are coloured, while the second "ab" stays plain.
		int startIndex = name.indexOf(editString);
		SpannableString spannable = new SpannableString(name);
		if(startIndex>=0)
		{
			spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ff1054)), startIndex, startIndex+editString.length(),  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}

}
