/*
 * Runs the first step of a report form: identifying the insurance policy, either from a dropdown
 * of the user's policies or by a typed policy id and name, plus contact phone and email.
 * onViewCreated restores saved values, fills empty fields from the profile and calls
 * updatePolicyState to reuse stored policy data or request it through showMessage. A dropdown
 * change or a check-button click also starts a request, and the results come back through
 * onLoadPolicyDataSuccess or onLoadFailure. policyDataPending turns true once policy data is
 * shown, and canNavigateBack refuses to move on while it is false or while any field in viewsList
 * is invalid.
 */
package si.ralrorel.triglavskoda.ui.common.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.api.model.policyData.PolicyDataResponse;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.db.model.FormItem;
import si.ralrorel.triglavskoda.data.db.model.Policy;
import si.ralrorel.triglavskoda.data.db.model.ProfileData;
import si.ralrorel.triglavskoda.data.enums.ClaimReportTypeEnum;
import si.ralrorel.triglavskoda.data.enums.FailureTypeEnum;
import si.ralrorel.triglavskoda.data.enums.ReportInsuranceTypeEnum;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.data.interfaces.OnLoadPolicyDataCallback;
import si.ralrorel.triglavskoda.data.models.ViewValidationResult;
import si.ralrorel.triglavskoda.ui.BaseActivity;
import si.ralrorel.triglavskoda.ui.common.events.ClearSelectedOfficeEvent;
import si.ralrorel.triglavskoda.ui.common.view.DropdownItemView;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;
import si.ralrorel.triglavskoda.ui.common.view.OptionChooserView;
import si.ralrorel.triglavskoda.ui.common.view.PolicyDataFormItem;
import si.ralrorel.triglavskoda.ui.helper.FormValidator;
import si.ralrorel.triglavskoda.ui.helper2.AnalyticsTracker;
import si.ralrorel.triglavskoda.ui.callback.CharSequenceListener;
import si.ralrorel.triglavskoda.ui.callback.DropdownSelectionListener;
import si.ralrorel.triglavskoda.ui.helper.map.AnimationHelper;

public class FormStep1BaseFragment extends BaseFragment implements DropdownSelectionListener, CharSequenceListener, OnLoadPolicyDataCallback {

    /**
     * These are the policies offered by the dropdown. When null or empty, the dropdown is hidden
     * and updatePolicyState leaves the manual-entry field visibility alone.
     */
    protected List<Policy> policies;

    /**
     * Set to true when policy data is shown, whether from a successful load or from storage. Reset
     * to false when the name or policy id text changes or another dropdown item is picked.
     * canNavigateBack blocks navigation while it is false.
     */
    protected boolean policyDataPending;

    protected ProfileData profileData;

    protected ReportTypeEnum reportType;

    @BindView(R.id.form_item_identification_info_check_policy_button)
    protected Button checkPolicyButton;

    /**
     * Guards against starting a second policy check while one is running. Either load callback or
     * resetClickFlag clears it.
     */
    private boolean policyCheckInProgress;

    @BindView(R.id.form_item_contact_info_email_edit_text)
    protected FloatingEditText emailEditText;
    @BindView(R.id.form_item_identification_info_inline_error_text)
    protected TextView identificationInlineErrorText;

    @BindView(R.id.form_item_identification_info_policy_dropdown)
    protected DropdownItemView identificationPolicyDropdown;

    @BindView(R.id.form_item_identification_info_policy_id_edit_text)
    protected FloatingEditText identificationPolicyIdEditText;

    @BindView(R.id.form_item_identification_info_name_edit_text)
    protected FloatingEditText nameEditText;

    @BindView(R.id.report_damage_house_step1_option_chooser_view)
    protected OptionChooserView optionChooserView;
    @BindView(R.id.form_item_contact_info_phone_edit_text)
    protected FloatingEditText phoneNumberEditText;
    @BindView(R.id.form_item_identification_info_policy_data_view)
    protected PolicyDataFormItem policyDataFormItem;
    /**
     * Null until onAttach, again after onDetach, and it stays null if the host context is not a
     * BaseActivity.
     */
    protected BaseActivity baseActivity;
    /**
     * Set through setScrollView, since this class never looks up its own scroll container; every
     * smooth scroll here targets it.
     */
    protected ScrollView scrollView;

    /**
     * Order matters: FormValidator reports the first invalid view as an index into this list, and
     * canNavigateBack uses that index to scroll. RealmController.loadData fills the views from the
     * same list.
     */
    @BindViews({R.id.report_damage_house_step1_option_chooser_view, R.id.form_item_contact_info_phone_edit_text,
            R.id.form_item_contact_info_email_edit_text, R.id.form_item_identification_info_name_edit_text,
            R.id.form_item_identification_info_policy_id_edit_text, R.id.form_item_identification_info_policy_dropdown})
    protected List<View> viewsList;

    /**
     * Profile values fill only fields that are still empty, so restored or typed input is never
     * overwritten. A null profile or a null attribute leaves the field as it is. The surname goes
     * into nameEditText.
     */
    private void fillProfileData() {
        if (profileData != null) {
            if (profileData.getMobileTelephoneNumber() != null && phoneNumberEditText.getText().isEmpty()) {
                phoneNumberEditText.setText(profileData.getMobileTelephoneNumber());
            }
            if (profileData.getSurname() != null && nameEditText.getText().isEmpty()) {
                nameEditText.setText(profileData.getSurname());
            }
            if (profileData.getMail() != null && emailEditText.getText().isEmpty()) {
                emailEditText.setText(profileData.getMail());
            }
        }
    }

    private void setupPolicyDropdown() {
        // This fragment is passed as the selection listener, so choices reach
        // onDropdownItemSelected.
        identificationPolicyDropdown.setupDropdown(
                getFragmentManager(),
                policies,
                Integer.MIN_VALUE,
                true,
                true,
                this
        );
    }

    @Override
    public void onTextChanged(CharSequence s) {
        // The check button is enabled only while both the policy id and the name are non-empty.
        // For example, clearing the name disables the button and turns it gray.
        if (!identificationPolicyIdEditText.getText().isEmpty() && !nameEditText.getText().isEmpty()) {
            checkPolicyButton.setEnabled(true);
            checkPolicyButton.setBackgroundResource(R.drawable.button_regular_green);
        } else {
            checkPolicyButton.setEnabled(false);
            checkPolicyButton.setBackgroundResource(R.drawable.button_regular_gray);

        }

        // Editing the identification fields invalidates previously loaded policy data
        if (policyDataPending) {
            policyDataPending = false;

            // The stored selection is replaced by an empty PolicyDataResponse under the dropdown's
            // view id, so the stale data cannot be restored later.
            RealmController.get().setSelectedPolicyData(reportType, identificationPolicyDropdown.getId(), new PolicyDataResponse());

            policyDataFormItem.clearItems();

            if (reportType == ReportTypeEnum.DAMAGE_BIKE) {
                clearOfficeField();
            }
        }
    }

    @Override
    public boolean canNavigateBack() {
        // Without a views list nothing can be validated, so navigation is refused.
        if (viewsList == null){
            return false;
        }

        boolean canNavigate = true;

        // Field validity and the policy check are judged separately, so the user gets feedback for
        // both. For example, if the fields are valid but no check was done, the button turns
        // scarlet and the view scrolls to it. If a field is also invalid, the scroll goes to that
        // field instead and the button still turns scarlet.
        ViewValidationResult validationResult = FormValidator.validateViews(viewsList);

        boolean isValid = true;

        if (!validationResult.isAreViewsValid()) {
            canNavigate = false;
            isValid = false;

            int firstInvalidViewPosition = validationResult.getFirstNonValidViewPosition();

            // Subtracting 100 from getTop leaves 100 pixels of space above the first invalid view
            // after scrolling.
            AnimationHelper.smoothScrollTo(scrollView, viewsList.get(firstInvalidViewPosition).getTop() - 100);
        }

        // Policy data must have been checked before the form can proceed
        if (!policyDataPending) {
            canNavigate = false;
            checkPolicyButton.setBackgroundResource(R.drawable.button_regular_scarlet);

            if (isValid) {
                AnimationHelper.smoothScrollTo(scrollView, checkPolicyButton.getTop());
            }
        }

        // Only field validity is reported, not the policy-check state, and the direction is always
        // FOCUS_FORWARD.
        onStepStateChanged(isValid, View.FOCUS_FORWARD);

        return canNavigate;
    }

    /**
     * Called by canNavigateBack with the fields' validation result, for a step that reacts to it.
     */
    protected void onStepStateChanged(boolean isValid, int navigationDirection) {
    }

    /**
     * Clears the click guard of the policy check, so that it can be triggered again.
     */
    protected void resetClickFlag() {
        policyCheckInProgress = false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // If the host is not a BaseActivity, the cast fails, the stack trace is printed and
            // baseActivity stays null.
            baseActivity = (BaseActivity) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.form_item_identification_info_check_policy_button)
    protected void onCheckPolicy() {
        // Clicks during a running check are ignored. onLoadPolicyDataSuccess, onLoadFailure or
        // resetClickFlag clear the flag again.
        if (!policyCheckInProgress) {
            AnalyticsTracker.sendCategoryEvent(getString(R.string.form_item_insurance_check_policy_number));

            policyCheckInProgress = true;

            // Uses the typed name and policy id, with restoring set to false.
            showMessage(false, nameEditText.getText(), identificationPolicyIdEditText.getText());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        scrollView = null;
        policies = null;
        profileData = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        baseActivity = null;
    }

    @Override
    public void onDropdownItemSelected(int position) {
        // A new selection first discards earlier policy data, both in storage and on screen.
        // updatePolicyState then decides whether to reuse stored data or request it for the new
        // item.
        policyDataPending = false;
        RealmController.get().setSelectedPolicyData(reportType, identificationPolicyDropdown.getId(), new PolicyDataResponse());

        policyDataFormItem.clearItems();

        updatePolicyState(false, position);
    }

    @Override
    public void onLoadFailure(FailureTypeEnum failureType) {
        // Clearing the guard lets the user retry. markPolicyDataLoaded is called on failure as
        // well as on success.
        policyCheckInProgress = false;

        policyDataFormItem.clearItems();

        AnimationHelper.showFailure(identificationInlineErrorText, failureType);

        if (baseActivity != null) {
            baseActivity.markPolicyDataLoaded();
        }
    }

    @Override
    public void onLoadPolicyDataSuccess(PolicyDataResponse response) {
        policyCheckInProgress = false;

        policyDataFormItem.setPolicyData(response.getPolicyData());
        // This unblocks canNavigateBack. The green background replaces the scarlet one set by a
        // failed navigation attempt.
        policyDataPending = true;
        checkPolicyButton.setBackgroundResource(R.drawable.button_regular_green);

        if (baseActivity != null) {
            baseActivity.markPolicyDataLoaded();
        }

        AnimationHelper.showFailure(identificationInlineErrorText, null);

        AnimationHelper.smoothScrollTo(scrollView, policyDataFormItem.getTop());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved step-1 values are loaded into the views first, because the checks below read the
        // restored policy id text.
        RealmController.get().loadData(viewsList, reportType, 1);

        if (RealmController.get().isUserSignedIn()) {

            if (policies != null && !policies.isEmpty() && identificationPolicyDropdown.isNothingSelected()) {
                if (!identificationPolicyIdEditText.getText().isEmpty()) {
                    // The position before re-matching is remembered, so the code can tell whether
                    // setSelection found a matching policy.
                    int selectedPosition = identificationPolicyDropdown.getSelectedPosition();

                    // Re-matches the dropdown against the restored policy id. If the position
                    // stays the same, manual entry is selected.
                    identificationPolicyDropdown.setSelection(identificationPolicyIdEditText.getText());

                    if (selectedPosition == identificationPolicyDropdown.getSelectedPosition()) {
                        identificationPolicyDropdown.selectManualEntry();
                    }
                }
            }
        }

        // Runs after the restore, so the profile fills only what the restore left empty.
        fillProfileData();

        // With restoring true, a missing or manual selection restores saved data instead of
        // clearing it, and a reused policy does not scroll.
        updatePolicyState(true, identificationPolicyDropdown.getSelectedPosition());
    }

    /**
     * Blanks the step-4 office item and posts ClearSelectedOfficeEvent so listeners pick up the
     * change.
     */
    public void clearOfficeField() {
        // Writes an empty value for the office text view into step 4 of the stored form for this
        // report type.
        FormItem formItem = new FormItem();
        formItem.setViewId(R.id.report_damage_bike_step4_office_text_view);
        formItem.setValue("");
        RealmController.get().updateFormItem(reportType, 4, formItem);
        EventBus.getDefault().post(new ClearSelectedOfficeEvent());
    }

    protected void requestPolicyData(boolean restoring, String username, String policyId, ClaimReportTypeEnum claimReportType, ReportInsuranceTypeEnum insuranceType) {
        // Without an attached BaseActivity the request is dropped.
        if (baseActivity == null) {
            return;
        }

        // This fragment is passed as the OnLoadPolicyDataCallback, whose methods here are
        // onLoadPolicyDataSuccess and onLoadFailure.
        baseActivity.loadPolicyData(restoring, username, policyId, claimReportType, insuranceType, reportType, identificationPolicyDropdown.getId(), this);
    }

    protected void setupIdentificationFields() {
        // Registering for text changes lets onTextChanged keep the check button state current and
        // invalidate loaded data.
        setupPolicyDropdown();
        nameEditText.setTextChangeListener(this);
        identificationPolicyIdEditText.setTextChangeListener(this);
    }

    protected void restoreSavedPolicyData() {
        FormItem formItem = RealmController.get().getFormItem(reportType, 1, identificationPolicyDropdown.getId());

        // Stored data counts only when a selected policy has at least one policy-data entry.
        // Otherwise nothing is shown, but markPolicyDataLoaded is still called.
        if (formItem != null && formItem.getSelectedPolicy() != null &&
                formItem.getSelectedPolicy().getPolicyData() != null && formItem.getSelectedPolicy().getPolicyData().size() > 0) {
            policyDataFormItem.setPolicyData(formItem.getSelectedPolicy().getPolicyData());
            policyDataPending = true;
            checkPolicyButton.setBackgroundResource(R.drawable.button_regular_green);
        }

        baseActivity.markPolicyDataLoaded();
    }

    /**
     * With policies present, position must be a valid index into them. Signed-out users only get
     * saved data restored. No selection or a manual entry clears stored data, or restores it when
     * restoring. Otherwise the holder's policy is either reused from storage or requested.
     */
    protected void updatePolicyState(boolean restoring, int position) {
        if (policies == null || policies.isEmpty()) {
            identificationPolicyDropdown.setVisibility(View.GONE);
        } else {
            identificationPolicyDropdown.setVisibility(View.VISIBLE);
        }

        // For a signed-out user, the manual-field visibility stays unchanged and no request is
        // made.
        if (!RealmController.get().isUserSignedIn()) {
            restoreSavedPolicyData();
            return;
        }

        // Manual policy entry fields are shown only when manual entry is chosen in the dropdown
        if (policies != null && !policies.isEmpty()) {
            int visibility = View.GONE;

            if (identificationPolicyDropdown.isManualEntrySelected()) {
                visibility = View.VISIBLE;
            }

            identificationPolicyIdEditText.setVisibility(visibility);
            nameEditText.setVisibility(visibility);

            checkPolicyButton.setVisibility(visibility);
        }

        // For example, with manual entry selected and restoring false, stored data is blanked.
        // With restoring true, saved data is shown again instead.
        if (identificationPolicyDropdown.isNothingSelected() || identificationPolicyDropdown.isManualEntrySelected()) {

            if (!restoring) {
                RealmController.get().setSelectedPolicyData(reportType, identificationPolicyDropdown.getId(), new PolicyDataResponse());

                policyDataFormItem.clearItems();

                baseActivity.markPolicyDataLoaded();
            } else {
                restoreSavedPolicyData();
            }
        } else {
            // The request below needs the holder's last name, so a policy without a holder is
            // treated like having no selection.
            if (policies == null || policies.isEmpty() || policies.get(position).getPolicyHolder() == null) {
                RealmController.get().setSelectedPolicyData(reportType, identificationPolicyDropdown.getId(), new PolicyDataResponse());

                policyDataFormItem.clearItems();

                baseActivity.markPolicyDataLoaded();
            } else {
                // getFormItem must return an item here, because its result is dereferenced without
                // a null check. Data already loaded for this item is reused instead of being
                // requested again.
                FormItem formItem = RealmController.get().getFormItem(reportType, 1, identificationPolicyDropdown.getId());

                if (formItem.getSelectedPolicy() != null &&
                        formItem.getSelectedPolicy().getPolicyData() != null && formItem.getSelectedPolicy().getPolicyData().size() > 0) {
                    policyDataFormItem.setPolicyData(formItem.getSelectedPolicy().getPolicyData());
                    policyDataPending = true;
                    checkPolicyButton.setBackgroundResource(R.drawable.button_regular_green);

                    baseActivity.markPolicyDataLoaded();

                    // Scrolling happens only for a selection made by the user, not during a
                    // restore.
                    if (!restoring) {
                        AnimationHelper.smoothScrollTo(scrollView, policyDataFormItem.getTop());
                    }

                    return;
                }

                // No stored data exists, so policy data is asked for with the holder's last name
                // and the dropdown's selected key, and the restoring flag is passed through.
                showMessage(restoring, policies.get(position).getPolicyHolder().getLastname(), identificationPolicyDropdown.getSelectedKey());
            }
        }
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void setViewsList(List<View> viewsList) {
        // Replacing the list changes what canNavigateBack validates and which index it scrolls to.
        this.viewsList = viewsList;
    }
}
