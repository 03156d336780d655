package app.support.text.builder;

/**
 * Starts a StringBuilder with the given text, so callers can chain appends onto it.
 */
public class StringBuilderHelper {

    public static StringBuilder start(String s) {
        return new StringBuilder(s);
    }
}
