/*
 * Callback with one method that delivers a code and a title together.
 */
package app.callbacks;

public interface PairCallback {
    void onPairChosen(String code, String title);
}
