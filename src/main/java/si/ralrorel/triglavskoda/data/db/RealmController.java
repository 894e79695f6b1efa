/*
 * Stores the app's local data in the default Realm database through one shared controller: report
 * form drafts, the signed-in user, profile data, settings, office lists, report codes, sent-report
 * tokens, report details and survey answers. A draft is one Report row per report type. It holds
 * an ordered list of FormSteps, and each step holds FormItems found by Android view id. loadData
 * restores a screen's views from those items and installs listeners that write each change back.
 * The lookup helpers create missing Report, FormStep, FormItem and AppSettings rows on demand.
 * Most reads return live managed objects; getLocalCopy and getLocalObject return detached copies.
 */
package si.ralrorel.triglavskoda.data.db;

import android.location.Location;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.RealmModel;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.api.model.codes.ReportCode;
import si.ralrorel.triglavskoda.data.api.model.oauth.AccessToken;
import si.ralrorel.triglavskoda.data.api.model.offices.Office;
import si.ralrorel.triglavskoda.data.api.model.policyData.PolicyDataResponse;
import si.ralrorel.triglavskoda.data.api.model.profile.verification.UserStatus;
import si.ralrorel.triglavskoda.data.api.model.reports.details.ReportDetailsResponse;
import si.ralrorel.triglavskoda.data.api.model.sso.v2.response.Me;
import si.ralrorel.triglavskoda.data.db.model.AppSettings;
import si.ralrorel.triglavskoda.data.db.model.BurglaryItem;
import si.ralrorel.triglavskoda.data.db.model.ClaimOffice;
import si.ralrorel.triglavskoda.data.db.model.DamagedItem;
import si.ralrorel.triglavskoda.data.db.model.FormDamagedItem;
import si.ralrorel.triglavskoda.data.db.model.FormGalleryImageItem;
import si.ralrorel.triglavskoda.data.db.model.FormItem;
import si.ralrorel.triglavskoda.data.db.model.FormStep;
import si.ralrorel.triglavskoda.data.db.model.LastEditedReport;
import si.ralrorel.triglavskoda.data.db.model.ProfileData;
import si.ralrorel.triglavskoda.data.db.model.Report;
import si.ralrorel.triglavskoda.data.db.model.ReportCodes;
import si.ralrorel.triglavskoda.data.db.model.ReportDetailImage;
import si.ralrorel.triglavskoda.data.db.model.SelectedPolicy;
import si.ralrorel.triglavskoda.data.db.model.SentReport;
import si.ralrorel.triglavskoda.data.db.model.SurveyAnswerRequest;
import si.ralrorel.triglavskoda.data.db.model.RalrorelOffice;
import si.ralrorel.triglavskoda.data.db.model.User;
import si.ralrorel.triglavskoda.data.enums.ClaimReportTypeEnum;
import si.ralrorel.triglavskoda.data.enums.CodeTypeEnum;
import si.ralrorel.triglavskoda.data.enums.FormItemDataTypeEnum;
import si.ralrorel.triglavskoda.data.enums.FormItemTypeEnum;
import si.ralrorel.triglavskoda.data.enums.ReportTypeApiEnum;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.data.enums.SurveyAnswerEnum;
import si.ralrorel.triglavskoda.data.enums.SurveyQuestionEnum;
import si.ralrorel.triglavskoda.data.enums.ValuationAndRepairPlace;
import si.ralrorel.triglavskoda.data.models.BitmapWithExtras;
import si.ralrorel.triglavskoda.data.models.ByAlphabet;
import si.ralrorel.triglavskoda.data.models.ByDistance;
import si.ralrorel.triglavskoda.data.models.UiOffice;
import si.ralrorel.triglavskoda.ui.callback.BankAccountListener;
import si.ralrorel.triglavskoda.ui.callback.DropdownSelectionListener;
import si.ralrorel.triglavskoda.ui.callback.FocusChangeListener;
import si.ralrorel.triglavskoda.ui.callback.OptionChangeListener;
import si.ralrorel.triglavskoda.ui.callback.TimeDateListener;
import si.ralrorel.triglavskoda.ui.common.view.BankAccountInputView;
import si.ralrorel.triglavskoda.ui.common.view.BirthdateEditText;
import si.ralrorel.triglavskoda.ui.common.view.CommunicationFormItem;
import si.ralrorel.triglavskoda.ui.common.view.DamageEvaluationChooserView;
import si.ralrorel.triglavskoda.ui.common.view.DamageValueView;
import si.ralrorel.triglavskoda.ui.common.view.DamagedItemFormView;
import si.ralrorel.triglavskoda.ui.common.view.DateFormItem;
import si.ralrorel.triglavskoda.ui.common.view.DateFromToFormItem;
import si.ralrorel.triglavskoda.ui.common.view.DropdownItemView;
import si.ralrorel.triglavskoda.ui.common.view.EditText;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;
import si.ralrorel.triglavskoda.ui.common.view.OfficeTextView;
import si.ralrorel.triglavskoda.ui.common.view.OptionChooserView;
import si.ralrorel.triglavskoda.ui.common.view.TimeDateFormItem;
import si.ralrorel.triglavskoda.ui.common.view.ToggleFormItem;
import si.ralrorel.triglavskoda.ui.enums.CarReportTypeEnum;
import si.ralrorel.triglavskoda.ui.enums.CommunicationTypeEnum;
import si.ralrorel.triglavskoda.ui.enums.DamageValueEnum;
import si.ralrorel.triglavskoda.ui.enums.OfficeTypeEnum;
import si.ralrorel.triglavskoda.ui.enums.OptionChooserEnum;
import si.ralrorel.triglavskoda.ui.helper.FormValidator;

/**
 * Keeps one Realm instance for the whole process in a static field. Realm instances are bound to
 * the thread that opened them, so this controller and the managed objects it returns belong to
 * that thread. After close(), the next get() opens a fresh instance.
 */
public class RealmController {

    /**
     * Null until the first get() and again after close(); every static entry point reads or writes
     * it.
     */
    private static RealmController mInstance;
    /**
     * Opened when the constructor runs, so any failure to open the default Realm surfaces as an
     * exception inside get().
     */
    private Realm realm = Realm.getDefaultInstance();

    /**
     * Creates the instance lazily on first use. If construction throws, the whole default Realm
     * file is deleted and get() runs again, so the retry starts from an empty database and all
     * stored users, drafts and settings are lost.
     */
    public static RealmController get() {
        try {
            if (mInstance == null) {
                mInstance = new RealmController();
            }
        } catch (Exception e) {
            // Removes the files of the default configuration so the retried construction opens a
            // new, empty database.
            Realm.deleteRealm(Realm.getDefaultConfiguration());
            get();
        }
        // When the recursive call succeeded it has already assigned mInstance, so this returns the
        // newly built instance even though the call's own result is ignored.
        return mInstance;
    }

    /**
     * Closes the shared Realm and drops the singleton. Managed objects handed out earlier can no
     * longer be read after this, so callers must not keep them across close().
     */
    public static void close() {
        if (mInstance != null) {
            mInstance.realm.close();
            mInstance = null;
        }
    }

    /**
     * Runs inside the transaction opened by saveUserCredentials(Me, String); transactionRealm is
     * the same instance that getUser() queries. It reuses the single stored User or creates one,
     * then sets only the B2C fields. Access and refresh tokens, username and PIN are left as they
     * were.
     */
    private void applyB2cAccount(Me me, String jwtToken, Realm transactionRealm) {
        User finalUser = getUser();
        if (finalUser == null) {
            finalUser = transactionRealm.createObject(User.class);
        }
        finalUser.setExtraIdentityProofingToken(me.getExtraIdentityToken());
        finalUser.setB2cAccount(true);
        finalUser.setJwtToken(jwtToken);
        finalUser.setEmailVerified(me.isEmailVerified());
    }

    /**
     * Resolves the step first, which may append missing steps. It then returns the first item of
     * that step with the given viewId, or null if none exists yet. Unlike the private overload, it
     * never creates the item.
     */
    public FormItem getFormItem(ReportTypeEnum reportType, int stepNumber, int viewId) {
        FormStep stepData = getFormStepData(reportType, stepNumber);
        RealmList<FormItem> stepFormData = stepData.getItems();
        RealmQuery<FormItem> realmQuery = stepFormData.where();
        realmQuery.equalTo("viewId", viewId);
        return realmQuery.findFirst();
    }

    /**
     * Step numbers are 1-based and must be at least 1. If the report already has that many steps,
     * it reads index stepNumber - 1; with 3 steps, step 3 is index 2. Otherwise it appends empty,
     * uncompleted steps until the list reaches stepNumber and returns the last one appended. From
     * 1 stored step, a request for step 3 appends two and returns the second of them. With no
     * steps stored and stepNumber 0, nothing is appended and null comes back.
     */
    public FormStep getFormStepData(ReportTypeEnum type, int stepNumber) {
        FormStep formStepData = null;
        RealmList<FormStep> reportFormStepsData = getReport(type).getFormSteps();

        // add missing steps up to the requested one
        if (!reportFormStepsData.isEmpty() && reportFormStepsData.size() >= stepNumber) {
            formStepData = reportFormStepsData.get(stepNumber - 1);
        } else {
            while (reportFormStepsData.size() < stepNumber) {
                formStepData = new FormStep();
                formStepData.setCompleted(false);
                // Realm does not nest transactions; beginTransaction inside an open one throws.
                // This opens and commits only when the caller has no transaction open, so the
                // method also works inside executeTransaction blocks such as
                // addDamagedItemFormItem.
                boolean isInTransaction = realm.isInTransaction();
                if (!isInTransaction) {
                    realm.beginTransaction();
                }
                // The managed copy is the object added to the list and returned, so later edits to
                // it are persisted.
                formStepData = realm.copyToRealm(formStepData);
                reportFormStepsData.add(formStepData);
                if (!isInTransaction) {
                    realm.commitTransaction();
                }
            }
        }
        return formStepData;
    }

    /**
     * Keeps one Report per report type, keyed by the enum name. The first access creates it with
     * showAllSteps on and, for DAMAGE_CAR, the KASKO car type. Creation calls beginTransaction
     * without checking isInTransaction, so inside an open transaction the report must already
     * exist.
     */
    public Report getReport(ReportTypeEnum type) {
        RealmQuery query = realm.where(Report.class);
        query.equalTo("reportType", type.name());
        Report report = (Report) query.findFirst();
        if (report == null) {
            realm.beginTransaction();
            // createObject with a primary-key value, here the enum name, so a second Report for
            // the same type cannot be created.
            report = realm.createObject(Report.class, type.name());
            if (type == ReportTypeEnum.DAMAGE_CAR) {
                report.setCarReportTypeEnum(CarReportTypeEnum.KASKO.name());
            }
            report.setShowAllSteps(true);
            realm.commitTransaction();
        }
        return report;
    }

    /**
     * After this, the next getReport for the type builds a fresh Report with no steps, so the form
     * starts over from its defaults.
     */
    public void clearReport(final ReportTypeEnum type) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm inRealm) {
                RealmQuery<Report> realmQuery = inRealm.where(Report.class);
                realmQuery.equalTo("reportType", type.name());
                Report report = realmQuery.findFirst();
                if (report != null) {
                    report.deleteFromRealm();
                }
            }
        });
    }

    /**
     * For each view of a step, this restores the stored value and attaches a listener that writes
     * edits back to the same FormItem. The step object is captured by the listeners and used
     * later, long after this method returns. The private getFormItem creates a defaulted item when
     * none exists, so formItem is never null below.
     */
    public void loadData(List<View> viewList, final ReportTypeEnum type, final int stepNumber) {
        final FormStep formStepData = getFormStepData(type, stepNumber);
        for (final View view : viewList) {
            // Hidden views are skipped entirely: no FormItem is created for them and no listener
            // is attached, so their stored values stay as they were.
            if (view.getVisibility() == View.GONE) continue;
            FormItemTypeEnum formViewTypeEnum = FormItemTypeEnum.getFormItemType(view);
            final FormItem formItem = getFormItem(formStepData, view.getId(), formViewTypeEnum);
            switch (formViewTypeEnum) {
                case INPUT_NORMAL:
                    ((EditText) view).setText(formItem.getValue());
                    // Validation runs only when focus is lost, but the trimmed text is saved on
                    // every focus change, gained or lost.
                    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {

                            if (!hasFocus) {
                                // The view's tag must be its label TextView or null; the label
                                // turns red when a required field is blank and back to the primary
                                // text color otherwise.
                                TextView labelTextView = (TextView) v.getTag();
                                EditText editText = (EditText) v;
                                if (editText.showsRequiredIndicator() && FormValidator.isBlank((android.widget.EditText) v)) {
                                    if (labelTextView != null) {
                                        labelTextView.setTextColor(androidx.core.content.ContextCompat.getColor(v.getContext(), R.color.pinkishRed));
                                    }
                                    FormValidator.showEditTextError(v.getContext(), editText);
                                } else {
                                    if (labelTextView != null) {
                                        labelTextView.setTextColor(androidx.core.content.ContextCompat.getColor(v.getContext(), R.color.textPrimary));
                                    }
                                    FormValidator.clearEditTextError(v.getContext(), editText);
                                }
                            }
                            updateFormItem(formStepData, v.getId(), ((EditText) v).getText().toString().trim());
                        }
                    });
                    break;
                case INPUT_FLOATING:
                    FloatingEditText floatingEditText = (FloatingEditText) view;
                    floatingEditText.setText(formItem.getValue());

                    // For the location field, the tag carries the stored manual-entry flag as a
                    // Boolean rather than a label view.
                    if (formItem.getDataTypeEnum().equals(FormItemDataTypeEnum.LOCATION.name())) {
                        view.setTag(formItem.isLocationManual());
                    }

                    floatingEditText.setFocusChangeListener(new FocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, String value, boolean hasFocus) {

                            // When the location field gains focus, it is marked as entered
                            // manually in its own transaction. That transaction commits before
                            // updateFormItem opens the next one.
                            if (formItem.getDataTypeEnum().equals(FormItemDataTypeEnum.LOCATION.name()) && hasFocus) {
                                realm.executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm database) {
                                        formItem.setLocationManual(true);
                                    }
                                });
                            }
                            // Unlike the plain input case, the floating text is stored as
                            // returned, without trimming.
                            updateFormItem(formStepData, v.getId(), ((FloatingEditText) v).getText());
                        }
                    });
                    break;
                case BANKACCOUNT:
                    BankAccountInputView bankAccountInputView = (BankAccountInputView) view;
                    bankAccountInputView.setBankAccount(formItem.getValue());
                    bankAccountInputView.setChangeListener(new BankAccountListener() {
                        @Override
                        public void onBankAccountChanged(String account) {
                            updateFormItem(formStepData, view.getId(), account);
                        }
                    });
                    break;
                case DROPDOWN:
                    DropdownItemView dropdownItemView = (DropdownItemView) view;
                    // The key restores the selection. Integer.MIN_VALUE is the 'nothing selected'
                    // sentinel written into new dropdown items by getFormItem.
                    dropdownItemView.setSelection(formItem.getKey());
                    dropdownItemView.setSelectedItemListener(new DropdownSelectionListener() {
                        @Override
                        public void onDropdownItemSelected(int position) {

                            // The error is cleared only for a real selection, but value (selection
                            // position) and key are saved either way, including the sentinel.
                            if (position != Integer.MIN_VALUE) {
                                FormValidator.clearDropdownError((DropdownItemView) view);
                            }

                            updateFormItem(formStepData, view.getId(), ((DropdownItemView) view).getSelection(), ((DropdownItemView) view).getSelectedKey());
                        }
                    });
                    break;
                case INPUT_BIRTH:
                    // The value is a millisecond count stored as a string. Long.valueOf throws on
                    // any non-numeric text, so only the empty string is skipped here.
                    if (!formItem.getValue().isEmpty()) {
                        ((BirthdateEditText) view).setValue(Long.valueOf(formItem.getValue()));
                    }
                    ((BirthdateEditText) view).setFocusChangeListener(new FocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, String value, boolean hasFocus) {
                            // The current value is written on every focus change, gained or lost.
                            updateFormItem(formStepData, v.getId(), String.valueOf(((BirthdateEditText) v).getValue()));
                        }
                    });
                    break;
                case TOGGLE:
                    // Boolean.valueOf yields true only for the text 'true' in any letter case; any
                    // other stored value checks the toggle off.
                    if (!formItem.getValue().isEmpty()) {
                        ((ToggleFormItem) view).setChecked(Boolean.valueOf(formItem.getValue()));
                    }
                    ((ToggleFormItem) view).setOnCheckedChangedListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            updateFormItem(formStepData, view.getId(), String.valueOf(isChecked));
                        }
                    });
                    break;
                case DATETIME:
                    // The time/date flags are restored before the time, so the view knows which
                    // parts the user had actually chosen.
                    if (!formItem.getValue().isEmpty()) {
                        ((TimeDateFormItem) view).setDateTimeFlags(formItem.isTimeSet(), formItem.isDateSet());
                        ((TimeDateFormItem) view).setSelectedTime(Long.valueOf(formItem.getValue()));
                    }
                    ((TimeDateFormItem) view).setOnTimeDateChangeListener(new TimeDateListener() {
                        @Override
                        public void onTimeDateChanged(long millis, boolean selectedTime, boolean selectedDate) {
                            // The listener builds a detached FormItem and saves it through the
                            // public updateFormItem, which copies every field. So besides value
                            // and flags, the stored key, communication type and manual-location
                            // flag become whatever a fresh FormItem holds.
                            FormItem formItemToStore = new FormItem();
                            formItemToStore.setViewId(view.getId());
                            formItemToStore.setValue(String.valueOf(millis));
                            formItemToStore.setTimeSet(selectedTime);
                            formItemToStore.setDateSet(selectedDate);
                            updateFormItem(type, stepNumber, formItemToStore);
                        }
                    });
                    break;
                case DAMAGED_ITEM:
                    ((DamagedItemFormView) view).bindData(type, stepNumber, formItem.getDamagedItems());
                    break;
                case DAMAGE_VALUE:
                    // This case only restores the selection and attaches no listener.
                    // DamageValueEnum.valueOf throws for text that is not one of its names.
                    if (!formItem.getValue().isEmpty()) {
                        ((DamageValueView) view).setSelection(DamageValueEnum.valueOf(formItem.getValue()));
                    }
                    break;
                case DAMAGE_EVALUATION_CHOOSER:
                    // The stored value is an OfficeTypeEnum name; the empty default leaves the
                    // chooser unselected.
                    if (!formItem.getValue().isEmpty()) {
                        ((DamageEvaluationChooserView) view).setSelection(OfficeTypeEnum.valueOf(formItem.getValue()));
                    }
                    break;
                case COMMUNICATION:
                    CommunicationFormItem communicationFragment = (CommunicationFormItem) view;
                    // New items default to BY_EMAIL, so valueOf gets a name for every item created
                    // by getFormItem.
                    communicationFragment.setCommunicationType(CommunicationTypeEnum.valueOf(formItem.getCommunicationType()));
                    communicationFragment.setOnCommunicationChangedListener(new CommunicationFormItem.CommunicationChangeListener() {
                        @Override
                        public void onCommunicationChanged(CommunicationTypeEnum communicationType, String value) {
                            // Only the view id and communication type are filled in. The value,
                            // key and flags written alongside are those of a fresh FormItem.
                            FormItem formItemToStore = new FormItem();
                            formItemToStore.setViewId(view.getId());
                            formItemToStore.setCommunicationType(communicationType.name());
                            updateFormItem(type, stepNumber, formItemToStore);
                        }
                    });
                    break;
                case OPTION_CHOOSER:
                    OptionChooserView optionChooserView = (OptionChooserView) view;
                    // The stored value is an OptionChooserEnum name; new items start at OPTION_1.
                    optionChooserView.setValue(formItem.getValue());
                    optionChooserView.setOnOptionChangedListener(new OptionChangeListener() {
                        @Override
                        public void onOptionChanged(OptionChooserEnum optionChooserEnum) {
                            updateFormItem(formStepData, view.getId(), optionChooserEnum.name());
                        }
                    });
                    break;
                case OFFICE_TEXT:
                    OfficeTextView officeTextView = (OfficeTextView) view;
                    // Display only; no listener, so this item is never written from here.
                    officeTextView.setOfficeText(formItem.getValue());
                    break;
                case DATEFROMTO:
                    // The value holds 'from;to' as two millisecond counts. The timeSet flag means
                    // 'from chosen' and dateSet means 'to chosen'. For '1000;2000', from becomes
                    // 1000 and to becomes 2000. A value without a second part makes splitted[1]
                    // throw.
                    if (!formItem.getValue().isEmpty()) {
                        DateFromToFormItem dateFromToFormItem = (DateFromToFormItem) view;
                        dateFromToFormItem.setStateFrom(formItem.isTimeSet());
                        dateFromToFormItem.setStateTo(formItem.isDateSet());
                        String[] splitted = formItem.getValue().split(";");
                        dateFromToFormItem.setSelectedDateFrom(Long.valueOf(splitted[0]));
                        dateFromToFormItem.setSelectedDateTo(Long.valueOf(splitted[1]));
                    }
                    ((DateFromToFormItem) view).setOnTimeDateChangeListener(new TimeDateListener() {
                        @Override
                        public void onTimeDateChanged(long millis, boolean selectedTime, boolean selectedDate) {
                            FormItem formItemToStore = new FormItem();
                            formItemToStore.setViewId(view.getId());
                            // Both ends are read back from the view rather than taken from the
                            // millis argument, so the stored pair always reflects the view's
                            // current range.
                            formItemToStore.setValue(((DateFromToFormItem) view).getSelectedTimeFrom() + ";" + ((DateFromToFormItem) view).getSelectedTimeTo());
                            // A range reports (from selected, to selected) in the two flags.
                            formItemToStore.setTimeSet(selectedTime);
                            formItemToStore.setDateSet(selectedDate);
                            updateFormItem(type, stepNumber, formItemToStore);
                        }
                    });
                    break;
                case DATE:
                    // A single date uses only dateSet; its listener never sets timeSet, so the
                    // stored timeSet takes a fresh FormItem's value.
                    if (!formItem.getValue().isEmpty()) {
                        DateFormItem dateFormItem = (DateFormItem) view;
                        dateFormItem.setState(formItem.isDateSet());
                        dateFormItem.setSelectedTime(Long.valueOf(formItem.getValue()));
                    }
                    ((DateFormItem) view).setOnTimeDateChangeListener(new TimeDateListener() {
                        @Override
                        public void onTimeDateChanged(long millis, boolean selectedTime, boolean selectedDate) {
                            FormItem formItemToStore = new FormItem();
                            formItemToStore.setViewId(view.getId());
                            formItemToStore.setValue(String.valueOf(millis));
                            formItemToStore.setDateSet(selectedDate);
                            updateFormItem(type, stepNumber, formItemToStore);
                        }
                    });
                    break;
                case LISTVIEW:
                    formItem.getArrayDamagedItems().isEmpty();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Find-or-create lookup used by loadData and the list setters. A new item gets the view id,
     * the type name and a default value by type. It also gets a data type chosen by view id, is
     * copied into Realm and appended to the step. Types without a case below, such as GALLERY,
     * DAMAGED_ITEM, DATE or DATEFROMTO, keep FormItem's own default value.
     */
    private FormItem getFormItem(FormStep formStepData, int viewId, FormItemTypeEnum formViewTypeEnum) {
        RealmList<FormItem> stepFormData = formStepData.getItems();

        RealmQuery<FormItem> realmQuery = stepFormData.where();
        realmQuery.equalTo("viewId", viewId);
        FormItem formItem = realmQuery.findFirst();
        if (formItem == null) {
            formItem = new FormItem();
            formItem.setViewId(viewId);
            formItem.setTypeEnum(formViewTypeEnum.toString());
            switch (formViewTypeEnum) {
                case INPUT_NORMAL:
                    formItem.setValue("");
                    break;
                case INPUT_FLOATING:
                    formItem.setValue("");
                    break;
                case INPUT_BIRTH:
                    // The birthdate view's own 'no value' millis; it is non-empty, so loadData
                    // passes it on to the view.
                    formItem.setValue(String.valueOf(BirthdateEditText.noValueMillis));
                    break;
                case DROPDOWN:
                    // Both value and key carry the MIN_VALUE sentinel that the dropdown listener
                    // treats as 'nothing selected'.
                    formItem.setValue(String.valueOf(Integer.MIN_VALUE));
                    formItem.setKey(String.valueOf(Integer.MIN_VALUE));
                    break;
                case DATETIME:
                    // A new date-time item starts at the current moment with timeSet false, so
                    // loadData shows now while marking the time as not chosen.
                    formItem.setValue(String.valueOf(Calendar.getInstance().getTimeInMillis()));
                    formItem.setTimeSet(false);
                    break;
                case TOGGLE:
                    // Only the listed consent and same-owner toggles start checked; every other
                    // toggle starts as 'false'.
                    boolean setDefaultToTrue =
                            (viewId == R.id.form_item_disclosure_marketing_toggle_view) ||
                                    (viewId == R.id.form_item_disclosure_legal_toggle_view) ||
                                    (viewId == R.id.report_damage_car_hail_step2_data_sharing_toggle) ||
                                    (viewId == R.id.report_damage_car_kasko_step4_data_sharing_toggle) ||
                                    (viewId == R.id.report_damage_house_step3_damaged_item_owner_toggle) ||
                                    (viewId == R.id.report_damage_machine_step3_insured_owner_damage_items) ||
                                    (viewId == R.id.report_damage_glass_step3_insured_owner_damage_items_toggle) ||
                                    (viewId == R.id.report_damage_computer_step3_insured_owner_damage_items) ||
                                    (viewId == R.id.report_damage_burglary_step3_insured_owner_damage_items_toggle) ||
                                    (viewId == R.id.report_damage_bike_step2_driver_same_toggle);
                    formItem.setValue(String.valueOf(setDefaultToTrue));
                    break;
                case DAMAGE_VALUE:
                    formItem.setValue("");
                    break;
                case BANKACCOUNT:
                    // The bank-account field starts with the view's IBAN prefix rather than empty.
                    formItem.setValue(BankAccountInputView.ibanPrefix);
                    break;
                case COMMUNICATION:
                    formItem.setValue("");
                    formItem.setCommunicationType(CommunicationTypeEnum.BY_EMAIL.name());
                    break;
                case DAMAGE_EVALUATION_CHOOSER:
                    formItem.setValue("");
                    break;
                case OFFICE_TEXT:
                    formItem.setValue("");
                    break;
                case OPTION_CHOOSER:
                    formItem.setValue(OptionChooserEnum.OPTION_1.name());
                    break;
            }

            // Data type comes from the view id alone. loadData compares it to LOCATION, so every
            // new item gets one, DEFAULT when no id matches.
            if (viewId == R.id.form_item_contact_info_phone_edit_text) {
                formItem.setDataTypeEnum(FormItemDataTypeEnum.PHONE.name());
            } else if (viewId == R.id.form_item_contact_info_email_edit_text) {
                formItem.setDataTypeEnum(FormItemDataTypeEnum.EMAIL.name());
            } else if (viewId == R.id.location_with_maps_location_edit) {
                formItem.setDataTypeEnum(FormItemDataTypeEnum.LOCATION.name());
            } else {
                formItem.setDataTypeEnum(FormItemDataTypeEnum.DEFAULT.name());
            }
            // Same nesting rule as getFormStepData, so creating an item also works inside the
            // setters' executeTransaction blocks.
            boolean isInTransaction = realm.isInTransaction();
            if (!isInTransaction) {
                realm.beginTransaction();
            }
            // Only the managed copy is added and returned, so the listeners' later writes land in
            // the database.
            formItem = realm.copyToRealm(formItem);
            formStepData.getItems().add(formItem);
            if (!isInTransaction) {
                realm.commitTransaction();
            }
        }
        return formItem;
    }

    /**
     * Opens its own transaction without checking for an open one, so it must be called outside any
     * transaction. The item must already exist in the step; loadData creates it before attaching
     * the listener that calls this.
     */
    private void updateFormItem(FormStep formStepData, int viewId, String value) {
        realm.beginTransaction();
        RealmQuery<FormItem> realmQuery = formStepData.getItems().where();
        realmQuery.equalTo("viewId", viewId);
        realmQuery.findFirst().setValue(value);
        realm.commitTransaction();
    }

    /**
     * Dropdown variant: the value is the selection position and the key is the selected entry's
     * key, both written in one transaction.
     */
    private void updateFormItem(FormStep formStepData, int viewId, String value, String key) {
        realm.beginTransaction();
        RealmQuery<FormItem> realmQuery = formStepData.getItems().where();
        realmQuery.equalTo("viewId", viewId);
        FormItem formItem = realmQuery.findFirst();
        formItem.setValue(value);
        formItem.setKey(key);
        realm.commitTransaction();
    }

    /**
     * Copies the given item into Realm and appends it to the damaged-item list of that view's
     * FormItem, creating the item and the list if missing. It runs in one transaction, which the
     * nested-aware helpers join; getReport inside it requires the report to exist.
     */
    public void addDamagedItemFormItem(final ReportTypeEnum reportTypeEnum, final int indexOfStep, final int viewId, final FormDamagedItem damagedItem) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm database) {
                FormDamagedItem formDamagedItem = database.copyToRealm(damagedItem);
                FormStep formStepData = getFormStepData(reportTypeEnum, indexOfStep);
                FormItem formItem = getFormItem(formStepData, viewId, FormItemTypeEnum.DAMAGED_ITEM);
                if (formItem.getDamagedItems() == null) {
                    formItem.setDamagedItems(new RealmList<FormDamagedItem>());
                }
                formItem.getDamagedItems().add(formDamagedItem);
            }
        });
    }

    /**
     * Replaces the view's damaged-item list with managed copies of the given items, in order; an
     * empty input stores an empty list. It also turns off shouldShowFirstItem in the same
     * transaction.
     */
    public void setDamagedItemFormItem(final ReportTypeEnum reportTypeEnum, final int indexOfStep, final int viewId, final RealmList<FormDamagedItem> damagedItems) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm database) {
                FormStep formStepData = getFormStepData(reportTypeEnum, indexOfStep);
                FormItem formItem = getFormItem(formStepData, viewId, FormItemTypeEnum.DAMAGED_ITEM);
                RealmList<FormDamagedItem> smallDamagedItems = new RealmList<>();
                for (FormDamagedItem damagedItem : damagedItems) {
                    FormDamagedItem formDamagedItem = database.copyToRealm(damagedItem);
                    smallDamagedItems.add(formDamagedItem);
                }
                formItem.setDamagedItems(smallDamagedItems);
                formItem.setShouldShowFirstItem(false);
            }
        });
    }

    /**
     * Stores the gallery of a step under the fixed gallery view id, replacing any earlier image
     * list with entries built from the given bitmaps' path, time, orientation, source and size.
     */
    public void setGalleryFormItem(final ReportTypeEnum reportTypeEnum, final int indexOfStep, final List<BitmapWithExtras> bitmapWithExtrasList) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm database) {
                FormStep formStepData = getFormStepData(reportTypeEnum, indexOfStep);
                FormItem formItem = getFormItem(formStepData, R.id.gallery_view_id, FormItemTypeEnum.GALLERY);
                // Starts from an empty list so earlier images of the step do not remain alongside
                // the new ones.
                formItem.setGalleryImageItems(new RealmList<FormGalleryImageItem>());
                for (BitmapWithExtras bitmapWithExtras : bitmapWithExtrasList) {
                    FormGalleryImageItem formGalleryImageItem = new FormGalleryImageItem(bitmapWithExtras.getPath(), bitmapWithExtras.getCreatedTime(), bitmapWithExtras.getOrientation(), bitmapWithExtras.isCamera(), bitmapWithExtras.getWidth(), bitmapWithExtras.getHeight());
                    database.copyToRealm(formGalleryImageItem);
                    formItem.getGalleryImageItems().add(formGalleryImageItem);
                }
            }
        });
    }

    /**
     * Reads the step's gallery back as BitmapWithExtras holding only path and metadata; the bitmap
     * argument is null. Resolving the step and item may create them, so this can write even though
     * it only reads.
     */
    public List<BitmapWithExtras> getGalleryFormItem(final ReportTypeEnum reportTypeEnum, final int indexOfStep) {
        FormStep formStepData = getFormStepData(reportTypeEnum, indexOfStep);
        FormItem formItem = getFormItem(formStepData, R.id.gallery_view_id, FormItemTypeEnum.GALLERY);
        List<BitmapWithExtras> oldImages = new ArrayList<>();
        for (FormGalleryImageItem galleryItem : formItem.getGalleryImageItems()) {
            BitmapWithExtras bitmapWithExtras = new BitmapWithExtras(null,
                    galleryItem.getPath(),
                    galleryItem.getCreatedTime(),
                    galleryItem.getOrientation(),
                    galleryItem.isCamera());
            bitmapWithExtras.setWidth(galleryItem.getWidth());
            bitmapWithExtras.setHeight(galleryItem.getHeight());
            oldImages.add(bitmapWithExtras);
        }
        return oldImages;
    }

    /**
     * Copies value, key, manual-location flag, communication type and both time flags from a
     * detached FormItem onto the stored one, in one transaction. selectedPlace is copied only when
     * present, otherwise the stored place stays. If no item exists for that view id, nothing is
     * written.
     */
    public void updateFormItem(ReportTypeEnum reportTypeEnum, int stepNumber, FormItem formItemToStore) {
        // Makes sure the step exists, appending missing steps, before the item lookup.
        getFormStepData(reportTypeEnum, stepNumber);
        FormItem formItem = getFormItem(reportTypeEnum, stepNumber, formItemToStore.getViewId());
        if (formItem != null) {
            realm.beginTransaction();
            formItem.setValue(formItemToStore.getValue());
            formItem.setKey(formItemToStore.getKey());
            if (formItemToStore.getSelectedPlace() != null)
                formItem.setSelectedPlace(realm.copyToRealm(formItemToStore.getSelectedPlace()));
            formItem.setLocationManual(formItemToStore.isLocationManual());
            formItem.setCommunicationType(formItemToStore.getCommunicationType());
            formItem.setTimeSet(formItemToStore.isTimeSet());
            formItem.setDateSet(formItemToStore.isDateSet());
            realm.commitTransaction();
        }
    }

    /**
     * Unlike the overload above, only value and key are copied; flags, place and communication
     * type keep their stored values.
     */
    public void updateFormItem(ReportTypeEnum reportTypeEnum, final int stepNumber, final FormItem formItemToStore, final RealmList<DamagedItem> damagedItems) {
        getFormStepData(reportTypeEnum, stepNumber);
        FormItem formItem = getFormItem(reportTypeEnum, stepNumber, formItemToStore.getViewId());
        if (formItem != null) {
            realm.beginTransaction();
            formItem.setValue(formItemToStore.getValue());
            formItem.setKey(formItemToStore.getKey());
            realm.commitTransaction();
        }
    }

    /**
     * Replaces the view's burglary item list with managed copies of the given items and turns off
     * shouldShowFirstItem. A missing item is created with the DAMAGED_ITEM type.
     */
    public void setBurglaryItemListViewItem(final ReportTypeEnum reportTypeEnum, final int indexOfStep, final int viewId, final RealmList<BurglaryItem> damagedItems) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm database) {
                FormStep formStepData = getFormStepData(reportTypeEnum, indexOfStep);
                FormItem formItem = getFormItem(formStepData, viewId, FormItemTypeEnum.DAMAGED_ITEM);
                RealmList<BurglaryItem> burglaryItems = new RealmList<>();
                for (BurglaryItem item : damagedItems) {
                    item = database.copyToRealm(item);
                    burglaryItems.add(item);
                }
                formItem.setArrayBurglaryItems(burglaryItems);
                formItem.setShouldShowFirstItem(false);
            }
        });
    }

    /**
     * Same replacement as setBurglaryItemListViewItem, but for the damaged-item array of the
     * view's FormItem.
     */
    public void setDamagedItemListViewItem(final ReportTypeEnum reportTypeEnum, final int indexOfStep, final int viewId, final RealmList<DamagedItem> damagedItems) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm database) {
                FormStep formStepData = getFormStepData(reportTypeEnum, indexOfStep);
                FormItem formItem = getFormItem(formStepData, viewId, FormItemTypeEnum.DAMAGED_ITEM);
                RealmList<DamagedItem> smallDamagedItems = new RealmList<>();
                for (DamagedItem damagedItem : damagedItems) {
                    DamagedItem formDamagedItem = database.copyToRealm(damagedItem);
                    smallDamagedItems.add(formDamagedItem);
                }
                formItem.setArrayDamagedItems(smallDamagedItems);
                formItem.setShouldShowFirstItem(false);
            }
        });
    }

    /**
     * Policy selection lives on step 1 of the report. If that step has no item for viewId, nothing
     * is stored. A null response stores an empty SelectedPolicy rather than clearing the field.
     */
    public void setSelectedPolicyData(final ReportTypeEnum reportTypeEnum, final int viewId, final PolicyDataResponse policyDataResponse) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm database) {
                FormItem formItem = getFormItem(reportTypeEnum, 1, viewId);
                if (formItem != null) {
                    if (policyDataResponse != null) {
                        formItem.setSelectedPolicy(database.copyToRealm(new SelectedPolicy(policyDataResponse.getPolicyNumber(),
                                policyDataResponse.getPolicyOwnerTitle(), policyDataResponse.getCarBrand(),
                                policyDataResponse.getPolicyData())));
                    } else {
                        formItem.setSelectedPolicy(database.copyToRealm(new SelectedPolicy()));
                    }
                }
            }
        });
    }

    /**
     * Sign-out removes only the user and profile rows; drafts, settings, offices, codes and
     * sent-report tokens remain.
     */
    public void logoutUser() {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm database) {
                database.delete(ProfileData.class);
                database.delete(User.class);
            }
        });
    }

    /**
     * Deletes every AppSettings row before copying the new one, so one settings row is left
     * afterwards.
     */
    public void setSettings(final AppSettings appSettings) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm database) {
                database.delete(AppSettings.class);
                database.copyToRealm(appSettings);
            }
        });
    }

    /**
     * Returns the stored settings row, creating an empty one on first use. Creation opens its own
     * transaction, so it must not run inside another one.
     */
    public AppSettings getSettings() {
        AppSettings settings = realm.where(AppSettings.class).findFirst();
        if (settings == null) {
            realm.beginTransaction();
            settings = realm.createObject(AppSettings.class);
            realm.commitTransaction();
        }
        return settings;
    }

    /**
     * The report must already exist, for example through getReport; this updates it and never
     * creates one.
     */
    public void setReportShowAllSteps(final ReportTypeEnum reportTypeEnum, final boolean showAllSteps) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm database) {
                RealmQuery query = database.where(Report.class);
                query.equalTo("reportType", reportTypeEnum.name());
                Report report = (Report) query.findFirst();
                report.setShowAllSteps(showAllSteps);
            }
        });
    }

    /**
     * The transaction is opened before the user is read, and a User row must exist for the three
     * fields to be set.
     */
    public void saveUserStatus(final UserStatus status) {
        realm.beginTransaction();
        User user = getUser();
        user.setEmailVerified(status.isEmailVerified());
        user.setExtraIdentityProofingToken(status.getExtraIdentityProofingToken());
        user.setLatestTosAccepted(status.isLatestTosAccepted());
        realm.commitTransaction();
    }

    /**
     * An anonymous session is represented by the absence of a User row, so isUserSignedIn returns
     * false afterwards.
     */
    public void saveAnonymousUser() {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm database) {
                database.delete(User.class); // delete existing user
            }
        });
    }

    /**
     * Reuses the single User row or creates it, stores both OAuth tokens and the username, and
     * switches push notifications on.
     */
    public void saveUserCredentials(final AccessToken token, final String username, final String password) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm database) {
                User user = getUser();
                if (user == null) {
                    user = database.createObject(User.class);
                }
                user.setAccessToken(token.getAccess_token());
                user.setRefreshToken(token.getRefresh_token());
                user.setUsername(username);
                // The password is not kept on the device; the tokens stand in for it.
                user.setPassword(null);
                user.setPushNotificationsSettingsEnabled(true);
            }
        });
    }

    /**
     * Delegates to applyB2cAccount inside one transaction, so the B2C fields are committed
     * together.
     */
    public void saveUserCredentials(Me me, String jwtToken) {
        realm.executeTransaction(transactionRealm -> applyB2cAccount(me, jwtToken, transactionRealm));
    }

    /**
     * Returns false when no user or no PIN is stored; a null pin argument also yields false, since
     * equals(null) is false.
     */
    public boolean compareUserPin(String pin) {
        User user = getUser();
        return user != null && user.getPin() != null && user.getPin().equals(pin);
    }

    /**
     * Requires a signed-in user; the PIN is stored as given.
     */
    public void setUserPin(String pin) {
        realm.beginTransaction();
        getUser().setPin(pin);
        realm.commitTransaction();
    }

    /**
     * Signed in means a User row exists, whether it came from credentials, a B2C login or a JWT
     * update.
     */
    public boolean isUserSignedIn() {
        return getUser() != null;
    }


    /**
     * Without a user, the transaction still opens and commits but changes nothing.
     */
    public void setUserCompletedLoginFlow() {
        realm.beginTransaction();
        User user = getUser();
        if (user != null) {
            user.setCompletedLoginFlow(true);
        }
        realm.commitTransaction();
    }

    /**
     * Replaces the stored profile. The timestamp is set on the stored copy returned by
     * copyToRealm, inside the same transaction.
     */
    public void setUserInformation(final ProfileData profileData) {
        realm.executeTransaction(database -> {
            database.delete(ProfileData.class);
            ProfileData storedProfileData = database.copyToRealm(profileData);
            storedProfileData.setLastUpdateTime(System.currentTimeMillis());
        });
    }

    /**
     * Storing a JWT also marks the account as B2C; without a User row nothing is written.
     */
    public void setUserJwtToken(final String jwtToken) {
        realm.beginTransaction();
        User user = getUser();
        if (user != null) {
            user.setJwtToken(jwtToken);
            user.setB2cAccount(true);
        }
        realm.commitTransaction();
    }

    /**
     * Replaces both tokens of the existing user; a User row must exist.
     */
    public void updateUserAccessToken(final AccessToken token) {
        realm.beginTransaction();
        User user = getUser();
        user.setAccessToken(token.getAccess_token());
        user.setRefreshToken(token.getRefresh_token());
        realm.commitTransaction();
    }

    /**
     * Requires an existing user; the id is stored as given.
     */
    public void saveUserDevicePushNotificationId(final String devicePushNotificationId) {
        realm.beginTransaction();
        User user = getUser();
        user.setDevicePushNotificationId(devicePushNotificationId);
        realm.commitTransaction();
    }

    /**
     * Requires an existing user; overrides the default switched on by saveUserCredentials.
     */
    public void saveUserPushNotificationsSetting(final boolean isEnabled) {
        realm.beginTransaction();
        User user = getUser();
        user.setPushNotificationsSettingsEnabled(isEnabled);
        realm.commitTransaction();
    }


    /**
     * Returns the first User row, which is a live managed object. The writers here reuse the first
     * row or delete them all, so they keep at most one.
     */
    public User getUser() {
        return realm.where(User.class).findFirst();
    }

    public ProfileData getUserInformation() {
        return realm.where(ProfileData.class).findFirst();
    }

    /**
     * Appends one SentReport per call, holding the case id and the client request token that
     * getReportTokens later lists.
     */
    public void saveSentReport(Integer idCase, String clientRequestToken) {
        SentReport sentReport = new SentReport();
        sentReport.setIdCase(idCase);
        sentReport.setClientRequestToken(clientRequestToken);
        realm.beginTransaction();
        realm.copyToRealm(sentReport);
        realm.commitTransaction();
    }

    /**
     * The given object must be a managed row of this Realm, such as one returned by
     * getLastEditedReport.
     */
    public void deleteLastEditedReport(final LastEditedReport lastEditedReportItem) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm database) {
                lastEditedReportItem.deleteFromRealm();
            }
        });
    }

    /**
     * One row per API report type, matched by its enum name; null when none is stored.
     */
    public LastEditedReport getLastEditedReport(ReportTypeApiEnum apiReportType) {
        RealmQuery query = realm.where(LastEditedReport.class);
        query.equalTo("generalReportTypeEnum", apiReportType.name());
        return (LastEditedReport) query.findFirst();
    }

    /**
     * Upsert: the row is looked up before the transaction and created inside it with the API type
     * name as primary key. The specific report type and timestamp are then overwritten.
     */
    public void setLastEditedReport(ReportTypeApiEnum apiReportType, final ReportTypeEnum reportTypeEnum, long timestamp) {
        LastEditedReport lastEditedReport = getLastEditedReport(apiReportType);
        realm.beginTransaction();
        if (lastEditedReport == null) {
            lastEditedReport = realm.createObject(LastEditedReport.class, apiReportType.name());
        }
        lastEditedReport.setSpecificReportTypeEnum(reportTypeEnum);
        lastEditedReport.setLastModifiedTimestamp(timestamp);
        realm.commitTransaction();
    }

    /**
     * Replaces the claim offices with one ClaimOffice whose list holds fresh Office rows.
     * getOfficeRealmList copies through the controller's realm, which is inside this transaction.
     */
    public void saveClaimOffices(final List<Office> offices) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm database) {
                database.delete(ClaimOffice.class);
                RealmList<si.ralrorel.triglavskoda.data.db.model.Office> realmList = getOfficeRealmList(offices);
                final ClaimOffice storedClaimOffice = database.copyToRealm(new ClaimOffice());
                storedClaimOffice.setOfficeList(realmList);
            }
        });
    }

    /**
     * Same replacement as saveClaimOffices, for the RalrorelOffice container.
     */
    public void saveRalrorelOffices(final List<Office> offices) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm database) {
                database.delete(RalrorelOffice.class);
                RealmList<si.ralrorel.triglavskoda.data.db.model.Office> realmList = getOfficeRealmList(offices);
                final RalrorelOffice storedRalrorelOffice = database.copyToRealm(new RalrorelOffice());
                storedRalrorelOffice.setOfficeList(realmList);
            }
        });
    }

    /**
     * True only when both containers are stored.
     */
    public boolean hasOffices() {
        return realm.where(RalrorelOffice.class).count() > 0 && realm.where(ClaimOffice.class).count() > 0;
    }

    /**
     * Maps each API office to a database Office and copies it into Realm, keeping input order. It
     * must run inside an open transaction.
     */
    private RealmList<si.ralrorel.triglavskoda.data.db.model.Office> getOfficeRealmList(List<Office> offices) {
        RealmList<si.ralrorel.triglavskoda.data.db.model.Office> realmList = new RealmList();
        for (Office office : offices) {
            si.ralrorel.triglavskoda.data.db.model.Office newItem = new si.ralrorel.triglavskoda.data.db.model.Office();
            newItem.setId(office.getId());
            newItem.setLatitude(office.getLatitude());
            newItem.setLongitude(office.getLongitude());
            newItem.setOfficeAddress(office.getOfficeAddress());
            newItem.setOfficeName(office.getOfficeName());
            newItem.setOfficePost(office.getOfficePost());
            newItem.setDealership(office.getDealership());
            realmList.add(realm.copyToRealm(newItem));
        }
        return realmList;
    }

    /**
     * RALROREL looks in the RalrorelOffice list and every other place looks in the ClaimOffice
     * list. It returns null when that list is not stored or no office has the id.
     */
    public si.ralrorel.triglavskoda.data.db.model.Office getOfficeById(ValuationAndRepairPlace place, String id) {
        si.ralrorel.triglavskoda.data.db.model.Office office = null;
        if (place == ValuationAndRepairPlace.RALROREL) {
            RalrorelOffice ralrorelOffice = realm.where(RalrorelOffice.class).findFirst();
            if (ralrorelOffice != null && ralrorelOffice.getOfficeList() != null) {
                RealmQuery<si.ralrorel.triglavskoda.data.db.model.Office> realmQuery = ralrorelOffice.getOfficeList().where();
                realmQuery.equalTo("id", id);
                office = realmQuery.findFirst();
            }
        } else {
            ClaimOffice claimOffice = realm.where(ClaimOffice.class).findFirst();
            if (claimOffice != null && claimOffice.getOfficeList() != null) {
                RealmQuery<si.ralrorel.triglavskoda.data.db.model.Office> realmQuery = claimOffice.getOfficeList().where();
                realmQuery.equalTo("id", id);
                office = realmQuery.findFirst();
            }
        }
        return office;
    }

    /**
     * COMPANY_OFFICE reads the RalrorelOffice list and any other type reads the ClaimOffice list.
     * It returns null, not an empty list, when that list is missing. No location or dealership is
     * passed, so no office is filtered out and no distance is set.
     */
    public List<UiOffice> getUiOfficeList(OfficeTypeEnum officeTypeEnum) {
        RealmList<si.ralrorel.triglavskoda.data.db.model.Office> offices;
        if (officeTypeEnum == OfficeTypeEnum.COMPANY_OFFICE) {
            RalrorelOffice ralrorelOffice = realm.where(RalrorelOffice.class).findFirst();
            if (ralrorelOffice != null && ralrorelOffice.getOfficeList() != null) {
                offices = ralrorelOffice.getOfficeList();
            } else {
                return null;
            }
        } else {
            ClaimOffice claimOffice = realm.where(ClaimOffice.class).findFirst();
            if (claimOffice != null && claimOffice.getOfficeList() != null) {
                offices = claimOffice.getOfficeList();
            } else {
                return null;
            }
        }

        return getUiOfficeList(offices, null, null, officeTypeEnum);
    }

    /**
     * Converts with the user's location and dealership filter, then orders with ByDistance. It
     * returns null when the office list is missing.
     */
    public List<UiOffice> getUiOfficeListSortedByDistance(OfficeTypeEnum officeTypeEnum, Location userLocation, String dealership) {

        RealmList<si.ralrorel.triglavskoda.data.db.model.Office> offices;
        if (officeTypeEnum == OfficeTypeEnum.COMPANY_OFFICE) {
            RalrorelOffice ralrorelOffice = realm.where(RalrorelOffice.class).findFirst();
            if (ralrorelOffice != null && ralrorelOffice.getOfficeList() != null) {
                offices = ralrorelOffice.getOfficeList();
            } else {
                return null;
            }
        } else {
            ClaimOffice claimOffice = realm.where(ClaimOffice.class).findFirst();
            if (claimOffice != null && claimOffice.getOfficeList() != null) {
                offices = claimOffice.getOfficeList();
            } else {
                return null;
            }
        }

        List<UiOffice> offfif = getUiOfficeList(offices, userLocation, dealership, officeTypeEnum);
        Collections.sort(offfif, new ByDistance());
        return offfif;
    }

    /**
     * Same conversion and filter as the distance variant, ordered with ByAlphabet instead.
     */
    public List<UiOffice> getUiOfficeListSortedByName(OfficeTypeEnum officeTypeEnum, Location userLocation, String dealership) {

        RealmList<si.ralrorel.triglavskoda.data.db.model.Office> offices;
        if (officeTypeEnum == OfficeTypeEnum.COMPANY_OFFICE) {
            RalrorelOffice ralrorelOffice = realm.where(RalrorelOffice.class).findFirst();
            if (ralrorelOffice != null && ralrorelOffice.getOfficeList() != null) {
                offices = ralrorelOffice.getOfficeList();
            } else {
                return null;
            }
        } else {
            ClaimOffice claimOffice = realm.where(ClaimOffice.class).findFirst();
            if (claimOffice != null && claimOffice.getOfficeList() != null) {
                offices = claimOffice.getOfficeList();
            } else {
                return null;
            }
        }

        List<UiOffice> offfif = getUiOfficeList(offices, userLocation, dealership, officeTypeEnum);
        Collections.sort(offfif, new ByAlphabet());
        return offfif;
    }

    /**
     * Builds display offices from stored rows in list order, keeping only those that pass the
     * dealership filter. Each gets coordinates, a distance when both ends are known, the office
     * type and a search string.
     */
    private List<UiOffice> getUiOfficeList(RealmList<si.ralrorel.triglavskoda.data.db.model.Office> offices, Location userLocation, String dealership, OfficeTypeEnum officeTypeEnum) {

        List<UiOffice> uiOfficeList = new ArrayList<>();
        for (si.ralrorel.triglavskoda.data.db.model.Office office : offices) {
            // Keeps an office when no dealership was requested, when it has none, or when its
            // dealership text contains the requested one as a substring; 'AB' matches 'XAB,Y'.
            if (dealership == null || office.getDealership() == null || office.getDealership().contains(dealership)) {

                Location officeLocation = null;
                if (office.getLatitude() != null && office.getLongitude() != null) {
                    // The office id is used only as the Location's provider label; only the
                    // coordinates matter for distanceTo.
                    officeLocation = new Location(office.getId());
                    officeLocation.setLatitude(office.getLatitude());
                    officeLocation.setLongitude(office.getLongitude());
                }

                Float distance = null;
                if (userLocation != null && officeLocation != null) {
                    // Android's distanceTo returns meters; offices without both coordinates, or a
                    // missing user location, leave distance unset.
                    distance = userLocation.distanceTo(officeLocation);
                }

                UiOffice uiOffice = new UiOffice();
                uiOffice.setId(office.getId());
                if (office.getLatitude() != null && office.getLongitude() != null) {
                    uiOffice.setLatitude(office.getLatitude());
                    uiOffice.setLongitude(office.getLongitude());
                }
                uiOffice.setOfficeName(office.getOfficeName());
                uiOffice.setOfficeAddress(office.getOfficeAddress());
                uiOffice.setOfficePost(office.getOfficePost());

                if (distance != null) {
                    uiOffice.setDistance(distance);
                }

                String normalizedName = "";

                if (office.getOfficeName() != null && !office.getOfficeName().isEmpty()) {
                    // NFD splits accented letters into a base letter plus combining marks, the
                    // regex removes the marks, and the result is lowercased, so 'Šola' becomes
                    // 'sola'.
                    normalizedName = Normalizer.normalize(office.getOfficeName(), Normalizer.Form.NFD)
                            .replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toLowerCase();
                }

                if (office.getOfficeAddress() != null && !office.getOfficeAddress().isEmpty()) {
                    String address = Normalizer.normalize(office.getOfficeAddress(), Normalizer.Form.NFD)
                            .replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toLowerCase();
                    // Parts are joined with one space. With an empty name, the string starts with
                    // a space: '' plus address 'main' gives ' main'.
                    normalizedName = normalizedName + " " + address;
                }

                if (office.getOfficePost() != null && !office.getOfficePost().isEmpty()) {
                    String post = Normalizer.normalize(office.getOfficePost(), Normalizer.Form.NFD)
                            .replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toLowerCase();
                    normalizedName = normalizedName + " " + post;
                }

                uiOffice.setNormalizedName(normalizedName);

                uiOffice.setOfficeTypeEnum(officeTypeEnum);

                uiOfficeList.add(uiOffice);
            }
        }

        return uiOfficeList;
    }

    /**
     * True once setReportCodes has stored a container, even if its code list was empty.
     */
    public boolean hasReportCodes() {
        return realm.where(ReportCodes.class).count() > 0;
    }

    /**
     * Deletes the container and every ReportCode row, then stores managed copies of the new codes
     * in input order. Old codes are fully replaced, not merged.
     */
    public void setReportCodes(final List<ReportCode> reportCodeList) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm database) {
                database.delete(ReportCodes.class);
                database.delete(ReportCode.class);
                final ReportCodes storedReportCodes = database.copyToRealm(new ReportCodes());
                RealmList<ReportCode> realmList = new RealmList();
                for (ReportCode item : reportCodeList) {
                    ReportCode reportCode = database.copyToRealm(item);
                    realmList.add(reportCode);
                }
                storedReportCodes.setCodesList(realmList);
            }
        });
    }

    /**
     * Filters by code type and claim report type, then by code. It returns null when no codes are
     * stored or none matches; the first match wins.
     */
    public String getReportCodeLabel(CodeTypeEnum codeType, ClaimReportTypeEnum claimReportType, String code) {
        RealmResults<ReportCode> codes = getReportCodesWithFilter(codeType, claimReportType);
        if (codes != null) {
            RealmQuery<ReportCode> realmQuery = codes.where();
            realmQuery.equalTo("code", code);
            ReportCode item = realmQuery.findFirst();
            if (item != null) {
                return item.getLabel();
            }
        }
        return null;
    }

    /**
     * Both filters compare enum names. The result is a live query result, or null when no
     * container or list is stored.
     */
    public RealmResults<ReportCode> getReportCodesWithFilter(CodeTypeEnum codeType, ClaimReportTypeEnum claimReportType) {
        RealmResults<ReportCode> codes = null;
        ReportCodes reportCodes = realm.where(ReportCodes.class).findFirst();
        if (reportCodes != null && reportCodes.getCodesList() != null) {
            RealmList<ReportCode> reportCodeList = reportCodes.getCodesList();
            RealmQuery<ReportCode> realmQuery = reportCodeList.where();
            realmQuery.equalTo("codeType", codeType.name());
            realmQuery.equalTo("claimReportType", claimReportType.name());
            codes = realmQuery.findAll();
        }
        return codes;
    }

    /**
     * The token is written onto the caller's object before the upsert. copyToRealmOrUpdate
     * requires the model to have a primary key, so a matching row is overwritten rather than
     * duplicated.
     */
    public void saveReportDetails(final ReportDetailsResponse reportDetailsResponse, final String clientRequestToken) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm database) {
                reportDetailsResponse.setClientRequestToken(clientRequestToken);
                database.copyToRealmOrUpdate(reportDetailsResponse);
            }
        });
    }

    /**
     * Looks up by client request token; null when details were never saved or were cleared by
     * deleteReportDetails.
     */
    public ReportDetailsResponse getReportDetails(String clientRequestToken) {
        RealmQuery realmQuery = realm.where(ReportDetailsResponse.class);
        realmQuery.equalTo("clientRequestToken", clientRequestToken);
        return (ReportDetailsResponse) realmQuery.findFirst();
    }

    /**
     * Upsert of one image per token and index; getReportDetailImage rebuilds the same id with
     * createImageId from that pair.
     */
    public void saveReportDetailImage(final String clientRequestToken, final byte[] imageByteArray, final int imageIndex) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm database) {
                ReportDetailImage reportDetailImage = new ReportDetailImage(imageByteArray, imageIndex, clientRequestToken);
                database.copyToRealmOrUpdate(reportDetailImage);
            }
        });
    }

    /**
     * The id comes from the same token-and-index pair used when saving; null when that image is
     * not stored.
     */
    public ReportDetailImage getReportDetailImage(String clientRequestToken, int imageIndex) {
        String imageId = ReportDetailImage.createImageId(clientRequestToken, imageIndex);
        RealmQuery realmQuery = realm.where(ReportDetailImage.class);
        realmQuery.equalTo("imageId", imageId);
        return (ReportDetailImage) realmQuery.findFirst();
    }

    /**
     * Returns a detached copy made with copyFromRealm, or null for null input. The object must be
     * a managed object of this Realm. The copy stays readable after close() and on other threads,
     * and edits to it are not persisted.
     */
    public <T extends RealmModel> T getLocalCopy(T object) {
        T item = null;
        if (object != null) {
            item = realm.copyFromRealm(object);
        }
        return item;
    }

    /**
     * The first stored row of the class as a detached copy, or null when the class has no rows.
     */
    public <T extends RealmModel> T getLocalObject(Class<T> clazz) {
        RealmQuery realmQuery = realm.where(clazz);
        return (T) getLocalCopy((RealmModel) realmQuery.findFirst());
    }

    /**
     * The report must already exist; only its car report type is replaced.
     */
    public void setReportCarType(final ReportTypeEnum reportTypeEnum, final String type) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm database) {
                RealmQuery query = database.where(Report.class);
                query.equalTo("reportType", reportTypeEnum.name());
                Report report = (Report) query.findFirst();
                report.setCarReportTypeEnum(type);
            }
        });
    }

    /**
     * Collects the client request token of every SentReport row in result order; an empty database
     * yields an empty list.
     */
    public List<String> getReportTokens()
    {
        List<String> tokens = new ArrayList<>();

        RealmResults<SentReport> reports = realm.where(SentReport.class).findAll();
        for (SentReport report : reports) {
            tokens.add(report.getClientRequestToken());
        }

        return tokens;
    }

    /**
     * Keeps only the sent reports whose token is in the given list and deletes all others. Stored
     * a, b, c with tokens [b] leaves only b. It runs as an asynchronous transaction, so the method
     * returns before the deletions are committed.
     */
    public void deleteReportTokens(List<String> tokens)
    {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm database) {
                RealmResults<SentReport> reports = database.where(SentReport.class).findAll();
                for (SentReport report : reports) {
                    if (!tokens.contains(report.getClientRequestToken())) {
                        report.deleteFromRealm();
                    }
                }
            }
        });
    }

    /**
     * Drops all cached report details and their images together.
     */
    public void deleteReportDetails()
    {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm database) {
                database.delete(ReportDetailImage.class);
                database.delete(ReportDetailsResponse.class);
            }
        });
    }

    /**
     * Upsert per report id: the row is looked up before the transaction and created inside it with
     * reportId as primary key. Only the slot of the given question is overwritten with the
     * answer's text, so answers to other questions remain.
     */
    public void saveSurveyAnswerRequest(final int reportId, final SurveyQuestionEnum questionEnum, final SurveyAnswerEnum answerEnum) {
        RealmQuery realmQuery = realm.where(SurveyAnswerRequest.class);
        realmQuery.equalTo("reportId", reportId);
        SurveyAnswerRequest surveyAnswerRequest = (SurveyAnswerRequest) realmQuery.findFirst();

        realm.beginTransaction();
        if (surveyAnswerRequest == null)
        {
            surveyAnswerRequest = realm.createObject(SurveyAnswerRequest.class, reportId);
        }

        switch (questionEnum) {
            case QUESTION_1:
                surveyAnswerRequest.setQuestion1Answer(answerEnum.toString());
                break;
            case QUESTION_2:
                surveyAnswerRequest.setQuestion2Answer(answerEnum.toString());
                break;
            case QUESTION_3:
                surveyAnswerRequest.setQuestion3Answer(answerEnum.toString());
                break;
            case QUESTION_4:
                surveyAnswerRequest.setQuestion4Answer(answerEnum.toString());
                break;
            case QUESTION_5:
                surveyAnswerRequest.setQuestion5Answer(answerEnum.toString());
                break;
        }
        realm.commitTransaction();
    }

    /**
     * Looks up by report id; null when no answer was saved for that report.
     */
    public SurveyAnswerRequest getSurveyAnswerRequest(final int reportId) {
        RealmQuery realmQuery = realm.where(SurveyAnswerRequest.class);
        realmQuery.equalTo("reportId", reportId);
        return (SurveyAnswerRequest) realmQuery.findFirst();
    }
}
