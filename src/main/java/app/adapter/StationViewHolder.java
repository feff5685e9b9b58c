/*
 * Holds the views of one station row for a RecyclerView: icon, name, description and a selection
 * checkbox. They are looked up once when the holder is created, so binding never searches the
 * layout again.
 */
package app.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fm.radio.sanity.radiofm.R;

import kotlin.jvm.internal.Intrinsics;

public final class StationViewHolder extends RecyclerView.ViewHolder {
    public final CheckBox checkBox;
    public final TextView descView;
    public final ImageView icon;
    public final TextView nameView;

    public StationViewHolder(View view) {
        super(view);
        // Each lookup is checked for null, so a row layout missing one of these ids fails here at
        // construction rather than later during binding.
        View iconView = view.findViewById(R.id.stationIcon);
        Intrinsics.checkNotNullExpressionValue(iconView, "findViewById(...)");
        this.icon = (ImageView) iconView;
        View nameText = view.findViewById(R.id.stationName);
        Intrinsics.checkNotNullExpressionValue(nameText, "findViewById(...)");
        this.nameView = (TextView) nameText;
        View descText = view.findViewById(R.id.stationDesc);
        Intrinsics.checkNotNullExpressionValue(descText, "findViewById(...)");
        this.descView = (TextView) descText;
        View checkView = view.findViewById(R.id.stationCheck);
        Intrinsics.checkNotNullExpressionValue(checkView, "findViewById(...)");
        this.checkBox = (CheckBox) checkView;
    }
}
