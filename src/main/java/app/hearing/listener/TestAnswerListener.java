/*
 * Records an answer from the hearing test buttons: answer 0 records false and any other value
 * records true. While the shared test is running, it stores the result, updates the progress
 * display and sends message 2 to testStartHandler. TestStepHandler's step-0 branch handles that
 * message by playing the tone at the current order index or ending the test.
 */
package app.hearing.listener;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import app.audio.HearingTest;
import app.audio.HearingTestHolder;
import com.sec.hearingadjust.activity.HearingTestActivity;

public final class TestAnswerListener implements View.OnClickListener {

    private final int answer;

    private final HearingTestActivity activity;

    public TestAnswerListener(HearingTestActivity hearingTestActivity, int answer) {
        this.answer = answer;
        this.activity = hearingTestActivity;
    }

    public final void onClick(View view) {
        HearingTestActivity activity = this.activity;
        switch (this.answer) {
            case 0: {
                Log.i("HearingTestActivity", "onClick() : no button is pressed");
                HearingTest test = HearingTestHolder.state;
                // Taps that arrive once testing is false record nothing and send no message.
                if (test.testing) {
                    test.setTestResult(false);
                    activity.updateTestProgress();
                    Handler handler = activity.testStartHandler;
                    handler.sendMessage(handler.obtainMessage(2, 0, 0));
                }
                break;
            }
            default: {
                Log.i("HearingTestActivity", "onClick() : yes button is pressed");
                HearingTest test = HearingTestHolder.state;
                if (test.testing) {
                    test.setTestResult(true);
                    activity.updateTestProgress();
                    Handler handler = activity.testStartHandler;
                    handler.sendMessage(handler.obtainMessage(2, 0, 0));
                }
                break;
            }
        }
    }

}
