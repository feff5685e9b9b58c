/*
 * Declares two callbacks: a no-argument refresh and one receiving a BillingResult.
 */
package app.subscription;

import com.android.billingclient.api.BillingResult;

public interface UpdateListener {

    void refresh();

    void onPayload(BillingResult label);
}
