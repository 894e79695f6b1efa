/*
 * Stateless static helpers shared by the app's screens: mappings from report types to claim and
 * policy types, lookups of localized labels from string resources, date formatting in a fixed
 * Slovene locale, checks for email, phone and status code input, and small view actions such as
 * hiding the keyboard, opening the dialer and tinting a progress bar. Label lookups return an
 * empty string when the given enum value has no matching case. The methods that switch on an enum
 * throw on a null value. The only shared state is the immutable locale constant.
 */
package si.ralrorel.triglavskoda.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import io.realm.RealmList;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.db.model.Policy;
import si.ralrorel.triglavskoda.data.enums.ClaimReportTypeEnum;
import si.ralrorel.triglavskoda.data.enums.LastStatusEnum;
import si.ralrorel.triglavskoda.data.enums.PolicyTypeEnum;
import si.ralrorel.triglavskoda.data.enums.ReportInsuranceTypeEnum;
import si.ralrorel.triglavskoda.data.enums.ReportTypeApiEnum;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.data.enums.ValuationAndRepairPlace;
import si.ralrorel.triglavskoda.ui.enums.DateTimeFormatEnum;
import si.ralrorel.triglavskoda.ui.enums.OfficeTypeEnum;

public class UiUtils {

    private static final Locale SLOVENE_LOCALE = new Locale("sl", "SI");

    public static String getAppVersion() {
        // Produces "2.0.19 (159)" from literal values rather than from package metadata.
        return String.format("%s (%s)", "2.0.19", 159);
    }

    public static String removeLeadingWord(String original) {
        // Splits on single spaces; a one-word input is returned unchanged, otherwise every
        // occurrence of the first word is removed and the rest trimmed, so "Ulica Nova 5" becomes
        // "Nova 5".
        String[] words = original.split(" ");
        return words.length > 1 ? original.replace(words[0], "").trim() : original;
    }

    public static ClaimReportTypeEnum mapToClaimType(ReportTypeEnum reportType) {
        // Uses == comparisons, so a null report type falls through to CAR instead of throwing;
        // mapReportToClaimType gives the same mapping through a switch.
        if (reportType == ReportTypeEnum.ASSISTANCE_BIKE)
            return ClaimReportTypeEnum.BICYCLE;
        else if (reportType == ReportTypeEnum.ASSISTANCE_HOME)
            return ClaimReportTypeEnum.HOME;
        else
            return ClaimReportTypeEnum.CAR;
    }

    public static SimpleDateFormat createDateFormat(Context context, DateTimeFormatEnum type) {
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe;
        // the pattern is the string resource whose id the enum gives, and the Slovene locale fixes
        // month and day names regardless of device language.
        return new SimpleDateFormat(getFormatPattern(context, type), SLOVENE_LOCALE);
    }

    private static String getFormatPattern(Context context, DateTimeFormatEnum type) {
        return context.getString(type.getId());
    }

    public static String formatTimestamp(Context context, Long timestamp) {
        // The Long is unboxed here, so a null timestamp throws; the pattern joins the general date
        // and time patterns with " | ".
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat(
                getFormatPattern(context, DateTimeFormatEnum.GENERAL_DATE) + " | " + getFormatPattern(context, DateTimeFormatEnum.GENERAL_TIME),
                SLOVENE_LOCALE);
        return sdf.format(date);
    }

    /**
     * Return translated status label for claim.
     */
    public static String getStatusText(Context context, LastStatusEnum status) {
        // Zero marks no match because generated resource ids are never zero; a status without a
        // case returns an empty string.
        int statusTextId = 0;

        switch (status) {
            case ACCEPTED:
                statusTextId = R.string.report_status_accepted;
                break;

            case ARCHIVED:
                statusTextId = R.string.report_status_archived;
                break;

            case CANCELED:
                statusTextId = R.string.report_status_cancelled;
                break;

            case CLOSED:
                statusTextId = R.string.report_status_closed;
                break;

            case OPEN:
                statusTextId = R.string.report_status_open;
                break;

            case PROCESSING:
                statusTextId = R.string.report_status_processing;
                break;

            case REJECTED:
                statusTextId = R.string.report_status_rejected;
                break;

            case ERROR:
                statusTextId = R.string.report_status_error;
                break;
        }

        return statusTextId > 0 ? context.getString(statusTextId) : "";
    }

    public static List<Policy> filterPoliciesByType(PolicyTypeEnum type, RealmList<Policy> policies) {
        // A null list yields an empty list rather than null, and the result is a new list, so
        // changing it does not touch the RealmList.
        List<Policy> filteredPolicies = new ArrayList<>();
        if (policies != null) {
            for (Policy policy : policies) {
                if (policy.getType() == type) {
                    filteredPolicies.add(policy);
                }
            }
        }
        return filteredPolicies;
    }

    public static PolicyTypeEnum mapToPolicyType(ReportTypeEnum reportType) {
        // Same fallback rule as mapToClaimType: anything other than bike or home, including null,
        // maps to CAR.
        if (reportType == ReportTypeEnum.ASSISTANCE_BIKE)
            return PolicyTypeEnum.BIKE;
        else if (reportType == ReportTypeEnum.ASSISTANCE_HOME)
            return PolicyTypeEnum.HOME;
        else
            return PolicyTypeEnum.CAR;
    }

    public static ClaimReportTypeEnum mapReportToClaimType(ReportTypeEnum type) {
        // Unlike mapToClaimType, switching on a null type throws a NullPointerException.
        switch (type) {
            case ASSISTANCE_BIKE:
                return ClaimReportTypeEnum.BICYCLE;

            case ASSISTANCE_HOME:
                return ClaimReportTypeEnum.HOME;

            case ASSISTANCE_CAR:
            default:
                return ClaimReportTypeEnum.CAR;
        }
    }

    public static String getClaimTypeLabel(Context context, ReportTypeApiEnum reportTypeApiEnum, ClaimReportTypeEnum claimType, ReportInsuranceTypeEnum reportInsuranceTypeEnum) {
        int labelResId = 0;

        // For CAR the label depends on two more inputs: assistance reports get the plain car
        // label, and other reports get the hail label for CAR_HAIL and the comprehensive label
        // otherwise.
        switch (claimType) {
            case BICYCLE:
                labelResId = R.string.form_type_bike;
                break;

            case CAR:
                if (reportTypeApiEnum == ReportTypeApiEnum.ASSISTANCE) {
                    labelResId = R.string.form_type_car;
                } else {
                    if (reportInsuranceTypeEnum == ReportInsuranceTypeEnum.CAR_HAIL) {
                        labelResId = R.string.form_type_car_hail;
                    } else {
                        labelResId = R.string.form_type_car_comprehensive_insurance;
                    }
                }
                break;

            case ACCIDENT:
                labelResId = R.string.form_type_accident_insurance;
                break;

            case HOME:
                labelResId = R.string.form_type_house;
                break;

            case HEALTH:
                labelResId = R.string.form_type_world_health_insurance;
                break;

            case COMPUTER:
                labelResId = R.string.form_type_computer;
                break;

            case MACHINE:
                labelResId = R.string.form_type_machine;
                break;

            case BURGLARY:
                labelResId = R.string.form_type_burglary;
                break;

            case GLASS:
                labelResId = R.string.form_type_glass;
                break;

            case ANIMAL:
                // ANIMAL_SOCIAL selects the social variant; any other insurance type, including
                // null, gets the general animal label.
                if (reportInsuranceTypeEnum == ReportInsuranceTypeEnum.ANIMAL_SOCIAL) {
                    labelResId = R.string.form_type_animal_social;
                } else {
                    labelResId = R.string.form_type_animal;
                }
                break;

            case CROPS:
                labelResId = R.string.form_type_crops;
                break;
        }

        // Claim types without a case leave the id at zero and yield an empty string.
        return labelResId > 0 ? context.getString(labelResId) : "";
    }

    public static String buildReportLabel(Context context, ReportTypeApiEnum reportTypeApiEnum, ClaimReportTypeEnum claimType, ReportInsuranceTypeEnum reportInsuranceTypeEnum) {
        String dashboardLabel = getDashboardLabel(context, reportTypeApiEnum);
        String typeLabel = getClaimTypeLabel(context, reportTypeApiEnum, claimType, reportInsuranceTypeEnum);
        String removedString = context.getString(R.string.placeholder_no_data);
        // The three parts are joined with single spaces even when a part is empty, so an unmatched
        // dashboard type leaves a leading space.
        return dashboardLabel + " " + removedString + " " + typeLabel;
    }

    public static String getReportTypeLabel(Context context, ReportTypeEnum reportTypeEnum) {
        // Only the three assistance types have labels; any other value returns an empty string.
        switch (reportTypeEnum) {
            case ASSISTANCE_BIKE:
                return context.getString(R.string.form_type_bike);
            case ASSISTANCE_HOME:
                return context.getString(R.string.form_type_house);
            case ASSISTANCE_CAR:
                return context.getString(R.string.form_type_car);
        }

        return "";
    }

    public static String getDashboardLabel(Context context, ReportTypeApiEnum reportTypeApiEnum) {
        int labelResId = 0;
        // Only ASSISTANCE and CLAIM have labels; other API types return an empty string.
        switch (reportTypeApiEnum) {
            case ASSISTANCE:
                labelResId = R.string.dashboard_assistance;
                break;

            case CLAIM:
                labelResId = R.string.dashboard_damage_report;
                break;
        }

        return labelResId > 0 ? context.getString(labelResId) : "";
    }

    public static ValuationAndRepairPlace toValuationPlace(OfficeTypeEnum valuationPlaceType) {
        // Only COMPANY_OFFICE maps to RALROREL. Every other office type falls to
        // CONTRACTUAL_SERVICE, and null throws.
        switch (valuationPlaceType) {
            case COMPANY_OFFICE:
                return ValuationAndRepairPlace.RALROREL;

            default:
                return ValuationAndRepairPlace.CONTRACTUAL_SERVICE;
        }
    }

    /**
     * Hides keyboard in case its shown over EditText.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            // Without a focused view there is no window token to pass, so nothing is hidden.
            View view = activity.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Verifies if period of time since provided date has not yet run out.
     */
    public static boolean isWithinPeriod(long fromDateMillis, long timeLimit) {
        // The comparison is strict, so with fromDateMillis 1000 and timeLimit 3600000 the result
        // turns false once the clock reaches 3601000.
        return System.currentTimeMillis() < (fromDateMillis + timeLimit);
    }

    /**
     * Verifies if provide string is non-null and not empty.
     *
     * @param arg String to evaluate
     */
    public static boolean isNonEmpty(String arg) {
        return arg != null && !arg.isEmpty();
    }

    /**
     * Determines if provided code string is status code 300.
     */
    public static boolean isRedirectCode(String codeString) {
        // This is an exact string match against "300", so a padded value such as " 300" fails and
        // a null string throws.
        return codeString.equals(String.valueOf(HttpURLConnection.HTTP_MULT_CHOICE));
    }

    /**
     * Verifies if provided string is a valid EMAIL address.
     *
     * @param email Email string to verify
     * @return True if valid, false otherwise
     */
    public static boolean isValidEmail(String email) {
        // A null email throws; trimming only serves the emptiness test, and the pattern is matched
        // against the untrimmed string.
        return !email.trim().isEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Verifies if provided string is a valid PHONE number for Slovene region.
     *
     * @param phone Phone number string to verify
     * @return True if valid, false otherwise
     */
    public static boolean isValidPhoneNumber(String phone) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try {
            // Numbers without an international prefix are read as Slovenian, while a number with a
            // prefix is checked for its own country, so valid foreign numbers also pass.
            return phoneUtil.isValidNumber(phoneUtil.parse(phone, "SI"));

        } catch (NumberParseException e) {
            e.printStackTrace();
            // Any parse failure counts as invalid.
            return false;
        }
    }

    public static void dialNumber(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call; the
        // number is appended as given.
        intent.setData(Uri.parse("tel:" + number));
        context.startActivity(intent);
    }

    public static void tintProgressBar(Context context, ProgressBar progressBar, int colorResource) {
        int color = ContextCompat.getColor(context, colorResource);
        // Only the indeterminate drawable is tinted; SRC_ATOP keeps its shape and replaces its
        // color with the resolved resource color.
        progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
}
