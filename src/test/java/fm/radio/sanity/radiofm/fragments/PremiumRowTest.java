/*
 * Checks the premium offer row at the head of SearchFragment's favourites list. The user library
 * is emptied before each test and dropped after it. A user without the premium flag sees the offer
 * as item 0 with view type 2, and clicking its container shows the purchase dialog. A premium flag
 * stored before the fragment is built leaves the list empty.
 */
package fm.radio.sanity.radiofm.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.realm.UserLibrary;

import com.google.android.gms.ads.nativead.NativeAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PremiumRowTest {
    @Before
    public void setUp() {
        UserLibrary.empty();
    }

    @After
    public void tearDown() {
        ListHost.dropLibrary();
    }

    /**
     * Opens the favourites list in a host activity and lays its RecyclerView out at 480 by 2000
     * pixels, so row views exist and findViewHolderForAdapterPosition returns holders rather than
     * null.
     */
    private static SearchFragment favourites() {
        SearchFragment fragment = SearchFragment.newInstance("TYPE_FAV", "");
        ListHost.show(fragment);
        RecyclerView list = fragment.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return fragment;
    }

    @Test
    public void withoutPremiumTheListLeadsWithTheOfferWhichOpensThePurchaseDialog() {
        SearchFragment fragment = favourites();
        assertEquals("premiumView", fragment.items.get(0));
        assertEquals(2, fragment.adapter.getItemViewType(0));
        // The ad service stand-in never fills, so no ad row is added.
        assertFalse(fragment.items.stream().anyMatch(item -> item instanceof NativeAd));

        View offer = fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        offer.findViewById(com.alrirel.premium.R.id.container).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPremiumUserGetsNoOffer() {
        // A purchase as the purchase flow records it.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.user.data", Context.MODE_PRIVATE).edit().putBoolean("isPremium", true).commit();
        // The flag is written before the fragment is created, so the empty favourites library
        // yields no rows at all, not even the offer.
        SearchFragment fragment = favourites();
        assertTrue(fragment.items.isEmpty());
    }
}
