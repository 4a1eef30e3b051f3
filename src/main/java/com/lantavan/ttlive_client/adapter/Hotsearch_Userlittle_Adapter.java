/*
 * Shows one circular avatar per HotSearchUserBean in a RecyclerView. Tapping an avatar opens
 * IMNewUserInfoActivity for that user, with a FriendBaseInfo that carries only the user id. Each
 * tap first has to pass Utils.isNotFastClick.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.ttlive_client.bean.HotSearchUserBean;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class Hotsearch_Userlittle_Adapter extends RecyclerView.Adapter<Hotsearch_Userlittle_Adapter.MyViewHoler> {
	
	private List<HotSearchUserBean>  list;
	private Context mContext;
	/**
	 * Stays null when the two-argument constructor is used.
	 */
	private ClaaifyfistCallback callback;
	
	public ClaaifyfistCallback getCallback() {
		return callback;
	}

	public void setCallback(ClaaifyfistCallback callback) {
		this.callback = callback;
	}

	public   Hotsearch_Userlittle_Adapter(ArrayList<HotSearchUserBean> list, Context mContext, ClaaifyfistCallback callback) {
		this.list = list;
		this.mContext = mContext;
		this.callback = callback;
	}
	public   Hotsearch_Userlittle_Adapter(List<HotSearchUserBean> list, Context mContext) {
		this.list = list;
		this.mContext = mContext;
	}

	@Override
	public MyViewHoler onCreateViewHolder(ViewGroup arg0, int i) {
		// Inflated without a parent, so layout params from the item root are not applied.
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_hotserchuser_littile, null);
		MyViewHoler  myViewHoler = new MyViewHoler(view);
		return myViewHoler;
	}

	@Override
	public void onBindViewHolder(MyViewHoler holer, final int i) {
		
		// An empty logo clears the image, so a recycled holder does not show the previous user's
		// avatar.
		if (!TextUtils.isEmpty(list.get(i).getLogo())) {
			GlideUtils.displayImageCircle(mContext,
					HttpRequest.getInstance().getPicURL(list.get(i).getLogo()),holer.img_pic);
		} else {
			holer.img_pic.setImageDrawable(null);
		}
		
		// A new listener is attached on every bind, and it captures the position that was bound at
		// that time.
		holer.img_pic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The profile opens only when Utils.isNotFastClick returns true; otherwise the tap
				// is ignored.
				if(Utils.isNotFastClick())
				{
					try {
						FriendBaseInfo ff = new FriendBaseInfo();
						// Long.parseLong throws NumberFormatException for a null or non-numeric
						// user id, for example "abc". The catch below logs it, and no activity
						// starts.
						ff.setFriendId(Long.parseLong(list.get(i).getUserid()));
						Bundle b = new Bundle();
						// The extras name the user object "user", mark the type "USER" and set
						// isFromMainPage to true for the receiving activity.
						b.putSerializable("user", ff);
						b.putString("TYPE", "USER");
						b.putBoolean("isFromMainPage", true);
						Intent intent = new Intent(mContext, IMNewUserInfoActivity.class);
						intent.putExtras(b);
						mContext.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			
			}
		});
		
	}

	@Override
	public int getItemCount() {
		return list.size();
	}
	class MyViewHoler extends RecyclerView.ViewHolder {
		private ImageView img_pic;

		public MyViewHoler(View view) {
			super(view);
			img_pic = (ImageView) view.findViewById(R.id.img_pic);

		}
	}

	/**
	 * The callback adds the tapped serial and the feed list, plus a separate action for "more".
	 */
	public interface ClaaifyfistCallback {
		
		void viewOnclik(int serial, ArrayList<Dynamic_Result_Feeds> mylist); // 我的回调
		void tv_moreonclik();
	}

}
