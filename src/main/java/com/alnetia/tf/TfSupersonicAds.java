/*
 * Wraps the Supersonic BrandConnect agent as a rewarded-video component. init creates and
 * initializes the agent on the main thread, and its listener keeps a count of available campaigns
 * that showRewardedVideo consults before opening a video. Activity lifecycle events are forwarded
 * to the agent once it exists. Native callbacks for opened, completed and closed are made while
 * holding the JNILib class lock.
 */
package com.alnetia.tf;

import android.content.Intent;
import android.util.Log;

import com.supersonicads.sdk.android.BrandConnectParameters;
import com.supersonicads.sdk.android.SupersonicAdsPublisherAgent;
import com.supersonicads.sdk.android.listeners.OnBrandConnectStateChangedListener;

import java.util.HashMap;
import java.util.Map;

public class TfSupersonicAds implements TfComponent {
  static TfSupersonicAds instance_;

  /**
   * Stays null until the runnable posted by init has run on the main thread, so each lifecycle
   * hook and canShowRewardedVideo checks it first.
   */
  static SupersonicAdsPublisherAgent impl_;

  TfSupersonicAds() {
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

  /**
   * Written by the listener: set from getAvailableAds on init success and reset to zero by
   * noMoreOffers; read by canShowRewardedVideo.
   */
  static int mNCampaignsAvailable;

  /**
   * Returns true only when the agent exists and at least one campaign was reported; for example, a
   * successful init reporting 0 ads still gives false.
   */
  static boolean canShowRewardedVideo() {
    if (impl_ != null) {
      Log.e("tf", "canShowRewardedVideo " + mNCampaignsAvailable);
      return mNCampaignsAvailable > 0;
    } else {
      Log.e("tf", "canShowRewardedVideo no videos!");
      return false;
    }
  }

  static void showRewardedVideo() {
    Log.e("tf", "showRewardedVideo");
    if (!canShowRewardedVideo()) {
      Log.e("tf", "no videos!");
      return;
    }
    impl_.showBrandConnect(TfActivity.main_activity);
    // onOpened runs after showBrandConnect returns, under the same lock the completion callbacks
    // use.
    synchronized (JNILib.class) {
      onOpened();
    }
  }

  static void init(final String appid, final String userid) {
    // Once impl_ is set, a further call returns at once and posts nothing.
    if (impl_ != null) {
      return;
    }
    final OnBrandConnectStateChangedListener dlg =
        new OnBrandConnectStateChangedListener() {

          @Override
          public void onInitSuccess(BrandConnectParameters brandConnectParameters) {
            mNCampaignsAvailable = brandConnectParameters.getAvailableAds();
            Log.e("tf", "SUPERSONIC CAMPAIGNS AVAILABLE " + mNCampaignsAvailable);
          }
          @Override
          public void onInitFail(String reason) {
          }
          @Override
          public void onAdFinished(String reason, int amount) {
            synchronized (JNILib.class) {
              // The reward amount reaches native code before onClosed, both inside one hold of the
              // lock.
              onVideoCompleted(amount);
              onClosed();
            }
          }

          @Override
          public void noMoreOffers() {
            mNCampaignsAvailable = 0;
          }
        };

    // Agent creation and initialization are deferred to the main handler, so impl_ stays null
    // until that runnable has run.
    TfActivity.main_handler.post(new Runnable() {
      @Override
      public void run() {
        impl_ = SupersonicAdsPublisherAgent.getInstance(TfActivity.main_activity);
        Map<String, String> params = new HashMap<String, String>();

        impl_.initializeBrandConnect(TfActivity.main_activity, appid, userid,
                                     dlg, params);
      }
    });

  }

  static native void onVideoCompleted(int reward);
  static native void onOpened();
  static native void onClosed();
}
