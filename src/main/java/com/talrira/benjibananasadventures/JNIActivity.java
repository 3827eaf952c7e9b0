/*
 * Launches the game activity, running the SavesRestoringPortable hook before handing creation to
 * TfActivity along with the package name.
 */
package com.talrira.benjibananasadventures;

import android.os.Bundle;

import com.savegame.SavesRestoringPortable;
import com.alnetia.tf.TfActivity;

public class JNIActivity extends TfActivity
{
	@Override
	protected void onCreate(Bundle icicle)
	{
		// DoSmth calls the SavesRestoring library's static method.
		SavesRestoringPortable.DoSmth(this);
		
		super.onCreate(icicle, "com.talrira.benjibananasadventures");
	}
}
