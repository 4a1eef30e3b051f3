/*
 * Binds a list in which each row is one ChannelItemGroup showing up to two rooms side by side. A
 * row view is inflated once with two cell layouts, and a list of two holders kept in its tag lets
 * later binds reuse them. Each bind fills the cells from the group's room list and hides unused
 * cells. Taps go to the ViewOnClickListener given to the constructor, which decides how to enter
 * the room.
 */
package com.lantavan.ttlive_client.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.entitys.ChannelItemGroup;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveChannelGridAdapter2 extends BaseAdapter<ChannelItemGroup> {
	private ViewOnClickListener viewOnClickListenr;

	public LiveChannelGridAdapter2(Context context,
			ViewOnClickListener viewOnClickListener) {
		super(context);
		int W = ((Activity) context).getWindowManager().getDefaultDisplay()
				.getWidth();
		// Cells are square, each half of the screen width minus 7 dp. For example, if dip2px
		// returns 21 on a 1080 px screen, each image is 529 by 529.
		int ver_padding = PixelUtil.dip2px(MyApplication.getInstance(), 7f);
		this.viewOnClickListenr = viewOnClickListener;
		imageWidth = (W - ver_padding) / 2;
		imageHeight = imageWidth;

	}

	private int imageHeight;
	private int imageWidth;

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {

		List<ViewHolder> holders = null;
		if (convertview == null) {
			convertview = mInflater.inflate(R.layout.item_gridview2, null);
			View view = null;
			holders = new ArrayList<ViewHolder>(2);
			// Holder 0 wraps room_layout1 and holder 1 wraps room_layout2, and getView later pairs
			// holder i with room i of the group.
			for (int i = 0; i < 2; i++) {

				ViewHolder holder = new ViewHolder();
				if (i == 0) {
					view = convertview.findViewById(R.id.room_layout1);
					holder.parentLayout = (LinearLayout) view;
				} else {
					view = convertview.findViewById(R.id.room_layout2);
					holder.parentLayout = (LinearLayout) view;
				}
				holder.roomImg = (ImageView) view
						.findViewById(R.id.roomimage_gv);
				holder.roomName = (TextView) view
						.findViewById(R.id.roomName_gv);
				holder.roomCount = (TextView) view
						.findViewById(R.id.roomcount_gv);
				holder.roomCity = (TextView)view.findViewById(R.id.roomCityTV);
				holder.roomOnFlagImage = (ImageView) view
						.findViewById(R.id.liveShowOnImage);
				holder.liveDefaultBg = (ImageView) view
						.findViewById(R.id.liveDefaultBg);
				holder.defaultImg = (ImageView) view
						.findViewById(R.id.liveDefaultIcon);
				holders.add(holder);
			}
			convertview.setTag(holders);
		} else {
			holders = (List<ViewHolder>) convertview.getTag();
		}
		ChannelItemGroup channelItemGroup = this.getItemAt(position);
		for (int i = 0; i < 2; i++) {
			ViewHolder holder = holders.get(i);
			// A group with one room leaves the second cell INVISIBLE rather than GONE, so the cell
			// keeps its space and the first cell stays half width.
			if (i < channelItemGroup.getRoomList().size()) {
				holder.parentLayout.setVisibility(View.VISIBLE);
				final Room mroom = channelItemGroup.getRoomList().get(i);
				holder.roomName.setText(mroom.getTitle());
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.WRAP_CONTENT);
				lp.height = imageHeight;
				lp.width = imageWidth;
				holder.roomImg.setLayoutParams(lp);
				holder.liveDefaultBg.setLayoutParams(lp);
				// If loading the placeholder runs out of memory, the error is logged, a collection
				// is requested, and the bind carries on without the placeholder.
				try {
					holder.defaultImg
							.setBackgroundResource(R.drawable.phonelive_default_pic);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					System.gc();
				}
				// The image is cleared first so a reused cell does not keep the previous room's
				// cover while the new one loads or when the room has no picture.
				holder.roomImg.setImageDrawable(null);
				if (!TextUtils.isEmpty (mroom.getPic())) {
					try {
						GlideUtils.displayImage(mContext,
								HttpRequest.getInstance().getPicURL(
										mroom.getPic()), holder.roomImg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if(!TextUtils.isEmpty(mroom.getShowcity())){
					holder.roomCount.setText(mroom.getPersoncount() + "人在看");
					// Strips one trailing hyphen from the city, so "Shanghai-" becomes "Shanghai"
					// while "Shanghai-Pudong" stays unchanged. Empty cities never reach this line,
					// so a lastIndexOf result of -1 cannot match.
					if(mroom.getShowcity().lastIndexOf("-") == mroom.getShowcity().length()-1){
						holder.roomCity.setText(mroom.getShowcity().substring(0,mroom.getShowcity().length() - 1));
					}else{
						holder.roomCity.setText(mroom.getShowcity());
					}
				}else{
					holder.roomCount.setText(mroom.getPersoncount() + "人在看");
					// The city is reset to empty so a recycled cell drops the city of the room it
					// showed before.
					holder.roomCity.setText("");
				}
				
				// 标记为直播/录播flag，1：是直播
				if ("1".equals(mroom.getFlag())) {// 是直播
					holder.roomOnFlagImage.setVisibility(View.VISIBLE);
				} else {
					holder.roomOnFlagImage.setVisibility(View.GONE);
				}
				// A new listener is attached on every bind so the captured mroom matches the room
				// now shown. If the callback is null, a tap does nothing.
				holder.parentLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (viewOnClickListenr != null) {
							viewOnClickListenr.enterRoomCallBack(mroom);
						}

					}
				});
			} else {
				holder.parentLayout.setVisibility(View.INVISIBLE);
			}

		}
		return convertview;
	}

	private class ViewHolder {
		ImageView roomImg;
		TextView roomName;
		TextView roomCount;
		TextView roomCity;
		ImageView roomOnFlagImage;
		LinearLayout parentLayout;
		ImageView defaultImg;
		ImageView liveDefaultBg;
	}

	/**
	 * 进入房间回调接口
	 * 
	 */
	public interface ViewOnClickListener {
		void enterRoomCallBack(Room room);
	}
}
