/*
 * Shows one row per ChoiceBean category, each with the category name, an icon, and a horizontal
 * RecyclerView of that category's feeds built by ItemChossrecycleAdapter. A text view is shown
 * instead when the category has no feeds. Taps on a feed in a row's inner list go to callbackBig,
 * together with that row's label id and last id. A tap on the inner "more" action calls
 * ClassifyFragment.setpagers with the row's name. setCallbackBig must be called before any feed is
 * tapped, because the forwarding call uses callbackBig with no null check.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.entitys.ChoiceBean;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.fragments.ClassifyFragment;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class HotTalkAdapter extends android.widget.BaseAdapter {

	private Context mcontext;
	/**
	 * Backing list, kept by reference; getCount, getItem and every bind read it live, so changes
	 * to it show after the next refresh of the list view.
	 */
	private List<ChoiceBean> mylist;
	/**
	 * Receives feed taps from every row's inner list; it is set only through setCallbackBig.
	 */
	private ClaaifyfistCallbackBig callbackBig;

	public HotTalkAdapter(List<ChoiceBean> list, Context context) {
		this.mylist = list;
		this.mcontext = context;
	}

	public ClaaifyfistCallbackBig getCallbackBig() {
		return callbackBig;
	}

	public void setCallbackBig(ClaaifyfistCallbackBig callbackBig) {
		this.callbackBig = callbackBig;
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
		// The id is just the position, so ids shift whenever the backing list changes.
		return position;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		// Reuses the holder cached in the row's tag when the list view recycles a row, so
		// findViewById runs only once per inflated row.
		ViewHolder holder = null;
		if (contentView == null) {
			holder = new ViewHolder();
			contentView = LinearLayout.inflate(mcontext, R.layout.item_choose, null);
			holder.nickName = (TextView) contentView.findViewById(R.id.tv_name);
			holder.myrecyclerView = (RecyclerView) contentView.findViewById(R.id.rv_myrv);
			holder.my_imgview = (ImageView) contentView.findViewById(R.id.my_imgview);
			holder.tv_mytvnull = (TextView) contentView.findViewById(R.id.tv_mytvnull);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		
		// A new inner adapter is built on every bind, including for recycled rows. The cast
		// requires getInfolist to return an ArrayList, otherwise a ClassCastException is thrown
		// here.
		ItemChossrecycleAdapter myadapter = new ItemChossrecycleAdapter((ArrayList<Dynamic_Result_Feeds>) mylist.get(position).getInfolist(), mcontext, new ItemChossrecycleAdapter.ClaaifyfistCallback() {
			
			@Override
			public void viewOnclik(int serial, ArrayList<Dynamic_Result_Feeds> mylist) {
				// The parameter mylist shadows the field, so the outer list is reached through
				// HotTalkAdapter.this to look up the label id and last id of the row bound at this
				// position.
				callbackBig.viewOnclik(serial, mylist, HotTalkAdapter.this.mylist.get(position).getLabelid(), HotTalkAdapter.this.mylist.get(position).getLastid());

			} // 我的回调

			@Override
			public void tv_moreonclik() {
				
				ClassifyFragment.setpagers(mylist.get(position).getName());
			}
		});
		
		// The horizontal layout manager is replaced together with the adapter on each bind, so a
		// recycled row never keeps its previous layout state.
		holder.myrecyclerView.setLayoutManager(new LinearLayoutManager(mcontext, LinearLayoutManager.HORIZONTAL, false));
		holder.myrecyclerView.setAdapter(myadapter);
		holder.tv_mytvnull.setVisibility(View.GONE);
		// Visibility is set in both branches because a recycled row may still show the empty text
		// from a category that had no feeds.
		if (mylist.get(position).getInfolist().size() == 0) {
			
			holder.tv_mytvnull.setVisibility(View.VISIBLE);
			
		} else {

			holder.tv_mytvnull.setVisibility(View.GONE);
		}
		holder.nickName.setText(mylist.get(position).getName());
		
		// An empty icon clears the drawable, so a recycled row does not keep the previous
		// category's icon.
		if (!TextUtils.isEmpty(mylist.get(position).getIcon())) {
			GlideUtils.displayImage(mcontext,
					HttpRequest.getInstance().getPicURL(mylist.get(position).getIcon()), holder.my_imgview);
		} else {
			holder.my_imgview.setImageDrawable(null);
		}
		return contentView;
	}

	private class ViewHolder {
		TextView nickName;
		RecyclerView myrecyclerView;
		ImageView my_imgview;
		TextView tv_mytvnull;
	}

	/**
	 * Extends the inner callback's serial and feed list with the owning row's labelid and lastid.
	 */
	public interface ClaaifyfistCallbackBig {
		void viewOnclik(int serial, ArrayList<Dynamic_Result_Feeds> mylist,String labelid,String lastid); // 我的回调
	}

}
