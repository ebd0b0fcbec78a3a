/*
 * Receives the store's answer to acknowledging a purchase. It records the purchase's products as
 * owned only when that answer is OK.
 */
package app.billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

/**
 * Kind 0: once the store confirms the acknowledgement, the purchase's products are stored.
 */
public final class PurchaseAcknowledger implements AcknowledgePurchaseResponseListener {
    public final Purchase purchase;
    public final Activity activity;
    public final int kind;

    public PurchaseAcknowledger(Purchase purchase, Activity activity, int kind) {
        this.purchase = purchase;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        Log.d("_LOG_DEV", "Acknowledge : " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
        // On any other code nothing is stored here. MultiCallback grants the purchase at a later
        // launch only once the store reports it acknowledged.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
            EntitlementStore.grant(activity, purchase);
    }
}
