/*
 * A plain mutable holder for a label, an int array and a data source, which starts as an empty
 * label and nulls.
 */
package app.audio;

import app.hearing.listener.KeyCallbackPair;

public final class ResultState {
    public String label = "";
    public int[] values = null;
    public KeyCallbackPair dataSource = null;
}
