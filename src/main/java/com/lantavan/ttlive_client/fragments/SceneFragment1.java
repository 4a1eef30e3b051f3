/*
 * Shows a list of living-notice entries fetched through SceneInterfaceImply, and opens
 * HelpActivity with an entry's URL, title and advance id when a row is tapped. onActivityCreated
 * wires the views once through fillView, and each onResume resets paging and calls getData.
 * getData checks connectivity before calling GetSceneShowList, whose callback replaces roomList
 * and copies it into the adapter before setAdapter binds it. roomList is shared by that callback
 * and the row click listener, so the adapter's data must stay in the same order as roomList.
 */
package com.lantavan.ttlive_client.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.SceneFragmentAdapter;
import com.lantavan.ttlive_client.common.BaseFragment;
import com.lantavan.ttlive_client.entitys.LivingNoticeInfo;
import com.lantavan.ttlive_client.iservice.impl.SceneInterfaceImply;
import com.lantavan.ttlive_client.ui.HelpActivity;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.xlist.XListView1;

import java.util.ArrayList;
import java.util.List;

public class SceneFragment1 extends BaseFragment implements
		XListView1.IXListViewListener, View.OnClickListener
{
	private XListView1 sceneListView;
	private SceneFragmentAdapter sceneFragmentAdapter;
	private int pageNum = 1;
	private int pageCount = 100;
	private LinearLayout noDataLayout;
	private ImageView mNonetworkImage;
	/**
	 * 0 requests the first page again; 1 is a load-more, where getData derives pageNum from how
	 * many rows are already held.
	 */
	private int refresh_type = 0;// 0 1
	private List<LivingNoticeInfo> roomList = new ArrayList<LivingNoticeInfo>();// 总列表
	/**
	 * Row that setAdapter scrolls to: 0 after a refresh, and the last held row after a load-more.
	 */
	private int selPos = 0;
	private LinearLayout no_data_layout1;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.scene_fragment_layout1, container,
				false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		fillView();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		refresh_type = 0;
		pageNum = 1;
		getData(false);
	}

	/**
	 * 初始化界面依赖数据
	 */
	private void fillView()
	{
		sceneListView = (XListView1) getView().findViewById(
				R.id.scene_listview1);
		sceneFragmentAdapter = new SceneFragmentAdapter(getActivity());
		sceneListView.setPullLoadEnable(false);
		sceneListView.setPullRefreshEnable(false);
		sceneListView.setXListViewListener(this);
		sceneListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id)
					{
						// The position counts header views, so they are subtracted to index
						// roomList; this works only because the adapter holds a copy of roomList
						// in the same order.
						LivingNoticeInfo info = roomList.get(position
								- sceneListView.getHeaderViewsCount());
						Bundle bundle = new Bundle();
						bundle.putString("ad_url", info.getUrl());
						bundle.putString("adv_title", info.getTitle());
						bundle.putInt("share_type", 1);
						bundle.putString("liveId", info.getAdvance_id());
						switchActivity(getActivity(), HelpActivity.class, bundle);
					}
				});
		noDataLayout = (LinearLayout) getView().findViewById(
				R.id.no_data_layout);
		no_data_layout1 = (LinearLayout) getView().findViewById(
				R.id.no_data_layout1);
		mNonetworkImage = (ImageView) getView().findViewById(
				R.id.nonetwork_image);
		mNonetworkImage.setOnClickListener(this);
	}

	/** 获取房间列表数据 */
	public void getData(final boolean is_add)
	{
		// Both empty-state views are hidden up front, and each outcome below shows only the one it
		// needs.
		no_data_layout1.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.GONE);
		if (!NetUtils.isConnected(getActivity()))
		{
			ToastUtils.showLong(getActivity(), "当前网络不可用");
			DialogUtils.dismiss();
			noDataLayout.setVisibility(View.VISIBLE);
			// Rows already on screen are left in place when offline; the pull indicators are
			// stopped only when nothing has loaded yet.
			if (roomList.size() == 0)
			{
				sceneListView.stopRefresh();
				sceneListView.stopLoadMore();
			}
			return;
		}

		// Example: 200 rows held with pageCount 100 gives pageNum 200 / 100 + 1 = 3.
		if (refresh_type == 1)
			pageNum = roomList.size() / pageCount + 1;

		GetSceneShowList();
	}

	/**
	 * 获取主播直播通知列表
	 * */
	private void GetSceneShowList()
	{

		SceneInterfaceImply
				.getAdvanceLivingNoticeList(new SceneInterfaceImply.livingAdvanceNoticeListCallback()
				{

					@Override
					public void requestError(String msg)
					{
						DialogUtils.dismiss();
						no_data_layout1.setVisibility(View.GONE);
						noDataLayout.setVisibility(View.VISIBLE);
					}

					@Override
					public void requestAdvanceNoticeList(List<LivingNoticeInfo> list)
					{
						// Closes the loading dialog opened by onRefresh, onLoadMore or the retry
						// click.
						DialogUtils.dismiss();
						// roomList is replaced here, not appended to, and can become empty.
						roomList = list != null ? list : new ArrayList<LivingNoticeInfo>();
						if (roomList.size() == 0)
						{
							// On an empty result the empty-state view shows and the list is
							// hidden. The list becomes visible again when a later load returns
							// rows.
							no_data_layout1.setVisibility(View.VISIBLE);
							noDataLayout.setVisibility(View.GONE);
							sceneListView.setVisibility(View.GONE);
						} else
						{
							// The adapter keeps its own list, so it is cleared and refilled to
							// mirror roomList, which the click listener indexes.
							sceneFragmentAdapter.data.clear();
							sceneFragmentAdapter.data.addAll(roomList);
							sceneListView.setVisibility(View.VISIBLE);
							setAdapter();
						}
					}
				});
	}

	/** 设置房间列表显示样式 */
	private void setAdapter()
	{
		if (sceneFragmentAdapter == null)
			sceneFragmentAdapter = new SceneFragmentAdapter(getActivity());
		// The adapter is bound again on every load, then the list jumps to selPos.
		sceneListView.setAdapter(sceneFragmentAdapter);
		sceneFragmentAdapter.notifyDataSetChanged();
		sceneListView.setSelection(selPos);
		System.gc();
	}

	@Override
	public void onRefresh()
	{
		refresh_type = 0;
		pageNum = 1;
		DialogUtils.initDialog(getActivity(), "正在加载");
		selPos = 0;
		getData(true);
	}

	@Override
	public void onLoadMore()
	{
		refresh_type = 1;
		DialogUtils.initDialog(getActivity(), "正在加载");
		// On an empty list this gives -1.
		selPos = roomList.size() - 1;
		getData(true);
	}

	/** 重新加载房间列表数据 */
	public void refreshData()
	{
		try
		{
			// Looks the list up if fillView has not run yet; failures such as getView() being null
			// before the view exists are printed and ignored.
			if (sceneListView == null)
				sceneListView = (XListView1) getView().findViewById(
						R.id.scene_listview1);
			sceneListView.setAdapter(sceneFragmentAdapter);
			sceneFragmentAdapter.notifyDataSetChanged();
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View view)
	{
		int id = view.getId();
		switch (id)
		{
		case R.id.nonetwork_image:
			// Retry from the no-network image: the error view hides and the list shows again, and
			// a loading dialog opens that the request callback dismisses.
			noDataLayout.setVisibility(View.GONE);
			sceneListView.setVisibility(View.VISIBLE);
			DialogUtils.initDialog(getActivity(), "正在加载");
			getData(true);
			break;
		default:
			break;
		}
	}

	/**
	 * fragment界面滑动自适应大小事件反馈接口
	 */
	public interface SceneSlideCallBack
	{
		void onResult(float slideOffset, int type);
	}

}
