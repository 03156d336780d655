/*
 * One-method callback that passes a week offset and an adapter position as strings.
 */
package app.ui.callback;

public interface PairConfirmListener {
    void onPairConfirmed(String weekOffset,String adapterPosition);

}
