/*
 * Test helpers shared by every suite. start builds the game activity and drains the main looper,
 * and idle runs queued main-thread work on demand. log reads one tag's ShadowLog messages into a
 * new list, which callers may filter in place. port and server tie the local TalraTor server to
 * the talrator_server address the app is built with.
 */
package com.alnetia.tf;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talrator.server.TalraTorServer;
import com.talrira.benjibananasadventures.JNIActivity;
import com.talrira.benjibananasadventures.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.URI;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** What the tests share: starting the game, the engine's log, waiting. */
public class Game {
  public static ActivityController<JNIActivity> start() {
    // setup runs create, start, postCreate, resume and visible in turn.
    ActivityController<JNIActivity> game = Robolectric.buildActivity(JNIActivity.class).setup();
    idle();
    return game;
  }

  public static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The log lines of a tag, in order; "megjb" is what the engine was told. */
  public static List<String> log(String tag) {
    // Collectors.toList builds a new list, so a caller's removeIf does not change ShadowLog.
    return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
  }

  /** Clicks a button of the dialog shown last. */
  public static void answerDialog(int button) {
    // Throws NullPointerException when no dialog has been shown.
    ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    idle();
  }

  public static void await(BooleanSupplier condition) throws InterruptedException {
    // Polls up to 500 times at 20 ms, about ten seconds, then asserts, so a condition that never
    // holds fails the test instead of hanging.
    for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
      Thread.sleep(20);
    }
    assertTrue(condition.getAsBoolean());
  }

  /** The port of the TalraTor server that the app is set to. */
  public static int port() {
    String address = RuntimeEnvironment.getApplication().getString(R.string.talrator_server);
    // getPort returns -1 when the address names no port.
    return URI.create(address).getPort();
  }

  /** The TalraTor server stand-in on the address the app is set to, serving root. */
  public static TalraTorServer server(File root) throws Exception {
    TalraTorServer server = new TalraTorServer(port(), root);
    server.start();
    return server;
  }
}
