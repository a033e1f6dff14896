/*
 * Value type pairing a method name with its JVM descriptor. describe concatenates them with no
 * separator, e.g. "get" and "()I" give "get()I". Equality compares both strings, and the hash
 * mixes them so equal signatures hash alike.
 */
package meta.version;

import checks.Checks;

import log.sender.util.AudioPathUtils;

public final class JvmMethodSignature extends AudioPathUtils {
    public final String desc;
    public final String name;

    public JvmMethodSignature(String name, String desc) {
        super(27);
        this.name = name;
        this.desc = desc;
    }

    @Override // log.sender.util.AudioPathUtils
    public final String describe() {
        return this.name + this.desc;
    }

    @Override // log.sender.util.AudioPathUtils
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JvmMethodSignature)) {
            return false;
        }
        JvmMethodSignature jvmMethodSignature = (JvmMethodSignature) obj;
        return Checks.areEqual(this.name, jvmMethodSignature.name) && Checks.areEqual(this.desc, jvmMethodSignature.desc);
    }

    @Override // log.sender.util.AudioPathUtils
    public final int hashCode() {
        // Computes name.hashCode() * 31 + desc.hashCode(), which needs both fields non-null.
        return this.desc.hashCode() + (this.name.hashCode() * 31);
    }
}
