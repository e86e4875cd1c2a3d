/* The native library api-keys of com.mobile.ncert.HomeActivity: its three values are settings of
 * this machine, read from the environment (an empty string when unset). */
#include <jni.h>
#include <stdlib.h>

static jstring env_value(JNIEnv *env, const char *name) {
    const char *v = getenv(name);
    return (*env)->NewStringUTF(env, v ? v : "");
}

/* the key of the content database */
JNIEXPORT jstring JNICALL
Java_com_mobile_ncert_HomeActivity_getKeys(JNIEnv *env, jclass clazz) {
    return env_value(env, "NCERT_DB_KEY");
}

/* the base URL of the PDF downloads, ending in "/" (the code appends "pdf/N/<file>") */
JNIEXPORT jstring JNICALL
Java_com_mobile_ncert_HomeActivity_getDKeys(JNIEnv *env, jclass clazz) {
    return env_value(env, "NCERT_FILES_URL");
}

/* the key sent to the YouTube Data API */
JNIEXPORT jstring JNICALL
Java_com_mobile_ncert_HomeActivity_getGKeys(JNIEnv *env, jclass clazz) {
    return env_value(env, "NCERT_API_KEY");
}
