/*
 * Searches users by the typed text and shows the results, page by page, in a list; a row can open
 * that user's profile, and the row's add button sends a friend request. Typing sets isSearch, so
 * the one button either runs a page-1 search or closes the screen. Search results arrive through a
 * callback that removes the current user and passes the rest to loadDataList. loadDataList
 * replaces friendList for page 1 and appends to it for later pages, then copies friendList into
 * the adapter. When scrolling stops on the last row, the next page is requested from loadedCnt,
 * and an add-friend response broadcast (registered in onCreate, removed in onDestroy) redraws the
 * adapter from friendList.
 */
package com.lantavan.ttlive_client.ui.im;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RecvMsgRequest;
import com.lantavan.ttlive_client.adapter.IMAddSearchAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.iservice.impl.ChatInterFacceImpl;
import com.lantavan.ttlive_client.utils.Cache;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.TTLiveUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索好友界面
 * <br/>类描述: 单独的搜索页面
 */
public class IMSearchFriendActivity extends BaseActivity implements IMAddSearchAdapter.AddButtonCallback{

    private EditText edit_search;
    private ImageView deleteImg;
    private Button btn_search;
    private ListView searchList;
    /**
     * True while the field holds any untrimmed text; textWatcher sets it and the delete icon
     * clears it, and it decides whether btn_search searches or finishes the screen.
     */
    private boolean isSearch = false;
    /**
     * Read from the intent, with 0 as the default; loadDataList renders results only when this
     * equals 2.
     */
    private int searchType;
    /**
     * Page last requested; both call sites set it before doSearch so loadDataList, which reads
     * this field, knows whether to replace or append.
     */
    private int pageIndex = 1;
    private int pageCnt = 50;//每页显示50
    /**
     * Counted before the current user is filtered out, so it follows the server's page sizes
     * rather than the rows shown.
     */
    private int loadedCnt = 0;//已收到的搜索结果条数
    private String content;
    private  LinearLayout layout_no_result;
    private TextView tv_no_result;
    private IMAddSearchAdapter<FriendBaseInfo> fAdapter;
    /**
     * Backing list for the rows; the adapter holds a copy of its contents in the same order, so
     * list positions index straight into it.
     */
    private List<FriendBaseInfo> friendList = new ArrayList<FriendBaseInfo>();//搜索到的用户列表


    /**
     * Helper that registers and unregisters the broadcast receivers for this screen and releases
     * its context.
     */
    private BaseActivityImpl Impl = new BaseActivityImpl(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_search_layout, true);
        searchType = getIntent().getIntExtra("searchType", 0);
        initView();

        // Subscribes to add-friend responses, keyed by the response type's string value; the
        // matching unregister is in onDestroy.
        Impl.registReceiver(getAddFriendResponseReceiver, String.valueOf(MsgResponseType.AddFriendResponseType));
    }

    /**
     * 初始化界面
     */
    private void initView() {
        deleteImg = (ImageView) findViewById(R.id.search_delete);
        // The delete icon stays hidden until textWatcher sees text.
        deleteImg.setVisibility(View.GONE);
        deleteImg.setOnClickListener(this);
        edit_search = (EditText) findViewById(R.id.edit_search);
        edit_search.addTextChangedListener(textWatcher);
        btn_search = (Button) findViewById(R.id.btn_search);
        btn_search.setOnClickListener(this);
        searchList = (ListView) findViewById(R.id.search_list);
        searchList.setOnItemClickListener(itemListener);
        searchList.setOnScrollListener(scrollListener);
        edit_search.setHint("bb号/用户昵称");

        layout_no_result = (LinearLayout) findViewById(R.id.layout_no_result);
        tv_no_result = (TextView) findViewById(R.id.tv_no_result);
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.search_delete://删除文字
            // Setting empty text also triggers textWatcher, which hides this icon and relabels the
            // button; the lines below reset the rest of the view.
            edit_search.setText("");
            layout_no_result.setVisibility(View.GONE);
            btn_search.setText("取消");
            searchList.setVisibility(View.GONE);
            isSearch = false;
            break;
        case R.id.btn_search://搜索/取消
            // Kept in a field so that scroll paging reuses the same query.
            content = edit_search.getText().toString().trim();
            if (isSearch) {
                // Whitespace-only input gets here: the raw text is non-empty, so isSearch is true,
                // but the trimmed text is empty, so a toast is shown instead.
                if ("".equals(content)) {
                    ToastUtils.showShort(mContext, "搜索内容不可为空");
                    return;
                }
                if (content != null && content.length() > 0) {
                    // A button search always restarts at page 1, so loadDataList replaces the old
                    // results instead of appending to them.
                    pageIndex = 1;
                    doSearch(content, pageIndex, pageCnt, searchType);
                }
            } else {
                // An empty field makes the button read 取消, and pressing it closes the screen.
                finishActivity();
            }
            break;
        default:
            break;
        }
    }

    /**
     * 进行搜索逻辑的处理
     *
     * @param content
     * @param pageIndex
     * @param pageCnt
     * @param searchType 2:搜索好友 3:搜索群
     */
    private void doSearch(String content, final int pageIndex, int pageCnt, int searchType) {
        // Sends the query; the service answers through one of the two callbacks below, and only
        // friend results are rendered because loadDataList checks for searchType 2.
        ChatInterFacceImpl.getSearchFriendOrGroupList(new ChatInterFacceImpl.getSearchFriendOrGroupListCallback() {//进行搜索最新的好友和群列表，并显示到列表中

                    @Override
                    public void requestSearchGroupListCallback(List<GroupBaseInfo> groupList) {
                        // Passes a null friend list, so with searchType 2 and page 1 this shows
                        // the no-result view.
                        loadDataList(null, groupList);
                        //搜索完毕，关闭进度弹窗
                        DialogUtils.dismiss();
                    }

                    @Override
                    public void requestSearchFriendListCallback(List<FriendBaseInfo> friendList) {
                        // The count is reset on page 1 and adds up after that: a page 1 of 50 rows
                        // gives 50, and a page 2 of 30 rows gives 80. The pageIndex here is the
                        // parameter captured when the request was made.
                        loadedCnt = (pageIndex == 1 ? 0 : loadedCnt) + friendList.size();
                        for (int i = 0; i < friendList.size(); i++) {//将自己从搜索结果中删除掉
                            // Drops the logged-in user's own entry before the rows are shown.
                            if (friendList.get(i).getFriendId() == TTLiveConstants.CONSTANTUSER.getUserID()) {
                                friendList.remove(i);
                            }
                        }
                        loadDataList(friendList, null);
                        //搜索完毕，关闭进度弹窗
                        DialogUtils.dismiss();
                    }
                }, content, pageIndex, pageCnt, searchType);
    }

    private UpdateUiReceiver<RecvMsgRequest> getAddFriendResponseReceiver = new UpdateUiReceiver<RecvMsgRequest>() {

        @Override
        public void onReceive(byte[] data, int obj, int arg0, int arg1, int arg2, int arg3, String msgUserId) {
            // Rebuilds the adapter rows from friendList after an add-friend response so the views
            // are redrawn; the payload itself is not read.
            fAdapter.data.clear();
            fAdapter.data.addAll(friendList);
            fAdapter.notifyDataSetChanged();
        }
    };

    /**
     * 加载数据
     * @param friendList
     * @param groupList
     */
    private void loadDataList(List<FriendBaseInfo> friendList,List<GroupBaseInfo> groupList) {
        // Only friend search (type 2) changes the view; any other type leaves the list as it is.
        if (searchType == 2) { //加载好友列表
            if (null != friendList && friendList.size() > 0) {
                if (pageIndex == 1) {
                    // Page 1 adopts the callback's list as the backing list, and later pages
                    // append to it.
                    this.friendList = friendList;
                    if (fAdapter == null) {
                        // The adapter is created on the first non-empty page-1 result and reused
                        // for every later search.
                        fAdapter = new IMAddSearchAdapter<FriendBaseInfo>(this, this);
                        fAdapter.data.addAll(this.friendList);
                        searchList.setAdapter(fAdapter);
                    } else {
                        fAdapter.data.clear();
                        fAdapter.data.addAll(this.friendList);
                        fAdapter.notifyDataSetChanged();
                    }
                } else {
                    this.friendList.addAll(friendList);
                    // Clears and refills the adapter from the whole friendList, so the adapter
                    // stays an exact copy of it.
                    fAdapter.data.clear();
                    fAdapter.data.addAll(this.friendList);
                    fAdapter.notifyDataSetChanged();
                }
                searchList.setVisibility(View.VISIBLE);
                layout_no_result.setVisibility(View.GONE);
            } else if (pageIndex == 1) {
                layout_no_result.setVisibility(View.VISIBLE);
                tv_no_result.setText("没有找到符合搜索条件的用户");
                searchList.setVisibility(View.GONE);
            }
        }
    }

    private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener(){

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // The position indexes friendList, which lines up with the adapter data.
            if (friendList.size() > 0){
                FriendBaseInfo info = friendList.get(position);
                Bundle bundle = new Bundle();
                // Tapping your own entry does nothing.
                if (info.getFriendId() != TTLiveConstants.CONSTANTUSER.getUserID()) {
                    boolean isfriend = TTLiveUtils.checkisMyfriend(info.getFriendId());
                    if (isfriend) {//是好友
                        bundle.putBoolean("isFriend",true);
                    } else {//不是好友
                        bundle.putBoolean("isFriend",false);
                    }
                    bundle.putSerializable("user", info);
                    // Caches the head photo id before the profile screen opens.
                    Cache.ChatFriendHeadPhotoCache.setHeadPhotoId(info.getHeadPicId());
                    bundle.putString("TYPE","USER");
                    // Opens the user info screen with the isFriend flag, the user object and TYPE
                    // "USER".
                    switchActivity(mContext,IMNewUserInfoActivity.class,bundle);
                }
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher(){

        @Override
        public void afterTextChanged(Editable arg0) {
            // Reads the raw, untrimmed text, so spaces alone still count as a search.
            if("".equals(edit_search.getText().toString())){
                isSearch = false;
                btn_search.setText("取消");
                deleteImg.setVisibility(View.GONE);
            }else{
                isSearch = true;
                btn_search.setText("搜索");
                deleteImg.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };

    /**
     * 上拉加载item的处理
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://停止滚动
                // Loads the next page only when scrolling stops on the last row and the number of
                // rows received is an exact multiple of pageCnt, meaning the last page came back full.
                // Example: 100 rows with pageCnt 50 gives 100 % 50 == 0 and requests page 3, while
                // 120 rows stops paging. Zero rows received also passes the modulo test and asks for
                // page 1 again.
                if (view.getLastVisiblePosition() == view.getCount() - 1 && loadedCnt%pageCnt == 0) {
                    // Updates the field before doSearch so that loadDataList appends this page
                    // instead of replacing the rows.
                    pageIndex = loadedCnt / pageCnt + 1;
                    doSearch(content, pageIndex, pageCnt, searchType);
                }
                break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };



    @Override
    public void addButtonClickCallback(boolean isRequest, Object o) {
        // The adapter passes the row position boxed as an Integer, and it is used to index
        // friendList.
        int position = (Integer)o;
        FriendBaseInfo info = friendList.get(position);
        // The target is stored in shared TTLiveConstants statics, which can be read outside this
        // screen.
        TTLiveConstants.SEARCH_ID = info.getFriendId();
        TTLiveConstants.searchFriendInfo = info;
        
        //发送添加好友的请求
        IMManager.addFriendRequest(TTLiveConstants.CONSTANTUSER.getUserID(), TTLiveConstants.SEARCH_ID, 0x10);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver before the context is released.
        Impl.unRegistReceiver(getAddFriendResponseReceiver);
        
        Impl.realseContext();
    }
}
