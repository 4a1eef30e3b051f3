/*
 * Shows a full-screen drop-down popup listing the followed anchors who are live right now, and
 * reports UI events to the caller as string tokens through PopNoticeLiveListCallBack. The
 * constructor inflates the layout, binds the views and shows the popup at once with the loading
 * view up. For a logged-in user it then chains two asynchronous requests: the follow list first,
 * and only if that is non-empty, the attention list. The online entries of the attention list are
 * filtered into attentionAncherList, turned into adapter rows and bound to the ListView. Each
 * outcome hides the loading view and shows either the count header with the list or the no-result
 * panel.
 */
package com.lantavan.ttlive_client.widget;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.AttentionAnchorInfo;
import com.lantavan.ttlive_client.adapter.CommonListAdapter;
import com.lantavan.ttlive_client.adapter.ListRow;
import com.lantavan.ttlive_client.adapter.RowContent;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class PopWindowNoticeLiveList implements AdapterView.OnItemClickListener,View.OnClickListener{
	
	private PopupWindow popupWindow;
	private ListView liveListView;
	/**
	 * Holds only the online anchors, in the order they were returned; list positions index
	 * straight into it, so it must stay in step with rows.
	 */
	private List<AttentionAnchorInfo> attentionAncherList=new ArrayList<AttentionAnchorInfo>();
	private TextView liveCntTextView,livePlaceTextView,noResultTx1,noResultTx2;
	private PopNoticeLiveListCallBack callback;
	private View currentview;
	private CommonListAdapter commonAdapter;
	/**
	 * Cleared and refilled in place rather than replaced; this same instance is handed to the
	 * adapter on the first bind.
	 */
	private List<ListRow> rows=new ArrayList<ListRow>();
	private LinearLayout loadingLayout,noResultLayout,liveCntLayout;
	
	public PopWindowNoticeLiveList(View view,FragmentActivity context,PopNoticeLiveListCallBack callback){
		this.callback=callback;
		currentview = LayoutInflater.from(context).inflate(R.layout.popwindow_notice_living_list, null);
		popupWindow=new PopupWindow(currentview,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		// Dismissal, whether by an outside touch, a tap on the root layout or dismiss(), tells the
		// caller "hideAttentionLive".
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				popupWindow=null;
				callback.onResult("hideAttentionLive");
			}
		});
		fillViews(currentview);
		// Shown before any request starts, so the loading layout is visible while the calls run;
		// showing also sends "displayImage".
		showAsDropDown(view);
		// A logged-out user gets no request; the follow prompt is shown straight away.
		if(SpUtil.getBoolean("user_islogin")){
			getFollowList(TTLiveConstants.CONSTANTUSER.getUserID()+"", 2);
		}else{
			noResultTx1.setText("关注感兴趣的名人");
			noResultTx2.setText("第一时间收到通知");
			noResultTx2.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
			liveCntLayout.setVisibility(View.GONE);
			liveCntTextView.setVisibility(View.GONE);
			livePlaceTextView.setVisibility(View.GONE);
			noResultLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * On success with a non-empty list, the list is cached in TTLiveConstants.attentionList and
	 * filtered. hasLiveAnchor stays false for a null list, an empty list or a list with every
	 * anchor offline. In those cases the no-result panel shows whatever text getFollowList already
	 * set.
	 */
	private void getAttentionList(String userid,int num){
		UserInterFaceImpl.getUserAttentionLivingAnchor(
		new UserInterFaceImpl.getUserAttentionAnchorCallback() {
			
			@Override
			public void getAttentionAnchorCallback(List<AttentionAnchorInfo> attentionList) {
				loadingLayout.setVisibility(View.GONE);
				boolean hasLiveAnchor = false;
				if(attentionList!=null&&attentionList.size()>0){
				TTLiveConstants.attentionList=attentionList;
				getLiveingAncherList(TTLiveConstants.attentionList);
				hasLiveAnchor = !attentionAncherList.isEmpty();
				}
				if(hasLiveAnchor){
					liveCntLayout.setVisibility(View.VISIBLE);
					liveCntTextView.setVisibility(View.VISIBLE);
					livePlaceTextView.setVisibility(View.VISIBLE);
					noResultLayout.setVisibility(View.GONE);
					// Shows the live count, e.g. 3 online out of 7 followed shows "3".
					liveCntTextView.setText(""+attentionAncherList.size());
					liveListView.setVisibility(View.VISIBLE);
			        fillData();
			        setAdapter();
		        }else{
		        	liveCntLayout.setVisibility(View.GONE);
		        	liveCntTextView.setVisibility(View.GONE);
					livePlaceTextView.setVisibility(View.GONE);
					noResultLayout.setVisibility(View.VISIBLE);
		        }
			}
			
			@Override
			public void getAttentionAnchorErrorCallback() {
				loadingLayout.setVisibility(View.GONE);
				liveCntLayout.setVisibility(View.GONE);
	        	liveCntTextView.setVisibility(View.GONE);
				livePlaceTextView.setVisibility(View.GONE);
				noResultLayout.setVisibility(View.VISIBLE);
			}
		});
	}
	
	/**
	 * A non-empty follow list switches the empty-state text to the not-live wording before live
	 * status is fetched. If no followed anchor turns out to be online, the panel already reads
	 * correctly. An empty follow list shows the follow prompt, and an error shows the not-live
	 * wording.
	 */
	private void getFollowList(String targetId,int type){
		UserInterFaceImpl.getPhoneFollowList("3","20","1",""+TTLiveConstants.CONSTANTUSER.getUserID() , new UserInterFaceImpl.getPhoneFollowListCallback() {
			
			@Override
			public void followListErrorMsgCallback() {
				noResultTx1.setText("关注的主播暂时未开播");
				noResultTx2.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.GONE);
				liveCntLayout.setVisibility(View.GONE);
	        	liveCntTextView.setVisibility(View.GONE);
				livePlaceTextView.setVisibility(View.GONE);
				noResultLayout.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void followListCallback(List<AttentionAnchorInfo> followList) {
				if(followList!=null&&followList.size()>0){
					noResultTx1.setText("关注的主播暂时未开播");
					noResultTx2.setVisibility(View.GONE);
					getAttentionList(TTLiveConstants.CONSTANTUSER.getUserID()+"", 2);
				}else{
					noResultTx1.setText("关注感兴趣的名人");
					noResultTx2.setText("第一时间收到通知");
					noResultTx2.setVisibility(View.VISIBLE);
					loadingLayout.setVisibility(View.GONE);
					liveCntLayout.setVisibility(View.GONE);
		        	liveCntTextView.setVisibility(View.GONE);
					livePlaceTextView.setVisibility(View.GONE);
					noResultLayout.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	
	/**
	 * Keeps entries whose getIsonline() equals "1". The list is cleared first so that a repeated
	 * load adds no duplicates. A null or empty input leaves the previous contents untouched. With
	 * 5 or more live anchors, the ListView height is fixed at 172dp, e.g. 6 live anchors fit in a
	 * 172dp list that scrolls; with fewer, the layout height is kept.
	 */
	private void getLiveingAncherList(List<AttentionAnchorInfo> attentionList){
		if(attentionList!=null){
			int size=attentionList.size();
			if(size>0){
				attentionAncherList.clear();
				AttentionAnchorInfo attention=null;
				for (int i = 0; i < size; i++) {
					attention=attentionList.get(i);
					if("1".equals(attention.getIsonline()))
					{
						attentionAncherList.add(attention);
					}
				}
				if(attentionAncherList.size()>=5){
					liveListView.getLayoutParams().height=PixelUtil.dip2px(MyApplication.getInstance(), 172);
				}
			}
		}
	}
	
	/**
	 * Builds one row per live anchor in the same order, so row i is attentionAncherList entry i,
	 * which onItemClick relies on. Each row has two contents: a type 2 entry bound to the head
	 * image and a type 0 entry bound to the nickname text.
	 */
	private void fillData(){
		rows.clear();
		ListRow row=null;
		RowContent content=null;
		RowContent content2=null;
		AttentionAnchorInfo anchor=null;
		int size=attentionAncherList.size();
		List<RowContent> rowContents=null;
		for (int i = 0; i < size; i++) {
			anchor=attentionAncherList.get(i);
			row=new ListRow();
			row.setLayout_id(R.layout.popwindow_notice_item);
			row.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW0);
			rowContents=new ArrayList<RowContent>();
			
			content=new RowContent();
			content.setType(2);
			content.setLayout_id(R.id.ancherHeadImage);
			String headusl=anchor.getLogo();
			// A non-empty logo is turned into a full picture URL; an empty one falls back to the
			// bundled default drawable.
			if(!TextUtils.isEmpty(headusl))
			content.setImageURL(HttpRequest.getInstance().getPicURL(headusl));
			else{
			content.setImage_id(R.drawable.round_deflogin);
			}
			content.setCircleImage(false);
			content2=new RowContent();
			content2.setType(0);
			content2.setLayout_id(R.id.liveRoomNameText);
			content2.setText(anchor.getNickName());
			rowContents.add(content);
			rowContents.add(content2);
			
			
			row.setRowContents(rowContents);
			rows.add(row);
		}
	}
	

	/**
	 * Must run before any visibility toggling, because both the constructor and the request
	 * callbacks use these fields. The popup fills the screen, so taps that reach the root layout
	 * dismiss it.
	 */
	private void fillViews(View layout){
		liveCntTextView=(TextView) layout.findViewById(R.id.liveCntTextView);
		liveListView=(ListView) layout.findViewById(R.id.livingListView);
		liveListView.setOnItemClickListener(this);
		
		livePlaceTextView=(TextView) layout.findViewById(R.id.liveCntTextView1);
		loadingLayout=(LinearLayout) layout.findViewById(R.id.loadingLayout);
		noResultLayout=(LinearLayout) layout.findViewById(R.id.no_result_layout);
		liveCntLayout=(LinearLayout) layout.findViewById(R.id.liveCntLayout);
		
		noResultTx1=(TextView) layout.findViewById(R.id.noresult_tx1);
		noResultTx2=(TextView) layout.findViewById(R.id.noresult_tx2);
		layout.findViewById(R.id.parentLayout).setOnClickListener(this);
	}
	
	/**
	 * The first call creates and attaches the adapter; later calls only notify it, since rows was
	 * refilled in place.
	 */
	private void setAdapter(){
		if(commonAdapter==null){
			commonAdapter=new CommonListAdapter(MyApplication.getInstance(), rows);
			liveListView.setAdapter(commonAdapter);
		}else{
			commonAdapter.notifyDataSetChanged();
		}
	}
	
	
	public void showAsDropDown(View parent) {

		// A background is set together with outside-touchable and focusable so that touches
		// outside the content and the back key can dismiss the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAsDropDown(parent,0,0);
		popupWindow.update();
		callback.onResult("displayImage");
	}
	
	public void dismiss(){
		popupWindow.dismiss();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		// The position is valid here because fillData built the rows from this list in order. The
		// room takes the anchor's living type, and an empty title falls back to the anchor's
		// nickname before the caller is told "ENTERROOM".
		AttentionAnchorInfo attention=attentionAncherList.get(position);
		Room room=attention.getRoomInfo();
		room.setLiveingType(attention.getLiveingType());
		TTLiveConstants.ROOM=room;
		if(TextUtils.isEmpty(TTLiveConstants.ROOM.getTitle())){
			TTLiveConstants.ROOM.setTitle(attention.getNickName());
		}
		if(callback!=null){
			callback.onResult("ENTERROOM");
		}
	}
	
	/**
	 * Receives "displayImage" on show, "hideAttentionLive" on dismiss and "ENTERROOM" after
	 * TTLiveConstants.ROOM is set.
	 */
	public interface PopNoticeLiveListCallBack{
		public void onResult(String type);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.parentLayout:
			dismiss();
			break;

		default:
			break;
		}
	}
}
