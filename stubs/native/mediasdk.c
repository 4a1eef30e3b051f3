/*
 * Stand-in for libmediasdk, the native side of com.lantavan.libs.MobileMediaLib (1-to-1 calls and
 * live media: camera, microphone, media server) and of the PushFrame methods of TTCamera,
 * VideoCapture, VideoEncoder and BeautifyCamera. connectServer reports "connected" to
 * IMediaListener (onConnect(0)) as the media server would.
 * The real library is a native media engine (a device and a renderer) that this build does not have:
 * each JNI function returns success (0) and empty handles (NULL); createPlayer and createHost return
 * non-null handles.
 * A 1-to-1 call's signalling is not media: makeCall/acceptCall/rejectCall/cancelCall/hangupCall hand
 * a signal for the other user to the app (IMediaListener.onSignalling), which sends it over IM as a
 * message of type MEDIA_SIGNAL; the other side's app hands it back (putSignalling) and it is told to
 * IMediaListener.onNotify as the media server would: 20/19 a call rings, 24 answered, 26 refused,
 * 28 cancelled, 30 hung up. A signal's text is "type,caller,callee,status,capability".
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define MEDIA_SIGNAL 20

/* the call under way: its caller, callee and capability (1 voice, 4 video), and the other side (0: none) */
static int call_caller, call_callee, call_capability, peer_id;

static void report_connected(JNIEnv *env) {
    jclass cls = (*env)->FindClass(env, "com/lantavan/libs/IMediaListener");
    if (cls == NULL) { (*env)->ExceptionClear(env); return; }
    jmethodID instance = (*env)->GetStaticMethodID(env, cls, "instance", "()Lcom/lantavan/libs/IMediaListener;");
    jmethodID onConnect = (*env)->GetMethodID(env, cls, "onConnect", "(I)V");
    if (instance == NULL || onConnect == NULL) { (*env)->ExceptionClear(env); return; }
    jobject listener = (*env)->CallStaticObjectMethod(env, cls, instance);
    if (listener != NULL) (*env)->CallVoidMethod(env, listener, onConnect, 0);
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
}

static jobject listener(JNIEnv *env, jclass *cls) {
    *cls = (*env)->FindClass(env, "com/lantavan/libs/IMediaListener");
    if (*cls == NULL) { (*env)->ExceptionClear(env); return NULL; }
    jmethodID instance = (*env)->GetStaticMethodID(env, *cls, "instance", "()Lcom/lantavan/libs/IMediaListener;");
    return instance == NULL ? NULL : (*env)->CallStaticObjectMethod(env, *cls, instance);
}

/* Hands the other side a signal of the call under way, then forgets the call if the signal ends it. */
static void signal_peer(JNIEnv *env, int type, int status, int ends) {
    char text[96];
    jclass cls;
    if (peer_id == 0) return;
    snprintf(text, sizeof text, "%d,%d,%d,%d,%d", type, call_caller, call_callee, status, call_capability);
    jobject target = listener(env, &cls);
    jmethodID onSignalling = target == NULL ? NULL : (*env)->GetMethodID(env, cls, "onSignalling", "(IIILjava/lang/String;)V");
    if (onSignalling != NULL)
        (*env)->CallVoidMethod(env, target, onSignalling, MEDIA_SIGNAL, peer_id, (jint) strlen(text), (*env)->NewStringUTF(env, text));
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
    if (ends) peer_id = 0;
}

JNIEXPORT void JNICALL Java_com_lantavan_libs_MobileMediaLib_userId(JNIEnv *env, jclass clazz, jstring a0) {
}

JNIEXPORT void JNICALL Java_com_lantavan_libs_MobileMediaLib_openCamera(JNIEnv *env, jclass clazz) {
}

JNIEXPORT void JNICALL Java_com_lantavan_libs_MobileMediaLib_closeCamera(JNIEnv *env, jclass clazz) {
}

JNIEXPORT void JNICALL Java_com_lantavan_libs_MobileMediaLib_openMic(JNIEnv *env, jclass clazz) {
}

JNIEXPORT void JNICALL Java_com_lantavan_libs_MobileMediaLib_closeMic(JNIEnv *env, jclass clazz) {
}

JNIEXPORT void JNICALL Java_com_lantavan_libs_MobileMediaLib_mute(JNIEnv *env, jclass clazz) {
}

JNIEXPORT void JNICALL Java_com_lantavan_libs_MobileMediaLib_changeDevice(JNIEnv *env, jclass clazz) {
}

JNIEXPORT jint JNICALL Java_com_lantavan_libs_MobileMediaLib_connectServer(JNIEnv *env, jclass clazz, jstring a0, jstring a1, jint a2) {
    report_connected(env);
    return 0;
}

JNIEXPORT void JNICALL Java_com_lantavan_libs_MobileMediaLib_disconnectServer(JNIEnv *env, jclass clazz) {
}

JNIEXPORT jint JNICALL Java_com_lantavan_libs_MobileMediaLib_makeCall(JNIEnv *env, jclass clazz, jint a0, jint a1, jint a2, jint a3) {
    call_caller = a0;
    call_callee = peer_id = a1;
    call_capability = a3;
    signal_peer(env, 20, 19, 0);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_lantavan_libs_MobileMediaLib_enterRoom(JNIEnv *env, jclass clazz, jint a0) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_lantavan_libs_MobileMediaLib_leaveRoom(JNIEnv *env, jclass clazz) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_lantavan_libs_MobileMediaLib_acceptCall(JNIEnv *env, jclass clazz, jint a0) {
    call_capability = a0;
    signal_peer(env, 24, 0, 0);
    return 0;
}

JNIEXPORT void JNICALL Java_com_lantavan_libs_MobileMediaLib_rejectCall(JNIEnv *env, jclass clazz) {
    signal_peer(env, 26, 0, 1);
}

JNIEXPORT void JNICALL Java_com_lantavan_libs_MobileMediaLib_hangupCall(JNIEnv *env, jclass clazz) {
    signal_peer(env, 30, 0, 1);
}

JNIEXPORT void JNICALL Java_com_lantavan_libs_MobileMediaLib_cancelCall(JNIEnv *env, jclass clazz) {
    signal_peer(env, 28, 0, 1);
}

JNIEXPORT void JNICALL Java_com_lantavan_libs_MobileMediaLib_didEnterBackground(JNIEnv *env, jclass clazz) {
}

JNIEXPORT void JNICALL Java_com_lantavan_libs_MobileMediaLib_willEnterForeground(JNIEnv *env, jclass clazz) {
}

JNIEXPORT void JNICALL Java_com_lantavan_libs_MobileMediaLib_setMediaConfig(JNIEnv *env, jclass clazz, jint a0, jint a1, jint a2, jint a3, jint a4, jint a5, jint a6) {
}

JNIEXPORT jint JNICALL Java_com_lantavan_libs_MobileMediaLib_initialize(JNIEnv *env, jclass clazz, jstring a0, jint a1) {
    return 0;
}

JNIEXPORT void JNICALL Java_com_lantavan_libs_MobileMediaLib_setCameraZoom(JNIEnv *env, jclass clazz, jint a0) {
}

JNIEXPORT void JNICALL Java_com_lantavan_libs_MobileMediaLib_setCameraLight(JNIEnv *env, jclass clazz, jint a0) {
}

JNIEXPORT void JNICALL Java_com_lantavan_libs_MobileMediaLib_setBackgroundMode(JNIEnv *env, jclass clazz, jint a0) {
}

JNIEXPORT void JNICALL Java_com_lantavan_libs_MobileMediaLib_setBeautifyLevel(JNIEnv *env, jclass clazz, jint a0) {
}

JNIEXPORT jint JNICALL Java_com_lantavan_libs_MobileMediaLib_getSpeed(JNIEnv *env, jclass clazz) {
    return 0;
}

JNIEXPORT void JNICALL Java_com_lantavan_libs_MobileMediaLib_setWatermark(JNIEnv *env, jclass clazz, jobject a0) {
}

JNIEXPORT jint JNICALL Java_com_lantavan_libs_MobileMediaLib_closeHostVideo(JNIEnv *env, jclass clazz) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_lantavan_libs_MobileMediaLib_openHostVideo(JNIEnv *env, jclass clazz) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_lantavan_libs_MobileMediaLib_closeHostAudio(JNIEnv *env, jclass clazz) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_lantavan_libs_MobileMediaLib_openHostAudio(JNIEnv *env, jclass clazz) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_lantavan_libs_MobileMediaLib_closeSenderVideo(JNIEnv *env, jclass clazz) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_lantavan_libs_MobileMediaLib_openSenderVideo(JNIEnv *env, jclass clazz) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_lantavan_libs_MobileMediaLib_closeSenderAudio(JNIEnv *env, jclass clazz) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_lantavan_libs_MobileMediaLib_openSenderAudio(JNIEnv *env, jclass clazz) {
    return 0;
}

JNIEXPORT void JNICALL Java_com_lantavan_libs_MobileMediaLib_setBrightLevel(JNIEnv *env, jclass clazz, jint a0) {
}

JNIEXPORT void JNICALL Java_com_lantavan_libs_MobileMediaLib_setBeautifyFace(JNIEnv *env, jclass clazz, jint a0) {
}

JNIEXPORT void JNICALL Java_com_lantavan_libs_MobileMediaLib_setHostView(JNIEnv *env, jclass clazz, jobject a0) {
}

JNIEXPORT jobject JNICALL Java_com_lantavan_libs_MobileMediaLib_createReceiver(JNIEnv *env, jclass clazz, jobject a0, jint a1, jint a2) {
    return NULL;
}

JNIEXPORT void JNICALL Java_com_lantavan_libs_MobileMediaLib_destoryReceiver(JNIEnv *env, jclass clazz, jint a0) {
}

JNIEXPORT void JNICALL Java_com_lantavan_libs_MobileMediaLib_setReceiverView(JNIEnv *env, jclass clazz, jobject a0, jint a1) {
}

/* A created player's handle: the id the caller passes second, as a java.lang.Integer (never NULL, which means failed). */
JNIEXPORT jobject JNICALL Java_com_lantavan_libs_MobileMediaLib_createPlayer(JNIEnv *env, jclass clazz, jobject a0, jint a1, jint a2) {
    jclass integer = (*env)->FindClass(env, "java/lang/Integer");
    jmethodID valueOf = (*env)->GetStaticMethodID(env, integer, "valueOf", "(I)Ljava/lang/Integer;");
    return (*env)->CallStaticObjectMethod(env, integer, valueOf, a1);
}

JNIEXPORT void JNICALL Java_com_lantavan_libs_MobileMediaLib_destoryPlayer(JNIEnv *env, jclass clazz, jint a0) {
}

JNIEXPORT void JNICALL Java_com_lantavan_libs_MobileMediaLib_setPlayerView(JNIEnv *env, jclass clazz, jobject a0, jint a1) {
}

JNIEXPORT jint JNICALL Java_com_lantavan_libs_MobileMediaLib_startReceiver(JNIEnv *env, jclass clazz, jint a0) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_lantavan_libs_MobileMediaLib_startPlayer(JNIEnv *env, jclass clazz, jint a0) {
    return 0;
}

JNIEXPORT jobject JNICALL Java_com_lantavan_libs_MobileMediaLib_createSender(JNIEnv *env, jclass clazz, jobject a0, jint a1, jint a2, jint a3, jint a4, jint a5, jint a6) {
    return NULL;
}

JNIEXPORT void JNICALL Java_com_lantavan_libs_MobileMediaLib_destorySender(JNIEnv *env, jclass clazz) {
}

JNIEXPORT void JNICALL Java_com_lantavan_libs_MobileMediaLib_setSenderView(JNIEnv *env, jclass clazz, jobject a0) {
}

JNIEXPORT void JNICALL Java_com_lantavan_libs_MobileMediaLib_resumeSender(JNIEnv *env, jclass clazz, jint a0) {
}

JNIEXPORT void JNICALL Java_com_lantavan_libs_MobileMediaLib_suspendSender(JNIEnv *env, jclass clazz, jint a0) {
}

JNIEXPORT void JNICALL Java_com_lantavan_libs_MobileMediaLib_putSignalling(JNIEnv *env, jclass clazz, jint a0, jstring a1, jint a2) {
    int type, caller, callee, status, capability;
    char text[24];
    jclass cls;
    const char *data = (*env)->GetStringUTFChars(env, a1, NULL);
    int fields = sscanf(data, "%d,%d,%d,%d,%d", &type, &caller, &callee, &status, &capability);
    (*env)->ReleaseStringUTFChars(env, a1, data);
    if (fields != 5) return;
    if (type == 20) {
        call_caller = peer_id = caller;
        call_callee = callee;
        call_capability = capability;
    } else if (type != 24) {
        peer_id = 0;
    }
    jobject target = listener(env, &cls);
    jmethodID onNotify = target == NULL ? NULL : (*env)->GetMethodID(env, cls, "onNotify", "(ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;I)V");
    if (onNotify == NULL) { (*env)->ExceptionClear(env); return; }
    jstring args[3];
    int values[3] = {caller, callee, status};
    for (int i = 0; i < 3; i++) {
        snprintf(text, sizeof text, "%d", values[i]);
        args[i] = (*env)->NewStringUTF(env, text);
    }
    (*env)->CallVoidMethod(env, target, onNotify, type, args[0], args[1], args[2], capability);
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
}

JNIEXPORT jobject JNICALL Java_com_lantavan_libs_MobileMediaLib_createHost(JNIEnv *env, jclass clazz, jobject a0, jint a1, jint a2, jint a3, jint a4, jint a5) {
    jclass integer = (*env)->FindClass(env, "java/lang/Integer");
    jmethodID valueOf = (*env)->GetStaticMethodID(env, integer, "valueOf", "(I)Ljava/lang/Integer;");
    return (*env)->CallStaticObjectMethod(env, integer, valueOf, a5);
}

JNIEXPORT void JNICALL Java_com_lantavan_libs_MobileMediaLib_destoryHost(JNIEnv *env, jclass clazz) {
}

JNIEXPORT void JNICALL Java_com_lantavan_libs_TTCamera_PushFrame(JNIEnv *env, jobject thiz, jbyteArray a0, jint a1, jint a2, jint a3, jlong a4) {
}

JNIEXPORT void JNICALL Java_com_lantavan_libs_VideoCapture_PushFrame(JNIEnv *env, jobject thiz, jbyteArray a0, jint a1, jint a2, jint a3, jlong a4) {
}

JNIEXPORT void JNICALL Java_com_lantavan_libs_VideoEncoder_PushFrame(JNIEnv *env, jobject thiz, jbyteArray a0, jint a1, jint a2, jlong a3) {
}

JNIEXPORT void JNICALL Java_com_lantavan_libs_beautify_BeautifyCamera_PushFrame(JNIEnv *env, jobject thiz, jbyteArray a0, jint a1, jint a2, jlong a3) {
}
