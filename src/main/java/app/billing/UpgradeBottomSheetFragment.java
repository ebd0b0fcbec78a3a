/*
 * Bottom sheet offering the remove-ads and pro-upgrade purchases. BillingHelper.showUpgradeDialog
 * builds it with two price strings and the host activity. onCreateView fills the layout, hides
 * sections according to EntitlementStore and wires each button to a listener that calls
 * BillingHelper.purchaseSku with its SKU. Cancelling logs an analytics event and restores sensor
 * orientation on the stored activity.
 */
package app.billing;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dortevia.webpagehtmlsource.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class UpgradeBottomSheetFragment extends BottomSheetDialogFragment {

    public final String removeAdsPrice;
    public final String upgradePrice;
    /**
     * Kept so onCancel can log and reset orientation on the same activity that showUpgradeDialog
     * locked.
     */
    public final Activity activity;

    public UpgradeBottomSheetFragment(String SKU_PRODUCT_ID_REMOVE_ADS, String SKU_PRODUCT_ID_UPGRADE_TO_PROFESSIONAL, Activity act) {
        activity = act;
        // Each label is the localized for_just text, a space, then the price; an empty price
        // leaves just the text and a trailing space.
        String str = act.getResources().getString(R.string.for_just);

        // price label for removing ads
        removeAdsPrice = str + " " + SKU_PRODUCT_ID_REMOVE_ADS;

        // price label for the pro upgrade
        upgradePrice = str + " " + SKU_PRODUCT_ID_UPGRADE_TO_PROFESSIONAL;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.fragment_bottom_sheet_purchase_frag, container, false);
        TextView txtRemoveAdsPrice = rootView.findViewById(R.id.remove_ads_amt);
        TextView upgrade_to_pro_amt = rootView.findViewById(R.id.upgrade_to_pro_amt);
        Button removeAdsFrameButton = rootView.findViewById(R.id.Remove_Ads_Frag_Button);
        Button upgradeToProFrameButton = rootView.findViewById(R.id.Upgrade_To_Pro_Frag_Button);

        // The remove-ads rows are hidden when hasRemoveAds returns false, and the pro rows are
        // hidden once isUpgraded returns true.
        if (!EntitlementStore.hasRemoveAds(requireContext())) {
            rootView.findViewById(R.id.remove_ads_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.remove_ads_button_layout).setVisibility(View.GONE);
        }
        if (EntitlementStore.isUpgraded(requireContext())) {
            rootView.findViewById(R.id.upgrade_to_pro_layout_button).setVisibility(View.GONE);
            rootView.findViewById(R.id.upgrade_to_pro_layout).setVisibility(View.GONE);
        }

        // Action code 0 makes ActionClickListener cast this fragment and start the remove_ads
        // purchase.
        removeAdsFrameButton.setOnClickListener(new ActionClickListener(this, 0));
        upgradeToProFrameButton.setOnClickListener(new UpgradeClickListener(this));
        txtRemoveAdsPrice.setText(removeAdsPrice);
        upgrade_to_pro_amt.setText(upgradePrice);
        return rootView;
    }

    @Override
    public final void onCancel(DialogInterface di) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("UserCanceled", true);
        FirebaseAnalytics.getInstance(activity).logEvent("VIEWED_UPGRADE_BUT_DISMISSED", bundle);
        // Undoes the orientation lock that showUpgradeDialog applied before showing the sheet.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }
}
