/*
 * Callback contract that delivers one String of text to onText.
 */
package app.callbacks2;

public interface StringCallback {
    void onText(String text);
}
