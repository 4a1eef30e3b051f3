/*
 * Shows two swipeable ranking pages for a live channel: a contribution ranking of top spenders,
 * and a red-pocket ranking with send and receive sub-lists. onCreate reads the channel, anchor and
 * origin from the intent, then initPager builds both pages, and their constructors start fetching
 * at once. The contribution page sends an IMManager request that is answered through a registered
 * UpdateUiReceiver, while each red-pocket list calls SceneInterfaceImply with callbacks. Each list
 * turns its entries into ListRow and RowContent descriptions for CommonListAdapter, and tapping an
 * entry opens IMNewUserInfoActivity.
 */
package com.lantavan.ttlive_client.ui.phoneshow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.show.ExpendTopUser;
import com.lantavan.show.GetExpendTopUserRequest;
import com.lantavan.show.GetExpendTopUserResponse;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RedPocketRankInfo;
import com.lantavan.ttlive_client.adapter.AddViewPagerAdapter;
import com.lantavan.ttlive_client.adapter.CommonListAdapter;
import com.lantavan.ttlive_client.adapter.ListRow;
import com.lantavan.ttlive_client.adapter.RowContent;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.iservice.impl.SceneInterfaceImply;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.utils.SwitchUserLevelPicUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.xlist.XListView1;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener only for the back icon; the title tabs use MyOnClickListener
 * instances and the page views handle their own clicks. The inner classes are non-static, so they
 * read and write this activity's channelID, anchorId, fromType, isRefresh, sumAllExpand and user
 * fields directly.
 */
public class PhoneContributionListActivity extends BaseActivity implements View.OnClickListener{

	private ImageView ivBack;
	/**
	 * Helper bound to this activity. PhoneContributionActor registers its response receiver
	 * through it, and onDestroy unregisters that same receiver through the same instance.
	 */
	private BaseActivityImpl aImpl = new BaseActivityImpl(PhoneContributionListActivity.this);
	/**
	 * Kept as fields so onDestroy can reach phoneContributionActor's receiver; both pages are
	 * created once in initPager and never replaced.
	 */
	PhoneContributionActor phoneContributionActor ;
	RedPocketRankActor redPocketRankActor;
	private ViewPager pager;
	private TextView contributionRank;
	private TextView redPocketRank;
	private ImageView line_1;
	private  ImageView line_2;
	private List<View> views;
	/**
	 * Intent extras, each 0 when absent. A channelID of 0 stops the contribution request from
	 * being sent at all, and channelID is also passed as a string to both red-pocket queries.
	 */
	private long channelID;
	private long anchorId;
	/**
	 * fromType 0 lets the contribution list show its ranklist_button area when there are three or
	 * fewer entries; any other value hides that area.
	 */
	private int fromType;
	/**
	 * Set true just before a user-started contribution refetch, from pull refresh or a tap on the
	 * no-data image, and reset once that fetch is handled. The response receiver changes list or
	 * empty-state visibility only while it is true.
	 */
	private boolean isRefresh;
	/**
	 * Running total of getExpend_kb_sum over the received contribution entries. GetExpendTopUser
	 * zeroes it, MaoPao accumulates it, and setRicherListData1 prints it in the first list row.
	 */
	private long sumAllExpand;
	/**
	 * Profile target picked by the row click handlers of both list types and handed to
	 * IMNewUserInfoActivity in a Bundle under "user".
	 */
	private User user;
	/**
	 * Views are looked up before initPager because initPager ends with select(0), which recolors
	 * both titles and toggles the two underline images.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_rank_list_layout, true);
		channelID = this.getIntent().getLongExtra("channelID", 0);
		fromType=this.getIntent().getIntExtra("fromType", 0);
		anchorId = this.getIntent().getLongExtra("anchorId", 0);
		ivBack=(ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(this);
		contributionRank=(TextView) findViewById(R.id.contribute_title);
		redPocketRank=(TextView)findViewById(R.id.redpocket_title);
		// Each title gets a listener bound to a fixed page index: 0 is the contribution page and 1
		// the red-pocket page, matching the order in which initPager adds the views.
		contributionRank.setOnClickListener(new MyOnClickListener(0));
		redPocketRank.setOnClickListener(new MyOnClickListener(1));
		line_1=(ImageView) findViewById(R.id.my_line1);
		line_2=(ImageView) findViewById(R.id.my_line2);
		initPager();
		
	}
	/**
	 * Constructing the two pages starts their fetches: one contribution request plus two
	 * red-pocket queries, because RedPocketRankActor builds its send and receive lists up front.
	 * The order of the views list defines the page indexes used by select and the title listeners.
	 */
	private void initPager() {
		phoneContributionActor= new PhoneContributionActor(mContext);
		redPocketRankActor = new RedPocketRankActor(mContext);
		 
		pager=(ViewPager) findViewById(R.id.rankpager);
		views= new ArrayList<View>();
		views.add(phoneContributionActor);
		views.add(redPocketRankActor);
	
		// AddViewPagerAdapter receives the two page views directly; the pages are plain
		// RelativeLayouts, not fragments.
		pager.setAdapter(new AddViewPagerAdapter(views));
		pager.setOnPageChangeListener(new MyOnPageChangeListener());
		// The pager is already on page 0 after setAdapter, so this call changes no page, and
		// select(0) sets the initial highlight explicitly.
		pager.setCurrentItem(0);
		select(0);

	 
		
	}
	/**
	 * Gives the title for page i the accent color, paints the other title white and shows only the
	 * matching underline; values other than 0 and 1 change nothing. Repeating a call with the same
	 * index is harmless, which matters because a title tap calls it directly and again through
	 * onPageSelected when the page changes.
	 */
	private void select(int i) {
		if(i==0){	 
			contributionRank.setTextColor(Color.parseColor("#ff5979f0"));
			redPocketRank.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
		    line_1.setVisibility(View.VISIBLE);
		    line_2.setVisibility(View.GONE);
		}else if(i==1){
			
			line_2.setVisibility(View.VISIBLE);
			line_1.setVisibility(View.GONE);
			contributionRank.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
			redPocketRank.setTextColor(Color.parseColor("#ff5979f0"));
		}
	}
	
	/**
	 * Handles only the back icon. If LiveRoomActivity is open and is the second-to-last entry of
	 * MyApplication.activities, it is brought forward with switchActivity; this activity finishes
	 * in either case.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			if (MyApplication.IsActivityOpened(LiveRoomActivity.class)
					&& LiveRoomActivity.class.equals(MyApplication.activities.get(MyApplication.activities.size() - 2).getClass())) {
				switchActivity(mContext, LiveRoomActivity.class, null);
			}
			finish();
			break;

		default:
			break;

		}
	}
	
 
	/**
	 * Binds a title view to a fixed pager index, so a tap moves the pager and updates the
	 * highlight immediately instead of waiting for the page-change callback.
	 */
	private class MyOnClickListener implements View.OnClickListener{
		private int index=0;
		public MyOnClickListener(int i ){
			index=i;
		}
		@Override
		public void onClick(View v) {
			
			pager.setCurrentItem(index);
			select(index);
		}
	}
	/**
	 * Keeps the title highlight in step with swipes; only onPageSelected does anything.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int arg0) {
			select(arg0);
		}
		
	}
	
	
	
	/**
	 * First page. It fetches the channel's top spenders over IM, sorts them by getExpend_kb_sum in
	 * descending order and shows up to ten. It also handles adapter row clicks through
	 * onClick(View, int), no-data image taps through onClick(View) and XListView pull refresh, and
	 * its receiver stays registered until the activity's onDestroy.
	 */
	public class PhoneContributionActor extends RelativeLayout implements CommonListAdapter.viewOnClickInterface, View.OnClickListener , XListView1.IXListViewListener{
		private XListView1 rank_listView;
		private CommonListAdapter rankTotalListAdapter = null;
		/**
		 * rows is handed to CommonListAdapter when the adapter is first created.
		 * setRicherListData1 clears and refills this same list object, and later setAdapter calls
		 * only notifyDataSetChanged.
		 */
		private List<ListRow> rows = new ArrayList<ListRow>();
		/**
		 * Holds the latest sorted response; the row click handler also indexes into it to find
		 * user IDs.
		 */
		List<ExpendTopUser> ranklist = new ArrayList<ExpendTopUser>();
		private LinearLayout nodata_layout;
		private ImageView nodata_img;
		/**
		 * Scratch reference to the entry being rendered for ranks four and up.
		 */
		ExpendTopUser rank;
		private LinearLayout ll_listview;
		Context context;
		public PhoneContributionActor(Context context) {
			super(context);
			this.context=context;
			LayoutInflater.from(context).inflate(R.layout.phonelive_ranklist_listview, this, true);
			initView();
		}
		/**
		 * The receiver, keyed by the string form of GetExpendTopUserResponseType, is registered
		 * before the first request is sent at the end, so it is in place before any response can
		 * arrive.
		 */
		private void initView() {
			aImpl.registReceiver(getExpendTopUserReceiver, String.valueOf(MsgResponseType.GetExpendTopUserResponseType));
			ll_listview=(LinearLayout) findViewById(R.id.ll_listview);
			rank_listView = (XListView1) findViewById(R.id.phonelive_ranklist_listview);
			// Only pull-to-refresh is on; load-more stays off because setRicherListData1 never
			// shows more than ten entries.
			rank_listView.setPullLoadEnable(false);
			rank_listView.setPullRefreshEnable(true);
			rank_listView.setXListViewListener(this);
			nodata_layout = (LinearLayout) findViewById(R.id.no_rankdata_ll);
			nodata_img = (ImageView) findViewById(R.id.collect_noInfo_bg);
			nodata_img.setOnClickListener(this);
			// The first load runs with isRefresh false, so the receiver fills the list without
			// touching visibility.
			GetExpendTopUser();
		}
		/**
		 * Zeroes sumAllExpand, then, if channelID is nonzero, sends a request carrying the current
		 * user's ID, the channel and the anchor; the answer arrives later in
		 * getExpendTopUserReceiver. With channelID 0 nothing is sent, so a refresh in progress is
		 * ended here: the dialog is dismissed, the spinner stopped and pull refresh disabled. Any
		 * exception is printed and swallowed.
		 */
		private void GetExpendTopUser() {
			
			sumAllExpand = 0;
			try {
				if (channelID != 0) {
					GetExpendTopUserRequest request = new GetExpendTopUserRequest();
					request.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
					request.setChannelId(channelID);
					request.setAnchorId(anchorId);
					IMManager.GetExpendTopUserRequest(request);
					Logger.i("发送获取贡献榜请求++++++++++++++++++++++++");
				} else if (isRefresh) {
					isRefresh = false;
					DialogUtils.dismiss();
					rank_listView.stopRefresh();
					rank_listView.setPullRefreshEnable(false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	 
		/**
		 * 消息
		 */
		public UpdateUiReceiver<GetExpendTopUserResponse> getExpendTopUserReceiver = new UpdateUiReceiver<GetExpendTopUserResponse>() {
			// Decodes the payload with IMManager.OnGetExpendTopUserResponse, passing b1 before b,
			// and clears the dialog and spinner on every response. A positive count re-sorts and
			// redraws the list, and during a refresh also shows the list and hides the no-data
			// layout. A zero count clears ranklist and redraws only the header row; during a
			// refresh it also swaps to the no-data layout and disables pull refresh.
			@Override
			public void onReceive(byte[] b, int b1, int err, int msgSeq, int accid, int type, String time) {
				
				GetExpendTopUserResponse rsp = IMManager.OnGetExpendTopUserResponse(b1, b, accid, type, time);
				DialogUtils.dismiss();
			    rank_listView.stopRefresh();
				if (rsp.getCount() > 0) {
					if (isRefresh) {
						isRefresh = false;
						rank_listView.setPullRefreshEnable(true);
						nodata_layout.setVisibility(View.GONE);
						ll_listview.setVisibility(View.VISIBLE);
						rank_listView.setVisibility(View.VISIBLE);
					}
					// MaoPao sorts the received list in place and returns that same list, so
					// ranklist and rsp.getList() are one object. It also fills sumAllExpand, which
					// setRicherListData1 then prints.
					ranklist = MaoPao(rsp.getList());
					setRicherListData1();
					setAdapter();
				} else {
					if (isRefresh) {
						nodata_layout.setVisibility(View.VISIBLE);
						ll_listview.setVisibility(View.GONE);		
						
						rank_listView.setVisibility(View.GONE);
						rank_listView.setPullRefreshEnable(false);
						
						isRefresh=false;
					}
					// With an empty ranklist, setRicherListData1 produces only the header row, and
					// the click handler finds no entries.
					ranklist.clear();
					setRicherListData1();
					setAdapter();
				}
				Logger.i("接收贡献榜单数据");
			}
		};
		
		/**
		 * Sorts by getExpend_kb_sum in descending order, in place. For each i it scans j from the
		 * end down to i+1 and swaps whenever position i holds the smaller sum, so i ends with the
		 * largest remaining value; equal sums are not swapped. Each swap inserts one element at
		 * the target index and then removes the displaced one, first at i, then at j. Example:
		 * sums [5, 9, 7] become [7, 9, 5] at j=2, then [9, 7, 5] at j=1, and sumAllExpand grows by
		 * 9, 7 and 5 to 21.
		 */
		private List<ExpendTopUser> MaoPao(List<ExpendTopUser> ranklist) {
			for (int i = 0; i < ranklist.size(); i++) {
				for (int j = ranklist.size() - 1; j > i; j--) {
					if (ranklist.get(i).getExpend_kb_sum() < ranklist.get(j).getExpend_kb_sum()) {
						ExpendTopUser temp = ranklist.get(i);
						ranklist.add(i, ranklist.get(j));
						ranklist.remove(i + 1);
						ranklist.add(j, temp);
						ranklist.remove(j + 1);
					}
				}
				// The total covers every entry in the response, including any beyond the ten that
				// setRicherListData1 displays.
				long temp = ranklist.get(i).getExpend_kb_sum();
				sumAllExpand = sumAllExpand + temp;
			}
			return ranklist;
		}

		/**
		 * Builds row descriptions from ranklist, capped at ten entries. Row 0 carries the header
		 * parts, the total, the button area and up to three top entries. Entries at index 1 and 2
		 * are emitted inside the i==0 pass, so the loop adds nothing for them, and each entry from
		 * index 3 on gets its own row. So 2 entries give 1 row, 5 give 3 rows and 10 give 8 rows.
		 * CommonListAdapter interprets the numeric RowContent type codes.
		 */
		private void setRicherListData1() {
			rows.clear();
			int size = 0;
			if (ranklist.size() > 10) {
				size = 10;
			} else {
				size = ranklist.size();
			}
			ListRow rowdata = new ListRow();
			rowdata.setLayout_id(R.layout.ranklist_category_phoneall_item);
			rowdata.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW0);
			List<RowContent> rowContents = new ArrayList<RowContent>();

			RowContent seven1 = new RowContent();
			seven1.setType(5);
			seven1.setLayout_id(R.id.rankseven_layout);
			seven1.setVisible(View.VISIBLE);
			seven1.setColor(this.getResources().getColor(R.color.activity_bg));

			RowContent ranktitle_layoutid = new RowContent();
			ranktitle_layoutid.setType(6);
			ranktitle_layoutid.setLayout_id(R.id.ranktitle_layout);
			ranktitle_layoutid.setVisible(View.VISIBLE);
			ranktitle_layoutid.setColor(this.getResources().getColor(R.color.activity_bg));

			RowContent layout_id9 = new RowContent();
			layout_id9.setType(6);
			layout_id9.setLayout_id(R.id.ranklist_richertop3_layout);
			layout_id9.setVisible(View.VISIBLE);
			layout_id9.setColor(this.getResources().getColor(R.color.activity_bg));

			RowContent seven1text = new RowContent();
			seven1text.setType(0);
			seven1text.setLayout_id(R.id.rank_seven_tv);
			seven1text.setText(sumAllExpand + "");

			RowContent rank_type_rl = new RowContent();
			rank_type_rl.setType(6);
			rank_type_rl.setLayout_id(R.id.star_rank_item_layout);
			// The single-entry layout inside the shared item layout is hidden in row 0; rows for
			// rank four and up do the opposite, hiding the header parts and showing this layout.
			rank_type_rl.setVisible(View.GONE);	
			
			RowContent ranklistButton = new RowContent();
			ranklistButton.setType(6);
			ranklistButton.setLayout_id(R.id.ranklist_button_rl);
			ranklistButton.setClicked(true);
			ranklistButton.setColor(this.getResources().getColor(R.color.activity_bg));
			
			RowContent ranklistlineid = new RowContent();
			ranklistlineid.setType(6);
			ranklistlineid.setLayout_id(R.id.ranklist_line);
			ranklistlineid.setColor(this.getResources().getColor(R.color.activity_bg));

			RowContent button_tv = new RowContent();
			button_tv.setType(3);
			button_tv.setText("我要登榜");
			button_tv.setLayout_id(R.id.ranklist_button);
			button_tv.setClicked(true);
			button_tv.setColor(this.getResources().getColor(R.color.activity_bg));
			
			
			// With more than three entries, the separator line replaces the button area. With
			// three or fewer, the button area shows only when fromType is 0; otherwise both are
			// hidden. Example: two entries with fromType 0 show the button, while eleven entries
			// are capped to ten and show the line.
			if(size>3)
			{
				ranklistButton.setVisible(View.GONE);
				ranklistlineid.setVisible(View.VISIBLE);
				
			}else
			{
				if(fromType==0)
				{
				    ranklistButton.setVisible(View.VISIBLE);
				    ranklistlineid.setVisible(View.GONE);	
				    
				}else
				{
					ranklistButton.setVisible(View.GONE);
					ranklistlineid.setVisible(View.GONE);
				}
			
				
			}
			// The header parts go in first in a fixed order; the top-three parts are appended
			// after them during the i==0 pass.
			rowContents.add(seven1);
			rowContents.add(ranktitle_layoutid);
			rowContents.add(layout_id9);
			rowContents.add(seven1text);
			rowContents.add(rank_type_rl);		
			rowContents.add(ranklistButton);
			rowContents.add(ranklistlineid);
			rowContents.add(button_tv);

			// With no entries the loop never runs, so row 0 is added here to keep the header and
			// total on screen.
			if (size == 0) {
				rowdata.setRowContents(rowContents);
				rows.add(rowdata);
			}
			for (int i = 0; i < size; i++) {
				if (i == 0) {
					RowContent image_1 = new RowContent();
					image_1.setType(2);
					image_1.setLayout_id(R.id.richer_rank_1_image);
					image_1.setCircleImage(true);
					image_1.setImage_id(R.drawable.login_def);
					image_1.setImageURL(ranklist.get(0).getHeader_pic_id());

					RowContent name_1 = new RowContent();
					name_1.setType(0);
					name_1.setLayout_id(R.id.richer_rank_1_name);
					name_1.setText(ranklist.get(0).getCalias());

					RowContent ttnum_1 = new RowContent();
					ttnum_1.setType(0);
					ttnum_1.setLayout_id(R.id.richer_rank_1_ttnum);
					ttnum_1.setText(ranklist.get(0).getExpend_kb_sum() + "");

					RowContent ranker_level_1 = new RowContent();
					ranker_level_1.setType(2);
					ranker_level_1.setLayout_id(R.id.richer_level_pic1);
					// A nonzero grow level is cast to int and looked up under category 1. If that
					// lookup throws, or the level is 0, the level-0 picture is used, so the icon
					// is visible in every branch.
					if (ranklist.get(0).getGrow_level() != 0) {
						try {
							ranker_level_1
									.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(1, (int) ranklist.get(0).getGrow_level()));

							ranker_level_1.setVisible(View.VISIBLE);
						} catch (Exception e) {
							ranker_level_1.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(1, 0));
							ranker_level_1.setVisible(View.VISIBLE);
						}
					} else {
						ranker_level_1.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(1, 0));
						ranker_level_1.setVisible(View.VISIBLE);
					}

					RowContent onerank = new RowContent();
					onerank.setType(6);
					onerank.setLayout_id(R.id.richer_ranklist_num1_layout);
					// Marked clickable so a tap on the first-place block reaches onClick(View,
					// int) with this layout id; the second- and third-place blocks follow the same
					// pattern with their own ids.
					onerank.setClicked(true);
					onerank.setColor(this.getResources().getColor(R.color.activity_bg));

					rowContents.add(onerank);
					rowContents.add(image_1);
					rowContents.add(name_1);
					rowContents.add(ttnum_1);
					rowContents.add(ranker_level_1);
					// Second and third place are filled only when the capped size reaches them.
					if (size > 1) {
						RowContent image_2 = new RowContent();
						image_2.setType(2);
						image_2.setLayout_id(R.id.richer_rank_2_image);
						image_2.setCircleImage(true);
						image_2.setImage_id(R.drawable.login_def);
						image_2.setImageURL(ranklist.get(1).getHeader_pic_id());

						RowContent name_2 = new RowContent();
						name_2.setType(0);
						name_2.setLayout_id(R.id.richer_rank_2_name);
						name_2.setText(ranklist.get(1).getCalias());

						RowContent ttnum_2 = new RowContent();
						ttnum_2.setType(0);
						ttnum_2.setLayout_id(R.id.richer_rank_2_ttnum);
						ttnum_2.setText(ranklist.get(1).getExpend_kb_sum() + "");

						RowContent ranker_level_2 = new RowContent();
						ranker_level_2.setType(2);
						ranker_level_2.setLayout_id(R.id.richer_level_pic2);
						if (ranklist.get(1).getGrow_level() != 0) {
							try {
								ranker_level_2.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(1,
										(int) ranklist.get(1).getGrow_level()));
								ranker_level_2.setVisible(View.VISIBLE);
							} catch (Exception e) {
								ranker_level_2.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(1, 0));
								ranker_level_2.setVisible(View.VISIBLE);
							}
						} else {
							ranker_level_2.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(1, 0));
							ranker_level_2.setVisible(View.VISIBLE);
						}

						RowContent tworank = new RowContent();
						tworank.setType(6);
						tworank.setLayout_id(R.id.richer_ranklist_num2_layout);
						tworank.setClicked(true);
						tworank.setColor(this.getResources().getColor(R.color.activity_bg));

						rowContents.add(tworank);
						rowContents.add(image_2);
						rowContents.add(name_2);
						rowContents.add(ttnum_2);
						rowContents.add(ranker_level_2);
					}
					if (size > 2) {
						RowContent image_3 = new RowContent();
						image_3.setType(2);
						image_3.setLayout_id(R.id.richer_rank_3_image);
						image_3.setCircleImage(true);
						image_3.setImage_id(R.drawable.login_def);
						image_3.setImageURL(ranklist.get(2).getHeader_pic_id());

						RowContent name_3 = new RowContent();
						name_3.setType(0);
						name_3.setLayout_id(R.id.richer_rank_3_name);
						name_3.setText(ranklist.get(2).getCalias());

						RowContent ttnum_3 = new RowContent();
						ttnum_3.setType(0);
						ttnum_3.setLayout_id(R.id.richer_rank_3_ttnum);
						ttnum_3.setText(ranklist.get(2).getExpend_kb_sum() + "");

						RowContent ranker_level_3 = new RowContent();
						ranker_level_3.setType(2);
						ranker_level_3.setLayout_id(R.id.richer_level_pic3);
						if (ranklist.get(2).getGrow_level() != 0) {
							try {
								ranker_level_3.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(1,
										(int) ranklist.get(2).getGrow_level()));
								ranker_level_3.setVisible(View.VISIBLE);
							} catch (Exception e) {
								ranker_level_3.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(1, 0));
								ranker_level_3.setVisible(View.VISIBLE);
							}
						} else {
							ranker_level_3.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(1, 0));
							ranker_level_3.setVisible(View.VISIBLE);
						}

						RowContent threerank = new RowContent();
						threerank.setType(6);
						threerank.setLayout_id(R.id.richer_ranklist_num3_layout);
						threerank.setClicked(true);
						threerank.setColor(this.getResources().getColor(R.color.activity_bg));

						rowContents.add(threerank);
						rowContents.add(image_3);
						rowContents.add(name_3);
						rowContents.add(ttnum_3);
						rowContents.add(ranker_level_3);

					}
					rowdata.setRowContents(rowContents);
					rows.add(rowdata);
				} else if (i >= 3) {
					rowdata = new ListRow();
					rowdata.setLayout_id(R.layout.ranklist_category_phoneall_item);
					rowContents = new ArrayList<RowContent>();

					RowContent seven = new RowContent();
					seven.setType(5);
					seven.setLayout_id(R.id.rankseven_layout);
					seven.setVisible(View.GONE);

					RowContent ranktitle_layoutid_2 = new RowContent();
					ranktitle_layoutid_2.setType(6);
					ranktitle_layoutid_2.setLayout_id(R.id.ranktitle_layout);
					ranktitle_layoutid_2.setVisible(View.GONE);

					RowContent layout_id9_2 = new RowContent();
					layout_id9_2.setType(6);
					layout_id9_2.setLayout_id(R.id.ranklist_richertop3_layout);
					layout_id9_2.setVisible(View.GONE);

					RowContent rank_type_rl_2 = new RowContent();
					rank_type_rl_2.setType(6);
					rank_type_rl_2.setLayout_id(R.id.star_rank_item_layout);
					rank_type_rl_2.setVisible(View.VISIBLE);
					rank_type_rl_2.setClicked(true);
					rank_type_rl_2.setColor(this.getResources().getColor(R.color.activity_bg));

					RowContent ranklistButton_item = new RowContent();
					ranklistButton_item.setType(6);
					ranklistButton_item.setLayout_id(R.id.ranklist_button_rl);
					ranklistButton_item.setVisible(View.GONE);
					
					RowContent ranklistlineid_item = new RowContent();
					ranklistlineid_item.setType(6);
					ranklistlineid_item.setLayout_id(R.id.ranklist_line);
		

					rowContents.add(seven);
					rowContents.add(ranktitle_layoutid_2);
					rowContents.add(layout_id9_2);
					rowContents.add(rank_type_rl_2);
					
					rowContents.add(ranklistButton_item);
					rowContents.add(ranklistlineid_item);

					rank = ranklist.get(i);
					RowContent rankpic = new RowContent();
					rankpic.setType(2);
					rankpic.setLayout_id(R.id.star_rank_pic);
					rankpic.setCircleImage(true);
					rankpic.setImage_id(R.drawable.login_def);
					rankpic.setImageURL(rank.getHeader_pic_id());

					RowContent rankname = new RowContent();
					rankname.setType(0);
					rankname.setLayout_id(R.id.star_rank_name);
					rankname.setText(rank.getCalias());

					RowContent ranktt = new RowContent();
					ranktt.setType(0);
					ranktt.setLayout_id(R.id.star_rank_ttnum);
					ranktt.setText(rank.getExpend_kb_sum() + "");
					
					RowContent rankerLevelIv= new RowContent();
					rankerLevelIv.setType(2);
					rankerLevelIv.setLayout_id(R.id.user_rank_level);
					if(rank.getGrow_level()!=0)
					{
						try {
							rankerLevelIv.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId
									(1,(int)rank.getGrow_level()));
							rankerLevelIv.setVisible(View.VISIBLE);
						} catch (Exception e) {
							rankerLevelIv.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId
									(1,0));
							rankerLevelIv.setVisible(View.VISIBLE);
						}				
					}else
					{
						rankerLevelIv.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId
								(1,0));
						rankerLevelIv.setVisible(View.VISIBLE);
					}

					RowContent ranknumrl = new RowContent();
					ranknumrl.setType(0);
					ranknumrl.setLayout_id(R.id.star_rank_num);
					// The displayed rank is one-based: index 3 shows "4" and index 9 shows "10".
					ranknumrl.setText((i + 1) + "");

				
					
			

					rowContents.add(rankpic);
					rowContents.add(rankname);
					rowContents.add(rankerLevelIv);
					rowContents.add(ranknumrl);
					rowContents.add(ranktt);			
				

					rowdata.setRowContents(rowContents);
					rows.add(rowdata);
				}

			}

		}

		/**
		 * The first call creates CommonListAdapter with this actor as click handler; later calls
		 * only notify it. The list height is then fixed: with more than three rows it is 420dp
		 * plus 110dp for each row beyond the third, each converted to pixels separately, and
		 * otherwise the full screen height. Example: ten entries give 8 rows, so 420 + 110 × 5 =
		 * 970dp, while five entries give 3 rows and the screen height.
		 */
		private void setAdapter() {
			if (rankTotalListAdapter == null) {
				rankTotalListAdapter = new CommonListAdapter(mContext, rows, this, null);
				rank_listView.setAdapter(rankTotalListAdapter);
			} else {
				rankTotalListAdapter.notifyDataSetChanged();
			}
			// 设置xlistview的高度
			ViewGroup.LayoutParams layoutParams = rank_listView.getLayoutParams();
			if (rows.size() > 3) {
				layoutParams.height = PixelUtil.dip2px(MyApplication.getInstance(), 420f) + PixelUtil.dip2px(MyApplication.getInstance(), 110f) * (rows.size() - 3);
			} else {
				layoutParams.height = ScreenUtils.getScreenHeight(mContext);
			}
			rank_listView.setLayoutParams(layoutParams);

		}
		
		/**
		 * 点击事件
		 */
		@Override
		public void onClick(View v, int position) {
			// Maps the tapped view to a ranking entry. The three top blocks use indexes 0, 1 and
			// 2, and a later row uses position + 2, because row p of rows (p ≥ 1) shows entry p +
			// 2; for example, row 1 holds the fourth-place entry at index 3. That mapping relies
			// on position being the row index. user is cleared first, so a click that picks nobody
			// opens no profile.
			user=null;
			switch (v.getId()) {
			case R.id.richer_ranklist_num1_layout:
				user = new User();
				if(ranklist!=null&& ranklist.size()>0)
					user.setUserID(ranklist.get(0).getUid());
				break;
			case R.id.richer_ranklist_num2_layout:
				user = new User();
				if(ranklist!=null&& ranklist.size()>0)
					user.setUserID(ranklist.get(1).getUid());
				break;
			case R.id.richer_ranklist_num3_layout:
				user = new User();
				if(ranklist!=null&&ranklist.size()>0)
				user.setUserID(ranklist.get(2).getUid());
				break;
			case R.id.star_rank_item_layout:
				user = new User();
				if(ranklist!=null&&ranklist.size()>0)
					user.setUserID(ranklist.get(position + 2).getUid());
				break;

			// The ranklist_button tap sets TTLiveConstants.IS_PHONE_EXPEND, returns to
			// LiveRoomActivity when it is the second-to-last entry of MyApplication.activities,
			// and calls finishActivity.
			case R.id.ranklist_button:
				TTLiveConstants.IS_PHONE_EXPEND=true;		
				if (MyApplication.IsActivityOpened(LiveRoomActivity.class)
						&& LiveRoomActivity.class.equals(MyApplication.activities.get(MyApplication.activities.size() - 2).getClass())) {
					switchActivity(mContext, LiveRoomActivity.class, null);
				}
				finishActivity();
				break;
			}
			// A profile opens only for a picked entry with a nonzero user ID; the button branch
			// leaves user null and skips this block.
			if (user!=null&&user.getUserID()!=0) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("user", user);
				switchActivity(PhoneContributionListActivity.this, IMNewUserInfoActivity.class,
						bundle);
			}
		}
		
		/**
		 * The no-data image acts as a retry: it shows the loading dialog and marks the fetch as a
		 * refresh, so the receiver restores either the list or the no-data view.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.collect_noInfo_bg:
				DialogUtils.initDialog(mContext, "正在加载");
				isRefresh = true;
				GetExpendTopUser();
				break;
			default:
				break;

			}
		}

		/**
		 * Pull refresh takes the same path as the retry image, so the receiver handles both alike.
		 */
		@Override
		public void onRefresh() {
			DialogUtils.initDialog(mContext, "正在加载");		
			isRefresh = true;	
			GetExpendTopUser();			
		}

		@Override
		public void onLoadMore() {
			
		}
	}
	


    /**
     * Second page: two buttons switch one container between a send list and a receive list. Both
     * lists are built, and start loading, in fillView, so switching tabs swaps views without
     * refetching.
     */
    public class RedPocketRankActor extends RelativeLayout implements View.OnClickListener{
    	Context context;
		private RelativeLayout actorContainer;
		private Button[] mTabs;
		private RedPocketSecondActor sendRedPocketFragment;
		private RedPocketSecondActor receiveRedPocketFragment;
		/**
		 * Type codes handed to RedPocketSecondActor, which queries the send list for 0 and the
		 * receive list for any other value.
		 */
		private int SEND=0;
		private int RECEIVE=1;
		private Fragment[] fragments;
		/**
		 * index is the tab picked by the latest click; currentTabIndex is the tab currently marked
		 * selected and starts at 0 to match the selected state set in fillView.
		 */
		private int index=0;
		private int currentTabIndex;
		public RedPocketRankActor(Context context) {
			super(context);
			this.context=context;
			LayoutInflater.from(context).inflate(R.layout.phonelive_ranklist_top_item, this, true);
		    fillView();
		}
		private void fillView() {
			actorContainer=(RelativeLayout) this.findViewById(R.id.fragmentcontainer);
	    	mTabs = new Button[2];
	    	sendRedPocketFragment=new RedPocketSecondActor(context,SEND);
	    	receiveRedPocketFragment=new RedPocketSecondActor(context,RECEIVE);
	    	
	        mTabs[0] = (Button) findViewById(R.id.sendRedPocketBt);
	        mTabs[1] = (Button) findViewById(R.id.receiveRedPocketBt);
	    
	       mTabs[0].setOnClickListener(this);
	       mTabs[1].setOnClickListener(this);
	      
	       // The container is emptied before each add so only one list is attached at a time;
	       // Android refuses to add a view that still has a parent.
	       actorContainer.removeAllViews();
	       actorContainer.addView(sendRedPocketFragment);
	       mTabs[0].setSelected(true);
		}
	
		/**
		 * Swaps the container content, then moves the selected state only when the tab changed.
		 * Example: on the send tab, tapping receive gives index 1 against currentTabIndex 0, so
		 * button 0 is deselected, button 1 selected and currentTabIndex set to 1. Tapping send
		 * while already on send just re-adds the same list.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.sendRedPocketBt: 
				index=0;				
				actorContainer.removeAllViews();
			    actorContainer.addView(sendRedPocketFragment);
			    break;
			case R.id.receiveRedPocketBt:
				index=1;
				actorContainer.removeAllViews();
			    actorContainer.addView(receiveRedPocketFragment);
				break;
			}
				 if (currentTabIndex != index) {
			         mTabs[currentTabIndex].setSelected(false);
			         mTabs[index].setSelected(true);
			         currentTabIndex = index;
		         }
		}
	}
    
    
	/**
	 * One red-pocket ranking list: sends when type is 0, receives otherwise. It fetches on
	 * construction, on pull refresh and on a tap of the no-data image, and shows the top three in
	 * a header row and ranks four to ten as separate rows. Unlike the contribution page it keeps
	 * no refresh flag; every fetch result sets visibility itself.
	 */
	@SuppressLint("ValidFragment")
	public class RedPocketSecondActor extends RelativeLayout implements  View.OnClickListener,XListView1.IXListViewListener,  CommonListAdapter.viewOnClickInterface {
		private XListView1 rank_listView;
		private CommonListAdapter redPocketListAdapter = null;
		private List<ListRow> rows = new ArrayList<ListRow>();
		/**
		 * Replaced by each non-empty callback result; the click handler reads user IDs from it.
		 */
		List<RedPocketRankInfo> redPocketRanklist = new ArrayList<RedPocketRankInfo>();
		private LinearLayout nodata_layout;
		private ImageView nodata_img;
		RedPocketRankInfo redPocketInfo;
		private LinearLayout ll_listview;
		private RelativeLayout noRedPocketDataLayout;
		private TextView noRedPocketTx;
		Context context;
		private int type;
		public RedPocketSecondActor(Context context,int type) {
			super(context);
			this.type=type;
			this.context=context;
			LayoutInflater.from(context).inflate(R.layout.phonelive_ranklist_listview, this, true);
			fillView();
			
		}
		/**
		 * The fetch starts last, after every view it touches has been looked up.
		 */
		private void fillView(){
			ll_listview=(LinearLayout) findViewById(R.id.ll_listview);
			rank_listView = (XListView1) findViewById(R.id.phonelive_ranklist_listview);
			rank_listView.setPullLoadEnable(false);
			rank_listView.setPullRefreshEnable(true);
			rank_listView.setXListViewListener(this);
			nodata_layout = (LinearLayout) findViewById(R.id.no_rankdata_ll);
			nodata_img = (ImageView) findViewById(R.id.collect_noInfo_bg);
			nodata_img.setOnClickListener(this);
			noRedPocketDataLayout=(RelativeLayout) findViewById(R.id.nothing_redp_rl1);
			noRedPocketTx=(TextView) findViewById(R.id.noRedPocketTx) ;
			getRedPocketDatas(type);
		}
		
		/**
		 * Shows the loading dialog, then checks connectivity. When offline, it stops there: it
		 * shows a toast, hides the list, disables pull refresh and shows the generic no-data
		 * layout, whose image tap retries. When online, it queries the send or the receive list
		 * for channelID, and both callbacks dismiss the dialog and stop the spinner first.
		 */
		private void  getRedPocketDatas(int  type){
			DialogUtils.initDialog(PhoneContributionListActivity.this.mContext, "正在加载");
			if (!NetUtils.isConnected(PhoneContributionListActivity.this.mContext)) {
				ToastUtils.showLong(PhoneContributionListActivity.this.mContext, "当前网络不可用");
				DialogUtils.dismiss();
				rank_listView.stopRefresh();
				ll_listview.setVisibility(View.GONE);
				rank_listView.setVisibility(GONE);
				rank_listView.setPullRefreshEnable(false);
				noRedPocketDataLayout.setVisibility(View.GONE);
				nodata_layout.setVisibility(View.VISIBLE);
			}else{
				if(type==0){
					SceneInterfaceImply.getSendRedPocketUserList(new SceneInterfaceImply.getSendRedPocketUserListCallback() {
						@Override
						public void requestSendRedPocketUserList(List<RedPocketRankInfo> redPocketRanklist) {
							DialogUtils.dismiss();
							rank_listView.stopRefresh();
							// A non-empty result shows the list, re-enables pull refresh and hides
							// both empty layouts before rebuilding rows. An empty or null result
							// shows the red-pocket empty layout with its message instead, disables
							// pull refresh and hides the generic no-data layout, so neither a pull
							// nor the no-data image can start another fetch from this state.
							if (redPocketRanklist != null && redPocketRanklist.size() > 0) {
								ll_listview.setVisibility(View.VISIBLE);
								rank_listView.setVisibility(View.VISIBLE);
								rank_listView.setPullRefreshEnable(true);
								nodata_layout.setVisibility(View.GONE);
								noRedPocketDataLayout.setVisibility(View.GONE);
								// The qualified this is needed because the callback parameter has
								// the same name as the field.
								RedPocketSecondActor.this.redPocketRanklist = redPocketRanklist;
								fillRedPocketDatas();
								setAdapter();
							} else {
								ll_listview.setVisibility(View.GONE);
								rank_listView.setVisibility(GONE);
								rank_listView.setPullRefreshEnable(false);
								nodata_layout.setVisibility(GONE);
								noRedPocketTx.setText("没有发过红包，求红包君心理阴影面积");
								noRedPocketDataLayout.setVisibility(View.VISIBLE);
							}
						}

						// A request error is shown exactly like an empty result, with the same
						// message.
						@Override
						public void requestError(VolleyError error) {
							DialogUtils.dismiss();
							rank_listView.stopRefresh();
						    ll_listview.setVisibility(View.GONE);
							rank_listView.setVisibility(GONE);
							rank_listView.setPullRefreshEnable(false);
							noRedPocketTx.setText("没有发过红包，求红包君心理阴影面积");
							noRedPocketDataLayout.setVisibility(View.VISIBLE);
							nodata_layout.setVisibility(View.GONE);
							
						}

					}, String.valueOf(channelID), "5");
						}else{
							// The receive branch mirrors the send branch and differs only in the
							// query and the empty-state message.
							SceneInterfaceImply.getReceiveRedPocketUserList(new SceneInterfaceImply.getReceiveRedPocketUserListCallback() {
								
								@Override
								public void requestReceiveRedPocketUserList(List<RedPocketRankInfo> redPocketRanklist) {
									DialogUtils.dismiss();
									rank_listView.stopRefresh();
									if (redPocketRanklist != null && redPocketRanklist.size() > 0) {
										ll_listview.setVisibility(View.VISIBLE);
										rank_listView.setVisibility(View.VISIBLE);
										rank_listView.setPullRefreshEnable(true);
										nodata_layout.setVisibility(View.GONE);
										noRedPocketDataLayout.setVisibility(View.GONE);
										RedPocketSecondActor.this.redPocketRanklist = redPocketRanklist;	
									
										fillRedPocketDatas();
										setAdapter();
										
									} else {
										ll_listview.setVisibility(View.GONE);
										rank_listView.setVisibility(GONE);
										rank_listView.setPullRefreshEnable(false);
										nodata_layout.setVisibility(GONE);
										noRedPocketTx.setText("没有抢过红包，求红包君心理阴影面积");
										noRedPocketDataLayout.setVisibility(View.VISIBLE);
									}
									
								
								}
								
								@Override
								public void requestError(VolleyError error) {
									DialogUtils.dismiss();
									rank_listView.stopRefresh();
									ll_listview.setVisibility(View.GONE);
									rank_listView.setVisibility(GONE);
									rank_listView.setPullRefreshEnable(false);
									nodata_layout.setVisibility(GONE);
									noRedPocketTx.setText("没有抢过红包，求红包君心理阴影面积");
									noRedPocketDataLayout.setVisibility(View.VISIBLE);
									
								}
							}, String.valueOf(channelID), "5");
			}
		}
		}
		
		
		/**
		 * Builds rows from redPocketRanklist, capped at ten. Row 0 uses the top-item layout, with
		 * a title chosen by type and up to three top entries. Each entry from index 3 gets its own
		 * row with the more-item layout and row type ROW1, so ten entries give 8 rows and zero
		 * entries give only the title row.
		 */
		private void fillRedPocketDatas() {
			rows.clear();
			int size = 0;
			if (redPocketRanklist.size() > 10) {
				size = 10;
			} else {
				size = redPocketRanklist.size();

			}
			ListRow rowdata = new ListRow();
			rowdata.setLayout_id(R.layout.phonelive_redpocket_topitem);
			rowdata.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW0);
			List<RowContent> rowContents = new ArrayList<RowContent>();

			RowContent titleLayoutID = new RowContent();
			titleLayoutID.setType(0);
			titleLayoutID.setLayout_id(R.id.redpocket_title_info);
			if (type == 0) {
				titleLayoutID.setText("近7天用户发红包排名");
			} else {
				titleLayoutID.setText("近7天用户抢红包排名");
			}
			titleLayoutID.setVisible(View.VISIBLE);

			rowContents.add(titleLayoutID);
			if (size == 0) {
				rowdata.setRowContents(rowContents);
				rows.add(rowdata);
			}
			for (int i = 0; i < size; i++) {
				if (i == 0) {
					RowContent image_1 = new RowContent();
					image_1.setType(2);
					image_1.setLayout_id(R.id.richer_rank_1_image);
					image_1.setCircleImage(true);
					image_1.setImage_id(R.drawable.login_def);
					image_1.setImageURL(redPocketRanklist.get(0).getLogo());

					RowContent name_1 = new RowContent();
					name_1.setType(0);
					name_1.setLayout_id(R.id.richer_rank_1_name);
					// Nicknames longer than 8 characters are cut to the first 8 plus "...", so a
					// 10-character name shows 8 characters and the dots; an empty or null name
					// leaves the text unset.
					if (!TextUtils.isEmpty(redPocketRanklist.get(0).getNickname())) {
						if (redPocketRanklist.get(0).getNickname().length() > 8) {
							name_1.setText(redPocketRanklist.get(0).getNickname().substring(0, 8) + "...");
						} else {
							name_1.setText(redPocketRanklist.get(0).getNickname());
						}
					}

					RowContent type_1 = new RowContent();
					type_1.setType(0);
					type_1.setLayout_id(R.id.redpocket_type1);
					if (type == 0) {
						type_1.setText("发出:");
					} else {
						type_1.setText("抢到:");
					}

					RowContent num_1 = new RowContent();
					num_1.setType(0);
					num_1.setLayout_id(R.id.redpocketNum1);
					// A missing or empty count shows "0".
					if (!TextUtils.isEmpty(redPocketRanklist.get(0).getNum())) {
						num_1.setText(redPocketRanklist.get(0).getNum());
					} else {
						num_1.setText("0");
					}
					RowContent ranker_level_1 = new RowContent();
					ranker_level_1.setType(2);
					ranker_level_1.setLayout_id(R.id.redPocket_level_pic1);

					// The anchor level stays 0 when getAnnouncerLevel is null or not a number,
					// because the parse failure is caught and ignored.
					int anchorlevel1 = 0;
					try {
						anchorlevel1 = Integer.parseInt(redPocketRanklist.get(0).getAnnouncerLevel());
					} catch (Exception e) {

					}
					// An entry with announcer type "Y" and a positive anchor level gets the
					// category 0 picture for that level. Every other entry gets the category 1
					// picture for its user level, falling back to level 0 when the user level is
					// empty or does not parse. Example: type "Y" with level "12" uses
					// getLevelPicId(0, 12), while type "N" with user level "abc" ends at
					// getLevelPicId(1, 0).
					if ("Y".equals(redPocketRanklist.get(0).getAnnouncerType()) && anchorlevel1 > 0) {
						ranker_level_1.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(0, anchorlevel1));
						ranker_level_1.setVisible(View.VISIBLE);
					} else {
						if (!TextUtils.isEmpty(redPocketRanklist.get(0).getUserLevel())) {
							try {
								ranker_level_1.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(1, Integer.parseInt(redPocketRanklist.get(0).getUserLevel())));
								ranker_level_1.setVisible(View.VISIBLE);
							} catch (Exception e) {
								ranker_level_1.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(1, 0));
								ranker_level_1.setVisible(View.VISIBLE);
							}
						} else {
							ranker_level_1.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(1, 0));
							ranker_level_1.setVisible(View.VISIBLE);
						}
					}
					// The clickable first-place block routes taps to onClick(View, int) by this
					// layout id; second and third place repeat the scheme with their own ids.
					RowContent onerank = new RowContent();
					onerank.setType(6);
					onerank.setLayout_id(R.id.richer_ranklist_num1_layout);
					onerank.setClicked(true);
					onerank.setColor(this.getResources().getColor(R.color.activity_bg));
					rowContents.add(onerank);
					rowContents.add(num_1);
					rowContents.add(image_1);
					rowContents.add(name_1);
					rowContents.add(type_1);
					rowContents.add(ranker_level_1);
					// Second and third place are added only when the capped size reaches them.
					if (size > 1) {
						RowContent image_2 = new RowContent();
						image_2.setType(2);
						image_2.setLayout_id(R.id.richer_rank_2_image);
						image_2.setCircleImage(true);
						image_2.setImage_id(R.drawable.login_def);
						image_2.setImageURL(redPocketRanklist.get(1).getLogo());

						RowContent name_2 = new RowContent();
						name_2.setType(0);
						name_2.setLayout_id(R.id.richer_rank_2_name);
						if (!TextUtils.isEmpty(redPocketRanklist.get(1).getNickname())) {
							if (redPocketRanklist.get(1).getNickname().length() > 8) {
								name_2.setText(redPocketRanklist.get(1).getNickname().substring(0, 8) + "...");
							} else {
								name_2.setText(redPocketRanklist.get(1).getNickname());
							}
						}

						RowContent type_2 = new RowContent();
						type_2.setType(0);
						type_2.setLayout_id(R.id.redpocket_type2);
						if (type == 0) {
							type_2.setText("发出:");
						} else {
							type_2.setText("抢到:");
						}

						RowContent num_2 = new RowContent();
						num_2.setType(0);
						num_2.setLayout_id(R.id.redpocketNum2);
						if (!TextUtils.isEmpty(redPocketRanklist.get(1).getNum())) {
							num_2.setText(redPocketRanklist.get(1).getNum());
						} else {
							num_2.setText("0");
						}
						RowContent ranker_level_2 = new RowContent();
						ranker_level_2.setType(2);
						ranker_level_2.setLayout_id(R.id.redPocket_level_pic2);

						int anchorlevel2 = 0;
						try {
							anchorlevel2 = Integer.parseInt(redPocketRanklist.get(1).getAnnouncerLevel());
						} catch (Exception e) {

						}
						if ("Y".equals(redPocketRanklist.get(1).getAnnouncerType()) && anchorlevel2 > 0) {
							ranker_level_2.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(0, anchorlevel2));
							ranker_level_2.setVisible(View.VISIBLE);
						} else {
							if (!TextUtils.isEmpty(redPocketRanklist.get(1).getUserLevel())) {
								try {
									ranker_level_2.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(1, Integer.parseInt(redPocketRanklist.get(1).getUserLevel())));
									ranker_level_2.setVisible(View.VISIBLE);
								} catch (Exception e) {
									ranker_level_2.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(1, 0));
									ranker_level_2.setVisible(View.VISIBLE);
								}
							} else {
								ranker_level_2.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(1, 0));
								ranker_level_2.setVisible(View.VISIBLE);
							}
						}
						RowContent tworank = new RowContent();
						tworank.setType(6);
						tworank.setLayout_id(R.id.richer_ranklist_num2_layout);
						tworank.setClicked(true);
						tworank.setColor(this.getResources().getColor(R.color.activity_bg));
						rowContents.add(tworank);
						rowContents.add(num_2);
						rowContents.add(image_2);
						rowContents.add(name_2);
						rowContents.add(type_2);
						rowContents.add(ranker_level_2);
					}
					if (size > 2) {
						RowContent image_3 = new RowContent();
						image_3.setType(2);
						image_3.setLayout_id(R.id.richer_rank_3_image);
						image_3.setCircleImage(true);
						image_3.setImage_id(R.drawable.login_def);
						image_3.setImageURL(redPocketRanklist.get(2).getLogo());

						RowContent name_3 = new RowContent();
						name_3.setType(0);
						name_3.setLayout_id(R.id.richer_rank_3_name);
						if (!TextUtils.isEmpty(redPocketRanklist.get(2).getNickname())) {
							if (redPocketRanklist.get(2).getNickname().length() > 8) {
								name_3.setText(redPocketRanklist.get(2).getNickname().substring(0, 8) + "...");
							} else {
								name_3.setText(redPocketRanklist.get(2).getNickname());
							}
						}

						RowContent type_3 = new RowContent();
						type_3.setType(0);
						type_3.setLayout_id(R.id.redpocket_type3);
						if (type == 0) {
							type_3.setText("发出:");
						} else {
							type_3.setText("抢到:");
						}

						RowContent num_3 = new RowContent();
						num_3.setType(0);
						num_3.setLayout_id(R.id.redpocketNum3);
						if (!TextUtils.isEmpty(redPocketRanklist.get(2).getNum())) {
							num_3.setText(redPocketRanklist.get(2).getNum());
						} else {
							num_3.setText("0");
						}
						RowContent ranker_level_3 = new RowContent();
						ranker_level_3.setType(2);
						ranker_level_3.setLayout_id(R.id.redPocket_level_pic3);

						int anchorlevel3 = 0;
						try {
							anchorlevel3 = Integer.parseInt(redPocketRanklist.get(2).getAnnouncerLevel());
						} catch (Exception e) {

						}
						if ("Y".equals(redPocketRanklist.get(2).getAnnouncerType()) && anchorlevel3 > 0) {
							ranker_level_3.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(0, anchorlevel3));
							ranker_level_3.setVisible(View.VISIBLE);
						} else {
							if (!TextUtils.isEmpty(redPocketRanklist.get(2).getUserLevel())) {
								try {
									ranker_level_3.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(1, Integer.parseInt(redPocketRanklist.get(2).getUserLevel())));
									ranker_level_3.setVisible(View.VISIBLE);
								} catch (Exception e) {
									ranker_level_3.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(1, 0));
									ranker_level_3.setVisible(View.VISIBLE);
								}
							} else {
								ranker_level_3.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(1, 0));
								ranker_level_3.setVisible(View.VISIBLE);
							}
						}

						RowContent threerank = new RowContent();
						threerank.setType(6);
						threerank.setLayout_id(R.id.richer_ranklist_num3_layout);
						threerank.setClicked(true);
						threerank.setColor(this.getResources().getColor(R.color.activity_bg));
						rowContents.add(threerank);
						rowContents.add(num_3);
						rowContents.add(image_3);
						rowContents.add(name_3);
						rowContents.add(type_3);
						rowContents.add(ranker_level_3);

					}
					rowdata.setRowContents(rowContents);
					rows.add(rowdata);
				} else if (i >= 3) {
					rowdata = new ListRow();
					rowdata.setLayout_id(R.layout.redpocket_more_item);
					rowdata.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW1);
					rowContents = new ArrayList<RowContent>();
					redPocketInfo = redPocketRanklist.get(i);
					RowContent rankpic = new RowContent();
					rankpic.setType(2);
					rankpic.setLayout_id(R.id.redpocket_rank_pic);
					rankpic.setCircleImage(true);
					rankpic.setImage_id(R.drawable.login_def);
					rankpic.setImageURL(redPocketInfo.getLogo());

					RowContent rankName = new RowContent();
					rankName.setType(0);
					rankName.setLayout_id(R.id.redpocket_rank_name);
					// Later rows cut the nickname the same way, leaving the text unset when it is
					// empty or null. getNum is shown as received, without the "0" fallback used
					// for the first three.
					if (!TextUtils.isEmpty(redPocketInfo.getNickname())) {
						if (redPocketInfo.getNickname().length() > 8) {
							rankName.setText(redPocketInfo.getNickname().subSequence(0, 8) + "...");
						} else {
							rankName.setText(redPocketInfo.getNickname());
						}
					}

					RowContent type_info_rl = new RowContent();
					type_info_rl.setType(0);
					type_info_rl.setLayout_id(R.id.redpocket_type);
					if (type == 0) {
						type_info_rl.setText("发出:");
					} else {
						type_info_rl.setText("抢到:");
					}

					RowContent rank_redpocket_num = new RowContent();
					rank_redpocket_num.setType(0);
					rank_redpocket_num.setLayout_id(R.id.redpocketNum);
					rank_redpocket_num.setText(redPocketInfo.getNum());

					RowContent userrankLevel2Iv = new RowContent();
					userrankLevel2Iv.setType(2);
					userrankLevel2Iv.setLayout_id(R.id.redpocket_user_rank_level);
					int anchorlevel = 0;
					try {
						anchorlevel = Integer.parseInt(redPocketInfo.getAnnouncerLevel());
					} catch (Exception e) {

					}
					if ("Y".equals(redPocketInfo.getAnnouncerType()) && anchorlevel > 0) {
						userrankLevel2Iv.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(0, anchorlevel));
						userrankLevel2Iv.setVisible(View.VISIBLE);
					} else {
						if (!TextUtils.isEmpty(redPocketInfo.getUserLevel())) {
							try {
								userrankLevel2Iv.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(1, Integer.parseInt(redPocketInfo.getUserLevel())));
								userrankLevel2Iv.setVisible(View.VISIBLE);
							} catch (Exception e) {
								userrankLevel2Iv.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(1, 0));
								userrankLevel2Iv.setVisible(View.VISIBLE);
							}
						} else {
							userrankLevel2Iv.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(1, 0));
							userrankLevel2Iv.setVisible(View.VISIBLE);
						}
					}
					RowContent userrankNum2 = new RowContent();
					userrankNum2.setType(0);
					userrankNum2.setLayout_id(R.id.redpocket_rank_num);
					// One-based rank text, so index 4 shows "5".
					userrankNum2.setText((i + 1) + "");

					RowContent rank_item_rl = new RowContent();
					rank_item_rl.setType(6);
					rank_item_rl.setLayout_id(R.id.star_rank_item_layout);
					rank_item_rl.setClicked(true);
					rank_item_rl.setColor(this.getResources().getColor(R.color.activity_bg));

					rowContents.add(rank_item_rl);
					rowContents.add(rank_redpocket_num);
					rowContents.add(rankpic);
					rowContents.add(rankName);
					rowContents.add(userrankLevel2Iv);
					rowContents.add(userrankNum2);
					rowContents.add(type_info_rl);

					rowdata.setRowContents(rowContents);
					rows.add(rowdata);
				}

			}

		}
		
		/**
		 * The first call creates the adapter with this list as click handler; later calls only
		 * notify it. Unlike the contribution page, the list height is left as laid out.
		 */
		private void setAdapter() {
			if (redPocketListAdapter == null) {
				redPocketListAdapter = new CommonListAdapter(PhoneContributionListActivity.this.mContext, rows, this, null);
				rank_listView.setAdapter(redPocketListAdapter);
			} else {
				redPocketListAdapter.notifyDataSetChanged();
			}

		}

		/**
		 * Refetches the current type; the loading dialog appears for pull refresh too, since
		 * getRedPocketDatas shows it on every call.
		 */
		@Override
		public void onRefresh() {
			getRedPocketDatas(type);
		}

		@Override
		public void onLoadMore() {
			
		}

		/**
		 * Handles only the no-data image, as a retry of the same type.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.collect_noInfo_bg:
				getRedPocketDatas(type);
				break;
			}
		}

		/**
		 * Maps taps to entries the same way as the contribution list: the top blocks to indexes 0
		 * to 2 and later rows to position + 2. getUserid must hold a decimal number, because
		 * Long.parseLong throws NumberFormatException otherwise and nothing in this method catches
		 * it.
		 */
		@Override
		public void onClick(View v, int position) {
			switch (v.getId()) {
			case R.id.richer_ranklist_num1_layout:
				user = new User();
				if (redPocketRanklist != null && redPocketRanklist.size() > 0)
					user.setUserID(Long.parseLong(redPocketRanklist.get(0).getUserid()));
				break;
			case R.id.richer_ranklist_num2_layout:
				user = new User();
				if (redPocketRanklist != null && redPocketRanklist.size() > 0)
					user.setUserID(Long.parseLong(redPocketRanklist.get(1).getUserid()));
				break;
			case R.id.richer_ranklist_num3_layout:
				user = new User();
				if (redPocketRanklist != null && redPocketRanklist.size() > 0)
					user.setUserID(Long.parseLong(redPocketRanklist.get(2).getUserid()));
				break;
			case R.id.star_rank_item_layout:
				user = new User();
				if (redPocketRanklist != null && redPocketRanklist.size() > 0)
					user.setUserID(Long.parseLong(redPocketRanklist.get(position + 2).getUserid()));
				break;

			}
			// The profile screen opens after every click handled here, carrying the shared user
			// field as set above or by an earlier click.
			Bundle bundle = new Bundle();
			bundle.putSerializable("user", user);
			switchActivity(PhoneContributionListActivity.this, IMNewUserInfoActivity.class, bundle);
			
			
		}

	
	}


	/**
	 * Unregisters the contribution receiver registered in PhoneContributionActor.initView; the
	 * red-pocket lists use per-request callbacks and register nothing.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		aImpl.unRegistReceiver(phoneContributionActor.getExpendTopUserReceiver);
	}
	/**
	 * For the back key, returns to LiveRoomActivity and finishes when it is the second-to-last
	 * entry of MyApplication.activities. The event is passed on to super.onKeyDown in every case,
	 * so the default back handling also runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (MyApplication.IsActivityOpened(LiveRoomActivity.class)
					&& LiveRoomActivity.class.equals(MyApplication.activities.get(MyApplication.activities.size() - 2).getClass())) {
				switchActivity(mContext, LiveRoomActivity.class, null);
				finish();
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	
	
	
	
}
