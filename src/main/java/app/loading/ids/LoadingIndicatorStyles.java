/*
 * Holds three constant integer style identifiers, a base one plus large and small variants.
 */
package app.loading.ids;

public final class LoadingIndicatorStyles {
    public static final int AVLoadingIndicatorView = 2131820544;
    public static final int AVLoadingIndicatorView_Large = 2131820545;
    public static final int AVLoadingIndicatorView_Small = 2131820546;
}
