/*
 * Wraps a view in f0_2 and adds no fields or behaviour of its own.
 */
package fm.radio.sanity.radiofm.fragments;

import android.view.View;

import x0.f0_2;

public final class EmptyViewHolder extends f0_2 {

    public EmptyViewHolder(View view) {
        super(view);
    }

}
