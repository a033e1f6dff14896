/*
 * Builds one shared HearingConfig when the class first loads and stores the phone system service
 * in its held field; if the lookup throws, the error is logged and held is set to null.
 */
package app.audio;

import android.telephony.TelephonyManager;

import com.google.android.material.datepicker.HearingConfig;

import common.AppContextHolder;
import logging.Logger;

public abstract class CallManagerHolder {
    public static final HearingConfig callManager;

    static {
        HearingConfig manager = new HearingConfig(14);

        try {
            manager.held = (TelephonyManager)AppContextHolder.context.getSystemService("phone");
        } catch (Exception e) {
            Logger.error("CallManager() : can't get telephony service, ", e, "CallManager");
            manager.held = null;
        }

        callManager = manager;
    }
}
