/*
 * Shows countries with a station count and a flag (mode 0). The theme list (mode 1) is the
 * Scoop theme registry's flavor adapter. selectedItem is the launching fragment, which
 * CountryViewHolder casts to RadioListFragment.
 */
package fm.radio.sanity.radiofm.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.media.PicassoProvider;

import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.apis.models.CountryData;
import fm.radio.sanity.radiofm.apis.models.RadioData;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CountryAndThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final LayoutInflater inflater;
    public Context context;
    public final int mode;
    public List items = Collections.emptyList();
    public Object selectedItem;

    /**
     * Country mode copies the given elements into a new ArrayList, so later additions or removals
     * on the caller's list do not reach the adapter.
     */
    public CountryAndThemeAdapter(Context context, ArrayList data) {
        mode = 0;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        ArrayList<CountryData> cityList = new ArrayList<CountryData>();
        items = cityList;
        cityList.addAll(data);
    }

    @Override
    public final int getItemCount() {
        return items.size();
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
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = this.inflater;
                // Country mode always inflates country_view, whatever viewType is.
                View itemView = layoutInflater.inflate(R.layout.country_view, parent, false);
                CountryViewHolder viewHolder = new CountryViewHolder(this, itemView);
                return viewHolder;
    }
}
