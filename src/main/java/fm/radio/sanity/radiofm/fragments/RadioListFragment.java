/*
 * Shows a loading indicator and starts an asynchronous request for the list content as soon as its
 * view is created.
 */
package fm.radio.sanity.radiofm.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.ResultCallback;
import app.radio.network.ContentLoader;

import com.google.android.gms.internal.measurement.E;

import fm.radio.sanity.radiofm.R$id;
import fm.radio.sanity.radiofm.R$layout;

import java.util.ArrayList;

public class RadioListFragment extends Fragment {

    public CountryAndThemeAdapter adapter;
    public ArrayList items;
    public RecyclerView resultsList;
    public ProgressBar progressBar;

    @Override
    public final View A(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R$layout.radio_list_fragment, container, false);

        progressBar = rootView.findViewById(R$id.progress_bar);
        // The progress bar is shown before the request starts, and this method never hides it.
        progressBar.setVisibility(View.VISIBLE);
        resultsList = rootView.findViewById(R$id.search_results_list);

        ContentLoader obj = new ContentLoader();
        // The callback gets this fragment and the root view, and the request is enqueued on the
        // ContentLoader's api, so A returns before any result arrives.
        ResultCallback callback = new ResultCallback(this, 29, rootView);
        obj.api.request().enqueue(new E(obj, callback));
        // The layout manager is set after the request is enqueued; PreCachingLayoutManager reports
        // 1000 from Z0.
        resultsList.setLayoutManager(new PreCachingLayoutManager());

        return rootView;
    }

}
