/*
 * Shows the current room's contribution ranking: a header row plus up to 10 users, ordered by
 * `expend_kb_sum`. `fillViews` sets up the pull-to-refresh list and sends a request through
 * `IMManager`. The reply arrives in `getExpendTopUserReceiver`, which sorts the list, stores it
 * and rebuilds the rows. Change notifications arrive in `setExpendTopUserChangeNotifyReceiver`;
 * each one updates or adds a user and re-sorts the list. Notification and noble-level changes
 * redraw the list only while `isUpdate` is true. `refreshData`, `onlyReceiveData` and `resetView`
 * turn that flag on or off.
 */
package com.lantavan.ttlive_client.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.show.ExpendTopUser;
import com.lantavan.show.ExpendTopUserChangeNotify;
import com.lantavan.show.GetExpendTopUserRequest;
import com.lantavan.show.GetExpendTopUserResponse;
import com.lantavan.ttlive_client.adapter.CommonListAdapter;
import com.lantavan.ttlive_client.adapter.ListRow;
import com.lantavan.ttlive_client.adapter.RowContent;
import com.lantavan.ttlive_client.common.BaseFragment;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.ui.RankListTotalActivity;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.xlist.XListView1;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 贡献榜 fragment
 */
public class RankListFragment extends BaseFragment implements XListView1.IXListViewListener, View.OnClickListener{

	private CommonListAdapter rankListAdapter;
	private List<ListRow> ranklistRows= new ArrayList<ListRow>();
	private XListView1 rankListView;
	/**
	 * True between a pull refresh starting in `onRefresh` and the matching reply, or the
	 * no-channel branch, which stops the refresh animation.
	 */
	private boolean isRefresh;
	private ImageView ranklist_detail;
	
	
	List<ExpendTopUser> expendTopUserList = new ArrayList<ExpendTopUser>();
	
	/**
	 * Only used inside `expendTopUserChange`, to note whether the incoming user was already
	 * listed.
	 */
	private boolean isMatch=false;
	/**
	 * Gates redraws from notifications and noble changes. A full list reply redraws whatever this
	 * flag says.
	 */
	private boolean isUpdate=false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ranklist_fragment, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		fillViews();
	}
	
	/**
	 * 初始化view
	 */
	private void fillViews(){
		rankListView=(XListView1)getView().findViewById(R.id.ranklist_listview);
		// Only pull refresh is offered; the ranking has no further pages.
		rankListView.setPullLoadEnable(false);
		rankListView.setPullRefreshEnable(true);
		rankListView.setXListViewListener(this);
		
		ranklist_detail =(ImageView)getView().findViewById(R.id.rank_list_detail);
		ranklist_detail.setOnClickListener(this);
		
		getData();
	}
	
	/**
	 * 公有的方法，初始/刷新时的调用
	 */
	public void getData(){
		GetExpendTopUser();
	}
	
	/**
	 * 获取消费榜的数据
	 */
	private void GetExpendTopUser(){
		try {
			// Without a room channel id no request is sent; a pending pull refresh is stopped, its
			// loading dialog closed, and pull refresh is disabled.
			if (TTLiveConstants.ROOM.getChannelid() != null) {
				GetExpendTopUserRequest request =new GetExpendTopUserRequest();
	            request.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
	            // The request carries `TTLiveConstants.CHANNEL_ID` and the logged-in user's id.
	            // The reply is handled asynchronously by `getExpendTopUserReceiver`.
	            request.setChannelId(TTLiveConstants.CHANNEL_ID);
	            IMManager.GetExpendTopUserRequest(request);
	            Logger.i("发送请求贡献榜请求+++++++++++++++++++++++++++++++++++++++");
			} else {
				if (isRefresh) {
					isRefresh = false;
					DialogUtils.dismiss();
					rankListView.stopRefresh();
					rankListView.setPullRefreshEnable(false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//填充RankList数据
	private void fillRankListDatas(){
		// Rebuilds `ranklistRows` from scratch. The adapter holds this same list instance, so
		// clearing and refilling it is enough before a notify.
		ranklistRows.clear();

		ListRow listRow0 = new ListRow();
		listRow0.setLayout_id(R.layout.ranklist_head_item);
		listRow0.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW0);
		List<RowContent> rowContentList0 = new ArrayList<RowContent>();
		RowContent rowContent00 = new RowContent();
		rowContent00.setType(2);
		rowContent00.setLayout_id(R.id.ranklist_title);
		rowContent00.setImage_id(R.drawable.rank_title);
		rowContent00.setHigth(Utils.ChannelPicLayoutParams.getPicHeightByWidth(getActivity(), 0, 1008, 150, 1));
		rowContentList0.add(rowContent00);
		listRow0.setRowContents(rowContentList0);
		
		ranklistRows.add(listRow0);
		
		// Row count is the smaller of 10 and the list size. For example, 4 users give 4 rows and
		// 25 users give 10.
		int size=10;
		if(expendTopUserList.size()<=10){
			size=expendTopUserList.size();
		}
		
		for (int i = 0; i < size; i++) {
			
			ListRow listRow = new ListRow();
			listRow.setLayout_id(R.layout.ranklist_item);
			listRow.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW1);
			
			List<RowContent> rowContentList = new ArrayList<RowContent>();
			
			ExpendTopUser expendTopUser = expendTopUserList.get(i);
			
			RowContent rowContent1 = new RowContent();
			rowContent1.setType(2);
			rowContent1.setLayout_id(R.id.rank_num_pic);
			// Positions 0 to 2 get medal images; the rest hide the medal but keep its space.
			if(i==0){
				rowContent1.setVisible(View.VISIBLE);
				rowContent1.setImage_id(R.drawable.rank_1);
			}
			else if(i==1){
				rowContent1.setVisible(View.VISIBLE);
			    rowContent1.setImage_id(R.drawable.rank_2);
			}
			else if(i==2){
				rowContent1.setVisible(View.VISIBLE);
				rowContent1.setImage_id(R.drawable.rank_3);
			}
			else{
				rowContent1.setVisible(View.INVISIBLE);
			}
			
			
			
			RowContent rowContent2 = new RowContent();
			rowContent2.setType(2);
			rowContent2.setLayout_id(R.id.rank_head_pic);
			// The URL is set only when non-empty. The default drawable is always set as well.
			if(!TextUtils.isEmpty(expendTopUser.getHeader_pic_id())){
			   rowContent2.setImageURL(expendTopUser.getHeader_pic_id());
			}
			rowContent2.setImage_id(R.drawable.login_def);
			rowContent2.setCircleImage(true);
			
			RowContent rowContent3 = new RowContent();
			rowContent3.setType(2);
			rowContent3.setLayout_id(R.id.rank_novel_pic);
			NobleLevel(expendTopUser.getNoble_level(), rowContent3);
			
			RowContent rowContent4 = new RowContent();
			rowContent4.setType(0);
			rowContent4.setLayout_id(R.id.rank_name);
			rowContent4.setText(expendTopUser.getCalias());
			
			RowContent rowContent5 = new RowContent();
			rowContent5.setType(0);
			rowContent5.setLayout_id(R.id.rank_score);
			rowContent5.setText("贡献值："+expendTopUser.getExpend_kb_sum());
			
			RowContent rowContent6=new RowContent();
			rowContent6.setType(6);
			rowContent6.setLayout_id(R.id.rank_num_layout1);
			// From the fourth row on, a numbered badge shows `i + 1` in place of the medal. For
			// example, `i` = 3 shows "4", hides the medal and hides the ring around the photo.
			if(i>2){
				rowContent6.setVisible(View.VISIBLE);
			}
			else{
				rowContent6.setVisible(View.GONE);
			}
			
			
			RowContent rowContent7=new RowContent();
			rowContent7.setType(0);
			rowContent7.setLayout_id(R.id.rank_num_tx);
			rowContent7.setText((i+1)+"");
			
			RowContent rowContent8 = new RowContent();
			rowContent8.setType(2);
			rowContent8.setLayout_id(R.id.rank_head_pic_circle);
			if(i>2){
				rowContent8.setVisible(View.GONE);
			}
			else{
				rowContent8.setVisible(View.VISIBLE);
			}
			
			rowContentList.add(rowContent1);
			rowContentList.add(rowContent2);
			rowContentList.add(rowContent3);
			rowContentList.add(rowContent4);
			rowContentList.add(rowContent5);
			rowContentList.add(rowContent6);
			rowContentList.add(rowContent7);
			rowContentList.add(rowContent8);
			
			listRow.setRowContents(rowContentList);
			ranklistRows.add(listRow);
		}
		
	}
	
	//设置适配器RankAdapter
	private void setAdapter(){
		// Creates the adapter once over `ranklistRows`; later calls only notify it.
		if(rankListView!=null){
			if(rankListAdapter==null){
				rankListAdapter=new CommonListAdapter(getActivity(), ranklistRows);
				if(rankListView!=null){
				  rankListView.setAdapter(rankListAdapter);
				}
			}
			else{
				rankListAdapter.notifyDataSetChanged();
			}
		}
	}
	
	//贡献值发送变化时调用的方法
	private void expendTopUserChange(ExpendTopUser user){
		// A user is matched by uid, and only the matched entry's `expend_kb_sum` is updated. Its
		// other fields stay as they were. An unknown uid is appended, and the list is then
		// re-sorted, so it can grow past 10 while only 10 rows are drawn.
		isMatch=false;
		for (int i =0;i<expendTopUserList.size();i++) {
			if (user.getUid() == expendTopUserList.get(i).getUid()) {
				expendTopUserList.get(i).setExpend_kb_sum(user.getExpend_kb_sum());
				isMatch=true;
				break;
			}
		}
		if(!isMatch){
			expendTopUserList.add(user);
		}
		//冒泡排序
		expendTopUserList=MaoPao(expendTopUserList);
		
		if(isUpdate){
			fillRankListDatas();
			setAdapter();
		}
	}

	/**
	 * 冒泡排序
	 */
	private List<ExpendTopUser> MaoPao(List<ExpendTopUser> topUsers){
		
		// Sorts the given list in place by `expend_kb_sum`, highest first, and returns that same
		// list. A swap is done with add/remove, so the list must be mutable. For example, [5, 9]
		// with i = 0 and j = 1 becomes [9, 5, 9], then [9, 9], then [9, 5, 9], then [9, 5].
		for (int i = 0; i < topUsers.size(); i++) {
			for(int j=topUsers.size()-1;j>i;j--){
				 if(topUsers.get(i).getExpend_kb_sum()<topUsers.get(j).getExpend_kb_sum()){
					 ExpendTopUser topUser =topUsers.get(i);
					 topUsers.add(i, topUsers.get(j));
					 topUsers.remove(i+1);
					 topUsers.add(j, topUser);
					 topUsers.remove(j+1);
				 }
			}
		}
		return topUsers;
	}
	
	/**
	 * 根据贵族等级设置图标
	 */
	private void NobleLevel(int noble_level,RowContent rowContent3) {
		// Levels 1 to 7 pick an icon and level 0 hides the view. Any other value leaves the row
		// content unchanged.
		switch (noble_level) {
		case 0:
			rowContent3.setVisible(View.GONE);
			break;
		case 1:
			rowContent3.setImage_id(R.drawable.pic_lord);
			break;
		case 2:
			rowContent3.setImage_id(R.drawable.pic_baron);
			break;
		case 3:
			rowContent3.setImage_id(R.drawable.pic_zijue);
			break;
		case 4:
			rowContent3.setImage_id(R.drawable.pic_count);
			break;
		case 5:
			rowContent3.setImage_id(R.drawable.pic_marquis);
			break;
		case 6:
			rowContent3.setImage_id(R.drawable.pic_duke);
			break;
		case 7:
			rowContent3.setImage_id(R.drawable.pic_king);
			break;
		}

	}
	
	/**
	 * 清空数据并停止界面更新
	 */
	public void resetView(){
		// Empties the data, stops redraws and pushes the empty rows to the list, creating the
		// adapter if none exists yet.
		expendTopUserList.clear();
		ranklistRows.clear();
		isUpdate=false;
		setAdapter();
	}
	
	/**
	 * 只接收数据，不刷新界面
	 */
	public void onlyReceiveData(){
		isUpdate=false;
	}
	
	/**
	 * 开启界面更新并刷新列表
	 */
	public void refreshData(){
		try {
			
		    // If `getView()` is null, the resulting exception is caught and printed, and nothing
		    // is drawn.
		    isUpdate=true;
		    if(rankListView==null){
			rankListView=(XListView1)getView().findViewById(R.id.ranklist_listview);
			  
		    }
		    fillRankListDatas();
		    setAdapter();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}


	
	
	/**
	 * 贵族等级变化时更新数据
	 */
	public void refreshNobleDatas(long uid, int noble_level){
		// Sets the new level on every entry with this uid and redraws after each one, but only
		// while `isUpdate` is true.
		if (expendTopUserList.size() >0) {
			for (int i =0; i<expendTopUserList.size(); i++) {
				if (uid == expendTopUserList.get(i).getUid()) {
					expendTopUserList.get(i).setNoble_level(noble_level);
					if (isUpdate) {
						fillRankListDatas();
						setAdapter();
					}
				}
			}
		}
	}
	
	 /**
	   * 消息刷新的回调
	   */
	  public UpdateUiReceiver< ExpendTopUserChangeNotify> setExpendTopUserChangeNotifyReceiver =new UpdateUiReceiver< ExpendTopUserChangeNotify>() {
			@Override
			public void onReceive(byte[] response, int type, int requestId, int responseId, int result,
					   int funObj, String errorMsg) {
	  
		  // A null result means no notification could be built from the message, and it is
		  // ignored.
		  ExpendTopUserChangeNotify notify=IMManager.OnExpendTopUserChange(type,response,result,funObj,errorMsg);
		  if(notify!=null){
		 
			  ExpendTopUser user =new ExpendTopUser();
			  user.setAncher_calias(notify.getAncher_calias());
			  user.setAncher_ttid(notify.getAncher_ttid());
			  user.setHeader_pic_id(notify.getHeader_pic_id());
			  user.setAncher_uid(notify.getAncher_uid());
			  user.setCalias(notify.getCalias());
			  user.setChannel_id(notify.getChannel_id());
			  user.setExpend_kb_sum(notify.getExpend_kb_sum());
			  user.setGuard_level(notify.getGuard_level());
			  user.setNoble_level(notify.getNoble_level());
			  user.setTtid(notify.getTtid());
			  user.setUid(notify.getUid());
			  
			  expendTopUserChange(user);
			  
		  }
		 
			}
		  };
	  public UpdateUiReceiver< GetExpendTopUserResponse> getExpendTopUserReceiver =new UpdateUiReceiver< GetExpendTopUserResponse>() {
			@Override
			public void onReceive(byte[] response, int type, int requestId, int responseId, int result,
					   int funObj, String errorMsg) {
				// Replies that arrive after the fragment has left its activity are dropped.
				if(getActivity()== null){
					return;
				}
				
				GetExpendTopUserResponse topUserResponse = IMManager.OnGetExpendTopUserResponse(type, response, result, funObj, errorMsg);
				DialogUtils.dismiss();
				
				// With a non-empty reply, the response's list becomes `expendTopUserList`, so
				// later change notifications edit that list. `TTLiveConstants.expendList` is also
				// given the sorted response list.
				if (topUserResponse.getCount()>0) {
					
					
					if(isRefresh){
						isRefresh=false;
						rankListView.stopRefresh();
						rankListView.setPullRefreshEnable(true);
					}
					expendTopUserList = topUserResponse.getList();
					expendTopUserList=MaoPao(expendTopUserList); 
					TTLiveConstants.expendList = MaoPao(topUserResponse.getList());
					
					fillRankListDatas();
					setAdapter();
					
				}
				else{
					
					// An empty reply disables pull refresh and redraws with only the header row.
					if(isRefresh){
						rankListView.stopRefresh();
						rankListView.setPullRefreshEnable(false);
						isRefresh=false;
					}
					
					expendTopUserList.clear();
					fillRankListDatas();
					setAdapter();
				}
				Logger.i("接收贡献榜数据+++++++++++++++++++++++++++++++++++++++");
				Logger.i("接收贡献榜单数据");
			}
		  };

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.rank_list_detail:
				Intent intent = new Intent(getActivity(), RankListTotalActivity.class);
				// The detail screen receives the global channel id under the key "channelID".
				intent.putExtra("channelID", TTLiveConstants.CHANNEL_ID);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
		@Override
		public void onRefresh() {
			// After a 1000 ms delay, opens the loading dialog, marks the refresh as pending and
			// sends a new request.
			rankListView.postDelayed(new Runnable(){

				@Override
				public void run() {
					DialogUtils.initDialog(getActivity(), "正在加载");
					isRefresh = true;
					getData();
				}
				
			}, 1000);
			
		}
		@Override
		public void onLoadMore() {
		
			
		}
	
}
