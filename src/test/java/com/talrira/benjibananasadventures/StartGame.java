package com.talrira.benjibananasadventures;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;


import com.talrator.server.TalraTorServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.URI;

/**
 * Starts the game the way its host does: the server stand-in, the application from the manifest,
 * then the game activity. The app's log lines go to the console. Run alone with
 * mvn -B -q test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		Context app = RuntimeEnvironment.getApplication();
		int port = URI.create(app.getString(R.string.talrator_server)).getPort();
		TalraTorServer server = new TalraTorServer(port, new File("stubs/server"));
		server.start();
		try {
			Robolectric.buildActivity(JNIActivity.class).create().start().resume();
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(1000); // the activation report and the update check run in the background
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			server.stop();
		}
	}
}
