/*
 * Shows the stored chat history with one friend or conversation as a paged list of ten messages
 * per page, opening on the page that holds the end of the reversed list. onCreate reads the friend
 * id and source type from the intent, builds the views, applies a saved chat background and loads
 * messages through getChatMsgDatas, which sets totalPage and currentPage. The page arrows, and a
 * message left in TTLiveConstants.SEARCH_MSG when the activity resumes, both change currentPage
 * and rebuild the visible slice with getShowList before passing it to setAdapter. The search
 * button puts the full message list in a static field in TTLiveConstants and opens the search
 * screen. The clear button opens a popup that can delete every stored message for this chat and
 * reset the pager to 0/0.
 */
package com.lantavan.ttlive_client.ui.im;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.show.SendRedPackNotify;
import com.lantavan.struct.GroupMemberListItem;
import com.lantavan.ttlive_client.adapter.ChatListAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.ChatMsgDao;
import com.lantavan.ttlive_client.db.MyChatSettingDao;
import com.lantavan.ttlive_client.db.PrivateChatMsgDao;
import com.lantavan.ttlive_client.entitys.ChatMsg;
import com.lantavan.ttlive_client.utils.AudioChatManager;
import com.lantavan.ttlive_client.utils.SharedPreferences_storage;
import com.lantavan.ttlive_client.widget.PopWindowDeleteAnnounce;
import com.lantavan.ttlive_client.widget.xlist.XListView;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IMChatMsgRecordActivity extends BaseActivity implements ChatListAdapter.AddButtonCallback, View.OnClickListener {
    private RelativeLayout mainView;// 整个页面的内容

    /**
     * Stays 0 unless the intent carries a "friendid" extra, which onCreate parses from a string.
     */
    private long friendId = 0;// 好友的ID
    /**
     * Conversation kind from the intent. It is passed to every DAO query, and the value 1 triggers
     * the server-user check in onCreate.
     */
    private int sourceType;

    /**
     * One-based page index. getChatMsgDatas sets it to totalPage so the list opens on the last
     * page.
     */
    private int currentPage = 1;// 当前页数
    /**
     * Pages of ten, rounded up. It is 0 after delAllChatMsg.
     */
    private int totalPage;// 总页数
    private XListView msgListView;// 聊天记录列表
    private ChatListAdapter chatListAdapter;
    /**
     * Full filtered history in display order. Each page is a ten-item window into this list.
     */
    private List<ChatMsg> msgList = new ArrayList<>();
    /**
     * Reused buffer for the current page. getShowList clears and refills it, and setAdapter copies
     * its contents into the adapter.
     */
    private List<ChatMsg> showList = new ArrayList<>();

    private Button searchEd;// 搜索聊天记录
    private Button searchHintBtn;
    private ImageView leftArrow, rightArrow;// 到上一页,下一页
    private TextView pageNumTx;// 当前页数/总页数
    private RelativeLayout noDataLayout;
    private ChatMsgDao chatMsgDao = null;
    public AudioChatManager audioManager;
    private PopWindowDeleteAnnounce popWindowDeleteAnnounce;
    private View halfTransView;
    /**
     * Position within its page of the message found by search, used to scroll the list to that
     * message.
     */
    private int line = 0;
    /**
     * True when this friend's id equals the stored server id for the logged-in user. It is passed
     * to ChatListAdapter.
     */
    private boolean isServerUser = false;
    private ImageView showBackgroundView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatmsg_record);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Long.parseLong throws if the extra is absent or not numeric, so callers must pass
            // friendid as a numeric string.
            friendId = Long.parseLong(bundle.getString("friendid"));
            sourceType = bundle.getInt("sourceType");
        }

        if (sourceType == 1) {
            // Looks up the server id stored for the current user; a match with friendId sets
            // isServerUser.
            String sevId = SharedPreferences_storage.getUserServerID(mContext, String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
            if (sevId.equals(String.valueOf(friendId))) {
                isServerUser = true;
            }
        }
        // initView must run first because getCurChatBackground needs showBackgroundView and
        // getChatMsgDatas needs chatMsgDao and the list views.
        initView();
        getCurChatBackground();
        getChatMsgDatas();
    }

    private void getCurChatBackground() {
        MyChatSettingDao dao = MyChatSettingDao.getInstance(mContext);
        // Path of the background image saved for this chat. When it is empty, the layout's default
        // background stays.
        String filePath = dao.queryTargetUrl(friendId, sourceType);
        if (!TextUtils.isEmpty(filePath)) {
            // BitmapFactory.decodeFile returns null for a file it cannot read, and
            // setImageBitmap(null) then shows no image.
            Bitmap bmp = BitmapFactory.decodeFile(filePath);
            showBackgroundView.setImageBitmap(bmp);
        }
    }

    private void initView() {
        mainView = (RelativeLayout) findViewById(R.id.chatHistoryView);
        chatMsgDao = new ChatMsgDao(mContext);
        searchEd = (Button) findViewById(R.id.edit_search_msgRecord);
        searchEd.setOnClickListener(this);
        msgListView = (XListView) findViewById(R.id.chatMsgRecordListView);
        // Pull gestures are turned off because paging is done only with the arrow buttons.
        msgListView.setPullLoadEnable(false);
        msgListView.setPullRefreshEnable(false);
        searchHintBtn = (Button) findViewById(R.id.search_hint_btn);
        leftArrow = (ImageView) findViewById(R.id.page_left_img);
        leftArrow.setImageResource(R.drawable.left_arrow_black);
        leftArrow.setEnabled(true);
        rightArrow = (ImageView) findViewById(R.id.page_right_img);
        pageNumTx = (TextView) findViewById(R.id.pageNumTx);
        noDataLayout = (RelativeLayout) findViewById(R.id.noChatDataLayout);
        audioManager = new AudioChatManager(mContext);
        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
        mRightImgBtn = (ImageButton) findViewById(R.id.imgBtnRight);
        mRightImgBtn.setOnClickListener(this);
        halfTransView = findViewById(R.id.half_trans_view);
        // Clears a search result left from an earlier screen, so the first onResume does not jump
        // to a page.
        TTLiveConstants.SEARCH_MSG = null;

        showBackgroundView = (ImageView) findViewById(R.id.show_background_view);
    }

    private void getChatMsgDatas() {
        msgList = chatMsgDao.getAllMsgListByUserId(TTLiveConstants.CONSTANTUSER.getUserID(), friendId, sourceType);

        // Drops messages whose status is 2, 0 or -1. The i-- keeps the index on the element that
        // moved into the removed slot, so no element is skipped.
        for (int i = 0; i < msgList.size(); i++) {
            if (msgList.get(i).getStatus() == 2
                    || msgList.get(i).getStatus() == 0
                    || msgList.get(i).getStatus() == -1) {
                msgList.remove(i);
                i--;
            }
        }

        // After reversal, the DAO's first results sit at the end of msgList, on the last page,
        // which is the page shown first.
        Collections.reverse(msgList);
        if (msgList != null && msgList.size() > 0) {
            // Ceiling division by ten. For example, 25 messages give 25 / 10 + 1 = 3 pages, and 20
            // messages give exactly 2.
            if (msgList.size() % 10 == 0) {
                totalPage = msgList.size() / 10;
            } else {
                totalPage = msgList.size() / 10 + 1;
            }
            // The screen opens on the last page, so the right arrow is always disabled here. The
            // left arrow is disabled only when there is a single page.
            currentPage = totalPage;

            pageNumTx.setText(currentPage + "/" + totalPage);
            setAdapter(getShowList());
            rightArrow.setImageResource(R.drawable.right_arrow_grey);
            rightArrow.setEnabled(false);
            if (totalPage == 1) {
                leftArrow.setImageResource(R.drawable.left_arrow_grey);
                leftArrow.setEnabled(false);
            } else {
                leftArrow.setImageResource(R.drawable.left_arrow_black);
                leftArrow.setEnabled(true);
            }
            msgListView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            // The clear button is enabled only when there are messages, which keeps delAllChatMsg
            // from running on an empty list.
            mRightImgBtn.setEnabled(true);

        } else {
            msgListView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            mRightImgBtn.setEnabled(false);
            rightArrow.setImageResource(R.drawable.right_arrow_grey);
            rightArrow.setEnabled(false);
            leftArrow.setImageResource(R.drawable.left_arrow_grey);
            leftArrow.setEnabled(false);
        }
    }

    private void setAdapter(List<ChatMsg> list) {
        // The first call creates the adapter and attaches it. Later calls only replace its data
        // and notify it, so the scroll view is kept.
        if (chatListAdapter == null) {
            chatListAdapter = new ChatListAdapter(mContext, isServerUser, this);
            chatListAdapter.setAdapterType(2);
            Log.i("AAAAA", "----------------222-----------");
            chatListAdapter.data.clear();
            // Copies the elements rather than handing over showList, so reusing the buffer later
            // does not change the adapter's data in place.
            chatListAdapter.data.addAll(list);
            msgListView.setAdapter(chatListAdapter);
        } else {
            chatListAdapter.data.clear();
            chatListAdapter.data.addAll(list);
            chatListAdapter.notifyDataSetChanged();
        }
    }

    private List<ChatMsg> getShowList() {
        showList.clear();
        // Full pages take exactly ten items and the last page takes the remainder. With 25
        // messages, page 2 gives indices 10 to 19 and page 3 gives 20 to 24. When totalPage is 0,
        // currentPage 1 matches neither branch and the list is empty.
        if (currentPage < totalPage) {
            int beginPos = (currentPage - 1) * 10;
            int endPos = currentPage * 10;
            for (int i = beginPos; i < endPos; i++) {
                showList.add(msgList.get(i));
            }
        } else if (currentPage == totalPage) {
            int beginPos = (currentPage - 1) * 10;
            for (int i = beginPos; i < msgList.size(); i++) {
                showList.add(msgList.get(i));
            }
        }

        return showList;
    }

    /**
     * Refreshes only the label and the list. Callers set the arrow states themselves.
     */
    private void getChatMsgListByCurrentPage() {
        pageNumTx.setText(currentPage + "/" + totalPage);
        setAdapter(getShowList());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-null SEARCH_MSG moves the pager to the page that holds that message.
        if (TTLiveConstants.SEARCH_MSG != null) {
            getPageByChatMsg(TTLiveConstants.SEARCH_MSG);
        }
    }

    private void getPageByChatMsg(ChatMsg msg) {
        for (int i = 0; i < msgList.size(); i++) {
            if (msg.getUuid().equals(msgList.get(i).getUuid())) {
                currentPage = (i / 10) + 1;
                line = i % 10;

            }
        }
        setAdapter(getShowList());
        msgListView.setSelection(line);
        pageNumTx.setText(currentPage + "/" + totalPage);
        // Both arrows are recomputed from scratch because the jump can land on any page.
        if (currentPage == 1) {
            leftArrow.setImageResource(R.drawable.left_arrow_grey);
            leftArrow.setEnabled(false);
        } else {
            leftArrow.setImageResource(R.drawable.left_arrow_black);
            leftArrow.setEnabled(true);
        }
        if (currentPage < totalPage) {
            rightArrow.setImageResource(R.drawable.right_arrow_black);
            rightArrow.setEnabled(true);
        } else if (currentPage == totalPage) {
            rightArrow.setImageResource(R.drawable.right_arrow_grey);
            rightArrow.setEnabled(false);
        }
    }

    @Override
    public void addButtonClickCallback(String url, int uuid) {
        // Plays the audio URL the adapter reports for the tapped message.
        audioManager.Play(url);
    }

    @Override
    public void onLongClickHeadPic(GroupMemberListItem item) {

    }

    @Override
    public void initShareLocationActivity(int status) {

    }

    private void showDelPopWindow() {
        // The popup reports the user's choice as a string. "hide" and "displayImage" toggle the
        // half-transparent overlay, "DELETE" clears the history and then dismisses, and "CANCLE"
        // only dismisses. These strings must match the popup's spelling exactly.
        popWindowDeleteAnnounce = new PopWindowDeleteAnnounce(mainView, mContext, 0,
                new PopWindowDeleteAnnounce.PopWindowDeleteAnnounceCallBack() {

                    @Override
                    public void onResult(String result) {
                        if (result.equals("hide")) {// 隐藏背景
                            halfTransView.setVisibility(View.GONE);
                        }
                        if (result.equals("displayImage")) {// 显示背景
                            halfTransView.setVisibility(View.VISIBLE);
                        }

                        if ("DELETE".equals(result)) {
                            delAllChatMsg();
                            if (popWindowDeleteAnnounce != null) {
                                popWindowDeleteAnnounce.dismiss();
                            }
                        } else if ("CANCLE".equals(result)) {
                            if (popWindowDeleteAnnounce != null) {
                                popWindowDeleteAnnounce.dismiss();
                            }
                        }

                    }
                });

    }

    private void delAllChatMsg() {
        // Chooses the delete path from the first message's source type rather than the sourceType
        // field. It relies on msgList being non-empty, which the clear button's enabled state
        // enforces.
        ChatMsg curMsg = msgList.get(0);
        // For type 6, the sender is also removed from the stranger table, keyed by the first
        // message's fromId.
        if (curMsg.getSourceType() != 6) {
            chatMsgDao.delChatMsgs(TTLiveConstants.CONSTANTUSER.getUserID(), friendId, curMsg.getSourceType());
        } else {
            chatMsgDao.delChatMsgs(TTLiveConstants.CONSTANTUSER.getUserID(), friendId, curMsg.getSourceType());
            PrivateChatMsgDao.getInstance(this).delStrangerById(curMsg.getFromId());
        }
        // Resets the paging to the same state as an empty load. Clearing SEARCH_MSG keeps a later
        // onResume from looking up a deleted message.
        msgList.clear();
        showList.clear();
        currentPage = 1;
        totalPage = 0;
        TTLiveConstants.SEARCH_MSG = null;

        msgListView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        mRightImgBtn.setEnabled(false);
        rightArrow.setImageResource(R.drawable.right_arrow_grey);
        rightArrow.setEnabled(false);
        leftArrow.setImageResource(R.drawable.left_arrow_grey);
        leftArrow.setEnabled(false);
        pageNumTx.setText("0/0");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_search_msgRecord:
                // Shares the list object itself, not a copy, through a static field. The bundle
                // carries only the friend id, as a long, and the source type.
                TTLiveConstants.chatHistorylist = msgList;
                Bundle bundle = new Bundle();
                bundle.putLong("friendid", friendId);
                bundle.putInt("sourceType", sourceType);
                switchActivity(mContext, IMSearchChatHistoryActivity.class, bundle);
                break;
            case R.id.imgBtnRight:
                showDelPopWindow();
                break;
            case R.id.page_left_img:
                // The left arrow is clickable only when currentPage is above 1, so this never goes
                // below page 1. Stepping back always leaves a later page, so the right arrow is
                // enabled again.
                currentPage = currentPage - 1;
                leftArrow.setImageResource(R.drawable.left_arrow_black);
                leftArrow.setEnabled(true);
                if (currentPage < totalPage) {
                    rightArrow.setImageResource(R.drawable.right_arrow_black);
                    rightArrow.setEnabled(true);
                }
                if (currentPage == 1) {
                    leftArrow.setImageResource(R.drawable.left_arrow_grey);
                    leftArrow.setEnabled(false);
                }
                getChatMsgListByCurrentPage();
                break;
            case R.id.page_right_img:
                // Stepping forward always leaves an earlier page, so the left arrow is enabled.
                // The right arrow is disabled when the last page is reached.
                currentPage = currentPage + 1;
                leftArrow.setImageResource(R.drawable.left_arrow_black);
                leftArrow.setEnabled(true);
                if (currentPage == totalPage) {
                    rightArrow.setImageResource(R.drawable.right_arrow_grey);
                    rightArrow.setEnabled(false);
                }
                getChatMsgListByCurrentPage();
                break;
            default:
                break;
        }
    }

    @Override
    public String getTitleName() {
        return getString(R.string.msg_record);
    }

    @Override
    public void getLeftBtnStyle(Button mLeftBtn, ImageButton mLeftImgBtn, TextView mLeftTextBtn) {
        mLeftImgBtn.setVisibility(View.VISIBLE);
        mLeftTextBtn.setVisibility(View.GONE);
    }

    @Override
    public void getRightBtnStyle(Button mRightBtn, ImageButton mRightImgBtn) {
        mRightBtn.setVisibility(View.GONE);
        // The title bar's image button serves as the clear-history button, handled as imgBtnRight
        // in onClick.
        mRightImgBtn.setImageResource(R.drawable.clear_group_announce_bg);
        mRightImgBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onLeftClick(View view) {
        finishActivity();
    }

    @Override
    public void RefreshImagePosition() {

    }

    @Override
    public void dealOpenRedPocket(SendRedPackNotify redpackNotify, int status) {

    }

    @Override
    public void dealResendImage(ChatMsg msg) {

    }
}
