/*
 * Touch handler with two modes: mode 0 lets a date picker react when a gesture ends, and any other
 * mode selects all of an EditText's text on the first touch.
 */
package androidx.picker.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public final class TouchListener implements View.OnTouchListener {
    public final Object owner;
    public final int mode;

    public TouchListener(int n, Object obj) {
        this.mode = n;
        this.owner = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Object obj = this.owner;
        switch (this.mode) {
            default: {
                // Returning true consumes ACTION_DOWN, so the field's own touch handling does not
                // run for it and cannot replace the selection.
                boolean bl = view instanceof EditText && motionEvent.getActionMasked() == 0;
                if (bl) {
                    EditText editText = (EditText) view;
                    editText.selectAll();
                    ((H_2) obj).x();
                }
                return bl;
            }
            case 0: {
                SeslDatePicker seslDatePicker = (SeslDatePicker) obj;
                // ACTION_UP (1) or ACTION_CANCEL (3) calls l(); returning false leaves every event
                // to the view.
                if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
                    seslDatePicker.l();
                }
            }
        }
        return false;
    }
}
