/*
 * Shows a full-width bottom popup with two choice rows and a cancel label, marks the current
 * choice with a check image, and reports each event as a string to one callback. The constructor
 * inflates the layout, wires the views and then shows the window, so the mark already matches the
 * initial type when the popup appears. The callback receives "displayImage" once the window is
 * shown and "ok" or "no" when a row is tapped. It receives "hide" both from the cancel label and
 * from the dismiss listener.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;

public class PopWindowSetGroupMsgTs implements View.OnClickListener {

    private View mContentView ;

    private PopupWindow popupWindow;

    private PopWindowSetGroupMsgTsCallBack mCallBack ;

    private TextView cancleLocation ;

    private Context myContext ;

    private RelativeLayout set_msgok ,set_msgno ;

    private ImageView popRight1 ,popRight2 ;

    /**
     * Initial selection passed by the caller: 0 marks the first row, and any other value marks the
     * second.
     */
    private int tsType ;


    /**
     * Creating an instance both builds and displays the popup; placement comes from gravity, so
     * the anchor view is used only to reach its window.
     */
    public PopWindowSetGroupMsgTs(View view, Context context,
                                  PopWindowSetGroupMsgTsCallBack callBack ,int type){

        this.mCallBack = callBack ;
        this.tsType = type ;
        mContentView = LayoutInflater.from(context).inflate(R.layout.popwindow_set_groupmsgts,null);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        popupWindow = new PopupWindow(mContentView ,ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT);

        fillViews(mContentView);
        showAsDropDown(view);
    }

    private void fillViews(View view) {
        cancleLocation = (TextView) view.findViewById(R.id.cancle_location_tv);
        cancleLocation.setOnClickListener(this);

        set_msgok = (RelativeLayout) view.findViewById(R.id.set_msgok) ;
        set_msgok.setOnClickListener(this);
        set_msgno = (RelativeLayout) view.findViewById(R.id.set_msgno) ;
        set_msgno.setOnClickListener(this);

        popRight1 = (ImageView) view.findViewById(R.id.pop_right_1) ;
        popRight2 = (ImageView) view.findViewById(R.id.pop_right_2) ;
        // Exactly one of the two check images is visible: type 0 shows popRight1 and hides
        // popRight2, and type 2 does the reverse. INVISIBLE keeps the hidden image's space, so the
        // rows do not shift.
        if (tsType == 0){
            popRight1.setVisibility(View.VISIBLE);
            popRight2.setVisibility(View.INVISIBLE);
        }else {
            popRight1.setVisibility(View.INVISIBLE);
            popRight2.setVisibility(View.VISIBLE);
        }

    }

    private void showAsDropDown(View view) {
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        // 设置好参数之后再show
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        // BOTTOM gravity with zero offsets pins the window to the bottom edge of the anchor's
        // window.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.update();

        // Every dismissal, including one through dismiss() below, reaches the callback as "hide".
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mCallBack.onResult("hide");
            }
        });
        mCallBack.onResult("displayImage");
    }


    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancle_location_tv:
                // Reports "hide" directly; no dismiss call is made here.
                mCallBack.onResult("hide");
                break;
            case R.id.set_msgok:
                // Tapping a row moves the check mark and reports the choice, but the window stays
                // open.
                popRight1.setVisibility(View.VISIBLE);
                popRight2.setVisibility(View.INVISIBLE);
                mCallBack.onResult("ok");
                break ;
            case R.id.set_msgno:
                popRight1.setVisibility(View.INVISIBLE);
                popRight2.setVisibility(View.VISIBLE);
                mCallBack.onResult("no");
                break ;
            default:
                break;
        }
    }

    public interface PopWindowSetGroupMsgTsCallBack {
        void onResult(String result);
    }
}
