/*
 * Supplies the month pager's page count, one page per calendar month from the picker's minimum
 * month through its maximum, inclusive.
 */
package androidx.picker.widget;

import android.util.SparseArray;

import pager.BasePagerAdapter;

public final class MonthPagerAdapter extends BasePagerAdapter {
    public final SeslDatePicker picker;
    public final SparseArray views = new SparseArray();

    public MonthPagerAdapter(SeslDatePicker datePicker) {
        this.picker = datePicker;
    }

    @Override
    public final int getCount() {
        SeslDatePicker datePicker = this.picker;
        int minYear = datePicker.getMinYear();
        int maxYear = datePicker.getMaxYear();
        int minMonth = datePicker.getMinMonth();
        int maxMonth = datePicker.getMaxMonth();
        // Q keeps the count for the page listener and handler. For example, month 2 of one year to
        // month 1 of the next gives 1*12 + (1-2+1) = 12.
        datePicker.Q = (maxYear - minYear) * 12 + (maxMonth - minMonth + 1);
        return datePicker.Q;
    }
}
