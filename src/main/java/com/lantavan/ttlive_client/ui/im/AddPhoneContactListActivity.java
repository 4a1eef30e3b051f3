/*
 * Lists contacts returned by the server, each with a user id, and lets the user send friend
 * requests to them. On create it asks the server whether the device contacts need uploading; if so
 * it reads them into JSON, uploads them and, after success, loads page 1, otherwise it loads page
 * 1 at once. Further pages of 50 load when the list is scrolled to its end, and each page rebuilds
 * the rows and refreshes the adapter. A receiver for add-friend responses, registered in onCreate
 * and removed in onDestroy, rebuilds the rows so contacts who became friends show as added.
 */
package com.lantavan.ttlive_client.ui.im;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RecvMsgRequest;
import com.lantavan.ttlive_client.adapter.CommonListAdapter;
import com.lantavan.ttlive_client.adapter.ListRow;
import com.lantavan.ttlive_client.adapter.RowContent;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.entitys.ContractInfo;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.utils.Cache;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.TTLiveUtils;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddPhoneContactListActivity extends BaseActivity {
	/**
	 * Shared with the adapter as the same list object; fillInListContent clears and refills it in
	 * place so notifyDataSetChanged sees the new rows. Row i always describes newFriends[i].
	 */
	private List<ListRow> rows = new ArrayList<>();
	private ListView listView;
	private CommonListAdapter commonListAdapter;
	private LinearLayout noDataLayout;
	private TextView addCntTV;
	private List<ContractInfo> newFriends=new ArrayList<>();
	/**
	 * 1-based page to fetch next; page 1 replaces the loaded contacts and later pages append to
	 * them.
	 */
	private int pageIndex=1;
	private int pageCnt=50;
	/**
	 * Set while a page request is in flight so scroll events cannot start an overlapping fetch;
	 * both callbacks clear it.
	 */
	private boolean isRequest=false;
	private BaseActivityImpl Impl = new BaseActivityImpl(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_phone_contact_list);

		Impl.registReceiver(getAddFriendResponseReceiver, String.valueOf(MsgResponseType.AddFriendResponseType));

		listView = (ListView) findViewById(R.id.commonlistview1);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position indexes newFriends directly because rows are built in the same order.
				// Tapping one's own entry does nothing.
				if (newFriends.size() > 0) {
					ContractInfo contractInfo = newFriends.get(position);
					Bundle b=new Bundle();
					if (contractInfo.getUserId() != TTLiveConstants.CONSTANTUSER.getUserID()) {//进入合适的个人中心页面
						if (TTLiveUtils.checkisMyfriend(contractInfo.getUserId())) {//好友
							b.putBoolean("isFriend",true);
						}else{//非好友
							b.putBoolean("isFriend",false);
						}
						FriendBaseInfo friendBaseInfo = new FriendBaseInfo();
						friendBaseInfo.setFriendId(contractInfo.getUserId());
						friendBaseInfo.setFriendNickName(contractInfo.getTtNickName());
						b.putSerializable("user", friendBaseInfo);
						// The avatar id travels through a static cache, not the bundle, and is set
						// before the profile screen starts.
						Cache.ChatFriendHeadPhotoCache.setHeadPhotoId(contractInfo.getTtAwater());
						b.putString("TYPE", "USER");
						switchActivity(mContext, IMNewUserInfoActivity.class, b);
					}
				}
			}
		});
		noDataLayout=(LinearLayout)findViewById(R.id.lin_searchnull);
		addCntTV=(TextView) findViewById(R.id.canAddCntTV);
		
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE) {
					// Loads more only when the last row is visible and the loaded count is a whole
					// multiple of 50, meaning the last page came back full. Example: 100 items
					// gives pageIndex 100/50+1 = 3; 73 items stops paging.
					if (view.getLastVisiblePosition() == view.getCount() - 1&&newFriends.size()%pageCnt==0) {
						pageIndex=newFriends.size()/pageCnt+1;
						getPhoneContracts();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		
		requestContactIsNeedUpload();
	}
	
	private void getPhoneContracts(){
		if(isRequest)return;
		isRequest=true;
		
		DialogUtils.initLoadDialog(mContext);
		UserInterFaceImpl.getPhoneContactList(mContext,pageIndex,pageCnt, new UserInterFaceImpl.getPhotoContactListCallBack() {
			@Override
			public void returnPhotoContactList(List<ContractInfo> contractInfoList) {
				Logger.e(contractInfoList.toString()+"_______"+contractInfoList.size());
				if(pageIndex==1){
					// Page 1 takes the returned list itself as the backing list, so later pages
					// are appended into that same object.
					newFriends=contractInfoList;
				}else{
					newFriends.addAll(contractInfoList);
				}
				
				setData();
				isRequest=false;
				DialogUtils.dismiss();
			}
			@Override
			public void requestError(String msg) {
				// A failed page leaves already loaded contacts in place but reveals the
				// empty-state view.
				noDataLayout.setVisibility(View.VISIBLE);
				isRequest=false;
				DialogUtils.dismiss();
			}
		});
	}
	

	private void setData(){
		if(newFriends!=null&&newFriends.size()>0){
			listView.setVisibility(View.VISIBLE);
			addCntTV.setVisibility(View.VISIBLE);
			addCntTV.setText(getCanAddCnt()+"位好友可添加");
			noDataLayout.setVisibility(View.GONE);
			fillInListContent(false);
			setAdapter();
		}else{
			listView.setVisibility(View.GONE);
			addCntTV.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Counts contacts with add state 0 across all loaded pages; for states [0,1,0,2] it returns 2.
	 */
	private int getCanAddCnt(){
		int canAddCnt=0;
		if(newFriends!=null&&newFriends.size()>0){
			for(int i=0,len=newFriends.size();i<len;i++){
				if(newFriends.get(i).getAddState()==0){
					canAddCnt++;
				}
			}
		}
		return canAddCnt;
	}

	/**
	 * Rebuilds every row from newFriends, each with five contents in fixed order: avatar,
	 * nickname, source label, add button, status label. With isAddSuccess true, contacts now in
	 * the local friend list are marked 1 on the ContractInfo itself, so the mark survives later
	 * rebuilds.
	 */
	private void fillInListContent(boolean isAddSuccess) {
		rows.clear();
		for (int i = 0,len=newFriends.size(); i < len; i++) {
			final ContractInfo contractInfo = newFriends.get(i);
			ListRow listRow1 = new ListRow();
			listRow1.setLayout_id(R.layout.im_phone_contact_list_item);
			listRow1.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW0);
			List<RowContent> rowContents = new ArrayList<>();
			{
				RowContent r1 = new RowContent();
				r1.setType(2);
				r1.setLayout_id(R.id.headPhoto);
				// Without an avatar URL only the default drawable is shown.
				if(contractInfo.getTtAwater()!=null){
					r1.setImageURL(contractInfo.getTtAwater());
				}
				r1.setImage_id(R.drawable.login_def);
				r1.setCircleImage(true);

				RowContent r2 = new RowContent();
				r2.setType(0);
				r2.setLayout_id(R.id.nickNameTV);
				r2.setColor(getResources().getColor(R.color.activity_normal_text_color));
				r2.setText(contractInfo.getTtNickName());

				RowContent r3 = new RowContent();
				r3.setType(0);
				r3.setLayout_id(R.id.addInfoTV);
				if(!TextUtils.isEmpty(contractInfo.getName())){
					r3.setText("通讯录好友:"+contractInfo.getName());
				}else{
					r3.setText("通讯录好友");
				}
				
				RowContent r4 = new RowContent();
				r4.setType(0);
				r4.setLayout_id(R.id.addBtn);
				r4.setColor(getResources().getColor(R.color.color_333333));
				if(isAddSuccess&&TTLiveUtils.checkisMyfriend(contractInfo.getUserId())){
					contractInfo.setAddState(1);
				}
				// add state: 0 = can add, 1 = added, 2 = refused
				if(contractInfo.getAddState()==0){
					r4.setText("添加");
					r4.setClicked(true);
					r4.setVisible(View.VISIBLE);
				}else{
					r4.setVisible(View.GONE);
				}
				
				RowContent rout = new RowContent();
				rout.setType(0);
				rout.setLayout_id(R.id.hasAddBtn);
				rout.setColor(getResources().getColor(R.color.activity_small_text_color));
				if(contractInfo.getAddState()!=0){
					if(contractInfo.getAddState()==1){
						rout.setText("已添加");
					}else if(contractInfo.getAddState()==2){
						rout.setText("已拒绝");
					}
					rout.setVisible(View.VISIBLE);
				}else{
					rout.setVisible(View.GONE);
				}
				

				rowContents.add(r1);
				rowContents.add(r2);
				rowContents.add(r3);
				rowContents.add(r4);
				rowContents.add(rout);
			}
			listRow1.setRowContents(rowContents);
			rows.add(listRow1);
		}
	}
	
	private void setAdapter(){
		if (commonListAdapter == null) {
			// Created once over the shared rows; later calls only notify, since rows was refilled
			// in place.
			commonListAdapter = new CommonListAdapter(this,rows, (clickView, position) -> {
				if (clickView.getId() == R.id.addBtn) {
					ContractInfo contractInfo = newFriends.get(position);
					// The chosen contact is recorded in static TTLiveConstants fields, then the
					// request is sent from the current user to that id.
					TTLiveConstants.SEARCH_ID=contractInfo.getUserId();
					TTLiveConstants.searchFriendInfo=new FriendBaseInfo();
					TTLiveConstants. searchFriendInfo.setFriendId(contractInfo.getUserId());
					TTLiveConstants.searchFriendInfo.setFriendNickName(contractInfo.getTtNickName());
					TTLiveConstants. searchFriendInfo.setAvatar(contractInfo.getTtAwater());
					IMManager.addFriendRequest(
							TTLiveConstants.CONSTANTUSER.getUserID(),
							TTLiveConstants.SEARCH_ID,
							16);
				}
			}, null);
			listView.setAdapter(commonListAdapter);
		} else {
			commonListAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public String getTitleName() {
		return "手机联系人";
	}

	@Override
	public void getLeftBtnStyle(Button header_left_btn,
			ImageButton header_left_icon, TextView tv) {
		header_left_icon.setVisibility(View.VISIBLE);
	}

	@Override
	public void getRightBtnStyle(Button header_right_btn,
			ImageButton header_right_icon) {
		header_right_btn.setVisibility(View.GONE);
	}
	
	@Override
	protected void onLeftClick(View v) {
		finish();
	}

	@Override
	protected void onRightClick(View v) {

	}
	
	//好友申请反馈的广播
	private UpdateUiReceiver<RecvMsgRequest> getAddFriendResponseReceiver = new UpdateUiReceiver<RecvMsgRequest>() {

		// Any add-friend response, whatever its data, rebuilds all rows with isAddSuccess true, so
		// each contact already in the friend list switches from the add button to the added label.
		@Override
		public void onReceive(byte[] supMsgIDs, int supTransObjID, int supRequestExt,
							  int flagBits, int flagBitsExt, int flagBitsGlobal,
							  String retData) {
			fillInListContent(true);
			setAdapter();
		}
	};
	
	
	/**
	 * Fetching after an upload waits for code 200; with an empty contact array or another upload
	 * code no page is requested.
	 */
	private void requestContactIsNeedUpload(){
		UserInterFaceImpl.getIsUploadAddressRequest(mContext, new UserInterFaceImpl.isUploadAddressCallback() {
			@Override
			public void returnCode(int code) {
				Logger.e(code+"_______");
				try{
					if(code==1){//需要上传
						JSONArray phoneContractArray=getPhoneContractsJSONArray(mContext);
						Logger.e(phoneContractArray.toString());
						if(phoneContractArray.length()>0){
							UserInterFaceImpl.uploadAddressRequest(mContext, phoneContractArray.toString(), new UserInterFaceImpl.isUploadAddressCallback() {
								@Override
								public void returnCode(int code) {
									if(code==200){
										System.out.println("上传通讯录成功");
										getPhoneContracts();
									}
								}
							});
							
						}
					}else{//不需要上传
						getPhoneContracts();
					}
				}catch(Exception e){
					e.printStackTrace();
					noDataLayout.setVisibility(View.VISIBLE);
				}
				
			}
		});
	}
	
	/**
	 * Reads every phone row of the device contacts, so a person with two numbers yields two
	 * entries. Empty numbers are skipped and spaces removed, e.g. "12 34 56" becomes "123456". A
	 * null context or null cursor gives an empty array.
	 */
	public JSONArray getPhoneContractsJSONArray(Context context){
		JSONArray array=new JSONArray();
		if(context==null)return array;
		ContentResolver cr = context.getContentResolver();
		Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
		if(pCur != null){
			while (pCur.moveToNext()) {
				String name = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
				String phoneNum = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				if(org.apache.http.util.TextUtils.isEmpty(phoneNum)){
					continue;
				}
				JSONObject header=new JSONObject();
				try {
					header.put("name", name);
					header.put("tel", phoneNum.replaceAll(" ", ""));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				array.put(header);
			}
			pCur.close();
		}
		return array;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate so no response reaches a destroyed screen.
		Impl.unRegistReceiver(getAddFriendResponseReceiver);
		Impl.realseContext();
	}
}
