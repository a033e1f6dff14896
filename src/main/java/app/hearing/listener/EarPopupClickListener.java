package app.hearing.listener;

import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.audio.DefaultConfig;
import com.google.android.material.datepicker.HearingConfig;
import com.sec.hearingadjust.activity.HearingSettingActivity;

import widget.SingleChoiceDialog;

/**
 * Builds and shows an anchored choice popup: 0 is default-preset ear, 1 is user-preset ear, and
 * any other value is sound preference. Each popup is stored on the activity so its item listener
 * can dismiss it.
 */
public final class EarPopupClickListener implements View.OnClickListener {
    public final int which;
    public final HearingSettingActivity activity;
    public final LinearLayout container;

    @Override
    public final void onClick(final View view) {
        switch (which) {
            case 0 -> {
                HearingConfig config = DefaultConfig.config;
                int preferredEar = activity.preferredEar;
                // The stored direction wins, and the activity's preferred ear is only the
                // fallback.
                int direction = config.getInt("hearing_direction", preferredEar);
                TextView earText = activity.findViewById(2131296985);
                LinearLayout anchor = container;
                SingleChoiceDialog popup = new SingleChoiceDialog(activity);
                activity.defaultPresetEarDialog = popup;
                popup.s(true);
                boolean isDefaultTheme = activity.isDefaultTheme;
                // The custom popup background is applied only outside the default theme.
                if (!isDefaultTheme) {
                    popup.l(activity.getDrawable(2131231282));
                }

                ArrayAdapter adapter = new ChoiceListAdapter(activity, activity, direction, 1);
                adapter.add(activity.getString(2131886139));
                adapter.add(activity.getString(2131886140));
                SingleChoiceDialog dialog = activity.defaultPresetEarDialog;
                dialog.w = new SettingItemClickListener(activity, earText, 1);
                dialog.n(adapter);
                dialog = activity.defaultPresetEarDialog;
                dialog.v = anchor;
                // Width is set to the widest item so neither label is cut off.
                dialog.q(HearingSettingActivity.measureMaxItemWidth(adapter));
                dialog = activity.defaultPresetEarDialog;
                // 8388611 is Gravity.START.
                dialog.s = 8388611;
                dialog.r();
                activity.defaultPresetEarDialog.u();
                Log.i("HearingSettingActivity", "setLayoutListenerPreferredEarForCalls() : result of performClick is " + direction);
            }
            case 1 -> {
                HearingConfig config2 = DefaultConfig.config;
                int preferredEar = activity.preferredEar;
                int direction = config2.getInt("hearing_direction", preferredEar);
                TextView earText = activity.findViewById(2131296986);
                LinearLayout anchor = container;
                SingleChoiceDialog popup = new SingleChoiceDialog(activity);
                activity.userPresetEarDialog = popup;
                popup.s(true);
                boolean isDefaultTheme = activity.isDefaultTheme;
                if (!isDefaultTheme) {
                    popup.l(activity.getDrawable(2131231282));
                }

                ArrayAdapter adapter = new ChoiceListAdapter(activity, activity, direction, 0);
                adapter.add(activity.getString(2131886139));
                adapter.add(activity.getString(2131886140));
                SingleChoiceDialog dialog = activity.userPresetEarDialog;
                dialog.w = new SettingItemClickListener(activity, earText, 2);
                dialog.n(adapter);
                dialog = activity.userPresetEarDialog;
                dialog.v = anchor;
                dialog.q(HearingSettingActivity.measureMaxItemWidth(adapter));
                dialog = activity.userPresetEarDialog;
                dialog.s = 8388611;
                dialog.r();
                activity.userPresetEarDialog.u();
                Log.i("HearingSettingActivity", "setLayoutListenerPreferredEarForCalls() : result of performClick is ");
            }
            default -> {
                int soundPreference = activity.soundPreference;
                TextView preferenceText = activity.findViewById(2131296991);
                LinearLayout anchor = container;
                SingleChoiceDialog dialog = new SingleChoiceDialog(activity);
                activity.soundPreferenceDialog = dialog;
                dialog.s(true);
                boolean isDefaultTheme = activity.isDefaultTheme;
                if (!isDefaultTheme) {
                    dialog.l(activity.getDrawable(2131231282));
                }

                ArrayAdapter adapter = new ChoiceListAdapter(activity, activity, soundPreference, 2);
                adapter.add(activity.getString(2131886143));
                adapter.add(activity.getString(2131886144));
                SingleChoiceDialog popup = activity.soundPreferenceDialog;
                popup.w = new SettingItemClickListener(activity, preferenceText, 0);
                popup.n(adapter);
                popup = activity.soundPreferenceDialog;
                popup.v = anchor;
                popup.q(HearingSettingActivity.measureMaxItemWidth(adapter));
                popup = activity.soundPreferenceDialog;
                popup.s = 8388611;
                popup.r();
                activity.soundPreferenceDialog.u();
                Log.i("HearingSettingActivity", "setLayoutListenerSoundPreference()");
            }
        }
    }

    public EarPopupClickListener(final HearingSettingActivity activity, final LinearLayout layout, final int which) {
        this.which = which;
        this.activity = activity;
        this.container = layout;
    }
}
