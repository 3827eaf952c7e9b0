/*
 * Stand-in for the native game engine, libmegjb, which is not here. It holds every native method
 * that the Java side declares, and each only logs the call and its argument through
 * android.util.Log.i with the tag "megjb", so a run shows what the engine was told.
 */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *call, const char *arg) {
  char line[512];
  snprintf(line, sizeof line, "%s(%s)", call, arg);
  jclass log = (*env)->FindClass(env, "android/util/Log");
  jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
  (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "megjb"),
                              (*env)->NewStringUTF(env, line));
}

static void sayString(JNIEnv *env, const char *call, jstring arg) {
  const char *chars = arg ? (*env)->GetStringUTFChars(env, arg, NULL) : NULL;
  say(env, call, chars ? chars : "null");
  if (chars) (*env)->ReleaseStringUTFChars(env, arg, chars);
}

#define STRING_NATIVE(cls, name) \
  JNIEXPORT void JNICALL Java_com_alnetia_tf_##cls##_##name(JNIEnv *env, jclass c, jstring s) { \
    sayString(env, #cls "." #name, s); }

#define VOID_NATIVE(cls, name) \
  JNIEXPORT void JNICALL Java_com_alnetia_tf_##cls##_##name(JNIEnv *env, jclass c) { \
    say(env, #cls "." #name, ""); }

STRING_NATIVE(JNILib, init)
STRING_NATIVE(InAppPurchaseStore, onIapAdded)
STRING_NATIVE(InAppPurchaseStore, onIapFailed)
STRING_NATIVE(InAppPurchaseStore, onIapCanceled)
STRING_NATIVE(TfChartboost, tfChartboostDidDismissInterstitial)
STRING_NATIVE(TfChartboost, tfChartboostDidCloseInterstitial)
STRING_NATIVE(TfChartboost, tfChartboostDidClickInterstitial)
VOID_NATIVE(TfSupersonicAds, onOpened)
VOID_NATIVE(TfSupersonicAds, onClosed)
VOID_NATIVE(TfSupersonicOfferwall, onOpened)

JNIEXPORT void JNICALL Java_com_alnetia_tf_TfSupersonicAds_onVideoCompleted(JNIEnv *env, jclass c,
                                                                             jint reward) {
  char arg[16];
  snprintf(arg, sizeof arg, "%d", (int) reward);
  say(env, "TfSupersonicAds.onVideoCompleted", arg);
}
