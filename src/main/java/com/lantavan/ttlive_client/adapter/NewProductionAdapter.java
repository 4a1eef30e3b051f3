/*
 * Shows NewProductionInfo videos in rows of new_uservideo_item, each with subject, viewer count
 * with a 人 suffix, a time-and-location line and a cover. getView reuses rows through a ViewHolder
 * kept in the tag and rebinds every field on each call. creatShowTime picks a relative format from
 * the age of the creation time, measured against the current clock.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.entitys.NewProductionInfo;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.widget.RoundedImageView;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class NewProductionAdapter extends BaseAdapter<NewProductionInfo> {
	public NewProductionAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.new_uservideo_item, null);

			holder.videoName = (TextView) convertView
					.findViewById(R.id.liveVideoName);
			holder.videoTimeArea = (TextView) convertView
					.findViewById(R.id.liveVideoTime);
			holder.countNum = (TextView) convertView
					.findViewById(R.id.watch_count_tx);
			holder.videoPic = (RoundedImageView) convertView
					.findViewById(R.id.video_pic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The item is used without a null check, so getItemAt must return an entry for every
		// position shown.
		NewProductionInfo item = getItemAt(position);
		holder.videoName.setText(item.getSubject());
		holder.countNum.setText(item.getPersoncount() + "人");
		// Creation time and location share one line, separated by a space. With no creation time
		// the whole line is blanked, location included.
		if(!TextUtils.isEmpty(item.getCreate_time())){
			int creatTime = Integer.parseInt(item.getCreate_time());
			holder.videoTimeArea.setText(creatShowTime(creatTime)+" "
					+item.getLocation());
		}else {
			holder.videoTimeArea.setText("");
		}

		// The cover path is trimmed before it is turned into a full address. Resource id 0 clears
		// the image when there is no path.
		if(!TextUtils.isEmpty(item.getCoverpic())){
			GlideUtils.displayImage(mContext, HttpRequest
					.getInstance().getPicURL(item.getCoverpic().trim()),holder.videoPic);
		}else {
			holder.videoPic.setImageResource(0);
		}

		return convertView;
	}

	/**
	 * 日期格式化
	 */
	private String creatShowTime(int time) {
		// Age in seconds is now minus the creation time, clamped at 0 so future times count as
		// just now. Under 86,400 (one day) shows hour:minute, 86,400 to 172,800 shows 昨天, up to
		// 31,536,000 (365 days) shows month-day, and anything older shows the full year. For
		// example, an item created 100,000 seconds ago falls in the second band and shows 昨天.
		int temp = (int) (System.currentTimeMillis() / 1000) - time;
		temp = temp > 0 ? temp : 0;
		String str = "";
		if (temp >= 0 && temp < 86400) {
			Date date = new Date(time * 1000L);
			SimpleDateFormat f = new SimpleDateFormat("HH:mm");
			str = f.format(date);
		} else if (temp >= 86400 && temp <= 172800) {
			str = "昨天";
		} else if (temp > 172800 && temp <= 31536000) {
			Date date = new Date(time * 1000L);
			SimpleDateFormat f = new SimpleDateFormat("MM-dd");
			str = f.format(date);
		} else {
			Date date = new Date(time * 1000L);
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
			str = f.format(date);
		}
		return str;
	}

	/**
	 * Views of one row, looked up once at inflation.
	 */
	private class ViewHolder {
		TextView videoName;
		RoundedImageView videoPic;
		TextView videoTimeArea;
		TextView countNum;
	}
}
