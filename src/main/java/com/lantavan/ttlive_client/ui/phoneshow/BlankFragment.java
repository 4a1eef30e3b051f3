package com.lantavan.ttlive_client.ui.phoneshow;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The empty first page of a live room's pager: swiping to it clears the room's overlay from the
 * picture. Touches on it go to the listener the room hands in.
 */
public class BlankFragment extends Fragment {

	private View.OnTouchListener onTouchListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout view = new FrameLayout(inflater.getContext());
		if (onTouchListener != null) {
			view.setOnTouchListener(onTouchListener);
		}
		return view;
	}

	public void setOnTouchListener(View.OnTouchListener onTouchListener) {
		this.onTouchListener = onTouchListener;
	}
}
