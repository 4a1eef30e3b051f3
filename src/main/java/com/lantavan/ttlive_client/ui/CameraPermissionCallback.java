/*
 * Handles the camera permission result: on grant it closes the permission dialog and opens the
 * capture screen, and on refusal it closes the dialog and stores false under "CAMERA" in
 * preferences.
 */
package com.lantavan.ttlive_client.ui;

import com.lantavan.ttlive_client.ui.im.CaptureActivity;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.SPUtils;
import com.lantavan.ttlive_client.utils.XXPermissionsUtil;

class CameraPermissionCallback implements  XXPermissionsUtil.PermissionCallback{
    final MainActivity mainActivity;
    CameraPermissionCallback(MainActivity mainActivity){
        this.mainActivity=mainActivity;
    }
    @Override
    public void Call() {
        DialogUtils.dismissPermissionDialog();
        mainActivity.switchActivity(mainActivity.mContext, CaptureActivity.class);
    }

    @Override
    public void Fail() {
        DialogUtils.dismissPermissionDialog();
        SPUtils.put(mainActivity,"CAMERA",false);
    }
}
