/*
 * Forwards purchase outcomes to the native engine by name. Each static method takes the
 * JNILib.class lock before its native call, so it never overlaps another engine call made under
 * that lock.
 */
package com.alnetia.tf;

/**
 * Tells the engine how a purchase ended. The first argument is unused.
 */
public class InAppPurchaseStore {
  public static void addIap(Object store, String iapName) {
    synchronized (JNILib.class) {
      onIapAdded(iapName);
    }
  }

  public static void failIap(Object store, String iapName) {
    synchronized (JNILib.class) {
      onIapFailed(iapName);
    }
  }

  public static void cancelIap(Object store, String iapName) {
    synchronized (JNILib.class) {
      onIapCanceled(iapName);
    }
  }

  static native void onIapAdded(String iapName);
  static native void onIapFailed(String iapName);
  static native void onIapCanceled(String iapName);
}
