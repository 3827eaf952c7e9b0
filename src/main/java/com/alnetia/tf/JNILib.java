/*
 * Holds a shared Context, which TfActivity sets before init, and declares the native init.
 */
package com.alnetia.tf;

import android.content.Context;

/**
 * The Java side of the native engine. Native calls are made while holding the JNILib.class lock.
 */
public class JNILib {
  public static Context context;

  /**
   * Starts the engine for the given package.
   */
  static native void init(String packageName);
}
