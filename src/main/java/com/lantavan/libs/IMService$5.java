package com.lantavan.libs;

import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.utils.DialogUtils;

class IMService$5 implements Runnable
{
	final IMService this$0;

	IMService$5(IMService service)
	{
		this$0 = service;
	}

	@Override
	public void run()
	{
		// Shown on whatever activity is current. The message says the group has already been
		// dissolved.
		DialogUtils.initNetErrorPLiveDialog(MyApplication.curActivity, "来晚啦！该群已被解散");
	}
}
