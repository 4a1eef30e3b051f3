/*
 * Shows a shopping-cart popup that fills the screen width and 70% of its height, listing goods
 * from one of two static lists picked by the type flag. With type 0 the rows come from
 * PhoneLiveFrontFragment.buycarList and each row has a delete button that posts a removal request.
 * With any other type the rows come from MainChatFragment.buycarList, with a buy area instead of
 * delete. The constructor shows the window first, then fills the count label and either the list
 * or the empty image. Results reach the caller only through the callback interface.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.fragments.PhoneLiveFrontFragment;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.ui.phoneshow.MainChatFragment;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneLivePopWindowBuycar {
	private PopupWindow popupWindow;
	private View contentview;
	private Context mContext;
	private MyAdapter adapter;
	private TextView tvCount;
	private PhoneLivePopWindowBuycarCallBack callback;
	/**
	 * 0 selects the owner list and delete mode, and every other value takes the viewer branches;
	 * row taps are wired only when the value is exactly 1.
	 */
	private int mTtype; //0代表老板，1代表观众
	
	/**
	 * Reads the static list on every call rather than keeping its own copy, so a removal from that
	 * list shows after notifyDataSetChanged.
	 */
	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// There is no null check here; the constructor only creates the adapter once the
			// chosen list is non-null and non-empty.
			if (mTtype==0) {
				return PhoneLiveFrontFragment.buycarList.size();
				
			}else{
				return MainChatFragment.buycarList.size();
			}
		}

		@Override
		public Object getItem(int position) {
			if (mTtype == 0) {
				return PhoneLiveFrontFragment.buycarList.get(position);
			} else {
				return MainChatFragment.buycarList.get(position);
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		/**
		 * Shared by all getView calls, but each call assigns it before use, so it only holds the
		 * holder of the row being bound.
		 */
		ViewHolder holder;

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A recycled row keeps its looked-up child views in the tag, so findViewById runs only
			// when a new row is inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(mContext, R.layout.adapter_popwindow_pl_buycar, null);

				holder.tvDes = (TextView) convertView.findViewById(R.id.tv_des);
				holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
				holder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
				// This cast needs the layout's iv_pic to be a RoundedImageView, otherwise it
				// throws ClassCastException.
				holder.ivPic = (RoundedImageView) convertView.findViewById(R.id.iv_pic);
				holder.llBuy = (LinearLayout) convertView.findViewById(R.id.ll_buy);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (mTtype == 0) {
				holder.tvDes.setText(PhoneLiveFrontFragment.buycarList.get(position).getTitle());
				holder.tvPrice.setText("¥" + PhoneLiveFrontFragment.buycarList.get(position).getPrice());
				// Shows im_search_bg until the image loads; the address comes from getPicURL
				// applied to the item's img value.
				GlideUtils.displayImage(mContext, R.drawable.im_search_bg, HttpRequest.getInstance().getPicURL(PhoneLiveFrontFragment.buycarList.get(position).getImg()),
						holder.ivPic);
				holder.llBuy.setVisibility(View.GONE);
				holder.ivDelete.setVisibility(View.VISIBLE);
				// The listener is set again on every bind, so the position it captures always
				// matches the row the recycled view now shows.
				holder.ivDelete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The goods id is read from the list when the user taps, not when the row
						// was bound.
						delBuycarList(position, PhoneLiveFrontFragment.buycarList.get(position).getGoodsid());
					}
				});
			} else {
				holder.tvDes.setText(MainChatFragment.buycarList.get(position).getTitle());
				holder.tvPrice.setText("¥" + MainChatFragment.buycarList.get(position).getPrice());
				GlideUtils.displayImage(mContext, R.drawable.im_search_bg, HttpRequest.getInstance().getPicURL(MainChatFragment.buycarList.get(position).getImg()), holder.ivPic); 
				// 观众不能删除商品
				holder.ivDelete.setVisibility(View.GONE);
				// Taps on viewer rows are handled by the list's item click listener set in the
				// constructor, not by this row.
				holder.llBuy.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		class ViewHolder {
			TextView tvDes;
			TextView tvPrice;
			ImageView ivDelete;
			RoundedImageView ivPic;
			LinearLayout llBuy;
		}

	}

	/** 购物车弹窗 */
	public PhoneLivePopWindowBuycar(View parent, Context context, final int ttype, PhoneLivePopWindowBuycarCallBack callback) {
		// The popup is built, sized and shown here, and its contents are filled after that.
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		contentview = layoutInflater.inflate(R.layout.popwindow_pl_buycar, null);
		int pop_width = ViewGroup.LayoutParams.MATCH_PARENT;
		int height = ScreenUtils.getScreenHeight(MyApplication.getInstance());
		// The int cast truncates, so a 1920-pixel screen height gives 1344 pixels.
		int num = (int) (height*0.7);
		int pop_height = num;
		popupWindow = new PopupWindow(contentview, pop_width, pop_height);
		this.callback = callback;
		this.mTtype = ttype;
		this.mContext = context;
		// 加载子视图
		tvCount = (TextView) contentview.findViewById(R.id.tv_count);
		TextView tvInsert=(TextView) contentview.findViewById(R.id.tv_insert);
		ListView lvList=(ListView) contentview.findViewById(R.id.lv_list);
		ImageView ivNotData=(ImageView) contentview.findViewById(R.id.iv_not_data);
		// The window is already on screen before the list or empty image is chosen below.
		showAsDropDown(parent);
		if (mTtype == 0) {
			if (PhoneLiveFrontFragment.buycarList!=null) {
				// The label is the prefix followed by the size, so three goods read "全部商品3".
				tvCount.setText("全部商品" + PhoneLiveFrontFragment.buycarList.size());
				if (PhoneLiveFrontFragment.buycarList.size()>0) {
					ivNotData.setVisibility(View.GONE);
					lvList.setVisibility(View.VISIBLE);
					// When the list is empty, no adapter is created and the field stays null; no
					// delete button can be shown then.
					adapter = new MyAdapter();
					lvList.setAdapter(adapter);
				}else {
					lvList.setVisibility(View.GONE);
					ivNotData.setVisibility(View.VISIBLE);
				}
			}else {
				lvList.setVisibility(View.GONE);
				ivNotData.setVisibility(View.VISIBLE);
			}
			
			// Dismisses first and then reports "add", so the caller opens its own screen after the
			// popup has closed.
			tvInsert.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					callback.onResult("add");
				}
			});

		} else {
			if (MainChatFragment.buycarList!=null) {
				tvCount.setText("全部商品" + MainChatFragment.buycarList.size());
				if (MainChatFragment.buycarList.size()>0) {
					ivNotData.setVisibility(View.GONE);
					lvList.setVisibility(View.VISIBLE);
					adapter = new MyAdapter();
					lvList.setAdapter(adapter);
				}else {
					lvList.setVisibility(View.GONE);
					ivNotData.setVisibility(View.VISIBLE);
				}
			}else {
				lvList.setVisibility(View.GONE);
				ivNotData.setVisibility(View.VISIBLE);
			}
			// Viewers get no insert button.
			tvInsert.setVisibility(View.GONE);
		}
        // The raw list position goes to the callback; this list has no header, so it equals the
        // index in MainChatFragment.buycarList.
        if (mTtype==1) {
        	lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    			@Override
    			public void onItemClick(AdapterView<?> parentView, View itemView, int position, long id) {
    				callback.onClickItem(position);
    			}
    		});
		}
		
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	/** 在底部显示弹窗
	 * @param parent */
	public void showAsDropDown(View parent) {
		// A background plus outside-touchable and focusable settings let a tap outside the window
		// or the back key close it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		// Only on API 24 the window is placed with no gravity, its top at screen height minus
		// 140dp converted by PixelUtil. Every other version anchors it bottom-left with zero
		// offsets.
		if (android.os.Build.VERSION.SDK_INT== 24) {
			int height=ScreenUtils.getScreenHeight(MyApplication.getInstance()) - PixelUtil.dip2px(MyApplication.getInstance(), 140);
			popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, height);
		}else{
			popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
		}
		popupWindow.update();
	}

	private void delBuycarList(final int position, final String goodsid) {
		// The item object is captured before the request, so the response removes that same entry
		// even if positions have shifted by then.
		final Object item = PhoneLiveFrontFragment.buycarList.get(position);
		StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpRequest.getInstance().delCartGoods(), new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					JSONObject object = new JSONObject(response);
					// Only resultcode 200 counts as success; other codes show the server's
					// errormsg. A body that is not JSON or lacks these keys throws JSONException,
					// which is only printed.
					if(object.getInt("resultcode")==200){
						ToastUtils.showShort(mContext, "购物车商品删除成功");
						// Removes the entry that was tapped. The adapter, the count text and the caller's
						// "refreshList" callback all follow the removal.
						PhoneLiveFrontFragment.buycarList.remove(item);
						adapter.notifyDataSetChanged();
						tvCount.setText("全部商品" + PhoneLiveFrontFragment.buycarList.size());
                        callback.onResult("refreshList");
					}else{
						String errormsg = object.getString("errormsg");
						ToastUtils.showShort(mContext, errormsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Network or HTTP failures show Volley's message as a toast and leave the list
				// unchanged.
				ToastUtils.showShort(mContext, error.getMessage());
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				// The form body is the shared base parameters plus channel id, device "2", the
				// goods id and the app's version name.
				Map<String,String> params = HttpRequest.getBaseHashMapParams();
				params.put("channelid", TTLiveConstants.PHONELIVE_CHANNELID+"");
				params.put("device", "2");
				params.put("goodsid", goodsid);
				params.put("version", Utils.getLocalVersionName(MyApplication.getInstance()));
				return params;
			}
		};
		// Volley runs the request in the background and calls the listeners above on the main
		// thread, where the views are updated.
		NetworkManager.getInstance().addToRequestQueue(stringRequest);
	}

	/**
	 * onResult receives "add" or "refreshList". onClickItem receives the tapped row's position in
	 * viewer mode.
	 */
	public interface PhoneLivePopWindowBuycarCallBack {

		public void onResult(String result);

		public void onClickItem(int position);
	}

}
