/*
 * Reapplies the layout after a configuration change when run on the HearingSettingActivity. It
 * sets view weights for multi-window mode, reruns the activity's setup for the preset dialog,
 * preview button and layout options, posts a delayed message and refreshes the title. It then
 * compares the stored display device type with the one in the new configuration. Only when they
 * differ does it build a new profile name dialog and store the new type.
 */
package app.hearing.listener;

import com.samsung.android.view.SemViews;

import android.content.res.Configuration;

import app.evtelio.ProfileNameAlertDialog;
import hearing.util.WindowUtils;
import com.sec.hearingadjust.activity.HearingSettingActivity;

public final class ConfigChangeRunnable implements Runnable {

    private final HearingSettingActivity activity;

    private final Configuration configuration;

    public ConfigChangeRunnable(HearingSettingActivity hearingSettingActivity, Configuration configuration) {
        this.activity = hearingSettingActivity;
        this.configuration = configuration;
    }

    public final void run() {
        HearingSettingActivity activity = this.activity;
        WindowUtils.setWeightsOfViews(activity.isInMultiWindowMode(), activity.findViewById(2131296546),
                activity.findViewById(2131297028), activity.findViewById(2131297031));
        HearingSettingActivity.runInitPresetDialog(activity);
        HearingSettingActivity.runInitPreviewButton(activity);
        HearingSettingActivity.runInitLayoutOptions(activity);
        HearingSettingActivity.postDelayedMessage(activity);
        HearingSettingActivity.refreshTitle(activity);
        int deviceType = HearingSettingActivity.getDeviceType(activity);
        Configuration configuration = this.configuration;
        if (deviceType != SemViews.semDisplayDeviceType(configuration)) {
            // The display device changed, so the profile name dialog is created again
            HearingSettingActivity.setProfileNameDialog(activity,
                    new ProfileNameAlertDialog(activity, -1, HearingSettingActivity.getProfileName(activity)));
            // Storing the new type makes the next change compare against this one, so the dialog
            // is rebuilt once per device switch.
            HearingSettingActivity.setDeviceType(activity, SemViews.semDisplayDeviceType(configuration));
        }
    }

}
