package com.umeng.socialize.shareboard.a;

import android.view.View;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.DeviceConfig;

class b
  implements View.OnClickListener
{
  final a board;
  final SnsPlatform platform;

  b(a board, SnsPlatform platform)
  {
    this.board = board;
    this.platform = platform;
  }

  @Override
  public void onClick(View v)
  {
    // board.popup is dismissed first, so it closes even when sharing is refused below.
    this.board.popup.dismiss();
    SHARE_MEDIA media = this.platform.mPlatform;
    // without a network only SMS sharing can still go ahead
    if ((!DeviceConfig.isNetworkAvailable(this.board.context)) && (media != SHARE_MEDIA.SMS))
    {
      // the click stops here and nothing is shared
      Toast.makeText(this.board.context, "您的网络不可用,请检查网络连接...", Toast.LENGTH_SHORT).show();
      return;
    }
    a.share(this.board, this.platform, media);
  }
}
