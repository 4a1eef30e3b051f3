/*
 * Shows a full list of friends that matched a search, taken from the static matchFriendList, and
 * opens a one-to-one chat when a row is tapped. The list must be filled before the activity is
 * created, because onCreate turns it into rows only once and builds the adapter from them.
 * onDestroy clears the list, so a later opening starts empty. Row positions equal list indexes,
 * which is how the click handler finds the friend.
 */
package com.lantavan.ttlive_client.ui.im;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.ttlive_client.adapter.CommonListAdapter;
import com.lantavan.ttlive_client.adapter.ListRow;
import com.lantavan.ttlive_client.adapter.RowContent;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.ui.ChatActivity;

import java.util.ArrayList;
import java.util.List;

public class IMMoreFriendListActivity extends BaseActivity{
	
	
//	Datas
	public static List<FriendBaseInfo>matchFriendList=new ArrayList<FriendBaseInfo>();
	
	private ListView searchRstListView;
	private CommonListAdapter commListAdapter;
	private List<ListRow> rows=new ArrayList<ListRow>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_more_friend_list_layout);
		initView();
		fillInListContent();
		setAdapter();
	}
	
	private void initView() {
		searchRstListView=(ListView) findViewById(R.id.commonlistview1);
	}
	
	private void fillInListContent() {
		// One row per friend, in list order, so adapter position i maps to matchFriendList.get(i).
		rows.clear();
		int listSize=matchFriendList.size();
		for (int i = 0; i < listSize; i++) {
			ListRow listRow=new ListRow();
			List<RowContent> rowContents=new ArrayList<RowContent>();
			listRow.setLayout_id(R.layout.im_contact_search_item);
			listRow.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW1);
			
			RowContent content=new RowContent();// 索引
			content.setLayout_id(R.id.indexTV);
			content.setType(0);
			// Only the first row shows the "好友" section header; with an empty list no rows are
			// built and no header appears.
			if(i==0){
				content.setText("好友");
				content.setVisible(View.VISIBLE);
			}else{
				content.setVisible(View.GONE);
			}
			rowContents.add(content);
			
			RowContent nicknameTV=new RowContent();
			nicknameTV.setLayout_id(R.id.nickNameTV);
			nicknameTV.setType(0);
			nicknameTV.setText(matchFriendList.get(i).getFriendNickName());//nickName
			rowContents.add(nicknameTV);
			
			RowContent groupInfoTV=new RowContent();
			groupInfoTV.setLayout_id(R.id.ttNumTV);
			groupInfoTV.setType(0);
			groupInfoTV.setText("bb号："+matchFriendList.get(i).getFriendId());
			rowContents.add(groupInfoTV);
			
			RowContent content3=new RowContent();
			content3.setLayout_id(R.id.headPhotoImage);
			content3.setType(2);
			content3.setImageURL(matchFriendList.get(i).getAvatar());
			content3.setCircleImage(true);
			rowContents.add(content3);
			
			// Type 5 with clicked set makes this layout report taps through the adapter's click
			// interface together with the row position.
			RowContent content4=new RowContent();
			content4.setLayout_id(R.id.friendInfoLayout);
			content4.setType(5);
			content4.setClicked(true);
			rowContents.add(content4);
			//一行创建完成
			listRow.setRowContents(rowContents);
			rows.add(listRow);
		}
	}
	
	private void setAdapter() {
		// Only the first call builds and attaches the adapter; a later call would just refresh it
		// from the same rows list.
		if (commListAdapter == null) {
			commListAdapter = new CommonListAdapter(this, rows, new CommonListAdapter.viewOnClickInterface() {
				
				@Override
				public void onClick(View v, int position) {
					switch (v.getId()) {
					case R.id.friendInfoLayout://点击个人信息，进入聊天
						
						Bundle bundle=new Bundle();
						FriendBaseInfo msg=matchFriendList.get(position);
						// imtype 1 marks a one-to-one chat; the FriendBaseInfo itself travels as
						// "msg", so it has to be Serializable.
						bundle.putInt("imtype", 1);//1代表个人，2代表群
						bundle.putInt("isTop", msg.getIsTop());
						bundle.putSerializable("msg", msg);//对象
						switchActivity(IMMoreFriendListActivity.this, ChatActivity.class, bundle);
						break;

					}
				}
			}, null);
			searchRstListView.setAdapter(commListAdapter);
		} else {
			commListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public String getTitleName() {
		return "更多";
	}

	@Override
	public void getLeftBtnStyle(Button leftButton, ImageButton leftImgBtn,
			TextView titleTV) {
		leftImgBtn.setVisibility(View.VISIBLE);
	}

	@Override
	public void getRightBtnStyle(Button rightButton, ImageButton rightImgBtn) {
		rightButton.setVisibility(View.GONE);
	}

	@Override
	protected void onLeftClick(View v) {
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static list keeps this search's results from carrying over into the next
		// opening.
		matchFriendList.clear();
	}
}
