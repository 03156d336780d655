/*
 * Declares an empty marker interface with no methods to implement.
 */
package app.billing.callback;

public interface PurchaseMarker {
}
