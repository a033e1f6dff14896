/*
 * Stand-in for the device's sound-adjust DSP library (libHearingLib), which can't be had here:
 * SamsungMusicInit keeps the parameters, SamsungMusicExe copies the input to the output unchanged
 * (length counts stereo frames, two samples each). Both return 0. Built by the pom into target/native.
 */
#include <jni.h>
#include <string.h>

static jshort params[64];

JNIEXPORT jint JNICALL Java_com_sec_hearingLib_HearingLib_SamsungMusicInit(JNIEnv *env, jobject self, jshortArray values)
{
    jsize count = (*env)->GetArrayLength(env, values);
    (*env)->GetShortArrayRegion(env, values, 0, count < 64 ? count : 64, params);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_sec_hearingLib_HearingLib_SamsungMusicExe(JNIEnv *env, jobject self, jshortArray input, jshortArray output, jint length)
{
    jsize count = 2 * length;
    jsize room = (*env)->GetArrayLength(env, output);
    jshort *in = (*env)->GetShortArrayElements(env, input, NULL);
    (*env)->SetShortArrayRegion(env, output, 0, count < room ? count : room, in);
    (*env)->ReleaseShortArrayElements(env, input, in, JNI_ABORT);
    return 0;
}
