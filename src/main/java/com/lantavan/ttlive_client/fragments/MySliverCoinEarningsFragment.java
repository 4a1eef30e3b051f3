/*
 * Fetches the current user's silver coin earnings once the host activity exists, then shows either
 * the list or an empty-state panel in its place. initViewId binds the views that the request
 * callback later touches, and inUI starts the request. The callback stores the returned rows in
 * payoutList, which the row click listener reads to open MySliverCoinExpendDetailActivity for one
 * order.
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
import com.lantavan.ttlive_client.adapter.SliverCoinEarningsDetailAdapter;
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

public class MySliverCoinEarningsFragment extends BaseFragment implements XListView1.IXListViewListener
{

	private View currentView;

	private XListView1 xlist_myslivercoin_earnings;
	private SliverCoinEarningsDetailAdapter adapter;
	private TextView tv_no_myslivercoin_earnings;
	/**
	 * Holds the most recent successful result. The click listener indexes into it, so it stays
	 * null until the first list callback arrives.
	 */
	private ArrayList<PayoutList> payoutList;
	private LinearLayout layout_myslivercoin_earnings;
	private ImageView img_no_myslivercoin_earnings;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		currentView = inflater.inflate(R.layout.fragment_myslivercoin_earnings, container, false);
		return currentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Views must be bound before the request starts, because both callbacks write to them.
		initViewId();
		inUI();
	}

	private void initViewId()
	{
		xlist_myslivercoin_earnings = (XListView1) currentView.findViewById(R.id.xlist_myslivercoin_earnings);
		layout_myslivercoin_earnings = (LinearLayout) currentView.findViewById(R.id.layout_myslivercoin_earnings);
		img_no_myslivercoin_earnings = (ImageView) currentView.findViewById(R.id.img_no_myslivercoin_earnings);
		tv_no_myslivercoin_earnings = (TextView) currentView.findViewById(R.id.tv_no_myslivercoin_earnings);

		// Both pull gestures are turned off, which matches the empty onRefresh and onLoadMore
		// below.
		xlist_myslivercoin_earnings.setPullLoadEnable(false);
		xlist_myslivercoin_earnings.setPullRefreshEnable(false);
		xlist_myslivercoin_earnings.setOnItemClickListener(itemClickListener);
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
	{

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
		{
			// The clicked position is shifted down by one before indexing, so position 3 reads
			// payoutList entry 2. Rows whose order id is null or empty do nothing.
			if (payoutList.get(arg2 - 1).getOrder_id() != null && !"".equals(payoutList.get(arg2 - 1).getOrder_id()))
			{

				Bundle args = new Bundle();
				args.putString("orderid", payoutList.get(arg2 - 1).getOrder_id());
				// The same detail activity serves the expend fragment too. This tag tells it the
				// order is an earning.
				args.putString("deal_type", "earnings_detail");

				switchActivity(getActivity(), MySliverCoinExpendDetailActivity.class, args);
			}
		}
	};

	private void inUI()
	{
		getExpendDetailsList();
	}

	private void getExpendDetailsList()
	{
		SliverCoinInterFaceImpl.getMySliverCoinEarningsList(new SliverCoinInterFaceImpl.getMySliverCoinEarningsCallback()
		{

			@Override
			public void getMySliverCoinEarningsListCallback(ArrayList<PayoutList> list)
			{
				// The list is saved even when it is empty, which replaces any earlier rows the
				// click listener could reach.
				payoutList = list;
				Log.i("mylog", "MySliverCoinEarningsFragment**-" + list.size());
				// An empty list hides the list view and shows the empty panel with the
				// detail_is_null image.
				if (list != null && list.size() > 0)
				{
					xlist_myslivercoin_earnings.setVisibility(View.VISIBLE);
					layout_myslivercoin_earnings.setVisibility(View.GONE);
				}
				else
				{
					xlist_myslivercoin_earnings.setVisibility(View.GONE);
					layout_myslivercoin_earnings.setVisibility(View.VISIBLE);
					img_no_myslivercoin_earnings.setImageResource(R.drawable.detail_is_null);
					tv_no_myslivercoin_earnings.setText("空空如也");
				}
				// The first result builds the adapter. Later results reuse it by swapping its data
				// and calling notifyDataSetChanged.
				if (adapter == null)
				{
					// If the fragment is already detached, no adapter is built and nothing more is
					// drawn.
					if (getActivity() == null)
					{
						return;
					}
					adapter = new SliverCoinEarningsDetailAdapter(getActivity());
					adapter.data.addAll(list);
					xlist_myslivercoin_earnings.setAdapter(adapter);
				}
				else
				{
					adapter.data.clear();
					adapter.data.addAll(list);
					adapter.notifyDataSetChanged();
				}
			}

			// On failure the empty panel shows a network-off image and hint, and the message text
			// is not used. payoutList and the adapter keep whatever they last held.
			@Override
			public void getMySliverCoinEarningsErrorMsgCallback(String msg)
			{
				xlist_myslivercoin_earnings.setVisibility(View.GONE);
				layout_myslivercoin_earnings.setVisibility(View.VISIBLE);
				img_no_myslivercoin_earnings.setImageResource(R.drawable.detail_network_off);
				tv_no_myslivercoin_earnings.setText("啊喔，没网了...快去看看网络设置吧");

			}
		});
	}


	/**
	 * Empty, because pull refresh and pull load are disabled in initViewId.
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
