/*
 * Binds group-chat conversation summaries (MessageInfo) to list rows: each row shows an icon, the
 * group name, the last message text, a time string, an unread badge and a delete button. The item
 * list and the accessors come from the base adapter, and this class only calls straight through to
 * them. getView reads each row with getItemAt and reuses inflated rows through a ViewHolder kept
 * in the view tag. Message text first goes through FaceConversionUtil and then filterText, which
 * replaces or strips a JSON block inside the text. Deleting a row clears its stored messages and
 * sends a broadcast; the list itself is not edited here.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.ChatMsgDao;
import com.lantavan.ttlive_client.entitys.MessageInfo;
import com.lantavan.ttlive_client.utils.DateUtils;
import com.lantavan.ttlive_client.view.swipelistview.SwipeListView;
import com.lantavan.ttlive_client.widget.FaceConversionUtil;

import java.util.List;

import org.json.JSONObject;

public class GroupInfoListAdapter extends BaseAdapter<MessageInfo> {

    public GroupInfoListAdapter(Context context, SwipeListView listView) {
        super(context);
    }

    /**
     * Each accessor override only forwards to the base adapter, so the items and their order are
     * whatever the base class holds.
     */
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
    public List<MessageInfo> getItems(List<Integer> positions) {
        return super.getItems(positions);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered. Its child views are found
        // once and kept in the tag, so later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_message_list_grouphelp, null);
            holder.image = (ImageView) convertView.findViewById(R.id.msg_img);
            holder.groupName = (TextView) convertView.findViewById(R.id.msgfrom_name);
            holder.content = (TextView) convertView.findViewById(R.id.msg_content);
            holder.time = (TextView) convertView.findViewById(R.id.msg_time);
            holder.count = (TextView) convertView.findViewById(R.id.msg_count);
            holder.btn_del = (Button) convertView.findViewById(R.id.btn_del);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MessageInfo message = getItemAt(position);
        // getFromImage holds a drawable resource id as text, so Integer.valueOf throws
        // NumberFormatException if that text is not numeric.
        holder.image.setImageResource(Integer.valueOf(message.getFromImage()));
        holder.groupName.setText(message.getGroupName());

        String s = FaceConversionUtil.getInstace().getExpressionStringInfo(mContext, message.getMsgContent());
        s = filterText(s);
        String name = message.getUserNickName();
        // With no sender nickname only the text is shown; otherwise the row reads as "name :
        // text".
        if(name == null) {
            holder.content.setText(s);
        } else {
            holder.content.setText(name + " : "+s);
        }

        // The listener captures this row's message. A click deletes the stored chat messages for
        // the current user and the message's fromId, passing 2 as the third argument, and then
        // sends the IM_DELETEGROUPCHAT broadcast through the IM service.
        holder.btn_del.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                ChatMsgDao dao = new ChatMsgDao(mContext);
                dao.delChatMsgs(TTLiveConstants.CONSTANTUSER.getUserID(),message.getFromId(),2);
                Intent intent = new Intent("IM_DELETEGROUPCHAT");
                IMServiceProxy.mIMService.sendBroadcast(intent);
            }

        });

        String time = DateUtils.formatTimeString(MyApplication.getInstance(), message.getTimestamp());
        holder.time.setText(time);

        // Badge rules: 0 hides the badge; 1 to 9 show the number on msg_noread_bg_0; 10 to 99 show
        // it on msg_noread_bg_1; any other count, such as 150 or a negative, falls to the last
        // branch and shows "99+".
        if (message.getMsgCount() == 0) {
            holder.count.setVisibility(View.GONE);
        } else if (message.getMsgCount() > 0 && message.getMsgCount() < 10) {
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText(String.valueOf(message.getMsgCount()));
            holder.count.setBackgroundResource(R.drawable.msg_noread_bg_0);
        } else if (message.getMsgCount() >= 10 && message.getMsgCount() < 100) {
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText(String.valueOf(message.getMsgCount()));
            holder.count.setBackgroundResource(R.drawable.msg_noread_bg_1);
        } else {
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText("99+");
            holder.count.setBackgroundResource(R.drawable.msg_noread_bg_1);
        }

        return convertView;
    }

    private class ViewHolder {
        ImageView image;
        TextView groupName;
        TextView content;
        TextView time;
        TextView count;
        Button btn_del;
    }

    //过滤json格式消息
    private String filterText(String s) {
        // The text is kept as is unless it holds both braces. The JSON candidate runs from the
        // first '{' to the last '}'. If it parses and has a "content" key, the whole string
        // becomes that value; otherwise the block is cut out. Example: for hi {"a":1} there, l=3
        // and r=9, and the result is "hi  there".
        if(s.contains("{") && s.contains("}")) {
            int l = 0;
            for(int i=0;i<s.length();i++) {
                if(s.charAt(i) == '{') {
                    l = i;
                    break;
                }
            }
            int r = s.lastIndexOf("}");
            try {
                String jsonStr = s.substring(l, r+1);
                JSONObject jsonObject = new JSONObject(jsonStr);
                if(jsonObject.has("content")) {
                    s = jsonObject.getString("content");
                } else {
                    // rr equals r here. The cut is made only when text follows the closing brace,
                    // so a block at the very end of the string is kept.
                    int rr = s.lastIndexOf("}");
                    if(l<rr && rr+1 < s.length())
                        s = s.substring(0, l) + s.substring(rr+1, s.length());
                }
            } catch (Exception e) {
                // If the text does not parse as JSON, or a '}' comes before the first '{' and
                // makes substring throw, s is returned unchanged.
                e.printStackTrace();
            }
        }
        return s;
    }
}
