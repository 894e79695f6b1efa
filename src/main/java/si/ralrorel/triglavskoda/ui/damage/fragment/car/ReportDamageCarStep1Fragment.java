/*
 * First step of the car damage report. The user identifies a policy, either by choosing one of the
 * profile's car policies or by entering a policy id and name manually, gives contact details, and
 * chooses between kasko and hail. Policy data is fetched through the host activity's
 * loadPolicyData and stored in RealmController under DAMAGE_CAR step 1, keyed by the dropdown's
 * id. canNavigateBack refuses to continue until that data is loaded. Choosing another policy, or
 * editing the id or name after a load, clears the stored data and the office and damage-evaluation
 * values of the later step. The lifecycle order matters: onAttach supplies the activity, onCreate
 * reads the policies, onCreateView wires the dropdown, and onViewCreated restores saved values
 * before the policy state is evaluated.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.car;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import java.util.ArrayList;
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
import si.ralrorel.triglavskoda.data.enums.PolicyTypeEnum;
import si.ralrorel.triglavskoda.data.enums.ReportInsuranceTypeEnum;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.data.interfaces.OnLoadPolicyDataCallback;
import si.ralrorel.triglavskoda.data.models.ViewValidationResult;
import si.ralrorel.triglavskoda.ui.BaseActivity;
import si.ralrorel.triglavskoda.ui.common.events.ClearSelectedOfficeEvent;
import si.ralrorel.triglavskoda.ui.common.fragment.BaseFragment;
import si.ralrorel.triglavskoda.ui.common.view.DropdownItemView;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;
import si.ralrorel.triglavskoda.ui.common.view.OptionChooserView;
import si.ralrorel.triglavskoda.ui.common.view.PolicyDataFormItem;
import si.ralrorel.triglavskoda.ui.enums.CarReportTypeEnum;
import si.ralrorel.triglavskoda.ui.enums.OptionChooserEnum;
import si.ralrorel.triglavskoda.ui.callback.CharSequenceListener;
import si.ralrorel.triglavskoda.ui.callback.DropdownSelectionListener;
import si.ralrorel.triglavskoda.ui.callback.OptionChangeListener;
import si.ralrorel.triglavskoda.ui.listeners.ReportTypeListener;
import si.ralrorel.triglavskoda.ui.helper.FormValidator;
import si.ralrorel.triglavskoda.ui.helper.map.AnimationHelper;
import si.ralrorel.triglavskoda.ui.helper2.AnalyticsTracker;
import si.ralrorel.triglavskoda.util.UiUtils;

public class ReportDamageCarStep1Fragment extends BaseFragment implements CharSequenceListener {

    @BindView(R.id.form_item_identification_info_name_edit_text)
    FloatingEditText nameEditText;
    @BindView(R.id.form_item_contact_info_email_edit_text)
    FloatingEditText emailEditText;
    @BindView(R.id.form_item_contact_info_phone_edit_text)
    FloatingEditText phoneNumberEditText;
    @BindView(R.id.form_item_identification_info_policy_id_edit_text)
    FloatingEditText identificationPolicyIdEditText;
    @BindView(R.id.form_item_identification_info_policy_data_view)
    PolicyDataFormItem policyDataFormItem;
    @BindView(R.id.form_item_identification_info_check_policy_button)
    Button checkPolicyButton;
    @BindView(R.id.report_damage_car_step1_scroll_view)
    ScrollView scrollView;
    @BindView(R.id.report_damage_car_step1_layout)
    LinearLayout mainLayout;
    /**
     * Order is name, email, phone, policy id, dropdown. canNavigateBack scrolls to the view at the
     * index FormValidator reports, so reordering changes which view is scrolled to.
     */
    @BindViews({R.id.form_item_identification_info_name_edit_text, R.id.form_item_contact_info_email_edit_text, R.id.form_item_contact_info_phone_edit_text,
            R.id.form_item_identification_info_policy_id_edit_text, R.id.form_item_identification_info_policy_dropdown})
    List<View> viewsList;
    @BindView(R.id.form_item_identification_info_policy_dropdown)
    DropdownItemView identificationPolicyDropdown;
    @BindView(R.id.report_damage_car_step1_type_option_view)
    OptionChooserView carReportTypeChooser;
    @BindView(R.id.form_item_identification_info_inline_error_text)
    TextView identificationInlineErrorText;
    private Unbinder unbinder;
    private ReportTypeListener reportTypeListener;
    /**
     * Holds only the profile's car policies, or an empty list when there is no stored profile.
     * Dropdown positions are used as indexes into it.
     */
    private List<Policy> policies;
    /**
     * True only while shown policy data matches the current input. canNavigateBack requires it,
     * and it is reset by a dropdown change or by a text edit after a load.
     */
    private boolean policyDataLoaded;
    /**
     * Kasko or hail. It picks the insurance type sent with a policy check and which later step
     * clearFormItems resets.
     */
    private ReportTypeEnum reportType4;
    private ProfileData profileData;
    /**
     * The host activity, set in onAttach and nulled in onDetach. Callbacks check it before use.
     */
    private BaseActivity activity;
    /**
     * Set when the check button starts a load and cleared by either load callback, so repeated
     * taps do not start parallel loads.
     */
    private boolean policyCheckInProgress;

    public ReportDamageCarStep1Fragment() {
    }

    public static ReportDamageCarStep1Fragment newInstance(ReportTypeEnum reportType) {

        Bundle args = new Bundle();
        // onCreate reads the report type back from the arguments under this same key.
        args.putSerializable("si.ralrorel.triglavskoda.ReportFormType", reportType);
        ReportDamageCarStep1Fragment fragment = new ReportDamageCarStep1Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Updates the UI depending on the number of the valid policies and instructs
     * {@link RealmController} to clear selected policy data.
     */
    private void updatePolicyState(boolean isStateRestored, int previousPolicyPosition) {

        // isStateRestored is true when called from onViewCreated and false after a dropdown
        // choice. previousPolicyPosition is the dropdown position and is used directly as an index
        // into policies.
        if (policies == null || policies.isEmpty()) {
            identificationPolicyDropdown.setVisibility(View.GONE);
        } else {
            identificationPolicyDropdown.setVisibility(View.VISIBLE);
        }

        if (RealmController.get().isUserSignedIn()) {
            //if profile has policies
            if (policies != null && !policies.isEmpty()) {

                //manual entry fields are shown only when manual entry is selected in dropdown
                int visible = identificationPolicyDropdown.isManualEntrySelected() ? View.VISIBLE : View.GONE;
                // While a profile policy is selected, the manual id, name and check button are
                // hidden. They reappear only for manual entry.
                identificationPolicyIdEditText.setVisibility(visible);
                nameEditText.setVisibility(visible);
                checkPolicyButton.setVisibility(visible);
            }

            // Short-circuit order matters: policies.get runs only after nothing-selected, manual
            // entry and an empty list are ruled out, so the index is read only when a real policy
            // is chosen.
            if (identificationPolicyDropdown.isNothingSelected() || identificationPolicyDropdown.isManualEntrySelected() || policies == null || policies.isEmpty() || policies.get(previousPolicyPosition).getPolicyHolder() == null) {
                // Restoring a manual entry reloads what was stored. Any other case here (nothing
                // chosen, a new manual choice, or no policy holder) stores an empty
                // PolicyDataResponse and empties the shown data.
                if (identificationPolicyDropdown.isManualEntrySelected() && isStateRestored) {
                    restorePolicyData();
                } else {
                    //clear selected policy data
                    RealmController.get()
                            .setSelectedPolicyData(ReportTypeEnum.DAMAGE_CAR, identificationPolicyDropdown.getId(), new PolicyDataResponse());
                    policyDataFormItem.clearItems();
                    // The host is told that the policy check finished even when there is nothing
                    // to show.
                    activity.markPolicyDataLoaded();
                }

            } else {

                //check if policy is in DB
                FormItem selectedPolicyFormItem = RealmController.get().getFormItem(ReportTypeEnum.DAMAGE_CAR, 1, identificationPolicyDropdown.getId());
                // A chosen policy with no stored data triggers a load using the holder's last name
                // and the dropdown key. Stored data is shown without a request.
                if (selectedPolicyFormItem.getSelectedPolicy() == null
                        || selectedPolicyFormItem.getSelectedPolicy().getPolicyData() == null
                        || selectedPolicyFormItem.getSelectedPolicy().getPolicyData().size() <= 0) {

                    showMessage(isStateRestored, policies.get(previousPolicyPosition).getPolicyHolder().getLastname(), identificationPolicyDropdown.getSelectedKey());

                } else {

                    policyDataFormItem.setPolicyData(selectedPolicyFormItem.getSelectedPolicy().getPolicyData());
                    policyDataLoaded = true;
                    checkPolicyButton.setBackgroundResource(R.drawable.button_regular_green);
                    this.activity.markPolicyDataLoaded();

                    // Scrolling to the policy data happens only after a user choice, not when the
                    // view is being restored.
                    if (!isStateRestored) {
                        AnimationHelper.smoothScrollTo(scrollView, policyDataFormItem.getTop());
                    }
                }
            }
        } else {
            // Signed-out users only use manual entry, so their stored data is simply restored.
            restorePolicyData();
        }

        // Only a user-driven change clears later-step values. Restoring the view keeps them.
        if (!isStateRestored) {
            clearFormItems();
        }
    }

    /**
     * Clears the following {@link si.ralrorel.triglavskoda.data.db.model.FormItem}'s:
     * <ul>
     * <li>"Office"</li>
     * <li>"Damage evaluation"</li>
     * </ul>
     */
    private void clearFormItems() {
        // Fresh items with an empty value and only a view id are written through updateFormItem,
        // which blanks the matching stored values.
        FormItem officeFormItem = new FormItem();
        FormItem damageEvaluationFormItem = new FormItem();

        officeFormItem.setValue("");
        damageEvaluationFormItem.setValue("");

        // Any type other than DAMAGE_CAR_HAIL, including null, takes the kasko branch. Hail values
        // live on step 2; kasko values live on step 4.
        if (reportType4 == ReportTypeEnum.DAMAGE_CAR_HAIL) {
            officeFormItem.setViewId(R.id.report_damage_car_hail_step2_office_view);
            RealmController.get().updateFormItem(ReportTypeEnum.DAMAGE_CAR_HAIL, 2, officeFormItem);

            damageEvaluationFormItem.setViewId(R.id.report_damage_car_hail_step2_damage_evaluation_chooser_view);
            RealmController.get().updateFormItem(ReportTypeEnum.DAMAGE_CAR_HAIL, 2, damageEvaluationFormItem);
        } else {
            officeFormItem.setViewId(R.id.report_damage_car_kasko_step4_office_text_view);
            RealmController.get().updateFormItem(ReportTypeEnum.DAMAGE_CAR_KASKO, 4, officeFormItem);

            damageEvaluationFormItem.setViewId(R.id.report_damage_car_kasko_step4_damage_evaluation_chooser_view);
            RealmController.get().updateFormItem(ReportTypeEnum.DAMAGE_CAR_KASKO, 4, damageEvaluationFormItem);
        }

        // The event lets any subscriber that shows the chosen office reset it as well.
        EventBus.getDefault().post(new ClearSelectedOfficeEvent());
    }

    /**
     * Fills out empty contact information fields from {@link ProfileData}, if available.
     */
    private void fillContactInfo() {
        // Only empty fields are filled, so values the user typed or loadData restored are never
        // overwritten. The name field receives the profile surname.
        if (profileData != null) {
            //fill in phone number
            if (profileData.getMobileTelephoneNumber() != null
                    && phoneNumberEditText.getText().isEmpty()) {
                phoneNumberEditText.setText(profileData.getMobileTelephoneNumber());
            }

            if (profileData.getSurname() != null && nameEditText.getText().isEmpty()) {
                nameEditText.setText(profileData.getSurname());
            }

            //fill in email
            if (profileData.getMail() != null && emailEditText.getText().isEmpty()) {
                emailEditText.setText(profileData.getMail());
            }
        }
    }

    /**
     * Restores the selected policy data from a local storage ({@link RealmController}).
     */
    private void restorePolicyData() {

        // Each link of the selected policy chain is checked. Data is shown only when at least one
        // policy data entry exists; otherwise the form stays as it is.
        FormItem selectedPolicyFormItem = RealmController.get().getFormItem(ReportTypeEnum.DAMAGE_CAR, 1, identificationPolicyDropdown.getId());
        if (selectedPolicyFormItem != null
                && selectedPolicyFormItem.getSelectedPolicy() != null
                && selectedPolicyFormItem.getSelectedPolicy().getPolicyData() != null
                && selectedPolicyFormItem.getSelectedPolicy().getPolicyData().size() > 0) {

            policyDataFormItem.setPolicyData(selectedPolicyFormItem.getSelectedPolicy().getPolicyData());
            policyDataLoaded = true;
            checkPolicyButton.setBackgroundResource(R.drawable.button_regular_green);
        }

        //report policy check to the hosting activity
        this.activity.markPolicyDataLoaded();
    }

    /**
     * Adds a listener to the {@link OptionChooserView} that forwards the selected report form type
     * to the {@link ReportTypeListener}.
     */
    private void setupReportTypeChooser() {
        // OPTION_1 maps to kasko and any other option to hail, both for reportType4 and for the
        // value sent to the listener.
        carReportTypeChooser.setOnOptionChangedListener(new OptionChangeListener() {
            @Override
            public void onOptionChanged(OptionChooserEnum option) {
                // The policy check and the clearing of later-step values follow the chosen type.
                reportType4 = option == OptionChooserEnum.OPTION_1 ? ReportTypeEnum.DAMAGE_CAR_KASKO : ReportTypeEnum.DAMAGE_CAR_HAIL;
                if (reportTypeListener != null) {
                    reportTypeListener.onReportTypeSelected(option == OptionChooserEnum.OPTION_1 ? CarReportTypeEnum.KASKO : CarReportTypeEnum.HAIL);
                }
            }
        });
    }

    /**
     * This method is called whenever {@link #identificationPolicyIdEditText} or {@link #nameEditText} (the "Name" field in "Identification Info"
     * section) changes its {@link CharSequence}.
     *
     * @param s The user input.
     */
    @Override
    public void onTextChanged(final CharSequence s) {

        // The check button is enabled only while both the policy id and the name are non-empty.
        if (!identificationPolicyIdEditText.getText().isEmpty()
                && !nameEditText.getText().isEmpty()) {
            checkPolicyButton.setEnabled(true);
            checkPolicyButton.setBackgroundResource(R.drawable.button_regular_green);
        } else {
            checkPolicyButton.setEnabled(false);
            checkPolicyButton.setBackgroundResource(R.drawable.button_regular_gray);
        }

        // An edit after a successful load makes the shown data stale. For example, typing one
        // character into the policy id after a check sets policyDataLoaded to false, clears the
        // stored and shown data and the later-step values, and canNavigateBack then fails until
        // the policy is checked again.
        if (policyDataLoaded) {
            policyDataLoaded = false;
            RealmController.get()
                    .setSelectedPolicyData(ReportTypeEnum.DAMAGE_CAR, identificationPolicyDropdown.getId(), new PolicyDataResponse());
            policyDataFormItem.clearItems();
            clearFormItems();
        }
    }

    @Override
    public boolean canNavigateBack() {
        // A null list means the views are not bound, so leaving the step is refused.
        if (viewsList == null) {
            return false;
        }
        boolean canNavigateBack = true;

        //views validation
        ViewValidationResult result = FormValidator.validateViews(viewsList);
        // shouldScroll makes sure only the first problem scrolls. A missing policy check scrolls
        // to the button only if every field is valid.
        boolean shouldScroll = true;
        if (!result.isAreViewsValid()) {
            canNavigateBack = false;
            AnimationHelper.smoothScrollTo(scrollView, viewsList.get(result.getFirstNonValidViewPosition()).getTop() - 100);
            shouldScroll = false;
        }

        //policy data validation
        if (!policyDataLoaded) {
            // The scarlet background marks that the policy still has to be checked, even when a
            // field error got the scroll.
            checkPolicyButton.setBackgroundResource(R.drawable.button_regular_scarlet);

            if (shouldScroll) {
                AnimationHelper.smoothScrollTo(scrollView, checkPolicyButton.getTop());
            }

            canNavigateBack = false;
        }

        return canNavigateBack;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // If the host does not implement ReportTypeListener, the cast fails before activity is
        // assigned, so both stay null. Paths that need the activity then return early or skip it.
        try {
            reportTypeListener = (ReportTypeListener) context;
            activity = (BaseActivity) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * Method is invoked whenever user presses "Check Policy Data" button. The policy data is then
     * loaded by the hosting activity.
     */
    @OnClick(R.id.form_item_identification_info_check_policy_button)
    protected void onCheckPolicy() {

        if (!policyCheckInProgress) {
            // The flag is checked first, so an analytics event is sent only for a tap that
            // actually starts a load.
            AnalyticsTracker.sendCategoryEvent(getString(R.string.form_item_insurance_check_policy_number));

            policyCheckInProgress = true;
            // The name field is sent as the last name, together with the typed policy id.
            showMessage(false, nameEditText.getText(), identificationPolicyIdEditText.getText());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, reportType4 stays null. onCreateView then selects OPTION_2, and
        // clearFormItems uses the kasko branch.
        if (getArguments() != null) {
            reportType4 = (ReportTypeEnum) getArguments().getSerializable("si.ralrorel.triglavskoda.ReportFormType");
        }

        // Starting from an empty list means later code sees an empty list rather than null when no
        // profile is stored.
        policies = new ArrayList<>();

        ProfileData profile = RealmController.get().getUserInformation();
        if (profile != null) {
            profileData = profile;
            // Only car policies are kept, so dropdown positions line up with this filtered list.
            policies = UiUtils.filterPoliciesByType(PolicyTypeEnum.CAR, profileData.getPolicies());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_report_damage_car_step1, container, false);

        unbinder = ButterKnife.bind(this, view);

        // Both fields report to onTextChanged, which enables the check button and drops stale
        // policy data.
        nameEditText.setTextChangeListener(this);
        identificationPolicyIdEditText.setTextChangeListener(this);

        // Choosing a policy first discards any loaded data. updatePolicyState then either requests
        // or restores data for the new position and clears later-step values.
        identificationPolicyDropdown.setupDropdown(getFragmentManager(), policies, Integer.MIN_VALUE, true, true, new DropdownSelectionListener() {
            @Override
            public void onDropdownItemSelected(int position) {
                //reset all filled data
                policyDataLoaded = false;
                RealmController.get().setSelectedPolicyData(ReportTypeEnum.DAMAGE_CAR, identificationPolicyDropdown.getId(), new PolicyDataResponse());
                policyDataFormItem.clearItems();
                updatePolicyState(false, position);
            }
        });

        // The chooser listener is attached only in onViewCreated, so this initial value is not
        // forwarded to reportTypeListener.
        if (reportType4 == ReportTypeEnum.DAMAGE_CAR_KASKO) {
            carReportTypeChooser.setValue(OptionChooserEnum.OPTION_1.name());
        } else {
            carReportTypeChooser.setValue(OptionChooserEnum.OPTION_2.name());
        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Drops the references to the host so that later callbacks find null and skip it.
        reportTypeListener = null;
        activity = null;
    }

    @OnTouch(R.id.report_damage_car_step1_scroll_view)
    protected boolean onScroll() {
        if (isAdded()) {
            UiUtils.hideKeyboard(getActivity());
            mainLayout.requestFocus();
        }
        // Returning false leaves the touch unconsumed, so the ScrollView still scrolls after the
        // keyboard is hidden.
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Stored step 1 values are written into the bound views before any policy logic reads the
        // policy id field.
        RealmController.get().loadData(viewsList, ReportTypeEnum.DAMAGE_CAR, 1);

        setupReportTypeChooser();

        //select the policy matching the entered policy id
        if (RealmController.get().isUserSignedIn()) {
            // For a signed-in user with a restored policy id but no dropdown choice, a matching
            // policy is selected. If the selected position is unchanged, nothing matched, and
            // manual entry is chosen so the typed id stays visible.
            if (policies != null && !policies.isEmpty() && identificationPolicyDropdown.isNothingSelected()) {
                if (!identificationPolicyIdEditText.getText().isEmpty()) {
                    int previousState = identificationPolicyDropdown.getSelectedPosition();
                    //find which policy is the same
                    identificationPolicyDropdown.setSelection(identificationPolicyIdEditText.getText());
                    if (previousState == identificationPolicyDropdown.getSelectedPosition()) {
                        identificationPolicyDropdown.selectManualEntry();
                    }
                }
            }
        }
        // Runs after loadData, so restored values take priority over profile data.
        fillContactInfo();
        // Called with true so that a restored manual entry reloads its data and later-step values
        // are kept.
        updatePolicyState(true, identificationPolicyDropdown.getSelectedPosition());
    }

    @Override
    protected void showMessage(final boolean isStateRestored, String lastName, String policyNumber) {

        // Without a host there is nowhere to load from. Note that policyCheckInProgress, if it was
        // set by the button, stays set in this case.
        if (activity == null) {
            return;
        }
        // The claim type is always CAR. The insurance type follows reportType4, with anything
        // other than hail sent as kasko. The result is stored under DAMAGE_CAR, keyed by the
        // dropdown id.
        activity.loadPolicyData(isStateRestored, lastName, policyNumber, ClaimReportTypeEnum.CAR, reportType4 == ReportTypeEnum.DAMAGE_CAR_HAIL ? ReportInsuranceTypeEnum.CAR_HAIL : ReportInsuranceTypeEnum.CAR_KASKO, ReportTypeEnum.DAMAGE_CAR,
                identificationPolicyDropdown.getId(), new OnLoadPolicyDataCallback() {
                    @Override
                    public void onLoadFailure(FailureTypeEnum failureTypeEnum) {
                        // On failure the in-progress flag is cleared so the button can retry, the
                        // shown data is emptied, and the failure type is shown in the inline error
                        // text.
                        policyCheckInProgress = false;
                        policyDataFormItem.clearItems();
                        AnimationHelper.showFailure(identificationInlineErrorText, failureTypeEnum);
                        if (activity != null) {
                            activity.markPolicyDataLoaded();
                        }
                    }

                    @Override
                    public void onLoadPolicyDataSuccess(PolicyDataResponse policyDataResponse) {
                        // On success the data is shown and the check is marked done, which lets
                        // canNavigateBack pass. showFailure is then called with null, and the
                        // scroll happens only for a user-started check.
                        policyCheckInProgress = false;
                        policyDataFormItem.setPolicyData(policyDataResponse.getPolicyData());
                        policyDataLoaded = true;
                        checkPolicyButton.setBackgroundResource(R.drawable.button_regular_green);

                        if (activity != null) {
                            activity.markPolicyDataLoaded();
                        }
                        AnimationHelper.showFailure(identificationInlineErrorText, null);

                        if (!isStateRestored) {
                            AnimationHelper.smoothScrollTo(scrollView, policyDataFormItem.getTop());
                        }
                    }
                });
    }
}
