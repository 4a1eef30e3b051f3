/*
 * Hosts the home screen's swipeable pages, a friend-circle feed and a short-video list, under a
 * tab title bar, and keeps the tabs, the selected page and video playback in step. The static
 * index records the selected tab; tab clicks, page-change callbacks and pauseOrPlayShortVideo all
 * read or write it, so each page plays or pauses according to which one is showing. When the view
 * is created it loads a live-channel picture list and, for logged-in users, followed anchors who
 * are live plus a paid-live list. onHiddenChanged then rotates those pictures on a handler while
 * the entry icon pulses. Tapping a followed anchor fetches that anchor's room details and opens
 * either a purchase screen or the live room.
 */
package com.lantavan.ttlive_client.fragments;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.star.inke.ShortVideoListFragment;
import com.lantavan.bobo_client.R;
import com.lantavan.struct.AttentionAnchorInfo;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.ttlive_client.adapter.ItemaddfolowecycleAdapter;
import com.lantavan.ttlive_client.bean.PayliveBean;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseFragment;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.ui.AlreadypayLiveActivity;
import com.lantavan.ttlive_client.ui.CollageActivity;
import com.lantavan.ttlive_client.ui.HotSearchActivity;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.MainActivity;
import com.lantavan.ttlive_client.ui.MakeMoneyActivity;
import com.lantavan.ttlive_client.ui.PhoneLiveBuyActivity;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_client.ui.phoneshow.PhoneLiveListActivity;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class FirstPageFragment extends BaseFragment {

	private TextView tv_follow;// 关注
	private TextView tv_recommend;// 推荐
	private TextView main_live_tv;// 直播
	private ViewPager mViewPager;
	private ValueAnimator mAnimator;
	private View currentView;
	private RelativeLayout myrl_vipager, layout_title;
	public static ImageView img_fistpagemore, img_zqbgif;
	private List<Fragment> fragmentList;
	private ShortVideoListFragment shortVideoListFragment;
	private DynamicFriendCircleFragment dynamicFriendCircleFragment;

	public static final String NOT_AUTO_PLAY = "not_auto_play";
	/**
	 * Selected tab, shared as static state: tab clicks, onPageSelected and pauseOrPlayShortVideo
	 * read and write it. It starts at 1, matching the page set in onViewCreated.
	 */
	public static int index = 1;// 0-关注 1-推荐 2-直播
	private Handler mhandler = new Handler();
	public static ImageView iv_hotsearch;
	private RecyclerView rv_myrecycle;
	ItemaddfolowecycleAdapter adapter;
	private HorizontalScrollView my_hsview;
	private LinearLayout ll_pay;
	private ImageView img_live;
	public static LinearLayout ll_title;
	private TextView tv_livetv;
	private RelativeLayout rl_title;// 整体title

	private Runnable mrunnable;
	/**
	 * Position in imglist of the picture the rotation runnable shows; it starts at -1 so that the
	 * first run's increment lands on 0.
	 */
	private int num = -1;
	public static ImageView pbRefresh;// top刷新按钮
	/**
	 * Time of the first tap on an already selected tab, or 0 when no double-tap window is open.
	 * The follow and recommend tabs share this one value.
	 */
	private long refreshShortVideoTime = 0;// 点击刷新间隔时间
	private LinearLayout llCollage;// 拼图入口
	private boolean isonclik = false;
	private ImageView img_livegif;
	/**
	 * False only while the user is dragging the pager, which lets onPageScrollStateChanged tell a
	 * drag that ended without settling apart from a page change.
	 */
	private boolean isScrolled = false;
	/**
	 * Full picture URLs of live channels flagged 1. Each successful channel response rebuilds the
	 * list, and the runnable in onHiddenChanged cycles through it.
	 */
	private List<String> imglist = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The inflated view is reused when the view is created again, so onViewCreated runs again
		// on the same hierarchy and rebinds its listeners and child fragments.
		if (currentView == null) {
			currentView = inflater.inflate(R.layout.fragment_room_actor, container, false);
		}
		return currentView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mViewPager = (ViewPager) getView().findViewById(R.id.view_pager);
		myrl_vipager = (RelativeLayout) getView().findViewById(R.id.myrl_vipager);
		layout_title = (RelativeLayout) getView().findViewById(R.id.layout_title);
		ll_title = (LinearLayout) getView().findViewById(R.id.ll_title);
		tv_recommend = (TextView) getView().findViewById(R.id.tv_recommend);
		tv_follow = (TextView) getView().findViewById(R.id.tv_follow);
		main_live_tv = (TextView) getView().findViewById(R.id.main_live_tv);
		rl_title = (RelativeLayout) getView().findViewById(R.id.rl_title);
		img_zqbgif = (GifImageView) getView().findViewById(R.id.img_zqbgif);
		LinearLayout ll_living = (LinearLayout) getView().findViewById(R.id.ll_living);
		img_live = (ImageView) getView().findViewById(R.id.img_live);
		tv_livetv = (TextView) getView().findViewById(R.id.tv_livetv);
		rv_myrecycle = (RecyclerView) getView().findViewById(R.id.rv_myrecycle);
		llCollage = (LinearLayout) getView().findViewById(R.id.ll_collage);
		ll_pay = (LinearLayout) getView().findViewById(R.id.ll_pay);
		my_hsview = (HorizontalScrollView) getView().findViewById(R.id.my_hsview);
		img_livegif = (ImageView) getView().findViewById(R.id.img_livegif);
		img_fistpagemore = (ImageView) getView().findViewById(R.id.img_fistpagemore);
		iv_hotsearch = (ImageView) getView().findViewById(R.id.iv_hotsearch);
		iv_hotsearch.setOnClickListener(v -> {
			if (UserHelper.isLogin((BaseActivity) getActivity())) {
				switchActivity(getActivity(), HotSearchActivity.class, null);
			}
		});
		// fragmentList only fixes the page count; which fragment sits at each position is decided
		// in the adapter's getItem.
		fragmentList = new ArrayList<>();
		shortVideoListFragment = new ShortVideoListFragment();
		dynamicFriendCircleFragment = new DynamicFriendCircleFragment();
		fragmentList.add(shortVideoListFragment);
		fragmentList.add(dynamicFriendCircleFragment);
		mViewPager.setAdapter(new FirstPageFragment.MyComicTabPagerAdapter(getChildFragmentManager()));
		// Opens on the recommend page to match the initial index of 1. The offscreen limit keeps
		// both pages alive, so their playback state survives swiping.
		mViewPager.setCurrentItem(1);
		mViewPager.setOffscreenPageLimit(fragmentList.size());
		mViewPager.setOnPageChangeListener(new FirstPageFragment.MyOnPagerChangeListener());
		initliveimglist();
		startAnim();
		ll_living.setOnClickListener(v -> {
			switchActivity(getActivity(), PhoneLiveListActivity.class, null);
		});
		llCollage.setOnClickListener(v -> {
			switchActivity(getActivity(), CollageActivity.class, null);
		});
		ll_pay.setOnClickListener(v -> {
			// checkNetConnected returns true when offline, so the click stops after its toast is
			// shown.
			if(checkNetConnected()) return;
			if (UserHelper.isLogin((BaseActivity) getActivity())) {
				switchActivity(getActivity(), AlreadypayLiveActivity.class, null);
			}
		});
		// 专区按钮点击
		img_zqbgif.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(checkNetConnected()) return;
				if (UserHelper.isLogin((BaseActivity) getActivity())) {
					switchActivity(getActivity(), MakeMoneyActivity.class, null);
				}
			}
		});
		PixelUtil.dip2px(getActivity(), 90);
		img_fistpagemore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (UserHelper.isLogin((MainActivity) getActivity())) {
					switchActivity(getActivity(), PhoneLiveListActivity.class, null);
				}
			}
		});

		pbRefresh = (ImageView) getView().findViewById(R.id.pb_refresh);
		Glide.with(getActivity()).load(R.drawable.gif_refresh).asGif().into(pbRefresh);

		tv_follow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Guest users are sent to the login screen instead of switching to the follow
				// page.
				if (!SpUtil.getBoolean("user_islogin")) {
					UserHelper.toLoginActivity(getActivity(), 1);
					return;
				}
				// A tap on another tab switches to the feed page and pauses short video. A tap on
				// the already selected tab counts toward a double tap.
				if (index != 0) {
					index = 0;
					mViewPager.setCurrentItem(0);
					selectTitleColor(0);
					shortVideoListFragment.pauseOrPlayShortVideo(false);
				} else {
					// Double-tap refresh: a first tap at 1000 ms stores the time. A second tap at
					// 1300 ms (300 <= 500) refreshes and closes the window. A second tap at 1700
					// ms only closes the window, so the next tap opens a new one.
					if (refreshShortVideoTime == 0) {
						refreshShortVideoTime = System.currentTimeMillis();
					} else {
						if ((System.currentTimeMillis() - refreshShortVideoTime) <= 500) {
							refreshShortVideoTime = 0;
							dynamicFriendCircleFragment.refreshList();
						} else {
							refreshShortVideoTime = 0;
						}
					}
				}

			}
		});

		tv_recommend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the same double-tap rule as the follow tab, but here a refresh reloads the
				// short-video list from its start, and switching to this tab resumes playback.
				if (index != 1) {
					mViewPager.setCurrentItem(1);
					index = 1;
					selectTitleColor(1);
					shortVideoListFragment.pauseOrPlayShortVideo(true);
				} else {
					if (refreshShortVideoTime == 0) {
						refreshShortVideoTime = System.currentTimeMillis();
					} else {
						if ((System.currentTimeMillis() - refreshShortVideoTime) <= 500) {
							refreshShortVideoTime = 0;
							shortVideoListFragment.getVideoListData(true, "");
							refreshShortVideoTime = 0;
							shortVideoListFragment.getVideoListData(true, "");
							refreshShortVideoTime = 0;
						} else {
							refreshShortVideoTime = 0;
						}
					}
				}
			}
		});

		// 点击直播tab
		main_live_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Acts only on a change of tab; this tab has no double-tap handling.
				if (index != 2) {
					index = 2;
					selectTitleColor(2);
					mViewPager.setCurrentItem(2);
					shortVideoListFragment.pauseOrPlayShortVideo(false);
				}
			}
		});
	}

	/**
	 * Returns true when there is no connection, after showing a centred toast; callers return
	 * early on true.
	 */
	private boolean checkNetConnected(){
		if (!NetUtils.isConnected(getActivity())) {
			Toast toast = Toast.makeText(getActivity(),
					"网络不可用", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return true;
		}
		return false;
	}

	/**
	 * viewpager的适配器
	 */
	private class MyComicTabPagerAdapter extends FragmentPagerAdapter {
		MyComicTabPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}

		@Override
		public Fragment getItem(int position) {
			// Position 0 is the friend-circle feed and position 1 the short-video list, matching
			// index 0 and 1. Each field is recreated only when null, so normally the instances
			// built in onViewCreated are returned.
			switch (position) {
				case 0:
					if (dynamicFriendCircleFragment == null) {
						dynamicFriendCircleFragment = new DynamicFriendCircleFragment();
					}
					return dynamicFriendCircleFragment;
				case 1:
					if (shortVideoListFragment == null) {
						shortVideoListFragment = new ShortVideoListFragment();
					}
					return shortVideoListFragment;
				default:
					return null;
			}
		}
	}

	/**
	 * viewpager的监听器
	 */
	private class MyOnPagerChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			switch (position) {
				case 0:
					index = 0;
					if (shortVideoListFragment != null)
						shortVideoListFragment.pauseOrPlayShortVideo(false);
					if (dynamicFriendCircleFragment != null) {
						dynamicFriendCircleFragment.setIscurpager(true);
						dynamicFriendCircleFragment.setStartOrPause(true);
					}
					break;
				case 1:
					index = 1;
					if (shortVideoListFragment != null)
						shortVideoListFragment.pauseOrPlayShortVideo(true);
					if (dynamicFriendCircleFragment != null) {
						dynamicFriendCircleFragment.setIscurpager(false);
						dynamicFriendCircleFragment.setStartOrPause(false);
					}
					break;
				case 2:
					if (shortVideoListFragment != null)
						shortVideoListFragment.pauseOrPlayShortVideo(false);
					if (dynamicFriendCircleFragment != null) {
						dynamicFriendCircleFragment.setIscurpager(false);
						dynamicFriendCircleFragment.setStartOrPause(false);
					}
					break;
			}
			selectTitleColor(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// States follow ViewPager: 0 is idle, 1 dragging, 2 settling. Going from dragging
			// straight to idle without settling means the user pulled at the edge without changing
			// page. When that happens on the last page, the profile of the author of the video now
			// showing is opened.
			switch (state) {
				case 0:
					if (mViewPager.getCurrentItem() == mViewPager.getAdapter().getCount() - 1 && !isScrolled) {//跳转个人
						if (shortVideoListFragment != null && shortVideoListFragment.getCurVideoFeedInfo() != null) {
							Dynamic_Result_Feeds dynamicFeed = shortVideoListFragment.getCurVideoFeedInfo();
							if (dynamicFeed == null) return;
							if (UserHelper.isLogin((BaseActivity) getActivity())) {
								// Feeds of type 3 open no profile.
								if (dynamicFeed.getType().equals("3")) return;
								FriendBaseInfo friendBaseInfo = new FriendBaseInfo();
								// parseLong throws NumberFormatException if user_id is not a
								// decimal number.
								friendBaseInfo.setFriendId(Long.parseLong(dynamicFeed.getUser_id()));
								Bundle bundle = new Bundle();
								bundle.putSerializable("user", friendBaseInfo);
								bundle.putString("TYPE", "USER");
								bundle.putBoolean("isFromMainPage", true);
								bundle.putString("logo", dynamicFeed.getLogo());
								bundle.putString("nickname", dynamicFeed.getNickname());
								switchActivity(getActivity(), IMNewUserInfoActivity.class, bundle);
							}
						}
					}

					isScrolled = true;
					break;
				case 1:
					isScrolled = false;
					break;
				case 2:
					isScrolled = true;
					break;
			}
		}
	}

	// 直播入口图标的缩放渐隐动画
	private void startAnim() {
		// Four evenly spaced keyframes over 3000 ms: at 1000 ms the icon is at scale 1.1 and alpha
		// 0.6, at 2000 ms at 1.2 and 0.5. It ends at 1.3 and 0.3, then restarts from 1 and 0.8.
		PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.1f, 1.2f, 1.3f);
		PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.1f, 1.2f, 1.3f);
		PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0.8f, 0.6f, 0.5f, 0.3f);
		ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(scaleX, scaleY, alpha);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// The listener applies the animated values to img_livegif itself, so the pulse
				// shows on that view.
				float x = (float) animation.getAnimatedValue("scaleX");
				float y = (float) animation.getAnimatedValue("scaleY");
				float a = (float) animation.getAnimatedValue("alpha");
				img_livegif.setScaleX(x);
				img_livegif.setScaleY(y);
				img_livegif.setAlpha(a);
			}
		});
		animator.setDuration(3000);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setRepeatMode(ValueAnimator.RESTART);
		animator.setTarget(img_live);
		animator.start();
		// Kept so that onHiddenChanged and onDestroyView can pause, restart or cancel the endless
		// animation.
		mAnimator = animator;
	}

	/**
	 * 暂停或播放广告
	 *
	 * @param isplaying
	 */
	public void setIsPlayAdv(boolean isplaying) {
		// The flag describes the ad, so video gets the opposite: a playing ad pauses video, and a
		// stopped ad resumes it, but only when MainActivity is the current activity.
		if (!isplaying) {
			if (MainActivity.class.equals(MyApplication.curActivity.getClass())) {
				pauseOrPlayShortVideo(true);
			}
		} else {
			pauseOrPlayShortVideo(false);
		}

	}

	/**
	 * 暂停或者播放视频
	 *
	 * @param isPlay 为true播放,暂停
	 */
	public void pauseOrPlayShortVideo(boolean isPlay) {
		// Routes the call to the page named by index: the short-video list on 1, the friend-circle
		// feed on 0. Any other index does nothing.
		if (index == 1) {
			if (shortVideoListFragment != null) {
				shortVideoListFragment.pauseOrPlayShortVideo(isPlay);
			}
		} else if (index == 0) {
			if (dynamicFriendCircleFragment != null) {
				dynamicFriendCircleFragment.setStartOrPause(isPlay);
			}
		}
	}

	private void initliveimglist() {
		// Logged-in requests carry the shared base parameters; guests send only the app version
		// and device=2. Both ask for label -1, page 1.
		StringBuilder strBuilder = new StringBuilder(HttpRequest.getInstance().channelInfo());
		if (SpUtil.getBoolean("user_islogin")) {
			strBuilder.append(HttpRequest.getBaseParams());
		} else {
			strBuilder.append("&version=" + Utils.getLocalVersionName(MyApplication.getInstance()));
			strBuilder.append("&device=2");
		}

		strBuilder.append("&labelid=" + (-1));
		strBuilder.append("&page=1");

		StringRequest request = new StringRequest(Request.Method.GET, strBuilder.toString(), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject obj = new JSONObject(response);
					// Only a 200 resultcode replaces imglist. Other codes, JSON errors and network
					// errors leave the previous pictures and labels in place.
					if (obj.getInt("resultcode") == 200) {
						imglist.clear();
						JSONArray result = obj.getJSONArray("result");
						for (int i = 0; i < result.length(); i++) {
							if ("1".equals(result.getJSONObject(i).getString("flag"))) {
								imglist.add(HttpRequest.getInstance().getPicURL(result.getJSONObject(i).getString("pic")));
							}
						}
						// With no flagged channel, the entry shows the local logo and the label
						// 精选回放. Otherwise it shows the first picture, drawn as a circle, with the
						// label 精选直播.
						if (imglist.size() == 0) {
							img_live.setImageResource(R.drawable.first_logo);
							tv_livetv.setText("精选回放");
						} else {
							GlideUtils.displayImageCircle(FirstPageFragment.this, HttpRequest.getInstance().getPicURL(imglist.get(0)), img_live);
							tv_livetv.setText("精选直播");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {


			}
		});

		// 20000 ms timeout with one retry.
		request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		NetworkManager.getInstance().addToRequestQueue(request);
		// The followed-anchor strip and the paid-live entry exist only for logged-in users; for
		// guests both are hidden.
		if (SpUtil.getBoolean("user_islogin")) {
			rv_myrecycle.setVisibility(View.VISIBLE);
			initaddfolowliving();
			DynamicInterFaceImpl.getPaylivinglist("10", "1", new DynamicInterFaceImpl.getPaylivinglistCallBack() {
				@Override
				public void getTopInfo(List<PayliveBean> paylivinglist) {
					// The paid entry is shown only when the list has at least one item; an error
					// hides it.
					if (paylivinglist != null && paylivinglist.size() > 0) {
						ll_pay.setVisibility(View.VISIBLE);
					} else {
						ll_pay.setVisibility(View.GONE);
					}
				}

				@Override
				public void returnErrorMsg(String msg) {
					ll_pay.setVisibility(View.GONE);
				}

			});
		} else {
			ll_pay.setVisibility(View.GONE);
			rv_myrecycle.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载关注的正在直播的主播
	 */
	private void initaddfolowliving() {
		UserInterFaceImpl.getUserAttentionLivingAnchor(new UserInterFaceImpl.getUserAttentionAnchorCallback() {
			@Override
			public void getAttentionAnchorCallback(List<AttentionAnchorInfo> anchorlist) {
				// The adapter and its horizontal layout are built on the first result only; later
				// results go to Refesh on the same adapter.
				if (adapter == null) {
					adapter = new ItemaddfolowecycleAdapter(anchorlist, getContext(), new ItemaddfolowecycleAdapter.Callback() {
						@Override
						public void viewOnclik(int tempoition, AttentionAnchorInfo info) {
							// Tapping an anchor looks up that anchor's room before opening
							// anything.
							getLastOpus(info.getAnchorid());
						}

						@Override
						public void tv_moreonclik() {
						}
					});
					rv_myrecycle.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
					rv_myrecycle.setAdapter(adapter);
				} else {
					adapter.Refesh(anchorlist);
				}
				// Posted 100 ms later so that the reset to the left edge runs after the new items
				// are laid out.
				mhandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						my_hsview.scrollTo(0, 0);
					}
				}, 100);
			}

			@Override
			public void getAttentionAnchorErrorCallback() {

			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The repeating animator started in onViewCreated ends with the view.
		if (mAnimator != null) {
			mAnimator.cancel();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// Showing the fragment restarts the icon animation and the picture rotation. Hiding it
			// pauses the animation and removes the pending rotation runnable.
			if (mAnimator != null) {
				mAnimator.reverse();
				mAnimator.start();
				mrunnable = new Runnable() {
					@Override
					public void run() {
						// Cycles num through imglist: with 3 pictures it goes 0, 1, 2, 0. With an
						// empty list, num becomes 0 and the fallback logo is shown.
						num++;
						if (num > imglist.size() - 1) {
							num = 0;
						}
						if (imglist.size() == 0) {
							img_live.setImageResource(R.drawable.first_logo);
							tv_livetv.setText("精选回放");
						} else {
							GlideUtils.displayImageCircle(FirstPageFragment.this, HttpRequest.getInstance().getPicURL(imglist.get(num)), img_live);
							tv_livetv.setText("精选直播");
						}
						// The runnable reposts itself, so after the first run at 3000 ms a new
						// picture appears every 6000 ms until removeCallbacks runs on hide.
						mhandler.postDelayed(this, 6000);
					}
				};
				mhandler.postDelayed(mrunnable, 3000);
			}
			if (shortVideoListFragment != null) {
				shortVideoListFragment.refreshMsj();
			}
		} else {
			if (mAnimator != null) {
				mAnimator.pause();
				mhandler.removeCallbacks(mrunnable);
			}
		}
	}

	/**
	 * The chosen tab's text is opaque white and the others are #99ffffff, which is white at alpha
	 * 0x99. An index outside 0..2 changes nothing.
	 */
	private void selectTitleColor(int index) {
		switch (index) {
			case 0:
				tv_follow.setTextColor(Color.parseColor("#ffffff"));
				tv_recommend.setTextColor(Color.parseColor("#99ffffff"));
				main_live_tv.setTextColor(Color.parseColor("#99ffffff"));
				break;
			case 1:
				tv_recommend.setTextColor(Color.parseColor("#ffffff"));
				tv_follow.setTextColor(Color.parseColor("#99ffffff"));
				main_live_tv.setTextColor(Color.parseColor("#99ffffff"));
				break;
			case 2:
				main_live_tv.setTextColor(Color.parseColor("#ffffff"));
				tv_recommend.setTextColor(Color.parseColor("#99ffffff"));
				tv_follow.setTextColor(Color.parseColor("#99ffffff"));
				break;
		}
	}

	/**
	 * POSTs the base parameters plus anchorid, then opens a screen chosen from the reply.
	 */
	private void getLastOpus(final String anchorid) {
		StringRequest request = new StringRequest(Request.Method.POST,
				HttpRequest.getInstance().getLastOpus(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						try {
							if (response != null && response.length() > 0) {
								JSONObject repsonseObj = new JSONObject(response);
								int resultcode = repsonseObj.getInt("resultcode");
								// getString throws JSONException on a missing key. That exception
								// is caught below, so such a reply opens nothing.
								if (resultcode == 200) {
									JSONObject result = repsonseObj.optJSONObject("result");
									String type = result.optString("type");
									int iSget = result.optInt("isget");
									Room room = new Room();
									room.setChannelid(result.getString("channelid"));
									room.setTitle(result.getString("subject"));
									room.setPersoncount("");
									room.setPic(result.getString("converimg"));
									room.setLiveingType(result.getString("liveingType"));
									room.setAnchorid(result.getString("anchorid"));
									// Status 1 opens a screen; any other status shows the offline
									// toast 主播已经下线.
									if (result.getString("status").equals("1")) {
										// Type 1 with isget 0 goes to the purchase screen with the
										// price, cover and opus id. Every other case enters the
										// live room directly.
										if (type.equals("1") && iSget == 0) {
											Intent intent = new Intent(getActivity(), PhoneLiveBuyActivity.class);
											intent.putExtra("room", room);
											intent.putExtra("liveprice", result.optString("liveprice"));
											intent.putExtra("converimg", result.optString("converimg"));
											intent.putExtra("opusid", result.optString("opusid"));
											intent.putExtra("subject", result.optString("subject"));
											startActivity(intent);
										} else {
											// This branch passes the room through the static
											// TTLiveConstants.ROOM, not as an intent extra.
											TTLiveConstants.ROOM = room;
											Intent intent = new Intent(getActivity(),
													LiveRoomActivity.class);
											intent.putExtra("isExit", true);
											startActivity(intent);
											getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
										}
									} else {
										ToastUtils.showShort(getActivity(), "主播已经下线");
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();

			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				// getParams supplies the POST body: the shared base map with anchorid added.
				Map<String, String> baseHashMapParams = HttpRequest.getBaseHashMapParams();
				baseHashMapParams.put("anchorid", anchorid);
				return baseHashMapParams;
			}
		};

		NetworkManager.getInstance().addToRequestQueue(request);
	}
}
