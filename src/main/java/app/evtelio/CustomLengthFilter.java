/*
 * Caps a text field at 20 characters and reports truncation through a TextInputLayout's error
 * display. Each edit goes through filter, which delegates the cut to LengthFilter and then shows
 * or hides the error depending on whether anything was cut.
 */
package app.evtelio;

import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;

import com.google.android.material.textfield.TextInputLayout;

public final class CustomLengthFilter extends InputFilter.LengthFilter {

    public final TextInputLayout layout;

    public final String errorMessage;

    public CustomLengthFilter(TextInputLayout layout, String errorMessage) {

        super(20);
        this.layout = layout;
        this.errorMessage = errorMessage;
    }

    @Override
    public final CharSequence filter (CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // Without a layout the filter returns null, which under the InputFilter contract keeps the
        // edit unchanged, so no length limit applies at all.
        if (this.layout == null) {

            return null;
        }

        CharSequence filtered = super.filter(source, start, end, dest, dstart, dend);
        Log.i("CustomLengthFilter", "filter() : filtering result is " + filtered);

        // LengthFilter returns null when the edit fits; otherwise it returns the part that fits,
        // possibly empty.
        if (filtered == null) {

            this.layout.setErrorEnabled(false);
        }
        else {

            // The error text and state are only set while layout.q.q is false.
            if (!this.layout.q.q) {

                this.layout.setError(this.errorMessage);
                this.layout.setErrorEnabled(true);
            }
        }

        return filtered;
    }
}
