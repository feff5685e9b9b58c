/*
 * Binds the vertical list of home sections, each holder showing a title, a see-all link and a
 * horizontal StationAdapter of tiles. Each section keeps its own scroll state: the value from the
 * holder's layout manager k0() is stored in HomeSection.scrollState when a holder leaves that
 * section, and is handed back through j0() when the section is bound again. While a section has no
 * rows and is not flagged empty, its tiles show skeletons and the row pulses.
 */
package fm.radio.sanity.radiofm.fragments;

import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.listeners.ClickAction;

import fm.radio.sanity.radiofm.R$layout;

import java.util.List;

import x0.B_2;
import x0.G_2;
import x0.e0_2;

public final class SectionAdapter extends G_2 {
    public final HomeFragment fragment;
    /**
     * Typed as Object but read as a List of q6.d_2 pairs whose A field holds the HomeSection.
     */
    public Object items;

    public SectionAdapter(HomeFragment homeFragment) {
        this.fragment = homeFragment;
        this.items = r6.q_2.A_3;
    }

    @Override
    public final int a() {
        return ((List) this.items).size();
    }

    @Override
    public final void f(e0_2 viewHolder, int i) {
        SectionViewHolder sectionViewHolder = (SectionViewHolder) viewHolder;
        q6.d_2 valueItem = (q6.d_2) ((List) this.items).get(i);
        HomeSection homeSection = (HomeSection) valueItem.A;
        D6.h_2.e(homeSection, "section");
        HomeSection homeSection2 = sectionViewHolder.section;
        LinearLayoutManager linearLayoutManager = sectionViewHolder.layoutManager;
        // A reused holder still bound to another section saves that section's scroll state first,
        // or the state would be lost when the holder is rebound.
        if (homeSection2 != homeSection && homeSection2 != null) {
            homeSection2.scrollState = (B_2) linearLayoutManager.k0();
        }
        sectionViewHolder.section = homeSection;
        sectionViewHolder.titleView.setText(homeSection.title);
        View view = sectionViewHolder.seeAllView;
        view.setVisibility(0);
        view.setOnClickListener(new ClickAction(6, homeSection));
        List list = homeSection.rows;
        StationAdapter stationAdapter = sectionViewHolder.adapter;
        stationAdapter.stations = list;
        // Example: empty false with zero rows shows five skeleton tiles, while empty true with
        // zero rows shows none.
        stationAdapter.showSkeleton = !homeSection.empty && homeSection.rows.isEmpty();
        stationAdapter.d();
        B_2 scrollState = homeSection.scrollState;
        if (scrollState != null) {
            linearLayoutManager.j0(scrollState);
        } else {
            linearLayoutManager.t0(0);
        }
        if (sectionViewHolder.adapter.showSkeleton) {
            // One animator per holder: alpha goes from 1.0 to 0.45 over 750 ms, reversing and
            // repeating without end, and an existing animator is left running.
            if (sectionViewHolder.pulseAnimator != null) {
                return;
            }
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(sectionViewHolder.rowView, View.ALPHA, 1.0f, 0.45f);
            ofFloat.setDuration(750L);
            ofFloat.setRepeatMode(2);
            ofFloat.setRepeatCount(-1);
            ofFloat.start();
            sectionViewHolder.pulseAnimator = ofFloat;
            return;
        }
        sectionViewHolder.stopPulse();
    }

    @Override
    public final e0_2 h(ViewGroup viewGroup, int i) {
        D6.h_2.e(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R$layout.home_section, viewGroup, false);
        D6.h_2.d(inflate, "inflate(...)");
        return new SectionViewHolder(this.fragment, inflate);
    }

    @Override
    public final void l(e0_2 viewHolder) {
        SectionViewHolder sectionViewHolder = (SectionViewHolder) viewHolder;
        D6.h_2.e(sectionViewHolder, "holder");
        HomeSection homeSection = sectionViewHolder.section;
        if (homeSection != null) {
            homeSection.scrollState = (B_2) sectionViewHolder.layoutManager.k0();
        }
        sectionViewHolder.stopPulse();
    }
}
