/*
 * Callback contract that passes one boxed Boolean toggle state to onToggle.
 */
package app.callbacks2;

public interface BooleanCallback {
    void onToggle(Boolean enabled);
}
