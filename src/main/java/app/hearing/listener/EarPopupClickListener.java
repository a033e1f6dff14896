/*
 * Opens one of three anchored modal pickers on the settings screen: the ear for the default preset
 * (which 0), the ear for the user preset (which 1), or the sound preference (any other value).
 * Each click builds a new ListPopupWindow with two entries and stores it in a field of the
 * activity. It then wires item clicks to a SettingItemClickListener whose code (1, 2 or 0) matches
 * the picker. That listener writes the choice, updates the row text and dismisses the popup
 * through the same activity field.
 */
package app.hearing.listener;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import app.audio.DefaultConfig;
import com.google.android.material.datepicker.HearingConfig;
import com.sec.hearingadjust.activity.HearingSettingActivity;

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
                // The current ear comes from hearing_direction and falls back to the activity's
                // preferredEar when the key is absent.
                int direction = config.getInt("hearing_direction", preferredEar);
                TextView earText = activity.findViewById(2131296985);
                LinearLayout anchor = container;
                ListPopupWindow popup = new ListPopupWindow(activity);
                // The popup must be stored on the activity because SettingItemClickListener
                // dismisses it through defaultPresetEarDialog; each click replaces the previous
                // reference.
                activity.defaultPresetEarDialog = popup;
                popup.setModal(true);
                boolean isDefaultTheme = activity.isDefaultTheme;
                // The custom popup background is applied only when the activity is not using its
                // default theme.
                if (!isDefaultTheme) {
                    popup.setBackgroundDrawable(activity.getDrawable(2131231282));
                }

                // The adapter gets the current direction and kind code 1; kind codes 0 and 2 are
                // used by the other two pickers.
                ArrayAdapter adapter = new ChoiceListAdapter(activity, activity, direction, 1);
                // Entries are added in order, so their positions 0 and 1 become the ear index that
                // SettingItemClickListener passes to setPreferredEar.
                adapter.add(activity.getString(2131886139));
                adapter.add(activity.getString(2131886140));
                ListPopupWindow dialog = activity.defaultPresetEarDialog;
                // Code 1 selects the default-preset ear branch, which writes the chosen label into
                // earText and dismisses defaultPresetEarDialog.
                dialog.setOnItemClickListener(new SettingItemClickListener(activity, earText, 1));
                dialog.setAdapter(adapter);
                dialog.setAnchorView(anchor);
                // Content width is set from the widest adapter item, so the popup fits its longest
                // label.
                dialog.setContentWidth(HearingSettingActivity.measureMaxItemWidth(adapter));
                dialog.setDropDownGravity(Gravity.START);
                activity.defaultPresetEarDialog.show();
                Log.i("HearingSettingActivity", "setLayoutListenerPreferredEarForCalls() : result of performClick is " + direction);
            }
            case 1 -> {
                HearingConfig config = DefaultConfig.config;
                int preferredEar = activity.preferredEar;
                int direction = config.getInt("hearing_direction", preferredEar);
                // This picker updates a different text view but reads the same hearing_direction
                // value as the default-preset picker.
                TextView earText = activity.findViewById(2131296986);
                LinearLayout anchor = container;
                ListPopupWindow popup = new ListPopupWindow(activity);
                activity.userPresetEarDialog = popup;
                popup.setModal(true);
                boolean isDefaultTheme = activity.isDefaultTheme;
                if (!isDefaultTheme) {
                    popup.setBackgroundDrawable(activity.getDrawable(2131231282));
                }

                ArrayAdapter adapter = new ChoiceListAdapter(activity, activity, direction, 0);
                adapter.add(activity.getString(2131886139));
                adapter.add(activity.getString(2131886140));
                ListPopupWindow dialog = activity.userPresetEarDialog;
                // Code 2 routes clicks to the user-preset ear branch, which dismisses
                // userPresetEarDialog.
                dialog.setOnItemClickListener(new SettingItemClickListener(activity, earText, 2));
                dialog.setAdapter(adapter);
                dialog.setAnchorView(anchor);
                dialog.setContentWidth(HearingSettingActivity.measureMaxItemWidth(adapter));
                dialog.setDropDownGravity(Gravity.START);
                activity.userPresetEarDialog.show();
                Log.i("HearingSettingActivity", "setLayoutListenerPreferredEarForCalls() : result of performClick is ");
            }
            default -> {
                // The current preference is taken from the activity field, not from stored
                // settings.
                int soundPreference = activity.soundPreference;
                TextView preferenceText = activity.findViewById(2131296991);
                LinearLayout anchor = container;
                ListPopupWindow dialog = new ListPopupWindow(activity);
                activity.soundPreferenceDialog = dialog;
                dialog.setModal(true);
                boolean isDefaultTheme = activity.isDefaultTheme;
                if (!isDefaultTheme) {
                    dialog.setBackgroundDrawable(activity.getDrawable(2131231282));
                }

                ArrayAdapter adapter = new ChoiceListAdapter(activity, activity, soundPreference, 2);
                // Position 0 and 1 later select primaryParams or secondaryParams for the current
                // preset in SettingItemClickListener.
                adapter.add(activity.getString(2131886143));
                adapter.add(activity.getString(2131886144));
                ListPopupWindow popup = activity.soundPreferenceDialog;
                // Code 0 routes clicks to the sound-preference branch, which dismisses
                // soundPreferenceDialog only when the choice changed.
                popup.setOnItemClickListener(new SettingItemClickListener(activity, preferenceText, 0));
                popup.setAdapter(adapter);
                popup.setAnchorView(anchor);
                popup.setContentWidth(HearingSettingActivity.measureMaxItemWidth(adapter));
                popup.setDropDownGravity(Gravity.START);
                activity.soundPreferenceDialog.show();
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
