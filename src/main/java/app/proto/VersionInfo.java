package app.proto;

import java.util.Arrays;

import version.BaseVersion;

public final class VersionInfo extends BaseVersion {
  public static final VersionInfo current = new VersionInfo(1, 0, 7);

  public VersionInfo(int... numbers) {
    super(VersionInfo.copyNumbers(numbers));
  }

  /**
   * Copies the varargs array so later changes by the caller do not reach the stored numbers.
   */
  private static final int[] copyNumbers(int[] numbers) {
    return Arrays.copyOf(numbers, numbers.length);
  }

  static {
    new VersionInfo();
  }
}
