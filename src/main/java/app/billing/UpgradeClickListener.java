/*
 * Starts the upgrade_to_pro purchase through BillingHelper, using the activity of the wrapped
 * object, which must be an UpgradeBottomSheetFragment.
 */
package app.billing;

import android.view.View;

public final class UpgradeClickListener implements View.OnClickListener {
    public final Object fragment;

    public UpgradeClickListener(Object fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BillingHelper.purchaseSku("upgrade_to_pro", ((UpgradeBottomSheetFragment)fragment).requireActivity());
    }
}
