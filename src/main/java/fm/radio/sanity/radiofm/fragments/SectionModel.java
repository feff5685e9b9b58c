/*
 * Per-section state that HomeAdapter, SectionViewHolder and SectionLoadCallback all read and
 * change.
 */
package fm.radio.sanity.radiofm.fragments;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import android.os.Parcelable;

public final class SectionModel {

    public final String tag;
    public final Function0 loader;
    /**
     * Row position stored by HomeAdapter when a holder leaves or switches away, and passed back on
     * the next bind.
     */
    public Parcelable savedLayoutState;
    public int page;
    public boolean loading;
    public boolean failed;
    /**
     * Set together with failed when a load returns no stations; HomeAdapter shows the skeleton
     * only while this is false and items is empty.
     */
    public boolean exhausted;
    public final String title;
    public List items;

    public SectionModel(String title, String tag, Function0 loader) {
        this.title = title;
        this.tag = tag;
        this.loader = loader;
        this.items = CollectionsKt.emptyList();
    }

}
