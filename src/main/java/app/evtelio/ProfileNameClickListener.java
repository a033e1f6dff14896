/*
 * Handles the two buttons of the profile name dialog, chosen by mode. Cancel restores the field to
 * the saved name; save trims the input, stores a non-empty result as the profile name and, for
 * user presets, rewrites the stored preset data. Both paths clear the pending text and the showing
 * flag.
 */
package app.evtelio;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import app.audio.HearingSettings;

public final class ProfileNameClickListener implements DialogInterface.OnClickListener {
    public final ProfileNameAlertDialog dialog;
    public final int mode;

    public ProfileNameClickListener(ProfileNameAlertDialog dialog, int id) {

        this.mode = id;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // Mode 0 is the cancel button; every other mode saves.
        switch (this.mode) {

            case 0: {

                Log.i("ProfileNameAlertDialog", "onClick() : negative button has pressed");

                dialog.cancel();

                ProfileNameAlertDialog profileNameAlertDialog = this.dialog;

                // Resetting the field to the saved name discards what was typed.
                profileNameAlertDialog.nameInput.setText(ProfileNameAlertDialog.profileName);
                profileNameAlertDialog.nameInput.selectAll();
                ProfileNameAlertDialog.pendingName = "";
                ProfileNameAlertDialog.dialogShowing = false;
            }
            break;

            default: {

                ProfileNameAlertDialog profileNameAlertDialog = this.dialog;

                String inputText = profileNameAlertDialog.nameInput.getText().toString().trim();
                Log.i("ProfileNameAlertDialog", "onClick() : positive button has pressed, input text is " + inputText);
                // Input that is empty after trimming, such as only spaces, saves nothing, but the
                // dialog is still dismissed below.
                if (inputText.length() > 0) {

                    ProfileNameAlertDialog.profileName = inputText;
                    ProfileNameAlertDialog.profileNameView.setText(inputText);

                    profileNameAlertDialog.nameInput.setText(ProfileNameAlertDialog.profileName);
                    profileNameAlertDialog.nameInput.selectAll();

                    // Index -1 only renames in memory and on screen; indexes below 4 are default
                    // presets and are not written back.
                    int index = profileNameAlertDialog.index;
                    if (index != -1) {

                        String name = ProfileNameAlertDialog.profileName;
                        if (index < 4) {

                            Log.e("PresetUtil", "updateProfileName() : preset is default");
                        }
                        else if (TextUtils.isEmpty(name)) {

                            Log.e("PresetUtil", "updateProfileName() : name is null or empty");
                        }
                        else {

                            HearingSettings store = HearingSettings.getInstance();
                            // User presets are stored from 0, so profile index 4 maps to user
                            // preset 0.
                            int presetIndex = index - 4;
                            String presetData = store.getUserPreset(presetIndex);
                            // keeps the stored data after the last '@' and replaces the name before it
                            String updatedData = name + presetData.substring(presetData.lastIndexOf("@"));
                            Log.i("PresetUtil", "updateProfileName() : updated data is " + updatedData);
                            HearingSettings.getInstance().setUserPreset(updatedData, presetIndex);
                        }
                    }
                }

                ProfileNameAlertDialog.pendingName = "";

                dialog.dismiss();

                ProfileNameAlertDialog.dialogShowing = false;
            }
            break;

        }
    }
}
