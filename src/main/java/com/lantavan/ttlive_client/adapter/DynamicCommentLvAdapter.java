/*
 * Renders up to five comments of a feed item, one TextView each: the commenter's nickname,
 * optionally the replied-to nickname, a colon and the comment body. Each nickname is a
 * ClickableSpan that reports the parsed user id through MoreCommentClickCallback, while a click on
 * the TextView reports the comment position together with the parent position. The owner supplies
 * the callback at construction and should call setParentPos before rows are clicked, since
 * parentPos otherwise stays 0.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.entitys.Dynamic_comment;

public class DynamicCommentLvAdapter extends BaseAdapter<Dynamic_comment> {

    private LayoutInflater inflater;
    private MoreCommentClickCallback mCallback;
    /**
     * Index of the feed item that owns this comment list, passed back unchanged in
     * clickCommitContent.
     */
    private int parentPos;
    private String feed_id;

    public DynamicCommentLvAdapter(Context context, MoreCommentClickCallback callback ) {
        super(context);
        this.mCallback = callback;
        inflater= LayoutInflater.from(context);
    }

    public void setParentPos(int parentPos, String feed_id ){
        this.parentPos = parentPos;
        this.feed_id = feed_id;
    }

    @Override
    public int getCount() {
        // Caps the row count at five, so further comments in data are never shown; e.g. seven
        // comments give 5, three give 3.
        if(data.size()>=5){
            return 5;
        }
        return data.size();
    }

    class ViewHolder{
        TextView tv;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holder = null;
        final Dynamic_comment item =  getItemAt(position);
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.dynamic_comment_lv_item,null);
            holder.tv = (TextView) convertView.findViewById(R.id.tv_comment_arg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if(position<5) {
            SpannableString spnnableStr = new SpannableString(item.getNickname());
            spnnableStr.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    // Long.parseLong throws NumberFormatException if the user id string is not a
                    // whole number.
                    mCallback.clickCommitUserName(Long.parseLong(item.getUser_id()));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Sets only the colour and does not call super, so the default link underline
                    // is not applied.
                    ds.setColor(Color.parseColor("#576b95"));
                }
            }, 0, item.getNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // setText replaces whatever a recycled row held before, and the appends below build on
            // this fresh text.
            holder.tv.setText(spnnableStr);
            // An empty parent nickname means a top-level comment, shown as nickname, colon and
            // content only.
            if (item.getParent_nick().length() > 0) {
                holder.tv.append("回复");
                SpannableString spnnableStr1 = new SpannableString(item.getParent_nick());
                spnnableStr1.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        mCallback.clickCommitUserName(Long.parseLong(item.getParent_user_id()));
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(Color.parseColor("#576b95"));
                    }
                }, 0, item.getParent_nick().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tv.append(spnnableStr1);
            }
            holder.tv.append(":");
            holder.tv.append(item.getContent());
            // Without LinkMovementMethod the ClickableSpans would not receive touches.
            holder.tv.setMovementMethod(LinkMovementMethod.getInstance());
            // The whole TextView also reports the row position and parentPos when clicked.
            holder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        mCallback.clickCommitContent(position, parentPos);
                }
            });
        }
        return convertView;
    }


    private String getStringHtml( Dynamic_comment dynamic_comment){
        String binghtml = "";
        if(dynamic_comment.getParent_nick().length()==0){
            binghtml ="<font color='#576b95'>"+dynamic_comment.getNickname()+"</font>" +
                    "<font color='#333333'>："+dynamic_comment.getContent()+"</font>";
        }else{
            binghtml ="<font color='#576b95'>"+dynamic_comment.getNickname()+"</font>" +
                    "<font color='#333333'>回复</font>"
                    +"<font color='#576b95'>"+dynamic_comment.getParent_nick()+"</font>" +
                    "<font color='#333333'>:"+dynamic_comment.getContent()+"</font>";
        }
        return binghtml;
    }

    public interface MoreCommentClickCallback{

        void clickCommitUserName(long id);

        void clickCommitContent(int id, int parentPos);

        void moreCommentClick(String feednum);
    }
}
