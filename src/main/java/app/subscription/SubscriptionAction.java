/*
 * Names seven subscription actions, from CANCEL through two price confirmations.
 */
package app.subscription;

public enum SubscriptionAction {
    CANCEL,
    RESTORE,
    PAUSE,
    RESUME,
    FIX_PAYMENT,
    CONFIRM_PRICE_CHANGE,
    CONFIRM_PRICE_STEP_UP,
}
