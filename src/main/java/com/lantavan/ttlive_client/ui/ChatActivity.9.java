package com.lantavan.ttlive_client.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.GroupId;
import com.lantavan.struct.GroupMemberListItem;
import com.lantavan.ttlive_client.adapter.ChatListAdapter;
import com.lantavan.ttlive_client.adapter.FaceAdapter;
import com.lantavan.ttlive_client.adapter.ViewPagerAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.ChatMsgDao;
import com.lantavan.ttlive_client.db.PrivateChatMsgDao;
import com.lantavan.ttlive_client.entitys.ChatEmoji;
import com.lantavan.ttlive_client.entitys.ChatMsg;
import com.lantavan.ttlive_client.exception.ServerException;
import com.lantavan.ttlive_client.exception.ValidateException;
import com.lantavan.ttlive_client.iservice.ChatInterFacce;
import com.lantavan.ttlive_client.utils.DataLoader;
import com.lantavan.ttlive_client.utils.TTLiveUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.xlist.XListView;
import com.lantavan.ttlive_im.manager.IMManager;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EventListener;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener, EventListener,ChatListAdapter.AddButtonCallback{
	private ViewPager vp_face;
	private LinearLayout layout_point;
	private ArrayList<ImageView> pointViews;
	private ArrayList<View> pageViews;
	private List<List<ChatEmoji>> emojis;
	private List<FaceAdapter> faceAdapters;
	private RelativeLayout atMeHintLayOut,unReadHintLayout,strangerMenu;
	private static int ChatPagerNum;
	private int current = 0; 
	private TextView atMeTx,unReadTv;
	private ChatMsg firstAtMeMsg,firstUnReadMsg;

	

	@Override
	public void onRefresh() {	
		if (mListView.mEnablePullRefresh) {	
			mListView.postDelayed(new Runnable() {				
				@Override
				public void run() {
					if(sourceType == 2) {
						if(group.getMsg_mode()==0||group.getMsg_mode()==1) {
							chatList=chatMsgDao.getListByPage(ChatPagerNum+1, TTLiveConstants.CONSTANTUSER.getUserID(),unionId);
							ChatMsg chg=chatMsgDao.getFirstChatMsgById(new String[]{"sourceType","unionid","toId"}, 
									new String[]{String.valueOf(2),String.valueOf(unionId),String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});
							Iterator<ChatMsg> iterator=chatList.iterator();
							if(iterator.hasNext()){
								ChatMsg cg=iterator.next();
								// oldest local message reached: ask the server for the previous three days
								if (unionId==chg.getUnionid()&&cg.getId()==chg.getId()) {
									int time=Long.valueOf(cg.getTime()/1000).intValue();
									gBeginTime=time-(72*3600);
									IMManager.sendGetHistoryGroupMessageRequest(groupId,gBeginTime, 72*3600, 100, 24);
									IS_ONREFRESH=true;
									reFreshData();
								}else {
									reFreshData();
								}
							}
							if (chatList.size()==0) {
								startTimer();
							}
							
						}else {
							mListView.stopRefresh();
						}
							
					}else if(sourceType == 1) {
						chatList=chatMsgDao.getListByPage(ChatPagerNum+1, TTLiveConstants.CONSTANTUSER.getUserID(),unionId);
						ChatMsg chg=chatMsgDao.getFirstChatMsgById(new String[]{"sourceType","unionid","toId"}, 
								new String[]{String.valueOf(1),String.valueOf(unionId),String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});
						Iterator<ChatMsg> iterator=chatList.iterator();
						if(iterator.hasNext()){
							ChatMsg cg=iterator.next();
							// oldest local message reached: ask the server for the previous three days
							if (unionId==chg.getUnionid()&&cg.getId()==chg.getId()) {
								int time=Long.valueOf(cg.getTime()/1000).intValue();
								gBeginTime=time-(72*3600);
								IMManager.sendGetHistoryMessageRequest(unionId, TTLiveConstants.CONSTANTUSER.getUserID(),gBeginTime, 72*3600, 100, 28);
								IS_ONREFRESH=true;
								reFreshData();
							}else {
								reFreshData();
							}
						}
						if (chatList.size()==0) {
							startTimer();
						}
						
					}
					
				}
			}, 5*1000);
		}
	}

	private void reFreshData() {
		if (chatList.size() > 0) {
			ChatPagerNum++;
			int size = chatAdapter.getCount();
			View v = mListView.getChildAt(1);
			int top = (v == null) ? 0 : v.getTop();
			// drop the partial page so the shown data stays aligned to whole pages of 13
			if (chatAdapter.data.size() % 13 != 0) {
				chatAdapter.data = chatAdapter.data.subList(
						chatAdapter.data.size() % 13,
						chatAdapter.data.size());
			}
			chatAdapter.data.addAll(0, chatList);
			chatAdapter.notifyDataSetChanged();
			mListView.setSelectionFromTop(chatAdapter.getCount() - size, top);
		} else {
			ToastUtils.showShort(mContext, "已全部加载完毕");	
		}
		
		if (firstAtMeMsg!=null&&chatMsgDao.getChatMsgById(TTLiveConstants.CONSTANTUSER.getUserID(), unionId, sourceType)!=null) {
			long tx=chatMsgDao.getChatMsgById(TTLiveConstants.CONSTANTUSER.getUserID(), unionId, sourceType).getId()-firstAtMeMsg.getId();
			if(tx<=chatAdapter.getCount()){
				atMeHintLayOut.setVisibility(View.GONE);
			}
		}
				
		mListView.stopRefresh();
	}
	
	private Timer timer;
	
	private void startTimer(){
		TimerTask task = new TimerTask() {
			public void run() {
				runOnUiThread(new Runnable() {
	                public void run() {	    	
	                	reFreshData();
	                }
	            });
			}
		};
		
		timer =new Timer();
		timer.schedule(task, 5*1000);
	}

	private List<ChatMsg> getRefreshChatMsgList() {
		new DataLoader<List<ChatMsg>>(this) {
			@Override
			protected List<ChatMsg> load() throws IOException, ServerException,
					ValidateException {
				return chatInterFace.getChatMsgRecordList();
			}

			@Override
			protected void onResultNotEmpty() {
				chatList = result;
			}
		}.execute();
		return chatList;
	}

	private GroupBaseInfo group=null;
	private int sourceType=1;
	private ChatListAdapter chatAdapter;
	private List<ChatMsg> chatList = new ArrayList<ChatMsg>();
	private EditText editComment;
	public static boolean isShouldInitOrRefresh;
    private ChatMsg sendChat = new ChatMsg();
	private ChatMsgDao chatMsgDao = null;
	private ChatInterFacce chatInterFace = null;
	private XListView mListView;
	private int imtype = 0;
	private long unionId = 0;
	private String unionName = null;
	private boolean IS_ONREFRESH=false;
	private Boolean isSendBaiduMap = false;
	private GroupId groupId;
	private int gBeginTime;
	public static FriendBaseInfo friendBaseInfo;

	@Override
	public void onResume() {
		super.onResume();
		getCurChatBackground();
		getUnReadList();
		isShowAtMeLayout();
		isShowUnReadLayout();
		ChatListAdapter.COMPAREDATE = null;
		chatMsgDao.updateIsReadSta(unionId, sourceType);
		if(TTLiveConstants.isFromAtPage){
			setAtSomeBodyText();
			TTLiveConstants.isFromAtPage = false;
		}
		updataMsgMode();
		
		if (TTLiveConstants.sendBaiduMapUrls!=null) {
			isSendBaiduMap = true;
			String geolocationFileName=TTLiveConstants.sendBaiduMapUrls.getMapUrl();
			toUploadFile(geolocationFileName, unionId,imtype,Utils.getUUid());
			JSONObject obj = new JSONObject();
			String message=geolocationFileName;
			 try {
				obj.put("geolocationName", TTLiveConstants.sendBaiduMapUrls.getLocName());
				obj.put("geolocations", TTLiveConstants.sendBaiduMapUrls.getAddStr());
				obj.put("lattitude", TTLiveConstants.sendBaiduMapUrls.getLatitude());
				obj.put("longtitude", TTLiveConstants.sendBaiduMapUrls.getLongitude());
				obj.put("fileName", geolocationFileName);
				message=obj.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String id=Utils.getUUid();
			sendChat = ChatMsg.createSendChatMsg(id, message, unionId,
					TTLiveConstants.CONSTANTUSER.getUserID()
					, unionName, sourceType, 5,0);
			sendChat.setIsRead(1);
			addChatMsgToList(5, sendChat);
					
		}
		
		if (TTLiveConstants.shareLocationSta==2&&TTLiveConstants.closeLocationSta) {
			TTLiveConstants.closeLocationSta=false;
			TTLiveConstants.shareLocationSta=0;
			String id=Utils.getUUid();
			sendChat = ChatMsg.createSendChatMsg(id, "close", unionId,
					TTLiveConstants.CONSTANTUSER.getUserID()
					, unionName, sourceType, 9,1);
			sendChat.setIsRead(1);
			addChatMsgToList(9,sendChat);
		}
		setShareLocationLayout();
		
		updateStrangerview();
		if (imtype==1) {
			String ing= TTLiveUtils.getFrindRemark(unionId);
			if (!TextUtils.isEmpty(ing)) {
				mTextViewTitle.setText(ing);			
			}
		}

		dealUserSendingPicture();	
		
		if(isShouldInitOrRefresh){
			initOrRefresh();
			isShouldInitOrRefresh=false;
		}
		
	}
	

	private void dealUserSendingPicture() {
		if(TTLiveConstants.isSendPicture)
		{
			TTLiveConstants.isSendPicture=false;
			if(TTLiveConstants.sendImagesUrls!=null&&TTLiveConstants.sendImagesUrls.size()>0)
			{
				for(int i=0;i<TTLiveConstants.sendImagesUrls.size();i++)
				{
					sendPicture(TTLiveConstants.sendImagesUrls.get(i));
				}
			}
			TTLiveConstants.sendImagesUrls.clear();
			setListviewScrollToBottom();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		chatMsgDao.deletePriviewMsg(new String[]{"sourceType","unionid","toId"}, 
				new String[]{String.valueOf(sourceType),String.valueOf(unionId),String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});
		String message =editComment.getText().toString();
		String[] temp=message.split(" ");
		if(TextUtils.isEmpty(message)||temp==null||temp.length<=0)
		  return;
		// keep the unsent input as a draft message
		ChatMsg chatMsg = new ChatMsg();
		chatMsg.setUnionid(unionId);
		chatMsg.setFromId(TTLiveConstants.CONSTANTUSER.getUserID());
		chatMsg.setToId(TTLiveConstants.CONSTANTUSER.getUserID());
		chatMsg.setMessage(message);
		chatMsg.setTime(System.currentTimeMillis());
		chatMsg.setSourceType(sourceType);
		chatMsg.setContentType(0);
		chatMsgDao.insertPreviewMsg(chatMsg);
		
		if (strangerMenu.getVisibility() == View.VISIBLE) {
			PrivateChatMsgDao.getInstance(mContext).insertStranger(friendBaseInfo);
		}
	}
	

	private void updataMsgMode() {
		if (imtype==2) {
			for (int j = 0; j < TTLiveConstants.myGroupList.size(); j++) {
				if (TTLiveConstants.myGroupList.get(j).getGroupId()==unionId) {
					group.setMsg_mode(TTLiveConstants.myGroupList.get(j).getMsg_mode());
				}
			}		
		}		
	}

	private void setAtSomeBodyText() {
		if(sourceType == 2 &&
				TTLiveConstants.atSomeBodylist != null
				&& TTLiveConstants.atSomeBodylist.size()>0){
			int i = TTLiveConstants.atSomeBodylist.size()-1;
			String temp=editComment.getText().toString()+TTLiveConstants.atSomeBodylist.get(i).getUserName()+" ";
			editComment.setText(temp);
			editComment.setSelection(temp.length());
		}
				
	}
	
	@Override
	public void onLongClickHeadPic(GroupMemberListItem member){
		if(member!=null) TTLiveConstants.atSomeBodylist.add(member);
		if(sourceType == 2 &&
				TTLiveConstants.atSomeBodylist != null
				&& TTLiveConstants.atSomeBodylist.size()>0){
			int i = TTLiveConstants.atSomeBodylist.size()-1;
			String temp=editComment.getText().toString()+"@"+TTLiveConstants.atSomeBodylist.get(i).getUserName()+" ";
			editComment.setText(temp);
			editComment.setSelection(temp.length());
		}
	}
	private List<ChatMsg> chatAtList=new ArrayList<ChatMsg>();
	private void getUnReadList() {
		chatAtList=TTLiveConstants.unReadMsglist;
	}
	
	private void isShowAtMeLayout() {
		if (sourceType == 2) {
			Collections.reverse(chatAtList);
			if (chatAtList != null && chatAtList.size() > 0) {
				for (int i = 0; i < chatAtList.size(); i++) {
					if (chatAtList.get(i).getContentType()==91) {
						firstAtMeMsg=chatAtList.get(i);
						long tx=chatMsgDao.getChatMsgById(TTLiveConstants.CONSTANTUSER.getUserID(), unionId, sourceType).getId()-firstAtMeMsg.getId();
						if(tx>5){
							String ing=Utils.getAtMessageUserInfo(chatAtList.get(i).getMessage());
							if (!TextUtils.isEmpty(ing)) {
								if (ing.contains("全体成员")) {
									atMeTx.setText("@全体成员");
									atMeHintLayOut.setVisibility(View.VISIBLE);
								} else {
									atMeTx.setText("有人@你");
									atMeHintLayOut.setVisibility(View.VISIBLE);
								}
							}	
						}else {
							atMeHintLayOut.setVisibility(View.GONE);
						}
						
						break;
					}
				}
			} else {
				atMeHintLayOut.setVisibility(View.GONE);
			}

		} else {
			atMeHintLayOut.setVisibility(View.GONE);
		}
	}
	
	private void isShowUnReadLayout() {
		if (sourceType == 2) {
			if (chatAtList != null && chatAtList.size() > 0) {
				firstUnReadMsg=chatAtList.get(0);
				long tx=chatMsgDao.getChatMsgById(TTLiveConstants.CONSTANTUSER.getUserID(), unionId, sourceType).getId()-firstUnReadMsg.getId();
				if(tx>5){
					String ing = "";
					for (int i = 0; i < chatAtList.size(); i++) {
						if (chatAtList.get(i).getContentType()==91) {
							ing=Utils.getAtMessageUserInfo(chatAtList.get(i).getMessage());
							break;
						}
					}
					if (ing != ""&&ing!=null) {
						atMeHintLayOut.setVisibility(View.VISIBLE);
						unReadHintLayout.setVisibility(View.GONE);
					}else { 
						unReadHintLayout.setVisibility(View.VISIBLE);
						unReadTv.setText(chatAtList.size()+"条未读消息");
					}
				}else {
					unReadHintLayout.setVisibility(View.GONE);	
				}		
			}else {
				unReadHintLayout.setVisibility(View.GONE);	
			}
		} else {		
			unReadHintLayout.setVisibility(View.GONE);	
		}
		TTLiveConstants.unReadMsglist.clear();
		chatAtList.clear();
	}

	@Override
	protected void onStop() {
		super.onStop();
		TTLiveConstants.sendBaiduMapUrls=null;
	}

	private void initEmoLayout() {
		Init_View(); 
		Init_viewPager();
		Init_Point();
		Init_Data();
	}

	private void Init_View() {
		vp_face = (ViewPager) findViewById(R.id.vp_contains);
		layout_point = (LinearLayout) findViewById(R.id.iv_image);
	}

	private void Init_viewPager() {
		pageViews = new ArrayList<View>();
		// empty first and last pages let the pager bounce back to the emoji pages
		View v = new View(mContext);
		v.setBackgroundColor(Color.TRANSPARENT);
		pageViews.add(v);
		faceAdapters = new ArrayList<FaceAdapter>();
		Logger.i("emojis.size()", emojis.size() + "");
		for (int i = 0; i < emojis.size(); i++) {
			GridView view = new GridView(mContext);
			FaceAdapter adapter = new FaceAdapter(mContext, emojis.get(i));
			view.setAdapter(adapter);
			faceAdapters.add(adapter);
			view.setOnItemClickListener(this);
			view.setNumColumns(7);
			view.setBackgroundColor(Color.TRANSPARENT);
			view.setHorizontalSpacing(1);
			view.setVerticalSpacing(1);
			view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			view.setCacheColorHint(0);
			view.setPadding(5, 0, 5, 0);
			view.setSelector(new ColorDrawable(Color.TRANSPARENT));
			view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT));
			view.setGravity(Gravity.CENTER);
			pageViews.add(view);
		}
		View view2 = new View(mContext);
		view2.setBackgroundColor(Color.TRANSPARENT);
		pageViews.add(view2);
	}

	private void Init_Point() {
		pointViews = new ArrayList<ImageView>();
		ImageView imageView;
		for (int i = 0; i < pageViews.size(); i++) {
			imageView = new ImageView(mContext);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			layoutParams.width = 8;
			layoutParams.height = 8;
			layout_point.addView(imageView, layoutParams);
			if (i == 0 || i == pageViews.size() - 1) {
				imageView.setVisibility(View.GONE);
			} else if (i == 1) {
				imageView.setBackgroundResource(R.drawable.d2);
			} else {
				imageView.setBackgroundResource(R.drawable.d1);
			}
			pointViews.add(imageView);

		}
	}

	private void Init_Data() {
		vp_face.setAdapter(new ViewPagerAdapter(pageViews));

		vp_face.setCurrentItem(1);
		current = 0;
		vp_face.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				current = arg0 - 1;
				Logger.i("arg0---", "" + arg0);
				if (arg0 == pointViews.size() - 1 || arg0 == 0) {
					if (arg0 == 0) {
						vp_face.setCurrentItem(arg0 + 1);
						draw_Point(arg0 + 1);
					} else {
						vp_face.setCurrentItem(arg0 - 1);
						draw_Point(arg0 - 1);
					}
				} else {
					draw_Point(arg0);

				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}
	public void draw_Point(int index) {
		for (int i = 1; i < pointViews.size(); i++) {
			if (index == i) {
				pointViews.get(i).setBackgroundResource(R.drawable.d2);
			} else {
				pointViews.get(i).setBackgroundResource(R.drawable.d1);
			}
		}
	}

}
