package app.billing;

import billingtasks.AcknowledgeCallable;
import billingtasks.AcknowledgeParams;
import billingtasks.AcknowledgeTimeout;
import billingtasks.BuyIntentCallable;
import billingtasks.BuyIntentExtraParamsCallable;
import billingtasks.QueryPurchasesCallable;
import billingtasks.QueryPurchasesTimeout;
import billingtasks.SkuDetailsQueryParams;

import billingutil.EmptyLists;
import billingutil.ReadOnlyList;
import billingutil.ReadOnlyListIterator;
import billingutil.UiRunnable;

import config.RemoteConfigHelper;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.g0_2;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.dortevia.webpagehtmlsource.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

/**
 * Static billing state shared by every screen; the client and the cached SKU details are set
 * elsewhere and may still be unset when these methods run.
 */
public final class BillingHelper {

    public static List<SkuDetails> skuDetailsList = new ArrayList<>();
    public static com.android.billingclient.api.a_2 billingClient;

    /**
     * Returns false while the client is missing or not ready, so the upgrade prompt never appears
     * before billing can serve a purchase.
     */
    public static boolean shouldShowUpgrade(Activity activity) {

        if (skuDetailsList == null || billingClient == null) {
            Log.d("_LOG_DEV", "Server SKU " + skuDetailsList + " Client : " + billingClient);
            return false;
        }
        if (!billingClient.j()) {
            Log.d("_LOG_DEV", "mBillingClient.isReady " + billingClient.j());
            return false;
        }

        // check if already upgraded?
        Log.d("_LOG_DEV", "CheckIfUpgradedToPro : " + EntitlementStore.isUpgraded(activity));
        // show only when not upgraded and the remote flag allows it; both are always evaluated
        return !(EntitlementStore.isUpgraded(activity) | !RemoteConfigHelper.remoteConfig.get().getBoolean("ShouldShowPurchaseMenu"));
    }

    /**
     * Returns the price of the first cached SKU whose id contains the given text, or an empty
     * string when none matches, so the label then shows only the prefix.
     */
    public static String getSkuPrice(String sku) {
        for (SkuDetails details : skuDetailsList) {
            // This is a substring match, so a SKU id that contains another id can be matched
            // first, depending on list order.
            if (details.b().contains(sku))
                return details.a();
        }
        return "";
    }

    /**
     * Every failure path still calls the callback with an empty list, so the caller always gets
     * exactly one response.
     */
    public static void queryPurchases(Activity activity) {
        com.android.billingclient.api.a_2 billingClient = BillingHelper.billingClient;
        MultiCallback callback = new MultiCallback(activity, 0);
        if (!billingClient.j()) {
            com.android.billingclient.api.c_2 notReadyResult = com.android.billingclient.api.d_2.l;
            ReadOnlyListIterator emptyIterator = ReadOnlyList.EMPTY_ITERATOR;
            callback.onPurchasesResponse(EmptyLists.EMPTY);
            return;
        }
        // The product type is a fixed literal, so this branch cannot run as written; it only
        // matters if the type becomes a parameter.
        if (TextUtils.isEmpty("inapp")) {
            UiRunnable.log("BillingClient", "Please provide a valid product type.");
            com.android.billingclient.api.c_2 invalidTypeResult = com.android.billingclient.api.d_2.g;
            ReadOnlyListIterator emptyIterator = ReadOnlyList.EMPTY_ITERATOR;
            callback.onPurchasesResponse(EmptyLists.EMPTY);
            return;
        }
        // A null future means the task could not be scheduled; the 30000 ms timeout otherwise
        // reports through QueryPurchasesTimeout.
        if (billingClient.p(new QueryPurchasesCallable(billingClient, callback), 30000L, new QueryPurchasesTimeout(callback, 0), billingClient.l()) == null) {
            com.android.billingclient.api.c_2 failedResult = billingClient.n();
            ReadOnlyListIterator emptyIterator = ReadOnlyList.EMPTY_ITERATOR;
            callback.onPurchasesResponse(EmptyLists.EMPTY);
        }
    }

    /**
     * Only purchases that are not pending and not yet acknowledged are acknowledged; a missing
     * "acknowledged" field counts as already acknowledged.
     */
    public static void handlePurchases(List<Purchase> purchases, Activity activity) {
        Log.d("_LOG_DEV", "HandlePurchase");
        for (Purchase purchase : purchases) {
            // purchase state 4 means pending, anything else counts as purchased
            boolean isPurchased = purchase.c.optInt("purchaseState", 1) != 4;
            if (isPurchased && !purchase.c.optBoolean("acknowledged", true)) {
                acknowledgePurchase(purchase, 0, activity);
            }
        }
    }

    /**
     * The int argument is passed unchanged to PurchaseAcknowledger. Every early exit reports a
     * result to the acknowledger instead of throwing, except a null token.
     */
    public static void acknowledgePurchase(Purchase purchase, int i, Activity activity) {
        Log.d("_LOG_DEV", "handlePurchase_acknowledgement");
        com.android.billingclient.api.a_2 billingClient = BillingHelper.billingClient;
        JSONObject jsonObject = purchase.c;
        // Prefers "token" and falls back to "purchaseToken"; an empty result is rejected further
        // down, not here.
        String token = jsonObject.optString("token", jsonObject.optString("purchaseToken"));
        if (token == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        AcknowledgeParams params = new AcknowledgeParams();
        params.purchaseToken = token;
        PurchaseAcknowledger acknowledger = new PurchaseAcknowledger(purchase, activity, i);
        if (!billingClient.j()) {
            acknowledger.onAcknowledgeResponse(com.android.billingclient.api.d_2.l);
            return;
        }
        if (TextUtils.isEmpty(params.purchaseToken)) {
            UiRunnable.log("BillingClient", "Please provide a valid purchase token.");
            acknowledger.onAcknowledgeResponse(com.android.billingclient.api.d_2.i);
            return;
        }
        // This client flag is the same one that enables pending purchases in the buy bundle;
        // without it acknowledgement is reported unsupported.
        if (!billingClient.k) {
            acknowledger.onAcknowledgeResponse(com.android.billingclient.api.d_2.b);
            return;
        }
        if (billingClient.p(new AcknowledgeCallable(billingClient, params, acknowledger), 30000L, new AcknowledgeTimeout(acknowledger, 0), billingClient.l()) == null) {
            acknowledger.onAcknowledgeResponse(billingClient.n());
        }
    }

    /**
     * Looks up the requested SKU in the given list; when ids repeat, the last match wins. A
     * missing SKU shows a toast and stops before any analytics or billing call.
     */
    public static void launchBillingFlow(List<SkuDetails> upgradeSkuDetailsList, String sku, Activity activity) {
        SkuDetails skuDetails = null;
        // Get the sku SkuDetails
        for (SkuDetails details : upgradeSkuDetailsList) {
            if (details.b().equals(sku)) {
                skuDetails = details;
            }
        }
        if (skuDetails == null) {
            Log.d(BillingHelper.class.getSimpleName(), "skuDetails==null");
            Toast.makeText(activity, activity.getString(R.string.error_while_launching_billing),
                    Toast.LENGTH_LONG).show();
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, skuDetails.b());
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, skuDetails.b.optString("title"));
        bundle.putString(FirebaseAnalytics.Param.PRICE, skuDetails.a());
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, skuDetails.b.optString("price_currency_code"));
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, skuDetails.c());

        // The checkout event is logged before the client checks, so it is recorded even if the
        // flow later fails.
        FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle);

        // The list always holds exactly one non-null SKU, so the emptiness, null and same-type
        // checks below never throw here.
        ArrayList<SkuDetails> list = new ArrayList<>();
        list.add(skuDetails);
        boolean hasDetails = !list.isEmpty();
        if (!hasDetails) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        if (!hasDetails) {
            throw null;
        }
        if (list.contains(null)) {
            throw new IllegalArgumentException("SKU cannot be null.");
        }
        if (list.size() > 1) {
            SkuDetails first = list.get(0);
            String type = first.c();
            for (int i = 0; i < list.size(); i++) {
                SkuDetails other = list.get(i);
                if (!type.equals("play_pass_subs") && !other.c().equals("play_pass_subs") && !type.equals(other.c())) {
                    throw new IllegalArgumentException("SKUs should have the same type.");
                }
            }
            String packageName = first.d();
            for (int i = 0; i < list.size(); i++) {
                SkuDetails other = list.get(i);
                if (!type.equals("play_pass_subs") && !other.c().equals("play_pass_subs") && !packageName.equals(other.d())) {
                    throw new IllegalArgumentException("All SKUs must have the same package name.");
                }
            }
        }

        com.android.billingclient.api.b_2 flowParams = new com.android.billingclient.api.b_2();
        // This flag is set when the SKU has a non-empty package name, and it alone can make the
        // request count as having extra params.
        flowParams.a = hasDetails && !list.get(0).d().isEmpty();
        flowParams.b = null;
        flowParams.c = null;
        // Both values are null, so this is false and the conflict check cannot fire.
        boolean hasOldSku = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
        boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
        if (hasOldSku && hasExternalTransactionId) {
            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        }
        com.android.billingclient.api.b_2.b_3 updateParams = new com.android.billingclient.api.b_2.b_3();
        updateParams.a = null;
        updateParams.c = 0;
        updateParams.b = null;
        flowParams.d = updateParams;
        flowParams.f = new ArrayList<>(list);
        flowParams.g = false;
        ReadOnlyListIterator emptyIterator = ReadOnlyList.EMPTY_ITERATOR;
        flowParams.e = EmptyLists.EMPTY;

        com.android.billingclient.api.a_2 billingClient = BillingHelper.billingClient;
        // Each failure is reported through the client's listener via m() with its own code passed
        // to g0_2.i; the user sees no message from this method.
        if (!billingClient.j()) {
            com.android.billingclient.api.c_2 l = com.android.billingclient.api.d_2.l;
            g0_2.i(2, 2, l);
            billingClient.m(l);
            return;
        }

        ArrayList<SkuDetails> skuList = new ArrayList<>();
        skuList.addAll(flowParams.f);
        ReadOnlyList productParamsList = flowParams.e;
        Iterator<SkuDetails> iterator = skuList.iterator();
        SkuDetails firstSku = iterator.hasNext() ? iterator.next() : null;
        ReadOnlyListIterator productIterator = (ReadOnlyListIterator) productParamsList.listIterator(0);
        com.android.billingclient.api.b_2.a_2 productParams = (com.android.billingclient.api.b_2.a_2) (productIterator.hasNext()
                ? productIterator.next() : null);
        if (firstSku == null) {
            Objects.requireNonNull(productParams);
            throw null;
        }
        String skuId = firstSku.b();
        String skuType = firstSku.c();
        // Subscription SKUs need subscription support on the client; in-app SKUs skip this check.
        if (skuType.equals("subs") && !billingClient.h) {
            UiRunnable.log("BillingClient", "Current client doesn't support subscriptions.");
            com.android.billingclient.api.c_2 n = com.android.billingclient.api.d_2.n;
            g0_2.i(9, 2, n);
            billingClient.m(n);
            return;
        }

        // Checking the Billing Flow Parameters
        boolean hasExtraParams = !(flowParams.b == null && flowParams.c == null && flowParams.d.b == null
                && flowParams.d.c == 0 && !flowParams.a && !flowParams.g);
        // The client flag j also chooses the extra-params callable below, so requests with extra
        // params fail here on clients without it.
        if (hasExtraParams && !billingClient.j) {
            UiRunnable.log("BillingClient", "Current client doesn't support extra params for buy intent.");
            com.android.billingclient.api.c_2 h = com.android.billingclient.api.d_2.h;
            g0_2.i(18, 2, h);
            billingClient.m(h);
            return;
        }

        if (skuList.size() > 1 && !billingClient.o) {
            UiRunnable.log("BillingClient", "Current client doesn't support multi-item purchases.");
            com.android.billingclient.api.c_2 o = com.android.billingclient.api.d_2.o;
            g0_2.i(19, 2, o);
            billingClient.m(o);
            return;
        }

        if (!productParamsList.isEmpty() && !billingClient.p) {
            UiRunnable.log("BillingClient", "Current client doesn't support purchases with ProductDetails.");
            com.android.billingclient.api.c_2 q = com.android.billingclient.api.d_2.q;
            g0_2.i(20, 2, q);
            billingClient.m(q);
            return;
        }

        Future future;
        // With flag j the request carries a bundle of options; otherwise only the SKU id and type
        // are sent.
        if (billingClient.j) {
            boolean pendingPurchasesSupported = billingClient.k;
            boolean subscriptionPendingSupported = billingClient.q;
            boolean pendingPurchasesEnabled = billingClient.r;
            boolean subscriptionPendingEnabled = billingClient.s;
            boolean alternativeBillingEnabled = billingClient.t;
            String libraryVersion = billingClient.b;
            Bundle bundle2 = new Bundle();
            bundle2.putString("playBillingLibraryVersion", libraryVersion);

            // A proration mode of 0 means none and is left out of the bundle.
            int prorationMode = flowParams.d.c;
            if (prorationMode != 0) {
                bundle2.putInt("prorationMode", prorationMode);
            }
            if (!TextUtils.isEmpty(flowParams.b)) {
                bundle2.putString("accountId", flowParams.b);
            }
            if (!TextUtils.isEmpty(flowParams.c)) {
                bundle2.putString("obfuscatedProfileId", flowParams.c);
            }
            if (flowParams.g) {
                bundle2.putBoolean("isOfferPersonalizedByDeveloper", true);
            }
            if (!TextUtils.isEmpty(null)) {
                bundle2.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
            }
            if (!TextUtils.isEmpty(flowParams.d.a)) {
                bundle2.putString("oldSkuPurchaseToken", flowParams.d.a);
            }
            if (!TextUtils.isEmpty(null)) {
                bundle2.putString("oldSkuPurchaseId", null);
            }
            if (!TextUtils.isEmpty(flowParams.d.b)) {
                bundle2.putString("originalExternalTransactionId", flowParams.d.b);
            }
            if (!TextUtils.isEmpty(null)) {
                bundle2.putString("paymentsPurchaseParams", null);
            }
            if (pendingPurchasesSupported && pendingPurchasesEnabled) {
                bundle2.putBoolean("enablePendingPurchases", true);
            }
            if (subscriptionPendingSupported && subscriptionPendingEnabled) {
                bundle2.putBoolean("enablePendingPurchaseForSubscriptions", true);
            }
            if (alternativeBillingEnabled) {
                bundle2.putBoolean("enableAlternativeBilling", true);
            }
            boolean hasSkuPackageName = true;
            if (!skuList.isEmpty()) {
                ArrayList<String> skuDetailsTokens = new ArrayList<>();
                ArrayList<String> offerIdTokens = new ArrayList<>();
                ArrayList<String> offerIds = new ArrayList<>();
                ArrayList<Integer> offerTypes = new ArrayList<>();
                ArrayList<String> serializedDocIds = new ArrayList<>();
                boolean hasOfferIdToken = false;
                boolean hasOfferId = false;
                boolean hasOfferType = false;
                boolean hasSerializedDocId = false;
                // Offer lists get one entry per SKU, blanks included, so positions line up with
                // skuList; each list is added only if some entry is non-empty.
                for (SkuDetails details : skuList) {
                    if (!details.b.optString("skuDetailsToken").isEmpty()) {
                        skuDetailsTokens.add(details.b.optString("skuDetailsToken"));
                    }
                    String offerIdToken = details.b.optString("offerIdToken");
                    // Falls back to the snake_case key when the camelCase one is missing.
                    if (offerIdToken.isEmpty()) {
                        offerIdToken = details.b.optString("offer_id_token");
                    }
                    String offerId = details.b.optString("offer_id");
                    int offerType = details.b.optInt("offer_type");
                    String serializedDocId = details.b.optString("serializedDocid");
                    offerIdTokens.add(offerIdToken);
                    hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                    offerIds.add(offerId);
                    hasOfferId |= !TextUtils.isEmpty(offerId);
                    offerTypes.add(offerType);
                    hasOfferType |= offerType != 0;
                    hasSerializedDocId |= !TextUtils.isEmpty(serializedDocId);
                    serializedDocIds.add(serializedDocId);
                }
                if (!skuDetailsTokens.isEmpty()) {
                    bundle2.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                }
                if (hasOfferIdToken) {
                    bundle2.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                }
                if (hasOfferId) {
                    bundle2.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                }
                if (hasOfferType) {
                    bundle2.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                }
                if (hasSerializedDocId) {
                    bundle2.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                }
                // The first SKU goes as the main item; any others are sent as additional SKUs with
                // their types at the same positions.
                if (skuList.size() > 1) {
                    ArrayList<String> additionalSkus = new ArrayList<>(skuList.size() - 1);
                    ArrayList<String> additionalSkuTypes = new ArrayList<>(skuList.size() - 1);
                    for (int i = 1; i < skuList.size(); i++) {
                        additionalSkus.add(skuList.get(i).b());
                        additionalSkuTypes.add(skuList.get(i).c());
                    }
                    bundle2.putStringArrayList("additionalSkus", additionalSkus);
                    bundle2.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                }
            } else {
                // This branch runs only when skuList is empty, which cannot happen after the null
                // check on firstSku.
                ArrayList<String> additionalSkus = new ArrayList<>(productParamsList.size() - 1);
                ArrayList<String> additionalSkuTypes = new ArrayList<>(productParamsList.size() - 1);
                ArrayList<String> skuDetailsTokens = new ArrayList<>();
                ArrayList<String> offerIdTokens = new ArrayList<>();
                ArrayList<String> serializedDocIds = new ArrayList<>();
                if (productParamsList.size() > 0) {
                    Objects.requireNonNull((com.android.billingclient.api.b_2.a_2) productParamsList.get(0));
                    throw null;
                }
                bundle2.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                if (!skuDetailsTokens.isEmpty()) {
                    bundle2.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                }
                if (!serializedDocIds.isEmpty()) {
                    bundle2.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                }
                if (!additionalSkus.isEmpty()) {
                    bundle2.putStringArrayList("additionalSkus", additionalSkus);
                    bundle2.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                }
            }

            // Offer id tokens need client support; otherwise the flow stops with the matching
            // error.
            if (bundle2.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.m) {
                com.android.billingclient.api.c_2 p = com.android.billingclient.api.d_2.p;
                g0_2.i(21, 2, p);
                billingClient.m(p);
                return;
            }
            if (!TextUtils.isEmpty(firstSku.d())) {
                bundle2.putString("skuPackageName", firstSku.d());
            } else {
                if (productParams != null) {
                    throw null;
                }
                hasSkuPackageName = false;
            }
            if (!TextUtils.isEmpty(null)) {
                bundle2.putString("accountName", null);
            }
            // A "PROXY_PACKAGE" extra on the calling intent is forwarded together with that
            // package's version name, or "package not found".
            Intent intent = activity.getIntent();
            if (intent == null) {
                UiRunnable.log("BillingClient", "Activity's intent is null.");
            } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                bundle2.putString("proxyPackage", proxyPackage);
                try {
                    bundle2.putString("proxyPackageVersion", billingClient.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                } catch (PackageManager.NameNotFoundException e) {
                    bundle2.putString("proxyPackageVersion", "package not found");
                }
            }
            // API version used for the buy intent request
            int apiVersion = billingClient.p && !productParamsList.isEmpty() ? 17
                    : billingClient.n && hasSkuPackageName ? 15 : billingClient.k ? 9 : 6;
            // The buy intent call times out after 5000 ms, the same limit used by get() below.
            future = billingClient.p(new BuyIntentExtraParamsCallable(billingClient, apiVersion, skuId, skuType, flowParams, bundle2), 5000L, null, billingClient.c);
        } else {
            future = billingClient.p(new BuyIntentCallable(billingClient, skuId, skuType), 5000L, null, billingClient.c);
        }
        try {
            // get() waits on the calling thread for up to 5000 ms; a timeout or cancellation is
            // reported as its own error.
            Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
            int responseCode = UiRunnable.getResponseCode(response, "BillingClient");
            String debugMessage = UiRunnable.getDebugMessage(response, "BillingClient");
            // Any non-zero response code is forwarded to the listener with the response's debug
            // message, and no activity is started.
            if (responseCode != 0) {
                UiRunnable.log("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                com.android.billingclient.api.c_2 errorResult = new com.android.billingclient.api.c_2();
                errorResult.a = responseCode;
                errorResult.b = debugMessage;
                g0_2.i(3, 2, errorResult);
                billingClient.m(errorResult);
                return;
            }
            // The PendingIntent is launched from ProxyBillingActivity, and the purchase result
            // comes back through the client's listener, not this method.
            Intent intent = new Intent(activity, ProxyBillingActivity.class);
            intent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
            activity.startActivity(intent);
        } catch (TimeoutException | CancellationException e) {
            UiRunnable.logException("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
            com.android.billingclient.api.c_2 m = com.android.billingclient.api.d_2.m;
            g0_2.i(4, 2, m);
            billingClient.m(m);
            return;
        } catch (Exception e) {
            UiRunnable.logException("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
            com.android.billingclient.api.c_2 h2 = com.android.billingclient.api.d_2.l;
            g0_2.i(5, 2, h2);
            billingClient.m(h2);
            return;
        }
        com.android.billingclient.api.c_2 okResult = com.android.billingclient.api.d_2.k;
    }

    /**
     * Does nothing when the client is missing or not ready. With cached details it launches at
     * once; otherwise it queries this single in-app SKU and SkuDetailsListener continues.
     */
    public static void purchaseSku(String SKU, Activity activity) {
        if (billingClient == null) return;
        if (!billingClient.j()) return;

        if (skuDetailsList.size() >= 1) {
            // show the pop up
            Log.d(BillingHelper.class.getSimpleName(), "BillingInitializer.ServerSkuDetailsList : " + skuDetailsList.size() + " Str : " + skuDetailsList);

            launchBillingFlow(skuDetailsList, SKU, activity);
        } else {

            List<String> skuList = Collections.singletonList(SKU);
            ArrayList<String> skuDetailsTempList = new ArrayList<>(skuList);

            com.android.billingclient.api.a_2 billingClient = BillingHelper.billingClient;
            SkuDetailsQueryParams inappParams = new SkuDetailsQueryParams();
            inappParams.skuType = ("inapp");
            inappParams.skuList = skuDetailsTempList;
            billingClient.k(inappParams, new SkuDetailsListener(SKU, activity));
        }
    }

    public static boolean showUpgradeDialog(FragmentManager fragmentManager, Activity activity) {
        Log.d("_LOG_DEV", "showUpgradeToProDialog");
        if (shouldShowUpgrade(activity)) {
            Log.d("_LOG_DEV", "showUpgradeToProDialog 2");
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "UPGRADE_FRAGMENT_VIEWED");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "UPGRADE_FRAGMENT_VIEWED");
            FirebaseAnalytics.getInstance(activity).logEvent("view_cart", bundle);

            // The orientation lock is lifted only in the sheet's onCancel.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            UpgradeBottomSheetFragment bottomSheetDialogFragment = new UpgradeBottomSheetFragment(getSkuPrice("remove_ads"), getSkuPrice("upgrade_to_pro"), activity);
            bottomSheetDialogFragment.show(fragmentManager, bottomSheetDialogFragment.Q);
            Log.d("DebugLogFrag", "bottomSheetDialogFragment.show");
            return true;
        }
        return false;
    }
}
