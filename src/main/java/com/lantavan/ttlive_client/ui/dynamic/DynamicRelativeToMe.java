/*
 * Lists notices about feed posts fetched through DynamicInterFaceImpl. A first request runs once
 * on create, and further pages load on demand. Notices accumulate in dynamicCommitInfos,
 * fillInListContent rebuilds the rows list from them, and setAdapter pushes rows to the ListView
 * and decides whether the load-more footer is attached. Scrolling to the end or tapping the footer
 * both go through loadOldDatas, and the isRequest flag keeps it to one call in flight. Tapping a
 * row opens the post's detail screen unless the post was deleted, and the right title button
 * clears every notice on the server after a confirmation.
 */
package com.lantavan.ttlive_client.ui.dynamic;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.CommonListAdapter;
import com.lantavan.ttlive_client.adapter.ListRow;
import com.lantavan.ttlive_client.adapter.RowContent;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.entitys.DynamicCommitInfo;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.utils.CommonUtil;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DynamicRelativeToMe extends BaseActivity {

	private ListView relatvieToMeListView;
	private CommonListAdapter commonListAdapter;
	/**
	 * Adapter rows rebuilt from dynamicCommitInfos. The same instance is cleared and refilled,
	 * never reassigned, because the adapter is created once over it.
	 */
	private List<ListRow> rows = new ArrayList<ListRow>();
	/**
	 * Notices in display order, one per row, so a ListView item position indexes this list
	 * directly.
	 */
	private List<DynamicCommitInfo> dynamicCommitInfos = new ArrayList<DynamicCommitInfo>();
	private LinearLayout noDataLinearLayout;
	private ProgressBar progressbar;
	private TextView progress_tv;
	private View mFootViw;
	/**
	 * Page size for paged requests, also used to guess whether more pages remain.
	 */
	private final int pageCnt = 20;
	/**
	 * Next page to request; it starts at 1 and advances only after a non-empty page arrives.
	 */
	private int pageIndex = 1;
	/**
	 * Latest total item count reported by the ListView's scroll callback, compared against the
	 * last visible position when scrolling stops.
	 */
	private int mTotalItemCount = 0;
	/**
	 * True while a paged request is outstanding; it is set before the call and cleared in both
	 * callbacks.
	 */
	private boolean isRequest;
	/**
	 * Title-bar button captured in getRightBtnStyle and greyed when there is nothing left to
	 * clear.
	 */
	private Button rightBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dynamic_relative_to_me);
		initView();
		loadData();
	}

	private void initView() {
		relatvieToMeListView = (ListView) findViewById(R.id.relativeToMelistview);
		noDataLinearLayout = (LinearLayout) findViewById(R.id.no_data_layout);
		
			// The footer is inflated once and reused as a plain load-more label with its spinner
			// hidden; only setAdapter attaches or detaches it.
			mFootViw = LayoutInflater.from(mContext).inflate(R.layout.list_foot_layout, null);
			progressbar = (ProgressBar) mFootViw.findViewById(R.id.progress);
			progress_tv = (TextView) mFootViw.findViewById(R.id.progress_tv);
			progressbar.setVisibility(View.GONE);
			progress_tv.setText("查看更多");
			mFootViw.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					loadOldDatas();
				}
			});
			
			
			relatvieToMeListView.setOnScrollListener(new AbsListView.OnScrollListener() {
				
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// Loads the next page only when scrolling stops with the last item visible;
					// e.g. with 21 items the last visible position must be 20.
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						if (view.getLastVisiblePosition() == mTotalItemCount - 1) {
							loadOldDatas();
						}
					}
				}
				
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					mTotalItemCount = totalItemCount;
				}
			});
			
			relatvieToMeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					DynamicCommitInfo info = dynamicCommitInfos.get(position);
					// A value of 2 marks a deleted post, so a tip dialog is shown instead of
					// opening the detail screen.
					if(info.isNotExist()==2){
						DialogUtils.initTipDialog(mContext, "该条动态已被删除, 无法查看", "确定");
						return;
					}
					Bundle bundle = new Bundle();
					bundle.putString("feed_id", info.getDynamicId());
					bundle.putString("from", "from_dynamic");
					switchActivity(mContext, DynamicDetailActivity.class, bundle);
				}
			});
	}

	private void loadData() {
		// The initial request passes zeros. A non-empty result is shown at once, while an empty
		// result or an error falls through to the first paged request; a null list does neither.
		DynamicInterFaceImpl.getMyRelativeDynamicNotice(0, 0, 0,
				new DynamicInterFaceImpl.getRelativeToMeCallBack() {

					@Override
					public void getRelativeToMeList(List<DynamicCommitInfo> list) {
						if (list != null) {
							if(list.size()>0){
								noDataLinearLayout.setVisibility(View.GONE);
								relatvieToMeListView.setVisibility(View.VISIBLE);
								dynamicCommitInfos.addAll(list);
								fillInListContent();
								setAdapter();
							}else{
								loadOldDatas();
							}
						}
					}

					@Override
					public void returnErrorMsg(String errorStr) {
						ToastUtils.showShort(mContext, errorStr);
						loadOldDatas();
					}
				});
	}

	private void loadOldDatas() {
		// Drops the call while a page request is pending, since scroll and footer taps can both
		// trigger it.
		if(isRequest)
			return;
		isRequest = true;
		DynamicInterFaceImpl.getMyRelativeDynamicNotice(1, pageIndex, pageCnt,
				new DynamicInterFaceImpl.getRelativeToMeCallBack() {

					@Override
					public void getRelativeToMeList(List<DynamicCommitInfo> list) {
						if (list != null) {
							if(list.size()>0){
								noDataLinearLayout.setVisibility(View.GONE);
								relatvieToMeListView.setVisibility(View.VISIBLE);
								// The first page replaces anything already listed, including what
								// loadData added, and later pages append to it.
								if (pageIndex == 1)
									dynamicCommitInfos.clear();
								dynamicCommitInfos.addAll(list);
								fillInListContent();
								setAdapter();
								pageIndex++;
								// A total that is not a multiple of the page size means the last
								// page came back short, so the footer is hidden; e.g. 20 + 7 = 27
								// leaves 7 and hides it, while 40 keeps it.
								if (dynamicCommitInfos.size() % pageCnt != 0) {
									mFootViw.setVisibility(View.GONE);
								}
							}else{
								// An empty page ends paging. If nothing was ever loaded, the
								// empty-state layout replaces the list and the clear button is
								// greyed.
								if(dynamicCommitInfos.size() == 0){
									noDataLinearLayout.setVisibility(View.VISIBLE);
									relatvieToMeListView.setVisibility(View.GONE);
									rightBtn.setTextColor(Color.parseColor("#555555"));
								}
								mFootViw.setVisibility(View.GONE);
							}
						}
						// Reset even for a null list so that later requests are not blocked.
						isRequest = false;
					}

					@Override
					public void returnErrorMsg(String errorStr) {
						ToastUtils.showShort(mContext, errorStr);
						isRequest = false;
					}
				});
	}
	
	private void fillInListContent(){//填充adapter数据
		// Rebuilds every row from the full notice list on each call rather than appending the new
		// page.
		rows.clear();
		int size = dynamicCommitInfos.size();
		for (int i = 0; i < size; i++) {
			DynamicCommitInfo dynamicCommitInfo = dynamicCommitInfos.get(i);
			ListRow rowView = new ListRow();
			rowView.setLayout_id(R.layout.dynamic_relative_to_me_item);
			rowView.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW0);
			List<RowContent> rowTextViews = new ArrayList<RowContent>();
			RowContent tm = new RowContent();//用户头像
			// Type 2 entries carry an image (URL plus fallback drawable), and type 0 entries carry
			// text.
			tm.setType(2);
			tm.setLayout_id(R.id.headImage);
			if(dynamicCommitInfo.getHeadPhoto()!=null){
				tm.setImageURL(dynamicCommitInfo.getHeadPhoto());
			}
			tm.setImage_id(R.drawable.chat_def_avatar);
			tm.setCircleImage(true);
			rowTextViews.add(tm);
			
			RowContent ownerRM = new RowContent();//动态图片
			ownerRM.setType(2);
			ownerRM.setLayout_id(R.id.contentImage);
			// The post image shows only when a URL exists and isNotExist() is 1.
			if(dynamicCommitInfo.getDynamicImageUrl()!=null&&dynamicCommitInfo.isNotExist()==1){
				ownerRM.setImageURL(dynamicCommitInfo.getDynamicImageUrl());
				ownerRM.setVisible(View.VISIBLE);
			}
			ownerRM.setCircleImage(false);
			rowTextViews.add(ownerRM);
			
			RowContent ownerTM = new RowContent();//动态图片 没有图片的显示到这里
			ownerTM.setType(0);
			ownerTM.setLayout_id(R.id.contentImageTV);
			// The text slot is hidden when a URL exists and the post is not deleted. Otherwise it
			// shows a deleted-post message for isNotExist() of 2, or the post's own text.
			if(dynamicCommitInfo.getDynamicImageUrl()!=null&&dynamicCommitInfo.isNotExist()!=2){
				ownerTM.setVisible(View.GONE);
			}else{
				if(dynamicCommitInfo.isNotExist()==2){
					ownerTM.setText("该动态已被删");
				}else{
					ownerTM.setText(dynamicCommitInfo.getDynamicText());
				}
				ownerTM.setVisible(View.VISIBLE);
			}
			rowTextViews.add(ownerTM);
			
			RowContent nameTM = new RowContent();//nick
			nameTM.setType(0);
			nameTM.setLayout_id(R.id.nickNameTV);
			nameTM.setText(dynamicCommitInfo.getNickName());
			rowTextViews.add(nameTM);
			
			RowContent commitTM = new RowContent();//评论
			commitTM.setType(0);
			commitTM.setLayout_id(R.id.commitContent);
			commitTM.setText(dynamicCommitInfo.getCommitContent());
			// Commit type "1" shows the comment text and "3" replaces it with a shared-post
			// message; any other type hides it.
			if("1".equals(dynamicCommitInfo.getCommitType())){
				commitTM.setVisible(View.VISIBLE);
			}else if("3".equals(dynamicCommitInfo.getCommitType())){//转发
				commitTM.setVisible(View.VISIBLE);
				commitTM.setText("分享了动态");
			}else{
				commitTM.setVisible(View.GONE);
			}
			rowTextViews.add(commitTM);
			
			RowContent heartTM = new RowContent();
			heartTM.setType(2);
			heartTM.setLayout_id(R.id.heartImage);
			heartTM.setImage_id(R.drawable.dynamic_heart_icon);
			heartTM.setCircleImage(false);
			// The heart icon shows only for commit type "2".
			if("2".equals(dynamicCommitInfo.getCommitType())){
				heartTM.setVisible(View.VISIBLE);
			}else{
				heartTM.setVisible(View.GONE);
			}
			rowTextViews.add(heartTM);
			
			RowContent timeTM = new RowContent();//time
			timeTM.setType(0);
			timeTM.setLayout_id(R.id.timeTV);
			timeTM.setText(dynamicCommitInfo.getCommitTime());
			rowTextViews.add(timeTM);
			
			rowView.setRowContents(rowTextViews);
			rows.add(rowView);
		}
	}

	private void setAdapter() {
		// The adapter is created on the first call only; later calls just notify it because rows
		// is refilled in place.
		if (commonListAdapter == null) {
			commonListAdapter = new CommonListAdapter(mContext, rows);
			relatvieToMeListView.setAdapter(commonListAdapter);
		} else {
			commonListAdapter.notifyDataSetChanged();
		}
		// The footer is added only when the rows, estimated at 90 dp each, would overflow the
		// screen. E.g. if 90 dp is 270 px on a 1920 px screen, 8 items (2160 px) add it and 7
		// (1890 px) remove it.
		if (PixelUtil.dp2px(90, mContext) * relatvieToMeListView.getCount() > CommonUtil
				.getScreenHeight(DynamicRelativeToMe.this) ) {
			// Checking the footer count keeps repeated calls from adding the footer twice.
			if (relatvieToMeListView.getFooterViewsCount() == 0) {
				relatvieToMeListView.addFooterView(mFootViw);
			}
		} else {
			relatvieToMeListView.removeFooterView(mFootViw);
		}
	}

	@Override
	public void getLeftBtnStyle(Button leftBtn, ImageButton leftImgBtn,
			TextView title) {
		leftImgBtn.setVisibility(View.VISIBLE);
		title.setVisibility(View.GONE);
	}
	
	@Override
	public void getRightBtnStyle(Button rightBtn, ImageButton rightImgBtn) {
		this.rightBtn = rightBtn;
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setText("清空");
	}

	@Override
	protected void onLeftClick(View v) {
		finishActivity();
	}

	@Override
	protected void onRightClick(View v) {
		// With no rows there is nothing to clear, so no confirmation dialog appears.
		if(rows.size()==0)
			return;
		
		DialogUtils.initBottomDailog(DynamicRelativeToMe.this, "确定清空所有消息提醒", onClickListener);
	}
	
	/**
	 * Confirmation handler for clearing. The server call runs first, and local state is emptied
	 * only on success; setAdapter then detaches the footer because the list no longer fills the
	 * screen.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			DynamicInterFaceImpl.deleteRelativeToMeNotice(new DynamicInterFaceImpl.clearRelativeToMeCallBack() {//清空
				
				@Override
				public void returnSuccessMsg() {
					ToastUtils.showShort(mContext, "删除成功");
					noDataLinearLayout.setVisibility(View.VISIBLE);
					relatvieToMeListView.setVisibility(View.GONE);
					rightBtn.setTextColor(Color.parseColor("#555555"));
					dynamicCommitInfos.clear();
					rows.clear();
					setAdapter();
				}
				
				@Override
				public void returnErrorMsg(String errorStr) {
					ToastUtils.showShort(mContext, errorStr);
				}
			});
		}
	};
	
	@Override
	public String getTitleName() {
		return "与我相关";
	}
}
