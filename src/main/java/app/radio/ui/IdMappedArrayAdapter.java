/*
 * Array adapter of strings whose row ids come from the idByName map instead of positions, and
 * which reports those ids as stable.
 */
package app.radio.ui;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.HashMap;
import java.util.List;

public final class IdMappedArrayAdapter extends ArrayAdapter {
    public HashMap idByName;

    public IdMappedArrayAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
    }

    @Override // android.widget.BaseAdapter, android.widget.ListAdapter
    public final long getItemId(int position) {
        // idByName must be set and hold every item string; a name missing from it makes unboxing
        // the null lookup throw.
        String str = (String) getItem(position);
        return ((Integer) this.idByName.get(str)).intValue();
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public final boolean hasStableIds() {
        return true;
    }
}
