package app.audio;

import com.google.android.material.datepicker.HearingConfig;

public abstract class DefaultConfig {
  public static final HearingConfig config;
  static {
    // Built once on first use of this class and shared through the static field.
    config = new HearingConfig(17);
    config.openPreferences();
  }
}
