/*
 * Shows a small non-focusable popup at the left of the screen with a nickname and an ID, and
 * reports a tap on it as "tagUserInfo". Its top is placed one layout height above a caller-given
 * y. The constructor inflates, wires and shows the window, and setData can fill in the text at any
 * later point while the popup stays on screen.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.utils.PixelUtil;

public class PopWindowTagUser implements View.OnClickListener {

    private View currentview;

    private PopupWindow popupWindow;

    private PopWindowTagUserCallBack callback ;

    private Context mContext ;
    /**
     * Pixel y coordinate, measured from the top of the window, that serves as the reference for
     * placement.
     */
    private int height ;


    private LinearLayout taguserLayout ;
    private TextView taguserNick ,taguserId ;

    public PopWindowTagUser(View view, Context context ,int height,
                            PopWindowTagUserCallBack callback){
        currentview = LayoutInflater.from(context).inflate(R.layout.popwindow_taguser,null) ;

        popupWindow = new PopupWindow(currentview,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        mContext = context ;
        this.callback = callback ;
        this.height = height ;

        fillViews(currentview);
        showAsDropDown(view);

    }

    private void fillViews(View view) {
        taguserLayout = (LinearLayout) view.findViewById(R.id.layout_taguser);
        taguserNick = (TextView) view.findViewById(R.id.taguser_nick);
        taguserId = (TextView) view.findViewById(R.id.taguser_id);

        taguserLayout.setOnClickListener(this);

        // Measuring with UNSPECIFIED specs lets the layout take its natural size with no limit
        // from a parent.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        taguserLayout.measure(w, h);
    }

    private void fillData(String nick ,long id){
        taguserNick.setText(nick);
        // The id is prefixed as text, so 1024 becomes "ID : 1024".
        taguserId.setText("ID : "+id);
    }

    private void showAsDropDown(View view) {
        float objheight = mContext.getResources().getDimension(R.dimen.live_room_taguser_layout_height);
        float marginLeft = mContext.getResources().getDimension(R.dimen.dp3);
        // Casting the dimensions truncates toward zero, so 10.5px becomes 10.
        int h = (int) objheight;
        int left = (int) marginLeft;

        // The window stays non-focusable, so the screen beneath keeps key input while the tag is
        // shown.
        popupWindow.setFocusable(false);
        // Top-left gravity makes y count down from the top. With height 900 and a layout height of
        // 120px, the window's top lands at 780, so a layout of that height ends at 900.
        popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, left, (height - h));
        popupWindow.update();
    }


    public void dismiss(){
        popupWindow.dismiss();
    }

    public void setData(String nick ,long id){
        fillData(nick ,id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_taguser:
                callback.onResult("tagUserInfo");
                break ;
            default:
                break ;

        }
    }

    public interface PopWindowTagUserCallBack {
        public void onResult(String select);
    }
}
