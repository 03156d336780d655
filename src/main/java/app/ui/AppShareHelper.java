/*
 * Two helpers for sharing the app. The static shareApp opens the system share sheet with a fixed
 * title and AppConstants.shareMessage as plain text. openPlayStore opens this package's store
 * listing, first through the market scheme and then through the web listing.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.util.AppConstants;

import app.support.text.builder.StringBuilderHelper;

public class AppShareHelper {
    public Context context;

    public AppShareHelper(Context context) {
        this.context = context;
    }

    /**
     * Static, so it uses the context passed in rather than the one held by the instance.
     */
    public static void shareApp(Context ctx) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TITLE, "Okoa Cash app");
        intent.putExtra(Intent.EXTRA_TEXT, AppConstants.shareMessage);
        intent.setType("text/plain");
        ctx.startActivity(intent);
    }

    public void openPlayStore() {
        try {
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Uri uri = Uri.parse(StringBuilderHelper.start("https://play.google.com/store/apps/details?id=")
                    .append(context.getPackageName()).toString());
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(myAppLinkToMarket);
        }
    }
}
