/*
 * Acts as a two-slot adapter for several unrelated callbacks. The first and second fields are read
 * as different types by each method, for example a sorted long array with a parallel
 * SelectableItem array, a card view, a JSON adapter and its config, or a SearchFragment and a
 * view. Which methods are valid depends on what the constructor stored. release clears both slots,
 * after which any method that casts them throws.
 */
package fm.radio.sanity.radiofm.fragments;

import base.LongArrays;
import base.ArgumentChecks;

import body.GzipResponseBody;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.google.android.gms.internal.measurement.E;

import java.io.Reader;
import java.util.Collections;
import java.util.List;

import cues.SelectableItem;

public final class MultiTypeDelegate implements app.radio.network.ContentLoaderListener, images.BitmapCallback,
        providers.Renderable, http.ResultListener, cues.ItemSource {
    public Object first;
    public Object second;

    public MultiTypeDelegate(Object fragment, Object loader) {
        this.first = fragment;
        this.second = loader;
    }

    /**
     * Stores the arguments in the reverse order of the two-argument constructor: component goes to
     * second, transport to first.
     */
    public MultiTypeDelegate(Object component, Object transport, boolean fromComponent) {
        this.second = component;
        this.first = transport;
    }

    @Override
    public int getItemCount() {
        return ((long[]) this.first).length;
    }

    @Override
    public int indexOfId(long id) {
        // Returns the index searchCeil finds, or -1 when that index is past the end of the array.
        // For example, with three ids a result of 3 gives -1.
        int r = LongArrays.searchCeil((long[]) this.first, id, false);
        if (r < ((long[]) this.first).length) {
            return r;
        }
        return -1;
    }

    public void release() {
        this.second = null;
        this.first = null;
    }

    public void setCardPadding(int left, int top, int right, int bottom) {
        CardView cardView = (CardView) this.first;
        // Stores the requested padding in D, then passes each side plus the matching side of C to
        // CardView.a. For example, a left of 4 with C.left 10 passes 14.
        cardView.D.set(left, top, right, bottom);
        Rect content = cardView.C;
        CardView.a(cardView, left + content.left, top + content.top, right + content.right, bottom + content.bottom);
    }

    @Override
    public long getItemId(int index) {
        // Rejects negative and out-of-range indexes before the array read.
        ArgumentChecks.check(index >= 0);
        ArgumentChecks.check(index < ((long[]) this.first).length);
        return ((long[]) this.first)[index];
    }

    @Override
    public Object parseJson(Object responseBodyObj) {
        GzipResponseBody responseBody = (GzipResponseBody) responseBodyObj;
        Reader reader = responseBody.charStream();
        json.JsonConfig config = (json.JsonConfig) this.second;
        jsonstream.JsonTokenReader jsonReader = new jsonstream.JsonTokenReader(reader);
        int config2 = config.mode;
        // A config mode of 0 falls back to strictness 2.
        if (config2 == 0) config2 = 2;
        if (config2 != 0) {
            jsonReader.strictness = config2;
        } else {
            throw null;
        }
        Object result;
        try {
            result = ((json.ValueAdapter) this.first).read(jsonReader);
            // 10 is the end-of-document token
            if (jsonReader.peek() != 10) {
                throw new json.JsonException("JSON document was not fully consumed.");
            }
        } finally {
            // The response body is closed whether reading succeeds, fails, or leaves trailing
            // content.
            responseBody.close();
        }
        return result;
    }

    @Override
    public Object get() {
        Context context = (Context) ((FragmentDelegate) this.second).target;
        // Combines the context held by the FragmentDelegate in second with the provider from the
        // MultiHandler in first.
        provision.ProviderFactory innerProvider = (provision.ProviderFactory) ((ui.widget.MultiHandler) this.first).get();
        return new provision.ContextualProvider(context, innerProvider);
    }

    @Override
    public void submitItems(List list) {
        // A null list is ignored. An empty list still builds the adapter and then shows the
        // snackbar.
        if (list != null) {
            SearchFragment fragment = (SearchFragment) this.first;
            fragment.syncWithStored(list);
            fragment.setupAdapter(((View) this.second).getContext(), list);
            if (list.size() == 0) {
                fragment.showSnackbar();
            }
        }
    }

    @Override
    public List getItemsForId(long id) {
        // A -1 index or the SelectableItem.EMPTY marker both give the shared immutable empty list.
        // A real item is returned as a one-element list.
        int index = LongArrays.searchFloor((long[]) this.first, id, false);
        if (index != -1) {
            SelectableItem item = ((SelectableItem[]) this.second)[index];
            if (item != SelectableItem.EMPTY) {
                return Collections.singletonList(item);
            }
        }
        return Collections.EMPTY_LIST;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        E bitmapHolder = (E) this.second;
        // The bitmap is stored into the holder before it is attached to the target and refresh
        // runs, so the refresh sees it.
        bitmapHolder.B = bitmap;
        images.BitmapTarget bitmapTarget = (images.BitmapTarget) this.first;
        bitmapTarget.holder = bitmapHolder;
        bitmapTarget.refresh();
    }

    public MultiTypeDelegate() {}
}
