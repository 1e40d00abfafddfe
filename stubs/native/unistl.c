/*
 * Stand-in for the native library "unistl" that com.brivazo.android.app.utils.JNILoader loads: the
 * statistics ping of the app's vendor (a native HTTP post to the vendor's own hosts), which can't be had
 * here. It sends nothing and answers 1, the code SHTask.httpRequest gives for a request it can't make.
 * Built by .ci/aapt.sh into the build folder's native/ (java.library.path of the tests and the start).
 */
#include <jni.h>

JNIEXPORT jint JNICALL Java_com_brivazo_android_app_utils_JNILoader_unistl(JNIEnv *env, jclass cls,
        jstring files, jstring body, jstring method, jstring path, jint type) {
    return 1;
}

JNIEXPORT jint JNICALL Java_com_brivazo_android_app_utils_JNILoader_httpConnect(JNIEnv *env, jclass cls,
        jstring host, jstring ipaddress, jstring url, jstring body, jint type) {
    return 1;
}

JNIEXPORT jint JNICALL Java_com_brivazo_android_app_utils_JNILoader_debuger(JNIEnv *env, jclass cls, jint type) {
    return 0;
}
