// Stand-in for Play Billing's SKU details: the product's JSON (a) and its parsed form (b). None come back
// on this machine, since there is no billing service.
package b.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class h {
    public final String a;
    public final JSONObject b;

    public h(String json) throws JSONException {
        this.a = json;
        this.b = new JSONObject(json);
    }

    /** The SKU. */
    public String a() {
        return b.optString("productId");
    }

    /** The SKU type ("inapp", "subs"). */
    public String b() {
        return b.optString("type");
    }

    /** The package name, empty if none. */
    public String c() {
        return b.optString("packageName");
    }

    /** The details token, empty if none. */
    public String d() {
        return b.optString("skuDetailsToken");
    }
}
