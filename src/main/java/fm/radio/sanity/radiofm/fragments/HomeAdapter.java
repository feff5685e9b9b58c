/*
 * Feeds the home screen's RecyclerView in one of two modes fixed at construction. Mode 0 shows a
 * single header card for the station held in items. Mode 1 shows one row per entry of a list of
 * pairs whose first element is a SectionModel, and each such row is itself a nested RecyclerView
 * driven by the holder's HomeStationAdapter. Binding stores the outgoing section's saved layout state and
 * passes the incoming section's stored state back, and onViewRecycled stores it again when a holder leaves,
 * so every section keeps its own row position while holders are reused. Empty sections that are
 * not yet exhausted show a pulsing skeleton until stations arrive.
 */
package fm.radio.sanity.radiofm.fragments;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.apis.models.RadioData;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import app.playback.AppUtilsKt;

import java.util.Collections;

// Mode 0 shows the single "continue" header card, mode 1 the list of section rows.
public final class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Fixed for the adapter's life; every override switches on it, and any value other than 0
     * takes the section path.
     */
    public final int mode;
    public final HomeFragment homeFragment;
    /**
     * Holds a RadioData or null in mode 0 and a List of Pair in mode 1; the casts in every method
     * rely on this matching the mode.
     */
    public Object items;

    public HomeAdapter(HomeFragment fragmentExtra, int mode) {
        super();
        this.mode = mode;
        homeFragment = fragmentExtra;
        // Only mode 1 starts with an empty list; in mode 0 items stays null, so the card is hidden
        // until a station is assigned.
        if (mode == 1) {
            items = CollectionsKt.emptyList();
        }
    }

    @Override
    public final int getItemCount() {
        // Mode 0 always reports one item, even with no station, so the header, which also holds
        // the genre chips, stays on screen; other modes report the list size.
        switch (mode) {
            case 0:
                return 1;
            default:
                return ((List) items).size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder view, int position) {
        switch (mode) {
            case 0: {
                ContinueViewHolder holder = (ContinueViewHolder) view;
                RadioData station = (RadioData) items;
                View card = holder.continueCard;
                // Only the card is hidden, not the whole header, when there is no station.
                card.setVisibility(station != null ? View.VISIBLE : View.GONE);
                if (station != null) {
                    holder.nameView.setText(station.getName());
                    String bitrate = AppUtilsKt.formatVersion(station.getBitrate());
                    String bitrateText;
                    if (bitrate != null) {
                        // An empty or "unknown" bitrate counts as absent: if formatBitrate gives
                        // "128" the text becomes "128 kbps", while "unknown" leaves it null.
                        if (bitrate.length() <= 0 || bitrate.equals("unknown")) {
                            bitrate = null;
                        }
                        if (bitrate != null) {
                            bitrateText = bitrate.concat(" kbps");
                        } else {
                            bitrateText = null;
                        }
                    } else {
                        bitrateText = null;
                    }
                    String country = station.getCountry();
                    // Only the parts that are present are joined into the details line.
                    List details = ArraysKt.filterNotNull(new String[]{bitrateText,
                            country != null && country.length() > 0 ? country : null});
                    // Limit -1 means no truncation; with "128 kbps" and "Germany" the line reads
                    // "128 kbps · Germany", with only a country just "Germany", and with neither
                    // the view is hidden below.
                    String detailsText = CollectionsKt.joinToString(details, " \u00b7 ", "", "", -1, "...", null);
                    TextView detailsView = holder.detailsView;
                    detailsView.setText(detailsText);
                    detailsView.setVisibility(details.isEmpty() ? View.GONE : View.VISIBLE);
                    String favicon = station.getFavicon();
                    HomeFragment fragment = holder.homeFragment;
                    fragment.loadLogo(holder.coverView, favicon);
                    // Listener kind 1 carries the station; the genre chips in the same header use
                    // kind 2 with a tag.
                    card.setOnClickListener(v -> fragment.openPlayer(0, Collections.singletonList(station)));
                }
                return;
            }
            default: {
                SectionViewHolder holder = (SectionViewHolder) view;
                SectionModel section = (SectionModel) ((Pair) ((List) items).get(position)).getFirst();
                SectionModel previous = holder.section;
                LinearLayoutManager layout = holder.rowLayoutManager;
                // When a reused holder switches to another section, the previous section's layout
                // state is stored first, so its position is neither lost nor carried into the new
                // section.
                if (previous != section) {
                    if (previous != null) {
                        previous.savedLayoutState = layout.onSaveInstanceState();
                    }
                }
                holder.section = section;
                TextView title = holder.titleView;
                title.setText(section.title);
                Object[] argArray = new Object[1];
                argArray[0] = section.title;
                TextView seeAll = holder.seeAllView;
                seeAll.setContentDescription(seeAll.getContext().getString(R.string.home_see_all_of, argArray));
                seeAll.setVisibility(View.VISIBLE);
                seeAll.setOnClickListener(v -> section.loader.invoke());
                List list = section.items;
                HomeStationAdapter adapter = holder.rowAdapter;
                adapter.stations = list;
                adapter.maxLines = 0;
                boolean showSkeleton;
                // A section that is still empty but not exhausted counts as loading and gets the
                // skeleton; a section whose load came back empty is marked exhausted by
                // SectionLoadCallback, so it shows a plain empty row instead.
                if (!section.exhausted && section.items.isEmpty()) {
                    showSkeleton = true;
                } else {
                    showSkeleton = false;
                }
                adapter.showSkeleton = showSkeleton;
                adapter.notifyDataSetChanged();
                Parcelable scrollState = section.savedLayoutState;
                // A section seen before has its stored state restored; a new one scrolls to 0,
                // so it does not inherit the previous section's position.
                if (scrollState != null) {
                    layout.onRestoreInstanceState(scrollState);
                } else {
                    layout.scrollToPosition(0);
                }
                RecyclerView recyclerView = holder.rowView;
                if (adapter.showSkeleton) {
                    // The null check keeps a rebind from stacking a second animator on the same
                    // row.
                    if (holder.pulseAnimator == null) {
                        ObjectAnimator anim = ObjectAnimator.ofFloat(recyclerView, View.ALPHA, new float[]{1.0f, 0.45f});
                        anim.setDuration(750);
                        anim.setRepeatMode(ValueAnimator.REVERSE);
                        // Repeating without end keeps alpha swinging between 1.0 and 0.45, 750 ms
                        // each way, until cancelPulse stops it.
                        anim.setRepeatCount(ValueAnimator.INFINITE);
                        anim.start();
                        holder.pulseAnimator = anim;
                    }
                } else {
                    holder.cancelPulse();
                }
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (mode) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_header, parent, false);
                return new ContinueViewHolder(homeFragment, view);
            }
            default: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View view = inflater.inflate(R.layout.home_section, parent, false);
                return new SectionViewHolder(homeFragment, view);
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder view) {
        switch (mode) {
            case 1: {
                SectionViewHolder holder = (SectionViewHolder) view;
                SectionModel section = holder.section;
                if (section != null) {
                    section.savedLayoutState = holder.rowLayoutManager.onSaveInstanceState();
                }
                holder.cancelPulse();
                return;
            }
            default:
                return;
        }
    }

}
