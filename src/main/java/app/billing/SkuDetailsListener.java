package app.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * Details of one SKU asked for by purchaseSku: they are cached, then the purchase flow starts on
 * the UI thread (the client answers on its own thread). No details end in the launch error toast.
 */
public final class SkuDetailsListener implements SkuDetailsResponseListener, Runnable {
    public final String sku;
    public final Activity activity;

    public SkuDetailsListener(String sku, Activity activity) {
        this.sku = sku;
        this.activity = activity;
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
        // A failed or null answer leaves the earlier cached list in place, and the flow is still
        // launched with it.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null)
            BillingHelper.skuDetailsList = list;
        // This is posted whatever the response code, so run() follows every response.
        activity.runOnUiThread(this);
    }

    @Override
    public final void run() {
        // This reads the static list when it runs, so it sees the latest cached details.
        BillingHelper.launchBillingFlow(BillingHelper.skuDetailsList, sku, activity);
    }
}
