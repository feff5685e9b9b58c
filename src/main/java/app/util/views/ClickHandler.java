/*
 * One View.OnClickListener type serves many unrelated screens. The int kind picks a branch in
 * onClick, and the Object target is cast to the type that branch expects. The branches edit a
 * track selection view's per-group override map, finish activities or an action mode, toggle
 * playback, switch a picker between two modes, open or close a start-side drawer, dispatch dialog
 * button messages and collapse a toolbar's expanded item. Both fields are final and each click
 * reads and writes state on its own target only. Kind and target must therefore be paired
 * correctly at construction, or the cast throws ClassCastException on the first click.
 */
package app.util.views;

import app.tasks.TaskRunnable;

import android.os.Message;
import android.support.v4.media.session.w_2;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.arlib.floatingsearchview.util.view.MenuView;
import com.ftinc.scoop.ui.ScoopSettingsActivity;
import com.google.android.exoplayer2.ui.TrackSelectionView;

import actions.ActionModeHandle;

import delegates.ActivityDelegate;

import dialog.DialogController;

import source.MediaTrackGroup;

import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.activities.FeedbackActivity;
import fm.radio.sanity.radiofm.activities.ScoopMySettingsActivity;
import fm.radio.sanity.radiofm.fragments.PlaybackControlsFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import media.TrackGroupInfo;

import menu.MenuEntry;

import navigation.DrawerToggle;

import ordering.FixedList;

import selection.TrackChoice;

import widget.ExpandedMenuPresenter;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the onClick branch; values 0 to 11 have their own cases and every other value takes
     * the default branch.
     */
    public final int kind;
    public final Object target;

    /**
     * Performs no check, so a null target or a target of the wrong type fails only when the view
     * is clicked.
     */
    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind 1, whose branch sets result to 2 and finishes the delegate's activity; a null
     * delegate throws here at once instead of at click time.
     */
    public ClickHandler(ActivityDelegate delegate) {
        this.kind = 1;
        Objects.requireNonNull(delegate);
        this.target = delegate;
    }

    /**
     * Fixes kind 12, which reaches the default branch; null is rejected here rather than on click.
     */
    public ClickHandler(w_2 holder) {
        this.kind = 12;
        Objects.requireNonNull(holder);
        this.target = holder;
    }

    @Override
    public final void onClick(View view) {
        MenuEntry menuItem = null;
        Message message = null;
        switch (this.kind) {
            case 0:
                boolean canRemove;
                TrackSelectionView trackSelectionView = (TrackSelectionView) target;
                HashMap<MediaTrackGroup, TrackChoice> overrides = trackSelectionView.G;
                // Clicking either view C or view D clears every override; the two differ only in
                // the value written to L.
                if (view == trackSelectionView.C) {
                    trackSelectionView.L = true;
                    overrides.clear();
                } else if (view == trackSelectionView.D) {
                    trackSelectionView.L = false;
                    overrides.clear();
                } else {
                    trackSelectionView.L = false;
                    Object tag = view.getTag();
                    // Throws NullPointerException when the clicked view has no tag, so every other
                    // view reaching this branch must be tagged with a TrackSelection.
                    tag.getClass();
                    TrackSelection trackSelection = (TrackSelection) tag;
                    TrackGroupInfo trackGroup = trackSelection.trackGroup;
                    MediaTrackGroup trackGroups = trackGroup.mediaGroup;
                    TrackChoice override = overrides.get(trackGroups);
                    int trackIndex = trackSelection.trackIndex;
                    if (override == null) {
                        if (!trackSelectionView.I && overrides.size() > 0) {
                            overrides.clear();
                        }
                        overrides.put(trackGroups, new TrackChoice(trackGroups, FixedList.of(trackIndex)));
                    } else {
                        ArrayList<Integer> arrayList = new ArrayList<>(override.trackIndices);
                        // This is the checked state at the moment of the click and this branch
                        // never toggles it, so checked means the track is being deselected.
                        boolean selected = ((CheckedTextView) view).isChecked();
                        boolean disabled = trackSelectionView.H && trackGroup.adaptiveSupported;
                        if (disabled || (trackSelectionView.I && trackSelectionView.F.size() > 1)) {
                            canRemove = true;
                        } else {
                            canRemove = false;
                        }
                        if (selected && canRemove) {
                            // Boxed so that List.remove removes by value, since remove(int) would
                            // drop the element at that position. Example: with override [0, 2],
                            // removing checked track 2 leaves [0]; clicking track 0 next empties
                            // the list, and the group's entry is removed.
                            arrayList.remove(Integer.valueOf(trackIndex));
                            if (arrayList.isEmpty()) {
                                overrides.remove(trackGroups);
                            } else {
                                overrides.put(trackGroups, new TrackChoice(trackGroups, arrayList));
                            }
                        } else if (!selected) {
                            // An unchecked track is appended when H and adaptiveSupported both
                            // hold, so [0] becomes [0, 3]; otherwise it replaces the list, giving
                            // [3].
                            if (disabled) {
                                arrayList.add(Integer.valueOf(trackIndex));
                                overrides.put(trackGroups, new TrackChoice(trackGroups, arrayList));
                            } else {
                                overrides.put(trackGroups, new TrackChoice(trackGroups, FixedList.of(trackIndex)));
                            }
                        }
                    }
                }
                trackSelectionView.a();
                return;
            case 1:
                ActivityDelegate delegate = (ActivityDelegate) this.target;
                delegate.result = 2;
                delegate.activity.finish();
                return;
            case 2:
                int defaultValue = FeedbackActivity.defaultValue;
                FeedbackActivity feedbackActivity = (FeedbackActivity) target;
                // The task runs on a new thread, while the toast is shown and the activity
                // finishes at once without waiting for the task.
                new Thread(new TaskRunnable(25, feedbackActivity)).start();
                Toast.makeText(feedbackActivity, R.string.thanks_for_feedback, Toast.LENGTH_LONG).show();
                feedbackActivity.finish();
                return;
            case 3:
                ((ScoopMySettingsActivity) target).finish();
                return;
            case 4:
                com.google.android.material.datepicker.j_2 picker = (com.google.android.material.datepicker.j_2) target;
                int selectorMode = picker.z0;
                // Mode 2 switches to 1 with the day-selection announcement, and mode 1 switches to
                // 2 with the year-selection one; any other mode leaves the picker unchanged.
                if (selectorMode == 2) {
                    picker.Q(1);
                    picker.C0.announceForAccessibility(picker.q(com.google.android.material.R.string.mtrl_picker_toggled_to_day_selection));
                } else if (selectorMode == 1) {
                    picker.Q(2);
                    picker.B0.announceForAccessibility(picker.q(com.google.android.material.R.string.mtrl_picker_toggled_to_year_selection));
                }
                return;
            case 5:
                PlaybackControlsFragment playbackControlsFragment =
                        (PlaybackControlsFragment) target;
                // The icon set afterwards shows the action the next tap will take: play after
                // pausing, pause after starting.
                if (playbackControlsFragment.playerService.isPlaying()) {
                    playbackControlsFragment.playerService.pause();
                    playbackControlsFragment.playPauseButton.setImageDrawable(playbackControlsFragment.k().getDrawable(
                            R.drawable.play_notification));
                    return;
                } else {
                    playbackControlsFragment.playerService.play();
                    playbackControlsFragment.playPauseButton.setImageDrawable(playbackControlsFragment.k().getDrawable(
                            R.drawable.pause_notification));
                    return;
                }
            case 6:
                // Returns quietly when E.a() is true; a false result is treated as a fatal state
                // and thrown.
                if (((MenuView) target).E.a()) {
                    return;
                }
                throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
            case 7:
                DrawerToggle toggle = (DrawerToggle) target;
                toggle.getClass();
                DrawerLayout drawerLayout = toggle.drawerLayout;
                int drawerLockMode = drawerLayout.i(GravityCompat.START);
                View drawerView = drawerLayout.f(GravityCompat.START);
                // c is called only when a start-side drawer view exists, passes q and has a lock
                // mode other than 2; otherwise r is called unless the lock mode is 1, so each of
                // those modes blocks one of the two calls.
                if ((drawerView != null ? DrawerLayout.q(drawerView) : false) && drawerLockMode != 2) {
                    drawerLayout.c(GravityCompat.START);
                } else if (drawerLockMode != 1) {
                    drawerLayout.r(GravityCompat.START);
                }
                return;
            case 8:
                DialogController controller = (DialogController) target;
                // Only the matching button's stored message is copied with Message.obtain and
                // sent, which keeps the stored original usable for later clicks; a null message or
                // a view matching no button sends nothing.
                if (view == controller.positiveButton) {
                    message = controller.positiveMessage;
                    if (message != null) {
                        message = Message.obtain(message);
                    }
                } else if (view == controller.negativeButton) {
                    message = controller.negativeMessage;
                    if (message != null) {
                        message = Message.obtain(message);
                    }
                } else if (view == controller.neutralButton) {
                    message = controller.neutralMessage;
                    if (message != null) {
                        message = Message.obtain(message);
                    }
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // Sent on every click, after any button message and even for a view matching no
                // button, with what set to 1 and the dialog interface as obj.
                controller.handler.obtainMessage(1, controller.dialogInterface).sendToTarget();
                return;
            case 9:
                ((ScoopSettingsActivity) target).finish();
                return;
            case 10:
                ((ActionModeHandle) this.target).finish();
                return;
            case 11:
                // menuItem stays null when the toolbar has no presenter or the presenter has no
                // current item, and the click then does nothing.
                ExpandedMenuPresenter presenter = ((Toolbar) this.target).p0;
                if (presenter != null) {
                    menuItem = presenter.currentItem;
                }
                if (menuItem != null) {
                    menuItem.collapseActionView();
                    return;
                }
                return;
            default:
                ((w_2) this.target).V();
                return;
        }
    }
}
