/*
 * Binds live-room chat rows: convert reads each RoomChat's contentType and shows one of several
 * layouts (user chat, flower sends, gifts, system notices, heart light-ups and two other message
 * kinds) by toggling the row's views and filling them. Rows that show badges first call
 * getUserLevelPics, which clears the shared list field and refills it with up to four 16dp
 * ImageSpans (noble, manager, VIP, good-number). convert then lays those spans over the
 * placeholder text "p i c s a " at the start of the row. For type 0 rows, filterText parses the
 * JSON message and writes the sender's levels, number, gender and nickname back into the RoomChat,
 * so it must run before the badges are built. The showType given to the constructor decides
 * whether manager badges appear.
 */
package com.lantavan.ttlive_client.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.RoomChat;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.FileUtil;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.SwitchUserLevelPicUtil;
import com.lantavan.ttlive_client.utils.TTLiveUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.FaceConversionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The item layout passed as layoutResId must contain every view id that convert looks up, because
 * each view is used without a null check.
 */
public class LiveCommonAdapter extends BaseQuickAdapter<RoomChat, BaseViewHolder> {

    /**
     * Holds the badge spans for the row being bound, in the order noble, manager, VIP,
     * good-number. getUserLevelPics clears and refills it, so its contents are only valid right
     * after that call and are replaced by the next bound row.
     */
    List<ImageSpan> list = new ArrayList<>();

    /**
     * Emoji converter whose getExpressionString result carries the badge and colour spans; the
     * span indices below are computed on the input string and applied to that result.
     */
    FaceConversionUtil faceConversionUtil = FaceConversionUtil.getInstace();

    /**
     * Only the value 1 turns on manager badges in getUserLevelPics; any other value leaves them
     * out.
     */
    private int mShowType;

    public LiveCommonAdapter(int layoutResId, @Nullable List<RoomChat> data, int showType) {
        super(layoutResId, data);
        mShowType = showType;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, RoomChat roomChat) {
        TextView nickName = baseViewHolder.itemView.findViewById(R.id.nickName);
        TextView chatContent = baseViewHolder.itemView.findViewById(R.id.chatContent);
        ImageView funLevel = baseViewHolder.itemView.findViewById(R.id.funLevelImage);
        TextView chatContent1 = baseViewHolder.itemView.findViewById(R.id.chatContent1);
        ImageView giftPicImage = baseViewHolder.itemView.findViewById(R.id.gift_pic);
        LinearLayout chat_layout = baseViewHolder.itemView.findViewById(R.id.chat_layout);
        LinearLayout chat_layout1 = baseViewHolder.itemView.findViewById(R.id.chat_layout1);
        TextView clickHeartPicLayout = baseViewHolder.itemView.findViewById(R.id.clickHeartPicLayout);
        int contentType = roomChat.contentType;
        // These resets run for every row before branching, so types that never touch the gift
        // picture, the second content line or the background still start with them hidden and with
        // no background.
        giftPicImage.setVisibility(View.GONE);
        chatContent1.setVisibility(View.GONE);
        chat_layout.setBackgroundResource(0);
        // Type 0 is an ordinary user chat line: badges, nickname and message all go into
        // chatContent as one spanned text.
        if (0 == contentType) {
            chat_layout.setVisibility(View.VISIBLE);
            chat_layout1.setVisibility(View.GONE);
            giftPicImage.setVisibility(View.GONE);
            chatContent1.setVisibility(View.GONE);
            nickName.setVisibility(View.GONE);
            funLevel.setVisibility(View.GONE);
            clickHeartPicLayout.setVisibility(View.GONE);
            // filterText must run before getUserLevelPics. It replaces the raw JSON message with
            // its display text and writes the noble, manager, VIP, number and gender fields that
            // the badges are built from.
            String chatContentStr = filterText(roomChat.message, roomChat);
            // A friend remark, when one exists, overrides the nickname filterText just stored; if
            // there is neither a remark nor a nickname, the sender id is shown as the name.
            String name = TTLiveUtils.getFrindRemark(roomChat.fromId);
            if (!TextUtils.isEmpty(name)) {
                roomChat.nickName = name;
            } else {
                if (TextUtils.isEmpty(roomChat.nickName)) {
                    roomChat.nickName = "" + roomChat.fromId;
                }
            }
            //头像   等级  vip
            String str = "p i c s a "
                    + roomChat.nickName + " "
                    + chatContentStr;
            // The 10-character prefix "p i c s a " reserves slots for badge spans, so the nickname
            // always starts at index 10. For nickname "Amy" and content "hi" the string is "p i c
            // s a Amy hi", 16 characters long.
            SpannableString ss = faceConversionUtil.getExpressionString(mContext, str);
            getUserLevelPics(roomChat, 0);
            // With no badges the prefix is cut off and the text rebuilt, so the name colour covers
            // 0 to nickname length plus one, including the space after the name. For "Amy hi" the
            // name colour covers 0 to 4 and 4 to 6 is white.
            if( list.size() == 0 ){
                String str1 = str.substring(10, str.length());
                ss = faceConversionUtil.getExpressionString(mContext, str1);
                if (roomChat.isSelf) {
                    ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.pl_txSelfColor1)), 0, roomChat.nickName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.pl_txColor1)), 0, roomChat.nickName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(com.just.agentweb.R.color.white)), roomChat.nickName.length() + 1, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else {
                // The badge count decides how the nine placeholder characters are split between
                // spans: one span covers 0–9; two cover 0–3 and 4–9; three cover 0–3, 4–5 and 6–9;
                // four cover 0–1, 2–3, 4–5 and 6–9; five cover single letters. The space at index
                // 9 stays as a gap before the name. The same table repeats in the other badge
                // branches below.
                if (list.size() == 1) {
                    //p i c s a 1 2 3 姓名内容
                    ss.setSpan(list.get(0), 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (list.size() == 2) {
                    ss.setSpan(list.get(0), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(1), 4, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (list.size() == 3) {
                    ss.setSpan(list.get(0), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(1), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(2), 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (list.size() == 4) {
                    ss.setSpan(list.get(0), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(1), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(2), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(3), 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if( list.size() == 5){
                    ss.setSpan(list.get(0), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(1), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(2), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(3), 6, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(4), 8, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // With badges the name colour runs from 10 to nickname length plus 11 and the rest
                // is white; for "Amy hi" that is 10 to 14, then 14 to 16.
                if (roomChat.isSelf) {
                    ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.pl_txSelfColor1)), 10, roomChat.nickName.length() + 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.pl_txColor1)), 10, roomChat.nickName.length() + 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(com.just.agentweb.R.color.white)), roomChat.nickName.length() + 11, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            chatContent.setText(ss);
        } else if (1 == contentType) {
            //"送" 花文字
            chat_layout.setVisibility(View.GONE);
            // Flower-send row: it uses chat_layout1, filled with a text view followed by flower
            // icons, instead of chat_layout.
            chat_layout1.setVisibility(View.VISIBLE);
            giftPicImage.setVisibility(View.GONE);
            chatContent1.setVisibility(View.GONE);
            nickName.setVisibility(View.GONE);
            funLevel.setVisibility(View.GONE);
            // Every bind adds a new TextView and new flower images, so the container is emptied
            // first; otherwise a recycled row would keep the views of earlier items.
            chat_layout1.removeAllViews();
            getUserLevelPics(roomChat, 1);
            if (TextUtils.isEmpty(roomChat.nickName)) {
                roomChat.nickName = "" + roomChat.fromId;
            }
            // The last two characters, ":" and "送", are white, and everything between the prefix
            // and them takes the name colour. For nickname "Bob" the string is "p i c s a Bob:送"
            // (15 characters): name 10 to 13, white 13 to 15.
            String str = "p i c s a "
                    + roomChat.nickName
                    + ":"
                    + "送";
            SpannableString ss = faceConversionUtil.getExpressionString(mContext, str);
            Drawable drawable;
            if (roomChat.vipLevel > 0) {
                drawable = mContext.getResources().getDrawable(R.drawable.flower_purple);     //获取图片资源
            } else {
                drawable = mContext.getResources().getDrawable(R.drawable.send_gift_min);     //获取图片资源
            }
            drawable.setBounds(0, 0, (int) mContext.getResources().getDimension(R.dimen.dp16), (int) mContext.getResources().getDimension(R.dimen.dp16));   //设置显示大小
            ImageSpan span = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);

            // Without badges the prefix is dropped and the same split applies to "Bob:送": name 0
            // to 3, white 3 to 5.
            if( list.size() == 0 ){
                String str1 = str.substring(10, str.length());
                ss = faceConversionUtil.getExpressionString(mContext, str1);
                if (roomChat.isSelf) {
                    ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.pl_txSelfColor1)), 0, str1.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.pl_txColor1)), 0, str1.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(com.just.agentweb.R.color.white)), str1.length() - 2, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else {
                if (list.size() == 1) {
                    //p i c s a 1 2 3 姓名内容
                    ss.setSpan(list.get(0), 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (list.size() == 2) {
                    ss.setSpan(list.get(0), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(1), 4, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (list.size() == 3) {
                    ss.setSpan(list.get(0), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(1), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(2), 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (list.size() == 4) {
                    ss.setSpan(list.get(0), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(1), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(2), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(3), 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else if( list.size() == 5 ){
                    ss.setSpan(list.get(0), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(1), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(2), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(3), 6, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(4), 8, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (roomChat.isSelf) {
                    ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.pl_txSelfColor1)), 10, str.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.pl_txColor1)), 10, str.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(com.just.agentweb.R.color.white)), str.length() - 2, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The coloured text is added as a fresh TextView first, so the flower images line up
            // after it in chat_layout1.
            TextView tView = new TextView(mContext);
            tView.setText(ss);
            chat_layout1.addView(tView);
            // At most five flower icons are drawn, whatever flowercount says, and a count of zero
            // or less draws none. Each icon is 16dp square and purple when the sender has any VIP
            // level above 0.
            int flowercount = roomChat.flowercount;
            if (flowercount > 5) {
                flowercount = 5;
            }
            for (int i = 0; i < flowercount; i++) {
                ImageView imgView = new ImageView(mContext);
                if (roomChat.vipLevel > 0) {
                    imgView.setImageResource(R.drawable.flower_purple);
                } else {
                    imgView.setImageResource(R.drawable.send_gift_min);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(PixelUtil.dp2px(16, mContext),
                        PixelUtil.dp2px(16, mContext));
                imgView.setLayoutParams(layoutParams);

                chat_layout1.addView(imgView);
            }
        } else if (2 == contentType) {
            //礼物
            chat_layout.setVisibility(View.VISIBLE);
            // Gift row: badges go into clickHeartPicLayout, the nickname into nickName and the
            // gift text into chatContent.
            chat_layout1.setVisibility(View.GONE);
            giftPicImage.setVisibility(View.VISIBLE);
            chatContent1.setVisibility(View.GONE);
            nickName.setVisibility(View.VISIBLE);
            funLevel.setVisibility(View.GONE);
            clickHeartPicLayout.setVisibility(View.VISIBLE);
            // Cleared on every bind so a recycled row does not keep the badges of its previous
            // item when this one has none.
            clickHeartPicLayout.setText("");

            // The reset at the top of convert removes this background again when the row is reused
            // for another type.
            chat_layout.setBackgroundResource(R.drawable.phone_chat_gift_bg);
            if (TextUtils.isEmpty(roomChat.nickName)) {
                roomChat.nickName = "" + roomChat.fromId;
            }
            getUserLevelPics(roomChat, 2);
            // Only the bare prefix is used, so the badge spans alone make up this text, and index
            // 9 stays as a trailing space.
            String str = "p i c s a ";
            SpannableString ss = faceConversionUtil.getExpressionString(mContext, str);
            if( list.size() == 0 ){
                clickHeartPicLayout.setText("");
            }else {
                if (list.size() == 1) {
                    //p i c s a 1 2 3 姓名内容
                    ss.setSpan(list.get(0), 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (list.size() == 2) {
                    ss.setSpan(list.get(0), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(1), 4, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (list.size() == 3) {
                    ss.setSpan(list.get(0), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(1), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(2), 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (list.size() == 4) {
                    ss.setSpan(list.get(0), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(1), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(2), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(3), 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else if( list.size() == 5 ){
                    ss.setSpan(list.get(0), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(1), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(2), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(3), 6, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(4), 8, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                clickHeartPicLayout.setText(ss);
            }

            // The trailing space separates the name from the gift text shown next to it.
            nickName.setText(roomChat.nickName + " ");
            if (roomChat.isSelf) {
                nickName.setTextColor(mContext.getResources().getColor(R.color.pl_txSelfColor1));
            } else {
                nickName.setTextColor(mContext.getResources().getColor(R.color.pl_txColor1));
            }
            // Gift text is "送" plus count plus "个" plus gift name; count 3 with name "rose" gives
            // "送3个rose".
            chatContent.setText("送" + roomChat.giftCount + "个" + roomChat.giftName);
            chatContent.setTextColor(mContext.getResources().getColor(R.color.color_7bf0d6));
            funLevel.setImageResource(SwitchUserLevelPicUtil.getLevelPicId(1, roomChat.playLevel));
            // The picture name is the fixed digit prefix, then the gift ID, then "_ios", then the
            // extension from the last dot of giftImageURL. Example: ID 7 with "a/b.png" gives the
            // prefix followed by "7_ios.png". A URL with no dot adds no extension.
            if (!TextUtils.isEmpty(roomChat.giftImageURL)) {
                // Runs only for a non-empty giftImageURL; otherwise no image is requested and
                // giftPicImage keeps its current drawable.
                String picName = "10011000000000000" + roomChat.giftID + "_ios"
                        + FileUtil.extensionOf(roomChat.giftImageURL);
                GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(picName), giftPicImage);
            }
        } else if (8 == contentType) {
            //系统公告
            chat_layout.setVisibility(View.VISIBLE);
            // System announcement: the message follows a fixed label in one text colour, with no
            // badges or name.
            chat_layout1.setVisibility(View.GONE);
            giftPicImage.setVisibility(View.GONE);
            chatContent1.setVisibility(View.GONE);
            nickName.setVisibility(View.GONE);
            funLevel.setVisibility(View.GONE);
            clickHeartPicLayout.setVisibility(View.GONE);
            chatContent.setText("系统公告:" + roomChat.message);
            chatContent.setTextColor(mContext.getResources().getColor(R.color.color_7af362));
        } else if (9 == contentType) {
            //系统消息
            chat_layout.setVisibility(View.VISIBLE);
            // System message row, shown without badges or name.
            chat_layout1.setVisibility(View.GONE);
            giftPicImage.setVisibility(View.GONE);
            chatContent1.setVisibility(View.GONE);
            nickName.setVisibility(View.GONE);
            funLevel.setVisibility(View.GONE);
            clickHeartPicLayout.setVisibility(View.GONE);
            String str = "系统消息:" + roomChat.message;
            SpannableString ss = new SpannableString(str);
            // The label "系统消息:" is five characters, so 0 to 5 covers the label and 5 to the end
            // covers the message; both spans use the same colour.
            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_81ff96)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_81ff96)), 5, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            chatContent.setText(ss);
        } else if (10 == contentType) {
            //点亮消息
            chat_layout.setVisibility(View.VISIBLE);
            // Light-up row: badges and nickname are built as in the gift row, then the text "点亮了"
            // and a heart picture chosen from heart_type are shown.
            chat_layout1.setVisibility(View.GONE);
            giftPicImage.setVisibility(View.VISIBLE);
            chatContent1.setVisibility(View.GONE);
            nickName.setVisibility(View.VISIBLE);
            funLevel.setVisibility(View.GONE);
            clickHeartPicLayout.setVisibility(View.VISIBLE);
            clickHeartPicLayout.setText("");
            if (TextUtils.isEmpty(roomChat.nickName)) {
                roomChat.nickName = "" + roomChat.fromId;
            }
            getUserLevelPics(roomChat, 10);
            String str = "p i c s a ";
            SpannableString ss = faceConversionUtil.getExpressionString(mContext, str);
            if( list.size() == 0 ){
                clickHeartPicLayout.setText("");
            }else {
                if (list.size() == 1) {
                    //p i c s a 1 2 3 姓名内容
                    ss.setSpan(list.get(0), 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (list.size() == 2) {
                    ss.setSpan(list.get(0), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(1), 4, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (list.size() == 3) {
                    ss.setSpan(list.get(0), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(1), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(2), 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (list.size() == 4) {
                    ss.setSpan(list.get(0), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(1), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(2), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(3), 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else if( list.size() == 5 ){
                    ss.setSpan(list.get(0), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(1), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(2), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(3), 6, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(4), 8, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                clickHeartPicLayout.setText(ss);
            }
            nickName.setText(roomChat.nickName + " ");
            if (roomChat.isSelf) {
                nickName.setTextColor(mContext.getResources().getColor(R.color.pl_txSelfColor1));
            } else {
                nickName.setTextColor(mContext.getResources().getColor(R.color.pl_txColor1));
            }
            chatContent.setText("点亮了");
            chatContent.setTextColor(mContext.getResources().getColor(com.just.agentweb.R.color.white));

            // Heart pictures come from TTLiveConstants.heartdrawablelist1 when it is non-null and
            // non-empty: heart_type picks the entry, and a heart_type at or past the list size
            // falls back to entry 0. Otherwise built-in drawables are used: 0 red, 1 yellow, 2
            // blue, 3 or more red.
            if (null != TTLiveConstants.heartdrawablelist1 && TTLiveConstants.heartdrawablelist1.size() > 0) {
                if (roomChat.heart_type < TTLiveConstants.heartdrawablelist1.size()) {
                    giftPicImage.setImageDrawable(TTLiveConstants.heartdrawablelist1.get(roomChat.heart_type));
                } else {
                    giftPicImage.setImageDrawable(TTLiveConstants.heartdrawablelist1.get(0));
                }
            } else {
                if (roomChat.heart_type < 3) {
                    if (roomChat.heart_type == 0) {
                        giftPicImage.setImageResource(R.drawable.pl_red);
                    } else if (roomChat.heart_type == 1) {
                        giftPicImage.setImageResource(R.drawable.pl_yellow);
                    } else if (roomChat.heart_type == 2) {
                        giftPicImage.setImageResource(R.drawable.pl_blue);
                    }
                } else {
                    giftPicImage.setImageResource(R.drawable.pl_red);
                }
            }

        } else if (12 == contentType) {
            // Plain message row: the text is shown as is, in one colour, with no badges, name or
            // emoji conversion.
            chat_layout.setVisibility(View.VISIBLE);
            chat_layout1.setVisibility(View.GONE);
            giftPicImage.setVisibility(View.GONE);
            chatContent1.setVisibility(View.GONE);
            nickName.setVisibility(View.GONE);
            funLevel.setVisibility(View.GONE);
            clickHeartPicLayout.setVisibility(View.GONE);
            String message = roomChat.message;
            chatContent.setTextColor(mContext.getResources().getColor(R.color.color_ffe858));
            chatContent.setText(message);
        } else if (13 == contentType) {
            // Message row with badges but no nickname.
            chat_layout.setVisibility(View.VISIBLE);
            chat_layout1.setVisibility(View.GONE);
            giftPicImage.setVisibility(View.GONE);
            chatContent1.setVisibility(View.GONE);
            nickName.setVisibility(View.GONE);
            funLevel.setVisibility(View.GONE);
            clickHeartPicLayout.setVisibility(View.GONE);
            String chatMessageStr = "p i c s a " + roomChat.message;
            SpannableString ss = faceConversionUtil.getExpressionString(mContext, chatMessageStr);
            // filterText is not called for this type, so the badges come from whatever level
            // fields the RoomChat already carries.
            getUserLevelPics(roomChat, 13);
            // Without badges the prefix is cut and the whole message takes the colour; with badges
            // the colour starts at index 10, just after the placeholder.
            if( list.size() == 0 ){
                String str1 = chatMessageStr.substring(10, chatMessageStr.length());
                ss = faceConversionUtil.getExpressionString(mContext, str1);
                ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffdd00)), 0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else {
                if (list.size() == 1) {
                    //p i c s a 1 2 3 姓名内容
                    ss.setSpan(list.get(0), 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (list.size() == 2) {
                    ss.setSpan(list.get(0), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(1), 4, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (list.size() == 3) {
                    ss.setSpan(list.get(0), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(1), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(2), 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (list.size() == 4) {
                    ss.setSpan(list.get(0), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(1), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(2), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(3), 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (list.size() == 5) {
                    ss.setSpan(list.get(0), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(1), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(2), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(3), 6, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(list.get(4), 8, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffdd00)), 10, chatMessageStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            chatContent.setText(ss);
        }
    }

    /**
     * Maps the VIP level, given as its decimal string, to a badge drawable for "1" through "6".
     * "0" and any other string give 0, which getUserLevelPics treats as no badge.
     */
    private int getVipResource(String level) {
        int id = 0;
        switch (level) {
            case "0":
                break;
            case "1":
                id = R.drawable.vip1;
                break;
            case "2":
                id = R.drawable.vip2;
                break;
            case "3":
                id = R.drawable.vip3;
                break;
            case "4":
                id = R.drawable.vip4;
                break;
            case "5":
                id = R.drawable.vip5;
                break;
            case "6":
                id = R.drawable.vip6;
                break;
        }
        return id;
    }

    /**
     * Each lookup helper is called twice, once to test for 0 and once to load the drawable. Every
     * badge gets the same 16dp square bounds and baseline alignment so it sits in line with the
     * text. The add order (noble, manager, VIP, good number) is the order convert maps onto the
     * placeholder slots, so changing it moves badges within the row.
     */
    private void getUserLevelPics(RoomChat roomChat, int type) {
        list.clear();
        Drawable headIcon;
        Drawable vipIcon;
        Drawable goodNumIcon;
        Drawable manageIcon;
        if (getNobleResource(roomChat.nobleLevel) == 0) {
            headIcon = null;
        } else {
            headIcon = mContext.getResources().getDrawable(getNobleResource(roomChat.nobleLevel));
        }
        if (getVipResource("" + roomChat.vipLevel) == 0) {
            vipIcon = null;
        } else {
            vipIcon = mContext.getResources().getDrawable(getVipResource("" + roomChat.vipLevel));
        }
        // The good-number badge depends only on Utils.isGoodNum for ttNum, which filterText sets
        // to "0" when the message has no ttid.
        if (Utils.isGoodNum(roomChat.ttNum)) {
            goodNumIcon = mContext.getResources().getDrawable(R.drawable.goodnum_pic);
        } else {
            goodNumIcon = null;
        }
        // Manager badges appear only when mShowType is 1. Because getMaJiaResource returns a
        // drawable for level 0 too, every sender with a manager level from 0 to 8 gets one in that
        // mode.
        if (mShowType == 1 && getMaJiaResource(roomChat.channelManageLevel, roomChat.gender) != 0) {
            manageIcon = mContext.getResources().getDrawable(getMaJiaResource(roomChat.channelManageLevel, roomChat.gender));
        } else {
            manageIcon = null;
        }

        if (headIcon != null) {
            headIcon.setBounds(0, 0, (int) mContext.getResources().getDimension(R.dimen.dp16), (int) mContext.getResources().getDimension(R.dimen.dp16));
            ImageSpan span = new ImageSpan(headIcon, DynamicDrawableSpan.ALIGN_BASELINE);
            list.add(span);
        }

        if (mShowType == 1) {
            if (manageIcon != null) {
                manageIcon.setBounds(0, 0, (int) mContext.getResources().getDimension(R.dimen.dp16), (int) mContext.getResources().getDimension(R.dimen.dp16));
                ImageSpan span = new ImageSpan(manageIcon, DynamicDrawableSpan.ALIGN_BASELINE);
                list.add(span);
            }
        }

        if (vipIcon != null) {
            vipIcon.setBounds(0, 0, (int) mContext.getResources().getDimension(R.dimen.dp16), (int) mContext.getResources().getDimension(R.dimen.dp16));
            ImageSpan span = new ImageSpan(vipIcon, DynamicDrawableSpan.ALIGN_BASELINE);
            list.add(span);
        }
        if (goodNumIcon != null) {
            goodNumIcon.setBounds(0, 0, (int) mContext.getResources().getDimension(R.dimen.dp16), (int) mContext.getResources().getDimension(R.dimen.dp16));
            ImageSpan span = new ImageSpan(goodNumIcon, DynamicDrawableSpan.ALIGN_BASELINE);
            list.add(span);
        }
    }

    /**
     * 过滤文字
     */
    private String filterText(String text, RoomChat roomChat) {
        // Expects text to be a JSON object. If it does not parse, or "nickname" is missing, the
        // outer catch returns text unchanged and the RoomChat fields stay as they were.
        try {
            JSONObject jsonObj = new JSONObject(text);
            String nickName = jsonObj.getString("nickname");
            int manageLevel;
            // Each level field falls back to 0 when it is missing or not an int, so one bad field
            // does not discard the whole message.
            try {
                manageLevel = jsonObj.getInt("nmanagelel");
            } catch (Exception e) {
                manageLevel = 0;
            }
            roomChat.channelManageLevel = manageLevel;

            int noblelel;
            try {
                noblelel = jsonObj.getInt("noblelel");
            } catch (Exception e) {
                noblelel = 0;
            }
            roomChat.nobleLevel = noblelel;

            // isNull is true both for an absent key and for a JSON null, so either one gives VIP
            // level 0.
            if (!(jsonObj.isNull("vipLevel"))) {
                int vipLevel;
                try {
                    vipLevel = jsonObj.getInt("vipLevel");
                } catch (Exception e) {
                    vipLevel = 0;
                }
                roomChat.vipLevel = vipLevel;
            } else {
                roomChat.vipLevel = 0;
            }
            // A missing or null ttid stores "0" as the number.
            if (!(jsonObj.isNull("ttid"))) {
                String ttId = jsonObj.getString("ttid");
                roomChat.ttNum = ttId;
            } else {
                roomChat.ttNum = "0";
            }
            // Names longer than 10 characters are cut to their first 6 plus "...", so a
            // 12-character name shows as 9 characters; names of 7 to 10 characters are kept whole.
            roomChat.nickName = nickName.length() > 10 ? nickName.substring(0, 6) + "..." : nickName;
            // userlevel is derived from the noble level through TTLiveConstants, not from
            // playlevel.
            roomChat.userlevel = TTLiveConstants.getUserNobelLevelDrawableID(noblelel);
            if (!(jsonObj.isNull("playlevel"))) {
                // playlevel is read as a string and then parsed, so both "12" and 12 in the JSON
                // give 12, and a non-numeric value gives 0.
                String playlevelStr = jsonObj.getString("playlevel");
                int playlevel;
                try {
                    playlevel = Integer.parseInt(playlevelStr);
                } catch (Exception e) {
                    playlevel = 0;
                }
                roomChat.playLevel = playlevel;
            } else {
                roomChat.playLevel = 0;
            }
            if (!(jsonObj.isNull("gender"))) {
                int gender;
                try {
                    gender = jsonObj.getInt("gender");
                } catch (Exception e) {
                    gender = 0;
                }
                roomChat.gender = gender;
            } else {
                roomChat.gender = 0;
            }
            // A missing "content" key throws into the outer catch after the fields above are
            // already written, so the raw JSON text is returned while the RoomChat keeps the
            // parsed levels and name.
            String content = jsonObj.getString("content");
            // content that fails to yield a notifyMessage is shown as is
            try {
                // When content is itself a JSON object, its "notifyMessage" is shown; content
                // {"notifyMessage":"hi"} displays "hi".
                if (isJson(content)) {
                    jsonObj = new JSONObject(content);
                    return jsonObj.getString("notifyMessage");
                }
                return content;
            } catch (Exception e) {
                e.printStackTrace();
                return content;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Returns true only when content parses as a JSON object; a JSON array, plain text or a bare
     * number all give false.
     */
    private boolean isJson(String content) {
        try {
            JSONObject jsonObj = new JSONObject(content);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Levels 0 to 8 each map to a manager badge: the female variant when gender is 0, the male one
     * for any other gender value. Levels outside 0 to 8 give 0, meaning no badge. filterText
     * defaults gender to 0 when it is absent.
     */
    private int getMaJiaResource(int level, int gender) {
        int id = 0;
        switch (level) {
            case 0:
                id = gender == 0 ? R.drawable.managelevel0_female : R.drawable.managelevel0_male;
                break;
            case 1:
                id = gender == 0 ? R.drawable.managelevel1_female : R.drawable.managelevel1_male;
                break;
            case 2:
                id = gender == 0 ? R.drawable.managelevel2_female : R.drawable.managelevel2_male;
                break;
            case 3:
                id = gender == 0 ? R.drawable.managelevel3_female : R.drawable.managelevel3_male;
                break;
            case 4:
                id = gender == 0 ? R.drawable.managelevel4_female : R.drawable.managelevel4_male;
                break;
            case 5:
                id = gender == 0 ? R.drawable.managelevel5_female : R.drawable.managelevel5_male;
                break;
            case 6:
                id = gender == 0 ? R.drawable.managelevel6_female : R.drawable.managelevel6_male;
                break;
            case 7:
                id = gender == 0 ? R.drawable.managelevel7_female : R.drawable.managelevel7_male;
                break;
            case 8:
                id = gender == 0 ? R.drawable.managelevel8_female : R.drawable.managelevel8_male;
                break;
        }
        return id;
    }

    /**
     * Noble levels 1 to 7 map to a badge drawable; 0 and any other value give 0, which
     * getUserLevelPics treats as no noble badge.
     */
    private int getNobleResource(int level) {
        int id = 0;
        switch (level) {
            case 0:
                break;
            case 1:
                id = R.drawable.pic_lord;
                break;
            case 2:
                id = R.drawable.pic_baron;
                break;
            case 3:
                id = R.drawable.pic_zijue;
                break;
            case 4:
                id = R.drawable.pic_count;
                break;
            case 5:
                id = R.drawable.pic_marquis;
                break;
            case 6:
                id = R.drawable.pic_duke;
                break;
            case 7:
                id = R.drawable.pic_king;
                break;
        }
        return id;
    }
}
