/*
 * Lets the user pick a group category and returns the choice to the caller with result code 1000.
 * When the "groupName" extra is present, the list is built at once with that name. Otherwise it
 * asks the IM server for the first page of categories. The response receiver stores the names, ids
 * and avatars through GetSpUtils, then builds the list. The receiver is registered in onCreate
 * before the request is sent and unregistered in onDestroy. Choosing an entry or calling back sets
 * the result from the adapter's current text and finishes.
 */
package com.lantavan.ttlive_client.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.struct.GetGroupCategoryListResponse;
import com.lantavan.struct.GroupCategoryItem;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.ttlive_client.adapter.GroupListAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.entitys.GroupCategoryListTap;
import com.lantavan.ttlive_client.utils.GetSpUtils;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.ArrayList;
import java.util.List;

public class IMEMoreGroupsActivity extends BaseActivity {
	private ListView lv_grouplist;
	private GroupListAdapter adapter;
	private BaseActivityImpl aImpl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moregroupactivity_layout, true);
		// Registration happens before initData so the receiver is listening before the category
		// request can be answered.
		aImpl = new BaseActivityImpl(this);
		aImpl.registReceiver(getGroupCategoryListReceiver,String.valueOf(MsgResponseType.GetGroupCategoryListResponse));
		initView();
		initData();
	}

	private void initData() {
		String classFiy = getIntent().getStringExtra("groupName");
		if(classFiy!=null){
			showAdapter(classFiy);
		}else{
			requestGroupCatList();
		}
		
	}

	/** Lists the categories with name chosen; a tap on one returns it and closes this screen. */
	private void showAdapter(String name) {
		adapter = new GroupListAdapter(IMEMoreGroupsActivity.this, name);
		adapter.setGroupClassfycallbacker(new GroupListAdapter.GroupClassfyCallbacker() {
			
			@Override
			public void GroupClassfyCallback() {
				setbackresult();
				finish();
			}
		});
		lv_grouplist.setAdapter(adapter);
	}

	/**
	 * 获取群分类列表
	 */
	private void requestGroupCatList(){
		// Asks for page 1 with 20 items per page; no further pages are requested.
		IMManager.getGroupCategoryListRequest(TTLiveConstants.CONSTANTUSER.getUserID(), 1, 20);
	}
	private void initView(){
		lv_grouplist = (ListView)findViewById(R.id.Lv_grouplist);
	}
	
	private UpdateUiReceiver<GetGroupCategoryListResponse> getGroupCategoryListReceiver = new UpdateUiReceiver<GetGroupCategoryListResponse>(){

		@Override
		public void onReceive(byte[] pMessage, int sessionId, int commandId,
				int serialNum, int result, int curPageNum,
				String errMsg) {
			// The raw reply bytes are decoded by IMManager using the page number from the message.
			final GetGroupCategoryListResponse categoryListResponse = IMManager.getGroupCategoryListResponse(curPageNum, pMessage);
			List<GroupCategoryItem> categories=categoryListResponse.getCategories();
			List<GroupCategoryListTap> gcltlist = new ArrayList<GroupCategoryListTap>();
			ArrayList<String> name = new ArrayList<String>();
			ArrayList<String> number = new ArrayList<String>();
			ArrayList<String> avatar = new ArrayList<String>();
			// name, number and avatar are filled in the same order, so index i in each belongs to
			// the same category.
			for (int i = 0; i < categories.size(); i++) {
				GroupCategoryListTap gcclt = new GroupCategoryListTap();
				GroupCategoryItem gi = categories.get(i);
				gcclt.setCategory_id(gi.getCategory_id());
				gcclt.setCategory_avatar(gi.getCategory_avatar());
				gcclt.setName(gi.getName());
				gcclt.setOperation_time(gi.getOperation_time());
				gcclt.setSequence(gi.getSequence());
				gcltlist.add(gcclt);
				name.add(gi.getName());
				number.add(String.valueOf(gi.getCategory_id()));
				avatar.add(String.valueOf(gi.getCategory_avatar()));
			}
			Logger.i(categoryListResponse.toString());
			// Passes the "groupName" extra, which may be null, as the adapter's current name.
			String currentName = getIntent().getStringExtra("groupName");
			GetSpUtils.setGroupClassfy(IMEMoreGroupsActivity.this, name);
			GetSpUtils.setGroupClassfyNumb(IMEMoreGroupsActivity.this, number);
			GetSpUtils.setGroupClassfyUrl(IMEMoreGroupsActivity.this, avatar);
			showAdapter(currentName);
			
		}
		
	};
	/**
	 * Sets the result before finishing so the caller still receives the current selection when
	 * leaving this way.
	 */
	public void back(View v){
		setbackresult();
		finish();
	}
	/**
	 * The caller gets result code 1000, with the adapter's current text under "result". If the
	 * adapter does not exist yet, no result is set.
	 */
	private void setbackresult() {
		if (adapter == null) {
			return;
		}
		String mCurrentText = adapter.getCurrentText();
		Intent intent=new Intent();//意图对象：动作 + 数据   
		intent.putExtra("result", mCurrentText);
		setResult(1000, intent);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver registered in onCreate, so no response reaches this activity
		// after it is destroyed.
		aImpl.unRegistReceiver(getGroupCategoryListReceiver);
	}
	
	
}
