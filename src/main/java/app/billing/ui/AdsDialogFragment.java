/*
 * Shows a full-screen dialog that offers a one-time upgrade bought through the Play billing
 * service. onCreateView builds a billing client wired to purchaseListener and tries to bind the
 * service. SetupFinishedHandler then queries the item SKU, and ProductQueryListener makes the
 * upgrade text call launchBillingFlow. Purchase results come back to purchaseListener, which
 * writes the upgrade flag through GoproDao and locks the text. The activity, dbHelper,
 * purchaseStore and billingClient fields are set in onCreateView, so the listener and
 * launchBillingFlow depend on the view having been created first.
 */
package app.billing.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import app.callbacks2.Marker;
import app.data.model.RecordModel;
import app.database.dao.DatabaseHelper;
import app.database.dao.GoproDao;

import b.a.a.a.g;
import b.a.a.a.h;
import b.a.a.a.j;
import b.a.a.a.p;
import b.a.a.a.q;
import b.a.a.a.t;
import b.a.a.a.u;
import b.a.a.a.y;
import b.a.a.a.z;
import b.e.a.c.h.f.a_2;

import com.android.billingclient.api.ProxyBillingActivity;
import com.meldevo.okoa.cash.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsDialogFragment extends DialogFragment  implements View.OnClickListener
{

    /**
     * Has an empty body, so calling it has no effect.
     */
    public static void onUpdate(Marker marker) {
    }

    public ImageView closeButton;
    public TextView upgradeText;
    /**
     * onCreateView stores a b.a.a.a.b_2 here; launchBillingFlow and the setup path cast it back to
     * reach that class's fields.
     */
    public b.a.a.a.a_2 billingClient;
    /**
     * These fields stay null until onCreateView assigns them, and purchaseListener and
     * launchBillingFlow dereference them.
     */
    public Activity activity;
    public DatabaseHelper dbHelper;
    public GoproDao purchaseStore;

    public AdsDialogFragment() {
    }

    /**
     * The string argument is ignored, so this leaves the same state as the no-argument
     * constructor.
     */
    public AdsDialogFragment(String s) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Receives purchase results because onCreateView passes it to the billing client constructor.
     */
    public g purchaseListener = new g() {
        @Override
        public void a(b.a.a.a.e billingResult, List<b.a.a.a.f> purchases) {
            // Code 0 with a non-null list and code 7 both store "true" in record 1 and disable the
            // upgrade text, differing only in the toast. Code 1 stores "false", and every other
            // code, including 0 with a null list, changes nothing.
            if ((billingResult.a == 0) && (purchases != null)) {
                purchaseStore.updateGoPro(new RecordModel("true"), 1, dbHelper.getWritableDatabase());
                upgradeText.setText("Already upgraded");
                upgradeText.setEnabled(false);
                Toast.makeText(activity, "upgraded successful, close popup", Toast.LENGTH_LONG).show();
            } else if (billingResult.a == 7) {
                purchaseStore.updateGoPro(new RecordModel("true"), 1, dbHelper.getWritableDatabase());
                upgradeText.setText("Already upgraded");
                upgradeText.setEnabled(false);
                Toast.makeText(activity, "Already upgraded , close popup", Toast.LENGTH_LONG).show();
            } else if (billingResult.a == 1) {
                purchaseStore.updateGoPro(new RecordModel("false"), 1, dbHelper.getWritableDatabase());
            }

        }
    };

    /**
     * Wraps the single product in a list, validates it, fills the flow parameters, and checks the
     * client's capability flags. It then builds the request Bundle, runs the request with a 5000
     * ms limit, and starts ProxyBillingActivity with the returned BUY_INTENT. Each failure hands a
     * result to the client's a(...) and returns rather than throwing.
     */
    public final void launchBillingFlow(h skuDetails) {
        ArrayList<h> arrayList = new ArrayList<>();
        arrayList.add(skuDetails);
        // The list always holds exactly the one argument, so a null skuDetails is what trips the
        // null check below.
        if (arrayList.isEmpty())
            throw new IllegalArgumentException("SkuDetails must be provided.");
        int count = arrayList.size();
        for (int index = 0; index < count; index++)
            if ((h) arrayList.get(index) == null)
                throw new IllegalArgumentException("SKU cannot be null.");
        // Runs only for several products: types must match unless either side is play_pass_subs,
        // and packages from c() must match under the same exemption.
        if (arrayList.size() > 1) {
            String firstType = arrayList.get(0).b();
            int typeCount = arrayList.size();
            for (int index = 0; index < typeCount; index++) {
                h skuDetails2 = arrayList.get(index);
                if (!(firstType.equals("play_pass_subs")) && !(skuDetails2.b().equals("play_pass_subs")) && !(firstType.equals(skuDetails2.b())))
                    throw new IllegalArgumentException("SKUs should have the same type.");
            }
            String firstPackage = arrayList.get(0).c();
            int packageCount = arrayList.size();
            for (int index = 0; index < packageCount; index++) {
                h skuDetails3 = arrayList.get(index);
                if (!(firstType.equals("play_pass_subs")) && !(skuDetails3.b().equals("play_pass_subs")) && !(firstPackage.equals(skuDetails3.c())))
                    throw new IllegalArgumentException("All SKUs must have the same package name.");
            }
        }
        b.a.a.a.d flowParams = new b.a.a.a.d();
        // Set to true only when the first product's c() is non-empty; this is the only way
        // hasExtraParams below can become true.
        flowParams.a = (!arrayList.get(0).c().isEmpty());
        flowParams.b = null;
        flowParams.e = null;
        flowParams.c = null;
        flowParams.d = null;
        flowParams.f = 0;
        flowParams.g = arrayList;
        flowParams.h = false;
        b.a.a.a.a_2 billingClient = this.billingClient;
        Activity activity1 = this.activity;
        b.a.a.a.b_2 abstractBillingClient = (b.a.a.a.b_2) billingClient;
        // When the client's a() is false, no request is attempted: q.j goes to the client and the
        // method stops.
        if (!abstractBillingClient.a()) {
            abstractBillingClient.a(q.j);
            return;
        }
        ArrayList<h> skuList = flowParams.d();
        h firstSku = skuList.get(0);
        String skuType = firstSku.b();
        // A "subs" product needs the client's h flag. A product of any other type skips this
        // check.
        if (skuType.equals("subs") && !abstractBillingClient.h) {
            a_2.b("BillingClient", "Current client doesn't support subscriptions.");
            abstractBillingClient.a(q.l);
            return;
        }
        String skuToReplace = flowParams.c;
        // skuToReplace is always null here, because flowParams.c was cleared above.
        if (skuToReplace != null && !abstractBillingClient.i) {
            a_2.b("BillingClient", "Current client doesn't support subscriptions update.");
            abstractBillingClient.a(q.m);
            return;
        }
        // Example: with b, e and f cleared and h false, a first product with non-empty c() gives
        // hasExtraParams = true. The launch then requires the client's k flag or fails with q.f.
        boolean hasExtraParams = (flowParams.h || flowParams.b != null || flowParams.e != null || flowParams.f != 0 || flowParams.a);
        if (hasExtraParams && !abstractBillingClient.k) {
            a_2.b("BillingClient", "Current client doesn't support extra params for buy intent.");
            abstractBillingClient.a(q.f);
            return;
        }
        // Multi-product purchases need the r flag. With the single product this method builds, the
        // check is not reached.
        if (skuList.size() > 1 && !abstractBillingClient.r) {
            a_2.b("BillingClient", "Current client doesn't support multi-item purchases.");
            abstractBillingClient.a(q.n);
            return;
        }
        // Joins the products with ", " for the log. For example, two products give "X, Y", using
        // each h's string form.
        String skuNames = "";
        for (int index = 0; index < skuList.size(); index++) {
            skuNames = skuNames + skuList.get(index);
            if (index < skuList.size() - 1)
                skuNames = skuNames + ", ";
        }
        a_2.a("BillingClient", "Constructing buy intent for " + skuNames + ", item type: " + skuType);

        Callable callable;
        // Picks the request: y with the full Bundle when k is set, z when a replacement SKU
        // exists, otherwise j with just the product and type.
        if (abstractBillingClient.k) {
            boolean extendedSupport = abstractBillingClient.m;
            boolean pendingEnabled = abstractBillingClient.s;
            String libraryVersion = abstractBillingClient.b_4;
            Bundle bundle = new Bundle();
            bundle.putString("playBillingLibraryVersion", libraryVersion);
            if (flowParams.b() != 0)
                bundle.putInt("prorationMode", flowParams.b());
            if (!TextUtils.isEmpty(flowParams.e()))
                bundle.putString("accountId", flowParams.e());
            if (!TextUtils.isEmpty(flowParams.f()))
                bundle.putString("obfuscatedProfileId", flowParams.f());
            if (flowParams.c())
                bundle.putBoolean("vr", true);
            if (!TextUtils.isEmpty(flowParams.c))
                bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[] {
                        flowParams.c
                })));
            if (!TextUtils.isEmpty(flowParams.a()))
                bundle.putString("oldSkuPurchaseToken", flowParams.a());
            if (!TextUtils.isEmpty(null))
                bundle.putString("oldSkuPurchaseId", null);
            if (!TextUtils.isEmpty(null))
                bundle.putString("paymentsPurchaseParams", null);
            // Added only when both m and s are set on the client.
            if (extendedSupport && pendingEnabled)
                bundle.putBoolean("enablePendingPurchases", true);
            ArrayList<String> detailsTokens = new ArrayList<>();
            ArrayList<String> offerIdTokens = new ArrayList<>();
            ArrayList<String> offerIds = new ArrayList<>();
            ArrayList<Integer> offerTypes = new ArrayList<>();
            int skuCount = skuList.size();
            boolean hasOfferIdToken = false;
            boolean hasOfferId = false;
            boolean hasOfferType = false;
            // Builds parallel lists with one entry per product in order, so index i of each list
            // refers to product i. Each flag records whether any product supplied a non-empty
            // value, so a list is added only when at least one entry is meaningful.
            for (int index = 0; index < skuCount; index++) {
                h skuDetails4 = skuList.get(index);
                if (!skuDetails4.d().isEmpty())
                    detailsTokens.add(skuDetails4.d());
                String originalJson = skuDetails4.a;
                String offerIdToken = "";
                try {
                    offerIdToken = new JSONObject(originalJson).optString("offer_id_token");
                } catch (JSONException ignored) {
                    // an unparsable entry keeps an empty token
                }
                // Read from the product's b field, while the token above is parsed from the raw
                // string in a.
                String offerId = skuDetails4.b.optString("offer_id");
                int offerType = skuDetails4.b.optInt("offer_type");
                offerIdTokens.add(offerIdToken);
                hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                offerIds.add(offerId);
                hasOfferId |= !TextUtils.isEmpty(offerId);
                offerTypes.add(Integer.valueOf(offerType));
                hasOfferType |= offerType != 0;
            }
            if (!detailsTokens.isEmpty())
                bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
            // Token lists need the client's p flag. Without it the Bundle built so far is dropped,
            // q.g goes to the client, and nothing launches.
            if (hasOfferIdToken) {
                if (!abstractBillingClient.p) {
                    abstractBillingClient.a(q.g);
                    return;
                }
                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
            }
            if (hasOfferId)
                bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
            if (hasOfferType)
                bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
            boolean hasPackageName;
            // hasPackageName is later one of the inputs for choosing the request mode.
            if (!TextUtils.isEmpty(firstSku.c())) {
                bundle.putString("skuPackageName", firstSku.c());
                hasPackageName = true;
            } else {
                hasPackageName = false;
            }
            if (!TextUtils.isEmpty(null))
                bundle.putString("accountName", null);
            // The extra lists start at index 1, because the first product is passed to y
            // separately.
            if (skuList.size() > 1) {
                ArrayList<String> additionalSkus = new ArrayList<>(skuList.size() - 1);
                ArrayList<String> additionalSkuTypes = new ArrayList<>(skuList.size() - 1);
                for (int index = 1; index < skuList.size(); index++) {
                    additionalSkus.add(skuList.get(index).a());
                    additionalSkuTypes.add(skuList.get(index).b());
                }
                bundle.putStringArrayList("additionalSkus", additionalSkus);
                bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
            }
            // The proxy package comes from the host activity's intent. If PackageManager can't
            // find it, the version is recorded as "package not found".
            if (!TextUtils.isEmpty(activity1.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                String proxyPackage = activity1.getIntent().getStringExtra("PROXY_PACKAGE");
                bundle.putString("proxyPackage", proxyPackage);
                try {
                    bundle.putString("proxyPackageVersion", abstractBillingClient.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                } catch (PackageManager.NameNotFoundException ex) {
                    bundle.putString("proxyPackageVersion", "package not found");
                }
            }
            // Precedence is 15 when q_2 is set and the first product has a package name, then 9
            // when m is set, then 7 when flowParams.c() is true, else 6. Example: q_2 set but an
            // empty package name with m set gives 9.
            int requestMode = 6;
            if (abstractBillingClient.q_2 && hasPackageName) {
                requestMode = 15;
            } else if (abstractBillingClient.m) {
                requestMode = 9;
            } else if (flowParams.c()) {
                requestMode = 7;
            }
            callable = new y(abstractBillingClient, requestMode, firstSku, skuType, flowParams, bundle);
        } else if (skuToReplace != null) {
            callable = new z(abstractBillingClient, flowParams, firstSku);
        } else {
            callable = new j(abstractBillingClient, firstSku, skuType);
        }

        // Submits the request with a 5000 ms limit and no third argument. get then blocks the
        // calling thread for up to another 5000 ms waiting for the Bundle.
        Future future = abstractBillingClient.a(callable, 5000L, null);
        try {
            Bundle resultBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
            int responseCode = a_2.a(resultBundle, "BillingClient");
            String debugMessage = a_2.b(resultBundle, "BillingClient");
            // A non-zero response code is copied, with its debug message, into a new result for
            // the client, and the purchase screen is not started.
            if (responseCode != 0) {
                a_2.b("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                b.a.a.a.e errorResult = new b.a.a.a.e();
                errorResult.a = responseCode;
                errorResult.b = debugMessage;
                abstractBillingClient.a(errorResult);
                return;
            }
            // Hands the returned PendingIntent to ProxyBillingActivity, which is started from the
            // host activity.
            Intent intent = new Intent(activity1, ProxyBillingActivity.class);
            intent.putExtra("BUY_INTENT", (PendingIntent) resultBundle.getParcelable("BUY_INTENT"));
            activity1.startActivity(intent);
        } catch (TimeoutException | CancellationException ex) {
            // A timeout or cancellation reports q.k. Any other exception, including an interrupted
            // or failed get, reports q.j below.
            a_2.b("BillingClient", "Time out while launching billing flow: ; for sku: " + skuNames + "; try to reconnect");
            abstractBillingClient.a(q.k);
        } catch (Exception ex) {
            a_2.b("BillingClient", "Exception while launching billing flow: ; for sku: " + skuNames + "; try to reconnect");
            abstractBillingClient.a(q.j);
        }
    }

    /**
     * Static entry point used by ProductQueryListener's click handler.
     */
    public static void startBillingFlow(AdsDialogFragment fragment, h skuDetails) {
        fragment.launchBillingFlow(skuDetails);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view lookups and field setup must happen before the billing code below, because
        // purchaseListener and the setup handler read these fields.
        View view = inflater.inflate(R.layout.ads_dialog_fragment, container, false);
        this.closeButton = (ImageView) view.findViewById(R.id.img_close_ads_dialog_frag);
        this.upgradeText = (TextView) view.findViewById(R.id.txt_upgrade_now);
        activity = getActivity();
        dbHelper = new DatabaseHelper(activity);
        purchaseStore = new GoproDao();

        Dialog dialog = getDialog();
        // Clears the window background so only the layout's own drawing shows.
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Context ctx = activity;
        // getActivity() returns null when the fragment is not attached, which stops setup here
        // with an exception.
        if (ctx == null)
            throw new IllegalArgumentException("Please provide a valid Context.");
        if (purchaseListener == null)
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        // Passing purchaseListener here is what routes later purchase results to it.
        billingClient = new b.a.a.a.b_2(null, ctx, purchaseListener);

        // Connect to the billing service; the handler receives the setup result
        SetupFinishedHandler setupHandler = new SetupFinishedHandler(this);
        b.a.a.a.b_2 client = (b.a.a.a.b_2) billingClient;
        b.a.a.a.e setupResult;
        // An already valid connection reports q.i. Otherwise client.a selects the branch: per the
        // log messages, 1 means connecting (q.c), 3 means closed (q.j), and any other value starts
        // a new bind.
        if (client.a()) {
            a_2.a("BillingClient", "Service connection is valid. No need to re-initialize.");
            setupResult = q.i;
        } else {
            int connectionState = client.a;
            if (connectionState == 1) {
                a_2.b("BillingClient", "Client is already in the process of connecting to billing service.");
                setupResult = q.c;
            } else if (connectionState == 3) {
                a_2.b("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                setupResult = q.j;
            } else {
                // State 1 is set before binding so that a second setup meanwhile takes the
                // connecting branch. It is reset to 0 below if binding fails.
                client.a = 1;
                u receiverManager = client.d;
                t receiver = receiverManager.b;
                Context receiverContext = receiverManager.a;
                IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                // The b_4 flag makes the receiver register only once, even if setup runs again.
                if (!receiver.b_4) {
                    receiverContext.registerReceiver(receiver.c.b, filter);
                    receiver.b_4 = true;
                }
                a_2.a("BillingClient", "Starting in-app billing setup.");
                // The p object holds the setup handler and is the ServiceConnection given to
                // bindService. On a successful bind, the handler is therefore reached through p
                // rather than called here.
                client.g_3 = new p(client, setupHandler);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                // Only the first resolved service is checked, and it must belong to
                // com.android.vending and have a class name.
                List<ResolveInfo> services = client.e.getPackageManager().queryIntentServices(intent, 0);
                if (services != null && !services.isEmpty()) {
                    ResolveInfo info = services.get(0);
                    ServiceInfo serviceInfo = info.serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String serviceName = info.serviceInfo.name;
                        String message;
                        if ("com.android.vending".equals(packageName) && serviceName != null) {
                            ComponentName component = new ComponentName(packageName, serviceName);
                            Intent bindIntent = new Intent(intent);
                            bindIntent.setComponent(component);
                            bindIntent.putExtra("playBillingLibraryVersion", client.b_4);
                            // Flag 1 is Context.BIND_AUTO_CREATE. On success the method returns
                            // early, after wiring the close button, without calling the handler.
                            if (client.e.bindService(bindIntent, client.g_3, 1)) {
                                a_2.a("BillingClient", "Service was bonded successfully.");
                                closeButton.setOnClickListener(this);
                                return view;
                            }
                            message = "Connection to Billing service is blocked.";
                        } else {
                            message = "The device doesn't have valid Play Store.";
                        }
                        a_2.b("BillingClient", message);
                    }
                }
                // Every failed bind path reaches this point, which restores state 0 and reports
                // q.b.
                client.a = 0;
                a_2.a("BillingClient", "Billing service unavailable on device.");
                setupResult = q.b;
            }
        }
        // Every path that did not return after binding delivers its result to the handler
        // synchronously here.
        setupHandler.a(setupResult);

        // The close button is wired on both return paths, so it always works once the view exists.
        closeButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the dialog a full-screen theme with no title bar.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Closing dismisses the dialog, finishes the host activity, and starts it again with the
        // same intent.
        if (id == R.id.img_close_ads_dialog_frag) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
            if (getActivity() != null) {
                getActivity().finish();
                // Start the same activity again
                startActivity(getActivity().getIntent());
            }
        }
    }
}
