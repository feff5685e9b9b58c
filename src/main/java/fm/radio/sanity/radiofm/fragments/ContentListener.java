/*
 * Callback interface that signals, without arguments, that content has changed.
 */
package fm.radio.sanity.radiofm.fragments;

public interface ContentListener {

    void onContentChanged();
}
