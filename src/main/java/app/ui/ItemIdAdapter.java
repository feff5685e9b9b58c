/*
 * An array adapter whose item ids are looked up in idMap by each item's string, and which reports
 * those ids as stable.
 */
package app.ui;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.HashMap;
import java.util.List;

public final class ItemIdAdapter extends ArrayAdapter {
	public HashMap idMap;

	@Override
	public final long getItemId(int position) {
		// idMap must hold every item; a missing key unboxes null and throws a
		// NullPointerException.
		return ((Integer) idMap.get((String) super.getItem(position))).intValue();
	}

	@Override
	public final boolean hasStableIds() {
		return true;
	}

	public ItemIdAdapter(Context context, int resource, List list) {
        super(context, resource, list);
    }

}
