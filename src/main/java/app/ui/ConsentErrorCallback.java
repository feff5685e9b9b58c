/*
 * Consent result listener for a preferences screen: a non-null error shows a short
 * something-went-wrong toast, while a null error does nothing.
 */
package app.ui;

import android.widget.Toast;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.activities.ConsentFormClickListener;

public final class ConsentErrorCallback implements ConsentForm.OnConsentFormDismissedListener
{
    public final ConsentFormClickListener fragment;

    public ConsentErrorCallback(final ConsentFormClickListener fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onConsentFormDismissed(final FormError error)
    {
        final ConsentFormClickListener fragment = this.fragment;
        if (error != null)
        {
            // The toast needs a Context, so it is skipped once the preferences fragment is
            // detached and getActivity() returns null.
            if (fragment.prefsFragment.getActivity() != null)
            {
                Toast.makeText(fragment.prefsFragment.getActivity(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            }
            return;
        }
    }
}
