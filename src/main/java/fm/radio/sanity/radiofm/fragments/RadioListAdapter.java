/*
 * Feeds a RecyclerView from a mixed list in which each element decides its own row: NativeAd
 * objects become ad rows, String objects become a premium banner row, and every other element is
 * treated as a RadioData station. getItemViewType maps the element to 1, 2 or 0.
 * onCreateViewHolder inflates the layout for that code, and onBindViewHolder fills it from the
 * same list position, so the list must not change between those calls. Station rows check the
 * favourites list captured from the LocalStore at construction to tint the favourite button and
 * mark the station, then start an asynchronous logo load.
 */
package fm.radio.sanity.radiofm.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.logo.LogoStyler;
import app.media.PicassoProvider;
import app.playback.AppUtilsKt;
import app.playback.ItemMoveHandler;
import app.realm.FavouritesRepository;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.mikepenz.iconics.view.IconicsImageView;

import com.squareup.picasso.RequestCreator;

import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.apis.models.RadioData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import premium.PremiumManager;

import app.radio.ui.PremiumPurchaseCallback;

public final class RadioListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemMoveHandler {
    /**
     * Reference taken once in the constructor; membership is tested with contains, so it relies on
     * RadioData equality.
     */
    public final List favourites;
    public final FavouritesRepository dataSource;
    /**
     * Backing list shared with the caller; any element that is neither a NativeAd nor a String is
     * cast to RadioData when bound.
     */
    public final ArrayList items;
    public final LayoutInflater inflater;
    public final Context context;

    public RadioListAdapter(Context context, ArrayList items, FavouritesRepository localStore) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.dataSource = localStore;
        this.items = items;
        this.favourites = localStore.getFavourites();
        // Reads the context's theme resource id via reflection; the value itself is not used.
        try {
            // Failures are only printed, so a context without this method still yields a working
            // adapter.
            Method method = ContextThemeWrapper.class.getMethod("getThemeResId");
            method.setAccessible(true);
            ((Integer) method.invoke(context)).intValue();
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // 1: native ad, 2: premium banner, 0: radio station
    @Override
    public int getItemViewType(int position) {
        // A NativeAd is checked first; for example, a String element yields 2 and a RadioData
        // yields 0.
        Object item = this.items.get(position);
        if (item instanceof NativeAd) {
            return 1;
        }
        return item instanceof String ? 2 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int position) {
        NativeAdView nativeAdView;
        // The type is recomputed from the element, so the holder cast below matches what
        // onCreateViewHolder built for the same code.
        int itemViewType = getItemViewType(position);
        ArrayList itemList = this.items;
        if (itemViewType != 1) {
            if (itemViewType == 2) {
                // Premium banner rows need no per-position data; their click handler is set once
                // when the holder is created.
                return;
            }
            RadioViewHolder radioViewHolder = (RadioViewHolder) recyclerViewHolder;
            RadioData radioData = (RadioData) itemList.get(position);
            radioViewHolder.nameView.setText(radioData.getName());
            ArrayList details = new ArrayList();
            // The details line joins up to three parts with a middle dot. For example, a formatted
            // bitrate of "128", codec "MP3 - AAC" and country "Germany" give "128 kbps · MP3 · AAC
            // · Germany". Missing parts are skipped, so no stray separators appear.
            String bitrate = AppUtilsKt.formatVersion(radioData.getBitrate());
            // Both the literal "unknown" and an empty string suppress the bitrate part.
            if (!bitrate.equals("unknown") && !bitrate.isEmpty()) {
                details.add(bitrate + " kbps");
            }
            if (radioData.getCodec() != null && !radioData.getCodec().isEmpty()) {
                details.add(radioData.getCodec().replace(" - ", " · "));
            }
            if (radioData.getCountry() != null && !radioData.getCountry().isEmpty()) {
                details.add(radioData.getCountry());
            }
            String join = TextUtils.join(" · ", details);
            radioViewHolder.descView.setText(join);
            Context context = this.context;
            // Favourite state comes from the captured list, not from the station's own flag; a
            // match also writes the flag back as true.
            if (this.favourites.contains(radioData)) {
                radioViewHolder.favButton.setColorFilter(context.getResources().getColor(R.color.orangeSelected), PorterDuff.Mode.SRC_ATOP);
                radioViewHolder.favButton.setAlpha(1.0f);
                // A managed station outside a transaction is changed inside one; otherwise it is
                // set directly.
                if (radioData.isManaged()) {
                    if (!this.dataSource.getRealm().isInTransaction()) {
                        this.dataSource.getRealm().executeTransaction(realm -> radioData.setFavourite(true));
                    } else {
                        radioData.setFavourite(true);
                    }
                } else {
                    radioData.setFavourite(true);
                }
            } else {
                radioViewHolder.favButton.setColorFilter(context.getResources().getColor(R.color.orangeUnselected), PorterDuff.Mode.SRC_ATOP);
                // For a non-favourite, the station's flag is left untouched; only the button is
                // tinted and dimmed to 35% opacity.
                radioViewHolder.favButton.setAlpha(0.35f);
            }
            radioViewHolder.nameView.setTextColor(AppUtilsKt.themeColor(context, android.R.attr.textColorPrimary));
            AppUtilsKt.logMessage(radioData.getName() + " | " + radioData.getFavicon());
            // Clears the appIcon tag left by an earlier binding of this recycled view before
            // LogoStyler styles it for the new favicon.
            radioViewHolder.iconView.setTag(R.id.appIcon, null);
            LogoStyler.bindLogo(radioViewHolder.iconView, radioData.getFavicon());
            // An empty favicon skips the image request and shows the static placeholder instead.
            if (!radioData.getFavicon().isEmpty()) {
                ImageView imageView = radioViewHolder.iconView;
                // The logo is requested as a square of the styler's logo size, fitted inside that
                // square and never scaled up beyond its source.
                int size = LogoStyler.getLogoSize(imageView);
                RequestCreator request = PicassoProvider.getPicasso(context).load(radioData.getFavicon());
                request.resize(size, size);
                request.centerInside();
                request.onlyScaleDown();
                int placeholder = placeholderRes;
                // When the logoStylerTransparent tag is TRUE, the previous drawable is cleared and
                // no placeholder is drawn while loading.
                if (Objects.equals(imageView.getTag(R.id.logoStylerTransparent), Boolean.TRUE)) {
                    imageView.setImageDrawable(null);
                    request.noPlaceholder();
                } else {
                    request.placeholder(placeholder);
                }
                // On success the logo is styled from the loaded image and the cover is tagged
                // with its url.
                request.into(imageView, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        imageView.setTag(R.id.appIcon, radioData.getFavicon());
                        LogoStyler.styleFromImage(imageView, radioData.getFavicon());
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
            } else {
                radioViewHolder.iconView.setImageResource(placeholderRes);
            }
        } else {
            AdViewHolder adViewHolder = (AdViewHolder) recyclerViewHolder;
            NativeAd nativeAd = (NativeAd) itemList.get(position);
            NativeAdView boundAdView = adViewHolder.adView;
            // Every asset view is registered with the NativeAdView before content is set, so
            // setNativeAd at the end can associate the ad with these views.
            boundAdView.setMediaView((MediaView) boundAdView.findViewById(R.id.ad_media));
            boundAdView.setHeadlineView(boundAdView.findViewById(R.id.ad_headline));
            boundAdView.setBodyView(boundAdView.findViewById(R.id.ad_body));
            boundAdView.setCallToActionView(boundAdView.findViewById(R.id.ad_call_to_action));
            boundAdView.setIconView(boundAdView.findViewById(R.id.ad_app_icon));
            boundAdView.setPriceView(boundAdView.findViewById(R.id.ad_price));
            boundAdView.setStarRatingView(boundAdView.findViewById(R.id.ad_stars));
            boundAdView.setStoreView(boundAdView.findViewById(R.id.ad_store));
            boundAdView.setAdvertiserView(boundAdView.findViewById(R.id.ad_advertiser));
            ((TextView) boundAdView.getHeadlineView()).setText(nativeAd.getHeadline());
            boundAdView.getMediaView().setMediaContent(nativeAd.getMediaContent());
            // Optional assets follow one pattern: a null asset hides its view with INVISIBLE,
            // which keeps its space, and a present asset is shown with VISIBLE and filled. The
            // icon instead uses GONE.
            if (nativeAd.getBody() == null && boundAdView.getBodyView() != null) {
                boundAdView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                if (boundAdView.getBodyView() != null) {
                    boundAdView.getBodyView().setVisibility(View.VISIBLE);
                }
                ((TextView) boundAdView.getBodyView()).setText(nativeAd.getBody());
            }
            if (nativeAd.getCallToAction() == null) {
                if (boundAdView.getCallToActionView() != null) {
                    boundAdView.getCallToActionView().setVisibility(View.INVISIBLE);
                }
                nativeAdView = boundAdView;
            } else if (boundAdView.getCallToActionView() != null) {
                boundAdView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) boundAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
                nativeAdView = boundAdView;
            } else {
                nativeAdView = boundAdView;
            }
            if (nativeAd.getIcon() == null) {
                if (nativeAdView.getIconView() != null) {
                    nativeAdView.getIconView().setVisibility(View.GONE);
                }
            } else if (nativeAdView.getIconView() != null) {
                ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                nativeAdView.getIconView().setVisibility(View.VISIBLE);
            }
            if (nativeAdView.getPriceView() != null) {
                if (nativeAd.getPrice() == null) {
                    nativeAdView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    nativeAdView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) nativeAdView.getPriceView()).setText(nativeAd.getPrice());
                }
            }
            if (nativeAdView.getStoreView() != null) {
                if (nativeAd.getStore() == null) {
                    nativeAdView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    nativeAdView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) nativeAdView.getStoreView()).setText(nativeAd.getStore());
                }
            }
            if (nativeAdView.getStarRatingView() != null) {
                if (nativeAd.getStarRating() == null) {
                    nativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) nativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                    nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
                }
            }
            if (nativeAdView.getAdvertiserView() != null) {
                if (nativeAd.getAdvertiser() == null) {
                    nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                    nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
                }
            }
            // Called last, after every asset view has been populated.
            nativeAdView.setNativeAd(nativeAd);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Codes match getItemViewType: 1 inflates the ad layout, 2 the premium banner, and any
        // other value a station row.
        if (viewType == 1) {
            return new AdViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ad_unified, viewGroup, false));
        }
        if (viewType == 2) {
            try {
                // The banner is inflated through an AppTheme wrapper, so its styling does not
                // depend on the parent's theme.
                View premiumView = LayoutInflater.from(new ContextThemeWrapper(viewGroup.getContext(), R.style.AppTheme)).inflate(com.alrirel.premium.R.layout.view_premium, viewGroup, false);
                EmptyViewHolder emptyViewHolder = new EmptyViewHolder(premiumView);
                premiumView.findViewById(com.alrirel.premium.R.id.container).setOnClickListener(v -> {
                    Fragment fragment = FragmentManager.findFragment(v);
                    if (fragment == null) {
                        throw new IllegalStateException("View " + v + " does not have a Fragment set");
                    }
                    FragmentActivity activity = fragment.getActivity();
                    new PremiumManager(activity, new PremiumPurchaseCallback(emptyViewHolder, activity)).show();
                });
                return emptyViewHolder;
            } catch (Exception e) {
                return new EmptyViewHolder(new View(this.context));
            }
        }
        // Station rows use the adapter's own inflater, and the holder receives the adapter.
        return new RadioViewHolder(this, this.inflater.inflate(R.layout.radio_view, viewGroup, false));
    }

    /**
     * Shown while a logo loads and whenever a station has an empty favicon.
     */
    public static final int placeholderRes = R.drawable.placeholder;
    public SearchFragment callback;
    public SearchFragment listener;

    @Override
    public void onItemSwiped(int position) {
        // Swiping a station off the favourites list unmarks it and drops its row.
        if (this.items.get(position) instanceof RadioData) {
            this.dataSource.unmarkFavourite((RadioData) this.items.remove(position));
            notifyItemRemoved(position);
        }
    }

    @Override
    public void onItemMoved(int startingPosition, int endingPosition) {
        List radios = this.items;
        // Adjust the array based on drag direction
        if (startingPosition < endingPosition) {
            // Adjacent swaps shift the items in between. Moving 1 to 4 swaps (1,2), (2,3), (3,4),
            // leaving the dragged item at 4 and the old 2..4 at 1..3.
            for (int i = startingPosition; i < endingPosition; i++) {
                Collections.swap(radios, i, i + 1);
            }
        } else {
            for (int i = startingPosition; i > endingPosition; i--) {
                Collections.swap(radios, i, i - 1);
            }
        }

        // Notify the adapter of the move
        notifyItemMoved(startingPosition, endingPosition);

        // Ad and premium rows carry no stored order, so nothing is saved when either end is one.
        if ( !(radios.get(startingPosition) instanceof RadioData) || !( radios.get(endingPosition) instanceof RadioData) ) return;

        final RadioData radioA = (RadioData) radios.get(startingPosition);
        // Realm-managed objects may only change inside a write transaction; unmanaged ones are set
        // directly. The two end items and the stations shifted between them each get their
        // position as their new order.
        if(radioA.isManaged()) dataSource.getRealm().executeTransaction(new SetOrderTransaction(radioA, startingPosition, 0));
        else radioA.setOrder(startingPosition);
        dataSource.saveRadioData(radioA);

        final RadioData radioB = (RadioData) radios.get(endingPosition);
        if(!radioB.isManaged()) radioB.setOrder(endingPosition);
        else dataSource.getRealm().executeTransaction(new SetOrderTransaction(radioB, endingPosition, 0));
        dataSource.saveRadioData(radioB);

        int low = Math.min(startingPosition, endingPosition);
        int high = Math.max(startingPosition, endingPosition);
        for (int i = low + 1; i < high; i++) {
            if (!(radios.get(i) instanceof RadioData)) continue;
            final RadioData shifted = (RadioData) radios.get(i);
            if (shifted.isManaged()) dataSource.getRealm().executeTransaction(new SetOrderTransaction(shifted, i, 0));
            else shifted.setOrder(i);
            dataSource.saveRadioData(shifted);
        }
    }
}
