/*
 * Carries the activity to components; TfActivity builds one and passes it to every callback.
 */
package com.alnetia.tf;

import android.app.Activity;

/**
 * What TfActivity hands its components with each event.
 */
public class TfInfo {
  public final Activity activity_;

  TfInfo(Activity activity) {
    activity_ = activity;
  }
}
