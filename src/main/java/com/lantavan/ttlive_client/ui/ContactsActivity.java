/*
 * Shows the signed-in user's contacts, grouped into branches in an expandable list, and either
 * opens a chat with a chosen friend or, when msgFrom is false, asks for confirmation and forwards
 * the passed-in text to that friend. onCreate reads the "Msgfrom" and "text" extras, wires the
 * views and a search popup, and registers receivers. onResume builds the list through fillData,
 * and each receiver notification rebuilds it through refreshList. Both loaders also publish the
 * branch list and the sorted friend list into TTLiveConstants, which the forward path reads. The
 * receivers registered in onCreate are unregistered in onDestroy.
 */
package com.lantavan.ttlive_client.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.GetBranchBaseInfo;
import com.lantavan.struct.GetFriendStaListBaseInfo;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RecvMsgRequest;
import com.lantavan.ttlive_client.adapter.ContactListAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.db.ChatMsgDao;
import com.lantavan.ttlive_client.db.FriendDao;
import com.lantavan.ttlive_client.entitys.ChatMsg;
import com.lantavan.ttlive_client.utils.ContactsSortUtil;
import com.lantavan.ttlive_client.utils.TTLiveUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.NoticeDialog;
import com.lantavan.ttlive_client.widget.PopView;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactsActivity extends BaseActivity implements View.OnClickListener
{

	protected static final String TAG = "ContactsActivity";
	private ContactsSortUtil cSortUtil;
	private ExpandableListView mExpandableListView;
	private ContactListAdapter contactListAdapter = null;
	private InputMethodManager mInputMethodManager;
	private LinearLayout mFriendLL;
	/** 异步更新ui */
	private BaseActivityImpl aImpl = new BaseActivityImpl(this);
	private EditText mSearchET;
	private ImageButton mClearSearch;
	private RelativeLayout mContactLayout;
	private PopView resultView;
	private RelativeLayout searchBarLayout;
	/**
	 * Used as the popup's placement: index 0 keeps the search bar's window x, and index 1 is
	 * overwritten with the bar's measured height. Until the first touch on the search box it stays
	 * {0, 0}.
	 */
	private int[] top = new int[2];
	/**
	 * Replaced wholesale by fillData and refreshList. Child clicks index into it by group and
	 * child position, so it must be the same list the adapter was given.
	 */
	private List<GetBranchBaseInfo> branchList = new ArrayList<GetBranchBaseInfo>();
	private List<GetFriendStaListBaseInfo>	 staListBaseInfos=new ArrayList<GetFriendStaListBaseInfo>();
	private String searchkey = null;
	private ChatMsg sendChat = null;
	private FriendDao friendDao;
	/**
	 * Stays false when there are no extras or the "Msgfrom" key is absent, which sends every
	 * friend selection into the forward dialog.
	 */
	private boolean msgFrom;
	private NoticeDialog.Builder builder;
	private String text;
	/**
	 * The friend currently selected; child clicks and popup items set it before showForwardDialog
	 * and btnListener read it.
	 */
	private FriendBaseInfo msg;
	private long unionId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts);
		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		Bundle bundle = getIntent().getExtras();
		// With no extras, text stays null, so confirming the forward dialog sends nothing but
		// still finishes the screen.
		if(bundle != null){
			msgFrom = bundle.getBoolean("Msgfrom");
			text = bundle.getString("text");
		}
		
		// The popup is built here with whatever TTLiveConstants.myFriendList holds at this moment;
		// the database load happens later, in onResume.
		fillView();
		initNewMessageBroadCast();
		
	}

	/**
	 * Each receiver is keyed by its message type as a string, and every one registered here has a
	 * matching unRegistReceiver call in onDestroy.
	 */
	private void initNewMessageBroadCast(){
		// 好友在线状态改变
		aImpl.registReceiver(getFriendStaReceiver,
				String.valueOf(MsgResponseType.FriendStateNotifyType));
		// 进群通知
		aImpl.registReceiver(getJoinGroupNotifyReceiver,
				String.valueOf(MsgResponseType.JoinGroupNotifyType));
		// 加好友响应
		aImpl.registReceiver(getAddFriendNotifyReceiver,
				String.valueOf(MsgResponseType.AddFriendResponseType));
		// 加好友通知
		aImpl.registReceiver(getAddFrientNotifyType, 
				String.valueOf(MsgResponseType.AddFrientNotifyType));
		// 删除好友回复
		aImpl.registReceiver(getDeleteFrientResponseType, String.valueOf(MsgResponseType.DeleteFrientResponseType));
		// 删除好友通知
		aImpl.registReceiver(getDeleteFrientNotifyType, String.valueOf(MsgResponseType.DeleteFrientNotifyType));
		// 获取好友信息
		aImpl.registReceiver(getFriendgetUserInfoReceiver, String.valueOf(MsgResponseType.UserInfoResponseType));
	}
	
	/**
	 * Loads branches and friends for the current user id, sorts the friends, then adds each friend
	 * to every branch with the same branch id, skipping the user's own entry. A friend whose
	 * branch id matches no branch appears in no group. Example: friends A (branch 3) and B (branch
	 * 5), the user's own row (branch 3), and branches 3 and 5 give group 3 = [A] and group 5 =
	 * [B]. Sorting first keeps each group's children in comparator order. A new adapter is created
	 * on every call.
	 */
	private void fillData()
	{

		friendDao = FriendDao.getInstance(mContext);
		branchList = friendDao.queryBranchList(
				new String[] {"userId" }, 
				new String[] { String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});
		TTLiveConstants.myBranchList = branchList;
		
		List<FriendBaseInfo> list = friendDao.queryFriendList(new String[]{"userId"}, 
				new String[]{String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});
		// refreshList sorts with this same instance instead of creating its own.
		cSortUtil = new ContactsSortUtil();
		Collections.sort(list, cSortUtil);
		TTLiveConstants.myFriendList = list;
		
		for (FriendBaseInfo friendBaseInfo : list) {
			long branchId = friendBaseInfo.getBranchId();
			for (GetBranchBaseInfo branchBaseInfo : branchList) {
				if (branchBaseInfo.getBranchId()==branchId) {
					
					if(friendBaseInfo.getFriendId() != TTLiveConstants.CONSTANTUSER.getUserID())
						branchBaseInfo.getFriendList().add(friendBaseInfo);
				}
			}
		}
		
		contactListAdapter = new ContactListAdapter(ContactsActivity.this, branchList);
		mExpandableListView.setAdapter(contactListAdapter);
		mExpandableListView.setGroupIndicator(null);
	}
	
	/**
	 * Does the same load and grouping as fillData. It also pushes the new sorted list into the
	 * search popup, and it reuses an existing adapter through setData and notifyDataSetChanged
	 * instead of replacing it.
	 */
	private void refreshList()
	{
		
		friendDao = FriendDao.getInstance(mContext);
		branchList = friendDao.queryBranchList(
				new String[] {"userId" }, 
				new String[] { String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});
		TTLiveConstants.myBranchList = branchList;
		
		List<FriendBaseInfo> list = friendDao.queryFriendList(new String[]{"userId"}, 
				new String[]{String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});
		Collections.sort(list, cSortUtil);
		TTLiveConstants.myFriendList = list;
		if(resultView != null){
			resultView.updateMemoryDataList(list);
		}
		
		for (FriendBaseInfo friendBaseInfo : list) {
			long branchId = friendBaseInfo.getBranchId();
			for (GetBranchBaseInfo branchBaseInfo : branchList) {
				if (branchBaseInfo.getBranchId()==branchId) {
					
					if(friendBaseInfo.getFriendId() != TTLiveConstants.CONSTANTUSER.getUserID())
						branchBaseInfo.getFriendList().add(friendBaseInfo);
				}
			}
		}
		if (contactListAdapter == null) {
			contactListAdapter = new ContactListAdapter(ContactsActivity.this, branchList);
			mExpandableListView.setAdapter(contactListAdapter);
			mExpandableListView.setGroupIndicator(null);
		}else {
			contactListAdapter.setData(branchList);
			contactListAdapter.notifyDataSetChanged();
		}
		
	}
	
	@Override
	protected void fillViews()
	{
		super.fillViews();
	}
	
	private void fillView()
	{
				

		((RelativeLayout) findViewById(R.id.my_group_ll))
		.setOnClickListener(this);
		
		searchBarLayout = (RelativeLayout) findViewById(R.id.search_bar_include);	
		mContactLayout = (RelativeLayout)findViewById(R.id.contacts_layout);
		mFriendLL = (LinearLayout)findViewById(R.id.friend_ll);
		mSearchET = (EditText) findViewById(R.id.im_search_content);
		mClearSearch = (ImageButton) findViewById(R.id.im_search_clear);
		mExpandableListView = (ExpandableListView)findViewById(R.id.expandable_list_view);
		
		// Items picked in the popup follow the same msgFrom split as list children, with the
		// branches reversed in code order.
		resultView = new PopView(mContactLayout, ContactsActivity.this, 
				  TTLiveConstants.myFriendList, new PopView.PopViewCallBack() {
					
					@Override
					public void onTouchListView() {
						TTLiveUtils.hideSoftInputView(ContactsActivity.this);
						
					}
					
					@Override
					public void onItemListView(FriendBaseInfo friendBaseInfo) {
						if(!msgFrom){
							msg = friendBaseInfo;
							showForwardDialog();
							// Clearing the text fires the watcher, which calls showPop and
							// updatemList(""). removeTheShowView runs after that, so the popup the
							// watcher just showed is removed.
							mSearchET.setText("");
							resultView.removeTheShowView();
							return;
						}
						Bundle bundle = new Bundle();
						
						bundle.putInt("imtype", 1);
						bundle.putSerializable("msg", friendBaseInfo);
						 
						switchActivity(mContext, ChatActivity.class,bundle);
						mSearchET.setText("");
						resultView.removeTheShowView();
					}
				});
		
		
		// The state is read before the list toggles the group. An expanded group, about to
		// collapse, gets the normal icon; a collapsed one gets the pressed icon. Returning false
		// lets ExpandableListView do the expand or collapse itself.
		mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
		{
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id)
			{
				
				ImageView normal = (ImageView) v.findViewById(R.id.contact_subgroup_normal);
				ImageView press = (ImageView) v.findViewById(R.id.contact_subgroup_press);
				
				if (mExpandableListView.isGroupExpanded(groupPosition)){

					press.setVisibility(View.GONE);
					normal.setVisibility(View.VISIBLE);
					
					
				}else{
					
					press.setVisibility(View.VISIBLE);
					normal.setVisibility(View.GONE);
				}
				return false;
			}
		});
		
		mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				
				// Positions map straight into branchList, which matches the adapter only because
				// both were set from the same list in the last load.
				msg = branchList.get(groupPosition).getFriendList().get(childPosition);
				
				
				if(msgFrom){
					Bundle bundle = new Bundle();
					bundle.putSerializable("msg", msg);
					bundle.putInt("imtype", 1);
					switchActivity(ContactsActivity.this, ChatActivity.class, bundle);
				}else{
					
					showForwardDialog();
					
				}
				// Returns false, so the list goes on with its default handling of the child click.
				return false;
			}

		});
		
		
		mSearchET.setOnTouchListener(new View.OnTouchListener()
		{
			
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				
				//点击搜索框判断弹出框是否弹出，没有则弹出
				if(!resultView.isListShowing()){
					searchkey = mSearchET.getText().toString();
					resultView.updatemList(searchkey);
					//获取搜索框显示的区域
					searchBarLayout.getLocationInWindow(top);
					//弹出框的高度就是搜索框的高度
					top[1] = searchBarLayout.getMeasuredHeight();
					resultView.showPop(top);  
				}
				
				return false;
			}
		});
		
		mSearchET.addTextChangedListener(watcher);
		
		mClearSearch.setOnClickListener(this);
		
	}

	/** Asks whether to forward to msg, the friend just chosen. */
	private void showForwardDialog() {
		// The builder is kept in a field so btnListener can close the dialog through
		// builder.Cancel().
		builder = new NoticeDialog.Builder(mContext);
		builder.setMessage("确定转发给"+msg.getFriendNickName()+"？");
		builder.setPositiveButton(R.string.confirm,btnListener);
		builder.setNegativeButton(com.lxj.xpopup.R.string.cancel,btnListener);
		builder.create().show();
	}
	/**
	 * Every button, including cancel, ends in finish(), so this screen closes once the dialog is
	 * answered.
	 */
	private DialogInterface.OnClickListener btnListener
			= new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_NEGATIVE://取消
			{
				builder.Cancel();
			}
				break;
			case DialogInterface.BUTTON_POSITIVE://确定
				// Null or empty text skips saving and sending, but the dialog is still closed and
				// the screen finished.
				if(text != null && !text.equals("")){
					
					String uuid = Utils.getUUid();
					sendChat = ChatMsg.createSendChatMsg(uuid, text, 
							msg.getFriendId(), msg.getUserId(), 
							msg.getFriendNickName(), 1,
							1,
							1);
				
					ChatMsgDao cDao = new ChatMsgDao(mContext);
					
					// The message is stored locally before the friend lookup below, and the stored
					// copy keeps the full text, including any "&&" part.
					cDao.insert(sendChat);
					
					// The new message's union id and source type are stored in shared constants.
					TTLiveConstants.UNIONId=sendChat.getUnionid();
					TTLiveConstants.MSGFROM=sendChat.getSourceType();
					// The network send happens only if msg's friend id is found in the shared
					// friend list. The loop stops at the first match.
					for (int i = 0; i < TTLiveConstants.myFriendList.size(); i++) {
						if(msg.getFriendId() == TTLiveConstants.myFriendList.get(i).getFriendId()){
							msg = TTLiveConstants.myFriendList.get(i);
							// The union id passed to the send is the friend's id.
							unionId = msg.getFriendId();
							// Only the part before the first "&&" is sent: "hi&&x" becomes "hi",
							// and text starting with "&&" becomes an empty string.
							if(text.indexOf("&&") >= 0){
								String[] texts = text.split("&&");
								text = texts[0];
								
							}
							// 发送消息
							IMManager.sendMessageRequest(uuid , TTLiveConstants.CONSTANTUSER.getUserID(),
									unionId, 1, 8192, text, 8280);
							break;
						}
					}
					
					// The broadcast goes out through the IM service's context, not this
					// activity's.
					Intent broadCastIntent = new Intent("TRANSMIT_CHAT_IMAGE");
					IMServiceProxy.mIMService.sendBroadcast(broadCastIntent);
					
				}
				builder.Cancel();
				break;

			default:
				break;
			}

			finish();
		}
	};
	/**
	 * Reacts only after an edit: it shows the popup at top, filters by the trimmed text, and shows
	 * the clear button only when the trimmed text is non-empty. Example: "  " trims to "", so the
	 * button hides. Because s.length() is 2, the extra updatemList("") below is skipped, though
	 * the filter already got "".
	 */
	TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			resultView.showPop(top);
			//更新listview的数据
			resultView.updatemList(s.toString().trim());
			
            if (s.toString().trim().length() > 0)
            {
            	mClearSearch.setVisibility(View.VISIBLE);
            }else{
            	mClearSearch.setVisibility(View.INVISIBLE);
            }
			//如果搜索框内容为空则清空popupwindow中的listview数据，但不删除集合的数据
			if(s.length() == 0){
				resultView.updatemList("");
			}
		}
	};
	
	/**
	 * Rebuilding here means changes to the database made while another screen was in front show up
	 * when the user comes back.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		fillData();
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.im_search_content:
				searchkey = mSearchET.getText().toString();
				resultView.updatemList(searchkey);
				resultView.showPop(top);
				break;
			case R.id.im_search_clear:
				// Clearing the text also fires the watcher, which hides the button too.
				mSearchET.getText().clear();
				mClearSearch.setVisibility(View.INVISIBLE);
				break;
			
			case R.id.my_group_ll:
				// With msgFrom true this screen stays under the group screen. Otherwise the text
				// is handed on and this screen closes, so the group screen takes over the forward.
				if(msgFrom){
					Bundle bundle = new Bundle();
					bundle.putBoolean("msgFrom", true);
					switchActivity(this, MyGroupActivity.class, bundle);
				}else{
					Bundle bundle = new Bundle();
					bundle.putBoolean("msgFrom", false);
					bundle.putString("text", text); 
					switchActivity(this, MyGroupActivity.class, bundle);
					finish();
				}
				break;
			
			default:
				break;
		}
	}
	
	@Override
	protected void onDestroy()
	{
		// The seven unregistrations mirror initNewMessageBroadCast, and realseContext runs only
		// after all of them.
		super.onDestroy();
		aImpl.unRegistReceiver(getFriendStaReceiver);
		aImpl.unRegistReceiver(getJoinGroupNotifyReceiver);
		aImpl.unRegistReceiver(getAddFriendNotifyReceiver);
		aImpl.unRegistReceiver(getDeleteFrientResponseType);
		aImpl.unRegistReceiver(getDeleteFrientNotifyType);
		aImpl.unRegistReceiver(getAddFrientNotifyType);
		aImpl.unRegistReceiver(getFriendgetUserInfoReceiver);
		aImpl.realseContext();
	}
	
	// 好友状态改变
	private UpdateUiReceiver<GetFriendStaListBaseInfo> getFriendStaReceiver = new UpdateUiReceiver<GetFriendStaListBaseInfo>() {
		@Override
		public void onReceive(byte[] data, int resultCode,int error, int count, int dest, int source,String version) {
			// Ignores the payload and rebuilds the list from the database.
			refreshList();
			
		}
	};
	// 进群通知
	private UpdateUiReceiver<RecvMsgRequest> getJoinGroupNotifyReceiver = new UpdateUiReceiver<RecvMsgRequest>() {
		@Override
		public void onReceive(byte[] data, int resultCode, int error, int count, int dest,
				int source, String version) {
	
			// A join-group notification closes this screen instead of refreshing it.
			finishActivity();
	
		}
	};
	
	// 加好友响应
	private UpdateUiReceiver<RecvMsgRequest> getAddFriendNotifyReceiver = new UpdateUiReceiver<RecvMsgRequest>() {
		@Override
		public void onReceive(byte[] data, int resultCode, int error, int count, int dest,
				int source, String version) {
			
			// Ignores the payload and rebuilds the list from the database.
			refreshList();
		}
	};

	// 加好友通知
	private UpdateUiReceiver<RecvMsgRequest> getAddFrientNotifyType = new UpdateUiReceiver<RecvMsgRequest>() {
		@Override
		public void onReceive(byte[] data, int resultCode, int error, int count, int dest,
				int source, String version) {
			// Ignores the payload and rebuilds the list from the database.
			refreshList();
		}
	};
	// 删除好友回复
	private UpdateUiReceiver<RecvMsgRequest> getDeleteFrientResponseType = new UpdateUiReceiver<RecvMsgRequest>() {
		@Override
		public void onReceive(byte[] data, int resultCode, int error, int count, int dest,
				int source, String version) {
			// Ignores the payload and rebuilds the list from the database.
			refreshList();

		}
	};
	// 删除好友通知
	private UpdateUiReceiver<RecvMsgRequest> getDeleteFrientNotifyType = new UpdateUiReceiver<RecvMsgRequest>() {
		@Override
		public void onReceive(byte[] data, int resultCode, int error, int count, int dest,
				int source, String version) {
			// Ignores the payload and rebuilds the list from the database.
			refreshList();
		}
	};
	
	//获取好友信息
	private UpdateUiReceiver<RecvMsgRequest> getFriendgetUserInfoReceiver = new UpdateUiReceiver<RecvMsgRequest>() {
		@Override
		public void onReceive(byte[] data, int resultCode, int error, int count, int dest,
				int source, String version) {
			// Ignores the payload and rebuilds the list from the database.
			refreshList();
		}
	};

	@Override
	public String getTitleName() {
		
		// The title text comes from the addressbook string resource.
		return getString(R.string.addressbook);
	}

	@Override
	public void getLeftBtnStyle(Button view, ImageButton leftBtnStyle,
								TextView bbackTv) {
		leftBtnStyle.setVisibility(View.VISIBLE);
	}

	@Override
	public void getRightBtnStyle(Button view, ImageButton rightBtnStyle) {
		// The right title-bar button is labelled with my_friend_add and opens the add screen
		// through onRightClick.
		view.setText(R.string.my_friend_add);
		view.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onLeftClick(View v) {
		finish();
	}

	@Override
	protected void onRightClick(View v) {
		// The add screen is started with no extras.
		switchActivity(this, AddUserAndGroupActivity.class, null);
	}

	@Override
	public String getName() {
		return null;
	}
}
