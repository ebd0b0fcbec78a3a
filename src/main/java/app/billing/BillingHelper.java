/*
 * Holds the app's billing state in static fields and routes in-app purchases through it.
 * shouldShowUpgrade and showUpgradeDialog decide whether to offer the upgrade sheet, then show it
 * with prices read from the cached SKU details. purchaseSku either launches the Play billing flow
 * from that cache or first queries details for one SKU. queryPurchases and handlePurchases
 * acknowledge completed purchases. billingClient and skuDetailsList are filled by other code, and
 * shouldShowUpgrade and purchaseSku return early while the client is missing or not ready.
 */
package app.billing;

import config.RemoteConfigHelper;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.dortevia.webpagehtmlsource.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingHelper {

    /**
     * Cache shared by price lookup and purchase launch; it starts empty, and while empty
     * purchaseSku queries details instead of launching.
     */
    public static List<SkuDetails> skuDetailsList = new ArrayList<>();
    /**
     * Null until assigned elsewhere; queryPurchases, acknowledgePurchase and launchBillingFlow use
     * it without a null check, so it must be set before they run.
     */
    public static BillingClient billingClient;

    /**
     * Example of the final expression: not upgraded and flag true gives !(false | false) = true;
     * an upgraded user or a false flag gives false.
     */
    public static boolean shouldShowUpgrade(Activity activity) {

        // Missing state or an unready client means the sheet is never offered, whatever the user's
        // entitlement.
        if (skuDetailsList == null || billingClient == null) {
            Log.d("_LOG_DEV", "Server SKU " + skuDetailsList + " Client : " + billingClient);
            return false;
        }
        if (!billingClient.isReady()) {
            Log.d("_LOG_DEV", "mBillingClient.isReady " + billingClient.isReady());
            return false;
        }

        // check if already upgraded?
        Log.d("_LOG_DEV", "CheckIfUpgradedToPro : " + EntitlementStore.isUpgraded(activity));
        // show only when not upgraded and the remote flag allows it; both are always evaluated
        return !(EntitlementStore.isUpgraded(activity) | !RemoteConfigHelper.remoteConfig.get().getBoolean("ShouldShowPurchaseMenu"));
    }

    public static String getSkuPrice(String sku) {
        // Substring match where the first hit wins, so "remove_ads" also matches any SKU id
        // containing that text; returns "" when nothing matches.
        for (SkuDetails details : skuDetailsList) {
            if (details.getSku().contains(sku))
                return details.getPrice();
        }
        return "";
    }

    public static void queryPurchases(Activity activity) {
        BillingClient billingClient = BillingHelper.billingClient;
        // The query result is delivered to MultiCallback asynchronously, after this method has
        // returned.
        MultiCallback callback = new MultiCallback(activity, 0);
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, callback);
    }

    public static void handlePurchases(List<Purchase> purchases, Activity activity) {
        Log.d("_LOG_DEV", "HandlePurchase");
        // Only purchases that are purchased and not yet acknowledged are acknowledged; pending or
        // already acknowledged entries are skipped.
        for (Purchase purchase : purchases) {
            // purchase state 4 means pending, anything else counts as purchased
            boolean isPurchased = purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED;
            if (isPurchased && !purchase.isAcknowledged()) {
                acknowledgePurchase(purchase, 0, activity);
            }
        }
    }

    public static void acknowledgePurchase(Purchase purchase, int i, Activity activity) {
        Log.d("_LOG_DEV", "handlePurchase_acknowledgement");
        BillingClient billingClient = BillingHelper.billingClient;
        PurchaseAcknowledger acknowledger = new PurchaseAcknowledger(purchase, activity, i);
        // The acknowledgement is keyed by the purchase token, and its outcome is delivered
        // asynchronously to PurchaseAcknowledger.
        billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), acknowledger);
    }

    public static void launchBillingFlow(List<SkuDetails> upgradeSkuDetailsList, String sku, Activity activity) {
        SkuDetails skuDetails = null;
        // Get the sku SkuDetails
        for (SkuDetails details : upgradeSkuDetailsList) {
            if (details.getSku().equals(sku)) {
                skuDetails = details;
            }
        }
        // With no matching SKU the user sees an error toast, and neither the analytics event nor
        // the billing flow happens.
        if (skuDetails == null) {
            Log.d(BillingHelper.class.getSimpleName(), "skuDetails==null");
            Toast.makeText(activity, activity.getString(R.string.error_while_launching_billing),
                    Toast.LENGTH_LONG).show();
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, skuDetails.getSku());
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, skuDetails.getTitle());
        bundle.putString(FirebaseAnalytics.Param.PRICE, skuDetails.getPrice());
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, skuDetails.getPriceCurrencyCode());
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, skuDetails.getType());

        // Logged before the flow launches, so it counts every attempt, including ones the user
        // then cancels.
        FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle);

        BillingClient billingClient = BillingHelper.billingClient;
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
    }

    public static void purchaseSku(String SKU, Activity activity) {
        if (billingClient == null) return;
        if (!billingClient.isReady()) return;

        // A non-empty cache is used even if it lacks this SKU; launchBillingFlow then shows its
        // error toast instead of querying.
        if (skuDetailsList.size() >= 1) {
            // show the pop up
            Log.d(BillingHelper.class.getSimpleName(), "BillingInitializer.ServerSkuDetailsList : " + skuDetailsList.size() + " Str : " + skuDetailsList);

            launchBillingFlow(skuDetailsList, SKU, activity);
        } else {

            List<String> skuList = Collections.singletonList(SKU);
            ArrayList<String> skuDetailsTempList = new ArrayList<>(skuList);

            BillingClient billingClient = BillingHelper.billingClient;
            // With an empty cache, details for just this SKU are requested as an in-app item, and
            // SkuDetailsListener receives the result together with the SKU and activity.
            billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(skuDetailsTempList).setType(BillingClient.SkuType.INAPP).build(), new SkuDetailsListener(SKU, activity));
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

            // Orientation stays locked while the sheet is up; UpgradeBottomSheetFragment.onCancel
            // sets it back to full sensor.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            // A SKU that is absent from the cache yields an empty price string here.
            UpgradeBottomSheetFragment bottomSheetDialogFragment = new UpgradeBottomSheetFragment(getSkuPrice("remove_ads"), getSkuPrice("upgrade_to_pro"), activity);
            bottomSheetDialogFragment.show(fragmentManager, bottomSheetDialogFragment.getTag());
            Log.d("DebugLogFrag", "bottomSheetDialogFragment.show");
            // True tells the caller the sheet was shown; false means shouldShowUpgrade declined
            // and nothing was changed.
            return true;
        }
        return false;
    }
}
