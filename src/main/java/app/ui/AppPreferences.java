/*
 * Read-only view of the default shared preferences. It returns the stored USSD code string, or
 * empty when none is stored, and the share count, or 0 when none is stored.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPreferences {

    public SharedPreferences sharedPreferences;

    public AppPreferences(Context context) {
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getUssdCodes() {
        return this.sharedPreferences.getString("UssdCodes", "");
    }

    public int getShareCount() {
        return sharedPreferences.getInt("shareCount", 0);
    }
}
