/*
 * Stand-in for libffmpeg, the native side of RecorderJni (pixel-format conversion, scaling,
 * overlays, PCM mixing, SPS parsing, GL read-back) and of AvcSoftEncoder / AvcSoftEncoderBak (software
 * H.264). Conversions leave the output buffers as they are; sdkAuth, the SDK licence check, refuses
 * (NULL).
 * The real library is a native media engine (a device and a renderer) that this build does not have:
 * each JNI function returns success (0) and empty handles (NULL).
 */
#include <jni.h>
#include <string.h>

JNIEXPORT jint JNICALL Java_com_valrirel_fangyan_core_shooting_jni_RecorderJni_CreateFormatConverter(JNIEnv *env, jobject thiz, jint a0, jint a1, jint a2, jint a3, jint a4, jint a5, jint a6, jint a7, jint a8) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_valrirel_fangyan_core_shooting_jni_RecorderJni_ImgConvert(JNIEnv *env, jobject thiz, jint a0, jint a1, jint a2, jint a3, jint a4, jint a5, jint a6, jint a7, jint a8, jint a9, jbyteArray a10, jbyteArray a11) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_valrirel_fangyan_core_shooting_jni_RecorderJni_PixelformatConvert(JNIEnv *env, jobject thiz, jbyteArray a0, jbyteArray a1) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_valrirel_fangyan_core_shooting_jni_RecorderJni_ScaleI420(JNIEnv *env, jclass clazz, jint a0, jint a1, jint a2, jint a3, jbyteArray a4, jbyteArray a5) {
    return 0;
}

JNIEXPORT void JNICALL Java_com_valrirel_fangyan_core_shooting_jni_RecorderJni_DestroyConverter(JNIEnv *env, jobject thiz) {
}

JNIEXPORT jint JNICALL Java_com_valrirel_fangyan_core_shooting_jni_RecorderJni_ScaleRGBA(JNIEnv *env, jclass clazz, jint a0, jint a1, jint a2, jint a3, jbyteArray a4, jbyteArray a5) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_valrirel_fangyan_core_shooting_jni_RecorderJni_RotateRGBA(JNIEnv *env, jobject thiz, jbyteArray a0, jbyteArray a1, jint a2, jint a3, jint a4, jint a5) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_valrirel_fangyan_core_shooting_jni_RecorderJni_RGBAToI420(JNIEnv *env, jclass clazz, jint a0, jint a1, jbyteArray a2, jbyteArray a3) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_valrirel_fangyan_core_shooting_jni_RecorderJni_I420ToRGBA(JNIEnv *env, jclass clazz, jint a0, jint a1, jintArray a2, jbyteArray a3) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_valrirel_fangyan_core_shooting_jni_RecorderJni_RgbaLROverlay(JNIEnv *env, jclass clazz, jbyteArray a0, jbyteArray a1, jbyteArray a2, jint a3) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_valrirel_fangyan_core_shooting_jni_RecorderJni_MixPcm(JNIEnv *env, jclass clazz, jbyteArray a0, jbyteArray a1, jint a2, jbyteArray a3) {
    return 0;
}

JNIEXPORT jstring JNICALL Java_com_valrirel_fangyan_core_shooting_jni_RecorderJni_sdkAuth(JNIEnv *env, jclass clazz, jstring a0) {
    return NULL;
}

JNIEXPORT jint JNICALL Java_com_valrirel_fangyan_core_shooting_jni_RecorderJni_ImgOverlay(JNIEnv *env, jclass clazz, jint a0, jint a1, jbyteArray a2, jint a3, jint a4, jbyteArray a5, jint a6, jint a7, jbyteArray a8, jint a9) {
    return 0;
}

JNIEXPORT void JNICALL Java_com_valrirel_fangyan_core_shooting_jni_RecorderJni_getVideoSizeBySps(JNIEnv *env, jclass clazz, jbyteArray a0, jintArray a1) {
}

JNIEXPORT jint JNICALL Java_com_valrirel_fangyan_core_shooting_jni_RecorderJni_nativeGlInitPbo(JNIEnv *env, jclass clazz, jint a0, jint a1) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_valrirel_fangyan_core_shooting_jni_RecorderJni_nativeGlReadPixels(JNIEnv *env, jclass clazz, jintArray a0, jbyteArray a1, jint a2, jint a3, jint a4) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_valrirel_fangyan_core_shooting_jni_AvcSoftEncoder_startEncoder(JNIEnv *env, jobject thiz, jint a0, jint a1, jfloat a2, jint a3, jint a4, jint a5, jint a6) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_valrirel_fangyan_core_shooting_jni_AvcSoftEncoder_releaseEncoder(JNIEnv *env, jobject thiz) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_valrirel_fangyan_core_shooting_jni_AvcSoftEncoder_stopEncoder(JNIEnv *env, jobject thiz) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_valrirel_fangyan_core_shooting_jni_AvcSoftEncoder_getEncoderBufferSize(JNIEnv *env, jobject thiz) {
    return 0;
}

JNIEXPORT void JNICALL Java_com_valrirel_fangyan_core_shooting_jni_AvcSoftEncoder_initEncoder(JNIEnv *env, jobject thiz, jobject a0) {
}

JNIEXPORT jint JNICALL Java_com_valrirel_fangyan_core_shooting_jni_AvcSoftEncoder_fillPicture(JNIEnv *env, jobject thiz, jbyteArray a0, jlong a1) {
    return 0;
}

JNIEXPORT void JNICALL Java_com_valrirel_fangyan_core_shooting_jni_AvcSoftEncoder_setBitrate(JNIEnv *env, jobject thiz, jint a0) {
}

JNIEXPORT jint JNICALL Java_com_valrirel_fangyan_core_shooting_jni_AvcSoftEncoderBak_startEncoder(JNIEnv *env, jobject thiz, jint a0, jint a1, jfloat a2, jint a3, jint a4, jint a5, jint a6) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_valrirel_fangyan_core_shooting_jni_AvcSoftEncoderBak_releaseEncoder(JNIEnv *env, jobject thiz) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_valrirel_fangyan_core_shooting_jni_AvcSoftEncoderBak_stopEncoder(JNIEnv *env, jobject thiz) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_valrirel_fangyan_core_shooting_jni_AvcSoftEncoderBak_getEncoderBufferSize(JNIEnv *env, jobject thiz) {
    return 0;
}

JNIEXPORT void JNICALL Java_com_valrirel_fangyan_core_shooting_jni_AvcSoftEncoderBak_initEncoder(JNIEnv *env, jobject thiz, jobject a0) {
}

JNIEXPORT jint JNICALL Java_com_valrirel_fangyan_core_shooting_jni_AvcSoftEncoderBak_fillPicture(JNIEnv *env, jobject thiz, jbyteArray a0, jlong a1) {
    return 0;
}

JNIEXPORT void JNICALL Java_com_valrirel_fangyan_core_shooting_jni_AvcSoftEncoderBak_setBitrate(JNIEnv *env, jobject thiz, jint a0) {
}
