/*
 * jni-aes: holds the app's two AES keys for com.garnevel.garnevel.ndk.Jniaes.
 * getAesKEY() is the key for passwords, getServiceAesKey() the key of the request and response envelope.
 * Each is 16 characters, for AES-128.
 */
#include <jni.h>
#include "com_garnevel_garnevel_ndk_Jniaes.h"

static const char AES_KEY[] = "gnv8Pwd4Key2019a";
static const char SERVICE_AES_KEY[] = "gnv3Srv7Key2019b";

JNIEXPORT jstring JNICALL Java_com_garnevel_garnevel_ndk_Jniaes_getAesKEY(JNIEnv *env, jobject thiz)
{
    return (*env)->NewStringUTF(env, AES_KEY);
}

JNIEXPORT jstring JNICALL Java_com_garnevel_garnevel_ndk_Jniaes_getServiceAesKey(JNIEnv *env, jobject thiz)
{
    return (*env)->NewStringUTF(env, SERVICE_AES_KEY);
}
