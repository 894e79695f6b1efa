/*
 * Backs a dropdown with either plain strings or policies and highlights one row. The constructor
 * that runs picks the type; only that type's list is set and the other stays null. getView reuses
 * recycled rows through a holder kept in the view tag. It sets the colours on every call, so a
 * recycled row drops its old highlight. A row is highlighted when its position equals
 * selectedPosition, or when it is the last row and selectedPosition is Integer.MAX_VALUE, the id
 * getItemId gives the last row.
 */
package si.ralrorel.triglavskoda.ui.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.models.DropdownPolicy;
import si.ralrorel.triglavskoda.ui.enums.DropdownTypeEnum;

public class DropdownAdapter extends BaseAdapter {

    private final Context context;
    private List<String> generalItems;
    private List<DropdownPolicy> policyItems;
    private DropdownTypeEnum type;

    /**
     * MIN_VALUE matches no position, so nothing is highlighted until setSelectedPosition is
     * called.
     */
    private int selectedPosition = Integer.MIN_VALUE;

    public DropdownAdapter(Context context, List<String> items) {
        // Copies the list, so later changes to the caller's list are not shown.
        this.generalItems = new ArrayList<>(items);
        this.context = context;
        type = DropdownTypeEnum.GENERAL;
    }

    public DropdownAdapter(List<DropdownPolicy> list, Context context) {
        policyItems = new ArrayList<>(list);
        this.context = context;
        type = DropdownTypeEnum.POLICY;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Takes either a position or the last row's id; notifyDataSetChanged redraws the rows so
        // the highlight moves.
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (DropdownTypeEnum.GENERAL == type) {
            return generalItems.size();
        } else {
            return policyItems.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (DropdownTypeEnum.GENERAL == type) {
            return generalItems.get(position);
        } else {
            return policyItems.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // the last item always gets a fixed id
        if (position == getCount() - 1) {
            return Integer.MAX_VALUE;
        }

        // Other rows use their position; with a single item, position 0 is also the last and gets
        // MAX_VALUE.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        switch (type) {
            case GENERAL: {
                GeneralViewHolder holder;

                // if it's not recycled, initialize some attributes
                if (convertView == null) {
                    holder = new GeneralViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.dropdown_general_item, parent, false);
                    // The root of the inflated layout is cast to TextView, so
                    // dropdown_general_item must have a TextView at its root.
                    holder.label = (TextView) convertView;
                    convertView.setTag(holder);
                } else {
                    holder = (GeneralViewHolder) convertView.getTag();
                }

                // toString yields the label because GENERAL items are strings.
                holder.label.setText(getItem(position).toString());

                // Worked case: with 4 rows and selectedPosition MAX_VALUE, only row 3 takes the
                // highlighted branch; with selectedPosition 1, only row 1 does.
                if (position != selectedPosition && (position != getCount() - 1 || selectedPosition != Integer.MAX_VALUE)) {
                    convertView.setBackgroundResource(R.drawable.dropdown_selector);
                    holder.label.setTextColor(ContextCompat.getColorStateList(context, R.color.dropdown_text_selector));
                } else {
                    convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.lightishGreen));
                    holder.label.setTextColor(ContextCompat.getColor(context, R.color.white));
                }

                break;
            }
            case POLICY: {
                DropdownPolicyViewHolder holder;

                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.dropdown_policy_item, parent, false);
                    // Binding happens once per inflated row, and recycled rows reuse the holder
                    // from the tag.
                    holder = new DropdownPolicyViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (DropdownPolicyViewHolder) convertView.getTag();
                }

                DropdownPolicy dropdownPolicy = (DropdownPolicy) getItem(position);
                if (dropdownPolicy != null) {
                    // The title comes from the first usable source: a non-empty name, then a
                    // non-empty friendly name with its sub-name as subtitle when present, then the
                    // policy number.
                    if (dropdownPolicy.getName() != null && !dropdownPolicy.getName().isEmpty()) {
                        holder.titleText.setText(dropdownPolicy.getName());
                        holder.hideSubtitle();
                    } else if (dropdownPolicy.getFriendlyName() != null && dropdownPolicy.getFriendlyName().getName() != null && !dropdownPolicy.getFriendlyName().getName().isEmpty()) {
                        holder.titleText.setText(dropdownPolicy.getFriendlyName().getName());

                        if (dropdownPolicy.getFriendlyName().getSubName() != null && !dropdownPolicy.getFriendlyName().getSubName().isEmpty()) {
                            holder.subtitleText.setText(dropdownPolicy.getFriendlyName().getSubName());
                            holder.showSubtitle();
                        } else {
                            holder.hideSubtitle();
                        }
                    } else if (dropdownPolicy.getPolicyNumber() != null) {
                        holder.titleText.setText(dropdownPolicy.getPolicyNumber());
                        holder.hideSubtitle();
                    }
                }

                // Same highlight rule as the general branch. Both texts get colours, so a subtitle
                // that is shown later already matches the row.
                if (position != selectedPosition && (position != getCount() - 1 || selectedPosition != Integer.MAX_VALUE)) {
                    convertView.setBackgroundResource(R.drawable.dropdown_selector);
                    holder.titleText.setTextColor(ContextCompat.getColorStateList(context, R.color.dropdown_text_selector));
                    holder.subtitleText.setTextColor(ContextCompat.getColorStateList(context, R.color.dropdown_text_selector));
                } else {
                    convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.lightishGreen));
                    holder.titleText.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.subtitleText.setTextColor(ContextCompat.getColor(context, R.color.white));
                }

                break;
            }
        }

        return convertView;
    }

    private static class GeneralViewHolder {
        TextView label;
    }

    protected static class DropdownPolicyViewHolder {
        @BindView(R.id.dropdown_policy_item_title_text)
        TextView titleText;

        @BindView(R.id.dropdown_policy_item_subtitle_text)
        TextView subtitleText;

        public DropdownPolicyViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void hideSubtitle() {
            // With the subtitle gone, the title may take two lines; showSubtitle cuts it back to
            // one.
            subtitleText.setVisibility(View.GONE);
            titleText.setMaxLines(2);
        }

        public void showSubtitle() {
            subtitleText.setVisibility(View.VISIBLE);
            titleText.setMaxLines(1);
        }
    }
}
