/*
 * Routes list item clicks by kind: kind 0 opens a licence entry. (The merged kinds 1 and default,
 * the item clicks of AppCompat's spinner popup and Material's drop-down text view, are library
 * internals and are left out.)
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import fm.radio.sanity.radiofm.activities.LicencesActivity;

import app.playback.AppUtilsKt;

public final class ItemClickHandler implements AdapterView.OnItemClickListener {
	public final int kind;
	public final Object target;


	public ItemClickHandler(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View clickedView, int position, long id) {
		switch (kind) {
			case 0:
                LicencesActivity activity = ((LicencesActivity) target);
                // licenceEntries is read in pairs, so position p uses index 2p + 1; for example,
                // position 3 reads index 7.
                AppUtilsKt.openUrl(activity, activity.licenceEntries[(position * 2) + 1]);
				return;
		}
	}

}
