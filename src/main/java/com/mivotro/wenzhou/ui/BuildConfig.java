package com.mivotro.wenzhou.ui;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
