/*
 * Dispatches a click by action code: 0 buys remove_ads through BillingHelper for an
 * UpgradeBottomSheetFragment target, and any other code closes a ReviewUs rating screen.
 */
package app.billing;

import android.view.View;

import com.dortevia.webpagehtmlsource.StandaloneActivities.ReviewUs;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick, and the runtime type of target must match it or the cast
     * there fails.
     */
    public final int actionType;
    public final Object target;

    public ActionClickListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0:
                BillingHelper.purchaseSku("remove_ads", ((UpgradeBottomSheetFragment) target).requireActivity());
                break;
            default:
                ReviewUs activity = (ReviewUs) target;
                activity.close_rating_activity(null);
                break;
        }
    }
}
