/*
 * Stand-in for the native library "memchunk" of the served image pipeline (Fresco 0.9.0), whose AAR holds
 * it only built for Android: com.facebook.imagepipeline.memory.NativeMemoryChunk keeps every fetched
 * image's bytes in memory it allocates through these six calls, and without them no image reaches its view.
 * Plain malloc/free/memcpy over the same arguments. Built by .ci/aapt.sh into the build folder's native/
 * (java.library.path of the tests and the start).
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

JNIEXPORT jlong JNICALL Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeAllocate(JNIEnv *env, jclass cls,
        jint size) {
    return (jlong) (intptr_t) malloc(size > 0 ? size : 1);
}

JNIEXPORT void JNICALL Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeFree(JNIEnv *env, jclass cls,
        jlong ptr) {
    free((void *) (intptr_t) ptr);
}

JNIEXPORT void JNICALL Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeCopyToByteArray(JNIEnv *env,
        jclass cls, jlong ptr, jbyteArray array, jint offset, jint count) {
    (*env)->SetByteArrayRegion(env, array, offset, count, (const jbyte *) (intptr_t) ptr);
}

JNIEXPORT void JNICALL Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeCopyFromByteArray(JNIEnv *env,
        jclass cls, jlong ptr, jbyteArray array, jint offset, jint count) {
    (*env)->GetByteArrayRegion(env, array, offset, count, (jbyte *) (intptr_t) ptr);
}

JNIEXPORT void JNICALL Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeMemcpy(JNIEnv *env, jclass cls,
        jlong dst, jlong src, jint count) {
    memcpy((void *) (intptr_t) dst, (const void *) (intptr_t) src, count);
}

JNIEXPORT jbyte JNICALL Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeReadByte(JNIEnv *env, jclass cls,
        jlong ptr) {
    return *(jbyte *) (intptr_t) ptr;
}
