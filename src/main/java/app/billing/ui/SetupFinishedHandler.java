/*
 * Handles the billing setup result for AdsDialogFragment. On code 0 with a ready client, it
 * queries the SKU from R.string.Item_SKU as an "inapp" product and sends the answer to a
 * ProductQueryListener. A client that is not ready, or a non-zero code, only shows a toast.
 */
package app.billing.ui;

import android.text.TextUtils;
import android.widget.Toast;

import b.a.a.a.e;
import b.a.a.a.i;
import b.a.a.a.l;
import b.a.a.a.q;
import b.a.a.a.s;
import b.a.a.a.v;
import b.e.a.c.h.f.a_2;

import com.meldevo.okoa.cash.app.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Future;

public class SetupFinishedHandler implements b.a.a.a.c {
    public final AdsDialogFragment fragment;

    public SetupFinishedHandler(AdsDialogFragment fragment) {
        this.fragment = fragment;
    }

    public void a(e billingResult) {
        if (billingResult.a ==  0) {
            // Code 0 is not enough on its own; the client's a() must also be true before querying.
            if (fragment.billingClient.a()) {
                List<String> skuList = new ArrayList<>();
                String itemSku = fragment.getString(R.string.Item_SKU);
                skuList.add(itemSku);


                List<String> skuList2 =  new ArrayList<>(skuList);
                b.a.a.a.a_2 billingClient = fragment.billingClient;
                i productDetailsResponseListener = new ProductQueryListener(fragment, itemSku);
                b.a.a.a.b_2 abstractBillingClient = (b.a.a.a.b_2) billingClient;
                if (!abstractBillingClient.a()) {
                    billingResult = q.j;
                } else if (TextUtils.isEmpty("inapp")) {
                    a_2.b("BillingClient", "Please fix the input params. SKU type can't be empty.");
                    billingResult = q.e;
                } else {
                    ArrayList<s> arrayList = new ArrayList<>();
                    Iterator<String> iterator = skuList2.iterator();
                    while (iterator.hasNext()) {
                        String sku = iterator.next();
                        // An empty SKU throws here instead of being reported to the listener.
                        if (TextUtils.isEmpty(sku))
                            throw new IllegalArgumentException("SKU must be set.");
                        arrayList.add(new s(sku));
                    }
                    // Runs the query with a 30000 ms limit. The v wrapper around the same listener
                    // is passed as the third argument.
                    Future future = abstractBillingClient.a(new l(abstractBillingClient, "inapp", arrayList, productDetailsResponseListener), 30000L, new v(productDetailsResponseListener));
                    // A non-null future means the query itself will call the listener, so nothing
                    // more is done here.
                    if (future != null)
                        return;
                    billingResult = abstractBillingClient.b();
                }
                // Each early result is sent to the listener with a null list, which
                // ProductQueryListener treats as a failed query.
                productDetailsResponseListener.a(billingResult, null);
                return;
            }
            Toast.makeText(fragment.activity, "Billing Client not ready",Toast.LENGTH_SHORT).show();
            return;
        }
        // The message from b is appended directly to "Error", with no separator.
        Toast.makeText(fragment.activity, "Error" + billingResult.b,Toast.LENGTH_SHORT).show();
    }
}
