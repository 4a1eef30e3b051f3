/*
 * Shows a channel's contribution ranking. onCreate reads channelID, anchorId and fromType from the
 * launching intent, and initView registers a receiver for the ranking response and then sends the
 * request through IMManager. When the reply arrives, the receiver sorts the entries by
 * expend_kb_sum in descending order while totalling them into sumAllExpand, rebuilds the shared
 * rows list, and hands it to a CommonListAdapter. The first row combines a header showing the
 * total, a "我要登榜" button and the top three contributors; each further row holds one contributor
 * from fourth up to tenth place. Pull-to-refresh and tapping the empty-state image repeat the
 * request, with isRefresh marking that a user-started reload awaits a reply, and taps on
 * contributors open their profile.
 */
package com.lantavan.ttlive_client.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.show.ExpendTopUser;
import com.lantavan.show.GetExpendTopUserRequest;
import com.lantavan.show.GetExpendTopUserResponse;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.ttlive_client.adapter.CommonListAdapter;
import com.lantavan.ttlive_client.adapter.ListRow;
import com.lantavan.ttlive_client.adapter.RowContent;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.utils.SwitchUserLevelPicUtil;
import com.lantavan.ttlive_client.widget.xlist.XListView1;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 贡献榜单
 */
public class PCContributionActivity extends BaseActivity implements
		CommonListAdapter.viewOnClickInterface, View.OnClickListener, XListView1.IXListViewListener {

	Context context;
	private LinearLayout nodata_layout;
	private ImageView nodata_img;
	private XListView1 rank_listView;// 榜单滚动列表
	private CommonListAdapter rankTotalListAdapter = null;// 榜单列表适配器
	/**
	 * Shared with the adapter by reference: setRicherListData1 clears and refills this same list
	 * object and it is never reassigned, which is what lets setAdapter rely on
	 * notifyDataSetChanged after the first build.
	 */
	private List<ListRow> rows = new ArrayList<ListRow>();// 榜单列表行数据
	/**
	 * Holds the latest reply's entries sorted by descending expend_kb_sum; replaced by each
	 * non-empty reply, cleared on an empty one, and read by the click handler to map taps to user
	 * IDs.
	 */
	List<ExpendTopUser> ranklist = new ArrayList<ExpendTopUser>();
	/**
	 * Scratch reference to the entry being turned into a row in the loop for fourth place and
	 * beyond.
	 */
	ExpendTopUser rank;

	/**
	 * Zero means no request is sent; see GetExpendTopUser.
	 */
	private long channelID;
	private long anchorId;
	/**
	 * Only consulted when at most three entries are shown: 0 shows the "我要登榜" button, any other
	 * value hides it.
	 */
	private int fromType;// 从那个页面跳转

	/**
	 * Sum over every entry in the reply, not only the ten displayed; reset before each request,
	 * accumulated by MaoPao, then printed in the header row.
	 */
	private long sumAllExpand = 0;// 总乐币
	/**
	 * True between a user-started reload (pull-down or empty-image tap) and its reply, or until
	 * GetExpendTopUser ends it for a zero channel; while true, the reply also toggles the empty
	 * view and pull-refresh.
	 */
	private boolean isRefresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_live_contribution_layout);
		// Missing extras default to 0, which for channelID suppresses the request.
		channelID = getIntent().getLongExtra("channelID", 0);
		fromType=getIntent().getIntExtra("fromType", 0);
		anchorId= getIntent().getLongExtra("anchorId", 0);
		initView();
	}

	private void initView() {
		// Registered before GetExpendTopUser sends the request at the end of this method;
		// onDestroy unregisters it.
		aImpl.registReceiver(getExpendTopUserReceiver, String.valueOf(MsgResponseType.GetExpendTopUserResponseType));
		rank_listView = (XListView1) findViewById(R.id.phonelive_ranklist_listview3);
		// Only pull-down refresh is used, as onLoadMore does nothing and the whole ranking comes
		// in one reply.
		rank_listView.setPullLoadEnable(false);
		rank_listView.setPullRefreshEnable(true);
		rank_listView.setXListViewListener(this);//初始化滑动监听事件
		nodata_layout = (LinearLayout) findViewById(R.id.no_rankdata_ll);
		nodata_img = (ImageView) findViewById(R.id.collect_noInfo_bg);
		nodata_img.setOnClickListener(this);
		GetExpendTopUser();
	}

	/**
	 * 获取面版贡献榜
	 */
	private void GetExpendTopUser(){
		// Reset here because MaoPao only adds to the total; without it a refresh would add the new
		// sums on top of the previous ones.
		sumAllExpand=0;
		if (channelID != 0) {
			//获取贡献榜
			GetExpendTopUserRequest reqGetExpendTopUser = new GetExpendTopUserRequest();
			reqGetExpendTopUser.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
			reqGetExpendTopUser.setChannelId(channelID);
			reqGetExpendTopUser.setAnchorId(anchorId);
			IMManager.GetExpendTopUserRequest(reqGetExpendTopUser);
			Logger.i("发送获取贡献榜请求++++++++++++++++++++++++");
		}else{
			// With no channel no request is sent, so a pending refresh is ended here: dialog
			// dismissed, spinner stopped, and pull-refresh disabled.
			if(isRefresh) {
				isRefresh = false;
				DialogUtils.dismiss();
				rank_listView.stopRefresh();
				rank_listView.setPullRefreshEnable(false);
			}
		}
	}

	/**
	 * 设置富豪榜滚动数据
	 */
	private void setRicherListData1(){
		// Rebuilds rows from ranklist, which must already be sorted, and sumAllExpand totalled, by
		// MaoPao. At most ten entries are shown: linesize is the smaller of the list size and 10.
		rows.clear();
		int linesize = 0;
		if (ranklist.size() > 10) {
			linesize = 10;
		} else {
			linesize = ranklist.size();
		}
		// Header row: holds the total and the "我要登榜" button and, once the loop reaches index 0,
		// the top three contributors; the per-contributor item layout inside it is hidden.
		ListRow listRow7 = new ListRow();
		listRow7.setLayout_id(R.layout.ranklist_category_phoneall_item);
		listRow7.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW0);
        List<RowContent> textContent7= new ArrayList<RowContent>();
		RowContent rowContent1 = new RowContent();
		rowContent1.setType(5);
		rowContent1.setLayout_id(R.id.rankseven_layout);
		rowContent1.setVisible(View.VISIBLE);
		rowContent1.setColor(getResources().getColor(R.color.activity_bg));
		RowContent rowContent11 = new RowContent();
		rowContent11.setType(6);
		rowContent11.setLayout_id(R.id.ranktitle_layout);
		rowContent11.setVisible(View.VISIBLE);
		rowContent11.setColor(getResources().getColor(R.color.activity_bg));
		RowContent rowContent2 = new RowContent();
		rowContent2.setType(6);
		rowContent2.setLayout_id(R.id.ranklist_richertop3_layout);
		rowContent2.setVisible(View.VISIBLE);
		rowContent2.setColor(getResources().getColor(R.color.activity_bg));
		RowContent rowContent3 = new RowContent();
		rowContent3.setType(0);
		rowContent3.setLayout_id(R.id.rank_seven_tv);
		// Computed by MaoPao before this method runs; an empty reply leaves it at 0 after the
		// reset in GetExpendTopUser.
		rowContent3.setText(sumAllExpand+"");
		RowContent rowContent4 = new RowContent();
		rowContent4.setType(6);
		rowContent4.setLayout_id(R.id.star_rank_item_layout);
		rowContent4.setVisible(View.GONE);
		RowContent rowContent5 = new RowContent();
		rowContent5.setType(6);
		rowContent5.setLayout_id(R.id.ranklist_button_rl);
		rowContent5.setClicked(true);
		rowContent5.setColor(getResources().getColor(R.color.activity_bg));
		RowContent rowContent6 = new RowContent();
		rowContent6.setType(6);
		rowContent6.setLayout_id(R.id.ranklist_line);
		rowContent6.setColor(getResources().getColor(R.color.activity_bg));
		RowContent rowContent7 = new RowContent();
		rowContent7.setType(3);
		rowContent7.setText("我要登榜");
		rowContent7.setLayout_id(R.id.ranklist_button);
		rowContent7.setClicked(true);

		// With more than three shown entries the button area is hidden and a separator line shown;
		// with three or fewer the button appears only when fromType is 0. For example, 5 entries
		// hide the button whatever fromType is.
		if (linesize > 3) {
			rowContent5.setVisible(View.GONE);
			rowContent6.setVisible(View.VISIBLE);
		} else {
			if (fromType == 0) {
				rowContent5.setVisible(View.VISIBLE);
				rowContent6.setVisible(View.GONE);
			} else {
				rowContent5.setVisible(View.GONE);
				rowContent6.setVisible(View.GONE);
			}
		}
		textContent7.add(rowContent1);
		textContent7.add(rowContent11);
		textContent7.add(rowContent2);
		textContent7.add(rowContent3);
		textContent7.add(rowContent4);
		textContent7.add(rowContent5);
		textContent7.add(rowContent6);
		textContent7.add(rowContent7);
		// With no entries the loop never runs, so the header row is added here on its own;
		// otherwise it is added inside the loop at index 0.
		if (linesize == 0) {// 未上榜
			listRow7.setRowContents(textContent7);
			rows.add(listRow7);
		}

		// Rows produced: the header plus one row per entry from index 3 to linesize-1. For
		// example, 12 entries give linesize 10 and 1 + 7 = 8 rows; 2 entries give only the header.
		for (int i = 0; i < linesize; i++) {
			// Index 0 fills the top-three slots of the header row, adding second and third place
			// only when that many entries exist, then appends the header.
			if (i == 0) {//富豪榜
				RowContent rowContent8 = new RowContent();
				rowContent8.setType(2);
				rowContent8.setLayout_id(R.id.richer_rank_1_image);
				rowContent8.setCircleImage(true);
				rowContent8.setImage_id(R.drawable.login_def); //加载默认头像
				rowContent8.setImageURL(ranklist.get(0).getHeader_pic_id());
				RowContent rowContent9 = new RowContent();
				rowContent9.setType(0);
				rowContent9.setLayout_id(R.id.richer_rank_1_name);
				rowContent9.setText(ranklist.get(0).getCalias());
				RowContent rowContent10 = new RowContent();
				rowContent10.setType(0);
				rowContent10.setLayout_id(R.id.richer_rank_1_ttnum);
				rowContent10.setText(ranklist.get(0).getExpend_kb_sum()+"");
				RowContent rowContent10_1 = new RowContent();
				rowContent10_1.setType(2);
				rowContent10_1.setLayout_id(R.id.richer_level_pic1);
				// A non-zero grow_level is cast to int and looked up; an exception or a zero level
				// falls back to the level-0 picture, so the image is always visible. The same
				// pattern repeats for every place below.
				if (ranklist.get(0).getGrow_level()!=0) {
					try {
						rowContent10_1.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(1, (int) ranklist.get(0).getGrow_level()));
						rowContent10_1.setVisible(View.VISIBLE);
					}catch (Exception e){//异常时显示默认等级
						rowContent10_1.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(1, 0));
						rowContent10_1.setVisible(View.VISIBLE);
					}
				}else {
					rowContent10_1.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(1,0));
					rowContent10_1.setVisible(View.VISIBLE);
				}
				RowContent rowContent11_1 = new RowContent();
				rowContent11_1.setType(6);
				rowContent11_1.setLayout_id(R.id.richer_ranklist_num1_layout);
				// Clickable so that onClick(View, int) receives this id and opens the first-place
				// profile.
				rowContent11_1.setClicked(true);
				rowContent11_1.setColor(getResources().getColor(R.color.activity_bg));

				textContent7.add(rowContent8);
				textContent7.add(rowContent9);
				textContent7.add(rowContent10);
				textContent7.add(rowContent10_1);
				textContent7.add(rowContent11_1);
				if(linesize >1){//亚军
					RowContent rowContent12 = new RowContent();
					rowContent12.setType(2);
					rowContent12.setLayout_id(R.id.richer_rank_2_image);
					rowContent12.setCircleImage(true);
					rowContent12.setImage_id(R.drawable.login_def); //加载默认头像
					rowContent12.setImageURL(ranklist.get(1).getHeader_pic_id());
					RowContent rowContent13 = new RowContent();
					rowContent13.setType(0);
					rowContent13.setLayout_id(R.id.richer_rank_2_name);
					rowContent13.setText(ranklist.get(1).getCalias());
					RowContent rowContent14 = new RowContent();
					rowContent14.setType(0);
					rowContent14.setLayout_id(R.id.richer_rank_2_ttnum);
					rowContent14.setText(ranklist.get(1).getExpend_kb_sum()+"");
					RowContent rowContent14_1 = new RowContent();
					rowContent14_1.setType(2);
					rowContent14_1.setLayout_id(R.id.richer_level_pic2);
					if (ranklist.get(1).getGrow_level()!=0) {
						try {
							rowContent14_1.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(1, (int) ranklist.get(1).getGrow_level()));
							rowContent14_1.setVisible(View.VISIBLE);
						}catch (Exception e){//异常时显示默认等级
							rowContent14_1.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(1, 0));
							rowContent14_1.setVisible(View.VISIBLE);
						}
					}else {
						rowContent14_1.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(1,0));
						rowContent14_1.setVisible(View.VISIBLE);
					}
					RowContent rowContent15 = new RowContent();
					rowContent15.setType(6);
					rowContent15.setLayout_id(R.id.richer_ranklist_num2_layout);
					rowContent15.setClicked(true);
					rowContent15.setColor(getResources().getColor(R.color.activity_bg));

					textContent7.add(rowContent12);
					textContent7.add(rowContent13);
					textContent7.add(rowContent14);
					textContent7.add(rowContent14_1);
					textContent7.add(rowContent15);
				}
				if(linesize >2){//季军
					RowContent rowContent16 = new RowContent();
					rowContent16.setType(2);
					rowContent16.setLayout_id(R.id.richer_rank_3_image);
					rowContent16.setCircleImage(true);
					rowContent16.setImage_id(R.drawable.login_def); //加载默认头像
					rowContent16.setImageURL(ranklist.get(2).getHeader_pic_id());
					RowContent rowContent17 = new RowContent();
					rowContent17.setType(0);
					rowContent17.setLayout_id(R.id.richer_rank_3_name);
					rowContent17.setText(ranklist.get(2).getCalias());
					RowContent rowContent18 = new RowContent();
					rowContent18.setType(0);
					rowContent18.setLayout_id(R.id.richer_rank_3_ttnum);
					rowContent18.setText(ranklist.get(2).getExpend_kb_sum()+"");
					RowContent rowContent18_1 = new RowContent();
					rowContent18_1.setType(2);
					rowContent18_1.setLayout_id(R.id.richer_level_pic3);
					if (ranklist.get(2).getGrow_level()!=0) {
						try {
							rowContent18_1.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(1, (int) ranklist.get(2).getGrow_level()));
							rowContent18_1.setVisible(View.VISIBLE);
						}catch (Exception e){//异常时显示默认等级
							rowContent18_1.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(1, 0));
							rowContent18_1.setVisible(View.VISIBLE);
						}
					}else {
						rowContent18_1.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(1,0));
						rowContent18_1.setVisible(View.VISIBLE);
					}
					RowContent rowContent19 = new RowContent();
					rowContent19.setType(6);
					rowContent19.setLayout_id(R.id.richer_ranklist_num3_layout);
					rowContent19.setClicked(true);
					rowContent19.setColor(getResources().getColor(R.color.activity_bg));

					textContent7.add(rowContent16);
					textContent7.add(rowContent17);
					textContent7.add(rowContent18);
					textContent7.add(rowContent18_1);
					textContent7.add(rowContent19);
				}
				listRow7.setRowContents(textContent7);
				rows.add(listRow7);
			}else if(i < 3) {//前三名已在首行显示
				continue;
			} else {
				// Rows for fourth place and beyond reuse the header layout, hiding the header
				// parts and showing the per-contributor item, which is made clickable.
				ListRow listRow5 = new ListRow();
				listRow5.setLayout_id(R.layout.ranklist_category_phoneall_item);
				List<RowContent> textContent5 = new ArrayList<RowContent>();
				RowContent rowContent15 = new RowContent();
				rowContent15.setType(5);
				rowContent15.setLayout_id(R.id.rankseven_layout);
				rowContent15.setColor(getResources().getColor(com.just.agentweb.R.color.white));
				rowContent15.setVisible(View.GONE);
				RowContent rowContent14_1 = new RowContent();
				rowContent14_1.setType(6);
				rowContent14_1.setLayout_id(R.id.ranktitle_layout);
				rowContent14_1.setColor(getResources().getColor(R.color.activity_bg));
				rowContent14_1.setVisible(View.GONE);
				RowContent rowContent14_2 = new RowContent();
				rowContent14_2.setType(6);
				rowContent14_2.setLayout_id(R.id.ranklist_richertop3_layout);
				rowContent14_2.setVisible(View.GONE);
				RowContent rowContent16 = new RowContent();
				rowContent16.setType(6);
				rowContent16.setLayout_id(R.id.star_rank_item_layout);
				rowContent16.setClicked(true);
				rowContent16.setVisible(View.VISIBLE);
				rowContent16.setColor(getResources().getColor(R.color.activity_bg));
				RowContent rowContent17 = new RowContent();
				rowContent17.setType(6);
				rowContent17.setLayout_id(R.id.ranklist_button_rl);
				rowContent17.setVisible(View.GONE);
				RowContent rowContent18 = new RowContent();
				rowContent18.setType(6);
				rowContent18.setLayout_id(R.id.ranklist_line);
				textContent5.add(rowContent15);
				textContent5.add(rowContent14_1);
				textContent5.add(rowContent14_2);
				textContent5.add(rowContent16);
				textContent5.add(rowContent17);
				textContent5.add(rowContent18);
				rank = ranklist.get(i);
				///列表
				RowContent rowContent19 = new RowContent();
				rowContent19.setType(2);
				rowContent19.setLayout_id(R.id.star_rank_pic);
				rowContent19.setCircleImage(true);
				rowContent19.setImage_id(R.drawable.login_def); //加载默认头像
				rowContent19.setImageURL(rank.getHeader_pic_id());
				RowContent rowContent20 = new RowContent();
				rowContent20.setType(0);
				rowContent20.setLayout_id(R.id.star_rank_name);
				rowContent20.setText(rank.getCalias());
				RowContent rowContent20_1 = new RowContent();
				rowContent20_1.setType(0);
				rowContent20_1.setLayout_id(R.id.star_rank_ttnum);
				rowContent20_1.setText(rank.getExpend_kb_sum()+"");
				RowContent rowContent20_1_1 = new RowContent();
				rowContent20_1_1.setType(2);
				rowContent20_1_1.setLayout_id(R.id.user_rank_level);
				if (rank.getGrow_level()!=0) {
					try {
						rowContent20_1_1.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(1, (int) rank.getGrow_level()));
						rowContent20_1_1.setVisible(View.VISIBLE);
					}catch (Exception e){//异常时显示默认等级
						rowContent20_1_1.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(1, 0));
						rowContent20_1_1.setVisible(View.VISIBLE);
					}
				}else {
					rowContent20_1_1.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(1,0));
					rowContent20_1_1.setVisible(View.VISIBLE);
				}
				RowContent rowContent21 = new RowContent();
				rowContent21.setType(0);
				rowContent21.setLayout_id(R.id.star_rank_num);
				// Displayed rank is one-based: index 3 shows 4.
				rowContent21.setText((i+1)+"");
				textContent5.add(rowContent19);
				textContent5.add(rowContent20);
				textContent5.add(rowContent20_1_1);
				textContent5.add(rowContent21);
				textContent5.add(rowContent20_1);
				listRow5.setRowContents(textContent5);
				rows.add(listRow5);
			}
		}

	}

	/**
	 * 滚动列表数据适配
	 */
	private void setAdapter(){
		// The adapter is created once around rows; later calls only notify, which works because
		// rows is the same list mutated in place.
		if(rankTotalListAdapter==null) {
			rankTotalListAdapter = new CommonListAdapter(mContext, rows, this, null);
			rank_listView.setAdapter(rankTotalListAdapter);
		}else {
			rankTotalListAdapter.notifyDataSetChanged();
		}
		// Height grows with the row count: more than three rows give 400 dp plus 50 dp per row
		// beyond the third, e.g. 6 rows → 400 + 150 = 550 dp converted to pixels; otherwise the
		// full screen height.
		ViewGroup.LayoutParams layoutParams1 = rank_listView.getLayoutParams();
		if (rows.size() > 3) {
			layoutParams1.height = PixelUtil.dip2px(MyApplication.getInstance(), 400) + PixelUtil.dip2px(MyApplication.getInstance(), 50) * (rows.size() - 3);
		} else {
			layoutParams1.height = ScreenUtils.getScreenHeight(mContext);
		}
		rank_listView.setLayoutParams(layoutParams1);
	}

	/**滚动列表点击事件
	 * @param v
	 * @param position
	 */
	@Override
	public void onClick(View v, int position) {
		// Maps a tapped element to a contributor's ID; the "我要登榜" button instead sets
		// IS_PHONE_EXPEND and leaves through finishActivity with no profile opened.
		User user = null;
		switch (v.getId()) {
			case R.id.ranklist_button:// 我要登榜
				TTLiveConstants.IS_PHONE_EXPEND = true;
				finishActivity();
				break;
			case R.id.star_rank_item_layout:// 列表内容点击事件
				user = new User();
				if(ranklist!=null&&ranklist.size()>0){
					// The +2 offset maps list positions to ranklist indices: row 0 is the header
					// holding indices 0–2, so row 1 is index 3 and row 2 is index 4.
					user.setUserID(ranklist.get(position+2).getUid());//当前点击列表的用户的id
				}
				break;
			case R.id.richer_ranklist_num1_layout:
				user = new User();
				if(ranklist!=null&&ranklist.size()>0){
					user.setUserID(ranklist.get(0).getUid());//当前点击列表的用户的id
				}
				break;
			case R.id.richer_ranklist_num2_layout:
				user = new User();
				if(ranklist!=null&&ranklist.size()>0){
					user.setUserID(ranklist.get(1).getUid());//当前点击列表的用户的id
				}
				break;
			case R.id.richer_ranklist_num3_layout:
				user = new User();
				if(ranklist!=null&&ranklist.size()>0){
					user.setUserID(ranklist.get(2).getUid());//当前点击列表的用户的id
				}
				break;
			default:
				break;
		}
		// user is set only by a contributor click, so only such a click with a non-zero ID opens
		// a profile.
		if(user!=null) {
			if (user.getUserID() != 0) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("user", user);
				switchActivity(this, IMNewUserInfoActivity.class, bundle);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Same reload path as onRefresh, so the empty state can be left even though an empty
			// reply disables pull-refresh.
			case R.id.collect_noInfo_bg:// 空白页面，刷新页面
				DialogUtils.initDialog(mContext, "正在加载");
				isRefresh=true;
				GetExpendTopUser();
				break;
			default:
				break;
		}
	}

	@Override
	public void onRefresh() {// 刷新
		// Shows a loading dialog and sets isRefresh so that the reply, or GetExpendTopUser's
		// zero-channel branch, dismisses it.
		DialogUtils.initDialog(mContext, "正在加载");
		isRefresh=true;
		GetExpendTopUser();
	}

	/**
	 * Never reached in practice for paging, since initView disables load-more.
	 */
	@Override
	public void onLoadMore() {

	}
	
	@Override
	public String getName() {
		return null;
	}

	@Override
	public String getTitleName() {
		return "贡献榜";
	}

	@Override
	public void getLeftBtnStyle(Button btnView, ImageButton imgBtnView, TextView text_view) {
		imgBtnView.setVisibility(View.VISIBLE);
	}

	@Override
	public void getRightBtnStyle(Button btnView, ImageButton imgBtnView) {
		// The right title button shows the text "总榜" with no background; onRightClick opens the
		// total ranking.
		btnView.setVisibility(View.VISIBLE);
		btnView.setText("总榜");
		btnView.setBackgroundResource(0);
	}

	@Override
	protected void onLeftClick(View v) {
		// Returns to LiveRoomActivity only when it is open and is the second-to-last entry of
		// MyApplication.activities; this page finishes in every case.
		if (MyApplication.IsActivityOpened(LiveRoomActivity.class)) {
			if (LiveRoomActivity.class.equals(MyApplication.activities.get(MyApplication.activities.size()-2).getClass())) {
				switchActivity(mContext, LiveRoomActivity.class, null);
			}
		}
		finish();
	}

	@Override
	protected void onRightClick(View v) {
		// Passes the channel with fromType 0 to the total ranking page; anchorId is not passed on.
		Intent intent=new Intent(this, RankListTotalActivity.class);
		intent.putExtra("channelID",channelID);
		intent.putExtra("fromType",0);
		startActivity(intent);
	}

	/**
	 * 监听手机返回键
	 * @param keyCode
	 * @param event
	 * @return
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// The back key is handled like the left title button, except that super.onKeyDown still
		// runs afterwards, so the default back handling also applies.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (MyApplication.IsActivityOpened(LiveRoomActivity.class)) {
				if (LiveRoomActivity.class.equals(MyApplication.activities.get(MyApplication.activities.size()-2).getClass())) {
					switchActivity(mContext, LiveRoomActivity.class, null);
					finish();
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 *
	 * 接收服务器返回贡献榜数据
	 */
	public UpdateUiReceiver<GetExpendTopUserResponse> getExpendTopUserReceiver = new UpdateUiReceiver<GetExpendTopUserResponse>() {
		@Override
		public void onReceive(byte[] bf, int msgCode, int msgId_low, int msgId_high, int status, int serial_num,
							  String call_id_str) {
			// Decodes the raw bytes into a response through IMManager; the dialog and the pull
			// spinner are then cleared whatever the result.
			GetExpendTopUserResponse resp = IMManager.OnGetExpendTopUserResponse(msgCode, bf, status, serial_num,
					call_id_str);
			DialogUtils.dismiss();
			rank_listView.stopRefresh();
			// Non-empty reply: a pending refresh also restores the list and pull-refresh; then the
			// list is sorted (totalling sumAllExpand), rows are rebuilt and the adapter refreshed,
			// in that order because the row builder reads both.
			if (resp.getCount()>0){
				if(isRefresh){
					isRefresh=false;
					rank_listView.setPullRefreshEnable(true);
					nodata_layout.setVisibility(View.GONE);
					rank_listView.setVisibility(View.VISIBLE);
				}
				ranklist=MaoPao(resp.getList());//数据排序
				setRicherListData1();//设置富豪榜滚动数据
				setAdapter();//设置滚动列表
			}else {
				// Empty reply: only a user-started reload switches to the empty view and disables
				// pull-refresh; a first load keeps the list, which then shows just the header row
				// with a total of 0.
				if(isRefresh) {
					nodata_layout.setVisibility(View.VISIBLE);
					rank_listView.setVisibility(View.GONE);
					rank_listView.setPullRefreshEnable(false);
					isRefresh = false;
				}
				// Clears whichever list ranklist currently refers to, which after an earlier
				// non-empty reply is that reply's list.
				ranklist.clear();
				setRicherListData1();//设置富豪榜滚动数据
				setAdapter();//设置滚动列表
			}
			Logger.i("接收贡献榜单数据");
		}
	};

	/**
	 *
	 * 比较排序
	 * @param list
	 * @return
	 */
	private List<ExpendTopUser> MaoPao(List<ExpendTopUser> list) {
		// Sorts in place, descending by expend_kb_sum, and returns the same list. For each i, the
		// scan from the end swaps any larger entry into position i, so i ends up holding the
		// maximum of i..end; ties are not swapped. Each add/remove pair replaces one element, so
		// the four calls swap i and j. Example: [5, 9, 7] → i=0, j=2 gives [7, 9, 5], j=1 gives
		// [9, 7, 5]; adding 9, 7 and 5 raises sumAllExpand by 21. An empty list adds nothing.
		for (int i = 0; i < list.size(); i++) {
			for (int j = list.size()-1; j >i; j--) {
				if (list.get(i).getExpend_kb_sum() < list.get(j).getExpend_kb_sum()) {
					ExpendTopUser t = list.get(i);
					list.add(i, list.get(j));
					list.remove(i+1);
					list.add(j, t);
					list.remove(j+1);
				}
			}
			// Added only after position i is final, so each entry is counted exactly once.
			long sum=list.get(i).getExpend_kb_sum();
			sumAllExpand += sum;
		}
		return list;
	}

	/**
	 * Initialized when the activity object is constructed, so it exists by the time initView
	 * registers the receiver.
	 */
	private BaseActivityImpl aImpl = new BaseActivityImpl(this);

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver registered in initView, pairing the two calls.
		aImpl.unRegistReceiver(getExpendTopUserReceiver);
	}

}
