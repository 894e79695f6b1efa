/*
 * Lists policy data as a vertical form: for every group in the list, a header shows the group key,
 * followed by one row per key/value pair in that group. setPolicyData removes all children at once
 * and adds the new ones 50 ms later. The LayoutTransition animates both the removal and the
 * addition.
 */
package si.ralrorel.triglavskoda.ui.common.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.api.model.policyData.KeyValuePair;
import si.ralrorel.triglavskoda.data.api.model.policyData.KeyValuePairWrapper;
import si.ralrorel.triglavskoda.ui.common.holders.PolicyDetailViewHolder;

public class PolicyDataFormItem extends LinearLayout {

    public PolicyDataFormItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    private void setupView() {
        // This layout is added as children, so the first setPolicyData call removes it along with
        // any earlier rows.
        inflate(getContext(), R.layout.view_form_policy_data_item, this);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutTransition(new LayoutTransition());
    }

    /**
     * A null or empty list adds nothing, which leaves the form empty after the clear in
     * setPolicyData.
     */
    private void populateItems(List<KeyValuePairWrapper> policyData) {
        if (policyData == null || policyData.isEmpty()) {
            return;
        }

        for (int i = 0; i < policyData.size(); ++i) {
            KeyValuePairWrapper policyDataData = policyData.get(i);
            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.include_header_general, this, false);
            TextView headerText = view.findViewById(R.id.include_header_general_text);
            headerText.setText(policyDataData.getKey());
            addView(view);
            for (KeyValuePair pair : policyDataData.getValue()) {
                View view1 = LayoutInflater.from(getContext())
                        .inflate(R.layout.recycler_item_policy_detail, this, false);
                PolicyDetailViewHolder policyDetailViewHolder = new PolicyDetailViewHolder(view1);
                policyDetailViewHolder.titleText.setText(pair.getKey());
                policyDetailViewHolder.valueText.setText(pair.getValue());
                addView(view1);
            }
        }
    }

    public void clearItems() {
        removeAllViews();
    }


    public void setPolicyData(List<KeyValuePairWrapper> policyData) {
        clearItems();
        // Each call schedules its own populate step, so two calls within 50 ms both clear first
        // and then both add rows, and both lists appear.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                populateItems(policyData);
            }
        }, 50);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
