package com.lantavan.libs;

import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.ui.MainActivity;

class IMService$7 implements Runnable
{
	final IMService this$0;

	IMService$7(IMService service)
	{
		this$0 = service;
	}

	@Override
	public void run()
	{
		// Records whether MainActivity was not open when the kick-off happened. It is set before
		// dealKickOff runs, so the flag is already current during that call.
		if (!MyApplication.IsActivityOpened(MainActivity.class))
		{
			TTLiveConstants.isBeginKickOff = true;
		} else
		{
			TTLiveConstants.isBeginKickOff = false;
		}
		// With no current activity, only the flag is updated. The cast throws ClassCastException
		// if the current activity is not a BaseActivity.
		if (MyApplication.curActivity != null)
		{
			((BaseActivity) MyApplication.curActivity).dealKickOff();
		}
	}
}
