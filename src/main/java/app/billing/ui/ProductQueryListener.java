/*
 * Receives the product query result for one SKU. On success it shows the price in the fragment's
 * upgrade text and makes that text start the purchase of the matching product. A failed query or a
 * null list shows a toast instead.
 */
package app.billing.ui;

import android.view.View;
import android.widget.Toast;

import b.a.a.a.e;
import b.a.a.a.h;
import b.a.a.a.i;

import java.util.Iterator;
import java.util.List;

public class ProductQueryListener implements i{
    public final AdsDialogFragment fragment;
    public final String sku;

    public ProductQueryListener(AdsDialogFragment fragment, String sku) {
        this.fragment = fragment;
        this.sku = sku;
    }

    @Override
    public void a(e billingResult, List<h> details) {
        // A null list is treated as a failure, even when the code is 0.
        if (billingResult.a == 0 && details != null) {
            Iterator iterator = details.iterator();
            while (iterator.hasNext()) {
                final h product = (h)iterator.next();
                // Every product overwrites the label, so the last one in the list determines the
                // price shown.
                fragment.upgradeText.setText("upgrade now ("+ product.b.optString("price")+")");
                // Only the product whose id equals the queried SKU gets the click handler.
                if (product.a().equals(sku))
                    fragment.upgradeText.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            AdsDialogFragment.startBillingFlow(fragment, product);
                        }
                    });
            }
        } else {
            Toast.makeText(fragment.activity,"Cannot query products",Toast.LENGTH_SHORT).show();;
        }
    }
}
