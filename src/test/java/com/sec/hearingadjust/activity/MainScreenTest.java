package com.sec.hearingadjust.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.hearingadjust.R;

import app.audio.HearingSettings;
import app.audio.HearingTestHolder;

import com.sec.hearingadjust.compatibility.AdaptSoundProvider;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** Saves the named profiles, selects a preset and opens the main screen. */
    private static AdaptSoundMainActivity open(int selected, String... profiles) {
        HearingSettings settings = HearingSettings.getInstance();
        for (int i = 0; i < profiles.length; i++) {
            settings.setUserPreset(profiles[i] + "@1,2,3::timestamp::" + i, i);
        }
        settings.putInt("USER_PRESET_COUNT", profiles.length);
        settings.setSelectedPreset(selected);
        AdaptSoundMainActivity activity = Robolectric.buildActivity(AdaptSoundMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return activity;
    }

    private static View row(AdaptSoundMainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.presets_recycler_view);
        return list.findViewWithTag(position);
    }

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Check the user rows at the given positions in delete mode and press delete. */
    private static void delete(AdaptSoundMainActivity activity, int... positions) {
        activity.onOptionsItemSelected(activity.deleteMenuItem);
        for (int position : positions) {
            tap(row(activity, position));
        }
        assertTrue(activity.deleteMenuItem.isVisible());
        activity.onOptionsItemSelected(activity.deleteMenuItem);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void switchSelectSettingsAndDelete() {
        AdaptSoundMainActivity activity = open(2, "Home", "Work");
        // With no forced display size or density, the content keeps its layout's weight.
        assertEquals(1f, ((LinearLayout.LayoutParams) activity.findViewById(R.id.content_layout).getLayoutParams()).weight, 0f);
        HearingSettings settings = HearingSettings.getInstance();
        TextView switchText = activity.findViewById(R.id.switch_bar_text);

        tap(row(activity, 1));
        assertEquals(1, settings.getSelectedPreset());

        View container = activity.findViewById(R.id.adaptsound_onoff_switch_container);
        tap(container);
        assertEquals(0, settings.getSelectedPreset());
        assertEquals(activity.getString(R.string.adapt_sound_turned_off), switchText.getText().toString());
        tap(container);
        assertEquals(1, settings.getSelectedPreset());
        assertEquals(activity.getString(R.string.adapt_sound_turned_on), switchText.getText().toString());

        // The selected preset's settings button opens the settings screen.
        tap(((ViewGroup) row(activity, 1).getParent()).getChildAt(1));
        assertEquals(HearingSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        delete(activity, 4);
        assertFalse(activity.deleteMode);
        assertEquals(1, settings.getUserPresetCount());
        assertEquals("Work@1,2,3::timestamp::1", settings.getUserPreset(0));
        assertEquals(6, activity.presetAdapter.getItemCount());
    }

    @Test
    public void builtInRowTitlesNameTheirPresets() {
        AdaptSoundMainActivity activity = open(1);
        AdaptSoundProvider provider = Robolectric.setupContentProvider(AdaptSoundProvider.class);
        // Row 0 last, as selecting it turns adapt sound off.
        for (int position : new int[] {3, 2, 1, 0}) {
            tap(row(activity, position));
            assertEquals(position, HearingSettings.getInstance().getSelectedPreset());
            try (Cursor cursor = provider.query(AdaptSoundProvider.AUTHORITY_URI,
                    new String[] {"ADAPT_SOUND_PRESET_NAME"}, null, null, null)) {
                cursor.moveToFirst();
                assertEquals(((TextView) row(activity, position)).getText().toString(), cursor.getString(0));
            }
        }
    }

    @Test
    public void deletingMovesTheSelectionWithItsProfile() {
        HearingSettings settings = HearingSettings.getInstance();
        // Row 6 (the third profile) is in use; deleting rows 4 and 5 leaves it as row 4.
        AdaptSoundMainActivity activity = open(6, "A", "B", "C");
        delete(activity, 4, 5);
        assertEquals(4, settings.getSelectedPreset());
        assertEquals(1, settings.getUserPresetCount());
        assertEquals("C@1,2,3::timestamp::2", settings.getUserPreset(0));
        assertEquals("", settings.getUserPreset(1));

        // Deleting the profile in use falls back to row 1.
        delete(activity, 4);
        assertEquals(1, settings.getSelectedPreset());
        assertEquals(0, settings.getUserPresetCount());
        assertFalse(activity.deleteMenuItem.isVisible());
    }

    @Test
    public void deleteModeLeavesBuiltInRowsAndBackCancels() {
        AdaptSoundMainActivity activity = open(1, "A");
        activity.onOptionsItemSelected(activity.deleteMenuItem);
        tap(row(activity, 2));
        assertEquals(1, HearingSettings.getInstance().getSelectedPreset());
        assertFalse(activity.deleteMenuItem.isVisible());

        activity.onBackPressed();
        assertFalse(activity.deleteMode);
        assertFalse(activity.isFinishing());
        assertEquals(1, HearingSettings.getInstance().getUserPresetCount());
    }

    @Test
    public void whileOffRowsDoNothingAndAddStartsATest() {
        AdaptSoundMainActivity activity = open(0, "A");
        tap(row(activity, 2));
        assertEquals(0, HearingSettings.getInstance().getSelectedPreset());
        assertFalse(((CompoundButton) row(activity, 2)).isChecked());
        assertFalse(activity.deleteMenuItem.isVisible());

        tap(row(activity, 5));
        assertTrue(HearingTestHolder.state.completed);
        assertEquals(HearingInstructionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
