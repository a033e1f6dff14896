package app.audio;

import common.AppContextHolder;

public abstract class ToneManagerHolder {
  public static final ToneManager instance = new ToneManager();
  static {
    // -1 marks that no volume has been saved yet; restoreVolume checks for it.
    instance.savedVolume = -1;
    instance.volumeFixed = false;
    // 12 tones, six frequencies per ear, each with 9 levels.
    instance.toneIndexTable = new int[12][9];
    instance.context = AppContextHolder.context;
  }
}
