/*
 * Lists groups with icon, name, "members/max" count and intro. Tapping a row sends logged-out
 * users to login. Otherwise it registers groupCallBack with the IM service, requests the group
 * list, builds GroupBaseInfo and GroupId from the row's bean, and opens the group info screen.
 * groupCallBack stores the received groups in the shared static TTLiveConstants.myGroupList, which
 * isAddThisGroup reads.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMCallBack;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.GroupId;
import com.lantavan.struct.GroupType;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.GroupListBean;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.ui.im.IMNewGroupInfoActivity;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.widget.RoundedImageView;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.ArrayList;
import java.util.List;

public class GroupFragmentSongerAdapter extends android.widget.BaseAdapter {
    /**
     * Public so callers can fill it directly; getCount and getItem tolerate it being set to null.
     */
    public ArrayList<GroupListBean> data;
    private Context mcontext;

    public GroupFragmentSongerAdapter(Context mcontext) {
        data = new ArrayList<GroupListBean>();
        this.mcontext = mcontext;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list; for a non-empty list an out-of-range position
        // throws IndexOutOfBoundsException.
        return data == null || data.size() == 0 ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mcontext, R.layout.songeritem_layout, null);
            holder.imageview = (RoundedImageView) convertView.findViewById(R.id.riv_pic);
            holder.groupname = (TextView) convertView.findViewById(R.id.tv_groupname);
            holder.groupnum = (TextView) convertView.findViewById(R.id.tv_groupnum);
            holder.groupgintro = (TextView) convertView.findViewById(R.id.tv_groupgintro);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final GroupListBean groupListBean = data.get(position);
        GlideUtils.displayImage(mcontext, R.drawable.groupheader_in_msg, HttpRequest.getInstance().getPicURL(groupListBean.getGicon()), holder.imageview);
        holder.groupname.setText(groupListBean.getGname());
        // For example, a member count of 12 and a maximum of 50 produce "人数：12/50人".
        holder.groupnum.setText("人数：" + groupListBean.getMembercount() + "/" + groupListBean.getGmaxmember() + "人");
        holder.groupgintro.setText(groupListBean.getGintro());

        // A new listener is attached on each bind. setGroupId stores this row's gid in the
        // listener's field and returns the listener, so it can be passed inline.
        convertView.setOnClickListener(new View.OnClickListener() {
            private String groupid;

            @Override
            public void onClick(View v) {
                // The login state comes from the "user_islogin" preference flag; logged-out users
                // are sent to login with code 1.
                if (!SpUtil.getBoolean("user_islogin")) {
                    UserHelper.toLoginActivity(mcontext, 1);
                } else {
                    // Failures while registering the callback or sending the request are only
                    // printed, so the group screen still opens.
                    try {
                        IMServiceProxy.mIMService.addResponseCallBack(
                                groupCallBack);
                        // 发送获得群列表请求进行本地缓存
                        IMManager.sendGetGroupListRequest(1,
                                200);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    GroupBaseInfo groupBaseInfo = new GroupBaseInfo();
                    // The group id, group number and group type are parsed as numbers; non-numeric
                    // values throw NumberFormatException inside the click handler.
                    groupBaseInfo.setGroupId(Long.parseLong(groupid));
                    groupBaseInfo.setGroupName(groupListBean.getGname());
                    groupBaseInfo.setGroupAvatar(groupListBean.getGicon());
                    groupBaseInfo.setGroupNum(Long.parseLong(groupListBean.getGnum()));
                    GroupId groupId = new GroupId();
                    groupId.setNumber(Long.parseLong(groupid));
                    groupId.setType(GroupType.GENERIC_GROUP_TYPE);
                    groupBaseInfo.setGroupIdBean(groupId);
                    groupBaseInfo.setMsg_mode(TTLiveConstants.GROUP_MSG_MODE);
                    groupBaseInfo.setGroup_state(Integer.parseInt(groupListBean.getGtype()));
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("group", groupBaseInfo);
                    bundle.putSerializable("imgroup", groupId);
                    bundle.putInt("fromWhere", 2);
                    // Checks membership against whatever list groupCallBack last stored in
                    // TTLiveConstants.myGroupList.
                    isAddThisGroup(Long.parseLong(groupid));
                    switchActivity(mcontext, IMNewGroupInfoActivity.class, bundle);
                }

            }

            public View.OnClickListener setGroupId(String gid) {
                groupid = gid;
                return this;
            }
        }.setGroupId(groupListBean.getGid()));
        return convertView;
    }

    public IMCallBack groupCallBack = new IMCallBack() {

        @Override
        public void onResponseCallBack(byte[] message, int sessionId,
                                       int responseType, int c) {
            // The response type is read as an ordinal of MsgResponseType; out-of-range values are
            // ignored, and only GroupListResponseType is acted on.
            if (responseType < MsgResponseType.values().length) {
                // 转化为Enum类型
                MsgResponseType type = MsgResponseType.values()[responseType];
                switch (type) {
                    case GroupListResponseType: {
                        List<GroupBaseInfo> groupList = IMManager
                                .getGetGroupListResponse(sessionId, message).getGroupList();
                        // 刷新群数据
                        List<GroupBaseInfo> myGroupList = new ArrayList<GroupBaseInfo>();
                        List<GroupId> groupIds = new ArrayList<GroupId>();
                        // Each received group gets a GroupId of the generic type with the same
                        // number, attached to the bean, so stored entries match the GroupId built
                        // in the click handler.
                        for (int i = 0; i < groupList.size(); i++) {
                            GroupBaseInfo groupBaseInfo = groupList.get(i);
                            GroupId group = new GroupId();
                            group.setNumber(groupBaseInfo.getGroupId());
                            group.setType(GroupType.GENERIC_GROUP_TYPE);
                            groupIds.add(group);
                            groupBaseInfo.setGroupIdBean(group);
                            myGroupList.add(groupBaseInfo);
                        }
                        // Replaces the shared static list as a whole rather than merging into it.
                        TTLiveConstants.myGroupList = myGroupList;
                    }

                }
            }
        }
    };

    /**
     * Scans the whole list without stopping early and returns true if any entry has this group id.
     */
    private boolean isAddThisGroup(long groupId) {
        boolean isThisGroup = false;
        for (int i = 0; i < TTLiveConstants.myGroupList.size(); i++) {
            if (groupId == TTLiveConstants.myGroupList.get(i).getGroupId()) {
                isThisGroup = true;
            }
        }
        return isThisGroup;
    }

    /**
     * Adds extras only when param is non-null, and always starts the activity from the adapter's
     * own mcontext.
     */
    public void switchActivity(Context context, Class<?> clazz, Bundle param) {
        Intent intent = new Intent(context, clazz);
        if (param != null) {
            intent.putExtras(param);
        }
        mcontext.startActivity(intent);

    }

    /**
     * Caches a row's views so rebinding a recycled row skips findViewById.
     */
    public class ViewHolder {
        private RoundedImageView imageview;
        private TextView groupname;
        private TextView groupnum;
        private TextView groupgintro;
    }
}
