/*
 * Saves a station's edited text when its dialog button is clicked. Realm-managed data is changed
 * inside a transaction, while a detached object is changed directly. Either way the station is
 * then saved and its row in the fragment's adapter is refreshed.
 */
package fm.radio.sanity.radiofm.fragments;

import android.content.DialogInterface;
import android.widget.EditText;

import fm.radio.sanity.radiofm.apis.models.RadioData;


public final class FavoriteDialogListener implements DialogInterface.OnClickListener {

    public final SearchFragment fragment;
    public final RadioData data;
    public final EditText editText;
    /**
     * The adapter row to refresh after saving.
     */
    public final int position;

    public FavoriteDialogListener(SearchFragment fragment, RadioData data, EditText editText, int position) {
        this.fragment = fragment;
        this.data = data;
        this.editText = editText;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RadioData data = this.data;
        EditText editText = this.editText;
        SearchFragment fragment = this.fragment;

        // Managed Realm objects are changed in a transaction on the fragment's realm. Unmanaged
        // objects get the text set as their favicon directly.
        if (data.isManaged()) {
            fragment.database.getRealm().executeTransaction(realm -> data.setFavicon(editText.getText().toString()));
        } else {
            data.setFavicon(editText.getText().toString());
        }

        // Saving and refreshing the row happen in both branches, after the change.
        fragment.database.saveRadioData(data);
        fragment.adapter.notifyItemChanged(position);
    }
}
