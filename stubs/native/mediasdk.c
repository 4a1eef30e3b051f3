/*
 * Stand-in for libmediasdk, the native side of com.lantavan.libs.MobileMediaLib (1-to-1 calls and
 * live media: camera, microphone, media server) and of the PushFrame methods of TTCamera,
 * VideoCapture, VideoEncoder and BeautifyCamera. connectServer reports "connected" to
 * IMediaListener (onConnect(0)) as the media server would.
 * The real library is a native media engine (a device and a renderer) that this build does not have:
 * each JNI function returns success (0) and empty handles (NULL); createPlayer and createHost return
 * non-null handles.
 */
#include <jni.h>
#include <string.h>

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
    return 0;
}

JNIEXPORT jint JNICALL Java_com_lantavan_libs_MobileMediaLib_enterRoom(JNIEnv *env, jclass clazz, jint a0) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_lantavan_libs_MobileMediaLib_leaveRoom(JNIEnv *env, jclass clazz) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_lantavan_libs_MobileMediaLib_acceptCall(JNIEnv *env, jclass clazz, jint a0) {
    return 0;
}

JNIEXPORT void JNICALL Java_com_lantavan_libs_MobileMediaLib_rejectCall(JNIEnv *env, jclass clazz) {
}

JNIEXPORT void JNICALL Java_com_lantavan_libs_MobileMediaLib_hangupCall(JNIEnv *env, jclass clazz) {
}

JNIEXPORT void JNICALL Java_com_lantavan_libs_MobileMediaLib_cancelCall(JNIEnv *env, jclass clazz) {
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
