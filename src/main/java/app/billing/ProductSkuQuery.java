/*
 * Connects Splash to the billing service. On a successful setup it starts two requests: product
 * details for remove_ads and upgrade_to_pro, answered back into this object, and the
 * owned-purchase query through BillingHelper.queryPurchases. Details end up in the shared static
 * BillingHelper.skuDetailsList, which the purchase flow reads later.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.dortevia.webpagehtmlsource.StandaloneActivities.Splash;

import java.util.Arrays;
import java.util.List;

/**
 * Splash's billing connection: once the client is ready, the two products' details are cached
 * for the upgrade sheet and the owned purchases are restored. Without a store it only logs.
 */
public final class ProductSkuQuery implements BillingClientStateListener, SkuDetailsResponseListener {
    public final Splash splash;

    public ProductSkuQuery(Splash splash) {
        this.splash = splash;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        Log.d("_LOG_DEV", "onBillingSetupFinished : " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
        // Any non-OK setup stops here, so on this launch neither the details nor the owned
        // purchases are fetched.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) return;
        BillingHelper.billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(Arrays.asList("remove_ads", "upgrade_to_pro")).setType(BillingClient.SkuType.INAPP).build(), this);
        // Both requests are started one after the other without waiting, so neither relies on the
        // other's answer.
        BillingHelper.queryPurchases(splash);
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
        Log.d("_LOG_DEV", "SkuDetails : " + billingResult.getResponseCode() + " " + list);
        // A failed or null answer keeps whatever list was cached before instead of clearing it.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null)
            BillingHelper.skuDetailsList = list;
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // Only logged; nothing in this class reconnects the client.
        Log.d("_LOG_DEV", "onBillingServiceDisconnected");
    }
}
