/*
 * Loads the native HearingLib library when the class initializes, and declares its two native
 * entry points.
 */
package com.sec.hearingLib;

public class HearingLib {
    static {
        System.loadLibrary("HearingLib");
    }

    public native int SamsungMusicExe(short[] input, short[] output, int length);

    public native int SamsungMusicInit(short[] params);
}
