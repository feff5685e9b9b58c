/*
 * Consent result listener for a preferences screen: a non-null error shows a short
 * something-went-wrong toast, while a null error does nothing.
 */
package app.ui;

import android.widget.Toast;

import consent.ConsentResultListener;
import errors.ConsentError;
import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.activities.ConsentFormClickListener;

public final class ConsentErrorCallback implements ConsentResultListener
{
    public final ConsentFormClickListener fragment;

    public ConsentErrorCallback(final ConsentFormClickListener fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onConsentResult(final ConsentError error)
    {
        final ConsentFormClickListener fragment = this.fragment;
        if (error != null)
        {
            // The toast needs a Context, so it is skipped once the preferences fragment is
            // detached and getActivity() returns null.
            if (fragment.prefsFragment.getActivity() != null)
            {
                Toast.makeText(fragment.prefsFragment.getActivity(), R.string.something_went_wrong, 0).show();
            }
            return;
        }
    }
}
