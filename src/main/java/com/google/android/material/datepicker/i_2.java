package com.google.android.material.datepicker;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.hearingadjust.activity.AdaptSoundMainActivity;

/**
 * The divider decoration of the main screen's preset list.
 */
public final class i_2 extends RecyclerView.ItemDecoration {
    public final AdaptSoundMainActivity activity;

    public i_2(AdaptSoundMainActivity activity) {
        this.activity = activity;
    }
}
