package preset;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.hearingadjust.R;
import com.sec.hearingadjust.activity.AdaptSoundMainActivity;
import com.sec.hearingadjust.activity.HearingSettingActivity;

import app.audio.HearingSettings;

import java.util.ArrayList;

/**
 * The main screen's preset list: one radio row per preset, check boxes for the user presets while
 * deleting, and the "add" row. A tap goes to itemListener with the row's position as the view's
 * tag. The selected preset (not "off", row 0) has a settings button that opens HearingSettingActivity,
 * which shows the preset in use.
 */
public final class PresetAdapter extends RecyclerView.Adapter<PresetAdapter.Holder> {
    public final ArrayList items = new ArrayList<>();
    public int checkedCount = 0;
    public View.OnClickListener itemListener = null;
    private final AdaptSoundMainActivity activity;

    public PresetAdapter(AdaptSoundMainActivity activity) {
        this.activity = activity;
    }

    public final void addItem(int kind, int type, String title) {
        items.add(new PresetItem(kind, type, title));
    }

    /** Marks the row at position as the selected preset. */
    public final void selectPreset(int position) {
        for (int i = 0; i < items.size(); i++) {
            ((PresetItem) items.get(i)).selected = i == position;
        }
        notifyDataSetChanged();
    }

    /** Delete mode: the built-in rows are disabled and each user preset gets a check box. */
    public final void showCheckBoxes() {
        for (int i = 0; i < items.size(); i++) {
            PresetItem item = (PresetItem) items.get(i);
            if (i < 4) {
                item.enabled = false;
            } else if (item.type != 2) {
                item.type = 1;
                item.checked = false;
            }
        }
        checkedCount = 0;
        notifyDataSetChanged();
    }

    public final void toggleChecked(int position) {
        PresetItem item = (PresetItem) items.get(position);
        item.checked = !item.checked;
        checkedCount += item.checked ? 1 : -1;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return ((PresetItem) items.get(position)).type;
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = viewType == 0 ? new RadioButton(activity) : viewType == 1 ? new CheckBox(activity) : new TextView(activity);
        row.setMinHeight(row.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size));
        Button settings = new Button(activity);
        settings.setText(R.string.preset_settings);
        // Like the rows, it does nothing while adapt sound is off (preset 0).
        settings.setOnClickListener(v -> {
            if (HearingSettings.getInstance().getSelectedPreset() != 0) {
                activity.startActivity(new Intent(activity, HearingSettingActivity.class));
            }
        });
        LinearLayout line = new LinearLayout(activity);
        line.addView(row, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        line.addView(settings);
        return new Holder(line, row, settings);
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        PresetItem item = (PresetItem) items.get(position);
        TextView row = holder.row;
        row.setText(item.title);
        row.setEnabled(item.enabled);
        boolean shown = item.type == 0 ? item.selected : item.checked;
        if (row instanceof CompoundButton) {
            ((CompoundButton) row).setChecked(shown);
        }
        row.setTag(position);
        // The row checks itself on a tap; it shows only what is stored until the tap is handled.
        row.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.onClick(v);
            }
            if (v instanceof CompoundButton) {
                ((CompoundButton) v).setChecked(shown);
            }
        });
        holder.settings.setVisibility(item.type == 0 && item.selected && position != 0 ? View.VISIBLE : View.GONE);
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView row;
        public final Button settings;

        public Holder(View itemView, TextView row, Button settings) {
            super(itemView);
            this.row = row;
            this.settings = settings;
        }
    }
}
