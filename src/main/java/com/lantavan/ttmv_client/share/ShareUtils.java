/*
 * Wraps the Umeng social SDK for one Activity so it can share content to social platforms, log in
 * through them, and open the app's share popups. Each share entry point stores the title,
 * description, image, URL and shareType in fields and starts doOauthVerify. The matching auth
 * listener's onComplete then reads those fields to build and send a ShareAction, whose outcome
 * reaches umShareListener or umDsShareListener. The login path runs authGetUserInfo, then
 * umAuthListener1, then the listener set by setLoginListener. The popup methods turn the popup's
 * numeric choice into one of these share calls or a caller callback. Because the fields are
 * shared, a second share started before the first auth callback arrives changes what the first one
 * sends.
 */
package com.lantavan.ttmv_client.share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.ttlive_client.bean.GridViewInfo;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.LiveRoomForShareActivity;
import com.lantavan.ttlive_client.ui.im.GroupMemberReportActivity;
import com.lantavan.ttlive_client.ui.im.IMShareQRCodePopWindow;
import com.lantavan.ttlive_client.ui.ttshop.DsSharePopWindow;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.SPUtils;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.XXPermissionsUtil;
import com.lantavan.ttmv_client.DownloadTool;
import com.lantavan.ttmv_client.ShareBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds per-share state between the call that starts OAuth and the SDK callback that performs the
 * share, so one instance serves one Activity at a time.
 */
public class ShareUtils {
    /**
     * Obtained from UMShareAPI.get in both constructors and set to null by release; only
     * umAuthListener1 checks it for null before use.
     */
    private UMShareAPI mShareAPI = null;
    private Activity context;
    private String title;
    private String desc;
    private String videoImage;
    private String shareUrl;
    /**
     * Set by the five-argument constructor and by authShare, and read only by umAuthListener;
     * authShare1 and authDsShare leave it unchanged.
     */
    private UMVideo video;
    /**
     * These three maps stay null until umAuthListener1 completes for the matching loginType; each
     * later completion replaces the previous map.
     */
    private Map<String, String> sinaAuthData;
    private Map<String, String> weixinAuthData;
    private Map<String, String> qqData;
    private SHARE_MEDIA loginType;
    /**
     * Built by authShare, authShare1 and authDsShare. It is the media for every platform in
     * umAuthListener3 and umDsAuthListener, but only for the Sina branch of umAuthListener.
     */
    UMImage image;
    /**
     * Platform code used by every share path: 0 SINA, 1 WEIXIN, 2 WEIXIN_CIRCLE, 3 QQ, 4 QZONE.
     * Any other value starts no OAuth and shares nothing.
     */
    private int shareType;
    /**
     * Supplied by setLoginListener and passed to getPlatformInfo when a login auth completes; it
     * is read at callback time, so it must be set before authorization finishes.
     */
    private UMAuthListener umAuthListener2;
    /**
     * Completion listener for authShare. It sends the video, except on Sina, where it sends the
     * image with a single-space title.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // shareType is read when the callback fires, not when OAuth started, so a later
            // authShare* call that changes it redirects this share.
            if (shareType == 0) {
                new ShareAction(context).setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(umShareListener)
                        .withText(desc)
                        .withTitle(" ")
                        .withMedia(image)
                        .withTargetUrl(shareUrl)
                        .share();
            } else if (shareType == 1) {
                new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .withText(desc)
                        .withTargetUrl(shareUrl)
                        .withTitle(title)
                        .withMedia(video)
                        .share();
            } else if (shareType == 2) {
                new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .withText(desc)
                        .withTargetUrl(shareUrl)
                        .withTitle(desc)
                        .withMedia(video)
                        .share();
            } else if (shareType == 3) {
                new ShareAction(context).setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(umShareListener)
                        .withText(desc)
                        .withTitle(title)
                        .withMedia(video)
                        .withTargetUrl(shareUrl)
                        .share();
            } else if (shareType == 4) {
                new ShareAction(context).setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener)
                        .withText(desc)
                        .withTargetUrl(shareUrl)
                        .withTitle(title)
                        .withMedia(video)
                        .share();
            }
        }

        // A failed or cancelled authorization shares nothing and shows no message.
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };


    /**
     * Login listener: stores the auth map under loginType, then asks the SDK for the user's
     * platform profile, which is delivered to umAuthListener2.
     */
    private UMAuthListener umAuthListener1 = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (loginType == SHARE_MEDIA.SINA) {
                sinaAuthData = data;
            } else if (loginType == SHARE_MEDIA.WEIXIN) {
                weixinAuthData = data;
            } else if (loginType == SHARE_MEDIA.QQ) {
                qqData = data;
            }
            // After release the auth map is still stored, but no profile request is made.
            if (mShareAPI == null) {
                return;
            }
            if (loginType == SHARE_MEDIA.SINA) {
                mShareAPI.getPlatformInfo(context, SHARE_MEDIA.SINA, umAuthListener2);
            } else if (loginType == SHARE_MEDIA.WEIXIN) {
                mShareAPI.getPlatformInfo(context, SHARE_MEDIA.WEIXIN, umAuthListener2);
            } else if (loginType == SHARE_MEDIA.QQ) {
                mShareAPI.getPlatformInfo(context, SHARE_MEDIA.QQ, umAuthListener2);
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    /**
     * Completion listener for authShare1, which every popup route uses. It always sends the image
     * instead of a video.
     */
    private UMAuthListener umAuthListener3 = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (shareType == 0) {
                new ShareAction(context).setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(umShareListener)
                        .withText(title + ", " + desc)
                        .withTitle(" ")
                        .withMedia(image)
                        .withTargetUrl(shareUrl)
                        .share();
            } else if (shareType == 1) {
                new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .withText(desc)
                        .withTargetUrl(shareUrl)
                        .withTitle(title)
                        .withMedia(image)
                        .share();
            } else if (shareType == 2) {
                new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .withText(desc)
                        .withTargetUrl(shareUrl)
                        .withTitle(desc)
                        .withMedia(image)
                        .share();
            } else if (shareType == 3) {
                new ShareAction(context).setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(umShareListener)
                        .withText(desc)
                        .withTitle(title)
                        .withMedia(image)
                        .withTargetUrl(shareUrl)
                        .share();
            } else if (shareType == 4) {
                new ShareAction(context).setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener)
                        .withText(desc)
                        .withTargetUrl(shareUrl)
                        .withTitle(title)
                        .withMedia(image)
                        .share();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };



    /**
     * Outcome listener for the share paths started by authShare and authShare1. On the
     * LiveRoomForShareActivity screen, every outcome returns the user to LiveRoomActivity.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            Log.d("plat", "platform" + platform);
            // Compared by enum name, so a WEIXIN_FAVORITE result only shows a "saved to favorites"
            // toast and skips the screen switch below.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(MyApplication.getInstance(), "收藏成功", Toast.LENGTH_SHORT).show();
            } else {
                // Successful WEIXIN and WEIXIN_CIRCLE shares show no toast; every other platform
                // shows a success toast.
                if (!platform.name().equals(SHARE_MEDIA.WEIXIN.toString()) && !platform.name().equals(SHARE_MEDIA.WEIXIN_CIRCLE.toString())
                        )  {
                    Toast.makeText(MyApplication.getInstance(), "分享成功", Toast.LENGTH_SHORT).show();
                }
                // MyApplication.curActivity must be non-null here. When it is the
                // LiveRoomForShareActivity, LiveRoomActivity is started from the stored context
                // and that screen is finished.
                if (LiveRoomForShareActivity.class.equals(MyApplication.curActivity.getClass())) {
                    Intent intent = new Intent(MyApplication.curActivity, LiveRoomActivity.class);
                    context.startActivity(intent);
                    MyApplication.curActivity.finish();
                }
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Failure shows a toast first, then applies the same screen switch as a successful
            // result.
            Toast.makeText(MyApplication.getInstance(), "分享失败", Toast.LENGTH_SHORT).show();
            if (LiveRoomForShareActivity.class.equals(MyApplication.curActivity.getClass())) {
                Intent intent = new Intent(MyApplication.curActivity, LiveRoomActivity.class);
                context.startActivity(intent);
                MyApplication.curActivity.finish();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

            // Cancel shows nothing and only applies the screen switch.
            if (LiveRoomForShareActivity.class.equals(MyApplication.curActivity.getClass())) {
                Intent intent = new Intent(MyApplication.curActivity, LiveRoomActivity.class);
                context.startActivity(intent);
                MyApplication.curActivity.finish();
            }
        }
    };

    /**
     * Sets up no share content; the authShare* methods supply it per call.
     */
    public ShareUtils(Activity activity) {
        context = activity;
        mShareAPI = UMShareAPI.get(activity);
    }

    /**
     * Prepares a video share up front; image stays null until an auth method builds it.
     */
    public ShareUtils(Activity activity, String title, String desc, String videoImg, String shareUrl) {
        context = activity;
        mShareAPI = UMShareAPI.get(activity);
        this.title = title;
        this.desc = desc;
        this.shareUrl = shareUrl;
        this.videoImage = videoImg;

        video = new UMVideo(shareUrl);
        // The thumbnail URL comes from HttpRequest.getPicURL(videoImg), not from videoImg
        // directly.
        video.setThumb(new UMImage(activity, HttpRequest.getInstance().getPicURL(videoImg)));
    }

    public UMShareAPI getShareAPI() {
        return mShareAPI;
    }

    /**
     * Must be called before a login authorization completes, or getPlatformInfo receives a null
     * listener.
     */
    public void setLoginListener(UMAuthListener authListener) {
        umAuthListener2 = authListener;
    }

    /**
     * Completion listener for authDsShare. It handles codes 0 to 2 only, sends the image, and
     * reports results to umDsShareListener.
     */
    private UMAuthListener umDsAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (shareType == 0) {
                new ShareAction(context).setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(umDsShareListener)
                        .withText(desc)
                        .withTitle(" ")
                        .withMedia(image)
                        .withTargetUrl(shareUrl)
                        .share();
            } else if (shareType == 1) {
                new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umDsShareListener)
                        .withText(desc)
                        .withTargetUrl(shareUrl)
                        .withTitle(title)
                        .withMedia(image)
                        .share();
            } else if (shareType == 2) {
                new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umDsShareListener)
                        .withText(desc)
                        .withTargetUrl(shareUrl)
                        .withTitle(title)
                        .withMedia(image)
                        .share();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // For the shop flow, a failed or cancelled authorization closes the current Activity.
            MyApplication.curActivity.finish();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            MyApplication.curActivity.finish();
        }
    };

    /**
     * Outcome listener for the shop share. Every outcome except a WEIXIN_FAVORITE result finishes
     * MyApplication.curActivity; the favorite case shows a toast and keeps the screen open.
     */
    private UMShareListener umDsShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            Log.d("plat", "platform" + platform);
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(MyApplication.getInstance(), "收藏成功", Toast.LENGTH_SHORT).show();
            } else {
                MyApplication.curActivity.finish();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(MyApplication.getInstance(), "分享失败", Toast.LENGTH_SHORT).show();
            MyApplication.curActivity.finish();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            MyApplication.curActivity.finish();
        }
    };

    /**
     * Stores the content, resolves videoImg through getPicURL for both the video thumbnail and the
     * image, and starts OAuth; umAuthListener performs the share.
     */
    public void authShare(int shareType, String title, String desc, String videoImg, String shareUrl) {
        this.title = title;
        this.desc = desc;
        this.video = new UMVideo(shareUrl);
        video.setThumb(HttpRequest.getInstance().getPicURL(videoImg));
        this.shareType = shareType;
        image = new UMImage(context, HttpRequest.getInstance().getPicURL(videoImg));
        this.shareUrl = shareUrl;
        SpUtil.getBoolean("isFirstSharePop");

        // Each code starts OAuth for its own platform with the same listener, which picks the
        // share builder from shareType again.
        if (shareType == 0) {
            mShareAPI.doOauthVerify(context, SHARE_MEDIA.SINA, umAuthListener);
        } else if (shareType == 1) {
            mShareAPI.doOauthVerify(context, SHARE_MEDIA.WEIXIN, umAuthListener);
        } else if (shareType == 2) {
            mShareAPI.doOauthVerify(context, SHARE_MEDIA.WEIXIN_CIRCLE, umAuthListener);
        } else if (shareType == 3) {
            mShareAPI.doOauthVerify(context, SHARE_MEDIA.QQ, umAuthListener);
        } else if (shareType == 4) {
            mShareAPI.doOauthVerify(context, SHARE_MEDIA.QZONE, umAuthListener);
        }
    }
    /**
     * Unlike authShare, tolerates a missing picture: a null or empty videoImg (TextUtils.isEmpty
     * covers both) falls back to the bundled R.drawable.logo_icon image.
     */
    public void authShare1(int shareType, String title, String desc, String videoImg, String shareUrl) {
        this.title = title;
        this.desc = desc;
        this.shareType = shareType;
        if (!TextUtils.isEmpty(videoImg)){
            image = new UMImage(context, HttpRequest.getInstance().getPicURL(videoImg));
        }else image = new UMImage(context, R.drawable.logo_icon);
        this.shareUrl = shareUrl;

        if (shareType == 0) {
            mShareAPI.doOauthVerify(context, SHARE_MEDIA.SINA, umAuthListener3);
        } else if (shareType == 1) {
            mShareAPI.doOauthVerify(context, SHARE_MEDIA.WEIXIN, umAuthListener3);
        } else if (shareType == 2) {
            mShareAPI.doOauthVerify(context, SHARE_MEDIA.WEIXIN_CIRCLE, umAuthListener3);
        } else if (shareType == 3) {
            mShareAPI.doOauthVerify(context, SHARE_MEDIA.QQ, umAuthListener3);
        } else if (shareType == 4) {
            mShareAPI.doOauthVerify(context, SHARE_MEDIA.QZONE, umAuthListener3);
        }
    }

    /**
     * Shop variant limited to codes 0 to 2. Codes 3 or 4 still overwrite the fields but start no
     * OAuth.
     */
    public void authDsShare(int shareType, String title, String desc, String videoImg, String shareUrl) {
        this.title = title;
        this.desc = desc;
        this.shareType = shareType;
        image = new UMImage(context, HttpRequest.getInstance().getPicURL(videoImg));
        this.shareUrl = shareUrl;
        SpUtil.getBoolean("isFirstSharePop");

        if (shareType == 0) {
            mShareAPI.doOauthVerify(context, SHARE_MEDIA.SINA, umDsAuthListener);
        } else if (shareType == 1) {
            mShareAPI.doOauthVerify(context, SHARE_MEDIA.WEIXIN, umDsAuthListener);
        } else if (shareType == 2) {
            mShareAPI.doOauthVerify(context, SHARE_MEDIA.WEIXIN_CIRCLE, umDsAuthListener);
        }
    }

    /**
     * Only SINA, WEIXIN and QQ start authorization. Any other SHARE_MEDIA is stored in loginType
     * but triggers nothing.
     */
    public void authGetUserInfo(SHARE_MEDIA loginType) {
        this.loginType = loginType;
        if (loginType == SHARE_MEDIA.SINA) {
            mShareAPI.doOauthVerify(context, SHARE_MEDIA.SINA, umAuthListener1);
        } else if (loginType == SHARE_MEDIA.WEIXIN) {
            mShareAPI.doOauthVerify(context, SHARE_MEDIA.WEIXIN, umAuthListener1);
        } else if (loginType == SHARE_MEDIA.QQ) {
            mShareAPI.doOauthVerify(context, SHARE_MEDIA.QQ, umAuthListener1);
        }
    }

    /**
     * These getters return null until the matching login authorization has completed.
     */
    public Map<String, String> getSinaAuthData() {
        return sinaAuthData;
    }

    public Map<String, String> getWeixinAuthData() {
        return weixinAuthData;
    }

    public Map<String, String> getQqData() {
        return qqData;
    }

    /**
     * Call this last. The auth and share methods dereference mShareAPI and context without checks,
     * while copyLink skips its work when context is null.
     */
    public void release() {
        context = null;
        mShareAPI = null;
    }

    /**
     * PopWindows分享
     *
     * @param bean
     * @param back
     */
    public void showPopup(ShareBean bean, ShareCallBack back) {
        // Any of the link, video or own-user flags selects the popup variant that takes those
        // flags; otherwise the plain variant is used. Both send the chosen code to result.
        if (bean.isLink() || bean.isVideo() || bean.isMyUser()) {
            new IMShareQRCodePopWindow(bean.isLink(), bean.isVideo(),
                    bean.isMyUser(), bean.getParent(), context, (which) -> {
                result(bean, back, which);
            });
        } else {
            new IMShareQRCodePopWindow(bean.getParent(), context, (which) -> {
                result(bean, back, which);
            });
        }
    }

    /**
     * 中心商城分享
     *
     * @param friendBaseInfoList
     * @param callBack
     */
    public void showDsPopup(ShareBean bean, List<FriendBaseInfo> friendBaseInfoList, ShopShareCallBack callBack) {
        // The popup reports -1 for dismiss and 0 for show. Codes 1 and 2 start a WEIXIN or
        // WEIXIN_CIRCLE share through authShare1, and other codes are ignored.
        new DsSharePopWindow(bean, friendBaseInfoList, context,
                new DsSharePopWindow.DsShareCallBack() {
                    @Override
                    public void onResult(int which) {
                        switch (which) {
                            case -1://dismiss
                                callBack.dismiss();
                                break;
                            case 0:
                                callBack.show();
                                break;
                            case 1://微信好友
                                authShare1(1, bean.getTitle(), bean.getDesc(), bean.getVideoImg(), bean.getShareUrl());
                                break;
                            case 2://微信朋友圈
                                authShare1(2, bean.getDesc(), bean.getTitle(), bean.getVideoImg(), bean.getShareUrl());
                                break;
                        }
                    }

                    @Override
                    public void onSend(ArrayList<GridViewInfo> list, String edt) {
                        callBack.send(list, edt);
                    }
                });
    }

    /**
     * Maps a popup code to an action. Codes 3 and 4 both share to Sina (shareType 0), 5 goes to QQ
     * and 6 to QZONE. Codes with no case, including 8, do nothing.
     */
    private void result(ShareBean bean, ShareCallBack back, int which) {
        String title = bean.getTitle();
        String desc = bean.getDesc();
        String videoImg = bean.getVideoImg();
        String shareUrl = bean.getShareUrl();
        switch (which) {
            case -1:
                back.dismiss();
                break;
            case 0:
                back.show();
                break;
            case 1://微信好友
                authShare1(1, title, desc, videoImg, shareUrl);
                break;
            case 2:
                authShare1(2, title, desc, videoImg, shareUrl);//微信朋友圈
                break;
            case 3:
                authShare1(0, title, desc, videoImg, shareUrl);//微博好友
                break;
            case 4:
                //微博朋友圈
                authShare1(0, title, desc, videoImg, shareUrl);
                break;
            case 5:
                //QQ好友
                authShare1(3, title, desc, videoImg, shareUrl);
                break;
            case 6:
                //QQ朋友圈
                authShare1(4, title, desc, videoImg, shareUrl);
                break;
            case 7://转发
                back.transpond();
                break;
            case 9://下载
                // The stored flag defaults to true. Once Fail stores false, later downloads only
                // show a toast telling the user to grant permission manually, and no request is
                // made.
                boolean carmerPermissions1 = (boolean) SPUtils.get(MyApplication.curActivity, "FileWriteAndReadPermission", true);
                if (!carmerPermissions1) {
                    Toast.makeText(MyApplication.getContext(), "您已拒绝授权，请手动授予权限", Toast.LENGTH_SHORT).show();
                } else {
                    XXPermissionsUtil.FileWriteAndReadPermission((BaseActivity) MyApplication.curActivity, new XXPermissionsUtil.PermissionCallback() {
                        @Override
                        public void Call() {
                            DialogUtils.dismissPermissionDialog();
                            // Needs bean.getItem() and its video info to be non-null; the download
                            // uses the video URL, not shareUrl.
                            DownloadTool.saveVideo(bean.getItem().getVideoInfo().getUrl(), context);
                        }

                        @Override
                        public void Fail() {
                            DialogUtils.dismissPermissionDialog();
                            SPUtils.put(MyApplication.curActivity, "FileWriteAndReadPermission", false);
                        }
                    });
                }
                break;
            case 10://举报
                // Needs bean.getItem() to be non-null.
                report(bean.getItem());
                break;
            case 11://mine dynamic
                back.deleteDynamic();
                break;
            case 12://mine 连接
                copyLink(shareUrl);
                break;
        }
    }

    /**
     * Accepts codes 1, 2, 4, 5 and 6. Code 4 shares to Sina, and any other code, including 3, is
     * ignored.
     */
    public void showPopup(View parent, String title, String desc, String videoImg,
                          String shareUrl) {
        new IMShareQRCodePopWindow(true, parent, context, (which) -> {
            switch (which) {
                case 1:
                    authShare1(1, title, desc, videoImg, shareUrl);
                    break;
                case 2:
                    authShare1(2, title, desc, videoImg, shareUrl);
                    break;
                case 4:
                    authShare1(0, title, desc, videoImg, shareUrl);
                    break;
                case 5:
                    authShare1(3, title, desc, videoImg, shareUrl);
                    break;
                case 6:
                    authShare1(4, title, desc, videoImg, shareUrl);
                    break;
            }
        });
    }

    /**
     * 复制连接
     *
     * @param link
     */
    private void copyLink(String link) {
        // Does nothing once release has cleared context, so no toast appears either.
        if (context != null) {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(link);
            Toast toast = Toast.makeText(context, "复制链接成功", Toast.LENGTH_SHORT);
            // Centers the confirmation toast instead of using the default bottom position.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Passes the feed id and the poster's id to the report screen; user_id must parse as a long,
     * or Long.parseLong throws NumberFormatException.
     */
    private void report(Dynamic_Result_Feeds item) {
        Intent intent = new Intent(context, GroupMemberReportActivity.class);
        intent.putExtra("feed_id", item.getFeed_id());
        intent.putExtra("friendId", Long.parseLong(item.getUser_id()));
        context.startActivity(intent);
    }

    /**
     * 举报，分享扫码
     *
     * @param hasRecommend
     * @param view
     * @param callBack
     */
    public void showPopup(Boolean hasRecommend, Boolean isBlack, View view,
                          IMShareQRCodePopWindow.PopQRCodeShareCallBack callBack) {
        // This and the following popup helpers hand the caller's callback straight to the popup,
        // so the caller decodes the choice codes itself.
        new IMShareQRCodePopWindow(hasRecommend, isBlack, view, context,
                callBack);
    }

    public void showPopup(int location, View view,
                          IMShareQRCodePopWindow.PopQRCodeShareCallBack callBack) {
        new IMShareQRCodePopWindow(location, view, context, callBack);
    }

    /**
     * 举报，分享扫码
     *
     * @param view
     * @param callBack
     */
    public void showPopup(View view, IMShareQRCodePopWindow.PopQRCodeShareCallBack callBack) {
        new IMShareQRCodePopWindow(view, context, callBack);
    }

    /**
     * 举报，分享扫码
     *
     * @param hasRecommend
     * @param isBlack
     * @param view
     * @param callBack
     */
    public void showShreaPopup(boolean hasRecommend, boolean isBlack, View view,
                               IMShareQRCodePopWindow.PopQRCodeShareCallBack callBack) {
        // Same parameters as the Boolean showPopup, but calls the constructor that takes the view
        // first.
        new IMShareQRCodePopWindow(view, hasRecommend, isBlack, context, callBack);
    }

    /**
     * Implemented by callers of showPopup(ShareBean, ShareCallBack); result calls these for codes
     * 7, 0, -1 and 11.
     */
    public interface ShareCallBack {
        void transpond();//转发

        void show();

        void dismiss();

        void deleteDynamic();//删除动态
    }

    /**
     * Implemented by callers of showDsPopup; send receives whatever the popup's onSend passes.
     */
    public interface ShopShareCallBack {
        void show();

        void dismiss();

        void send(ArrayList<GridViewInfo> list, String edt);
    }
}
