/*
 * Renders a vertical list of categories. Each row shows the category's name and icon and a
 * horizontal RecyclerView of its feed items through ItemChossrecycleAdapter. A tap on a nested
 * item goes to callbackBig along with the category's label ID and last ID. A "more" tap calls
 * ClassifyFragment.setpagers with the category name. callbackBig is called without a null check,
 * so setCallbackBig must run before any nested item is tapped.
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

public class MyClassifyfirstAdapter extends android.widget.BaseAdapter {
	
	/**
	 * Held by reference; getCount and getView read the list's current contents.
	 */
	private List<ChoiceBean> mylist;
	private Context mcontext;
	public MyClassifyfirstAdapter(List<ChoiceBean> mylist ,Context mcontext){
		this.mylist = mylist;
		this.mcontext = mcontext;
	}
	
	private ClaaifyfistCallbackBig callbackBig;
	public ClaaifyfistCallbackBig getCallbackBig() {
		return callbackBig;
	}

	public void setCallbackBig(ClaaifyfistCallbackBig callbackBig) {
		this.callbackBig = callbackBig;
	}

	public interface ClaaifyfistCallbackBig {
		public void viewOnclik(int index, ArrayList<Dynamic_Result_Feeds> infolist, String labelid,String lastDynamicid);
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
		// The row position doubles as the item ID, so IDs are not stable when the list changes.
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = LinearLayout.inflate(mcontext, R.layout.item_choose, null);
			 holder.nickName = (TextView) convertView.findViewById(R.id.tv_name);
			 holder.myrecyclerView =(RecyclerView) convertView.findViewById(R.id.rv_myrv);
			 holder.my_imgview = (ImageView) convertView.findViewById(R.id.my_imgview);
			 holder.tv_mytvnull = (TextView) convertView.findViewById(R.id.tv_mytvnull);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The cast requires getInfolist to return an ArrayList, or it throws ClassCastException.
		ArrayList<Dynamic_Result_Feeds> infolist=(ArrayList<Dynamic_Result_Feeds>) mylist.get(position).getInfolist();
		// A new nested adapter is built on every getView call, so a recycled row always shows the
		// current category's items.
		ItemChossrecycleAdapter itemadapters=new ItemChossrecycleAdapter(infolist,mcontext,new ItemChossrecycleAdapter.ClaaifyfistCallback(){

			@Override
			public void viewOnclik(int index,ArrayList<Dynamic_Result_Feeds> infolist) {
				// position is captured as final, so the callback reports the category of the row
				// as it was bound.
				callbackBig.viewOnclik(index,  infolist,mylist.get(position).getLabelid(),mylist.get(position).getLastid());
			}

			@Override
			public void tv_moreonclik() {
				//执行更多
				ClassifyFragment.setpagers(mylist.get(position).getName());
			}});
		// A new horizontal LinearLayoutManager is set on every bind, together with the new
		// adapter.
		holder.myrecyclerView.setLayoutManager(new LinearLayoutManager(mcontext,LinearLayoutManager.HORIZONTAL,false));
		holder.myrecyclerView.setAdapter(itemadapters);
		holder.tv_mytvnull.setVisibility(View.GONE);
		// An empty category shows the tv_mytvnull placeholder instead of items.
		if(mylist.get(position).getInfolist().size()==0){
			holder.tv_mytvnull.setVisibility(View.VISIBLE);
		}else{
			holder.tv_mytvnull.setVisibility(View.GONE);
		}
		holder.nickName.setText(mylist.get(position).getName());
		
		// The icon is only requested when the category has one.
		if (!TextUtils.isEmpty(mylist.get(position).getIcon())) {
			GlideUtils.displayImage(mcontext,
					HttpRequest.getInstance().getPicURL(mylist.get(position).getIcon()) , holder.my_imgview);
		}
		
		return convertView;
	}
	private class ViewHolder {
		TextView nickName;
		RecyclerView myrecyclerView;
		ImageView my_imgview;
		TextView tv_mytvnull;
	}

}
