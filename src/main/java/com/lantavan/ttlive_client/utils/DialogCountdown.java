/*
 * Shows a full-screen, non-cancelable countdown on an undimmed window, then dismisses itself and
 * calls the listener once. The timer starts in the constructor, and each tick prints the whole
 * seconds left. The tick showing 1 schedules the final 0 and the finish step a second later. A
 * flag lets that step run once, whether the posted runnable or the timer's own onFinish arrives
 * first.
 */
package com.lantavan.ttlive_client.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.lantavan.bobo_client.R;

public class DialogCountdown extends Dialog {
    private TextView tv_num;
    OnDialogCountdownDismissListener onDialogCountdownDismissListener;

    public DialogCountdown(Activity context) {
        super(context, R.style.HintUserDialogStyle);
        setContentView(R.layout.dialog_countdown);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        tv_num = (TextView) findViewById(R.id.tv_num);
        DialogCountdown.this.getWindow().setDimAmount(0);
        // The countDownTimer initializer has already run, because instance initializers execute
        // before the constructor body. tv_num is also assigned just above.
        countDownTimer.start();
    }


    /**
     * Must be called before the countdown ends, since onFinish calls the listener without a null
     * check. Returns this for chaining.
     */
    public DialogCountdown setOnDialogCountdownDismissListener(OnDialogCountdownDismissListener onDialogCountdownDismissListener){
        this.onDialogCountdownDismissListener=onDialogCountdownDismissListener;
        return this;
    }
    public interface OnDialogCountdownDismissListener{
        void onClick();
    }

    private CountDownTimer countDownTimer = new CountDownTimer(4 * 1000, 1000) {
        private boolean finished;

        @Override
        public void onTick(long millisUntilFinished) {
            tv_num.setText("" + (millisUntilFinished / 1000));
            if ((millisUntilFinished / 1000 - 1) == 0) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_num.setText("0");
                        countDownTimer.onFinish();
                    }
                }, 1000);

            }


        }


        @Override
        public void onFinish() {
            if (finished) {
                return;
            }
            finished = true;
            DialogCountdown.this.dismiss();
            onDialogCountdownDismissListener.onClick();


        }
    };
}
