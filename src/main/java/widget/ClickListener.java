package widget;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.sec.hearingadjust.R;
import com.sec.hearingadjust.activity.AdaptSoundMainActivity;
import com.sec.hearingadjust.activity.HearingPreviewActivity;
import com.sec.hearingadjust.activity.HearingSettingActivity;
import com.sec.hearingadjust.activity.HearingTestActivity;

import android.os.Handler;

import app.audio.HearingSettings;
import app.audio.HearingTestHolder;
import app.hearing.listener.ChoiceListAdapter;
import app.hearing.listener.SettingItemClickListener;
import app.utils.SettingsUtils;
import compat.ActivityHost;
import hearing.util.HearingInstructionClickListener;
import preset.PresetItem;

/**
 * Click handler for the screens' buttons and rows. Mode 1 flips the main screen's on/off switch,
 * 2 opens the "adapt sound for" mode list, 3 starts the hearing test, 4 previews the test result
 * and 5 the selected preset (3 to 5 show the toast instead when no earphones are connected), and
 * 29 handles a tap on a preset row: the "add" row starts a new test unless the list is full.
 */
public final class ClickListener implements View.OnClickListener {
    private final ActivityHost activity;

    private final Object arg;

    private final int mode;

    private final boolean finishAll;

    public ClickListener(ActivityHost activity, Object arg, int mode) {
        this(activity, arg, mode, false);
    }

    public ClickListener(ActivityHost activity, Object arg, int mode, boolean finishAll) {
        this.activity = activity;
        this.arg = arg;
        this.mode = mode;
        this.finishAll = finishAll;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 1: {
                CompoundButton toggle = (CompoundButton) this.arg;
                toggle.setChecked(!toggle.isChecked());
                break;
            }
            case 2: {
                AdaptSoundMainActivity main = (AdaptSoundMainActivity) this.activity;
                ListPopupWindow dialog = new ListPopupWindow(main);
                main.dialog = dialog;
                dialog.setModal(true);
                ArrayAdapter adapter = new ChoiceListAdapter(main, main, HearingSettings.getInstance().getAdaptSoundForMode(), 3);
                for (int i = 0; i < 3; i++) {
                    adapter.add(main.getStateText(i));
                }
                dialog.setOnItemClickListener(new SettingItemClickListener(main, (TextView) main.findViewById(R.id.prop_option_sensitivity_label), 3));
                dialog.setAdapter(adapter);
                dialog.setAnchorView((View) this.arg);
                dialog.setContentWidth(HearingSettingActivity.measureMaxItemWidth(adapter));
                dialog.setDropDownGravity(Gravity.START);
                dialog.show();
                break;
            }
            case 3:
            case 4:
            case 5: {
                if (!SettingsUtils.canPlayPreview()) {
                    ((Toast) this.arg).show();
                    break;
                }
                Intent intent;
                if (this.mode == 3) {
                    intent = new Intent(this.activity.getApplicationContext(), HearingTestActivity.class);
                } else {
                    // Type 0 previews the test just taken, 1 the saved preset.
                    intent = new Intent(this.activity.getApplicationContext(), HearingPreviewActivity.class);
                    intent.putExtra("preview_type", this.mode == 4 ? 0 : 1);
                }
                this.activity.startActivity(intent);
                if (this.mode == 3) {
                    this.activity.finish();
                }
                break;
            }
            default: {
                AdaptSoundMainActivity main = (AdaptSoundMainActivity) this.activity;
                int position = (Integer) view.getTag();
                if (((PresetItem) main.presetAdapter.items.get(position)).type != 2) {
                    Handler handler = main.uiHandler;
                    handler.sendMessage(handler.obtainMessage(1, position, 0));
                } else if (HearingSettings.getInstance().getUserPresetCount() >= 30) {
                    ((Toast) this.arg).show();
                } else {
                    // The new test's result is saved as a new preset instead of replacing the
                    // latest one.
                    HearingTestHolder.state.completed = true;
                    new HearingInstructionClickListener(main, this.finishAll).onClick(view);
                }
                break;
            }
        }
    }
}
