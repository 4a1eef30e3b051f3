/*
 * Lists purchased recordings, binding each PayliveBean to a row with cover, anchor avatar, title,
 * viewer count, start time, duration and a live badge. The list is replaced through refsh or
 * extended through loaded, and both keep the cached size that getCount reports in step. Tapping a
 * row opens LiveRoomActivity through the shared TTLiveConstants.ROOM when the item's status is 1.
 * Otherwise it starts PhoneLivePlayBackActivity with a serialized PhoneRoom.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.bean.PayliveBean;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.PhoneRoom;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.phoneshow.PhoneLivePlayBackActivity;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.widget.CircleImageView;
import com.lantavan.ttlive_client.widget.RoundedImageView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

/**
 * 购买录像
 */
public class AleadypayAdapter extends android.widget.BaseAdapter {

	private LayoutInflater inflater;
	private List<PayliveBean> data;
	/**
	 * Cached item count returned by getCount; it changes only in the constructor, refsh and
	 * loaded, so edits made to the list elsewhere are not counted.
	 */
	private int size = 0;
	private Context mcontext;

	/**
	 * The list must be non-null here, since its size is read immediately.
	 */
	public AleadypayAdapter(Context mcontext, List<PayliveBean> data) {

		inflater = LayoutInflater.from(mcontext);
		this.mcontext = mcontext;
		this.data = data;
		this.size = data.size();
	}

	/**
	 * Empties the list held so far, then adopts the given one; a null list yields a count of zero.
	 */
	public void refsh(List<PayliveBean> data) {
		this.data.clear();
		this.data = data;
		this.size = data == null ? 0 : data.size();
		notifyDataSetChanged();
	}

	/**
	 * Appends to the current list in place; data2 must be non-null.
	 */
	public void loaded(List<PayliveBean> data2) {
		this.data.addAll(data2);
		this.size = this.data.size();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return size;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_alreadypay, null);

			holder.img_corve = (RoundedImageView) convertView
					.findViewById(R.id.img_corve);
			holder.img_icon = (CircleImageView) convertView
					.findViewById(R.id.img_icon);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_looknum = (TextView) convertView
					.findViewById(R.id.tv_looknum);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.viedo_mictime = (TextView) convertView
					.findViewById(R.id.viedo_mictime);
			holder.img_living = (ImageView) convertView
					.findViewById(R.id.img_living);
			holder.rl_rootview = (RelativeLayout) convertView
			.findViewById(R.id.rl_rootview);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_name.setText(data.get(position).getUserName());
		holder.tv_looknum.setText("" + data.get(position).getCount());

		// Start times from the current calendar year show month, day and time, while other years
		// also show the year; both years are four-digit strings compared as text.
		String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));

		String dateyear = timedatetoyear(data.get(position).getStart_time());
		String date;
		if (dateyear.equals(year)) {
			date = timedate(data.get(position).getStart_time());
		} else {
			date = timedateAll(data.get(position).getStart_time());
		}

		holder.tv_time.setText(date);

		holder.tv_title.setText(data.get(position).getSubject());

		// An empty id skips the load, and any exception from building or loading the URL is
		// printed rather than thrown.
		if (!TextUtils.isEmpty(data.get(position).getConverimg())) {
			try {
				GlideUtils.displayImage(mcontext,
						HttpRequest.getInstance().getPicURL(
								data.get(position).getConverimg()),
								holder.img_corve);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		if (!TextUtils.isEmpty(data.get(position).getAnchorimg())) {
			try {
				GlideUtils.displayImage(mcontext,
						HttpRequest.getInstance().getPicURL(
								data.get(position).getAnchorimg()),
								holder.img_icon);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The duration goes through stringForTime, which reads the value as seconds.
		holder.viedo_mictime.setText(stringForTime(Integer.valueOf(
				data.get(position).getMicTime()).intValue()));

		// Status 1 shows the live badge, and every other status hides it.
		if (data.get(position).getStatus() == 1) {
			holder.img_living.setVisibility(View.VISIBLE);
		} else {
			holder.img_living.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(data.get(position).getAnchorimg())) {
			try {
				GlideUtils.displayImage(mcontext,
						HttpRequest.getInstance().getPicURL(
								data.get(position).getAnchorimg()),
								holder.img_icon);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The listener reads data at click time through the captured position, so it sees the list
		// as refsh or loaded last left it.
		holder.rl_rootview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The Room is published through the static TTLiveConstants.ROOM before
				// LiveRoomActivity starts, so it must be set first; numeric fields become strings
				// by concatenation.
				if (data.get(position).getStatus() ==1) { 
				Room tmpRoom = new Room();
				tmpRoom.setChannelid(data.get(position).getChannelid());
				tmpRoom.setTitle(data.get(position).getSubject());
				tmpRoom.setPersoncount(data.get(position).getCount()+"");
				tmpRoom.setPic(data.get(position).getConverimg());
				tmpRoom.setLiveingType(data.get(position).getLiveingType()+"");
				tmpRoom.setAnchorid(data.get(position).getAnchorid()+"");
				TTLiveConstants.ROOM = tmpRoom;

				Intent intent = new Intent(mcontext,
						LiveRoomActivity.class);
				intent.putExtra("isExit", true);
				mcontext.startActivity(intent);
				}else{
				// Recordings travel as a Serializable PhoneRoom under the key "production",
				// carrying the name and logo of the user held in TTLiveConstants.CONSTANTUSER,
				// which must be non-null here.
				Bundle bundle = new Bundle();
				PhoneRoom loginBean = new PhoneRoom();
				loginBean.setLiveingType(data.get(position).getLiveingType()+"");
				loginBean.setChannelid(data.get(position).getChannelid());
				loginBean.setAnchorid(data.get(position).getAnchorid()+"");
				loginBean.setLive_id(data.get(position).getVideo_live_id());
				loginBean.setLiveaddr(data.get(position).getUrl());
				loginBean.setUserName(TTLiveConstants.CONSTANTUSER.getUserName());
				loginBean.setUserPhoto(TTLiveConstants.CONSTANTUSER.getLogo());
				loginBean.setCount(data.get(position).getCount()+"");
				loginBean.setOpusid(data.get(position).getOpusid());
				loginBean.setType(0);
				loginBean.setStatus(data.get(position).getStatus()+"");
				bundle.putSerializable("production", loginBean);
				Intent intent = new Intent(mcontext,
						PhoneLivePlayBackActivity.class);
				intent.putExtras(bundle);
				mcontext.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		public RoundedImageView img_corve;
		public CircleImageView img_icon;
		public TextView tv_title;
		public TextView tv_name;
		public TextView tv_looknum;
		public TextView tv_time;
		private ImageView img_living;
		private TextView viedo_mictime;
		private RelativeLayout rl_rootview;
	}

	/**
	 * Treats its argument as seconds and prints total minutes and seconds, each padded to two
	 * digits: 3725 gives 62:05, because minutes are not reduced modulo 60 and hours are not
	 * printed.
	 */
	private String stringForTime(int timeMs) {
		StringBuilder mFormatBuilder;
		Formatter mFormatter;
		int totalSeconds = timeMs;

		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60);
		int hours = totalSeconds / 3600;

		mFormatBuilder = new StringBuilder();
		mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
		mFormatBuilder.setLength(0);
		try {
			if (hours > 0) {
				return mFormatter.format("%02d:%02d", minutes, seconds)
						.toString();
			} else {
				return mFormatter.format("%02d:%02d", minutes, seconds)
						.toString();
			}
		} finally {
			mFormatter.close();
		}
	}

	/**
	 * 将秒级时间戳格式化为 yyyy-MM-dd HH:mm
	 * 
	 * @param time
	 *            时间戳(秒)
	 * @return
	 */
	public static String timedateAll(String time) {
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// Both parses throw NumberFormatException on non-numeric text, and parseInt also rejects
		// values beyond the int range.
		long lcc = Long.valueOf(time);
		int i = Integer.parseInt(time);
		// Multiplying by 1000L promotes to long, so seconds above about 2147483 do not overflow
		// int when converted to milliseconds; the pattern uses the default time zone.
		String times = sdr.format(new Date(i * 1000L));
		return times;

	}

	/**
	 * Returns just the four-digit year of a timestamp string in seconds, which getView uses to
	 * pick between the short and full formats.
	 */
	public static String timedatetoyear(String time) {
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy");
		long lcc = Long.valueOf(time);
		int i = Integer.parseInt(time);
		String times = sdr.format(new Date(i * 1000L));
		return times;

	}

	/**
	 * Formats a timestamp in seconds as month, day, hour and minute without the year; the parsing
	 * rules match timedateAll.
	 */
	public  static String timedate(String time) {
		SimpleDateFormat sdr = new SimpleDateFormat("MM-dd HH:mm");
		
		long lcc = Long.valueOf(time);
		
		int i = Integer.parseInt(time);
		
		String times = sdr.format(new Date(i * 1000L));
		
		return times;
		
		
	}
}
