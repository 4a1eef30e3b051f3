/*
 * Shows rooms in a list row by row: avatar, title, and an icon for the live type. Tapping a row
 * stores the room in the shared static TTLiveConstants.ROOM. It then opens LiveRoomActivity if the
 * room is live, or the anchor's user-info screen if not. A long press opens a confirm dialog and
 * records the room's channel id in the builder and roomId fields. btnListener reads those fields,
 * so a long press must come before any dialog button. On confirm, DelRecentAction sends the delete
 * and tells the owner through AccessRefreshCallback to reload the list.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.RoomInterFaceImpl;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.CircleImageView;
import com.lantavan.ttlive_client.widget.NoticeDialog;

/**
 * 访问过的列表展示
 */
public class MyAboutAccessAdapter extends BaseAdapter<Room> {
    /**
     * Owner notified after a successful delete so it can reload the data.
     */
    private AccessRefreshCallback callback;
    /**
     * Dialog builder from the most recent long press, kept so btnListener can close that dialog.
     */
    private NoticeDialog.Builder builder;
    /**
     * Channel id of the row last long-pressed, and the only id DelRecentAction deletes. A second
     * long press before confirming replaces it.
     */
    private String roomId;
    public MyAboutAccessAdapter(Context context,AccessRefreshCallback callback) {
        super(context);
        this.callback=callback;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row's ViewHolder when there is one, so findViewById runs only when a
        // row is first inflated.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_myabout_access, null);
            holder.headPhoto = (CircleImageView) convertView.findViewById(R.id.item_myaboutaccess_pic);
            holder.nickName = (TextView) convertView.findViewById(R.id.item_myaboutaccess_name);
            holder.rightImage = (ImageView) convertView.findViewById(R.id.item_myaboutaccess_rightimg);
            holder.cancle = (LinearLayout) convertView.findViewById(R.id.recentaccess_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Room ffInfo = getItemAt(position);

        if (ffInfo != null) {
            // Resets the avatar first, because a recycled row would otherwise keep the previous
            // room's picture until Glide loads the new one, or forever if this room has no pic.
            holder.headPhoto.setImageResource(R.drawable.login_def);
            if (!TextUtils.isEmpty(ffInfo.getPic())) {
                GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(ffInfo.getPic()), holder.headPhoto);
            }
            holder.nickName.setText(ffInfo.getTitle());

            // The icon follows the live type only while the room is live. For example, living with
            // type "2" shows the scene icon, and any other type or a non-live room hides it.
            // INVISIBLE keeps the icon's space so titles stay aligned.
            if (ffInfo.isLiving()){
                if (ffInfo.getLiveingType().equals("1")){
                    holder.rightImage.setVisibility(View.VISIBLE);
                    holder.rightImage.setImageResource(R.drawable.type_live_image);
                }else if (ffInfo.getLiveingType().equals("2")){
                    holder.rightImage.setVisibility(View.VISIBLE);
                    holder.rightImage.setImageResource(R.drawable.type_scene_image);
                }else {
                    holder.rightImage.setVisibility(View.INVISIBLE);
                }
            }else {
                holder.rightImage.setVisibility(View.INVISIBLE);
            }

            holder.cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TTLiveConstants.ROOM=ffInfo;
                    // ffInfo is read back through the shared static that was just set, so both
                    // refer to the same Room.
                    if (TTLiveConstants.ROOM.isLiving()){
                        Intent intent = new Intent();
                        intent.setClass(mContext.getApplicationContext(), LiveRoomActivity.class);
                        // The intent carries no room data, only position 0; the room is passed
                        // only through TTLiveConstants.ROOM.
                        intent.putExtra("position",0);
                        MyApplication.curActivity.startActivity(intent);
                        MyApplication.curActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }else {
                        Bundle b = new Bundle();
                        b.putLong("currentChannelId",0);
                        User user = new User();
                        // An empty anchor id leaves the User with its default ID.
                        if(!TextUtils.isEmpty(ffInfo.getAnchorid())){
                            user.setUserID(Long.parseLong(ffInfo.getAnchorid()));
                        }
                        b.putSerializable("user",user);
                        Intent intent= new Intent();
                        intent.setClass(MyApplication.curActivity, IMNewUserInfoActivity.class);
                        intent.putExtras(b);
                        MyApplication.curActivity.startActivity(intent);
                    }
                }
            });
            holder.cancle.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A new builder per long press, stored in the field so btnListener closes this
                    // dialog.
                    builder = new NoticeDialog.Builder(MyApplication.curActivity);
                    roomId = ffInfo.getChannelid();
                    builder.setMessage("确定删除访问记录？");
                    builder.setPositiveButton(R.string.confirm, btnListener);
                    builder.setNegativeButton(com.lxj.xpopup.R.string.cancel, btnListener);
                    builder.create().show();
                    // Returning true consumes the long press, so the row's click listener does not
                    // also fire.
                    return true;
                }
            });
        }
        return convertView;
    }

    /**
     * One listener shared by both dialog buttons, which tells them apart by the button constant.
     * Both paths close the dialog through the stored builder.
     */
    private DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int witch) {
            if(witch == DialogInterface.BUTTON_NEGATIVE) {
                builder.Cancel();
            } else if(witch == DialogInterface.BUTTON_POSITIVE) {
                DelRecentAction();
                builder.Cancel();
            }
        }
    };

    /**
     * The intent is built with the given context, but the activity is started from the adapter's
     * mContext.
     */
    public void switchActivity(Context context, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        mContext.startActivity(intent);
    }

    private class ViewHolder {
        CircleImageView headPhoto;
        TextView nickName;
        LinearLayout cancle;
        ImageView rightImage;
    }

    /**
     * Sends the delete for roomId and the current user's ID, with the fixed argument 3. Only
     * result code 200 shows success and refreshes the list. Other codes do nothing visible, and a
     * request error shows a failure toast.
     */
    private void DelRecentAction() {
        RoomInterFaceImpl.delVR(new RoomInterFaceImpl.delVRCallback() {
            @Override
            public void requestDelVr(int resultId) {
                if (resultId==200){
                    ToastUtils.showShort(mContext,"移除成功");
                    callback.RefreshListCallback();
                }
            }

            @Override
            public void requestDelError() {
                ToastUtils.showShort(mContext,"移除失败");
            }
        }, roomId, String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), 3);

    }

    public interface AccessRefreshCallback {
        void RefreshListCallback();
    }

}
