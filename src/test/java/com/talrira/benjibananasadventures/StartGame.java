/*
 * Runs the real start-up against the server tree in stubs/server and prints every log line. The
 * server is always stopped afterwards, even on failure.
 */
package com.talrira.benjibananasadventures;

import com.alnetia.tf.Game;
import com.talrator.server.TalraTorServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/**
 * Starts the game the way its host does: the server stand-in, the application from the manifest,
 * then the game activity. The app's log lines go to the console. Run alone with
 * mvn -B -q test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
  @Test
  public void start() throws Exception {
    // Log lines go to standard output, so the run can be read as it happens.
    ShadowLog.stream = System.out;
    TalraTorServer server = Game.server(new File("stubs/server"));
    try {
      // Built step by step instead of with setup, so postCreate and visible do not run.
      Robolectric.buildActivity(JNIActivity.class).create().start().resume();
      Game.idle();
      Thread.sleep(1000); // the activation report and the update check run in the background
      // This second idle delivers any onPostExecute posted by the finished check.
      Game.idle();
    } finally {
      server.stop();
    }
  }
}
