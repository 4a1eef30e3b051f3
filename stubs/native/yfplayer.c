/*
 * Stand-in for libyfplayer, the native side of com.dravilix.player.core.YfNativePlayer.
 * Nothing is decoded: the player stays unprepared and reports no events.
 * The real library is a native media engine (a device and a renderer) that this build does not have:
 * each JNI function returns success (0) and empty handles (NULL).
 */
#include <jni.h>
#include <string.h>

JNIEXPORT void JNICALL Java_com_dravilix_player_core_YfNativePlayer__1setVideoSurface(JNIEnv *env, jobject thiz, jobject a0) {
}

JNIEXPORT void JNICALL Java_com_dravilix_player_core_YfNativePlayer__1getScreenshot(JNIEnv *env, jobject thiz) {
}

JNIEXPORT void JNICALL Java_com_dravilix_player_core_YfNativePlayer__1setDataSource__Ljava_lang_String_2_3Ljava_lang_String_2_3Ljava_lang_String_2(JNIEnv *env, jobject thiz, jstring a0, jobject a1, jobject a2) {
}

JNIEXPORT void JNICALL Java_com_dravilix_player_core_YfNativePlayer__1setDataSource__Lcom_dravilix_player_misc_IMediaDataSource_2(JNIEnv *env, jobject thiz, jobject a0) {
}

JNIEXPORT void JNICALL Java_com_dravilix_player_core_YfNativePlayer__1setDataSourceFd(JNIEnv *env, jobject thiz, jint a0) {
}

JNIEXPORT void JNICALL Java_com_dravilix_player_core_YfNativePlayer__1prepareAsync(JNIEnv *env, jobject thiz) {
}

JNIEXPORT void JNICALL Java_com_dravilix_player_core_YfNativePlayer__1start(JNIEnv *env, jobject thiz) {
}

JNIEXPORT void JNICALL Java_com_dravilix_player_core_YfNativePlayer__1stop(JNIEnv *env, jobject thiz) {
}

JNIEXPORT void JNICALL Java_com_dravilix_player_core_YfNativePlayer__1pause(JNIEnv *env, jobject thiz) {
}

JNIEXPORT jboolean JNICALL Java_com_dravilix_player_core_YfNativePlayer_isPlaying(JNIEnv *env, jobject thiz) {
    return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_dravilix_player_core_YfNativePlayer__1seekTo(JNIEnv *env, jobject thiz, jlong a0) {
}

JNIEXPORT jlong JNICALL Java_com_dravilix_player_core_YfNativePlayer_getCurrentPosition(JNIEnv *env, jobject thiz) {
    return 0;
}

JNIEXPORT jlong JNICALL Java_com_dravilix_player_core_YfNativePlayer_getDuration(JNIEnv *env, jobject thiz) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_dravilix_player_core_YfNativePlayer_getAudioSessionId(JNIEnv *env, jobject thiz) {
    return 0;
}

JNIEXPORT void JNICALL Java_com_dravilix_player_core_YfNativePlayer_native_1init(JNIEnv *env, jclass clazz) {
}

JNIEXPORT void JNICALL Java_com_dravilix_player_core_YfNativePlayer_native_1setup(JNIEnv *env, jobject thiz, jobject a0) {
}

JNIEXPORT void JNICALL Java_com_dravilix_player_core_YfNativePlayer_native_1finalize(JNIEnv *env, jobject thiz) {
}

JNIEXPORT void JNICALL Java_com_dravilix_player_core_YfNativePlayer_native_1message_1loop(JNIEnv *env, jobject thiz, jobject a0) {
}

JNIEXPORT jint JNICALL Java_com_dravilix_player_core_YfNativePlayer_native_1setLogLevel(JNIEnv *env, jclass clazz, jint a0) {
    return 0;
}

JNIEXPORT void JNICALL Java_com_dravilix_player_core_YfNativePlayer_native_1profileBegin(JNIEnv *env, jclass clazz, jstring a0) {
}

JNIEXPORT void JNICALL Java_com_dravilix_player_core_YfNativePlayer_native_1profileEnd(JNIEnv *env, jclass clazz) {
}

JNIEXPORT void JNICALL Java_com_dravilix_player_core_YfNativePlayer__1release(JNIEnv *env, jobject thiz) {
}

JNIEXPORT void JNICALL Java_com_dravilix_player_core_YfNativePlayer__1setFrameCallback(JNIEnv *env, jobject thiz) {
}

JNIEXPORT void JNICALL Java_com_dravilix_player_core_YfNativePlayer__1setPcmCallback(JNIEnv *env, jobject thiz) {
}

JNIEXPORT void JNICALL Java_com_dravilix_player_core_YfNativePlayer__1reset(JNIEnv *env, jobject thiz) {
}

JNIEXPORT void JNICALL Java_com_dravilix_player_core_YfNativePlayer__1setOption__ILjava_lang_String_2Ljava_lang_String_2(JNIEnv *env, jobject thiz, jint a0, jstring a1, jstring a2) {
}

JNIEXPORT void JNICALL Java_com_dravilix_player_core_YfNativePlayer__1setOption__ILjava_lang_String_2J(JNIEnv *env, jobject thiz, jint a0, jstring a1, jlong a2) {
}

JNIEXPORT jobject JNICALL Java_com_dravilix_player_core_YfNativePlayer__1getMediaMeta(JNIEnv *env, jobject thiz) {
    return NULL;
}

JNIEXPORT jstring JNICALL Java_com_dravilix_player_core_YfNativePlayer__1getVideoCodecInfo(JNIEnv *env, jobject thiz) {
    return NULL;
}

JNIEXPORT jstring JNICALL Java_com_dravilix_player_core_YfNativePlayer__1getAudioCodecInfo(JNIEnv *env, jobject thiz) {
    return NULL;
}

JNIEXPORT jfloat JNICALL Java_com_dravilix_player_core_YfNativePlayer__1getPropertyFloat(JNIEnv *env, jobject thiz, jint a0, jfloat a1) {
    return 0;
}

JNIEXPORT void JNICALL Java_com_dravilix_player_core_YfNativePlayer__1setPropertyFloat(JNIEnv *env, jobject thiz, jint a0, jfloat a1) {
}

JNIEXPORT jlong JNICALL Java_com_dravilix_player_core_YfNativePlayer__1getPropertyLong(JNIEnv *env, jobject thiz, jint a0, jlong a1) {
    return 0;
}

JNIEXPORT void JNICALL Java_com_dravilix_player_core_YfNativePlayer__1setPropertyLong(JNIEnv *env, jobject thiz, jint a0, jlong a1) {
}

JNIEXPORT jstring JNICALL Java_com_dravilix_player_core_YfNativePlayer__1getColorFormatName(JNIEnv *env, jclass clazz, jint a0) {
    return NULL;
}

JNIEXPORT jstring JNICALL Java_com_dravilix_player_core_YfNativePlayer__1getVersion(JNIEnv *env, jobject thiz) {
    return NULL;
}

JNIEXPORT void JNICALL Java_com_dravilix_player_core_YfNativePlayer_setVolume(JNIEnv *env, jobject thiz, jfloat a0, jfloat a1) {
}

JNIEXPORT void JNICALL Java_com_dravilix_player_core_YfNativePlayer__1selectAudio(JNIEnv *env, jobject thiz, jint a0) {
}

JNIEXPORT void JNICALL Java_com_dravilix_player_core_YfNativePlayer_dropRtmpVideo(JNIEnv *env, jobject thiz, jint a0) {
}

JNIEXPORT void JNICALL Java_com_dravilix_player_core_YfNativePlayer__1setVideoSlow(JNIEnv *env, jobject thiz, jdouble a0, jdouble a1, jdouble a2) {
}

JNIEXPORT void JNICALL Java_com_dravilix_player_core_YfNativePlayer__1setVideoRepeat(JNIEnv *env, jobject thiz, jdouble a0, jdouble a1, jint a2) {
}

JNIEXPORT void JNICALL Java_com_dravilix_player_core_YfNativePlayer__1setLoopCount(JNIEnv *env, jobject thiz, jint a0) {
}

JNIEXPORT jint JNICALL Java_com_dravilix_player_core_YfNativePlayer__1getLoopCount(JNIEnv *env, jobject thiz) {
    return 0;
}

JNIEXPORT void JNICALL Java_com_dravilix_player_core_YfNativePlayer__1setStreamSelected(JNIEnv *env, jobject thiz, jint a0, jboolean a1) {
}
