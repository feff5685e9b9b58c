/*
 * Runs one of six click actions, chosen by the integer type given at construction, and casts the
 * untyped slots owner, extra and value to whatever that action needs. Type 0 builds billing flow
 * parameters from an offer token and product details and passes them to the static billing client.
 * Type 1 opens a banner link and records the click, and type 2 swaps in a tag search fragment.
 * Type 3 opens the player at a tile's position, type 4 toggles an onboarding tag, and any other
 * type toggles a station's checked state. Callers must pass slot objects that match the type, or
 * the casts in onClick throw ClassCastException.
 */
package app.listeners;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.emoji2.text.g;
import androidx.fragment.app.L_2;
import androidx.fragment.app.a_2;

import app.billing.BillingManager;
import app.debug.DebugLog;
import app.onboarding.StationViewHolder;
import app.ui.ActivityIndex;
import app.ui.ThemedActivity;
import app.util.AppLog;

import com.google.android.gms.internal.measurement.E1_2;
import com.google.android.gms.internal.play_billing.r_2;

import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.activities.MainActivity;
import fm.radio.sanity.radiofm.apis.models.RadioData;
import fm.radio.sanity.radiofm.fragments.HomeFragment;
import fm.radio.sanity.radiofm.fragments.SearchFragment;
import fm.radio.sanity.radiofm.fragments.StationListAdapter;
import fm.radio.sanity.radiofm.fragments.TileViewHolder;
import fm.radio.sanity.radiofm.onboarding.OnboardingActivity;

import h.B_2;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class ActionClickListener implements View.OnClickListener {
	public final int type;
	/**
	 * What each slot holds depends on type; for type 0, owner is the BillingManager, value is the
	 * offer token and extra is the product details.
	 */
	public final Object owner;
	public final Object extra;
	public final Object value;
	
	public ActionClickListener(int i9, Object owner, Object extra, Object value) {
		this.type = i9;
		this.owner = owner;
		this.extra = extra;
		this.value = value;
	}
	/**
	 * This constructor takes value before extra, the reverse of the order in the four-argument
	 * constructor, so arguments must be placed with care.
	 */
	public ActionClickListener(ThemedActivity themedActivity, String str, Object obj3, int i9) {
		this.type = i9;
		this.owner = themedActivity;
		this.value = str;
		this.extra = obj3;
	}

	@Override
	public final void onClick(View view3) {
		switch(this.type) {
			case 0: {
				// Stays null when no static billing client exists, so DebugLog.logResult then
				// receives null.
				a1.d_2 billingResult = null;
				BillingManager billingManager = (BillingManager) this.owner;
				DebugLog.logStart();
				E1_2 paramsBuilder = new E1_2(9, 0);
				String offerToken = (String) this.value;
				// An empty token leaves C unset; when productDetails.a() and its c are both
				// non-null, that token then replaces whatever value supplied.
				if (offerToken.length() > 0) {
					if (TextUtils.isEmpty(offerToken)) {
						throw new IllegalArgumentException("offerToken can not be empty");
					}
					paramsBuilder.C = offerToken;
				}
				a1.h_2 productDetails = (a1.h_2) this.extra;
				paramsBuilder.B = productDetails;
				if (productDetails.a() != null) {
					String detailsOfferToken = productDetails.a().c;
					if (detailsOfferToken != null) {
						paramsBuilder.C = detailsOfferToken;
					}
				}
				if ((a1.h_2) paramsBuilder.B == null) {
					throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
				}
				ArrayList productDetailsParamsList = new ArrayList<>(J0.a_2.h(new a1.c_2(paramsBuilder)));
				// The static activeManager is set to this manager even when no client exists and
				// nothing is launched.
				BillingManager.activeManager = billingManager;
				a1.a_2 billingClient = BillingManager.billingClient;
				if (billingClient != null) {
					if (productDetailsParamsList.isEmpty()) {
						throw new IllegalArgumentException("Details of the products must be provided.");
					}
					for (a1.c_2 params : (ArrayList<a1.c_2>) productDetailsParamsList) {
						if (params == null) {
							throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
						}
					}
					D2.j_2 flowParams = new D2.j_2();
					// Flag A is true only when the first product's JSON has a non-empty
					// packageName.
					flowParams.A = !((a1.c_2) productDetailsParamsList.get(0)).a.b.optString("packageName").isEmpty();
					int hasOldPurchase = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null) ? 1 : 0;
					boolean noExternalTransaction = TextUtils.isEmpty(null);
					if (hasOldPurchase != 0 && !noExternalTransaction) {
						throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
					}
					flowParams.B = new l4.f_2(27);
					flowParams.D = new ArrayList<>();
					flowParams.C = r_2.w(productDetailsParamsList);
					// The manager's activity and the assembled parameters go to billingClient.d,
					// and the result it returns is logged below.
					billingResult = billingClient.d((Activity) billingManager.activity, flowParams);
				}
				// Logging and dialog dismissal run whether or not a client was present.
				DebugLog.logResult(billingResult);
				B_2 dialog = (h.h_2) billingManager.dialog;
				if (dialog != null) {
					dialog.dismiss();
				}
				return;
			}
			case 1: {
				MainActivity mainActivity = (MainActivity) this.owner;
				String bannerId = (String) this.value;
				AppLog.openLink(mainActivity, bannerId);

				SharedPreferences sharedPreferences = (SharedPreferences) this.extra;
				// The banner id itself is the preference key, so each banner gets its own clicked
				// flag set to true.
				sharedPreferences.edit().putBoolean(bannerId, true).apply();
				// The bannerClick analytics event is sent with no parameters.
				mainActivity.analytics.a("bannerClick", null);
				return;
			}
			case 2: {
				MainActivity mainActivity = (MainActivity) this.owner;
				T3.i dialog = (T3.i) this.extra;
				dialog.dismiss();

				Map.Entry entry = (Map.Entry) this.value;
				String query = (String) entry.getValue();
				List fragList = mainActivity.v().c.y();

				L_2 supportFragmentManager = mainActivity.v();
				a_2 fragmentTransaction = new a_2(supportFragmentManager);
				if (fragList.isEmpty() || (fragList.get(fragList.size() - 1) != mainActivity.currentFragment)) {
					fragmentTransaction.c();
				}

				SearchFragment searchFragment = SearchFragment.newInstance("TYPE_SEARCH_TAG", query);
				// currentFragment is updated before commit, so the next tag click compares the
				// fragment list against this new search fragment.
				mainActivity.currentFragment = searchFragment;
				searchFragment.listener = new ActivityIndex(mainActivity, 1);
				fragmentTransaction.j(R.id.fragmentContainer, searchFragment);
				fragmentTransaction.f();
				// The bottom bar is hidden while the search fragment is shown.
				mainActivity.bottomBar.setVisibility(View.GONE);
				return;
			}
			case 3: {
				TileViewHolder holder = (TileViewHolder) this.owner;
				int pos = holder.b();
				// A position of -1 is treated as no position and the click is dropped.
				if (pos != -1) {
					HomeFragment homeFragment = (HomeFragment) this.extra;
					homeFragment.openPlayer(pos, (List) this.value);
				}
				return;
			}
			case 4: {
				OnboardingActivity onboardingActivity = (OnboardingActivity) this.owner;
				String tag = (String) this.value;
				AbstractCollection selectedTags = onboardingActivity.selectedTags;
				// remove returns false when the tag was absent, so one call toggles membership: a
				// present tag is removed and an absent one is added.
				if (!selectedTags.remove(tag)) {
					selectedTags.add(tag);
				}
				boolean isSelected = selectedTags.contains(tag);
				((TextView) this.extra).setSelected(isSelected);
				// A tag change discards the loaded stations and chosen station keys, and both are
				// cleared before the continue button state is recomputed.
				onboardingActivity.stations.clear();
				onboardingActivity.selectedStationKeys.clear();
				onboardingActivity.updateContinueButton();
				return;
			}
			default: {
				String stationKey = g.y((RadioData) this.owner);
				StationListAdapter stationListAdapter = (StationListAdapter) this.extra;

				HashSet checkedKeys = (HashSet) stationListAdapter.checkedKeys;
				// Same toggle pattern as the tags, keyed by the station key from g.y.
				if (!checkedKeys.remove(stationKey)) {
					checkedKeys.add(stationKey);
				}
				StationViewHolder viewHolder = (StationViewHolder) this.value;
				viewHolder.checkBox.setChecked(checkedKeys.contains(stationKey));
				((DeferredCall) stationListAdapter.repository).c();
				return;
			}
		}
	}
}
