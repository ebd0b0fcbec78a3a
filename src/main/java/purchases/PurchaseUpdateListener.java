/*
 * Receives the billing library's purchase-update callback for the splash screen and logs each one.
 * Only when the response code is OK and a purchase list is present does it pass the list, with the
 * splash screen, to BillingHelper.handlePurchases.
 */
package purchases;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.dortevia.webpagehtmlsource.StandaloneActivities.Splash;

import java.util.List;

import app.billing.BillingHelper;

/**
 * Results of the purchase flow: bought items go to handlePurchases, which acknowledges them and
 * stores the entitlement.
 */
public final class PurchaseUpdateListener implements PurchasesUpdatedListener {
    /**
     * The splash activity that is passed on with each purchase list.
     */
    public final Splash splash;

    public PurchaseUpdateListener(Splash splash) {
        this.splash = splash;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        Log.d("_LOG_DEV", "onPurchasesUpdated : " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
        // A failed or cancelled flow, or an OK result with a null list, ends after the log line.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null)
            BillingHelper.handlePurchases(purchases, splash);
    }
}
