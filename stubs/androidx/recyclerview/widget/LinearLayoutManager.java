/* Stand-in for androidx RecyclerView's LinearLayoutManager (not served here): the orientation the
 * RecyclerView stand-in lays its items out in, with the queries the app makes. */
package androidx.recyclerview.widget;

import android.widget.LinearLayout;

public class LinearLayoutManager {
    public int orientation = LinearLayout.VERTICAL;
    RecyclerView recyclerView;

    public boolean canScrollVertically() {
        return orientation == LinearLayout.VERTICAL;
    }

    public boolean canScrollHorizontally() {
        return orientation == LinearLayout.HORIZONTAL;
    }

    /** 1 is right to left. */
    public int getLayoutDirection() {
        return recyclerView == null ? 0 : recyclerView.getLayoutDirection();
    }
}
