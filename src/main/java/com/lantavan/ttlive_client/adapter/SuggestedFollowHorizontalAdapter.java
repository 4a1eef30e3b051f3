/*
 * Binds suggested-follow users in a horizontal list built on BaseQuickAdapter. convert sets the
 * follow button's text, background and clickability from isFollow. It registers child clicks on
 * the follow button and head image so that the adapter's child-click listener receives them. It
 * then loads the avatar with header_in_msg passed alongside the photo URL, and sets the nickname
 * and tag text.
 */
package com.lantavan.ttlive_client.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.net.bean.SuggestedFollowList;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.ResUtils;
import com.lantavan.ttlive_client.widget.CircleImageView;

import java.util.List;

public class SuggestedFollowHorizontalAdapter extends BaseQuickAdapter<SuggestedFollowList.ResultBean,BaseViewHolder> {

    public SuggestedFollowHorizontalAdapter(int layoutResId, @Nullable List<SuggestedFollowList.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SuggestedFollowList.ResultBean item){
        //更改关注按钮的状态
        TextView follow_tv = (TextView) helper.itemView.findViewById(R.id.follow_tv);
        // A user already followed gets a non-clickable button, so only users not yet followed can
        // be followed from here.
        if (item.isFollow()){
            follow_tv.setText("已关注");
            follow_tv.setBackground(ResUtils.getDrawable(R.drawable.person_page_btn));
            follow_tv.setClickable(false);
        }else {
            follow_tv.setText("未关注");
            follow_tv.setBackground(ResUtils.getDrawable(R.drawable.person_page_btnred));
            follow_tv.setClickable(true);
        }
        // Registering a child click listener makes the view clickable, so the follow button's clickable state is applied again afterwards.
        helper.addOnClickListener(R.id.follow_tv);
        helper.addOnClickListener(R.id.head_img);
        follow_tv.setClickable(!item.isFollow());

        CircleImageView headImg = (CircleImageView) helper.itemView.findViewById(R.id.head_img);
        // The avatar view is looked up from itemView directly rather than through the helper.
        GlideUtils.displayImage(mContext, R.drawable.header_in_msg, item.getUserPhoto(), headImg);
        // The nickname and tag text are set on every bind, so recycled rows always show the
        // current item.
        helper.setText(R.id.nickname_tv,item.getNickName());
        helper.setText(R.id.tag_tv,item.getContent());
    }
}
