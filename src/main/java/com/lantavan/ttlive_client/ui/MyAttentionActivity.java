/*
 * Shows the user's followed anchors in a swipe list and lets each one be unfollowed. The data is
 * the shared TTLiveConstants.attentionList, taken in fillView. getList shows or hides the
 * empty-state layout, then fillAttentionListDatas turns the list into ListRow items and
 * setAttentionListAdapter displays them. Tapping a row's front view opens the live room only when
 * the user is logged in and the room is live. Tapping the cancel button sends an unfollow request
 * through IMManager and drops the row from the shared list straight away; the response arrives
 * later in setLiveNotifyMeReceiver1, which only logs and shows a toast.
 */
package com.lantavan.ttlive_client.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.show.Cmd_resp;
import com.lantavan.show.SetLiveNotifyMeRequest;
import com.lantavan.struct.AttentionAnchorInfo;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.ttlive_client.adapter.CommonListAdapter;
import com.lantavan.ttlive_client.adapter.ListRow;
import com.lantavan.ttlive_client.adapter.RowContent;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.view.swipelistview.BaseSwipeListViewListener;
import com.lantavan.ttlive_client.view.swipelistview.SwipeListView;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注的列表
 *
 */
public class MyAttentionActivity extends BaseActivity implements
		CommonListAdapter.viewOnClickInterface {
	/**
	 * Created on the first setAttentionListAdapter call and reused after that.
	 */
	private CommonListAdapter attentionListAdapter;
	/**
	 * Rows built from attentionlist. This same list object is cleared and refilled on every
	 * rebuild and never replaced, so it stays the one handed to the adapter when the adapter was
	 * created.
	 */
	private List<ListRow> attentionlistRows = new ArrayList<ListRow>();// 关注的主播View
																		// 的集合
	private BaseActivityImpl aImpl = new BaseActivityImpl(this);
	private SwipeListView attentionlist_listview;
	/**
	 * Replaced in fillView by the shared TTLiveConstants.attentionList, so removals made here
	 * change that shared list too; this initial empty list only lives until then.
	 */
	private List<AttentionAnchorInfo> attentionlist = new ArrayList<AttentionAnchorInfo>();
	private Cmd_resp cmdResp;
	private String removeAnchorId;
	private RelativeLayout attention_no_data_layout;
	private AttentionAnchorInfo anchorInfo;
	/**
	 * Passed as the request's check option when the cancel button is clicked.
	 */
	private int DELETEATTENTION = 0;
	/**
	 * Row index of the last cancel click, which removeData removes.
	 */
	private int currentPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_attention);
		// fillView must run first, because it finds the views and loads the shared list that
		// getList reads.
		fillView();
		getList();
	}

	private void fillView() {
		int displayWidth = getResources().getDisplayMetrics().widthPixels;// 获取分辨率宽度
		// 注册取消关注请求的返回数据
		aImpl.registReceiver(this.setLiveNotifyMeReceiver1,
				MsgResponseType.SetLiveNotifyMeResponseType + "");
		attentionlist_listview = (SwipeListView) this
				.findViewById(R.id.attentionlist_listview);
		attention_no_data_layout = (RelativeLayout) this
				.findViewById(R.id.attention_no_data_layout);
		// The offset is four-fifths of the screen width, so a 1080 px wide screen gives 864.
		attentionlist_listview.setOffsetLeft(4 * displayWidth / 5);
		attentionlist_listview
				.setSwipeListViewListener(new BaseSwipeListViewListener() {
					@Override
					public void onClickFrontView(int position) {
						super.onClickFrontView(position);
						attentionlist_listview.closeOpenedItems();// 把开启的item关掉
						// Whether a row opens depends on the room's isLiving flag, not on the
						// isonline field that decides the live icon in fillAttentionListDatas.
						boolean isOnline = attentionlist.get(position)
								.getRoomInfo().isLiving();

						if (SpUtil.getBoolean("user_islogin") && isOnline) {
							// The room is stored in the shared TTLiveConstants.ROOM before
							// switching; no extras are passed to LiveRoomActivity.
							TTLiveConstants.ROOM = attentionlist.get(position)
									.getRoomInfo();
							MyAttentionActivity.this.switchActivity(mContext,
									LiveRoomActivity.class, null);
						} else {
							// The same toast appears both when the user is not logged in and when
							// the room is not live.
							ToastUtils.showLong(MyAttentionActivity.this.mContext,"该主播暂未开始直播~");
						}
					}
				});
		// Assigned after the listener is set. The listener reads attentionlist at tap time, so it
		// uses this shared list.
		attentionlist = TTLiveConstants.attentionList;
	}

	private void getList() {
		// An empty list shows the no-data layout, and any entries hide it.
		if (attentionlist != null && attentionlist.size() > 0) {
			attention_no_data_layout.setVisibility(View.GONE);
		}else{
			attention_no_data_layout.setVisibility(View.VISIBLE);
		}
		fillAttentionListDatas();// 填充我的关注数据
		setAttentionListAdapter();// 设置我的关注列表适配器
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Any swiped-open row is reset each time the screen returns to the front.
		attentionlist_listview.closeOpenedItems();// 把开启的item关掉
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in fillView, so the receiver is not kept after the activity
		// ends.
		aImpl.unRegistReceiver(this.setLiveNotifyMeReceiver1);
		aImpl.realseContext();
	}

	/*
	 * 关注的主播列表数据填充
	 */
	private void fillAttentionListDatas() {
		// Cleared first so that a rebuild after a removal does not keep the old rows.
		attentionlistRows.clear();
		for (int i = 0; i < attentionlist.size(); i++) {
			// Each anchor gives one row of six RowContent items, each bound to a view id in the
			// item layout and added in a fixed order.
			anchorInfo = attentionlist.get(i);
			ListRow listRow = new ListRow();
			listRow.setLayout_id(R.layout.activity_my_attention_item);
			listRow.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW0);
			List<RowContent> rowContents = new ArrayList<RowContent>();
			RowContent rowCOnent1 = new RowContent();
			rowCOnent1.setType(2);
			rowCOnent1.setLayout_id(R.id.attention_anchor_img);
			// HttpRequest.getPicURL turns the logo path into an image URL, and login_def is set as
			// the image id next to it.
			rowCOnent1.setImageURL(HttpRequest.getInstance().getPicURL(
					anchorInfo.getLogo()));
			rowCOnent1.setImage_id(R.drawable.login_def);
			rowCOnent1.setCircleImage(true);
			RowContent rowCOnent2 = new RowContent();
			rowCOnent2.setType(0);
			rowCOnent2.setLayout_id(R.id.attention_anchor_name);
			rowCOnent2.setText(anchorInfo.getNickName());
			RowContent rowCOnent3 = new RowContent();
			rowCOnent3.setType(0);
			rowCOnent3.setLayout_id(R.id.attention_anchor_ttnum);
			rowCOnent3.setText("bb号:" + anchorInfo.getTTnum());
			RowContent rowCOnent4 = new RowContent();
			rowCOnent4.setType(2);
			rowCOnent4.setLayout_id(R.id.attention_live_image);
			rowCOnent4.setImage_id(R.drawable.live_notify_icon);

			// The live icon shows only when isonline is exactly the string "1". Any other value,
			// including null, hides it but keeps its space.
			if("1".equals(anchorInfo.getIsonline())){
				rowCOnent4.setVisible(View.VISIBLE);
			}else{
				rowCOnent4.setVisible(View.INVISIBLE);
			}

			RowContent rowCOnent5 = new RowContent();
			rowCOnent5.setType(3);
			rowCOnent5.setLayout_id(R.id.btn_cancle);
			rowCOnent5.setText("取消");
			// Marked clickable. Cancel handling lives in onClick(View, int), the callback this
			// activity hands to the adapter.
			rowCOnent5.setClicked(true);

			RowContent rowCOnent6 = new RowContent();
			rowCOnent6.setType(2);
			rowCOnent6.setLayout_id(R.id.attention_anchor_img1);
			rowCOnent6.setImage_id(R.drawable.login_def);
			// This second image shows only when the logo path contains this fixed file name;
			// otherwise it is gone and takes no space.
			if(anchorInfo.getLogo().contains("1003_100312_1427424580537763.png")){
				rowCOnent6.setVisible(View.VISIBLE);
			}else{
				rowCOnent6.setVisible(View.GONE);
			}
			rowContents.add(rowCOnent1);
			rowContents.add(rowCOnent2);
			rowContents.add(rowCOnent3);
			rowContents.add(rowCOnent4);
			rowContents.add(rowCOnent5);
			rowContents.add(rowCOnent6);

			listRow.setRowContents(rowContents);
			attentionlistRows.add(listRow);
		}
	}

	/**
	 * 设置我的关注列表适配器
	 */
	private void setAttentionListAdapter() {
		// The first call creates and attaches the adapter. Later calls only notify it, because the
		// row list object is unchanged and was refilled in place.
		if (attentionListAdapter == null) {
			attentionListAdapter = new CommonListAdapter(this,
					attentionlistRows, this, null);
			attentionlist_listview.setAdapter(attentionListAdapter);
		} else {
			attentionListAdapter.notifyDataSetChanged();
		}
	}

	/*
	 * 取消关注按钮的点击事件
	 * 
	 * @see
	 * com.lantavan.ttlive_client.adapter.CommonListAdapter.viewOnClickInterface
	 * #onClick(android.view.View, int)
	 */
	@Override
	public void onClick(View v, final int position) {
		// Only the cancel button is handled; other view ids are ignored.
		if (v.getId() == R.id.btn_cancle) {
			long userid = TTLiveConstants.CONSTANTUSER.getUserID();
			long anchorid = Long.parseLong(attentionlist.get(position)
					.getAnchorid());
			// The channel id stays 0 when the room's channel id is null or the literal text
			// "null".
			long channelid = 0;
			if (attentionlist.get(position).getRoomInfo().getChannelid() != null
					&& !attentionlist.get(position).getRoomInfo().getChannelid().equals("null")) {
					channelid = Long.parseLong(attentionlist.get(position)
							.getRoomInfo().getChannelid());
			}
	
			removeAnchorId = attentionlist.get(position).getAnchorid();
			// Saved for removeData, which removes this index from the list.
			currentPosition = position;
			SetLiveNotifyMe(DELETEATTENTION, userid, anchorid, channelid);
		}
	}

	private void SetLiveNotifyMe(int flag, long userid, long anchorid,
			long channelid) {
		SetLiveNotifyMeRequest request = new SetLiveNotifyMeRequest();
		request.setUserId(userid);
		request.setChannelId(channelid);
		request.setAncherUId(anchorid);
		request.setCheckOpt(flag);
		IMManager.SetLiveNotifyMeRequest(request);
		// The row is removed right after the request is sent, without waiting for the response
		// handled in setLiveNotifyMeReceiver1.
		removeData();
	}

	/*
	 * 取消关注请求的返回数据
	 */
	private UpdateUiReceiver<Cmd_resp> setLiveNotifyMeReceiver1 = new UpdateUiReceiver<Cmd_resp>() {
		@Override
		public void onReceive(byte[] pkgData, int seqId, int cmdid, int sid,
				int subsid, int errorCode, String errorMsg) {
			Logger.i(cmdid + ":start");
			// Decodes the raw packet into a Cmd_resp and keeps it in the cmdResp field.
			cmdResp = IMManager.OnSetLiveNotifyMeResponse(seqId, pkgData,
					subsid, errorCode, errorMsg);

			// Only an error code of 0 goes on to the process flag check: flags 0 and 1 each give a
			// toast, and other values only log.
			if (cmdResp.getErrorCode() == 0) {// 响应成功
				if (cmdResp.getProcessFlag() == 0) {// 成功取消
					Logger.i("取消关注成功");
					ToastUtils.showLong(mContext, "取消关注成功");
				} else if (cmdResp.getProcessFlag() == 1) {// 失败取消
					Logger.i("取消关注失败");
					ToastUtils.showLong(mContext, "取消关注失败");
				} else {
					Logger.i("无数据");
				}
			} else {// 响应业务处理的错误原因
				Logger.i("失败原因："+ cmdResp.getErrorMsg());
				// A null error message falls back to a generic text.
				if (cmdResp.getErrorMsg() == null) {
					ToastUtils.showLong(mContext, "数据错误");
				} else {
					ToastUtils.showLong(mContext, cmdResp.getErrorMsg());
				}
			}
		}
	};

	private void removeData() {
		// Removes by the index saved in onClick, so the list must still be in the same order as
		// the rows for this to match the clicked anchor.
		attentionlist.remove(currentPosition);
		TTLiveConstants.attentionList = attentionlist;
		// Rebuilds the empty-state layout, the rows and the adapter contents from the shortened
		// list.
		getList();
		attentionlist_listview.closeOpenedItems();// 把开启的item关掉
	}

	@Override
	public String getTitleName() {
		return getString(R.string.me_attention);
	}

	@Override
	public void getLeftBtnStyle(Button mLeftBtn, ImageButton mLeftImg,
			TextView mLeftText) {
		// Shows the left back image; onLeftClick closes the screen.
		mLeftImg.setVisibility(View.VISIBLE);
	}

	@Override
	public void getRightBtnStyle(Button mRightBtn, ImageButton mRightImg) {
		mRightImg.setVisibility(View.GONE);
	}

	@Override
	protected void onLeftClick(View v) {
		this.finish();
	}

	@Override
	protected void onRightClick(View v) {
	}

	@Override
	public String getName() {
		return null;
	}
}
