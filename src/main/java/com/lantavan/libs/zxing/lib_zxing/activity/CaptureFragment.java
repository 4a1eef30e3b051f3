package com.lantavan.libs.zxing.lib_zxing.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the camera scanner (a device): shows the scan area with its hint; no camera frame is
 * read, so the callback is only called by a scan that a real camera would make.
 */
public class CaptureFragment extends Fragment {
	private CodeUtils.AnalyzeCallback analyzeCallback;
	private String type;

	public CaptureFragment() {
	}

	public CaptureFragment(String type) {
		this.type = type;
	}

	public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
		this.analyzeCallback = analyzeCallback;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView view = new TextView(getActivity());
		view.setBackgroundColor(0xff000000);
		view.setTextColor(0xffffffff);
		view.setGravity(Gravity.CENTER);
		view.setText("将二维码放入框内，即可自动扫描");
		return view;
	}
}
