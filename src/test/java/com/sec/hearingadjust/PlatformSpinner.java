package com.sec.hearingadjust;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.AbsSpinner;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric's spinner calls its item listener on every setSelection; Android calls it only when
 * the selection changes, which the result screen's ear spinner relies on.
 */
@Implements(AbsSpinner.class)
public class PlatformSpinner extends ShadowAbsSpinner {
    @RealObject
    private AbsSpinner real;

    @Implementation
    @Override
    protected void setSelection(int position) {
        if (real.getSelectedItemPosition() == position) {
            reflector(AbsSpinnerReflector.class, real).setSelection(position);
        } else {
            super.setSelection(position);
        }
    }

    @ForType(AbsSpinner.class)
    interface AbsSpinnerReflector {
        @Direct
        void setSelection(int position);
    }
}
