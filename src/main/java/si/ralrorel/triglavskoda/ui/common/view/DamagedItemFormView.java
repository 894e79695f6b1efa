/*
 * Builds a vertical, editable list of damaged-item rows inside a container, one
 * DamagedItemViewHolder per row, and saves them to the database through RealmController keyed by
 * report type, form id and this view's id. Rows carry 1-based indices equal to their position in
 * itemViews plus one. The remove handler keeps each row's description tag equal to that index, and
 * onFocusChange reads the tag back to find the row. bindData must run first, since it sets the
 * report type and form id used by every save.
 */
package si.ralrorel.triglavskoda.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.db.model.FormDamagedItem;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.ui.common.holders.DamagedItemViewHolder;
import si.ralrorel.triglavskoda.ui.callback.FloatValueListener;
import si.ralrorel.triglavskoda.ui.helper2.AnalyticsTracker;

public class DamagedItemFormView extends LinearLayout implements View.OnFocusChangeListener {


    @BindView(R.id.view_form_damage_items_container)
    LinearLayout damagedItemsContainer;

    /**
     * Rows in display order; the row with index n sits at position n - 1.
     */
    private List<DamagedItemViewHolder> itemViews;
    /**
     * Number of rows, kept in step with itemViews.size(); incremented before a row is built, so it
     * also becomes the new row's index.
     */
    private int itemCount = 0;
    private FloatValueListener itemAddListener;
    private Unbinder unbinder;
    private int formId;
    private ReportTypeEnum reportType;

    public DamagedItemFormView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflateLayout();

        itemViews = new ArrayList<>();
    }

    private void setupRemoveButton(final DamagedItemViewHolder holder) {
        holder.removeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: removing row 2 of 4 drops list position 1, then the rows formerly 3 and
                // 4 become 2 and 3 and get matching tags and count text.
                itemCount--;
                damagedItemsContainer.removeView(holder.itemView);
                itemViews.remove(holder.index - 1);

                for (int i = holder.index - 1; i < itemViews.size(); i++) {
                    DamagedItemViewHolder viewHolder = itemViews.get(i);
                    viewHolder.index--;
                    viewHolder.descriptionEdit.setTag(viewHolder.index);
                    viewHolder.updateCountText();
                }

                // A single remaining row loses its remove button, so this button can never empty
                // the list.
                if (itemCount == 1) {
                    itemViews.get(0).setRemoveButtonVisible(false);
                }
                // The whole list is written back, since the indices of the later rows changed.
                RealmController.get().setDamagedItemFormItem(reportType, formId, getId(), getRealmObjects());
                AnalyticsTracker.sendCategoryEvent("Bri\u0161i po\u0161kodovane stvari");
            }
        });
    }

    private DamagedItemViewHolder getNewView() {
        itemCount++;
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.form_item_damaged_item_layout, damagedItemsContainer, false);
        DamagedItemViewHolder damagedItemViewHolder = new DamagedItemViewHolder(itemCount, itemView);

        // The first row starts without a remove button; adding a second row shows it on the first
        // row again.
        if (itemCount == 1) {
            damagedItemViewHolder.setRemoveButtonVisible(false);
        } else {
            itemViews.get(0).setRemoveButtonVisible(true);
        }

        setupRemoveButton(damagedItemViewHolder);
        damagedItemViewHolder.updateCountText();
        damagedItemsContainer.addView(itemView);
        itemViews.add(damagedItemViewHolder);
        damagedItemViewHolder.setFocusChangeListener(this);
        return damagedItemViewHolder;
    }

    private RealmList<FormDamagedItem> getRealmObjects() {
        RealmList<FormDamagedItem> realmObjects = new RealmList<>();
        for (DamagedItemViewHolder viewHolder : itemViews) {
            realmObjects.add(viewHolder.toDamagedItem());
        }

        return realmObjects;
    }

    private void inflateLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_form_damaged_item, this, true);

        unbinder = ButterKnife.bind(this);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void bindData(ReportTypeEnum reportType, int formId, RealmList<FormDamagedItem> damagedItems) {
        this.reportType = reportType;
        this.formId = formId;

        // An empty stored list gets one blank row, which onAddItemClicked also saves. Otherwise
        // one row is built per stored item and given its description, without saving again.
        if (damagedItems.isEmpty()) {
            onAddItemClicked();
            return;
        }

        for (int i = 0; i < damagedItems.size(); i++) {
            DamagedItemViewHolder viewHolder = getNewView();
            viewHolder.descriptionEdit.setText(damagedItems.get(i).getDescription());
        }
    }

    /**
     * Every row is validated even after a failure, so each invalid row shows its own error.
     */
    public boolean allItemsValid() {
        boolean allValid = true;
        for (DamagedItemViewHolder viewHolder : itemViews) {
            if (!viewHolder.validate()) {
                allValid = false;
            }
        }
        return allValid;
    }

    @OnClick(R.id.view_form_damage_items_add_image_view)
    protected void onAddItemClicked() {
        DamagedItemViewHolder damagedItemViewHolder = getNewView();

        RealmController.get().addDamagedItemFormItem(reportType, formId, getId(), damagedItemViewHolder.toDamagedItem());

        if (itemAddListener != null) {
            // Reports the rows' total height estimated from the first row. For example, 3 rows
            // with the first measured at 120 px give 360.
            itemAddListener.onValueChanged(itemCount * itemViews.get(0).itemView.getMeasuredHeight());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // The tag is the row's 1-based index. A tag of 0, a null tag or an index past the end
            // skips validation, but the list is still saved.
            Integer tag = (Integer) v.getTag();

            if (tag != null && tag != 0) {
                if(tag <= itemViews.size()) {
                    DamagedItemViewHolder viewHolder = itemViews.get(tag - 1);
                    viewHolder.validate();
                }
            }

            RealmController.get().setDamagedItemFormItem(reportType, formId, getId(), getRealmObjects());
        }
    }

    public void setItemAddListener(FloatValueListener itemAddListener) {
        this.itemAddListener = itemAddListener;
    }
}
