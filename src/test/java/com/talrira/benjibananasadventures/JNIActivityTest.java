/*
 * Checks game start-up. A save in the external directory named after the package is copied into
 * the internal files directory, and the first engine log entry is the start with the package name.
 */
package com.talrira.benjibananasadventures;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Environment;

import com.alnetia.tf.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class JNIActivityTest {
  @Test
  public void startTellsTheEngineAndRestoresPortableSaves() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    File portable = new File(Environment.getExternalStorageDirectory(), app.getPackageName());
    portable.mkdirs();
    // Written before start so the save is already there when start-up copies it.
    Files.write(new File(portable, "save.dat").toPath(), "level 3".getBytes());

    Game.start();

    assertEquals("JNILib.init(com.talrira.benjibananasadventures)", Game.log("megjb").get(0));
    File restored = new File(app.getFilesDir(), "save.dat");
    assertEquals("level 3", new String(Files.readAllBytes(restored.toPath())));
  }
}
