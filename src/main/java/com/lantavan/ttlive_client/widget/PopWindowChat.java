/*
 * Shows a full-screen chat popup at the bottom of an anchor view, with the room's message list, a
 * text box, an emoji panel and a send button. The constructor stores the caller's message list and
 * callback, wires the controls in fillViews and picks the starting mode from isface. It then shows
 * the window and loads the list, scrolled to the last row. Sending builds a RoomChat from the
 * logged-in user and passes it to the callback unless the static isInputLimit flag is set. A tap
 * on the list, as opposed to a vertical swipe, closes the popup and hides the keyboard.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.RoomChatListAdapterNew;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.RoomChat;
import com.lantavan.ttlive_client.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PopWindowChat implements View.OnClickListener, View.OnTouchListener {
	private PopupWindow popupWindow;
	private View contentview;
	private Button choosebtn;
	private Button sendbtn;
	private EditText mEditTextContent;
	private InputMethodManager inputManager;

	/**
	 * Static, so it is shared by every instance. While it is true, pressing send shows a muted
	 * toast instead of calling the callback.
	 */
	public static boolean isInputLimit;

	private boolean isface = false;
	/**
	 * Set by onScrollListener when scrolling stops: false when the last row is visible, true
	 * otherwise.
	 */
	private boolean isScroll = false;// 是否已离开底部

	private PopWindowChatCallBack callback;
	RelativeLayout faceLayout;

	private ListView chatListview;
	private RoomChatListAdapterNew chatAdapter;

	/**
	 * Replaced by the constructor argument. Its contents are copied into the adapter when the
	 * popup is shown.
	 */
	List<RoomChat> datas = new ArrayList<>();
	
	public static boolean show;
	/**
	 * A false isface opens with the emoji panel and the keyboard hidden. A true isface opens with
	 * the keyboard and the panel hidden.
	 */
	public PopWindowChat(View view, List<RoomChat> datas, Context mContext,
			boolean isface, PopWindowChatCallBack callback) {
		this.callback = callback;
		this.datas = datas;
		this.isface = isface;
		inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentview = inflater.inflate(R.layout.pop_chat, null);  
		popupWindow = new PopupWindow(contentview, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		fillViews(contentview);
		showAsDropDown(view);
	}
	private void fillViews(View contentView2) {
		faceLayout=(RelativeLayout)contentview.findViewById(R.id.ll_facechoose);
		choosebtn = (Button) contentview.findViewById(R.id.btn_face);
		mEditTextContent=(EditText) contentview.findViewById(R.id.et_sendmessage);
		chatAdapter=new RoomChatListAdapterNew(MyApplication.getInstance());
		sendbtn = (Button) contentview.findViewById(R.id.btn_send);
		choosebtn.setOnClickListener(this);
		sendbtn.setOnClickListener(this);
		// Caps typed input at TTLiveConstants.limitInputNum characters. setInputLimitNum can
		// replace this filter later.
		InputFilter[] filters = {new InputFilter.LengthFilter(TTLiveConstants.limitInputNum)};  
		mEditTextContent.setFilters(filters);
		chatListview=(ListView) contentview.findViewById(R.id.chat_mlistView);
		chatListview.setOnScrollListener(onScrollListener);
		// Touching the text box restores focus, the cursor and the emoji icon. Returning false
		// lets the EditText still handle the touch itself.
		mEditTextContent.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mEditTextContent.requestFocus();
				mEditTextContent.setCursorVisible(true);
				choosebtn.setBackgroundResource(R.drawable.chat_face_select_btn);
				return false;
			}
		});
		
		
		if(!isface){
			inputManager.hideSoftInputFromWindow(mEditTextContent.getWindowToken(), 0);
			faceLayout.setVisibility(View.VISIBLE);
			mEditTextContent.setCursorVisible(false);
			mEditTextContent.clearFocus();
			choosebtn.setBackgroundResource(R.drawable.chat_bottom_keyboard);
		}else{
			mEditTextContent.setCursorVisible(true);
			mEditTextContent.requestFocus();
			faceLayout.setVisibility(View.GONE);
			// toggleSoftInput is used here to bring the keyboard up for the text box.
			inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			choosebtn.setBackgroundResource(R.drawable.chat_face_select_btn);
		}
	}
	
	/**
	 * Focusable is needed for the text box to receive input inside the popup. A failure to show is
	 * only logged, and the list is still filled afterwards.
	 */
	private void showAsDropDown(View view) {
		try {
			//取消该句，点击外部和返回键无效
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			popupWindow.update();
		}catch (Exception e){
			e.printStackTrace();
		}
		// Copies the stored messages into the adapter's own list and then selects the last index,
		// so the list opens at the newest message.
		chatAdapter.data.clear();
		chatAdapter.data.addAll(datas);
		chatListview.setAdapter(chatAdapter);
		chatListview.setSelection(chatAdapter.getCount()-1);
		chatListview.setOnTouchListener(this);
	}
	
	/**
	 * Replaces the adapter's contents with the given list, refreshes the list and jumps to the
	 * last row.
	 */
	public void refreshChatData(List<RoomChat> data){
		chatAdapter.data.clear();
		chatAdapter.data.addAll(data);
		if(chatAdapter==null){
			chatAdapter=new RoomChatListAdapterNew(MyApplication.getInstance());
			chatListview.setAdapter(chatAdapter);
		}else{
			chatAdapter.notifyDataSetChanged();
		}
		chatListview.setSelection(chatAdapter.getCount()-1);
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_face:// 选择显示表情，并且切换键盘输入法
			// The isface flag decides which way the button toggles: false shows the emoji panel
			// and hides the keyboard, true brings the keyboard back. The flag is flipped each
			// time.
			if (!isface) {
				inputManager.hideSoftInputFromWindow(mEditTextContent.getWindowToken(), 0);
				faceLayout.setVisibility(View.VISIBLE);
				mEditTextContent.setCursorVisible(false);
				mEditTextContent.clearFocus();
				isface = true;
				choosebtn.setBackgroundResource(R.drawable.chat_bottom_keyboard);
			} else {
				mEditTextContent.setCursorVisible(true);
				faceLayout.setVisibility(View.GONE);
				inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				mEditTextContent.requestFocus();
				isface = false;
				choosebtn.setBackgroundResource(R.drawable.chat_face_select_btn);
			}
			break;
		case R.id.btn_send:// 点击发送消息，判断EditView输入内容是否为空，有空格输入为空，不发送，无空格输入，发送
			Logger.i("btn_send");
			// The trimmed text only decides whether anything was typed. The untrimmed text is what
			// gets sent, so "  hi " is sent as "  hi ", while "   " just clears the box.
			String skipSuiji = mEditTextContent.getText().toString().trim();
			String notSkipText=mEditTextContent.getText().toString();
			if (skipSuiji.length() > 0) {
				// The box is cleared before the mute check, so a muted user's typed text is
				// discarded along with the toast.
				mEditTextContent.setText("");
				if(isInputLimit){
					ToastUtils.show(MyApplication.getInstance(), "您已被该房间管理员禁言", Toast.LENGTH_LONG);
				}else{
					RoomChat roomChat=new RoomChat();
					roomChat.message=notSkipText;
					roomChat.nickName=TTLiveConstants.CONSTANTUSER.getNickName();
					roomChat.ttNum=TTLiveConstants.CONSTANTUSER.getGoodTTnum();
					roomChat.chatPersonPic=TTLiveConstants.CONSTANTUSER.getLogo();
					roomChat.fromId =TTLiveConstants.CONSTANTUSER.getUserID();
					callback.onResult(roomChat);
				}
			} else {
				mEditTextContent.setText("");
			}
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Only the idle state is handled. Reaching the bottom refreshes the adapter, and stopping
	 * anywhere else just marks the list as scrolled away.
	 */
	private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == SCROLL_STATE_IDLE) {// 滚动结束
				int count = chatAdapter.getCount();
				if (count > 0
						&& chatListview.getLastVisiblePosition() == count - 1) {
					isScroll = false;
					chatAdapter.notifyDataSetChanged();
				} else {
					isScroll = true;
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}
	};
	
	
	
	public void dismiss(){
		popupWindow.dismiss();
	}
	/**
	 * Replaces the length filter with one of num characters.
	 */
	public void setInputLimitNum(int num){
		InputFilter[] filters = {new InputFilter.LengthFilter(num)};  
		mEditTextContent.setFilters(filters);
	}

	public interface PopWindowChatCallBack {
		void onResult(RoomChat result);
	}
	
	
	/**
	 * Coordinates of the last press and release on the list, used by onTouch to tell a tap from a
	 * swipe.
	 */
	float x1=0;  
    float x2=0; 
    float y1=0;  
    float y2=0;  
	/**
	 * A release more than 50 px above or below the press counts as a swipe and leaves the popup
	 * open. Anything smaller, whatever the horizontal movement, closes it, hides the keyboard and
	 * clears the text. For example, a press at y=300 and a release at y=220 differ by 80 and keep
	 * the popup, while a release at y=280 differs by 20 and dismisses it. Returning false lets the
	 * list keep scrolling normally.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()== MotionEvent.ACTION_DOWN){ 
            //获取按下时的坐标   
            x1=event.getX(); 
            y1=event.getY(); 
        }
        if(event.getAction()== MotionEvent.ACTION_UP){  
            //获取离开时的坐标   
            x2=event.getX(); 
            y2=event.getY(); 
            if(y1-y2>50) {   
            }else if(y2-y1>50){   
          }else{
        	  popupWindow.dismiss();
        	  //隐藏键盘
        	  inputManager.hideSoftInputFromWindow(mEditTextContent.getWindowToken(), 0);
        	  mEditTextContent.setText("");
          }
        }
        return false;
	}

}
