/*
 * Shows a paged, pull-to-refresh list of groups for one category tab in an XListView1. The caller
 * sets the category list and the tab index, then calls start, which inflates the layout and loads
 * page 1. Pulling down reloads page 1 and pulling up loads nextpage. Both paths go through
 * loadGroupData, whose callback replaces or extends data_list, copies it into the adapter and
 * decides whether more pages may be loaded.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.GroupFragmentSongerAdapter;
import com.lantavan.ttlive_client.entitys.GroupCategoryListTap;
import com.lantavan.ttlive_client.entitys.GroupListBean;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.xlist.XListView1;

import java.util.ArrayList;

public class SongerView extends LinearLayout implements XListView1.IXListViewListener {
	private Context mcontext;
	private LinearLayout ll_none_group;
	private XListView1 lv_group;
	private ArrayList<GroupListBean> data_list;
	private View convertView;
	private ArrayList<GroupCategoryListTap> mgroupvategorylist;
	private int mposition;
	private GroupFragmentSongerAdapter adapter;
	
	/**
	 * Page to request on the next load-more; each successful response overwrites it.
	 */
	private int nextpage = 1;
	/**
	 * Page size sent with every request, also used to judge whether more pages exist.
	 */
	private int countnum = 20;
	
	public SongerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mcontext =context;
	}

	public int getMposition() {
		return mposition;
	}

	public SongerView setMposition(int mposition) {
		this.mposition = mposition;
		return this;
	}

	public SongerView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public SongerView(Context context) {
		this(context, null);
	}

	//手动下拉刷新
		private void refreshList(){
			// setData and setMposition must be called first, because the category id is read from
			// the list at index mposition.
			loadGroupData(true,mgroupvategorylist.get(mposition).getCategory_id(),1,countnum);

		}
		
		private void loadMoreList(){
			loadGroupData(false,mgroupvategorylist.get(mposition).getCategory_id(),nextpage,countnum);
		}
		
	
	
		private void loadGroupData(boolean isrefresh,final int cat_id, int page,int count) {
			
			DynamicInterFaceImpl.getGroupClassBycateGoryId(isrefresh,cat_id, page,count, new DynamicInterFaceImpl.getGroupClassBycateGoryIdCallBack() {
				@Override
				public void returnGroupClassBycateGoryId(ArrayList<GroupListBean> grouplist, int nextPage, boolean isRefresh) {
					stopRefresh();
					DialogUtils.dismiss();
					nextpage = nextPage;
					if(isRefresh){
						// On a refresh the old rows are dropped, so page 1 replaces the list
						// instead of being appended to it.
						data_list.clear();
					}
					data_list.addAll(grouplist);
					
					if(data_list.size()>0){
						ll_none_group.setVisibility(View.GONE);
					}else{
						ll_none_group.setVisibility(View.VISIBLE);
					}
					
					// The adapter is created on the first response and reused afterwards; each
					// time its data is refilled from data_list.
					if(adapter==null){
						adapter = new GroupFragmentSongerAdapter(mcontext);
						adapter.data.clear();
						adapter.data.addAll(data_list);
						lv_group.setAdapter(adapter);
					}else{
						adapter.data.clear();
						adapter.data.addAll(data_list);
						adapter.notifyDataSetChanged();
					}
					//当前总数能整除countnum
					if(grouplist.size()==0||data_list.size()%countnum!=0||grouplist.size()%countnum!=0){
						lv_group.setPullLoadEnable(false);
					}else{
						lv_group.setPullLoadEnable(true);
					}
				}
				@Override
				public void returnErrorMsg(String errorMsg, int errorCode, boolean isRefresh) {
					DialogUtils.dismiss();
					ToastUtils.showShort(mcontext,errorMsg);
					stopRefresh();
				}
			});
		}

		
		/**
		 * This must run before any response arrives, since the callback uses data_list, lv_group
		 * and ll_none_group, which are created here.
		 */
		private void initView() {
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.groupfragment_layout, this);
			lv_group = (XListView1) convertView.findViewById(R.id.lv_group);
			ll_none_group = (LinearLayout) convertView.findViewById(R.id.ll_none_group);
			data_list = new ArrayList<GroupListBean>();
			lv_group.setPullLoadEnable(true);
			lv_group.setPullRefreshEnable(true);
			lv_group.setXListViewListener(this);
		}
		
		public SongerView start() {
			 initView();
			 refreshList();
			 return this;
		}

		@Override
		public void onRefresh() {
	    	refreshList();
	    }
		
		@Override
		public void onLoadMore() {
			loadMoreList();
		}
		
		/**
		 * Ends both the refresh and the load-more indicators, whichever one started the request.
		 */
		protected void stopRefresh() {
			lv_group.stopRefresh();
			lv_group.stopLoadMore();
		}

		public SongerView setPage(int nextpage) {
			this.nextpage = nextpage;
			return this;
		}

		public SongerView setData(ArrayList<GroupCategoryListTap> mgroupvategorylist) {
			this.mgroupvategorylist = mgroupvategorylist;
			return this;
		}
	
}
