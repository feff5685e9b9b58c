/*
 * Infinite-scroll listener: each b call compares the current item count with the count last seen,
 * treats growth as the end of a pending load, and, once the last visible item comes within five of
 * the end, advances its own page and the fragment's page and requests the next page from the API
 * client, choosing the query by the fragment's list type.
 */
package fm.radio.sanity.radiofm.fragments;

import app.bridge.CastStateCallback;

import app.radio.remote.ApiClient;

import app.radio.remote.LoadCallback;

import app.dispatch.TaggedDelegate;

import app.subscription.CallbackAdapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import x0.S_2;

public final class PaginationScrollListener extends S_2 {
	public final RadioListFragment2 fragment;
	public final ApiClient repository;
	public final LinearLayoutManager layoutManager;
	public int page = 0;
	public int previousItemCount = 0;
	/**
	 * Starts true, so nothing is requested until the first items arrive and the count rises above
	 * zero.
	 */
	public boolean loading = true;

	public PaginationScrollListener(RadioListFragment2 fragment,PreCachingLayoutManager layoutManager, ApiClient repository) {
		this.fragment = fragment;
		this.repository = repository;
		this.layoutManager = layoutManager;
	}

	@Override
	public void b(RecyclerView recyclerView, int dx, int dy) {
		int itemCount = layoutManager.F();
		int lastVisible;
		if(layoutManager instanceof GridLayoutManager) {
			lastVisible = ((GridLayoutManager)layoutManager).Q0();
		}
		else {
			lastVisible = layoutManager.Q0();
		}

		// A shrinking count means the list was cleared or replaced, so paging restarts from page
		// 0.
		if (itemCount < previousItemCount) {
			page = 0;
			previousItemCount = itemCount;

			//Reset loading if we have cleared items
			if (itemCount == 0) {
				loading = true;
			}
		}

		//New items have arrived, so the previous load has finished
		if (loading && itemCount > previousItemCount) {
			loading = false;
			previousItemCount = itemCount;
		}

		if (loading) {
			return;
		}

		// Example: with 20 items, lastVisible 15 gives 20 > 20 (no load), while lastVisible 16
		// gives 21 > 20 and requests the next page.
		if(lastVisible + 5 > itemCount) {
			++page;

			++fragment.page;
			if (fragment.type.equals("TYPE_COUNTRY"))
				repository.loadByCountry(page, fragment.query, new TaggedDelegate(28,this));

			if (fragment.type.equals("TYPE_POPULAR"))
				repository.loadTopVoted(page, new LoadCallback(7,this));
			if (fragment.type.equals("TYPE_SEARCH"))
				repository.loadByName(page, fragment.query, new CallbackAdapter(11,this));
			if (fragment.type.equals("TYPE_SEARCH_TAG"))
				repository.loadByTag(page, fragment.query, new MultiCallback(1,this));
			if (fragment.type.equals("TYPE_SEARCH_TAG_LANGUAGE"))
				repository.loadByTagAndLanguage(page, fragment.query, fragment.language , new CastStateCallback(23,this));

			// Blocks further requests until the item count grows past previousItemCount.
			loading = true;
		}
	}

}
