/*
 * Fetches the current user's silver coin spending records and shows them in a list, or shows an
 * empty or offline panel instead. onActivityCreated binds the views first and then starts the
 * request, because the callbacks depend on those views. Each successful result is kept in
 * payoutList and copied into the adapter. Tapping a row that carries an order id opens
 * MySliverCoinExpendDetailActivity tagged as an expense.
 */
package com.lantavan.ttlive_client.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.SliverCoinExpendDetailAdapter;
import com.lantavan.ttlive_client.common.BaseFragment;
import com.lantavan.ttlive_client.entitys.PayoutList;
import com.lantavan.ttlive_client.iservice.impl.SliverCoinInterFaceImpl;
import com.lantavan.ttlive_client.ui.MySliverCoinExpendDetailActivity;
import com.lantavan.ttlive_client.widget.xlist.XListView1;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;

/*
 * 
 *我的银币面板页
 **/

public class MySliverCoinExpendFragment extends BaseFragment implements XListView1.IXListViewListener
{

	private View currentView;

	private XListView1 xlist_myslivercoin_expend;
	private SliverCoinExpendDetailAdapter adapter;
	private LinearLayout layout_no_myslivercoin_expend;
	private TextView tv_no_myslivercoin_expend;
	/**
	 * Set by the list callback. The row click handler reads it, so clicks depend on a result
	 * having arrived.
	 */
	private ArrayList<PayoutList> payoutList;
	private ImageView img_no_myslivercoin_expend;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		currentView = inflater.inflate(R.layout.fragment_myslivercoin_expend, container, false);
		return currentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Order matters: initUI fires the request, whose callbacks use the views bound here.
		initViewId();
		initUI();
	}

	private void initViewId()
	{
		xlist_myslivercoin_expend = (XListView1) currentView.findViewById(R.id.xlist_myslivercoin_expend);
		layout_no_myslivercoin_expend = (LinearLayout) currentView.findViewById(R.id.layout_no_myslivercoin_expend);
		// Neither pull-to-refresh nor pull-to-load is enabled, so onRefresh and onLoadMore are
		// never needed.
		xlist_myslivercoin_expend.setPullLoadEnable(false);
		xlist_myslivercoin_expend.setPullRefreshEnable(false);
		img_no_myslivercoin_expend = (ImageView) currentView.findViewById(R.id.img_no_myslivercoin_expend);
		tv_no_myslivercoin_expend = (TextView) currentView.findViewById(R.id.tv_no_myslivercoin_expend);
		xlist_myslivercoin_expend.setOnItemClickListener(itemClickListener);
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
		{
			// The position is offset by one, so position 1 maps to payoutList index 0. A null or
			// empty order id falls into the empty branch and the tap is ignored.
			if (payoutList.get(arg2 - 1).getOrder_id() == null || "".equals(payoutList.get(arg2 - 1).getOrder_id()))
			{
			}
			else
			{
				Bundle args = new Bundle();
				args.putString("orderid", payoutList.get(arg2 - 1).getOrder_id());
				// This value tells the shared detail screen to treat the order as spending rather
				// than earnings.
				args.putString("deal_type", "expend_detail");
				switchActivity(getActivity(), MySliverCoinExpendDetailActivity.class, args);
			}
		}
	};

	private void initUI()
	{
		getExpendDetailsList();

	}

	private void getExpendDetailsList()
	{
		SliverCoinInterFaceImpl.getMySliverCoinExpendList(new SliverCoinInterFaceImpl.getMySliverCoinExpendCallback()
		{
			@Override
			public void getMySliverCoinExpendListCallback(ArrayList<PayoutList> list)
			{
				// Replaces the previous result outright, including with an empty list.
				payoutList = list;
				Log.i("mylog", "MySliverCoinExpendFragment**- " + list.size());
				// A non-empty list shows the list and hides the empty layout. Otherwise the
				// reverse happens, with the detail_is_null image and its text.
				if (list != null && list.size() > 0)
				{
					xlist_myslivercoin_expend.setVisibility(View.VISIBLE);
					layout_no_myslivercoin_expend.setVisibility(View.GONE);

				}
				else
				{
					xlist_myslivercoin_expend.setVisibility(View.GONE);
					layout_no_myslivercoin_expend.setVisibility(View.VISIBLE);
					img_no_myslivercoin_expend.setImageResource(R.drawable.detail_is_null);
					tv_no_myslivercoin_expend.setText("空空如也");
				}
				// The adapter is created lazily on the first result and attached to the list view
				// only then.
				if (adapter == null)
				{
					if (getActivity() == null)
					{
						return;
					}
					// This runs only when getActivity is non-null, since the adapter needs a
					// Context.
					adapter = new SliverCoinExpendDetailAdapter(getActivity());
					adapter.data.addAll(list);
					xlist_myslivercoin_expend.setAdapter(adapter);
				}
				else
				{
					// Later results replace the adapter's rows completely, so nothing accumulates
					// across calls.
					adapter.data.clear();
					adapter.data.addAll(list);
					adapter.notifyDataSetChanged();
				}
			}

			// A failed request shows the network-off image and text, leaves the list data
			// untouched and ignores msg.
			@Override
			public void getMySliverCoinExpendErrorMsgCallback(String msg)
			{

				xlist_myslivercoin_expend.setVisibility(View.GONE);
				layout_no_myslivercoin_expend.setVisibility(View.VISIBLE);
				img_no_myslivercoin_expend.setImageResource(R.drawable.detail_network_off);
				tv_no_myslivercoin_expend.setText("啊喔，没网了...快去看看网络设置吧");

			}
		});
	}

	/**
	 * Empty, because pulling is disabled in initViewId.
	 */
	@Override
	public void onRefresh()
	{

	}

	@Override
	public void onLoadMore()
	{

	}

}
