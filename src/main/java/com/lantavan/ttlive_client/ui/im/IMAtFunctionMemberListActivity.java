/*
 * Shows a group chat's members, grouped by role, so the user can pick one person to @, or pick
 * everyone if they are the owner or an admin. On create it reads the group id from the intent
 * extras, registers two response receivers, and then sends a member-list request and an @-count
 * request. The two replies can arrive in either order. getMyIdentity runs when the @-count reply
 * arrives, and again for any successful list reply that comes after it; it finds the user's role,
 * removes the user's own entry, groups the list with sortList and rebuilds the adapter. A search
 * overlay filters the same list by user name. Each pick is written to
 * TTLiveConstants.atSomeBodylist, isFromAtPage is set to true and the screen finishes, so the
 * caller reads the result from that shared static state.
 */
package com.lantavan.ttlive_client.ui.im;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.GroupMemberListItem;
import com.lantavan.struct.GroupMemberListResponse;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.ParseStruct;
import com.lantavan.struct.Result;
import com.lantavan.ttlive_client.adapter.IMGroupMemberListAdapter;
import com.lantavan.ttlive_client.adapter.IMGroupMemberSearchAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.entitys.GroupMemberBranchInfo;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊中选择@对象的群成员列表界面
 */
public class IMAtFunctionMemberListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Registers the two UpdateUiReceivers by message type. onDestroy must unregister both and
     * release its context.
     */
    private BaseActivityImpl activityImpl = new BaseActivityImpl(this);//广播接收注册

    private ExpandableListView myExpandableListView;//群成员列表
    private IMGroupMemberListAdapter mAdapter;
    /**
     * sortList rebuilds this on each getMyIdentity pass. The expandable adapter and
     * onChildClickListener both index into it by group position, so they always see the same
     * layout.
     */
    private List<GroupMemberBranchInfo> branchList = new ArrayList<>();//群成员按角色分组

    private LinearLayout showSearchLayout;//群成员搜索列表页
    private Button cancleBtn;//取消搜索
    private EditText searchEt;//搜索输入框
    private ImageView searchDelete;//删除搜索
    private ListView searchListView;//搜索列表
    private IMGroupMemberSearchAdapter searchAdapter;
    private LinearLayout searchLayout;//点击展开搜索页

    private RelativeLayout atEveryOneLayout;
    private ImageView headerPic;
    private TextView atEveryOneName;
    private TextView atEveryOneTime;

    private long groupId;//群聊id

    /**
     * Each successful list reply replaces this whole list. getMyIdentity then removes the current
     * user from it, and getSearchList filters it.
     */
    private List<GroupMemberListItem> groupMemberList = new ArrayList<>();//群成员数据列表
    private List<GroupMemberListItem> mSearchList = new ArrayList<>();//群成员搜索数据列表
    private InputMethodManager inputManager;//软键盘管理

    /**
     * These ids are compared against GroupMemberListItem.getRole(). ROLE_NONE is only assigned
     * here, when the list is null or empty.
     */
    private int ROLE_OWNER = 0;//群主角色id
    private int ROLE_ADMIN = 1;//管理员角色id
    private int ROLE_MEMBER = 2;//普通成员角色id
    private int ROLE_NONE = 3;//非群成员角色id
    private int currentIdentity = ROLE_MEMBER;//我的在该群聊中的身份

    private int atTimes = 0;//@全体成员剩余次数
    private boolean atTimesArrived = false;//@次数回复是否已到
    private boolean atTimesValid = false;//@次数回复是否成功

    private UpdateUiReceiver<GroupMemberListResponse> getGroupMemberListResponse = new UpdateUiReceiver<GroupMemberListResponse>() {
        @Override
        public void onReceive(byte[] msgBody, int channelId, int length, int msgVersion, int msgSeq, int msgType, String msgUsn) {
            // A reply with a non-zero result code is ignored, so the screen keeps whatever list it
            // last drew.
            GroupMemberListResponse response = IMManager.getGroupMemberListResponse(channelId, msgBody, msgSeq, msgType, msgUsn);
            if (response.getResult().getCode() == 0) {
                // This stores the list. If the @-count reply has already come in, the list is
                // drawn again here; otherwise getMyIdentity draws it when that reply arrives.
                groupMemberList = response.getGroupMemberListItem();
                if (atTimesArrived) {
                    getMyIdentity(atTimes);
                }
            }
        }
    };

    private UpdateUiReceiver<Result> getAtTimesResponseReceiver = new UpdateUiReceiver<Result>() {
        @Override
        public void onReceive(byte[] msgBody, int channelId, int length, int msgVersion, int msgSeq, int msgType, String msgUsn) {
            // Reads the reply in field order: an int result code, a GBK error string of fixed
            // length 128, the remaining @everyone count, and then two longs that are read only to
            // move the parser past them.
            ParseStruct parser = new ParseStruct(msgBody);
            Result ret = new Result();
            ret.setCode(parser.getInt());
            ret.setErrorMsg(parser.getString(128, "GBK"));
            atTimes = parser.getInt();
            parser.getLong();
            parser.getLong();
            atTimesArrived = true;
            atTimesValid = ret.getCode() == 0;
            // getMyIdentity is the only place the member list is grouped and put on screen; it
            // hides the @everyone row when this reply failed.
            getMyIdentity(atTimes);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fillView has to follow setContentView because it looks views up by id. setData runs
        // last, so the views exist before any reply tries to draw.
        setContentView(R.layout.activity_im_at_memberlist);
        fillView();
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        setData();
    }

    private void fillView() {
        myExpandableListView = (ExpandableListView) findViewById(R.id.expandable_list_view);
        // Consuming every group click stops branches from collapsing, which keeps all of them
        // expanded as setAdapter leaves them.
        myExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                //拦截点击，禁止折叠
                return true;
            }
        });

        myExpandableListView.setOnChildClickListener(onChildClickListener);

        searchLayout = (LinearLayout) findViewById(R.id.im_searchLayout);
        searchLayout.setOnClickListener(this);
        showSearchLayout = (LinearLayout) findViewById(R.id.show_search_layout);
        cancleBtn = (Button) findViewById(R.id.cancle_search);
        cancleBtn.setOnClickListener(this);
        searchEt = (EditText) findViewById(R.id.edit_search);
        // The watcher is a field initializer, so it already exists when fillView attaches it here.
        searchEt.addTextChangedListener(watcher);
        searchDelete = (ImageView) findViewById(R.id.search_delete);
        searchDelete.setOnClickListener(this);
        searchListView = (ListView) findViewById(R.id.search_all_lv);
        searchListView.setOnItemClickListener(this);

        atEveryOneLayout = (RelativeLayout) findViewById(R.id.atEveryOneLayout);
        headerPic = (ImageView) findViewById(R.id.at_everyone_member_imageview);
        atEveryOneName = (TextView) findViewById(R.id.at_everyone_name);
        atEveryOneTime = (TextView) findViewById(R.id.at_everyone_times);
        atEveryOneLayout.setOnClickListener(this);
    }

    private void setData() {
        // getBaseInfo must come first: it sets groupId for both requests and registers the
        // receivers before the requests go out, so no reply is missed.
        getBaseInfo();
        getGroupMemberList();
        getAtTimes();
    }

    /**
     * 根据身份展示@全体成员选项
     */
    private void getMyIdentity(int times) {
        // Matches the logged-in user by user id and takes that entry's role. The loop stops at the
        // first match.
        if (groupMemberList != null && groupMemberList.size() > 0) {
            for (int i = 0; i < groupMemberList.size(); i++) {
                if (TTLiveConstants.CONSTANTUSER.getUserID() == groupMemberList.get(i).getUserId()) {
                    currentIdentity = groupMemberList.get(i).getRole();
                    break;
                }
            }
        } else {
            currentIdentity = ROLE_NONE;
        }
        // Drops the user's own entry, so a second pass over the same list finds no match. Only the
        // first match is removed.
        if (groupMemberList != null && groupMemberList.size() > 0) {
            for (int i = 0; i < groupMemberList.size(); i++) {
                if (groupMemberList.get(i).getUserId() == TTLiveConstants.CONSTANTUSER.getUserID()) {
                    groupMemberList.remove(i);
                    break;
                }
            }
        }

        // Grouping has to finish before setAdapter, because the adapter is built directly over
        // branchList.
        sortList(groupMemberList);
        setAdapter();
        // Only the owner (0) and admins (1) get the @everyone row, and only after a successful
        // @-count reply. Otherwise it is hidden.
        if ((currentIdentity == ROLE_OWNER || currentIdentity == ROLE_ADMIN) && atTimesValid) {
            //群主和管理员才能@全体成员
            if (!TextUtils.isEmpty(TTLiveConstants.CONSTANTUSER.getLogo())) {
                GlideUtils.displayImageCircle(mContext, HttpRequest.getInstance().getPicURL(TTLiveConstants.CONSTANTUSER.getLogo()), headerPic);
            }
            atEveryOneName.setText("全体成员");
            // For times = 3 this renders 剩余3次, with the number in its own colour between two grey
            // parts.
            String str = "<font color='#aaaaaa'>剩余</font><font color='#ff4169'>" + String.valueOf(times) + "</font><font color='#aaaaaa'>次</font>";
            atEveryOneTime.setText(Html.fromHtml(str));
            atEveryOneLayout.setVisibility(View.VISIBLE);
        } else {
            atEveryOneLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 获取基本信息
     */
    private void getBaseInfo() {
        Bundle bundle = getIntent().getExtras();
        // If the extra is missing, Bundle.getLong returns 0, and both requests are sent with group
        // id 0.
        groupId = bundle.getLong("groupid");//获取群聊id
        activityImpl.registReceiver(getGroupMemberListResponse, String.valueOf(MsgResponseType.GetGroupMemberListResponse));
        activityImpl.registReceiver(getAtTimesResponseReceiver, String.valueOf(MsgResponseType.GetAtTimesResponse));
    }

    /**
     * 获取群成员
     */
    private void getGroupMemberList() {
        //获取当前群成员
        IMManager.getGroupMemberListRequest(TTLiveConstants.CONSTANTUSER.getUserID(), groupId);
    }

    /**
     * 获取@全体成员剩余次数
     */
    private void getAtTimes() {
        //获取@全体剩余次数
        IMManager.getAtTimesRequest(TTLiveConstants.CONSTANTUSER.getUserID(), groupId);
    }

    /**
     * 分组并排序
     */
    private void sortList(List<GroupMemberListItem> mData) {
        // Splits members into at most four branches in a fixed order. Anyone with is_remind == 1
        // goes to branch 0 whatever their role; the rest go to owner, admin or member by role.
        // Empty branches are skipped, so group positions shift. Example: an owner, two members and
        // one admin with is_remind == 1 give [已屏蔽(1), 群主(1), 成员(2)]. An entry with a role other
        // than 0, 1 or 2 and is_remind != 1 is not placed in any branch.
        branchList.clear();
        GroupMemberBranchInfo branchNumber = null;
        GroupMemberBranchInfo branchOwner = null;
        GroupMemberBranchInfo branchAdmin = null;
        GroupMemberBranchInfo branchMember = null;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getIs_remind() == 1) {
                if (branchNumber == null) {
                    branchNumber = new GroupMemberBranchInfo();
                    branchNumber.setBranchId(0);
                    branchNumber.setBranchName("已屏蔽");
                }
                branchNumber.getGroupMemberList().add(mData.get(i));
            } else {
                if (mData.get(i).getRole() == ROLE_OWNER) {
                    if (branchOwner == null) {
                        branchOwner = new GroupMemberBranchInfo();
                        branchOwner.setBranchId(1);
                        branchOwner.setBranchName("群主");
                    }
                    branchOwner.getGroupMemberList().add(mData.get(i));
                } else {
                    if (mData.get(i).getRole() == ROLE_ADMIN) {
                        if (branchAdmin == null) {
                            branchAdmin = new GroupMemberBranchInfo();
                            branchAdmin.setBranchId(2);
                            branchAdmin.setBranchName("管理员");
                        }
                        branchAdmin.getGroupMemberList().add(mData.get(i));
                    } else if (mData.get(i).getRole() == ROLE_MEMBER) {
                        if (branchMember == null) {
                            branchMember = new GroupMemberBranchInfo();
                            branchMember.setBranchId(3);
                            branchMember.setBranchName("成员");
                        }
                        branchMember.getGroupMemberList().add(mData.get(i));
                    }
                }
            }
        }

        if (branchNumber != null) {
            branchList.add(branchNumber);
        }

        if (branchOwner != null) {
            branchList.add(branchOwner);
        }

        if (branchAdmin != null) {
            branchList.add(branchAdmin);
        }

        if (branchMember != null) {
            branchList.add(branchMember);
        }
    }

    /**
     * 设置列表
     */
    private void setAdapter() {
        // Each call builds a new adapter over branchList instead of notifying the old one.
        mAdapter = new IMGroupMemberListAdapter(mContext, branchList);
        myExpandableListView.setAdapter(mAdapter);
        //去掉分组指示器
        myExpandableListView.setGroupIndicator(null);
        myExpandableListView.setAdapter(mAdapter);
        //默认展开全部列表
        for (int i = 0; i < branchList.size(); i++) {
            myExpandableListView.expandGroup(i);
        }
    }

    /**
     * 搜索匹配列表
     */
    private void getSearchList(String query) {
        // The match is a case-sensitive substring test on userName, so "明" matches "小明". Entries
        // with no name never match, and an empty query just clears the results.
        if (query != null && !query.equals("")) {
            mSearchList.clear();
            for (GroupMemberListItem item : groupMemberList) {
                //匹配用户名
                if (item.getUserName() != null && item.getUserName().contains(query)) {
                    mSearchList.add(item);
                }
            }
        } else {
            mSearchList.clear();
        }
    }

    /**
     * 更新搜索列表数据
     */
    private void updateSearchList() {
        // The adapter is created on first use and refreshed in place after that. Both paths copy
        // mSearchList into searchAdapter.data, so list positions in onItemClick line up with
        // mSearchList.
        if (searchAdapter == null) {
            searchAdapter = new IMGroupMemberSearchAdapter(mContext);
            searchAdapter.data.clear();
            searchAdapter.data.addAll(mSearchList);
            searchAdapter.setEditString(searchEt.getText().toString().trim());
            searchListView.setAdapter(searchAdapter);
        } else {
            searchAdapter.data.clear();
            searchAdapter.data.addAll(mSearchList);
            searchAdapter.setEditString(searchEt.getText().toString().trim());
            searchAdapter.notifyDataSetChanged();
        }
        // The overlay turns white when there are results and half-transparent when there are none,
        // so the list behind it shows through while nothing matches.
        if (mSearchList.size() > 0) {
            showSearchLayout.setBackgroundColor(getResources().getColor(com.just.agentweb.R.color.white));
        } else {
            showSearchLayout.setBackgroundColor(getResources().getColor(R.color.color_half_transparent));

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_searchLayout:
                // Opening the overlay only happens while it is hidden. Focus is requested before
                // showSoftInput so the keyboard attaches to the search box.
                if (showSearchLayout.getVisibility() == View.GONE) {
                    showSearchLayout.setVisibility(View.VISIBLE);
                    //点击搜索弹出键盘
                    searchEt.setFocusable(true);
                    searchEt.setFocusableInTouchMode(true);
                    searchEt.requestFocus();
                    inputManager.showSoftInput(searchEt, 0);
                }
                break;
            case R.id.cancle_search:
                if (showSearchLayout.getVisibility() == View.VISIBLE) {
                    showSearchLayout.setVisibility(View.GONE);
                    //取消键盘
                    inputManager.hideSoftInputFromWindow(searchEt.getWindowToken(), 0);
                    // Clearing the text fires the watcher, which empties mSearchList and hides the
                    // delete icon, so the next open starts blank.
                    searchEt.setText("");
                }
                break;
            case R.id.search_delete:
                searchEt.setText("");
                break;
            case R.id.atEveryOneLayout:
                // The row only appears after a successful reply, but the click still checks the
                // count. At 0 a toast is shown and the page stays open. The sentinel entry
                // replaces any earlier picks.
                if (atTimes > 0) {
                    TTLiveConstants.atSomeBodylist.clear();//先清空
                    GroupMemberListItem item = new GroupMemberListItem();
                    item.setUserName("全体成员");
                    item.setUserId(-1L);//用于区别@全体成员和@某个人
                    TTLiveConstants.atSomeBodylist.add(item);
                    TTLiveConstants.isFromAtPage = true;
                    finish();
                }else {
                    ToastUtils.showLong(mContext,"使用次数达到上限");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 搜索框监听事件
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The delete icon follows the untrimmed length, so a box holding only spaces still
            // shows it while the search itself gets an empty query.
            if (s.length() > 0) {
                searchDelete.setVisibility(View.VISIBLE);
            } else {
                searchDelete.setVisibility(View.GONE);
            }
            getSearchList(s.toString().trim());
            updateSearchList();
        }
    };

    /**
     * 点击群成员选择@对象
     */
    private ExpandableListView.OnChildClickListener onChildClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            // Looks the member up through branchList by group and child position, matching the
            // layout sortList built. Unlike the @everyone path, this adds to atSomeBodylist
            // without clearing it first.
            if (TTLiveConstants.CONSTANTUSER.getUserID() != branchList.get(groupPosition).getGroupMemberList().get(childPosition).getUserId()){
                TTLiveConstants.atSomeBodylist.add(branchList.get(groupPosition).getGroupMemberList().get(childPosition));
                TTLiveConstants.isFromAtPage = true;
                finish();
            }else {
                ToastUtils.showLong(mContext,"无法@自己~");
            }
            return false;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open search overlay first, hiding the keyboard and clearing the text.
        // Only a back press with the overlay hidden leaves the page through finishActivity.
        // Repeated key events from a held button are passed on unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (showSearchLayout.getVisibility() == View.VISIBLE) {
                inputManager.hideSoftInputFromWindow(searchEt.getWindowToken(), 0);
                showSearchLayout.setVisibility(View.GONE);
                searchEt.setText("");
            } else {
                finishActivity();
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers were registered in getBaseInfo. Leaving them registered would let replies
        // reach views of a destroyed activity.
        activityImpl.unRegistReceiver(getGroupMemberListResponse);
        activityImpl.unRegistReceiver(getAtTimesResponseReceiver);
        activityImpl.realseContext();
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getTitleName() {
        return getString(R.string.choose_to_at);
    }

    @Override
    public void getLeftBtnStyle(Button centerBtn, ImageButton leftBtn, TextView SubcentreBtn) {
        // Only the left title button is shown, and onLeftClick closes the page without recording a
        // pick.
        leftBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onLeftClick(View view) {
        finish();
    }

    @Override
    public void getRightBtnStyle(Button centerBtn, ImageButton rightBtn) {

    }

    @Override
    protected void onRightClick(View view) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mSearchList, which updateSearchList last copied into the adapter.
        // The user's own entry is refused here because the search can run before getMyIdentity has
        // removed it from groupMemberList.
        if (TTLiveConstants.CONSTANTUSER.getUserID() != mSearchList.get(position).getUserId()){
            TTLiveConstants.atSomeBodylist.add(mSearchList.get(position));
            TTLiveConstants.isFromAtPage = true;
            finish();
        }else {
            ToastUtils.showLong(mContext,"无法@自己~");
        }
    }
}
