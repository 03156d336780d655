// Stand-in for Facebook Audience Network's Ad: the ad an InterstitialAdListener hears about.
package com.facebook.ads;

public interface Ad {
}
