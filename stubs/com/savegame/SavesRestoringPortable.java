/*
 * Stand-in for the SavesRestoring library, which is not here. When external storage holds a
 * folder named after the package, its files are copied into the app's files folder.
 */
package com.savegame;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class SavesRestoringPortable {
	private static final String TAG = "SavesRestoring";

	public static void DoSmth(Activity activity) {
		File saves = new File(Environment.getExternalStorageDirectory(), activity.getPackageName());
		File[] files = saves.listFiles();
		if (files == null) {
			Log.i(TAG, "No portable saves at " + saves);
			return;
		}
		for (File file : files) {
			if (!file.isFile()) {
				continue;
			}
			try {
				Files.copy(file.toPath(), new File(activity.getFilesDir(), file.getName()).toPath(),
						StandardCopyOption.REPLACE_EXISTING);
				Log.i(TAG, "Restored " + file.getName());
			} catch (IOException e) {
				Log.w(TAG, "Cannot restore " + file + ": " + e);
			}
		}
	}
}
