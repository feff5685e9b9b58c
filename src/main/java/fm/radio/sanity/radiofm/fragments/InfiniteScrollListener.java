/*
 * Loads more search results as a list nears its end. Each scroll compares the list's item count
 * with the count seen at the last load, to tell when a requested page has arrived or the list was
 * cleared. Once nothing is loading and the first item is within five of the end, it advances the
 * page and the fragment's offset. It then asks the loader for the next page of the fragment's list
 * type, with a callback that hands results back through this listener.
 */
package fm.radio.sanity.radiofm.fragments;

import callbacks.CastStateListener;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import recycler.ScrollListener;

public final class InfiniteScrollListener extends ScrollListener {
    public final SearchFragment fragment;
    /**
     * The last page index requested. It goes back to 0 when the list shrinks.
     */
    public int page = 0;
    public final app.radio.network.ContentLoader loader;
    public final LinearLayoutManager layoutManager;
    /**
     * Starts true, so nothing is requested until the first batch of items arrives and raises the
     * count.
     */
    public boolean loading = true;
    public int previousTotal = 0;

    public InfiniteScrollListener(SearchFragment fragment, PreCachingLayoutManager layoutManager, app.radio.network.ContentLoader loader) {
        this.fragment = fragment;
        this.loader = loader;
        this.layoutManager = layoutManager;
    }


    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int visibleThreshold = 5;
        LinearLayoutManager layoutManager = this.layoutManager;
        int totalCount = layoutManager.F();
        int firstItem;
        if (layoutManager instanceof GridLayoutManager) {
            firstItem = ((GridLayoutManager) layoutManager).R0();
        } else {
            firstItem = layoutManager.R0();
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
        if (!loading && (firstItem + visibleThreshold) > totalCount) {
            // With 20 items and firstItem 16, 16 + 5 = 21 > 20, so page 1 is requested. The page
            // and offset go up even when the list type matches none of the checks below.
            page++;
            fragment.offset++;

            if (fragment.listType.equals("TYPE_COUNTRY")) {
                loader.loadCountry(page, fragment.query, new FragmentDelegate(this));
            }

            if (fragment.listType.equals("TYPE_POPULAR")) {
                loader.loadPopular(page, new app.radio.network.PopularLoadCallback(4, this));
            }

            if (fragment.listType.equals("TYPE_SEARCH")) {
                loader.loadSearch(page, fragment.query, new app.ui.SearchCallback(5, this));
            }

            if (fragment.listType.equals("TYPE_SEARCH_TAG")) {
                loader.loadSearchTag(page, fragment.query, new ui.widget.MultiHandler(7, this));
            }

            if (fragment.listType.equals("TYPE_SEARCH_TAG_LANGUAGE")) {
                loader.loadSearchTagLanguage(page, fragment.query, fragment.language, new CastStateListener(23, this));
            }
            // Stays true until the item count grows past previousTotal.
            loading = true;
        }
    }
}
