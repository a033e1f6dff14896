/*
 * Manages two GraphView charts that sit in the left and right panels of a GraphLayoutViews bundle.
 * setupGraphs creates the views and attaches them once. scheduleWideLayout or scheduleNarrowLayout
 * posts a LayoutSizeUpdater to size the containers. updateGraphs passes panel bounds to the
 * graphs, and refreshResults loads results and restarts each graph's animation. setupGraphs, both
 * schedule methods and updateGraphs return early when isDead finds a null view. updateGraphs and
 * refreshResults dereference both graphs, so setupGraphs must already have created them.
 */
package app.audio;

import com.samsung.android.view.SemViews;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import compat.ActivityHost;
import hearing.util.WindowUtils;
import app.evtelio.GraphAnimationRunnable;
import app.evtelio.GraphLayoutViews;
import app.evtelio.GraphView;
import app.utils.SettingsUtils;

public final class GraphManager {
    public final ActivityHost context;
    public final GraphLayoutViews resources;
    public GraphView leftGraph = null;
    public GraphView rightGraph = null;
    /**
     * Zero makes refreshResults read the live HearingTest arrays; any other value reads the saved
     * profile from HearingSettings instead.
     */
    public int leftIndex = 0;
    /**
     * Zero selects animation mode 0 for both graphs in refreshResults, and any other value selects
     * mode 1. setupGraphs also passes this value to both GraphView constructors.
     */
    public int rightIndex = 0;

    public GraphManager(ActivityHost context, GraphLayoutViews resources) {
        this.context = context;
        this.resources = resources;
    }

    public final void setupGraphs(int leftIndex, int rightIndex) {
        if (this.isDead()) {
            return;
        }
        // The graphs are created only once. Later calls return here and leave the existing views
        // and the stored indices unchanged.
        if (this.leftGraph != null && this.rightGraph != null) {
            return;
        }
        this.leftIndex = leftIndex;
        this.rightIndex = rightIndex;
        this.leftGraph = new GraphView(this.context, this.rightIndex);
        this.rightGraph = new GraphView(this.context, this.rightIndex);
        // In right-to-left layouts the views swap panels, so the left-ear graph sits in the right
        // panel, and the two text views receive their own string resources; left-to-right keeps
        // the texts as they are.
        if (WindowUtils.isRtlLayout()) {
            this.resources.leftPanel.addView(this.rightGraph);
            this.resources.rightPanel.addView(this.leftGraph);
            this.resources.titleText.setText(2131886140);
            this.resources.subtitleText.setText(2131886139);
        } else {
            this.resources.leftPanel.addView(this.leftGraph);
            this.resources.rightPanel.addView(this.rightGraph);
        }
    }

    public final void scheduleWideLayout() {
        if (this.isDead()) {
            return;
        }
        // Mode 1 makes LayoutSizeUpdater size the chart from topLayout's width. Posting to
        // chartContainer runs the resize later on the view's queue instead of inline.
        this.resources.chartContainer.post(new LayoutSizeUpdater(this, 1));
    }

    public final void scheduleNarrowLayout() {
        if (this.isDead()) {
            return;
        }
        // Mode 0 makes LayoutSizeUpdater size the chart from topLayout's height.
        this.resources.chartContainer.post(new LayoutSizeUpdater(this, 0));
    }

    public final void updateGraphs(boolean bl) {
        if (this.isDead()) {
            return;
        }
        // Both panels' bounds are captured first. In RTL each graph receives the other panel's
        // rect, matching the swap in setupGraphs, while the width argument still comes from the
        // panel that shares the graph's name.
        Rect leftRect = new Rect(this.resources.leftPanel.getLeft(), this.resources.leftPanel.getTop(), this.resources.leftPanel.getRight(), this.resources.leftPanel.getBottom());
        Rect rightRect = new Rect(this.resources.rightPanel.getLeft(), this.resources.rightPanel.getTop(), this.resources.rightPanel.getRight(), this.resources.rightPanel.getBottom());
        this.leftGraph.setSize(this.resources.leftPanel.getWidth(), WindowUtils.isRtlLayout() ? rightRect : leftRect);
        this.rightGraph.setSize(this.resources.rightPanel.getWidth(), WindowUtils.isRtlLayout() ? leftRect : rightRect);
        // When the flag is set, all six entries of each ear in the shared test state are reset to
        // 20, which is one of the levels that setTestResult's step table accepts.
        if (bl) {
            HearingTest test = HearingTestHolder.state;
            for (int i = 0; i < 6; i++) {
                test.leftResults[i] = 20;
                test.rightResults[i] = 20;
            }
        }
    }

    /**
     * Checks the eight views in a fixed order and logs only the first null one, followed by the
     * general message. It returns false only when every view is present.
     */
    public final boolean isDead() {
        if (this.resources.topLayout == null) {
            Log.e("GraphResources", "isValidResources() : graph entire layout is null");
        } else if (this.resources.chartContainer == null) {
            Log.e("GraphResources", "isValidResources() : graph layout is null");
        } else if (this.resources.barLayout == null) {
            Log.e("GraphResources", "isValidResources() : graph background layout is null");
        } else if (this.resources.labelLayout == null) {
            Log.e("GraphResources", "isValidResources() : legend layout is null");
        } else if (this.resources.leftPanel == null) {
            Log.e("GraphResources", "isValidResources() : graph left layout is null");
        } else if (this.resources.rightPanel == null) {
            Log.e("GraphResources", "isValidResources() : graph right layout is null");
        } else if (this.resources.titleText == null) {
            Log.e("GraphResources", "isValidResources() : graph left textview is null");
        } else if (this.resources.subtitleText == null) {
            Log.e("GraphResources", "isValidResources() : graph right textview is null");
        } else {
            return false;
        }
        Log.e("GraphManager", "isDead() : graph resources are null or invalid");
        return true;
    }

    /**
     * There is no isDead check here, so topLayout must be non-null. The rounded-corner settings
     * always apply; the background drawable is replaced only when bl is true.
     */
    public final void applyRoundedCorners(boolean bl) {
        SemViews.semSetRoundedCorners(this.resources.topLayout, 15);
        SemViews.semSetRoundedCornerColor(this.resources.topLayout, 15, this.context.getColor(2131100906));
        if (bl) {
            this.resources.topLayout.setBackground(this.context.getDrawable(2131230913));
        }
    }

    /**
     * Each graph's pending runnable is removed from its old handler before new results are set,
     * which keeps at most one animation queued per graph. A new main-looper handler then starts
     * the animation from step 0 after 10 ms.
     */
    public final void refreshResults() {
        GraphView left = this.leftGraph;
        Handler leftHandler = left.handler;
        if (leftHandler != null) {
            leftHandler.removeCallbacks(left.animationRunnable);
        }
        // With leftIndex 0 this reads the in-progress test array; otherwise it reads ear 0 of the
        // saved profile.
        this.leftGraph.setResults(this.leftIndex == 0 ? HearingTestHolder.state.leftResults : SettingsUtils.getEarResults(HearingSettings.getInstance().getSavedProfile(), 0));
        if (this.rightIndex == 0) {
            GraphView graph = this.leftGraph;
            graph.animationStep = 0;
            graph.animationRunnable = new GraphAnimationRunnable(graph, 0);
            (graph.handler = new Handler(Looper.getMainLooper())).postDelayed(graph.animationRunnable, 10L);
        } else {
            GraphView graph = this.leftGraph;
            graph.animationStep = 0;
            graph.animationRunnable = new GraphAnimationRunnable(graph, 1);
            (graph.handler = new Handler(Looper.getMainLooper())).postDelayed(graph.animationRunnable, 10L);
        }
        GraphView right = this.rightGraph;
        Handler rightHandler = right.handler;
        if (rightHandler != null) {
            rightHandler.removeCallbacks(right.animationRunnable);
        }
        // Uses the same source rule as the left graph, reading the right test array or ear 1 of
        // the saved profile.
        this.rightGraph.setResults(this.leftIndex == 0 ? HearingTestHolder.state.rightResults : SettingsUtils.getEarResults(HearingSettings.getInstance().getSavedProfile(), 1));
        if (this.rightIndex == 0) {
            GraphView graph = this.rightGraph;
            graph.animationStep = 0;
            graph.animationRunnable = new GraphAnimationRunnable(graph, 0);
            (graph.handler = new Handler(Looper.getMainLooper())).postDelayed(graph.animationRunnable, 10L);
        } else {
            GraphView graph = this.rightGraph;
            graph.animationStep = 0;
            graph.animationRunnable = new GraphAnimationRunnable(graph, 1);
            (graph.handler = new Handler(Looper.getMainLooper())).postDelayed(graph.animationRunnable, 10L);
        }
        // Sends event 1 on the shared BroadcastDispatcher after both animations are queued.
        SharedStateHolder.sharedState.dispatch(1);
    }
}
