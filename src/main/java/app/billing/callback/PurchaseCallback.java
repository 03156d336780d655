/*
 * Declares one no-argument callback method, onResult, for reporting an outcome.
 */
package app.billing.callback;

public interface PurchaseCallback {
    void onResult();
}
