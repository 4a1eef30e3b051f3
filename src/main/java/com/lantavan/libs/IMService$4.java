package com.lantavan.libs;

import com.android.volley.VolleyError;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.iservice.impl.ShortVideoFaceImpl;

/**
 * 获取用户上传时长上限的回调
 */
class IMService$4 implements ShortVideoFaceImpl.getUserUploadTimeLenCallBack {
        /**
         * Holds the enclosing service; nothing in this callback reads it.
         */
        final IMService this$0;

        IMService$4(IMService service) {
            this$0 = service;
        }

        @Override
        public void getUploadTimeLen(String result) {
            // Converts the reported length to milliseconds, e.g. "30" gives 30000. parseInt throws
            // on null or non-numeric text, and values above 2147483 overflow int.
            TTLiveConstants.userVideoUploadLimitTime = Integer.parseInt(result) * 1000;

        }

        /**
         * Failures are ignored, so the upload limit keeps whatever value it had before.
         */
        @Override
        public void requestError(VolleyError error) {
        }
    }
