package com.sec.hearingadjust.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.CheckedTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.sec.hearingadjust.R;

import app.audio.DefaultConfig;
import app.audio.HearingSettings;
import app.preset.PresetParams;
import app.utils.SettingsUtils;
import presets.PresetDefaults;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    private AudioManager audio;

    @Before
    public void noEarChosenYet() {
        audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        DefaultConfig.config.setPreferredEar(-1);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps the row and picks the item at position in the list it opens. */
    private static ListPopupWindow choose(HearingSettingActivity activity, int row, int position) {
        activity.findViewById(row).performClick();
        ListPopupWindow popup = row == R.id.sound_preference_layout ? activity.soundPreferenceDialog
                : row == R.id.preferred_ear_for_calls_layout ? activity.defaultPresetEarDialog : activity.userPresetEarDialog;
        assertTrue(popup.isShowing());
        if (position >= 0) {
            ListView list = popup.getListView();
            list.performItemClick(list, position, position);
            idle();
        }
        return popup;
    }

    @Test
    public void earAndSoundPreferenceAreSavedAndApplied() {
        HearingSettings.getInstance().setSelectedPreset(1);
        // From the main screen: the selected preset's settings button.
        HearingSettingActivity activity = Robolectric.buildActivity(HearingSettingActivity.class).setup().get();
        idle();
        assertEquals(SettingsUtils.getProfileName(1), activity.getTitle().toString());
        TextView ear = activity.findViewById(R.id.preferred_ear_for_calls_text);

        // With no ear stored, the screen asks for one.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(ask).clickOnItem(1);
        idle();
        assertEquals(1, DefaultConfig.config.getInt("hearing_direction", -1));
        assertEquals(activity.getString(R.string.ear_direction_right), ear.getText().toString());

        choose(activity, R.id.preferred_ear_for_calls_layout, 0);
        assertEquals(0, DefaultConfig.config.getInt("hearing_direction", -1));
        assertEquals(activity.getString(R.string.ear_direction_left), ear.getText().toString());
        assertEquals("0", shadowOf(audio).getParameter("dha_ear"));
        assertEquals(PresetDefaults.VALUES[1], shadowOf(audio).getParameter("dha_params"));

        TextView preference = activity.findViewById(R.id.sound_preference_text);
        choose(activity, R.id.sound_preference_layout, 1);
        assertEquals(PresetParams.secondaryParams[1], shadowOf(audio).getParameter("dha_params"));
        assertEquals(activity.getString(R.string.sound_preference_adaptsound_off), preference.getText().toString());
        assertFalse(activity.soundPreferenceDialog.isShowing());

        // Dismissing a list without a choice leaves the setting as it was.
        ListPopupWindow list = choose(activity, R.id.sound_preference_layout, -1);
        // A row reused for an unchecked item loses the check mark and the selected colour.
        ListView items = list.getListView();
        CheckedTextView row = (CheckedTextView) items.getAdapter().getView(1, null, items);
        row = (CheckedTextView) items.getAdapter().getView(0, row, items);
        assertNull(row.getCheckMarkDrawable());
        assertEquals(activity.getColor(R.color.sec_app_accent_normal_color), row.getCurrentTextColor());
        list.dismiss();
        choose(activity, R.id.preferred_ear_for_calls_layout, -1).dismiss();
        assertEquals(0, DefaultConfig.config.getInt("hearing_direction", -1));
        assertEquals(activity.getString(R.string.sound_preference_adaptsound_off), preference.getText().toString());
    }

    @Test
    public void aSavedProfileIsRenamedAndGetsItsEar() {
        HearingSettings settings = HearingSettings.getInstance();
        settings.setUserPreset("Home@1,2,3,4,5,6,7,8,9,10,11,12::timestamp::1", 0);
        settings.putInt("USER_PRESET_COUNT", 1);
        settings.setSelectedPreset(4);
        DefaultConfig.config.setPreferredEar(0);
        HearingSettingActivity activity = Robolectric.buildActivity(HearingSettingActivity.class).setup().get();
        idle();
        assertEquals("Home", activity.getTitle().toString());

        choose(activity, R.id.user_preset_preferred_ear_layout, 1);
        assertEquals(1, DefaultConfig.config.getInt("hearing_direction", -1));
        assertEquals("1,2,3,4,5,6,7,8,9,10,11,12", shadowOf(audio).getParameter("dha_params"));

        activity.findViewById(R.id.profile_name_layout).performClick();
        activity.profileNameDialog.nameInput.setText("Work");
        activity.profileNameDialog.dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Work@1,2,3,4,5,6,7,8,9,10,11,12::timestamp::1", settings.getUserPreset(0));
        assertEquals("Work", ((TextView) activity.findViewById(R.id.profile_name)).getText().toString());
    }
}
