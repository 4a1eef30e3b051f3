package com.lantavan.ttlive_client.ui.im;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.ttlive_client.adapter.InviteMyChannelAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.entitys.ChannelListMyInfo;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's own channels. Picking one opens InviteChannelJoinSet with that channel's room
 * id and the group received in the "group" extra.
 */
public class InviteChannelJoinMyGroupActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	private GroupBaseInfo group;
	private TextView myChannelMarkTV;
	private ListView myListView;
	private InviteMyChannelAdapter inviteMyChannelAdapter;
	private LinearLayout nodate;// 没有数据
	private List<ChannelListMyInfo> channelList = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_invite_channel_joinmygroup);
		fillView();
		// The starting intent must carry extras containing "group"; getExtras() returns null when
		// none were put.
		getGroupInfo();
		getChannelList();
	}
	
	private void fillView() {
		myChannelMarkTV = (TextView) findViewById(R.id.textview_mark);
		myListView = (ListView) findViewById(R.id.mychannel_listview);	
		myListView.setOnItemClickListener(this);
		nodate =  (LinearLayout) findViewById(R.id.invite_null);
		// The mark text stays hidden until a non-empty channel list arrives.
		myChannelMarkTV.setVisibility(View.GONE);
	}

	private void getGroupInfo() {
		group =(GroupBaseInfo) getIntent().getExtras().getSerializable("group");
	}
	
	private void getChannelList() {
		DialogUtils.initDialog(mContext, "加载中...");
		
		 // Both outcomes dismiss the loading dialog. An empty result and a request error show the
		 // same empty view.
		 UserInterFaceImpl.getMyChannelList(new UserInterFaceImpl.getMyChannelListCallBack() {
			
			@Override
			public void returnMyChannelList(List<ChannelListMyInfo> myChannelList) {
				DialogUtils.dismiss();
				// channelList is replaced by the returned list, so onItemClick positions index the
				// same items the adapter was filled with.
				channelList = myChannelList;
				if(channelList.size() > 0){
					nodate.setVisibility(View.GONE);
					myChannelMarkTV.setVisibility(View.VISIBLE);
					setAdapter();
				}else{
					nodate.setVisibility(View.VISIBLE);
					myChannelMarkTV.setVisibility(View.GONE);
				}			
			}
			
			@Override
			public void requestError(String msg) {
				DialogUtils.dismiss();
				nodate.setVisibility(View.VISIBLE);
				myChannelMarkTV.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * The adapter keeps its own copy in data; clearing before addAll keeps a refill from
	 * duplicating rows.
	 */
	private void setAdapter() {
		if(inviteMyChannelAdapter == null){
			inviteMyChannelAdapter = new InviteMyChannelAdapter(mContext);
			inviteMyChannelAdapter.data.addAll(channelList);
			myListView.setAdapter(inviteMyChannelAdapter);
		}else{
			inviteMyChannelAdapter.data.clear();
			inviteMyChannelAdapter.data.addAll(channelList);
			inviteMyChannelAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// The room id is passed as a string; InviteChannelJoinSet parses it with Long.parseLong.
		bundle.putString("channelId", channelList.get(position).getRoomID());
		bundle.putSerializable("group", group);
		switchActivity(mContext, InviteChannelJoinSet.class, bundle);		
	}
	
	@Override
	public void getLeftBtnStyle(Button left, ImageButton left_img,
			TextView leftTV) {
		left_img.setVisibility(View.VISIBLE);
		leftTV.setVisibility(View.GONE);
	}
	
	@Override
	public void getRightBtnStyle(Button right, ImageButton right_img) {
		
	}
	@Override
	protected void onLeftClick(View v) {
		finishActivity();
	}
	
	@Override
	public String getTitleName() {
		return getString(R.string.invite_channel);
	}
}
