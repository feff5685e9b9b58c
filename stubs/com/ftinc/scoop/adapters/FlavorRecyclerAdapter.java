// Stand-in for the Scoop library's flavor list adapter (com.ftinc:scoop is not served). Its body is the theme
// branch (mode 1) of the app's merged fm.radio.sanity.radiofm.fragments.CountryAndThemeAdapter, moved here: one
// row per flavor with its colour swatches and a mark on the selected one; a tap goes to the listener. The
// library's day/night option buttons (hidden in every row) are left out.
package com.ftinc.scoop.adapters;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ftinc.scoop.Flavor;
import com.ftinc.scoop.R;

import java.util.ArrayList;
import java.util.List;

public final class FlavorRecyclerAdapter extends RecyclerView.Adapter<FlavorRecyclerAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(Flavor flavor);
    }

    public final LayoutInflater inflater;
    public List items;
    public Object selectedItem;
    public OnItemClickListener listener;

    /**
     * Theme mode starts with an empty list and uses stable ids.
     */
    public FlavorRecyclerAdapter(Activity activity) {
        this.inflater = activity.getLayoutInflater();
        setHasStableIds(true);
        items = new ArrayList<Flavor>();
    }

    @Override
    public long getItemId(int position) {
        Flavor theme = ((ArrayList<Flavor>) items).get(position);
        return theme != null ? (long) theme.hashCode() : -1;
    }

    @Override
    public final int getItemCount() {
        return ((ArrayList<Flavor>) items).size();
    }

    @Override
    public final void onBindViewHolder(ViewHolder themeViewHolder, int position) {
        Flavor mSelectedTheme = ((ArrayList<Flavor>) items).get(position);
        final View itemView = themeViewHolder.itemView;

        // A fresh listener tied to this row's flavor and holder is attached on every bind
        // and replaces the one on the recycled view.
        itemView.setOnClickListener(new ThemeClickListener(this, mSelectedTheme));

        // Prepare content
        boolean selected = mSelectedTheme.equals((Flavor) selectedItem);
        themeViewHolder.titleView.setText(mSelectedTheme.name);

        // Each colour is read from the flavor's own style resource, not the current theme,
        // and falls back to transparent when the style lacks that attribute.
        TypedArray a = itemView.getContext().obtainStyledAttributes(mSelectedTheme.styleRes, new int[]{androidx.appcompat.R.attr.colorPrimary});
        int primaryColor = a.getColor(0, Color.TRANSPARENT);
        a.recycle();
        a = itemView.getContext().obtainStyledAttributes(mSelectedTheme.styleRes, new int[]{androidx.appcompat.R.attr.colorPrimaryDark});
        int primaryDarkColor = a.getColor(0, Color.TRANSPARENT);
        a.recycle();
        a = itemView.getContext().obtainStyledAttributes(mSelectedTheme.styleRes, new int[]{androidx.appcompat.R.attr.colorAccent});
        int accentColor = a.getColor(0, Color.TRANSPARENT);
        a.recycle();

        themeViewHolder.primaryColorView.setBackground(themeViewHolder.circleDrawable(primaryColor));
        themeViewHolder.primaryDarkColorView.setBackground(themeViewHolder.circleDrawable(primaryDarkColor));
        themeViewHolder.accentColorView.setBackground(themeViewHolder.circleDrawable(accentColor));

        // The indicator shows only on the row whose flavor equals selectedItem.
        themeViewHolder.indicatorView.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_layout_flavor, parent, false);
        ViewHolder themeViewHolder = new ViewHolder(view);
        themeViewHolder.titleView = (TextView) view.findViewById(R.id.title);
        themeViewHolder.primaryColorView = (ImageView) view.findViewById(R.id.primaryColor);
        themeViewHolder.primaryDarkColorView = (ImageView) view.findViewById(R.id.primaryColorDark);
        themeViewHolder.accentColorView = (ImageView) view.findViewById(R.id.accentColor);
        themeViewHolder.indicatorView = (ImageView) view.findViewById(R.id.indicator);
        return themeViewHolder;
    }

    public void setSelectedTheme(Flavor theme) {
        // The old row is located before selectedItem changes, and then both the old and new rows
        // are refreshed.
        int oldPosition = selectedItem != null ? ((ArrayList<Flavor>) items).indexOf(selectedItem) : -1;
        selectedItem = theme;
        if (oldPosition != -1) {
            notifyItemChanged(oldPosition);
        }
        int newPosition = ((ArrayList<Flavor>) items).indexOf(selectedItem);
        if (newPosition != -1) {
            notifyItemChanged(newPosition);
        }
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView primaryColorView, primaryDarkColorView, accentColorView, indicatorView;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public Drawable circleDrawable(int color) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(color);
            return drawable;
        }
    }

    static final class ThemeClickListener implements View.OnClickListener {
        final FlavorRecyclerAdapter adapter;
        final Flavor flavor;

        ThemeClickListener(FlavorRecyclerAdapter adapter, Flavor flavor) {
            this.adapter = adapter;
            this.flavor = flavor;
        }

        @Override
        public void onClick(View view) {
            if (adapter.listener != null) adapter.listener.onItemClick(flavor);
        }
    }
}
