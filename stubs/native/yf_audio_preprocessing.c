/*
 * Stand-in for libyf_audio_preprocessing, the native side of
 * com.valrirel.fangyan.core.shooting.jni.Audioproc (echo cancellation and noise suppression).
 * audioProcess passes the near-end audio through unchanged.
 * The real library is a native media engine (a device and a renderer) that this build does not have:
 * each JNI function returns success (0) and empty handles (NULL).
 */
#include <jni.h>
#include <string.h>

JNIEXPORT void JNICALL Java_com_valrirel_fangyan_core_shooting_jni_Audioproc_audioProcessInit(JNIEnv *env, jobject thiz) {
}

JNIEXPORT void JNICALL Java_com_valrirel_fangyan_core_shooting_jni_Audioproc_audioProcessClear(JNIEnv *env, jobject thiz) {
}

JNIEXPORT jint JNICALL Java_com_valrirel_fangyan_core_shooting_jni_Audioproc_audioProcess(JNIEnv *env, jobject thiz, jbyteArray a0, jbyteArray a1, jbyteArray a2, jint a3, jint a4, jint a5, jint a6, jintArray a7) {
    jsize n = (*env)->GetArrayLength(env, a0);
    jsize m = (*env)->GetArrayLength(env, a2);
    jbyte *in = (*env)->GetByteArrayElements(env, a0, NULL);
    (*env)->SetByteArrayRegion(env, a2, 0, n < m ? n : m, in);
    (*env)->ReleaseByteArrayElements(env, a0, in, JNI_ABORT);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_valrirel_fangyan_core_shooting_jni_Audioproc_audioSetOption(JNIEnv *env, jobject thiz, jint a0, jint a1) {
    return 0;
}
