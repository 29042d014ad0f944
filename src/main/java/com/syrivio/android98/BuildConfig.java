package com.syrivio.android98;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
