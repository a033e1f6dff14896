/* Stand-in for Material's TextInputLayout (Google's Maven repository isn't reachable): a vertical LinearLayout
 * around the text field that shows an error line under it; q holds the error indicator (q.q: error shown). */
package com.google.android.material.textfield;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextInputLayout extends LinearLayout {
    public final Indicator q = new Indicator();
    private final TextView errorView;

    public TextInputLayout(Context context) {
        this(context, null);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        errorView = new TextView(context);
        errorView.setTextColor(Color.RED);
        errorView.setVisibility(View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(errorView);
    }

    public void setError(CharSequence error) {
        errorView.setText(error);
    }

    public void setErrorEnabled(boolean enabled) {
        q.q = enabled;
        errorView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public static final class Indicator {
        public boolean q;
    }
}
