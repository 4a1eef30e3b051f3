/*
 * Shows the signed-in user's recent conversations and notices as a swipeable list and keeps that
 * list current from the local database and live IM events. A DataLoader reads all saved entries
 * from MessageDao, sorts them, drops type 5 entries, moves topped entries to the front and refills
 * the adapter; the resulting msglist then drives row clicks, swipe menus and deletions by
 * position. onStart loads the list and requests the group list; the response writes groups to the
 * database, removes chat history of groups no longer listed, reloads, and registers interest in
 * the current groups. Receivers registered in onCreate either patch the matching row in msglist or
 * trigger a full reload. Most paths then rebuild the per-row read and top flags that shape the
 * swipe menus.
 */
package com.lantavan.ttlive_client.ui.phoneshow;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMCallBack;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.show.SendRedPackNotify;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.FriendVerificationResponse;
import com.lantavan.struct.GetPushNotifyContent;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.GroupId;
import com.lantavan.struct.GroupType;
import com.lantavan.struct.MessageIsReadOrTopInfo;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RecvGroupMsgRequest;
import com.lantavan.struct.RecvMsgRequest;
import com.lantavan.ttlive_client.adapter.MessageListAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.db.ChatMsgDao;
import com.lantavan.ttlive_client.db.FriendDao;
import com.lantavan.ttlive_client.db.GroupDao;
import com.lantavan.ttlive_client.db.MessageDao;
import com.lantavan.ttlive_client.db.PrivateChatMsgDao;
import com.lantavan.ttlive_client.entitys.MessageInfo;
import com.lantavan.ttlive_client.exception.ServerException;
import com.lantavan.ttlive_client.exception.ValidateException;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.iservice.ChatInterFacce;
import com.lantavan.ttlive_client.iservice.impl.ChatInterFacceImpl;
import com.lantavan.ttlive_client.ui.ChatActivity;
import com.lantavan.ttlive_client.ui.ContactsActivity;
import com.lantavan.ttlive_client.ui.LiveNotifyActivity;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.RegistActivity;
import com.lantavan.ttlive_client.ui.SystemMsgActivity;
import com.lantavan.ttlive_client.ui.im.IMGroupNoticeListActivity;
import com.lantavan.ttlive_client.ui.im.IMNewFriendActivity;
import com.lantavan.ttlive_client.utils.DataLoader;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.widget.FaceConversionUtil;
import com.lantavan.ttlive_client.widget.NoticeDialog;
import com.lantavan.ttlive_client.widget.PopWindowLoginToast;
import com.lantavan.ttlive_client.widget.RefreshLayout;
import com.lantavan.ttlive_client.widget.xlist.ISwipeMenuCreator;
import com.lantavan.ttlive_client.widget.xlist.SwipeMenu;
import com.lantavan.ttlive_client.widget.xlist.SwipeMenuItem;
import com.lantavan.ttlive_client.widget.xlist.SwipeMenuListView;
import com.lantavan.ttlive_im.manager.IMManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Title-bar hooks, mContext and switchActivity come from BaseActivity; the page title is "社区".
 */
public class PhoneMsgTSActivity extends BaseActivity {

    private SwipeMenuListView msgListView;// 消息列表
    private RefreshLayout refreshLayout;
    /**
     * Rows in display order. Click and swipe-menu positions index straight into this list, so it
     * must stay in step with msgAdapter.data, which each update refills from it.
     */
    private List<MessageInfo> msglist;
    private View transparentView;//透明虚化背景
    private RelativeLayout message_page_layout;//登录提示弹窗
    private PopWindowLoginToast popLoginToast;
    private MessageDao messageDao = null;
    private ChatInterFacce chatInterFace = new ChatInterFacceImpl();
    private ChatMsgDao chatMsgDao = null;
    /**
     * Per-row read/top flags built by getUnReadMsg in the same order as msglist. isRead is 1 when
     * a type 1 or 6 row has a positive count, 0 when it has none, and 2 for every other row type.
     */
    private List<MessageIsReadOrTopInfo> list = new ArrayList<>();
    private MessageListAdapter msgAdapter;

    private BaseActivityImpl aImpl;
    private NoticeDialog.Builder builder;
    /**
     * Row picked by the latest swipe-menu or long-press action. delMsg and btnListener read this
     * field because they take no position argument.
     */
    private int longClickIndex;

    /**
     * Reloads the whole list from MessageDao. Each call to execute replaces msglist, so row edits
     * made by receivers last only until the next reload.
     */
    private DataLoader<List<MessageInfo>> loader = new DataLoader<List<MessageInfo>>(
            mContext) {

        @Override
        protected List<MessageInfo> load() throws IOException,
                ServerException, ValidateException {
            // Returns every stored entry. onResultNotEmpty only runs on a non-empty result, so an
            // empty table leaves the previous rows on screen.
            return messageDao.getAllMessages();
        }

        @Override
        protected void onResultNotEmpty() {

            // The result is sorted in place by MessageInfo's own ordering before filtering and
            // pinning.
            msglist = result;
            msglist = getListByTime();
            // Drops every type 5 entry. The i-- after remove re-checks the index that the next
            // element shifted into; for types [5,5,1], both 5s are removed and [1] remains.
            for (int i = 0; i < msglist.size(); i++) {
                if (msglist.get(i).getMsgType() == 5) {
                    msglist.remove(i);
                    i--;
                }
            }
            // Moves topped rows to the front and rebuilds the read/top flags and swipe menus, so
            // this call has to run after the sort.
            getUnReadMsg();

            // The adapter is created and attached on the first non-empty load only; later loads
            // refill the same adapter's data and notify it.
            if (null == msgAdapter) {
                msgAdapter = new MessageListAdapter(PhoneMsgTSActivity.this.mContext);
                msgAdapter.data.clear();
                msgAdapter.data.addAll(msglist);
                msgListView.setAdapter(msgAdapter);
            } else {
                msgAdapter.data.clear();
                msgAdapter.data.addAll(msglist);
                msgAdapter.notifyDataSetChanged();
            }

        }
    };

    /**
     * Cleared and refilled on each group-list response, then passed as the payload of the
     * interest-registration request.
     */
    List<GroupId> groupIdList = new ArrayList<GroupId>();
    /**
     * Added to the IM service in fillData and removed in onDestroy. Group-list responses sync the
     * local group table and trigger a reload.
     */
    public IMCallBack msgCallBack = new IMCallBack() {

        @Override
        public void onResponseCallBack(byte[] packet, int seqId, int packetId, int errorCode) {
            // packetId is used as an ordinal of MsgResponseType; ids at or past the enum length
            // are ignored.
            if (packetId < MsgResponseType.values().length) {
                MsgResponseType type = MsgResponseType.values()[packetId];

                switch (type) {
                    case GroupListResponseType:
                        List<GroupBaseInfo> groups = IMManager.getGetGroupListResponse(seqId, packet).getGroupList();
                        List<GroupBaseInfo> glist = new ArrayList<GroupBaseInfo>();
                        // Locally stored groups. Each starts unmarked and is flagged exist when
                        // the server list contains the same group id.
                        List<GroupBaseInfo> dblist = chatMsgDao.findAllGroupId();

                        groupIdList.clear();
                        for (int i = 0; i < groups.size(); i++) {
                            GroupBaseInfo groupbase = groups.get(i);

                            // Every server group gets a generic-type GroupId, which is stored on
                            // the group and also collected for registration.
                            GroupId groupid = new GroupId();
                            long groupId = groupbase.getGroupId();
                            groupid.setNumber(groupId);
                            groupid.setType(GroupType.GENERIC_GROUP_TYPE);
                            groupIdList.add(groupid);
                            groupbase.setGroupIdBean(groupid);
                            groupbase.setMsg_mode(1);
                            glist.add(groupbase);
                            // Each server group is written to GroupDao as it is processed, before
                            // the stale local groups are pruned.
                            GroupDao.getInstance(MyApplication.getInstance()).insertGroups(groupbase);

                            for (int j = 0; j < dblist.size(); j++) {
                                GroupBaseInfo baseInfo = dblist.get(j);
                                if (groupId == baseInfo.getGroupId()) {
                                    baseInfo.setExist(true);
                                }
                            }
                        }
                        // Saved globally; msgTogModel searches this list when a group row is
                        // tapped.
                        TTLiveConstants.myGroupList = glist;

                        // Local groups the server no longer lists lose their chat messages, with 2
                        // passed as the type to delChatMsgs.
                        for (int j = 0; j < dblist.size(); j++) {
                            if (dblist.get(j).isExist() == false) {
                                chatMsgDao.delGroupChatMsgs(dblist.get(j).getGroupId(), 2);
                            }
                        }

                        // Reloads after pruning, so rows for removed groups disappear.
                        loader.execute();

                        // Registration is skipped when the user has no groups. The last argument
                        // is count*4*3+12; for 3 groups it is 48.
                        if (groupIdList.size() > 0) {
                            //注册群组接口请求步骤
                            IMManager.sendRegisterInterestGroupIdRequest(TTLiveConstants.CONSTANTUSER.getUserID(),
                                    groupIdList.size(), groupIdList, groupIdList.size() * 4 * 3 + 12);
                        }
                        break;
                    case RegisterInterestGroupIdResponseType:
                        Logger.i("进入注册群组响应..............");
                        // Only code 0 sets GROUP_REGISTER_STA; other codes are logged and leave
                        // the flag unchanged.
                        int code = IMManager.getResult(seqId, packet).getCode();
                        Logger.i("响应码===========" + code);
                        if (code == 0) {
                            Logger.i("群注册成功===========");
                            TTLiveConstants.GROUP_REGISTER_STA = true;
                        }
                        break;
                    // The unregister result is logged only; no state changes.
                    case UnRegisterInterestGroupIdResponseType:
                        Logger.i("进入 注销群组响应..............");
                        int result1Code = IMManager.getResult(seqId, packet).getCode();
                        Logger.i("响应码===========" + result1Code);
                        if (result1Code == 0) {
                            Logger.i("群注销成功===========");
                        }
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_privatechat);
        // Registers receivers, binds views and creates the DAOs. These must exist before onStart
        // runs fillData and the loader.
        initAimpl();
    }

    /**
     * Each receiver is keyed by the string form of a MsgResponseType constant. All seven are
     * unregistered in onDestroy, so any new receiver needs a matching entry there.
     */
    private void initAimpl() {
        aImpl = new BaseActivityImpl((Activity) mContext);
        aImpl.registReceiver(messageReceiver,
                String.valueOf(MsgResponseType.FriendVerificationNotifyType));
        aImpl.registReceiver(getMsgReceiver,
                String.valueOf(MsgResponseType.RecvMsgRequestNotifyType));
        aImpl.registReceiver(getGroupReceiver,
                String.valueOf(MsgResponseType.RecvGroupMsgRequestNotifyType));
        aImpl.registReceiver(getDeleteFrientResponseType,
                String.valueOf(MsgResponseType.DeleteFrientResponseType));
        aImpl.registReceiver(getDeleteFrientNotifyType,
                String.valueOf(MsgResponseType.DeleteFrientNotifyType));
        aImpl.registReceiver(getPushNotifyReceiver, String.valueOf(MsgResponseType.PushNotifyType));
        aImpl.registReceiver(sendRedPackNotifyReceiver, String.valueOf(MsgResponseType.OnNotifySendRedPackType));

        fillView();

        // The DAOs are created after fillView and before any load, because load and the handlers
        // dereference them.
        messageDao = new MessageDao(mContext);
        chatMsgDao = new ChatMsgDao(mContext);
    }

    /**
     * 初始化控件
     */
    private void fillView() {
        transparentView = findViewById(R.id.msg_transparent);
        message_page_layout = (RelativeLayout) findViewById(R.id.message_page_layout);
        msgListView = (SwipeMenuListView) findViewById(R.id.msg_list);

        // Only the item-click listener is attached here; swipe-menu clicks are wired in
        // showRightButton.
        msgListView.setOnItemClickListener(msgListener);

        // FaceConversionUtil is given the context before any row is drawn.
        FaceConversionUtil.getInstace().getFileText(mContext);

    }

    /**
     * Copies of the last values passed into the menu creator. The menu-click handler reads the
     * row's own data instead.
     */
    private int isread;
    private int istop;

    /**
     * Installs the swipe-menu creator and the menu-click handler. It runs from getUnReadMsg after
     * every flag rebuild, so menus match the current rows.
     */
    private void showRightButton() {
        // Preset to 1, but the creator callback overwrites it.
        isread = 1;

        // isread: 0 已读, 1 有未读, 其他值不显示侧滑菜单
        ISwipeMenuCreator creator = new ISwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu, int isread, int istop) {

                PhoneMsgTSActivity.this.isread = isread;
                PhoneMsgTSActivity.this.istop = istop;


                // Only rows built from type 1 or 6 entries get flags 0 or 1, so other row types
                // get no swipe menu.
                if (isread == 0 || isread == 1) {
                    SwipeMenuItem item1 = new SwipeMenuItem(
                            PhoneMsgTSActivity.this);
                    item1.setBackground(new ColorDrawable(getResources().getColor(
                            R.color.color_d4d4d5)));
                    item1.setWidth(PixelUtil.dp2px(72, PhoneMsgTSActivity.this));
                    // The first item's label follows the row's top flag: "置顶" when 0, "取消置顶"
                    // otherwise.
                    if (istop == 0) {
                        item1.setTitle("置顶");
                    } else {
                        item1.setTitle("取消置顶");
                    }
                    item1.setTitleSize(14);
                    item1.setTitleColor(Color.WHITE);
                    menu.addMenuItem(item1);

                    // "标记为已读" is added only for rows that still have unread messages. This shifts
                    // the delete item to index 2.
                    if (isread == 1) {
                        SwipeMenuItem item2 = new SwipeMenuItem(
                                PhoneMsgTSActivity.this);
                        // set item background
                        item2.setBackground(new ColorDrawable(getResources().getColor(
                                R.color.color_fe5974)));
                        // set item width
                        item2.setWidth(PixelUtil.dp2px(72, PhoneMsgTSActivity.this));
                        item2.setTitle("标记为已读");
                        item2.setTitleSize(14);
                        item2.setTitleColor(Color.WHITE);
                        menu.addMenuItem(item2);
                    }

                    // Delete is always the last item, at index 1 or 2 depending on the read flag.
                    SwipeMenuItem item3 = new SwipeMenuItem(
                            PhoneMsgTSActivity.this);
                    // set item background
                    item3.setBackground(new ColorDrawable(getResources().getColor(
                            R.color.color_fe1154)));
                    // set item width
                    item3.setWidth(PixelUtil.dp2px(72, PhoneMsgTSActivity.this));
                    item3.setTitle("删除");
                    item3.setTitleSize(14);
                    item3.setTitleColor(Color.WHITE);
                    menu.addMenuItem(item3);
                }
            }
        };

        // set creator
        if (list != null && list.size() > 0) {
            msgListView.setMenuCreator(creator);
            msgListView.refreshDatas();
        }
        // The click listener is replaced on every call; the same listener logic is re-attached
        // each time.
        msgListView
                .setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                        // Saved first because delMsg reads the row from longClickIndex, not from
                        // position.
                        longClickIndex = position;
                        FriendBaseInfo info;
                        switch (index) {
                            // Toggles the row's top state. Types 1 and 2 go through MessageDao;
                            // type 6 goes through a FriendBaseInfo for the current user passed to
                            // PrivateChatMsgDao. Other types are not written.
                            case 0:
                                if (msglist.get(position).getIsTop() == 0) {
                                    if (msglist.get(position).getMsgType() == 1 || msglist.get(position).getMsgType() == 2) {
                                        messageDao.updateIsTopSta(msglist.get(position).getFromId(), msglist.get(position).getMsgType(), 1);
                                    } else if (msglist.get(position).getMsgType() == 6) {		//私聊
                                        info = new FriendBaseInfo();
                                        info.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
                                        info.setFriendId(msglist.get(position).getFromId());
                                        info.setIsTop(1);
                                        PrivateChatMsgDao.getInstance(PhoneMsgTSActivity.this).updateStrangerIsTopSta(info);
                                    }
                                } else {
                                    if (msglist.get(position).getMsgType() == 1 || msglist.get(position).getMsgType() == 2) {
                                        messageDao.updateIsTopSta(msglist.get(position).getFromId(), msglist.get(position).getMsgType(), 0);
                                    } else if (msglist.get(position).getMsgType() == 6) {		//私聊
                                        info = new FriendBaseInfo();
                                        info.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
                                        info.setFriendId(msglist.get(position).getFromId());
                                        info.setIsTop(0);
                                        PrivateChatMsgDao.getInstance(PhoneMsgTSActivity.this).updateStrangerIsTopSta(info);
                                    }
                                }
                                // The list is not edited here. The group-list request's response
                                // reaches msgCallBack, which reloads, so the new top order appears
                                // after that round trip.
                                IMManager.sendGetGroupListRequest(1, 50);
                                break;
                            // Index 1 is "mark read" only when the row has unread messages. With a
                            // count of 0 the menu has just two items, so index 1 is delete. For
                            // example, a row with count 0 that is swiped to its second item is
                            // deleted.
                            case 1:
                                if (msglist.get(position).getMsgCount() == 0) {
                                    delMsg();
                                    break;
                                }
                                // Marks the row's messages read by sender id, then refreshes
                                // through the same group-list round trip.
                                chatMsgDao.updateIsReadSta(msglist.get(position).getFromId(), 1);
                                IMManager.sendGetGroupListRequest(1, 50);
                                break;
                            // Index 2 exists only on rows with unread messages, where it is
                            // delete.
                            case 2:
                                delMsg();
                                break;
                        }
                    }
                });
    }


    /**
     * Rebuilds list as a parallel copy of msglist's read/top flags, publishes it globally and
     * re-applies the swipe menus. msglist is re-pinned first so the flags follow the final order.
     */
    private void getUnReadMsg() {
        list.clear();
        // Pins topped rows before the flags are taken, so flag order matches display order.
        msglist = getList();
        if (msglist != null && msglist.size() > 0) {
            for (int i = 0; i < msglist.size(); i++) {
                // Only types 1 and 6 get a read flag of 0 or 1, which is what the menu creator
                // accepts.
                if (msglist.get(i).getMsgType() == 1 || msglist.get(i).getMsgType() == 6) {
                    MessageIsReadOrTopInfo messageisreadInfo = new MessageIsReadOrTopInfo();
                    if (msglist.get(i).getMsgCount() > 0) {
                        messageisreadInfo.setIsRead(1);
                    } else {
                        messageisreadInfo.setIsRead(0);
                    }
                    messageisreadInfo.setIsTop(msglist.get(i).getIsTop());
                    list.add(messageisreadInfo);


                } else {
                    // Every other type gets flag 2, so its row gets no menu items.
                    MessageIsReadOrTopInfo messageisreadInfo = new MessageIsReadOrTopInfo();
                    messageisreadInfo.setIsRead(2);
                    messageisreadInfo.setIsTop(msglist.get(i).getIsTop());
                    list.add(messageisreadInfo);
                }
            }
        }
        // The list object is shared with TTLiveConstants, and list.clear() at the start of the
        // next rebuild empties it there as well.
        TTLiveConstants.recentChatInfoReadList = list;
        setLeftSlide();
    }

    /**
     * Moves every topped entry to the front, keeping their relative order. For [A, B*, C*] (* =
     * topped): B moves to index 0, giving [B, A, C]; then C moves to index 1, giving [B, C, A].
     * Removing at i and inserting at a lower or equal index leaves the next element at i+1, so
     * none is skipped.
     */
    private List<MessageInfo> getList() {
        MessageInfo msgInfo = new MessageInfo();
        int number = 0;
        for (int i = 0; msglist != null && i < msglist.size(); i++) {
            if (msglist.get(i).getIsTop() == 1) {
                msgInfo = msglist.get(i);
                msglist.remove(i);
                msglist.add(number, msgInfo);
                number++;
            }
        }
        return msglist;
    };

    /**
     * Sorts msglist in place by MessageInfo's natural ordering and returns the same list object.
     */
    private List<MessageInfo> getListByTime() {
        Collections.sort(msglist);
        return msglist;
    }

    /**
     * Deletes the row at longClickIndex from storage and from the screen, then rebuilds the flags
     * and menus.
     */
    private void delMsg() {
        MessageInfo info = msglist.get(longClickIndex);
        // Type 6 rows keep their messages under type 1, so both the type 1 history and the
        // stranger record are removed; other types delete by their own type.
        if (info.getMsgType() != 6) {
            chatMsgDao.delChatMsgs(TTLiveConstants.CONSTANTUSER.getUserID(), info.getFromId(), info.getMsgType());
        } else {
            chatMsgDao.delChatMsgs(TTLiveConstants.CONSTANTUSER.getUserID(), info.getFromId(), 1);
            PrivateChatMsgDao.getInstance(this).delStrangerById(info.getFromId());
        }
        // Clears any top state stored for the deleted entry, so a reload does not bring it back
        // pinned.
        messageDao.updateIsTopSta(info.getFromId(), info.getMsgType(),
                0);
        // Removed from msglist first; the adapter is then refilled from it, keeping positions
        // aligned.
        msglist.remove(longClickIndex);
        msgAdapter.data.clear();
        msgAdapter.data.addAll(msglist);
        msgAdapter.notifyDataSetChanged();
        getUnReadMsg();
    }

    /**
     * Orders MessageInfo newest first by comparing time strings in reverse. Getting a sensible
     * order needs every time in the same fixed-width text format.
     */
    public class ComparatorListSort implements Comparator{
        @Override
        public int compare(Object obj1, Object obj2) {
            MessageInfo p1 = (MessageInfo) obj1;
            MessageInfo p2 = (MessageInfo) obj2;
            // Entries without a time are treated as "1970-01-01 00:00:00", so they sort after any
            // later timestamp in the same format.
            String myfakeNowtime = "1970-01-01 00:00:00";
            String time1;
            String time2;

            if (p1.getMsgTime() == null) {
                time1 = myfakeNowtime;
            } else {
                time1 = p1.getMsgTime();
            }

            if (p2.getMsgTime() == null) {
                time2 = myfakeNowtime;
            } else {
                time2 = p2.getMsgTime();
            }
            // Reversed arguments give descending order: "2020-05-02 10:00:00" against "2020-05-01
            // 09:00:00" returns a negative value, placing the 05-02 entry first.
            return time2.compareTo(time1);
        }
    }

    @Override
    public String getTitleName() {
        return "社区";
    }

    @Override
    public void onClick(View v) {
        // The right title button opens contacts with Msgfrom set to true for logged-in users;
        // otherwise it shows the login popup.
        if (v.getId() == R.id.btnRight) {
            if (SpUtil.getBoolean("user_islogin")) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("Msgfrom", true);
                switchActivity(mContext, ContactsActivity.class, bundle);
            } else {
                LoginToastAction();
            }
        }
    }

    /**
     * 系统消息 对方添加我为好友请求
     */
    private UpdateUiReceiver<FriendVerificationResponse> messageReceiver =
            new UpdateUiReceiver<FriendVerificationResponse>() {

                // Friend-verification events only trigger a full reload.
                @Override
                public void onReceive(byte[] packet, int seqId, int packetId,
                                      int star, int retcode, int uid, String errMsg) {
                    loader.execute();
                }
            };

    /**
     * Updates the existing type 1 row whose sender id equals TTLiveConstants.UNIONId, using the
     * global Msg_Content and Msg_Time. If no such row exists, the list is reloaded.
     */
    private UpdateUiReceiver<RecvMsgRequest> getMsgReceiver = new UpdateUiReceiver<RecvMsgRequest>() {

        @Override
        public void onReceive(byte[] packet, int seqId, int packetId, int star, int retcode, int uid, String errMsg) {

            // Stays true when no matching row is found; a missing row can only appear through a
            // reload.
            boolean flag = true;
            for (int i = 0; msglist != null && i < msglist.size(); i++) {
                if (msglist.get(i).getMsgType() == 1
                        && TTLiveConstants.UNIONId == msglist.get(i)
                        .getFromId()) {
                    // Increments the row's unread count by one; for example, 2 becomes 3, which
                    // makes the read flag 1 on the next rebuild.
                    int msgCount = msglist.get(i).getMsgCount() + 1;
                    msglist.get(i).setMsgCount(msgCount);
                    msglist.get(i).setMsgContent(
                            TTLiveConstants.Msg_Content);
                    msglist.get(i).setMsgTime(TTLiveConstants.Msg_Time);
                    // Re-sorts so the updated row moves by its new time. The break stops the scan,
                    // since the list order has just changed.
                    msglist = getListByTime();

                    msgAdapter.data.clear();
                    msgAdapter.data.addAll(msglist);
                    msgAdapter.notifyDataSetChanged();

                    flag = false;
                    break;
                }
            }
            if (flag) {
                loader.execute();
            }

            // Runs on both branches and re-pins topped rows after the sort.
            getUnReadMsg();
        }
    };

    /**
     * 服务器返回的群组消息
     */
    private UpdateUiReceiver<RecvMsgRequest> getGroupReceiver = new UpdateUiReceiver<RecvMsgRequest>() {

        @Override
        public void onReceive(byte[] packet, int seqId, int packetId, int star, int retcode, int uid, String errMsg) {
            // Parses the packet. Only generic-type groups are handled; other group types return
            // before any state changes.
            RecvGroupMsgRequest groupMessage = IMManager.getGroupMessage(seqId, packet);
            if (groupMessage.getGroupType() != GroupType.GENERIC_GROUP_TYPE) {
                return;
            }
            // True until a row whose id equals the group id is found. Unlike the private path, the
            // scan continues after a match, re-sorting after each one.
            boolean isAdd=true;
            if (msglist != null && msglist.size() != 0) {
                for (int i = 0; i <msglist.size(); i++) {
                    if (msglist.get(i).getFromId() == groupMessage.getGroupId()) {
                        // The count is raised only when the latest type 2 chat message for this
                        // user has a content type other than 90. The content and time are updated
                        // either way.
                        if (chatMsgDao.getTypeChatMsgById(TTLiveConstants.CONSTANTUSER.getUserID(), 2).getContentType() != 90) {
                            int msgCount = msglist.get(i).getMsgCount() + 1;
                            msglist.get(i).setMsgCount(msgCount);
                        }
                        msglist.get(i).setMsgContent(groupMessage.getMessageContent());
                        msglist.get(i).setMsgTime(TTLiveConstants.Msg_Time);
                        msglist = getListByTime();
                        isAdd=false;
                    }
                }
                // With a match, the rows are pinned and the adapter is refilled directly;
                // otherwise a reload is requested.
                if(!isAdd){
                    msglist = getList();
                    msgAdapter.data.clear();
                    msgAdapter.data.addAll(msglist);
                    msgAdapter.notifyDataSetChanged();
                }else{
                    loader.execute();
                }
            } else {
                loader.execute();
            }
            // When nothing matched, msglist is scanned again for the group id. Any hit is updated
            // the same way and also gets UNIONId as its sender id.
            if(isAdd && msglist != null){
                for (int i = 0; i <msglist.size(); i++) {
                    if (msglist.get(i).getFromId() == groupMessage.getGroupId()) {
                        if (chatMsgDao.getTypeChatMsgById(TTLiveConstants.CONSTANTUSER.getUserID(), 2).getContentType() != 90) {
                            int msgCount = msglist.get(i).getMsgCount() + 1;
                            msglist.get(i).setMsgCount(msgCount);
                        }
                        msglist.get(i).setFromId(TTLiveConstants.UNIONId);
                        msglist.get(i).setMsgContent(groupMessage.getMessageContent());
                        msglist.get(i).setMsgTime(TTLiveConstants.Msg_Time);
                        msglist = getListByTime();
                    }
                }
                msgAdapter.notifyDataSetChanged();
            }
            // Rebuilds the flags and menus on every path of this handler.
            getUnReadMsg();
        }
    };

    /**
     * 好友删除
     */
    private UpdateUiReceiver<RecvMsgRequest> getDeleteFrientResponseType = new UpdateUiReceiver<RecvMsgRequest>() {

        @Override
        public void onReceive(byte[] packet, int seqId, int packetId, int star, int retcode, int uid, String errMsg) {
            // Friend deletion responses only trigger a full reload.
            loader.execute();
        }
    };

    /**
     * 被好友删除
     */
    private UpdateUiReceiver<RecvMsgRequest> getDeleteFrientNotifyType = new UpdateUiReceiver<RecvMsgRequest>() {
        @Override
        public void onReceive(byte[] packet, int seqId, int packetId, int star,
                              int retcode, int uid, String errMsg) {
            // Being removed by a friend also just reloads.
            loader.execute();
        }
    };

    /**
     * 系统消息通知
     */
    public UpdateUiReceiver<GetPushNotifyContent> getPushNotifyReceiver = new UpdateUiReceiver<GetPushNotifyContent>() {

        @Override
        public void onReceive(byte[] packet, int seqId, int packetId, int state, int retcode, int uid, String errMsg) {
            Log.i("系统推送的消息通知", "系统消息是______");
            // Push notifications trigger a full reload; the packet itself is not read here.
            loader.execute();
        }
    };

    private UpdateUiReceiver<SendRedPackNotify> sendRedPackNotifyReceiver = new UpdateUiReceiver<SendRedPackNotify>() {
        @Override
        public void onReceive(byte[] packet, int seqId, int packetId, int state, int retcode, int uid, String errMsg) {
            // Parses the red-packet notify. receiver_type 2 updates a private row like
            // getMsgReceiver; type 3 updates a group row like getGroupReceiver, keyed by group_id;
            // other values only rebuild the flags.
            SendRedPackNotify sendRedPackNotify = IMManager.onSendRedPackNotify(seqId, packet, state, retcode, errMsg);
            if (sendRedPackNotify.getReceiver_type() == 2) {
                boolean flag = true;
                for (int i = 0; msglist != null && i < msglist.size(); i++) {
                    if (msglist.get(i).getMsgType() == 1
                            && TTLiveConstants.UNIONId == msglist.get(i)
                            .getFromId()) {
                        // Same update as the private-message path: count plus one, plus the global
                        // content and time.
                        int msgCount = msglist.get(i).getMsgCount() + 1;
                        msglist.get(i).setMsgCount(msgCount);
                        msglist.get(i).setMsgContent(
                                TTLiveConstants.Msg_Content);
                        msglist.get(i).setMsgTime(TTLiveConstants.Msg_Time);
                        msglist = getListByTime();

                        msgAdapter.data.clear();
                        msgAdapter.data.addAll(msglist);
                        msgAdapter.notifyDataSetChanged();

                        flag = false;
                        break;
                    }
                }
                if (flag) {
                    loader.execute();
                }
            } else if (sendRedPackNotify.getReceiver_type() == 3) {
                boolean isAdd=true;
                if (msglist != null && msglist.size() != 0) {
                    for (int i = 0; i <msglist.size(); i++) {
                        if (msglist.get(i).getFromId() == sendRedPackNotify.getGroup_id()) {
                            // Same content-type 90 rule as the group-message path. Here the row
                            // text comes from TTLiveConstants.Msg_Content, not from the packet.
                            if (chatMsgDao.getTypeChatMsgById(TTLiveConstants.CONSTANTUSER.getUserID(), 2).getContentType() != 90) {
                                int msgCount = msglist.get(i).getMsgCount() + 1;
                                msglist.get(i).setMsgCount(msgCount);
                            }
                            msglist.get(i).setMsgContent(TTLiveConstants.Msg_Content);
                            msglist.get(i).setMsgTime(TTLiveConstants.Msg_Time);
                            msglist = getListByTime();
                            isAdd=false;
                        }
                    }
                    if(!isAdd){
                        msglist = getList();
                        msgAdapter.data.clear();
                        msgAdapter.data.addAll(msglist);
                        msgAdapter.notifyDataSetChanged();
                    }else{
                        loader.execute();
                    }
                } else {
                    loader.execute();
                }
                // Same second scan as in getGroupReceiver when no group row matched the first
                // time.
                if(isAdd && msglist != null){
                    for (int i = 0; i <msglist.size(); i++) {
                        if (msglist.get(i).getFromId() == sendRedPackNotify.getGroup_id()) {
                            if (chatMsgDao.getTypeChatMsgById(TTLiveConstants.CONSTANTUSER.getUserID(), 2).getContentType() != 90) {
                                int msgCount = msglist.get(i).getMsgCount() + 1;
                                msglist.get(i).setMsgCount(msgCount);
                            }
                            msglist.get(i).setFromId(TTLiveConstants.UNIONId);
                            msglist.get(i).setMsgContent(TTLiveConstants.Msg_Content);
                            msglist.get(i).setMsgTime(TTLiveConstants.Msg_Time);
                            msglist = getListByTime();
                        }
                    }
                    msgAdapter.notifyDataSetChanged();
                }
            }
            // Runs for every receiver_type, including ones matched by neither branch.
            getUnReadMsg();
            Logger.i("发红包通知");
        }
    };

    /**
     * Runs on every onStart. Logged-out users get a hidden list and no load; logged-in users get a
     * reload and, when a user object exists, the response callback plus a group-list request for
     * page 1 with size 50.
     */
    protected void fillData() {
        if (SpUtil.getBoolean("user_islogin")) {
            msgListView.setVisibility(View.VISIBLE);
            loader.execute();
            if(TTLiveConstants.CONSTANTUSER!=null){
                // Must be registered before the request below, so the group-list response reaches
                // msgCallBack.
                IMServiceProxy.mIMService.addResponseCallBack(msgCallBack);
                IMManager.sendGetGroupListRequest(1, 50);
            }
        } else {
            msgListView.setVisibility(View.GONE);
        }
    }

    /**
     * Unregisters every receiver added in initAimpl and releases the helper's context.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        aImpl.unRegistReceiver(messageReceiver);
        aImpl.unRegistReceiver(getMsgReceiver);
        aImpl.unRegistReceiver(getGroupReceiver);
        aImpl.unRegistReceiver(getDeleteFrientResponseType);
        aImpl.unRegistReceiver(getDeleteFrientNotifyType);
        aImpl.unRegistReceiver(getPushNotifyReceiver);
        aImpl.unRegistReceiver(sendRedPackNotifyReceiver);
        aImpl.realseContext();
        // The service may be absent at this point, so it is checked before the callback is
        // removed.
        if(IMServiceProxy.mIMService!=null){
            IMServiceProxy.mIMService.removeResponseCallBack(msgCallBack);
        }
    }

    private AdapterView.OnItemClickListener msgListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Routes by message type. Types 1 and 6 open a one-to-one chat; types 2 and 3 open a
            // group chat; 4, 7 and 8 open their lists; any other type opens LiveNotifyActivity.
            MessageInfo messageInfo = msglist.get(position);// 获取单击对象

            // The friend id, nickname and avatar come from the row; isTop is passed along so the
            // chat screen gets the current top state.
            if (messageInfo.getMsgType() == 1) { // 跳转到个人消息
                Bundle bundle = new Bundle();
                bundle.putInt("imtype", 1);
                bundle.putInt("isTop", messageInfo.getIsTop());
                FriendBaseInfo chatMsg = new FriendBaseInfo();
                chatMsg.setFriendId(messageInfo.getFromId());
                chatMsg.setFriendNickName(messageInfo.getMsgFrom());
                chatMsg.setAvatar(messageInfo.getFromImage());
                bundle.putSerializable("msg", chatMsg);
                switchActivity(mContext, ChatActivity.class, bundle);
            } else if(messageInfo.getMsgType() == 2||messageInfo.getMsgType() == 3){
                // Marks the group row read before opening it, even if the group lookup below
                // fails.
                messageDao.updateIsReadSta(messageInfo.getFromId(), messageInfo.getMsgType());
                GroupBaseInfo msg = msgTogModel(messageInfo);
                // Rows whose id is not in TTLiveConstants.myGroupList open nothing.
                if (msg == null) {
                    return;
                }

                Bundle nbundle = new Bundle();
                nbundle.putSerializable("msg", msg);
                nbundle.putInt("imtype", 2);
                nbundle.putSerializable("imgroup", msg.getGroupIdBean());
                switchActivity(mContext, ChatActivity.class, nbundle);
            }else if (messageInfo.getMsgType() == 4) {
                // Sets the global FRIEND_VRE_READ flag before showing system messages.
                TTLiveConstants.FRIEND_VRE_READ = true;
                switchActivity(mContext, SystemMsgActivity.class, null);
            } else if (messageInfo.getMsgType() == 6) {
                Bundle bundle = new Bundle();
                bundle.putInt("imtype", 1);
                FriendBaseInfo chatMsg = new FriendBaseInfo();
                chatMsg.setAvatar(messageInfo.getFromImage());
                chatMsg.setFriendId(messageInfo.getFromId());
                chatMsg.setFriendNickName(messageInfo.getMsgFrom());
                bundle.putSerializable("msg", chatMsg);
                bundle.putInt("isTop", messageInfo.getIsTop());
                switchActivity(mContext, ChatActivity.class, bundle);
            }else if (messageInfo.getMsgType() == 7) {
                // Marks new-friend entries read in FriendDao before opening the list.
                FriendDao.getInstance(MyApplication.getInstance()).updateNewFriendHasReadState();
                switchActivity(mContext, IMNewFriendActivity.class, null);
            }else if (messageInfo.getMsgType() == 8) {
                // Marks group notices read in GroupDao before opening the notice list.
                GroupDao.getInstance(MyApplication.getInstance()).updateGroupNoticeHasReadState();
                switchActivity(mContext, IMGroupNoticeListActivity.class, null);
            }else {
                switchActivity(mContext, LiveNotifyActivity.class, null);
            }
        }
    };
    /**
     * Linear search of the cached group list by the row's sender id. Returns the first match, or
     * null when none is found.
     */
    public GroupBaseInfo msgTogModel(MessageInfo msg) {
        for (GroupBaseInfo groupInfo : TTLiveConstants.myGroupList) {
            if (groupInfo.getGroupId() == msg.getFromId()) {
                return groupInfo;
            }
        }
        return null;
    }

    private AdapterView.OnItemLongClickListener msgLongListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,
                                       int position, long id) {
            // Only type 1 and 6 rows get the delete confirmation; the long press is consumed for
            // every row.
            if (msglist.get(position).getMsgType() == 1
                    || msglist.get(position).getMsgType() == 6) {
                longClickIndex = position;
                builder = new NoticeDialog.Builder(mContext);
                builder.setMessage("确定删除该记录？");
                builder.setPositiveButton(R.string.confirm, btnListener);
                builder.setNegativeButton(com.lxj.xpopup.R.string.cancel, btnListener);
                builder.create().show();
            }
            return true;
        }
    };

    /**
     * Negative closes the dialog. Positive deletes the row at longClickIndex with the same storage
     * rules as delMsg, but it neither resets the top state nor rebuilds the flags.
     */
    private DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                builder.Cancel();
            } else if (which == DialogInterface.BUTTON_POSITIVE) {
                MessageInfo info = msglist.get(longClickIndex);
                if (info.getMsgType() != 6) {
                    chatMsgDao.delChatMsgs(
                            TTLiveConstants.CONSTANTUSER.getUserID(),
                            info.getFromId(), info.getMsgType());
                } else {
                    chatMsgDao.delChatMsgs(
                            TTLiveConstants.CONSTANTUSER.getUserID(),
                            info.getFromId(), 1);
                    PrivateChatMsgDao.getInstance(mContext).delStrangerById(info.getFromId());
                }
                msglist.remove(longClickIndex);
                msgAdapter.data.clear();
                msgAdapter.data.addAll(msglist);
                msgAdapter.notifyDataSetChanged();
                builder.Cancel();
            }

        }
    };

    /**
     * 跳转到登陆对话框
     */
    private void LoginToastAction() {
        // Opens the login popup anchored on message_page_layout; the callback's result string
        // picks the action.
        Logger.i("LoginToastAction");
        popLoginToast = new PopWindowLoginToast(message_page_layout, mContext, true,
                new PopWindowLoginToast.PopWindowLoginToastCallBack() {
                    @Override
                    public void onResult(String result) {
                        Intent intent = new Intent();
                        Logger.i("" + result);
                        // "Login" and "Register" open their screens; "hide" and "displayImage"
                        // toggle the dimming overlay. The popup is dismissed after every result.
                        if (result.equals("Login")) {
                            UserHelper.toLoginActivity(mContext, 0);

                        } else if (result.equals("Register")) {
                            intent.setClass(mContext, RegistActivity.class);
                            startActivity(intent);
                        }
                        if (result.equals("hide")) {
                            transparentView.setVisibility(View.GONE);
                        }
                        if (result.equals("displayImage")) {
                            transparentView.setVisibility(View.VISIBLE);
                        }
                        if (popLoginToast != null) {
                            popLoginToast.dismiss();
                        }
                    }
                });
    }

    /**
     * Passes straight through to showRightButton.
     */
    private void setLeftSlide() {
        showRightButton();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every return to this screen, so changes made in chat screens appear.
        fillData();
    }

    @Override
    public String getName() {
        return super.getName();
    }

    @Override
    public void getLeftBtnStyle(Button btn, ImageButton left, TextView text) {
        // Shows the left title-bar image button.
        left.setVisibility(View.VISIBLE);
    }

    @Override
    public void getRightBtnStyle(Button btn, ImageButton right) {
        super.getRightBtnStyle(btn, right);

    }

    @Override
    protected void onLeftClick(View view) {
        // Returns to the live room only when it is open and sits directly below the top of the
        // activity stack. With stack [Main, LiveRoom, this], index size-2 is LiveRoom, so it is
        // brought forward; in every case this screen then finishes.
        if (MyApplication.IsActivityOpened(LiveRoomActivity.class)
                && LiveRoomActivity.class.equals(MyApplication.activities.get(
                MyApplication.activities.size() - 2).getClass())) {
            switchActivity(mContext, LiveRoomActivity.class, null);
        }
        finish();
    }

    @Override
    protected void onRightClick(View view) {
        super.onRightClick(view);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back press uses the same live-room check as onLeftClick. When it matches, the live room
        // is shown and this screen finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && MyApplication.IsActivityOpened(LiveRoomActivity.class)
                && LiveRoomActivity.class.equals(MyApplication.activities.get(
                MyApplication.activities.size() - 2).getClass())) {
            switchActivity(mContext, LiveRoomActivity.class, null);
            finish();
        }

        // Passed to the superclass even after the live-room branch handles the key.
        return super.onKeyDown(keyCode, event);
    }

}
