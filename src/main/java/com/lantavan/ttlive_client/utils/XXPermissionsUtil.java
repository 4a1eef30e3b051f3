/*
 * Wraps XXPermissions runtime permission requests in an explanation dialog and remembers refusals
 * as SPUtils flags. The helpers camera, cameraAudio, reqAudio and FileWriteAndReadPermission each
 * open their own DialogUtils explanation and pass their permission list to requestPermissions. The
 * callbacks of requestPermissions dismiss that dialog, store false under flag keys named like
 * those helpers, and report to a PermissionCallback. startContactActivity checks its flag first
 * and stops prompting once the flag is false. Call always means every requested permission was
 * granted, but Fail is reported only on some failures, so a caller cannot count on one of the two
 * always running.
 */
package com.lantavan.ttlive_client.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.ui.im.AddPhoneContactListActivity;

import java.util.List;

public class XXPermissionsUtil {

    /**
     * Opens AddPhoneContactListActivity when contacts access is granted. The stored READ_CONTACTS
     * flag defaults to true, meaning asking is still allowed; after a refusal it becomes false,
     * and from then on this method shows a toast instead of prompting.
     */
    public static void startContactActivity(final BaseActivity activity) {
        Boolean isFail = (Boolean) SPUtils.get(activity, "READ_CONTACTS", true);

        if (isFail != null) {
            // If the permission is already granted, there is no prompt and the contact list opens
            // directly.
            if (!getPhonePermissionsState(activity, Manifest.permission.READ_CONTACTS)) {
                // 用户曾拒绝过该权限，不再申请
                if (!isFail) {
                    DialogUtils.dismissPermissionDialog();
                    Toast.makeText(MyApplication.getContext(), "您已拒绝授权，请手动授予权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is shown before the request so it is visible while the system prompt
                // is up; both callbacks dismiss it.
                DialogUtils.initPermissionDialog(activity, "手机联系人权限说明", "用于获取手机联系人注册账号功能");
                requestPermissions(activity, new PermissionCallback() {
                    @Override
                    public void Call() {
                        DialogUtils.dismissPermissionDialog();
                        activity.switchActivity(activity, AddPhoneContactListActivity.class);
                    }

                    @Override
                    public void Fail() {
                        DialogUtils.dismissPermissionDialog();
                        // Storing false here makes the next call stop at the toast above.
                        // requestPermissions also clears this flag on denial, even in the cases
                        // where it does not call Fail.
                        SPUtils.put(activity, "READ_CONTACTS", false);
                    }
                }, false, Manifest.permission.READ_CONTACTS);
            } else {
                DialogUtils.dismissPermissionDialog();
                activity.switchActivity(activity, AddPhoneContactListActivity.class);
            }
        }
    }

    /**
     * Follows the same flow as requestPermissions but opens its own device dialog. A full grant
     * calls Call. A partial grant stores READ_PHONE_STATE false and shows a toast without calling
     * either callback. Any denial calls Fail, whether or not it is permanent.
     */
    public static void getPhonePermision(final FragmentActivity activity, final PermissionCallback callback, boolean doNotAskAgain, String... requestPermissions) {
        DialogUtils.initPermissionDialog(activity, "设备权限使用说明", "用于识别设备,进行信息推送和安全保障及视频加速,优化等功能");

        XXPermissions.with(activity)
                .permission(requestPermissions)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        DialogUtils.dismissPermissionDialog();
                        if (isAll) {
                            callback.Call();
                        } else {
                            SPUtils.put(activity, "READ_PHONE_STATE",false);
                            Toast.makeText(MyApplication.getContext(), "为了为您提供更好的观看体验，我们需要获取您设备的网络状态信息，拒绝该授权可能会导致本应用的视频服务不可用", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        DialogUtils.dismissPermissionDialog();
                        callback.Fail();
                    }
                });
    }

    /**
     * Callers open the explanation dialog first, as the helpers below do; this method only makes
     * the request and then dismisses the dialog in either callback.
     */
    public static void requestPermissions(final FragmentActivity activity, final PermissionCallback callback, boolean doNotAskAgain, String... requestPermissions) {
        XXPermissions.with(activity)
                .permission(requestPermissions)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        DialogUtils.dismissPermissionDialog();
                        // On a partial grant neither callback runs; the loop clears flags for the
                        // entries in the granted list, and then a failure toast is shown.
                        if (isAll) {
                            callback.Call();
                        } else {
                            for (int i = 0; i < granted.size(); i++) {
                                if (granted.get(i).contains(Manifest.permission.READ_CONTACTS)) {
                                    SPUtils.put(activity, "READ_CONTACTS", false);
                                } else if (granted.get(i).contains(Manifest.permission.CAMERA)) {
                                    SPUtils.put(activity, "CAMERA", false);
                                    SPUtils.put(activity, "cameraAudio", false);
                                } else if (granted.get(i).contains(Manifest.permission.CAMERA)) {
                                    SPUtils.put(activity, "camera", false);
                                    SPUtils.put(activity, "cameraAudio", false);
                                } else if (granted.get(i).contains(Manifest.permission.RECORD_AUDIO)) {
                                    SPUtils.put(activity, "cameraAudio", false);
                                    SPUtils.put(activity, "reqAudio", false);
                                } else if (granted.get(i).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    SPUtils.put(activity, "reqAudio", false);
                                    SPUtils.put(activity, "FileWriteAndReadPermission", false);
                                } else if (granted.get(i).contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                    SPUtils.put(activity, "FileWriteAndReadPermission", false);
                                    SPUtils.put(activity, "reqAudio", false);
                                }
                            }
                            Toast.makeText(MyApplication.getContext(), "获取权限失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        DialogUtils.dismissPermissionDialog();

                        // Each denied permission clears the flag of every helper that asks for it,
                        // matching the lists passed by the methods below. CAMERA clears CAMERA and
                        // cameraAudio, and RECORD_AUDIO clears cameraAudio and reqAudio. Either
                        // storage permission clears cameraAudio, reqAudio and
                        // FileWriteAndReadPermission. Permissions are matched by substring.
                        for (int i = 0; i < denied.size(); i++) {
                            if (denied.get(i).contains(Manifest.permission.READ_CONTACTS)) {
                                SPUtils.put(activity, "READ_CONTACTS", false);
                            } else if (denied.get(i).contains(Manifest.permission.CAMERA)) {
                                SPUtils.put(activity, "CAMERA", false);
                                SPUtils.put(activity, "cameraAudio", false);
                            } else if (denied.get(i).contains(Manifest.permission.CAMERA)) {
                                SPUtils.put(activity, "camera", false);
                                SPUtils.put(activity, "cameraAudio", false);
                            } else if (denied.get(i).contains(Manifest.permission.RECORD_AUDIO)) {
                                SPUtils.put(activity, "cameraAudio", false);
                                SPUtils.put(activity, "reqAudio", false);
                            } else if (denied.get(i).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                SPUtils.put(activity, "cameraAudio", false);
                                SPUtils.put(activity, "reqAudio", false);
                                SPUtils.put(activity, "FileWriteAndReadPermission", false);
                            } else if (denied.get(i).contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                SPUtils.put(activity, "cameraAudio", false);
                                SPUtils.put(activity, "FileWriteAndReadPermission", false);
                                SPUtils.put(activity, "reqAudio", false);
                            }
                        }


                        // quick is treated as a permanent refusal, and only then is Fail called;
                        // after a plain refusal the caller gets no callback, only the toast.
                        if (quick) {
                            Toast.makeText(MyApplication.getContext(), "被永久拒绝授权，请手动授予权限", Toast.LENGTH_SHORT).show();
                            callback.Fail();
                        } else {
                            Toast.makeText(MyApplication.getContext(), "获取权限失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /**
     * Requests location without opening an explanation dialog of its own, although both callbacks
     * dismiss one. A partial grant or any denial stores isLocation false, and Fail runs only when
     * the denial is permanent.
     */
    public static void getLocationPermission(final FragmentActivity activity, final PermissionCallback callback, boolean doNotAskAgain,
                                             String... requestPermissions) {
        boolean poiStr = (boolean) SPUtils.get(activity, "isLocation", false);

        XXPermissions.with(activity)
                .permission(requestPermissions)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        DialogUtils.dismissPermissionDialog();
                        if (isAll) {
                            callback.Call();
                        } else {
                            SPUtils.put(activity, "isLocation", false);
                            Toast.makeText(MyApplication.getContext(), "拒绝后将不在提供定位相关的功能哦！", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        DialogUtils.dismissPermissionDialog();
                        SPUtils.put(activity, "isLocation", false);

                        if (quick) {
                            Toast.makeText(MyApplication.getContext(), "拒绝后将不在提供定位相关的功能哦", Toast.LENGTH_SHORT).show();
                            callback.Fail();
                        } else {
                            Toast.makeText(MyApplication.getContext(), "拒绝后将不在提供定位相关的功能哦", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Returns whether ContextCompat reports the permission as granted; when it is granted, any
     * open explanation dialog is also dismissed as a side effect.
     */
    public static boolean getPhonePermissionsState(Context context, String permission) {
        int checkCallPhonePermission = ContextCompat.checkSelfPermission(context, permission);
        if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        DialogUtils.dismissPermissionDialog();
        return true;
    }


    /**
     * Asks for CAMERA alone, under a camera explanation dialog.
     */
    public static void camera(final BaseActivity activity, final PermissionCallback callback) {
        DialogUtils.initPermissionDialog(activity, "相机权限说明", "用于APP拍照/扫描二维码等功能");
        XXPermissionsUtil.requestPermissions(activity, callback, false,
                Manifest.permission.CAMERA);

    }

    /**
     * Requests camera, audio and both storage permissions together; denying any one of them clears
     * the cameraAudio flag.
     */
    public static void cameraAudio(final BaseActivity activity, final PermissionCallback callback) {
        DialogUtils.initPermissionDialog(activity, "相机权限和音频说明", "用于APP拍照/录视频/音频等功能");
        XXPermissionsUtil.requestPermissions(activity, callback, false, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Requests audio and both storage permissions, shown under an audio explanation dialog.
     */
    public static void reqAudio(final BaseActivity activity, final PermissionCallback callback) {
        DialogUtils.initPermissionDialog(activity, "音频说明", "音频/语音等功能");
        XXPermissionsUtil.requestPermissions(activity, callback, false, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Requests only the two storage permissions.
     */
    public static void FileWriteAndReadPermission(final BaseActivity activity, final PermissionCallback callback) {
        DialogUtils.initPermissionDialog(activity, "存储权限使用说明", "用于APP写入/下载/保存/修改/删除图,视频,文件,崩溃日志等信息");
        XXPermissionsUtil.requestPermissions(activity, callback, false, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Call runs only when every requested permission is granted; each requester above decides on
     * its own when a denial leads to Fail.
     */
    public interface PermissionCallback {
        void Call();

        void Fail();
    }

}
