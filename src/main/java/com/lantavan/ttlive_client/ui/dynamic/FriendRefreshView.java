/*
 * Wraps a list (with a profile header and a footer) in a pull-to-refresh container with a rotating
 * rainbow indicator. The inner list's own touch handling and scroll-direction callbacks set the
 * drag flags. onInterceptTouchEvent reads those flags to hand vertical pulls to a ViewDragHelper,
 * which moves the list down and drives the rainbow's position and rotation. Releasing at least
 * rainbowStickyTop pixels down starts a refresh, which mHandler animates until stopRefresh
 * retracts it. Children are placed by a posted runnable at rainbowTop and currentTop, and coming
 * to rest on the last item asks the OnRefreshListener to load more.
 */
package com.lantavan.ttlive_client.ui.dynamic;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.widget.RoundedImageView;

/**
 * 自定义刷新列表
 */
public class FriendRefreshView extends ViewGroup implements
		OnDetectScrollListener {
	/**
	 * Inner list. mDragHelper drags it vertically, and the runnable lays it out at currentTop.
	 */
	private ListView mContentView;
	private View mFootViw;
	private ViewDragHelper mDragHelper;
	private ImageView mRainbowView;
	private ImageView mHeadBgView;
	private LinearLayout noDataLayout;
	private AbsListView.OnScrollListener onScrollListener;

	/**
	 * Y of the last ACTION_DOWN seen by the inner list. MOVE events measure the pull from it, and
	 * ACTION_UP resets it to 0.
	 */
	private float mLastMotionY;
	private float mLastMotionX;
	/**
	 * Measured size from onMeasure, used as the list's full size when it is laid out.
	 */
	private int sHeight;
	private int sWidth;
	/**
	 * Set by the inner list's MOVE handling and by the scroll-direction callbacks, read by
	 * shouldIntercept, and cleared on ACTION_UP in onTouchEvent.
	 */
	private boolean bScrollDown = false;
	private boolean bDraging = false;
	/**
	 * firstItem is the first visible position from onScroll; currentTop is the list's drag offset,
	 * 0 when at rest and never negative.
	 */
	private int firstItem;
	private int currentTop;

	// RainBowView
	private int rainbowMaxTop = 30;
	/**
	 * Pixel positions of the rainbow: it starts hidden at -60, follows the pull up to 30, and
	 * stays at 30 while refreshing; the radius is used as both its x offset and its size.
	 */
	private int rainbowStickyTop = 30;
	private int rainbowStartTop = -60;
	private int rainbowRadius = 60;
	private int rainbowTop = -60;
	private int rainbowRotateAngle = 0;

	// listener
	private OnRefreshListener mRefreshLisenter;
	private OnDetectScrollListener onDetectScrollListener;

	// state
	private boolean bViewHelperSettling = false;
	/**
	 * mState tracks pull refresh and mFooterState tracks load-more; REFRESHING in mFooterState
	 * blocks startLoading.
	 */
	private State mState = State.NORMAL;
	private State mFooterState = State.NORMAL;
	/**
	 * Count from onScroll, which includes the header and footer rows.
	 */
	private int mTotalItemCount;
	private boolean isFirst = true;

	public FriendRefreshView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// The rainbow is added after the list, so it is drawn on top of it; onScroll ignores
		// direction changes until onDetectScrollListener is assigned below.
		initHandler();
		initDragHelper();
		initListView();
		initRainbowView();
		setBackgroundColor(Color.parseColor("#000000"));
		onDetectScrollListener = this;
	}

	public void setOnScrollListener(AbsListView.OnScrollListener mScroll) {
		this.onScrollListener = mScroll;
	}

	public FriendRefreshView(Context context) {
		this(context, null);
	}

	public FriendRefreshView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public enum State {
		NORMAL, REFRESHING, DRAGING;
	}

	private void initHandler() {
		// Message 0 retracts the rainbow and message 1 runs the refresh spin; each one reposts
		// itself every 15 ms.
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					// Moves up 10 px per tick until it reaches rainbowStartTop, for example from
					// 30 in nine steps to -60.
					if (rainbowTop > rainbowStartTop) {
						rainbowTop = rainbowTop - 10;
						requestLayout();
						mHandler.sendEmptyMessageDelayed(0, 15);
					}
					break;
				case 1:
					// Rises 10 px per tick, capped at rainbowStickyTop, while rotating -10
					// degrees; above that level it only rotates the other way.
					if (rainbowTop <= rainbowStickyTop) {

						if (rainbowTop < rainbowStickyTop) {
							rainbowTop = rainbowTop + 10;
							if (rainbowTop > rainbowStickyTop) {
								rainbowTop = rainbowStickyTop;
							}
						}
						rainbowRotateAngle -= 10;
						mRainbowView.setRotation(rainbowRotateAngle);
					} else {
						rainbowRotateAngle += 10;
						mRainbowView.setRotation(rainbowRotateAngle);
					}
					requestLayout();
					// Loops with no end condition; only removeMessages(1) in startRefresh or
					// stopRefresh stops it.
					mHandler.sendEmptyMessageDelayed(1, 15);
					break;

				default:
					break;
				}
			}
		};
	}

	Handler mHandler;

	private void initDragHelper() {
		mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {

			public boolean tryCaptureView(View child, int pointerId) {
				// Only the list can be dragged, and not while a settle animation is still running.
				return child == mContentView && !bViewHelperSettling;
			}

			public void onViewPositionChanged(View changedView, int left,
					int top, int dx, int dy) {
				super.onViewPositionChanged(changedView, left, top, dx, dy);
				if (changedView == mContentView) {
					// currentTop keeps only non-negative positions, and a negative top counts as 0
					// for the rainbow math.
					int lastTop = currentTop;
					if (top >= 0) {
						currentTop = top;
					} else {
						top = 0;
					}
					int rainbowRiseY = rainbowTop;
					// temp is the rainbow level for this pull: top 50 gives -10, so the rainbow
					// follows and spins by three times its movement; top 90 gives 30, which pins
					// it at rainbowMaxTop while it spins by twice the list's movement.
					int temp = top + rainbowStartTop;

					if (temp >= rainbowMaxTop) {
						if (!isRefreshing()) {
							rainbowRotateAngle += (currentTop - lastTop) * 2;
							rainbowTop = rainbowMaxTop;
							mRainbowView.setRotation(rainbowRotateAngle);
						} else {
							rainbowTop = rainbowMaxTop;
						}
					} else {
						if (isRefreshing()) {
							rainbowTop = rainbowStickyTop;
						} else {
							rainbowTop = temp;
							rainbowRotateAngle += (rainbowTop - rainbowRiseY) * 3;
							mRainbowView.setRotation(rainbowRotateAngle);
						}
					}
					requestLayout();
				}
			}

			public void onViewReleased(View releasedChild, float xvel,
					float yvel) {
				super.onViewReleased(releasedChild, xvel, yvel);
				// The list always springs back to 0; computeScroll drives the animation, and a
				// pull of at least 30 px starts a refresh.
				mDragHelper.settleCapturedViewAt(0, 0);
				ViewCompat.postInvalidateOnAnimation(FriendRefreshView.this);
				if (currentTop >= rainbowStickyTop) {
					startRefresh();
				}
			}

			public int clampViewPositionHorizontal(View child, int left, int dx) {
				return 0;
			}

			public int clampViewPositionVertical(View child, int top, int dy) {
				// No vertical limit here; positions above 0 are absorbed in onViewPositionChanged.
				return top;
			}

		});
	}

	public void computeScroll() {
		super.computeScroll();
		// Keeps the settle running frame by frame, and bViewHelperSettling blocks new captures
		// until it ends.
		if (mDragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(FriendRefreshView.this);
			bViewHelperSettling = true;
		} else {
			bViewHelperSettling = false;
		}
	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The helper is fed every event so it has the down position if interception begins, but
		// its answer is ignored.
		mDragHelper.shouldInterceptTouchEvent(ev);
		return shouldIntercept();
	}

	/**
	 * Always consumes the event so the whole gesture goes to the drag helper; ACTION_UP clears the
	 * drag flags and the accumulated rotation.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		mDragHelper.processTouchEvent(event);
		final int action = event.getActionMasked();
		switch (action) {
		case MotionEvent.ACTION_MOVE:
			MotionEventCompat.getPointerId(event, MotionEventCompat.getActionIndex(event));
			break;
		case MotionEvent.ACTION_UP:
			mLastMotionY = 0;
			bDraging = false;
			bScrollDown = false;
			rainbowRotateAngle = 0;
			break;
		}
		return true;
	}

	private boolean shouldIntercept() {

		// Steals the gesture while a pull is under way, or when the list is at rest at its very
		// top and moving down; it also steals when the list has no children.
		if (bDraging) {
			return true;
		}
		if (mContentView.getChildCount() > 0) {
			boolean bTop = mContentView.getChildAt(0).getTop() >= 0
					&& firstItem == 0 && currentTop == 0;
			return bTop && bScrollDown;
		} else {
			return true;
		}

	}

	private boolean checkIsTop() {
		// Same top test as shouldIntercept without the direction, and false when the list is
		// empty.
		if (mContentView.getChildCount() > 0) {
			boolean bTop = mContentView.getChildAt(0).getTop() >= 0
					&& firstItem == 0 && currentTop == 0;
			return bTop;
		}
		return false;
	}

	public interface OnRefreshListener {
		public void onStopScroll(boolean fromUser);

		public void onScrolling(boolean fromUser, AbsListView view);

		public void onLoadMore();

		public void onRefresh();

		public void onHeaderViewClick(View view);

		public void goToPersonDynamic();
	}

	private void initRainbowView() {

		mRainbowView = new ImageView(getContext());

		mRainbowView.setBackgroundResource(R.drawable.rainbow_ic);

		addView(mRainbowView);
	}

	private void initListView() {
		mContentView = new FriendRefreshListView(getContext());
		// The header is inflated with no parent, and its background image is sized to the screen
		// width and 230 dp.
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.list_head_layout, null);
		mContentView.addHeaderView(view);
		noDataLayout = (LinearLayout) view.findViewById(R.id.noDynamicTipLayout);
		mHeadBgView = (ImageView) view.findViewById(R.id.imageView);
		TextView goPersonTv = (TextView) view.findViewById(R.id.go_person_tv);
		int width = ScreenUtils.getScreenWidth(getContext());
		int height = PixelUtil.dp2px(230f, getContext());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width,
				height);
		mHeadBgView.setLayoutParams(lp);
		mHeadBgView.setOnClickListener(onHeadViewClickListener);
		view.findViewById(R.id.user_headicon).setOnClickListener(
				onHeadViewClickListener);
		mFootViw = LayoutInflater.from(getContext()).inflate(
				R.layout.list_foot_layout, null);
		mContentView.addFooterView(mFootViw);
		addView(mContentView);
		final RoundedImageView headIconView = (RoundedImageView) view
				.findViewById(R.id.user_headicon);
		headIconView.setOnClickListener(onHeadViewClickListener);
		goPersonTv.setOnClickListener(onHeadViewClickListener);
		TextView titleTv = (TextView) view.findViewById(R.id.user_nickname);
		titleTv.setText(TTLiveConstants.CONSTANTUSER.getNickName());
		// The nickname comes from CONSTANTUSER, and the avatar loads only when its logo is
		// non-empty.
		if(!TextUtils.isEmpty(TTLiveConstants.CONSTANTUSER.getLogo()))
		GlideUtils.displayImage(getContext(),
				HttpRequest.getInstance().getPicURL(TTLiveConstants.CONSTANTUSER.getLogo().trim()),
				headIconView);
		// Forwards events to the external scroll listener, asks for more when scrolling stops at
		// the end, and reports direction changes.
		mContentView.setOnScrollListener(new AbsListView.OnScrollListener() {
			private int oldFirstVisibleItem;
			private int oldTop;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (onScrollListener != null) {
					onScrollListener.onScrollStateChanged(view, scrollState);
				}
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					int lastVisiblePosition = mContentView.getLastVisiblePosition();
					// The count includes the header and footer, so 12 items give 14 rows and the
					// check fires when row 13 is visible; startLoading ignores repeat calls.
					if (lastVisiblePosition == mTotalItemCount - 1) {
						startLoading();
					}
				}
				if (mRefreshLisenter == null) {
					return;
				}
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					mRefreshLisenter.onScrolling(true, view);
				}
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
					mRefreshLisenter.onScrolling(true, view);
				}
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					mRefreshLisenter.onStopScroll(false);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// firstItem is updated here for checkIsTop and shouldIntercept.
				mTotalItemCount = totalItemCount;
				firstItem = firstVisibleItem;
				if (onScrollListener != null) {
					onScrollListener.onScroll(view, firstVisibleItem,
							visibleItemCount, totalItemCount);
				}
				if (onDetectScrollListener == null) {
					return;
				}
				onDetectedListScroll(view, firstVisibleItem);
			}

			private void onDetectedListScroll(AbsListView absListView,
					int firstVisibleItem) {
				// If the first visible row is unchanged, its top moving down means onUpScrolling
				// and moving up means onDownScrolling; otherwise the row indexes are compared.
				// These callbacks set or clear bScrollDown.
				View view = absListView.getChildAt(0);
				int top = (view == null) ? 0 : view.getTop();
				if (firstVisibleItem == oldFirstVisibleItem) {
					if (top > oldTop) {
						onDetectScrollListener.onUpScrolling();
					} else if (top < oldTop) {
						onDetectScrollListener.onDownScrolling();
					}
				} else {
					if (firstVisibleItem < oldFirstVisibleItem) {
						onDetectScrollListener.onUpScrolling();
					} else {
						onDetectScrollListener.onDownScrolling();
					}
				}

				// Saved so the next onScroll can compare against them.
				oldTop = top;
				oldFirstVisibleItem = firstVisibleItem;
			}
		});
	}

	/**
	 * ListView that checks its own MOVE events to decide whether a pull at the top should become a
	 * drag, then scrolls normally.
	 */
	private class FriendRefreshListView extends ListView {
		private static final int INVALID_POINTER = -1;
		protected int mActivePointerId = INVALID_POINTER;

		public FriendRefreshListView(Context context) {
			this(context, null);
		}

		public FriendRefreshListView(Context context, AttributeSet attrs) {
			this(context, attrs, 0);
		}

		public FriendRefreshListView(Context context, AttributeSet attrs,
				int defStyle) {
			super(context, attrs, defStyle);
			setBackgroundColor(Color.parseColor("#ffffff"));

		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			final int action = ev.getActionMasked();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				mActivePointerId = MotionEventCompat.getPointerId(ev,
						MotionEventCompat.getActionIndex(ev));
				if (mActivePointerId == INVALID_POINTER) {
					break;
				}
				mLastMotionX = ev.getX();
				mLastMotionY = ev.getY();
				break;
			case MotionEvent.ACTION_UP:
				mLastMotionY = 0;
				break;
			case MotionEvent.ACTION_MOVE: {
				mActivePointerId = MotionEventCompat.getPointerId(ev,
						MotionEventCompat.getActionIndex(ev));

				if (mActivePointerId == INVALID_POINTER) {
					break;
				}
				final float y = ev.getY();
				float diffY = y - mLastMotionY;
				// diffY is measured from the down position, so touching at y=200 and moving to 205
				// gives 5 and starts a drag. Any other move clears both flags and, during a
				// refresh, snaps the rainbow away.
				if (checkIsTop() && diffY >= 1.0) {// 判断是否顶部,关键点
					bScrollDown = true;
					bDraging = true;
				} else {
					bScrollDown = false;
					bDraging = false;
					if (isRefreshing()) {
						resetRainbowView();
					}
				}
				mLastMotionX = y;
			}
				break;
			}
			return super.onTouchEvent(ev);
		}

	}

	/**
	 * Child params carrying an x offset. The list's left is used as its x, while its top is reset
	 * and not read because currentTop is used instead.
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		public int left = 0;
		public int top = 0;

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		/**
		 * Copy constructor. Clones the width and height values of the source.
		 * 
		 * @param source
		 *            The layout params to copy from.
		 */
		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Sizes come straight from the specs, whatever the mode.
		sWidth = MeasureSpec.getSize(widthMeasureSpec);
		sHeight = MeasureSpec.getSize(heightMeasureSpec);
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		// The cast holds because children added without params get them from
		// generateDefaultLayoutParams.
		FriendRefreshView.LayoutParams listParams = (LayoutParams) mContentView
				.getLayoutParams();
		listParams.left = 0;
		listParams.top = 0;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		// Children are placed by the posted runnable. The first layout, a pulled list or a list
		// showing row 0 posts it at once; otherwise any pending one is replaced by one delayed 340
		// ms.
		if (isFirst) {
			isFirst = false;
			refreshHandler.post(runnable);
		} else {
			if (currentTop > 0 || mContentView.getFirstVisiblePosition() == 0) {
				refreshHandler.post(runnable);
			} else {
				if (currentTop == 0) {
					refreshHandler.removeCallbacks(runnable);
					refreshHandler.postDelayed(runnable, 340);
				}
			}
		}

	}

	/**
	 * Used only to post the layout runnable; it handles no messages of its own.
	 */
	Handler refreshHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

		};
	};
	int lastRainBowTop = -1;

	Runnable runnable = new Runnable() {

		@Override
		public void run() {

			if (lastRainBowTop != rainbowTop) {
				// The rainbow occupies x 60 to 120 and a 60 px tall band from rainbowTop, for
				// example y 30 to 90 while refreshing.
				mRainbowView.layout(rainbowRadius, rainbowTop, rainbowRadius * 2, rainbowTop + rainbowRadius);
			}
			FriendRefreshView.LayoutParams layoutParams = (LayoutParams) mContentView.getLayoutParams();
			// The list is shifted down by currentTop at full size, exposing the black background
			// and the rainbow above it.
			mContentView.layout(layoutParams.left, currentTop, layoutParams.left + sWidth, currentTop + sHeight);
		}
	};

	/**
	 * Called from onDetectedListScroll to record the latest scroll direction for shouldIntercept.
	 */
	public void onUpScrolling() {
		bScrollDown = false;
	}

	public void onDownScrolling() {
		bScrollDown = true;

	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(
			ViewGroup.LayoutParams lp) {
		return new LayoutParams(lp);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams lp) {
		// Only this class's params are accepted, which keeps the cast in onMeasure valid.
		return lp instanceof FriendRefreshView.LayoutParams;
	}

	public void setAdapter(BaseAdapter adapter) {
		if (mContentView != null) {
			mContentView.setAdapter(adapter);
		}
	}

	public boolean isRefreshing() {
		return mState == FriendRefreshView.State.REFRESHING;
	}

	public boolean isLoading() {
		// This is also true while the footer is hidden, because hideFooterView sets the same
		// state.
		return mFooterState == FriendRefreshView.State.REFRESHING;
	}

	public void startRefresh() {
		// The guard prevents a second onRefresh. Both animations are cleared before the spin
		// starts, so a running retract cannot fight it.
		if (!isRefreshing()) {
			mHandler.removeMessages(0);
			mHandler.removeMessages(1);
			mHandler.sendEmptyMessage(1);
			mState = State.REFRESHING;
			invokeListner();
		}
	}

	private void invokeListner() {
		if (mRefreshLisenter != null) {
			mRefreshLisenter.onRefresh();
		}
	}

	public void startLoading() {
		if (!isLoading()) {
			mFooterState = State.REFRESHING;
			if (mRefreshLisenter != null) {
				mRefreshLisenter.onLoadMore();
			}
		}
	}

	public void stopRefresh() {
		// The spin stops and the retract starts; callers invoke this when their refresh finishes.
		mHandler.removeMessages(1);
		mHandler.sendEmptyMessage(0);
		mState = State.NORMAL;
	}

	public void resetRainbowView() {
		mHandler.removeMessages(0);
		// The rainbow jumps straight back to its start, so the retract message that stopRefresh
		// sends finds nothing to do.
		rainbowTop = rainbowStartTop;
		stopRefresh();
	}

	public void stopLoadMore() {
		mFooterState = State.NORMAL;
	}

	public void hideFooterView() {
		mFootViw.setVisibility(View.GONE);
		// Marking the footer as loading stops startLoading from firing until showFooterView.
		mFooterState = State.REFRESHING;
	}

	public void showFooterView() {
		mFootViw.setVisibility(View.VISIBLE);
		mFooterState = State.NORMAL;
	}

	public void setOnRefreshListener(OnRefreshListener lis) {
		this.mRefreshLisenter = lis;
	}

	public ListView getContentListView() {
		return mContentView;
	}

	public ImageView getHeaderBgView() {
		return mHeadBgView;
	}

	private OnClickListener onHeadViewClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The avatar and the header image report onHeaderViewClick, and the go_person_tv text
			// reports goToPersonDynamic.
			int id = v.getId();
			switch (id) {
			case R.id.user_headicon:
			case R.id.imageView:
				if (mRefreshLisenter != null) {
					mRefreshLisenter.onHeaderViewClick(v);
				}
				break;
			case R.id.go_person_tv:
				if (mRefreshLisenter != null) {
					mRefreshLisenter.goToPersonDynamic();
				}
				break;
			default:
				break;
			}
		}
	};
	public void showNoDataLayout(){
		// The layout sits inside the list header, so it scrolls with the list.
		noDataLayout.setVisibility(View.VISIBLE);
	}
	public void hideNoDataLayout(){
		noDataLayout.setVisibility(View.GONE);
	}

}
