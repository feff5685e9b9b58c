/*
 * Shows a 'something went wrong' toast when a consent form closes with an error; a null error does
 * nothing.
 */
package app.radio.ui;

import android.app.Fragment;
import android.widget.Toast;

import consent.FormDismissListener;

import errors.ConsentError;

import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.activities.ConsentFormClickListener;

public final class ErrorToastListener implements FormDismissListener {
    public final ConsentFormClickListener host;

    public ErrorToastListener(ConsentFormClickListener consentFormClickListener) {
        this.host = consentFormClickListener;
    }

    @Override
    public final void onFormDismissed(ConsentError error) {
        ConsentFormClickListener consentFormClickListener = this.host;
        if (error != null) {
            Fragment fragment = consentFormClickListener.fragment;
            // The toast is skipped when the fragment is not attached to an activity, so no toast
            // is made without a context.
            if (fragment.getActivity() != null) {
                Toast.makeText(fragment.getActivity(), R.string.something_went_wrong, 0).show();
            }
        }
    }
}
