package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPreferences {

    public SharedPreferences prefs;

    public AppPreferences(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getUssdCodes() {
        // Empty string when no USSD codes were stored.
        return this.prefs.getString("UssdCodes", "");
    }

    public int getShareCount() {
        // Zero until a share count is stored.
        return prefs.getInt("shareCount", 0);
    }
}
