/*
 * Watches the profile name field while the dialog is open, enabling the save button only when the
 * field has text and recording each change as pending text so a reopened dialog for the same
 * profile can restore it.
 */
package app.evtelio;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

public final class ProfileNameTextWatcher implements TextWatcher {
    public final ProfileNameAlertDialog dialog;

    public ProfileNameTextWatcher(ProfileNameAlertDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public final void afterTextChanged(Editable s) {

        Button button = this.dialog.dialog.controller.positiveButton;
        // The length is not trimmed, so spaces alone enable the button; the click listener then
        // trims them away and saves nothing.
        boolean isInputEmpty = s.length() == 0;

        button.setEnabled(!isInputEmpty);
        ProfileNameAlertDialog.pendingName = s.toString();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
