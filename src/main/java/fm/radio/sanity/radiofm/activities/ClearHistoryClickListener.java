/*
 * Preference click handler that asks for confirmation before clearing the song history. Yes goes
 * to DeleteSongsConfirmListener, which reaches the activity through this object; No goes to a
 * NoOpClickListener.
 */
package fm.radio.sanity.radiofm.activities;

import android.preference.Preference;

import androidx.appcompat.app.AlertDialog;

import app.ui.NoOpClickListener;

import fm.radio.sanity.radiofm.R;

public final class ClearHistoryClickListener implements Preference.OnPreferenceClickListener {

    /**
     * DeleteSongsConfirmListener also reads this to get the activity for its LocalStore.
     */
    public final PrefsActivity.SettingsFragment prefsFragment;

    public ClearHistoryClickListener(PrefsActivity.SettingsFragment prefsFragment) {
        this.prefsFragment = prefsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.prefsFragment.getActivity());
        builder.setMessage(R.string.areYouSure);
        builder.setTitle(R.string.cleanSongHistory);
        builder.setPositiveButton(R.string.yes, new DeleteSongsConfirmListener(this)).setNegativeButton(R.string.no, new NoOpClickListener()).create().show();
        return true;
    }

}
