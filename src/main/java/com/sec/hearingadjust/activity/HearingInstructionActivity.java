/*
 * Shows the numbered instructions and the start button that come before a hearing test. Setup runs
 * in onCreate and again on resume and configuration change, refreshing the text and listeners on
 * the existing views without inflating the layout again. A call-state monitor is registered with
 * the shared call manager on each resume and removed on pause, so calls are watched only while the
 * screen is in the foreground.
 */
package com.sec.hearingadjust.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import common.AppContextHolder;

import app.audio.CallManagerHolder;
import app.audio.HearingSettings;

import com.sec.hearingadjust.R;

import compat.ActivityHost;

import app.hearing.listener.CallStateMonitor;

import app.utils.SettingsUtils;

import hearing.util.WindowUtils;

import widget.ClickListener;

public class HearingInstructionActivity extends ActivityHost {

    /**
     * Set in onResume and removed from the call manager in onPause; a new monitor is created on
     * each resume.
     */
    public CallStateMonitor callStateListener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i("HearingInstructionActivity", "onCreate()");

        // The older theme has to be applied before setContentView for it to take effect.
        if (!SettingsUtils.isNewThemeEnabled()) {
            setTheme(R.style.AppTheme_ActionBar_Old);
        }

        setContentView(R.layout.hearing_instruction);

        View toolbar = findViewById(R.id.toolbar_instruction);
        AppContextHolder.applyInsets(toolbar);

        AppContextHolder.setupActivity(this);

        initInstructionTexts();
        initStartButton();

        WindowUtils.setWeightsOfViews(isInMultiWindowMode(), findViewById(R.id.content_layout),
                findViewById(R.id.side_margin_layout), findViewById(R.id.adaptsound_main_layout));
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.i("HearingInstructionActivity", "onResume()");
        AppContextHolder.setupActivity(this);
        initInstructionTexts();
        initStartButton();

        WindowUtils.hideStatusBarIfNecessary(getWindow(), isInMultiWindowMode());
        WindowUtils.setWeightsOfViews(isInMultiWindowMode(), findViewById(R.id.content_layout),
                findViewById(R.id.side_margin_layout), findViewById(R.id.adaptsound_main_layout));

        // Registration is paired with removal in onPause, so only one monitor from this screen is
        // registered at a time.
        callStateListener = new CallStateMonitor(0);
        CallManagerHolder.callManager.addListener(callStateListener);
    }

    @Override
    public final void onPause() {
        Log.i("HearingInstructionActivity", "onPause()");

        CallManagerHolder.callManager.removeListener(callStateListener);
        super.onPause();
    }

    /**
     * Swaps the intro message when adapt-sound-for is unsupported and writes each step with a
     * number prefix, such as the number_one string followed by ". "; the first step also gets the
     * start text on a second line.
     */
    public final void initInstructionTexts() {
        if (!HearingSettings.getInstance().isAdaptSoundForSupported()) {
            TextView textViewInstructionMsgFor = findViewById(R.id.instruction_msg_for);
            textViewInstructionMsgFor.setText(R.string.hearing_instruction_msg1);
        }
        TextView instruction1View = findViewById(R.id.instruction_1);
        TextView instruction2View = findViewById(R.id.instruction_2);
        TextView instruction3View = findViewById(R.id.instruction_3);

        if (instruction1View == null || instruction2View == null || instruction3View == null) {
            Log.e("HearingInstructionActivity", "addNumbersToInstructionTexts() : some resources are null");
        } else {
            String textToAdd1 = getString(R.string.number_one) + ". ";
            instruction1View.setText(textToAdd1 + getString(R.string.hearing_instruction_step1) + "\n" + getString(R.string.hearing_start));

            String textToAdd2 = getString(R.string.number_two) + ". ";
            instruction2View.setText(textToAdd2 + getString(R.string.hearing_instruction_step2));

            String textToAdd3 = getString(R.string.number_three) + ". ";
            instruction3View.setText(textToAdd3 + getString(R.string.hearing_instruction_step3));
        }
    }

    /**
     * A new Toast and click listener are made on every call, replacing the button's earlier
     * listener.
     */
    public final void initStartButton() {
        Button buttonStart = findViewById(R.id.start_button);
        if (buttonStart == null) {
            Log.e("HearingInstructionActivity", "initButtonStart() : button resource is null");
        } else {
            Toast toast = Toast.makeText(this, getString(R.string.hearing_start), Toast.LENGTH_SHORT);
            buttonStart.setOnClickListener(new ClickListener(this, toast, 3));
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Log.d("HearingInstructionActivity", "onOptionsItemSelected() : back button of app bar has pressed in hearing instruction activity");

        // Home closes the screen and returns true so the event goes no further.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("HearingInstructionActivity", "onConfigurationChanged()");

        // The layout is not inflated again here, so the existing views are refreshed in place.
        AppContextHolder.setupActivity(this);
        initInstructionTexts();
        initStartButton();

        WindowUtils.hideStatusBarIfNecessary(getWindow(), isInMultiWindowMode());
        WindowUtils.setWeightsOfViews(isInMultiWindowMode(), findViewById(R.id.content_layout),
                findViewById(R.id.side_margin_layout), findViewById(R.id.adaptsound_main_layout));
    }

    @Override
    public final void onBackPressed() {
        // finish is called after the superclass handles back, so the screen closes either way.
        super.onBackPressed();
        Log.i("HearingInstructionActivity", "onBackPressed()");

        finish();
    }

    @Override
    public final void onDestroy() {
        Log.i("HearingInstructionActivity", "onDestroy()");

        super.onDestroy();
    }
}
