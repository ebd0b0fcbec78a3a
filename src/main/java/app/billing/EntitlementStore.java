package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;

/**
 * Keeps the in-app products the user owns ("remove_ads", "upgrade_to_pro"). Nothing counts as
 * owned until a purchase is stored here; the pro upgrade also removes the ads.
 */
public final class EntitlementStore {

    static SharedPreferences preferences(Context context) {
        // The file name and product ids serve as keys. Renaming either makes earlier purchases
        // read as not owned.
        return context.getSharedPreferences("Entitlements", Context.MODE_PRIVATE);
    }

    /** Stores every product of an owned, acknowledged purchase. */
    public static void grant(Context context, Purchase purchase) {
        SharedPreferences.Editor editor = preferences(context).edit();
        // Every product of a multi-product purchase is stored. apply() writes to disk later, but
        // reads in this process see the new values at once.
        for (String product : purchase.getProducts()) editor.putBoolean(product, true);
        editor.apply();
    }

    public static boolean isUpgraded(Context context) {
        return preferences(context).getBoolean("upgrade_to_pro", false);
    }

    /** True while ads may be shown: neither remove_ads nor the pro upgrade is owned. */
    public static boolean isNotSubscribed(Activity activity) {
        // On a fresh install both keys are missing and read as false, so this returns true.
        return hasRemoveAds(activity);
    }

    /** True while the remove-ads offer is still open to buy, so the sheet shows it. */
    public static boolean hasRemoveAds(Context context) {
        return !(preferences(context).getBoolean("remove_ads", false) || isUpgraded(context));
    }
}
