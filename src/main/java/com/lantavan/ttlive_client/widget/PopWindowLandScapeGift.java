/*
 * Shows a landscape gift picker in a PopupWindow: a horizontal row with a red-packet slot, a
 * free-flower slot, then one slot per entry in the gift config list. On the first show with no
 * config loaded, it asks the IM service for gift data instead of showing. The response callback
 * parses the JSON with Gson, stores the config lists, and then on the current activity's UI thread
 * builds the row and shows the popup. Tapping an item sets the shared `index`, which the send and
 * count-picker clicks read, and results are reported to the callback as tag strings such as
 * "SENDGIFT".
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.bobo_client.resultbean.ReturnShowJson;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.libs.ShowCallBack;
import com.lantavan.show.GetGiftRequest;
import com.lantavan.show.GetGiftResponse;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.GiftConf;
import com.lantavan.ttlive_client.entitys.GiftEffect;
import com.lantavan.ttlive_client.entitys.GiftGroup;
import com.lantavan.ttlive_client.entitys.RoomChat;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.utils.FileUtil;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 横屏礼物弹出框
 *
 */
public class PopWindowLandScapeGift implements OnClickListener {
	// 弹出窗口父布局视图
	private View parentView;
	/**
	 * Receives the send and choose-count results, plus screen coordinates for placing the count
	 * picker.
	 */
	private PopWindowLandScapeGiftCallBack callback;
	private View contentview;
	LayoutInflater inflater;
	private PopupWindow popupWindow;
	private Context mContext;
	/**
	 * Selected slot: 0 is the red packet, 1 is the flower, and 2 or more maps to giftconfList at
	 * index-2. initGiftView does not reset it, so a selection survives a rebuild.
	 */
	private int index=0;
	/**
	 * Item views in slot order, so selectGift can pick one by position.
	 */
	private ArrayList<View> itemViews = new ArrayList<View>();
	private ColumnHorizontalScrollView mHScrollView;//滚动布局
	private LinearLayout.LayoutParams params;
	private int mScreenWidth=0;
	/**
	 * 68+24 dp converted to px, for example 184 px at density 2. It sizes the count layout and
	 * send button and centres the count-picker anchor.
	 */
	private int mItemWidth=0;
	private LinearLayout itemview;//一个礼物的布局item
	private LinearLayout giftGroupLayout,countAndSendLaout;
	private Button sendBtn;
	private LinearLayout giftItemView;//礼物的布局
	private RelativeLayout countLayout;//选择数量的布局
	private ImageView selectCountIcon;
	private TextView countText,flowerTV;
	private View nullView;//对齐使用
	private List<GiftConf> giftconfList=new ArrayList<GiftConf>();//礼物配置列表
	private List<GiftEffect> giftEffectList=new ArrayList<GiftEffect>();//礼物特效配置列表
	private List<GiftGroup> giftGroupList=new ArrayList<GiftGroup>();//礼物分组列表
	public interface PopWindowLandScapeGiftCallBack {
		void onResult(RoomChat roomChat,String result);
		/**
		 * 调用选择礼物数量弹窗 需要知道的锚点的坐标 0为横向 1为纵向
		 */
		void onAnchor(int x, int y);
	}

	public PopWindowLandScapeGift(View parentView,Context context, PopWindowLandScapeGiftCallBack callback) {
		this.callback = callback;
		// The application context is used for inflation and sizing, and the passed context is not
		// stored. The gift row is not built here; it waits for config data.
		this.mContext = MyApplication.getInstance();
		
		inflater = LayoutInflater.from(mContext);
		contentview = inflater.inflate(R.layout.popwindow_landscape_gift, null);

		popupWindow = new PopupWindow(contentview,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.popwindow_anim_style);

		this.parentView = parentView;
		fillViews(contentview);
	}

	/** 设置界面视图 */
	private void fillViews(View rootView) {
		// 计算每个item的宽度
		mScreenWidth = ScreenUtils.getScreenWidth(mContext);
		mItemWidth = PixelUtil.dip2px(mContext, 68+24);
		itemview=(LinearLayout)inflater.inflate(R.layout.landscape_item_pop_gift, null);
		// Measuring with UNSPECIFIED specs gives a gift item's natural height, so the count layout
		// and send button match it.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		itemview.measure(w, h);
		mHScrollView = (ColumnHorizontalScrollView)rootView.findViewById(R.id.landscape_columnHorizontalScrollView);
		nullView=rootView.findViewById(R.id.null_view);
		giftGroupLayout=(LinearLayout)rootView.findViewById(R.id.landscape_giftgroup_content);
		countLayout=(RelativeLayout)rootView.findViewById(R.id.landScape_gift_selectLayout);
		selectCountIcon=(ImageView)rootView.findViewById(R.id.landScape_gift_select_icon);
		countText=(TextView)rootView.findViewById(R.id.landScape_gift_count_text);
		countText.setText("1");
		params = new LinearLayout.LayoutParams(mItemWidth,itemview.getMeasuredHeight());
		countLayout.setLayoutParams(params);
		sendBtn=(Button)rootView.findViewById(R.id.landScape_gift_sendbtn);
		sendBtn.setLayoutParams(params);
		countLayout.setOnClickListener(this);
		sendBtn.setOnClickListener(this);
	}
	private OnClickListener itemListener=new OnClickListener() {

		@Override
		public void onClick(View v) {
			countText.setText("1");
			// initGiftView sets each item's id to its slot position, so getId yields the slot
			// index. The count resets to 1 on each pick, and the red packet and flower disable the
			// count picker.
			index=v.getId();
			selectGift(v, index);
			if (index==0||index==1) {
				countLayout.setEnabled(false);
			}else {
				countLayout.setEnabled(true);
			}
		}
	};
	/**
	 * Rebuilds the whole row from giftconfList. Two fixed slots come first, so 5 configs give 7
	 * items with ids 0 to 6.
	 */
	private void initGiftView(){
		giftGroupLayout.removeAllViews();
		itemViews.clear();
		int count=giftconfList.size()+2;
		mHScrollView.setParam(mScreenWidth, giftGroupLayout,nullView);
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		for (int i = 0; i < count; i++) {
			// Each item is 68+7 dp wide.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PixelUtil.dip2px(mContext, 68+7), LayoutParams.WRAP_CONTENT);
			giftItemView =(LinearLayout) layoutInflater.inflate(R.layout.landscape_item_pop_gift, null);
			itemViews.add(giftItemView);
			ImageView icon=(ImageView)giftItemView.findViewById(R.id.landscape_gift_item_icon);
			if (i==0) {
				icon.setImageResource(R.drawable.gift_red_packet_icon1);
				((TextView)giftItemView.findViewById(R.id.landscape_gift_item_name)).setText("发红包");
			}else if (i==1) {
				icon.setImageResource(R.drawable.flower);
				((TextView)giftItemView.findViewById(R.id.landscape_gift_item_name)).setText("鲜花");
				((TextView)giftItemView.findViewById(R.id.landscape_gift_item_price)).setText("免费");
				((TextView)giftItemView.findViewById(R.id.landscape_gift_item_price)).setTextColor(Color.parseColor("#ffdd02"));
				flowerTV = (TextView)giftItemView.findViewById(R.id.flowerCntTV);
				// The flower count is read from LiveRoomActivity.instance when the row is built.
				// showAsDropDown refreshes it on later shows.
				flowerTV.setText(LiveRoomActivity.instance.flowerNum+"");
				flowerTV.setVisibility(View.VISIBLE);
			}else {
				GiftConf giftConf=giftconfList.get(i-2);
				if (!TextUtils.isEmpty(giftConf.getPic())) {
					// The image path joins the prefix, the gift pid, "_ios" and the extension of
					// pic. HttpRequest turns it into a URL, and Glide loads it into the icon.
					String path="10011000000000000"+giftConf.getPid()+"_"+"ios"+FileUtil.extensionOf(giftConf.getPic());
					GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(path), icon);
				}else {
					icon.setImageResource(0);
				}
				((TextView)giftItemView.findViewById(R.id.landscape_gift_item_name)).setText(giftConf.getName());
				((TextView)giftItemView.findViewById(R.id.landscape_gift_item_price)).setText(giftConf.getTmoney()+"T币");
			}
			giftItemView.setGravity(Gravity.CENTER);
			// The id equals the slot position; itemListener relies on this.
			giftItemView.setId(i);
			giftItemView.setOnClickListener(itemListener);
			//将礼物项添加到礼物容器中
			giftGroupLayout.addView(giftItemView, i, params);
		}
		getMeasure();
		// Reapplies the highlight for the current index after the rebuild.
		selectGift(null, index);
	}
	private void getMeasure(){
		int w = View.MeasureSpec.makeMeasureSpec(0,
        View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
		        View.MeasureSpec.UNSPECIFIED);
		countLayout.measure(w, h);
		giftGroupLayout.measure(w, h);
		sendBtn.measure(w, h);
		int heightPX=ScreenUtils.getScreenWidth(mContext);
		int heightDP=PixelUtil.px2dp(heightPX, mContext);
		int countLayoutWidth=countLayout.getMeasuredWidth()/2;
		int countLayoutHeight=countLayout.getMeasuredHeight()/2;
	}
	/**
	 * Gives the item at position `index` the selected background and clears all others. Only the
	 * position decides, not `v`.
	 */
	private void selectGift(View v,int index){
		for (int i = 0; i < itemViews.size(); i++) {
			if (i==index) {
				itemViews.get(i).findViewById(R.id.landscape_gift_item).setBackgroundResource(R.drawable.phone_live_gift_bg);//选中项显示背景
			}else {
				itemViews.get(i).findViewById(R.id.landscape_gift_item).setBackgroundResource(0);//未选中项清除背景
			}
		}
	}
	
	/** 显示弹出框 */
	public void showAsDropDown(View anchor) {
		// Calls made while the popup is already showing are ignored.
		if(popupWindow.isShowing()){
			return;
		}
		// With no config yet, it only starts a fetch. The popup appears once the response arrives,
		// placed at parentView rather than at `anchor`.
		if (giftconfList == null||giftconfList.size()==0) {
			getGiftInfo();
		}else {
			showPopWindow(anchor);
			flowerTV.setText(LiveRoomActivity.instance.flowerNum+"");
		}
	}
	
	public void showPopWindow(View anchor){
		try {
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			// Below API 24 it uses bottom gravity. From API 24 on, y is absolute: screen height
			// minus 100 dp, for example 1080 - 200 = 880 px at density 2.
			if (Build.VERSION.SDK_INT < 24) {
				popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
			} else {
				int xoff = 0;
				int screenHeight = ScreenUtils.getScreenHeight(MyApplication.getInstance());
				popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY,
						xoff, screenHeight - PixelUtil.dip2px(MyApplication.getInstance(),100));
			}
			popupWindow.update();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 关闭弹出框 */
	public void dismiss() {
		popupWindow.dismiss();
	}
	
	/**
	 * Lets the count picker write the chosen count. The send branch parses this text as an
	 * integer.
	 */
	public void setTextCount(String text){
		countText.setText(text);
	}
	
    @Override
    public void onClick(View v) {
    	// A fresh RoomChat is made per click. Its fields are filled only for regular gifts.
    	RoomChat roomChat=new RoomChat();
        switch (v.getId()) {
            case R.id.landScape_gift_selectLayout://选择礼物数量界面
            	// Only the red-packet slot returns here; itemListener also disables the layout for
            	// the flower slot.
            	if (index==0) {//发红包不能选数量
					return;
				}
            	int[] location=new int[2];
            	countLayout.getLocationOnScreen(location);
            	int locationX=location[0];//当前坐标(X)
            	int locationY=location[1];//当前坐标(Y)
            	// x centres a 147 dp picker over the count layout: with left 1000, mItemWidth 184
            	// and 147 dp = 294, x = 1000 + 92 - 147 = 945. y is the count layout's distance
            	// from the screen bottom, minus 20 dp.
            	callback.onAnchor(locationX+mItemWidth/2-PixelUtil.dip2px(mContext,147)/2, ScreenUtils.getScreenHeight(mContext)-locationY-PixelUtil.dp2px(20));
            	callback.onResult(null,"CHOOSECOUNT");
                break;
            case R.id.landScape_gift_sendbtn:
            	// Nothing is sent until the gift config has loaded.
            	if (giftconfList==null||giftconfList.size()==0) {
					return;
				}
            	if (index==0) {
            		// Red packets and flowers go out with an unfilled RoomChat; the callback
            		// handles them by tag.
            		callback.onResult(roomChat,"SEND_REDPACKETS");
					return;
				}
            	if (index==1) {
            		callback.onResult(roomChat,"SEND_FLOWER");
					return;
				}
            	// Count, gift position, id and price come from the selected config entry at
            	// index-2.
            	roomChat.giftCount=Integer.valueOf((String)countText.getText());
            	roomChat.contentType=2;
            	roomChat.giftIndex=index-2;
            	roomChat.giftID=giftconfList.get(index-2).getId();
            	roomChat.giftPrice=giftconfList.get(index-2).getTmoney();
            	// The config position is also stored in the shared TTLiveConstants.GIFTINDEX.
            	TTLiveConstants.GIFTINDEX=index-2;
                callback.onResult(roomChat,"SENDGIFT");
                break;

            default:
                break;
        }
    }
    /********************获取礼物配置列表************************/
	protected void getGifList(String json) {
		// If parsing fails, isRequest is cleared so the next show retries the fetch. On success
		// all three lists are replaced, and view work is posted to the current activity's UI
		// thread, because this can run on the IM callback's thread.
		Gson gson = new Gson();
		ReturnShowJson returnShowJson = null;
		try {
			returnShowJson = gson.fromJson(json, ReturnShowJson.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (returnShowJson == null) {
			isRequest=false;
		} else {
			giftconfList=returnShowJson.getGlobalgiftconf();
			giftEffectList=returnShowJson.getGlobalgifteffect();
			giftGroupList=returnShowJson.getGlobalgiftgroup();
			((FragmentActivity)MyApplication.curActivity).runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					isRequest=false;
					initGiftView();
					// The row is rebuilt before the highlight and the show, so itemViews is filled
					// by then.
					selectGift(itemViews.get(0), index);
					showPopWindow(parentView);
				}
			});
		}
	}
	/**
	 * Set while a gift request is pending, so repeated shows do not send duplicate requests.
	 * getGifList clears it.
	 */
	private boolean isRequest;
	private void getGiftInfo() {
		if (isRequest) {
			return ;
		}
		isRequest=true;
		// This popup's callback is registered on the shared IM service before the request goes
		// out, so the response reaches it.
		IMServiceProxy.getService().setShowResponseCallBack(giftCallBack);
		GetGiftRequest gr = new GetGiftRequest();
		gr.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
		IMManager.GetGiftRequest(gr);
	}
	public ShowCallBack giftCallBack=new ShowCallBack() {
		
		@Override
		public void onShowResponseCallBack(byte[] responsePakage, int requsetId, int responseType, int code1, int code2, int flash,
				String jsonMsg) {
			// responseType is treated as a MsgResponseType ordinal; out-of-range values are
			// ignored. Only the gift response is handled.
			if (responseType < MsgResponseType.values().length) {
				MsgResponseType msgRespType = MsgResponseType.values()[responseType];
				Logger.i("ShowCallBack"+responseType);
				switch (msgRespType) {
					case GetGiftResponseType:
						GetGiftResponse f = IMManager.OnGetGiftResponse(requsetId, responsePakage, code1, code2, jsonMsg);
						Logger.i("获取礼物区回应");
						getGifList(f.getGiftJson());
				}
			}
		}
		
	};
	/*************************************************/
	public List<GiftGroup> getGiftGroupList(){
		// Parses the selected gift's group string by skipping '[' and '"' and splitting on ','.
		// For example ["1","3"] yields "1" at the comma and "3" at ']'. Then it returns every
		// group whose id matches, in id order. index must be 2 or more.
		String str=giftconfList.get(index-2).getGroup();
		List<String> groupIdList=new ArrayList<String>();
		StringBuffer sb=new StringBuffer();
		for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i)=='['||str.charAt(i)=='"') {
            	
            }else if(str.charAt(i)==']'){
            	if (sb.length()>0) {
            		groupIdList.add(sb.toString());
            	}
            }else if(str.charAt(i)==','){
            	groupIdList.add(sb.toString());
            	sb=new StringBuffer();
            }else {
            	sb.append(str.charAt(i));
            }
        }
		List<GiftGroup> ggroupList=new ArrayList<GiftGroup>();
		int len=giftGroupList.size();
		for (int i = 0; i < groupIdList.size(); i++) {
			int gid=Integer.parseInt(""+groupIdList.get(i));
			for (int j = 0; j < len; j++) {
				if (gid==giftGroupList.get(j).getId()) {
					ggroupList.add(giftGroupList.get(j));
				}
			}
		}
		return ggroupList;
	}
}
