// Stand-in for Play Billing's ProxyBillingActivity: there is no billing service on this machine, so there
// is no purchase screen to forward to; it finishes at once.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
