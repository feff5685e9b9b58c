/*
 * Loads more search results as a list nears its end. Each scroll compares the list's item count
 * with the count seen at the last load, to tell when a requested page has arrived or the list was
 * cleared. Once nothing is loading and the last visible item is within five of the end, it advances the
 * page and the fragment's offset. It then asks the loader for the next page of the fragment's list
 * type, with a callback that hands results back through this listener.
 */
package fm.radio.sanity.radiofm.fragments;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fm.radio.sanity.radiofm.apis.RadioSiteRetrofitHandler;

public final class InfiniteScrollListener extends RecyclerView.OnScrollListener {
    public final SearchFragment fragment;
    /**
     * The last page index requested. It goes back to 0 when the list shrinks.
     */
    public int page = 0;
    public final RadioSiteRetrofitHandler loader;
    public final LinearLayoutManager layoutManager;
    /**
     * Starts true, so nothing is requested until the first batch of items arrives and raises the
     * count.
     */
    public boolean loading = true;
    public int previousTotal = 0;

    public InfiniteScrollListener(SearchFragment fragment, PreCachingLayoutManager layoutManager, RadioSiteRetrofitHandler loader) {
        this.fragment = fragment;
        this.loader = loader;
        this.layoutManager = layoutManager;
    }


    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int visibleThreshold = 5;
        LinearLayoutManager layoutManager = this.layoutManager;
        int totalCount = layoutManager.getItemCount();
        int lastVisibleItem;
        if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else {
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        }

        // A smaller count means the list was replaced, so paging starts over. An empty list waits
        // for its first load before it can page again.
        if (totalCount < previousTotal) {
            page = 0;
            previousTotal = totalCount;
            if (totalCount == 0) {
                loading = true;
            }
        }
        // A count larger than the last one seen means the requested page has arrived. For example,
        // going from 20 to 40 items clears loading and stores 40.
        if (loading && totalCount > previousTotal) {
            loading = false;
            previousTotal = totalCount;
        }

        // Requests the next page once the list is scrolled close to its end
        if (!loading && (lastVisibleItem + visibleThreshold) > totalCount) {
            // With 20 items and the last visible item 16, 16 + 5 = 21 > 20, so page 1 is requested. The page
            // and offset go up even when the list type matches none of the checks below.
            page++;
            fragment.page++;
            // Every page is appended to the fragment's list.
            RadioSiteRetrofitHandler.OnRadioListGetCallback pageLoaded = list -> SearchFragment.addItems(fragment, list);

            if (fragment.type.equals("TYPE_COUNTRY")) {
                loader.getRadioListByCountry(page, fragment.query, pageLoaded);
            }

            if (fragment.type.equals("TYPE_POPULAR")) {
                loader.getRadioListByPopularity(page, pageLoaded);
            }

            if (fragment.type.equals("TYPE_SEARCH")) {
                loader.getRadioListBySearchterm(page, fragment.query, pageLoaded);
            }

            if (fragment.type.equals("TYPE_SEARCH_TAG")) {
                loader.getRadioListByTag(page, fragment.query, pageLoaded);
            }

            if (fragment.type.equals("TYPE_SEARCH_TAG_LANGUAGE")) {
                loader.getRadioListByTagAndLanguage(page, fragment.query, fragment.language, pageLoaded);
            }
            // Stays true until the item count grows past previousTotal.
            loading = true;
        }
    }
}
