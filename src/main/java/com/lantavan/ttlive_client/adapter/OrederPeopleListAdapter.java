/*
 * Binds a ranked list of people to rows of item_order_people_list. Each row shows a rank badge
 * from a fixed drawable table, a heat figure, a user name and a round avatar. Rows are inflated
 * once, and their views are cached in a ViewHolder kept as the view's tag. Each getView call then
 * rebinds every field from the bean at that position. Tapping the avatar or the row opens
 * IMNewUserInfoActivity for that user.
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
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.ttlive_client.bean.OrdenPeopleBean;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_client.utils.CommonUtil;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.Utils;

import java.util.List;

public class OrederPeopleListAdapter extends android.widget.BaseAdapter {
	/**
	 * Rank badges indexed by row position. Position 0 shows gang_1 and position 29 shows gang_30,
	 * and the final slot repeats gang_30 for position 30, making 31 entries.
	 */
	int[] drawint=new int[]{R.drawable.gang_1,R.drawable.gang_2,R.drawable.gang_3,R.drawable.gang_4,R.drawable.gang_5,R.drawable.gang_6,
			                R.drawable.gang_7,R.drawable.gang_8,R.drawable.gang_9,R.drawable.gang_10,R.drawable.gang_11,R.drawable.gang_12,
			                R.drawable.gang_13,R.drawable.gang_14,R.drawable.gang_15,R.drawable.gang_16,R.drawable.gang_17,R.drawable.gang_18,
			                R.drawable.gang_19,R.drawable.gang_20,R.drawable.gang_21,R.drawable.gang_22,R.drawable.gang_23,
			                R.drawable.gang_24,R.drawable.gang_25,R.drawable.gang_26,R.drawable.gang_27,R.drawable.gang_28,R.drawable.gang_29,
			                R.drawable.gang_30,R.drawable.gang_30};
	/**
	 * Read from the list once, in the constructor. getCount returns this stored value, so changes
	 * made to the list later do not alter the row count.
	 */
	private int size=0;
	private LayoutInflater inflater;
	private List<OrdenPeopleBean> data;
	private Context mcontext;

	public OrederPeopleListAdapter(Context context,List<OrdenPeopleBean> datas){
		this.inflater = LayoutInflater.from(context);
		this.data = datas;
		this.size = datas.size();
		this.mcontext=context;
	}
	/**
	 * 数量
	 */
	@Override
	public int getCount() {
		return size;
	}
	/**
	 * 对象
	 */
	@Override
	public Object getItem(int i) {
		return data.get(i);
	}
	/**
	 * ID
	 */
	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		// Only a new row is inflated and looked up; a recycled row reuses the holder in its tag.
		// Every field below is therefore set on each call, so no stale content from an earlier row
		// stays visible.
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_order_people_list, null);
			holder.img_cover=(ImageView) view.findViewById(R.id.img_cover);
			holder.img_logo=(ImageView) view.findViewById(R.id.img_logo);
			holder.tv_name=(TextView) view.findViewById(R.id.tv_name);
			holder.tv_heart=(TextView) view.findViewById(R.id.tv_heart);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		 holder.img_cover.setImageResource(drawint[position]);
		if (!TextUtils.isEmpty(data.get(position).getHeat())) {
			// The heat string is parsed as a float and truncated to an int before it goes to
			// CommonUtil.conversion with 1, "w" and 10000. For "12345.6" the int passed is 12345.
			holder.tv_heart.setText(CommonUtil.conversion(
					(int) Float.parseFloat(data.get(position).getHeat()), 1, "w", 10000)
					.toString());
		} else {
			holder.tv_heart.setText("");
		}
		if(!TextUtils.isEmpty(data.get(position).getUsername())){holder.tv_name.setText(data.get(position).getUsername());}else{holder.tv_name.setText("");}
		if(!TextUtils.isEmpty(data.get(position).getLogo())){GlideUtils.displayImageCircle(mcontext, HttpRequest.getInstance().getPicURL(data.get(position).getLogo()), holder.img_logo);}else{holder.img_logo.setImageDrawable(null);}
		// Listeners are set again on each bind and replace those from the row's earlier use, so
		// the captured final position matches the data now shown.
		holder.img_logo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The Bundle carries a FriendBaseInfo with only the friend id set, plus TYPE
				// "USER" and isFromMainPage true. If Long.parseLong rejects the userid, for
				// example an empty string, the exception is printed and no activity starts.
				if (Utils.isNotFastClick()) {
					try {
						FriendBaseInfo user = new FriendBaseInfo();
						user.setFriendId(Long.parseLong(data.get(position).getUserid()));
						Bundle bundle = new Bundle();
						bundle.putSerializable("user", user);
						bundle.putString("TYPE", "USER");
						bundle.putBoolean("isFromMainPage", true);
						Intent intent = new Intent(mcontext,
								IMNewUserInfoActivity.class);
						intent.putExtras(bundle);
						mcontext.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}
		});
		// The whole row opens the same profile screen as the avatar, with the same extras.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (Utils.isNotFastClick()) {
					try {
						FriendBaseInfo user = new FriendBaseInfo();
						user.setFriendId(Long.parseLong(data.get(position).getUserid()));
						Bundle bundle = new Bundle();
						bundle.putSerializable("user", user);
						bundle.putString("TYPE", "USER");
						bundle.putBoolean("isFromMainPage", true);
						Intent intent = new Intent(mcontext,
								IMNewUserInfoActivity.class);
						intent.putExtras(bundle);
						mcontext.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}
		});
		return view;
	}

	class ViewHolder {
		public ImageView img_cover,img_logo;
		public TextView tv_name,tv_heart;
	}

}
