package com.sec.hearingadjust;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
