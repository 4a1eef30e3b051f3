/*
 * Receives media-engine events through its callback methods and turns them into app actions. State
 * and video-show events are queued as MediaRequestMsg requests on MediaLibThreads, connection
 * results update TTLiveConstants.isConnectMSSuccess, and notifications are rebroadcast as intents.
 * Signalling data goes out as an IM media message through IMManager. Broadcasts go through
 * IMServiceProxy.mIMService, so the IM service has to be bound before those callbacks arrive.
 */
package com.lantavan.libs;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lantavan.struct.MsgResponseType;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.utils.MediaLibThreads;
import com.lantavan.ttlive_client.utils.MediaRequestMsg;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_im.manager.IMManager;

public class IMediaListener {

    private static IMediaListener singleton = null;
    private Context context_ = null;

    public static IMediaListener instance(){
        if( singleton == null){
            singleton = new IMediaListener();
        }
        return singleton;
    }

    public void setContext(Context context) {
        context_ = context;
    }

    /**
     * Status 0 is ignored; any other status is queued as request type 7, with the status boxed as
     * the message object.
     */
    public void onMediaState(int status) {
        Log.e("MEDIASDK", "--------onMediaState----------------- " + status);
        if (0 != status) {
            final MediaRequestMsg msg = new MediaRequestMsg();
            msg.requestType = 7;
            msg.object = status;
            MediaLibThreads.getInstance().putRequstMsg(msg);
        }
    }
    public  void onVideoShow(int status){
        Log.e("MEDIASDK", "--------onVideoShow----------------- " + status);
        // The status argument is only logged; the queued type-6 request carries no object.
        MediaRequestMsg msg = new MediaRequestMsg();
        msg.requestType = 6;
        MediaLibThreads.getInstance().putRequstMsg(msg);
    }
    public void onConnect(int value) {
        Log.e("MEDIASDK", "--------onConnect----------------- " + value);
        // 0 marks the media-server connection as up, 3 broadcasts no_response and leaves the flag
        // unchanged, and every other value marks it down.
        if(value==0) TTLiveConstants.isConnectMSSuccess=true;
        else if(value==3){
            IMServiceProxy.mIMService.sendBroadcast(new Intent("no_response"));
        }
        else TTLiveConstants.isConnectMSSuccess=false;
    }
    public void onNetBroken() {
        TTLiveConstants.isConnectMSSuccess=false;
        Log.e("MEDIASDK", "--------onNetBroken----------------- ");
    }



    public void onNotify(int type, String caller, String callee, String content, int msgId) {

        Intent intent = new Intent();
        // The extra keys differ from the parameter names: content travels as status and msgId as
        // capability.
        intent.putExtra("msgtype",type);
        intent.putExtra("caller",caller);
        intent.putExtra("callee",callee);
        intent.putExtra("status",content);
        intent.putExtra("capability",msgId);
        // content must be a decimal integer, or parseInt throws NumberFormatException before any
        // broadcast is sent. For example, type 20 with "19" (the value of
        // MediaUtils.MEDIA_STATUS_HAVECALLING) takes the first branch, and type 20 with "18" takes
        // the second.
        int statusint  = Integer.parseInt(content);
        if (type ==20 && 19 == statusint)
        {
            Log.e("MEDIASDK", "IMediaListener :onNotify  Receive a new call and start sending a broadcast message"+"     msgtype:"+type+" caller:"+caller+"  callee:"+callee+"  status:"+content);
            intent.setAction(String.valueOf(MsgResponseType.MediaStatusNotificationType));
            IMServiceProxy.mIMService.sendBroadcast(intent);
        }else
        {
            intent.setAction(String.valueOf(MsgResponseType.MediaStatusSubNotificationType));
            IMServiceProxy.mIMService.sendBroadcast(intent);
            Log.e("MEDIASDK", "--------onNotify----------------- " + "msgtype"+type+"caller"+caller+"callee"+callee+"status"+content);
        }
    }

    public void onSignalling(int msgType, int destId, int len, String data) {
        //发送request请求
        String msgId = Utils.getUUid();
        // Each call gets a fresh message id from Utils.getUUid and uses the logged-in user's id as
        // caller; len is only logged, and data is passed on unchanged as the content.
        long caller = TTLiveConstants.CONSTANTUSER.getUserID();
        int respId = destId;
        int priority = 8192;
        String content = data;
        int sendType = 8280;
        Log.e("MEDIASDK", "--------onSignalling----------------- " +msgType+"caller"+caller+"destId"+destId+"len"+len+data);

        IMManager.sendMediaMessageRequest(msgId, caller, respId,msgType, priority, content,sendType);
    }

}
