/*
 * Renders the rows of a single-choice list and marks the row whose position equals selectedIndex.
 * For variants 0, 1 and 2, each row from ArrayAdapter is passed to
 * HearingSettingActivity.updateCheckedItem, which does the marking. Any other variant styles the
 * row here by colour, font weight and check state. The host must be a HearingSettingActivity for
 * variants 0 to 2 and an AdaptSoundMainActivity otherwise, or the cast in getView throws
 * ClassCastException.
 */
package app.hearing.listener;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.sec.hearingadjust.activity.AdaptSoundMainActivity;
import com.sec.hearingadjust.activity.HearingSettingActivity;
import compat.ActivityHost;

public final class ChoiceListAdapter extends ArrayAdapter {

    private final ActivityHost host;

    private final int variant;

    private final int selectedIndex;

    public ChoiceListAdapter(ActivityHost host, Context context, int selectedIndex, int variant) {
        // ArrayAdapter builds or reuses each row from this layout id and writes the item text into
        // the view with the second id.
        super(context, 2131493076, 2131296960);
        this.variant = variant;
        this.host = host;
        this.selectedIndex = selectedIndex;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        // Variants 0, 1 and 2 run the same code; only the default branch differs.
        switch (this.variant) {
            case 0:
                View userEarRow = super.getView(position, convertView, parent);
                HearingSettingActivity.updateCheckedItem((HearingSettingActivity) this.host, userEarRow, this.selectedIndex, position);
                return userEarRow;
            case 1:
                View defaultEarRow = super.getView(position, convertView, parent);
                HearingSettingActivity.updateCheckedItem((HearingSettingActivity) this.host, defaultEarRow, this.selectedIndex, position);
                return defaultEarRow;
            case 2:
                View preferenceRow = super.getView(position, convertView, parent);
                HearingSettingActivity.updateCheckedItem((HearingSettingActivity) this.host, preferenceRow, this.selectedIndex, position);
                return preferenceRow;
            default:
                View row = super.getView(position, convertView, parent);
                // super.getView returns the inflated root of the row layout, so that root itself
                // must be a CheckedTextView.
                CheckedTextView checkedTextView = (CheckedTextView) row;
                Context context = getContext();
                Typeface secTypeface = Typeface.create("sec", Typeface.NORMAL);
                int selectedIndex = this.selectedIndex;
                AdaptSoundMainActivity activity = (AdaptSoundMainActivity) this.host;
                // Example: with selectedIndex 2, row 2 gets weight 600, the check mark and checked
                // state, and every other row gets weight 400 and unchecked. Recycled rows are
                // restyled on each call, so both branches set colour, weight and check state.
                if (position != selectedIndex) {
                    checkedTextView.setTextColor(activity.getResources().getColor(2131099716, context.getTheme()));
                    checkedTextView.setTypeface(Typeface.create(secTypeface, 400, false));
                    checkedTextView.setChecked(false);
                } else {
                    checkedTextView.setTextColor(activity.getResources().getColor(2131099671, context.getTheme()));
                    checkedTextView.setCheckMarkDrawable(2131230801);
                    checkedTextView.setTypeface(Typeface.create(secTypeface, 600, false));
                    checkedTextView.setChecked(true);
                }
                return row;
        }
    }

}
