/*
 * Stand-in for Samsung's device feature table (a part of the device's firmware), which can't be
 * had here. A feature is read from the JVM system property of the same name, so a start or a test
 * can describe the device; an unset feature is empty or false.
 */
package com.samsung.android.feature;

public final class SemFloatingFeature {
    private static final SemFloatingFeature INSTANCE = new SemFloatingFeature();

    public static SemFloatingFeature getInstance() {
        return INSTANCE;
    }

    public String getString(String name) {
        return System.getProperty(name, "");
    }

    public boolean getBoolean(String name) {
        return Boolean.parseBoolean(System.getProperty(name, "false"));
    }
}
