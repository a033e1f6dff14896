package com.google.android.material.datepicker;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.hearingadjust.activity.AdaptSoundMainActivity;

/**
 * The divider decoration of the main screen's preset list.
 */
public final class PresetListDivider extends RecyclerView.ItemDecoration {
    public final AdaptSoundMainActivity activity;

    public PresetListDivider(AdaptSoundMainActivity activity) {
        this.activity = activity;
    }
}
