/*
 * Declares the scene live list fetch, which delivers its result through a callback.
 */
package com.lantavan.ttlive_client.iservice;

import com.lantavan.ttlive_client.iservice.impl.SceneInterfaceImply;

public interface SceneInterFace {

    /**
     * 获取场景直播列表信息
     */
    public void getSceneLiveList(SceneInterfaceImply.getRoomListCallback callback);
}
