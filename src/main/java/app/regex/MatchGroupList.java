/*
 * Presents the capture groups of the matcher held in a HearingSettings as a read-only list of
 * strings. Size and element lookups query the matcher on every call, so the list follows whatever
 * match state that matcher currently holds. Searches accept only String arguments, and any other
 * type reports not found.
 */
package app.regex;

import java.util.regex.Matcher;

import collections.ReadOnlyListBase;

import app.audio.HearingSettings;

public final class MatchGroupList extends ReadOnlyListBase {
    public final HearingSettings settings;

    public MatchGroupList(HearingSettings hearingSettings) {
        this.settings = hearingSettings;
    }

    @Override
    public boolean contains(Object obj) {
        if (obj instanceof String) {
            return super.contains((String) obj);
        }
        return false;
    }

    @Override
    public int getSize() {
        // Group 0 (the whole match) is counted as well
        return ((Matcher) this.settings.matcher).groupCount() + 1;
    }

    @Override
    public int indexOf(Object obj) {
        if (obj instanceof String) {
            return super.indexOf((String) obj);
        }
        return -1;
    }

    @Override
    public int lastIndexOf(Object obj) {
        if (obj instanceof String) {
            return super.lastIndexOf((String) obj);
        }
        return -1;
    }

    @Override
    public Object get(int i) {
        // A group that took no part in the match comes back as null from Matcher.group, and is
        // shown here as an empty string.
        String group = ((Matcher) this.settings.matcher).group(i);
        return group != null ? group : "";
    }
}
