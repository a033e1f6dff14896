/*
 * Shows and edits the settings of the current hearing preset: two graph panels, a block of options
 * that differs for built-in presets (index below 4) and user presets, and a preview button.
 * updateTitle loads the preset index and profile name from HearingSettings into fields. The init
 * and update methods read those fields, so updateTitle must run before them, which onCreate and
 * onPause ensure. Ear and sound-preference choices come from shared config and preferences and are
 * shown in popups and dialogs held in fields, which onPause dismisses. sendParameters writes a
 * preset's parameter string and flags to the shared config and passes them on to the audio side.
 */
package com.sec.hearingadjust.activity;

import com.samsung.android.view.SemViews;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.audio.DefaultConfig;
import app.audio.FeatureManager;
import app.audio.GraphManager;
import app.audio.HearingSettings;

import compat.ActivityHost;

import com.sec.hearingadjust.R;
import com.google.android.material.datepicker.HearingConfig;

import common.AppContextHolder;

import app.evtelio.GraphLayoutViews;
import app.evtelio.ProfileNameAlertDialog;

import app.hearing.listener.ConfigChangeRunnable;
import app.hearing.listener.DeferredUpdateRunnable;
import app.hearing.listener.EarDialogClickListener;
import app.hearing.listener.EarPopupClickListener;

import app.utils.SettingsUtils;

import widget.ClickListener;

import hearing.util.WindowUtils;

public class HearingSettingActivity extends ActivityHost {
    /**
     * Set from SettingsUtils in onCreate. When false, onCreate applies another theme and the user
     * preset block does not get the top-corner-round background.
     */
    public boolean isDefaultTheme = true;
    /**
     * Runs on the main looper. onResume and postDelayedMessage both queue a what-0 message to it
     * 40 ms ahead.
     */
    public final androidx.picker.widget.DispatchHandler handler = new androidx.picker.widget.DispatchHandler(this, Looper.getMainLooper(), 5);
    public GraphManager graphManager = null;
    /**
     * Mirrors the title set by updateTitle. It is shown in the user preset name row and handed to
     * ProfileNameAlertDialog.
     */
    public String profileName = "";
    /**
     * Below 4 is a built-in preset (1 lounge, 2 office, 3 general in initPresetDialog). From 4 up
     * it is user preset slot presetIndex - 4.
     */
    public int presetIndex = 0;
    /**
     * Stays -1 until updatePreferredEarState reads the config. getEarName shows 1 as right and any
     * other value as left.
     */
    public int preferredEar = -1;
    /**
     * Either 0 or 1, as set by updateSoundPreferenceState. 0 shows the adaptsound_on text and 1
     * shows adaptsound_off.
     */
    public int soundPreference = 0;
    /**
     * Holds the value soundPreference had just before its latest recomputation.
     */
    public int previousSoundPreference = 0;
    public static final int MESSAGE_WHAT = 0;
    /**
     * These three popups are only assigned outside this class. Every use here checks them for null
     * first.
     */
    public ListPopupWindow userPresetEarDialog = null;
    public ListPopupWindow defaultPresetEarDialog = null;
    public ListPopupWindow soundPreferenceDialog = null;
    /**
     * Created in initLayoutOptions for user presets. It is dismissed in onDestroy, and in
     * onConfigurationChanged when not in multi-window mode.
     */
    public ProfileNameAlertDialog profileNameDialog = null;

    /**
     * Filled in onCreate from semDisplayDeviceType of the current configuration.
     */
    public int deviceType = 0;

    /**
     * Queues the same what-0 message that onResume sends, with the same 40 ms delay.
     */
    public static void postDelayedMessage(HearingSettingActivity hearingSettingActivity) {
        hearingSettingActivity.handler.sendMessageDelayed(hearingSettingActivity.handler.obtainMessage(0, 0, 0), 40L);
    }

    /**
     * Styles one popup row. A selected row gets the accent colour, a check mark and weight 600,
     * then returns early. Any other row gets the normal colour and weight 400. For example, with
     * selectedPosition 1, row 1 is checked and rows 0 and 2 are not.
     */
    public static void updateCheckedItem(HearingSettingActivity hearingSettingActivity, View view, int selectedPosition, int position) {
        CheckedTextView checkedTextView = (CheckedTextView) view;
        Context context = AppContextHolder.context;
        Typeface secTypeface = Typeface.create("sec", Typeface.NORMAL);
        // The selected item gets the accent color, a check mark and weight 600. Every other item
        // gets the normal color and weight 400.
        if (selectedPosition == position) {
            checkedTextView.setTextColor(hearingSettingActivity.getResources().getColor(R.color.sec_app_accent_selected_color, context.getTheme()));
            checkedTextView.setCheckMarkDrawable(R.drawable.sec_active_check_circle);
            checkedTextView.setTypeface(Typeface.create(secTypeface, 600, false));
            checkedTextView.setChecked(true);
            return;
        }
        checkedTextView.setTextColor(hearingSettingActivity.getResources().getColor(R.color.sec_app_accent_normal_color, context.getTheme()));
        checkedTextView.setTypeface(Typeface.create(secTypeface, 400, false));
        checkedTextView.setChecked(false);
    }

    public static void refreshTitle(HearingSettingActivity hearingSettingActivity) {
        hearingSettingActivity.updateTitle();
    }

    /**
     * Returns the width of the widest adapter row, for sizing a popup. Measuring with UNSPECIFIED
     * specs gives each row its natural width. One row view is reused as the convert view, and a
     * single FrameLayout is created lazily as the parent. An empty adapter returns 0.
     */
    public static int measureMaxItemWidth(ArrayAdapter arrayAdapter) {
        View view = null;
        FrameLayout frameLayout = null;
        int maxWidth = 0;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int count = arrayAdapter.getCount();
        for (int position = 0; position < count; position++) {
            if (frameLayout == null) {
                frameLayout = new FrameLayout(AppContextHolder.context);
            }
            view = arrayAdapter.getView(position, view, frameLayout);
            view.measure(widthSpec, heightSpec);
            int measuredWidth = view.getMeasuredWidth();
            if (measuredWidth > maxWidth) {
                maxWidth = measuredWidth;
            }
        }
        return maxWidth;
    }

    /**
     * Pushes a preset's parameter string to the shared config and then to the media side. If
     * SettingsUtils returns an empty string, it logs and stops without writing anything.
     */
    public static void sendParameters(int presetIndex, int ear) {
        String parameters = SettingsUtils.getPresetParameter(presetIndex);
        if (parameters.isEmpty()) {
            Log.e("HearingSettingActivity", "sendParameterToAudioFramework() : parameter is empty");
            return;
        }
        int deviceMode = HearingSettings.getInstance().getAdaptSoundForMode();
        HearingConfig configStore = DefaultConfig.config;
        configStore.putString("hearing_parameters", parameters);
        // The preset index is stored as text under the "timestamp" key, so preset 5 writes "5".
        configStore.putString("timestamp", String.valueOf(presetIndex));
        configStore.putInt("hearing_diagnosis", 1);
        // Adapt-sound mode 2 turns the video, revision and music flags to 0, and any other mode
        // sets them to 1. The same 0/1 choice is passed as the first argument of
        // applyMediaParameters.
        int checkFlag = deviceMode == 2 ? 0 : 1;
        configStore.putInt("hearing_videocheck", checkFlag);
        configStore.putInt("hearing_revision", checkFlag);
        configStore.putInt("hearing_musiccheck", checkFlag);
        HearingConfig.applyMediaParameters(deviceMode == 2 ? 0 : 1, ear, parameters);
    }

    /**
     * Static accessors that let code holding only an activity reference read or set deviceType and
     * profileName, or replace the name dialog.
     */
    public static int getDeviceType(HearingSettingActivity hearingSettingActivity) {
        return hearingSettingActivity.deviceType;
    }

    public static String getProfileName(HearingSettingActivity hearingSettingActivity) {
        return hearingSettingActivity.profileName;
    }

    public static void setProfileNameDialog(HearingSettingActivity hearingSettingActivity, ProfileNameAlertDialog profileNameAlertDialog) {
        hearingSettingActivity.profileNameDialog = profileNameAlertDialog;
    }

    public static void setDeviceType(HearingSettingActivity hearingSettingActivity, int deviceType) {
        hearingSettingActivity.deviceType = deviceType;
    }

    /**
     * Static forwarders to the init methods. Like the instance calls in onResume, they rely on
     * presetIndex already being set by updateTitle.
     */
    public static void runInitPresetDialog(HearingSettingActivity hearingSettingActivity) {
        hearingSettingActivity.initPresetDialog();
    }

    public static void runInitLayoutOptions(HearingSettingActivity hearingSettingActivity) {
        hearingSettingActivity.initLayoutOptions();
    }

    public static void runInitPreviewButton(HearingSettingActivity hearingSettingActivity) {
        hearingSettingActivity.initPreviewButton();
    }

    /**
     * Direction 1 gives the right-ear string, and every other value, including 0, gives the
     * left-ear string.
     */
    public final String getEarName(int direction) {
        return direction == 1 ? getString(R.string.ear_direction_right) : getString(R.string.ear_direction_left);
    }

    /**
     * Rebuilds the graph manager and its two panels on every call, replacing the previous
     * graphManager field. It picks the wide or narrow layout by tablet mode and gives both panels
     * the same accessibility description.
     */
    public final void initPresetDialog() {
        GraphLayoutViews layoutViews = new GraphLayoutViews(this);
        GraphManager graphManager = new GraphManager(this, layoutViews);
        this.graphManager = graphManager;
        graphManager.setupGraphs(1, 1);
        graphManager.applyRoundedCorners(isDefaultTheme);
        if (WindowUtils.isTabletMode()) {
            graphManager.scheduleWideLayout();
        } else {
            graphManager.scheduleNarrowLayout();
        }
        Context context = AppContextHolder.context;
        String description = "";
        // Indexes 1, 2 and 3 use fixed strings. Any other index reads user preset slot presetIndex
        // - 4 and keeps the text before its last "@". For example, index 6 reads slot 2.
        if (presetIndex != 1) {
            if (presetIndex != 2) {
                if (presetIndex != 3) {
                    HearingSettings settings = HearingSettings.getInstance();
                    String presetParameters = settings.getUserPreset(presetIndex - 4);
                    description = presetParameters.substring(0, presetParameters.lastIndexOf("@"));
                } else {
                    description = context.getString(R.string.hearing_setting_general);
                }
            } else {
                description = context.getString(R.string.hearing_setting_office);
            }
        } else {
            description = context.getString(R.string.hearing_setting_lounge);
        }
        GraphLayoutViews graphViews = graphManager.resources;
        graphViews.leftPanel.setContentDescription(description);
        graphViews.rightPanel.setContentDescription(description);
    }
    

    /**
     * Shows only the option block that matches presetIndex and wires its rows. Each missing view
     * logs an error and ends setup at that point, so later rows stay without listeners.
     */
    public final void initLayoutOptions() {
        LinearLayout layoutCommonPresetOptions = findViewById(R.id.preset_common_options);
        LinearLayout layoutUserPresetOptions = findViewById(R.id.user_preset_options);

        if (layoutCommonPresetOptions == null || layoutUserPresetOptions == null) {
            Log.e("HearingSettingActivity", "initLayoutOptions() : some resources are null");
            return;
        }

        // Built-in presets get the sound preference row. User presets get the profile name and
        // set-up-again rows instead.
        if (presetIndex < 4) { // DEFAULT PRESETS
            layoutUserPresetOptions.setVisibility(View.GONE);
            layoutCommonPresetOptions.setVisibility(View.VISIBLE);

            LinearLayout profileOptionsLayout = findViewById(R.id.preset_common_options);
            LinearLayout divider = findViewById(R.id.sound_preference_divider_layout);

            if (profileOptionsLayout == null || divider == null) {
                Log.e("HearingSettingActivity", "initLayoutOptionsForDefaultPresets() : some resources are null");
                return;
            }

            SemViews.semSetRoundedCorners(profileOptionsLayout, 15);
            SemViews.semSetRoundedCornerColor(profileOptionsLayout, 15, getColor(R.color.sec_primary_background_color));

            HearingSettings settings = HearingSettings.getInstance();

            // The divider is hidden only when the preferred ear is unsupported and invisible adapt
            // sound is supported. In every other case the preferred-ear row is refreshed and
            // wired.
            if (!settings.isPreferredEarSupported() && FeatureManager.getInstance().isInvisibleAdaptSoundSupported()) {
                divider.setVisibility(View.GONE);
            } else {
                setupPreferredEarListeners();
            }

            // Refreshes the sound preference text before its row gets a click listener.
            updateSoundPreferenceState();

            LinearLayout soundPreferenceLayout = findViewById(R.id.sound_preference_layout);
            if (soundPreferenceLayout == null) {
                Log.e("HearingSettingActivity", "setLayoutListenerSoundPreference() : some resources are null");
                return;
            }
            // Mode 2 of EarPopupClickListener is used for the sound preference row, and modes 0
            // and 1 for the preferred-ear rows.
            soundPreferenceLayout.setOnClickListener(new EarPopupClickListener(this, soundPreferenceLayout, 2));

        } else { // USER PRESETS
            layoutCommonPresetOptions.setVisibility(View.GONE);
            layoutUserPresetOptions.setVisibility(View.VISIBLE);

            LinearLayout userPresetOptionsLayout = findViewById(R.id.user_preset_options);
            LinearLayout divider = findViewById(R.id.preferred_ear_divider_layout);

            if (userPresetOptionsLayout == null || divider == null) {
                Log.e("HearingSettingActivity", "initLayoutOptionsForUserPresets() : some resources are null");
                return;
            }

            SemViews.semSetRoundedCorners(userPresetOptionsLayout, 15);
            SemViews.semSetRoundedCornerColor(userPresetOptionsLayout, 15, getColor(R.color.sec_primary_background_color));

            // This background replaces the one set by the rounded-corner calls, but only under the
            // default theme.
            if (isDefaultTheme) {
                userPresetOptionsLayout.setBackground(getDrawable(R.drawable.preference_top_corner_round));
            }

            TextView profileNameTextView = findViewById(R.id.profile_name);
            LinearLayout profileNameLayout = findViewById(R.id.profile_name_layout);

            if (profileNameTextView == null || profileNameLayout == null) {
                Log.e("HearingSettingActivity", "initLayoutProfileName() : some resources are null");
            } else {
                profileNameTextView.setText(profileName);
                // A new dialog is built for each call with the current index and name, replacing
                // any earlier one held in the field.
                profileNameDialog = new ProfileNameAlertDialog(this, presetIndex, profileName);

                profileNameLayout.addOnLayoutChangeListener(new ui.LayoutChangeListener(this, profileNameLayout, 3));
                profileNameLayout.setOnClickListener(new com.google.android.material.datepicker.ViewClickListener(3, this));
            }

            HearingSettings settings = HearingSettings.getInstance();

            // Same preferred-ear rule as for built-in presets, here applied to the user preset
            // divider.
            if (!settings.isPreferredEarSupported() && FeatureManager.getInstance().isInvisibleAdaptSoundSupported()) {
                divider.setVisibility(View.GONE);
            } else {
                setupPreferredEarListeners();
            }

            LinearLayout setupAgainLayout = findViewById(R.id.layout_set_up_again);
            if (setupAgainLayout == null) {
                Log.e("HearingSettingActivity", "initLayoutSetUpAgain() : set up layout is null");
                return;
            }
            // The false argument is passed to createSetUpListener as is.
            setupAgainLayout.setOnClickListener(AppContextHolder.createSetUpListener(this, false));
        }
    }

    /**
     * Loads the ear state first so the row text is current before it becomes clickable. Both row
     * layouts must exist even though only one gets a listener.
     */
    public final void setupPreferredEarListeners() {
        updatePreferredEarState();

        LinearLayout layoutPreferredEarForCalls = findViewById(R.id.preferred_ear_for_calls_layout);
        LinearLayout userPresetLayout = findViewById(R.id.user_preset_preferred_ear_layout);

        if (layoutPreferredEarForCalls == null || userPresetLayout == null) {
            Log.e("HearingSettingActivity", "setLayoutListenerPreferredEarForCalls() : some resources are null");
            return;
        }

        // Built-in presets use the calls row with popup mode 0, and user presets use their own row
        // with mode 1.
        if (presetIndex < 4) {
            layoutPreferredEarForCalls.setOnClickListener(new EarPopupClickListener(this, layoutPreferredEarForCalls, 0));
        } else {
            userPresetLayout.setOnClickListener(new EarPopupClickListener(this, userPresetLayout, 1));
        }
    }

    /**
     * The listener receives a toast made in advance from the not_implemented_tts string.
     */
    public final void initPreviewButton() {
        Button previewButton = findViewById(R.id.viewProfileButton);
        if (previewButton == null) {
            Log.e("HearingSettingActivity", "initLayoutPreview() : preview button is null");
            return;
        }

        Toast toast = Toast.makeText(this, getString(R.string.not_implemented_tts), Toast.LENGTH_SHORT);
        previewButton.setOnClickListener(new ClickListener(this, toast, 5));
    }

    /**
     * Picks the small layout only on a tablet in multi-window mode whose current window bounds
     * differ from the maximum bounds. Everything else, including a phone in split screen, gets the
     * normal layout.
     */
    public final void updateContentLayout() {
        boolean isFullWindow = getWindow().getWindowManager().getMaximumWindowMetrics().getBounds()
                .equals(getWindow().getWindowManager().getCurrentWindowMetrics().getBounds());

        if (WindowUtils.isTabletMode() && isInMultiWindowMode() && !isFullWindow) {
            setContentView(R.layout.hearing_adjustment_activity_v15_window_small_layout);
        } else {
            setContentView(R.layout.hearing_adjustment_activity_v15_window_layout);
        }
        // Window insets are applied to the options container after each content reload, because
        // setContentView replaces the views.
        View layout = findViewById(R.id.preference_setting_options);
        AppContextHolder.applyInsets(layout);
    }

    /**
     * Updates presetIndex and profileName together from HearingSettings, and uses the profile name
     * as the activity title.
     */
    public final void updateTitle() {
        presetIndex = HearingSettings.getInstance().getPresetIndex();
        String title = SettingsUtils.getProfileName(presetIndex);
        profileName = title;
        
        setTitle(title);
    }


    /**
     * Reads the stored ear into preferredEar and shows it on the row for the current preset kind.
     * It also moves the matching popup's selection when that popup exists.
     */
    public final void updatePreferredEarState() {
        TextView displayTextView = findViewById(R.id.preferred_ear_for_calls_text);
        TextView popupTextView = findViewById(R.id.user_preset_preferred_ear_status);

        if (displayTextView == null || popupTextView == null) {
            Log.e("HearingSettingActivity", "updateStatePreferredEarForCalls() : some resources are null");
            return;
        }

        // A missing "hearing_direction" key reads as -1.
        this.preferredEar = DefaultConfig.config.getInt("hearing_direction", -1);
        // With no stored ear, 0 (left) is used. A single-choice dialog is shown only when
        // IS_DEVICE_CALL_SUPPORTED is true, which is also its default. The stored value itself is
        // not written here.
        if (preferredEar == -1) {
            preferredEar = 0;
            HearingSettings settings = HearingSettings.getInstance();

            boolean isDeviceCallSupported = settings.getBoolean("IS_DEVICE_CALL_SUPPORTED", true);

            if (isDeviceCallSupported) {
                new AlertDialog.Builder(this, R.style.PopupStyle)
                        .setTitle(R.string.preferred_ear_popup_title)
                        .setSingleChoiceItems(R.array.ear_direction_value, preferredEar, new EarDialogClickListener(this,1))
                        .setNegativeButton(R.string.popup_save_btn, null)
                        .show();
            }
        }

        if (presetIndex < 4) {
            if (defaultPresetEarDialog != null) {
                defaultPresetEarDialog.setSelection(preferredEar);
            }
            displayTextView.setText(getEarName(preferredEar));
        } else {
            if (userPresetEarDialog != null) {
                userPresetEarDialog.setSelection(preferredEar);
            }
            popupTextView.setText(getEarName(preferredEar));
        }
    }

    /**
     * Derives soundPreference from the first character of the stored parameters for
     * PRESET_<index>_PARAM. Empty or default parameters always give 0.
     */
    public final void updateSoundPreferenceState() {
        TextView pref = findViewById(R.id.sound_preference_text);
        if (pref == null) {
            Log.e("HearingSettingActivity", "updateStateSoundPreference() : some resources are null");
            return;
        }
        
        HearingSettings settings = HearingSettings.getInstance();
        int currentPreset = presetIndex;

        String presetKey = "PRESET_" + currentPreset + "_PARAM";
        String hearsetParameters = "";
        // While default params are active the key is not read at all, so the string stays empty.
        if (!settings.isDefaultParams()) {
            hearsetParameters = settings.preferences.getString(presetKey, "");
        }

        int index = 0;
        previousSoundPreference = this.soundPreference;

        if (TextUtils.isEmpty(hearsetParameters)) {
            this.soundPreference = 0;
        } else {
            // Each built-in preset checks for its own leading digit: preset 1 for '2', preset 2
            // for '3' and preset 3 for '4'. For example, preset 2 with "3..." gives 1, and with
            // "2..." gives 0. Preset 0 always gives 0.
            int currentPresetLocal = this.presetIndex;
            if (currentPresetLocal == 0) {
                this.soundPreference = 0;
            } else if (currentPresetLocal != 1) {
                if (currentPresetLocal != 2) {
                    if (currentPresetLocal != 3) {
                        Log.e("HearingSettingActivity", "updateStateSoundPreference() : undefined default preset, " + this.presetIndex);
                        this.soundPreference = 0; 
                    } else {
                        this.soundPreference = hearsetParameters.charAt(0) == '4' ? 1 : 0;
                    }
                } else {
                    this.soundPreference = hearsetParameters.charAt(0) == '3' ? 1 : 0;
                }
            } else {
                this.soundPreference = hearsetParameters.charAt(0) == '2' ? 1 : 0;
            }
        }

        // Keeps an open popup's selection in step with the value just computed.
        if (this.soundPreferenceDialog != null) {
            this.soundPreferenceDialog.setSelection(this.soundPreference);
        }
        index = this.soundPreference;
        String resourceStringValue = getString(index == 0 ? R.string.sound_preference_adaptsound_on : R.string.sound_preference_adaptsound_off);
        pref.setText(resourceStringValue);
    }

    /**
     * finish runs after the super call and is logged in between.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        Log.i("HearingSettingActivity", "onBackPressed()");
        finish();
    }

    /**
     * Rebuilds the screen after a configuration change without recreating the activity. It clears
     * the graph panels, closes the name dialog, reloads the layout and title, then defers the
     * rest.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        boolean shouldReinitPresetDialogs = false;
        super.onConfigurationChanged(configuration);
        Log.i("HearingSettingActivity", "onConfigurationChanged()");
        if (graphManager != null) {
            GraphLayoutViews graphViews = graphManager.resources;
            graphViews.rightPanel.removeAllViews();
            graphViews.leftPanel.removeAllViews();
        }
        // Only outside multi-window mode is the name dialog closed. Whether it was showing is
        // remembered so the deferred update can act on it.
        if (profileNameDialog != null && !isInMultiWindowMode()) {
            shouldReinitPresetDialogs = ProfileNameAlertDialog.dialogShowing;
            profileNameDialog.dismiss();
        }
        updateContentLayout();
        WindowUtils.hideStatusBarIfNecessary(getWindow(), isInMultiWindowMode());
        AppContextHolder.setupActivity(this);
        updateTitle();
        // ConfigChangeRunnable runs after 50 ms. DeferredUpdateRunnable runs after 800 ms with
        // mode 0 in landscape, or after 200 ms with mode 1 in any other orientation.
        new Handler(Looper.getMainLooper()).postDelayed(new ConfigChangeRunnable(this, configuration), 50L);
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            new Handler(Looper.getMainLooper()).postDelayed(new DeferredUpdateRunnable(this, shouldReinitPresetDialogs, 0), 800L);
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(new DeferredUpdateRunnable(this, shouldReinitPresetDialogs, 1), 200L);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("HearingSettingActivity", "onCreate()");

        // The theme must be set before updateContentLayout calls setContentView, because views
        // take their styling from the theme when they are inflated.
        isDefaultTheme = SettingsUtils.isDefaultTheme();
        if (!isDefaultTheme) {
            setTheme(2131952046);
        }

        updateContentLayout();

        AppContextHolder.setupActivity(this);
        // Splits the graph container between the left and right views according to multi-window
        // mode.
        WindowUtils.setWeightsOfViews(
            isInMultiWindowMode(),
            findViewById(R.id.graph_root_container),
            findViewById(R.id.left_view),
            findViewById(R.id.right_view)
        );

        updateTitle();
        // Stored for later reads through getDeviceType.
        deviceType = SemViews.semDisplayDeviceType(getResources().getConfiguration());
    }

    /**
     * Closes the name dialog so its window does not outlive the activity.
     */
    @Override
    public final void onDestroy() {
        Log.i("HearingSettingActivity", "onDestroy()");
        super.onDestroy();
        if (profileNameDialog != null) {
            profileNameDialog.dismiss();
        }
    }

    /**
     * The app bar's home button closes the activity. Any other item goes to the superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Log.d("HearingSettingActivity", "onOptionsItemSelected() : back button of app bar has pressed in hearing result activity");
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Closes all three popups before pausing, since they are tied to this window.
     */
    @Override
    public final void onPause() {
        Log.i("HearingSettingActivity", "onPause()");
        if (defaultPresetEarDialog != null) {
            defaultPresetEarDialog.dismiss();
        }
        if (userPresetEarDialog != null) {
            userPresetEarDialog.dismiss();
        }
        if (soundPreferenceDialog != null) {
            soundPreferenceDialog.dismiss();
        }
        super.onPause();
        // Reloads presetIndex and profileName so the next onResume builds from the current preset.
        updateTitle();
    }

    /**
     * Reapplies window settings and rebuilds the graphs, the preview button and the option rows on
     * every resume. The init calls use the presetIndex from the previous updateTitle.
     */
    @Override
    public final void onResume() {
        super.onResume();
        Log.i("HearingSettingActivity", "onResume()");

        WindowUtils.hideStatusBarIfNecessary(getWindow(), isInMultiWindowMode());
        WindowUtils.setWeightsOfViews(
            isInMultiWindowMode(),
            findViewById(R.id.graph_root_container),
            findViewById(R.id.left_view),
            findViewById(R.id.right_view)
        );

        initPresetDialog();
        initPreviewButton();
        initLayoutOptions();

        // Same what-0 message and 40 ms delay as postDelayedMessage.
        handler.sendMessageDelayed(handler.obtainMessage(0, 0, 0), 40L);
        updateTitle();

        // If the name dialog was showing, it is handed to a deferred action posted 300 ms later on
        // this thread's looper.
        if (profileNameDialog != null && ProfileNameAlertDialog.dialogShowing) {
            new Handler(Looper.myLooper()).postDelayed(new task.DeferredAction(18, profileNameDialog), 300L);
        }
    }
}
