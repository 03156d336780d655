/*
 * Interface with a single no-argument method, onComplete, for implementers to be notified.
 */
package app.listener;

public interface Callback {
    void onComplete();
}
