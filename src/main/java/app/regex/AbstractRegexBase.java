/*
 * Abstract subclass of AbstractHolderBase that declares no members of its own.
 */
package app.regex;

public abstract class AbstractRegexBase extends AbstractHolderBase {
}
