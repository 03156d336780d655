/*
 * Callback contract that hands one String value to onValue.
 */
package app.callbacks2;

public interface StringAction {
    void onValue(String value);
}
