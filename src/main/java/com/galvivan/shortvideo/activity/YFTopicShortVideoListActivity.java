/*
 * Shows the short videos of one topic, whose id, name and description come from the launching
 * intent, as a two-column list under a header with the topic name and description. Pages are
 * fetched through DynamicInterFaceImpl.getTopicDynamicList with lastId as a cursor, appended to
 * videoList, regrouped into pairs by setData and shown by setAdapter. A scroll listener estimates
 * the scroll offset and fades the title bar in. The record button opens music selection carrying
 * the topic, unless a voice or video call is active.
 */
package com.galvivan.shortvideo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantavan.bobo_client.R;
import com.lantavan.libs.MediaUtils;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.ui.dynamic.ShortVideoPlayActivity;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.xlist.XListView1;
import com.galvivan.shortvideo.adapter.MusicProductListAdapter;
import com.galvivan.shortvideo.bean.MusicProductInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 *	话题短视频列表
 */
public class YFTopicShortVideoListActivity extends BaseActivity implements XListView1.IXListViewListener{
	
	private MusicProductListAdapter musicAdapter;
	/**
	 * All videos loaded across pages; it is regrouped into rows after each page and handed whole
	 * to the player screen.
	 */
	private ArrayList<Dynamic_Result_Feeds> videoList = new ArrayList<>();
	private XListView1 listView;
	private List<MusicProductInfo> infoList;
	private View headView;
	private TextView topicNameTV,topicContentTV;
	/**
	 * lastId starts empty for the first request and is replaced by the next cursor from each
	 * successful response.
	 */
	private String topicName,topicContent,topicId,lastId = "";
	private Bitmap blurHeadPhoto;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sv_music_productlist, true);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			topicId = bundle.getString("topicId");
			topicName = bundle.getString("topicName");
			topicContent = bundle.getString("topicContent");
			// Only text containing '%' is URL-decoded; if decoding fails the raw text is kept.
			if(topicContent!=null&&topicContent.contains("%")){
				try {
					topicContent=URLDecoder.decode(topicContent,"utf-8");
				} catch (UnsupportedEncodingException | IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		}
		findViewById(R.id.sv_join_record_layout).setVisibility(View.VISIBLE);
		listView = (XListView1)findViewById(R.id.sv_music_product_listview);
		
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		
		setScrollListener();
		
		headView = LayoutInflater.from(mContext).inflate(R.layout.sv_topic_video_list_header, null);
		topicNameTV = (TextView)headView.findViewById(R.id.topicNameTV);
		topicContentTV = (TextView)headView.findViewById(R.id.topicContentTV);
		
		topicNameTV.setText(topicName);
		topicContentTV.setText(topicContent);
		
		findViewById(R.id.backView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		listView.addHeaderView(headView);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		((TextView)findViewById(R.id.sv_user_record_tv)).setOnClickListener((view) -> {
			if(MediaUtils.currMediaStatus == MediaUtils.Media_Calling_Status){	//当前正在语音/视频聊天的时候，点击录制产品界面
			    Toast.makeText(this, "语音/视频聊天中，暂不能使用此功能", Toast.LENGTH_SHORT).show();			    
			    return;
			}
			Intent intent = new Intent(YFTopicShortVideoListActivity.this, YFChooseMusicActivity.class);
			intent.putExtra("topicId", topicId);
			intent.putExtra("topicName", topicName);
			intent.putExtra("topicContent", topicContent);
			intent.putExtra("fromRecord", true);
			startActivity(intent);
			overridePendingTransition(R.anim.push_bottom_in,0);
		});
		// First page request, sent with lastId empty.
		getProductLists();
	}
	
	/**
	 * 设置数据
	 */
	private void setData() {
		// Rebuilds infoList from scratch, pairing consecutive videos into left and right cells: 5
		// videos give rows (0,1), (2,3) and (4). A null entry is skipped as a left item; a null
		// right item leaves that cell empty.
		if (infoList == null) {
			infoList = new ArrayList<MusicProductInfo>();
		} else {
			infoList.clear();
		}
		int size = videoList.size();
		for (int i = 0; i < size; i++) {
			if (videoList.get(i) != null) {
				MusicProductInfo info = new MusicProductInfo();
				info.setLeftItem(videoList.get(i));
				// Advances past the right item so the loop's own increment moves on to the next
				// pair.
				i++;
				if(i < size&&videoList.get(i) != null){
					info.setRightItem(videoList.get(i));
				}
				infoList.add(info);
			}
		}
	}
	/**
	 * 设置适配器
	 */
	private void setAdapter() {
		// The adapter is created once around infoList; later calls only notify it, which works
		// because setData refills that same list instance.
		if(musicAdapter == null){
			musicAdapter = new MusicProductListAdapter(infoList,this,new MusicProductListAdapter.viewClickCallBack() {
				@Override
				public void onViewClick(int position) {
					// The player reads the full list through a static field and starts at curPos.
					ShortVideoPlayActivity.videoFeedList = videoList;
					Bundle b = new Bundle();
					b.putInt("curPos", position);
					switchActivity(mContext, ShortVideoPlayActivity.class, b);
				}
			});
			listView.setAdapter(musicAdapter);
		}else{
			musicAdapter.notifyDataSetChanged();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	public void getProductLists(){
		DynamicInterFaceImpl.getTopicDynamicList(topicId, lastId, new DynamicInterFaceImpl.getTopicDynamicListCallback() {
			@Override
			public void requestErrorCallback(String errorMessage) {
				// On failure the current data is redisplayed and the load-more spinner stopped;
				// lastId is unchanged, so the next load retries the same page.
				ToastUtils.showShort(mContext,"网络不给力！");
				listView.stopLoadMore();
				setData();
				setAdapter();
			}
			@Override
			public void getTopicDynamicList(List<Dynamic_Result_Feeds> topicList, String next) {
				// lastId is updated before the size check, even for an empty page.
				lastId = next;
				int size = topicList.size();
				if (size > 0) { // 有更多数据，则更新列表
					videoList.addAll(topicList);
					setData();
					setAdapter();
					listView.stopLoadMore();
					// A page count not a multiple of 20 is treated as the last page, so loading
					// more is turned off; the end-of-list footer appears only once more than 20
					// videos are shown.
					if(size%20!=0){
						listView.setPullLoadEnable(false);
						if (videoList.size() > 20) { // 有更多数据，则稍后显示“没有数据”。
							listView.setLastData("我是有底线的~");
							listView.visibleFooter();
						}
					}
				} else {
					listView.stopLoadMore();
					listView.setPullLoadEnable(false);
					if (videoList.size() > 20) { // 有更多数据，则稍后显示“没有数据”。
						listView.setLastData("我是有底线的~");
						listView.visibleFooter();
					}
					setData();
					setAdapter();
				}
			}
		});
	}
    @Override // 加载更多
    public void onLoadMore() {
    	// Each load-more fetches the page after lastId; pull-to-refresh is disabled, so onRefresh
    	// stays empty.
    	getProductLists();
    }
    @Override
    public void onRefresh() {
    }
    public void setScrollListener(){
    	listView.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			// Per list position, the height and top last seen while that item was the first
			// visible one.
			private SparseArray<ItemRecod> recordSp = new SparseArray<>(0);
			private int mCurrentfirstVisibleItem = 0;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				mCurrentfirstVisibleItem = firstVisibleItem;
				View firstView = view.getChildAt(0);
				if (null != firstView)
				{
					ItemRecod itemRecord = recordSp.get(firstVisibleItem);
					if (null == itemRecord)
					{
						itemRecord = new ItemRecod();
					}
					itemRecord.height = firstView.getHeight();
					itemRecord.top = firstView.getTop();
					recordSp.append(firstVisibleItem, itemRecord);
					int y = getScrollY();

					// alpha falls from 1 as the list scrolls: it reaches 0 at 170dp and crosses
					// 0.5 at 85dp, where the title bar switches to a translucent dark background
					// with the title and icon shown.
					float alpha = Math.abs((float) y / PixelUtil.dip2px(mContext, 170.0F));
					alpha = 1 - alpha;
					LinearLayout layout  = (LinearLayout) findViewById(R.id.sv_title_bg_layout);

					TextView title = (TextView) layout.findViewById(R.id.sv_title_tv);
					title.setText(topicName);
					TextView icon = (TextView) layout.findViewById(R.id.sv_title_iv);
					if(alpha <= 0.5){
						layout.setBackgroundColor(Color.parseColor("#7f2e2e2e"));
						title.setVisibility(View.VISIBLE);
						icon.setVisibility(View.VISIBLE);
					} else {
						layout.setBackgroundColor(Color.parseColor("#00000000"));
						title.setVisibility(View.GONE);
						icon.setVisibility(View.GONE);
					}
				}
			}

			// Estimates the list's scroll offset as the summed heights of recorded items above the
			// first visible one, minus that item's top, which is zero or negative; two 300px items
			// above and a top of -50 give 650. Positions never recorded add nothing.
			private int getScrollY()
			{
				int height = 0;
				for (int i = 0; i < mCurrentfirstVisibleItem; i++)
				{
					ItemRecod itemRecod = recordSp.get(i);
					if (null != itemRecod)
					{
						height += itemRecod.height;
					}
				}
				ItemRecod itemRecod = recordSp.get(mCurrentfirstVisibleItem);
				if (null == itemRecod)
				{
					itemRecod = new ItemRecod();
				}
				return height - itemRecod.top;
			}

			class ItemRecod
			{
				int height = 0;
				int top = 0;
			}
		});
    }
    
}
