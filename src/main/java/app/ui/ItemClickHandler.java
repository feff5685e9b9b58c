/*
 * Routes list item clicks to one of three targets chosen by kind: opening a licence entry,
 * selecting in a spinner popup, or completing a drop-down text view and forwarding the click to
 * its listener.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import fm.radio.sanity.radiofm.activities.LicencesActivity;

import textfield.DropDownTextView;

import util.AppLog;

import widget.ListPopup;
import widget.SpinnerPopup;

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
                AppLog.open(activity, activity.licenceEntries[(position * 2) + 1]);
				return;
			case 1:
				// Selects the item, forwards a click carrying the adapter's id to the spinner's
				// own listener if one is set, then closes the popup.
				SpinnerPopup spinnerPopup = (SpinnerPopup) target;
				spinnerPopup.spinner.setSelection(position);
				if (spinnerPopup.spinner.getOnItemClickListener() != null) {
					spinnerPopup.spinner.performItemClick(clickedView, position, spinnerPopup.adapter.getItemId(position));
				}
				spinnerPopup.dismiss();
				return;
			default: {
				DropDownTextView textView = (DropDownTextView) target;
				Object item;
				// A negative position falls back to the popup's current selection, or to null when
				// the popup is hidden.
				if (position < 0) {
					ListPopup dropDown = textView.popup;
					item = !dropDown.window.isShowing() ? null : dropDown.list.getSelectedItem();
				} else {
					item = textView.getAdapter().getItem(position);
				}
				textView.setText(DropDownTextView.convertSelection(textView, item), false);
				AdapterView.OnItemClickListener listener = textView.getOnItemClickListener();
				ListPopup popup = textView.popup;
				if (listener != null) {
					// Fall back to the popup's current selection when the click carries no usable view or position
					if (clickedView == null || position < 0) {
						// A hidden popup gives a null view, position -1 and id Long.MIN_VALUE.
						clickedView = popup.window.isShowing() ? popup.list.getSelectedView() : null;
						position = !popup.window.isShowing() ? -1 : popup.list.getSelectedItemPosition();
						if (!popup.window.isShowing()) {
							id = Long.MIN_VALUE;
						} else {
							id = popup.list.getSelectedItemId();
						}
					}
					listener.onItemClick(popup.list, clickedView, position, id);
				}
				// The popup is dismissed whether or not a listener was set.
				popup.dismiss();
				return;
			}
		}
	}

}
