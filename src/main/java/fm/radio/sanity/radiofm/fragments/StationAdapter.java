/*
 * Fills a section's horizontal row with station tiles, or with five skeleton tiles while
 * showSkeleton is set. The view type from c() picks the layout inflated in h(), and f() leaves
 * skeleton tiles unbound. For real stations it sets the name, styles the logo and loads the
 * favicon through ImageLoader with placeholder and error images. It then attaches a click handler
 * that gets the holder, the fragment and the current station list.
 */
package fm.radio.sanity.radiofm.fragments;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.handlers.ClickHandler;
import app.image.ImageLoader;
import app.logo.LogoStyler;

import com.google.android.gms.internal.measurement.E1_2;

import X5.B_2;

import fm.radio.sanity.radiofm.R$drawable;
import fm.radio.sanity.radiofm.R$layout;
import fm.radio.sanity.radiofm.apis.models.RadioData;

import java.util.List;

import x0.G_2;
import x0.e0_2;

public final class StationAdapter extends G_2 {
    public final HomeFragment fragment;
    public List stations;
    /**
     * Set by SectionAdapter before d(). It changes the count, the view type and the binding, so it
     * is read together with stations.
     */
    public boolean showSkeleton;

    public StationAdapter(HomeFragment homeFragment) {
        this.fragment = homeFragment;
        this.stations = r6.q_2.A_3;
    }

    @Override
    public final int a() {
        if (this.showSkeleton) {
            // Fixed skeleton count, independent of stations.size().
            return 5;
        }
        return this.stations.size();
    }

    @Override
    public final int c(int i) {
        return this.showSkeleton ? 1 : 0;
    }

    @Override
    public final void f(e0_2 viewHolder, int i) {
        StationViewHolder stationViewHolder = (StationViewHolder) viewHolder;
        if (this.showSkeleton) {
            return;
        }
        RadioData radioData = (RadioData) this.stations.get(i);
        Object obj = stationViewHolder.nameHolder.a();
        D6.h_2.d(obj, "getValue(...)");
        ((TextView) obj).setText(radioData.getName());
        String favicon = radioData.getFavicon();
        Object obj2 = stationViewHolder.coverHolder.a();
        D6.h_2.d(obj2, "getValue(...)");
        ImageView imageView = (ImageView) obj2;
        LogoStyler.loadStyle(imageView, favicon);
        // A null or empty favicon skips loading and shows the placeholder resource directly.
        if (favicon != null && favicon.length() != 0) {
            int logoSize = LogoStyler.getLogoSize(imageView);
            B_2 request = ImageLoader.with(imageView.getContext()).f(favicon);
            // The request is sized to a square of the styled logo size.
            request.b.a(logoSize, logoSize);
            request.a();
            request.d();
            // Transparent logos start blank. Other logos get home_skeleton_bg as placeholder,
            // which needs request.e to be true and request.f to be zero, or an
            // IllegalStateException is thrown.
            if (LogoStyler.isTransparentLogo(imageView)) {
                imageView.setImageDrawable(null);
                request.c();
            } else {
                Drawable drawable = imageView.getContext().getDrawable(R$drawable.home_skeleton_bg);
                D6.h_2.b(drawable);
                if (!request.e) {
                    throw new IllegalStateException("Already explicitly declared as no placeholder.");
                }
                if (request.f != 0) {
                    throw new IllegalStateException("Placeholder image already set.");
                }
                request.h = drawable;
            }
            int i3 = R$drawable.placeholder;
            // R$drawable.placeholder serves as the error image, and a zero resource id throws
            // IllegalArgumentException.
            if (i3 != 0) {
                request.g = i3;
                request.b(imageView, new E1_2(imageView, favicon, 2, false));
            } else {
                throw new IllegalArgumentException("Error image resource invalid.");
            }
        } else {
            imageView.setImageResource(R$drawable.placeholder);
        }
        List list = this.stations;
        HomeFragment homeFragment = this.fragment;
        // The handler receives the list as it is at bind time.
        stationViewHolder.A.setOnClickListener(new ClickHandler(3, stationViewHolder, homeFragment, list));
    }

    @Override
    public final e0_2 h(ViewGroup viewGroup, int i) {
        D6.h_2.e(viewGroup, "parent");
        int i2 = i == 1 ? R$layout.home_station_tile_skeleton : R$layout.home_station_tile;
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(i2, viewGroup, false);
        D6.h_2.d(inflate, "inflate(...)");
        return new StationViewHolder(inflate);
    }
}
