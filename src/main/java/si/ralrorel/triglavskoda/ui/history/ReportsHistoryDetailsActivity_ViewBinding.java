/*
 * Connects ReportsHistoryDetailsActivity's package-private view fields to views in its layout. The
 * constructor first lets the base class bind its own views, then looks up each view by id in
 * source and stores it in the matching field. unbind reverses this, setting each field to null
 * before calling the base class. A second call to unbind throws, because the activity reference is
 * cleared on the first call.
 */
package si.ralrorel.triglavskoda.ui.history;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.BaseActivity_ViewBinding;

public class ReportsHistoryDetailsActivity_ViewBinding extends BaseActivity_ViewBinding
{
    /**
     * Kept so unbind clears the same activity that was bound. Null after unbind, which marks the
     * bindings as cleared.
     */
    private ReportsHistoryDetailsActivity activity;

    public ReportsHistoryDetailsActivity_ViewBinding(ReportsHistoryDetailsActivity activity, View source)
    {
        // The base class binds its shared views before this class binds the screen's own.
        super(activity, source);

        this.activity = activity;

        // Swipe refresh
        activity.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.reports_history_details_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);

        activity.eventsContainer = Utils.findRequiredViewAsType(source, R.id.reports_history_details_events_container, "field 'eventsContainer'", LinearLayout.class);
        activity.mainScrollView = Utils.findRequiredViewAsType(source, R.id.reports_history_details_scroll_view, "field 'mainScrollView'", ScrollView.class);
        activity.policyNumberText = Utils.findRequiredViewAsType(source, R.id.reports_history_details_policy_number_text, "field 'policyNumberText'", TextView.class);
        activity.addressText = Utils.findRequiredViewAsType(source, R.id.reports_history_details_address_text, "field 'addressText'", TextView.class);
        activity.addressTitleText = Utils.findRequiredViewAsType(source, R.id.reports_history_details_address_title_text, "field 'addressTitleText'", TextView.class);
        activity.reportIdNumberText = Utils.findRequiredViewAsType(source, R.id.reports_history_details_report_id_text, "field 'reportIdNumberText'", TextView.class);
        activity.reportIdTitleText = Utils.findRequiredViewAsType(source, R.id.reports_history_details_report_id_title_text, "field 'reportIdTitleText'", TextView.class);
        activity.causeDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.reports_history_details_cause_description_text, "field 'causeDescriptionTextView'", TextView.class);
        activity.causeDescriptionTitleTextView = Utils.findRequiredViewAsType(source, R.id.reports_history_details_cause_description_title_text, "field 'causeDescriptionTitleTextView'", TextView.class);
    }

    @Override
    public void unbind()
    {
        ReportsHistoryDetailsActivity activity1 = this.activity;
        if (activity1 == null)
        {
            // A second unbind reaches this branch, because the first one set the reference to
            // null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        else
        {
            // Cleared before the fields are reset, so any later call takes the throwing branch
            // above.
            this.activity = null;

            // Swipe refresh
            activity1.swipeRefreshLayout = null;

            activity1.eventsContainer = null;
            activity1.mainScrollView = null;
            activity1.policyNumberText = null;
            activity1.addressText = null;
            activity1.addressTitleText = null;
            activity1.reportIdNumberText = null;
            activity1.reportIdTitleText = null;
            activity1.causeDescriptionTextView = null;
            activity1.causeDescriptionTitleTextView = null;

            // The base class clears its own views last, reversing the order used in the
            // constructor.
            super.unbind();
        }
    }
}
