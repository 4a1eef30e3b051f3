/*
 * Binds a grid with one room per cell and reuses each inflated cell through a holder stored in its
 * tag. The constructor sizes every cover image once from the screen width. getView then applies
 * that size, plus the title, viewer count and live marker, to whichever cell the list passes in.
 */
package com.lantavan.ttlive_client.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.GlideUtils;

public class LiveChannelGridAdapter extends BaseAdapter<Room> {
	private int imageHeight;
	private int imageWidth;

	public LiveChannelGridAdapter(Context context) {
		super(context);
		int W = ((Activity) context).getWindowManager().getDefaultDisplay()
				.getWidth();
		// Each image is half the screen width after removing 20 px, and the height keeps a 4:3
		// ratio. For example, a width of 1080 gives (1080-20)/2 = 530 by 530*3/4 = 397, with the
		// result truncated.
		imageWidth = (W - 20) / 2;
		imageHeight = imageWidth * 3 / 4;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertview == null) {
			holder = new ViewHolder();
			convertview = mInflater.inflate(R.layout.item_gridview, null);
			holder.roomImg = (ImageView) convertview
					.findViewById(R.id.roomimage_gv);
			holder.roomName = (TextView) convertview
					.findViewById(R.id.roomName_gv);
			holder.roomCount = (TextView) convertview
					.findViewById(R.id.roomcount_gv);
			// The tag is set before roomOnFlagImage is filled in, which works because the tag
			// holds this same holder object.
			convertview.setTag(holder);
			// 标记为直播/录播flag，1：是直播
			holder.roomOnFlagImage = (ImageView) convertview
					.findViewById(R.id.liveShowOnImage);
		} else {
			holder = (ViewHolder) convertview.getTag();
		}
		Room mroom = getItemAt(position);

		holder.roomName.setText(mroom.getTitle());
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.height = imageHeight;
		lp.width = imageWidth;
		holder.roomImg.setLayoutParams(lp);
		// A recycled cell may still show an earlier room's picture, so the background is cleared
		// and the image is either replaced or set to null on every bind.
		holder.roomImg.setBackgroundResource(0);
		if (!TextUtils.isEmpty(mroom.getPic())
				) {
			GlideUtils.displayImage(mContext,
					HttpRequest.getInstance().getPicURL(mroom.getPic()),
					holder.roomImg);
		} else {
			holder.roomImg.setImageDrawable(null);
		}
		holder.roomCount.setText(String.valueOf(mroom.getPersoncount()));
		// Null or any value other than the exact string "1" hides the marker with GONE.
		if ("1".equals(mroom.getFlag())) {// 是直播
			holder.roomOnFlagImage.setVisibility(View.VISIBLE);
		} else {
			holder.roomOnFlagImage.setVisibility(View.GONE);
		}

		return convertview;
	}

	private class ViewHolder {
		ImageView roomImg;
		TextView roomName;
		TextView roomCount;
		ImageView roomOnFlagImage;
	}
}
