package com.miremex.stonego;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
