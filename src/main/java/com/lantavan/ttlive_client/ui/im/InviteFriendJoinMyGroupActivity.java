/*
 * Lists the current user's friends who are not yet in a group, lets the user pick some, and sends
 * one invitation per picked friend for that group. Friends come from the local friend database,
 * minus anyone whose ID is in the shared group member list, and are sorted by a pinyin comparator.
 * A side letter bar jumps the list to a letter. When the adapter reports a selection change
 * through the callback, the avatar grid above is rebuilt from the selected friends, capped at what
 * fits across the screen. A registered receiver turns the invitation result code into a toast and
 * closes the screen on success.
 */
package com.lantavan.ttlive_client.ui.im;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.InviteJoinGroupResponse;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.Result;
import com.lantavan.ttlive_client.adapter.CommonListAdapter;
import com.lantavan.ttlive_client.adapter.InviteJoinMyGroupAdapter;
import com.lantavan.ttlive_client.adapter.ListRow;
import com.lantavan.ttlive_client.adapter.RowContent;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.db.FriendDao;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 邀请好友时页面
 */
public class InviteFriendJoinMyGroupActivity extends BaseActivity implements View.OnTouchListener {

    private ListView mListView;
    private SideBar sideBar;
    private GridView groupMemberGridView;

    /**
     * Friends that pass the membership filter, in pinyin order; setAdapter copies this into the
     * list adapter.
     */
    private List<SortModel> friendsSortList = new ArrayList<>(1);
    private List<ListRow> rows = new ArrayList<>();
    private CommonListAdapter commonListAdapter;
    private InviteJoinMyGroupAdapter myGroupAdapter;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;
    private CharacterParser characterParser;
    private FriendDao friendDao;
    /**
     * Replaced by the adapter's selected list on each selection callback; onRightClick sends
     * invitations from this list.
     */
    private List<SortModel> mySelectList = new ArrayList<>();

    /**
     * Number of avatars that fit in one grid row, used to cap the preview in setMemberListContent.
     */
    private int showMemberCnt;

    private BaseActivityImpl aImpl = new BaseActivityImpl(this);

    private GroupBaseInfo group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitefriend_joingroup);
        fillView();
        getGroupInfo();
        setListener();
        // Must run before setAdapter, which copies friendsSortList into the adapter when it is
        // first created.
        fillInListContent();
        setAdapter();
    }

    private void getGroupInfo() {
        // The caller must put a Serializable GroupBaseInfo under "group", as
        // InviteJoinMyGroupActivity does; onRightClick reads its ID and name.
        group = (GroupBaseInfo) getIntent().getExtras().getSerializable("group");
    }

    private void fillView() {
        mListView = (ListView) findViewById(R.id.lv_contacts);
        groupMemberGridView = (GridView) findViewById(R.id.memberGridView);
        sideBar = (SideBar) findViewById(R.id.sidrbar);

        friendDao = FriendDao.getInstance(MyApplication.getInstance());
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        // For example, if dip2px returns 78 and 147 pixels on a 1080-pixel-wide screen, (1080 -
        // 78) / 147 = 6 after integer division, so at most six avatars show.
        showMemberCnt = (ScreenUtils.getScreenWidth(MyApplication.getInstance()) - PixelUtil.dip2px(MyApplication.getInstance(), 26.0F)) / PixelUtil
                .dip2px(MyApplication.getInstance(), 49.0F);

        // Stays registered until onDestroy, so invitation results are handled for the whole life
        // of the screen.
        aImpl.registReceiver(inviteJoinGroupResponse, String.valueOf(MsgResponseType.InviteJoinGroupResponse));
    }

    /**
     * 将源数据放入listView中
     */
    private void fillInListContent() {
        friendsSortList.clear();
        // Only rows whose userId column equals the logged-in user's ID are returned, so only that
        // user's friends are listed.
        List<FriendBaseInfo> dbList = friendDao.queryFriendList(new String[]{"userId"}, new String[]{String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});

        int len = dbList.size();
        for (int i = 0; i < len; i++) {
            SortModel sortModel = new SortModel();
            FriendBaseInfo baseDbInfo = dbList.get(i);
            sortModel.setFriendId(baseDbInfo.getFriendId());
            sortModel.setFriendNickName(baseDbInfo.getFriendNickName());
            sortModel.setSignature(baseDbInfo.getSignature());
            sortModel.setAvatar(baseDbInfo.getAvatar());
            sortModel.setMtsIp(baseDbInfo.getMtsIp());
            sortModel.setMtsPort(baseDbInfo.getMtsPort());
            sortModel.setBranchId(baseDbInfo.getBranchId());
            sortModel.setIsTop(baseDbInfo.getIsTop());
            sortModel.setOnlineSta(baseDbInfo.getOnlineSta());
            baseDbInfo.setUserId(baseDbInfo.getUserId());

            //汉字转换成拼音
            if (!TextUtils.isEmpty(sortModel.getFriendNickName())) {
                characterParser.setResource(sortModel.getFriendNickName());

                sortModel.sortLetters = characterParser.getSortLetters();
                sortModel.sortToken = characterParser.getSortToken();
            } else {
                // A friend with an empty nickname is parsed from "#", so it still gets sort keys.
                characterParser.setResource("#");
                sortModel.sortLetters = characterParser.getSortLetters();
                sortModel.sortToken = characterParser.getSortToken();
            }
            // 判斷是否在群组
            boolean isMem = false;
            // Compares the friend ID with every member's userId; the shared list is read here only
            // once, so later changes to it do not update this screen.
            for (int j = 0; j < TTLiveConstants.groupMemberList.size(); j++) {
                if (baseDbInfo.getFriendId() == TTLiveConstants.groupMemberList.get(j).getUserId()) {
                    isMem = true;
                }
            }
            if (!isMem) {
                friendsSortList.add(sortModel);
            }
        }

        // 根据a-z进行排序源数据
        Collections.sort(friendsSortList, pinyinComparator);
    }

    /**
     * 为ListView填充数据
     *
     */
    public void setAdapter() {
        // The first call creates the adapter with the selection callback; later calls swap its
        // data in place and notify it.
        if (myGroupAdapter == null) {
            myGroupAdapter = new InviteJoinMyGroupAdapter(mContext, callback);
            myGroupAdapter.data.addAll(friendsSortList);
            mListView.setAdapter(myGroupAdapter);
        } else {
            myGroupAdapter.data.clear();
            myGroupAdapter.data.addAll(friendsSortList);
            myGroupAdapter.notifyDataSetChanged();
        }
    }

    private void setMemberListContent(List<SortModel> list) {
        rows.clear();
        int len = list.size();
        // Only the first showMemberCnt selected friends get a preview cell; the rest are still
        // invited.
        if (len > showMemberCnt) {
            len = showMemberCnt;
        }
        for (int i = 0; i < len; i++) {
            ListRow row_0 = new ListRow();
            row_0.setLayout_id(R.layout.im_group_info_member_item);
            row_0.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW0);

            List<RowContent> row_0_contents = new ArrayList<>();
            RowContent row_0_content_0 = new RowContent();
            row_0_content_0.setType(2);
            row_0_content_0.setLayout_id(R.id.goupMemberImage);
            // A null avatar falls back to the default drawable; any non-null value, even an empty
            // one, is used as an image URL.
            if (list.get(i).getAvatar() != null) {
                row_0_content_0.setImageURL(list.get(i).getAvatar());
            } else {
                row_0_content_0.setImage_id(R.drawable.chat_def_avatar);
            }
            row_0_content_0.setCircleImage(false);
            row_0_contents.add(row_0_content_0);

            row_0.setRowContents(row_0_contents);
            rows.add(row_0);
        }
    }

    private void setMemberListAdapter() {
        // The adapter is built on the rows list itself, so setMemberListContent must refill that
        // same list rather than replace it before the notify call.
        if (commonListAdapter == null) {
            commonListAdapter = new CommonListAdapter(this, rows);
            groupMemberGridView.setAdapter(commonListAdapter);
        } else {
            commonListAdapter.notifyDataSetChanged();
        }
    }

    private void setListener() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = myGroupAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mListView.setSelection(position);
                }

            }
        });
    }

    private InviteJoinMyGroupAdapter.InviteRefreshCallback callback = new InviteJoinMyGroupAdapter.InviteRefreshCallback() {
        @Override
        public void RefreshListCallback() {
            // Keeps the adapter's list, so the preview grid and the invitations in onRightClick
            // use the same selection.
            mySelectList = myGroupAdapter.getSelectedList();
            setMemberListContent(mySelectList);
            setMemberListAdapter();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in fillView, so the receiver does not outlive the activity.
        aImpl.unRegistReceiver(inviteJoinGroupResponse);
    }

    private UpdateUiReceiver<InviteJoinGroupResponse> inviteJoinGroupResponse = new UpdateUiReceiver<InviteJoinGroupResponse>() {
        @Override
        public void onReceive(byte[] realData, int realLen, int seq, int subSeq, int totalSubNum, int protocolID, String version) {
            InviteJoinGroupResponse back = IMManager.inviteJoinGroupResponse(realLen, realData);
            Result result = back.getResult();
            // Codes 0 to 5 each get their own message; any other code is ignored without a toast.
            if (result.getCode() == 0) {
                ToastUtils.showShort(mContext, "邀请成功");
                // With several friends invited, the first success response closes the screen.
                finishActivity();
            } else if (result.getCode() == 1) {
                ToastUtils.showShort(mContext, "您在本群权限不够无法邀请");
            } else if (result.getCode() == 2) {
                ToastUtils.showShort(mContext, "邀请用户不在群组中");
            } else if (result.getCode() == 3) {
                ToastUtils.showShort(mContext, "群组不存在");
            } else if (result.getCode() == 4) {
                ToastUtils.showShort(mContext, "群成员数量已达最大值");
            } else if (result.getCode() == 5) {
                ToastUtils.showShort(mContext, "被邀请人已存在此群组");
            }
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets touches pass on to the normal view handling.
        return false;
    }

    @Override
    public String getTitleName() {
        return getString(R.string.invite_friend);
    }

    @Override
    public void getLeftBtnStyle(Button textPic, ImageButton btnPic, TextView txtView) {
        btnPic.setVisibility(View.VISIBLE);
        txtView.setVisibility(View.GONE);
    }

    @Override
    public void getRightBtnStyle(Button textPic, ImageButton btnPic) {
        textPic.setVisibility(View.VISIBLE);
        textPic.setText("确定");
    }

    @Override
    protected void onLeftClick(View v) {
        finishActivity();
    }

    @Override
    protected void onRightClick(View v) {
        // 对目标群，发送请求
        if (mySelectList.size() > 0) {
            // Sends one request per selected friend, each naming the inviter, the invitee and the
            // group from the intent.
            for (int i = 0; i < mySelectList.size(); i++) {
                IMManager.inviteJoinGroupRequestType(TTLiveConstants.CONSTANTUSER.getUserID(), TTLiveConstants.CONSTANTUSER.getUserName(), mySelectList.get(i).getFriendId(),
                        mySelectList.get(i).getFriendNickName(), group.getGroupId(), group.getGroupName());
            }
        } else {
            // With no friend selected, nothing is sent and the user is asked to pick someone.
            ToastUtils.showShort(mContext, "请选择邀请对象");
        }
    }

}
