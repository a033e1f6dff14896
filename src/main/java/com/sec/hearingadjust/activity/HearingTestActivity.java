/*
 * Runs an on-screen hearing test, coordinating shared singletons: the tone player in
 * ToneManagerHolder, the test progress in HearingTestHolder and a listener registered in
 * SharedStateHolder. onCreate builds the stop and resume dialogs, wires the answer buttons, and
 * rebuilds the shared SoundPool with a 12 by 9 table of tone sound ids. onResume either offers to
 * resume or starts a fresh test by posting handler messages. The choice depends on testInitialized
 * and the shared order index. onPause and the app-bar home button stop tones, restore volume and
 * clear the testing flags, and onDestroy releases the pool and resets the order index.
 */
package com.sec.hearingadjust.activity;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sec.hearingadjust.R;

import app.utils.SettingsUtils;

import common.AppContextHolder;

import compat.ActivityHost;

import java.text.NumberFormat;
import java.util.Locale;

import app.hearing.listener.CallStateMonitor;
import app.hearing.listener.KeyCallbackPair;
import app.hearing.listener.TestAnswerListener;
import app.hearing.listener.TestDialogListener;
import app.hearing.listener.TestKeyListener;
import app.hearing.listener.TestStepHandler;

import app.audio.CallManagerHolder;
import app.audio.FeatureManager;
import app.audio.GraphManager;
import app.audio.HearingTest;
import app.audio.HearingTestHolder;
import app.audio.SharedStateHolder;
import app.audio.ToneManager;
import app.audio.ToneManagerHolder;

import app.evtelio.GraphLayoutViews;

import hearing.util.WindowUtils;

public class HearingTestActivity extends ActivityHost {
    /**
     * Used both as the order index meaning no progress and as the unused arg1/arg2 of posted
     * handler messages.
     */
    public static final int INITIAL_STATE = 0;
    public CallStateMonitor callStateListener;
    public boolean useDefaultTheme = true;
    /**
     * Set when onResume starts a fresh test and cleared when the order index is back at
     * INITIAL_STATE or in onDestroy; it decides between showing resumeDialog and starting over.
     */
    public boolean testInitialized = false;
    public AlertDialog stopDialog = null;
    public AlertDialog resumeDialog = null;
    public GraphManager graphManager = null;
    public KeyCallbackPair hearingLogListener = null;
    /**
     * Both handlers run on the main looper and are told apart by the last constructor argument;
     * only this one has its pending messages cleared in onPause.
     */
    public final TestStepHandler testStartHandler = new TestStepHandler(this, Looper.getMainLooper(), 0);
    public final TestStepHandler progressHandler = new TestStepHandler(this, Looper.getMainLooper(), 1);

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        Log.i("HearingTestActivity", "onBackPressed()");
        finish();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("HearingTestActivity", "onConfigurationChanged()");
        // Must come first, because every findViewById below reads the freshly inflated layout.
        initContentView();
        WindowUtils.hideStatusBarIfNecessary(getWindow(), isInMultiWindowMode());
        AppContextHolder.setupActivity(this);
        initTestManager();
        initYesOrNoButtons();
        WindowUtils.setWeightsOfViews(isInMultiWindowMode(), findViewById(R.id.parentLayout), findViewById(R.id.audioView), findViewById(R.id.resultView));
        // Buttons start dimmed and unclickable; nothing in this method enables them again, and
        // message what=1 reaches testStartHandler after 500 ms.
        enableYesOrNoButtons(false);
        testStartHandler.sendMessageDelayed(testStartHandler.obtainMessage(1, INITIAL_STATE, INITIAL_STATE), 500L);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("HearingTestActivity", "onCreate()");
        // Registered under this tag here and unregistered in onDestroy, so the listener lives
        // exactly as long as the activity.
        hearingLogListener = new KeyCallbackPair(this, 1);
        SharedStateHolder.sharedState.register("HearingTestActivity", hearingLogListener, 3);
        useDefaultTheme = SettingsUtils.isDefaultTheme();
        // setTheme has to run before initContentView inflates the layout, or the alternate theme
        // would not reach the views.
        if (!useDefaultTheme) {
            setTheme(R.style.Theme_HearingAdjust_3Darken);
        }
        initContentView();
        AppContextHolder.setupActivity(this);
        // Fields start null on a new instance, so the dialogs are built on the first onCreate and
        // the check only matters if onCreate runs again on the same object.
        if (stopDialog != null) {
            Log.i("HearingTestActivity", "initAlertDialogStop() : dialog is already initialized");
        } else {
            // Negative and positive buttons pass codes 1 and 0 to TestDialogListener; the resume
            // dialog below uses 3 and 2 for the same roles.
            stopDialog = new AlertDialog.Builder(this, R.style.AlertDialogStyleEx)
                    .setMessage(R.string.HearingAdjust_from_now_you_will_hear_through_your_original_sound)
                    .setNegativeButton(R.string.HearingAdjust_cancel, new TestDialogListener(this, 1))
                    .setPositiveButton(R.string.power_same, new TestDialogListener(this, 0))
                    .setOnKeyListener(new TestKeyListener(0, this)).create();
        }
        if (resumeDialog != null) {
            Log.i("HearingTestActivity", "initAlertDialogResume() : dialog is already initialized");
        } else {
            resumeDialog = new AlertDialog.Builder(this, R.style.AlertDialogStyleEx).setTitle(R.string.HearingAdjust_listening_test)
                    .setMessage(R.string.HearingAdjust_do_you_want_to_continue_listening_test)
                    .setNegativeButton(R.string.HearingAdjust_cancel, new TestDialogListener(this, 3))
                    .setPositiveButton(R.string.HearingAdjust_continue, new TestDialogListener(this, 2))
                    .setOnKeyListener(new TestKeyListener(0, this)).create();
        }
        initYesOrNoButtons();
        WindowUtils.setWeightsOfViews(isInMultiWindowMode(), findViewById(R.id.parentLayout), findViewById(R.id.audioView), findViewById(R.id.resultView));
        ToneManager toneManager = ToneManagerHolder.instance;
        // ToneManager is a shared singleton, so a pool left from an earlier activity instance may
        // still be present here.
        if (toneManager.soundPool != null) { // call release method if pool is not null before generation
            toneManager.soundPool.release();
            toneManager.soundPool = null;
        }
        // following adds sound to pool
        int MAX_STREAMS_DEFAULT = 2;
        AudioAttributes soundAttributes = new AudioAttributes.Builder().setUsage(16).setContentType(4).build();
        // At most two sounds from this pool can play at the same time.
        toneManager.soundPool = new SoundPool.Builder().setAudioAttributes(soundAttributes).setMaxStreams(MAX_STREAMS_DEFAULT).build();
        String packageName = toneManager.context.getPackageName();
        // Rows 0 to 5 hold the "l_" resources and rows 6 to 11 the "r_" resources, each for 250,
        // 500, 1000, 2000, 4000 and 8000 in that order; column step - 1 holds steps 1 to 9, so
        // "r_1000_" at step 3 lands in toneIndexTable[8][2].
        for (int step = 1; step <= 9; step++) {
            toneManager.toneIndexTable[0][step - 1] = toneManager.getSoundId(toneManager.getResourceId(step, "l_250_", packageName));
            toneManager.toneIndexTable[1][step - 1] = toneManager.getSoundId(toneManager.getResourceId(step, "l_500_", packageName));
            toneManager.toneIndexTable[2][step - 1] = toneManager.getSoundId(toneManager.getResourceId(step, "l_1000_", packageName));
            toneManager.toneIndexTable[3][step - 1] = toneManager.getSoundId(toneManager.getResourceId(step, "l_2000_", packageName));
            toneManager.toneIndexTable[4][step - 1] = toneManager.getSoundId(toneManager.getResourceId(step, "l_4000_", packageName));
            toneManager.toneIndexTable[5][step - 1] = toneManager.getSoundId(toneManager.getResourceId(step, "l_8000_", packageName));
            toneManager.toneIndexTable[6][step - 1] = toneManager.getSoundId(toneManager.getResourceId(step, "r_250_", packageName));
            toneManager.toneIndexTable[7][step - 1] = toneManager.getSoundId(toneManager.getResourceId(step, "r_500_", packageName));
            toneManager.toneIndexTable[8][step - 1] = toneManager.getSoundId(toneManager.getResourceId(step, "r_1000_", packageName));
            toneManager.toneIndexTable[9][step - 1] = toneManager.getSoundId(toneManager.getResourceId(step, "r_2000_", packageName));
            toneManager.toneIndexTable[10][step - 1] = toneManager.getSoundId(toneManager.getResourceId(step, "r_4000_", packageName));
            toneManager.toneIndexTable[11][step - 1] = toneManager.getSoundId(toneManager.getResourceId(step, "r_8000_", packageName));
        }
    }

    @Override
    public final void onDestroy() {
        Log.i("HearingTestActivity", "onDestroy()");
        ToneManager toneManager = ToneManagerHolder.instance;
        if (toneManager.soundPool != null) {
            toneManager.soundPool.release();
            toneManager.soundPool = null;
            Log.i("ToneManager", "release() : sound pool is released successfully");
        } else {
            Log.i("ToneManager", "release() : sound pool is already released");
        }
        SharedStateHolder.sharedState.unregister(hearingLogListener);
        testInitialized = false;
        HearingTestHolder.state.orderIndex = INITIAL_STATE;
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                if (HearingTestHolder.state.testing) {
                    Log.i("HearingTestActivity", "onKeyDown() : volume keys are blocked while testing");
                    return true;
                }
            }
            return super.onKeyDown(keyCode, event);
        }
        Log.i("HearingTestActivity", "onKeyDown() : back key has pressed");
        stopDialog.show();
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Log.d("HearingTestActivity", "onOptionsItemSelected() : back button of app bar has pressed in hearing test activity");
        if (item.getItemId() == android.R.id.home) {
            ToneManager toneManager = ToneManagerHolder.instance;
            if (ToneManager.isMusicActive()) {
                toneManager.stop();
            }
            toneManager.restoreVolume();
            HearingTestHolder.state.setTesting(false);
            AppContextHolder.setTestActive(false);
            if (stopDialog.isShowing()) {
                stopDialog.dismiss();
            }
            if (resumeDialog.isShowing()) {
                resumeDialog.dismiss();
            }
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        Log.i("HearingTestActivity", "onPause()");
        ToneManager toneManager = ToneManagerHolder.instance;
        if (ToneManager.isMusicActive()) {
            toneManager.stop();
        }
        toneManager.restoreVolume();
        HearingTestHolder.state.setTesting(false);
        testStartHandler.removeCallbacksAndMessages(null);
        AppContextHolder.setTestActive(false);
        // Removes the listener created in the matching onResume; each onResume makes a new
        // CallStateMonitor, so add and remove stay paired.
        CallManagerHolder.callManager.removeListener(callStateListener);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.i("HearingTestActivity", "onResume()");
        WindowUtils.hideStatusBarIfNecessary(getWindow(), isInMultiWindowMode());
        HearingTest test = HearingTestHolder.state;
        // An invalid order index counts as INITIAL_STATE, which forces a fresh start; for example,
        // index 5 with testInitialized true shows resumeDialog unless stopDialog is already
        // showing.
        int index = test.isInvalidOrderIndex() ? INITIAL_STATE : test.orderIndex;
        if (index == INITIAL_STATE) {
            testInitialized = false;
        }
        if (testInitialized) {
            if (!stopDialog.isShowing()) {
                resumeDialog.show();
            }
        } else {
            initTestManager();
            if (testInitialized) {
                Log.i("HearingTestActivity", "initTestProcess() : test process is already initialized");
            } else {
                // Set before the view lookups, so even if a view is missing the next onResume
                // takes the resume path instead of starting again.
                testInitialized = true;
                LinearLayout progressWrapper = findViewById(R.id.progressWrapper);
                ProgressBar progressBar = findViewById(R.id.progressBar);
                TextView promptText = findViewById(R.id.instructionsTextView);
                if (progressWrapper != null && progressBar != null && promptText != null) {
                    // progressHandler gets what=1 at once, while testStartHandler gets what=0 only
                    // after 2000 ms, after the instruction text has been swapped in.
                    progressHandler.sendEmptyMessage(1);
                    progressWrapper.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    promptText.setText(R.string.HearingAdjust_tap_yes_when_you_hear_the_beep);
                    testStartHandler.sendMessageDelayed(testStartHandler.obtainMessage(0, INITIAL_STATE, INITIAL_STATE), 2000L);
                } else {
                    Log.e("HearingTestActivity", "initTestProcess() : some resources are  null");
                }
            }
        }
        WindowUtils.setWeightsOfViews(isInMultiWindowMode(), findViewById(R.id.parentLayout), findViewById(R.id.audioView), findViewById(R.id.resultView));
        // A new monitor per resume, removed again in onPause.
        callStateListener = new CallStateMonitor(2);
        CallManagerHolder.callManager.addListener(callStateListener);
    }

    /**
     * Both buttons change together: an alpha of 0.28 and not clickable when disabled, full alpha
     * and clickable when enabled; if either view is missing, neither changes.
     */
    public final void enableYesOrNoButtons(boolean enable) {
        Button noButton = findViewById(R.id.button_no);
        Button yesButton = findViewById(R.id.button_yes);
        if (noButton != null && yesButton != null) {
            noButton.setAlpha(enable ? 1.0f : 0.28f);
            noButton.setClickable(enable);
            yesButton.setAlpha(enable ? 1.0f : 0.28f);
            yesButton.setClickable(enable);
            return;
        }
        Log.e("HearingTestActivity", "enableYesOrNoButtons() : some resources are null");
    }

    /**
     * Builds a new GraphManager bound to the current views on each call, so it has to run again
     * after setContentView; orientation picks the wide or narrow layout pass.
     */
    public final void initTestManager() {
        GraphLayoutViews layoutViews = new GraphLayoutViews(this);
        graphManager = new GraphManager(this, layoutViews);
        graphManager.setupGraphs(INITIAL_STATE, INITIAL_STATE);
        graphManager.applyRoundedCorners(useDefaultTheme);
        if (WindowUtils.isLandscape()) {
            graphManager.scheduleWideLayout();
        } else {
            graphManager.scheduleNarrowLayout();
        }
    }

    public final void initYesOrNoButtons() {
        Button yesButton = findViewById(R.id.button_yes);
        Button noButton = findViewById(R.id.button_no);
        if (yesButton != null && noButton != null) {
            // TestAnswerListener gets 1 for yes and 0 for no.
            yesButton.setOnClickListener(new TestAnswerListener(this, 1));
            noButton.setOnClickListener(new TestAnswerListener(this, 0));
            return;
        }
        Log.e("HearingTestActivity", "initYesOrNoButtons() : some resources are null");
    }

    public final void initContentView() {
        // True when the window fills its maximum bounds, for example when it is not sharing the
        // screen.
        boolean isBoundsEqual = getWindow().getWindowManager().getMaximumWindowMetrics().getBounds().equals(getWindow().getWindowManager().getCurrentWindowMetrics().getBounds());
        // The dual landscape layout is used only when landscape, foldable and the current window
        // bounds differ from the maximum bounds; any other case gets the standard layout.
        if (!WindowUtils.isLandscape() || !FeatureManager.isFoldable() || isBoundsEqual) {
            setContentView(R.layout.activity_listening_test);
        } else {
            setContentView(R.layout.activity_listening_test_dual_landscape);
        }
        AppContextHolder.applyInsets(findViewById(R.id.background));
    }

    /**
     * The bar shows the order index, or 0 when the index is invalid, while the text divides the
     * index by 36; an index of 9 gives 0.25, which shows as "25%" in an English locale, and 36
     * reads 100%.
     */
    public final void updateTestProgress() {
        ProgressBar progressBar = findViewById(R.id.progressBar2);
        TextView percentText = findViewById(R.id.progrssPercentTextView);
        if (progressBar != null && percentText != null) {
            HearingTest test = HearingTestHolder.state;
            progressBar.setProgress(test.isInvalidOrderIndex() ? 0 : test.orderIndex);
            percentText.setText(NumberFormat.getPercentInstance(Locale.getDefault()).format(test.orderIndex / 36.0f));
        } else {
            Log.e("HearingTestActivity", "updateTestProgress() : some resources are null");
        }
    }
}
