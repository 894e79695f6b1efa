/*
 * Shows a form dialog for adding or editing one burglary item: description, quantity, purchase
 * value and purchase year. A caller may first pass an existing item and its list position through
 * setItemAndPosition, and onViewCreated then fills the fields from that item; otherwise the form
 * starts empty. On Add, the fields are checked and written into the item. The item then goes to
 * the target step fragment as a new entry or as a replacement at the stored position, and the
 * dialog closes. Touching the scroll area hides the keyboard and moves focus off the fields.
 */
package si.ralrorel.triglavskoda.ui.damage.dialog.burglary;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import java.util.List;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.db.model.BurglaryItem;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.data.models.ViewValidationResult;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;
import si.ralrorel.triglavskoda.ui.damage.fragment.burglary.ReportDamageBurglaryStep2Fragment;
import si.ralrorel.triglavskoda.ui.helper.FormValidator;
import si.ralrorel.triglavskoda.ui.helper.map.AnimationHelper;
import si.ralrorel.triglavskoda.util.UiUtils;

public class ReportDamageBurglaryStep2Dialog extends DialogFragment {

    /**
     * Gap left above a field when scrolling to it; the scroll target is the field's top minus
     * this, so a field whose top is 640 scrolls to 540.
     */
    private static final int SCROLL_TO_VIEW_OFFEST = 100;

    @BindView(R.id.report_damage_burglary_dialog_step2_scroll_view)
    ScrollView scrollView;

    @BindView(R.id.report_damage_burglary_dialog_step2_layout)
    LinearLayout mainLayout;

    @BindView(R.id.dialog_damage_burglary_item_description)
    FloatingEditText descriptionEditText;

    @BindView(R.id.dialog_damage_burglary_item_amound)
    FloatingEditText amountEditText;

    @BindView(R.id.dialog_damage_burglary_item_purchase_value)
    FloatingEditText purchasValueEditText;

    @BindView(R.id.dialog_damage_burglary_item_purchase_year)
    FloatingEditText purchaseYearEditText;

    /**
     * Fields checked together by validateInputs. The index the validator reports for the first bad
     * field is looked up in this list, so the list's order decides which view is scrolled to.
     */
    @BindViews({R.id.dialog_damage_burglary_item_description,
                R.id.dialog_damage_burglary_item_amound,
                R.id.dialog_damage_burglary_item_purchase_value,
                R.id.dialog_damage_burglary_item_purchase_year})
    List<View> viewsList;

    Unbinder binding;

    /**
     * Item being edited, or null while adding. It is set by setItemAndPosition, or by onClickAdd
     * when it creates a new item.
     */
    BurglaryItem item;
    ReportTypeEnum reportType = ReportTypeEnum.COMPUTER;
    /**
     * Index of the edited item in the target fragment's list; stays -1 when adding, where it is
     * not read.
     */
    int position = -1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_insert_damage_burglary_item, container, false);
        binding = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set only when setItemAndPosition ran before the view was created; the numeric values are
        // turned into text with toString.
        if (item != null) {
            descriptionEditText.setText(item.getItemDesc());
            amountEditText.setText(item.getQuantityDesc().toString());
            purchasValueEditText.setText(item.getBuyValue().toString());
            purchaseYearEditText.setText(item.getYearOfManufacture().toString());
        }
    }

    public boolean validateInputs() {
        // Null before the views are bound and after the binding clears them, so there is nothing
        // to check and the form counts as invalid.
        if (viewsList == null) {
            return false;
        }

        ViewValidationResult viewValidationResult = FormValidator.validateViews(viewsList);

        if (!viewValidationResult.isAreViewsValid()) {
            // Brings the first failing field into view; for example, an invalid quantity is index
            // 1 of viewsList.
            AnimationHelper.smoothScrollTo(scrollView, viewsList.get(viewValidationResult.getFirstNonValidViewPosition())
                                                                .getTop() - SCROLL_TO_VIEW_OFFEST);
        }

        return viewValidationResult.isAreViewsValid();
    }

    @OnClick(R.id.add_button)
    public void onClickAdd() {
        // The caller sets this when showing the dialog; with no target fragment, the tap does
        // nothing and the dialog stays open.
        ReportDamageBurglaryStep2Fragment targetFragment = (ReportDamageBurglaryStep2Fragment) getTargetFragment();
        if (targetFragment != null) {

            boolean isNew = false;

            if (validateInputs()) {
                // isNew is decided before any field is written, so an edited item is updated in
                // place and then passed back with its position.
                if (item == null) {
                    item = new BurglaryItem();
                    isNew = true;
                }

                item.setItemDesc(descriptionEditText.getText());
                // Quantity, value and year are parsed from the field text only after
                // validateInputs has passed.
                item.setQuantityDesc(Integer.parseInt(amountEditText.getText()));
                item.setBuyValue(Double.parseDouble(purchasValueEditText.getText()));
                item.setYearOfManufacture(Integer.parseInt(purchaseYearEditText.getText()));

                if (isNew) {
                    targetFragment.addBurglaryItem(item);
                } else {
                    targetFragment.replaceBurglaryItem(item, position);
                }
                dismiss();
            }
        }
    }

    @OnClick(R.id.cancel_button)
    public void onClickCancel() {
        dismiss();
    }

    @OnTouch(R.id.report_damage_burglary_dialog_step2_scroll_view)
    protected boolean onScroll() {
        // getActivity can be null once the dialog is detached, so the keyboard and focus are
        // touched only while the dialog is added.
        if (isAdded()) {
            UiUtils.hideKeyboard(getActivity());
            mainLayout.requestFocus();
        }

        // Not consuming the touch lets the ScrollView go on scrolling.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated form drops its restored steps and starts again, so a dialog restored with it
        // has neither its item nor a step to hand the result to.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    public void setItemAndPosition(BurglaryItem item, int position) {
        this.item = item;
        this.position = position;
    }
}
