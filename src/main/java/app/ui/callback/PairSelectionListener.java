/*
 * One-method callback that reports a selected item and an action, both as strings.
 */
package app.ui.callback;

public interface PairSelectionListener {
    void onPairSelected(String item,String action);
}
