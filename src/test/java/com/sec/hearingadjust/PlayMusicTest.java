package com.sec.hearingadjust;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import com.sec.hearingLib.HearingLib;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayMusicTest {

    private static short[] afterChannelRule(PlayMusic screen, short[] samples) throws ReflectiveOperationException {
        Method checkData = PlayMusic.class.getDeclaredMethod("CheckData", short.class, int.class);
        checkData.setAccessible(true);
        short[] in = new short[samples.length];
        for (int i = 0; i < samples.length; i++) {
            in[i] = (Short) checkData.invoke(screen, samples[i], i);
        }
        Field lib = PlayMusic.class.getDeclaredField("JNILib");
        lib.setAccessible(true);
        short[] out = new short[in.length];
        assertEquals(0, ((HearingLib) lib.get(screen)).SamsungMusicExe(in, out, in.length / 2));
        return out;
    }

    @Test
    public void selectedEarKeepsItsChannelThroughHearingLib() throws Exception {
        PlayMusic screen = Robolectric.buildActivity(PlayMusic.class).setup().get();
        short[] stereo = {11, 21, 12, 22, 13, 23};
        assertArrayEquals(stereo, afterChannelRule(screen, stereo));
        screen.findViewById(R.id.buttonTabLeft).performClick();
        assertArrayEquals(new short[] {11, 0, 12, 0, 13, 0}, afterChannelRule(screen, stereo));
        screen.findViewById(R.id.buttonTabRight).performClick();
        assertArrayEquals(new short[] {0, 21, 0, 22, 0, 23}, afterChannelRule(screen, stereo));
        screen.findViewById(R.id.buttonTabBoth).performClick();
        assertArrayEquals(stereo, afterChannelRule(screen, stereo));
    }
}
