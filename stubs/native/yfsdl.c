/*
 * Stand-in for libyfsdl, the display layer that libyfplayer links to. YfNativePlayer only loads it;
 * it has no JNI functions of its own.
 */
#include <jni.h>
