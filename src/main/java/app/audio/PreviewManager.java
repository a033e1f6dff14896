package app.audio;

import android.content.res.Resources;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

import com.sec.hearingadjust.R;

import common.AppContextHolder;
import logging.Logger;
import app.utils.SettingsUtils;

import java.io.BufferedInputStream;
import java.io.InputStream;

public final class PreviewManager {
  private static final String TAG = "PreviewManager";

  public short[] musicSamples;
  public int mode;
  public AudioTrack primaryTrack;
  public AudioTrack secondaryTrack;
  public Thread primaryThread;
  public Thread secondaryThread;
  public boolean primaryStopRequested;
  public boolean secondaryStopRequested;
  public short[] previewSamples;
  public short[] toneLevels;

  /**
   * Rebuilds both tracks and reloads all sample data; any tracks still held are released or handed
   * to their threads to stop first. Mode 0 takes tone levels from the hearing test, any other mode
   * from the saved preset.
   */
  public final void setup(int mode) {
    this.releaseTracks();
    this.primaryTrack = new AudioTrack.Builder()
            .setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            .setAudioFormat(new AudioFormat.Builder()
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .setSampleRate(44100)
                    .setChannelMask(AudioFormat.CHANNEL_OUT_STEREO)
                    .build()
            )
            .setBufferSizeInBytes(AudioTrack.getMinBufferSize(
                    44100,
                    AudioFormat.CHANNEL_OUT_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT
            ) * 2)
            .build();
    this.secondaryTrack = new AudioTrack.Builder()
            .setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            .setAudioFormat(new AudioFormat.Builder()
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .setSampleRate(44100)
                    .setChannelMask(AudioFormat.CHANNEL_OUT_STEREO)
                    .build()
            )
            .setBufferSizeInBytes(AudioTrack.getMinBufferSize(
                    44100,
                    AudioFormat.CHANNEL_OUT_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT
            ) * 2)
            .build();
    this.primaryThread = null;
    this.secondaryThread = null;
    this.primaryStopRequested = false;
    this.secondaryStopRequested = false;
    // 617400 samples is 308700 stereo frames, exactly 7 seconds at 44100 Hz.
    short[] samples = new short[617400];
    this.musicSamples = samples;
    this.previewSamples = new short[1024];
    Resources res = AppContextHolder.context.getResources();
    InputStream rawStream = res.openRawResource(R.raw.music);
    BufferedInputStream bufferedStream = new BufferedInputStream(rawStream);
    for (int i = 0; i < 617400; ++i) {
      try {
        // Each sample is two bytes, low byte first. Past end of stream read() returns -1, so a
        // short file fills the rest with -1 + (-1 << 8) = -257 rather than failing.
        samples[i] = (short) (bufferedStream.read() + (bufferedStream.read() << 8));
      } catch (Exception e) {
        // A failed read is logged per sample and the loop goes on, leaving that sample at 0.
        Logger.error("loadMusicFile() : can't load music file, ", e, TAG);
      }
    }
    try {
      // Both streams are closed, each in its own try, so a failure on the first still lets the
      // second close.
      bufferedStream.close();
    } catch (Exception e) {
      Logger.error("loadMusicFile() : can't close buffered input stream, ", e, TAG);
    }
    try {
      rawStream.close();
    } catch (Exception e) {
      Logger.error("loadMusicFile() : can't close input stream, ", e, TAG);
    }
    this.toneLevels = new short[12];
    if (mode == 0) {
      HearingTest test = HearingTestHolder.state;
      // The first 6 levels are the left ear and the last 6 the right, one per test frequency.
      for (int i = 0; i < 6; ++i) {
        this.toneLevels[i] = (short) test.leftResults[i];
        this.toneLevels[i + 6] = (short) test.rightResults[i];
      }
    } else {
      HearingSettings settings = HearingSettings.getInstance();
      int eqIndex = settings.getPresetIndex();
      short[] levels = new short[12];
      String levelStr = SettingsUtils.getPresetParameter(eqIndex);
      // The preset string must hold at least 12 comma-separated shorts; fewer throws
      // ArrayIndexOutOfBoundsException and a bad value throws NumberFormatException.
      String[] levelArr = levelStr.split(",");
      for (int i = 0; i < 12; ++i)
        levels[i] = Short.parseShort(levelArr[i]);
      this.toneLevels = levels;
    }
    this.mode = mode;
  }

  /**
   * A track whose playback thread is running is not released here; the stop flag and interrupt ask
   * that thread to end. Only a track with no thread is released and cleared at once.
   */
  public final void releaseTracks() {
    if (this.primaryThread != null) {
      this.primaryStopRequested = true;
      this.primaryThread.interrupt();
    } else if (this.primaryTrack != null) {
      this.primaryTrack.release();
      this.primaryTrack = null;
    }
    if (this.secondaryThread != null) {
      this.secondaryStopRequested = true;
      this.secondaryThread.interrupt();
    } else if (this.secondaryTrack != null) {
      this.secondaryTrack.release();
      this.secondaryTrack = null;
    }
  }
}
