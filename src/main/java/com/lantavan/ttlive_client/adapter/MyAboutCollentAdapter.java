/*
 * Shows favourited rooms with the same row layout as the visited list: avatar, title, and a live
 * icon when the room is live. Tapping a row writes the room into the shared static
 * TTLiveConstants.ROOM, overwriting its type with "1" and its anchor id with "0". It then opens
 * LiveRoomActivity if the room is live, or shows a "not yet live" toast. A long press saves the
 * channel id in roomId and opens a confirm dialog. On confirm, btnListener calls addCollection
 * with 0 to drop the favourite, and CollectRefreshCallback reloads the list on success.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantavan.bobo_client.R;
import com.lantavan.bobo_client.resultbean.RequsetStaBean1;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.RoomInterFaceImpl;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.CircleImageView;
import com.lantavan.ttlive_client.widget.NoticeDialog;

/**
 * 收藏的列表展示
 */
public class MyAboutCollentAdapter extends BaseAdapter<Room> {
    /**
     * Owner told to reload once a favourite is removed.
     */
    private CollectRefreshCallback callback;
    /**
     * Builder of the dialog from the last long press, closed by btnListener.
     */
    private NoticeDialog.Builder builder;
    /**
     * Channel id from the latest long press and the one removed on confirm. Each new long press
     * overwrites it.
     */
    private String roomId;

    public MyAboutCollentAdapter(Context context,CollectRefreshCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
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
            // Default avatar set before loading, so a recycled row never shows the prior room's
            // image.
            holder.headPhoto.setImageResource(R.drawable.login_def);
            if (!TextUtils.isEmpty(ffInfo.getPic())) {
                GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(ffInfo.getPic()), holder.headPhoto);
            }
            holder.nickName.setText(ffInfo.getTitle());

            // Only whether the room is live decides the icon here; unlike the visited list, the
            // live type is not checked.
            if (ffInfo.isLiving()) {
                holder.rightImage.setVisibility(View.VISIBLE);
                holder.rightImage.setImageResource(R.drawable.type_live_image);
            } else {
                holder.rightImage.setVisibility(View.INVISIBLE);
            }

            holder.cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // TTLiveConstants.ROOM refers to the list's own Room object, so the type and
                    // anchor-id changes below also change the item held by this adapter.
                    TTLiveConstants.ROOM = ffInfo;
                    TTLiveConstants.ROOM.setLiveingType("1");
                    TTLiveConstants.ROOM.setAnchorid("0");
                    if (TTLiveConstants.ROOM.isLiving()) {
                        Intent intent = new Intent();
                        intent.setClass(MyApplication.curActivity, LiveRoomActivity.class);
                        MyApplication.curActivity.startActivity(intent);
                    } else   {
                        // A non-live room only gets this toast; no screen is opened.
                        ToastUtils.show(mContext,"还未开播",Toast.LENGTH_SHORT);
                    }
                }
            });

            //长按取消收藏
            holder.cancle.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    builder = new NoticeDialog.Builder(MyApplication.curActivity);
                    roomId = ffInfo.getChannelid();
                    builder.setMessage("确定删除收藏记录？");
                    builder.setPositiveButton(R.string.confirm, btnListener);
                    builder.setNegativeButton(com.lxj.xpopup.R.string.cancel, btnListener);
                    builder.create().show();
                    // True consumes the long press so the tap handler is not also triggered.
                    return true;
                }
            });
        }
        return convertView;
    }

    private DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int witch) {
            // Cancel only closes the dialog. Confirm removes the favourite for roomId as the
            // current user, then closes the dialog.
            if (witch == DialogInterface.BUTTON_NEGATIVE) {
                builder.Cancel();
            } else if (witch == DialogInterface.BUTTON_POSITIVE) {
                delCollectAction(roomId, String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
                builder.Cancel();
            }
        }
    };

    /**
     * Calls addCollection with the flag 0 for the given channel and user. Result code "200"
     * triggers the refresh callback with no toast; any other code shows a failure toast.
     */
    private void delCollectAction(String channelId, String userId) {
        RoomInterFaceImpl.addCollection(channelId, userId, 0, new RoomInterFaceImpl.addCollectionCallback() {
            @Override
            public void requestCollectionCallback(RequsetStaBean1 collectionBean) {
                if (collectionBean.getResultcode().equals("200")) {
                  callback.RefreshListCallback();
                } else {
                    ToastUtils.showShort(mContext, "取消收藏失败");
                }
            }
        });
    }

    private class ViewHolder {
        CircleImageView headPhoto;
        TextView nickName;
        LinearLayout cancle;
        ImageView rightImage;
    }

    public interface CollectRefreshCallback {
        void RefreshListCallback();
    }


}
