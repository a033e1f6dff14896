/*
 * Version number with a strictness flag, checked against a fixed CURRENT of 1.8.0 and a
 * NEXT_PRERELEASE derived from it when the class loads. isAtLeast raises the given version to
 * CURRENT or NEXT_PRERELEASE when that one is later, then tests whether this version's major.minor
 * does not exceed the result.
 */
package meta.version;

import checks.Checks;

import java.util.Arrays;

import version.VersionNumber;

public final class MetadataVersion extends VersionNumber {
    public static final MetadataVersion CURRENT = new MetadataVersion(
            new int[]{
                    1,
                    8,
                    0
            },
            false
    );
    public static final MetadataVersion NEXT_PRERELEASE;
    public final boolean strictSemantics;

    static {
        // After 1.9 the next prerelease jumps to 2.0.0; otherwise the minor number rises by one,
        // so from 1.8.0 it is 1.9.0.
        if (CURRENT.major == 1 && CURRENT.minor == 9) {
            int[] versionArray = {2, 0, 0};
            NEXT_PRERELEASE = new MetadataVersion(versionArray, false);
        } else {
            int[] versionArray = {
                    CURRENT.major,
                    CURRENT.minor + 1,
                    0
            };
            NEXT_PRERELEASE = new MetadataVersion(versionArray, false);
        }
        new MetadataVersion(new int[0], false);
    }

    public MetadataVersion(int[] versionArray, boolean strictSemantics) {
        // The array is copied, so later changes to the caller's array leave this version
        // unchanged.
        super(Arrays.copyOf(versionArray, versionArray.length));
        this.strictSemantics = strictSemantics;
    }

    public boolean isAtLeast(MetadataVersion other) {
        Checks.checkNotNullParameter(other, "metadataVersionFromLanguageVersion");
        MetadataVersion compareTo = CURRENT;

        // A 2.0 version is accepted outright while CURRENT is 1.8.
        if (this.major == 2 && this.minor == 0
                && compareTo.major == 1 && compareTo.minor == 8) {
            return true;
        }

        // Strict versions are limited by CURRENT, others by NEXT_PRERELEASE.
        if (this.strictSemantics) {
            compareTo = CURRENT;
        } else {
            compareTo = NEXT_PRERELEASE;
        }

        // the later of both versions is the limit
        if(compareTo.major > other.major || (compareTo.major >= other.major && compareTo.minor > other.minor)) {
            other = compareTo;
        }

        // Versions 1.0.x and any 0.x.y give false. E.g. non-strict 1.9 against 1.5: the limit
        // becomes 1.9, so the result is true.
        if ((this.major != 1 || this.minor != 0) && this.major != 0) {
            return !(this.major > other.major || (this.major >= other.major && this.minor > other.minor));
        }
        return false;
    }
}
