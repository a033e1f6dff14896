/*
 * Looks up eight views of the graph screen from the host once, at construction, and keeps them in
 * final fields so callers share one set of references.
 */
package app.evtelio;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import compat.ActivityHost;

public final class GraphLayoutViews {

    public final LinearLayout topLayout;
    public final RelativeLayout chartContainer;
    public final LinearLayout barLayout;
    public final LinearLayout labelLayout;
    public final RelativeLayout leftPanel;
    public final RelativeLayout rightPanel;
    public final TextView titleText;
    public final TextView subtitleText;

    public GraphLayoutViews(ActivityHost act) {

        this.topLayout = act.findViewById(2131296549);
        this.chartContainer = act.findViewById(2131296547);
        this.barLayout = act.findViewById(2131296548);
        this.labelLayout = act.findViewById(2131296551);
        this.leftPanel = act.findViewById(2131296562);
        this.rightPanel = act.findViewById(2131296563);
        this.titleText = act.findViewById(2131296978);
        this.subtitleText = act.findViewById(2131296979);
    }
}
