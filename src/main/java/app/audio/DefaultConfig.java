package app.audio;

import com.google.android.material.datepicker.h_2;

public abstract class DefaultConfig {
  public static final h_2 config;
  static {
    // Built once on first use of this class and shared through the static field.
    config = new h_2(17);
    config.i();
  }
}
