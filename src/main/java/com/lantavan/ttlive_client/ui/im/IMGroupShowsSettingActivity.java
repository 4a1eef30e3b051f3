/*
 * Lists the user's groups from the shared TTLiveConstants.myGroupList in an expandable list
 * grouped by user role, and toggles a group's visibility flag when its row is tapped. A tap
 * records the group id in curSetGroupId and requests the opposite flag. The receiver registered in
 * onCreate for SetUserGroupVisibleResponse flips that group's local flag on success, then regroups
 * and rebinds the list; on failure it shows the error message. onResume rebuilds the list every
 * time the screen returns, as long as the shared list is non-empty.
 */
package com.lantavan.ttlive_client.ui.im;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.Result;
import com.lantavan.ttlive_client.adapter.IMMyGroupShowListAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.entitys.MyGroupBranchInfo;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.ArrayList;
import java.util.List;

public class IMGroupShowsSettingActivity extends BaseActivity implements View.OnClickListener
{

	/**
	 * Rebuilt by sortMyGroupList and handed to the adapter. It holds at most three branches, in
	 * the order created, managed, joined, and empty branches are left out.
	 */
	private List<MyGroupBranchInfo> branchList = new ArrayList<MyGroupBranchInfo>();

	private IMMyGroupShowListAdapter mAdapter;

	private ExpandableListView expandableListView;
	
	/**
	 * Written by the tap handler and read by the response receiver to find which group to flip.
	 */
	private long curSetGroupId;

	private BaseActivityImpl aImpl = new BaseActivityImpl(this);

	/** 群组对外展示 **/
	private UpdateUiReceiver<Result> setUserGroupVisibleResponse = new UpdateUiReceiver<Result>()
	{

		// On code 0, every entry whose id matches has its visible flag swapped between 0 and 1;
		// for example, 0 becomes 1. Any other value is left unchanged.
		@Override
		public void onReceive(byte[] para, int length, int pid, int uid, int ssid, int offset, String message)
		{
			Result result = IMManager.getResult(length, para);

			if (result.getCode() == 0)
			{
				for (int i=0; i<TTLiveConstants.myGroupList.size(); i++)
				{
					if (TTLiveConstants.myGroupList.get(i).getGroupId() == curSetGroupId)
					{
						if (TTLiveConstants.myGroupList.get(i).getVisible() == 0)
						{
							TTLiveConstants.myGroupList.get(i).setVisible(1);
						}
						else if (TTLiveConstants.myGroupList.get(i).getVisible() == 1)
						{
							TTLiveConstants.myGroupList.get(i).setVisible(0);
						}
					}
				}
				
				// Regroup before rebinding so the list shows the new flag.
				sortMyGroupList();
				setAdapter();
			}
			else
			{
				ToastUtils.showShort(mContext, result.getErrorMsg());
			}

			// Dismissed on success and on failure alike.
			DialogUtils.dismiss();

		}
	};

	// children列表点击监听
	private ExpandableListView.OnChildClickListener onChildClickListener = new ExpandableListView.OnChildClickListener()
	{

		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
		{

			// Stays open until the response receiver dismisses it.
			DialogUtils.initDialog(mContext, "设置中...");

			curSetGroupId = branchList.get(groupPosition).getMyGroupList().get(childPosition).getGroupId();
			
			// Requests the opposite flag: 0 requests 1, and any other value requests 0.
			if (branchList.get(groupPosition).getMyGroupList().get(childPosition).getVisible() == 0)
			{
				IMManager.setUserGroupVisibleRequest(TTLiveConstants.CONSTANTUSER.getUserID(), curSetGroupId, 1);
			}
			else
			{
				IMManager.setUserGroupVisibleRequest(TTLiveConstants.CONSTANTUSER.getUserID(), curSetGroupId, 0);
			}

			// Returning false leaves the click unconsumed.
			return false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_showsetting);

		fillView();

		// Keyed by the enum constant's name through String.valueOf; it is unregistered in
		// onDestroy.
		aImpl.registReceiver(setUserGroupVisibleResponse, String.valueOf(MsgResponseType.SetUserGroupVisibleResponse));
	}

	private void fillView()
	{
		expandableListView = (ExpandableListView)findViewById(R.id.expandable_list_view);

		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
		{

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
				long id)
			{
				// Returning true consumes group-header clicks so branches cannot be collapsed;
				// setAdapter keeps all of them expanded.
				return true;
			}
		});

		expandableListView.setOnChildClickListener(onChildClickListener);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		/**群列表更新 */
		if (TTLiveConstants.myGroupList != null && TTLiveConstants.myGroupList.size() > 0)
		{
			sortMyGroupList();
			setAdapter();
		}
	}

	/**
	 * 分离我创建的群、我管理的群、我加入的群
	 */
	private void sortMyGroupList()
	{

		branchList.clear();

		MyGroupBranchInfo myGroupBranchCreateInfo = null;
		MyGroupBranchInfo myGroupBranchMangerInfo = null;
		MyGroupBranchInfo myGroupBranchJoinInfo = null;

		for (int i = 0; i < TTLiveConstants.myGroupList.size(); i++)
		{
			if (TTLiveConstants.myGroupList.get(i).getUser_role() == 0)
			{
				if (myGroupBranchCreateInfo == null)
				{
					myGroupBranchCreateInfo = new MyGroupBranchInfo();
					myGroupBranchCreateInfo.setBranchId(0);
					myGroupBranchCreateInfo.setBranchName("我创建的群");
				}

				myGroupBranchCreateInfo.getMyGroupList().add(TTLiveConstants.myGroupList.get(i));

			}

			else if (TTLiveConstants.myGroupList.get(i).getUser_role() == 1)
			{
				if (myGroupBranchMangerInfo == null)
				{
					myGroupBranchMangerInfo = new MyGroupBranchInfo();
					myGroupBranchMangerInfo.setBranchId(1);
					myGroupBranchMangerInfo.setBranchName("我管理的群");
				}

				myGroupBranchMangerInfo.getMyGroupList().add(TTLiveConstants.myGroupList.get(i));
			}

			else if (TTLiveConstants.myGroupList.get(i).getUser_role() == 2)
			{
				if (myGroupBranchJoinInfo == null)
				{
					myGroupBranchJoinInfo = new MyGroupBranchInfo();
					myGroupBranchJoinInfo.setBranchId(2);
					myGroupBranchJoinInfo.setBranchName("我加入的群");
				}

				myGroupBranchJoinInfo.getMyGroupList().add(TTLiveConstants.myGroupList.get(i));
			}

		}

		if (myGroupBranchCreateInfo != null)
		{
			branchList.add(myGroupBranchCreateInfo);
		}
		if (myGroupBranchMangerInfo != null)
		{
			branchList.add(myGroupBranchMangerInfo);
		}
		if (myGroupBranchJoinInfo != null)
		{
			branchList.add(myGroupBranchJoinInfo);
		}
	}

	/**
	 * The first call creates the adapter and hides the group indicator; later calls hand over the
	 * rebuilt list, reattach it and notify. Every branch is expanded afterwards.
	 */
	private void setAdapter()
	{

		if (mAdapter == null)
		{
			mAdapter = new IMMyGroupShowListAdapter(mContext, branchList);
			expandableListView.setAdapter(mAdapter);
			expandableListView.setGroupIndicator(null);
		}
		else
		{
			mAdapter.setData(branchList);
			expandableListView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		}

		for (int i = 0; i < branchList.size(); i++)
		{
			expandableListView.expandGroup(i);
		}
	}

	@Override
	public String getTitleName()
	{
		return getString(R.string.join_group_title);
	}

	@Override
	public String getName()
	{
		return null;
	}

	@Override
	public void getLeftBtnStyle(Button leftButton, ImageButton img_back, TextView backTV)
	{
		img_back.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onLeftClick(View v)
	{
		finishActivity();
	}

	@Override
	public void getRightBtnStyle(Button rightButton, ImageButton img_set)
	{
	}

	@Override
	protected void onRightClick(View v)
	{
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		aImpl.unRegistReceiver(setUserGroupVisibleResponse);
	}

}
