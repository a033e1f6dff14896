/*
 * Shows a preview screen with graphs drawn by a GraphManager and two buttons wired to
 * PreviewButtonListener, for the preview type read from the launching intent's "preview_type"
 * extra. onCreate registers a KeyCallbackPair with the shared state, and onDestroy unregisters it.
 * onResume rebuilds the graphs and buttons, posts message 0 to the main-looper handler 40 ms later
 * and adds a call-state listener. onPause releases the model's tracks and removes that listener. A
 * configuration change replaces the content view and repeats the same rebuild, but leaves the
 * call-state listener in place.
 */
package com.sec.hearingadjust.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.Toast;

import androidx.picker.widget.DispatchHandler;

import log.sender.util.AudioPathUtils;

import compat.ActivityHost;

import com.sec.hearingadjust.R;

import app.utils.SettingsUtils;

import app.audio.CallManagerHolder;
import app.audio.GraphManager;
import app.audio.ModelHolder;
import app.audio.SharedStateHolder;

import common.AppContextHolder;

import app.evtelio.GraphLayoutViews;

import app.hearing.listener.CallStateMonitor;
import app.hearing.listener.KeyCallbackPair;
import app.hearing.listener.PreviewButtonListener;

import hearing.util.WindowUtils;

public class HearingPreviewActivity extends ActivityHost {
    public static final int PREVIEW_DEFAULT = 0;

    /**
     * Replaced with a new monitor on every onResume and removed from the call manager in onPause.
     */
    public CallStateMonitor callStateListener;
    public boolean darkTheme;
    public int previewType;
    public GraphManager graphManager;
    public KeyCallbackPair previewListener;
    /**
     * Runs on the main looper; onResume and onConfigurationChanged both post message 0 to it 40 ms
     * after the views are rebuilt.
     */
    public final DispatchHandler handler;

    public HearingPreviewActivity() {
        this.darkTheme = true;
        this.previewType = PREVIEW_DEFAULT;
        this.graphManager = null;
        this.previewListener = null;
        this.handler = new DispatchHandler(this, Looper.getMainLooper(), 3);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        Log.i("HearingPreviewActivity", "onBackPressed()");
        finish();
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        Log.i("HearingPreviewActivity", "onConfigurationChanged()");
        // Setting a new content view discards the old views, so the graphs and button listeners
        // must be rebuilt after it.
        this.updateContentView();
        WindowUtils.hideStatusBarIfNecessary(this.getWindow(), this.isInMultiWindowMode());
        AppContextHolder.setupActivity(this);
        this.initLayout();
        this.initLayoutButtons();
        this.handler.sendMessageDelayed(this.handler.obtainMessage(0, 0, 0), 40L);
        WindowUtils.setWeightsOfViews(this.isInMultiWindowMode(), this.findViewById(R.id.main_layout), this.findViewById(R.id.left_margin_view), this.findViewById(R.id.right_margin_view));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("HearingPreviewActivity", "onCreate()");
        // Registered with the shared state under this activity's name; onDestroy unregisters the
        // same instance and then nulls the field.
        this.previewListener = new KeyCallbackPair(this, 0);
        SharedStateHolder.sharedState.register("HearingPreviewActivity", this.previewListener, 2, 3);
        this.darkTheme = SettingsUtils.isDarkTheme();
        // The theme has to be set before updateContentView inflates the layout, or the light style
        // would not apply to the views.
        if (!this.darkTheme) {
            this.setTheme(R.style.AppTheme10_Light);
        }
        this.updateContentView();
        // A missing extra gives 0, which is PREVIEW_DEFAULT; onResume reads this value later,
        // through initLayout and initLayoutButtons.
        this.previewType = this.getIntent().getIntExtra("preview_type", 0);
        AppContextHolder.setupActivity(this);
        WindowUtils.setWeightsOfViews(this.isInMultiWindowMode(), this.findViewById(R.id.main_layout), this.findViewById(R.id.left_margin_view), this.findViewById(R.id.right_margin_view));
    }

    @Override
    public final void onDestroy() {
        Log.i("HearingPreviewActivity", "onDestroy()");
        SharedStateHolder.sharedState.unregister(this.previewListener);
        this.previewListener = null;
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Log.d("HearingPreviewActivity", "onOptionsItemSelected() : back button of app bar has pressed in hearing result activity");
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }

        this.finish();
        return true;
    }

    @Override
    public final void onPause() {
        Log.i("HearingPreviewActivity", "onPause()");
        ModelHolder.model.releaseTracks();
        CallManagerHolder.callManager.removeListener(this.callStateListener);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.i("HearingPreviewActivity", "onResume()");
        if (!AudioPathUtils.isWiredPath() && !AudioPathUtils.isBluetoothPath()) {
            Log.i("HearingPreviewActivity", "onResume() : activity has resumed on unavailable audio path, so finish it with toast message");
            Toast.makeText(this, this.getString(R.string.no_audio_path_available), Toast.LENGTH_SHORT).show();
            // finish() does not stop this method, so the layout setup and listener registration
            // below still run; onPause later removes the listener.
            this.finish();
        }

        WindowUtils.hideStatusBarIfNecessary(this.getWindow(), this.isInMultiWindowMode());
        this.initLayout();
        this.initLayoutButtons();
        this.handler.sendMessageDelayed(this.handler.obtainMessage(0, 0, 0), 40L);
        WindowUtils.setWeightsOfViews(this.isInMultiWindowMode(), this.findViewById(R.id.main_layout), this.findViewById(R.id.left_margin_view), this.findViewById(R.id.right_margin_view));
        this.callStateListener = new CallStateMonitor(1);
        CallManagerHolder.callManager.addListener(this.callStateListener);
    }

    public final void initLayoutButtons() {
        Button leftButton = this.findViewById(R.id.btn_preview_left);
        Button balancedButton = this.findViewById(R.id.btn_preview_balanced);
        // If either button is missing, the buttons get no listeners and the model is not set up
        // for the preview type.
        if (leftButton == null || balancedButton == null) {
            Log.e("HearingPreviewActivity", "initLayoutButtons() : some resources are null");
            return;
        }

        leftButton.setEnabled(true);
        leftButton.setAlpha(1.0f);
        balancedButton.setEnabled(true);
        balancedButton.setAlpha(1.0f);
        leftButton.setOnClickListener(new PreviewButtonListener(leftButton, balancedButton, 0));
        balancedButton.setOnClickListener(new PreviewButtonListener(leftButton, balancedButton, 1));
        // The model is set up only after both buttons have listeners, and it uses the preview type
        // read in onCreate.
        ModelHolder.model.setup(this.previewType);
    }

    public final void initLayout() {
        GraphLayoutViews views = new GraphLayoutViews(this);
        int type = 1;
        this.graphManager = new GraphManager(this, views);
        // Only PREVIEW_DEFAULT selects graph set 0; any other extra value, for example 2, selects
        // 1. The second argument is fixed at 1.
        int select = (this.previewType == PREVIEW_DEFAULT) ? 0 : 1;
        this.graphManager.setupGraphs(select, type);
        this.graphManager.applyRoundedCorners(this.darkTheme);
        // A portrait window gets the narrow graph layout and a landscape window gets the wide one.
        if (!WindowUtils.isLandscape()) {
            this.graphManager.scheduleNarrowLayout();
        } else {
            this.graphManager.scheduleWideLayout();
        }
    }

    /**
     * Called from onCreate and onConfigurationChanged. For example, a landscape tablet in a split
     * window has current bounds smaller than the maximum bounds, so it gets the cover layout; a
     * portrait phone gets activity_preview.
     */
    public final void updateContentView() {
        // The cover layout is used only for a landscape tablet window smaller than the maximum bounds
        boolean fullWindow = this.getWindow().getWindowManager().getMaximumWindowMetrics().getBounds().equals(this.getWindow().getWindowManager().getCurrentWindowMetrics().getBounds());
        if (!WindowUtils.isLandscape() || !WindowUtils.isTabletMode() || fullWindow) {
            this.setContentView(R.layout.activity_preview);
        }
        else {
            this.setContentView(R.layout.activity_preview_cover_sub);
        }
        AppContextHolder.applyInsets(this.findViewById(R.id.preview_contents_scrollview));
    }
}
