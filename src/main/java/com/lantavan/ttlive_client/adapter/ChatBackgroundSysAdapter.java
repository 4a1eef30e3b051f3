/*
 * Binds a list of system recommendation entries to rows, each showing the entry's image, a
 * download progress bar and a status icon. The list is passed in at construction and held here.
 * getCount and getItem read that list instead of the base class's list, so a null list gives a
 * count of zero and null items. getView reuses rows through a holder kept in the row's tag and
 * sets each view from the entry at that position.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.entitys.SystemRecommendInfo;
import com.lantavan.ttlive_client.utils.GlideUtils;

import java.util.List;

public class ChatBackgroundSysAdapter extends BaseAdapter<SystemRecommendInfo> {

	private Context context;
	/**
	 * Held by reference as given; getView indexes it directly by position.
	 */
	private List<SystemRecommendInfo> listitem;

	public ChatBackgroundSysAdapter(Context context,
			List<SystemRecommendInfo> listitem) {
		super(context);
		this.context = context;
		this.listitem = listitem;
	}

	@Override
	public int getCount() {
		if (listitem == null) {
			return 0;
		}
		return listitem.size();
	}

	@Override
	public SystemRecommendInfo getItem(int position) {
		if (listitem == null) {
			return null;
		}
		return listitem.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Ids are just positions, so an entry's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are looked up once when the row is inflated and cached in the tag; recycled rows
		// take the holder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_system_recommend, null);
			holder = new ViewHolder();
			holder.system_recommend_iv = (ImageView) convertView
					.findViewById(R.id.system_recommend_iv);
			holder.myPb = (ProgressBar)convertView.findViewById(R.id.recommend_download_pb);
			holder.staPb = (ImageView)convertView.findViewById(R.id.recommend_sta_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SystemRecommendInfo info = listitem.get(position);
		// A null entry leaves the recycled row's image, progress and icon as they were.
		if (info != null) {
			if(!TextUtils.isEmpty(info.getSysImage())){
				GlideUtils.displayImage(mContext, info.getSysImage(),
						holder.system_recommend_iv);
			} else {
				// Clearing the drawable keeps a recycled row from showing another entry's image
				// when this entry has none.
				holder.system_recommend_iv.setImageDrawable(null);
			}
			
			// Progress is set on every bind, so a recycled row takes this entry's value.
			holder.myPb.setProgress(info.getProgress());
			// Type 0 shows the download icon, 1 the select icon, each with the progress bar that a
			// download fills, and 2 hides both. Any other type leaves visibility as the recycled row had it.
			if (info.getType() == 0) {
				holder.staPb.setVisibility(View.VISIBLE);
				holder.staPb.setBackgroundResource(R.drawable.recommend_down);
				holder.myPb.setVisibility(View.VISIBLE);
			}else if(info.getType() == 1){
				holder.staPb.setVisibility(View.VISIBLE);
				holder.staPb.setBackgroundResource(R.drawable.recommend_select);
				holder.myPb.setVisibility(View.VISIBLE);
			}else if(info.getType() == 2){
				holder.staPb.setVisibility(View.GONE);
				holder.myPb.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	private class ViewHolder {
		ProgressBar myPb;
		ImageView staPb;
		ImageView system_recommend_iv;
	}
}
