/* Stand-in for SESL's SeslDatePicker (not served here): the month header and previous/next arrows that the
 * app's handler (mode 0) refreshes, under SESL's field names. */
package androidx.picker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SeslDatePicker extends LinearLayout {
    public final Context i;
    /** View mode: 0 calendar, 1 year/month spinner. */
    public int y;
    /** Current page and page count. */
    public int P;
    public int Q = 1;
    public final Calendar u = Calendar.getInstance();
    /** The month last announced. */
    public final Calendar r = Calendar.getInstance();
    public final TextView a0;
    public final View j0;
    public final View k0;
    public final View V;
    private int minYear = 1902;
    private int maxYear = 2100;

    public SeslDatePicker(Context context) {
        this(context, null);
    }

    public SeslDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        i = context;
        a0 = new TextView(context);
        j0 = new ImageButton(context);
        k0 = new ImageButton(context);
        V = this;
        addView(j0);
        addView(a0);
        addView(k0);
    }

    public int getMinYear() {
        return minYear;
    }

    public int getMaxYear() {
        return maxYear;
    }

    /** The header title for a month. */
    public static String a(SeslDatePicker picker, Calendar calendar) {
        return new SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(calendar.getTime());
    }

    /** Fades and enables the previous arrow. */
    public static void c(SeslDatePicker picker, float alpha, boolean enabled) {
        picker.j0.setAlpha(alpha);
        picker.j0.setEnabled(enabled);
    }

    /** Fades and enables the next arrow. */
    public static void d(SeslDatePicker picker, float alpha, boolean enabled) {
        picker.k0.setAlpha(alpha);
        picker.k0.setEnabled(enabled);
    }

    /** Moves focus off a disabled arrow to the header. */
    public void l() {
        if ((j0.hasFocus() && !j0.isEnabled()) || (k0.hasFocus() && !k0.isEnabled())) {
            a0.requestFocus();
        }
    }
}
