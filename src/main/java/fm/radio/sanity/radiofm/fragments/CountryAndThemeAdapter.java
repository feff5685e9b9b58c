/*
 * Serves two unrelated lists from one adapter, chosen once by the constructor. Mode 0 shows
 * countries with a station count and a flag; mode 1 shows theme flavors with colour swatches and a
 * selection mark. Every overridden method switches on mode and casts items and holders to that
 * mode's types, so one instance must never mix country and theme data. selectedItem serves both
 * modes: in mode 0 CountryViewHolder casts it to RadioListFragment, and in mode 1 it holds the
 * chosen ThemeFlavor that drives the selection indicator.
 */
package fm.radio.sanity.radiofm.fragments;

import android.app.Activity;
import android.content.Context;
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

import app.media.PicassoProvider;

import com.ftinc.scoop.Flavor;

import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.apis.models.CountryData;
import fm.radio.sanity.radiofm.apis.models.RadioData;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CountryAndThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Told of the theme row the user taps (theme mode). */
    public interface OnItemClickListener {
        void onItemClick(Flavor flavor);
    }

    public final LayoutInflater inflater;
    public Context context;
    public final int mode;
    public List items = Collections.emptyList();
    public Object selectedItem;
    public OnItemClickListener listener;

    /**
     * Country mode copies the given elements into a new ArrayList, so later additions or removals
     * on the caller's list do not reach the adapter.
     */
    public CountryAndThemeAdapter(Context context, ArrayList data) {
        mode = 0;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        ArrayList<CountryData> countries = new ArrayList<CountryData>();
        items = countries;
        countries.addAll(data);
    }

    /**
     * Theme mode starts with an empty list and uses stable ids. context stays null here, and only
     * the country branch reads it.
     */
    public CountryAndThemeAdapter(Activity activity) {
        mode = 1;
        this.inflater = activity.getLayoutInflater();
        setHasStableIds(true);
        items = new ArrayList<Flavor>();
    }

    @Override
    public long getItemId(int position) {
        switch (mode) {
            case 0:
            default:
                return super.getItemId(position);
            // Ids come from each ThemeFlavor's hashCode, so equal flavors share an id; a null
            // entry gets -1.
            case 1:
                Flavor theme = ((ArrayList<Flavor>) items).get(position);
                return theme != null ? theme.hashCode() : -1;
        }
    }

    @Override
    public final int getItemCount() {
        switch (mode) {
            case 0:
                return items.size();
            default:
                return ((ArrayList<Flavor>) items).size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (mode) {
            case 0:
                // Country mode returns 0 for RadioData entries and 1 for anything else, including
                // CountryData. onCreateViewHolder ignores viewType either way.
                Object item = items.get(position);
                if (item instanceof RadioData) {
                    return 0;
                } else {
                    return 1;
                }
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (mode) {
            case 0: {
                final Context context = this.context;
                final int viewType = this.getItemViewType(position);
                CountryViewHolder viewHolder = (CountryViewHolder) holder;
                Object item = items.get(position);

                CountryData countryData = (CountryData) item;
                final String text = countryData.getName();
                viewHolder.nameView.setText(text);

                // The raw count string is the fallback text when it cannot be parsed as an
                // integer.
                String stationsText = countryData.getStationcount();
                try {
                    int numberOfStation = Integer.parseInt(countryData.getStationcount());
                    NumberFormat decimalFormat = NumberFormat.getIntegerInstance();
                    // The count picks the plural form and is formatted with the default locale's
                    // integer grouping. For example, "1234" is passed as 1234 with a formatted
                    // argument such as 1,234 in an English locale.
                    stationsText = context.getResources().getQuantityString(R.plurals.station_count, numberOfStation, decimalFormat.format(numberOfStation));
                } catch (NumberFormatException e) {
                    // not a number: the raw station count text is shown
                }

                viewHolder.descView.setText(stationsText);


                // The drawable name is derived from the country name. Spaces become underscores,
                // letters are lowercased and & becomes and, so Trinidad & Tobago maps to
                // trinidad_and_tobago.
                String imageName = countryData.getName().replaceAll(" ", "_").toLowerCase().replaceAll("&", "and").toLowerCase().toLowerCase();
                int resId = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
                // getIdentifier returns 0 when no drawable has that name, which falls back to
                // flag_placeholder.
                if (resId != 0) {
                    PicassoProvider.getPicasso(context).load(resId).into(viewHolder.iconView, null);
                } else {
                    PicassoProvider.getPicasso(context).load(R.drawable.flag_placeholder).into(viewHolder.iconView, null);
                }
                break;
            }
            default: {
                ThemeViewHolder themeViewHolder = (ThemeViewHolder) holder;

                Flavor flavor = ((ArrayList<Flavor>) items).get(position);
                final View itemView = themeViewHolder.itemView;

                // A fresh listener tied to this row's flavor and holder is attached on every bind
                // and replaces the one on the recycled view.
                itemView.setOnClickListener(new ThemeClickListener(this, flavor, themeViewHolder));

                // Prepare content
                boolean selected = flavor.equals(selectedItem);
                themeViewHolder.titleView.setText(flavor.name);

                Context context = itemView.getContext();
                int primaryColor;
                int[] colorAttrs;

                // Primary Color
                colorAttrs = new int[]{androidx.appcompat.R.attr.colorPrimary};
                // Each colour is read from the flavor's own style resource, not the current theme,
                // and falls back to transparent when the style lacks that attribute. Each
                // TypedArray is recycled right after its single read.
                TypedArray a = context.obtainStyledAttributes(flavor.styleRes, colorAttrs);
                primaryColor = a.getColor(0, Color.TRANSPARENT);
                a.recycle();

                // Primary Dark Color
                colorAttrs = new int[]{androidx.appcompat.R.attr.colorPrimaryDark};
                a = itemView.getContext().obtainStyledAttributes(flavor.styleRes, colorAttrs);
                int primaryDarkColor = a.getColor(0, Color.TRANSPARENT);
                a.recycle();

                // Accent Color
                colorAttrs = new int[]{androidx.appcompat.R.attr.colorAccent};
                a = itemView.getContext().obtainStyledAttributes(flavor.styleRes, colorAttrs);
                int accentColor = a.getColor(0, Color.TRANSPARENT);
                a.recycle();

                // Each colour goes through the holder's circleDrawable to become the background of
                // its swatch view.
                themeViewHolder.primaryColorView.setBackground(themeViewHolder.circleDrawable(primaryColor));
                themeViewHolder.primaryDarkColorView.setBackground(themeViewHolder.circleDrawable(primaryDarkColor));
                themeViewHolder.accentColorView.setBackground(themeViewHolder.circleDrawable(accentColor));

                // The indicator shows only on the row whose flavor equals selectedItem.
                themeViewHolder.indicatorView.setVisibility(selected ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = this.inflater;
        switch (mode) {
            case 0:
                // Country mode always inflates country_view, whatever viewType is.
                View itemView = layoutInflater.inflate(R.layout.country_view, parent, false);
                CountryViewHolder viewHolder = new CountryViewHolder(this, itemView);
                return viewHolder;
            default:
                // Theme rows use the item_layout_flavor layout from the com.ftinc.scoop resources.
                // Each child view is looked up once here and stored on the holder, so binding
                // needs no further lookups.
                View view = layoutInflater.inflate(com.ftinc.scoop.R.layout.item_layout_flavor, parent, false);

                ThemeViewHolder themeViewHolder = new ThemeViewHolder(view);
                themeViewHolder.titleView = (TextView) view.findViewById(R.id.title);
                themeViewHolder.primaryColorView = (ImageView) view.findViewById(R.id.primaryColor);
                themeViewHolder.primaryDarkColorView = (ImageView) view.findViewById(R.id.primaryColorDark);
                themeViewHolder.accentColorView = (ImageView) view.findViewById(R.id.accentColor);
                themeViewHolder.indicatorView = (ImageView) view.findViewById(R.id.indicator);

                return themeViewHolder;
        }


    }

    public void setSelectedTheme(Flavor theme) {
        // The old row is located before selectedItem changes, and then both the old and new rows
        // are refreshed. Moving the selection from index 2 to 5 notifies 2 and then 5, and a theme
        // not in the list (index -1) triggers no refresh.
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

    /** A theme row: its name, three colour swatches and the selection mark. */
    public static final class ThemeViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView primaryColorView, primaryDarkColorView, accentColorView, indicatorView;

        public ThemeViewHolder(View itemView) {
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
        final CountryAndThemeAdapter adapter;
        final Flavor flavor;

        ThemeClickListener(CountryAndThemeAdapter adapter, Flavor flavor, ThemeViewHolder holder) {
            this.adapter = adapter;
            this.flavor = flavor;
        }

        @Override
        public void onClick(View view) {
            if (adapter.listener != null) adapter.listener.onItemClick(flavor);
        }
    }
}
