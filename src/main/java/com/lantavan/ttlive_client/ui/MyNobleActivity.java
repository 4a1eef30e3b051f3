/*
 * Lets the signed-in user open, renew or switch a noble tier, paid from the account balance. Each
 * resume starts three requests: the tier list, the user's current tier and the followed anchors.
 * The current tier picks the layout: an open view for non-nobles, a renew view for nobles. The
 * tier list fills a seven-column icon grid, and tapping an icon sets currentType and the price in
 * pay_count. The main button checks the stored balance against pay_count, sends one payment
 * request guarded by isClick, and on success opens MyNobleDetailActivity with the server result; a
 * short balance offers the pay center instead.
 */
package com.lantavan.ttlive_client.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.struct.AttentionAnchorInfo;
import com.lantavan.struct.MyNobleInfo;
import com.lantavan.struct.NobleBackInfo;
import com.lantavan.struct.NobleInfo;
import com.lantavan.ttlive_client.adapter.CommonListAdapter;
import com.lantavan.ttlive_client.adapter.ListRow;
import com.lantavan.ttlive_client.adapter.RowContent;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.RoomInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.NoticeDialog;
import com.lantavan.ttlive_client.widget.PopWindowMyAnchorList;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks on the main button, the other-tier entry and the anchor selector itself, and grid
 * taps through onItemClick.
 */
public class MyNobleActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private RelativeLayout my_noble_layout; // 我已经是贵族的父布局
	private LinearLayout noble_show_layout, noble_count_layout,renew_noble_layout,open_noble_layout; // 贵族apk要展示的布局//贵族数量os汇总
	private TextView open_noble_tb,renew_noble_tb,show_Tjuan_tx,anchor_name_tx ;//开通T币::续费T币
	private RelativeLayout select_anchor_layout,my_noble_info ;
	private View transparentView ;
	private LinearLayout other_noble_bt;
	private Button open_noble_bt;//开通贵族或续费贵族btn
	private GridView nobleImgGridView;
	private CommonListAdapter nobleImgListAdapter;
	/**
	 * One list instance is shared with nobleImgListAdapter; fillNobleImgDatas clears and refills
	 * it in place so notifyDataSetChanged picks up the new rows.
	 */
	private List<ListRow> nobleImglistRows = new ArrayList<ListRow>();
	private List<NobleInfo> nobleInfoList = new ArrayList<>() ;
	private TextView username_noble ;
	/**
	 * Price as returned text, set by the getTb response or from a tier's kt_rmb on a grid tap;
	 * null means no price yet, and the button then only shows the network toast.
	 */
	private String pay_count ;
	/**
	 * Filled by getAnchorIdByName for open and change; "0" marks that no anchor was chosen.
	 */
	private String anchorid,anchorTT;
	private int currentType;//1-开通，2-续费，3-变更
	/**
	 * Starts as an empty object and is replaced by the tier response, so its fields are only
	 * meaningful after queryUserNobleLevel succeeds.
	 */
	MyNobleInfo myNoble = new MyNobleInfo();
	/**
	 * Selected tier entry; its level is sent for open and change and passed on as openLevel in
	 * every success branch.
	 */
	private NobleInfo openNobleInfo;
	private TextView noble_endtime,noble_name,noble_name_tx;
	private ImageView noble_img;
	private PopWindowMyAnchorList popWindowMyAnchorList;
	private boolean isNoble;

	/**
	 * These codes match the currentType values and the type parameter sent by getTb.
	 */
	private int OPEN_NOBLE = 1 ;
	private int RENEW_NOBLE = 2 ;
	private int CHANGE_NOBLE = 3 ;
	/**
	 * Cleared just before a payment request and set back only on failure or in onResume, so a
	 * second tap cannot send a duplicate payment while one is pending or after success.
	 */
	private boolean isClick = true;
	private ProgressBar prBar;
	private NoticeDialog.Builder builder;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mynoble);
		fillView();
	}

	private void fillView() {
		my_noble_layout=findViewById(R.id.my_noble_layout);
		noble_show_layout = findViewById(R.id.noble_show_layout);
		noble_count_layout = findViewById(R.id.noble_count_layout);
		renew_noble_layout = findViewById(R.id.renew_noble);
		open_noble_layout = findViewById(R.id.open_noble);
		open_noble_bt = findViewById(R.id.open_noble_bt);
		open_noble_bt.setOnClickListener(this);
		other_noble_bt = findViewById(R.id.other_noble);
		other_noble_bt.setOnClickListener(this);
		nobleImgGridView = findViewById(R.id.noble_gridlist);
		nobleImgGridView.setOnItemClickListener(this);
		username_noble = findViewById(R.id.user_name_noble);
		renew_noble_tb = findViewById(R.id.renew_noble_tb);
		open_noble_tb = findViewById(R.id.open_noble_tb);
		select_anchor_layout = findViewById(R.id.select_anchor_layout);
		select_anchor_layout.setOnClickListener(this);
		my_noble_info = findViewById(R.id.my_noble_info);
		transparentView = findViewById(R.id.myinfo_nobletransparent);
		anchor_name_tx = findViewById(R.id.anchor_name_tx);
		noble_endtime = findViewById(R.id.my_nobel_date);
		noble_name = findViewById(R.id.my_nobel_text);
		noble_img = findViewById(R.id.my_nobel);
		noble_name_tx = findViewById(R.id.noble_name_tx);
		show_Tjuan_tx = findViewById(R.id.show_Tjuan_tx);

		prBar = (ProgressBar) findViewById(R.id.noble_progressBar);
		prBar.setVisibility(View.GONE);
		// The grid is made eight times this dimension wide; with STRETCH_COLUMN_WIDTH its seven
		// columns share that width.
		int height = (int) getResources().getDimension(R.dimen.dp83);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				height * 8, LinearLayout.LayoutParams.WRAP_CONTENT);
		nobleImgGridView.setLayoutParams(params);
		// A transparent selector hides the default press highlight; selection is shown by the
		// underline and text colour set in fillNobleImgDatas.
		nobleImgGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		nobleImgGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		nobleImgGridView.setNumColumns(7);

	}


	@Override
	protected void onResume() {
		super.onResume();
		// The tier list and tier level requests run in parallel, so the grid highlight uses
		// whatever level is stored in CONSTANTUSER when the list arrives.
		getNobleInfoList();
		queryUserNobleLevel();
		getMyPCAttentionList();
		// Re-enables payment when the user returns, for example from the detail or pay screen
		// after a success left isClick false.
		isClick = true ;
	}


	private void queryUserNobleLevel(){
		// The loading dialog stays up until isNoble() or the error callback dismisses it.
		DialogUtils.initDialog(mContext,"正在加载");
		DialogUtils.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
				// Back while loading closes the dialog and leaves the screen; returning false lets
				// the key pass on.
				if (i==KeyEvent.KEYCODE_BACK && DialogUtils.dialog != null && DialogUtils.dialog.isShowing()){
					DialogUtils.dismiss();
					finish();
				}
				return false;
			}
		});
		RoomInterFaceImpl.getUserNobleLevel(new RoomInterFaceImpl.getUserNobleLevelCallback() {
			@Override
			public void requestgetUserNobleLevelCallback(MyNobleInfo myNobleV) {
				if (myNobleV!=null) {
					myNoble = myNobleV;
					// Stored on the shared user object because getNobleInfoList and isNoble read
					// the level from there, not from myNoble.
					TTLiveConstants.CONSTANTUSER.setNobleLevel(myNoble.getNoblelevel());//设置个人信息的贵族等级
					isNoble();
				}
			}

			@Override
			public void requestgetUserNobleLevelError(VolleyError error) {
				DialogUtils.dismiss();
				ToastUtils.showLong(mContext,"网络不佳，请稍后重试~");
			}
		});
	}

	private void getNobleInfoList(){
		RoomInterFaceImpl.getNobleInfoList(new RoomInterFaceImpl.getNobleInfoListCallback() {
			@Override
			public void requestgetNobleInfoListCallback(List<NobleInfo> nobleInfos) {
				// A null or empty list leaves the previous list and grid as they were; a null or
				// empty stored level skips filling the grid.
				if (nobleInfos != null && nobleInfos.size() > 0) {
					nobleInfoList = nobleInfos ;
					if (TTLiveConstants.CONSTANTUSER.getNobleLevel() != null && !"".equals(TTLiveConstants.CONSTANTUSER.getNobleLevel())) {
						if (TTLiveConstants.CONSTANTUSER.getNobleLevel().equals("0")){ //还没成为贵族默认0
							// A non-noble starts with the first icon highlighted and asks the
							// server for the opening price of level "1" (type 1).
							fillNobleImgDatas(0);
							setNobleImgAdapter();
							openNobleInfo = nobleInfoList.get(0); //默认选择第一个开通的就是1贵族
							getTb(1,"1");
						}else {

							// The level text is read as a 1-based index into the list, e.g. "3"
							// highlights index 2 and shows that entry's xf_ticket as T券, so the
							// list is taken to be ordered by level.
							int position = Integer.parseInt(TTLiveConstants.CONSTANTUSER.getNobleLevel());
							fillNobleImgDatas(position -1); //设置当前贵族
							setNobleImgAdapter();
							String pay = nobleInfoList.get(position -1).getXf_ticket();
							show_Tjuan_tx.setText(pay+"T券");
							openNobleInfo = nobleInfoList.get(position -1);

						}
					}
				}
			}

			@Override
			public void requestgetNobleInfoListError(VolleyError error) {

			}
		});
	}

	/**
	 * 获取我关注的主播列表//分页获取(页码从1开始)
	 */
	private void getMyPCAttentionList() {

		// Results go to the shared TTLiveConstants.attentionList, which the popup and
		// getAnchorIdByName read.
		UserInterFaceImpl.getPhoneFollowList("1", "999", "1", TTLiveConstants.CONSTANTUSER.getUserID() +"", new UserInterFaceImpl.getPhoneFollowListCallback() {
			@Override
			public void followListErrorMsgCallback() {
				// On error an earlier list is kept; the placeholder text appears only when there
				// is none.
				if (TTLiveConstants.attentionList == null || TTLiveConstants.attentionList.size() ==0) {
					anchor_name_tx.setText("没有关注主播");
				}
			}

			@Override
			public void followListCallback(List<AttentionAnchorInfo> info) {
				// The shared list is replaced even by a null or empty result.
				TTLiveConstants.attentionList = info;
				if (TTLiveConstants.attentionList == null || TTLiveConstants.attentionList.size() ==0) {
					// This placeholder text doubles as a marker that getAnchorIdByName turns into
					// anchor id "0".
					anchor_name_tx.setText("没有关注主播");
				}
			}
		});
	}


	/**
	 * I'm a noble or not? Load different views
	 */
	private void isNoble() {
		// Reads the level stored just before by queryUserNobleLevel; "0" gives the open view with
		// currentType 1 (OPEN_NOBLE).
		if (TTLiveConstants.CONSTANTUSER.getNobleLevel().equals("0")) { // 0-非贵族
			isNoble = false ;
			currentType = 1 ;
			my_noble_layout.setVisibility(View.GONE);
			noble_show_layout.setVisibility(View.VISIBLE);
			noble_count_layout.setVisibility(View.VISIBLE);
			open_noble_bt.setText("立即开通");
			renew_noble_layout.setVisibility(View.GONE);
			open_noble_layout.setVisibility(View.VISIBLE);
			username_noble.setText(TTLiveConstants.CONSTANTUSER.getNickName() + "("
					+ TTLiveConstants.CONSTANTUSER.getTTnum() + ")");
		} else { // 贵族筛选："1","2","3","4","5","6","7"

				isNoble = true;
				currentType = RENEW_NOBLE ;
				int mPosition = Integer.parseInt(TTLiveConstants.CONSTANTUSER.getNobleLevel());
				// noendtime is parsed as a count of seconds and formatted by timeFormat.
				String endTime = timeFormat(Long.parseLong(myNoble.getNoendtime()));
				noble_endtime.setText("到期时间："+endTime);//设置我的贵族到期时间
				setNobleType(myNoble.getNoblelevel(),noble_img ,noble_name );//设置我的贵族icon类型
				// currentType is already RENEW_NOBLE here, so getTb also appends months=1 to this
				// price request.
				getTb(2,myNoble.getNoblelevel()); // 获取续费贵族T币
				my_noble_layout.setVisibility(View.VISIBLE);
				noble_show_layout.setVisibility(View.GONE);
				noble_count_layout.setVisibility(View.GONE);
				open_noble_bt.setText("续费");
				renew_noble_layout.setVisibility(View.VISIBLE);
				open_noble_layout.setVisibility(View.GONE);

		}
		// Closes the loading dialog opened in queryUserNobleLevel, on both branches.
		DialogUtils.dismiss();
	}

	/**
	 * 填充贵族图标数据资源
	 *
	 * @param position 选中的贵族位置
	 */
	private void fillNobleImgDatas(int position) {
		// Builds one row per tier, each with three parts: the big icon, an underline and the name,
		// in that order for the item layout.
		nobleImglistRows.clear();
		for (int i = 0; i < nobleInfoList.size(); i++) {
			ListRow listRow = new ListRow();
			listRow.setLayout_id(R.layout.activity_mynoble_item);
			listRow.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW0);
			List<RowContent> rowContents = new ArrayList<RowContent>();
			NobleInfo nobleInfo = nobleInfoList.get(i);

			RowContent imageStatusView = new RowContent();
			imageStatusView.setType(2);
			imageStatusView.setLayout_id(R.id.noble_img);
			// A tier without an icon URL gets no image URL.
			if (nobleInfo.getIcon_big() != null) {
				imageStatusView.setImageURL(nobleInfo.getIcon_big());
			}

			RowContent rank_line_status = new RowContent();
			rank_line_status.setType(2);
			rank_line_status.setLayout_id(R.id.select_noble_line);
			// Only the row whose index equals position gets the underline and the highlight
			// colour; a position outside the list highlights none.
			if (i == position) {
				rank_line_status.setVisible(View.VISIBLE);
			} else {
				rank_line_status.setVisible(View.GONE);
			}

			RowContent noble_nameView = new RowContent();
			noble_nameView.setType(0);
			noble_nameView.setLayout_id(R.id.noble_tx);
			noble_nameView.setText(nobleInfo.getName());

				if (i == position) {
					noble_nameView.setColor(getResources().getColor(R.color.color_ffdd02));
				} else {
					noble_nameView.setColor(getResources().getColor(R.color.color_666666));
				}

			rowContents.add(imageStatusView);
			rowContents.add(rank_line_status);
			rowContents.add(noble_nameView);
			listRow.setRowContents(rowContents);
			nobleImglistRows.add(listRow);
		}
	}

	private void setNobleImgAdapter() {
		// The adapter is created once over the shared row list; later calls only notify it because
		// the list was changed in place.
		if (nobleImgListAdapter == null) {
			nobleImgListAdapter = new CommonListAdapter(this, nobleImglistRows);
			nobleImgGridView.setAdapter(nobleImgListAdapter);
		} else {
			nobleImgListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.open_noble_bt) {// 开通/续费/变更
				// Resolves the anchor before the checks; it changes anchorid only for open and
				// change.
				getAnchorIdByName();
				if (currentType == OPEN_NOBLE || currentType == CHANGE_NOBLE) {//开通
					// "0" comes from the placeholder texts; an anchor must be chosen before
					// opening or switching.
					if (anchorid.equals("0")) {
						ToastUtils.showLong(mContext,"请选择要开通的主播~");
						return;
					} else {
						// A null pay_count means no price has arrived yet from getTb or a grid
						// tap.
						if (pay_count != null) {
							// 判断推广币是否足够
							double needCount = Double.parseDouble(pay_count);
							// Compares against the balance held on the user object, e.g. a balance
							// of 100.0 with pay_count "120" opens the top-up dialog.
							if (TTLiveConstants.CONSTANTUSER.getBalance() >= needCount) {
								if (isClick){
									isClick = false ;
									openNobleService();
								}
							} else {
								// 余额不足，跳转充值
								builder = new NoticeDialog.Builder(mContext);
								builder.setTitle("余额不足");
								builder.setMessage("请充值");
								builder.setPositiveButton(R.string.deposit_title,btnListener);
								builder.setNegativeButton(com.lxj.xpopup.R.string.cancel, btnListener);
								builder.create().show();
							}
						} else {
							ToastUtils.showLong(mContext,"网络不佳，请稍后重试~");
						}
					}
				} else {
					// Renewal needs no anchor, only the price and balance checks.
					if (pay_count != null) {
						// 判断推广币是否足够
						double needCount = Double.parseDouble(pay_count);
						if (TTLiveConstants.CONSTANTUSER.getBalance() >= needCount) {
							// 开通/续费
							if (isClick){
								isClick = false ;
								openNobleService();
							}
						} else {
							// 余额不足，跳转充值
							builder = new NoticeDialog.Builder(mContext);
							builder.setTitle("余额不足");
							builder.setMessage("请充值");
							builder.setPositiveButton(R.string.deposit_title,btnListener);
							builder.setNegativeButton(com.lxj.xpopup.R.string.cancel, btnListener);
							builder.create().show();
						}
					} else {
						ToastUtils.showLong(mContext,"网络不佳，请稍后重试~");
					}
				}
		} else if (id == R.id.other_noble) {// 其它贵族
				// Reloads the tier list, which resets the highlight to the stored level, and swaps
				// back to the grid view.
				getNobleInfoList();//获取贵族列表
				my_noble_layout.setVisibility(View.GONE);
				noble_show_layout.setVisibility(View.VISIBLE);
		} else if (id == R.id.select_anchor_layout) {
				// The anchor popup opens only when the followed list is non-empty.
				if(TTLiveConstants.attentionList != null && TTLiveConstants.attentionList.size() != 0) {
					showAnchorNamePopWindow();
				}
		}
	}

	/**
	 * 显示所有主播名字-popwindow列表
	 */
	private void showAnchorNamePopWindow() {
		// The popup is anchored to my_noble_info and uses the application context.
		popWindowMyAnchorList = new PopWindowMyAnchorList(my_noble_info,getApplicationContext(), new PopWindowMyAnchorList.PopWindowMyAnchorListCallBack() {

			@Override
			public void onResult(String id) {
				// The returned string becomes the selector text; getAnchorIdByName later matches
				// it against followed nicknames.
				if (id!=null){
					anchor_name_tx.setText(id);// 设置头部名字
				}
			}

			@Override
			public void onBack(String result) {
				// "hide" and "displayImage" toggle the dim overlay; any onBack call also closes
				// the popup.
				if (result.equals("hide")){
					transparentView.setVisibility(View.GONE);
				}
				if (result.equals("displayImage")){
					transparentView.setVisibility(View.VISIBLE);
				}
				if(popWindowMyAnchorList != null) {
					popWindowMyAnchorList.dismiss();
				}
			}
		});
	}

	/**
	 * 用户开通贵族
	 */
	private void openNobleService() {
		String ttnum = TTLiveConstants.CONSTANTUSER.getTTnum();
		String userid = "" + TTLiveConstants.CONSTANTUSER.getUserID();
		if (currentType == OPEN_NOBLE ) {
			//开通贵族
			prBar.setVisibility(View.VISIBLE);
			// Opening sends the selected tier's level with the chosen anchor's id and number.
			RoomInterFaceImpl.openNoble(openNobleInfo.getLevel(), ttnum,userid,anchorid,anchorTT, new RoomInterFaceImpl.getNobleCallback() {


				@Override
				public void requestUserNobleError(VolleyError error) {
					prBar.setVisibility(View.GONE);
					ToastUtils.showLong(mContext,"支付失败，请重试~");
					isClick = true ;
				}

				@Override
				public void requestUserNobleCallback(NobleBackInfo nobleBackInfo) {
					prBar.setVisibility(View.GONE);
					// Only status "1" counts as success; success leaves isClick false, so no more
					// payments until onResume.
					if (nobleBackInfo.getStatus().equals("1")) {//开通贵族成功
						my_noble_layout.setVisibility(View.VISIBLE);
						noble_show_layout.setVisibility(View.GONE);

						Bundle extras = new Bundle();
						extras.putSerializable("nobleBackInfo", nobleBackInfo);
						extras.putInt("openType", OPEN_NOBLE);//1-开通，2-续费，3-变更
						extras.putString("from","MyNoblePage");
						extras.putString("openLevel",openNobleInfo.getLevel());
						switchActivity(MyNobleActivity.this, MyNobleDetailActivity.class, extras);
					} else {//开通贵族失败
						ToastUtils.showLong(mContext,"支付失败，请重试~");
						isClick = true ;
					}
                }
			});
		} else if (currentType == RENEW_NOBLE ){
			//续费贵族
			prBar.setVisibility(View.VISIBLE);
			// Renewal sends the user's current level from myNoble and no anchor.
			RoomInterFaceImpl.renewNoble(myNoble.getNoblelevel(),ttnum,userid, new RoomInterFaceImpl.getNobleCallback() {
				@Override
				public void requestUserNobleError(VolleyError error) {
					prBar.setVisibility(View.GONE);
					ToastUtils.showLong(mContext,"支付失败，请重试~");
					isClick = true ;
				}

				@Override
				public void requestUserNobleCallback(NobleBackInfo nobleBackInfo) {
					prBar.setVisibility(View.GONE);
					if (nobleBackInfo.getStatus().equals("1")) {//成功
						Bundle extras = new Bundle();
						extras.putSerializable("nobleBackInfo", nobleBackInfo);
						extras.putInt("openType", RENEW_NOBLE);//1-开通，2-续费，3-变更
						extras.putString("from","MyNoblePage");
						// openLevel comes from openNobleInfo, which is the current tier's entry
						// set in getNobleInfoList or the clicked tier.
						extras.putString("openLevel",openNobleInfo.getLevel());
						switchActivity(MyNobleActivity.this, MyNobleDetailActivity.class, extras);
					}else {
						ToastUtils.showLong(mContext,"支付失败，请重试~");
						isClick = true ;
					}
				}
			});
		}else if (currentType == CHANGE_NOBLE){
			//变更贵族
			prBar.setVisibility(View.VISIBLE);
			// Switching works like opening but with the change call, and on success starts the
			// detail screen with an explicit Intent.
			RoomInterFaceImpl.changeNoble(openNobleInfo.getLevel(), ttnum,userid,anchorid,anchorTT, new RoomInterFaceImpl.getNobleCallback() {
				@Override
				public void requestUserNobleError(VolleyError error) {
					prBar.setVisibility(View.GONE);
					ToastUtils.showLong(mContext,"支付失败，请重试~");
					isClick = true ;
				}

				@Override
				public void requestUserNobleCallback(NobleBackInfo nobleBackInfo) {
					prBar.setVisibility(View.GONE);
					if (nobleBackInfo.getStatus().equals("1")) {//开通贵族成功
						my_noble_layout.setVisibility(View.VISIBLE);
						noble_show_layout.setVisibility(View.GONE);

						Bundle extras = new Bundle();
						extras.putSerializable("nobleBackInfo", nobleBackInfo);
						extras.putInt("openType", CHANGE_NOBLE);//1-开通，2-续费，3-变更
						extras.putString("from","MyNoblePage");
						extras.putString("openLevel",openNobleInfo.getLevel());
						Intent intent = new Intent(MyNobleActivity.this,MyNobleDetailActivity.class);
						intent.putExtras(extras);
						startActivity(intent);
					} else {//开通贵族失败
						ToastUtils.showLong(mContext,"支付失败，请重试~");
						isClick = true ;
					}
				}
			});
		}

	}



	private DialogInterface.OnClickListener btnListener =  new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// 如果是-2，则是取消充值
			if (which == -2) {
				builder.Cancel();
			} else if (which == -1) {
				// 跳转到充值页面
				builder.Cancel();
				Bundle extras = new Bundle();
				double dd = 0;
				if (TTLiveConstants.CONSTANTUSER != null) {
					dd = TTLiveConstants.CONSTANTUSER.getBalance();
				}
				// A zero or missing balance is sent as "0.00"; any other value uses Double's text
				// form, e.g. 12.5 becomes "12.5".
				if (dd == 0.0) {
					extras.putString("tb", "0.00");
				} else {
					extras.putString("tb", dd + "");
				}
				// The needed price goes to the pay screen along with the balance.
				extras.putString("pay_count",pay_count);
				switchActivity(mContext, PayCenterActivity.class,extras);
			}
		}
	};

	/**
	 * 获取主播id
	 */
	private void getAnchorIdByName() {  //开通或者变更时获取主播id
		if (currentType == OPEN_NOBLE || currentType == CHANGE_NOBLE) {
			String anchorName = anchor_name_tx.getText().toString();
			// Both placeholder texts mean no anchor is chosen and give id and number "0".
			if (anchorName.equals("选择主播") || anchorName.equals("没有关注主播")) {
				anchorid = "0";
				anchorTT = "0" ;
			} else {
				// The loop keeps the last nickname match; if none match, anchorid and anchorTT
				// keep their earlier values.
				for (int i = 0; i < TTLiveConstants.attentionList.size(); i++) {
					if (anchorName.equals(TTLiveConstants.attentionList.get(i).getNickName())) {
						anchorid = TTLiveConstants.attentionList.get(i).getAnchorid();
						anchorTT = TTLiveConstants.attentionList.get(i).getTTnum();
					}
				}
			}
		}
	}


	/**
	 * 获取所要开通的贵族所需的T币
	 * type (1,"开通") (2,"续费") (3,"变更")
	 */
	private void getTb(int types ,String levels) {
		StringBuilder url = new StringBuilder("http://liveapi.app.example/user/nobleTCoin");
		// Builds a GET query from the base parameters, the user id, the tier level and the type
		// code.
		url.append(HttpRequest.getBaseParams());
		url.append("&userid=" + TTLiveConstants.CONSTANTUSER.getUserID());
		url.append("&nlevel=" +levels);
		url.append("&type=" + types);
		// months=1 depends on currentType at call time, not on the types argument.
		if (currentType == RENEW_NOBLE) {
			url.append("&months=1");
		}

		StringRequest mStringRequest = new StringRequest(com.android.volley.Request.Method.GET, url.toString(),
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Logger.i(response + "----response获取所要开通的贵族所需的T币");
						if (response != null && response.length() > 0) {
							try {
								JSONObject mJsonObject = new JSONObject(response);
								// Only resultcode 200 updates pay_count and a label; other codes,
								// an empty body and JSON errors leave the previous price.
								if (mJsonObject.getInt("resultcode") == 200) {
									JSONObject subObject = mJsonObject
											.getJSONObject("result");
									pay_count = subObject.getString("count");

									// currentType is read when the response arrives, so the label
									// follows the mode current at that moment.
									if (currentType == OPEN_NOBLE) {
										open_noble_tb.setText(pay_count +"T币");
									}else if (currentType == RENEW_NOBLE) {
										renew_noble_tb.setText(pay_count +"T币");
									} else if (currentType == CHANGE_NOBLE) {
										open_noble_tb.setText(pay_count +"T币");
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});
		// 将StringRequest加入到RequestQueue中
		NetworkManager.getInstance().addToRequestQueue(mStringRequest);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
							long id) {
		// Redraws the grid with the tapped icon highlighted and makes it the selected tier.
		fillNobleImgDatas(position);
		setNobleImgAdapter();
		openNobleInfo = nobleInfoList.get(position);
		if (isNoble == true){
			// A noble tapping their own tier renews, with the price fetched from the server; any
			// other tier switches, priced locally from kt_rmb.
			if (myNoble.getNoblelevel().equals(nobleInfoList.get(position).getLevel())){ // 续费
				currentType = RENEW_NOBLE ;
				getTb(RENEW_NOBLE,nobleInfoList.get(position).getLevel()); //续费T币
				open_noble_bt.setText("续费");
				show_Tjuan_tx.setText(nobleInfoList.get(position).getXf_ticket()+"T券");
				renew_noble_layout.setVisibility(View.VISIBLE);
				open_noble_layout.setVisibility(View.GONE);
				noble_count_layout.setVisibility(View.GONE);

			}else {//变更
				currentType = CHANGE_NOBLE ;
				// The price is taken from the tier data without a server request.
				pay_count = nobleInfoList.get(position).getKt_rmb(); //选择哪个贵族获取其价格
				open_noble_tb.setText(pay_count +"T币"); //变更T币
				open_noble_bt.setText("立即开通");
				noble_name_tx.setText("开通"+nobleInfoList.get(position).getName()+"首月：");
				renew_noble_layout.setVisibility(View.GONE);
				open_noble_layout.setVisibility(View.VISIBLE);
				noble_count_layout.setVisibility(View.VISIBLE);
				username_noble.setText(TTLiveConstants.CONSTANTUSER.getNickName() + "("
						+ TTLiveConstants.CONSTANTUSER.getTTnum() + ")");
			}
		}else {//开通
			// Non-nobles always open, priced from the tapped tier's kt_rmb.
			currentType = OPEN_NOBLE ;
			pay_count = nobleInfoList.get(position).getKt_rmb(); //selection的价格
			open_noble_tb.setText(pay_count +"T币");
			open_noble_bt.setText("立即开通");
			noble_name_tx.setText("开通"+nobleInfoList.get(position).getName()+"首月：");
			renew_noble_layout.setVisibility(View.GONE);
			open_noble_layout.setVisibility(View.VISIBLE);
			noble_count_layout.setVisibility(View.VISIBLE);
			username_noble.setText(TTLiveConstants.CONSTANTUSER.getNickName() + "("
					+ TTLiveConstants.CONSTANTUSER.getTTnum() + ")");
		}
	}

	/**
	 * 设置贵族等级图标和文字
	 */
	private void setNobleType(String nb, ImageView img, TextView name) {
		// A null or empty level changes nothing.
		if (TextUtils.isEmpty(nb)) {
			return;
		}
		switch (nb) {
			case "0":
				// Level "0" clears the image but leaves the name text; values outside "0" to "7"
				// change nothing.
				img.setImageResource(0);
				break;
			case "1":
				img.setImageResource(R.drawable.pic_lord);
				name.setText("勋爵");
				break;
			case "2":
				img.setImageResource(R.drawable.pic_baron);
				name.setText("男爵");
				break;
			case "3":
				img.setImageResource(R.drawable.pic_zijue);
				name.setText("子爵");
				break;
			case "4":
				img.setImageResource(R.drawable.pic_count);
				name.setText("伯爵");
				break;
			case "5":
				img.setImageResource(R.drawable.pic_marquis);
				name.setText("侯爵");
				break;
			case "6":
				img.setImageResource(R.drawable.pic_duke);
				name.setText("公爵");
				break;
			case "7":
				img.setImageResource(R.drawable.pic_king);
				name.setText("国王");
				break;

		}
	}


	/**
	 * 时间格式转换
	 * @param timeStamp
	 * @return
	 */
	private String timeFormat(long timeStamp){ //传入秒的timeStamp
		// Seconds are turned into milliseconds and formatted in the device's default time zone,
		// e.g. 86400 becomes 86400000 ms, 1970-01-02 in UTC.
		timeStamp = timeStamp * 1000 ; //转换成毫秒
		String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(timeStamp));
		return date;
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public String getTitleName() {
		return getString(R.string.me_my_noble);
	}

	@Override
	public void getLeftBtnStyle(Button leftBtn, ImageButton leftIbtn,
								TextView leftTv) {
		// Shows the back icon and text in the title bar; onLeftClick closes the screen.
		leftIbtn.setVisibility(View.VISIBLE);
		leftTv.setVisibility(View.VISIBLE);
		leftTv.setText(R.string.app_back);

	}

	@Override
	public void getRightBtnStyle(Button rightBtn, ImageButton rightIbtn) {
		rightIbtn.setVisibility(View.GONE);
	}

	@Override
	protected void onLeftClick(View v) {
		finish();

	}

	@Override
	protected void onRightClick(View v) {

	}

	@Override
	public String getName() {
		return null;
	}
}
