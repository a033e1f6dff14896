/* Stand-in for androidx/SESL RecyclerView (Google's Maven repository isn't reachable): a vertical LinearLayout
 * that creates and binds a child view for each of its adapter's items, rebuilt on every data change.
 * It holds the hover-scroll state the app's handler (mode 1) reads and writes under SESL's field names. */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EdgeEffect;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import scroll.ScrollStateListener;

public class RecyclerView extends LinearLayout {
    /** Base hover-scroll step in dp. */
    public static float p2 = 10.0f;

    public Adapter s;
    public LinearLayoutManager t_3 = new LinearLayoutManager();
    public final Context z0;
    public final List<ItemDecoration> decorations = new ArrayList<>();
    public ScrollStateListener n0;
    public final Handler b2_2 = new Handler(Looper.getMainLooper());
    public final Rect R1 = new Rect();
    public EdgeEffect N;
    public EdgeEffect O;
    public EdgeEffect P;
    public EdgeEffect Q;
    public int S;
    // hover scroll: start time, elapsed seconds, last move time, delays, step, region, flags
    public long D1;
    public long E1;
    public long H1;
    public long F1;
    public long G1;
    public boolean w1;
    public boolean Q0;
    public boolean K1;
    public boolean J1;
    public boolean T1_2;
    public int L1;
    public int B1;
    public int I1;
    public int U1;
    public Object b1;
    public int d1;
    public int c1;
    public int V1;
    public int W1;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        z0 = context;
        setOrientation(VERTICAL);
    }

    public void setHasFixedSize(boolean fixed) {
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        t_3 = layoutManager;
        layoutManager.recyclerView = this;
        setOrientation(layoutManager.orientation);
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
    }

    public void setAdapter(Adapter adapter) {
        s = adapter;
        adapter.recyclerView = this;
        rebuild();
    }

    public Adapter getAdapter() {
        return s;
    }

    @SuppressWarnings("unchecked")
    void rebuild() {
        removeAllViews();
        if (s == null) {
            return;
        }
        for (int position = 0; position < s.getItemCount(); position++) {
            ViewHolder holder = s.onCreateViewHolder(this, s.getItemViewType(position));
            s.onBindViewHolder(holder, position);
            addView(holder.itemView);
        }
    }

    public void setScrollState(int state) {
        if (state != S) {
            S = state;
            if (n0 != null) {
                n0.onScrollStateChanged(this, state);
            }
        }
    }

    /** Can scroll forward (down or right). */
    public boolean p() {
        return canScrollVertically(1) || canScrollHorizontally(1);
    }

    /** Can scroll backward (up or left). */
    public boolean q() {
        return canScrollVertically(-1) || canScrollHorizontally(-1);
    }

    public boolean startNestedScroll(int axes, int type) {
        return startNestedScroll(axes);
    }

    /** Offers the scroll to the nested-scrolling parent first; true when it took some. */
    public boolean B(int dx, int dy, int type, int[] consumed, int[] offsetInWindow) {
        return dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    /** Scrolls by the given offsets. */
    public boolean t0(int dx, int dy, MotionEvent event, int type) {
        scrollBy(dx, dy);
        return dx != 0 || dy != 0;
    }

    /** Scrolls the rest of a hover step that the nested parent left. */
    public void n(int delta) {
        scrollBy(0, delta);
    }

    public void E() {
        if (N == null) {
            N = new EdgeEffect(getContext());
        }
    }

    public void F() {
        if (P == null) {
            P = new EdgeEffect(getContext());
        }
    }

    public void G() {
        if (O == null) {
            O = new EdgeEffect(getContext());
        }
    }

    public void D() {
        if (Q == null) {
            Q = new EdgeEffect(getContext());
        }
    }

    /** Redraws after an edge glow started. */
    public static void d(RecyclerView recyclerView, int edge) {
        recyclerView.postInvalidateOnAnimation();
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.rebuild();
            }
        }

        public final void notifyItemChanged(int position) {
            notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class ItemDecoration {
    }
}
