/*
 * Shows a form dialog for adding or editing one damaged machine: device kind, type, year of
 * manufacture, damage description, and an estimated damage range picked on a DamageValueView. The
 * dialog listens to that view and turns each pick into an EstimatedClaimValueEnum kept in
 * claimValue. If setItemAndPosition ran before the view existed, the fields and the range are
 * filled from that item. On Add, the range and the fields are checked and the item is written. The
 * item then goes to the target step fragment as new or as a replacement at the stored position,
 * and the dialog closes.
 */
package si.ralrorel.triglavskoda.ui.damage.dialog.machine;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import java.util.List;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.db.model.DamagedItem;
import si.ralrorel.triglavskoda.data.enums.EstimatedClaimValueEnum;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.data.models.ViewValidationResult;
import si.ralrorel.triglavskoda.ui.common.view.DamageValueView;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;
import si.ralrorel.triglavskoda.ui.damage.fragment.machine.ReportDamageMachineStep2Fragment;
import si.ralrorel.triglavskoda.ui.enums.DamageValueEnum;
import si.ralrorel.triglavskoda.ui.helper.FormValidator;
import si.ralrorel.triglavskoda.ui.callback.DamageValueListener;
import si.ralrorel.triglavskoda.ui.helper.map.AnimationHelper;
import si.ralrorel.triglavskoda.util.UiUtils;

public class ReportDamageMachineStep2Dialog extends DialogFragment implements DamageValueListener {

    private static final int SCROLL_TO_VIEW_OFFEST = 100;

    @BindView(R.id.report_damage_machine_dialog_step2_scroll_view)
    ScrollView scrollView;

    @BindView(R.id.report_damage_machine_dialog_step2_layout)
    LinearLayout mainLayout;

    @BindView(R.id.dialog_damage_machine_item_type_of_device)
    FloatingEditText typeOfDeviceEditText;

    @BindView(R.id.dialog_damage_machine_item_type)
    FloatingEditText typeEditText;

    @BindView(R.id.dialog_damage_machine_item_year_of_manifacture)
    FloatingEditText yearOfManifactureEditText;

    @BindView(R.id.dialog_damage_machine_item_description_of_damage)
    FloatingEditText descriptionOfDamageEditText;

    @BindView(R.id.report_damage_damage_value_view)
    DamageValueView damageValueView;

    @BindView(R.id.report_damage_value_subheader_text)
    TextView damageValueSubheaderText;

    /**
     * The value picker is the fifth entry, so the validator's first-invalid index can point at it
     * as well as at the text fields.
     */
    @BindViews({R.id.dialog_damage_machine_item_type_of_device,
                R.id.dialog_damage_machine_item_type,
                R.id.dialog_damage_machine_item_year_of_manifacture,
                R.id.dialog_damage_machine_item_description_of_damage,
                R.id.report_damage_damage_value_view})
    List<View> viewsList;

    Unbinder binding;

    DamagedItem item;
    ReportTypeEnum reportType = ReportTypeEnum.MACHINE;
    /**
     * Null until a range is picked, or loaded from an edited item; it is what onClickAdd writes
     * into the item.
     */
    EstimatedClaimValueEnum claimValue = null;

    /**
     * Stays -1 while adding; it is read only when replacing an edited item.
     */
    int position = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_insert_damage_machine_item, container, false);
        binding = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered before any preset selection, so every later pick by the user updates
        // claimValue and resets the subheader color.
        damageValueView.setOnDamageValueSelectedListener(this);

        if (item != null) {
            typeOfDeviceEditText.setText(item.getItemKindDesc());
            typeEditText.setText(item.getItemTypeDesc());
            // The year is shown and stored as text, with no number parsing in either direction.
            yearOfManifactureEditText.setText(item.getYearOfManufacture());
            descriptionOfDamageEditText.setText(item.getDamageDescription());
            // setSelection below does not call the listener, so the stored range is kept here.
            claimValue = item.getEstimatedClaimValueEnum();

            // Maps the stored range to the view's choice: UP_TO_500 to BELOW, FROM_500_TO_1500 to
            // RANGE, OVER_1500 to ABOVE. Any other value leaves nothing selected.
            if (item.getEstimatedClaimValueEnum().equals(EstimatedClaimValueEnum.UP_TO_500)) {
                damageValueView.setSelection(DamageValueEnum.BELOW);
            } else if (item.getEstimatedClaimValueEnum().equals(EstimatedClaimValueEnum.FROM_500_TO_1500)) {
                damageValueView.setSelection(DamageValueEnum.RANGE);
            } else if (item.getEstimatedClaimValueEnum().equals(EstimatedClaimValueEnum.OVER_1500)) {
                damageValueView.setSelection(DamageValueEnum.ABOVE);
            }
        }
    }

    public boolean validateInputs() {
        if (viewsList == null) {
            return false;
        }
        boolean valid = true;

        // The range is checked before the fields so that a missing range gets the scroll. The red
        // subheader stays until onDamageValueSelected resets its color.
        DamageValueEnum selection = damageValueView.getSelection();
        if (selection == null) {
            valid = false;
            damageValueSubheaderText.setTextColor(ContextCompat.getColor(getContext(), R.color.pinkishRed));
            AnimationHelper.smoothScrollTo(scrollView, damageValueSubheaderText.getTop() - SCROLL_TO_VIEW_OFFEST);
        }

        ViewValidationResult viewValidationResult = FormValidator.validateViews(viewsList);

        if (!viewValidationResult.isAreViewsValid()) {
            // The first bad field is scrolled to only when the range was picked, so the two
            // scrolls don't compete. For example, with no range and an empty type field, only the
            // subheader is scrolled to and false is returned.
            if (valid) {
                AnimationHelper.smoothScrollTo(scrollView, viewsList.get(viewValidationResult.getFirstNonValidViewPosition())
                                                                    .getTop() - SCROLL_TO_VIEW_OFFEST);
            }

            valid = false;
        }

        return valid;
    }

    @OnClick(R.id.add_button)
    public void onClickAdd() {
        // With no target fragment set by the caller, the tap does nothing and the dialog stays
        // open.
        ReportDamageMachineStep2Fragment targetFragment = (ReportDamageMachineStep2Fragment) getTargetFragment();
        if (targetFragment != null) {
            boolean isNew = false;

            if (validateInputs()) {
                // isNew is fixed before the fields are written, so an edited item is changed in
                // place and then replaces the entry at position.
                if (item == null) {
                    item = new DamagedItem();
                    isNew = true;
                }

                item.setItemKindDesc(typeOfDeviceEditText.getText());
                item.setItemTypeDesc(typeEditText.getText());
                item.setYearOfManufacture(yearOfManifactureEditText.getText());
                item.setDamageDescription(descriptionOfDamageEditText.getText());
                // claimValue holds the edited item's range, or the one from the last
                // onDamageValueSelected call in this dialog.
                item.setEstimatedClaimValueEnum(claimValue);

                if (isNew) {
                    targetFragment.addDamagedItem(item);
                } else {
                    targetFragment.replaceDamagedItem(item, position);
                }

                dismiss();
            }
        }
    }

    @OnClick(R.id.cancel_button)
    public void onClickCancel() {
        dismiss();
    }

    @OnTouch(R.id.report_damage_machine_dialog_step2_scroll_view)
    protected boolean onScroll() {
        // Skipped once the dialog is detached, when getActivity can be null; returning false
        // leaves the touch to the ScrollView.
        if (isAdded()) {
            UiUtils.hideKeyboard(getActivity());
            mainLayout.requestFocus();
        }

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

    @Override
    public void onDamageValueSelected(DamageValueEnum selectedValue) {
        // Undoes the red color that validateInputs sets when no range was picked.
        damageValueSubheaderText.setTextColor(ContextCompat.getColor(getContext(), R.color.textPrimary));

        // BELOW, RANGE and ABOVE become UP_TO_500, FROM_500_TO_1500 and OVER_1500; any other value
        // leaves claimValue as it was.
        if (selectedValue.equals(DamageValueEnum.BELOW)) {
            claimValue = EstimatedClaimValueEnum.UP_TO_500;
        } else if (selectedValue.equals(DamageValueEnum.RANGE)) {
            claimValue = EstimatedClaimValueEnum.FROM_500_TO_1500;
        } else if (selectedValue.equals(DamageValueEnum.ABOVE)) {
            claimValue = EstimatedClaimValueEnum.OVER_1500;
        }
    }

    /**
     * Must be called before the view is created for the fields to be filled; a null item keeps the
     * dialog in add mode.
     */
    public void setItemAndPosition(DamagedItem item, int position) {
        this.item = item;
        this.position = position;
    }
}
