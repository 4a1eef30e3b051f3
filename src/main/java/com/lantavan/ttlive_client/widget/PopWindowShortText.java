/*
 * Shows a fixed-width popup of quick chat phrases near the bottom-left of the screen. On each tap
 * it builds a self-authored RoomChat from the logged-in user's profile in
 * TTLiveConstants.CONSTANTUSER and hands it to the callback. A tap outside closes the window, but
 * a phrase tap does not, so several phrases can be sent in a row. The phrase of the last
 * recognised tap is kept in a field and copied into each new message.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.RoomChat;
import com.lantavan.ttlive_client.utils.PixelUtil;

public class PopWindowShortText implements View.OnClickListener {


    private View contentview;

    private PopupWindow popupWindow;

    private PopWindowShortTextCallBack callback ;

    private TextView send66 ,send33 ,sendzhaxin,sendpretty,sendbaqi ,sendguile;
    private RelativeLayout send1Layout ,send2Layout ;

    /**
     * Holds the phrase from the most recent recognised click; it starts empty and each matching
     * view id overwrites it.
     */
    private String text = "" ;



    public PopWindowShortText(View view, Context context,
                              PopWindowShortTextCallBack callback){
        contentview = LayoutInflater.from(context).inflate(
                R.layout.popwindow_short_text, null);

        // Width comes from PixelUtil.dip2px with 110, so the window has a fixed width while its
        // height follows the content.
        int width = PixelUtil.dip2px(context ,110) ;

        popupWindow = new PopupWindow(contentview,width,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        this.callback = callback ;
        fillViews(contentview);
        showAsDropDown(view);
    }

    private void fillViews(View view) {
        send66 = (TextView) view.findViewById(R.id.send_66);
        send33 = (TextView) view.findViewById(R.id.send_33);
        sendzhaxin = (TextView) view.findViewById(R.id.send_zx);
        sendpretty = (TextView) view.findViewById(R.id.send_pretty);
        sendbaqi = (TextView) view.findViewById(R.id.send_brave);
        sendguile = (TextView) view.findViewById(R.id.send_fule);
        send1Layout = (RelativeLayout) view.findViewById(R.id.send_1_layout);
        send2Layout = (RelativeLayout) view.findViewById(R.id.send_2_layout);

        send66.setOnClickListener(this);
        send33.setOnClickListener(this);
        sendzhaxin.setOnClickListener(this);
        sendpretty.setOnClickListener(this);
        sendbaqi.setOnClickListener(this);
        sendguile.setOnClickListener(this);
        send1Layout.setOnClickListener(this);
        send2Layout.setOnClickListener(this);

    }

    private void showAsDropDown(View view) {
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置点击外部消失
        popupWindow.setOutsideTouchable(true);
        // 设置好参数之后再show
        popupWindow.setFocusable(true);

       //底部距离底部46dp ，左边距40dp
        int offsizey = PixelUtil.dp2px(46) ;
        int offsizex = PixelUtil.dp2px(40) ;


        // With BOTTOM|LEFT gravity, x is measured from the left edge and y upward from the bottom
        // edge. The two offsets therefore lift the window off the bottom and shift it to the
        // right.
        popupWindow.showAtLocation(view, Gravity.BOTTOM|Gravity.LEFT, offsizex, offsizey);
        popupWindow.update();
    }

    public void dismiss(){
        popupWindow.dismiss();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_66:
                // Each recognised view id picks one fixed phrase; the two layout rows send "1" and
                // "2".
                text = "66666666" ;
                break ;
            case R.id.send_33:
                text = "23333333" ;
                break ;
            case R.id.send_zx:
                text = "扎心!" ;
                break ;
            case R.id.send_pretty:
                text = "主播好漂亮" ;
                break ;
            case R.id.send_brave:
                text = "霸气!" ;
                break ;
            case R.id.send_fule:
                text = "给跪了" ;
                break ;
            case R.id.send_1_layout:
                text = "1" ;
                break ;
            case R.id.send_2_layout:
                text = "2" ;
                break ;
            default:
                break;
        }
        // A fresh RoomChat is built for every click, with contentType 0 and isSelf true, so the
        // caller receives a message marked as the user's own.
        RoomChat localChat = new RoomChat();
        localChat.contentType = 0;
        localChat.message = text ;
        localChat.nickName = TTLiveConstants.CONSTANTUSER.getNickName();
        localChat.ttNum = TTLiveConstants.CONSTANTUSER.getGoodTTnum();
        int playlevel = 0 ;
        // Play level is parsed leniently: "12" gives 12, while a value Integer.parseInt rejects,
        // such as "5a" or null, gives 0 and the click still goes through.
        try {
            playlevel = Integer.parseInt(TTLiveConstants.CONSTANTUSER.getPlayLevel()) ;
        }catch (Exception e){
            playlevel = 0 ;
        }
        localChat.playLevel = playlevel;
        localChat.fromId = TTLiveConstants.CONSTANTUSER.getUserID();
        localChat.isSelf = true;
        // Noble and VIP levels must be decimal integer strings. A non-numeric value throws
        // NumberFormatException out of onClick before the callback runs.
        localChat.nobleLevel = Integer.parseInt(TTLiveConstants.CONSTANTUSER
                .getNobleLevel());
        localChat.vipLevel = Integer.parseInt(TTLiveConstants.CONSTANTUSER
                .getVipLevel());
        localChat.channelManageLevel=TTLiveConstants.CONSTANTUSER
                .getChannelManageLevel();

        // gender is 1 only when getSex() equals the literal "男"; any other value, null included,
        // gives 0.
        if ("男".equals(TTLiveConstants.CONSTANTUSER.getSex())) {
            localChat.gender = 1;
        } else {
            localChat.gender = 0;
        }

        // The callback runs on every click, and the popup stays open afterwards.
        callback.onResult(localChat);
    }

    public interface PopWindowShortTextCallBack {

        public void onResult(RoomChat localChat);
    }
}
