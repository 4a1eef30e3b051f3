/*
 * Feeds a RecyclerView with a mixed list in which each entry's runtime class picks one of three
 * card layouts: video-post entries, live-room entries, and plain image path strings.
 * getItemViewType maps the class to a type code, and onCreateViewHolder inflates the matching
 * layout and holder. onBindViewHolder then casts the entry back to fill the cover, title, distance
 * and avatar. The constructor computes one card size from the screen width, and every bound card
 * uses it. Taps are forwarded, with the bound position, to the listener set through
 * setItemClickListener.
 */
package com.lantavan.ttlive_client.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.entitys.CityLiveVideoBean;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.CommonUtil;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.widget.RoundedImageView;
import com.dravilix.player.widget.YfPlayerKit;

import java.util.List;

public class RecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * The constructor stores this reference rather than copying the list, and the count, type and
	 * bind calls all read it, so later changes to the caller's list show up here.
	 */
	private List<Object> mItems;
	private Context mContext;
	/**
	 * Type codes returned by getItemViewType and switched on in onCreateViewHolder; the image code
	 * is the fallback for any entry that is neither bean class.
	 */
	private final static int VIEW_TYPE_IMG = 0;
	private final static int VIEW_TYPE_VIDEO = 1;
	private final static int VIEW_TYPE_LIVE = 2;
	private OnViewItemClickListener mItemClickListener;// 点击的监听

	/**
	 * The context is cast to Activity to read the display width, so any other kind of Context
	 * throws ClassCastException. Width is half of the screen minus 9dp, and height keeps a 354:544
	 * ratio. For example, a 1080px screen at 3x density gives (1080 - 27) / 2 = 526 wide and 526 /
	 * 354 * 544 ≈ 808 tall.
	 */
	public RecycleViewAdapter(Context context, List<Object> items) {
		mContext = context;
		mItems = items;
		imageWidth = (((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth() - PixelUtil.dip2px(MyApplication.getInstance(), 9f)) / 2;
		imageHeight = (int) (imageWidth / 354f * 544f);
	}


	/**
	 * The two bean classes are tested first, and every other entry becomes an image card, which
	 * onBindViewHolder later casts to String.
	 */
	@Override
	public int getItemViewType(int position) {
		if (mItems.get(position) instanceof Dynamic_Result_Feeds) {
			return VIEW_TYPE_VIDEO;
		} else if (mItems.get(position) instanceof CityLiveVideoBean) {
			return VIEW_TYPE_LIVE;
		} else {
			return VIEW_TYPE_IMG;
		}
	}

	/**
	 * Each type code gets its own layout and holder class, so onBindViewHolder can tell the kind
	 * of card from the holder's class alone.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		if (viewType == VIEW_TYPE_VIDEO) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.city_video_show_look_layout, parent, false);
			holder = new ViewHolderVideo(view);
		} else if (viewType == VIEW_TYPE_LIVE) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.city_live_show_look_layout, parent, false);
			holder = new ViewHolderLive(view);
		} else {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.city_img_show_look_layout, parent, false);
			holder = new ViewHolderImg(view);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
		// The first card is 150px shorter than the rest, so with the 808px example height it
		// becomes 658px. Height is set again on every bind because a recycled view keeps its
		// earlier params.
		ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
		if (position == 0) {
			layoutParams.height = imageHeight - 150;
		} else {
			layoutParams.height = imageHeight;
		}
		holder.itemView.setLayoutParams(layoutParams);
		if (holder instanceof ViewHolderVideo) {
			Dynamic_Result_Feeds myf = (Dynamic_Result_Feeds) mItems.get(position);
			// Clearing the image when there is no cover stops a recycled card from showing the
			// previous entry's picture.
			if (!TextUtils.isEmpty(myf.getVideoInfo().getImg())) {
				GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(myf.getVideoInfo().getImg()), ((ViewHolderVideo) holder).frameImage);
			} else {
				((ViewHolderVideo) holder).frameImage.setImageDrawable(null);
			}
			((ViewHolderVideo) holder).titleTV.setText(myf.getContent());
			((ViewHolderVideo) holder).playCntTV.setVisibility(View.GONE);
			((ViewHolderVideo) holder).tv_loction.setVisibility(View.VISIBLE);
			// The distance is passed to CommonUtil.conversion as a whole number, together with the
			// arguments 1, "k" and 1000. Whenever the result has no "k" in it, the label falls
			// back to "<0.1k". The trailing "m" added below then gives text such as "<0.1km".
			String distance = CommonUtil.conversion(Double.valueOf(myf.getDistance()).intValue(), 1, "k", 1000d).toString();
			if (!distance.contains("k")) {
				distance = "<0.1k";
			}
			((ViewHolderVideo) holder).tv_loction.setText(String.format("%sm", distance));
			if (!TextUtils.isEmpty(myf.getLogo())) {
				GlideUtils.displayImageCircle(mContext, HttpRequest.getInstance().getPicURL(myf.getLogo()), ((ViewHolderVideo) holder).img_live);
			}
		} else if (holder instanceof ViewHolderLive) {
			CityLiveVideoBean liveV = (CityLiveVideoBean) mItems.get(position);
			if (!TextUtils.isEmpty(liveV.getCoverpic())) {
				GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(liveV.getCoverpic()), ((ViewHolderLive) holder).frameImage);
			} else {
				((ViewHolderLive) holder).frameImage.setImageDrawable(null);
			}
			((ViewHolderLive) holder).titleTV.setText(liveV.getSubject());
			((ViewHolderLive) holder).playCntTV.setVisibility(View.GONE);
			((ViewHolderLive) holder).tv_loction.setVisibility(View.VISIBLE);
			// Same distance labelling as the video branch, applied to the live entry's distance.
			String distance = CommonUtil.conversion(Double.valueOf(liveV.getDistance()).intValue(), 1, "k", 1000d).toString();
			if (!distance.contains("k")) {
				distance = "<0.1k";
			}
			((ViewHolderLive) holder).tv_loction.setText(String.format("%sm", distance));
			if (!TextUtils.isEmpty(liveV.getLogo())) {
				GlideUtils.displayImageCircle(mContext, HttpRequest.getInstance().getPicURL(liveV.getLogo()), ((ViewHolderLive) holder).img_live);
			}
		} else {
			// Entries reaching this branch must be Strings holding an image path, since the cast
			// throws for anything else.
			String val = (String) mItems.get(position);
			if (!TextUtils.isEmpty(val)) {
				GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(val), ((ViewHolderImg) holder).frameImage);
			}
		}
		// A new listener is set on every bind and captures the position this card was bound at. It
		// does nothing until a listener has been supplied through setItemClickListener.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mItemClickListener != null) {
					mItemClickListener.setOnClickListener(v, position);
				}

			}
		});
	}

	@Override
	public int getItemCount() {
		return mItems != null ? mItems.size() : 0;
	}

	public void setItemClickListener(OnViewItemClickListener listener) {
		this.mItemClickListener = listener;
	}

	/**
	 * Callback for card taps, where the position is an index into the list given to the
	 * constructor.
	 */
	public interface OnViewItemClickListener {
		void setOnClickListener(View v, int position);
	}

	/**
	 * Holds the views of a video-post card. The live and image holders look up the same cover id,
	 * so all three layouts must define it.
	 */
	public static class ViewHolderVideo extends RecyclerView.ViewHolder {
		RoundedImageView frameImage;
		TextView titleTV;
		TextView playCntTV;
		TextView zanCntTV;
		TextView tv_loction;
		ImageView img_live;

		public ViewHolderVideo(View view) {
			super(view);
			frameImage = view.findViewById(R.id.sv_product_logo);
			titleTV = view.findViewById(R.id.sv_video_title_tv);
			playCntTV = view.findViewById(R.id.sv_play_cnt_tv);
			zanCntTV = view.findViewById(R.id.sv_lick_cnt_tv);
			tv_loction = view.findViewById(R.id.sv_loction_cnt_tv);
			img_live = view.findViewById(R.id.img_live);
		}
	}

	/**
	 * Same views as the video holder, plus a player view looked up from the live layout.
	 */
	public static class ViewHolderLive extends RecyclerView.ViewHolder {
		RoundedImageView frameImage;
		TextView titleTV;
		TextView playCntTV;
		TextView zanCntTV;
		TextView tv_loction;
		ImageView img_live;
		YfPlayerKit surface_view;

		public ViewHolderLive(View view) {
			super(view);
			frameImage = view.findViewById(R.id.sv_product_logo);
			titleTV = view.findViewById(R.id.sv_video_title_tv);
			playCntTV = view.findViewById(R.id.sv_play_cnt_tv);
			zanCntTV = view.findViewById(R.id.sv_lick_cnt_tv);
			tv_loction = view.findViewById(R.id.sv_loction_cnt_tv);
			img_live = view.findViewById(R.id.img_live);
			surface_view = view.findViewById(R.id.surface_view);
		}
	}

	public static class ViewHolderImg extends RecyclerView.ViewHolder {
		RoundedImageView frameImage;

		public ViewHolderImg(View view) {
			super(view);
			frameImage = view.findViewById(R.id.sv_product_logo);
		}
	}

	/**
	 * Card size, set once in the constructor and reused by every bind.
	 */
	int imageWidth;
	int imageHeight;
}
