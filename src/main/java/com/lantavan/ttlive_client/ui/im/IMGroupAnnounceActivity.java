/*
 * Lists a group's announcements and its notice. Role and group id come from the intent extras, and
 * a response receiver is registered before any request is sent. Each onResume requests up to 200
 * items starting at index 1, so the list refreshes after returning from the editor or detail
 * screens. The asynchronous response sets the notice header line and rebuilds the rows in place,
 * choosing one of two row layouts depending on whether an item has a picture. Taps open the editor
 * or the detail screen, with a "type" extra of 0 for an announcement or 1 for the notice; roles 0
 * and 1 also get the publish and edit paths.
 */
package com.lantavan.ttlive_client.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.struct.GetGroupAfficheListResponse;
import com.lantavan.struct.GroupAfficheListItem;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.ttlive_client.adapter.CommonListAdapter;
import com.lantavan.ttlive_client.adapter.ListRow;
import com.lantavan.ttlive_client.adapter.RowContent;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.DateUtils;
import com.lantavan.ttlive_client.widget.MyListView;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.ArrayList;
import java.util.List;

/*
 * 	群公告列表
 */
public class IMGroupAnnounceActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	
	/**
	 * Holds the broadcast registration made in initView and removed in onDestroy.
	 */
	private BaseActivityImpl aImpl = new BaseActivityImpl(this);
	
	/**
	 * If the intent has no extras, role keeps its default of 0, which makes the publish button
	 * visible.
	 */
	private int role;//当前用户在本群身份,成员没有权限发公告
	private ImageButton rightImgBtn;//如果是群主,管理员,可见发布群公告按钮
	private LinearLayout firstAnnounceLayout;//本群须知点击区域
	private TextView   firstAnnounceTx;
	private MyListView announceListView;
	private long groupId;
	private CommonListAdapter groupAfficheCommonListAdapter;
	private LinearLayout nodataLayout;
	/**
	 * Replaced wholesale by each non-empty response; onItemClick indexes into it by list position.
	 */
	private   List<GroupAfficheListItem> groupAfficheList = new ArrayList<GroupAfficheListItem>();
	/**
	 * This exact list instance is handed to the adapter, so it must be cleared and refilled, never
	 * reassigned.
	 */
	private   List<ListRow>              groupAfficheRows = new ArrayList<ListRow>();
	private ScrollView announce_scrollview;
	/**
	 * The latest response is kept for the notice tap and for the group id sent from item clicks.
	 */
	private GetGroupAfficheListResponse groupAfficheListResponse;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_group_announce);
		initView();
	}

	private void initView() {
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
		    role = bundle.getInt("identity");
		    // Also written to a shared static so that other screens can read the role.
		    TTLiveConstants.MY_ROLE = role;//保存成员身份
		    groupId = bundle.getLong("groupid");
		}
		// Registered under the string form of the response type id, before onResume sends the
		// first request.
		aImpl.registReceiver(getGroupAfficheListResponseReceiver,String.valueOf(MsgResponseType.GetGroupAfficheListResponse));
		
		rightImgBtn = (ImageButton) findViewById(R.id.imgBtnRight);
		
		// Roles 0 and 1 see the publish button; every other role has it hidden.
		if(role==0||role==1){
			rightImgBtn.setVisibility(View.VISIBLE);
		}else{
			rightImgBtn.setVisibility(View.GONE);
		}
		rightImgBtn.setOnClickListener(this);
		firstAnnounceTx = (TextView) findViewById(R.id.anounce_time_tx);
		nodataLayout = (LinearLayout) findViewById(R.id.nodata_layout);
		firstAnnounceLayout = (LinearLayout) findViewById(R.id.anounce_need_layout);
		firstAnnounceLayout.setOnClickListener(this);
		announceListView = (MyListView) findViewById(R.id.group_announce_listview);
		announceListView.setOnItemClickListener(this);
		// Starts in the empty state until a response with items arrives.
		nodataLayout.setVisibility(View.VISIBLE);
		announceListView.setVisibility(View.GONE);
		announce_scrollview = (ScrollView) findViewById(R.id.announce_scrollview);
	   }
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Asks for the first page of 200 items for the current user each time the screen resumes.
		getAnnounceListDatas(groupId, TTLiveConstants.CONSTANTUSER.getUserID(), 200,1);
		// Resets the scroll position to the top on every resume.
		announce_scrollview.scrollTo(0, 0);
		
	}
	
	private void getAnnounceListDatas(long groupid,long userid,int count,int index){
		// IMManager takes the index before the count, the reverse of this method's parameter
		// order.
		IMManager.getGroupAfficheListRequest(userid,groupid,index,count);
	}
	
	private UpdateUiReceiver<GetGroupAfficheListResponse> getGroupAfficheListResponseReceiver = new UpdateUiReceiver<GetGroupAfficheListResponse>() {
		
		@Override
		public void onReceive(byte[] resp, int type, int seq, int totalcount, int count, int position, String field) {
			// Decodes the raw bytes using the paging fields carried with the broadcast.
			GetGroupAfficheListResponse response = IMManager.getGroupAfficheListResponse(type, resp, count, position, field);
			// Stored before filling the views, so the click handlers see the newest data.
			groupAfficheListResponse = response;
			fillAnnounceData(response);
			Logger.i("获取群公告列表响应");
		}
   };
   
   private void fillAnnounceData(GetGroupAfficheListResponse response) {
	if(response!=null){
		// When a notice exists the header shows its publish time; otherwise it shows a prompt to
		// write one.
		if(!TextUtils.isEmpty(response.getNotice())){
			firstAnnounceTx.setText(DateUtils.creatShowTime(response.getPub_time()));
		}else{
			firstAnnounceTx.setText("对群友们说点什么");
		}
		// A null or empty list switches to the no-data view and leaves groupAfficheList unchanged.
		if(response.getAffiches()!=null&&response.getAffiches().size()>0){
			groupAfficheList = response.getAffiches();
			fillAnnounceDatas();
			setAdapter();
			nodataLayout.setVisibility(View.GONE);
			announceListView.setVisibility(View.VISIBLE);
		}else{
			nodataLayout.setVisibility(View.VISIBLE);
			announceListView.setVisibility(View.GONE);
		}
	}else{
		 firstAnnounceTx.setText("对群友们说点什么");
		 nodataLayout.setVisibility(View.VISIBLE);
		 announceListView.setVisibility(View.GONE);
	}
  }

   private void fillAnnounceDatas() {
	  // Cleared in place because the adapter holds this list; rows are rebuilt in the same order
	  // as groupAfficheList, so positions match.
	  groupAfficheRows.clear();
      for (int i = 0; i < groupAfficheList.size(); i++) {
		  ListRow row = new ListRow();
	      GroupAfficheListItem gal = groupAfficheList.get(i);
	      // Items with a picture use the image layout, ROW0, and five contents (title, image,
	      // name, time, text); items without one use ROW1 and the same contents minus the image.
	      if(!TextUtils.isEmpty(gal.getPicture())){
		        row.setLayout_id(R.layout.item_pic_announce);
				row.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW0);
				List<RowContent> rowContents = new ArrayList<RowContent>();
					RowContent rowContentId = new RowContent();
						rowContentId.setType(0);
						rowContentId.setLayout_id(R.id.announce_title);
						rowContentId.setText(gal.getTitle());
					RowContent rowContentImage = new RowContent();
						rowContentImage.setType(2);
						rowContentImage.setLayout_id(R.id.announce_pic);
						if(!TextUtils.isEmpty(gal.getPicture())){
							// The stored picture name is turned into a full URL before it reaches
							// the adapter.
							rowContentImage.setImageURL(HttpRequest.getInstance().getPicURL(gal.getPicture()));
							rowContentImage.setVisible(0);
						}
					RowContent rowContentName = new RowContent();
						rowContentName.setType(0);
						rowContentName.setLayout_id(R.id.announce_name);
						rowContentName.setText(gal.getUser_name());
					RowContent rowContentTime = new RowContent();
						rowContentTime.setType(0);
						rowContentTime.setLayout_id(R.id.announce_time);
						rowContentTime.setText(DateUtils.creatShowTime(gal.getPub_time()));
					RowContent rowContentText = new RowContent();
						rowContentText.setType(0);
						rowContentText.setLayout_id(R.id.announce_text);
						rowContentText.setText(gal.getContent());
					rowContents.add(rowContentId);
					rowContents.add(rowContentImage);
					rowContents.add(rowContentName);
					rowContents.add(rowContentTime);
					rowContents.add(rowContentText);
					row.setRowContents(rowContents);
		    }else{
		    	row.setLayout_id(R.layout.item_nopic_announce);
				row.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW1);
				List<RowContent> rowContents = new ArrayList<RowContent>();
					RowContent rowContentId = new RowContent();
						rowContentId.setType(0);
						rowContentId.setLayout_id(R.id.announce_title);
						rowContentId.setText(gal.getTitle());
					RowContent rowContentName = new RowContent();
						rowContentName.setType(0);
						rowContentName.setLayout_id(R.id.announce_name);
						rowContentName.setText(gal.getUser_name());
					RowContent rowContentTime = new RowContent();
						rowContentTime.setType(0);
						rowContentTime.setLayout_id(R.id.announce_time);
						rowContentTime.setText(DateUtils.creatShowTime(gal.getPub_time()));
					RowContent rowContentText = new RowContent();
						rowContentText.setType(0);
						rowContentText.setLayout_id(R.id.announce_text);
						rowContentText.setText(gal.getContent());
					rowContents.add(rowContentId);
					rowContents.add(rowContentName);
					rowContents.add(rowContentTime);
					rowContents.add(rowContentText);
					row.setRowContents(rowContents);
		    }
		    groupAfficheRows.add(row);
		}
}
  private void setAdapter(){
	  // The adapter is created once and bound to groupAfficheRows; later responses only notify it,
	  // since that same list was refilled.
	  if(groupAfficheCommonListAdapter==null){
		  groupAfficheCommonListAdapter = new CommonListAdapter(this,groupAfficheRows);
		  announceListView.setAdapter(groupAfficheCommonListAdapter);
	  }else{
		  groupAfficheCommonListAdapter.notifyDataSetChanged();
	  }
  }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		aImpl.unRegistReceiver(getGroupAfficheListResponseReceiver);
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.imgBtnRight://发布群公告
			    intent = new Intent(this,IMSendGroupAnnounceActivity.class);
				intent.putExtra("groupid",groupId );
				intent.putExtra("type",0);//发新公告
				startActivity(intent);
			break;
		case R.id.anounce_need_layout://查看本群须知或者编辑群须知
			// With a notice present, a detail item is built from the response and opened with type
			// 1; its author id and name are filled from the current user.
			if(groupAfficheListResponse!=null&&!TextUtils.isEmpty(groupAfficheListResponse.getNotice())){
				GroupAfficheListItem groupAfficheListItem = new GroupAfficheListItem();
			    groupAfficheListItem.setTitle("本群须知");
			    groupAfficheListItem.setContent(groupAfficheListResponse.getNotice());
			    groupAfficheListItem.setPicture(groupAfficheListResponse.getPicture());
			    groupAfficheListItem.setPub_time(groupAfficheListResponse.getPub_time());
			    groupAfficheListItem.setUser_id(TTLiveConstants.CONSTANTUSER.getUserID());
			    groupAfficheListItem.setUser_name(TTLiveConstants.CONSTANTUSER.getNickName());
				Bundle bundle = new Bundle();
				bundle.putSerializable("detail",groupAfficheListItem);
				intent = new Intent(this, IMGroupAnnounceDetailActivity.class);
				intent.putExtras(bundle);
				intent.putExtra("groupid",groupId );
				intent.putExtra("type",1);//群须知
				startActivity(intent);
			}else{
				// With no notice, roles 0 and 1 open the editor in notice mode; for other roles
				// the tap does nothing.
				if(role==0||role==1){//群主，管理员可编辑
					intent = new Intent(this,IMSendGroupAnnounceActivity.class);
					intent.putExtra("groupid",groupId );
					intent.putExtra("type",1);//发群须知
					startActivity(intent);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public String getTitleName() {
		return getString(R.string.group_announce);
	}

	@Override
	public void getLeftBtnStyle(Button leftBtn, ImageButton leftImgBtn,
			TextView titleTx) {
		// The title bar shows only the back icon, with its title text hidden.
		leftImgBtn.setVisibility(View.VISIBLE);
		titleTx.setVisibility(View.GONE);
	}

	@Override
	public void getRightBtnStyle(Button rightBtn, ImageButton rightImgBtn) {
		// Both bar-supplied right buttons are hidden, with the edit background set on the image
		// button.
		rightBtn.setVisibility(View.GONE);
		rightImgBtn.setVisibility(View.GONE);
		rightImgBtn.setBackgroundResource(R.drawable.announce_edit_bg);
	}

	@Override
	protected void onLeftClick(View v) {
		// The back icon closes the screen through the base class's finish helper.
		finishActivity();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The group id sent here comes from the last response, not from the intent.
		if(groupAfficheList!=null&&groupAfficheList.size()>0){
			Intent i;
			Bundle bundle = new Bundle();
			bundle.putSerializable("detail", groupAfficheList.get(position));
			i = new Intent(this, IMGroupAnnounceDetailActivity.class);
			i.putExtras(bundle);
			i.putExtra("groupid",groupAfficheListResponse.getGroup_id() );
			i.putExtra("type",0);//跳转到公告界面
			startActivity(i);
		}
	}
}
