/*
 * Shows the current user's drafts as up to three swipeable pages: video, picture and text, always
 * in that order, with one page for each type that has rows. init first drops video and picture
 * rows whose files are gone, then builds the page list and picks the title layout, closing the
 * screen with a toast when no drafts remain. initTabLineWidth then sizes the sliding indicator
 * from that list, so it must run after init. Because a page's index depends on which types exist,
 * the tab clicks, the page listener and the edit button each work out the type at a position from
 * views.size() and from which view fields are null.
 */
package com.lantavan.ttlive_client.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.greendao.manager.VideoDynamicTableManager;
import com.lantavan.ttlive_client.db.greendao.table.PicDynamicTable;
import com.lantavan.ttlive_client.db.greendao.table.TxtDynamicTable;
import com.lantavan.ttlive_client.db.greendao.table.VideoDynamicTable;
import com.lantavan.ttlive_client.view.DraftBoxPicView;
import com.lantavan.ttlive_client.view.DraftBoxTxtView;
import com.lantavan.ttlive_client.view.DraftBoxVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 草稿箱的Activity
 */
public class DraftBoxActivity extends BaseActivity {

	/**
	 * Static flag set to true on every onResume; nothing in this class sets it back to false.
	 */
	public static boolean isClick = false;

	private ImageView ivBack;

	private LinearLayout llChecked;

	private LinearLayout ll_title1;
	private LinearLayout ll_title2;

	/**
	 * Static so the edit/cancel label can be reached without an instance; each init reassigns it,
	 * so it refers to the most recently created screen.
	 */
	public static TextView tvEdit;

	private TextView tvVideo;

	private TextView tvPic;

	private TextView tvTxt;

	private TextView tv_temp;

	private ViewPager viewpager;

	/**
	 * Pages in display order; only types with at least one draft are added, so its size is 0 to 3
	 * and drives the adapter count, the indicator width and every index mapping below.
	 */
	private List<View> views;

	/**
	 * Selected page index, seeded from the launching intent, updated on page change and read by
	 * the edit button to pick which draft view to toggle.
	 */
	private int currentPos;

	/**
	 * Display width in pixels, captured once in initTabLineWidth and divided by the page count for
	 * the indicator's size and offset.
	 */
	private int screenWidth;

	/**
	 * Each draft view field stays null when its type has no rows, and several branches use that
	 * null to tell which types are on screen.
	 */
	private DraftBoxVideoView draftBoxVideoView;

	private DraftBoxPicView draftBoxPicView;

	private DraftBoxTxtView draftBoxTxtView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_draft_box, true);

		init();
		initTabLineWidth();
	}

	private void init() {

		currentPos = getIntent().getIntExtra("draft_viewpager_position", 0);

		ivBack = (ImageView) findViewById(R.id.iv_back);
		llChecked = (LinearLayout) findViewById(R.id.ll_checked);
		ll_title1 = (LinearLayout) findViewById(R.id.ll_title1);
		ll_title2 = (LinearLayout) findViewById(R.id.ll_title2);
		tvEdit = (TextView) findViewById(R.id.tv_edit);
		tvVideo = (TextView) findViewById(R.id.tv_video);
		tvPic = (TextView) findViewById(R.id.tv_pic);
		tvTxt = (TextView) findViewById(R.id.tv_txt);
		tv_temp = (TextView) findViewById(R.id.tv_temp);
		viewpager = (ViewPager) findViewById(R.id.viewpager);

		// 查询表中是否有数据，如果有判断视频文件是否在，不在删除表中的数据
		List<Long> videoIds = new ArrayList<Long>();
		List<Long> picIds = new ArrayList<Long>();
		// The user id is turned into a string for the manager queries; each list may come back
		// null or empty, and both cases are treated alike.
		List<VideoDynamicTable> videoList = VideoDynamicTableManager.selectVideo(TTLiveConstants.CONSTANTUSER.getUserID()+"");
		List<PicDynamicTable> picList = VideoDynamicTableManager.selectPic(TTLiveConstants.CONSTANTUSER.getUserID()+"");
		List<TxtDynamicTable> txtList = VideoDynamicTableManager.selectTxt(TTLiveConstants.CONSTANTUSER.getUserID()+"");

		if (videoList != null && videoList.size() > 0) {
			for (int i = 0; i < videoList.size(); i++) {
				// A video draft is stale when its file is missing or its path cannot be turned
				// into a File; ids are collected first and deleted after the loop.
				if (!fileIsExists(videoList.get(i).getVideoPath())) {
					videoIds.add(videoList.get(i).getId());
				}
			}
		}
		if (videoIds.size() > 0) {
			for (int j = 0; j < videoIds.size(); j++) {
				VideoDynamicTableManager.deleteDraftVideo(videoIds.get(j));
			}
			// Re-queried after deleting so the page decisions below see only the surviving rows.
			videoList = VideoDynamicTableManager.selectVideo(TTLiveConstants.CONSTANTUSER.getUserID()+""); // 再查询一遍
		}
		if (picList != null && picList.size() > 0) {
			for (int i = 0; i < picList.size(); i++) {
				// Picture paths are stored as one comma-separated string; a draft is stale if any
				// single path is missing, and its id is added once per missing path, e.g. two
				// missing files in one draft add its id twice.
				String[] picPaths = picList.get(i).getPicPath().split(",");
				for (int j = 0; j < picPaths.length; j++) {
					if (!fileIsExists(picPaths[j])) {
						picIds.add(picList.get(i).getId());
					}
				}
			}
		}
		if (picIds.size() > 0) {
			for (int j = 0; j < picIds.size(); j++) {
				VideoDynamicTableManager.deletePic(picIds.get(j));
			}
			picList = VideoDynamicTableManager.selectPic(TTLiveConstants.CONSTANTUSER.getUserID()+""); // 再查询一遍
		}	
		
		// Text drafts get no file check and are used exactly as queried.
		views = new ArrayList<View>();
		if (videoList != null && videoList.size() > 0) {
			draftBoxVideoView = new DraftBoxVideoView(this);
			views.add(draftBoxVideoView.getView());
			tvVideo.setOnClickListener(this);
			tv_temp.setText("视频");
		} else {
			tvVideo.setVisibility(View.GONE);
		}
		if (picList != null && picList.size() > 0) {
			if (views.size() == 0) {
				// The number passed is the page index this picture page receives: 0 when there is
				// no video page, 1 when it follows video.
				draftBoxPicView = new DraftBoxPicView(this, 0);
			} else {
				draftBoxPicView = new DraftBoxPicView(this, 1);
			}

			views.add(draftBoxPicView.getView());
			tvPic.setOnClickListener(this);
			tv_temp.setText("图片");
		} else {
			tvPic.setVisibility(View.GONE);
		}
		if (txtList != null && txtList.size() > 0) {
			// Same index rule for text: it lands after however many pages were added before it,
			// giving 0, 1 or 2.
			if (views.size() == 0) {
				draftBoxTxtView = new DraftBoxTxtView(this, 0);
			} else if (views.size() == 1) {
				draftBoxTxtView = new DraftBoxTxtView(this, 1);
			} else if (views.size() == 2) {
				draftBoxTxtView = new DraftBoxTxtView(this, 2);
			}
			views.add(draftBoxTxtView.getView());
			tvTxt.setOnClickListener(this);
			// tv_temp ends up with the label of the last type added, so with a single page it
			// names that page's type.
			tv_temp.setText("文字");
		} else {
			tvTxt.setVisibility(View.GONE);
		}

		// 设置标题显示
		if (views.size() == 0) {
			Toast.makeText(DraftBoxActivity.this, "草稿箱为空", Toast.LENGTH_SHORT).show();
			finish();
			return;
		} else {
			// Two or three pages get the tab row and sliding indicator; a single page shows the
			// other title layout and hides the indicator.
			if (views.size() > 1) {
				ll_title1.setVisibility(View.VISIBLE);
				ll_title2.setVisibility(View.GONE);
				llChecked.setVisibility(View.VISIBLE);
			} else {
				ll_title1.setVisibility(View.GONE);
				ll_title2.setVisibility(View.VISIBLE);
				llChecked.setVisibility(View.GONE);
			}

		}

		ivBack.setOnClickListener(this);
		tvEdit.setOnClickListener(this);

		PagerAdapter adapter = new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View viewPager, Object object) {
				// Pages are the View objects themselves, so identity comparison matches a page to
				// its key.
				return viewPager == object;
			}

			@Override
			public int getCount() {
				return views.size();
			}

			// All pages are built up front in init, so instantiating only attaches the stored
			// view.
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				((ViewPager) container).addView(views.get(position));
				return views.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {

				// Skips removal for a position beyond the current list.
				if (position < views.size())
					((ViewPager) container).removeView(views.get(position));

			}
		};

		viewpager.setAdapter(adapter);

		// The starting position is applied before the listener is attached, so onPageSelected does
		// not run for it and the tab colours are set by hand below.
		viewpager.setCurrentItem(currentPos);
		viewpager.setOnPageChangeListener(new MyOnPagerChangeListener());

		// Colour arguments are video, picture, text; "#ff5979f0" marks the selected tab and
		// "#ff999999" the rest. With two pages the type at index 1 depends on which view is null,
		// e.g. picture plus text with currentPos 1 highlights text.
		if (views.size() == 2) {
			if (draftBoxVideoView == null) { // 图片text
				if (currentPos == 1) {
					setTextColor("#ff999999", "#ff999999", "#ff5979f0");
				} else {
					setTextColor("#ff999999", "#ff5979f0", "#ff999999");
				}
			} else if (draftBoxPicView == null) { // 视频和text
				if (currentPos == 1) {
					setTextColor("#ff999999", "#ff999999", "#ff5979f0");
				} else {
					setTextColor("#ff5979f0", "#ff999999", "#ff999999");
				}
			} else {
				if (currentPos == 1) {
					setTextColor("#ff999999", "#ff5979f0", "#ff5979f0");
				} else {
					setTextColor("#ff5979f0", "#ff999999", "#ff999999");
				}
			}
		} else {
			if (currentPos == 1) {
				if (draftBoxPicView == null) { // 文字
					setTextColor("#ff999999", "#ff999999", "#ff5979f0");
				} else {
					setTextColor("#ff999999", "#ff5979f0", "#ff999999");
				}
			} else if (currentPos == 2) {
				setTextColor("#ff999999", "#ff999999", "#ff5979f0");
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		isClick = true;
	}
	

	// 初始化图片导航条
	private void initTabLineWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llChecked
				.getLayoutParams();
		// Only with two or more pages does the indicator get one tab's width, e.g. a 1080 px
		// screen over 3 pages gives 360 px.
		if (views.size() > 1) {
			lp.width = screenWidth / views.size();
			llChecked.setLayoutParams(lp);
		}
	}

	/**
	 * Returns false both when the file is absent and when building the File throws, as it does for
	 * a null path.
	 */
	public boolean fileIsExists(String videoPath) {
		try {
			File f = new File(videoPath);
			if (!f.exists()) {
				return false;
			}

		} catch (Exception e) {
			return false;
		}
		return true;
	}

	private class MyOnPagerChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int positon, float offset, int offsetPixels) {
			// The indicator follows the swipe: its left margin is (position + offset) times one
			// tab width, so halfway from page 1 to page 2 on a 1080 px screen with 3 pages gives
			// 1.5 * 360 = 540 px.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llChecked
					.getLayoutParams();
			if (views.size() > 1) {
				lp.leftMargin = (int) ((positon + offset) * screenWidth / views
						.size());
				llChecked.setLayoutParams(lp);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// On each selection the edit label is reset from the static isEdit flag of the type
			// now shown, and the highlight moves to that type's tab.
			currentPos = position;
			switch (position) {
			case 0:
				// Index 0 holds picture when there are two pages and no video; otherwise it holds
				// video.
				if (views.size() == 2) {
					if (draftBoxVideoView == null) { //图片和text
						if (DraftBoxPicView.isEdit) {
							tvEdit.setText("取消");
						} else {
							tvEdit.setText("编辑");
						}
						setTextColor("#ff999999", "#ff5979f0", "#ff999999");
					} else { // 视频和text
						if (DraftBoxVideoView.isEdit) {
							tvEdit.setText("取消");
						} else {
							tvEdit.setText("编辑");
						}
						setTextColor("#ff5979f0", "#ff999999", "#ff999999");
					}
				} else if (views.size() == 3) {
					if (DraftBoxVideoView.isEdit) {
						tvEdit.setText("取消");
					} else {
						tvEdit.setText("编辑");
					}
					setTextColor("#ff5979f0", "#ff999999", "#ff999999");
				}
				break;
			case 1:
				// At index 1 of two pages the type is text when picture is absent, picture when
				// text is absent, and text when it follows picture.
				if (views.size() == 2) {
					if (draftBoxPicView == null) {
						if (DraftBoxTxtView.isEdit) {
							tvEdit.setText("取消");
						} else {
							tvEdit.setText("编辑");
						}
						setTextColor("#ff999999", "#ff999999", "#ff5979f0");
					} else {
						if (draftBoxTxtView == null ? DraftBoxPicView.isEdit : DraftBoxTxtView.isEdit) {
							tvEdit.setText("取消");
						} else {
							tvEdit.setText("编辑");
						}
						if (draftBoxTxtView == null) {
							setTextColor("#ff999999", "#ff5979f0", "#ff999999");
						} else {
							setTextColor("#ff999999", "#ff999999", "#ff5979f0");
						}
					}
				} else if (views.size() == 3) {
					if (DraftBoxPicView.isEdit) {
						tvEdit.setText("取消");
					} else {
						tvEdit.setText("编辑");
					}
					setTextColor("#ff999999", "#ff5979f0", "#ff999999");
				}
				break;
			case 2:
				// Index 2 exists only with three pages, and there it is always text.
				setTextColor("#ff999999", "#ff999999", "#ff5979f0");
				if (DraftBoxTxtView.isEdit) {
					tvEdit.setText("取消");
				} else {
					tvEdit.setText("编辑");
				}
				break;

			default:
				break;
			}
		}
		
		
	}

	/**
	 * Colour strings for the video, picture and text tabs, in that order, parsed with
	 * Color.parseColor, which throws on a malformed string.
	 */
	private void setTextColor(String s1, String s2, String s3) {
		tvVideo.setTextColor(Color.parseColor(s1));
		tvPic.setTextColor(Color.parseColor(s2));
		tvTxt.setTextColor(Color.parseColor(s3));
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; then the view id picks back, edit or a tab jump.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_edit:
			// The label is set to the opposite of the isEdit flag for the view on this page, then
			// that view is asked to refresh; which view that is again comes from the page count
			// and the null fields.
			switch (currentPos) {
			case 0:
				if (views.size() == 2) {
					if (draftBoxVideoView == null) {
						if (DraftBoxPicView.isEdit) {
							tvEdit.setText("编辑");
						} else {
							tvEdit.setText("取消");
						}
						draftBoxPicView.notifyAdapter();
					} else {
						if (DraftBoxVideoView.isEdit) {
							tvEdit.setText("编辑");
						} else {
							tvEdit.setText("取消");
						}
						draftBoxVideoView.notifyAdapter();
					}
				} else if (views.size() == 3) {
					if (DraftBoxVideoView.isEdit) {
						tvEdit.setText("编辑");
					} else {
						tvEdit.setText("取消");
					}

					draftBoxVideoView.notifyAdapter();
				}else {
					if (draftBoxVideoView != null) {
						if (DraftBoxVideoView.isEdit) {
							tvEdit.setText("编辑");
						} else {
							tvEdit.setText("取消");
						}
						draftBoxVideoView.notifyAdapter();
					}else if (draftBoxPicView != null) {
						if (DraftBoxPicView.isEdit) {
							tvEdit.setText("编辑");
						} else {
							tvEdit.setText("取消");
						}
						draftBoxPicView.notifyAdapter();
					}else if (draftBoxTxtView != null) {
						if (DraftBoxTxtView.isEdit) {
							tvEdit.setText("编辑");
						} else {
							tvEdit.setText("取消");
						}
						draftBoxTxtView.notifyAdapter();
					}
				}
				break;
			case 1:
				if (views.size() == 2) {
					if (draftBoxTxtView == null) {
						if (DraftBoxPicView.isEdit) {
							tvEdit.setText("编辑");
						} else {
							tvEdit.setText("取消");
						}
						draftBoxPicView.notifyAdapter();
					} else {
						if (DraftBoxTxtView.isEdit) {
							tvEdit.setText("编辑");
						} else {
							tvEdit.setText("取消");
						}
						draftBoxTxtView.notifyAdapter();
					}
				} else {
					if (DraftBoxPicView.isEdit) {
						tvEdit.setText("编辑");
					} else {
						tvEdit.setText("取消");
					}

					draftBoxPicView.notifyAdapter();
				}
				break;
			case 2:
				if (DraftBoxTxtView.isEdit) {
					tvEdit.setText("编辑");
				} else {
					tvEdit.setText("取消");
				}
				draftBoxTxtView.notifyAdapter();
				break;

			default:
				break;
			}
			break;
		case R.id.tv_video:
			viewpager.setCurrentItem(0);
			break;
		case R.id.tv_pic:
			// The picture tab is page 0 when it is paired only with text, otherwise page 1 after
			// video.
			if (views.size() == 2) {
				if (draftBoxVideoView == null) {
					viewpager.setCurrentItem(0);
				} else {
					viewpager.setCurrentItem(1);
				}
			} else {
				viewpager.setCurrentItem(1);
			}
			break;
		case R.id.tv_txt:
			// The text tab is always the last page: index 1 of two pages, else index 2.
			if (views.size() == 2) {
				viewpager.setCurrentItem(1);
			} else {
				viewpager.setCurrentItem(2);
			}
			break;

		default:
			break;
		}

	}

}
