/*
 * A Runnable that GraphManager posts to resize the bar layout, the chart container and the label
 * layout from topLayout's current size. Mode 0 takes the height from topLayout's height and, on
 * phones, the width from that height. Any other mode takes the width from topLayout's width and
 * the height from a fixed aspect ratio. The bar layout and chart container get the same width and
 * height, the label layout gets only the width, and both linear-layout children are centered
 * horizontally with gravity 1.
 */
package app.audio;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import hearing.util.WindowUtils;

public final class LayoutSizeUpdater implements Runnable {
    public final int sizeMode;
    public final GraphManager manager;

    public LayoutSizeUpdater(GraphManager graphManager, int mode) {
        this.sizeMode = mode;
        this.manager = graphManager;
    }

    @Override
    public final void run() {
        switch (this.sizeMode) {
            case 0: {
                LinearLayout.LayoutParams chartParams;
                LinearLayout.LayoutParams labelParams;
                GraphManager graphManager = this.manager;
                int layoutHeight = graphManager.resources.topLayout.getHeight();
                // For a layout height of 800, a phone gets 800*62.5/100 = 500 and a tablet gets
                // 800*0.462 = 369.6, which is truncated to 369.
                int barHeight = WindowUtils.isTabletMode() ? (int) ((double)layoutHeight * 0.462) : (int) ((float)layoutHeight * 62.5f / 100.0f);
                // On a phone the width is 1.5 times the height, so 500 gives 750. On a tablet the
                // width comes from topLayout's width alone, for example 0.833 of 1000 gives 833.
                int labelWidth = WindowUtils.isTabletMode() ? (int) ((double) graphManager.resources.topLayout.getWidth() * 0.833) : barHeight * 3 / 2;
                // These casts require barLayout's parent to be a RelativeLayout and the chart and
                // label layouts' parents to be LinearLayouts; any other parent type throws
                // ClassCastException.
                RelativeLayout.LayoutParams barParams = (RelativeLayout.LayoutParams) graphManager.resources.barLayout.getLayoutParams();
                barParams.width = labelWidth;
                barParams.height = barHeight;
                graphManager.resources.barLayout.setLayoutParams(barParams);
                chartParams = (LinearLayout.LayoutParams) graphManager.resources.chartContainer.getLayoutParams();
                chartParams.width = labelWidth;
                chartParams.height = barHeight;
                chartParams.gravity = 1;
                graphManager.resources.chartContainer.setLayoutParams(chartParams);
                labelParams = (LinearLayout.LayoutParams) graphManager.resources.labelLayout.getLayoutParams();
                labelParams.width = labelWidth;
                labelParams.gravity = 1;
                graphManager.resources.labelLayout.setLayoutParams(labelParams);
                break;
            }
            default: {
                LinearLayout.LayoutParams chartParams;
                LinearLayout.LayoutParams labelParams;
                GraphManager graphManager = this.manager;
                int width = graphManager.resources.topLayout.getWidth();
                // A phone scales the width by 306/368, so 368 gives 306 and 736 gives 612. A
                // tablet uses 0.833 of the width. Both results are already whole numbers held in a
                // float.
                float labelWidth = WindowUtils.isTabletMode() ? (int) ((double) graphManager.resources.topLayout.getWidth() * 0.833) : (int) ((float)width * 306.0f / 368.0f);
                // Width-to-height ratio of the graph
                float barHeight = WindowUtils.isTabletMode() ? (FeatureManager.isFoldable() ? 1.7f : 1.5f) : 1.5f;
                RelativeLayout.LayoutParams barParams = (RelativeLayout.LayoutParams) graphManager.resources.barLayout.getLayoutParams();
                barParams.width = (int) labelWidth;
                // The height is the width divided by the ratio, so a phone width of 612 gives 408
                // and a foldable tablet width of 833 gives 490.
                barParams.height = (int) ((float) barParams.width / barHeight);
                graphManager.resources.barLayout.setLayoutParams(barParams);
                chartParams = (LinearLayout.LayoutParams) graphManager.resources.chartContainer.getLayoutParams();
                chartParams.width = (int) labelWidth;
                chartParams.height = (int) ((float) chartParams.width / barHeight);
                chartParams.gravity = 1;
                graphManager.resources.chartContainer.setLayoutParams(chartParams);
                labelParams = (LinearLayout.LayoutParams) graphManager.resources.labelLayout.getLayoutParams();
                labelParams.width = (int) labelWidth;
                labelParams.gravity = 1;
                graphManager.resources.labelLayout.setLayoutParams(labelParams);
                break;
            }
        }
    }
}
