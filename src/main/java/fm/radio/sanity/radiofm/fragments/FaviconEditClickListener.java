/*
 * Dialog click handler that applies the text typed into an EditText as a radio entry's favicon,
 * then saves the entry through the fragment's database and passes the clicked position to the
 * fragment's adapter.
 */
package fm.radio.sanity.radiofm.fragments;

import android.content.DialogInterface;
import android.widget.EditText;

import fm.radio.sanity.radiofm.apis.models.RadioData;

import app.action.PlaylistPlayedAction;

// 自定义点击监听器类
public final class FaviconEditClickListener implements DialogInterface.OnClickListener {
    /**
     * These fields capture the entry, input field, row position and owning fragment when the
     * dialog is built, so the click can act on them later.
     */
    public final RadioData data;
    public final EditText text;
    public final int position;
    public final RadioListFragment2 fragment;

    public FaviconEditClickListener(RadioListFragment2 fragment, RadioData data, EditText text, int position) {
        this.fragment = fragment;
        this.data = data;
        this.text = text;
        this.position = position;
    }

    @Override
     public void onClick(DialogInterface dialog, int which) {
        // Managed entries skip setFavicon and instead pass the entry and EditText to an action run
        // on the database target; unmanaged entries get the favicon set in place.
        boolean managed = data.isManaged();

        if (managed) {
            ((io.realm.w_2) fragment.database.target).J(new PlaylistPlayedAction(data, 19, text));
        } else
            data.setFavicon(text.getText().toString());

        // Runs in both branches, after the favicon update.
        fragment.database.saveRadioData(data);
        fragment.adapter.e(position);
    }
}
