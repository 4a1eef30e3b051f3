/*
 * Binds Room items from the base adapter to search-result rows showing a round cover, the title,
 * an ID line and a live-state icon. The cover, the ID line and the icon each choose a case from
 * the room's fields, as traced below.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.GlideUtils;

public class SearchRoomAdapter extends BaseAdapter<Room> {
    public SearchRoomAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder ;
        View view = null;
        if(convertView==null){
            mViewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_search_room_list,null);
            mViewHolder.roomImg=(ImageView)view.findViewById(R.id.search_room_img);
            mViewHolder.roomName=(TextView)view.findViewById(R.id.search_room_name);
            mViewHolder.roomId=(TextView)view.findViewById(R.id.search_room_id);
            mViewHolder.isOnLineIcon=(ImageView)view.findViewById(R.id.isOnLineIcon);
            view.setTag(mViewHolder);
        }else{
            view = convertView;
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        Room room = getItemAt(position);
        // An empty picture path and one containing this fixed file name are treated alike: no
        // image is loaded, and resource 0 clears the view.
        if(!TextUtils.isEmpty(room.getPic())&&!room.getPic().contains("1003_100312_1427277791430367.png")) {
            GlideUtils.displayImageCircle(mContext, HttpRequest.getInstance().getPicURL(room.getPic()) , mViewHolder.roomImg);
        }else{
            mViewHolder.roomImg.setImageResource(0);
        }
        mViewHolder.roomName.setText(room.getTitle());
        // The room number is shown unless it is empty or "0". For number "0" and channel id 88,
        // the line reads "ID:88".
        if(!TextUtils.isEmpty(room.getNumber())&&!"0".equals(room.getNumber())){
            mViewHolder.roomId.setText("ID:"+room.getNumber());
        }else {
            mViewHolder.roomId.setText("ID:"+room.getChannelid());
        }
        // Living type "1" and "2" each get their own icon, and any other type clears the image but
        // keeps the view visible. A room that is not living has the icon hidden entirely.
        if(room.isLiving()){
            if("1".equals(room.getLiveingType())){
                mViewHolder.isOnLineIcon.setImageResource(R.drawable.type_live_image);
            }else if("2".equals(room.getLiveingType())){
                mViewHolder.isOnLineIcon.setImageResource(R.drawable.type_scene_image);
            }else{
                mViewHolder.isOnLineIcon.setImageResource(0);
            }
            mViewHolder.isOnLineIcon.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.isOnLineIcon.setVisibility(View.GONE);
        }
        return view;
    }
    private class ViewHolder{
        ImageView roomImg;
        TextView roomName;
        TextView roomId;
        ImageView isOnLineIcon;
    }
}
