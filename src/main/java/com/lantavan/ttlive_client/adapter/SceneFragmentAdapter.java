/*
 * Binds LivingNoticeInfo items, taken from the base adapter by getItemAt, to rows showing a cover
 * image, title, start time, reservation count and a reserve/cancel button. A tap on that button
 * calls addLivingAdvanceNotice when the item's isSet is 0 and cancelLivingAdvanceNotice otherwise.
 * On success the callback flips isSet between 1 and 0 and calls notifyDataSetChanged, which
 * redraws the button background to match. The isRequest field is shared by every row, so while one
 * request is in flight, taps on any row are ignored until its callback clears the flag.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.entitys.LivingNoticeInfo;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.SceneInterfaceImply;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;

import java.net.HttpURLConnection;
import java.sql.Date;
import java.text.SimpleDateFormat;

public class SceneFragmentAdapter extends BaseAdapter<LivingNoticeInfo> {
    private WindowManager wm;
    int imageWidth, imageHeight;
    private boolean isRequest;
    public SceneFragmentAdapter(Context context) {
        super(context);
        wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        imageWidth = wm.getDefaultDisplay().getWidth();
        // The division runs before the multiply, in integers. A width of 1080 gives 1080/1125 = 0
        // and a height of 0, while a width of 2250 gives 2*564 = 1128.
        imageHeight = (imageWidth/1125)*564;
    }
    Context context;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if(convertView == null){
            // A new row inflates the layout once and caches its child views in a ViewHolder stored
            // as the view's tag. A recycled row gets that holder back from the tag instead.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_scene_list_item,null);
            mViewHolder =new ViewHolder();
            mViewHolder.sceneImg=(ImageView) convertView.findViewById(R.id.sceneImage);
            mViewHolder.livingType=(TextView) convertView.findViewById(R.id.liveTypeTV);
            mViewHolder.channelName=(TextView) convertView.findViewById(R.id.channelNameTV);
            mViewHolder.timeTV=(TextView) convertView.findViewById(R.id.showTimeTV);
            mViewHolder.personCntTV=(TextView) convertView.findViewById(R.id.personNumTV);
            mViewHolder.defaultImg=(ImageView) convertView.findViewById(R.id.defaultIcon);
            convertView.setTag(mViewHolder);
        }else{
            mViewHolder =(ViewHolder) convertView.getTag();
            mViewHolder.sceneImg.setImageResource(R.drawable.phonelive_default_pic);
        }


        final LivingNoticeInfo phoneRoom = getItemAt(position);
        // An OutOfMemoryError while setting the placeholder is caught so the row still gets bound.
        // Only the stack trace is printed and a collection is requested.
        try {
            mViewHolder.defaultImg.setBackgroundResource(R.drawable.phonelive_default_pic);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        }
        // Clears any image left from the item this view showed before, so an item with no cover
        // never shows another item's picture.
        mViewHolder.sceneImg.setImageDrawable(null);
        if(!TextUtils.isEmpty(phoneRoom.getCoverImg())){
            mViewHolder.sceneImg.setVisibility(View.VISIBLE);
            GlideUtils.displayImage(mContext, HttpRequest.getInstance()
                        .getPicURL(phoneRoom.getCoverImg()), mViewHolder.sceneImg);
        }else{
            mViewHolder.sceneImg.setVisibility(View.GONE);
        }
        mViewHolder.livingType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the tap while any request started from this adapter is still waiting for
                // its result.
                if(isRequest){
                    return;
                }
                isRequest = true;
                if(phoneRoom.getIsSet() ==0){
                    addLivingAdvanceNotice(phoneRoom);
                }else {
                    cancelLivingAdvanceNotice(phoneRoom);
                }
            }
        });

        if(phoneRoom.getIsSet()==1){
            mViewHolder.livingType.setBackgroundResource(R.drawable.icon_priview_has);
        }else{
            mViewHolder.livingType.setBackgroundResource(R.drawable.icon_preview_not);
        }

        if(!TextUtils.isEmpty(phoneRoom.getTitle())){
            mViewHolder.channelName.setText(phoneRoom.getTitle());
        }else{
            // With no title, the name falls back to "user1" followed by the anchor id.
            mViewHolder.channelName.setText("user1"+phoneRoom.getAnchorid());
        }
        mViewHolder.timeTV.setText(""+creatShowTime(Integer.valueOf(phoneRoom.getStart_time())));
        mViewHolder.personCntTV.setText(phoneRoom.getAdvance_num()+"");
        return convertView;

    }

    private void addLivingAdvanceNotice(final LivingNoticeInfo phoneRoom) {
        SceneInterfaceImply.addLivingAdvanceNotice(phoneRoom.getAdvance_id(), new SceneInterfaceImply.addLivingAdvanceNotice() {
            @Override
            public void onResult(int state) {
                // Only HTTP 200 marks the item as reserved. Any other state only clears isRequest,
                // with no message, leaving isSet and the button unchanged.
                if(state==HttpURLConnection.HTTP_OK){
                    ToastUtils.showShort(mContext,"预约成功，直播开始时会通知你");
                    phoneRoom.setIsSet(1);
                    notifyDataSetChanged();
                }
                isRequest = false;
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showShort(mContext,errorMsg);
                // The flag is cleared on error too, so a failed request does not block every later
                // tap.
                isRequest = false;
            }
        });
    }
    private void cancelLivingAdvanceNotice(final LivingNoticeInfo phoneRoom) {
        SceneInterfaceImply.cancelLivingAdvanceNotice(phoneRoom.getAdvance_id(), new SceneInterfaceImply.cancelLivingAdvanceNotice() {
            @Override
            public void onResult(int state) {
                if(state==HttpURLConnection.HTTP_OK){
                    ToastUtils.showShort(mContext,"预约已取消");
                    phoneRoom.setIsSet(0);
                    notifyDataSetChanged();
                }
                isRequest = false;
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showShort(mContext,errorMsg);
                isRequest = false;

            }
        });
    }
    private String creatShowTime(int timeStameStr){
        // The start time is in seconds. Multiplying by 1000L makes the product a long, so
        // 1,700,000,000 s becomes 1,700,000,000,000 ms instead of overflowing an int. The result
        // is formatted as month-day hour:minute in the device's default time zone.
        Date d = new Date(timeStameStr*1000L);
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        return sdf.format(d);
    }
    /**
     * Caches the child views, which are found only once per inflated row.
     */
    private class ViewHolder{
        ImageView sceneImg;
        TextView livingType;
        TextView channelName;
        TextView timeTV;
        TextView personCntTV;
        ImageView defaultImg;
    }
}
