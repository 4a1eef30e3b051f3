/*
 * Forwards the text passed in the "text" extra to a chosen conversation. On creation it binds the
 * views, then loads the current user's recent chats from ChatMsgDao into a list. Tapping a recent
 * chat stores it in rec and opens a confirm dialog. On confirm, btnListener builds a ChatMsg,
 * stores it and sends it through IMManager to the matching friend or group found in
 * TTLiveConstants, then broadcasts and closes. A search field filters TTLiveConstants.myFriendList
 * into a suggestion list that is shown or hidden by the number of matches.
 */
package com.lantavan.ttlive_client.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.GroupId;
import com.lantavan.struct.RecentChatBaseInfo;
import com.lantavan.ttlive_client.adapter.RecentChatAdapter;
import com.lantavan.ttlive_client.adapter.SearchAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.ChatMsgDao;
import com.lantavan.ttlive_client.entitys.ChatMsg;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.MyListView;
import com.lantavan.ttlive_client.widget.NoticeDialog;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.ArrayList;
import java.util.List;

public class TransMitActivity extends BaseActivity implements View.OnClickListener {
    protected static final String TAG = "TransMitActivity";
    /**
     * 所有转发
     * **/
    private RelativeLayout mContactLayout;
    private InputMethodManager mInputMethodManager;
    private RelativeLayout searchBarLayout;
    private LinearLayout recentLL;
    private EditText mSearchET;
    private ImageButton mClearSearch;
    private MyListView recentChatListView;
    private String searchkey = null;
    private RecentChatAdapter recentChatAdapter = null;
    /**
     * Kept in the same order as the recent-chat adapter's data, so recentListener can read the
     * tapped item by position.
     */
    private List<RecentChatBaseInfo> recentChatList = new ArrayList<RecentChatBaseInfo>();
    private int[] top = new int[2];
    private ChatMsg sendChat = null;
    /**
     * Set by recentListener when a recent chat is tapped; btnListener reads it on the confirm
     * path, so that tap has to happen first.
     */
    private RecentChatBaseInfo rec;
    private NoticeDialog.Builder builder;
    private long unionId;
    private FriendBaseInfo friendBaseInfo;
    private GroupId groupId;
    private String text;
    private static final int UPLOAD_FAIL = 8;
    private static final int UPLOAD_FILE_DONE = 9;
    private Handler handler;
    private LinearLayout ll_transfer_list;
    private MyListView transfer_listview;
    /**
     * Backing list shared with mAdapter; updatemList refills it in place rather than replacing it,
     * so the adapter keeps showing current results.
     */
    private List<FriendBaseInfo> mList = new ArrayList<FriendBaseInfo>();
    private SearchAdapter mAdapter = null;
    private int imType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transmit);
        // The text to forward; btnListener builds and sends a message only when it is non-empty.
        text = getIntent().getStringExtra("text");
        mInputMethodManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // fillView runs before fillData because fillData sets an adapter on recentChatListView,
        // which fillView looks up.
        fillView();
        fillData();
    }

    private void fillView() {
        ((RelativeLayout) findViewById(R.id.my_content)).setOnClickListener(this);
        searchBarLayout = (RelativeLayout) findViewById(R.id.search_bar_onclude);
        mContactLayout = (RelativeLayout) findViewById(R.id.transmit_layout);
        recentLL = (LinearLayout) findViewById(R.id.recent_ll);
        mSearchET = (EditText) findViewById(R.id.im_search_content);
        mClearSearch = (ImageButton) findViewById(R.id.im_search_clear);
        recentChatListView = (MyListView) findViewById(R.id.listview_recent_chat);
        recentChatListView.setOnItemClickListener(recentListener);
        ll_transfer_list = (LinearLayout) findViewById(R.id.ll_transfer_list);
        transfer_listview = (MyListView) findViewById(R.id.transfer_listview);
        // An empty query yields no matches, so this call creates mAdapter with an empty list and
        // hides the suggestion panel.
        updatemList("");
        transfer_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("AAAAA", "----fri-position------" + "欧了" + "---" + position);

                // position indexes mList, which is the same list the SearchAdapter displays.
                FriendBaseInfo info = mList.get(position);

                builder = new NoticeDialog.Builder(mContext);

                builder.setMessage("确定转发给"
                        + info.getFriendNickName() + "？");
                builder.setNegativeButton(com.lxj.xpopup.R.string.cancel, btnListener);
                builder.create().show();
                // The suggestion panel is hidden once the dialog for the tapped friend is shown.
                ll_transfer_list.setVisibility(View.GONE);

            }
        });

        mSearchET.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Touching the search field reopens the suggestion panel if it had been hidden.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (ll_transfer_list.getVisibility() == View.GONE) {
                        ll_transfer_list.setVisibility(View.VISIBLE);
                    }
                }
                // Returning false leaves the touch unconsumed, so the EditText still gains focus
                // and places the cursor.
                return false;
            }
        });

        mSearchET.addTextChangedListener(watcher);
        mClearSearch.setOnClickListener(this);
        ll_transfer_list.setOnClickListener(this);
    }

    @Override
    protected void fillViews() {
        super.fillViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void fillData() {
        // The recent chats are loaded for the current user ID, and recentListener later indexes
        // this list by position.
        recentChatList = (new ChatMsgDao(mContext))
                .getRecentChatList(TTLiveConstants.CONSTANTUSER.getUserID());
        recentChatAdapter = new RecentChatAdapter(mContext);
        // The adapter gets its own copy of the entries through addAll, in the same order as
        // recentChatList.
        recentChatAdapter.data.addAll(recentChatList);
        recentChatListView.setAdapter(recentChatAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_content:
                // Hands the text and Msgfrom=false to ContactsActivity, then closes this page, so
                // the pick is made on the contacts screen instead.
                Bundle mBundle = new Bundle();
                mBundle.putString("text", text);
                mBundle.putBoolean("Msgfrom", false);
                switchActivity(this, ContactsActivity.class, mBundle);
                finish();
                break;
            case R.id.im_search_clear:
                // Clearing the text fires the watcher with an empty value, which resets and hides
                // the suggestion list.
                mSearchET.getText().clear();
                mClearSearch.setVisibility(View.INVISIBLE);
                break;
            case R.id.im_search_content:
                if (ll_transfer_list.getVisibility() == View.GONE) {
                    mSearchET.setText("");
                    ll_transfer_list.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_transfer_list:
                // Tapping the panel itself closes it.
                ll_transfer_list.setVisibility(View.GONE);

                break;
            default:
                break;
        }
    }

    @Override
    public String getTitleName() {
        return getString(R.string.me_chat_title);
    }

    @Override
    public void getLeftBtnStyle(Button leftButton, ImageButton backArrowButton,
                                TextView leftText) {
        backArrowButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void getRightBtnStyle(Button rightButton,
                                 ImageButton rightImageButton) {
        rightButton.setText(R.string.base_cannel);
        rightButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onLeftClick(View v) {
        finish();
    }

    @Override
    protected void onRightClick(View v) {
        finish();
    }

    private AdapterView.OnItemClickListener recentListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            rec = recentChatList.get(position);
            builder = new NoticeDialog.Builder(mContext);
            // Message type 1 is treated as a one-to-one chat; any other type gets the group
            // wording in the prompt.
            imType = rec.getMsgTyoe();
            if (rec.getMsgTyoe() == 1) {
                builder.setMessage("确定转发给"
                        + rec.getChatNickName() + "？");
            } else {
                builder
                        .setMessage("确定转发到"
                                + rec.getChatNickName() + "群？");
            }

            // Both buttons share btnListener, which tells them apart by the which argument.
            builder.setPositiveButton(R.string.confirm, btnListener);
            builder.setNegativeButton(com.lxj.xpopup.R.string.cancel, btnListener);
            builder.create().show();
        }
    };

    private DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // A fresh ChatMsg is made on every click, including cancel, so no earlier attempt
            // carries over.
            sendChat = new ChatMsg();
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                builder.Cancel();
            } else if (which == DialogInterface.BUTTON_POSITIVE) {
                // The same uuid goes into the stored ChatMsg and into the IMManager request, which
                // ties the local record to the sent message.
                String uuid = Utils.getUUid();
                if (text != null && !text.equals("")) {
                    sendChat = ChatMsg.createSendChatMsg(uuid, text, rec
                                    .getChatId(), TTLiveConstants.CONSTANTUSER
                                    .getUserID(), rec.chatNickName, rec
                                    .getMsgTyoe(), 1,
                            1);
                    // When offline, the method returns here, so nothing is stored, nothing is sent
                    // and the page stays open.
                    if (dealNetBrokenSendChat()) {
                        return;
                    }
                    unionId = rec.getChatId();
                    // The shared statics are updated with the new message's union id and source
                    // type for code that reads them elsewhere.
                    TTLiveConstants.UNIONId = sendChat.getUnionid();
                    TTLiveConstants.MSGFROM = sendChat.getSourceType();
                }
                (new ChatMsgDao(mContext)).insert(sendChat);
                // For type 1, the friend list is searched for the first friend whose ID equals the
                // chat ID; if none matches, nothing is sent, but the broadcast and finish below
                // still run.
                if (rec.getMsgTyoe() == 1) {
                    for (int j = 0; j < TTLiveConstants.myFriendList.size(); j++) {
                        if (rec.getChatId() == TTLiveConstants.myFriendList
                                .get(j).getFriendId()) {
                            friendBaseInfo = TTLiveConstants.myFriendList
                                    .get(j);
                            unionId = friendBaseInfo.getFriendId();

                            // Only the part before the first "&&" is sent: "abc&&def" becomes
                            // "abc". The field text is overwritten with it.
                            if (text.indexOf("&&") >= 0) {
                                String strs[] = text.split("&&");
                                text = strs[0];
                            }

                            IMManager.sendMessageRequest(uuid,
                                    TTLiveConstants.CONSTANTUSER.getUserID(),
                                    unionId, 1, 8192, text,
                                    8280);
                            break;
                        }
                    }
                } else if (rec.getMsgTyoe() == 2) {
                    // For type 2, the group is found the same way by group ID, and its GroupId
                    // bean is what sendGroupMsgRequest needs.
                    for (int j = 0; j < TTLiveConstants.myGroupList.size(); j++) {
                        if (rec.getChatId() == TTLiveConstants.myGroupList
                                .get(j).getGroupId()) {
                            groupId = TTLiveConstants.myGroupList.get(j)
                                    .getGroupIdBean();
                            if (text.indexOf("&&") >= 0) {
                                String strs[] = text.split("&&");
                                text = strs[0];
                            }
                            IMManager.sendGroupMsgRequest(uuid,
                                    TTLiveConstants.CONSTANTUSER.getUserID(),
                                    groupId, 1, 1, 8192, text,
                                    8284);
                            break;
                        }
                    }
                }

                // The broadcast goes out after either branch, whether or not a matching friend or
                // group was found.
                Intent intent = new Intent("TRANSMIT_CHAT_IMAGE");
                IMServiceProxy.mIMService.sendBroadcast(intent);
                builder.Cancel();
                TransMitActivity.this.finish();
            }
        }
    };

    /**
     * Changes every ChatMsgDao record of the current user from status to newStatus through
     * ChatMsgDao.updateChatMsgSta.
     */
    private void updateChatMsgsta(int status, int newStatus) {
        (new ChatMsgDao(mContext)).updateChatMsgSta(
                TTLiveConstants.CONSTANTUSER.getUserID(), status, newStatus);
    }

    /**
     * 没有网络时处理发送的消息
     */
    private boolean dealNetBrokenSendChat() {
        // Returns true when there is no connection, after marking sendChat with status 2 and
        // showing a toast; the caller then stops.
        if (!NetUtils.isConnected(getApplicationContext())) {
            sendChat.setStatus(2);
            Toast.makeText(getApplicationContext(), "网络不给力！", Toast.LENGTH_SHORT)
                    .show();
            return true;
        }
        return false;
    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty field resets the results and hides the suggestion panel.
            if (s.length() == 0 || s.toString() == null || s.toString().equals("")) {
                updatemList("");
                ll_transfer_list.setVisibility(View.GONE);
            }
            // A non-empty field is trimmed before filtering, so "  al" searches for "al".
            if(s.toString() != null && !s.toString().equals("")){
                updatemList(s.toString().trim());

            }
        }
    };

    public void updatemList(String input) {
        // mList is cleared and refilled in place so that mAdapter, built on this same list, sees
        // the new results.
        mList.clear();
        mList.addAll(getSimilarString(input));
        if (mAdapter == null) {
            mAdapter = new SearchAdapter(mContext, mList);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // The adapter is reattached on every call, including the first, when it has just been
        // created.
        transfer_listview.setAdapter(mAdapter);
    }

    private List<FriendBaseInfo> getSimilarString(String s) {
        List<FriendBaseInfo> mSortList = new ArrayList<FriendBaseInfo>();
        // A null or empty query skips the loop and returns an empty list.
        if (s != null && !s.equals("")) {
            for (FriendBaseInfo myFriend : TTLiveConstants.myFriendList) {
                // Nickname and remark match by substring, but the ID only by exact text; a friend
                // with nickname "Alice" and ID 1024 matches "li" and "1024", but not "102".
                if ((myFriend.getFriendNickName() != null && myFriend.getFriendNickName().contains(s)) ||
                        (myFriend.getRemark() != null && myFriend.getRemark().contains(s)) ||
                        (String.valueOf(myFriend.getFriendId()).equals(s))) {
                    mSortList.add(myFriend);
                }
            }
        }

        // Shows or hides the suggestion panel as a side effect, so every caller of updatemList
        // also sets the panel's visibility.
        if (mSortList.size() > 0) {
            ll_transfer_list.setVisibility(View.VISIBLE);
        } else {
            ll_transfer_list.setVisibility(View.GONE);
        }
        return mSortList;
    }

    @Override
    public String getName() {
        // Returns null as this activity's name.
        return null;
    }

}
