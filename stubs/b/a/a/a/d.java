// Stand-in for Play Billing's billing-flow params, filled in by AdsDialogFragment.launchBillingFlow.
package b.a.a.a;

import java.util.ArrayList;

public class d {
    /** Whether the SKU names a package. */
    public boolean a;
    /** Obfuscated account id. */
    public String b;
    /** SKU to replace. */
    public String c;
    /** Old purchase token. */
    public String d;
    /** Obfuscated profile id. */
    public String e;
    /** Proration mode. */
    public int f;
    public ArrayList<h> g;
    /** VR purchase flow. */
    public boolean h;

    public String a() {
        return d;
    }

    public int b() {
        return f;
    }

    public boolean c() {
        return h;
    }

    public ArrayList<h> d() {
        return g;
    }

    public String e() {
        return b;
    }

    public String f() {
        return e;
    }
}
