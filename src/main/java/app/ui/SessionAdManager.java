/*
 * Per-day ad counters kept in default shared preferences: a session date, a banner count and an
 * interstitial count. When the given date differs from the stored one, checkSessionDate and
 * updateSessionDate store the new date and reset counters. On the same date, updateSessionDate
 * raises the interstitial count up to 3. Both shouldShow methods allow an ad while their count is
 * 0 or 1.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class SessionAdManager {
    public SharedPreferences prefs;

    public SessionAdManager(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void checkSessionDate(String today) {
        // Only the given date is trimmed; the stored one is compared as it is, ignoring case, and
        // the untrimmed date is what gets stored.
        if (!today.trim().equalsIgnoreCase(this.getSessionDate())) {
            this.setSessionDate(today);
            prefs.edit().putInt("adsSessionCount_banner", 0).apply();
            this.setInterstitialSessionCount(0);
        }
    }

    public Boolean shouldShowBannerAd() {
        int count = this.prefs.getInt("adsSessionCount_banner", 0);
        // The banner count is only reset in the code shown, so once the date has been checked this
        // returns true.
        return count <= 1;
    }

    public int getInterstitialSessionCount() {
        return this.prefs.getInt("adsSessionCount_interstitial", 0);
    }

    public void setInterstitialSessionCount(int count) {
        prefs.edit().putInt("adsSessionCount_interstitial", count).apply();
    }

    public void updateSessionDate(String today) {
        // The first call ever, with no stored date, starts the session at count 0.
        if (TextUtils.isEmpty(this.getSessionDate())) {
            this.setSessionDate(today);
            this.setInterstitialSessionCount(0);
        } else if (!today.trim().equalsIgnoreCase(this.getSessionDate())) {
            this.setSessionDate(today);
            this.setInterstitialSessionCount(0);
        } else {
            int count = this.getInterstitialSessionCount();
            // Repeated calls on the same date move the count 0→1→2→3 and then stop at 3;
            // shouldShowInterstitialAd turns false from the second such call on.
            if (count <= 2) {
                this.setInterstitialSessionCount(++count);
            }
        }
    }

    public Boolean shouldShowInterstitialAd() {
        int count = this.getInterstitialSessionCount();
        return count <= 1;
    }

    public String getSessionDate() {
        return this.prefs.getString("adsSessionDate", "");
    }

    public void setSessionDate(String date) {
        prefs.edit().putString("adsSessionDate", date).apply();
    }

    public String getStatus() {
        // Short summary of the stored session for the ad logs, e.g. "date 31-01-2020, interstitials 1".
        return "date " + this.getSessionDate() + ", interstitials " + this.getInterstitialSessionCount();
    }
}
