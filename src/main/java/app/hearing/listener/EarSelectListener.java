/*
 * Handles ear selection in a selector on the result screen. The selected position is reported as
 * an analytics event with its ear label, stored as the preferred ear in DefaultConfig, and the
 * activity refreshes its ear display. A cleared selection leaves the stored ear unchanged.
 */
package app.hearing.listener;

import android.view.View;
import android.widget.AdapterView;

import app.audio.DefaultConfig;
import com.google.android.material.datepicker.HearingConfig;
import com.sec.hearingadjust.activity.HearingResultActivity;

public final class EarSelectListener implements AdapterView.OnItemSelectedListener {
    public final HearingResultActivity activity;

    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        HearingResultActivity target = this.activity;
        String message = "preferred ear is " + target.getPreferredEarLabel(position);
        HearingConfig.sendEvent("452", "7217", message);
        HearingConfig config = DefaultConfig.config;
        config.setPreferredEar(position);
        target.updatePreferredEar();
    }

    @Override
    public void onNothingSelected(final AdapterView<?> adapterView) {
    }

    public EarSelectListener(final HearingResultActivity activity) {
        this.activity = activity;
    }
}
