/*
 * Shows ShopBean goods using layout item_nosellitem, with cover, title, view count, price, up to
 * three viewer avatars and a review status line. Status 0 marks the row as under review; status 2
 * shows a rejection reason. Pin and delete call DynamicInterFaceImpl and change the in-memory list
 * only on success, then redraw. Unlike the sell list, deletion needs no confirmation dialog and
 * pinning notifies no listener. Edit opens AddshopBeanActivity with the item's fields, and delete
 * and edit are refused for type "3" goods.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.entitys.ShopBean;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.ui.AddshopBeanActivity;
import com.lantavan.ttlive_client.utils.CommonUtil;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class Shop_noSell_Adapter extends BaseAdapter {
	/**
	 * Owned by the adapter. refreshData and addMore copy into it, and a successful pin replaces it
	 * with a new reordered list.
	 */
	private List<ShopBean> mylist;
	private Context context;

	public Shop_noSell_Adapter(Context context) {
		super();
		this.mylist = new ArrayList<>();
		this.context = context;
	}

	@Override
	public int getCount() {
		return mylist.size();
	}

	@Override
	public Object getItem(int position) {
		return mylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Replaces the contents with a copy of the given list. A null list is ignored and the current
	 * rows stay.
	 */
	public void refreshData(List<ShopBean> mylist) {
		if (mylist == null) {
			return;
		}
		this.mylist.clear();
		this.mylist.addAll(mylist);
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LinearLayout.inflate(context,
					R.layout.item_nosellitem, null);

			vh.img_bg = (RoundedImageView) convertView.findViewById(R.id.img_bg);
			vh.img_delete = (ImageView) convertView
					.findViewById(R.id.img_delete);
			vh.img_shoptop = (ImageView) convertView
					.findViewById(R.id.img_shoptop);
			vh.img_shoped = (ImageView) convertView.findViewById(R.id.img_shoped);
			vh.img_three = (ImageView) convertView.findViewById(R.id.img_three);
			vh.img_one = (ImageView) convertView.findViewById(R.id.img_one);
			vh.img_two = (ImageView) convertView.findViewById(R.id.img_two);
			vh.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			vh.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			vh.tv_looknum = (TextView) convertView.findViewById(R.id.tv_looknum);
			vh.tv_status = (TextView) convertView.findViewById(R.id.tv_status);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		if (!TextUtils.isEmpty(mylist.get(position).getImg())) {
			GlideUtils.displayImage(context, HttpRequest.getInstance()
					.getPicURL(mylist.get(position).getImg()), vh.img_bg);
		} else {
			// Clears the image so a recycled row does not keep the previous item's cover.
			vh.img_bg.setImageDrawable(null);
		}
		if (!TextUtils.isEmpty(mylist.get(position).getTitle())) {
			vh.tv_title.setText(mylist.get(position).getTitle());
		} else {
			vh.tv_title.setText("");
		}
		if (!TextUtils.isEmpty(mylist.get(position).getLooksnum())) {
			// The looks count must be a decimal integer string, or parseInt throws. The result of
			// CommonUtil.conversion is shown followed by "人看过".
			StringBuilder unitStr = CommonUtil.conversion(
					Integer.parseInt(mylist.get(position).getLooksnum()), 1,
					"w", 10000.0);
			vh.tv_looknum.setText(unitStr.toString() + "人看过");
		} else {
			vh.tv_looknum.setText("");
		}
		if (!TextUtils.isEmpty(mylist.get(position).getPrice())) {
			vh.tv_price.setText("¥" + mylist.get(position).getPrice());
		} else {
			vh.tv_price.setText("");
		}

		// 判断数据存在显示
		vh.img_one.setVisibility(View.GONE);
		// Hiding all three first matters because rows are recycled. With two viewers only the
		// first two avatars are shown again; with four, the first three.
		vh.img_two.setVisibility(View.GONE);
		vh.img_three.setVisibility(View.GONE);
		if (mylist.get(position).getLooksusers() != null
				&& mylist.get(position).getLooksusers().size() > 0) {
			if (mylist.get(position).getLooksusers().size() == 1) {
				vh.img_one.setVisibility(View.VISIBLE);
				GlideUtils.displayImage(context, HttpRequest.getInstance()
						.getPicURL(mylist.get(position).getLooksusers().get(0)
								.getImg()), vh.img_one);
			} else if (mylist.get(position).getLooksusers().size() == 2) {
				vh.img_one.setVisibility(View.VISIBLE);
				GlideUtils.displayImage(context, HttpRequest.getInstance()
						.getPicURL(mylist.get(position).getLooksusers().get(0)
								.getImg()), vh.img_one);
				vh.img_two.setVisibility(View.VISIBLE);
				GlideUtils.displayImage(context, HttpRequest.getInstance()
						.getPicURL(mylist.get(position).getLooksusers().get(1)
								.getImg()), vh.img_two);
			} else if (mylist.get(position).getLooksusers().size() >= 3) {
				vh.img_one.setVisibility(View.VISIBLE);
				GlideUtils.displayImage(context, HttpRequest.getInstance()
						.getPicURL(mylist.get(position).getLooksusers().get(0)
								.getImg()), vh.img_one);
				vh.img_two.setVisibility(View.VISIBLE);
				GlideUtils.displayImage(context, HttpRequest.getInstance()
						.getPicURL(mylist.get(position).getLooksusers().get(1)
								.getImg()), vh.img_two);
				vh.img_three.setVisibility(View.VISIBLE);
				GlideUtils.displayImage(context, HttpRequest.getInstance()
						.getPicURL(mylist.get(position).getLooksusers().get(2)
								.getImg()), vh.img_three);
			}
		}
		// Captured once per bind, so the delete and edit handlers check the type of the row as it
		// was bound.
		final String type = mylist.get(position).getType();
		// Status 0 hides both buttons. Status 2 shows the reason and both buttons. Any other
		// status shows no status text and both buttons.
		vh.tv_status.setText("");
		vh.img_delete.setVisibility(View.VISIBLE);
		vh.img_shoped.setVisibility(View.VISIBLE);
		if (mylist.get(position).getStatus() == 0) {
			vh.tv_status.setText("审核中");
			vh.img_delete.setVisibility(View.GONE);
			vh.img_shoped.setVisibility(View.GONE);
		} else if (mylist.get(position).getStatus() == 2) {
			// A missing reason leaves only the "审核拒绝:" prefix.
			vh.tv_status.setText("审核拒绝:" + (TextUtils.isEmpty(mylist.get(position).getReason())
					? "" : mylist.get(position).getReason()));
		}

		// No status or type check guards pinning, and this adapter never changes the pin button's
		// visibility.
		vh.img_shoptop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DynamicInterFaceImpl.GetTopShopBean(
						mylist.get(position).getGoodsid(),
						mylist.get(position).getType(),
						new DynamicInterFaceImpl.GetDeleteShopBeanBack() {

							@Override
							public void SuccessBack() {
								ToastUtils.showShort(context, "置顶成功");
								// Moves the tapped item to the front and keeps the rest in order.
								// For [A, B, C, D] and position 1 the result is [B, A, C, D].
								List<ShopBean> list = new ArrayList<>();
								list.add(mylist.get(position));
								for (int i = 0; i < mylist.size(); i++) {
									if (position != i) {
										list.add(mylist.get(i));
									}
								}
								// Replacing the field with the new list is what makes the redraw
								// show the new order. No listener is told.
								mylist = list;
								notifyDataSetChanged();
							}

							@Override
							public void ErroBack(String msg) {
								ToastUtils.showShort(context, msg);
							}
						});
			}
		});
		vh.img_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Type "3" goods cannot be deleted or edited here, and the toast points the user
				// to the merchant backend instead.
				if ("3".equals(type)) {
					ToastUtils.showShort(context, "小店商品请到商家后台进行操作");
				} else {
					// Deletes immediately, with no confirmation dialog. The row is removed locally
					// only after the server reports success.
					DynamicInterFaceImpl.GetDeleteShopBean(
							mylist.get(position).getGoodsid(),
							new DynamicInterFaceImpl.GetDeleteShopBeanBack() {

								@Override
								public void SuccessBack() {
									ToastUtils.showShort(context, "删除成功");
									mylist.remove(position);
									notifyDataSetChanged();
								}

								@Override
								public void ErroBack(String msg) {
									ToastUtils.showShort(context, msg);
								}
							});
				}

			}
		});
		vh.img_shoped.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("3".equals(type)) {
					ToastUtils.showShort(context, "小店商品请到商家后台进行操作");
				} else {
					Intent intent = new Intent(context,
							AddshopBeanActivity.class);
					// Passes the item's fields as extras under the keys title, stitle, link,
					// price, img, goodsid and type.
					intent.putExtra("title", mylist.get(position).getTitle());
					intent.putExtra("stitle", mylist.get(position).getStitle());
					intent.putExtra("link", mylist.get(position).getLink());
					intent.putExtra("price", mylist.get(position).getPrice());
					intent.putExtra("img", mylist.get(position).getImg());
					intent.putExtra("goodsid", mylist.get(position).getGoodsid());
					intent.putExtra("type", mylist.get(position).getType());
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	private class ViewHolder {
		RoundedImageView img_bg;
		ImageView img_shoped;
		ImageView img_delete;
		ImageView img_shoptop;
		ImageView img_three;
		ImageView img_one;
		ImageView img_two;
		TextView tv_price, tv_title, tv_looknum, tv_status;
	}

	/**
	 * Appends the given goods after the current rows, keeping the existing ones.
	 */
	public void addMore(ArrayList<ShopBean> turnUpBeans) {
		mylist.addAll(turnUpBeans);
		notifyDataSetChanged();
	}

}
