/*
 * Runs the message handling of several unrelated owners, with the mode fixed at construction
 * deciding how target is cast and what each message code means. The date picker gets header and
 * arrow refreshes. A RecyclerView hover-scrolls by reposting message 0 through b2_2 while it can
 * still move. Three activities run a prepare step that queues a graph refresh. A broadcast
 * dispatcher delivers queued local broadcasts to still-registered receivers, and any other mode
 * animates an immersive app bar. Codes a branch does not know are either logged or ignored.
 */
package androidx.picker.widget;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.SeslImmersiveScrollBehavior;
import com.sec.hearingadjust.AdaptSoundApplication;
import com.sec.hearingadjust.activity.AdaptSoundMainActivity;
import com.sec.hearingadjust.activity.HearingPreviewActivity;
import com.sec.hearingadjust.activity.HearingResultActivity;
import com.sec.hearingadjust.activity.HearingSettingActivity;
import com.sec.hearingadjust.activity.HearingTestActivity;

import anim.ImmersiveScrollUpdateListener;
import app.audio.SamsungAnalyticsInitializer;
import app.audio.HearingSettings;
import app.audio.HearingTestHolder;
import app.audio.ResultState;
import app.audio.SharedStateHolder;
import app.audio.ToneManager;
import app.audio.ToneManagerHolder;
import app.event.BroadcastDispatcher;
import callback.DispatchAnimatorListener;
import common.AppContextHolder;
import app.evtelio.GraphView;
import app.hearing.listener.KeyCallbackPair;
import preset.PresetItem;
import scroll.ScrollStateListener;
import com.samsung.android.view.SemViews;
import com.google.android.material.datepicker.HearingConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

// One handler class shared by several owners; mode selects which owner's messages are handled.
public final class DispatchHandler extends Handler {
    /**
     * Cast in handleMessage to the type its mode expects, so a mismatched owner fails with
     * ClassCastException once a message of a handled code arrives.
     */
    public final Object target;
    public final int mode;

    /**
     * Mode 0 is the date picker, 1 a RecyclerView, 2 the main activity, 3 the preview, 4 the
     * result and 5 the setting activity, 6 the broadcast dispatcher, and any other value the
     * immersive scroll behaviour.
     */
    public DispatchHandler(Object target, Looper looper, int mode) {
        super(looper);
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void handleMessage(Message message) {
        Object target = this.target;
        switch (this.mode) {
            // Date picker: 1000 rewrites the month header for calendar u, and 1001 refreshes the
            // two arrow buttons; any other code does nothing here.
            case 0: {
                super.handleMessage(message);
                int what = message.what;
                SeslDatePicker picker = (SeslDatePicker) target;
                if (what != 1000) {
                    if (what == 1001) {
                        // When y is 1, c and d both get 0 and false and both arrows leave
                        // accessibility; event 8 (TYPE_VIEW_FOCUSED) on the header then moves
                        // focus to the header text.
                        int viewMode = picker.y;
                        View nextButton = picker.k0;
                        View prevButton = picker.j0;
                        if (viewMode == 1) {
                            SeslDatePicker.c(picker, 0.0f, false);
                            SeslDatePicker.d(picker, 0.0f, false);
                            prevButton.setImportantForAccessibility(2);
                            nextButton.setImportantForAccessibility(2);
                            picker.a0.sendAccessibilityEvent(8);
                        } else {
                            // A popup type of -1 leaves the arrows' hover popup as it was;
                            // tooltips and accessibility are set either way.
                            int popupType = AppContextHolder.getPopupType();
                            if (popupType != -1) {
                                SemViews.semSetHoverPopupType(prevButton, popupType);
                                SemViews.semSetHoverPopupType(nextButton, popupType);
                            }
                            prevButton.setTooltipText(picker.getResources().getString(2131886420));
                            nextButton.setTooltipText(picker.getResources().getString(2131886421));
                            prevButton.setImportantForAccessibility(1);
                            nextButton.setImportantForAccessibility(1);
                            // P and Q are the page index and page count written by the page
                            // listener and the pager adapter. Pages strictly inside the range get
                            // both calls at 1.0 and true; for example, Q = 12 and P = 5.
                            int page = picker.P;
                            if (page > 0 && page < picker.Q - 1) {
                                SeslDatePicker.c(picker, 1.0f, true);
                                SeslDatePicker.d(picker, 1.0f, true);
                            } else {
                                // The single-page test runs before the edge tests, so Q = 1 with P
                                // = 0 gives both c and d 0.4 and false rather than the first-page
                                // pair. On the first page only c is dimmed, and on the last page
                                // only d.
                                int pageCount = picker.Q;
                                if (pageCount == 1) {
                                    SeslDatePicker.c(picker, 0.4f, false);
                                    SeslDatePicker.d(picker, 0.4f, false);
                                    picker.l();
                                } else if (page == 0) {
                                    SeslDatePicker.c(picker, 0.4f, false);
                                    SeslDatePicker.d(picker, 1.0f, true);
                                    picker.l();
                                } else if (page == pageCount - 1) {
                                    SeslDatePicker.c(picker, 1.0f, true);
                                    SeslDatePicker.d(picker, 0.4f, false);
                                    picker.l();
                                }
                            }
                        }
                    }
                } else if (picker.u.get(1) <= picker.getMaxYear()) {
                    Calendar calendar = picker.u;
                    if (calendar.get(1) >= picker.getMinYear()) {
                        String title = SeslDatePicker.a(picker, calendar);
                        TextView headerText = picker.a0;
                        headerText.setText(title);
                        // The title is announced only when the title for u differs from the title
                        // for r, so landing on the month of r changes the text silently.
                        if (!SeslDatePicker.a(picker, calendar).equals(SeslDatePicker.a(picker, picker.r))) {
                            CharSequence text = headerText.getText();
                            picker.V.announceForAccessibility(text);
                        }
                        // The content description is the title plus a suffix string chosen by
                        // whether y is 0.
                        int descriptionId = picker.y == 0 ? 2131886424 : 2131886423;
                        headerText.setContentDescription(title + ", " + picker.i.getString(descriptionId));
                    }
                }
                return;
            }
            // Hover-scroll step: each message 0 moves the list once and, if it moved, reposts
            // itself with no delay. No follow-up is posted when there is no adapter, a time gate
            // fails, there are no children or the list cannot move further that way.
            case 1: {
                if (message.what == 0) {
                    RecyclerView recyclerView = (RecyclerView) target;
                    if (recyclerView.s == null) {
                        Log.e("SeslRecyclerView", "No adapter attached; skipping MSG_HOVERSCROLL_MOVE");
                    } else {
                        long now = System.currentTimeMillis();
                        // Whole seconds since E1, truncated by long division: 3999 ms gives 3.
                        recyclerView.D1 = (now - recyclerView.E1) / 1000L;
                        boolean hoverActive = recyclerView.w1;
                        // Both time gates must pass, each measured from H1: F1 applies only when
                        // w1 is set and G1 only when Q0 is set. Failing either returns without
                        // scrolling or reposting.
                        if ((!hoverActive || now - recyclerView.H1 >= recyclerView.F1)
                                && (!recyclerView.Q0 || now - recyclerView.H1 >= recyclerView.G1)) {
                            // K1 limits the state-1 notification to n0, and the write of L1, to
                            // the first step that reaches here while K1 is false.
                            if (hoverActive && !recyclerView.K1) {
                                ScrollStateListener scrollListener = recyclerView.n0;
                                if (scrollListener != null) {
                                    recyclerView.L1 = 1;
                                    scrollListener.onScrollStateChanged(recyclerView, 1);
                                }
                                recyclerView.K1 = true;
                            }
                            // Both axes are read because the scroll below is split into dx and dy
                            // by which axis the layout supports.
                            boolean vertical = recyclerView.t_3.canScrollVertically();
                            boolean horizontal = recyclerView.t_3.canScrollHorizontally();
                            int reversed;
                            if (recyclerView.t_3.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                                reversed = 1;
                            } else {
                                reversed = 0;
                            }
                            boolean canScrollForward = recyclerView.p();
                            boolean canScrollBackward = recyclerView.q();
                            // Converts p2 from dp to pixels and rounds by adding 0.5 before
                            // truncating, so 12.6 px becomes 13.
                            int baseSpeed = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, RecyclerView.p2,
                                    recyclerView.z0.getResources().getDisplayMetrics()) + 0.5f);
                            recyclerView.B1 = baseSpeed;
                            long elapsedSeconds = recyclerView.D1;
                            // The speed ramps with D1: up to 2 s the base speed, 3 s +10%, 4 s
                            // +20%, 5 s and later +30%. A base of 20 px at 4 s gives 20 + (int)
                            // 4.0 = 24, and a base of 15 at 3 s gives 15 + (int) 1.5 = 16.
                            if (elapsedSeconds > 2L && elapsedSeconds < 4L) {
                                recyclerView.B1 = baseSpeed + (int) (baseSpeed * 0.1);
                            } else if (elapsedSeconds >= 4L && elapsedSeconds < 5L) {
                                recyclerView.B1 = baseSpeed + (int) (baseSpeed * 0.2);
                            } else if (elapsedSeconds >= 5L) {
                                recyclerView.B1 = baseSpeed + (int) (baseSpeed * 0.3);
                            }
                            int region = recyclerView.I1;
                            int delta;
                            // Region 2 scrolls backward (negative delta) and any other region
                            // forward; for horizontal right-to-left layouts the sign is swapped.
                            if (region == 2) {
                                if (horizontal && reversed != 0) {
                                    delta = recyclerView.B1;
                                } else {
                                    delta = recyclerView.B1 * -1;
                                }
                                // When the region differs from U1 while T1_2 is set, b1 and d1 are
                                // cleared, c1 takes W1 (region 2) or V1 (otherwise), and U1
                                // records the new region; the other branch mirrors this.
                                if (recyclerView.U1 != region && recyclerView.T1_2) {
                                    recyclerView.b1 = null;
                                    recyclerView.d1 = 0;
                                    recyclerView.c1 = recyclerView.W1;
                                    recyclerView.U1 = region;
                                    recyclerView.T1_2 = true;
                                }
                            } else {
                                if (horizontal && reversed != 0) {
                                    delta = recyclerView.B1 * -1;
                                } else {
                                    delta = recyclerView.B1;
                                }
                                if (recyclerView.U1 != region && recyclerView.T1_2) {
                                    recyclerView.b1 = null;
                                    recyclerView.d1 = 0;
                                    recyclerView.c1 = recyclerView.V1;
                                    recyclerView.U1 = region;
                                    recyclerView.T1_2 = true;
                                }
                            }
                            // getChildAt returns null for index -1, so an empty list neither
                            // scrolls nor reposts.
                            if (recyclerView.getChildAt(recyclerView.getChildCount() - 1) != null) {
                                // The direction test uses the sign of delta: negative needs
                                // canScrollBackward and positive needs canScrollForward. A zero
                                // delta always falls to the end-of-list branch.
                                if (delta < 0 && canScrollBackward || delta > 0 && canScrollForward) {
                                    // Axis 1 or 2 selects horizontal or vertical, and type 1 marks
                                    // a non-touch nested scroll.
                                    recyclerView.startNestedScroll(horizontal ? 1 : 2, 1);
                                    // dx negates delta once more for horizontal right-to-left
                                    // layouts; dy carries delta only when the layout scrolls
                                    // vertically.
                                    int dx = horizontal ? reversed != 0 ? -delta : delta : 0;
                                    int dy = vertical ? delta : 0;
                                    // If B returns false, t0 is called with the same dx and dy and
                                    // the scroll state becomes 1; otherwise n receives delta.
                                    if (!((RecyclerView) target).B(dx, dy, 1, null, null)) {
                                        recyclerView.t0(horizontal ? reversed != 0 ? -delta : delta : 0,
                                                !vertical ? 0 : delta, null, 0);
                                        recyclerView.setScrollState(1);
                                    } else {
                                        recyclerView.n(delta);
                                    }
                                    // A zero-delay repost queues the next step behind any pending
                                    // messages, so each step runs on its own looper pass and other
                                    // work can interleave.
                                    recyclerView.b2_2.sendEmptyMessageDelayed(0, 0L);
                                } else {
                                    // At an end of the list, showGlow follows the overscroll mode.
                                    // Mode 0 (always) shows it. Mode 1 (if content scrolls) shows
                                    // it only when some items are not laid out, the first child
                                    // starts above the top padding, or the last child ends below
                                    // the bottom padding. Any other mode, or no children, hides
                                    // it.
                                    int overScrollMode = recyclerView.getOverScrollMode();
                                    int showGlow;
                                    if (overScrollMode != 0) {
                                        if (overScrollMode == 1) {
                                            int childCount = recyclerView.getChildCount();
                                            if (childCount != 0) {
                                                if (childCount != recyclerView.s.getItemCount()) {
                                                    showGlow = 1;
                                                } else {
                                                    int top = recyclerView.getChildAt(0).getTop();
                                                    Rect padding = recyclerView.R1;
                                                    if (top < padding.top
                                                            || recyclerView.getChildAt(childCount - 1).getBottom()
                                                            > recyclerView.getHeight() - padding.bottom) {
                                                        showGlow = 1;
                                                    } else {
                                                        showGlow = 0;
                                                    }
                                                }
                                            } else {
                                                showGlow = 0;
                                            }
                                        } else {
                                            showGlow = 0;
                                        }
                                    } else {
                                        showGlow = 1;
                                    }
                                    // J1 makes the end-of-list effect fire once. Region 2 absorbs
                                    // on N or O and region 1 on P or Q, chosen by axis, and the
                                    // opposite one is released if it is still running.
                                    if (showGlow != 0 && !recyclerView.J1) {
                                        if (horizontal) {
                                            recyclerView.E();
                                            recyclerView.F();
                                        } else {
                                            recyclerView.G();
                                            recyclerView.D();
                                        }
                                        int hoverRegion = recyclerView.I1;
                                        if (hoverRegion == 2) {
                                            if (horizontal) {
                                                recyclerView.N.onAbsorb(10000);
                                                if (!recyclerView.P.isFinished()) {
                                                    recyclerView.P.onRelease();
                                                }
                                            } else {
                                                recyclerView.O.onAbsorb(10000);
                                                if (!recyclerView.Q.isFinished()) {
                                                    recyclerView.Q.onRelease();
                                                }
                                            }
                                        } else if (hoverRegion == 1) {
                                            if (horizontal) {
                                                recyclerView.P.onAbsorb(10000);
                                                if (!recyclerView.N.isFinished()) {
                                                    recyclerView.N.onRelease();
                                                }
                                            } else {
                                                recyclerView.Q.onAbsorb(10000);
                                                RecyclerView.d(recyclerView, 1);
                                                if (!recyclerView.O.isFinished()) {
                                                    recyclerView.O.onRelease();
                                                }
                                            }
                                        }
                                        recyclerView.invalidate();
                                        recyclerView.J1 = true;
                                    }
                                    // A scroll state of 1 left over from the moving branch is set
                                    // back to 0 once an end is reached.
                                    if (recyclerView.S == 1) {
                                        recyclerView.setScrollState(0);
                                    }
                                    // J1 is latched even when no glow is shown, so later steps at
                                    // this end skip the glow block.
                                    if (showGlow == 0 && !recyclerView.J1) {
                                        recyclerView.J1 = true;
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }
            // Main activity: message 0 refreshes the delete menu item's visibility, and message 1
            // handles a tap on the preset at index arg1.
            case 2: {
                int what = message.what;
                AdaptSoundMainActivity adaptSoundMainActivity = (AdaptSoundMainActivity) target;
                if (what != 0) {
                    if (what != 1) {
                        Log.e("AdaptSoundMainActivity", "handleMessage() : undefined message, " + message.what);
                    } else {
                        int position = message.arg1;
                        // Taps are ignored while the selected preset is 0, and in delete mode also
                        // for positions 0 to 3.
                        if ((!adaptSoundMainActivity.deleteMode || position >= 4)
                                && HearingSettings.getInstance().getSelectedPreset() != 0) {
                            // A type 0 item is selected, stored, applied and then logged. The
                            // status level maps positions 0 to 3 to levels 1 to 4 and any later
                            // position to 5.
                            if (((PresetItem) adaptSoundMainActivity.presetAdapter.items.get(position)).type == 0) {
                                adaptSoundMainActivity.presetAdapter.selectPreset(position);
                                HearingSettings.getInstance().setSelectedPreset(position);
                                HearingConfig.applyPreset(position);
                                if (position != 0) {
                                    if (position != 1) {
                                        if (position != 2) {
                                            if (position != 3) {
                                                SamsungAnalyticsInitializer.config.setStatusLevel(5);
                                            } else {
                                                HearingConfig config = SamsungAnalyticsInitializer.config;
                                                HearingConfig.sendEvent("450", "37003",
                                                        "profile of over 60 years old is selected");
                                                config.setStatusLevel(4);
                                            }
                                        } else {
                                            HearingConfig config = SamsungAnalyticsInitializer.config;
                                            HearingConfig.sendEvent("450", "37002",
                                                    "profile of 30 to 60 years old is selected");
                                            config.setStatusLevel(3);
                                        }
                                    } else {
                                        HearingConfig config = SamsungAnalyticsInitializer.config;
                                        HearingConfig.sendEvent("450", "37001",
                                                "profile of under 30 years old is selected");
                                        config.setStatusLevel(2);
                                    }
                                } else {
                                    HearingConfig config = SamsungAnalyticsInitializer.config;
                                    HearingConfig.sendEvent("450", "7210",
                                            "profile of off is selected");
                                    config.setStatusLevel(1);
                                }
                            } else if (((PresetItem) adaptSoundMainActivity.presetAdapter.items.get(position)).type == 1) {
                                adaptSoundMainActivity.presetAdapter.toggleChecked(position);
                                boolean checked = ((PresetItem) adaptSoundMainActivity.presetAdapter.items.get(position)).checked;
                                ArrayList pendingSelections = adaptSoundMainActivity.pendingSelections;
                                if (checked) {
                                    pendingSelections.add(Integer.valueOf(position));
                                } else {
                                    pendingSelections.remove(Integer.valueOf(position));
                                }
                                Handler handler = adaptSoundMainActivity.uiHandler;
                                // Queues message 0, which the mode-2 branch treats as the
                                // delete-menu refresh, after 100 ms so the menu reflects the new
                                // checked count.
                                handler.sendMessageDelayed(handler.obtainMessage(0, 0, 0), 100L);
                            }
                        }
                    }
                } else if (adaptSoundMainActivity.deleteMenuItem == null) {
                    Log.e("AdaptSoundMainActivity", "processStepDisplayMenu() : delete menu is null");
                } else {
                    int presetCount = HearingSettings.getInstance().getUserPresetCount();
                    Log.i("AdaptSoundMainActivity", "processStepUpdateMenu() : preset count is " + presetCount);
                    // The delete item shows only with at least one user preset and a nonzero
                    // selected preset, and in delete mode it also needs at least one checked item.
                    // Delete mode with checkedCount 0 hides it.
                    if (presetCount != 0
                            && (!adaptSoundMainActivity.deleteMode || adaptSoundMainActivity.presetAdapter.checkedCount != 0)
                            && HearingSettings.getInstance().getSelectedPreset() != 0) {
                        adaptSoundMainActivity.deleteMenuItem.setVisible(true);
                    } else {
                        adaptSoundMainActivity.deleteMenuItem.setVisible(false);
                    }
                }
                super.handleMessage(message);
                return;
            }
            // The preview, result and setting activities share one two-step sequence. Message 0
            // logs the prepare step and posts message 1 with no delay, so the graphs are redrawn
            // on a later looper pass. Message 1 updates the graphs and then refreshes the results.
            case 3: {
                int what = message.what;
                HearingPreviewActivity hearingPreviewActivity = (HearingPreviewActivity) target;
                if (what != 0) {
                    if (what != 1) {
                        Log.e("HearingPreviewActivity", "handleMessage() : undefined message, " + message.what);
                    } else {
                        hearingPreviewActivity.graphManager.updateGraphs(false);
                        hearingPreviewActivity.graphManager.refreshResults();
                    }
                } else {
                    hearingPreviewActivity.getClass();
                    Log.i("HearingPreviewActivity", "processPreviewStepPrepare()");
                    Handler handler = hearingPreviewActivity.handler;
                    handler.sendMessageDelayed(handler.obtainMessage(1, 0, 0), 0L);
                }
                super.handleMessage(message);
                return;
            }
            case 4: {
                int what = message.what;
                HearingResultActivity hearingResultActivity = (HearingResultActivity) target;
                if (what != 0) {
                    if (what != 1) {
                        Log.e("HearingResultActivity", "handleMessage() : undefined message, " + message.what);
                    } else {
                        hearingResultActivity.graphManager.updateGraphs(false);
                        hearingResultActivity.graphManager.refreshResults();
                    }
                } else {
                    hearingResultActivity.getClass();
                    Log.i("HearingResultActivity", "processResultStepPrepare()");
                    // Unlike the preview and setting screens, the result screen posts message 1
                    // only when its graph background layout is found; a null layout logs an error
                    // and stops there.
                    LinearLayout linearLayout = hearingResultActivity.findViewById(2131296548);
                    if (linearLayout == null) {
                        Log.e("HearingResultActivity",
                                "processResultStepPrepare() : graph background layout is null");
                    } else {
                        Handler handler = hearingResultActivity.handler;
                        handler.sendMessageDelayed(handler.obtainMessage(1, 0, 0), 0L);
                    }
                }
                super.handleMessage(message);
                return;
            }
            case 5: {
                int what = message.what;
                HearingSettingActivity hearingSettingActivity = (HearingSettingActivity) target;
                if (what != 0) {
                    if (what != 1) {
                        Log.e("HearingSettingActivity", "handleMessage() : undefined message, " + message.what);
                    } else {
                        hearingSettingActivity.graphManager.updateGraphs(false);
                        hearingSettingActivity.graphManager.refreshResults();
                    }
                } else {
                    hearingSettingActivity.getClass();
                    Log.i("HearingSettingActivity", "processStepPrepare()");
                    Handler handler = hearingSettingActivity.handler;
                    handler.sendMessageDelayed(handler.obtainMessage(1, 0, 0), 0L);
                }
                super.handleMessage(message);
                return;
            }
            // Local broadcast delivery: obj carries the ResultState, arg1 the action, and the
            // receiver's code picks which screen or view reacts.
            case 6: {
                if (message.what == 0) {
                    ResultState resultState = (ResultState) message.obj;
                    // A receiver whose key has left receivers between queuing and handling gets
                    // nothing.
                    if (((HashMap) ((BroadcastDispatcher) target).receivers).containsKey(resultState.dataSource)) {
                        KeyCallbackPair keyCallbackPair = resultState.dataSource;
                        AdaptSoundApplication adaptSoundApplication = AppContextHolder.context;
                        int action = message.arg1;
                        switch (keyCallbackPair.code) {
                            case 0: {
                                SharedStateHolder.sharedState.getClass();
                                Log.i("HearingPreviewActivity",
                                        "onReceiveLocalBroadcast() : action is " + BroadcastDispatcher.actionToString(action)
                                        + " (" + action + ")");
                                HearingPreviewActivity hearingPreviewActivity = (HearingPreviewActivity) keyCallbackPair.callback;
                                // Preview screen: action 2 re-enables both buttons at full
                                // opacity, action 3 shows a toast and finishes, and other actions
                                // do nothing.
                                if (action != 2) {
                                    if (action != 3) {
                                        break;
                                    }
                                    Log.i("HearingPreviewActivity",
                                            "onReceiveLocalBroadcast() : audio path has changed to unavailable one, so finish it with toast message");
                                    Toast.makeText(adaptSoundApplication, hearingPreviewActivity.getString(2131886116), Toast.LENGTH_SHORT).show();
                                    hearingPreviewActivity.finish();
                                    break;
                                }
                                Button button = hearingPreviewActivity.findViewById(2131296371);
                                Button button2 = hearingPreviewActivity.findViewById(2131296372);
                                if (button != null && button2 != null) {
                                    button.setEnabled(true);
                                    button.setAlpha(1.0f);
                                    button2.setEnabled(true);
                                    button2.setAlpha(1.0f);
                                    break;
                                }
                                Log.e("HearingPreviewActivity", "enableAllButtons() : some resources are null");
                                break;
                            }
                            case 1: {
                                SharedStateHolder.sharedState.getClass();
                                Log.i("HearingTestActivity",
                                        "onReceiveLocalBroadcast() : action is " + BroadcastDispatcher.actionToString(action)
                                        + " (" + action + ")");
                                // The test screen reacts only to action 3 and tears down in order:
                                // toast, stop the tone if music is active, restore the volume,
                                // clear both testing flags, dismiss any showing dialog, then
                                // finish.
                                if (action != 3) {
                                    break;
                                }
                                Log.i("HearingTestActivity",
                                        "onReceiveLocalBroadcast() : audio path has changed to unavailable one, so finish it with toast message");
                                HearingTestActivity hearingTestActivity = (HearingTestActivity) keyCallbackPair.callback;
                                Toast.makeText(adaptSoundApplication, hearingTestActivity.getString(2131886116), Toast.LENGTH_SHORT).show();
                                ToneManager toneManager = ToneManagerHolder.instance;
                                toneManager.getClass();
                                if (ToneManager.isMusicActive()) {
                                    toneManager.stop();
                                }
                                toneManager.restoreVolume();
                                HearingTestHolder.state.setTesting(false);
                                AppContextHolder.setTestActive(false);
                                // Showing dialogs are dismissed before finish so none stays
                                // attached to the window of the finishing activity.
                                if (hearingTestActivity.stopDialog.isShowing()) {
                                    hearingTestActivity.stopDialog.dismiss();
                                }
                                if (hearingTestActivity.resumeDialog.isShowing()) {
                                    hearingTestActivity.resumeDialog.dismiss();
                                }
                                hearingTestActivity.finish();
                                break;
                            }
                            default: {
                                SharedStateHolder.sharedState.getClass();
                                // Any code other than 0 or 1 is treated as a GraphView, which
                                // redraws only on action 1.
                                Log.i("GraphView",
                                        "onReceiveLocalBroadcast() : action is " + BroadcastDispatcher.actionToString(action)
                                        + " (" + action + ")");
                                if (action != 1) {
                                    break;
                                }
                                ((GraphView) keyCallbackPair.callback).invalidate();
                                break;
                            }
                        }
                    }
                } else {
                    // Only message 0 is a broadcast; other codes are logged and passed to the base
                    // handler.
                    Log.i("LocalBroadcastManager", "LocalBroadcastManager() : undefined message, " + message.what);
                    super.handleMessage(message);
                }
                return;
            }
            // Any other mode: message 100 animates the app bar of the immersive behaviour, and
            // only when P() returns true.
            default: {
                if (message.what == 100) {
                    SeslImmersiveScrollBehavior behavior = (SeslImmersiveScrollBehavior) target;
                    if (behavior.P()) {
                        // b0_3 stores the negated up pre-scroll range, so a range of 180 stores
                        // -180.
                        int scrollRange = -behavior.C.getUpNestedPreScrollRange();
                        CoordinatorLayout coordinatorLayout = behavior.D;
                        AppBarLayout appBarLayout = behavior.C;
                        behavior.b0_3 = scrollRange;
                        PathInterpolator interpolator = new PathInterpolator(0.17f, 0.17f, 0.2f, 1.0f);
                        float collapsedHeight = behavior.C.h();
                        // targetOffset leaves only the collapsed height showing: a height of 300
                        // and h() of 120 give -180.
                        float targetOffset = -behavior.C.getHeight() + collapsedHeight;
                        int[] lastValue = {0};
                        // The animator is reused with the listeners it got when made; a running one
                        // is cancelled first so two animations never drive the app bar at once.
                        ValueAnimator animator = behavior.c0;
                        if (animator == null) {
                            (behavior.c0 = new ValueAnimator())
                                    .addUpdateListener(new ImmersiveScrollUpdateListener(behavior, lastValue,
                                            coordinatorLayout, appBarLayout));
                            behavior.c0.addListener(new DispatchAnimatorListener(7, behavior));
                        } else {
                            animator.cancel();
                        }
                        behavior.c0.setDuration(150L);
                        behavior.c0.setInterpolator(interpolator);
                        behavior.c0.setStartDelay(0L);
                        // With Z set, the bar animates from fully hidden (-300 in the example) to
                        // -180. Otherwise start and end are both targetOffset, so the value holds
                        // still for 150 ms.
                        behavior.c0.setIntValues(behavior.Z ? -behavior.C.getHeight() : (int) targetOffset,
                                (int) targetOffset);
                        behavior.c0.start();
                    }
                }
                return;
            }
        }
    }
}
