package com.talrira.benjibananasadventures;

import android.app.Application;

public class TfGameApplication extends Application {
    /**
     * Loads the native library once per process, before any activity starts.
     */
    @Override
    public void onCreate() {
        // Load native library after this Application object has been created.
        System.loadLibrary("megjb");
    }
}
