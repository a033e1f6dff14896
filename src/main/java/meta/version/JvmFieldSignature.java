/*
 * Value type pairing a field name with its JVM type descriptor. describe joins them as name:desc,
 * e.g. "count" and "I" give "count:I". Equality compares both strings in order, and the hash mixes
 * them so equal signatures hash alike.
 */
package meta.version;

import checks.Checks;

import log.sender.util.AudioPathUtils;

public final class JvmFieldSignature extends AudioPathUtils {
    public final String desc;
    public final String name;

    public JvmFieldSignature(String name, String desc) {
        super(27);
        this.name = name;
        this.desc = desc;
    }

    @Override // log.sender.util.AudioPathUtils
    public final String describe() {
        return this.name + ':' + this.desc;
    }

    @Override // log.sender.util.AudioPathUtils
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JvmFieldSignature)) {
            return false;
        }
        JvmFieldSignature jvmFieldSignature = (JvmFieldSignature) obj;
        return Checks.areEqual(this.name, jvmFieldSignature.name) && Checks.areEqual(this.desc, jvmFieldSignature.desc);
    }

    @Override // log.sender.util.AudioPathUtils
    public final int hashCode() {
        // Computes name.hashCode() * 31 + desc.hashCode(), which needs both fields non-null.
        return this.desc.hashCode() + (this.name.hashCode() * 31);
    }
}
