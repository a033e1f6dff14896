/*
 * Shows the Adapt Sound main screen: an on/off switch bar, an optional sensitivity row, and a list
 * of presets that can be selected, added or deleted. The preset list is rebuilt from
 * HearingSettings on create, resume and configuration change. Each rebuild gives the same layout:
 * four built-in entries at positions 0–3, user presets from position 4, and an add entry last; the
 * delete code relies on that layout through its offsets 4 and 5. Delete mode is held in deleteMode
 * and pendingSelections, entered and confirmed through the single menu item, and left through
 * exitDeleteMode, which back, home and onDestroy also call. A configuration change re-inflates the
 * whole layout, so every init method runs again against the new views.
 */
package com.sec.hearingadjust.activity;

import com.samsung.android.view.SemViews;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SeslToggleSwitch;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import actionbar.AppContextHolder;

import app.audio.FeatureManager;
import app.audio.HearingSettings;
import app.audio.HearingTestHolder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.datepicker.PresetListDivider;
import com.sec.hearingadjust.R;
import com.google.android.material.datepicker.HearingConfig;

import compat.ActivityDelegate;
import compat.ActivityHost;
import compat.DecorActionBar;
import compat.ToolbarBackedBar;

import java.util.ArrayList;

import app.hearing.listener.AdaptSoundToggleListener;

import preset.PresetAdapter;
import preset.PresetItem;

import app.utils.SettingsUtils;

import task.DeferredAction;

import hearing.util.WindowUtils;

import widget.ClickListener;
import views.CompatTextView;

public class AdaptSoundMainActivity extends ActivityHost {
    /**
     * Written into each item's type when delete mode ends, and passed as the second addItem
     * argument for three of the built-in presets.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Replaced by a new adapter on every initPresetRecyclerView call; null until the first call.
     */
    public PresetAdapter presetAdapter = null;

    /**
     * Created in onCreateOptionsMenu and hidden at first and while in delete mode; exitDeleteMode
     * shows it again.
     */
    public MenuItem deleteMenuItem = null;

    /**
     * Positions that are re-checked on the fresh adapter when the list is rebuilt during delete
     * mode; entries are cast to Integer, and exitDeleteMode clears the list.
     */
    public final ArrayList pendingSelections = new ArrayList<>();

    /**
     * True while the preset list shows checkboxes; it changes what the menu item, back and home
     * do.
     */
    public boolean deleteMode = false;

    /**
     * Read in onCreate; it picks the theme and whether the switch bar and list get the list
     * background drawable.
     */
    public boolean isNewTheme = true;

    /**
     * Toggle state captured when the switch bar listeners are attached.
     */
    public boolean switchChecked = false;

    /**
     * Main-looper handler that receives message 0 with a 100 ms delay after the list is rebuilt or
     * presets are deleted.
     */
    public final androidx.picker.widget.DispatchHandler uiHandler = new androidx.picker.widget.DispatchHandler(this, Looper.getMainLooper(), 2);

    public View footerView = null;

    public LinearLayout footerLayout = null;

    /**
     * Popup that onPause dismisses if it is set.
     */
    public ListPopupWindow dialog = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i("AdaptSoundMainActivity", "onCreate()");

        // The theme must be chosen before setContentView inflates the layout, or the inflated
        // views would not use it.
        this.isNewTheme = SettingsUtils.isNewThemeEnabled();

        if (!this.isNewTheme) {
            setTheme(R.style.AppTheme_ActionBar);
        }

        setContentView(R.layout.adaptsound_main);
        View rootView = findViewById(R.id.adaptsound_root);
        common.AppContextHolder.applyInsets(rootView);
        initToolbar();

        // Phone-state permission is asked for only where the adapt-sound-for option is supported;
        // setup continues without waiting for the answer.
        if (HearingSettings.getInstance().isAdaptSoundForSupported()) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
                Log.i("AdaptSoundMainActivity", "onCreate() : request permission for reading phone state");
            } else {
                Log.i("AdaptSoundMainActivity", "onCreate() : permission for reading phone state is already enabled");
            }
        }

        HearingConfig.sendScreen("450");

        // These init steps run after setContentView and initToolbar because each one looks up
        // views in the freshly inflated layout.
        initAdaptSoundForLayout();
        initPresetRecyclerView();

        Window window = this.getWindow();
        WindowUtils.hideStatusBarIfNecessary(window, isInMultiWindowMode());
        WindowUtils.setWeightsOfViews(isInMultiWindowMode(), findViewById(R.id.content_layout),
                findViewById(R.id.side_margin_layout), findViewById(R.id.adaptsound_main_layout));

        initFooterLayouts();

        HearingTestHolder.state.completed = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.i("AdaptSoundMainActivity", "onResume()");

        // The switch bar and list are rebuilt from stored settings, so changes made while the
        // screen was hidden show up on return.
        initAdaptSoundOnOffLayout();
        initPresetRecyclerView();
        uiHandler.sendMessageDelayed(uiHandler.obtainMessage(0, 0, 0), 100L);

        WindowUtils.hideStatusBarIfNecessary(getWindow(), isInMultiWindowMode());
        WindowUtils.setWeightsOfViews(isInMultiWindowMode(), findViewById(R.id.content_layout),
                findViewById(R.id.side_margin_layout), findViewById(R.id.adaptsound_main_layout));
    }

    @Override
    public final void onPause() {
        Log.i("AdaptSoundMainActivity", "onPause()");

        // The popup is dismissed here so that it is not left showing while the activity is paused.
        if (dialog != null) {
            dialog.dismiss();
        }

        super.onPause();
    }

    @Override
    public final void onDestroy() {
        Log.i("AdaptSoundMainActivity", "onDestroy()");

        // Delete mode is ended before teardown, which resets item types and pendingSelections.
        if (deleteMode) {
            exitDeleteMode();
        }

        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        Log.i("AdaptSoundMainActivity", "onBackPressed()");

        // In delete mode, back only leaves delete mode and the screen stays open.
        if (deleteMode) {
            exitDeleteMode();
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("AdaptSoundMainActivity", "onConfigurationChanged()");

        // A configuration change inflates the layout again, so the toolbar, switch, list,
        // sensitivity row and footers are all set up again, and listeners are attached to the new
        // views.
        setContentView(R.layout.adaptsound_main);
        View rootView = findViewById(R.id.adaptsound_root);
        common.AppContextHolder.applyInsets(rootView);
        rootView.postDelayed(new DeferredAction(14, this), 100L);

        initToolbar();
        initAdaptSoundOnOffLayout();
        initPresetRecyclerView();
        uiHandler.sendMessageDelayed(uiHandler.obtainMessage(0, 0, 0), 100L);

        initAdaptSoundForLayout();

        WindowUtils.setWeightsOfViews(isInMultiWindowMode(), findViewById(R.id.content_layout),
                findViewById(R.id.side_margin_layout), findViewById(R.id.adaptsound_main_layout));

        initFooterLayouts();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        Log.i("AdaptSoundMainActivity", "onCreateOptionsMenu()");

        // The single menu item has id 0; onOptionsItemSelected checks that id to tell it apart
        // from home.
        deleteMenuItem = menu.add(0, 0, 0, R.string.delete);
        deleteMenuItem.setShowAsAction(2);
        deleteMenuItem.setVisible(false);

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The same menu item both enters delete mode and, when pressed again, deletes the checked
        // presets.
        if (item.getItemId() == 0) {
            Log.i("AdaptSoundMainActivity", "onOptionsItemSelected() : menu button for deleting has pressed");

            if (deleteMode) {
                PresetAdapter adapter = this.presetAdapter;

                HearingSettings settings = HearingSettings.getInstance();

                // The selected preset is a list position; mode follows it while items are removed
                // so that it still points at the same preset.
                int mode = settings.getSelectedPreset();
                Log.i("HearingPresetAdapter", "deletePresets() : selected preset is " + mode);

                ArrayList itemsList = adapter.items;

                // Walking from the end down to position 4 keeps built-ins out of reach, and
                // removing from the end first leaves the positions still to be visited unchanged.
                for (int i = itemsList.size() - 1; i >= 4; i--) {
                    PresetItem presetItem = (PresetItem) itemsList.get(i);
                    if (presetItem.checked) {
                        itemsList.remove(i);

                        // A list position i maps to user preset slot i - 4, because four built-in
                        // entries come first.
                        settings.removeUserPreset(i - 4);
                        // Example with user presets at positions 4, 5 and 6: if 6 is selected and
                        // 5 is removed, mode > i and mode becomes 5, the new position of the same
                        // preset; if 5 itself is selected, selection falls back to built-in
                        // position 1.
                        if (mode == i) {
                            adapter.selectPreset(1);
                            mode = 1;
                        } else if (mode > i) {
                            mode--;
                        } else {
                            adapter.selectPreset(mode);
                        }
                    }
                }

                // The adjusted position is stored before the slot compaction below, which does not
                // change it.
                settings.setSelectedPreset(mode);

                // Close the gaps left by deleted user presets
                int presetCount = settings.getUserPresetCount();
                // A slot with an empty name is filled from the next non-empty slot k after it, and
                // slot k is then removed; for slots A, empty, C with count 3, slot 1 takes C and
                // slot 2 is removed.
                for (int j = 0; j < presetCount; j++) {
                    String name = settings.getUserPreset(j);

                    if (name.compareTo("") == 0) {
                        int k = j + 1;
                        name = "";

                        while (k <= presetCount) {
                            name = settings.getUserPreset(k);
                            if (name.compareTo("") != 0) {
                                break;
                            }
                            k++;
                        }
                        settings.setUserPreset(name, j);
                        settings.removeUserPreset(k);
                    }
                }

                // The user preset count is the list size minus four built-ins and the add entry;
                // for 8 items after deletion that gives 3.
                int presetSize = itemsList.size() - 5;
                settings.putInt("USER_PRESET_COUNT", presetSize);

                adapter.notifyDataSetChanged();

                // The stored selection, not the local mode, is applied, so it reads back what
                // setSelectedPreset wrote.
                HearingConfig.applyPreset(HearingSettings.getInstance().getSelectedPreset());

                this.uiHandler.sendMessageDelayed(this.uiHandler.obtainMessage(0, 0, 0), 100L);

                exitDeleteMode();
            } else {
                PresetAdapter adapter = this.presetAdapter;
                if (adapter == null) {
                    Log.e("AdaptSoundMainActivity", "enterProcessDelete() : preset adapter is null");
                } else {
                    // Entering delete mode shows checkboxes, hides the menu item so it is not
                    // pressed again while entering, and disables the switch bar so the on/off
                    // state cannot change meanwhile.
                    adapter.showCheckBoxes();

                    deleteMenuItem.setVisible(false);
                    deleteMode = true;
                    findViewById(R.id.adaptsound_onoff_switch_container).setEnabled(false);
                }
            }
        } else if (item.getItemId() == android.R.id.home) {
            Log.i("AdaptSoundMainActivity", "onOptionsItemSelected() : back button of app bar has pressed");

            // Home behaves like back: it first leaves delete mode, and only closes the screen
            // outside it.
            if (deleteMode) {
                exitDeleteMode();
            } else {
                finish();
            }
        }

        // Every path ends by returning the superclass result, including after a deletion.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets up the adapt-sound-for row, hidden when the feature is unsupported or flagged
     * invisible; otherwise it rounds corners with radius 15 in the headText colour, shows the
     * current sensitivity and attaches the click listener.
     */
    public final void initAdaptSoundForLayout() {
        RelativeLayout layoutSensitivityCircle = findViewById(R.id.prop_option_sensitivity_background);
        RelativeLayout layoutSensitivityText = findViewById(R.id.prop_option_sensitivity_layout);

        if (layoutSensitivityCircle == null) {
            Log.e("AdaptSoundMainActivity", "initLayoutAdaptSoundFor() : some resources are null");
        } else if (!HearingSettings.getInstance().isAdaptSoundForSupported() || FeatureManager.getInstance().isInvisibleAdaptSoundSupported()) {
            Log.i("AdaptSoundMainActivity", "initLayoutAdaptSoundFor() : device doesn't need adaptsoundfor layout");
            layoutSensitivityCircle.setVisibility(View.GONE);
        } else {
            int backgroundColor = getColor(R.color.headText);

            SemViews.semSetRoundedCorners(layoutSensitivityCircle, 15);
            SemViews.semSetRoundedCornerColor(layoutSensitivityCircle, 15, backgroundColor);

            SemViews.semSetRoundedCorners(layoutSensitivityText, 15);
            SemViews.semSetRoundedCornerColor(layoutSensitivityText, 15, backgroundColor);
            layoutSensitivityText.setBackground(getDrawable(R.drawable.background_list));

            // Show the current sensitivity
            TextView textStateAdaptSoundFor = findViewById(R.id.prop_option_sensitivity_label);
            if (textStateAdaptSoundFor == null) {
                Log.e("AdaptSoundMainActivity", "updateStateAdaptSoundFor() : some resources are null");
            } else {
                String state = this.getStateText(HearingSettings.getInstance().getAdaptSoundForMode());
                textStateAdaptSoundFor.setText(state);
            }

            // Style the layout and attach its click listener
            LinearLayout layoutAdaptSoundFor = findViewById(R.id.adaptsound_wear_battery_settings);
            if (layoutAdaptSoundFor == null) {
                Log.e("AdaptSoundMainActivity", "setLayoutListenerAdaptSoundFor() : some resources are null");
            } else {
                layoutAdaptSoundFor.setBackground(getDrawable(R.drawable.background_list));
                SemViews.semSetRoundedCorners(layoutAdaptSoundFor, 15);
                SemViews.semSetRoundedCornerColor(layoutAdaptSoundFor, 15, getColor(R.color.headText));

                layoutAdaptSoundFor.setOnClickListener(new ClickListener(this, layoutAdaptSoundFor, 2));
            }
        }
    }

    /**
     * Maps a sensitivity mode to its label: 1 is high, 2 is low, and any other value, 0 included,
     * is shown as medium.
     */
    public final String getStateText(int sensitivityState) {
        return switch (sensitivityState) {
            case 1 -> getString(R.string.hearing_sensitivity_high);
            case 2 -> getString(R.string.hearing_sensitivity_low);
            default -> getString(R.string.hearing_sensitivity_medium);
        };
    }

    /**
     * Styles the switch bar, sets its text, colours and toggle from the stored preset, then
     * attaches listeners for both the toggle and the whole bar.
     */
    public final void initAdaptSoundOnOffLayout() {
        RelativeLayout switchBackgroundView = findViewById(R.id.adaptsound_onoff_switch_container);
        if (switchBackgroundView == null) {
            Log.e("AdaptSoundMainActivity", "initLayoutAdaptSoundOnOff() : adaptsound on/off layout is null");
            return;
        }
        int colorHeadText = getColor(R.color.headText);

        SemViews.semSetRoundedCorners(switchBackgroundView, 15);
        SemViews.semSetRoundedCornerColor(switchBackgroundView, 15, colorHeadText);

        if (this.isNewTheme) {
            switchBackgroundView.setBackground(getDrawable(R.drawable.background_list));
        }

        // Reflect the current on/off state
        RelativeLayout layout = findViewById(R.id.adaptsound_onoff_switch_container);
        android.widget.TextView textView = findViewById(R.id.switch_bar_text);
        SeslToggleSwitch toggleSwitch = findViewById(R.id.adaptsound_onoff_switch);

        if (layout == null || textView == null || toggleSwitch == null) {
            Log.e("AdaptSoundMainActivity", "updateStateLayoutAdaptSoundOnOff() : some resources are null");
        } else {
            layout.setEnabled(true);

            textView.setAlpha(1.0f);
            toggleSwitch.setEnabled(true);

            // Adapt Sound counts as on when any preset other than position 0, the Off entry, is
            // selected.
            boolean isOn = HearingSettings.getInstance().getSelectedPreset() != 0;
            if (isOn) {
                textView.setText(R.string.adapt_sound_turned_on);
                textView.setTextColor(getColor(R.color.sub_color_dark_text_on));
                layout.setBackground(getDrawable(R.drawable.on_switch_layout_bg));
            } else {
                textView.setText(R.string.adapt_sound_turned_off);
                textView.setTextColor(getColor(R.color.sub_color_dark_text_off));
                layout.setBackground(getDrawable(R.drawable.off_switch_layout_bg));
            }

            // setChecked runs before the toggle listener below is attached, so setting the initial
            // state does not pass through that new listener.
            toggleSwitch.setChecked(isOn);
        }


        if (toggleSwitch == null) {
            Log.e("AdaptSoundMainActivity", "setSwitchListenerAdaptSoundOnOff() : adapt sound on/off switch is null");
        } else {
            toggleSwitch.setOnCheckedChangeListener(new AdaptSoundToggleListener(this));
        }

        SeslToggleSwitch toggle = findViewById(R.id.adaptsound_onoff_switch);

        if (layout == null || toggle == null) {
            Log.e("AdaptSoundMainActivity", "setLayoutListenerAdaptSoundOnOff() : adapt sound on/off layout or switch is null");
        } else {
            switchChecked = toggle.isChecked();
            // Tapping anywhere on the bar is routed through a listener that is given the toggle
            // itself.
            layout.setOnClickListener(new ClickListener(this, toggle, 1));
        }
    }

    /**
     * Builds a new adapter and list on each call; the item order set here is the one the delete
     * and exit code assume.
     */
    public final void initPresetRecyclerView() {

        RecyclerView presetRecyclerView = findViewById(R.id.presets_recycler_view);

        if (presetRecyclerView == null) {
            Log.e("AdaptSoundMainActivity", "initRecyclerViewPresets() : recycler view resource is null");
            return;
        }
        int colorHeadText = getColor(R.color.headText);

        SemViews.semSetRoundedCorners(presetRecyclerView, 15);
        SemViews.semSetRoundedCornerColor(presetRecyclerView, 15, colorHeadText);

        if (isNewTheme) {
            presetRecyclerView.setBackground(getDrawable(R.drawable.background_list));
        }

        presetRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager();
        presetRecyclerView.setLayoutManager(layoutManager);

        presetRecyclerView.addItemDecoration(new PresetListDivider(this));

        presetAdapter = new PresetAdapter(this);

        // Built-in presets
        presetAdapter.addItem(0, 0, getString(R.string.hearing_preset_off));
        presetAdapter.addItem(1, DEFAULT_VALUE, getString(R.string.hearing_preset_voices));
        presetAdapter.addItem(2, DEFAULT_VALUE, getString(R.string.environment_text_in));
        presetAdapter.addItem(3, DEFAULT_VALUE, getString(R.string.hearing_preset_pro));

        // User presets
        int presetCount = HearingSettings.getInstance().getUserPresetCount();
        for (int i = 0; i < presetCount; i++) {
            // User preset slot i is named from profile index i + 4, matching its list position.
            String presetTitle = SettingsUtils.getProfileName(i + 4);
            presetAdapter.addItem(4, 0, presetTitle);
        }

        // "Add preset" entry
        presetAdapter.addItem(5, 2, getString(R.string.hearing_preset_add));

        // During delete mode a rebuild restores the checkboxes and re-checks the saved positions,
        // so the choices survive a configuration change.
        if (deleteMode) {
            presetAdapter.showCheckBoxes();
            for (int i = 0; i < pendingSelections.size(); i++) {
                presetAdapter.toggleChecked((Integer) pendingSelections.get(i));
            }
        } else if (HearingSettings.getInstance().getSelectedPreset() == 0) {
            presetAdapter.selectPreset(HearingSettings.getInstance().getLastSelectedPreset());
            setPresetLayoutEnabled(false);
        } else {
            presetAdapter.selectPreset(HearingSettings.getInstance().getSelectedPreset());
        }

        // Toast built from the hearing_preset_max string with the number 30 filled in, handed to
        // the item click listener.
        Toast toast = Toast.makeText(this, String.format(getString(R.string.hearing_preset_max), 30), Toast.LENGTH_SHORT);

        presetAdapter.itemListener = new ClickListener(this, toast, 29, false);

        presetRecyclerView.setAdapter(presetAdapter);
    }

    /**
     * Enables or disables the sensitivity views and sets the adapt-sound-for row and the preset
     * list to full or 40% opacity.
     */
    public final void setPresetLayoutEnabled(boolean enabled) {
        View sensitivityBackground = findViewById(R.id.prop_option_sensitivity_background);
        View sensitivityLayout = findViewById(R.id.prop_option_sensitivity_layout);
        View adaptSoundForLayout = findViewById(R.id.adaptsound_wear_battery_settings);
        View recyclerViewItem = findViewById(R.id.presets_recycler_view);

        if (sensitivityBackground == null || sensitivityLayout == null) {
            Log.e("AdaptSoundMainActivity", "setStateLayoutAdaptSoundPreset() : some resources are null");
            return;
        }
        sensitivityBackground.setEnabled(enabled);
        if (enabled) {
            adaptSoundForLayout.setAlpha(1.0F);
        } else {
            adaptSoundForLayout.setAlpha(0.4F);
        }
        sensitivityLayout.setEnabled(enabled);
        if (enabled) {
            recyclerViewItem.setAlpha(1.0F);
        } else {
            recyclerViewItem.setAlpha(0.4F);
        }
    }

    /**
     * Leaves delete mode: re-enables the four built-in items, resets every item but the last to
     * DEFAULT_VALUE, shows the menu item again, clears saved checks, reselects the stored preset
     * and re-enables the switch bar.
     */
    public final void exitDeleteMode() {
        PresetAdapter adapter = this.presetAdapter;
        if (adapter == null) {
            Log.e("AdaptSoundMainActivity", "exitProcessDelete() : preset adapter is null");
            return;
        }
        for (int i = 0; i < 4; i++) {
            PresetItem item = (PresetItem) adapter.items.get(i);
            item.enabled = true;
        }
        int itemCount = (adapter.items.size() - 1);
        for (int i = 0; i < itemCount; i++) {
            PresetItem item = (PresetItem) adapter.items.get(i);
            item.type = DEFAULT_VALUE;
        }
        adapter.notifyDataSetChanged();

        deleteMenuItem.setVisible(true);
        pendingSelections.clear();
        deleteMode = false;
        presetAdapter.selectPreset(HearingSettings.getInstance().getSelectedPreset());
        findViewById(R.id.adaptsound_onoff_switch_container).setEnabled(true);
    }

    public final void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_main);

        toolbar.s = R.style.Toolbar2;
        CompatTextView textView = toolbar.i;
        if (textView != null) {
            textView.setTextAppearance(this, R.style.Toolbar2);
        }

        // Install the toolbar as the support action bar
        ActivityDelegate delegate = (ActivityDelegate) this.getDelegate();
        // Installs the toolbar as the support action bar: an action bar supplied by the window
        // decor is rejected, any earlier one is destroyed, and a ToolbarBackedBar titled with the
        // activity title takes its place.
        if (delegate.host instanceof Activity) {
            delegate.initActionBar();
            AppContextHolder toolbarDecor = delegate.actionBar;
            if (toolbarDecor instanceof DecorActionBar) {
                throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
            } else {
                delegate.menuInflater = null;
                if (toolbarDecor != null) {
                    toolbarDecor.onDestroy();
                }

                delegate.actionBar = null;
                Object context = delegate.host;
                ToolbarBackedBar toolbarActionBar = new ToolbarBackedBar(toolbar, context instanceof Activity ? ((Activity) context).getTitle() : delegate.title, delegate.windowCallback);
                delegate.actionBar = toolbarActionBar;

                // The window callback is linked to the new bar's menu callback so that menu events
                // reach the toolbar.
                delegate.windowCallback.actionBarCallback = toolbarActionBar.menuCallback;

                toolbar.setBackInvokedCallbackEnabled(true);

                Window window = delegate.window;
                if (window != null) {
                    window.setCallback(delegate.windowCallback);
                    delegate.invalidateOptionsMenu();
                } else {
                    delegate.invalidateOptionsMenu();
                }
            }
        }

        // Once the bar is in place it gets the up arrow, and the collapsing toolbar gets the
        // screen title.
        AppContextHolder actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.show();

            CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
            collapsingToolbarLayout.setTitle(getString(R.string.adapt_sound_for_not_connectable_earbud_title));

            AppBarLayout appBarToolbar = findViewById(R.id.appbar_adaptsound_main);
            // The app bar call uses 0.0 and true in multi-window mode, and 1.0 and false
            // otherwise.
            if (this.isInMultiWindowMode()) {
                appBarToolbar.i(0.0f, true);
            } else {
                appBarToolbar.i(1.0f, false);
            }
        } else {
            Log.e("AdaptSoundMainActivity", "initToolbar() : action bar is null");
        }
    }

    /**
     * Keeps the two footer views in fields and gives both rounded corners in the headText colour.
     */
    public final void initFooterLayouts() {

        footerView = findViewById(R.id.footer_view);
        SemViews.semSetRoundedCorners(footerView, 15);
        SemViews.semSetRoundedCornerColor(footerView, 15, getColor(R.color.headText));

        footerLayout = findViewById(R.id.footer_layout);
        SemViews.semSetRoundedCorners(footerLayout, 15);
        SemViews.semSetRoundedCornerColor(footerLayout, 15, getColor(R.color.headText));
    }
}
