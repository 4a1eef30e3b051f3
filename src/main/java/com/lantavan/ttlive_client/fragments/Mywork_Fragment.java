/*
 * Shows the logged-in user's own works in a paged grid and opens playback when a cell is tapped.
 * getMyWorkList asks the server for 20 items per page. Page 1 replaces the adapter data, and later
 * pages append to it. The page and isall fields are shared among the scroll callback, onRefresh
 * and the request callbacks: a failure rolls page back, and a short page sets isall so that
 * scrolling stops asking for more. The static isnull records whether the last known state was
 * empty.
 */
package com.lantavan.ttlive_client.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;
import com.peltaria.listenter.AutoLoadListener;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.MyWorkFmentAdapter;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.NewProductionInfo;
import com.lantavan.ttlive_client.entitys.PhoneRoom;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.ui.phoneshow.PhoneLivePlayBackActivity;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;

import java.util.List;

public class Mywork_Fragment extends Fragment
{
	private GridView swipeMenuListview;

	/**
	 * The highest page requested so far, starting at 1. The scroll callback raises it before each
	 * request.
	 */
	private int page = 1;
	private MyWorkFmentAdapter adapter;

	private View view;
	private ImageView noSHVideoTipImage;
	/**
	 * Once true, scrolling only shows a toast instead of requesting more. onRefresh clears it.
	 */
	private boolean isall = false;
	/**
	 * Static, so every instance shares it. It becomes true only when a request fails with no rows
	 * loaded, and false when a non-empty list arrives.
	 */
	public static boolean isnull;// 列表是否为空

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{

		view = inflater.inflate(R.layout.fragment_mywok, null);
		swipeMenuListview = (GridView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
		noSHVideoTipImage = (ImageView) view.findViewById(R.id.recordSHTipImage);


		// The adapter exists before any request, so the success callback normally reuses it.
		adapter = new MyWorkFmentAdapter(getActivity(), null);
		swipeMenuListview.setAdapter(adapter);

		swipeMenuListview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The tapped position indexes adapter data directly, with no offset.
				if (adapter != null && adapter.data.size() > 0)
				{
					NewProductionInfo production = adapter.data.get(position);
					Logger.e(production.toString());
					Bundle args = new Bundle();
					PhoneRoom info = new PhoneRoom();
					// The playback screen receives a PhoneRoom built from the work, serialized
					// under the key "production".
					info.setLiveingType("2");
					info.setChannelid(production.getChannelid());
					info.setAnchorid(production.getAnchorid());
					info.setLive_id(production.getLive_id());
					info.setLiveaddr(production.getLiveaddr());
					// The name and photo come from the logged-in user, not from the work, since
					// these are the user's own works.
					info.setUserName(TTLiveConstants.CONSTANTUSER.getUserName());
					info.setUserPhoto(TTLiveConstants.CONSTANTUSER.getLogo());
					info.setCount(production.getPersoncount());
					info.setOpusid(production.getOpusid());
					info.setType(0);
					info.setStatus(production.getStatus());
					args.putSerializable("production", info);
					Intent intent = new Intent(getActivity(), PhoneLivePlayBackActivity.class);
					intent.putExtras(args);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			}
		});
		// The callback given to AutoLoadListener either reports that everything is loaded or
		// requests the next page.
		swipeMenuListview.setOnScrollListener(new AutoLoadListener(() -> {
			if (isall)
			{
				ToastUtils.showShort(getActivity(), "已经全部加载完毕");
			}
			else
			{
				// page is raised before the request, and a failure lowers it again so the same
				// page is retried.
				page++;
				getMyWorkList(page);
			}

		}));

		getMyWorkList(page);


		return view;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		onRefresh();
	}

	/**
	 * Resets paging state so the next load starts over and replaces the grid contents.
	 */
	public void onRefresh()
	{
		page = 1;
		isall = false;
		getMyWorkList(page);
	}

	private void getMyWorkList(int p)
	{
		// Without a logged-in user, nothing is requested and no dialog is shown.
		if (TTLiveConstants.CONSTANTUSER == null)
			return;
		long userid = TTLiveConstants.CONSTANTUSER.getUserID();
		DialogUtils.initDialog(getActivity(), "加载中...");
		// Page size, page number and user id are sent as strings. The "20" must match the
		// short-page check below.
		UserInterFaceImpl.getPhoneAnchorProNew("20", "" + p, "" + userid, new UserInterFaceImpl.getNewPhoneAnchorProCallback()
		{

			@Override
			public void getPhoneAnchorProErrorMsgCallback()
			{
				DialogUtils.dismiss();
				// Undoes the increment only when this failed page is still the latest requested.
				// For example, if page 3 fails, page drops to 2 and the next scroll asks for 3
				// again.
				if (p > 1 && p == page)
					page--;
				// The tip image appears only when nothing has been loaded. A failed later page
				// keeps the existing grid visible.
				if (adapter == null || adapter.data.size() <= 0)
				{
					noSHVideoTipImage.setVisibility(View.VISIBLE);
					isnull = true;
				}
				else
				{
					noSHVideoTipImage.setVisibility(View.GONE);
					Logger.i("adaptetsize====" + adapter.data.size());
				}
			}

			@Override
			public void getNewPhoneAnchorProListCallback(List<NewProductionInfo> list)
			{
				// Any successful reply hides the tip image, even when the list is empty.
				noSHVideoTipImage.setVisibility(View.GONE);
				DialogUtils.dismiss();
				if (list != null && list.size() > 0)
				{
					isnull = false;
				}
				Activity activity = getActivity();
				if (activity == null)
					return;
				// Rebuilds the adapter if it is missing, so later calls can fill it.
				if (adapter == null)
				{
					adapter = new MyWorkFmentAdapter(getActivity(), null);
					swipeMenuListview.setAdapter(adapter);
				}
				// Page 1 clears the old rows first, so a refresh does not duplicate them.
				if (p == 1)
				{
					adapter.data.clear();
					adapter.data.addAll(list);
					adapter.notifyDataSetChanged();
				}
				else
				{
					// Later pages are appended after the rows already shown.
					adapter.data.addAll(list);
					adapter.notifyDataSetChanged();
				}
				// A short page marks the end. With 45 works, pages hold 20, 20 and 5, and page 3
				// sets isall. With exactly 40, page 3 returns 0 rows and sets isall.
				if (list.size() < 20)
				{
					getActivity().runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							// Reads the field page. When page 1 is itself short, no toast shows,
							// but isall is still set so scrolling does not ask for page 2.
							isall = true;
							if (page != 1)
							{
								ToastUtils.showShort(getActivity(), "已经全部加载完毕");
							}
						}
					});

				}
			}
		});
	}

}
