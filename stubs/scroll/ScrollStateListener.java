/* Part of the RecyclerView stand-in (SESL, not served here): told when the scroll state changes. */
package scroll;

import androidx.recyclerview.widget.RecyclerView;

public interface ScrollStateListener {
    void onScrollStateChanged(RecyclerView recyclerView, int newState);
}
