/*
 * Second step of the health-insurance-abroad report: purpose, illness date, country of illness, a
 * from-to date range and a reason text, restored from the local database under the health report
 * type and step 2. The country dropdown is filled from a bundled comma-separated resource on each
 * view creation. onViewCreated then applies the stored values and only afterwards registers this
 * fragment as selection listener, which writes each choice back to step 2. canNavigateBack
 * validates the five listed views in their bound order and scrolls to the first invalid one.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.worldhealthinsurance;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnTouch;
import butterknife.Unbinder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.db.model.FormItem;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.data.models.Country;
import si.ralrorel.triglavskoda.data.models.ViewValidationResult;
import si.ralrorel.triglavskoda.util.UiUtils;
import si.ralrorel.triglavskoda.ui.common.fragment.BaseFragment;
import si.ralrorel.triglavskoda.ui.common.view.DateFormItem;
import si.ralrorel.triglavskoda.ui.common.view.DateFromToFormItem;
import si.ralrorel.triglavskoda.ui.common.view.DropdownItemView;
import si.ralrorel.triglavskoda.ui.common.view.EditText;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;
import si.ralrorel.triglavskoda.ui.callback.DropdownSelectionListener;
import si.ralrorel.triglavskoda.ui.helper.FormValidator;
import si.ralrorel.triglavskoda.ui.helper.map.AnimationHelper;
import si.ralrorel.triglavskoda.ui.helper2.AnalyticsTracker;

public class ReportDamageWorldHealthInsuranceStep2Fragment extends BaseFragment implements
        DropdownSelectionListener {
    @BindView(R.id.report_world_health_insurance_step2_layout)
    LinearLayout mainLayout;

    @BindView(R.id.report_world_health_insurance_step2_scroll_view)
    ScrollView scrollView;

    @BindView(R.id.form_item_data_treatment_abroad_step2_purpose_edit_text)
    FloatingEditText purposeEditText;

    @BindView(R.id.report_data_treatment_abroad_step2_date_of_illness_item)
    DateFormItem dateOfIllness;

    @BindView(R.id.report_data_treatment_abroad_step2_country_of_illness_dropdown)
    DropdownItemView countryOfIllnessDropdown;

    @BindView(R.id.report_data_treatment_abroad_step2_date_from_to_item)
    DateFromToFormItem dateFromToFormItem;

    @BindView(R.id.form_item_accident_description_title_text)
    TextView accidentDescriptionTitleText;

    @BindView(R.id.form_item_accident_description_edit_text)
    EditText accidentDescriptionEditText;

    /**
     * Order matters: FormValidator reports the first invalid view by its index in this list, and
     * canNavigateBack uses that index to choose where to scroll.
     */
    @BindViews({R.id.form_item_data_treatment_abroad_step2_purpose_edit_text,
            R.id.report_data_treatment_abroad_step2_date_from_to_item,
            R.id.report_data_treatment_abroad_step2_country_of_illness_dropdown,
            R.id.report_data_treatment_abroad_step2_date_of_illness_item,
            R.id.form_item_accident_description_edit_text
    })
    List<View> viewsList;

    private Unbinder unbinder;

    public static ReportDamageWorldHealthInsuranceStep2Fragment newInstance() {
        return new ReportDamageWorldHealthInsuranceStep2Fragment();
    }

    /**
     * Replaced by a fresh list on each loadCountries call, so repeated view creation does not pile
     * up duplicates.
     */
    List<Country> countries;

    /**
     * Reads one country per line as code, number and name separated by commas. Fields after the
     * third are ignored, so a name that contains a comma is cut at it. Only IOException is caught:
     * a line with fewer than three fields or a non-numeric second field throws out of the method.
     * A read error ends the loop but keeps the countries read so far, and the reader is closed in
     * every case.
     */
    private void loadCountries() {
        InputStream is = getResources().openRawResource(R.raw.country_iso_zt_mapping);
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(is, Charset.forName("UTF-8")));

        String line = "";
        countries = new ArrayList<>();
        try {
            while ((line = reader.readLine()) != null) {
                // Split by ','
                String[] tokens = line.split(",");

                Country c = new Country();
                c.setCountryCode(tokens[0]);
                c.setNum(Integer.parseInt(tokens[1]));
                c.setCounry(tokens[2]);

                countries.add(c);
            }
        } catch (IOException e1) {
            Log.e("MainActivity", "Error" + line, e1);
            e1.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException e2) {
                Log.e("MainActivity", "Error closing reader", e2);
            }
        }

        // LinkedHashMap keeps file order for the dropdown. A repeated code keeps its first
        // position but takes the last name read.
        LinkedHashMap<String, String> items = new LinkedHashMap<>();
        for (Country c : countries) {
            items.put(c.getCountryCode(), c.getCounry());
        }

        // This listener only sends an analytics event. The fragment itself is registered
        // separately through setSelectedItemListener in onViewCreated.
        countryOfIllnessDropdown.setupDropdown(getFragmentManager(), items, Integer.MIN_VALUE, true, false,
                new DropdownSelectionListener() {
                    @Override
                    public void onDropdownItemSelected(int i) {
                        AnalyticsTracker.sendCategoryEvent(getString(R.string.form_group_country_of_illness));
                    }
                });
    }

    @Override
    public boolean canNavigateBack() {
        // viewsList is null before binding and after unbind, and the step then counts as not
        // passable.
        if (viewsList == null) {
            return false;
        }

        ViewValidationResult result = FormValidator.validateViews(viewsList);

        if (!result.isAreViewsValid()) {
            // Aims 100 pixels above the first invalid view so the field is not flush with the top
            // edge; a view whose top is 640 gives a scroll target of 540.
            AnimationHelper.smoothScrollTo(scrollView, viewsList.get(result.getFirstNonValidViewPosition()).getTop() - 100);
        }

        return result.isAreViewsValid();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_world_health_insurance_step2, container, false);
        unbinder = ButterKnife.bind(this, view);

        accidentDescriptionTitleText.setText(R.string.placeholder_reason);
        accidentDescriptionEditText.setTag(accidentDescriptionTitleText);

        // Runs on every view creation, so the dropdown is filled before onViewCreated applies
        // stored values.
        loadCountries();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDropdownItemSelected(int actionId) {
        AnalyticsTracker.sendCategoryEvent(getString(R.string.form_item_accident_type));

        // On every selection, saves the dropdown's view id, its shown text as value and its
        // selected key under health step 2.
        FormItem formItem = new FormItem();
        formItem.setViewId(countryOfIllnessDropdown.getId());
        formItem.setValue(countryOfIllnessDropdown.getSelection());
        formItem.setKey(countryOfIllnessDropdown.getSelectedKey());

        RealmController.get().updateFormItem(ReportTypeEnum.HEALTH, 2, formItem);

        // Integer.MIN_VALUE, the same value passed to setupDropdown, skips clearing the error; any
        // other actionId clears it.
        if (actionId != Integer.MIN_VALUE) {
            FormValidator.clearDropdownError(countryOfIllnessDropdown);
        }
    }

    @OnTouch(R.id.form_item_accident_description_edit_text)
    protected boolean onEditTextTouch(View v, MotionEvent m) {
        // Stops the parent from taking over the gesture while it stays inside the description
        // field, and hands control back on ACTION_UP. Returning false lets the field handle the
        // touch itself.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        if (m.getAction() == MotionEvent.ACTION_UP) {
            v.getParent().requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }

    @OnTouch(R.id.report_world_health_insurance_step2_scroll_view)
    protected boolean onScroll() {
        if (isAdded()) {
            UiUtils.hideKeyboard(getActivity());
            mainLayout.requestFocus();
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored values are applied before this fragment is registered as selection listener.
        RealmController.get().loadData(viewsList, ReportTypeEnum.HEALTH, 2);

        countryOfIllnessDropdown.setSelectedItemListener(this);
    }

}
