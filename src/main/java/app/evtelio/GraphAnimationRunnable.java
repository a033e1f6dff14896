/*
 * Steps a GraphView's bar animation one frame at a time: each run may start chart animators,
 * invalidates the view and reposts the owner's animationRunnable on the owner's handler every 10
 * ms. The owner's animationStep is the shared frame counter, so both modes expect it to be 0 on
 * the first run.
 */
package app.evtelio;

public final class GraphAnimationRunnable implements Runnable {

    public final int mode;

    public final GraphView owner;

    public GraphAnimationRunnable(GraphView owner, int mode) {

        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {

        switch (this.mode) {

            // Mode 0 starts all 12 bars at once on step 0, animating each from previousLevel to
            // level over 80 ms; reposting while step is at most 8 gives 10 runs.
            case 0: {

                GraphView view = this.owner;
                if (view.animationStep == 0) {

                    int i = 0;
                    while (i < 12) {

                        view.chart.startAnimation(i, 80, 0);
                        i++;
                    }
                }

                view.invalidate();

                if (view.animationStep <= 8) {

                    view.handler.postDelayed(view.animationRunnable, 10);
                }
                view.animationStep++;
            }
            break;

            // Other modes stagger the bars: bar n starts from zero at step 2n, so bars 0 to 11
            // start at steps 0 to 22, each lasting 1000 ms; reposting while step is at most 160
            // gives 162 runs.
            default: {

                GraphView view = this.owner;

                int step = view.animationStep;
                int index = step / 2;

                // starts one bar on every second step
                if ((step % 2) == 0) {

                    if (index < 12) {

                        view.chart.startAnimation(index, 1000, 1);
                    }
                }

                view.invalidate();

                if (view.animationStep <= 160) {

                    view.handler.postDelayed(view.animationRunnable, 10);
                }
                view.animationStep++;
            }
            break;

        }
    }
}
