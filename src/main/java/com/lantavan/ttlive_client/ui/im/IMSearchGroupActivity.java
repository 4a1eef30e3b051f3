/*
 * Searches groups by name or number and shows the results, page by page, in a list; tapping a row
 * opens either the group's info screen or a join screen, depending on membership, and a row's add
 * button sends a join request. Typing sets isSearch, so the one button runs a page-1 search or
 * closes the screen. doSearch shows a progress dialog, and the group results go to loadDataList,
 * which replaces groupList on page 1 and appends to it after that. When scrolling stops on the
 * last row, the next page is requested based on groupList's size. A join-group response broadcast,
 * registered in onCreate and removed in onDestroy, closes the dialog and then either records the
 * group locally and refreshes the list or shows the server's error.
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
import com.lantavan.struct.JoinGroupResponse;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RecvMsgRequest;
import com.lantavan.ttlive_client.adapter.IMAddGroupSearchAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.db.GroupNoticeFirstHintDao;
import com.lantavan.ttlive_client.entitys.GroupNoticeFirstHintBean;
import com.lantavan.ttlive_client.iservice.impl.ChatInterFacceImpl;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.TTLiveUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Also receives the adapter's add-button callback, which passes the tapped GroupBaseInfo.
 */
public class IMSearchGroupActivity extends BaseActivity implements IMAddGroupSearchAdapter.AddButtonCallback {

    private EditText edit_search;
    private ImageView deleteImg;
    private Button btn_search;
    private ListView searchList;
    /**
     * True while the field holds any untrimmed text; it decides whether btn_search searches or
     * closes the screen.
     */
    private boolean isSearch = false;
    /**
     * Taken from the intent, with 0 as the default; only the value 3 makes loadDataList render.
     */
    private int searchType;
    /**
     * Set before every doSearch call; loadDataList reads this field to choose between replacing
     * and appending.
     */
    private int pageIndex = 1;
    private int pageCnt = 50;// 每页显示50
    private String content;
    private LinearLayout layout_no_result;
    private TextView tv_no_result;
    private IMAddGroupSearchAdapter<GroupBaseInfo> groupAdapter;
    /**
     * Backing list for the rows; every page is appended here and to the adapter data in the same
     * order, so list positions index straight into it.
     */
    private List<GroupBaseInfo> groupList = new ArrayList<GroupBaseInfo>();// 群列表

    private BaseActivityImpl Impl = new BaseActivityImpl(this);

    /**
     * 加入群组推送反馈
     */
    private UpdateUiReceiver<RecvMsgRequest> getJoinGroupResponseReceiver = new UpdateUiReceiver<RecvMsgRequest>() {
        @Override
        public void onReceive(byte[] data, int obj, int arg0, int arg1, int arg2, int arg3, String msgUserId) {
            // Closes the "正在添加" dialog opened by addButtonClickCallback, on success or failure
            // alike.
            DialogUtils.dismiss();
            // Decodes the join response from the message type value and the raw bytes.
            JoinGroupResponse response = IMManager.getJoinGroupResponse(obj, data);
            // A result code of 0 means the join succeeded; any other code goes to the error toast.
            if (response.getResult().getCode() == 0) {
                // 本地存储
                GroupNoticeFirstHintBean bean = new GroupNoticeFirstHintBean();
                // Stores a first-hint record for this group and the current user, with an empty
                // name and isHint 0.
                bean.setGroupId(response.getGroup_id());
                bean.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
                bean.setGroupName("");
                bean.setIsHint(0);
                new GroupNoticeFirstHintDao(mContext).insert(bean);

                // 刷新列表
                if (null != groupAdapter) {
                    // The null check covers a response that arrives before any search has created
                    // the adapter; otherwise the rows are refilled from groupList and redrawn.
                    groupAdapter.data.clear();
                    groupAdapter.data.addAll(groupList);
                    groupAdapter.notifyDataSetChanged();
                }

            } else {
                // Shows the error message that the server returned.
                ToastUtils.showShort(mContext, response.getResult().getErrorMsg());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_search_layout, true);
        searchType = getIntent().getIntExtra("searchType", 0);
        initView();
        // Subscribes to join-group responses; the matching unregister is in onDestroy.
        Impl.registReceiver(getJoinGroupResponseReceiver, String.valueOf(MsgResponseType.JoinGroupResponseType));
    }

    /**
     * 初始化界面
     */
    private void initView() {
        deleteImg = (ImageView) findViewById(R.id.search_delete);
        deleteImg.setVisibility(View.GONE);
        deleteImg.setOnClickListener(this);
        edit_search = (EditText) findViewById(R.id.edit_search);
        edit_search.addTextChangedListener(textWatcher);
        btn_search = (Button) findViewById(R.id.btn_search);
        btn_search.setOnClickListener(this);
        searchList = (ListView) findViewById(R.id.search_list);
        searchList.setOnItemClickListener(itemListener);
        searchList.setOnScrollListener(scrollListener);
        edit_search.setHint("群名称、群号码");

        layout_no_result = (LinearLayout) findViewById(R.id.layout_no_result);
        tv_no_result = (TextView) findViewById(R.id.tv_no_result);
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.search_delete:// 删除文字
            // Clearing the text also triggers textWatcher, which hides the delete icon and
            // relabels the button.
            edit_search.setText("");
            layout_no_result.setVisibility(View.GONE);
            btn_search.setText("取消");
            searchList.setVisibility(View.GONE);
            isSearch = false;
            break;
        case R.id.btn_search:// 搜索/取消
            // Stored in a field so that scroll paging repeats the same query.
            content = edit_search.getText().toString().trim();
            if (isSearch) {
                // Whitespace-only input passes isSearch but trims to empty, so a toast is shown
                // instead.
                if ("".equals(content)) {
                    ToastUtils.showShort(mContext, "搜索内容不可为空");
                    return;
                }
                if (content != null && content.length() > 0) {
                    // A button search always starts from page 1, so earlier results are replaced.
                    pageIndex = 1;
                    doSearch(content, pageIndex, pageCnt, searchType);
                }
            } else {
                // With an empty field the button reads 取消, and pressing it closes the screen.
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
     * @param searchType
     *            2:搜索好友 3:搜索群
     */
    private void doSearch(String content, final int pageIndex, int pageCnt, int searchType) {
        // The progress dialog opens before the request, and each of the two callbacks below
        // dismisses it.
        DialogUtils.initDialog(mContext, "正在加载");
        ChatInterFacceImpl.getSearchFriendOrGroupList(new ChatInterFacceImpl.getSearchFriendOrGroupListCallback() {// 进行搜索最新的好友和群列表，并显示到列表中

                    @Override
                    public void requestSearchGroupListCallback(List<GroupBaseInfo> groupList) {
                        // Passes only the group list; loadDataList renders it when searchType is
                        // 3.
                        loadDataList(null, groupList);
                        // 搜索完毕，关闭进度弹窗
                        DialogUtils.dismiss();
                    }

                    @Override
                    public void requestSearchFriendListCallback(List<FriendBaseInfo> friendList) {
                        // Friend results are filtered but not displayed here, because loadDataList
                        // renders only type 3.
                        for (int i = 0; i < friendList.size(); i++) {// 将自己从搜索结果中删除掉
                            if (friendList.get(i).getFriendId() == TTLiveConstants.CONSTANTUSER.getUserID()) {
                                friendList.remove(i);
                            }
                        }
                        loadDataList(friendList, null);
                        // 搜索完毕，关闭进度弹窗
                        DialogUtils.dismiss();
                    }
                }, content, pageIndex, pageCnt, searchType);
    }

    /**
     * 加载数据
     * 
     * @param friendList
     * @param groupList
     */
    private void loadDataList(List<FriendBaseInfo> friendList, List<GroupBaseInfo> groupList) {
        // Any other search type leaves the view unchanged.
        if (searchType == 3) {// 加载群列表
            if (null != groupList && groupList.size() > 0) {
                if (pageIndex == 1) {
                    // Page 1 adopts the callback's list as the backing list.
                    this.groupList = groupList;
                    if (groupAdapter == null) {
                        // Created on the first non-empty page-1 result and reused after that; the
                        // two false flags are passed as they are.
                        groupAdapter = new IMAddGroupSearchAdapter<GroupBaseInfo>(this, false, false, this);
                        groupAdapter.data.addAll(groupList);
                        searchList.setAdapter(groupAdapter);
                    } else {
                        groupAdapter.data.clear();
                        groupAdapter.data.addAll(this.groupList);
                        groupAdapter.notifyDataSetChanged();
                    }
                    // The list is made visible only on page 1, since later pages add to a list
                    // that is already showing.
                    searchList.setVisibility(View.VISIBLE);
                } else {
                    // Later pages append the same rows to both groupList and the adapter data
                    // rather than rebuilding them, which keeps the two the same length.
                    this.groupList.addAll(groupList);
                    groupAdapter.data.addAll(groupList);
                    groupAdapter.notifyDataSetChanged();
                }
                layout_no_result.setVisibility(View.GONE);

            } else if (pageIndex == 1) {
                layout_no_result.setVisibility(View.VISIBLE);
                tv_no_result.setText("没有找到符合搜索条件的群组");
                searchList.setVisibility(View.GONE);
            }
        }
    }

    private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

            // The position indexes groupList, which matches the adapter data.
            if (groupList.size() > 0) {
                GroupBaseInfo info = groupList.get(position);
                // Membership decides the target: the group info screen for a member, the join
                // screen otherwise.
                boolean ismyGroup = TTLiveUtils.checkisMyGroup(info.getGroupId());
                if (ismyGroup) {// 已经属于这个群了
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isFriend", false);
                    bundle.putSerializable("group", info);
                    switchActivity(mContext, IMNewGroupInfoActivity.class, bundle);
                } else {// 添加群
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isFriend", false);
                    bundle.putSerializable("group", info);
                    switchActivity(mContext, IMNewAddGroupInfoActivity.class, bundle);
                }
            }
        }

    };

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable arg0) {
            if ("".equals(edit_search.getText().toString())) {
                isSearch = false;
                btn_search.setText("取消");
                deleteImg.setVisibility(View.GONE);
            } else {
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
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:// 停止滚动
                // Requests more only when scrolling stops on the last row and groupList is an
                // exact multiple of pageCnt. For example, 100 rows with pageCnt 50 asks for page
                // 3, while 80 rows stops paging. An empty list also passes and asks for page 1.
                if (view.getLastVisiblePosition() == view.getCount() - 1 && groupList.size() % pageCnt == 0) {
                    // Setting the field before doSearch makes loadDataList append this page.
                    pageIndex = groupList.size() / pageCnt + 1;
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
    public void addButtonClickCallback(boolean b, Object o) {
        // The progress dialog is dismissed by the join-response receiver.
        DialogUtils.initDialog(mContext, "正在添加");
        // Here the adapter passes the row's GroupBaseInfo itself, not a position.
        GroupBaseInfo info = (GroupBaseInfo) o;
        // The target group is kept in shared TTLiveConstants statics.
        TTLiveConstants.SEARCH_GROUP_ID = info.getGroupId();
        TTLiveConstants.searchGroupInfo = info;

        // Sends the join request with the group number and id, the current user's id and name, and
        // the group avatar fields; the first argument is passed as it is.
        IMManager.sendJoinGroupRequest(0x260, info.getGroupNum(), info.getGroupId(), TTLiveConstants.CONSTANTUSER.getUserID(),
                TTLiveConstants.CONSTANTUSER.getUserName(), TTLiveConstants.searchGroupInfo.getGroupAvatar(), TTLiveConstants.searchGroupInfo.getGroupAvatarId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver before the context is released.
        Impl.unRegistReceiver(getJoinGroupResponseReceiver);
        Impl.realseContext();
    }
}
