package com.umeng.socialize.shareboard.a;

import android.view.View;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.DeviceConfig;

class b
  implements View.OnClickListener
{
  final a b;
  final SnsPlatform a_4;

  b(a paramA, SnsPlatform paramSnsPlatform)
  {
    this.b = paramA;
    this.a_4 = paramSnsPlatform;
  }

  @Override
  public void onClick(View paramView)
  {
    // b.c is dismissed first, so it closes even when sharing is refused below.
    this.b.c.dismiss();
    SHARE_MEDIA localSHARE_MEDIA = this.a_4.mPlatform;
    // without a network only SMS sharing can still go ahead
    if ((!DeviceConfig.isNetworkAvailable(this.b.b)) && (localSHARE_MEDIA != SHARE_MEDIA.SMS))
    {
      // 0 is Toast.LENGTH_SHORT; the click stops here and nothing is shared.
      Toast.makeText(this.b.b, "您的网络不可用,请检查网络连接...", 0).show();
      return;
    }
    a.access$11500(this.b, this.a_4, localSHARE_MEDIA);
  }
}
