package com.alnetia.tf;

import android.content.Intent;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;

/**
 * Wraps one process-wide Chartboost instance. cb_ stays null until the runnable posted by
 * chartboostCreate has run.
 */
public class TfChartboost implements TfComponent {
  private static TfChartboost instance_;
  private static Chartboost cb_;


  private static String TAG = "tf::chartboost";

  /**
   * This delegate always allows requesting and displaying interstitials and More Apps. Only
   * dismiss, close and click are forwarded to native code.
   */
  static private ChartboostDelegate chartboostDelegate = new ChartboostDelegate(){
      /*
       * Chartboost delegate methods
       */

      /*
       * shouldRequestInterstitialsInFirstSession
       *
       * Whether an interstitial may be requested before the user closes the app for the first time.
       */
      public boolean shouldRequestInterstitialsInFirstSession()
      {
          return true;
      }

      /*
       * shouldRequestInterstitial
       *
       * Whether the SDK should precache interstitials.
       */
      public boolean shouldRequestInterstitial(String location)
      {
          Log.i(TAG, "SHOULD REQUEST INSTERSTITIAL '" + location + "'?");
          return true;
      }

      /*
       * shouldDisplayInterstitial
       *
       * Whether an interstitial should be displayed or not.
       */
      public boolean shouldDisplayInterstitial(String location)
      {
          Log.i(TAG, "SHOULD DISPLAY INTERSTITIAL '" + location + "'?");
          return true;
      }

      /*
       * didCacheInterstitial
       *
       * Called when an interstitial has been received and cached.
       */
      public void didCacheInterstitial(String location)
      {
          Log.i(TAG, "INTERSTITIAL '" + location + "' CACHED");
      }

      /*
       * didFailToLoadInterstitial
       *
       * Called when an interstitial has failed to come back from the server
       *
       * Parameters :  - location : the name of the location for the interstitial that failed to load
       */
      public void didFailToLoadInterstitial(String location)
      {
          Log.i(TAG, "INTERSTITIAL '" + location + "' REQUEST FAILED");
      }

      /*
       * didDismissInterstitial
       *
       * Called after an interstitial has been dismissed.
       */
      public void didDismissInterstitial(final String location)
      {
          Log.i(TAG, "INTERSTITIAL '" + location + "' DISMISSED");
          // Native callbacks run while holding the JNILib.class lock. This keeps them from
          // overlapping with other native calls made under the same lock.
          synchronized (JNILib.class) {
              tfChartboostDidDismissInterstitial(location);
          }
      }

      /*
       * didCloseInterstitial
       *
       * Called after an interstitial has been closed.
       */
      public void didCloseInterstitial(final String location)
      {
          Log.i(TAG, "INSTERSTITIAL '" + location + "' CLOSED");
          synchronized (JNILib.class) {
              tfChartboostDidCloseInterstitial(location);
          }
      }

      /*
       * didClickInterstitial
       *
       * Called after a user clicks on an interstitial.
       */
      public void didClickInterstitial(final String location)
      {
          Log.i(TAG, "DID CLICK INTERSTITIAL '" + location + "'");
          synchronized (JNILib.class) {
              tfChartboostDidClickInterstitial(location);
          }
      }

      /*
       * didShowInterstitial
       *
       * Called after an interstitial has been displayed on the screen.
       */
      public void didShowInterstitial(String location)
      {
          Log.i(TAG, "INTERSTITIAL '" + location + "' SHOWN");
      }

      /*
       * didFailToLoadUrl
       *
       * Called when the WebView fails to load a link from an Interstitial
       */
      public void didFailToLoadUrl(String url)
      {
          Log.i(TAG, "didFailToLoadUrl '" + url + "'?");
      }

      /*
        More Apps Method Calls Via Delegate
      */

      /*
       * shouldRequestMoreApps
       *
       * Whether the SDK should precache the More Apps page.
       */
      public boolean shouldRequestMoreApps()
      {
          return true;
      }

      /*
       * shouldDisplayMoreApps
       *
       * Whether a More Apps page should be displayed or not.
       */
      public boolean shouldDisplayMoreApps()
      {
          Log.i(TAG, "SHOULD DISPLAY MORE APPS?");
          return true;
      }

      /*
       * didCacheMoreApps
       *
       * Called when More Apps page has been received and cached
       */
      public void didCacheMoreApps()
      {
          Log.i(TAG, "MORE APPS CACHED");
      }

      /*
       * didFailToLoadMoreApps
       *
       * Called when the More Apps page failed to load.
       */
      public void didFailToLoadMoreApps()
      {
          Log.i(TAG, "MORE APPS REQUEST FAILED");
      }

      /*
       * didDismissMoreApps
       *
       * Called after the More Apps page has been dismissed.
       */
      public void didDismissMoreApps()
      {
          Log.i(TAG, "MORE APPS DISMISSED");
      }

      /*
       * didCloseMoreApps
       *
       * Called after the More Apps page has been closed.
       */
      public void didCloseMoreApps()
      {
      }

      /*
       * didClickMoreApps
       *
       * Called after a user clicks on the More Apps page.
       */
      public void didClickMoreApps()
      {
          Log.i(TAG, "MORE APPS CLICKED");
      }

      /*
       * didShowMoreApps
       * Called after the More Apps page has been displayed on the screen.
       */
      public void didShowMoreApps()
      {
      }

      /*
        Optional UI methods
      */
      /*
       * shouldDisplayLoadingViewForMoreApps
       *
       * Whether the default loading view is shown while the More Apps page loads.
       */
      public boolean shouldDisplayLoadingViewForMoreApps()
      {
          return true;
      }
    };

  /**
   * Whichever instance was built last becomes instance_.
   */
  TfChartboost() {
    instance_     = this;
  }

  public void comOnCreate(TfInfo info) {
  }

  public void comOnStart(TfInfo info) {
  }

  public void comOnStop(TfInfo info) {
    // Lifecycle events that arrive before cb_ exists are dropped.
    if (cb_ != null) {
      cb_.onStop(info.activity_);
    }
  }

  public void comOnResume(TfInfo info) {
    if (cb_ != null) {
      // Activity resume is mapped to Chartboost's onStart.
      cb_.onStart(info.activity_);
    }
  }

  public void comOnRestart(TfInfo info) {
  }

  public void comOnPause(TfInfo info) {
  }

  public void comOnDestroy(TfInfo info) {
  }

  public boolean comHandleActivityResult(TfInfo tfInfo, int requestCode,
                                         int resultCode, Intent data) {
    return false;
  }

  /**
   * Runs on the main thread through main_handler. Only the first call creates cb_, so a later
   * call's appid and appsig are ignored.
   */
  public static void chartboostCreate(final String appid, final String appsig) {
    TfActivity.main_handler.post(new Runnable() {
      @Override
      public void run() {
        if (cb_ == null) {
          cb_      = Chartboost.sharedChartboost();
          cb_.onCreate(TfActivity.main_activity,
                       appid, appsig, chartboostDelegate);
        }
      }
    });
  }

  /**
   * This assumes chartboostCreate was called earlier. Both methods post to the same handler, which
   * runs posts in order, so the create runnable runs first. If create was never called, cb_ is
   * null here and this throws.
   */
  public static void chartboostStartSession()
  {
      TfActivity.main_handler.post(new Runnable() {
        @Override
        public void run() {
          cb_.startSession();
          cb_.onStart(TfActivity.main_activity);
        }
    });
  }


  /**
   * This runs on the caller's thread without posting, so cb_ must already be set.
   */
  public static void chartboostShowInterstitial(final String location) {
    cb_.showInterstitial(location);
  }

  /**
   * Posted so the cache request runs on the main thread after any pending create.
   */
  public static void chartboostCacheInterstitial(final String location) {
    TfActivity.main_handler.post(new Runnable() {
      @Override
      public void run() {
        cb_.cacheInterstitial(location);
      }
    });
  }

  /**
   * Synchronous query that needs cb_ to be set. It throws NullPointerException if called before
   * the create runnable has run.
   */
  public static boolean chartboostHasCachedInterstitial(final String location) {
    return cb_.hasCachedInterstitial(location);
  }

  /**
   * Implemented in native code and only called while holding the JNILib.class lock.
   */
  static native void tfChartboostDidDismissInterstitial(String location);
  static native void tfChartboostDidCloseInterstitial(String location);
  static native void tfChartboostDidClickInterstitial(String location);
}
