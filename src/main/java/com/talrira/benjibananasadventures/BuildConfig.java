package com.talrira.benjibananasadventures;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
