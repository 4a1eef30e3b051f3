/*
 * Gates the app at launch: on first run it shows a privacy dialog whose text holds two tappable
 * links, records the user's choice in preferences, and then goes on to the welcome screen, while
 * later runs go straight there. The "isFirstStr" flag decides which path runs, and both dialog
 * buttons set it, so the dialog appears once. Every path passes isOpenCollage and collageUrl as
 * extras and then finishes this activity so it is not left on the back stack.
 */
package com.lantavan.ttlive_client.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.lxj.xpopup.XPopup;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.ui.logout.ApplicationForCancellationOfDetailActivity;
import com.lantavan.ttlive_client.utils.CustomDialog;
import com.lantavan.ttlive_client.utils.SpUtil;

public class JPushInitActivity extends Activity {
    private boolean isOpenCollage;
    private String collageUrl;
    private DisplayMetrics outMetrics;
    private static final int CODE_FOR_READ_WRITE = 111;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jpush);

        //获得窗口对象
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        //获得屏幕尺寸
        outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // False means neither dialog button has been pressed yet, since both of them write true.
        Boolean aBoolean = SpUtil.getBoolean("isFirstStr");
        if (!aBoolean) {
            String str = "请充分阅读并理解《用户服务协议》和《隐私政策》，点击“同意”按钮代表您已同意前述协议及以下约定。\n" +
                    "1.在仅浏览时，我们可能会申请系统设备权限收集设备信息、日志信息，用于信息推送和安全风控，并申请存储权限，用于下载及缓存相关文件。\n" +
                    "2.我们可能会申请位置权限，用于向您推荐您可能感兴趣的视频及相关信息，或帮助您在发布的信息中展示位置或丰富信息。推荐维度。城市\\区县位置无需使用位置权限，仅通过ip地址确定“同城”和相关功能中所展示的城市\\区县等信息，不会收集精确位置信息。\n" +
                    "3.为了帮您发现更多朋友，我们可能会申请通讯录权限。\n" +
                    "4.为帮助您在APP中拨打投诉电话或其他咨询热线，我们可能会申请拨打电话权限，该权限不会收集隐私信息，且仅在您使用前述功能时使用。\n" +
                    "5.上述权限以及摄像头、麦克风、相册、存储空间、GPS、日历等敏感权限均不会默认或强制开启收集信息。\n" +
                    "6.为实现信息分享、第三方登录、参加相关活动、综合统计分析等目的所必需，我们可能会调用剪切板并使用与功能相关的最小必要信息(口令、链接、统计参数等)。\n" +
                    "7.登录后，您和您的互关朋友之间可以看到对方的活跃状态。\n" +
                    "8.为了进行产品优化，给您提供更好的服务，记录异常、崩溃数据上报和运营统计，您是否同意使用第三方SDK腾讯bugly，需要获取您的设备信息、WiFi信息，并共享至第三方SDK腾讯bugly，此类信息为个人敏感信息，属于该功能的必要信息，拒绝提供该信息仅会使您无法使用上述功能，但不影响您正常使用推手的其他功能。\n" +
                    "9.推送通知服务用于实现消息推送，使用了第三方SDK极光推送，当您需要打开相应服务时，需要您授权设备信息、网络信息与位置信息，此类信息为个人敏感信息，会共享给第三方SDK极光推送，属于该功能的必要信息，若拒绝提供您将不能使用此功能及服务，但不影响推手其他功能及服务。";
            Spannable spannable = new SpannableString(str);
            ClickableSpan privacy = new ClickableSpan() {
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(0xff6913fb);
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(@NonNull View widget) {
                    Intent courtagePrivacyIntent = new Intent(JPushInitActivity.this, AgreementActivity.class);
                    startActivity(courtagePrivacyIntent);
                }
            };
            // Offsets 8 to 16 are fixed character indexes into str for the first link, so editing
            // the text before or inside it means moving these indexes too.
            spannable.setSpan(privacy, 8, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ClickableSpan policy = new ClickableSpan() {
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(0xff6913fb);
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(@NonNull View widget) {
                    //跳转页面
                    Intent courtagePrivacyIntent = new Intent(JPushInitActivity.this, ApplicationForCancellationOfDetailActivity.class);
                    courtagePrivacyIntent.putExtra("type", 1);
                    startActivity(courtagePrivacyIntent);
                }
            };
            // The second link covers characters 17 to 23, just after the first span ends, and a
            // tap on it opens the detail screen with "type" 1 rather than the agreement screen.
            spannable.setSpan(policy, 17, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Outside taps and the back key are both disabled, so the dialog closes only through
            // one of its two buttons.
            new XPopup.Builder(this)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)// 点击返回键不关闭弹窗
                    .asCustom(new CustomDialog(this, "个人信息保护指引", "", spannable, "同意", "拒绝", new CustomDialog.OnClick() {
                        @Override
                        public void onCancel() {
                            SpUtil.put("isFirstStr", true);
                            SpUtil.put("isRefuse", true);
                            Intent intent = new Intent(JPushInitActivity.this, WelcomeActivity.class);
                            intent.putExtra("isOpenCollage", isOpenCollage);
                            intent.putExtra("collageUrl", collageUrl);
                            startActivity(intent);
                            SpUtil.put("isAgree", false);
                            finish();
                        }

                        @Override
                        public void onConfirm() {
                            SpUtil.put("isRefuse", false);
                            SpUtil.put("isFirstStr", true);
                            SpUtil.put("isAgree", true);
                            isAgreeBugly();
                        }
                    }))
                    .show();
        } else {
            // The dialog was already answered on an earlier run, so go straight to the welcome
            // screen.
            Intent intent = new Intent(JPushInitActivity.this, WelcomeActivity.class);
            intent.putExtra("isOpenCollage", isOpenCollage);
            intent.putExtra("collageUrl", collageUrl);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Runs bugly before nextActivity, so whatever bugly does completes before this activity
     * finishes.
     */
    private void isAgreeBugly() {
        bugly();
        nextActivity();
    }

    /**
     * Exit path after agreement, passing the same extras as the refusal and already-answered
     * paths.
     */
    private void nextActivity() {
        Intent intent = new Intent(JPushInitActivity.this, WelcomeActivity.class);
        intent.putExtra("isOpenCollage", isOpenCollage);
        intent.putExtra("collageUrl", collageUrl);
        startActivity(intent);
        finish();
    }

    private void bugly() {
    }


}
