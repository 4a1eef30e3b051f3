/*
 * Stand-in for libcommon, the IM transport behind com.lantavan.libs.Common (its IM natives;
 * the TT_* media natives are plain stand-ins at the end). It speaks to the IM stand-in server
 * (stubs/server/com/lantavan/standin/ImServer.java) over one TCP connection.
 *
 * Framing, all little-endian int32:
 *   request  (app -> server): length of body, command (RequestType ordinal), sequence, body
 *   reply    (server -> app): length of body, msgType (MsgResponseType ordinal), cseq,
 *                             channel (0: CommonSinkCallBack, 1: CommonSinkShowCallBack), err_no, body
 * A reader thread, attached to the JVM, hands each reply to the MyCommon object of GetCommon().
 * When the server closes the connection, the reader reports ServerDisConnected.
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <arpa/inet.h>
#include <netinet/in.h>
#include <netinet/tcp.h>
#include <sys/socket.h>

static JavaVM *jvm;
static jobject common;            /* global ref to the MyCommon object */
static jmethodID sinkCallBack, showCallBack;
static jint disconnectedType = -1;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static int sock = -1;             /* current connection, -1 when none */
static int seq;

static void put32(unsigned char *p, uint32_t v) {
    p[0] = v; p[1] = v >> 8; p[2] = v >> 16; p[3] = v >> 24;
}

static int32_t get32(const unsigned char *p) {
    return (int32_t) (p[0] | p[1] << 8 | p[2] << 16 | (uint32_t) p[3] << 24);
}

static int readFull(int fd, unsigned char *buf, int len) {
    int got = 0;
    while (got < len) {
        ssize_t n = recv(fd, buf + got, len - got, 0);
        if (n <= 0) return -1;
        got += n;
    }
    return 0;
}

static int writeFull(int fd, const unsigned char *buf, int len) {
    int put = 0;
    while (put < len) {
        ssize_t n = send(fd, buf + put, len - put, MSG_NOSIGNAL);
        if (n <= 0) return -1;
        put += n;
    }
    return 0;
}

static void init(JNIEnv *env) {
    if (common != NULL) return;
    (*env)->GetJavaVM(env, &jvm);
    jclass cls = (*env)->FindClass(env, "com/lantavan/libs/MyCommon");
    if (cls == NULL) return;
    jobject obj = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
    sinkCallBack = (*env)->GetMethodID(env, cls, "CommonSinkCallBack", "([BIII)V");
    showCallBack = (*env)->GetMethodID(env, cls, "CommonSinkShowCallBack", "([BIIIII[B)V");
    common = (*env)->NewGlobalRef(env, obj);
    /* the ordinal of MsgResponseType.ServerDisConnected, read once from the enum */
    jclass type = (*env)->FindClass(env, "com/lantavan/struct/MsgResponseType");
    if (type != NULL) {
        jmethodID valueOf = (*env)->GetStaticMethodID(env, type, "valueOf", "(Ljava/lang/String;)Lcom/lantavan/struct/MsgResponseType;");
        jobject value = (*env)->CallStaticObjectMethod(env, type, valueOf, (*env)->NewStringUTF(env, "ServerDisConnected"));
        if (!(*env)->ExceptionCheck(env) && value != NULL) {
            disconnectedType = (*env)->CallIntMethod(env, value, (*env)->GetMethodID(env, type, "ordinal", "()I"));
        }
    }
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
}

static void deliver(JNIEnv *env, const unsigned char *body, int len, int type, int cseq, int channel, int err) {
    jbyteArray data = (*env)->NewByteArray(env, len);
    (*env)->SetByteArrayRegion(env, data, 0, len, (const jbyte *) body);
    if (channel == 1) {
        (*env)->CallVoidMethod(env, common, showCallBack, data, len, type, cseq, err, 0, NULL);
    } else {
        (*env)->CallVoidMethod(env, common, sinkCallBack, data, len, type, cseq);
    }
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
    (*env)->DeleteLocalRef(env, data);
}

static void *reader(void *arg) {
    int fd = (int) (intptr_t) arg;
    JNIEnv *env;
    if ((*jvm)->AttachCurrentThreadAsDaemon(jvm, (void **) &env, NULL) != JNI_OK) return NULL;
    unsigned char head[20];
    while (readFull(fd, head, sizeof head) == 0) {
        int len = get32(head);
        if (len < 0) break;
        unsigned char *body = malloc(len > 0 ? len : 1);
        if (body == NULL || readFull(fd, body, len) != 0) {
            free(body);
            break;
        }
        deliver(env, body, len, get32(head + 4), get32(head + 8), get32(head + 12), get32(head + 16));
        free(body);
    }
    pthread_mutex_lock(&lock);
    int current = sock == fd;
    if (current) sock = -1;
    pthread_mutex_unlock(&lock);
    close(fd);
    /* only a connection that the server dropped is reported, not one that Disconnect closed */
    if (current && disconnectedType >= 0) deliver(env, (const unsigned char *) "", 0, disconnectedType, 0, 0, 0);
    (*jvm)->DetachCurrentThread(jvm);
    return NULL;
}

static void disconnect(void) {
    pthread_mutex_lock(&lock);
    if (sock >= 0) {
        shutdown(sock, SHUT_RDWR);   /* the reader sees the end and closes the socket */
        sock = -1;
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_lantavan_libs_Common_Init(JNIEnv *env, jclass cls) {
    init(env);
}

JNIEXPORT jobject JNICALL Java_com_lantavan_libs_Common_GetCommon(JNIEnv *env, jclass cls) {
    init(env);
    return common;
}

JNIEXPORT void JNICALL Java_com_lantavan_libs_Common_Destroy(JNIEnv *env, jclass cls) {
    disconnect();
    if (common != NULL) {
        (*env)->DeleteGlobalRef(env, common);
        common = NULL;
    }
}

/* Returns 0 once connected, -1 when the server cannot be reached. */
JNIEXPORT jint JNICALL Java_com_lantavan_libs_Common_Connect(JNIEnv *env, jclass cls, jstring ip, jint port) {
    init(env);
    disconnect();
    if (ip == NULL) return -1;
    const char *host = (*env)->GetStringUTFChars(env, ip, NULL);
    struct sockaddr_in addr;
    memset(&addr, 0, sizeof addr);
    addr.sin_family = AF_INET;
    addr.sin_port = htons((uint16_t) port);
    int ok = inet_pton(AF_INET, host, &addr.sin_addr) == 1;
    (*env)->ReleaseStringUTFChars(env, ip, host);
    if (!ok) return -1;
    int fd = socket(AF_INET, SOCK_STREAM, 0);
    if (fd < 0) return -1;
    if (connect(fd, (struct sockaddr *) &addr, sizeof addr) != 0) {
        close(fd);
        return -1;
    }
    int one = 1;
    setsockopt(fd, IPPROTO_TCP, TCP_NODELAY, &one, sizeof one);
    pthread_mutex_lock(&lock);
    sock = fd;
    pthread_mutex_unlock(&lock);
    pthread_t thread;
    pthread_create(&thread, NULL, reader, (void *) (intptr_t) fd);
    pthread_detach(thread);
    return 0;
}

JNIEXPORT void JNICALL Java_com_lantavan_libs_Common_Disconnect(JNIEnv *env, jclass cls) {
    disconnect();
}

/* Frames and sends one request; returns its sequence number, or -1 when not connected. */
JNIEXPORT jint JNICALL Java_com_lantavan_libs_Common_SendRequestToIm(JNIEnv *env, jclass cls, jint cmd, jbyteArray body) {
    int len = body != NULL ? (*env)->GetArrayLength(env, body) : 0;
    unsigned char *frame = malloc(12 + len);
    if (len > 0) (*env)->GetByteArrayRegion(env, body, 0, len, (jbyte *) (frame + 12));
    pthread_mutex_lock(&lock);
    int result = -1;
    if (sock >= 0) {
        result = ++seq;
        put32(frame, len);
        put32(frame + 4, cmd);
        put32(frame + 8, result);
        if (writeFull(sock, frame, 12 + len) != 0) result = -1;
    }
    pthread_mutex_unlock(&lock);
    free(frame);
    return result;
}

/*
 * The TT_* media natives of Common (the media server, its rooms and players) are a device and a
 * renderer that this build does not have: each returns success (0), and a player is a plain
 * java.lang.Object handle.
 */
static jobject handle(JNIEnv *env) {
    jclass cls = (*env)->FindClass(env, "java/lang/Object");
    return (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
}

JNIEXPORT jint JNICALL Java_com_lantavan_libs_Common_TT_1init(JNIEnv *env, jclass cls, jstring code, jint name) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_lantavan_libs_Common_TT_1serverConnect(JNIEnv *env, jclass cls, jstring host, jstring port, jstring token) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_lantavan_libs_Common_TT_1serverClose(JNIEnv *env, jclass cls) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_lantavan_libs_Common_TT_1destroy(JNIEnv *env, jclass cls) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_lantavan_libs_Common_TT_1enterRoom(JNIEnv *env, jclass cls, jint room, jint user) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_lantavan_libs_Common_TT_1leaveRoom(JNIEnv *env, jclass cls, jint room) {
    return 0;
}

JNIEXPORT jobject JNICALL Java_com_lantavan_libs_Common_TT_1playerCreate(JNIEnv *env, jclass cls, jint index, jint type, jint mode, jobject surface) {
    return handle(env);
}

JNIEXPORT jint JNICALL Java_com_lantavan_libs_Common_TT_1playerDestroy(JNIEnv *env, jclass cls, jobject player) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_lantavan_libs_Common_TT_1playerStart(JNIEnv *env, jclass cls, jobject player) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_lantavan_libs_Common_TT_1playerStartAudio(JNIEnv *env, jclass cls, jobject player) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_lantavan_libs_Common_TT_1playerStartVideo(JNIEnv *env, jclass cls, jobject player) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_lantavan_libs_Common_TT_1playerStopVideo(JNIEnv *env, jclass cls, jobject player) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_lantavan_libs_Common_TT_1playerStopAudio(JNIEnv *env, jclass cls, jobject player) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_lantavan_libs_Common_TT_1playerStop(JNIEnv *env, jclass cls, jobject player) {
    return 0;
}
