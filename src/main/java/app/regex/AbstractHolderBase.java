/*
 * Abstract base that constructs its AudioPathUtils parent with the argument zero.
 */
package app.regex;

import util.AudioPathUtils;

public abstract class AbstractHolderBase extends AudioPathUtils {
    protected AbstractHolderBase() {
        super(0);
    }
}
