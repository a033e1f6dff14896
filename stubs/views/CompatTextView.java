/* Stand-in for androidx.appcompat's AppCompatTextView (not served here): a plain TextView. */
package views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CompatTextView extends TextView {
    public CompatTextView(Context context) {
        super(context);
    }

    public CompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
