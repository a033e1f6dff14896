/*
 * Holds one shared VersionStatus, built once by VersionStatusFactory.create when the class loads.
 */
package meta.version;

import version.VersionStatus;
import version.VersionStatusFactory;

public abstract class SignatureConstants {
    public static final VersionStatus defaultVersion = VersionStatusFactory.create();
}
