/*
 * A LinearLayout that shows a pull-to-refresh list filled from one of two paged server lists,
 * chosen by mposition. Callers set mposition, then call start(), which inflates the layout,
 * registers this view as the list listener and requests page 1. Pull-to-refresh reloads page 1,
 * and load-more requests nextpage, which each successful callback replaces with the page number it
 * returns. Each callback merges rows into data_list and copies that list into an adapter that is
 * created once. It then sets the empty view, the footer and the load-more switch from the sizes.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.EnjDetilListAdapter;
import com.lantavan.ttlive_client.entitys.EnjDetailListBean;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.xlist.XListView1;

import java.util.ArrayList;

public class EnjViewpagerView extends LinearLayout implements XListView1.IXListViewListener{
	private Context mcontext;
	private View convertView;
	/**
	 * Selects the request: 1 uses getSeeFilmEnjList, 0 uses getSeeFilmExitList, and any other
	 * value sends no request. It is also handed to the adapter.
	 */
	private int mposition;
	private XListView1 lv_group;
	/**
	 * Page asked for by load-more. It starts at 1 and is overwritten by each successful response's
	 * pageno.
	 */
	private int nextpage=1;
	private LinearLayout ll_none_group;
	private ArrayList<EnjDetailListBean> data_list;
	/**
	 * Page size sent with every request, also used to judge whether another page may exist.
	 */
	private int countnum=20;
	private EnjDetilListAdapter adapter;
	
	public int getMposition() {
		return mposition;
	}

	/**
	 * Must be set before start(), because the first refresh reads it.
	 */
	public EnjViewpagerView setMposition(int mposition) {
		this.mposition = mposition;
		return this;
	}

	public EnjViewpagerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mcontext=context;
	}
	
	public EnjViewpagerView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}
	
	public EnjViewpagerView(Context context) {
		this(context, null);
	}
	
	/**
	 * A refresh always asks for page 1, and the callback clears data_list before adding.
	 */
	private void refreshList(){
		loadGroupData(true, 1,countnum);
	}
	private void loadMoreList(){
		loadGroupData(false, nextpage,countnum);
	}
	
	/**
	 * The callbacks act on the isRefresh they receive, which shadows this parameter.
	 */
	private void loadGroupData(final boolean isRefresh,int page,int count){
		if(mposition==1){
			DynamicInterFaceImpl.getSeeFilmEnjList(isRefresh, page,count, new DynamicInterFaceImpl.getSeeFilmEnjListCallBack() {
				
				@Override
				public void returnSeeFilmEnjList(
						ArrayList<EnjDetailListBean> exitusers, int pageno,
						boolean isRefresh) {
					// One callback serves both refresh and load-more, so both indicators are
					// stopped.
					stopRefresh();
					DialogUtils.dismiss();
					nextpage=pageno;
					if(isRefresh)
						data_list.clear();
					data_list.addAll(exitusers);
					if(data_list.size()>0){
						ll_none_group.setVisibility(View.GONE);
						// The footer shows only once 20 or more rows are held in total.
						if(data_list.size()<20){
							lv_group.hideFooter();
						}else{
							lv_group.visibleFooter();
						}
						// The adapter is built on the first non-empty result. Every later result
						// replaces adapter.data with the whole data_list.
						if(adapter==null){
							adapter=new EnjDetilListAdapter(mcontext, mposition);
							adapter.data.clear();
							adapter.data.addAll(data_list);
							lv_group.setAdapter(adapter);
						}else{
							adapter.data.clear();
							adapter.data.addAll(data_list);
							adapter.notifyDataSetChanged();
						}
					}else{
						ll_none_group.setVisibility(View.VISIBLE);
					}
					// Load-more stays on only for a non-empty page whose size and running total
					// are both multiples of countnum. For example, 20 rows on top of 20 gives 40
					// and stays on, while 15 rows turns it off.
					if(exitusers.size()==0 || data_list.size()%countnum!=0 || exitusers.size()%countnum!=0){
						lv_group.setPullLoadEnable(false);
					}else{
						lv_group.setPullLoadEnable(true);
					}
				}
				
				@Override
				public void returnErrorMsg(String result, int pageno,
						boolean isRefresh) {
					// On error the rows and nextpage are unchanged, so the next load-more asks for
					// the same page again.
					DialogUtils.dismiss();
					ToastUtils.showShort(mcontext, result);
					stopRefresh();
				}
			});
		}else if(mposition==0){
			DynamicInterFaceImpl.getSeeFilmExitList(isRefresh, page,count, new DynamicInterFaceImpl.getSeeFilmExitListCallBack() {
				
				@Override
				public void returnSeeFilmExitList(ArrayList<EnjDetailListBean> exitusers,
						int pageno, boolean isRefresh) {
					stopRefresh();
					DialogUtils.dismiss();
					nextpage=pageno;
					if(isRefresh)
						data_list.clear();
					data_list.addAll(exitusers);
					if(data_list.size()>0){
						ll_none_group.setVisibility(View.GONE);
						if(data_list.size()<20){
							lv_group.hideFooter();
						}else{
							lv_group.visibleFooter();
						}
						if(adapter==null){
							adapter=new EnjDetilListAdapter(mcontext, mposition);
							adapter.data.clear();
							adapter.data.addAll(data_list);
							lv_group.setAdapter(adapter);
						}else{
							adapter.data.clear();
							adapter.data.addAll(data_list);
							adapter.notifyDataSetChanged();
						}
						
					}else{
						ll_none_group.setVisibility(View.VISIBLE);
					}
					if(exitusers.size()==0 || data_list.size()%countnum!=0 || exitusers.size()%countnum!=0){
						lv_group.setPullLoadEnable(false);
					}else{
						lv_group.setPullLoadEnable(true);
					}
				}
				
				@Override
				public void returnErrorMsg(String result, int pageno,
						boolean isRefresh) {
					DialogUtils.dismiss();
					ToastUtils.showShort(mcontext, result);
					stopRefresh();
				}
			});
		}
		
	}
	private void initView () {
		// With this view as root, the layout is attached here and inflate returns this view
		// itself.
		convertView=LayoutInflater.from(mcontext).inflate(R.layout.enj_viewpager_layout,this);
		lv_group = (XListView1)convertView.findViewById(R.id.lv_group);
		ll_none_group=(LinearLayout)convertView.findViewById(R.id.ll_none_group);
		data_list=new ArrayList<EnjDetailListBean>();
		// Load-more starts enabled until the first response decides.
		lv_group.setPullLoadEnable(true);
		lv_group.setPullRefreshEnable(true);
		lv_group.setXListViewListener(this);
	}
	
	/**
	 * The other methods rely on the list and data_list set up here, so this must run before any
	 * load.
	 */
	public EnjViewpagerView start(){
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
	protected void stopRefresh(){
		lv_group.stopRefresh();
		lv_group.stopLoadMore();
	}
	
	/**
	 * Overrides the page that the next load-more requests.
	 */
	public EnjViewpagerView setPage(int page){
		this.nextpage=page;
		return this;
	}
	public EnjViewpagerView setData(ArrayList<EnjDetailListBean> enjlist){
		
		return this;
	}
}
