package com.lantavan.ttlive_client.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RecvMsgRequest;
import com.lantavan.ttlive_client.adapter.MessageListAdapter;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.BaseFragment;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.db.FriendDao;
import com.lantavan.ttlive_client.db.GroupDao;
import com.lantavan.ttlive_client.db.MessageDao;
import com.lantavan.ttlive_client.entitys.MessageInfo;
import com.lantavan.ttlive_client.exception.ServerException;
import com.lantavan.ttlive_client.exception.ValidateException;
import com.lantavan.ttlive_client.ui.ChatActivity;
import com.lantavan.ttlive_client.ui.LiveNotifyActivity;
import com.lantavan.ttlive_client.ui.SystemMsgActivity;
import com.lantavan.ttlive_client.ui.im.IMGroupNoticeListActivity;
import com.lantavan.ttlive_client.ui.im.IMNewFriendActivity;
import com.lantavan.ttlive_client.utils.DataLoader;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_im.manager.IMManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 消息页：社区页里的会话列表（私聊、群聊、系统消息、新朋友、群通知），数据来自 MessageDao。
 * 宿主 Activity 实现 FragmentCallBack 时，每次加载后把未读数交给它。
 */
public class MessageFragment extends BaseFragment {

    public interface FragmentCallBack {
        /** 未读消息数变化 */
        void Onmsgchanged(int msgnum);

        /** hasUnread 为 false 时宿主隐藏未读提示 */
        void onHasUnread(boolean hasUnread);
    }

    private ListView msgListView;// 消息列表
    private TextView noDataTV;
    private List<MessageInfo> msglist = new ArrayList<MessageInfo>();
    private MessageListAdapter msgAdapter;
    private MessageDao messageDao;
    private BaseActivityImpl aImpl;

    private DataLoader<List<MessageInfo>> loader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        msgListView = (ListView) view.findViewById(R.id.msg_list);
        noDataTV = (TextView) view.findViewById(R.id.noDataTV);
        msgListView.setOnItemClickListener(msgListener);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        messageDao = new MessageDao(getActivity());
        aImpl = new BaseActivityImpl(getActivity());
        aImpl.registReceiver(reloadReceiver, String.valueOf(MsgResponseType.RecvMsgRequestNotifyType));
        aImpl.registReceiver(reloadReceiver, String.valueOf(MsgResponseType.RecvGroupMsgRequestNotifyType));
        aImpl.registReceiver(reloadReceiver, String.valueOf(MsgResponseType.FriendVerificationNotifyType));
        aImpl.registReceiver(reloadReceiver, String.valueOf(MsgResponseType.JoinGroupVerifyRequestNotify));
        aImpl.registReceiver(reloadReceiver, String.valueOf(MsgResponseType.InviteJoinGroupNotify));
        aImpl.registReceiver(reloadReceiver, String.valueOf(MsgResponseType.DeleteFrientNotifyType));
        aImpl.registReceiver(reloadReceiver, String.valueOf(MsgResponseType.PushNotifyType));
        aImpl.registReceiver(reloadReceiver, "UPDATE_UI");
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshMsgData();
        // 群会话要在 myGroupList 里找到所在的群才能打开
        if (SpUtil.getBoolean("user_islogin") && TTLiveConstants.CONSTANTUSER != null) {
            IMManager.sendGetGroupListRequest(1, 50);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (aImpl != null) {
            aImpl.unRegistReceiver(reloadReceiver);
            aImpl.realseContext();
        }
    }

    /**
     * 重新从数据库加载会话列表；未登录时隐藏列表。
     */
    public void refreshMsgData() {
        if (messageDao == null || msgListView == null) {
            return;
        }
        if (!SpUtil.getBoolean("user_islogin")) {
            msgListView.setVisibility(View.GONE);
            return;
        }
        msgListView.setVisibility(View.VISIBLE);
        loader = new DataLoader<List<MessageInfo>>(getActivity()) {
            @Override
            protected List<MessageInfo> load() throws IOException, ServerException, ValidateException {
                return messageDao.getAllMessages();
            }

            @Override
            protected void onResultNotEmpty() {
                showMessages(result);
            }
        };
        loader.execute();
    }

    private void showMessages(List<MessageInfo> result) {
        msglist = result;
        Collections.sort(msglist);
        // 置顶的会话排在前面
        int number = 0;
        int unread = 0;
        for (int i = 0; i < msglist.size(); i++) {
            MessageInfo info = msglist.get(i);
            if (info.getIsTop() == 1) {
                msglist.remove(i);
                msglist.add(number, info);
                number++;
            }
            unread += info.getMsgCount();
        }
        if (msgAdapter == null) {
            msgAdapter = new MessageListAdapter(getActivity());
            msgListView.setAdapter(msgAdapter);
        }
        msgAdapter.data.clear();
        msgAdapter.data.addAll(msglist);
        msgAdapter.notifyDataSetChanged();
        noDataTV.setVisibility(msglist.isEmpty() ? View.VISIBLE : View.GONE);
        Activity activity = getActivity();
        if (activity instanceof FragmentCallBack) {
            ((FragmentCallBack) activity).Onmsgchanged(unread);
            ((FragmentCallBack) activity).onHasUnread(unread > 0);
        }
    }

    private UpdateUiReceiver<RecvMsgRequest> reloadReceiver = new UpdateUiReceiver<RecvMsgRequest>() {
        @Override
        public void onReceive(byte[] packet, int seqId, int packetId, int star, int retcode, int uid, String errMsg) {
            refreshMsgData();
        }
    };

    private AdapterView.OnItemClickListener msgListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            MessageInfo messageInfo = msglist.get(position);
            if (messageInfo.getMsgType() == 1 || messageInfo.getMsgType() == 6) { // 个人消息
                Bundle bundle = new Bundle();
                bundle.putInt("imtype", 1);
                bundle.putInt("isTop", messageInfo.getIsTop());
                FriendBaseInfo chatMsg = new FriendBaseInfo();
                chatMsg.setFriendId(messageInfo.getFromId());
                chatMsg.setFriendNickName(messageInfo.getMsgFrom());
                chatMsg.setAvatar(messageInfo.getFromImage());
                bundle.putSerializable("msg", chatMsg);
                switchActivity(getActivity(), ChatActivity.class, bundle);
            } else if (messageInfo.getMsgType() == 2 || messageInfo.getMsgType() == 3) { // 群消息
                messageDao.updateIsReadSta(messageInfo.getFromId(), messageInfo.getMsgType());
                GroupBaseInfo msg = null;
                for (GroupBaseInfo groupInfo : TTLiveConstants.myGroupList) {
                    if (groupInfo.getGroupId() == messageInfo.getFromId()) {
                        msg = groupInfo;
                    }
                }
                if (msg == null) {
                    return;
                }
                Bundle nbundle = new Bundle();
                nbundle.putSerializable("msg", msg);
                nbundle.putInt("imtype", 2);
                nbundle.putSerializable("imgroup", msg.getGroupIdBean());
                switchActivity(getActivity(), ChatActivity.class, nbundle);
            } else if (messageInfo.getMsgType() == 4) {
                TTLiveConstants.FRIEND_VRE_READ = true;
                switchActivity(getActivity(), SystemMsgActivity.class, null);
            } else if (messageInfo.getMsgType() == 7) {
                FriendDao.getInstance(MyApplication.getInstance()).updateNewFriendHasReadState();
                switchActivity(getActivity(), IMNewFriendActivity.class, null);
            } else if (messageInfo.getMsgType() == 8) {
                GroupDao.getInstance(MyApplication.getInstance()).updateGroupNoticeHasReadState();
                switchActivity(getActivity(), IMGroupNoticeListActivity.class, null);
            } else {
                switchActivity(getActivity(), LiveNotifyActivity.class, null);
            }
        }
    };
}
