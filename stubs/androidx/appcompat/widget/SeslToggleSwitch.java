/* Stand-in for SESL's SeslToggleSwitch (Samsung's appcompat, not served here): a plain android.widget.Switch,
 * which toggles and calls its OnCheckedChangeListener. */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class SeslToggleSwitch extends Switch {
    public SeslToggleSwitch(Context context) {
        super(context);
    }

    public SeslToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
