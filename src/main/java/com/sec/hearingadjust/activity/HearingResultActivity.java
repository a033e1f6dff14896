/*
 * Shows the result of a hearing test: graphs, an editable profile name, a preferred-ear choice for
 * calls, and buttons or landscape menu items to set up again, preview or save. onCreate picks the
 * profile name. It reuses the latest preset's name when a user preset exists and the test state is
 * not completed; otherwise it builds a new numbered name. onResume and onConfigurationChanged
 * rebuild the graphs, preview button, options and buttons, and post message 0 to the handler.
 * saveResult writes the left and right results with the name and time into a user preset, and
 * stores diagnosis flags and the preferred ear in DefaultConfig. Back, home and cancel all start
 * AdaptSoundMainActivity and call finishAffinity.
 */
package com.sec.hearingadjust.activity;

import com.samsung.android.view.SemViews;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.picker.widget.DispatchHandler;

import compat.ActivityHost;

import com.google.android.material.datepicker.HearingConfig;
import com.google.android.material.datepicker.ViewClickListener;
import com.sec.hearingadjust.R;

import app.utils.SettingsUtils;

import app.audio.DefaultConfig;
import app.audio.FeatureManager;
import app.audio.GraphManager;
import app.audio.HearingTest;
import app.audio.HearingTestHolder;
import app.audio.HearingSettings;

import common.AppContextHolder;

import app.evtelio.GraphLayoutViews;
import app.evtelio.ProfileNameAlertDialog;

import java.text.NumberFormat;
import java.util.Locale;

import ui.LayoutChangeListener;

import app.hearing.listener.EarDialogClickListener;
import app.hearing.listener.EarSelectListener;
import app.hearing.listener.ResultButtonListener;
import app.hearing.listener.ResultRefreshTask;

import task.DeferredAction;

import widget.ClickListener;

import hearing.util.WindowUtils;

public class HearingResultActivity extends ActivityHost {
    public static final int RESULT_DEFAULT = 0;

    public boolean darkTheme;
    public GraphManager graphManager;
    /**
     * Set in onCreate, read back from the title view in onPause, and taken from the name dialog on
     * a configuration change; onResume writes it back into the title.
     */
    public String profileName;
    /**
     * -1 means none stored. 1 gets the right-ear label and any other value gets the left-ear
     * label.
     */
    public int preferredEar;
    public ProfileNameAlertDialog profileNameDialog;
    public AlertDialog earDialog;
    /**
     * True when a user preset existed at creation; together with the test state it decides whether
     * saveResult overwrites the latest preset or adds a new one.
     */
    public boolean usePresetName;
    /**
     * Compared with the current display device type on each configuration change; when it differs,
     * a fresh name dialog is built.
     */
    public int displayDeviceType;
    /**
     * Receives message 0 on the main looper 40 ms after each layout rebuild.
     */
    public final DispatchHandler handler;

    public HearingResultActivity() {
        this.darkTheme = true;
        this.graphManager = null;
        this.profileName = "";
        this.preferredEar = -1;
        this.profileNameDialog = null;
        this.usePresetName = false;
        this.displayDeviceType = RESULT_DEFAULT;
        this.handler = new DispatchHandler(this, Looper.getMainLooper(), 4);
    }

    public final void updatePreferredEar() {
        Spinner spinner = this.findViewById(R.id.preferred_ear_spinner);
        TextView earText = this.findViewById(R.id.preferred_ear_text);
        if (spinner == null || earText == null) {
            Log.e("HearingResultActivity", "updateStatePreferredEarForCalls() : some resources are null");
            return;
        }

        // The stored "hearing_direction" value drives both the spinner and the label, with -1 as
        // the fallback when nothing is stored.
        this.preferredEar = DefaultConfig.config.getInt("hearing_direction", -1);
        // With no stored ear the left ear (0) is shown, and if the device supports calls the user
        // is asked to pick one, unless that question is already showing.
        if (this.preferredEar == -1) {
            this.preferredEar = 0;
            boolean supported = HearingSettings.getInstance().getBoolean("IS_DEVICE_CALL_SUPPORTED", true);
            if (supported && (this.earDialog == null || !this.earDialog.isShowing())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppTheme10_Dialog);
                builder.setTitle(R.string.select_preferred_ear);
                // The dialog opens with item 0 checked, because preferredEar was just set to 0.
                // Cancel has no listener, so it only dismisses the dialog and leaves 0 in place.
                builder.setSingleChoiceItems(R.array.preferred_ear_values, this.preferredEar, new EarDialogClickListener(this, 0));
                builder.setNegativeButton(R.string.cancel, null);
                this.earDialog = builder.show();
            }
        }

        // The spinner position and the label both follow preferredEar; for example, a stored 1
        // selects position 1 and shows the right-ear label.
        spinner.setSelection(this.preferredEar);
        earText.setText(this.getPreferredEarLabel(this.preferredEar));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        Log.i("HearingResultActivity", "onBackPressed()");
        // finishAffinity closes this activity together with the activities below it that share its
        // affinity, so the main screen is left as the new entry point.
        Intent intent = new Intent(this.getApplicationContext(), AdaptSoundMainActivity.class);
        this.startActivity(intent);
        this.finishAffinity();
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        Log.i("HearingResultActivity", "onConfigurationChanged()");
        boolean refreshDialog = false;
        // On a tablet the name dialog is kept; elsewhere it is dismissed, and refreshDialog
        // records whether it was showing so the delayed refresh task can act on it.
        if (this.profileNameDialog != null && !WindowUtils.isTabletMode()) {
            refreshDialog = ProfileNameAlertDialog.isDialogShowing();
            this.profileNameDialog.dismiss();
        }

        this.updateContentView();
        this.invalidateOptionsMenu();
        WindowUtils.hideStatusBarIfNecessary(this.getWindow(), this.isInMultiWindowMode());
        AppContextHolder.setupActivity(this);
        // The name typed in the dialog is picked up before initOptions refills the name text and
        // builds a new dialog from profileName.
        if (this.profileNameDialog != null && this.profileNameDialog.isCreated()) {
            this.profileName = ProfileNameAlertDialog.getProfileName();
        }

        this.initLayoutController();
        this.initPreviewButton();
        this.initOptions();
        this.initButtons();
        this.handler.sendMessageDelayed(this.handler.obtainMessage(0, 0, 0), 40L);
        WindowUtils.setWeightsOfViews(this.isInMultiWindowMode(), this.findViewById(R.id.main_layout), this.findViewById(R.id.left_margin_view), this.findViewById(R.id.right_margin_view));
        TextView title = this.findViewById(R.id.profile_name);
        if (title != null) {
            title.setText(this.profileName);
            this.setTitle(this.profileName);
        }

        // The dialog built by initOptions is replaced when the display device type changed, and
        // the stored type is updated so the next change compares against it.
        if (this.displayDeviceType != SemViews.semDisplayDeviceType(config)) {
            this.profileNameDialog = new ProfileNameAlertDialog(this, -1, this.profileName);
            this.displayDeviceType = SemViews.semDisplayDeviceType(config);
        }

        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The refresh waits 800 ms in landscape, with variant 0 of the task, and 200 ms
            // otherwise, with variant 1.
            new Handler(Looper.getMainLooper()).postDelayed(new ResultRefreshTask(this, refreshDialog, 0), 800L);
        }
        else {
            new Handler(Looper.getMainLooper()).postDelayed(new ResultRefreshTask(this, refreshDialog, 1), 200L);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("HearingResultActivity", "onCreate()");
        this.darkTheme = SettingsUtils.isDarkTheme();
        if (!this.darkTheme) {
            this.setTheme(R.style.AppTheme10_Light);
        }

        this.updateContentView();
        AppContextHolder.setupActivity(this);
        WindowUtils.setWeightsOfViews(this.isInMultiWindowMode(), this.findViewById(R.id.main_layout), this.findViewById(R.id.left_margin_view), this.findViewById(R.id.right_margin_view));
        this.usePresetName = HearingSettings.getInstance().hasUserPreset();
        if (this.usePresetName) {
            // The test state is initialised before its completion flag is read.
            HearingTest.ensureInitialized();
            // An unfinished test with an existing preset reuses the latest preset's name and
            // returns early; it still resets the preferred ear to -1, as the other path does.
            if (!HearingTestHolder.state.isCompleted()) {
                this.profileName = SettingsUtils.getProfileName(HearingSettings.getInstance().getLatestPresetKey());
                this.setTitle(this.profileName);
                this.displayDeviceType = SemViews.semDisplayDeviceType(this.getResources().getConfiguration());
                DefaultConfig.config.setPreferredEar(-1);
                return;
            }
        }

        NumberFormat formatter = NumberFormat.getIntegerInstance(Locale.getDefault());
        formatter.setMinimumIntegerDigits(2);
        int presetCount = HearingSettings.getInstance().getUserPresetCount();
        Log.i("HearingResultActivity", "generateProfileName() : preset count is " + presetCount);
        // The number is formatted into the template and then replaced by its locale form with at
        // least two digits. For example, a count of 3 gives 4, and "4" becomes "04"; a count of 9
        // gives "10", which stays unchanged.
        String data = String.format(this.getString(R.string.preset_template), presetCount + 1).replace(Integer.toString(presetCount + 1), formatter.format(presetCount + 1));
        Log.i("HearingResultActivity", "generateProfileName() : generated name is " + data);
        this.profileName = data;
        this.setTitle(this.profileName);
        this.displayDeviceType = SemViews.semDisplayDeviceType(this.getResources().getConfiguration());
        DefaultConfig.config.setPreferredEar(-1);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        Log.i("HearingResultActivity", "onCreateOptionsMenu()");
        TextView setUp = this.findViewById(R.id.btn_result_setup_again);
        TextView confirm = this.findViewById(R.id.btn_confirm);
        // If either button view is found in the current layout, no menu is created. Items are
        // added only when both are absent and the window is landscape.
        if (setUp != null || confirm != null) {
            Log.e("HearingResultActivity", "initLayoutButtons() : some resources are  null");
            return false;
        }

        if (WindowUtils.isLandscape()) {
            Log.i("HearingResultActivity", "onCreateOptionsMenu() : menus are added in landscape mode");
            // Item ids 0 (cancel) and 1 (done) match the cases in onOptionsItemSelected.
            // Show-as-action 2 is SHOW_AS_ACTION_ALWAYS.
            MenuItem menuItem = menu.add(0, 0, 0, R.string.cancel);
            menuItem.setShowAsAction(2);
            MenuItem doneItem = menu.add(0, 1, 1, R.string.done);
            doneItem.setShowAsAction(2);
        }

        return true;
    }

    @Override
    public final void onDestroy() {
        Log.i("HearingResultActivity", "onDestroy()");
        super.onDestroy();
        if (this.profileNameDialog != null) {
            this.profileNameDialog.dismiss();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Log.d("HearingResultActivity", "onOptionsItemSelected() : back button of app bar has pressed in hearing result activity");
        Intent intent;
        switch (item.getItemId()) {
            // Cancel and the home button leave without saving; done calls saveResult first, then
            // leaves the same way.
            case 0:
            case android.R.id.home:
                intent = new Intent(this.getApplicationContext(), AdaptSoundMainActivity.class);
                this.startActivity(intent);
                this.finishAffinity();
                return true;
            case 1:
                this.saveResult();
                intent = new Intent(this.getApplicationContext(), AdaptSoundMainActivity.class);
                this.startActivity(intent);
                this.finishAffinity();
                return true;
            default:
                Log.e("HearingResultActivity", "onOptionsItemSelected() : undefined menu item, " + item.getItemId());
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onPause() {
        Log.i("HearingResultActivity", "onPause()");
        super.onPause();
        TextView title = this.findViewById(R.id.profile_name);
        if (title != null) {
            // Keeps any name the user typed, so the next onResume or configuration change can
            // restore it. Appending "" turns the CharSequence into a String.
            this.profileName = title.getText() + "";
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.i("HearingResultActivity", "onResume()");
        WindowUtils.hideStatusBarIfNecessary(this.getWindow(), this.isInMultiWindowMode());
        this.initLayoutController();
        this.initPreviewButton();
        this.initOptions();
        this.initButtons();
        this.handler.sendMessageDelayed(this.handler.obtainMessage(0, 0, 0), 40L);
        WindowUtils.setWeightsOfViews(this.isInMultiWindowMode(), this.findViewById(R.id.main_layout), this.findViewById(R.id.left_margin_view), this.findViewById(R.id.right_margin_view));
        TextView title = this.findViewById(R.id.profile_name);
        if (title != null) {
            title.setText(this.profileName);
            this.setTitle(this.profileName);
        }

        if (this.profileNameDialog != null && ProfileNameAlertDialog.dialogShowing) {
            // When the static flag shows the name dialog is open, a deferred action on that dialog
            // runs 300 ms later on the current looper.
            new Handler(Looper.myLooper()).postDelayed(new DeferredAction(18, this.profileNameDialog), 300L);
        }
    }

    public final String getPreferredEarLabel(int ear) {
        if (ear == 1) {
            return this.getString(R.string.preferred_ear_right);
        }

        return this.getString(R.string.preferred_ear_left);
    }

    public final void initButtons() {
        TextView setup = this.findViewById(R.id.btn_result_setup_again);
        TextView confirm = this.findViewById(R.id.btn_confirm);
        if (setup == null || confirm == null) {
            Log.e("HearingResultActivity", "initLayoutButtons() : some resources are  null");
            return;
        }

        // Visibility 0 is View.VISIBLE. Listeners are attached as long as at least one of the two
        // buttons is visible.
        if (setup.getVisibility() != 0 && confirm.getVisibility() != 0) {
            Log.e("HearingResultActivity", "initLayoutButtons() : layout are not visible");
            return;
        }

        // ResultButtonListener mode 0 is used for set-up-again and 1 for confirm; initOptions uses
        // 2 for the name row.
        setup.setOnClickListener(new ResultButtonListener(this, 0));
        confirm.setOnClickListener(new ResultButtonListener(this, 1));
        // Only a system "show_button_background" value of 1 styles the buttons. They get a
        // background drawable, a text colour, a wrap-content by match-parent size (-2, -1) and
        // horizontal padding.
        int backgroundMode = Settings.System.getInt(this.getContentResolver(), "show_button_background", 0);
        if (backgroundMode != 1) {
            return;
        }

        int paddingSize = this.getResources().getDimensionPixelOffset(R.dimen.result_button_text_padding);
        setup.setBackgroundResource(R.drawable.button_result_background);
        setup.setTextColor(this.getColor(R.color.result_option_color));
        setup.setLayoutParams(new LinearLayout.LayoutParams(-2, -1));
        setup.setPadding(paddingSize, 0, paddingSize, 0);
        confirm.setBackgroundResource(R.drawable.button_result_background);
        confirm.setTextColor(this.getColor(R.color.result_option_color));
        confirm.setLayoutParams(new LinearLayout.LayoutParams(-2, -1));
        confirm.setPadding(paddingSize, 0, paddingSize, 0);
    }

    public final void initLayoutController() {
        GraphLayoutViews views = new GraphLayoutViews(this);
        this.graphManager = new GraphManager(this, views);
        // The result screen always selects graph set 0, with the second argument fixed at 1.
        int select = RESULT_DEFAULT;
        this.graphManager.setupGraphs(select, 1);
        this.graphManager.applyRoundedCorners(this.darkTheme);
        if (!WindowUtils.isLandscape()) {
            this.graphManager.scheduleNarrowLayout();
        }
        else {
            this.graphManager.scheduleWideLayout();
        }
    }

    public final void initOptions() {
        LinearLayout optionLayout = this.findViewById(R.id.result_activity_option_layout);
        LinearLayout preferredLayout = this.findViewById(R.id.preferred_ear_img);
        if (optionLayout == null || preferredLayout == null) {
            Log.e("HearingResultActivity", "initLayoutOptions() : some resources are null");
            return;
        }

        SemViews.semSetRoundedCorners(optionLayout, 15);
        SemViews.semSetRoundedCornerColor(optionLayout, 15, this.getColor(R.color.result_option_color));
        LinearLayout nameLayout = this.findViewById(R.id.profile_name_layout);
        TextView nameText = this.findViewById(R.id.profile_name);
        if (nameLayout == null || nameText == null) {
            Log.e("HearingResultActivity", "initLayoutProfileName() : some resources are null");
        }
        else {
            nameText.setText(this.profileName);
            // Every call builds a new name dialog seeded with the current profileName, so this
            // runs on each resume and configuration change.
            this.profileNameDialog = new ProfileNameAlertDialog(this, -1, this.profileName);
            nameLayout.setOnClickListener(new ResultButtonListener(this, 2));
            nameLayout.addOnLayoutChangeListener(new LayoutChangeListener(this, nameLayout, 2));
        }

        // The ear controls are shown when a user preset exists or when the feature check returns
        // false; otherwise the whole preferred-ear block is hidden.
        if (HearingSettings.getInstance().hasUserPreset() || !FeatureManager.getInstance().isInvisibleAdaptSoundSupported()) {
            Spinner spinner = this.findViewById(R.id.preferred_ear_spinner);
            if (spinner == null) {
                Log.e("HearingResultActivity", "setArrayAdapterPreferredEarForCalls() : spinner for preferred ear is null");
            }
            else {
                if (!this.darkTheme) {
                    spinner.setPopupBackgroundResource(R.drawable.material_menu_btn_default_dark);
                }

                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.preferred_ear_values, 17367048);
                adapter.setDropDownViewResource(2131493077);
                spinner.setAdapter(adapter);
            }

            // updatePreferredEar selects the spinner item before EarSelectListener is attached
            // below.
            this.updatePreferredEar();
            if (spinner == null) {
                Log.e("HearingResultActivity", "setSpinnerListenerPreferredEarForCalls() : select preferred ear spinner is null");
            }
            else {
                spinner.setOnItemSelectedListener(new EarSelectListener(this));
            }

            LinearLayout earLayout = this.findViewById(R.id.preferred_ear_layout);
            if (earLayout == null || spinner == null) {
                Log.e("HearingResultActivity", "setLayoutListenerPreferredEarForCalls() : some resources are null");
            }
            else {
                // The whole ear row gets a ViewClickListener bound to the spinner, so it can be
                // tapped as a single target.
                earLayout.setOnClickListener(new ViewClickListener(2, spinner));
            }
        }
        else {
            preferredLayout.setVisibility(View.GONE);
        }

        LinearLayout setupAgainLayout = this.findViewById(R.id.result_set_up_again_layout);
        if (setupAgainLayout == null) {
            Log.e("HearingResultActivity", "initLayoutSetUpAgain() : set up layout is null");
        }
        else {
            setupAgainLayout.setOnClickListener(AppContextHolder.createSetUpListener(this, true));
        }
    }

    public final void initPreviewButton() {
        // The toast is built here but not shown; it is handed to the play button's ClickListener
        // together with the activity.
        Toast msg = Toast.makeText(this, this.getString(R.string.no_audio_path_available), Toast.LENGTH_SHORT);
        Button playButton = this.findViewById(R.id.btn_play);
        if (playButton == null) {
            Log.e("HearingResultActivity", "initLayoutPreview() : preview button is null");
            return;
        }

        playButton.setOnClickListener(new ClickListener(this, msg, 4));
    }

    public final void saveResult() {
        HearingTest test;
        int presetCount = HearingSettings.getInstance().getUserPresetCount();
        String type = String.valueOf(HearingSettings.getInstance().getAdaptSoundForMode());
        String time = String.valueOf(System.currentTimeMillis());
        // The saved name comes from the dialog's static field, not from this.profileName.
        String data = ProfileNameAlertDialog.profileName;

        test = HearingTestHolder.state;
        // Six values are read per ear. Left values come first, then right, each followed by a
        // comma, and the last comma is cut at the substring below. Example:
        // "1,2,3,4,5,6,7,8,9,10,11,12".
        int valuesPerEar = 6;
        StringBuilder sb = new StringBuilder("");
        int i;
        for(i = 0; i < valuesPerEar; ++i) {
            int a = test.leftResults[i];
            sb.append(a);
            sb.append(",");
        }

        for(i = 0; i < valuesPerEar; ++i) {
            int a = test.rightResults[i];
            sb.append(a);
            sb.append(",");
        }

        String result = sb.substring(0, sb.length() - 1);
        Log.i("HearingTestManager", "makeTestResult() : result is " + result);
        // Saved entry: name@left and right results::timestamp::time
        String input = data + "@" + result + "::timestamp::" + time;
        Log.i("PresetUtil", "makeSaveData() : data is " + input);
        // Preset keys run 4 ahead of slot indexes. For example, with a count of 2, a new result
        // goes into slot 2, the count becomes 3 and the preset count becomes 6. A later save of an
        // unfinished test reads key 6 and overwrites slot 2 while keeping the count.
        if (this.usePresetName && !HearingTestHolder.state.completed) {
            int total = HearingSettings.getInstance().getLatestPresetKey();
            HearingSettings.getInstance().setUserPreset(input, total - 4);
            HearingSettings.getInstance().putInt("USER_PRESET_COUNT", presetCount);
            HearingSettings.getInstance().setPresetCount(total);
        }
        else {
            HearingSettings.getInstance().setUserPreset(input, presetCount);
            HearingSettings.getInstance().putInt("USER_PRESET_COUNT", presetCount + 1);
            HearingSettings.getInstance().setPresetCount(presetCount + 4);
        }

        HearingConfig hearingConfig = DefaultConfig.config;
        hearingConfig.putInt("hearing_diagnosis", 1);
        // Adapt-sound mode "2" stores 0 in all three check flags; any other mode stores 1.
        int state = !type.equals("2") ? 1 : 0;
        hearingConfig.putInt("hearing_videocheck", state);
        hearingConfig.putInt("hearing_revision", state);
        hearingConfig.putInt("hearing_musiccheck", state);
        hearingConfig.setPreferredEar(this.preferredEar);
        hearingConfig.putString("timestamp", time);
    }

    /**
     * Used by onCreate and onConfigurationChanged. A landscape tablet in a window smaller than its
     * maximum bounds gets the cover layout; anything else gets activity_result.
     */
    public final void updateContentView() {
        // The cover layout is used only for a landscape tablet window smaller than the maximum bounds
        boolean fullWindow = this.getWindow().getWindowManager().getMaximumWindowMetrics().getBounds().equals(this.getWindow().getWindowManager().getCurrentWindowMetrics().getBounds());
        if (!WindowUtils.isLandscape() || !WindowUtils.isTabletMode() || fullWindow) {
            this.setContentView(R.layout.activity_result);
        }
        else {
            this.setContentView(R.layout.activity_result_cover_sub);
        }

        AppContextHolder.applyInsets(this.findViewById(R.id.result_contents_scrollview));
    }
}
