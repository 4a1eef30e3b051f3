/*
 * Binds suggested-follow users in a vertical list with the same content as the horizontal adapter:
 * follow button state from isFollow, child clicks on the follow button and head image, then
 * avatar, nickname and tag text.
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

public class SuggestedFollowVerticalAdapter extends BaseQuickAdapter<SuggestedFollowList.ResultBean,BaseViewHolder> {

    public SuggestedFollowVerticalAdapter(int layoutResId, @Nullable List<SuggestedFollowList.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SuggestedFollowList.ResultBean item) {
        // The child clicks are registered before the button state is set, so the setClickable
        // calls below are the last write and keep a followed user's button non-clickable.
        helper.addOnClickListener(R.id.follow_tv);
        helper.addOnClickListener(R.id.head_img);

        TextView follow_tv = (TextView) helper.itemView.findViewById(R.id.follow_tv);
        // Followed users get the person_page_btn background and unfollowed users get
        // person_page_btnred; both branches set all three properties so that reused views are
        // reset.
        if (item.isFollow()){
            follow_tv.setText("已关注");
            follow_tv.setBackground(ResUtils.getDrawable(R.drawable.person_page_btn));
            follow_tv.setClickable(false);
        }else {
            follow_tv.setText("未关注");
            follow_tv.setBackground(ResUtils.getDrawable(R.drawable.person_page_btnred));
            follow_tv.setClickable(true);
        }

        CircleImageView headImg = (CircleImageView) helper.itemView.findViewById(R.id.head_img);
        // header_in_msg is passed with the photo URL into GlideUtils for this CircleImageView.
        GlideUtils.displayImage(mContext, R.drawable.header_in_msg, item.getUserPhoto(), headImg);
        helper.setText(R.id.nickname_tv,item.getNickName());
        helper.setText(R.id.tag_tv,item.getContent());
    }
}
