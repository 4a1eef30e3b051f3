/*
 * Turns each RoomChat of a live room into one row of a chat list, choosing the row content from
 * the chat's contentType: plain chat, flower sends, gifts, announcements, system messages, lit
 * hearts and room joins. For several types getView puts a ten-character placeholder in front of
 * the text. It then has getUserLevelPics refill the shared list with badge ImageSpans (noble,
 * manager, VIP, good number) and lays those spans over the placeholder letters. filterText runs
 * only for plain chat; it parses the message JSON and writes level, gender and name fields back
 * into the RoomChat, so it must run before getUserLevelPics. Rows are recycled through a
 * ViewHolder, so each branch sets the visibility of the row's views before filling them.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneLiveChatListAdapter extends BaseAdapter<RoomChat> {

    /**
     * Badge spans for the row being bound right now: getUserLevelPics clears and refills it, and
     * getView reads it straight afterwards. One list serves every row, so the two calls must stay
     * back to back within a single getView call. Clearing it later does not remove spans already
     * attached to a row's SpannableString.
     */
    List<ImageSpan> list = new ArrayList<>();

    /**
     * Only the value 1 turns on the manager badge in getUserLevelPics; any other value behaves
     * like 0.
     */
    private int showType;  //0：非管理 1：为管理

    /**
     * showType is fixed for the adapter's lifetime; the context goes to BaseAdapter, and this
     * class reads its state back as mContext, mInflater and data.
     */
    public PhoneLiveChatListAdapter(Context context, int showType){
        super(context);
        this.showType = showType;
    }


    /**
     * Binds one chat row: gets or creates the ViewHolder, resets parts of the recycled row, then
     * branches on contentType. Values other than 0, 1, 2, 8, 9, 10, 12 and 13 get only that reset
     * and no new content.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A fresh row inflates the item layout and caches its views in a ViewHolder stored as the
        // tag; a recycled row reuses that holder, so the findViewById lookups run once per row
        // view.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.phone_live_chat_item, null);
            viewHolder.chatUserName = (TextView) convertView.findViewById(R.id.nickName);
            viewHolder.chatUserContent = (TextView) convertView.findViewById(R.id.chatContent);
            viewHolder.chatUserLevel = (ImageView) convertView.findViewById(R.id.funLevelImage);
            viewHolder.chatUserContent1 = (TextView) convertView.findViewById(R.id.chatContent1);

            viewHolder.giftPic = (ImageView) convertView.findViewById(R.id.gift_pic);
            viewHolder.chatLayout = (LinearLayout) convertView.findViewById(R.id.chat_layout);
            viewHolder.chatLayout1 = (LinearLayout) convertView.findViewById(R.id.chat_layout1);
            viewHolder.clickHeartPicLayout = (TextView) convertView.findViewById(R.id.clickHeartPicLayout);
            // Each holder keeps the FaceConversionUtil instance whose getExpressionString builds
            // the SpannableStrings used below.
            viewHolder.spannableString = FaceConversionUtil.getInstace();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        RoomChat chat = data.get(position);
        int type = chat.contentType;
        // Reset before branching because the convert view may come from a row of another type, for
        // example a gift row that left giftPic visible.
        viewHolder.giftPic.setVisibility(View.GONE);
        viewHolder.chatUserContent1.setVisibility(View.GONE);
        // Resource id 0 removes any background the recycled row carried.
        viewHolder.chatLayout.setBackgroundResource(0);


        if (type == 0) {    //普通消息
            viewHolder.chatLayout.setVisibility(View.VISIBLE);
            viewHolder.chatLayout1.setVisibility(View.GONE);
            viewHolder.giftPic.setVisibility(View.GONE);
            viewHolder.chatUserContent1.setVisibility(View.GONE);
            viewHolder.chatUserName.setVisibility(View.GONE);
            viewHolder.chatUserLevel.setVisibility(View.GONE);
            viewHolder.clickHeartPicLayout.setVisibility(View.GONE);

            // filterText parses the raw JSON message and, as a side effect, fills nickName,
            // vipLevel, nobleLevel, channelManageLevel, ttNum, playLevel and gender on chat; the
            // getUserLevelPics call below depends on those fields.
            String json = chat.message;
            String content = filterText(json, viewHolder, chat);

            // A friend remark for the sender replaces the name filterText set; otherwise an empty
            // name falls back to fromId, so the name span below always covers at least one
            // character.
            String frindRemark = TTLiveUtils.getFrindRemark(chat.fromId);
            if (!TextUtils.isEmpty(frindRemark)) {
                chat.nickName = frindRemark;
            } else {
                if(TextUtils.isEmpty(chat.nickName)){
                    chat.nickName = chat.fromId + "";
                }
            }

            // the first 10 characters are placeholders for the badge image spans
            String orgin = "p i c s a " + chat.nickName + " " + content;
            // Built with the placeholder first; if no badge applies, the text is rebuilt without
            // it.
            SpannableString chatText = viewHolder.spannableString.getExpressionString(mContext, orgin);
            // Fills list from the fields filterText has just written, so it has to come after
            // filterText and before list is read.
            getUserLevelPics(chat, 0);
            // With no badges the ten placeholder characters are cut off, so the name starts at
            // index 0. Example: name Amy and content hi give Amy hi; 0 to 4 (the name plus its
            // trailing space) takes the name colour and 4 to 6 is white.
            if (list.size() == 0) {
                orgin = orgin.substring(10, orgin.length());
                chatText = viewHolder.spannableString.getExpressionString(mContext, orgin);
                // The sender's own messages use a separate name colour from other users' messages.
                if (chat.isSelf) {
                    chatText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.pl_txSelfColor1)), 0, chat.nickName.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    chatText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.pl_txColor1)), 0, chat.nickName.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                chatText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(com.just.agentweb.R.color.white)), chat.nickName.length() + 1, orgin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // Each ImageSpan hides the placeholder characters it covers, and the ranges leave
                // one visible space between neighbouring badges. In p i c s a, two badges take 0
                // to 3 (p i) and 4 to 9 (c s a), keeping the spaces at 3 and 9; one badge takes 0
                // to 9; three take 0-3, 4-5 and 6-9.
                if (list.size() == 1) {
                    chatText.setSpan(list.get(0), 0, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (list.size() == 2) {
                    chatText.setSpan(list.get(0), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(1), 4, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (list.size() == 3) {
                    chatText.setSpan(list.get(0), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(1), 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(2), 6, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (list.size() == 4) {
                    chatText.setSpan(list.get(0), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(1), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(2), 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(3), 6, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (list.size() == 5) {
                    chatText.setSpan(list.get(0), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(1), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(2), 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(3), 6, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(4), 8, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // Past the placeholder the name starts at 10 and its span ends at
                // nickName.length() + 11, again taking the space after the name; with Amy that is
                // 10 to 14, and the content from 14 to the end is white.
                if (chat.isSelf) {
                    chatText.setSpan(new ForegroundColorSpan(
                            mContext.getResources().getColor(R.color.pl_txSelfColor1)), 10,
                            chat.nickName.length() + 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    chatText.setSpan(new ForegroundColorSpan(
                            mContext.getResources().getColor(R.color.pl_txColor1)), 10,
                            chat.nickName.length() + 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }


                chatText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(com.just.agentweb.R.color.white)), chat.nickName.length() + 11, orgin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


            }
            viewHolder.chatUserContent.setText(chatText);
        } else if (type == 1) {//送礼端
            // Flower sends use chatLayout1 rather than the text views of chatLayout.
            viewHolder.chatLayout.setVisibility(View.GONE);
            viewHolder.chatLayout1.setVisibility(View.VISIBLE);
            viewHolder.giftPic.setVisibility(View.GONE);
            viewHolder.chatUserContent1.setVisibility(View.GONE);
            viewHolder.chatUserName.setVisibility(View.GONE);
            viewHolder.chatUserLevel.setVisibility(View.GONE);
            // chatLayout1 is refilled with new views on every bind, so without emptying it a
            // recycled row would pile up the text and flowers of earlier binds.
            viewHolder.chatLayout1.removeAllViews();
            // Badges here come from the chat as received, since filterText runs only for
            // contentType 0.
            getUserLevelPics(chat, 1);

            // Here an empty name falls back to fromId, but no friend remark is looked up.
            if (TextUtils.isEmpty(chat.nickName)) {
                chat.nickName = chat.fromId + "";
            }

            // The text ends with a colon and 送, the two characters that the length - 2 offsets
            // below leave white.
            String formart = "p i c s a " + chat.nickName + ":" + "送";
            SpannableString chatText = viewHolder.spannableString.getExpressionString(mContext, formart);

            Drawable drawable;
            // VIP senders get the purple flower; the same test picks the icons added in the loop
            // below.
            if (chat.vipLevel > 0) {
                drawable = mContext.getResources().getDrawable(R.drawable.flower_purple);
            } else {
                drawable = mContext.getResources().getDrawable(R.drawable.send_gift_min);
            }

            drawable.setBounds(0, 0, (int) mContext.getResources().getDimension(R.dimen.dp16), (int) mContext.getResources().getDimension(R.dimen.dp16));

            ImageSpan colorSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);

            // Without badges, for name Amy the trimmed text is Amy:送 of length 5, so 0 to 3 takes
            // the name colour and 3 to 5 stays white.
            if (list.size() == 0) {
                formart = formart.substring(10, formart.length());
                chatText = viewHolder.spannableString.getExpressionString(mContext, formart);
                if (chat.isSelf) {
                    chatText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.pl_txSelfColor1)), 0, formart.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    chatText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.pl_txColor1)), 0, formart.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                chatText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(com.just.agentweb.R.color.white)), formart.length() - 2, formart.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                if (list.size() == 1) {
                    chatText.setSpan(list.get(0), 0, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (list.size() == 2) {
                    chatText.setSpan(list.get(0), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(1), 4, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (list.size() == 3) {
                    chatText.setSpan(list.get(0), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(1), 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(2), 6, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (list.size() == 4) {
                    chatText.setSpan(list.get(0), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(1), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(2), 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(3), 6, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (list.size() == 5) {
                    chatText.setSpan(list.get(0), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(1), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(2), 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(3), 6, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(4), 8, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // With badges the name runs from 10 to length - 2; Amy gives p i c s a Amy:送 of
                // length 15, so the name spans 10 to 13 and 13 to 15 is white.
                if (chat.isSelf) {
                    chatText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.pl_txSelfColor1)), 10, formart.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    chatText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.pl_txColor1)), 10, formart.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                chatText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(com.just.agentweb.R.color.white)), formart.length() - 2, formart.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // The styled text goes into a new TextView added to chatLayout1 ahead of the flower
            // icons.
            TextView textView = new TextView(mContext);
            textView.setText(chatText);
            viewHolder.chatLayout1.addView(textView);

            // Adds one 16dp flower icon per flowercount, capped at five: a count of 8 gives 5
            // icons, and zero or a negative count gives none.
            int length = chat.flowercount;
            int length1 = 5;

            if (length > length1) {
                length = length1;
            }

            for (int i = 0; i < length; i++) {
                ImageView imageView = new ImageView(mContext);
                if (chat.vipLevel > 0) {
                    imageView.setImageResource(R.drawable.flower_purple);
                } else {
                    imageView.setImageResource(R.drawable.send_gift_min);
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PixelUtil.dp2px(16, mContext), PixelUtil.dp2px(16, mContext));
                imageView.setLayoutParams(params);
                viewHolder.chatLayout1.addView(imageView);
            }
        } else if (type == 2) { //礼物
            // Gift rows show the badges in clickHeartPicLayout, the name in its own view, a text
            // with count and gift name, and the gift picture.
            viewHolder.chatLayout.setVisibility(View.VISIBLE);
            viewHolder.chatLayout1.setVisibility(View.GONE);
            viewHolder.giftPic.setVisibility(View.VISIBLE);
            viewHolder.chatUserContent1.setVisibility(View.GONE);
            viewHolder.chatUserName.setVisibility(View.VISIBLE);
            viewHolder.chatUserLevel.setVisibility(View.GONE);
            viewHolder.clickHeartPicLayout.setVisibility(View.VISIBLE);

            // Cleared first so a recycled row's old badges do not show when this chat has none.
            viewHolder.clickHeartPicLayout.setText("");

            if (TextUtils.isEmpty(chat.nickName)) {
                chat.nickName = chat.fromId + "";
            }

            getUserLevelPics(chat, 2);

            // Here the placeholder is the whole text, so the badges stand alone in
            // clickHeartPicLayout while the name goes to chatUserName.
            String orgin = "p i c s a ";
            SpannableString chatText = viewHolder.spannableString.getExpressionString(mContext, orgin);
            if (list.size() == 0) {
                viewHolder.clickHeartPicLayout.setText("");
            } else {
                if (list.size() == 1) {
                    chatText.setSpan(list.get(0), 0, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (list.size() == 2) {
                    chatText.setSpan(list.get(0), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(1), 4, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (list.size() == 3) {
                    chatText.setSpan(list.get(0), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(1), 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(2), 6, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (list.size() == 4) {
                    chatText.setSpan(list.get(0), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(1), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(2), 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(3), 6, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (list.size() == 5) {
                    chatText.setSpan(list.get(0), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(1), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(2), 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(3), 6, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(4), 8, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                viewHolder.clickHeartPicLayout.setText(chatText);
            }


            // The trailing space separates the name from the gift text; the name colour follows
            // isSelf as in plain chat rows.
            viewHolder.chatUserName.setText(chat.nickName + " ");
            if (chat.isSelf) {
                viewHolder.chatUserName.setTextColor(mContext.getResources().getColor(R.color.pl_txSelfColor1));
            } else {
                viewHolder.chatUserName.setTextColor(mContext.getResources().getColor(R.color.pl_txColor1));
            }
            // Example: giftCount 3 and giftName rose show 送3个rose.
            viewHolder.chatUserContent.setText("送" + chat.giftCount + "个" + chat.giftName);
            viewHolder.chatUserContent.setTextColor(mContext.getResources().getColor(R.color.color_7bf0d6));


            viewHolder.chatUserLevel.setImageResource(SwitchUserLevelPicUtil.getLevelPicId(1, chat.playLevel));
            // The picture path joins a fixed prefix, the gift ID, _ios and the extension taken
            // from giftImageURL; HttpRequest turns it into a full URL for GlideUtils. Without
            // giftImageURL the image is cleared, so a recycled row shows no old gift.
            if (!TextUtils.isEmpty(chat.giftImageURL)) {
                String pathName = "10011000000000000" + chat.giftID + "_ios" + FileUtil.extensionOf(chat.giftImageURL);
                GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(pathName), viewHolder.giftPic);
            } else {
                viewHolder.giftPic.setImageDrawable(null);
            }

        } else if (type == 8) { //系统公告
            // Announcements show the message after a fixed prefix in one colour, with no badges.
            viewHolder.chatLayout.setVisibility(View.VISIBLE);
            viewHolder.chatLayout1.setVisibility(View.GONE);
            viewHolder.giftPic.setVisibility(View.GONE);
            viewHolder.chatUserContent1.setVisibility(View.GONE);
            viewHolder.chatUserName.setVisibility(View.GONE);
            viewHolder.chatUserLevel.setVisibility(View.GONE);
            viewHolder.clickHeartPicLayout.setVisibility(View.GONE);
            String content = "系统公告:" + chat.message;
            viewHolder.chatUserContent.setText(content);
            viewHolder.chatUserContent.setTextColor(mContext.getResources().getColor(R.color.color_7af362));
        } else if (type == 9) {//系统消息
            viewHolder.chatLayout.setVisibility(View.VISIBLE);
            viewHolder.chatLayout1.setVisibility(View.GONE);
            viewHolder.giftPic.setVisibility(View.GONE);
            viewHolder.chatUserContent1.setVisibility(View.GONE);
            viewHolder.chatUserName.setVisibility(View.GONE);
            viewHolder.chatUserLevel.setVisibility(View.GONE);
            viewHolder.clickHeartPicLayout.setVisibility(View.GONE);
            String content = "系统消息:" + chat.message;
            // The prefix is five characters, so 0 to 5 colours the prefix and 5 to the end the
            // message; both spans use the same colour.
            SpannableString spannableStr = new SpannableString(content);
            spannableStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_81ff96)), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_81ff96)), 5, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.chatUserContent.setText(spannableStr);

        } else if (type == 10) {//点亮心
            // Lit-heart rows reuse the gift layout: badges in clickHeartPicLayout, the name, a
            // fixed text and a heart picture in giftPic.
            viewHolder.chatLayout.setVisibility(View.VISIBLE);
            viewHolder.chatLayout1.setVisibility(View.GONE);
            viewHolder.giftPic.setVisibility(View.VISIBLE);
            viewHolder.chatUserContent1.setVisibility(View.GONE);
            viewHolder.chatUserName.setVisibility(View.VISIBLE);
            viewHolder.chatUserLevel.setVisibility(View.GONE);
            viewHolder.clickHeartPicLayout.setVisibility(View.VISIBLE);

            viewHolder.clickHeartPicLayout.setText("");

            if (TextUtils.isEmpty(chat.nickName)) {
                chat.nickName = chat.fromId + "";
            }

            getUserLevelPics(chat, 10);

            String orgin = "p i c s a ";


            SpannableString chatText = viewHolder.spannableString.getExpressionString(mContext, orgin);
            if (list.size() == 0) {
                viewHolder.clickHeartPicLayout.setText("");
            } else {
                if (list.size() == 1) {
                    chatText.setSpan(list.get(0), 0, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (list.size() == 2) {
                    chatText.setSpan(list.get(0), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(1), 4, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (list.size() == 3) {
                    chatText.setSpan(list.get(0), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(1), 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(2), 6, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (list.size() == 4) {
                    chatText.setSpan(list.get(0), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(1), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(2), 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(3), 6, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (list.size() == 5) {
                    chatText.setSpan(list.get(0), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(1), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(2), 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(3), 6, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(4), 8, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                viewHolder.clickHeartPicLayout.setText(chatText);
            }


            viewHolder.chatUserName.setText(chat.nickName + " ");
            if (chat.isSelf) {
                viewHolder.chatUserName.setTextColor(mContext.getResources().getColor(R.color.pl_txSelfColor1));
            } else {
                viewHolder.chatUserName.setTextColor(mContext.getResources().getColor(R.color.pl_txColor1));
            }
            viewHolder.chatUserContent.setText("点亮了");
            viewHolder.chatUserContent.setTextColor(mContext.getResources().getColor(com.just.agentweb.R.color.white));

            // Hearts come from TTLiveConstants.heartdrawablelist1 when it has entries: heart_type
            // indexes it, and an index at or past its size shows entry 0. Without that list, types
            // 0, 1 and 2 pick red, yellow and blue, and 3 or more falls back to red.
            if (TTLiveConstants.heartdrawablelist1 != null && TTLiveConstants.heartdrawablelist1.size() > 0) {
                if (chat.heart_type < TTLiveConstants.heartdrawablelist1.size()) {
                    viewHolder.giftPic.setImageDrawable(TTLiveConstants.heartdrawablelist1.get(chat.heart_type));
                } else {
                    viewHolder.giftPic.setImageDrawable(TTLiveConstants.heartdrawablelist1.get(0));
                }
            } else {
                if (chat.heart_type < 3) {
                    if (chat.heart_type == 0) {
                        viewHolder.giftPic.setImageResource(R.drawable.pl_red);
                    } else if (chat.heart_type == 1) {
                        viewHolder.giftPic.setImageResource(R.drawable.pl_yellow);
                    } else if (chat.heart_type == 2) {
                        viewHolder.giftPic.setImageResource(R.drawable.pl_blue);
                    }
                } else {
                    viewHolder.giftPic.setImageResource(R.drawable.pl_red);
                }
            }

        } else if (type == 12) {//系统消息，黄色
            // Shows the message unchanged in a single colour, without badges.
            viewHolder.chatLayout.setVisibility(View.VISIBLE);
            viewHolder.chatLayout1.setVisibility(View.GONE);
            viewHolder.giftPic.setVisibility(View.GONE);
            viewHolder.chatUserContent1.setVisibility(View.GONE);
            viewHolder.chatUserName.setVisibility(View.GONE);
            viewHolder.chatUserLevel.setVisibility(View.GONE);
            viewHolder.clickHeartPicLayout.setVisibility(View.GONE);
            String content = chat.message;
            viewHolder.chatUserContent.setTextColor(mContext.getResources().getColor(R.color.color_ffe858));
            viewHolder.chatUserContent.setText(content);
        } else if (type == 13) {//加入房间
            // Join rows show the message with the badges in front of it, with all of the text in
            // one colour.
            viewHolder.chatLayout.setVisibility(View.VISIBLE);
            viewHolder.chatLayout1.setVisibility(View.GONE);
            viewHolder.giftPic.setVisibility(View.GONE);
            viewHolder.chatUserContent1.setVisibility(View.GONE);
            viewHolder.chatUserName.setVisibility(View.GONE);
            viewHolder.chatUserLevel.setVisibility(View.GONE);
            viewHolder.clickHeartPicLayout.setVisibility(View.GONE);
            String orgin = "p i c s a " + chat.message;
            SpannableString chatText = viewHolder.spannableString.getExpressionString(mContext, orgin);
            // As with flower and gift rows, the badges use the chat's fields as received, because
            // filterText is not called for this type.
            getUserLevelPics(chat, 13);
            // Without badges the whole trimmed message is coloured from 0; with badges the
            // colouring starts at 10, right after the placeholder.
            if (list.size() == 0) {
                orgin = orgin.substring(10, orgin.length());
                chatText = viewHolder.spannableString.getExpressionString(mContext, orgin);
                chatText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffdd00)), 0, orgin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                if (list.size() == 1) {
                    chatText.setSpan(list.get(0), 0, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (list.size() == 2) {
                    chatText.setSpan(list.get(0), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(1), 4, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (list.size() == 3) {
                    chatText.setSpan(list.get(0), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(1), 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(2), 6, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (list.size() == 4) {
                    chatText.setSpan(list.get(0), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(1), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(2), 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(3), 6, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (list.size() == 5) {
                    chatText.setSpan(list.get(0), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(1), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(2), 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(3), 6, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatText.setSpan(list.get(4), 8, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                chatText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffdd00)), 10, orgin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            viewHolder.chatUserContent.setText(chatText);
        }

        return convertView;
    }

    /**
     * Returns the text to show for a plain chat and copies the sender's fields from the message
     * JSON into chat. result starts as the raw text, so if parsing fails, for example when
     * nickname is missing or the text is not JSON, the raw message is shown. Fields assigned
     * before the failure keep their new values.
     */
    private String filterText(String text, ViewHolder viewHolder, RoomChat chat) {
        String result = "";
        result = new String(text);
        try {
            JSONObject js = new JSONObject(result);
            String nickname = js.getString("nickname");
			/* 判断后台有没有传普通管理员级别 */
            try {
                // A missing or non-integer value falls back to 0, here and for the noble level
                // below, so one bad field does not end the parse.
                chat.channelManageLevel = js.getInt("nmanagelel");
            } catch (Exception e) {
                chat.channelManageLevel = 0;
            }

            //贵族级别
            try {
                chat.nobleLevel = js.getInt("noblelel");
            } catch (Exception e) {
                chat.nobleLevel = 0;
            }

            //VIP级别
            try {
                // vipLevel becomes 0 both for an explicit null and for a value that is not a
                // number.
                if (!js.isNull("vipLevel")) {
                    chat.vipLevel = js.getInt("vipLevel");
                } else {
                    chat.vipLevel = 0;
                }
            } catch (Exception e) {
                chat.vipLevel = 0;
            }


            // A missing or null ttid becomes the string 0, which Utils.isGoodNum checks later in
            // getUserLevelPics.
            if (!js.isNull("ttid")) {
                chat.ttNum = js.getString("ttid");
            } else {
                chat.ttNum = "0";
            }

            // Names longer than ten characters keep their first six plus three dots: a
            // 12-character name becomes 9 characters, and a name of exactly 10 is kept whole.
            if (nickname != null && nickname.length() > 10) {
                nickname = nickname.substring(0, 6) + "...";
            }
            chat.nickName = nickname;

			/* 设置用户贵族级别 */
            chat.userlevel = TTLiveConstants.getUserNobelLevelDrawableID(chat.nobleLevel);
            //设置用户等级
            if (!js.isNull("playlevel")) {
                // playlevel is read as a string and parsed, so a non-numeric value gives 0 instead
                // of ending the whole parse.
                String levelString = js.getString("playlevel");

                try {
                    chat.playLevel = Integer.parseInt(levelString);
                } catch (Exception e) {
                    chat.playLevel = 0;
                }
            } else {
                chat.playLevel = 0;
            }

            //设置用户性别
            if (!js.isNull("gender")) {
                try {
                    chat.gender = js.getInt("gender");
                } catch (Exception e) {
                    chat.gender = 0;
                }
            } else {
                chat.gender = 0;
            }

            // content is required; if it is itself a JSON object, its notifyMessage is shown
            // instead. If that nested object lacks notifyMessage, result has already been set to
            // content, so the content string is shown.
            String content = js.getString("content");
            result = content;
            if(isJson(content)){
                JSONObject jsonObject = new JSONObject(content);
                String notifyMessage = jsonObject.getString("notifyMessage");
                result = notifyMessage;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * True when content parses as a JSON object; arrays and other text give false. filterText uses
     * it to tell nested notification payloads from plain chat text.
     */
    public boolean isJson(String content) {
        try {
            JSONObject jsonStr = new JSONObject(content);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Fetches imageUrl over a blocking HTTP connection (5-second connect timeout, caches off) and
     * decodes the body into a bitmap. An I/O failure is printed and leaves the bitmap null, which
     * is still wrapped in a BitmapDrawable.
     */
    private Drawable getDrawable(String imageUrl) {
        URL myFileUrl = null;
        try {
            myFileUrl = new URL(imageUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        Bitmap bitmap = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setConnectTimeout(5000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return new BitmapDrawable(bitmap);
    }

    /**
     * Views of one row, looked up once when the row is inflated and kept as that row's tag.
     */
    private class ViewHolder {
        TextView chatUserName, chatUserContent, chatUserContent1, clickHeartPicLayout;
        FaceConversionUtil spannableString;
        ImageView giftPic, chatUserLevel;
        LinearLayout chatLayout, chatLayout1;
    }

    /**
     * Maps the VIP level, passed as its decimal string, to a badge drawable: 1 to 6 each have one,
     * and 0 or any other value gives 0, which getUserLevelPics reads as no badge.
     */
    private int getVipResource(String num) {
        int resource = 0;
        switch (num) {
            case "0":
                break;
            case "1":
                resource = R.drawable.vip1;
                break;
            case "2":
                resource = R.drawable.vip2;
                break;
            case "3":
                resource = R.drawable.vip3;
                break;
            case "4":
                resource = R.drawable.vip4;
                break;
            case "5":
                resource = R.drawable.vip5;
                break;
            case "6":
                resource = R.drawable.vip6;
                break;
            default:
                break;
        }
        return resource;
    }

    /**
     * Rebuilds list for one chat in a fixed order: noble, manager (only when showType is 1), VIP,
     * good number. Each badge is 16dp square and baseline aligned, and getView's span layouts by
     * list size decide where each lands. Example: noble level 3 and VIP level 2 in non-manage
     * mode, without a good number, give two spans placed at 0 to 3 and 4 to 9.
     */
    private void getUserLevelPics(RoomChat chat, int tag) {
        // Cleared first so spans from the previously bound row never reach this one.
        list.clear();

        Drawable nobleLevel = null;
        if (getNobleResource(chat.nobleLevel) == 0) {
            nobleLevel = null;
        } else {
            nobleLevel = mContext.getResources().getDrawable(getNobleResource(chat.nobleLevel));
        }
        Drawable vipLevel = null;
        if (getVipResource(chat.vipLevel + "") == 0) {
            vipLevel = null;
        } else {
            vipLevel = mContext.getResources().getDrawable(getVipResource(chat.vipLevel + ""));
        }

        Drawable goodNum = null;
        // The good-number badge depends only on Utils.isGoodNum for ttNum.
        if (Utils.isGoodNum(chat.ttNum)) {
            goodNum = mContext.getResources().getDrawable(R.drawable.goodnum_pic);
        } else {
            goodNum = null;
        }

        Drawable majia = null;
        // In manage mode even level 0 yields a badge, since getMaJiaResource maps every level from
        // 0 to 8.
        if (showType == 1) {
            if (getMaJiaResource(chat.channelManageLevel, chat.gender) == 0) {
                majia = null;
            } else {
                majia = mContext.getResources().getDrawable(getMaJiaResource(chat.channelManageLevel, chat.gender));
            }
        }


        ImageSpan colorSpan = null;
        if (nobleLevel != null) {
            // Bounds must be set before the drawable is wrapped in an ImageSpan; a drawable's
            // default bounds are empty, which would give the badge zero size.
            nobleLevel.setBounds(0, 0, (int) mContext.getResources().getDimension(R.dimen.dp16), (int) mContext.getResources().getDimension(R.dimen.dp16));
            colorSpan = new ImageSpan(nobleLevel, ImageSpan.ALIGN_BASELINE);
            list.add(colorSpan);
        }

        if (showType == 1 && majia != null) {
            majia.setBounds(0, 0, (int) mContext.getResources().getDimension(R.dimen.dp16), (int) mContext.getResources().getDimension(R.dimen.dp16));
            colorSpan = new ImageSpan(majia, ImageSpan.ALIGN_BASELINE);
            list.add(colorSpan);
        }

        if (vipLevel != null) {
            vipLevel.setBounds(0, 0, (int) mContext.getResources().getDimension(R.dimen.dp16), (int) mContext.getResources().getDimension(R.dimen.dp16));
            colorSpan = new ImageSpan(vipLevel, ImageSpan.ALIGN_BASELINE);
            list.add(colorSpan);
        }
        if (goodNum != null) {
            goodNum.setBounds(0, 0, (int) mContext.getResources().getDimension(R.dimen.dp16), (int) mContext.getResources().getDimension(R.dimen.dp16));
            colorSpan = new ImageSpan(goodNum, ImageSpan.ALIGN_BASELINE);
            list.add(colorSpan);
        }
    }

    /**
     * Picks the manager badge by level 0 to 8 and gender: gender 0 gives the female variant, any
     * other value the male one. Levels outside 0 to 8 return 0, meaning no badge.
     */
    private int getMaJiaResource(int level, int gender) {
        int resource = 0;
        switch (level) {
            case 0:
                if (gender == 0) {
                    resource = R.drawable.managelevel0_female;
                } else {
                    resource = R.drawable.managelevel0_male;
                }
                break;
            case 1:
                if (gender == 0) {
                    resource = R.drawable.managelevel1_female;
                } else {
                    resource = R.drawable.managelevel1_male;
                }
                break;
            case 2:
                if (gender == 0) {
                    resource = R.drawable.managelevel2_female;
                } else {
                    resource = R.drawable.managelevel2_male;
                }
                break;
            case 3:
                if (gender == 0) {
                    resource = R.drawable.managelevel3_female;
                } else {
                    resource = R.drawable.managelevel3_male;
                }
                break;
            case 4:
                if (gender == 0) {
                    resource = R.drawable.managelevel4_female;
                } else {
                    resource = R.drawable.managelevel4_male;
                }
                break;
            case 5:
                if (gender == 0) {
                    resource = R.drawable.managelevel5_female;
                } else {
                    resource = R.drawable.managelevel5_male;
                }
                break;
            case 6:
                if (gender == 0) {
                    resource = R.drawable.managelevel6_female;
                } else {
                    resource = R.drawable.managelevel6_male;
                }
                break;
            case 7:
                if (gender == 0) {
                    resource = R.drawable.managelevel7_female;
                } else {
                    resource = R.drawable.managelevel7_male;
                }
                break;
            case 8:
                if (gender == 0) {
                    resource = R.drawable.managelevel8_female;
                } else {
                    resource = R.drawable.managelevel8_male;
                }
                break;
            default:
                break;

        }
        return resource;
    }

    /**
     * Maps noble levels 1 to 7 to their badge; 0 and any other value return 0, so no noble badge
     * is shown.
     */
    private int getNobleResource(int level) {
        int resource = 0;
        switch (level) {
            case 0:
                break;
            case 1:
                resource = R.drawable.pic_lord;
                break;
            case 2:
                resource = R.drawable.pic_baron;
                break;
            case 3:
                resource = R.drawable.pic_zijue;
                break;
            case 4:
                resource = R.drawable.pic_count;
                break;
            case 5:
                resource = R.drawable.pic_marquis;
                break;
            case 6:
                resource = R.drawable.pic_duke;
                break;
            case 7:
                resource = R.drawable.pic_king;
                break;
        }
        return resource;
    }
}
