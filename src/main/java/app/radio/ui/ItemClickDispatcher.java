/*
 * Dispatches list item clicks by type: 0 opens a licence link, 1 puts the clicked or selected item
 * into an r_2 view and forwards the click, and any other type selects the row in a J popup's g0,
 * forwards the click and dismisses.
 */
package app.radio.ui;

import android.view.View;
import android.widget.AdapterView;

import app.playback.AppUtilsKt;

import fm.radio.sanity.radiofm.activities.LicencesActivity;

import k4.r_2;
import n.J;
import n.z0_2;

public final class ItemClickDispatcher implements AdapterView.OnItemClickListener {
    public final int type;
    public final Object target;

    public ItemClickDispatcher(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        Object selectedItem;
        switch (this.type) {
            case 0:
                LicencesActivity licencesActivity = (LicencesActivity) this.target;
                // licenceData is read as consecutive pairs; row i uses the second entry of pair i,
                // so row 2 reads index 5.
                AppUtilsKt.openUrl(licencesActivity, licencesActivity.licenceData[(i * 2) + 1]);
                break;
            case 1:
                r_2 textView = (r_2) this.target;
                // A negative position means no row was given, so the item comes from C's selection
                // while Z is showing, and is null otherwise.
                if (i < 0) {
                    z0_2 popup = textView.E;
                    selectedItem = !popup.Z.isShowing() ? null : popup.C.getSelectedItem();
                } else {
                    selectedItem = textView.getAdapter().getItem(i);
                }
                textView.setText(r_2.a(textView, selectedItem), false);
                AdapterView.OnItemClickListener onItemClickListener = textView.getOnItemClickListener();
                z0_2 listPopup = textView.E;
                if (onItemClickListener != null) {
                    // The listener gets the popup's current view, position and id, or null, -1 and
                    // Long.MIN_VALUE when Z is not showing.
                    if (view == null || i < 0) {
                        view = listPopup.Z.isShowing() ? listPopup.C.getSelectedView() : null;
                        i = !listPopup.Z.isShowing() ? -1 : listPopup.C.getSelectedItemPosition();
                        j = !listPopup.Z.isShowing() ? Long.MIN_VALUE : listPopup.C.getSelectedItemId();
                    }
                    onItemClickListener.onItemClick(listPopup.C, view, i, j);
                }
                listPopup.dismiss();
                break;
            default:
                J dropdownPopup = (J) this.target;
                dropdownPopup.g0.setSelection(i);
                // The click is performed only when g0 has a listener, using the id that d0 gives
                // for that position.
                if (dropdownPopup.g0.getOnItemClickListener() != null) {
                    dropdownPopup.g0.performItemClick(view, i, dropdownPopup.d0.getItemId(i));
                }
                dropdownPopup.dismiss();
                break;
        }
    }
}
