/*
 * Centered popup that shows one of two fixed consent texts, chosen by the type code, and reports
 * the user's accept or decline to a callback supplied by the caller.
 */
package com.lantavan.ttmv_client.share;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lantavan.bobo_client.R;

// 首先展示弹窗提醒
/*
** 1.进行产品优化，给您提供更好的服务，记录异常、崩溃数据上报和运营统计，您是否同意使用第三方SDK腾讯bugly，需要获取您的设备信息、WiFi信息，并共享至第三方SDK腾讯bugly，此类信息为个人敏感信息，属于该功能的必要信息，拒绝提供该信息仅会使您无法使用上述功能，但不影响您正常使用推手的其他功能。
** 2.当您使用分享功能时，我们需要向友盟SDK共享您的设备类型，设备型号，操作系统信息，此类信息为使用分享功能的必要信息，当您点击按钮进行分享操作时才会处理，如不收集使用此类信息，将无法使用分享功能。您是否同意共享上述信息？
** type 1：表示第一种选项，type 2：表示第二种选项 */
public class FirstThirdSharePop extends CenterPopupView {
  /**
   * Starts empty, so any type other than 1 or 2 leaves the dialog text blank.
   */
  private String shareContent = "";
  private int type;
  private onSharePop sharePop;

  public FirstThirdSharePop(@NonNull Context context, int type, onSharePop sharePop) {
    super(context);
    this.type = type;
    this.sharePop = sharePop;
  }

  @Override
  protected int getImplLayoutId() {
    return R.layout.dialog_first_share_pop;
  }

  @Override
  protected void onCreate() {
    super.onCreate();
    TextView tvContent = (TextView) findViewById(R.id.dialog_content);

    if (type == 1) {
      shareContent = "为了进行产品优化，给您提供更好的服务，记录异常、崩溃数据上报和运营统计，您是否同意使用第三方SDK腾讯bugly，" +
              "需要获取您的设备信息、WiFi信息，并共享至第三方SDK腾讯bugly，此类信息为个人敏感信息，" +
              "属于该功能的必要信息，拒绝提供该信息仅会使您无法使用上述功能，但不影响您正常使用推手的其他功能。\n";
    } else if (type == 2) {
      shareContent = "当您使用分享功能时，我们需要向友盟SDK共享您的设备类型，设备型号，" +
              "操作系统信息，此类信息为使用分享功能的必要信息，当您点击按钮进行分享操作时才会处理，" +
              "如不收集使用此类信息，将无法使用分享功能。您是否同意共享上述信息？";
    }

    tvContent.setText(shareContent);

    // A click does something only when a callback was supplied; without one the popup stays open.
    // The popup is dismissed before the callback runs.
    findViewById(R.id.btn_ok).setOnClickListener(v -> {
      if (sharePop != null) {
        dismiss();
        sharePop.onShare();
      }
    });

    findViewById(R.id.btn_cancel).setOnClickListener(v -> {
      if (sharePop != null) {
        dismiss();
        sharePop.onCancel();
      }
    });

  }

  /**
   * onShare runs after the OK button and onCancel after the cancel button.
   */
  public interface onSharePop {
    void onShare();
    void onCancel();
  }

}
