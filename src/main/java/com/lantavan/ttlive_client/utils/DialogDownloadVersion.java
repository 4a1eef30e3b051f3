/*
 * Shows a download progress dialog with a count label, a progress bar and a cancel button. Back
 * presses and outside touches are ignored, so the cancel button is the user's only way to close
 * it. Callers update the label and the bar through the setters while the download runs.
 */
package com.lantavan.ttlive_client.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.MyApplication;

public class DialogDownloadVersion extends Dialog {
    private TextView tvDownloadNum;
    private ProgressBar pb;
    private String updateType;

    public DialogDownloadVersion(Context context) {
        super(context, R.style.HintUserDialogStyle);
        setContentView(R.layout.dialog_download_version);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tvDownloadNum = (TextView) findViewById(R.id.tv_download_num);
        TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
        pb = (ProgressBar) findViewById(R.id.pb);
        DialogDownloadVersion.this.setCanceledOnTouchOutside(false);
        DialogDownloadVersion.this.setCancelable(false);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // update type "2" exits the app on cancel
                if(updateType.equals("2")){
                    MyApplication.exit();
                }
                // Runs for every update type, after the exit call when the type is "2".
                DialogDownloadVersion.this.cancel();
            }
        });
    }

    public void setDownloadNum(String num) {
        tvDownloadNum.setText(num);
    }
    
    
    public void setProgress(int progress) {
    	
    	pb.setProgress(progress);
    	
    }

	/**
	 * Must be called before the cancel button is pressed, because the click handler calls equals
	 * on this value without a null check.
	 */
	public void setUpdateType(String updateType) {
		this.updateType = updateType;
	}
    
}
