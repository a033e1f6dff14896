package com.sec.hearingadjust.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.sec.hearingadjust.R;
import com.sec.hearingadjust.compatibility.AdaptSoundProvider;

import app.audio.DefaultConfig;
import app.audio.HearingSettings;
import app.audio.HearingTest;
import app.audio.HearingTestHolder;
import app.evtelio.GraphChart;
import app.evtelio.ProfileNameAlertDialog;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Before
    public void finishedTest() {
        HearingTest test = HearingTestHolder.state;
        test.leftResults = new int[] {5, 10, 15, 20, 25, 30};
        test.rightResults = new int[] {40, 35, 30, 25, 20, 15};
        // As after the main screen's "add" row: the result is saved as a new profile.
        test.completed = true;
        ProfileNameAlertDialog.pendingName = "";
        DefaultConfig.config.setPreferredEar(-1);
    }

    private static HearingResultActivity open() {
        HearingResultActivity activity = Robolectric.buildActivity(HearingResultActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Types the name into the profile-name dialog and presses its button. */
    private static void rename(HearingResultActivity activity, String name, int button) {
        activity.findViewById(R.id.profile_name_layout).performClick();
        ProfileNameAlertDialog dialog = activity.profileNameDialog;
        assertTrue(dialog.dialog.isShowing());
        dialog.nameInput.setText(name);
        dialog.dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void resultIsShownNamedAndSavedAsAProfile() {
        HearingResultActivity activity = open();
        assertArrayEquals(new int[] {5, 10, 15, 20, 25, 30}, activity.graphManager.leftGraph.results);
        assertArrayEquals(new int[] {40, 35, 30, 25, 20, 15}, activity.graphManager.rightGraph.results);
        // The right graph is sized to its own panel.
        GraphChart right = activity.graphManager.rightGraph.chart;
        View rightPanel = activity.graphManager.resources.rightPanel;
        assertEquals(rightPanel.getLeft() + right.barWidth / 2, right.startX);
        assertEquals(rightPanel.getBottom() - right.barWidth / 2, right.startY);
        TextView name = activity.findViewById(R.id.profile_name);
        assertEquals(String.format(activity.getString(R.string.preset_template), 1).replace("1", "01"), name.getText().toString());

        // With no ear stored the screen asks for one.
        AlertDialog ear = (AlertDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof AlertDialog && ((AlertDialog) d).getListView() != null).findFirst().get();
        shadowOf(ear).clickOnItem(1);
        idle();
        assertEquals(1, ((Spinner) activity.findViewById(R.id.preferred_ear_spinner)).getSelectedItemPosition());

        rename(activity, "Home", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Home", name.getText().toString());
        activity.findViewById(R.id.btn_confirm).performClick();

        HearingSettings settings = HearingSettings.getInstance();
        assertEquals(1, settings.getUserPresetCount());
        assertTrue(settings.getUserPreset(0).startsWith("Home@5,10,15,20,25,30,40,35,30,25,20,15::timestamp::"));
        assertEquals(1, DefaultConfig.config.getInt("hearing_direction", -1));
        assertEquals(AdaptSoundMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The main list shows the profile; once selected, the provider names it.
        settings.setSelectedPreset(1);
        AdaptSoundMainActivity main = Robolectric.buildActivity(AdaptSoundMainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.presets_recycler_view);
        TextView row = list.findViewWithTag(4);
        assertEquals("Home", row.getText().toString());
        row.performClick();
        idle();
        AdaptSoundProvider provider = Robolectric.setupContentProvider(AdaptSoundProvider.class);
        try (Cursor cursor = provider.query(AdaptSoundProvider.AUTHORITY_URI, new String[] {"ADAPT_SOUND_PRESET_NAME"}, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("Home", cursor.getString(0));
        }
    }

    @Test
    public void nameRulesRefuseEmptyAndOverLongNames() {
        HearingResultActivity activity = open();
        ProfileNameAlertDialog dialog = activity.profileNameDialog;
        TextView name = activity.findViewById(R.id.profile_name);
        String generated = name.getText().toString();

        activity.findViewById(R.id.profile_name_layout).performClick();
        dialog.nameInput.setText("");
        assertFalse(dialog.dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        dialog.dialog.dismiss();

        // Blanks save nothing; cancel keeps the saved name.
        rename(activity, "   ", DialogInterface.BUTTON_POSITIVE);
        assertEquals(generated, name.getText().toString());
        rename(activity, "Other", DialogInterface.BUTTON_NEGATIVE);
        assertEquals(generated, name.getText().toString());

        // Over 20 characters is cut at 20 and the field shows the limit.
        activity.findViewById(R.id.profile_name_layout).performClick();
        dialog.nameInput.setText("abcdefghijklmnopqrstuvwxyz");
        assertEquals("abcdefghijklmnopqrst", dialog.nameInput.getText().toString());
        TextInputLayout field = dialog.dialog.findViewById(R.id.profile_name_input_layout);
        assertTrue(field.q.q);
    }

    @Test
    public void anUnfinishedRetestReplacesTheLatestProfile() {
        HearingSettings settings = HearingSettings.getInstance();
        settings.setUserPreset("Old@1,1,1,1,1,1,1,1,1,1,1,1::timestamp::1", 0);
        settings.putInt("USER_PRESET_COUNT", 1);
        settings.setPresetCount(4);
        HearingTestHolder.state.completed = false;

        HearingResultActivity activity = open();
        assertEquals("Old", ((TextView) activity.findViewById(R.id.profile_name)).getText().toString());
        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals(1, settings.getUserPresetCount());
        assertTrue(settings.getUserPreset(0).startsWith("Old@5,10,15,20,25,30,40,35,30,25,20,15::"));
    }
}
