package com.fenveren.layerer;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
