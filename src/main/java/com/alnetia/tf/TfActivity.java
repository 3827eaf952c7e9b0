/*
 * Runs the game from the activity lifecycle. onCreate publishes the activity, a main-thread
 * Handler and the context as statics, and starts the native engine under the JNILib.class lock. It
 * then builds three components and starts the TalraTor services. Each later callback calls the
 * base method first and then each component in array order. onDestroy reverses that order so the
 * components and auto-update stop before the platform teardown.
 */
package com.alnetia.tf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * The game activity: starts the engine and the TalraTor services, and hands every lifecycle event
 * to its components.
 */
public class TfActivity extends Activity {
  public static Activity main_activity;
  public static Handler main_handler;

  private TfComponent[] components_;
  private TfInfo info_;

  protected void onCreate(Bundle icicle, String packageName) {
    super.onCreate(icicle);
    main_activity = this;
    main_handler = new Handler(Looper.getMainLooper());
    // Assigned before init runs, so context is already set when the engine starts.
    JNILib.context = this;
    info_ = new TfInfo(this);

    synchronized (JNILib.class) {
      JNILib.init(packageName);
    }

    // This array order is the order in which every later event reaches the components; the array
    // exists only after onCreate.
    components_ = new TfComponent[] {
        new TfChartboost(), new TfSupersonicAds(), new TfSupersonicOfferwall() };
    for (TfComponent c : components_) {
      c.comOnCreate(info_);
    }

    TalraTor.initializeApp(this);
    TalraTor.enableAutoUpdate(getApplication());
  }

  @Override
  protected void onStart() {
    super.onStart();
    for (TfComponent c : components_) {
      c.comOnStart(info_);
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    for (TfComponent c : components_) {
      c.comOnStop(info_);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    for (TfComponent c : components_) {
      c.comOnResume(info_);
    }
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    for (TfComponent c : components_) {
      c.comOnRestart(info_);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    for (TfComponent c : components_) {
      c.comOnPause(info_);
    }
  }

  @Override
  protected void onDestroy() {
    for (TfComponent c : components_) {
      c.comOnDestroy(info_);
    }
    // Stopped after the components and before super, so no update check outlives the activity.
    TalraTor.disableAutoUpdate();
    super.onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    for (TfComponent c : components_) {
      // The first component that returns true ends the loop, so later components and the base
      // class never see that result.
      if (c.comHandleActivityResult(info_, requestCode, resultCode, data)) {
        return;
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }
}
