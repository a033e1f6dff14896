/*
 * Filters keys for two kinds of dialog. Kind 0 serves a dialog over the hearing test with the
 * HearingTestActivity as target: back resumes the test, and volume keys are swallowed while
 * testing. Any other kind serves the profile name dialog, with a ProfileNameAlertDialog as target
 * and a BaseDialog as the dialog. There, back cancels the dialog and Enter in the name field
 * presses its positive button, and both clear dialogShowing.
 */
package app.hearing.listener;

import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import app.audio.HearingTestHolder;
import app.audio.ToneManagerHolder;
import base.BaseDialog;
import common.AppContextHolder;
import app.evtelio.ProfileNameAlertDialog;
import com.sec.hearingadjust.activity.HearingTestActivity;

public final class TestKeyListener implements DialogInterface.OnKeyListener {

    private final int kind;

    private final Object target;

    public TestKeyListener(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0:
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK: {
                        // Leaving the dialog resumes the test, once: only the key-up acts.
                        if (keyEvent.getAction() != KeyEvent.ACTION_UP) {
                            return false;
                        }
                        ToneManagerHolder.instance.fixVolume();
                        HearingTestHolder.state.setTesting(true);
                        AppContextHolder.setTestActive(true);
                        HearingTestActivity activity = (HearingTestActivity) this.target;
                        activity.graphManager.updateGraphs(false);
                        Handler handler = activity.testStartHandler;
                        handler.sendMessage(handler.obtainMessage(2, 0, 0));
                        // Returning false lets the dialog still handle the back key itself, which
                        // by default cancels it.
                        return false;
                    }
                    case KeyEvent.KEYCODE_VOLUME_UP:
                    case KeyEvent.KEYCODE_VOLUME_DOWN:
                        // Both key-down and key-up are consumed while testing, so the volume fixed
                        // for the test cannot be changed by the user.
                        if (HearingTestHolder.state.testing) {
                            Log.i("HearingTestActivity", "onKey() : volume keys are blocked while testing");
                            return true;
                        }
                        return false;
                }
                return false;
            default:
                boolean result = false;
                // Only key-up events are acted on.
                if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialogInterface.cancel();
                        ProfileNameAlertDialog.dialogShowing = false;
                    } else {
                        // Enter while focus is elsewhere, and any other key, is left to the dialog
                        // by returning false.
                        if (keyCode != KeyEvent.KEYCODE_ENTER || !((ProfileNameAlertDialog) this.target).nameInput.hasFocus()) {
                            return result;
                        }
                        ((BaseDialog) dialogInterface).controller.positiveButton.performClick();
                        ProfileNameAlertDialog.dialogShowing = false;
                    }
                    // Returning true consumes the event, so the dialog does not handle the key
                    // again.
                    result = true;
                }
                return result;
        }
    }

}
