/*
 * Declares the callbacks TfActivity fires on each component, one per lifecycle event plus activity
 * results. Every callback receives the same shared TfInfo.
 */
package com.alnetia.tf;

import android.content.Intent;

/**
 * A part of the game that TfActivity creates and hands every lifecycle event of the activity.
 */
public interface TfComponent {
  void comOnCreate(TfInfo info);
  void comOnStart(TfInfo info);
  void comOnStop(TfInfo info);
  void comOnResume(TfInfo info);
  void comOnRestart(TfInfo info);
  void comOnPause(TfInfo info);
  void comOnDestroy(TfInfo info);

  /**
   * Returns true when the component handled the result.
   */
  boolean comHandleActivityResult(TfInfo info, int requestCode, int resultCode, Intent data);
}
