package com.lantavan.ttlive_client.widget;

import android.os.Bundle;

/** How a room screen hands results and actions on to its fragments. */
public interface FragmentInterFace {
	void onResult(Bundle bundle);

	void onResultAction(String action);
}
