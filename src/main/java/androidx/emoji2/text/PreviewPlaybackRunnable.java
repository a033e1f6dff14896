package androidx.emoji2.text;

import android.media.AudioTrack;

import com.sec.hearingLib.HearingLib;

import app.audio.ModelHolder;
import app.audio.PreviewManager;

/**
 * Preview playback thread: mode 1 writes the music as it is to the primary track, mode 2 writes
 * it through the sound-adjust library with the preview's tone levels to the secondary track. The
 * music repeats until the thread is interrupted; when a stop was requested the track is released.
 */
public final class PreviewPlaybackRunnable implements Runnable {
    private final int mode;

    public PreviewPlaybackRunnable(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        PreviewManager model = ModelHolder.model;
        boolean primary = this.mode == 1;
        AudioTrack track = primary ? model.primaryTrack : model.secondaryTrack;
        HearingLib library = null;
        if (!primary) {
            library = new HearingLib();
            library.SamsungMusicInit(model.toneLevels);
        }
        short[] music = model.musicSamples;
        short[] chunk = new short[model.previewSamples.length];
        int offset = 0;
        while (!Thread.currentThread().isInterrupted() && !(primary ? model.primaryStopRequested : model.secondaryStopRequested)) {
            int count = Math.min(chunk.length, music.length - offset);
            System.arraycopy(music, offset, chunk, 0, count);
            if (primary) {
                track.write(chunk, 0, count);
            } else {
                // The library counts stereo frames, two samples each.
                library.SamsungMusicExe(chunk, model.previewSamples, count / 2);
                track.write(model.previewSamples, 0, count);
            }
            offset = (offset + count) % music.length;
        }
        track.stop();
        if (primary && model.primaryStopRequested) {
            track.release();
            model.primaryTrack = null;
            model.primaryThread = null;
            model.primaryStopRequested = false;
        } else if (!primary && model.secondaryStopRequested) {
            track.release();
            model.secondaryTrack = null;
            model.secondaryThread = null;
            model.secondaryStopRequested = false;
        }
    }
}
