package com.lantavan.ttlive_client.utils;

public interface MediaLibUICallBack {
    /**
     * 发送消息
     * @param requestType 请求消息类型
     * @param msg 返回消息
     * @param object
     */
    void sendMessageToUI(int requestType,int msg,Object object);

}
