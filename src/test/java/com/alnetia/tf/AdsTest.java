/*
 * Robolectric tests of the ad wrappers and their link to the engine. Each test starts a fresh
 * JNIActivity and drives TfChartboost, TfSupersonicAds, TfSupersonicOfferwall and TapjoyCompat
 * through their static entry points. Game.idle runs the queued main-thread work. The megjb log
 * then shows the calls into the engine in order, and tags such as Chartboost, Supersonic and tf
 * show what the wrappers passed on.
 */
package com.alnetia.tf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.talrira.benjibananasadventures.JNIActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
  private ActivityController<JNIActivity> game;

  @Before
  public void startGame() {
    // The agent is process-wide; each test starts as a fresh process would.
    TfSupersonicAds.impl_ = null;
    TfSupersonicAds.mNCampaignsAvailable = 0;
    TfSupersonicOfferwall.impl_ = null;
    // The activity is built after the reset, so its components see cleared statics.
    game = Game.start();
  }

  @Test
  public void chartboostInterstitialsAreCachedShownAndAnswered() {
    TfChartboost.chartboostCreate("app", "signature");
    TfChartboost.chartboostStartSession();
    TfChartboost.chartboostCacheInterstitial("level-end");
    // idle runs the work queued by the cache call before the check.
    Game.idle();
    assertTrue(TfChartboost.chartboostHasCachedInterstitial("level-end"));
    assertFalse(TfChartboost.chartboostHasCachedInterstitial("main-menu"));

    TfChartboost.chartboostShowInterstitial("level-end");
    Game.idle();
    // The shown ad is a dialog here; the negative button logs close and then dismiss to the
    // engine.
    Game.answerDialog(DialogInterface.BUTTON_NEGATIVE);
    // Cached again before the second show, where the positive button logs click and then dismiss.
    TfChartboost.chartboostCacheInterstitial("level-end");
    Game.idle();
    TfChartboost.chartboostShowInterstitial("level-end");
    Game.idle();
    Game.answerDialog(DialogInterface.BUTTON_POSITIVE);
    // main-menu was never cached, so this show adds nothing, as the five-entry list below proves.
    TfChartboost.chartboostShowInterstitial("main-menu");
    Game.idle();

    // Index 0 is always the engine start from onCreate, so callback entries begin at index 1.
    assertEquals(Arrays.asList("JNILib.init(com.talrira.benjibananasadventures)",
        "TfChartboost.tfChartboostDidCloseInterstitial(level-end)",
        "TfChartboost.tfChartboostDidDismissInterstitial(level-end)",
        "TfChartboost.tfChartboostDidClickInterstitial(level-end)",
        "TfChartboost.tfChartboostDidDismissInterstitial(level-end)"), Game.log("megjb"));

    // Counted first so that only entries from the lifecycle round below are compared.
    int before = Game.log("Chartboost").size();
    game.pause().stop().restart().start().resume();
    // The first two new entries must be onStop and onStart, so pause and restart add nothing ahead
    // of them.
    assertEquals(Arrays.asList("onStop", "onStart"),
        Game.log("Chartboost").subList(before, before + 2));
  }

  @Test
  public void rewardedVideosPlayUntilNoneAreLeft() {
    TfSupersonicAds.init("app", "user");
    Game.idle();
    assertTrue(TfSupersonicAds.canShowRewardedVideo());
    TfSupersonicAds.showRewardedVideo();
    Game.idle();
    TfSupersonicAds.showRewardedVideo();
    Game.idle();
    // Two shows use up what init made available, so the third show logs nothing.
    assertFalse(TfSupersonicAds.canShowRewardedVideo());
    TfSupersonicAds.showRewardedVideo();
    Game.idle();

    String[] oneVideo = { "TfSupersonicAds.onOpened()", "TfSupersonicAds.onVideoCompleted(10)",
        "TfSupersonicAds.onClosed()" };
    // The engine start plus three entries for each of two videos gives 7; a third video would make
    // 10.
    assertEquals(Arrays.asList(oneVideo), Game.log("megjb").subList(1, 4));
    assertEquals(Arrays.asList(oneVideo), Game.log("megjb").subList(4, 7));
    assertEquals(7, Game.log("megjb").size());
  }

  @Test
  public void rewardedVideosNeedIds() {
    // With empty ids, the later show logs nothing past the engine start, so the size stays 1.
    TfSupersonicAds.init("", "");
    Game.idle();
    assertFalse(TfSupersonicAds.canShowRewardedVideo());
    TfSupersonicAds.showRewardedVideo();
    assertEquals(1, Game.log("megjb").size());
  }

  @Test
  public void theOfferWallOpensWithItsIds() {
    TfSupersonicOfferwall.init("app", "user");
    // No idle is needed: opened is logged at once, and both ids reach the SDK log.
    TfSupersonicOfferwall.showRewardedVideo();
    assertEquals("TfSupersonicOfferwall.onOpened()", Game.log("megjb").get(1));
    assertEquals(Collections.singletonList("showOfferWall app user"), Game.log("Supersonic"));
  }

  @Test
  public void tapjoyConnectsWithAnAppId() {
    TapjoyCompat.tapjoy_connect("app", "secret");
    TapjoyCompat.tapjoy_connect("", "secret");
    // An app id leads to success and an empty one to failure, each logged after its tapjoy_connect
    // entry.
    assertEquals(Arrays.asList("tapjoy_connect", "tapjoy_connect_success", "tapjoy_connect",
        "tapjoy_connect_fail"), Game.log("tf"));
  }

  @Test
  public void theLifecycleReachesTheAgentThroughBothComponents() {
    TfSupersonicAds.init("app", "user");
    TfSupersonicOfferwall.init("app", "user");
    Game.idle();
    // Both components forward every event to the agent, so each entry appears twice, in lifecycle
    // order.
    game.pause().stop().restart().start().resume();
    assertEquals(Arrays.asList("applictionPaused", "applictionPaused", "applictionStopped",
        "applictionStopped", "applicationRestarted", "applicationRestarted", "applictionResumed",
        "applictionResumed"), Game.log("Supersonic"));
  }
}
