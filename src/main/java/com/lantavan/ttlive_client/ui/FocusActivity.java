package com.lantavan.ttlive_client.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.CommentAdapter;
import com.lantavan.ttlive_client.adapter.FansAdapter;
import com.lantavan.ttlive_client.adapter.GoodAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.CommentBean;
import com.lantavan.ttlive_client.entitys.FansBean;
import com.lantavan.ttlive_client.entitys.GoodBean;
import com.lantavan.ttlive_client.iservice.impl.FocusInterFaceImpl;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.xlist.XListView;

import java.util.ArrayList;

/**
 * 关注的详细页界面
 */
public class FocusActivity extends BaseActivity implements XListView.IXListViewListener {
	/**
	 * Placeholder text shown in place of the active list when a load comes back empty or fails
	 * with the one fixed message checked below; initView fills it with a sentence that ends in the
	 * current title.
	 */
	private TextView tv_point;
	private String title = "粉丝";
	/**
	 * Selects which list and which request every load, refresh and load-more uses. onResume and
	 * the back button send it to setreadstatus shifted by one, so 0, 1 and 2 go out as "1", "2"
	 * and "3".
	 */
	private int type = 0;// 0：粉丝，1：赞，2：评论
	/**
	 * Cursor for the likes list. It starts at "0", goes back to "0" on refresh, and takes the
	 * server's lastlid only when a page has items, so an empty page leaves it on the last page
	 * that had items.
	 */
	private String goodlastid = "0";
	private String commentlastid = "0";
	/**
	 * Fans page by number rather than by cursor, with a fixed page size of "20". The number is 1
	 * on first load and refresh, raised before each load-more, and lowered again if that request
	 * fails, so a retry asks for the same page.
	 */
	private int fanspagenum = 1;
	/**
	 * The three lists share one layout, and the code only changes the visibility of the one that
	 * matches type.
	 */
	private XListView fans_xlist;
	private XListView good_xlist;
	private XListView comment_xlist;
	private FansAdapter fansAdapter;
	private GoodAdapter goodAdapter;
	private CommentAdapter commentAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_focus, true);
		// A missing extra gives 0, so the page opens as the fans list. A value outside 0 to 2
		// keeps the fans title, but initData's default branch loads nothing.
		type = getIntent().getIntExtra("type", 0);
		if (type == 1) {
			title = "赞";
		} else if (type == 2) {
			title = "评论";
		}
		// initView must run before initData: the callbacks there use tv_point and the lists that
		// initView looks up, and title must already be chosen because initView copies it into two
		// views.
		initView();
		initData(type);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each time the page comes to the foreground, it marks this type as read on the server,
		// sending type + 1 (type 1 sends "2"). A failure is ignored, with no toast or retry.
		FocusInterFaceImpl.setreadstatus(String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()),TTLiveConstants.CONSTANTUSER.getToken(), (type + 1) + "", new FocusInterFaceImpl.setreadstatusBack() {

			@Override
			public void returnErrorMsg(String msg) {
			}

			@Override
			public void getunreadnumSuccess() {
				Logger.i("type=======" + "清除成功");
			}
		});
	}

	private void initData(int type) {
		// The loading dialog opened here is dismissed in every callback below, on success and on
		// failure. The default branch starts no request, so nothing dismisses the dialog in that
		// case.
		DialogUtils.initDialog(FocusActivity.this, "加载中");

		switch (type) {
		case 0:
			// Requests the first fans page. The user ID is passed twice, with page size "20" and
			// page number 1, which fanspagenum holds at this point.
			FocusInterFaceImpl.getnewfollows(String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), TTLiveConstants.CONSTANTUSER.getToken(), "20", fanspagenum
					+ "", String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), new FocusInterFaceImpl.getnewfollowsBack() {

				@Override
				public void returnErrorMsg(String msg) {
					ToastUtils.showShort(FocusActivity.this, msg);
					DialogUtils.dismiss();
					// Only this exact message switches to the placeholder. Any other error text is
					// shown as a toast, and the list stays as it was.
					if (msg.equals("获取失败")) {
						tv_point.setVisibility(View.VISIBLE);
						fans_xlist.setVisibility(View.GONE);
					}
				}

				@Override
				public void getnewfollowsSuccess(ArrayList<FansBean> mlist) {

					if (mlist != null && mlist.size() > 0) {
						tv_point.setVisibility(View.GONE);
						fans_xlist.setVisibility(View.VISIBLE);
						// A fresh adapter is built from this page alone. Later load-more calls
						// append to it through addMore.
						fansAdapter = new FansAdapter(FocusActivity.this, mlist);
						fans_xlist.setAdapter(fansAdapter);
					} else {
						tv_point.setVisibility(View.VISIBLE);
						fans_xlist.setVisibility(View.GONE);
					}
					DialogUtils.dismiss();
				}
			});
			break;
		case 1:
			// initData runs only from onCreate, so goodlastid is still "0" here and the request
			// starts from the beginning.
			FocusInterFaceImpl.getlikebyuid(String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), TTLiveConstants.CONSTANTUSER.getToken(), goodlastid, new FocusInterFaceImpl.getlikebyuidBack() {

				@Override
				public void returnErrorMsg(String msg) {
					ToastUtils.showShort(FocusActivity.this, msg);
					DialogUtils.dismiss();
					if (msg.equals("获取失败")) {
						tv_point.setVisibility(View.VISIBLE);
						good_xlist.setVisibility(View.GONE);
					}
				}

				@Override
				public void getcashMoneySuccess(ArrayList<GoodBean> mlist, String lastlid) {

					if (mlist != null && mlist.size() > 0) {
						// The cursor moves only when items arrive, and the next load-more
						// continues from it.
						goodlastid = lastlid;
						tv_point.setVisibility(View.GONE);
						good_xlist.setVisibility(View.VISIBLE);
						goodAdapter = new GoodAdapter(FocusActivity.this, mlist);
						good_xlist.setAdapter(goodAdapter);
					} else {
						tv_point.setVisibility(View.VISIBLE);
						good_xlist.setVisibility(View.GONE);
					}
					DialogUtils.dismiss();
				}
			});
			break;
		case 2:
			// Comments use the same cursor scheme as likes, starting from commentlastid "0".
			FocusInterFaceImpl.getcommentsbyuid(String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), TTLiveConstants.CONSTANTUSER.getToken(), commentlastid, new FocusInterFaceImpl.getcommentsbyuidBack() {

				@Override
				public void returnErrorMsg(String msg) {
					ToastUtils.showShort(FocusActivity.this, msg);
					DialogUtils.dismiss();
					if (msg.equals("获取失败")) {
						tv_point.setVisibility(View.VISIBLE);
						comment_xlist.setVisibility(View.GONE);
					}
				}

				@Override
				public void getcommentsbyuidSuccess(ArrayList<CommentBean> mlist, String lastlid) {
					if (mlist != null && mlist.size() > 0) {
						commentlastid = lastlid;
						tv_point.setVisibility(View.GONE);
						comment_xlist.setVisibility(View.VISIBLE);
						commentAdapter = new CommentAdapter(FocusActivity.this, mlist);
						comment_xlist.setAdapter(commentAdapter);
					} else {
						tv_point.setVisibility(View.VISIBLE);
						comment_xlist.setVisibility(View.GONE);
					}
					DialogUtils.dismiss();
				}
			});
			break;
		default:
			break;
		}
	}

	private void initView() {
		findViewById(R.id.imgViewLeft).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This increments the field itself, giving the same 0→"1" mapping as onResume,
				// just before the activity finishes.
				type = type + 1;
				FocusInterFaceImpl.setreadstatus(String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()),
						TTLiveConstants.CONSTANTUSER.getToken(), type + "", new FocusInterFaceImpl.setreadstatusBack() {

							@Override
							public void returnErrorMsg(String msg) {
							}

							@Override
							public void getunreadnumSuccess() {
							}
						});
				// The activity finishes right after the request starts and does not wait for its
				// callback.
				finish();
			}
		});
		TextView focus_title = (TextView) this.findViewById(R.id.focus_title);
		tv_point = (TextView) this.findViewById(R.id.tv_point);
		focus_title.setText(title);
		tv_point.setText("您当前没有" + title);
		fans_xlist = (XListView) this.findViewById(R.id.fans_xlist);
		comment_xlist = (XListView) this.findViewById(R.id.comment_xlist);
		good_xlist = (XListView) this.findViewById(R.id.good_xlist);

		// All three lists get pull-to-refresh, load-more, and this activity as their listener.
		// onRefresh and onLoadMore choose the list from type, not from the list that fired.
		fans_xlist.setPullLoadEnable(true);
		fans_xlist.setPullRefreshEnable(true);
		fans_xlist.setXListViewListener(this);
		comment_xlist.setPullLoadEnable(true);
		comment_xlist.setPullRefreshEnable(true);
		comment_xlist.setXListViewListener(this);
		good_xlist.setPullLoadEnable(true);
		good_xlist.setPullRefreshEnable(true);
		good_xlist.setXListViewListener(this);
	}

	@Override
	public void onRefresh() {
		switch (type) {
		case 0:
			// Refresh goes back to page 1 and replaces the adapter instead of appending to it.
			fanspagenum = 1;
			FocusInterFaceImpl.getnewfollows(String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), TTLiveConstants.CONSTANTUSER.getToken(), "20", fanspagenum
					+ "", String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), new FocusInterFaceImpl.getnewfollowsBack() {

				@Override
				public void returnErrorMsg(String msg) {
					fans_xlist.stopLoadMore();
					fans_xlist.stopRefresh();
					// A failure is worded by connectivity at that moment: with a connection the
					// server message is shown, otherwise a generic network prompt.
					if (NetUtils.isConnected(FocusActivity.this))
						ToastUtils.showShort(FocusActivity.this, msg);
					else
						ToastUtils.showShort(FocusActivity.this, "请检查您的网络");

				}

				@Override
				public void getnewfollowsSuccess(ArrayList<FansBean> mlist) {

					if (mlist != null && mlist.size() > 0) {
						fansAdapter = new FansAdapter(FocusActivity.this, mlist);
						fans_xlist.setAdapter(fansAdapter);
						// Load-more is switched back on here because an earlier empty load-more
						// page may have turned it off.
						fans_xlist.setPullLoadEnable(true);
					} else {
						tv_point.setVisibility(View.VISIBLE);
						fans_xlist.setVisibility(View.GONE);
					}
					fans_xlist.stopLoadMore();
					fans_xlist.stopRefresh();
				}
			});
			break;
		case 1:
			// Resetting the cursor to "0" makes the refresh fetch from the start, as the first
			// load did.
			goodlastid = "0";
			FocusInterFaceImpl.getlikebyuid(String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), TTLiveConstants.CONSTANTUSER.getToken(), goodlastid, new FocusInterFaceImpl.getlikebyuidBack() {

				@Override
				public void returnErrorMsg(String msg) {
					good_xlist.stopRefresh();
					good_xlist.stopLoadMore();
					if (NetUtils.isConnected(FocusActivity.this))
						ToastUtils.showShort(FocusActivity.this, msg);
					else
						ToastUtils.showShort(FocusActivity.this, "请检查您的网络");
				}

				@Override
				public void getcashMoneySuccess(ArrayList<GoodBean> mlist, String lastlid) {

					if (mlist != null && mlist.size() > 0) {
						// The cursor is taken from the refreshed first page, so a load-more after
						// a refresh continues from there and not from the older position.
						goodlastid = lastlid;
						tv_point.setVisibility(View.GONE);
						good_xlist.setVisibility(View.VISIBLE);
						goodAdapter = new GoodAdapter(FocusActivity.this, mlist);
						good_xlist.setAdapter(goodAdapter);
						good_xlist.setPullLoadEnable(true);
					} else {
						tv_point.setVisibility(View.VISIBLE);
						good_xlist.setVisibility(View.GONE);
					}
					good_xlist.stopRefresh();
					good_xlist.stopLoadMore();
				}
			});
			break;
		case 2:
			// Same reset as for likes, so the comments refresh starts from "0".
			commentlastid = "0";
			FocusInterFaceImpl.getcommentsbyuid(String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), TTLiveConstants.CONSTANTUSER.getToken(), commentlastid, new FocusInterFaceImpl.getcommentsbyuidBack() {
				@Override
				public void returnErrorMsg(String msg) {
					if (NetUtils.isConnected(FocusActivity.this))
						ToastUtils.showShort(FocusActivity.this, msg);
					else
						ToastUtils.showShort(FocusActivity.this, "请检查您的网络");
					// Here both spinners stop after the toast; in the other failure callbacks they
					// stop before it. Either way, both indicators end up stopped.
					comment_xlist.stopRefresh();
					comment_xlist.stopLoadMore();
				}

				@Override
				public void getcommentsbyuidSuccess(ArrayList<CommentBean> mlist, String lastlid) {
					if (mlist != null && mlist.size() > 0) {
						commentlastid = lastlid;
						tv_point.setVisibility(View.GONE);
						comment_xlist.setVisibility(View.VISIBLE);
						commentAdapter = new CommentAdapter(FocusActivity.this, mlist);
						comment_xlist.setAdapter(commentAdapter);
						comment_xlist.setPullLoadEnable(true);
					} else {
						tv_point.setVisibility(View.VISIBLE);
						comment_xlist.setVisibility(View.GONE);
					}
					comment_xlist.stopRefresh();
					comment_xlist.stopLoadMore();
				}
			});
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoadMore() {
		switch (type) {
		case 0:
			// Example: after the first load fanspagenum is 1, so this requests page 2; if the
			// request fails, the failure callback lowers it back to 1.
			fanspagenum = fanspagenum + 1;
			FocusInterFaceImpl.getnewfollows(String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), TTLiveConstants.CONSTANTUSER.getToken(), "20", fanspagenum
					+ "", String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), new FocusInterFaceImpl.getnewfollowsBack() {

				@Override
				public void returnErrorMsg(String msg) {
					if (NetUtils.isConnected(FocusActivity.this))
						ToastUtils.showShort(FocusActivity.this, msg);
					else
						ToastUtils.showShort(FocusActivity.this, "请检查您的网络");
					fanspagenum = fanspagenum - 1;
					fans_xlist.stopLoadMore();
					fans_xlist.stopRefresh();
				}

				@Override
				public void getnewfollowsSuccess(ArrayList<FansBean> mlist) {

					if (mlist != null && mlist.size() > 0) {
						// Appends to the adapter built by initData or onRefresh, keeping the pages
						// already shown.
						fansAdapter.addMore(mlist);
					} else {
						// An empty page is taken as the end of the list. Load-more stays off until
						// a refresh turns it back on.
						fans_xlist.setPullLoadEnable(false);
						ToastUtils.showShort(FocusActivity.this, "没有更多了");
					}
					fans_xlist.stopLoadMore();
					fans_xlist.stopRefresh();
				}
			});
			break;
		case 1:

			// Likes load-more has no separate counter. It resends goodlastid, which a failed
			// request leaves unchanged, so a retry asks for the same page.
			FocusInterFaceImpl.getlikebyuid(String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), TTLiveConstants.CONSTANTUSER.getToken(), goodlastid, new FocusInterFaceImpl.getlikebyuidBack() {

				@Override
				public void returnErrorMsg(String msg) {
					good_xlist.stopLoadMore();
					good_xlist.stopRefresh();
					if (NetUtils.isConnected(FocusActivity.this))
						ToastUtils.showShort(FocusActivity.this, msg);
					else
						ToastUtils.showShort(FocusActivity.this, "请检查您的网络");
				}

				@Override
				public void getcashMoneySuccess(ArrayList<GoodBean> mlist, String lastlid) {

					if (mlist != null && mlist.size() > 0) {
						// The cursor is advanced before appending, so the next load-more starts
						// after these items.
						goodlastid = lastlid;
						goodAdapter.addMore(mlist);
					} else {
						good_xlist.setPullLoadEnable(false);
						ToastUtils.showShort(FocusActivity.this, "没有更多了");
					}
					good_xlist.stopLoadMore();
					good_xlist.stopRefresh();
				}
			});
			break;
		case 2:
			FocusInterFaceImpl.getcommentsbyuid(String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), TTLiveConstants.CONSTANTUSER.getToken(), commentlastid, new FocusInterFaceImpl.getcommentsbyuidBack() {

				@Override
				public void returnErrorMsg(String msg) {
					comment_xlist.stopLoadMore();
					comment_xlist.stopRefresh();
					if (NetUtils.isConnected(FocusActivity.this))
						ToastUtils.showShort(FocusActivity.this, msg);
					else
						ToastUtils.showShort(FocusActivity.this, "请检查您的网络");
				}

				@Override
				public void getcommentsbyuidSuccess(ArrayList<CommentBean> mlist, String lastlid) {
					if (mlist != null && mlist.size() > 0) {
						// Same as for likes: the comment cursor moves only when the page has
						// items.
						commentlastid = lastlid;
						commentAdapter.addMore(mlist);
					} else {
						// An empty comments page switches load-more off and shows the end-of-list
						// toast, as in the other two cases.
						comment_xlist.setPullLoadEnable(false);
						ToastUtils.showShort(FocusActivity.this, "没有更多了");
					}
					comment_xlist.stopLoadMore();
					comment_xlist.stopRefresh();
				}
			});
			break;
		default:
			break;
		}
	}
}
