/*
 * Builds a full-width banner popup announcing a channel-wide event and shows it as soon as it is
 * constructed. The chat's contentType picks one of two sub-layouts: a gift notice or a one-line
 * red-pocket message that scrolls sideways when it is too long. The constructor inflates and fills
 * the layout, measures it, pads it for the current orientation and then calls showAsDropDown under
 * the stored anchor view. Afterwards callers can run setFlowing for a sweeping highlight, show to
 * drop the padding, and dismiss or isShowing to manage the window.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.entitys.RoomChat;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;

public class PopWindowChannelGiftAnim {
    private View view;
    private Context context;
    private PopupWindow popupWindow;
    private View v;
    private LinearLayout redPocketLayout;
    private LinearLayout giftChannelLayout;
    private ImageView flowImage;

    /**
     * view is the anchor the popup drops below, and padding is the top padding in pixels applied
     * to the content in both orientations.
     */
    public PopWindowChannelGiftAnim(Context mContext,View view,RoomChat channelChat,int padding){
        v=view;
        context=mContext;
        this.view= LayoutInflater.from(mContext).inflate(R.layout.channel_gift_notify_layout,null);
        channelID=(TextView)this.view.findViewById(R.id.channelIdText);
        channelLevelImage=(ImageView)this.view.findViewById(R.id.channelLevelImage);
        redPocketLayout=(LinearLayout)this.view.findViewById(R.id.redpocket_allchannel_notify_layout);
        giftChannelLayout=(LinearLayout)this.view.findViewById(R.id.gift_allchannel_layout);
        flowImage=(ImageView)this.view.findViewById(R.id.flowImage);
        // A contentType of -1 selects the red-pocket layout, and any other value selects the gift
        // layout. Only the chosen branch looks up its own text views.
        if(channelChat.contentType!=-1){
            redPocketLayout.setVisibility(View.GONE);
            giftChannelLayout.setVisibility(View.VISIBLE);
            nickName=(TextView)this.view.findViewById(R.id.nickNameText);
            iv_pop_gift_pic=(ImageView)this.view.findViewById(R.id.giftImage);
            tv_pop_gift_count=(TextView)this.view.findViewById(R.id.giftCountText);
            multyNumTV=(TextView)this.view.findViewById(R.id.giftGroupCountText);
            // An empty or null image URL loads nothing. The gift image's background resource is
            // cleared instead.
            if(!TextUtils.isEmpty(channelChat.giftImageURL)){
                GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(channelChat.giftImageURL), iv_pop_gift_pic);
            }else{
                iv_pop_gift_pic.setBackgroundResource(0);
            }
            nickName.setText(new String(channelChat.nickName));
            // The count and the combo number go to separate views, e.g. giftCount 10 shows "10 X "
            // and curShowContinueNum 3 shows "3".
            tv_pop_gift_count.setText(channelChat.giftCount+" X ");
            multyNumTV.setText(""+channelChat.curShowContinueNum);
            // Overwrites the level on the caller's RoomChat object, so every gift banner shows
            // level 4 of the level drawable at the later setImageLevel call. Red-pocket banners
            // keep the chat's own level.
            channelChat.userlevel=4;
        }else {
            redPocketLayout.setVisibility(View.VISIBLE);
            giftChannelLayout.setVisibility(View.GONE);
            redPocketTx=(TextView)this.view.findViewById(R.id.redpocket_allchannel_notify_tx);
            // Estimates the text width as 4.5dp per byte of the message in the default charset. At
            // density 2 that is about 9 px per byte, so a 20-byte message gets a width of about
            // 180 px. Multi-byte characters count once per byte.
            int singleTxWidth= PixelUtil.dip2px(MyApplication.getInstance(),4.5f);//根据字体大小和长度，算出文字的长度
            strLength =channelChat.message.getBytes().length * singleTxWidth;
            ViewGroup.LayoutParams lp = redPocketTx.getLayoutParams();
            // The fixed width lets the single line hold the whole message instead of being
            // clipped. startTranslateAnim relies on the same strLength value.
            lp.width = strLength;
            redPocketTx.setLayoutParams(lp);
            redPocketTx.setMaxLines(1);
            redPocketTx.setText(channelChat.message);
            startTranslateAnim();
        }
        channelID.setText(""+channelChat.channel_id);
        channelLevelImage.setImageLevel(channelChat.userlevel);
        //创建 PopupWindow 对象 ,指定宽度和高度
        popupWindow = new PopupWindow(this.view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Measuring with UNSPECIFIED specs gives the content its natural size before the popup is
        // shown.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        this.view.measure(spec, spec);
        LinearLayout parentLayout=(LinearLayout) this.view.findViewById(R.id.parentLayout);
        // In portrait the content gets no left padding and its children are centred. In landscape
        // it gets 20 px of left padding and its children are left-aligned.
        if(MyApplication.getInstance().getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT){
            this.view.setPadding(0, padding, 0, 0);
            parentLayout.setGravity(Gravity.CENTER);
        }else{
            this.view.setPadding(20, padding, 0, 0);
            parentLayout.setGravity(Gravity.LEFT);
        }
        showAsDropDown();
    }
    private TextView channelID;
    private ImageView channelLevelImage;
    public void showAsDropDown() {
        try {
            //取消该句，点击外部和返回键无效
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // The enter and exit animation style follows the orientation at show time.
            if(MyApplication.getInstance().getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT){
                popupWindow.setAnimationStyle(R.style.show_gift_style);
            }else{
                popupWindow.setAnimationStyle(R.style.show_gift_landscape_style);
            }
            // Without an anchor the window is not shown, but update is still called.
            if (v != null) {
                popupWindow.showAsDropDown(v);
            }
            popupWindow.update();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while showing dismisses the window, so a half-shown banner does not stay
            // on screen.
            if (popupWindow != null) { popupWindow.dismiss();}
        }

    }
    private TextView redPocketTx,tv_pop_gift_count,multyNumTV;
    public int giftLayoutWidth;
    private int strLength,txWidth;
    private int screenWidth;
    /**
     * Slides the red-pocket text left by however much its estimated width exceeds 232dp. The
     * duration is (distance/200)*1000 ms using integer division, with a floor of 2500 ms. At
     * density 2 the limit is 464 px: a width of 1064 px gives a distance of 600 and 3000 ms, while
     * a width of 600 px gives a distance of 136, which floors to 2500 ms. Text within the limit
     * gets a distance of 0 and stays still. fillAfter keeps the text at its final offset.
     */
    private void startTranslateAnim(){
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        redPocketTx.measure(w, h);
        txWidth=strLength;
        screenWidth= ScreenUtils.getScreenWidth(context);
        int tx_max_width=232;
        int distance=0;
        if(txWidth>= PixelUtil.dp2px(tx_max_width)){
            distance=txWidth-PixelUtil.dp2px(tx_max_width);
        }
        TranslateAnimation mTranslateAnim = new TranslateAnimation(0, -distance, 0, 0);
        int duration=(distance/200)*1000;
        if(duration<2500){
            duration=2500;
        }
        mTranslateAnim.setDuration(duration);                                  //设置动画持续时间
        mTranslateAnim.setFillAfter(true);
        mTranslateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {}
            @Override
            public void onAnimationRepeat(Animation arg0) {}
            @Override
            public void onAnimationEnd(Animation arg0) {
            }
        });
        redPocketTx.startAnimation(mTranslateAnim);
    }
    private ImageView iv_pop_gift_pic;
    /**
     * Shows the flow image and slides it 220dp to the right over 1.5 s. The end listener hides it
     * again, so each call gives one sweep.
     */
    public void setFlowing(){
        flowImage.setVisibility(View.VISIBLE);
        TranslateAnimation mTranslateAnim = new TranslateAnimation(0, PixelUtil.dp2px(220), 0, 0);
        mTranslateAnim.setDuration(1500);                                  //设置动画持续时间
        mTranslateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {}
            @Override
            public void onAnimationRepeat(Animation arg0) {}
            @Override
            public void onAnimationEnd(Animation arg0) {
                flowImage.setVisibility(View.GONE);
            }
        });
        flowImage.startAnimation(mTranslateAnim);
    }
    /**
     * Sets all padding to zero, which removes the top padding and the landscape left padding set
     * in the constructor.
     */
    public void show(){
        this.view.setPadding(0,0,0,0);
    }
    public void dismiss(){
        try {
            popupWindow.dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private TextView nickName;
    /**
     * Returns false when no window exists, rather than throwing.
     */
    public boolean isShowing() {
        if(null!=popupWindow){
            return popupWindow.isShowing();
        }else{
            return false;
        }
    }

}
