/*
 * Shows a paged list of exchange records, loading either the RMB withdrawal and refund records or
 * the TJ exchange records, depending on TTLiveConstants.IS_RMB_DRAWRECORD. onCreate binds the
 * views, installs the pull-up listener and loads page 1 through getData; each pull-up raises
 * pageCount and fetches the next page. The static request methods build a GET URL, queue it on the
 * shared NetworkManager, parse the JSON reply into DrawRecordInfo items, and report either a
 * non-empty list or an error through their callback interface. Successful pages are appended to
 * drawRecordList and pushed into the adapter; paging is disabled once a page comes back short.
 * Failures step pageCount back and show the empty-state views if nothing has loaded yet.
 */
package com.lantavan.ttlive_client.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.DrawRecordAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.DrawRecordInfo;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.widget.phonehomepager.PullToRefreshBase;
import com.lantavan.ttlive_client.widget.phonehomepager.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换记录
 * 
 */
public class DrawRecordActivity extends BaseActivity implements
		View.OnClickListener {
	
	/**
	 * Holds every page received so far and is never cleared, so setAdapter always copies the full
	 * accumulated list into the adapter.
	 */
	private ArrayList<DrawRecordInfo> drawRecordList = new ArrayList<DrawRecordInfo>();

	private DrawRecordAdapter adapter;

	private PullToRefreshListView myListView;
	private TextView nothingTV;
	private ImageView nothingIV;
	
	/**
	 * Static so the static request methods can queue requests without an activity instance.
	 */
	private static NetworkManager networkManager = NetworkManager
			.getInstance();
	/**
	 * Read by the static request methods to build their URLs; onCreate replaces this shared field
	 * with a fresh HttpRequest.
	 */
	private static HttpRequest httpRequest = HttpRequest.getInstance();
	
	/**
	 * pageCount is the 1-based page last requested and countNum is the page size sent as "size";
	 * setAdapter compares the list length against their product to detect the last page.
	 */
	private int pageCount = 1,countNum = 20;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.activity_drawrecord);
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.main);
		rl.setBackgroundColor(getResources().getColor(R.color.black));
		myListView = (PullToRefreshListView) findViewById(R.id.record_list);
		
		nothingTV = (TextView) findViewById(R.id.mydrawrecord_noinfo_text);
		nothingIV = (ImageView) findViewById(R.id.mydrawrecord_noinfo_bg);
		
		// The empty-state text is set up front; the two views are hidden only when a non-empty
		// page arrives, and shown again by recordLoadFailed.
		nothingTV.setText("亲您暂时没有任何记录噢");
		
		setListViewListener();
		httpRequest = new HttpRequest();
		// The first load runs with pageCount still at 1.
		getData();
	}

	/**
	 * 设置Listview下拉刷新和上拉加载事件
	 */
	private void setListViewListener() {
		myListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The page is advanced before the request, and recordLoadFailed steps it
						// back if that page fails, so the next pull-up asks for the same page
						// again.
						pageCount++;
						getData();
					}

				});
	}

	/**
	 * 设置适配器
	 */
	private void setAdapter() {
		// The adapter is created on the first successful page; later calls replace its contents
		// with the whole accumulated list instead of appending only the new page.
		if (adapter == null) {
			adapter = new DrawRecordAdapter(mContext);
			adapter.data.addAll(drawRecordList);
			myListView.setAdapter(adapter);
		} else {
			adapter.data.clear();
			adapter.data.addAll(drawRecordList);
			adapter.notifyDataSetChanged();
		}
		// Example: page 2 brings 15 records after a full first page, so 35 < 2*20 = 40 and pulling
		// is disabled; with a full second page, 40 is not below 40 and pulling stays enabled.
		if (drawRecordList.size() < pageCount * countNum) {
			myListView.setMode(PullToRefreshBase.Mode.DISABLED);
		}
	}
	
	
	/**
	 * 获取数据,根据情况获取
	 */
	private void getData(){
		// Each request shows a loading dialog; every callback path dismisses it and ends the
		// refresh indicator.
		DialogUtils.initDialog(mContext, "加载中...");
		// The same flag chooses the window title in getTitleName, so the endpoint and the title
		// always match.
		if(TTLiveConstants.IS_RMB_DRAWRECORD){
			getRMBRecordList(pageCount+"", countNum+"", new getRMBRecordListCallback() {
				
				@Override
				public void requestRMBRecordListCallback(ArrayList<DrawRecordInfo> mData) {
					
					DialogUtils.dismiss();
					stopRefresh();
					// The request methods only pass non-empty lists here; an empty page arrives
					// through the error callback instead.
					if(mData!=null){
						if(mData.size()>0){
							nothingIV.setVisibility(View.GONE);
							nothingTV.setVisibility(View.GONE);
							drawRecordList.addAll(mData);
							setAdapter();
						}
					}
				}
				
				@Override
				public void requestRMBRecordError() {
					recordLoadFailed();
				}
			});
		}else{
			getTJRecordList(pageCount+"", countNum+"", new getTJRecordListCallback() {
				
				@Override
				public void requestTJRecordListCallback(ArrayList<DrawRecordInfo> mData) {
					
					DialogUtils.dismiss();
					stopRefresh();
					if(mData!=null){
						if(mData.size()>0){
							nothingIV.setVisibility(View.GONE);
							nothingTV.setVisibility(View.GONE);
							drawRecordList.addAll(mData);
							setAdapter();
						}
					}
				}
				
				@Override
				public void requestTJRecordError() {
					recordLoadFailed();
				}
			});
		}
	}

	/**
	 * Either list failed to load a page, on network failure or an empty result array: the page
	 * steps back, and the empty-state views show when nothing has been loaded yet.
	 */
	private void recordLoadFailed() {
		DialogUtils.dismiss();
		stopRefresh();
		// pageCount never drops below 1. Example: a failed pull-up from page 2 to 3 sets it back
		// to 2.
		if (pageCount > 1) {
			pageCount--;
		}
		// Records that are already shown stay visible after a later page fails; the empty state
		// appears only if nothing has been loaded.
		if (drawRecordList.isEmpty()) {
			nothingIV.setVisibility(View.VISIBLE);
			nothingTV.setVisibility(View.VISIBLE);
			nothingTV.setText("亲您暂时没有任何记录噢");
		}
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public String getTitleName() {
		if(TTLiveConstants.IS_RMB_DRAWRECORD){
			return getString(R.string.me_my_income_record);
		}else{
			return getString(R.string.me_my_changetrecord);
		}
	}

	@Override
	public void getLeftBtnStyle(Button Btn, ImageButton ImgButton,
			TextView TextView) {
		Btn.setBackgroundColor(getResources().getColor(R.color.black));
		ImgButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void getRightBtnStyle(Button Btn, ImageButton ImgButton) {
		ImgButton.setVisibility(View.GONE);
	}

	@Override
	protected void onLeftClick(View v) {
		finish();
	}

	@Override
	protected void onRightClick(View v) {
		
	}
	

	/**
	 * Success always carries at least one record; network errors, a result code other than 200, an
	 * empty result array and JSON errors all go to the error method.
	 */
	public interface getRMBRecordListCallback {
		void requestRMBRecordListCallback(ArrayList<DrawRecordInfo> mData);
		void requestRMBRecordError();
	}
	
	/**
	 * The URL is the RMB record endpoint, followed by the base parameters and then the page and
	 * size values as given, already converted to strings by the caller.
	 */
	public static void getRMBRecordList(String pageNum,String pageSize,final getRMBRecordListCallback callback) {
		String url = httpRequest.getRMBDrawRecordList() + HttpRequest.getBaseParams() +
				"&page="+pageNum +"&size="+pageSize ;
		StringRequest stringRequest = new StringRequest(
				com.android.volley.Request.Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Logger.i("获取到的兑换RMB记录为" + response);
						try {
							JSONObject jsonObject = new JSONObject(response);
							// resultcode == 200
							if (jsonObject.getInt("resultcode") == 0xc8) {
								JSONArray jsonArray = jsonObject
										.getJSONArray("result");
								ArrayList<DrawRecordInfo> drawRecordList = new ArrayList<DrawRecordInfo>();

								// An empty result array is reported as an error, which the
								// activity treats like a failed page.
								if (jsonArray != null && jsonArray.length() > 0) {
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject member = jsonArray.getJSONObject(i);
										DrawRecordInfo drawRecordInfo = new DrawRecordInfo();
										// Status 1 is shown as a withdrawal of the "rmb" amount;
										// any other status is shown as a refund of that amount.
										if(member.getInt("status") == 1){
											drawRecordInfo
											.setDrawMoney("成功提现"+member.getString("rmb")+"元!");
										}else{
											drawRecordInfo
											.setDrawMoney("成功退款"+member.getString("rmb")+"元!");
										}
										drawRecordInfo.setDrawTime(member
												.getString("time"));
										drawRecordList.add(drawRecordInfo);
									}
									callback.requestRMBRecordListCallback(drawRecordList);
								}else{
									callback.requestRMBRecordError();
								}
							} else {
								callback.requestRMBRecordError();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							callback.requestRMBRecordError();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						callback.requestRMBRecordError();
					}
				});

		networkManager.addToRequestQueue(stringRequest);
	}
	
	
	
	public interface getTJRecordListCallback {
		void requestTJRecordListCallback(ArrayList<DrawRecordInfo> mData);
		void requestTJRecordError();
	}
	
	/**
	 * Works like getRMBRecordList, but uses the TJ endpoint and labels every record as an exchange
	 * of the "tq" amount.
	 */
	public static void getTJRecordList(String pageNum,String pageSize,final getTJRecordListCallback callback) {
		String url = httpRequest.getTJDrawRecordList() + HttpRequest.getBaseParams() +
				"&page="+pageNum +"&size="+pageSize ;
		StringRequest stringRequest = new StringRequest(
				com.android.volley.Request.Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Logger.i("获取到的兑换TJ记录为" + response);
						try {
							JSONObject jsonObject = new JSONObject(response);
							// resultcode == 200
							if (jsonObject.getInt("resultcode") == 0xc8) {
								JSONArray jsonArray = jsonObject
										.getJSONArray("result");
								ArrayList<DrawRecordInfo> drawRecordList = new ArrayList<DrawRecordInfo>();

								if (jsonArray != null && jsonArray.length() > 0) {
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject member = jsonArray.getJSONObject(i);
										DrawRecordInfo drawRecordInfo = new DrawRecordInfo();
										drawRecordInfo
										.setDrawMoney("成功兑换"+member.getString("tq")+"T券!");
										drawRecordInfo.setDrawTime(member
												.getString("time"));
										drawRecordList.add(drawRecordInfo);
									}
									callback.requestTJRecordListCallback(drawRecordList);
								}else{
									callback.requestTJRecordError();
								}
							} else {
								callback.requestTJRecordError();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							callback.requestTJRecordError();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						callback.requestTJRecordError();
					}
				});

		networkManager.addToRequestQueue(stringRequest);
	}
	

	/**
	 * Ends the pull-to-refresh indicator; it runs on both the success path and the failure path.
	 */
	protected void stopRefresh() {
		myListView.onRefreshComplete();

	}

}
