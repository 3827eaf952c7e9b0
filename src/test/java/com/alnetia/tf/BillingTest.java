/*
 * Robolectric tests of purchasing, quitting, sound, the games portal and the billing wrapper. Each
 * test starts the game. GameInterface's paid setting decides each purchase outcome, and its calls
 * are logged under the GameInterface tag, while purchase notices to the engine appear under megjb.
 * iapNews and billingAsked filter those logs by prefix into fresh lists.
 */
package com.alnetia.tf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.DialogInterface;

import cn.cmgame.billing.api.GameInterface;

import com.talrator.billing.BillingResult;
import com.talrator.billing.ChinaBillingPayCallback;
import com.talrator.billing.Consts.GameStore;
import com.talrator.billing.IChinaBillingListener;
import com.talrator.billing.MyBilling;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
  @Before
  public void startGame() {
    Game.start();
  }

  @After
  public void answerUnpaid() {
    // The paid setting outlives a test, so it is reset after every test, even a failing one.
    GameInterface.setPaid(false);
  }

  private static List<String> iapNews() {
    List<String> told = Game.log("megjb");
    // Drops the engine start and every other non-purchase line.
    told.removeIf(line -> !line.startsWith("InAppPurchaseStore"));
    return told;
  }

  @Test
  public void buyingFailsUnpaidAndSucceedsWhenPaid() {
    // Unpaid: bb2.magnet asks billing for index 003 with repeated=false for a managed item, and
    // failure is reported.
    TalraTor.internalBuyStuff("bb2.magnet", "managed");
    GameInterface.setPaid(true);
    // Paid and unmanaged: the same index with repeated=true, reported as added.
    TalraTor.internalBuyStuff("bb2.magnet", "unmanaged");
    // An unknown name still reaches billing, as invalid_iap_name, and once paid it is reported as
    // added under the name given.
    TalraTor.internalBuyStuff("no.such.iap", "managed");

    assertEquals(Arrays.asList("InAppPurchaseStore.onIapFailed(bb2.magnet)",
        "InAppPurchaseStore.onIapAdded(bb2.magnet)",
        "InAppPurchaseStore.onIapAdded(no.such.iap)"), iapNews());
    assertEquals(Arrays.asList("doBilling 003 sms=true repeated=false",
        "doBilling 003 sms=true repeated=true",
        "doBilling invalid_iap_name sms=true repeated=false"), billingAsked("doBilling"));
  }

  @Test
  public void anUnknownPurchaseTypeThrowsBeforeBilling() {
    try {
      // An unrecognized type throws a RuntimeException before billing is asked.
      TalraTor.internalBuyStuff("bb2.magnet", "subscription");
      fail();
    } catch (RuntimeException expected) {
    }
    assertTrue(billingAsked("doBilling").isEmpty());
  }

  @Test
  public void restoringFindsNothingPurchased() {
    TalraTor.internalRestoreTransactions();
    // Restoring sends the engine no purchase notices at all.
    assertTrue(iapNews().isEmpty());
  }

  private static List<String> billingAsked(String call) {
    List<String> asked = Game.log("GameInterface");
    // Keeps only the SDK calls whose log line starts with the given call name.
    asked.removeIf(line -> !line.startsWith(call));
    return asked;
  }

  @Test
  public void quittingAsksFirst() {
    TalraTor.maybeQuit();
    // The negative button keeps the activity running and the positive one finishes it.
    Game.answerDialog(DialogInterface.BUTTON_NEGATIVE);
    assertFalse(TfActivity.main_activity.isFinishing());

    TalraTor.maybeQuit();
    Game.answerDialog(DialogInterface.BUTTON_POSITIVE);
    assertTrue(TfActivity.main_activity.isFinishing());
  }

  @Test
  public void soundFollowsTheBillingSdk() {
    assertTrue(TalraTor.isAudioEnabled());
  }

  @Test
  public void moreAppsOpensTheGamePortal() {
    TalraTor.showMoreApps();
    // One showMoreApps gives exactly one portal call.
    assertEquals(1, billingAsked("viewMoreGames").size());
  }

  @Test
  public void myBillingReachesTheSdk() throws Exception {
    List<Integer> codes = new ArrayList<Integer>();
    // Each result delivered through the callback adds its code to codes.
    ChinaBillingPayCallback callback = new ChinaBillingPayCallback(r -> codes.add(r.getResultCode()));
    MyBilling.initializeApp(TfActivity.main_activity, "game", "provider", "10086");
    MyBilling.doBilling(TfActivity.main_activity, "001", callback);
    MyBilling.retryBilling(TfActivity.main_activity, "002", callback);
    MyBilling.retryBilling(TfActivity.main_activity, false, true, "003", callback);
    MyBilling.setLoginListener(TfActivity.main_activity, (code, message, obj) -> codes.add(code));
    MyBilling.exitApp();
    MyBilling.viewMoreGames(TfActivity.main_activity, GameStore.CMCC);

    // The three unpaid billing calls each report 2 and the login listener reports 0, which gives
    // 2, 2, 2, 0.
    assertEquals(Arrays.asList(2, 2, 2, 0), codes);
    assertEquals(Arrays.asList("initializeApp game provider 10086"),
        billingAsked("initializeApp game"));
    // The two-argument retry logs a plain doBilling. With the flags false and true, the retry
    // gives sms=false and repeated=true.
    assertEquals(Arrays.asList("doBilling 001 sms=true repeated=false",
        "doBilling 002 sms=true repeated=false", "doBilling 003 sms=false repeated=true"),
        billingAsked("doBilling 00"));
    // Only the two retry calls log retryBilling, in addition to their doBilling lines.
    assertEquals(2, billingAsked("retryBilling").size());
    assertEquals(1, billingAsked("exitApp").size());
    assertEquals(1, billingAsked("viewMoreGames").size());
  }

  @Test
  public void aPayCallbackTellsEachListenerOnce() {
    List<BillingResult> heard = new ArrayList<BillingResult>();
    IChinaBillingListener listener = heard::add;
    ChinaBillingPayCallback callback = new ChinaBillingPayCallback(listener);
    callback.addListener(listener);
    callback.addListener(r -> heard.add(r));

    // The listener passed to both the constructor and addListener is heard once, and the second
    // lambda adds one more. BillingResult keeps Object equality, so equal entries mean one shared
    // object.
    callback.onResult(1, "005", "receipt");

    assertEquals(2, heard.size());
    assertEquals(heard.get(0), heard.get(1));
    assertEquals(1, heard.get(0).getResultCode());
    assertEquals("005", heard.get(0).getBillingIndex());
    assertEquals("receipt", heard.get(0).getReturningObject());
  }
}
