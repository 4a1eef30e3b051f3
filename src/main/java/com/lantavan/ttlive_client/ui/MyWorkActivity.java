/*
 * Lists the current user's recorded live sessions in a pull-to-refresh list and lets the user play
 * one back or delete it. A load fills myworklist and copies it into the adapter's data. A tap
 * builds a PhoneRoom from the item and opens playback. A long press stores the item's index in
 * delPos and shows an inline confirm layout; confirming sends a delete request and reloads the
 * whole list when it succeeds. List positions are turned into data indexes by subtracting the
 * header count.
 */
package com.lantavan.ttlive_client.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.MyWorkLvAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.NewProductionInfo;
import com.lantavan.ttlive_client.entitys.PhoneRoom;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.ui.phoneshow.PhoneLivePlayBackActivity;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.xlist.XListView1;

import java.util.ArrayList;
import java.util.List;

/**我的作品
 */
public class MyWorkActivity extends BaseActivity implements XListView1.IXListViewListener{

	private XListView1 mywork_pull_list;
	private MyWorkLvAdapter adapter = null;
	/**
	 * The master list that taps and deletions index into; the adapter keeps its own copy, refilled
	 * in the same order on each load.
	 */
	private ArrayList<NewProductionInfo> myworklist;
	private ImageView mywork_noinfo_bg;
	private TextView mywork_noinfo_text;
	/**
	 * -1 means no deletion is pending; delWorkItem sets it, and both cancel and confirm reset it.
	 */
	private int delPos = -1;
	private LinearLayout delLayout;
	private TextView delConfirmTV;//确认
	private TextView delCancelTV;//取消
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mywork1);
		initViewId();
		initUI();
	}
	
	private void initViewId(){
		myworklist = new ArrayList<NewProductionInfo>();
		mywork_pull_list = (XListView1)findViewById(R.id.swipeMenuListview);
		mywork_pull_list.setPullRefreshEnable(true);
		// Paging is off, so every item comes from a single request.
		mywork_pull_list.setPullLoadEnable(false);
		mywork_pull_list.setXListViewListener(this);
		mywork_pull_list.setOnItemClickListener(onItemClickListener);
		mywork_pull_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Converts the list-view position to a data index, e.g. with one header, row
				// position 3 gives index 2. Returning true consumes the long press so the item
				// click does not also fire.
				delWorkItem(position - mywork_pull_list.getHeaderViewsCount());
				return true;
			}
		});
		mywork_noinfo_bg = (ImageView)findViewById(R.id.mywork_noinfo_bg);
		mywork_noinfo_text = (TextView)findViewById(R.id.mywork_noinfo_text);
		
		//确认删除弹出框
		delLayout = (LinearLayout)findViewById(R.id.deleteLayout);
		delConfirmTV = (TextView) delLayout.findViewById(R.id.delConfirmTV);
		delCancelTV = (TextView) delLayout.findViewById(R.id.delCancelTV);
		// Both buttons are handled in this activity's onClick below.
		delConfirmTV.setOnClickListener(this);
		delCancelTV.setOnClickListener(this);
	}
	
	
	private void initUI(){
		//获取我的作品
		getMyWorkList(TTLiveConstants.CONSTANTUSER.getUserID()+"", "100", "1");
	}
	/**获取我的作品列表
	 */
	private void getMyWorkList(String user_id,String onceLoad,String numPage){
		DialogUtils.initDialog(mContext, "加载中...");
		// The request sends page size 100 and page 1 along with the given user id.
		UserInterFaceImpl.getPhoneAnchorProNew("100", "1", user_id, new UserInterFaceImpl.getNewPhoneAnchorProCallback() {
			
			@Override
			public void getPhoneAnchorProErrorMsgCallback() {
				// On error the hint is shown and the list stays visible so it can be pulled to
				// refresh. The refresh spinner is stopped here as well.
				DialogUtils.dismiss();
				// Stopping the refresh in both callbacks ends the spinner whether the load came
				// from start-up or from a pull.
				mywork_pull_list.stopRefresh();
				mywork_noinfo_text.setVisibility(View.VISIBLE);
				mywork_noinfo_text.setText("加载失败，请下拉刷新");
				mywork_noinfo_bg.setVisibility(View.VISIBLE);
				mywork_pull_list.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void getNewPhoneAnchorProListCallback(List<NewProductionInfo> proList) {
				DialogUtils.dismiss();
				mywork_pull_list.stopRefresh();
				// Replaces rather than appends, so repeated refreshes do not duplicate items.
				myworklist.clear();
				myworklist.addAll(proList);
				mywork_pull_list.setVisibility(View.VISIBLE);
				if(myworklist==null||myworklist.size()<=0){
					mywork_noinfo_text.setVisibility(View.VISIBLE);
					mywork_noinfo_text.setText("您还没有直播过哦");
					mywork_noinfo_bg.setVisibility(View.VISIBLE);
				}else{
					mywork_noinfo_text.setVisibility(View.GONE);
					mywork_noinfo_bg.setVisibility(View.GONE);
				}
				// The first successful load creates and attaches the adapter; later loads refill
				// it and notify. If mContext is null, no adapter is attached.
				if(adapter == null){
					if(mContext==null){
						return;
					}
					adapter = new MyWorkLvAdapter(mContext, null);
					adapter.data.addAll(myworklist);
					mywork_pull_list.setAdapter(adapter);
				}else{
					adapter.data.clear();
					adapter.data.addAll(myworklist);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}
	
	private void loadNews() {
		getMyWorkList(TTLiveConstants.CONSTANTUSER.getUserID()+"", "100", "1");
	}
	
	@Override
	public String getTitleName() {
		return "我的作品";
	}
	
	@Override
	public void getLeftBtnStyle(Button left, ImageButton right, TextView title) {
		right.setVisibility(View.VISIBLE);
		title.setVisibility(View.GONE);
	}
	
	@Override
	public void getRightBtnStyle(Button right, ImageButton left) {
		left.setVisibility(View.GONE);
	}
	
	@Override
	protected void onLeftClick(View v) {
		finishActivity();
	}

	AdapterView.OnItemClickListener onItemClickListener = new  AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Uses the same header offset as the long-click handler.
				NewProductionInfo info = myworklist.get(position-mywork_pull_list.getHeaderViewsCount());
				Bundle bundle = new Bundle();
				PhoneRoom room = new PhoneRoom();
				room.setLiveingType("2");
				room.setChannelid(info.getChannelid());
				room.setAnchorid(info.getAnchorid());
				room.setLive_id(info.getLive_id());
				room.setLiveaddr(info.getLiveaddr());
				// The room combines the item's ids and address with the current user's name and
				// logo, and is passed under the key "production".
				room.setUserName(TTLiveConstants.CONSTANTUSER.getUserName());
				room.setUserPhoto(TTLiveConstants.CONSTANTUSER.getLogo());
				room.setCount(info.getPersoncount());
                bundle.putSerializable("production", room);
                switchActivity(mContext,PhoneLivePlayBackActivity.class, bundle);
		}
	};
    
    /** 
     * @param pos 条目在列表数据中的位置
     */
    private void delWorkItem(int pos){
    	// pos is a data index into myworklist, not a list-view position.
    	delPos = pos;
    	delLayout.setVisibility(View.VISIBLE);// 删除DIALOG弹出层
    }

	@Override
	public void onRefresh() {
		loadNews();
	}

	@Override
	public void onLoadMore() {
		
	}
	
	@Override	
	public void onClick(View v) {
		// The base class handles the click first, then the delete layout buttons are matched.
		super.onClick(v);
		switch(v.getId()){
    	case R.id.delCancelTV:
    		delLayout.setVisibility(View.GONE);
    		delPos = -1;
			break;
		case R.id.deleteLayout:
    		delLayout.setVisibility(View.GONE);
    		delPos = -1;
			break;
		case R.id.delConfirmTV:
			// Acts only when a deletion is pending; delPos is read for both lookups before it is
			// reset.
			if(delPos!=-1){
				delLayout.setVisibility(View.GONE);
				//执行删除操作  调用deletework（）方法
				deletework(myworklist.get(delPos).getAnchorid(), TTLiveConstants.CONSTANTUSER.getUserID() +"", myworklist.get(delPos).getLive_id());
	    		delPos = -1;
			}
			break;
    	}
	}
	
    private void deletework(String anchorID,String userID,String liveID){
    	UserInterFaceImpl.deleteMywork(anchorID, userID, liveID, new UserInterFaceImpl.deleteMyworkCallback() {
			@Override
			public void requestDeleteMyworkCallbackError(VolleyError error) {
				ToastUtils.showLong(mContext, "执行删除失败~");
			}
			
			@Override
			public void requestDeleteMyworkCallback(String str) {
				// On success the whole list is reloaded from the server instead of the row being
				// removed locally, so indexes stay in line with the data; on failure only a toast
				// is shown.
				loadNews();
			}
		});
	}
}
