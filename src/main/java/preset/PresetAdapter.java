package preset;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.hearingadjust.activity.AdaptSoundMainActivity;

import java.util.ArrayList;

/**
 * The main screen's preset list: one radio row per preset, check boxes for the user presets while
 * deleting, and the "add" row. A tap goes to itemListener with the row's position as the view's
 * tag.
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
        return new Holder(row);
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        PresetItem item = (PresetItem) items.get(position);
        TextView row = (TextView) holder.itemView;
        row.setText(item.title);
        row.setEnabled(item.enabled);
        if (row instanceof CompoundButton) {
            ((CompoundButton) row).setChecked(item.type == 0 ? item.selected : item.checked);
        }
        row.setTag(position);
        row.setOnClickListener(itemListener);
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
