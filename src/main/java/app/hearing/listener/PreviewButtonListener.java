/*
 * Switches the preview between the original sound (variant 0) and the personalized sound (any
 * other variant). When SettingsUtils allows playback, it interrupts the other side's thread and
 * starts a new PreviewPlaybackRunnable for the pressed side. It then starts that side's track on
 * the shared ModelHolder.model. In every case it disables and dims the pressed button and
 * re-enables the other, so the two buttons act as a toggle.
 */
package app.hearing.listener;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.emoji2.text.PreviewPlaybackRunnable;

import app.audio.ModelHolder;
import app.audio.PreviewManager;
import app.utils.SettingsUtils;
import com.google.android.material.datepicker.HearingConfig;

public final class PreviewButtonListener implements View.OnClickListener {
    public final int variant;
    /**
     * Both buttons are held by both instances so either click can flip the pair's enabled state.
     */
    public final Button originalButton;
    public final Button personalizedButton;

    public PreviewButtonListener(final Button originalButton, final Button personalizedButton, final int variant) {
        this.variant = variant;
        this.originalButton = originalButton;
        this.personalizedButton = personalizedButton;
    }

    @Override
    public final void onClick(final View view) {
        switch (variant) {
            case 0: {
                Log.i("HearingPreviewActivity", "onClick() : original button has pressed");
                HearingConfig.sendEvent("453", "7215", "original button is clicked");
                PreviewManager model = ModelHolder.model;
                if (SettingsUtils.canPlayPreview()) {
                    if (model.secondaryThread != null) {
                        // Interrupting the personalized thread first keeps both previews from
                        // running at once.
                        model.secondaryThread.interrupt();
                    }

                    if (model.primaryThread != null) {
                        model.primaryThread = null;
                    }

                    // Runnable argument 1 marks the original preview; the personalized branch
                    // passes 2.
                    model.primaryThread = new Thread(new PreviewPlaybackRunnable(1));
                    model.primaryThread.start();
                    model.primaryTrack.play();
                }

                // Button states change even when playback was not allowed, so the toggle still
                // follows the user's choice.
                this.originalButton.setEnabled(false);
                // 0.4 alpha marks the pressed button as disabled; 1.0 restores the other one.
                this.originalButton.setAlpha(0.4f);
                this.personalizedButton.setEnabled(true);
                this.personalizedButton.setAlpha(1.0f);
                return;
            }
            default: {
                Log.i("HearingPreviewActivity", "onClick() : personalized button has pressed");
                HearingConfig.sendEvent("453", "7216", "personalized button is clicked");
                PreviewManager model = ModelHolder.model;
                if (SettingsUtils.canPlayPreview()) {
                    if (model.primaryThread != null) {
                        model.primaryThread.interrupt();
                    }

                    if (model.secondaryThread != null) {
                        model.secondaryThread = null;
                    }

                    // The personalized preview mirrors the original branch with the threads and
                    // tracks swapped.
                    model.secondaryThread = new Thread(new PreviewPlaybackRunnable(2));
                    model.secondaryThread.start();
                    model.secondaryTrack.play();
                }

                this.originalButton.setEnabled(true);
                this.originalButton.setAlpha(1.0f);
                this.personalizedButton.setEnabled(false);
                this.personalizedButton.setAlpha(0.4f);
                return;
            }
        }
    }
}
