package com.sec.hearingadjust.compatibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;

import java.util.ArrayList;
import java.util.List;

import app.audio.HearingSettings;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdaptSoundProviderTest {
    private ContentResolver resolver;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(AdaptSoundProvider.class, AdaptSoundProvider.AUTHORITY_URI.getAuthority());
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    private List<String> query(String... projection) {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = resolver.query(AdaptSoundProvider.AUTHORITY_URI, projection, null, null, null)) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(0));
            }
        }
        return rows;
    }

    private static ContentValues values(String key, Object value) {
        ContentValues values = new ContentValues();
        if (value instanceof Boolean) {
            values.put(key, (Boolean) value);
        } else if (value instanceof Integer) {
            values.put(key, (Integer) value);
        } else {
            values.put(key, (String) value);
        }
        return values;
    }

    private static String appliedPreset() {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        return shadowOf(audio).getParameter("dha_preset");
    }

    @Test
    public void switchOffAndOnRestoresPresetAndAppliesIt() {
        resolver.insert(AdaptSoundProvider.AUTHORITY_URI, values("ADAPT_SOUND_SELECTED_PRESET", 2));
        assertEquals("2", appliedPreset());
        resolver.insert(AdaptSoundProvider.AUTHORITY_URI, values("ADAPT_SOUND_SWITCH", false));
        assertEquals(List.of("false"), query("ADAPT_SOUND_SWITCH"));
        assertEquals("0", appliedPreset());
        resolver.insert(AdaptSoundProvider.AUTHORITY_URI, values("ADAPT_SOUND_SWITCH", true));
        assertEquals(2, HearingSettings.getInstance().getSelectedPreset());
        assertEquals("2", appliedPreset());
        assertEquals(List.of("true", "Clear sound for noisy places"), query("ADAPT_SOUND_SWITCH", "ADAPT_SOUND_PRESET_NAME"));
    }

    @Test
    public void fittingInfoAddsThenUpdatesProfileByName() {
        resolver.insert(AdaptSoundProvider.AUTHORITY_URI, values("PSAP_FITTING_INFO", "Mine@1,2,3,4,5,6,1,2,3,4,5,6"));
        assertEquals(1, HearingSettings.getInstance().getUserPresetCount());
        assertEquals(4, HearingSettings.getInstance().getSelectedPreset());
        assertEquals(List.of("Mine"), query("ADAPT_SOUND_PRESET_NAME"));
        resolver.insert(AdaptSoundProvider.AUTHORITY_URI, values("PSAP_FITTING_INFO", "Mine@2,2,2,2,2,2,2,2,2,2,2,2"));
        assertEquals(1, HearingSettings.getInstance().getUserPresetCount());
        String stored = query("ADAPT_SOUND_SELECTED_PRESET").get(0);
        assertEquals("Mine@2,2,2,2,2,2,2,2,2,2,2,2", stored.substring(0, stored.indexOf("::timestamp::")));
        assertEquals("4", appliedPreset());
    }

    @Test
    public void invalidValuesChangeNothing() {
        assertNull(resolver.insert(AdaptSoundProvider.AUTHORITY_URI, values("ADAPT_SOUND_SELECTED_PRESET", 4)));
        assertNull(resolver.insert(AdaptSoundProvider.AUTHORITY_URI, values("ADAPT_SOUND_FOR_MODE", 3)));
        assertNull(resolver.insert(AdaptSoundProvider.AUTHORITY_URI, values("PSAP_FITTING_INFO", "no separator")));
        assertEquals(0, HearingSettings.getInstance().getSelectedPreset());
        assertEquals(0, HearingSettings.getInstance().getUserPresetCount());
        assertEquals(List.of(""), query("ADAPT_SOUND_SELECTED_PRESET"));
    }

    @Test
    public void budsKeepTheirOwnAdaptSoundForMode() {
        resolver.insert(AdaptSoundProvider.AUTHORITY_URI, values("ADAPT_SOUND_FOR_MODE", 1));
        resolver.insert(AdaptSoundProvider.AUTHORITY_URI, values("PSAP_SUPPORTED_BUDS_CONNECTED", 1));
        resolver.insert(AdaptSoundProvider.AUTHORITY_URI, values("ADAPT_SOUND_FOR_MODE", 2));
        assertEquals(2, HearingSettings.getInstance().getAdaptSoundForMode());
        // Out-of-range connection values count as disconnected.
        resolver.insert(AdaptSoundProvider.AUTHORITY_URI, values("PSAP_SUPPORTED_BUDS_CONNECTED", 7));
        assertEquals(1, HearingSettings.getInstance().getAdaptSoundForMode());
    }
}
