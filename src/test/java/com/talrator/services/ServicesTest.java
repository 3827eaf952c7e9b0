/*
 * Robolectric tests of the TalraTor services against a local server that serves a temporary
 * folder. serve writes a version file and a random APK under the vendor and product path the app
 * requests, then starts the server. awaitUpdateChecks waits until the background check has logged
 * its outcome, then runs the main looper so onPostExecute can act. Started activities are read
 * from the application's queue one at a time. The server is stopped after each test so the next
 * test can bind the same port.
 */
package com.talrator.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ProgressBar;

import com.alnetia.tf.Game;
import com.alnetia.tf.TalraTor;
import com.talrator.server.TalraTorServer;
import com.talrira.benjibananasadventures.JNIActivity;
import com.talrira.benjibananasadventures.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private TalraTorServer server;
  private final Application app = RuntimeEnvironment.getApplication();

  @After
  public void stopServer() {
    if (server != null) {
      server.stop();
    }
  }

  /** Serves the given latest version of the product, and its APK. */
  private byte[] serve(String latest) throws Exception {
    // Matches the /vendor/product/ prefix TalraTorService builds for vendor alnetia and product
    // bjadventures.
    File product = new File(folder.getRoot(), "alnetia/bjadventures");
    product.mkdirs();
    Files.write(new File(product, "version").toPath(), latest.getBytes());
    byte[] apk = new byte[300000];
    // Seed 1 gives the same bytes on every run, and 300000 bytes take many 8192-byte reads.
    new Random(1).nextBytes(apk);
    Files.write(new File(product, "benji2.apk").toPath(), apk);
    server = Game.server(folder.getRoot());
    return apk;
  }

  private static void awaitUpdateChecks(int count) throws InterruptedException {
    // Both outcomes are counted, since a check that cannot reach the server logs a failure
    // instead.
    Game.await(() -> Game.log("<TalraTor>").stream()
        .filter(l -> l.startsWith("Latest version") || l.startsWith("Update check failed"))
        .count() == count);
    // onPostExecute is posted to the main looper and runs only during this idle.
    Game.idle();
  }

  private Intent nextStarted() {
    // Each call removes the intent it returns, so the next call yields the following start, or
    // null.
    return shadowOf(app).getNextStartedActivity();
  }

  @Test
  public void aNewerVersionIsOfferedDownloadedAndInstalled() throws Exception {
    byte[] apk = serve("1.7");
    Game.start();
    // 1.7 counts as newer, while 1.6 in a later test does not.
    awaitUpdateChecks(1);
    Intent offer = nextStarted();
    assertEquals(TalraTorCenterActivity.class.getName(), offer.getComponent().getClassName());
    // The layout id arrives as text.
    assertEquals(String.valueOf(R.layout.activity_gameservice), offer.getStringExtra("VIEWRESID"));

    Activity center = Robolectric.buildActivity(TalraTorCenterActivity.class, offer).setup().get();
    Game.answerDialog(DialogInterface.BUTTON_POSITIVE);
    ProgressBar bar = center.findViewById(R.id.progressBar1);
    // Done when the activity finishes and the bar's maximum equals the APK length of 300000.
    Game.await(() -> center.isFinishing() && bar.getMax() == apk.length);

    Intent install = nextStarted();
    assertEquals(Intent.ACTION_VIEW, install.getAction());
    assertEquals("application/vnd.android.package-archive", install.getType());
    // The installer's file must hold exactly the served bytes.
    assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
  }

  @Test
  public void cancellingTheOfferClosesIt() throws Exception {
    serve("1.7");
    Game.start();
    awaitUpdateChecks(1);
    Activity center =
        Robolectric.buildActivity(TalraTorCenterActivity.class, nextStarted()).setup().get();
    Game.answerDialog(DialogInterface.BUTTON_NEGATIVE);
    assertTrue(center.isFinishing());
  }

  @Test
  public void nothingIsOfferedWithoutANewerVersion() throws Exception {
    Game.start();
    // No server runs yet, so this first check fails and offers nothing.
    awaitUpdateChecks(1);
    serve("1.6");
    Game.start();
    // The failed check still counts, so the second start brings the total to 2.
    awaitUpdateChecks(2);
    assertNull(nextStarted());
  }

  @Test
  public void leavingTheGameCancelsACheckUnderWay() throws Exception {
    // Marking activation as done leaves the version check as the only connection the slow socket
    // gets.
    app.getSharedPreferences("talrator", 0).edit().putBoolean("activated", true).commit();
    InetAddress loopback = InetAddress.getLoopbackAddress();
    // The socket accepts but answers only when the test writes, which holds the check open.
    try (ServerSocket slowServer = new ServerSocket(Game.port(), 1, loopback)) {
      slowServer.setSoTimeout(10000);
      ActivityController<JNIActivity> game = Game.start();
      // Blocks until the app connects, for up to the 10-second timeout set above.
      Socket check = slowServer.accept();
      // Destroying the activity cancels the task while it waits for the answer.
      game.pause().stop().destroy();
      // A minimal HTTP reply with 1.7, which would otherwise lead to an offer.
      check.getOutputStream().write("HTTP/1.0 200 OK\r\n\r\n1.7\n".getBytes());
      check.close();
      // The check still logs its result, but the cancelled task skips onPostExecute, so nothing
      // starts.
      awaitUpdateChecks(1);
    }
    assertNull(nextStarted());
  }

  @Test
  public void theUpgradePromptAnswersYesOrNo() {
    String[] answers = { "y", "n" };
    int[] buttons = { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE };
    for (int i = 0; i < 2; i++) {
      Activity prompt = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
      Game.answerDialog(buttons[i]);
      assertTrue(prompt.isFinishing());
      assertEquals(Activity.RESULT_OK, shadowOf(prompt).getResultCode());
      // Both answers return RESULT_OK; only the Result extra, y or n, tells them apart.
      assertEquals(answers[i], shadowOf(prompt).getResultIntent().getStringExtra("Result"));
    }
  }

  @Test
  public void sharingOffersThePictureAndText() throws Exception {
    Game.start();
    File picture = folder.newFile("shot.png");
    FileOutputStream out = new FileOutputStream(picture);
    // A valid 8 by 8 PNG for the share call to load.
    Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    out.close();

    TalraTor.sharePictureAndText("my score", new File(folder.getRoot(), "missing.png").getPath());
    // A path to a missing file starts nothing.
    assertNull(nextStarted());
    TalraTor.sharePictureAndText("my score", picture.getPath());

    Intent chooser = nextStarted();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // The chooser carries the ACTION_SEND intent in EXTRA_INTENT.
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("my score", send.getStringExtra(Intent.EXTRA_TEXT));
    Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
    assertTrue(new File(stream.getPath()).length() > 0);
  }

  @Test
  public void activationIsReportedOnce() throws Exception {
    serve("1.6");
    Game.start();
    // Waits until the background activation stores its flag before the second start.
    Game.await(() -> app.getSharedPreferences("talrator", 0).getBoolean("activated", false));
    Game.start();
    awaitUpdateChecks(2);
    // The second start sees the flag and does not post, so the server records one activation.
    assertEquals(1, server.activations.size());
    // Vendor and product reach the server as an encoded query string.
    assertEquals("vendor=alnetia&product=bjadventures", server.activations.get(0));
  }
}
