/*
 * Reacts when the month pager settles on a page. It turns the page index into a year and month and
 * moves calendar u there, keeping the day of month where it fits. It then posts the header and
 * arrow refresh messages and leaves only the selected page visible to accessibility.
 */
package androidx.picker.widget;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import java.util.Calendar;

import pager.PageListener;

public final class DatePickerPageListener implements PageListener {
    public final SeslDatePicker picker;

    public DatePickerPageListener(SeslDatePicker datePicker){
        this.picker = datePicker;
    }

    @Override
    public final void onPageScrolled(int position, float offset) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int pageIndex) {
        SeslDatePicker datePicker = this.picker;
        boolean yearChanged = false;
        int month;
        if (datePicker.o) {
            datePicker.l = false;
        }
        datePicker.P = pageIndex;
        // Page indices count months from the minimum month: minMonth 10 and page 3 give 13, so
        // year becomes minYear + 1 and month becomes 1.
        month = datePicker.getMinMonth() + pageIndex;
        int year = datePicker.getMinYear() + (month / 12);
        month %= 12;

        int date = datePicker.r.get(5);
        // yearChanged compares against u before u is moved, so it reflects this page change only.
        if (year != datePicker.u.get(1)) {
            yearChanged = true;
        }
        Calendar calendar = datePicker.u;
        calendar.set(1, year);
        calendar.set(2, month);
        // Day 1 is set before the month's length is read, so a carried-over day such as 31 cannot
        // roll a 30-day month into the next one; 31 is then clamped to 30.
        calendar.set(5, 1);
        if (date > calendar.getActualMaximum(5)) {
            date = calendar.getActualMaximum(5);
        }
        calendar.set(5, date);

        // Codes 1000 (with yearChanged boxed in obj) and 1001 match the header and arrow codes
        // handled in mode 0 of DispatchHandler, and they are posted in that order.
        Handler handler = datePicker.v0;
        Message message = handler.obtainMessage();
        message.what = 1000;
        message.obj = yearChanged;
        handler.sendMessage(message);

        message = handler.obtainMessage();
        message.what = 1001;
        handler.sendMessage(message);

        // Only the selected page stays visible to accessibility; its neighbours are hidden.
        SparseArray pages = datePicker.U.views;
        if (pages.get(pageIndex) != null) {
            ((K_2) pages.get(pageIndex)).a();
            ((K_2) pages.get(pageIndex)).setImportantForAccessibility(1);
        }
        // The index checks keep the neighbour lookups from asking for page -1 or page Q.
        if (pageIndex != 0 && pages.get(pageIndex - 1) != null) {
            ((K_2) pages.get(pageIndex - 1)).a();
            ((K_2) pages.get(pageIndex - 1)).setImportantForAccessibility(2);
        }
        if (pageIndex != datePicker.Q - 1 && pages.get(pageIndex + 1) != null) {
            ((K_2) pages.get(pageIndex + 1)).a();
            ((K_2) pages.get(pageIndex + 1)).setImportantForAccessibility(2);
        }
    }
}
