/*
 * Opens the Supersonic offer wall for native code. init records the app and user ids and takes the
 * shared agent, then showRewardedVideo notifies native code and shows the wall with those ids.
 * Lifecycle events reach the agent once init has set it.
 */
package com.alnetia.tf;

import android.content.Intent;
import android.util.Log;

import com.supersonicads.sdk.android.SupersonicAdsPublisherAgent;

import java.util.HashMap;
import java.util.Map;

public class TfSupersonicOfferwall implements TfComponent {
  static TfSupersonicOfferwall instance_;

  static SupersonicAdsPublisherAgent impl_;

  static String mUserid;
  static String mAppid;

  TfSupersonicOfferwall() {
    instance_ = this;
  }

  public void comOnCreate(TfInfo info) {
  }

  public void comOnStart(TfInfo info) {
  }

  public void comOnStop(TfInfo info) {
    if (impl_ != null) {
      impl_.applictionStopped(info.activity_);
    }
  }

  public void comOnResume(TfInfo info) {
    if (impl_ != null) {
      impl_.applictionResumed();
    }
  }

  public void comOnRestart(TfInfo info) {
    if (impl_ != null) {
      impl_.applicationRestarted(info.activity_);
    }
  }

  public void comOnPause(TfInfo info) {
    if (impl_ != null) {
      impl_.applictionPaused();
    }
  }

  public void comOnDestroy(TfInfo info) {
  }

  public boolean comHandleActivityResult(TfInfo tfInfo, int requestCode,
                                         int resultCode, Intent data) {
    return false;
  }

  static void setDebugMode(boolean debug_mode) {
  }

  static int mNCampaignsAvailable;

  /**
   * Returns true unconditionally, so showRewardedVideo never takes its early return.
   */
  static boolean canShowRewardedVideo() {
    return true;
  }

  static void showRewardedVideo() {
    Log.e("tf", "showRewardedVideo");
    if (!canShowRewardedVideo()) {
      Log.e("tf", "no videos!");
      return;
    }
    // Native code receives onOpened before the offer wall is requested, under the JNILib class
    // lock.
    synchronized (JNILib.class) {
      onOpened();
    }
    Map<String, String> params = new HashMap<String, String>();
    // Needs init to have run first, since impl_, mAppid and mUserid are set only there; an empty
    // parameter map is passed.
    impl_.showOfferWall(TfActivity.main_activity, mAppid, mUserid, params);
  }

  /**
   * Stores the ids that showRewardedVideo passes to showOfferWall and takes the agent. Once impl_
   * is set, further calls change nothing.
   */
  static void init(final String appid, final String userid) {
    if (impl_ != null) {
      return;
    }

    mAppid = appid;
    mUserid = userid;
    impl_ = SupersonicAdsPublisherAgent.getInstance(TfActivity.main_activity);
  }

  static native void onOpened();
}
