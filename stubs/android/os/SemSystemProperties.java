/*
 * Stand-in for Samsung's system-properties access (a part of the device's firmware), which can't
 * be had here: a property is read from the JVM system property of the same name, empty when unset.
 */
package android.os;

public final class SemSystemProperties {
    public static String get(String key) {
        return System.getProperty(key, "");
    }
}
