/*
 * Lays out short-video entries in pairs, one row holding a left and a right tile, and reports taps
 * through the callback with a flat index. Each tile shows a cover picture, a title, a like count
 * and either a distance or a play count. A missing right item hides the right tile. A null row
 * item switches the row to an empty-state message sized to nearly the full screen height. Tile
 * sizes are computed once in the constructor and applied when a row view is first inflated.
 */
package com.lantavan.ttlive_client.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.CommonUtil;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.widget.RoundedImageView;
import com.galvivan.shortvideo.bean.MusicProductInfo;

public class ClassifyCommonAdapter extends BaseAdapter<MusicProductInfo> {
	/**
	 * Receives the flat index of the tapped tile: row position times two for the left tile, plus
	 * one for the right.
	 */
	viewClickCallBack callBack;
	/**
	 * Tile size in pixels, shared by both tiles of every row.
	 */
	int imageWidth, imageHeight;

	public interface viewClickCallBack {
		public void onViewClick(int position);
	}

	public ClassifyCommonAdapter(Context context, viewClickCallBack callBack) {
		super(context);
		// With a null context both sizes stay 0; any other context must be an Activity or the cast
		// throws.
		if (context != null) {
			// Two tiles share the screen width left after 9dp of margin; e.g. a 1080px screen with
			// 9dp at 27px gives (1080 - 27) / 2 = 526 by integer division.
			imageWidth = (((Activity) context).getWindowManager()
					.getDefaultDisplay().getWidth() - PixelUtil.dip2px(
					MyApplication.getInstance(), 9)) / 2;
		}
		// Height keeps a 354:544 ratio to the width, e.g. 526 / 354 * 544 = 808.3, truncated to
		// 808.
		imageHeight = (int) ((imageWidth / 354f) * 544f);
		this.callBack = callBack;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_classifyitem1, null);
			holder.hasData = (LinearLayout) convertView
					.findViewById(R.id.follow_data);
			holder.nullData = (LinearLayout) convertView
					.findViewById(R.id.follow_nulldata);
			holder.layout1 = (RelativeLayout) convertView
					.findViewById(R.id.layout1);
			holder.layout2 = (RelativeLayout) convertView
					.findViewById(R.id.layout2);
			holder.frameImage1 = (RoundedImageView) holder.layout1
					.findViewById(R.id.sv_product_logo);
			holder.titleTV1 = (TextView) holder.layout1
					.findViewById(R.id.sv_video_title_tv);
			holder.playCntTV1 = (TextView) holder.layout1
					.findViewById(R.id.sv_play_cnt_tv);
			holder.zanCntTV1 = (TextView) holder.layout1
					.findViewById(R.id.sv_lick_cnt_tv);
			holder.tv_loction1 = (TextView) holder.layout1
					.findViewById(R.id.sv_loction_cnt_tv);

			holder.frameImage2 = (RoundedImageView) holder.layout2
					.findViewById(R.id.sv_product_logo);
			holder.titleTV2 = (TextView) holder.layout2
					.findViewById(R.id.sv_video_title_tv);
			holder.playCntTV2 = (TextView) holder.layout2
					.findViewById(R.id.sv_play_cnt_tv);
			holder.zanCntTV2 = (TextView) holder.layout2
					.findViewById(R.id.sv_lick_cnt_tv);
			holder.tv_loction2 = (TextView) holder.layout2
					.findViewById(R.id.sv_loction_cnt_tv);

			holder.hintView = convertView.findViewById(R.id.hint_view);
			holder.collect_info_text = (TextView) convertView
					.findViewById(R.id.collect_info_text);
			holder.ll_living = (LinearLayout) convertView
					.findViewById(R.id.ll_living);
			convertView.setTag(holder);

			// Sizes are applied only on inflation; recycled rows already carry them.
			ViewGroup.LayoutParams vlp = holder.frameImage1.getLayoutParams();
			vlp.width = imageWidth;
			vlp.height = imageHeight;
			holder.frameImage1.setLayoutParams(vlp);

			ViewGroup.LayoutParams vlp1 = holder.frameImage2.getLayoutParams();
			vlp1.width = imageWidth;
			vlp1.height = imageHeight;
			holder.frameImage2.setLayoutParams(vlp1);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final MusicProductInfo videoInfo = getItemAt(position);
		if (videoInfo != null) {
			holder.hasData.setVisibility(View.VISIBLE);
			holder.nullData.setVisibility(View.GONE);
			// Clears the left cover first so a recycled row never shows the previous entry's
			// picture while the new one loads or when there is none.
			holder.frameImage1.setImageResource(0);
			// 左
			if (videoInfo.getLeftItem() != null) {
				if (videoInfo.getLeftItem().getVideoInfo() != null) {
					String image = videoInfo.getLeftItem().getVideoInfo()
							.getImg();
					if (!TextUtils.isEmpty(image)) {
						GlideUtils.displayImage(
								mContext,
								HttpRequest.getInstance().getPicURL(image),
								holder.frameImage1);
					}
				}
				if (videoInfo.getLeftItem().getContent() != null) {
					holder.titleTV1.setText(videoInfo.getLeftItem()
							.getContent());
				} else {
					holder.titleTV1.setText("");
				}

				// The left tile switches between distance and play count only when its video info
				// exists; otherwise both views keep the recycled row's visibility.
				if (videoInfo.getLeftItem().getVideoInfo() != null) {
					// A distance of -1 means there is no distance, so the play count is shown
					// instead.
					if (videoInfo.getLeftItem() != null
							&& videoInfo.getLeftItem().getDistance() != -1) {
						// 距离
						holder.playCntTV1.setVisibility(View.GONE);
						holder.tv_loction1.setVisibility(View.VISIBLE);
						double dd = videoInfo.getLeftItem().getDistance();
						// The fractional part is dropped, e.g. 1234.9 becomes 1234.
						Integer de = new Double(dd).intValue();
						StringBuilder sb = CommonUtil.conversion(de, 1, "k",
								1000);
						 
						String str = sb.toString();
						// Any converted text without "k" is replaced by "<0.1k", and "m" is then
						// appended, so the label always ends in "km".
						if(!str.contains("k")){
							str = "<0.1k";
						}
						str = str + "m";
						holder.tv_loction1.setText(str);
					} else {
						holder.playCntTV1.setVisibility(View.VISIBLE);
						holder.tv_loction1.setVisibility(View.GONE);
						StringBuilder sb = CommonUtil.conversion(
								videoInfo.getLeftItem().getVideoInfo()
										.getPlayNum(), 1, "w", 10000);
						sb.append("次播放");
						holder.playCntTV1.setText(sb.toString());
					}
				}

				StringBuilder sb1 = CommonUtil.conversion(videoInfo
						.getLeftItem().getLike_count(), 1, "w", 10000);
				holder.zanCntTV1.setText(sb1.toString());

			}
			if (videoInfo.getRightItem() != null) {
				// The image is null when the right item has no video info, which leaves the cover
				// cleared.
				String image = videoInfo.getRightItem().getVideoInfo() != null
						? videoInfo.getRightItem().getVideoInfo().getImg() : null;
				holder.frameImage2.setImageResource(0);
				if (!TextUtils.isEmpty(image)) {
					GlideUtils.displayImage(mContext,
							HttpRequest.getInstance().getPicURL(image),
							holder.frameImage2);
				}
				if (videoInfo.getRightItem().getContent() != null) {
					holder.titleTV2.setText(videoInfo.getRightItem()
							.getContent());
				} else {
					holder.titleTV2.setText("");
				}
				// Unlike the left tile, the distance branch here doesn't need video info; the play
				// count needs it, and with neither the views keep the recycled row's visibility.
				if (videoInfo.getRightItem() != null&& videoInfo.getRightItem().getDistance()!=-1) {
					// 距离
					holder.playCntTV2.setVisibility(View.GONE);
					holder.tv_loction2.setVisibility(View.VISIBLE);
					double dd = videoInfo.getRightItem().getDistance();
					Integer de = new Double(dd).intValue();
					StringBuilder sb = CommonUtil.conversion(de, 1, "k", 1000);
					
					String str = sb.toString();
					if(!str.contains("k")){
						str = "<0.1k";
					}
					str = str + "m";
					holder.tv_loction2.setText(str);
				} else if (videoInfo.getRightItem().getVideoInfo() != null) {
					// 播放量
					holder.playCntTV2.setVisibility(View.VISIBLE);
					holder.tv_loction2.setVisibility(View.GONE);
					StringBuilder sb = CommonUtil.conversion(videoInfo
							.getRightItem().getVideoInfo().getPlayNum(), 1, "w",
							10000);
					sb.append("次播放");
					holder.playCntTV2.setText(sb.toString());
				}
				StringBuilder sb1 = CommonUtil.conversion(videoInfo
						.getRightItem().getLike_count(), 1, "w", 10000);
				holder.zanCntTV2.setText(sb1.toString());
				// Restored on every bind because a recycled row may have had its right tile
				// hidden.
				holder.layout2.setClickable(true);
				holder.layout2.setVisibility(View.VISIBLE);
			} else {
				holder.layout2.setClickable(false);
				// INVISIBLE keeps the tile's space in the layout, unlike GONE.
				holder.layout2.setVisibility(View.INVISIBLE);
			}
			// Listeners are attached on every bind so they capture this row's position; e.g. row 3
			// reports 6 for the left tile and 7 for the right.
			holder.layout1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callBack.onViewClick(position * 2);
				}
			}

			);
			holder.layout2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callBack.onViewClick(position * 2 + 1);
				}
			});
		} else {
			holder.hasData.setVisibility(View.GONE);
			holder.nullData.setVisibility(View.VISIBLE);
			holder.collect_info_text.setText("TA还没有作品");
			// The cast requires nullData's parent to be a LinearLayout; the height is the screen
			// height minus 125dp.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.nullData
					.getLayoutParams();
			params.height = ScreenUtils.getScreenHeight(mContext)
					- PixelUtil.dip2px(MyApplication.getInstance(), 125);
			holder.nullData.setLayoutParams(params);
		}
		return convertView;
	}

	/**
	 * Views of one row, found once on inflation; names ending in 1 belong to the left tile and
	 * those ending in 2 to the right.
	 */
	private class ViewHolder {
		RoundedImageView frameImage1, frameImage2;
		RelativeLayout layout1, layout2;
		TextView titleTV1, titleTV2;
		TextView playCntTV1, playCntTV2;
		LinearLayout hasData, nullData;
		TextView collect_info_text;

		TextView zanCntTV1, zanCntTV2;

		TextView tv_loction1, tv_loction2;
		LinearLayout ll_living;

		View hintView;
	}

}
