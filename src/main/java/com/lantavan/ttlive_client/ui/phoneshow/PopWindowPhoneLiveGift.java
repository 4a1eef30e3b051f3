/*
 * Shows a bottom popup of live-room gifts. On first show it asks the IM service for the gift
 * configuration, parses the JSON reply, and builds one ten-slot grid page per ViewPager page with
 * dot indicators, then shows the popup. Page 0 starts with a fixed red packet slot and a flower
 * slot, so a real gift's list index is page*10 + position - 2. The current selection lives in the
 * static TTLiveConstants.GIFT_SELECT_PAGE and GIFT_SELECT_INDEX, which refresh, send and group
 * lookup all read. User actions reach the caller as string tags, some with a RoomChat, through
 * PhoneLiveGiftCallBack.
 */
package com.lantavan.ttlive_client.ui.phoneshow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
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
import com.lantavan.ttlive_client.adapter.GiftAdapter;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.Gift;
import com.lantavan.ttlive_client.entitys.GiftConf;
import com.lantavan.ttlive_client.entitys.GiftEffect;
import com.lantavan.ttlive_client.entitys.GiftGroup;
import com.lantavan.ttlive_client.entitys.RoomChat;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.widget.MyGridView;
import com.lantavan.ttlive_client.widget.MyViewPager;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 
* 类说明  手机直播间底部赠送礼物菜单view
 */
public class PopWindowPhoneLiveGift implements ViewPager.OnPageChangeListener,AdapterView.OnItemSelectedListener,View.OnClickListener{

	private View parentView;
	
	/**
	 * Created once in the constructor and reused for every show and dismiss.
	 */
	private PopupWindow popupWindow;
	private Context mContext;

	private MyViewPager popviewpager;
	private View contentview;
	private LinearLayout viewpagertips;

	/**
	 * views, imgTips, gridViews and adapters are parallel lists with one entry per page at the
	 * same index, and initGiftView clears and refills all four together.
	 */
	private ArrayList<View> views = new ArrayList<View>();
	private ArrayList<ImageView> imgTips = new ArrayList<ImageView>();
	private ImageView[] tips;
	private ArrayList<MyGridView> gridViews = new ArrayList<MyGridView>();
	private ArrayList<GiftAdapter> adapters = new ArrayList<GiftAdapter>();
	private MyGridView gridView_gift;
	private GiftAdapter adapter;
	private ImageView selectBtn;

	private RelativeLayout bottomLayout;
	private LinearLayout countLayout;
	private TextView countText;
	private Button sendBtn;
	private TextView rechargeBtn;

	/**
	 * Becomes true after the first grid tap; until then viewChanagedSelect clears the selection on
	 * every page except page 0 when it builds a page.
	 */
	private boolean ischeck;
	private List<GiftConf> giftconfList = new ArrayList<GiftConf>();
	private List<GiftEffect> giftEffectList = new ArrayList<GiftEffect>();
	private List<GiftGroup> giftGroupList = new ArrayList<GiftGroup>();
	
	private PhoneLiveGiftCallBack callback;
	
	/**
	 * Set while a gift request is pending so repeated showAsDropDown calls send only one request.
	 */
	private boolean isRequest;
	private int bottomheight;
	private int bottomwidth;
	private int countheight;
	private int countwidth;
	
	

	/**
	 * Only inflates and wires the views; nothing is shown until showAsDropDown runs. The dismiss
	 * listener reports the tag "dismiss" with a null RoomChat, and the shared gift count is reset
	 * to 1.
	 */
	public PopWindowPhoneLiveGift(View v,Context context,PhoneLiveGiftCallBack callback){
		this.callback=callback;
		this.mContext = MyApplication.getInstance();
		LayoutInflater mLayoutInflater = LayoutInflater.from(context);
		contentview = mLayoutInflater.inflate(R.layout.phonelive_popwindow_gift, null);
		popupWindow = new PopupWindow(contentview,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				callback.onResult(null, "dismiss");
				
			}
		});  //设置关闭事件
		fillViews(contentview);
		TTLiveConstants.GIFT_SELECT_COUNT=1;
		this.parentView=v;
	}

	//加载礼物数据
	private void getGiftInfo(){
		// Only one request can be in flight. The flag is cleared in getGifList once the response
		// has been handled.
		if(isRequest) return;
		isRequest=true;
		// The response callback is registered before the request is sent, so the reply is handled
		// by giftCallBack.
		IMServiceProxy.getService().setShowResponseCallBack(giftCallBack);
		GetGiftRequest request = new GetGiftRequest();
		request.setUserId(33L);
		IMManager.GetGiftRequest(request);
	}

	// 礼物列表信息回调
	public ShowCallBack giftCallBack = new ShowCallBack() {
		@Override
		public void onShowResponseCallBack(byte[] bytes, int requestId, int responseType, int errData, int bodyLen,
				int reponseType, String CustomBody) {
			// Checking the value against the enum size keeps the ordinal lookup inside the values
			// array.
			if (responseType < MsgResponseType.values().length) {
				MsgResponseType eventType = MsgResponseType.values()[responseType];
				Logger.i("ShowCallBack" + responseType);
				switch (eventType) {
				case GetGiftResponseType:
					GetGiftResponse response = IMManager.OnGetGiftResponse(requestId, bytes, bodyLen, reponseType,
							CustomBody);
					Logger.i("获取礼物区回应");
					getGifList(response.getGiftJson());
					break;
				default:
					break;
				}
			}
		}
	};

	// 解析礼物
	protected void getGifList(String giftJson) {
		// Gson returns null for null or empty JSON, and in that case only the request flag is
		// cleared.
		ReturnShowJson show = new Gson().fromJson(giftJson, ReturnShowJson.class);
		if (show != null) {
			giftconfList = show.getGlobalgiftconf();
			giftEffectList = show.getGlobalgifteffect();
			giftGroupList = show.getGlobalgiftgroup();
			((FragmentActivity)MyApplication.curActivity).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					isRequest=false;
					// The field can be null when the JSON lacks it, and then no pages are built.
					if(giftconfList!=null){
						initGiftView(contentview); //更新礼物信息
					}
				}			
			});
		} else {
			isRequest=false;
		}
	}


	//填充view
	private void fillViews(View v){
		initBottomView(v);
	}

	//初始化礼物grideview
	private void initGiftView(View v) {
		// Rebuilds every page from giftconfList and finishes by showing the popup, which is how
		// the first showAsDropDown becomes visible after data arrives.
		popviewpager = (MyViewPager) v.findViewById(R.id.viewpager_pop_gift);
		viewpagertips = (LinearLayout) v.findViewById(R.id.viewpager_tips_pop_gift);

		int radius =PixelUtil.dip2px(MyApplication.getInstance(), 7);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(radius, radius);
		layoutParams.setMargins(10, 0, 10, 0);// 圆点之间的左右间隔
		imgTips.clear();
		views.clear();
		// Old pages and dots are removed first, so reloading does not duplicate them.
		popviewpager.removeAllViews();
		gridViews.clear();
		adapters.clear();
		viewpagertips.removeAllViews();
		
		// Page count is the ceiling of (gifts + 2) / 10, because of the two fixed slots. For
		// example, 23 gifts give a = 25 and j = 2, and the remainder 5 makes 3 pages, while 18
		// gifts give exactly 2.
		int a=giftconfList.size()+2;
		int j =a/10;
		if(a%10!=0){
			j++;
		}
		for(int i=0;i<j;i++){
            ImageView imageView=new ImageView(mContext);
            View giftView = inflater.inflate(R.layout.grideview_phonelive_gift_viewpager, null);// 更换复杂界面需要改变此处
            gridView_gift=(MyGridView)giftView.findViewById(R.id.gift_viewpager_gridview);
            if(i==0){
            	imageView.setBackgroundResource(R.drawable.gift_circle_slected_bg);
            }else{
            	imageView.setBackgroundResource(R.drawable.gift_circle_default_bg);
            }
            adapter=new GiftAdapter(mContext);
            imgTips.add(imageView);
            views.add(giftView);           
            gridViews.add(gridView_gift);
            adapters.add(adapter);
			viewpagertips.addView(imageView, i,layoutParams);
	        
		}
		// The adapter is attached only after the lists are filled, since getCount reads
		// views.size().
		popviewpager.setAdapter(mPagerAdapter);
        popviewpager.setOnPageChangeListener(this);
		countText.setText("1");
		popviewpager.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {			
			@Override
			public boolean onPreDraw() {
				int viewpagertipsheight=viewpagertips.getMeasuredHeight();
				int bottomheight=bottomLayout.getMeasuredHeight();
				int gridviewheight=popviewpager.getH();		
				
				return true;
			}
		});
		
		// UNSPECIFIED specs let each view measure its wrapped content before it has been laid out.
		int width = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int height = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);

		countLayout.measure(width, height);//手动刷新view，不然下边获取高度为0
		bottomLayout.measure(width, height);
		sendBtn.measure(width, height);
		this.bottomheight=bottomLayout.getMeasuredHeight();
		this.bottomwidth=bottomLayout.getMeasuredWidth();
		this.countheight=countLayout.getMeasuredHeight();
		this.countwidth=countLayout.getMeasuredWidth();
		int sendwidth=sendBtn.getMeasuredWidth();
		int pixel=PixelUtil.dp2px(10);
		int rechargewidth = this.countwidth/2;
		// Uses the anchor passed to the constructor, not the one given to showAsDropDown.
		showPopWindow(parentView);
	}


	//--------底部view-------
	private void initBottomView(View v){
		bottomLayout=(RelativeLayout) v.findViewById(R.id.gift_bottom_layout);
		countLayout=(LinearLayout) v.findViewById(R.id.layout_gift_count);
		countText=(TextView) v.findViewById(R.id.text_gift_count);
		selectBtn=(ImageView) v.findViewById(R.id.btn_select_gift_count);
		sendBtn=(Button) v.findViewById(R.id.pl_btn_send_gift);
		rechargeBtn=(TextView) v.findViewById(R.id.pl_recharge_btn);
		// setOnClickListener makes the view clickable, so setClickable(false) must come after it.
		// The default selection is the red packet, which takes no count.
		countLayout.setOnClickListener(this);
		countLayout.setClickable(false);
		sendBtn.setOnClickListener(this);
		rechargeBtn.setOnClickListener(this);

	}

	/**
	 * Does nothing if the popup is already showing. Without gift data it only starts a request,
	 * and initGiftView shows the popup later; with data it shows the popup and reapplies the
	 * stored selection.
	 */
	public void showAsDropDown(View v) {
		if (this.popupWindow.isShowing()) {
			return;
		}
        if(giftconfList==null||giftconfList.size()==0){
        	getGiftInfo();
        }else{	
        	showPopWindow(v);
        	refreshViewPager();
        }
	}
	
    //重置选择index
	public void resetSelectIndex(){
		// Selects slot 0 of page 0 and clears every other page. The statics are reset only when
		// pages exist.
		if(adapters.size()>0){
			for(int i=0;i<adapters.size();i++){
				if(i==0){
					adapters.get(0).setSelete(0);
	    	    }else{
	    	    	adapters.get(i).setSelete(-1);
	    	    }    	    
		    }
			TTLiveConstants.GIFT_SELECT_PAGE=0;
			TTLiveConstants.GIFT_SELECT_INDEX=0;
		}
	}
	
	//显示菜单
	public void showPopWindow(View v){
		// Any exception while showing is printed and swallowed, so the popup may simply stay
		// hidden.
		try {
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);  //设置允许在外点击消失
			popupWindow.setFocusable(true);  
			
			// True only on API level 24. There the popup is placed by y, which is the screen
			// height minus 304dp from the top; other levels anchor it to the bottom.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
				int y = ScreenUtils.getScreenHeight(MyApplication.getInstance())
						-PixelUtil.dip2px(MyApplication.getInstance(),304);
                popupWindow.showAtLocation(v,Gravity.NO_GRAVITY,0,y);
			} else {
				popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			}
			popupWindow.update();		
			// Reattaching the adapter makes the pager recreate its pages, so instantiateItem
			// refills their data.
			if(giftconfList!=null&&giftconfList.size()>0){
				popviewpager=(MyViewPager)contentview.findViewById(R.id.viewpager_pop_gift);
		       	popviewpager.setAdapter(mPagerAdapter);		       	
			}
		// Keeps a stale stored page index from pointing past the rebuilt pages.
		if(TTLiveConstants.GIFT_SELECT_PAGE<views.size()){
			popviewpager.setCurrentItem(TTLiveConstants.GIFT_SELECT_PAGE);	
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		RoomChat roomChat=new RoomChat();
		switch (v.getId()){
		case R.id.layout_gift_count:
			int[] location = new int[2];
			countText.getLocationOnScreen(location);
			int x = location[0];
			int y = location[1];		
			// x is the horizontal centre of countLayout minus half of 145dp, and y is the distance
			// from the screen bottom to the top of countText. For example, with location x 500 and
			// width 200 at 3x density, this gives 500 + 100 - 217 = 383.
			callback.onHeight((x+countLayout.getMeasuredWidth()/2-PixelUtil.dip2px(mContext, 145)/2) ,ScreenUtils.getScreenHeight(mContext)- y);
			callback.onResult(null, "CHOOSECOUNT");
			break;
		case R.id.pl_recharge_btn:
			callback.onResult(null, "RECHARGE");
			break;
		case R.id.pl_btn_send_gift:		
			if(giftconfList!=null&&giftconfList.size()!=0){
				// Slot 0 of page 0 is the red packet and slot 1 is the flower; any other slot maps
				// to giftconfList[slot - 2]. For example, page 1 position 3 gives slot 13, which
				// is list index 11.
				int giftid=TTLiveConstants.GIFT_SELECT_PAGE*10+TTLiveConstants.GIFT_SELECT_INDEX;
				if(giftid<=0){
					callback.onResult(roomChat, "SEND_REDPACKETS");
					return;
				}
				if(giftid==1){
					callback.onResult(roomChat, "SEND_FLOWER");
					return;
				}
				giftid=giftid-2;
				// Integer.valueOf throws if the count text is not a decimal integer, so
				// setTextCount must supply one.
				roomChat.giftCount=Integer.valueOf(countText.getText().toString());
				roomChat.contentType=2;
				roomChat.giftIndex=giftid;
				roomChat.giftID=giftconfList.get(giftid).getId();
				roomChat.giftPrice=giftconfList.get(giftid).getTmoney();
				// Stores the list index (not the slot) in the shared static.
				TTLiveConstants.GIFTINDEX=giftid;
				callback.onResult(roomChat, "SENDGIFT");
			}
			break;
		}
	}

	//消失
	public void dismiss(){
		try {
			if(popupWindow !=null){
				popupWindow.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
    
	/**
	 * Lets the caller write back the count chosen after a "CHOOSECOUNT" result.
	 */
	public void setTextCount(String count){
		countText.setText(count);
	}
	//礼物
	private ArrayList<Gift> getData(int start,int length){
		ArrayList<Gift> list = new ArrayList<Gift>();
		for(int i = start-2; i < length-2; i++){
			Gift gift = new Gift();
			gift.setGiftImage(giftconfList.get(i).getPic());
			gift.setGiftName(giftconfList.get(i).getName());
			gift.setGiftPrice(giftconfList.get(i).getTmoney()+"T币");
			gift.setPid(giftconfList.get(i).getPid());
			list.add(gift);
		}
		return list;
	}
	//获取第一页数据
	private ArrayList<Gift> getFirstPageData(int start,int length){

		ArrayList<Gift> list = new ArrayList<Gift>();
		Gift redPacket=new Gift();
		redPacket.setPid((long)R.drawable.pl_red_packet);
		redPacket.setGiftName("发红包");
		redPacket.setGiftId(-1);
		list.add(redPacket);
		Gift his=new Gift();
		his.setPid((long)R.drawable.pl_heng);
		his.setGiftName("鲜花");
		his.setGiftPrice("免费");
		his.setDptotal(1);
		his.setGiftId(-2);
		list.add(his);
		// Here start is used directly as the list index because the two fixed entries fill slots 0
		// and 1. With end 10, list entries 0 to 7 fill slots 2 to 9.
		for( ; start < length-2; start++){
			Gift gift = new Gift();
			gift.setGiftImage(giftconfList.get(start).getPic());
			gift.setGiftName(giftconfList.get(start).getName());
			gift.setGiftPrice(giftconfList.get(start).getTmoney()+"T币");
			gift.setPid(giftconfList.get(start).getPid());
			list.add(gift);
		}
		return list;
	}

	//根据选择的页面选择背景图
	private void setImageBackground(int selectItems) {
		for (int i = 0; i < imgTips.size(); i++) {
			if (i == selectItems) {
				imgTips.get(i).setBackgroundResource(
						R.drawable.gift_circle_slected_bg);
			} else {
				imgTips.get(i).setBackgroundResource(
						R.drawable.gift_circle_default_bg);
			}
		}
	}

	//更新viewpager
	public void refreshViewPager() {
		for(int i=0;i<imgTips.size();i++){
			if(i!=TTLiveConstants.GIFT_SELECT_PAGE){
				adapters.get(i).setSelete(-1);
			}else{
				adapters.get(i).setSelete(TTLiveConstants.GIFT_SELECT_INDEX);
			}
			gridViews.get(i).setAdapter(adapters.get(i));
    		adapters.get(i).notifyDataSetChanged();
		}
		if(TTLiveConstants.GIFT_SELECT_PAGE==0&&TTLiveConstants.GIFT_SELECT_INDEX==0){
			countLayout.setClickable(false);
		}else if(TTLiveConstants.GIFT_SELECT_PAGE==0&&TTLiveConstants.GIFT_SELECT_INDEX==1){
			countLayout.setClickable(false);
		}else{
			countLayout.setClickable(true);
		}
	}

	//填充礼物的view
	private void viewChanagedSelect(final int page){
		adapters.get(page).data.clear();
		int start=page*10;
		int end=(page+1)*10;
		// 红包和鲜花占据前两个位置
		if(end>giftconfList.size()+2){
			end=giftconfList.size()+2;
		}
		
		if(start==0){
			adapters.get(page).data.addAll(getFirstPageData(start, end));
		}else{
			adapters.get(page).data.addAll(getData(start, end));
		}
		gridViews.get(page).setAdapter(adapters.get(page));
		if(page!=0&&!ischeck){
			adapters.get(page).setSelete(-1);
		}
		// A tap resets the count to 1, stores the page and position in the statics, and rebinds
		// every page so that only one slot stays highlighted across pages.
		gridViews.get(page).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {				
        		countText.setText("1");
				ischeck=true;
				TTLiveConstants.GIFT_SELECT_PAGE=page;
				TTLiveConstants.GIFT_SELECT_INDEX=position;
				for (int i = 0; i < imgTips.size(); i++) {
					if(i!=page){
						adapters.get(i).setSelete(-1);    	    		
					}else{
						adapters.get(i).setSelete(position);
					}
					gridViews.get(i).setAdapter(adapters.get(i));
		    		adapters.get(i).notifyDataSetChanged();				
				}
				if(page==0&&position==0){
					countLayout.setClickable(false);
				}else if(page==0&&position==1){
					countLayout.setClickable(false);
				}else{
					countLayout.setClickable(true);
				}
			}		
		});	
	}
	
	//----viewpager------------
	private PagerAdapter mPagerAdapter = new PagerAdapter() {
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		@Override
		public int getCount() {
			return views.size();
		}
		@Override
		public CharSequence getPageTitle(int position) {
			return null;
		}
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position));
			viewChanagedSelect(position);
			return views.get(position);
		}		
	};

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {	
		
	}

	//viewpager切换
	@Override
	public void onPageSelected(int position) {
		 // Moves the highlighted dot to the newly selected page.
		 setImageBackground(position%imgTips.size());
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	//grideview选中
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {	
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	//回调接口
	public interface PhoneLiveGiftCallBack{
	    void onResult(RoomChat roomChat,String msgType);
	    void onHeight(int x,int y);
	}
	
	
	/**
	 * Returns the GiftGroup entries for the selected gift, or null when there is no data or the
	 * red packet or flower is selected.
	 */
	public List<GiftGroup> getGiftGroupList() {
		if(giftconfList==null||giftconfList.size()==0){
		return null;
	    }
		int giftid=TTLiveConstants.GIFT_SELECT_PAGE*10+TTLiveConstants.GIFT_SELECT_INDEX;
		giftid=giftid-2;
		// 红包和鲜花不在礼物列表中
		if(giftid<0||giftid>=giftconfList.size()){
			return null;
		}
		String gifgroup = giftconfList.get(giftid).getGroup();
		List<String> list = new ArrayList<String>();
		StringBuffer sb = new StringBuffer();
		// Parses a string such as ["2","7"] by skipping brackets and quotes and splitting on
		// commas, so the tokens become "2" and "7".
		for (int i = 0; i < gifgroup.length(); i++) {
			if (gifgroup.charAt(i) == '[' || gifgroup.charAt(i) == '"') {
				continue;
			} else if (gifgroup.charAt(i) == ']') {
				list.add(sb.toString());
			} else if (gifgroup.charAt(i) == ',') {
				list.add(sb.toString());
				sb = new StringBuffer();
			} else {
				sb.append(gifgroup.charAt(i));
			}
		}
		List<GiftGroup> gl = new ArrayList<GiftGroup>();
		if (giftGroupList != null) {
			int glSize = giftGroupList.size();
			for (int i = 0; i < list.size(); i++) {
				String token = list.get(i).trim();
				if (token.length() == 0) {
					continue;
				}
				// parseInt throws on a token that is not numeric. Each group whose id matches is
				// added, in token order.
				int ii = Integer.parseInt(token);
				for (int kk = 0; kk < glSize; kk++) {
					if (ii == giftGroupList.get(kk).getId()) {
						gl.add(giftGroupList.get(kk));
					}
				}
			}
		}
		return gl;
	}
}
