/*
 * Builds a dialog for renaming a profile and keeps the editing state in static fields shared
 * across instances: the saved name, unsaved typed text, the profile index that text belongs to,
 * the showing flag and the text view that displays the name. The constructor prepares the input
 * field with a 20-character filter and a text watcher, then builds the dialog with save and cancel
 * buttons backed by ProfileNameClickListener. created becomes true only when every step succeeds;
 * dismiss and setAnchor use the dialog without a null check, so they need a created instance.
 */
package app.evtelio;

import com.samsung.android.view.SemViews;

import android.content.Context;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import app.hearing.listener.TestKeyListener;

import compat.ActivityHost;
import base.BaseDialog;
import base.DialogParams;

import support.DialogBuilder;

public final class ProfileNameAlertDialog {

    public static TextView profileNameView;
    public static String profileName = "";
    /**
     * Raw text typed but not yet saved, written by ProfileNameTextWatcher on every change.
     */
    public static String pendingName = "";
    /**
     * Profile index the pending text belongs to; -1 before any dialog is built.
     */
    public static int lastIndex = -1;
    public static boolean dialogShowing;

    public ActivityHost activity = null;
    public EditText nameInput = null;
    public BaseDialog dialog = null;
    public boolean created;

    public int index;

    public ProfileNameAlertDialog(ActivityHost activity, int index, String name) {

        this.created = false;
        this.index = 0;

        if (activity == null) {

            Log.e("ProfileNameAlertDialog", "ProfileNameAlertDialog() : activity is null");
            return;
        }

        this.activity = activity;
        // Indexes 0 to 3 end construction here with created false and no dialog; the click
        // listener treats these indexes as default presets.
        if ((index > -1) && (index < 4)) {

            Log.e("ProfileNameAlertDialog", "ProfileNameAlertDialog() : invalid index, " + index);
            return;
        }
        this.index = index;

        // Switching to another profile drops text typed for the previous one.
        if (lastIndex != index) {

            pendingName = "";
            lastIndex = index;
        }

        // Reopening the dialog for the same profile restores unsaved typed text instead of the
        // passed name.
        if (pendingName.length() != 0) {

            profileName = pendingName;
        }
        else {

            profileName = name;
        }

        // inflate dialog view
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (inflater == null) {

            Log.e("ProfileNameAlertDialog", "ProfileNameAlertDialog() : layout inflater is null");
            return;
        }

        LinearLayout linearLayout = new LinearLayout(activity);
        View view = inflater.inflate(2131492896, linearLayout, false);
        if (view == null) {

            Log.e("ProfileNameAlertDialog", "ProfileNameAlertDialog() : dialog view is null");
            return;
        }

        TextInputLayout textInputLayout = view.findViewById(2131296550);
        this.nameInput = view.findViewById(2131296463);
        if ((textInputLayout == null) || (this.nameInput == null)) {

            Log.e("ProfileNameAlertDialog", "ProfileNameAlertDialog() : some resources are null");
            return;
        }
        // The plural message is chosen and formatted for 20, matching the filter's 20-character
        // limit.
        InputFilter.LengthFilter filter = new CustomLengthFilter(textInputLayout, activity.getResources().getQuantityString(2131755008, 20, 20));
        this.nameInput.setFilters(new InputFilter[]{filter});
        this.nameInput.setPrivateImeOptions("disableImage=true");
        // This text is set before the watcher is added, so it does not reach the watcher, which
        // reads the dialog before it exists.
        this.nameInput.setText(profileName);
        this.nameInput.selectAll();
        this.nameInput.requestFocus();
        ProfileNameTextWatcher watcher = new ProfileNameTextWatcher(this);
        this.nameInput.addTextChangedListener(watcher);

        profileNameView = activity.findViewById(2131296989);
        if (profileNameView == null) {

            Log.e("ProfileNameAlertDialog", "ProfileNameAlertDialog() : text view for profile name is null");
            return;
        }

        DialogBuilder builder = new DialogBuilder(activity);
        DialogParams params = (DialogParams) builder.params;
        params.view = view;
        Context context = params.context;
        params.title = context.getText(2131886114);

        // Mode 1 saves the entered name; mode 0 cancels.
        ProfileNameClickListener listener = new ProfileNameClickListener(this, 1);

        params.positiveText = context.getText(2131886082);
        params.positiveListener = listener;

        ProfileNameClickListener cancelListener = new ProfileNameClickListener(this, 0);

        params.negativeText = context.getText(2131886127);
        params.negativeListener = cancelListener;
        params.keyListener = new TestKeyListener(1, this);

        this.dialog = builder.create();
        SemViews.semSetAnchor(this.dialog, textInputLayout);
        this.dialog.getWindow().setSoftInputMode(5);
        this.dialog.getWindow().setDecorFitsSystemWindows(false);
        // Set only after every lookup and the dialog build succeeded; any earlier return leaves it
        // false.
        this.created = true;
    }

    public static String getProfileName() {
        return profileName;
    }

    public static boolean isDialogShowing() {
        return dialogShowing;
    }

    public final void dismiss() {

        profileNameView = null;
        dialogShowing = false;
        this.dialog.dismiss();
    }

    public final boolean isCreated() {
        return this.created;
    }

    public final void setAnchor(LinearLayout anchor) {

        SemViews.semSetAnchor(this.dialog, anchor);
    }

    public final void show() {

        BaseDialog dialog = this.dialog;
        // An instance whose construction stopped early has no dialog, so showing it only logs an
        // error.
        if (dialog == null) {

            Log.e("ProfileNameAlertDialog", "showAlertDialog() : dialog is null");
            return;
        }

        dialog.controller.showRequested = true;
        dialog.show();
        dialogShowing = true;

        String name = profileName;
        EditText input = this.nameInput;

        // Refilling and selecting the text after showing lets the user overwrite the whole name at
        // once.
        input.setText(name);
        input.selectAll();
    }
}
