/*
 * Shows a paged list of paid live streams, with pull-to-refresh and load-more. initdata requests
 * page `page` in pages of 20. onRefresh resets to page 1 and sets isresh so the callback replaces
 * the adapter data, and onLoadMore increments page so the callback appends. The callback stops the
 * list animations, uses the result size to decide whether more pages may exist, and on error rolls
 * page back.
 */
package com.lantavan.ttlive_client.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.AleadypayAdapter;
import com.lantavan.ttlive_client.bean.PayliveBean;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.xlist.XListView1;

import java.util.List;

/*已付款直播界面*/
public class AlreadypayLiveActivity extends BaseActivity implements 	XListView1.IXListViewListener{
	TextView tv_back;
	XListView1 my_xlist;
	private LinearLayout no_data_layout;
	private ImageView recordSHTipImage;
	private int page=1;
	private boolean isresh=false;
	private AleadypayAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alreadypay_live,true);
		initview();
		initdata();
	}
	private void initdata() {
		// Page size and page number go as strings; the size 20 must match the divisor in the
		// more-pages check below.
		DynamicInterFaceImpl.getPaylivinglist("20", page + "", new DynamicInterFaceImpl.getPaylivinglistCallBack() {

			@Override
			public void getTopInfo(List<PayliveBean> result) {
				stop();
				no_data_layout.setVisibility(View.GONE);
				recordSHTipImage.setVisibility(View.GONE);

				if (result != null && result.size() > 0) {
					// 记下本次是否为下拉刷新，供下面替换数据时使用
					boolean refreshing = isresh;
					if (isresh) {
						isresh = false;
						ToastUtils.showShort(mContext, "刷新成功");
					}
					if (adapter == null) {
						adapter = new AleadypayAdapter(mContext, result);
						my_xlist.setAdapter(adapter);
					} else {
						if (refreshing) {
							adapter.refsh(result);
						} else {
							adapter.loaded(result);
						}
					}

					// A nonzero multiple of 20 counts as a full page. For example, 20 rows keep
					// load-more enabled, while 13 rows hide the footer, disable load-more and,
					// past page 1, show the no-more toast.
					if (result.size() > 0 && result.size() % 20 == 0) {
						my_xlist.setPullLoadEnable(true);
						my_xlist.visibleFooter();
					} else {
						if (!isresh) {						
							my_xlist.setPullLoadEnable(true);						
							my_xlist.hideFooter();
							my_xlist.setPullLoadEnable(false);
							if(page!=1){
								ToastUtils.showShort(mContext, "没有更多了");
							}
						}	
					}
				} else {
					isresh = false;
					// The empty-data tip image appears only for the first page.
					if (page == 1) {
						recordSHTipImage.setVisibility(View.VISIBLE);
					}		
					ToastUtils.showShort(mContext, "暂无数据");
				}
			}

			@Override
			public void returnErrorMsg(String msg) {
				stop();
				isresh = false;
				if (page == 1) {
					no_data_layout.setVisibility(View.VISIBLE);
				} else {
					// Undoes onLoadMore's increment so the next load-more asks for the same page
					// again.
					page--;
				}


			}
		});

	}
	private void initview() {
		tv_back=(TextView)findViewById(R.id.tv_back);
		recordSHTipImage=(ImageView)findViewById(R.id.recordSHTipImage);
		my_xlist=(XListView1)findViewById(R.id.my_xlist);
		no_data_layout=(LinearLayout)findViewById(R.id.no_data_layout);
		my_xlist.setXListViewListener(this);
		no_data_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping the no-data layout retries from the first page.
				page=1;
				initdata();
			}
		});

		tv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	public void onRefresh() {
		page=1;
		isresh=true;
		initdata();
	}

	@Override
	public void onLoadMore() {
		page++;
		initdata();

	}
	private void stop(){
		// Runs first in both callbacks so the list stops whichever refresh or load animation is
		// running.
		my_xlist.stopRefresh();
		my_xlist.stopLoadMore();
	}
}
