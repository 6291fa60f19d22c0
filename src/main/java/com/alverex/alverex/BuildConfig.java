package com.alverex.alverex;

/**
 * Build constants, written by hand: the Maven build generates none.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.alverex.alverex";
}
