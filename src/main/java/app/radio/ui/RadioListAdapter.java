/*
 * Binds a mixed list to a RecyclerView: RadioData entries become station rows, NativeAd entries
 * become native ad cards and String entries become a premium card. getItemViewType maps each
 * element's class to a view type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it. Rows check favourites fetched once from the FavouritesRepository.
 * Favourite flags, dominant colours and drag order are written back to RadioData, with writes to
 * managed objects going through the repository's Realm. Clicks, long clicks and swipes go to
 * listeners set by the owner, while drag moves reorder the list here.
 */
package app.radio.ui;

import premium.PremiumManager;

import images.PicassoCallback;

import logging.AppLog;

import app.ui.SwipeCallback;
import app.ui.AppUtils;
import app.realm.FavouritesRepository;
import app.media.PicassoProvider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.I_2;
import androidx.fragment.app.u_2;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.mikepenz.iconics.view.IconicsImageView;

import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.apis.models.RadioData;

import io.realm.K_2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

public class RadioListAdapter extends RecyclerView.Adapter implements SwipeCallback.Listener {

	private final Context context;
	/**
	 * Shown while a favicon loads, and used instead when the favicon string is empty.
	 */
	public final static int placeholderResId = R.drawable.placeholder;
	/**
	 * Holds RadioData, NativeAd and String elements side by side. It is the caller's list object
	 * itself, so the swaps in onItemMoved change the caller's list too.
	 */
	private List radios;
	/**
	 * Fetched once in the constructor. Binding checks membership with contains, so the check
	 * depends on RadioData's equality.
	 */
	private final List<RadioData> favourites;
	private final LayoutInflater inflater;
	private final FavouritesRepository dataStore;
	private RadioClickListener clickListener;
	private ItemSwipeListener swipeListener;
	private RadioLongClickListener longClickListener;
	/**
	 * The context's theme resource, or 0 when it can't be read. The favicon callbacks compare it
	 * with AppThemeDark to choose between the normal and the light dominant colour.
	 */
	int themeResId;

	public RadioListAdapter(Context ctx, List all, FavouritesRepository db) {
		inflater = LayoutInflater.from(ctx);
		context = ctx;
		dataStore = db;
		radios = all;
		favourites = dataStore.getFavourites();

		themeResId = readThemeResId();
	}

	/**
	 * Calls ContextThemeWrapper's getThemeResId by reflection on the context. A context that isn't
	 * a ContextThemeWrapper makes invoke throw IllegalArgumentException. That exception and the
	 * other reflection failures are printed and give 0, which matches no style, so names then use
	 * the normal dominant colour.
	 */
	private int readThemeResId() {
		Class<?> clazz = ContextThemeWrapper.class;
		Method method;
		try {
			method = clazz.getMethod("getThemeResId");
			method.setAccessible(true);
			return (Integer) method.invoke(context);
		} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * Registers each asset view with the NativeAdView and fills it from the ad. Optional assets
	 * the ad lacks are hidden, so a recycled card does not keep showing values from the ad it last
	 * displayed.
	 */
	private void populateAdView(NativeAd nativeAd, NativeAdView adView) {
		// Set the media view.
		adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

		// Set other ad assets.
		adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
		adView.setBodyView(adView.findViewById(R.id.ad_body));
		adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
		adView.setIconView(adView.findViewById(R.id.ad_app_icon));
		adView.setPriceView(adView.findViewById(R.id.ad_price));
		adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
		adView.setStoreView(adView.findViewById(R.id.ad_store));
		adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

		// The headline is guaranteed to be in every UnifiedNativeAd.
		((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

		// These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
		// check before trying to display them.
		adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

		// A missing body is made INVISIBLE, which keeps its space in the layout, while a missing
		// icon further down is made GONE.
		if (nativeAd.getBody() == null && adView.getBodyView() != null) {
			adView.getBodyView().setVisibility(View.INVISIBLE);
		} else {
			if (adView.getBodyView() != null) {
				adView.getBodyView().setVisibility(View.VISIBLE);
			}
			((TextView) adView.getBodyView()).setText(nativeAd.getBody());
		}

		if (nativeAd.getCallToAction() == null) {
			if (adView.getCallToActionView() != null) {
				adView.getCallToActionView().setVisibility(View.INVISIBLE);
			}
		} else {
			if (adView.getCallToActionView() != null) {
				adView.getCallToActionView().setVisibility(View.VISIBLE);
				((Button) adView.getCallToActionView())
						.setText(nativeAd.getCallToAction());
			}
		}

		if (nativeAd.getIcon() == null) {
			if (adView.getIconView() != null) {
				adView.getIconView().setVisibility(View.GONE);
			}
		} else {
			if (adView.getIconView() != null) {
				((ImageView) adView.getIconView())
						.setImageDrawable(nativeAd.getIcon().getDrawable());
				adView.getIconView().setVisibility(View.VISIBLE);
			}
		}

		// Price, store, rating and advertiser are each handled only when the layout provides that
		// view.
		if (adView.getPriceView() != null) {
			if (nativeAd.getPrice() == null) {
				adView.getPriceView().setVisibility(View.INVISIBLE);
			} else {
				adView.getPriceView().setVisibility(View.VISIBLE);
				((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
			}
		}

		if (adView.getStoreView() != null) {
			if (nativeAd.getStore() == null) {
				adView.getStoreView().setVisibility(View.INVISIBLE);
			} else {
				adView.getStoreView().setVisibility(View.VISIBLE);
				((TextView) adView.getStoreView()).setText(nativeAd.getStore());
			}
		}

		if (adView.getStarRatingView() != null) {
			if (nativeAd.getStarRating() == null) {
				adView.getStarRatingView().setVisibility(View.INVISIBLE);
			} else {
				((RatingBar) adView.getStarRatingView())
						.setRating(nativeAd.getStarRating().floatValue());
				adView.getStarRatingView().setVisibility(View.VISIBLE);
			}
		}

		if (adView.getAdvertiserView() != null) {
			if (nativeAd.getAdvertiser() == null) {
				adView.getAdvertiserView().setVisibility(View.INVISIBLE);
			} else {
				((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
				adView.getAdvertiserView().setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Returns the adapter's own list, with ads and premium entries included.
	 */
	public List getRadios() {
		return radios;
	}

	public void setClickListener(RadioClickListener ml) {
		clickListener = ml;
	}

	public void setLongClickListener(RadioLongClickListener listener) {
		longClickListener = listener;
	}

	public void setSwipeListener(ItemSwipeListener listener) {
		swipeListener = listener;
	}

	@Override
	public void onItemSwiped(int position) {
		if (swipeListener != null) {
			swipeListener.onItemSwiped(position);
		}
	}

	@Override
	public void onItemMoved(int startingPosition, int endingPosition) {
		// Adjust the array based on drag direction
		if (startingPosition < endingPosition) {
			// Adjacent swaps shift every item between the two positions by one. For example,
			// moving 1 to 3 in [A,B,C,D] swaps (1,2) and then (2,3), giving [A,C,D,B].
			for (int i = startingPosition; i < endingPosition; i++) {
				Collections.swap(radios, i, i + 1);
			}
		} else {
			for (int i = startingPosition; i > endingPosition; i--) {
				Collections.swap(radios, i, i - 1);
			}
		}

		// Notify the adapter of the move
		o(startingPosition, endingPosition);

		// Order is saved only when both end positions hold RadioData after the swaps. A move that
		// ends on an ad or on the premium entry changes only the list.
		if ( !(radios.get(startingPosition) instanceof RadioData) || !( radios.get(endingPosition) instanceof RadioData) ) return;

		// Realm-managed objects may only change inside a write transaction; unmanaged ones are set
		// directly. Every radio from one end to the other, including the items shifted between
		// them, gets its new position as its order.
		for (int i = Math.min(startingPosition, endingPosition); i <= Math.max(startingPosition, endingPosition); i++) {
			if (!(radios.get(i) instanceof RadioData)) continue;
			final RadioData radio = (RadioData) radios.get(i);
			final int order = i;
			if(radio.isManaged()) dataStore.getRealm().Y0(realm -> radio.setOrder(order));
			else radio.setOrder(order);
			// Runs for every RadioData in the range, whether it is managed or not.
			dataStore.saveRadioData(radio);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public int getItemCount() {
		return radios.size();
	}

	@SuppressWarnings("unchecked")
	@Override
	public int getItemViewType(int position) {
		// Ads give 1, strings give 2 and everything else gives 0. onBindViewHolder casts any
		// type-0 element to RadioData.
		Object item = radios.get(position);
		if (item instanceof NativeAd) {
			return 1;
		} else if (item instanceof String) {
			return 2;
		} else {
			return 0;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int listPosition) {
		// Get data model based on position
		int viewType = getItemViewType(listPosition); // check the current item's view type
		switch (viewType) {
			case 1: {
				NativeAd nativeAd = (NativeAd) radios.get(listPosition);
				NativeAdView adView = ((AdViewHolder) holder).getAdView();
				populateAdView(nativeAd, adView);
				break;
			}
			// The premium card is bound to no data.
			case 2:
				break;
			default: {
				final RadioViewHolder viewHolder = (RadioViewHolder) holder;
				final RadioData currentItem = (RadioData) radios.get(listPosition);
				viewHolder.getNameView().setText(currentItem.getName());
				// When formatBitrate gives "unknown", only the codec is shown. Otherwise a codec
				// of MP3 and a result of 128 read "MP3 - 128 kbps".
				String recentBitrate = AppUtils.formatBitrate(currentItem.getBitrate());
				// Show bitrate only if it's not unknown
				String codecAndBitrateStr = currentItem.getCodec();
				if(!recentBitrate.equals("unknown")) codecAndBitrateStr += " - " + recentBitrate + " kbps";
				viewHolder.getDescView().setText(codecAndBitrateStr);
				viewHolder.getDateView().setText(currentItem.getCountry());
				// A favourite gets the selected tint at full alpha, and other rows get the
				// unselected tint at 0.35 alpha. Both branches set the tint, so a recycled row
				// never keeps the previous station's state.
				if (favourites.contains(currentItem)) //Check for favourite
				{
					viewHolder.getFavButton().setColorFilter(context.getResources().getColor(R.color.orangeSelected), PorterDuff.Mode.SRC_ATOP);
					viewHolder.getFavButton().setAlpha(1f);
					// Marks the item as a favourite. For a managed item the write goes through Y0
					// on the repository's Realm when l0() is false; otherwise the field is set
					// directly.
					if ( currentItem.isManaged() && !dataStore.getRealm().l0() ) dataStore.getRealm().Y0(new K_2.a_2() {
						@Override
						public void a(K_2 realm) {
							currentItem.setFavourite(true);
						}
					});
					else currentItem.setFavourite(true);
				} else {
					viewHolder.getFavButton().setColorFilter(context.getResources().getColor(R.color.orangeUnselected), PorterDuff.Mode.SRC_ATOP);
					viewHolder.getFavButton().setAlpha(0.35f);
				}

				// Resets the name colour before the favicon callback may replace it with the
				// station's dominant colour, so a recycled row doesn't show the last station's
				// colour.
				int resId = AppUtils.getColorFromAttr(context, android.R.attr.textColorPrimary);
				viewHolder.getNameView().setTextColor(resId);

				// Log the image URL for debugging
				AppLog.debug(currentItem.getName() + " | " + currentItem.getFavicon());

				// A non-empty favicon is fitted and center-cropped into the icon, with the
				// placeholder shown until it arrives.
				if (!currentItem.getFavicon().isEmpty()) {
					final RadioData radio = currentItem;
					PicassoProvider
							.getPicasso(context).load(currentItem.getFavicon()).fit().centerCrop().placeholder(placeholderResId).into(viewHolder.getIconView(), new PicassoCallback() {
								@Override
								public void onSuccess(){
									// Skips all colour work once the repository's Realm is closed.
									if(dataStore.getRealm().isClosed()) return;

									// The bitmap comes from the icon view, which Picasso has just
									// filled with the favicon.
									Bitmap bitmap = ((BitmapDrawable) viewHolder.getIconView().getDrawable()).getBitmap();
									if (radio.getDominantColor() == Color.BLACK) // Do not compute if already DB'ed.
									{
										if ( !dataStore.getRealm().l0() ) dataStore.getRealm().Y0(realm -> radio.loadDominantColor(bitmap));
										else radio.loadDominantColor(bitmap);
									}
									// Every theme except AppThemeDark uses the dominant colour;
									// AppThemeDark uses its light variant.
									if ( themeResId != R.style.AppThemeDark )
									{
										viewHolder.getNameView().setTextColor(radio.getDominantColor());
									}
									else
									{
										viewHolder.getNameView().setTextColor(radio.getDominantColorLight());
									}
								}

								@Override
								public void onError(Exception e) {
									// Repeats the success path with whatever drawable the icon
									// view holds after the failed load. Any exception is printed,
									// and the name then keeps the colour set earlier in this bind.
									try{
										if (dataStore.getRealm() == null || dataStore.getRealm().isClosed()) return;

										if (radio.getDominantColor() == Color.BLACK) // Do not compute if already DB'ed.
											if ( !dataStore.getRealm().l0() ) dataStore.getRealm().Y0(realm -> radio.loadDominantColor(((BitmapDrawable) viewHolder.getIconView().getDrawable()).getBitmap()));
											else radio.loadDominantColor(((BitmapDrawable) viewHolder.getIconView().getDrawable()).getBitmap());
										if ( themeResId != R.style.AppThemeDark )
										{
											viewHolder.getNameView().setTextColor(radio.getDominantColor());
										}
										else
										{
											viewHolder.getNameView().setTextColor(radio.getDominantColorLight());
										}
									}catch(Exception ex)
									{
										ex.printStackTrace();
									}
								}
							});
				} else {
					// With no favicon, no dominant colour is computed and the name keeps the
					// theme's primary text colour.
					viewHolder.getIconView().setImageResource(placeholderResId);
				}
				break;
			}

		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflate the layout according to the view type
		switch (viewType) {
			case 1:
				View adView = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.ad_unified, parent, false);
				return new AdViewHolder(adView);
			case 2:
				// The premium layout is inflated under AppTheme whatever the screen's theme. If
				// inflation throws, a plain empty View is returned so the String entry still gets
				// a holder.
				try{
					View premiumView = LayoutInflater.from(new ContextThemeWrapper(parent.getContext(), R.style.AppTheme)).inflate(com.alrirel.premium.R.layout.view_premium, parent, false);
					return new PremiumViewHolder(premiumView);
				}catch (Exception ignored){}

				return new RecyclerView.ViewHolder(new View(context)) {};
			default:
				View view = inflater.inflate(R.layout.radio_view, parent, false);
				return new RadioViewHolder(view);
		}
	}

	/**
	 * Tapping the card's container opens PremiumManager, which reports to a
	 * PremiumPurchaseCallback that logs analytics events.
	 */
	public class PremiumViewHolder extends RecyclerView.ViewHolder {
		PremiumViewHolder(View view)
		{
			super(view);
			view.findViewById(com.alrirel.premium.R.id.container).setOnClickListener(view1 -> showPremiumPurchase(view, view1));
		}

		private void showPremiumPurchase(View view, View view1)
		{
			u_2 activity = I_2.k0(view).r();
			PremiumPurchaseCallback listener = new PremiumPurchaseCallback(this, activity);
			new PremiumManager(activity, listener).show();
		}
	}

	/**
	 * Registers the asset views once per inflated card. The media view is registered only in
	 * populateAdView, which registers all the views again on every bind.
	 */
	public class AdViewHolder extends RecyclerView.ViewHolder {
		private final NativeAdView adView;

		AdViewHolder(View view) {
			super(view);
			adView = view.findViewById(R.id.ad_view);
			// Set other ad assets.
			adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
			adView.setBodyView(adView.findViewById(R.id.ad_body));
			adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
			adView.setIconView(adView.findViewById(R.id.ad_app_icon));
			adView.setPriceView(adView.findViewById(R.id.ad_price));
			adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
			adView.setStoreView(adView.findViewById(R.id.ad_store));
			adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
		}

		public NativeAdView getAdView() {
			return adView;
		}
	}

	/**
	 * The row and the favourite button share one onClick, so the click listener receives the
	 * tapped view to tell them apart. Long presses on the row and on the icon both go to
	 * onLongClick.
	 */
	public class RadioViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
		private final TextView nameView;
		private final TextView descView;
		private final TextView dateView;
		private final ImageView iconView;
		private final IconicsImageView favButton;
		private final CardView containerView;

		public RadioViewHolder(View itemView) {
			super(itemView);
			nameView = itemView.findViewById(R.id.tvName);
			descView = itemView.findViewById(R.id.tvDesc);
			dateView = itemView.findViewById(R.id.date);
			iconView = itemView.findViewById(R.id.appIcon);
			favButton = itemView.findViewById(R.id.btFav);
			containerView = itemView.findViewById(R.id.main_container);
			itemView.setOnClickListener(this);
			itemView.setOnLongClickListener(this);
			favButton.setOnClickListener(this);
			iconView.setOnLongClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (k() >= 0 && clickListener != null) {
				// Casts the element at the index from k() to RadioData, and only when that index
				// is zero or more and a listener is set.
				clickListener.onRadioClick(v, (RadioData) radios.get(k()));
			}
		}

		@Override
		public boolean onLongClick(View v) {
			// Passes the index from k() rather than the item. Returning false leaves the long
			// click unconsumed.
			if (longClickListener != null) {
				longClickListener.onRadioLongClick(v, k());
			}
			return false;
		}

		private TextView getNameView() {
			return nameView;
		}

		private TextView getDateView() {
			return dateView;
		}

		private TextView getDescView() {
			return descView;
		}

		private ImageView getIconView() {
			return iconView;
		}

		private IconicsImageView getFavButton() {
			return favButton;
		}
	}

	public interface ItemSwipeListener {
		void onItemSwiped(int position);
	}

	public interface RadioClickListener {
		/**
		 * The view is either the whole row or the favourite button, depending on what was tapped.
		 */
		void onRadioClick(View view, RadioData radio);
	}

	public interface RadioLongClickListener {
		void onRadioLongClick(View view, int position);
	}
}
