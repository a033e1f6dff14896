/*
 * Changes the shared test state through the holder singletons. Quitting restores the saved volume,
 * clears both testing flags and finishes the activity. Resuming fixes the volume and sets both
 * flags, then either clears testInitialized or redraws the graphs and sends message 2 to play the
 * current tone again. The step-2 path reaches the resume case only through the delayed callback.
 */
package app.hearing.listener;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import app.audio.HearingTest;
import app.audio.HearingTestHolder;
import app.audio.ToneManagerHolder;
import app.common.IndexedRunnable;
import common.AppContextHolder;
import app.utils.SettingsUtils;
import com.sec.hearingadjust.activity.HearingTestActivity;

/**
 * Handles test dialog buttons. Action 0 and the default quit the test and close the activity,
 * action 1 resumes it, and action 2 prepares settings and then runs an indexed callback 2000 ms
 * later, which calls back with index 15 and resumes as action 1 does.
 */
public final class TestDialogListener implements DialogInterface.OnClickListener {

    private final int action;

    private final HearingTestActivity activity;

    public TestDialogListener(HearingTestActivity hearingTestActivity, int action) {
        this.action = action;
        this.activity = hearingTestActivity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        // Dialog buttons pass negative ids, so 15 comes from the delayed IndexedRunnable and is
        // routed to the resume case whatever this listener's action is.
        switch (i == 15 ? 1 : this.action) {
            case 0:
                ToneManagerHolder.instance.restoreVolume();
                HearingTestHolder.state.setTesting(false);
                AppContextHolder.setTestActive(false);
                this.activity.finish();
                break;
            case 1: {
                ToneManagerHolder.instance.fixVolume();
                HearingTest test = HearingTestHolder.state;
                test.setTesting(true);
                AppContextHolder.setTestActive(true);
                // An invalid order index counts as 0, and at 0 the listener clears testInitialized
                // instead of redrawing the graphs and replaying the tone.
                int index = !test.isInvalidOrderIndex() ? test.orderIndex : 0;
                HearingTestActivity activity = this.activity;
                if (index == 0) {
                    activity.testInitialized = false;
                } else {
                    activity.graphManager.updateGraphs(false);
                    Handler handler = activity.testStartHandler;
                    handler.sendMessage(handler.obtainMessage(2, 0, 0));
                }
                break;
            }
            case 2:
                SettingsUtils.prepare();
                // Posting on the main looper makes the callback, and so the resume, run on the UI
                // thread after 2000 ms.
                new Handler(Looper.getMainLooper()).postDelayed(new IndexedRunnable(15, this), 2000L);
                break;
            default:
                ToneManagerHolder.instance.restoreVolume();
                HearingTestHolder.state.setTesting(false);
                AppContextHolder.setTestActive(false);
                this.activity.finish();
                break;
        }
    }

}
