/*
 * Checks billing on the splash and find-text screens in three settings: the real client with no
 * store, purchases fed straight into PurchaseUpdateListener, and the upgrade sheet raised by the
 * find-text premium gate. Tests that need a connected store put a FakeStore into the static
 * BillingHelper.billingClient. Entitlements are written through EntitlementStore.grant, and the
 * screens read them back as they would after a real purchase. Log lines under the _LOG_DEV tag are
 * captured by Robolectric and matched in full to show which billing path ran.
 */
package com.dortevia.webpagehtmlsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.billing.BillingHelper;
import app.billing.EntitlementStore;
import purchases.PurchaseUpdateListener;

import com.android.billingclient.api.*;
import com.dortevia.webpagehtmlsource.StandaloneActivities.FindText;
import com.dortevia.webpagehtmlsource.StandaloneActivities.Splash;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    /** A connected store: records acknowledgements and purchase flows, and confirms each acknowledgement. */
    static class FakeStore extends BillingClient {
        /**
         * Purchase tokens, in the order acknowledgePurchase received them.
         */
        final List<String> acknowledged = new ArrayList<>();
        /**
         * The activity passed to each launchBillingFlow call, so a test can check which screen
         * started the purchase.
         */
        final List<Activity> flows = new ArrayList<>();
        @Override public boolean isReady() { return true; }
        @Override public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) {
            acknowledged.add(p.getPurchaseToken());
            // The OK reply is given synchronously, so any work done on success has already run
            // when the test asserts.
            l.onAcknowledgePurchaseResponse(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build());
        }
        /**
         * Returns an empty BillingResult; the tests only inspect flows.
         */
        @Override public BillingResult launchBillingFlow(Activity a, BillingFlowParams p) { flows.add(a); return BillingResult.newBuilder().build(); }
        @Override public int getConnectionState() { return ConnectionState.CONNECTED; }
        /**
         * These remaining members do no work: they return null or do nothing.
         */
        @Override public BillingResult isFeatureSupported(String f) { return null; }
        @Override public BillingResult showInAppMessages(Activity a, InAppMessageParams p, InAppMessageResponseListener l) { return null; }
        @Override public void consumeAsync(ConsumeParams p, ConsumeResponseListener l) { }
        @Override public void endConnection() { }
        @Override public void launchPriceChangeConfirmationFlow(Activity a, PriceChangeFlowParams p, PriceChangeConfirmationListener l) { }
        @Override public void queryProductDetailsAsync(QueryProductDetailsParams p, ProductDetailsResponseListener l) { }
        @Override public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams p, PurchaseHistoryResponseListener l) { }
        @Override public void queryPurchaseHistoryAsync(String t, PurchaseHistoryResponseListener l) { }
        @Override public void queryPurchasesAsync(QueryPurchasesParams p, PurchasesResponseListener l) { }
        @Override public void queryPurchasesAsync(String t, PurchasesResponseListener l) { }
        @Override public void querySkuDetailsAsync(SkuDetailsParams p, SkuDetailsResponseListener l) { }
        @Override public void startConnection(BillingClientStateListener l) { }
    }

    static Purchase purchase(String product, int state, boolean acknowledged) throws Exception {
        // Builds the purchase JSON that the library parses. The token is "token-" plus the product
        // id, so "token-remove_ads" shows which purchase was acknowledged. The tests use state 0
        // for a bought item and 4 for a pending one.
        return new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.dortevia.webpagehtmlsource\",\"productId\":\"" + product
                + "\",\"purchaseState\":" + state + ",\"purchaseToken\":\"token-" + product + "\",\"acknowledged\":" + acknowledged + "}", "signature");
    }

    static boolean logged(String message) {
        // Matches whole messages, so any change in the wording or spacing of a log line fails the
        // test.
        return ShadowLog.getLogsForTag("_LOG_DEV").stream().anyMatch(l -> l.msg.equals(message));
    }

    static Splash launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(Splash.class, launcher).setup().get();
    }

    @Test
    public void withoutStoreTheAppStaysUnpaid() {
        Splash splash = launch();
        // The real client finds no Play Store, so it never becomes ready.
        assertTrue(logged("onBillingSetupFinished : 3 Billing service unavailable on device."));
        assertFalse(BillingHelper.billingClient.isReady());
        // With no ready client, shouldShowUpgrade is false for the splash screen.
        assertFalse(BillingHelper.shouldShowUpgrade(splash));
        // Clearing the log stops the setup lines from matching the query check below.
        ShadowLog.clear();
        BillingHelper.queryPurchases(splash);
        // The query logs -1 with zero purchases, and the stored entitlement stays unpaid.
        assertTrue(logged("QueryPurchases : -1 Purchases : 0"));
        assertTrue(EntitlementStore.isNotSubscribed(splash));
        assertFalse(EntitlementStore.isUpgraded(splash));
    }

    @Test
    public void boughtItemIsAcknowledgedAndStoredPendingIsNot() throws Exception {
        Splash splash = launch();
        FakeStore store = new FakeStore();
        // The static client is replaced, so every later BillingHelper call in this test reaches
        // FakeStore.
        BillingHelper.billingClient = store;
        new PurchaseUpdateListener(splash).onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(),
                Arrays.asList(purchase("remove_ads", 0, false), purchase("upgrade_to_pro", 4, false)));
        // Only the bought item is acknowledged.
        assertEquals(Arrays.asList("token-remove_ads"), store.acknowledged);
        // remove_ads makes isNotSubscribed false. isUpgraded stays false because the pending
        // upgrade was not stored.
        assertFalse(EntitlementStore.isNotSubscribed(splash));
        assertFalse(EntitlementStore.isUpgraded(splash));
    }

    @Test
    public void closedGateShowsSheetWithPricesOfWhatIsLeftAndStartsPurchase() throws Exception {
        Splash splash = launch();
        FakeStore store = new FakeStore();
        BillingHelper.billingClient = store;
        // The sheet reads its prices from these cached product details. The field is static, so
        // the test resets it at the end.
        BillingHelper.skuDetailsList = Arrays.asList(
                new SkuDetails("{\"productId\":\"remove_ads\",\"type\":\"inapp\",\"price\":\"$0.99\",\"price_currency_code\":\"USD\"}"),
                new SkuDetails("{\"productId\":\"upgrade_to_pro\",\"type\":\"inapp\",\"price\":\"$2.99\",\"price_currency_code\":\"USD\"}"));
        FindText findText = openFindText(splash);
        View sheet = sheetAfterClosedGate(findText);
        // Each price is shown as "For Just " followed by the product's price string.
        assertEquals("For Just $0.99", ((TextView) sheet.findViewById(R.id.remove_ads_amt)).getText().toString());
        assertEquals("For Just $2.99", ((TextView) sheet.findViewById(R.id.upgrade_to_pro_amt)).getText().toString());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.remove_ads_layout).getVisibility());
        // The button starts a purchase flow from the find-text screen itself.
        sheet.findViewById(R.id.Upgrade_To_Pro_Frag_Button).performClick();
        assertEquals(Arrays.asList((Activity) findText), store.flows);

        // Once remove_ads is owned, a second closed gate shows a sheet with the remove-ads price
        // row and button gone and only the upgrade offered.
        EntitlementStore.grant(splash, purchase("remove_ads", 0, true));
        sheet = sheetAfterClosedGate(findText);
        assertEquals(View.GONE, sheet.findViewById(R.id.remove_ads_layout).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.remove_ads_button_layout).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.upgrade_to_pro_layout).getVisibility());
        // Empties the static details so later tests do not see these prices.
        BillingHelper.skuDetailsList = new ArrayList<>();
    }

    static FindText openFindText(Splash splash) {
        // The URL is only needed to start the screen; these tests look at the gate and the sheet.
        Intent intent = new Intent(splash, FindText.class).putExtra(splash.getString(R.string.KEY_url), "http://127.0.0.1:1/");
        return Robolectric.buildActivity(FindText.class, intent).setup().get();
    }

    static View sheetAfterClosedGate(FindText findText) {
        // Without the upgrade, the gate returns false. The sheet appears among the fragments only
        // after the looper idles.
        assertFalse(findText.checkPremiumAccess());
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> shown = findText.getSupportFragmentManager().getFragments();
        // The newest fragment is taken as the sheet. The root view of its price text is returned
        // so that any view in the sheet can be found.
        return ((DialogFragment) shown.get(shown.size() - 1)).getDialog().findViewById(R.id.remove_ads_amt).getRootView();
    }

    @Test
    public void storedUpgradeOpensFindTextGateAndHidesBanners() throws Exception {
        Splash splash = launch();
        FindText unpaid = openFindText(splash);
        // Without the upgrade, the gate is closed and the banner container is visible.
        assertFalse(unpaid.checkPremiumAccess());
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.banner_container).getVisibility());

        // A new screen is opened after the grant, so it reads the stored upgrade: the gate opens
        // and the banners are set gone.
        EntitlementStore.grant(splash, purchase("upgrade_to_pro", 0, true));
        FindText upgraded = openFindText(splash);
        assertTrue(upgraded.checkPremiumAccess());
        assertEquals(View.GONE, upgraded.findViewById(R.id.banner_container).getVisibility());
    }
}
