/* Stand-in for androidx RecyclerView's LinearLayoutManager (not served here): the orientation the
 * RecyclerView stand-in lays its items out in, with SESL's names for the queries the app makes. */
package androidx.recyclerview.widget;

import android.widget.LinearLayout;

public class LinearLayoutManager {
    public int orientation = LinearLayout.VERTICAL;
    RecyclerView recyclerView;

    /** Can scroll vertically. */
    public boolean e() {
        return orientation == LinearLayout.VERTICAL;
    }

    /** Can scroll horizontally. */
    public boolean d() {
        return orientation == LinearLayout.HORIZONTAL;
    }

    /** Layout direction: 1 right to left. */
    public int C() {
        return recyclerView == null ? 0 : recyclerView.getLayoutDirection();
    }
}
