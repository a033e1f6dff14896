package app.audio;

import android.app.Application;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.google.android.material.datepicker.HearingConfig;

import logging.Logger;
import media.AudioManagerHolder;
import media.AudioManagerWrapper;

public final class ToneManager {
  private static final String TAG = "ToneManager";

  public Application context;
  public SoundPool soundPool;
  public int streamId;
  public boolean volumeFixed;
  public int savedVolume;
  public int[][] toneIndexTable;

  /**
   * Returns false when the query throws, so a failure reads as no music playing.
   */
  public static boolean isMusicActive() {
    AudioManagerWrapper wrapper = AudioManagerHolder.instance;
    boolean musicActive;
    try {
      musicActive = wrapper.audioManager.isMusicActive();
    } catch (Exception e) {
      Logger.error("isMusicActive() : can't check whether music is active or not, ", e, "AudioManagerWrapper");
      musicActive = false;
    }
    return musicActive;
  }

  public static void setMediaVolume(int volume) {
    AudioManagerWrapper wrapper = AudioManagerHolder.instance;
    try {
      wrapper.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
      Log.i("AudioManagerWrapper", "setMediaVolume() : set media volume to " + volume);
    } catch (Exception e) {
      Logger.error("setMediaVolume() : can't set media volume, ", e, "AudioManagerWrapper");
    }
  }

  /**
   * Saves the current media volume once, then forces it to 15; a second call before restoreVolume
   * keeps the first saved value. If reading fails, 0 is saved.
   */
  public final void fixVolume() {
    if (this.volumeFixed) {
      Log.i(TAG, "fixVolume() : volume is already fixed");
      return;
    }
    AudioManagerWrapper wrapper = AudioManagerHolder.instance;
    int savedVolume;
    try {
      savedVolume = wrapper.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
      Log.i("AudioManagerWrapper", "getMediaVolume() : media volume is " + savedVolume);
    } catch (Exception e) {
      Logger.error("getMediaVolume() : can't get media volume, ", e, "AudioManagerWrapper");
      savedVolume = 0;
    }
    this.savedVolume = savedVolume;
    setMediaVolume(15);
    this.volumeFixed = true;
    // makes sure DefaultConfig is initialized
    HearingConfig.applyPreset(0);
  }

  /**
   * Looks up a raw resource named ear followed by the level, for example "left3". Returns -1
   * without a context; getIdentifier itself returns 0 when no name matches.
   */
  public final int getResourceId(int toneLevel, String ear, String packageName) {
    if (this.context == null) {
      Log.e(TAG, "getResourceId() : context is null");
      return -1;
    }
    int result = this.context.getResources().getIdentifier(ear + toneLevel, "raw", packageName);
    return result;
  }

  public final int getSoundId(int resourceId) {
    if (this.context == null) {
      Log.e(TAG, "getSoundId() : context is null");
      return -1;
    } else if (resourceId == -1) {
      Log.e(TAG, "getSoundId() : resource id is invalid");
      return -1;
    }
    int result = this.soundPool.load(this.context, resourceId, 1);
    return result;
  }

  public final void play(int index) {
    String toneName;
    // 108 = 12 tones times 9 levels. Index 25 gives tone 25 / 9 = 2 (1kHz left) and level 25 % 9 +
    // 1 = 8.
    if (index < 0 || index >= 108) {
      Log.e(TAG, "play() : invalid index, " + index);
      return;
    }
    int i = index / 9;
    int j = index % 9;
    int soundId = this.toneIndexTable[i][j];
    StringBuilder logBuilder = new StringBuilder("play() : tone is ");
    switch (i) {
      case 0:
        toneName = "250Hz for left ear";
        break;
      case 1:
        toneName = "500Hz for left ear";
        break;
      case 2:
        toneName = "1kHz for left ear";
        break;
      case 3:
        toneName = "2kHz for left ear";
        break;
      case 4:
        toneName = "4kHz for left ear";
        break;
      case 5:
        toneName = "8kHz for left ear";
        break;
      case 6:
        toneName = "250Hz for right ear";
        break;
      case 7:
        toneName = "500Hz for right ear";
        break;
      case 8:
        toneName = "1kHz for right ear";
        break;
      case 9:
        toneName = "2kHz for right ear";
        break;
      case 10:
        toneName = "4kHz for right ear";
        break;
      case 11:
        toneName = "8kHz for right ear";
        break;
      default:
        toneName = "unknown";
        break;
    }
    Log.i(TAG, logBuilder.append(toneName).append(" with level ").append(Integer.toString(j + 1)).append(" (sound id : ").append(soundId).append(")").toString());
    SoundPool soundPool = this.soundPool;
    if (soundPool != null) {
      // Loop count -1 repeats the tone until stop() is called with the saved stream id.
      this.streamId = soundPool.play(soundId, 1.0f, 1.0f, 100, -1, 1.0f);
    } else {
      Log.e(TAG, "play() : sound pool is null, so can't play tone");
    }
  }

  /**
   * Does nothing until fixVolume has saved a volume at least once.
   */
  public final void restoreVolume() {
    if (this.savedVolume == -1) {
      Log.e(TAG, "restoreVolume() : current volume is not initialized");
      return;
    }
    setMediaVolume(this.savedVolume);
    this.volumeFixed = false;
    HearingSettings settings = HearingSettings.getInstance();
    int eqIndex = settings.getPresetIndex();
    // makes sure DefaultConfig is initialized
    HearingConfig.applyPreset(eqIndex);
  }

  public final void stop() {
    SoundPool soundPool = this.soundPool;
    if (soundPool != null) {
      soundPool.stop(this.streamId);
    } else {
      Log.e(TAG, "stop() : sound pool is null, so can't stop tone");
    }
  }
}
