package com.lantavan.libs;

import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.utils.DialogUtils;

class IMService$6 implements Runnable
{
	final IMService this$0;

	IMService$6(IMService service)
	{
		this$0 = service;
	}

	@Override
	public void run()
	{
		// Shown on whatever activity is current. The message says the group is banned and cannot
		// be viewed.
		DialogUtils.initNetErrorPLiveDialog(MyApplication.curActivity, "该群为封停状态，无法查看！");
	}
}
