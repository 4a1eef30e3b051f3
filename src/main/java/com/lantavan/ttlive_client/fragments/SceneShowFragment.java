/*
 * Shows recommended rooms two per row, fetched page by page from LiveHomeInterFaceImpl, with an
 * advert header, a mini player for the room in TTLiveConstants.serviceRoom, and a button that
 * sends "showAttentionLive" to the host activity. The root view is inflated once and cached in
 * currentView; onActivityCreated runs fillViews then fillData, and onDestroyView detaches the
 * cached view so it can be reused. onRefresh and onLoadMore set refresh_type and roomPage before
 * getRoomList runs, and its callback adds rooms to roomList, pairs them into groupList and passes
 * groupList to the adapter in fillRoomData. Entering a room needs a logged-in user: a live room
 * opens LiveRoomActivity, and any other room plays back the anchor's last video.
 */
package com.lantavan.ttlive_client.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.LiveChannelGridAdapter2;
import com.lantavan.ttlive_client.common.BaseFragment;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.ChannelItem;
import com.lantavan.ttlive_client.entitys.ChannelItemGroup;
import com.lantavan.ttlive_client.entitys.PhoneRoom;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.iservice.impl.LiveHomeInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.SceneInterfaceImply;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.phoneshow.PhoneLivePlayBackActivity;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.AdverseViewPagerActor;
import com.lantavan.ttlive_client.widget.CurrentVideoShowActor;
import com.lantavan.ttlive_client.widget.MyScrollView;
import com.lantavan.ttlive_client.widget.xlist.XListView1;

import java.util.ArrayList;
import java.util.List;

public class SceneShowFragment extends BaseFragment implements
		MyScrollView.OnScrollListener, View.OnClickListener,
		XListView1.IXListViewListener
{
	private static final String TAG = "SceneShowFragment";
	/**
	 * Cached root view returned by every onCreateView, so widgets and their listeners survive the
	 * fragment's view being recreated.
	 */
	private View currentView;

	private XListView1 sceneListView;
	private LinearLayout noDataLayout;
	private ImageView mNonetworkImage;
	/** 提示语 */
	private TextView hintTx;
	/** 列出关注的明星按钮 */
	private ImageView attentionShowImage;
	/** 当前视频播放视图 */
	private CurrentVideoShowActor curVideoShowActor;

	private LiveChannelGridAdapter2 mLiveAdapter;

	/**
	 * Flat list of every room loaded so far; it sets the next page number and decides whether the
	 * empty state shows. groupList holds the same rooms paired two per row for the adapter.
	 */
	private List<Room> roomList = new ArrayList<Room>();
	List<ChannelItemGroup> groupList = new ArrayList<ChannelItemGroup>(1);

	private boolean isFirst1 = true;

	/**
	 * 1-based page index sent with the request.
	 */
	private int roomPage = 1;
	/**
	 * 0 replaces the lists with the returned page; 1 appends it.
	 */
	private int refresh_type = 0;// 0 1
	/**
	 * Page size; a response that is a whole multiple of it keeps load-more enabled.
	 */
	private int pageCnt = 50;

	private LiveFragment.LiveFragmentCallBack callback;

	/** 滑动距离监听回调接口 */
	public ChannelTmCallBack tmCallBack;
	/**
	 * Set while a last-video request is pending so repeated taps start only one request; both
	 * callbacks clear it.
	 */
	private boolean requestAnchorLastVideo = false;
	/**
	 * Because the cached view can pass through fillViews again, this keeps the advert header from
	 * being added twice.
	 */
	private boolean advertHeaderAdded = false;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// The host activity must implement LiveFragmentCallBack, or this cast throws
		// ClassCastException.
		callback = (LiveFragment.LiveFragmentCallBack) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (null != bundle)
		{
			ChannelItem channel = (ChannelItem) bundle.getSerializable("channel");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		if (currentView == null)
		{
			// Inflated only on the first call; later calls return the cached view.
			currentView = inflater.inflate(R.layout.scene_fragment_layout1,
					container, false);
		}
		return currentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		fillViews();
		fillData();
	}

	/**
	 * 初始化界面依赖数据
	 */
	private void fillViews()
	{
		sceneListView = (XListView1) getView().findViewById(
				R.id.scene_listview1);
		sceneListView.setPullLoadEnable(true);
		sceneListView.setPullRefreshEnable(true);
		sceneListView.setXListViewListener(this);

		mLiveAdapter = new LiveChannelGridAdapter2(getActivity(),
				new LiveChannelGridAdapter2.ViewOnClickListener()
				{

					@Override
					public void enterRoomCallBack(Room room)
					{
						if (SpUtil.getBoolean("user_islogin"))
						{
							// The room is handed to LiveRoomActivity through this static field,
							// since the intent carries no extras.
							TTLiveConstants.ROOM = room;
							if (getActivity() != null)
							{
								if ("1".equals(room.getFlag()))// 开播
								{
									// 进入直播间
									Intent intent = new Intent(getActivity(),
											LiveRoomActivity.class);
									getActivity().startActivity(intent);
									getActivity().overridePendingTransition(
											R.anim.push_left_in,
											R.anim.push_left_out);
								} else
								// 未开播
								{
									// The room's channel id is what gets passed as the anchor id.
									getAnchorLastVideo(room.getChannelid(),room);
								}
							}
						} else
						{
							UserHelper.toLoginActivity(SceneShowFragment.this,
									1);
						}
					}
				});
		noDataLayout = (LinearLayout) getView().findViewById(
				R.id.no_data_layout);
		mNonetworkImage = (ImageView) getView().findViewById(
				R.id.nonetwork_image);
		hintTx = (TextView) getView().findViewById(R.id.hintTx);
		mNonetworkImage.setOnClickListener(this);

		// 头部广告视图
		if (!advertHeaderAdded)
		{
			AdverseViewPagerActor advertiseActor = new AdverseViewPagerActor(getActivity());
			sceneListView.addHeaderView(advertiseActor);
			advertHeaderAdded = true;
		}

		curVideoShowActor = (CurrentVideoShowActor) getView().findViewById(
				R.id.curVideoActor);
		curVideoShowActor.setVisibility(View.VISIBLE);
		curVideoShowActor
				.setCallBack(new CurrentVideoShowActor.CurrentVideoShowCallBack()
				{

					@Override
					public void onResult(String action)
					{
						// ENTERROOM reopens LiveRoomActivity with no bundle; EXITROOM leaves the
						// room that is playing in the background.
						if (action.equals("ENTERROOM"))
						{
							switchActivity(getActivity(),
									LiveRoomActivity.class, null);
						}
						// 退出房间处理
						else if (action.equals("EXITROOM"))
						{
							// The running room activity is told to exit first. The shared state is
							// then cleared in all cases, so the mini player stays hidden the next
							// time showCurVideoShowActor runs.
							if (TTLiveConstants.serviceRoom != null)
							{
								if (LiveRoomActivity.instance != null)
								{
									LiveRoomActivity.instance.exitRoom();
									LiveRoomActivity.instance.exitShowRoom();
								}
							}
							TTLiveConstants.serviceRoom = null;
							TTLiveConstants.isLive = false;
						}
					}
				});

		attentionShowImage = (ImageView) getView().findViewById(
				R.id.attentionShowImage);
		attentionShowImage.setVisibility(View.VISIBLE);
		attentionShowImage.setOnClickListener(this);
	}

	/**
	 * 获取 主播最后一次回播的视频
	 */
	private void getAnchorLastVideo(String anchorid, final Room roomBaseInfo)
	{
		
		//屏蔽多次点击create领取多个请求引起的
		if(requestAnchorLastVideo) return;
		requestAnchorLastVideo = true;
		
		SceneInterfaceImply.getAnchorLastVideoRequest(anchorid,
				new SceneInterfaceImply.getAnchorLastVideoCallBack()
				{

					@Override
					public void onError(String msg)
					{
						ToastUtils.showShort(getActivity(), msg);
						requestAnchorLastVideo = false;
					}

					@Override
					public void getAnchorRoomInfo(PhoneRoom room)
					{
						Bundle bundle = new Bundle();
						PhoneRoom p = new PhoneRoom();
						// Builds a fresh PhoneRoom with type "2", taking stream fields from the
						// response and the name and photo from the tapped Room.
						p.setLiveingType("2");
						p.setChannelid(room.getChannelid());
						p.setAnchorid(room.getAnchorid());
						p.setLiveaddr(room.getLiveaddr());
						p.setUserName(roomBaseInfo.getAnchorname());
						p.setUserPhoto(roomBaseInfo.getAnchorpic());
						bundle.putSerializable("production", p);
						switchActivity(getActivity(),
								PhoneLivePlayBackActivity.class, bundle);
						requestAnchorLastVideo = false;
					}
				});
	}

	/**
	 * 填充界面数据 此项为后台获取数据
	 */
	private void fillData()
	{
		sceneListView.setPullLoadEnable(true);

			getRoomList();

	}

	/**
	 * 显示当前播放视频
	 */
	private void showCurVideoShowActor()
	{
		// Hidden and stopped first, then shown only when a room is still held, so each onResume
		// reflects the state after leaving a live room.
		curVideoShowActor.setVisibility(View.GONE);
		curVideoShowActor.clearAnimation();
		if (null != TTLiveConstants.serviceRoom)
		{
			curVideoShowActor.fillData();
			curVideoShowActor.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		showCurVideoShowActor();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		if (currentView != null)
		{
			((ViewGroup) currentView.getParent()).removeView(currentView);
		}
	}

	/** 获取频道房间列表数据 */
	private void getRoomList()
	{

		// 如果网络不可用
		if (!NetUtils.isConnected(getActivity()))
		{
			ToastUtils.showLong(getActivity(), "当前网络不可用");
			DialogUtils.dismiss();
			// When offline, the empty state replaces the list only if nothing has loaded yet; both
			// pull indicators are stopped so the spinners end.
			if (roomList.size() == 0)
			{
				noDataLayout.setVisibility(View.VISIBLE);
				sceneListView.setVisibility(View.GONE);
			}
			sceneListView.setPullRefreshEnable(true);
			sceneListView.setPullLoadEnable(true);
			sceneListView.stopRefresh();
			sceneListView.stopLoadMore();
			return;
		}

		// Example: 100 rooms held with pageCnt 50 gives roomPage 100 / 50 + 1 = 3; a refresh has
		// already set roomPage to 1.
		if (refresh_type == 1)
			roomPage = roomList.size() / pageCnt + 1;

		LiveHomeInterFaceImpl.getChannelRecommendList(roomPage, pageCnt,
				new LiveHomeInterFaceImpl.getChannelRecommondListCallback()
				{

					@Override
					public void requestRoomListCallback(List<Room> list)
					{
						DialogUtils.dismiss();
						// On a refresh, both lists are cleared so the returned page replaces what
						// was shown.
						if (refresh_type == 0)
						{
							roomList.clear();
							groupList.clear();
						}

						if (list != null && list.size() > 0)
						{
							roomList.addAll(list);

							// 每两个房间组成一组
							int len = list.size();
							// Index i advances by one or two per pass. Example: 5 rooms give the
							// groups [0,1], [2,3] and [4], the last row holding a single room.
							for (int i = 0; i < len;)
							{
								ChannelItemGroup group = new ChannelItemGroup();
								List<Room> rmList = new ArrayList<Room>(2);

								rmList.add(list.get(i)); // 先添加一个些房间

								if (++i < len)
								{
									rmList.add(list.get(i));

									i++;
								}

								group.setRoomList(rmList);
								groupList.add(group);
							}

						}

						if (roomList.size() > 0)
						{
							// A full page (for example 50 rooms) suggests more may follow, so
							// load-more stays on; a shorter page turns it off.
							if (list != null && list.size() > 0
									&& list.size() % pageCnt == 0)
							{
								sceneListView.stopLoadMore();
								sceneListView.stopRefresh();
								sceneListView.setPullRefreshEnable(true);
								sceneListView.setPullLoadEnable(true);
							} else
							{
								sceneListView.stopLoadMore();
								sceneListView.stopRefresh();
								sceneListView.setPullRefreshEnable(true);
								sceneListView.setPullLoadEnable(false);
							}

							fillRoomData();

							sceneListView.stopLoadMore();
							sceneListView.stopRefresh();
						} else
						{
							sceneListView.stopLoadMore();
							sceneListView.stopRefresh();
							sceneListView.setPullRefreshEnable(true);
							sceneListView.setPullLoadEnable(false);
						}

						isFirst1 = false;
					}

					@Override
					public void requestError(String msg)
					{
						DialogUtils.dismiss();
						// An error keeps any rows already shown and shows the empty state only
						// when nothing has loaded.
						if (roomList.size() == 0)
						{
							noDataLayout.setVisibility(View.VISIBLE);
							sceneListView.setVisibility(View.GONE);
						}
						sceneListView.stopLoadMore();
						sceneListView.stopRefresh();
						sceneListView.setPullRefreshEnable(true);
						sceneListView.setPullLoadEnable(true);
					}
				});
	}

	/** 设置房间列表显示样式 */
	private void fillRoomData()
	{
		// The adapter is bound again and refilled with every group, not only the new page.
		sceneListView.setAdapter(mLiveAdapter);
		mLiveAdapter.data.clear();
		mLiveAdapter.data.addAll(groupList);
		mLiveAdapter.notifyDataSetChanged();
		int index = 0;
		if (roomPage > 1)
		{
			// Each row holds two rooms. Example: roomPage 3, pageCnt 50 and one header view give
			// (2 * 50) / 2 + 1 = 51, the first row of the newly loaded page; on page 1 the list
			// stays at the top.
			index = (roomPage - 1) * pageCnt / 2
					+ sceneListView.getHeaderViewsCount();
		}
		if (index != -1)
		{
			sceneListView.setSelection(index);
		}
		sceneListView.setOnItemClickListener(gvListener);
		System.gc();
	}

	/** 列表item点击事件 */
	private AdapterView.OnItemClickListener gvListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id)
		{

		}
	};

	/**
	 * 反馈滑动距离 回调接口 注册
	 * 
	 * @param tmCallBack
	 */
	public void registerChannelTmCallBack(ChannelTmCallBack tmCallBack)
	{
		// Only one listener is kept, and a later registration replaces it.
		this.tmCallBack = tmCallBack;
	}

	/**
	 * 反馈滑动距离 回调接口
	 * 
	 */
	public interface ChannelTmCallBack
	{
		/**
		 * 往上滑动 的距离 y 滑动的距离
		 **/
		void requestYCallBack(int y);

		/** 回到顶部 **/
		void requestLCallBack();
	}

	@Override
	public void onScroll(int offset)// >0上滑    
	{
		// A positive offset reports the upward scroll distance, zero reports a return to the top,
		// and negative offsets are ignored.
		if (offset > 0)
		{
			if (tmCallBack != null)
			{
				tmCallBack.requestYCallBack(offset);
			}
		} else if (offset == 0)
		{
			if (tmCallBack != null)
			{
				tmCallBack.requestLCallBack();
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		switch (id)
		{
		case R.id.attentionShowImage:// 列出关注的明星
			// Asks the host activity to show the followed anchors.
			callback.onResult("showAttentionLive");
			break;
		case R.id.nonetwork_image:
			noDataLayout.setVisibility(View.GONE);
			sceneListView.setVisibility(View.VISIBLE);
			// Retry after a failure or no network: shows the list again and reloads with the
			// current paging state.
			fillData();
			break;
		default:
			break;
		}
	}

	/** 下拉刷新接口 */
	@Override
	public void onRefresh()
	{
		// The reload runs 100 ms later on the UI thread, resetting to page 1 in replace mode
		// before the request.
		sceneListView.postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				DialogUtils.initDialog(getActivity(), "正在加载");
				roomPage = 1;
				refresh_type = 0;
				getRoomList();
			}
		}, 100);
	}

	/** 上拉加载接口 */
	@Override
	public void onLoadMore()
	{
		sceneListView.postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				DialogUtils.initDialog(getActivity(), "正在加载");

				// roomPage is left alone here because getRoomList derives it from the number of
				// rooms already held.
				refresh_type = 1;
				getRoomList();

			}
		}, 100);

	}
}
