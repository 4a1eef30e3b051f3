/*
 * Stand-in for libmuxer, the native side of com.valrirel.fangyan.core.shooting.jni.NativeMuxer.
 * The real library muxes encoded H.264/AAC into an MP4 file or an RTMP stream. This one writes the
 * encoded packets as they come to the file named by Parameters.url (a local path in VOD mode), and
 * reports start and finish back through NativeMuxer's static callbacks. Success is 1 (JNI_SUCC).
 * The encoder threads, the caller's stop and release, and a finalizer share this state, so each
 * call takes one lock.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <string.h>
#include <sys/time.h>

static jobject g_ref;      /* the weak reference given to init */
static jclass g_class;     /* NativeMuxer */
static char g_path[1024];
static FILE *g_file;
static long long g_start_ms;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static long long now_ms(void) {
    struct timeval tv;
    gettimeofday(&tv, NULL);
    return (long long) tv.tv_sec * 1000 + tv.tv_usec / 1000;
}

/* Called with the lock held; the callback itself runs after the lock is given back. */
static void call_static(JNIEnv *env, const char *name, const char *sig, int with_time) {
    jclass cls = g_class != NULL ? (*env)->NewLocalRef(env, g_class) : NULL;
    jobject ref = g_ref != NULL ? (*env)->NewLocalRef(env, g_ref) : NULL;
    jstring url = (*env)->NewStringUTF(env, g_path);
    jint elapsed = (jint) (now_ms() - g_start_ms);
    pthread_mutex_unlock(&lock);
    if (cls == NULL) return;
    jmethodID m = (*env)->GetStaticMethodID(env, cls, name, sig);
    if (m == NULL) { (*env)->ExceptionClear(env); return; }
    if (with_time) {
        (*env)->CallStaticVoidMethod(env, cls, m, ref, url, elapsed);
    } else {
        (*env)->CallStaticVoidMethod(env, cls, m, ref, url);
    }
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
}

static jint write_packet(JNIEnv *env, jbyteArray data) {
    if (data == NULL) return 1;
    jsize n = (*env)->GetArrayLength(env, data);
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    pthread_mutex_lock(&lock);
    if (g_file != NULL) fwrite(bytes, 1, (size_t) n, g_file);
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    return 1;
}

JNIEXPORT void JNICALL Java_com_valrirel_fangyan_core_shooting_jni_NativeMuxer_init(JNIEnv *env, jobject thiz, jobject a0) {
    pthread_mutex_lock(&lock);
    if (g_ref != NULL) (*env)->DeleteGlobalRef(env, g_ref);
    if (g_class != NULL) (*env)->DeleteGlobalRef(env, g_class);
    g_ref = (*env)->NewGlobalRef(env, a0);
    g_class = (*env)->NewGlobalRef(env, (*env)->GetObjectClass(env, thiz));
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jint JNICALL Java_com_valrirel_fangyan_core_shooting_jni_NativeMuxer_sendFrameData(JNIEnv *env, jobject thiz, jint a0, jint a1, jbyteArray a2, jlong a3, jlong a4) {
    return write_packet(env, a2);
}

JNIEXPORT jint JNICALL Java_com_valrirel_fangyan_core_shooting_jni_NativeMuxer_release(JNIEnv *env, jobject thiz) {
    pthread_mutex_lock(&lock);
    if (g_file != NULL) {
        fclose(g_file);
        g_file = NULL;
    }
    if (g_ref != NULL) (*env)->DeleteGlobalRef(env, g_ref);
    g_ref = NULL;
    pthread_mutex_unlock(&lock);
    return 1;
}

JNIEXPORT jint JNICALL Java_com_valrirel_fangyan_core_shooting_jni_NativeMuxer_start(JNIEnv *env, jobject thiz, jint a0) {
    pthread_mutex_lock(&lock);
    if (g_file != NULL) fclose(g_file);
    g_file = g_path[0] && strstr(g_path, "://") == NULL ? fopen(g_path, "wb") : NULL;
    g_start_ms = now_ms();
    call_static(env, "onMuxStart", "(Ljava/lang/Object;Ljava/lang/String;)V", 0);
    return 1;
}

JNIEXPORT jint JNICALL Java_com_valrirel_fangyan_core_shooting_jni_NativeMuxer_stop(JNIEnv *env, jobject thiz) {
    pthread_mutex_lock(&lock);
    if (g_file != NULL) {
        fclose(g_file);
        g_file = NULL;
    }
    call_static(env, "onMuxFinished", "(Ljava/lang/Object;Ljava/lang/String;I)V", 1);
    return 1;
}

JNIEXPORT jint JNICALL Java_com_valrirel_fangyan_core_shooting_jni_NativeMuxer_sendAudioData(JNIEnv *env, jobject thiz, jint a0, jint a1, jbyteArray a2, jlong a3, jlong a4, jint a5) {
    return write_packet(env, a2);
}

JNIEXPORT jint JNICALL Java_com_valrirel_fangyan_core_shooting_jni_NativeMuxer_setParameters(JNIEnv *env, jobject thiz, jobject a0) {
    pthread_mutex_lock(&lock);
    g_path[0] = 0;
    pthread_mutex_unlock(&lock);
    if (a0 == NULL) return 0;
    jfieldID f = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, a0), "url", "Ljava/lang/String;");
    if (f == NULL) { (*env)->ExceptionClear(env); return 0; }
    jstring url = (jstring) (*env)->GetObjectField(env, a0, f);
    if (url != NULL) {
        const char *s = (*env)->GetStringUTFChars(env, url, NULL);
        pthread_mutex_lock(&lock);
        strncpy(g_path, s, sizeof(g_path) - 1);
        g_path[sizeof(g_path) - 1] = 0;
        pthread_mutex_unlock(&lock);
        (*env)->ReleaseStringUTFChars(env, url, s);
    }
    return 1;
}

JNIEXPORT jint JNICALL Java_com_valrirel_fangyan_core_shooting_jni_NativeMuxer_getPktBufferMs(JNIEnv *env, jobject thiz) {
    return 0;
}

JNIEXPORT void JNICALL Java_com_valrirel_fangyan_core_shooting_jni_NativeMuxer_dropPkts(JNIEnv *env, jobject thiz, jint a0) {
}
