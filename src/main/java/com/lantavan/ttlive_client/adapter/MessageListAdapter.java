package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.MessageInfo;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.widget.CircleImageView;
import com.lantavan.ttlive_client.widget.FaceConversionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * IM联系人界面Listview适配器*
 **/
public class MessageListAdapter extends BaseAdapter<MessageInfo> {
    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public MessageInfo getItemAt(int position) {
        return super.getItemAt(position);
    }

    @Override
    public List<MessageInfo> getItems(List<Integer> ids) {
        return super.getItems(ids);
    }

    // 内部类-优化Listview
    private class ViewHolder {
        CircleImageView image;
        ImageView officialimg;
        TextView msgFrom;
        TextView content;
        TextView time;
        TextView count;
        RelativeLayout messageBgLayout;
    }

    public MessageListAdapter(Context context) {
        super(context);
    }

    /**
     * Binds a recycled or new row. The avatar and title depend on getMsgType(); the preview text,
     * draft label, pinned background and unread badge are set for every row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 优化listview
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_message_list, null);
            holder.image = (CircleImageView) convertView
                    .findViewById(R.id.msg_img);
            holder.officialimg=(ImageView)convertView.findViewById(R.id.officialimg);
            holder.msgFrom = (TextView) convertView
                    .findViewById(R.id.msgfrom_name);
            holder.content = (TextView) convertView
                    .findViewById(R.id.msg_content);
            holder.time = (TextView) convertView.findViewById(R.id.msg_time);
            holder.count = (TextView) convertView.findViewById(R.id.msg_count);
            holder.messageBgLayout = (RelativeLayout) convertView
                    .findViewById(R.id.item_message_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MessageInfo messageInfo = (MessageInfo) getItem(position);
        // The official marker depends only on the sender name, whatever the message type.
        if ("推手助手".equals(messageInfo.getMsgFrom())||"系统消息".equals(messageInfo.getMsgFrom())) {
            holder.officialimg.setVisibility(View.VISIBLE);
        } else {
            holder.officialimg.setVisibility(View.GONE);
        }
        /* 设置头像和名字---区分单聊或者群聊消息 */
        switch (messageInfo.getMsgType()) {
            case 4: {// 系统消息---*****
                holder.image.setImageResource(R.drawable.msg_system_icon);
                holder.msgFrom.setText(messageInfo.getMsgFrom());
            }
            break;

            case 2: {// 群消息
                // A fixed group picture is set first, then replaced once the remote avatar loads.
                holder.image.setImageResource(R.drawable.group_head_1);
                GlideUtils.displayImageCircle(mContext, R.drawable.login_def,
                        HttpRequest.getInstance().getPicURL(messageInfo.getFromImage()), holder.image);
                holder.msgFrom.setText(messageInfo.getGroupName());
            }
            break;
            case 3: {//互动直播
                if ("推手助手".equals(messageInfo.getMsgFrom())) {
                    holder.image.setImageResource(R.drawable.logo_icon);
                } else {
                    GlideUtils.displayImageCircle(mContext, R.drawable.login_def,
                            HttpRequest.getInstance().getPicURL(messageInfo.getFromImage()), holder.image);
                }
                holder.msgFrom.setText(messageInfo.getGroupName());
            }
            break;
            case 8: {// 公告消息---*****
                holder.image.setImageResource(R.drawable.group_announce);
                holder.msgFrom.setText(messageInfo.getMsgFrom());
            }
            break;
            case 7: {// 新的朋友-- 你朋友申请添加通知消息---*****
                holder.image.setImageResource(R.drawable.im_new_friend_icon);
                holder.msgFrom.setText(messageInfo.getMsgFrom());
            }
            break;
            case 1: {// 单聊含群组、会话消息等
                if ("推手助手".equals(messageInfo.getMsgFrom())) {
                    holder.image.setImageResource(R.drawable.logo_icon);
                } else {
                    // Unlike the other cases, this call passes no placeholder resource.
                    GlideUtils.displayImageCircle(mContext,
                            HttpRequest.getInstance().getPicURL(messageInfo.getFromImage()),holder.image);
                }
                holder.msgFrom.setText(messageInfo.getMsgFrom());
            }
            break;
            case 6:
                if ("推手助手".equals(messageInfo.getMsgFrom())) {
                    holder.image.setImageResource(R.drawable.logo_icon);
                } else {
                    GlideUtils.displayImageCircle(mContext,R.drawable.login_def,
                            HttpRequest.getInstance().getPicURL(messageInfo.getFromImage()),holder.image);
                }
                holder.msgFrom.setText(messageInfo.getMsgFrom());
                break;
            default:
                break;
        }

        //消息的显示
        if (messageInfo.getMsgContent() == null) {
            messageInfo.setMsgContent("");
        }
        // Order matters: expressions are converted to text first, then JSON is stripped, then the
        // result becomes a SpannableString with expression images.
        String toaString = FaceConversionUtil.getInstace().getExpressionStringInfo(mContext, messageInfo.getMsgContent());
        toaString = filterText(toaString);

        SpannableString spanString = FaceConversionUtil.getInstace()
                .getExpressionString(mContext, toaString);

        //长文本消息 ********
        if (messageInfo.getMsgType() == 2) {
            if (!TextUtils.isEmpty(messageInfo.getUserNickName())) {
                if (messageInfo.getContentType() == 91 ||
                        messageInfo.getContentType() == 12) {
                    holder.content.setText(spanString);
                } else {
                    holder.content.setText(messageInfo.getUserNickName() + ": " + spanString);
                }
            } else {
                holder.content.setText(spanString);
            }
        } else {
            // Content types 221, 222 and 300 show a fixed label instead of the message text.
            if (messageInfo.getContentType() == 221) {
                holder.content.setText("[语音通话]");
            } else if (messageInfo.getContentType() == 222) {
                holder.content.setText("[视频通话]");
            }else if(messageInfo.getContentType() == 300){
                holder.content.setText("[商品]");
            }else {
                holder.content.setText(spanString);
            }
        }
        //草稿消息显示
        if (messageInfo.getMsgType() == 1 ||
                messageInfo.getMsgType() == 2
                ||messageInfo.getMsgType() == 6) {
            if (messageInfo.getPriviewMsg() != null) {
                String priviewMsg = "[草稿]";
                SpannableString draftSigns = FaceConversionUtil.getInstace()
                        .getExpressionString(mContext, priviewMsg+messageInfo.getPriviewMsg());
                // The red span covers only the four characters of "[草稿]" (indices 0 to 4), not the
                // draft text after it.
                int startIndex = priviewMsg.length();
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
                draftSigns.setSpan(redSpan, 0, startIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.content.setText(draftSigns);
            }
        }

        //显示时间
        holder.time.setText(messageInfo.getShowTime());

        // 0 means not pinned; any other value uses the pinned background.
        if (messageInfo.getIsTop() == 0) {
            holder.messageBgLayout.setBackgroundResource(R.drawable.msg_item_selecter);
        } else {
            holder.messageBgLayout
                    .setBackgroundResource(R.drawable.item_message_istop_bg);
        }
        // Groups with msg_mode 1 use the msg_noread_notify backgrounds, and all other rows use
        // msg_noread. The thresholds are the same: 0 hides the badge, 1–9 shows the number on
        // bg_0, 10–99 on bg_1, and above 99 shows "99+".
        if (getBlueAirGroupIdList().contains(messageInfo.getFromId())) {//是群组,判断是否是静默群组
            if (messageInfo.getMsgCount() == 0) {// 没有免打扰的新消息提示--只显示未读消息数0个
                holder.count.setVisibility(View.GONE);
            } else if (messageInfo.getMsgCount() > 0
                    && messageInfo.getMsgCount() < 10) {// 1-9
                holder.count.setVisibility(View.VISIBLE);
                holder.count.setText(String.valueOf(messageInfo.getMsgCount()));
                holder.count
                        .setBackgroundResource(R.drawable.msg_noread_notify_bg_0);
            } else if (messageInfo.getMsgCount() <= 99) {// 10-99
                holder.count.setVisibility(View.VISIBLE);
                holder.count.setText(String.valueOf(messageInfo.getMsgCount()));
                holder.count
                        .setBackgroundResource(R.drawable.msg_noread_notify_bg_1);
            } else {// 99+
                holder.count.setVisibility(View.VISIBLE);
                holder.count.setText("99+");
                holder.count
                        .setBackgroundResource(R.drawable.msg_noread_notify_bg_1);
            }
        } else {
            if (messageInfo.getMsgCount() == 0) {// 0
                holder.count.setVisibility(View.GONE);
            } else if (messageInfo.getMsgCount() > 0
                    && messageInfo.getMsgCount() < 10) {// 1-9
                holder.count.setVisibility(View.VISIBLE);
                holder.count.setText(String.valueOf(messageInfo.getMsgCount()));
                holder.count
                        .setBackgroundResource(R.drawable.msg_noread_bg_0);
            } else if (messageInfo.getMsgCount() <= 99) {// 10-99
                holder.count.setVisibility(View.VISIBLE);
                holder.count.setText(String.valueOf(messageInfo.getMsgCount()));
                holder.count
                        .setBackgroundResource(R.drawable.msg_noread_bg_1);
            } else {// 99+
                holder.count.setVisibility(View.VISIBLE);
                holder.count.setText("99+");
                holder.count
                        .setBackgroundResource(R.drawable.msg_noread_bg_1);
            }
        }
        return convertView;
    }

    /**
     * Takes the span from the first '{' to the last '}' and parses it as JSON. If it has
     * "content", the whole text becomes that value and any text around the braces is dropped. For
     * example, x{"content":"y"}z gives "y". Otherwise the braced part is cut out only when text
     * follows the '}': a{"k":1}b gives "ab", but a{"k":1} stays unchanged. If the JSON fails to
     * parse, the text is returned as it was, and "}{" gives an empty substring that fails the same
     * way.
     */
    private String filterText(String text){
        if(text.contains("{")&&text.contains("}")){
            int start = 0;
            int end = 0;
            for(int i=0;i<text.length();i++){
                char currentChar = text.charAt(i);
                if(currentChar=='{'){
                    start = i;
                    break;
                }
            }
            end = text.lastIndexOf("}");
            try{
                String currentTxt = text.substring(start,end+1);
                JSONObject jsonObject = new JSONObject(currentTxt);
                if(jsonObject.has("content")){
                    text = jsonObject.getString("content");
                }else{
                    if(start<end+1&&end+1<text.length()){
                        text = text.substring(0,start)+text.substring(end+1,text.length());
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return text;
    }

    /**
     * 消息模式为1的群组id列表
     *
     * @return
     */
    private ArrayList<Long> getBlueAirGroupIdList() {
        ArrayList<Long> createGroupIds = new ArrayList<>();
        for (int i = 0; i < TTLiveConstants.myGroupList.size(); i++) {
            if (1 == TTLiveConstants.myGroupList.get(i).getMsg_mode()) {
                createGroupIds.add(Long.valueOf(TTLiveConstants.myGroupList.get(i).getGroupId()));
            }
        }
        return createGroupIds;
    }

}
