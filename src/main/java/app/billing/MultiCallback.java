/*
 * Answers the launch query for owned purchases. Each purchase that is both purchased and
 * acknowledged is written to EntitlementStore. The whole list, including the ones just granted, is
 * then passed to BillingHelper.handlePurchases.
 */
package app.billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

/**
 * Kind 0: the owned in-app purchases found at launch. Acknowledged ones are restored into the
 * entitlement store; the rest go through handlePurchases.
 */
public final class MultiCallback implements PurchasesResponseListener {
    public final Activity activity;
    public final int kind;

    public MultiCallback(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        // The response code is only logged; the list is processed whatever the code is.
        Log.d("_LOG_DEV", "QueryPurchases : " + billingResult.getResponseCode() + " Purchases : " + purchases.size());
        for (Purchase purchase : purchases) {
            // Pending or unacknowledged purchases are not granted here; they reach handlePurchases
            // with the rest.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.isAcknowledged())
                EntitlementStore.grant(activity, purchase);
        }
        BillingHelper.handlePurchases(purchases, activity);
    }
}
