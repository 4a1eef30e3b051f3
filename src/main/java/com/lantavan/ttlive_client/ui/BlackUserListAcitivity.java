/*
 * Shows the logged-in user's blocked contacts, read from the local friend database, and lets the
 * user unblock one. onCreate registers a receiver for the RemoveFromBlackListResponse message,
 * binds the views and builds one list row per blocked user. Clicking a row's button sends an
 * unblock request through IMManager and remembers the user in currentBlackUser. The receiver later
 * parses the server's answer and applies it to the local database, the shared friend list and the
 * on-screen list. isRequest drops further button clicks until that response arrives, and tapping a
 * row itself opens the user's profile.
 */
package com.lantavan.ttlive_client.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.ParseStruct;
import com.lantavan.struct.Result;
import com.lantavan.ttlive_client.adapter.CommonListAdapter;
import com.lantavan.ttlive_client.adapter.ListRow;
import com.lantavan.ttlive_client.adapter.RowContent;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.db.FriendDao;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.ArrayList;
import java.util.List;

public class BlackUserListAcitivity extends BaseActivity{

	/**
	 * Source of truth for the screen: row i in rows, and index i passed to the adapter's click
	 * callback, both refer to element i of this list, so the two lists must be rebuilt together.
	 */
	private List<FriendBaseInfo> blackUserList = new ArrayList<FriendBaseInfo>();
	private ListView listview;
	private TextView noDataTv;
	/**
	 * Written by delBlackUser before the response arrives; the response receiver reads it to know
	 * which friend to delete or restore, so only one request can be tracked at a time.
	 */
	private FriendBaseInfo currentBlackUser;
	/**
	 * Handed to CommonListAdapter when it is created, so fillInListContent clears and refills this
	 * same list object; notifyDataSetChanged then shows the new rows.
	 */
	private List<ListRow> rows = new ArrayList<ListRow>();
	private CommonListAdapter commonListAdapter;
	/**
	 * Set to true by the button click and reset to false only in the response receiver.
	 */
	private boolean isRequest = false;
	private BaseActivityImpl aImpl = new BaseActivityImpl(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.black_user_list_layout);
		fillView();
		getData();
	}

	private void fillView(){
		// Registered before any unblock request can be sent, so the response cannot be missed;
		// onDestroy unregisters it.
		aImpl.registReceiver(removeFromBlackListReceiver, String.valueOf(MsgResponseType.RemoveFromBlackListResponse));
		listview = (ListView) findViewById(R.id.listView);
		noDataTv = (TextView) findViewById(R.id.noLiveTextView);
		listview.setOnItemClickListener(itemClickListener);
	}

	private void getData() {
		// Matches rows whose userId is the logged-in user's id and whose branchId is "0", both
		// passed as strings; the result replaces the whole field.
		blackUserList = FriendDao
				.getInstance(mContext)
				.queryBlackList(
						new String[] { "userId", "branchId" },
						new String[] {
								TTLiveConstants.CONSTANTUSER.getUserID() + "", 0
										+ "" });
		// An empty result hides the list and shows the empty-state text, and no adapter is
		// created.
		if (blackUserList.size() > 0) {
			listview.setVisibility(View.VISIBLE);
			noDataTv.setVisibility(View.GONE);
			fillInListContent();
			setAdapter();
		} else {
			listview.setVisibility(View.GONE);
			noDataTv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Rebuilds rows in the same order as blackUserList, four contents per row: avatar image (type
	 * 2), nickname and signature text (type 0), and the unblock button text.
	 */
	public void fillInListContent() {
		rows.clear();
		for (int i = 0; i < blackUserList.size(); i++) {
			FriendBaseInfo usr = blackUserList.get(i);

			// 行
			ListRow row = new ListRow();
			row.setLayout_id(R.layout.black_user_item);
			row.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW0);
			List<RowContent> cons = new ArrayList<RowContent>();

			RowContent con0 = new RowContent();
			con0.setType(2);
			con0.setLayout_id(R.id.headPhoto);
			// With a null avatar, neither an image URL nor the placeholder drawable is set on this
			// content.
			if(usr.getAvatar() != null){
				con0.setImageURL(usr.getAvatar());
				con0.setImage_id(R.drawable.login_def);
			}
			con0.setCircleImage(true);

			RowContent con1 = new RowContent();
			con1.setType(0);
			con1.setLayout_id(R.id.nickNameTV);
			con1.setText(usr.getFriendNickName());

			RowContent con2 = new RowContent();
			con2.setType(0);
			con2.setLayout_id(R.id.signTV);
			// Both an empty signature and the literal string "null" get the placeholder text.
			if(TextUtils.isEmpty(usr.getSignature()) || "null".equals(usr.getSignature())){
				con2.setText("该用户暂未设置签名");
			}else{
				con2.setText(usr.getSignature());
			}

			RowContent con3 = new RowContent();
			con3.setType(0);
			con3.setLayout_id(R.id.setBlackBtn);
			con3.setColor(getResources().getColor(R.color.color_333333));
			con3.setText("解除拉黑");
			// This is the only content in the row flagged as clickable; it carries the unblock
			// label and has View.GONE passed to setVisible.
			con3.setClicked(true);
			con3.setVisible(View.GONE);

			cons.add(con0);
			cons.add(con1);
			cons.add(con2);
			cons.add(con3);

			row.setRowContents(cons);
			rows.add(row);
		}
	}

	public void setAdapter() {
		// The first call creates the adapter and attaches it; later calls only notify, which works
		// because rows is the same list the adapter holds.
		if (commonListAdapter == null) {
			commonListAdapter = new CommonListAdapter(this, rows,
					new CommonListAdapter.viewOnClickInterface() {

						@Override
						public void onClick(View view, int index) {
							try {
								// Drops clicks while an earlier unblock request is still waiting
								// for its response.
								if(isRequest){
									return;
								}
								isRequest = true;
								if (index >= 0 && index < blackUserList.size()) {
									FriendBaseInfo usr = blackUserList.get(index);
									delBlackUser(usr);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					}, null);

			listview.setAdapter(commonListAdapter);
		} else {
			commonListAdapter.notifyDataSetChanged();
		}

	}
	
	/**
	 * Only sends the request; the outcome is handled asynchronously in
	 * removeFromBlackListReceiver, which uses currentBlackUser.
	 */
	public void delBlackUser(FriendBaseInfo usr) {
		IMManager.removeFromBlackListRequest(TTLiveConstants.CONSTANTUSER.getUserID(), usr.getFriendId());
		currentBlackUser = usr;
	}
	
	private UpdateUiReceiver<Result> removeFromBlackListReceiver = new UpdateUiReceiver<Result>() {

		@Override
		public void onReceive(byte[] body, int bodyLen, int dataLen,
				int msgType, int result, int fromUserId, String errorMsg) {
			// The response is applied only when MyApplication.curActivity is this activity;
			// otherwise only the log line below runs.
			if(MyApplication.curActivity.getClass().equals(BlackUserListAcitivity.class)){
				isRequest = false;
				Result res = new Result();
				// The body is read in fixed order: int result code, a 128-byte GBK string, then an
				// int type; changing the order misreads every field.
				ParseStruct addParseStruct = new ParseStruct(body);
				res.setCode(addParseStruct.getInt());
				res.setErrorMsg(addParseStruct.getString(128, "GBK"));
				int type = addParseStruct.getInt();
				if (res.getCode() == 0) {// 解除成功
					// Type 0 deletes the friend record; type 1 updates the black state back to
					// friend with value 1; any other type changes no database row but the user
					// still leaves the list.
					if (type == 0) {
						FriendDao
								.getInstance(
										MyApplication.getInstance())
								.deleteFriend(
										currentBlackUser
												.getFriendId());
					} else if (type == 1) {
						FriendDao
								.getInstance(
										MyApplication.getInstance())
								.updateBlackToFriendSta(
										TTLiveConstants.CONSTANTUSER.getUserID(),
										currentBlackUser
												.getFriendId(), 1);
					}
					// Reloads the app-wide friend list from the database so other screens see the
					// change.
					TTLiveConstants.myFriendList = FriendDao
							.getInstance(
									MyApplication.getInstance())
							.queryFriendList(
									new String[] { "userId" },
									new String[] { String
											.valueOf(TTLiveConstants.CONSTANTUSER
													.getUserID()) });
					ToastUtils.showShort(
							MyApplication.getInstance(),
							"移出黑名单成功");
					// Removes by object equality; a non-empty remainder is rebuilt into rows and
					// pushed to the existing adapter.
					blackUserList.remove(currentBlackUser);
					if(blackUserList.size() == 0){
						listview.setVisibility(View.GONE);
						noDataTv.setVisibility(View.VISIBLE);
					}else{
						listview.setVisibility(View.VISIBLE);
						noDataTv.setVisibility(View.GONE);
						fillInListContent();
						setAdapter();
					}
				}else{
					ToastUtils.showShort(mContext, "移出黑名单失败");
				}

			}
			Logger.i("移除好友黑名单的响应");
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		aImpl.unRegistReceiver(removeFromBlackListReceiver);
	}
	
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			// position indexes blackUserList directly, so it relies on the list and rows being in
			// the same order.
			if(blackUserList == null || blackUserList.size() == 0){
				return;
			}
			FriendBaseInfo currFriend = blackUserList.get(position);
			Bundle bundle = new Bundle();
			// The profile screen receives the user object plus the TYPE and isFromMainPage extras.
			bundle.putSerializable("user", currFriend);
			bundle.putString("TYPE", "USER");
			bundle.putBoolean("isFromMainPage", true);
			switchActivity(BlackUserListAcitivity.this, IMNewUserInfoActivity.class, bundle);
		}
	};

	@Override
	public String getName() {
		return null;
	}

	@Override
	public String getTitleName() {
		return getString(R.string.set_black_user);
	}
	@Override
	public void getLeftBtnStyle(Button mBtn, ImageButton mImgBtn,
			TextView mTitle) {
		mImgBtn.setVisibility(View.VISIBLE);
	}
	@Override
	public void getRightBtnStyle(Button mBtn, ImageButton mImgBtn) {

	}

	@Override
	protected void onLeftClick(View v) {
		finish();
	}


}
