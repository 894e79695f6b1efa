/*
 * Shows a tappable date field that opens a calendar picker dialog and keeps the chosen date in a
 * Calendar. hasValue decides the look: without a value the placeholder is grey with a required
 * marker, and with one the formatted date is shown and any error state is cleared. validate marks
 * the field red and animates the error label until a date is set. Picked dates go to an optional
 * TimeDateListener as milliseconds.
 */
package si.ralrorel.triglavskoda.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.enums.DateTimeFormatEnum;
import si.ralrorel.triglavskoda.ui.callback.TimeDateListener;
import si.ralrorel.triglavskoda.ui.helper2.AnalyticsTracker;
import si.ralrorel.triglavskoda.util.UiUtils;

public class DateFormItem extends LinearLayout {
    @BindView(R.id.form_item_date_date_text_view)
    TextView dateText;
    @BindView(R.id.form_item_date_date_error_text)
    TextView dateErrorText;

    private Calendar calendar;
    private TimeDateListener timeDateChangeListener;
    private AppCompatActivity activity;
    private boolean hasValue;
    private boolean errorShown;
    private String requiredIndicator;
    private Unbinder unbinder;

    public DateFormItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        requiredIndicator = context.getString(R.string.general_required_indicator);
        // The view must be created with an AppCompatActivity context, because the picker is shown
        // through that activity's support fragment manager.
        activity = (AppCompatActivity) context;
        calendar = Calendar.getInstance();

        initView();
    }

    private void initView() {
        LinearLayout.inflate(getContext(), R.layout.view_form_date_item, this);
        unbinder = ButterKnife.bind(this);
        setOrientation(LinearLayout.HORIZONTAL);

        refreshDisplay();

        // The marker is added once here. refreshDisplay replaces the whole text once a date
        // exists, so the marker then disappears.
        dateText.setText(requiredIndicator + " " + dateText.getText());
    }

    private void refreshDisplay() {
        if (!hasValue) {
            dateText.setTextColor(ContextCompat.getColor(getContext(), R.color.pinkishGrey));
        } else {
            SimpleDateFormat sdf = UiUtils.createDateFormat(getContext(), DateTimeFormatEnum.GENERAL_DATE);
            dateText.setTextColor(ContextCompat.getColor(getContext(), R.color.textPrimary));
            dateText.setText(sdf.format(calendar.getTime()));
            dateErrorText.clearAnimation();
            dateText.setBackgroundResource(R.drawable.background_edit_text);
            errorShown = false;
        }
    }

    public boolean validate() {
        if (!hasValue) {
            dateText.setBackgroundResource(R.drawable.background_edit_text_error);
            // errorShown stops the label animation from replaying on repeated failed checks;
            // refreshDisplay resets it when a value arrives.
            if (!errorShown) {
                dateErrorText.startAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.floating_label_in));
            }
            errorShown = true;
        }

        return hasValue;
    }

    public long getSelectedTime() {
        // Milliseconds since the epoch for the stored calendar, including whatever time of day it
        // holds.
        return calendar.getTimeInMillis();
    }

    @OnClick(R.id.form_item_date_date_text_view)
    protected void onDatePickerClicked() {
        AnalyticsTracker.sendCategoryEvent("Datum");

        // With no value yet, the picker is preset to today's date and the current minute, while
        // the hour keeps whatever the calendar already held.
        if (!hasValue) {
            Calendar now = Calendar.getInstance();
            calendar.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
            calendar.set(Calendar.MINUTE, now.get(Calendar.MINUTE));
        }

        com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment datePickerDialog = new com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment();
        datePickerDialog.setOnDateSetListener(new com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment.OnDateSetListener() {
            @Override
            public void onDateSet(com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
                hasValue = true;
                // Only the date fields change, so the time of day already in the calendar is kept.
                // monthOfYear goes straight into Calendar, matching the zero-based month passed to
                // setPreselectedDate.
                calendar.set(year, monthOfYear, dayOfMonth);
                refreshDisplay();
                if (timeDateChangeListener != null) {
                    timeDateChangeListener.onTimeDateChanged(getSelectedTime(), true, true);
                }
            }
        });
        datePickerDialog.setPreselectedDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Selectable dates run from the epoch to the moment the dialog opens, so future dates
        // cannot be picked.
        datePickerDialog.setDateRange(new com.codetroopers.betterpickers.calendardatepicker.MonthAdapter.CalendarDay(0L), new com.codetroopers.betterpickers.calendardatepicker.MonthAdapter.CalendarDay(new Date().getTime()));
        datePickerDialog.setFirstDayOfWeek(Calendar.MONDAY);
        datePickerDialog.setDoneText(getContext().getString(R.string.general_confirm));
        datePickerDialog.setCancelText(getContext().getString(R.string.general_cancel));
        datePickerDialog.setThemeCustom(R.style.CustomBetterPickersDialogs);

        datePickerDialog.show(activity.getSupportFragmentManager(), "datePickerDialogFragment");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void setOnTimeDateChangeListener(TimeDateListener timeDateChangeListener) {
        this.timeDateChangeListener = timeDateChangeListener;
    }

    /**
     * The date is shown only if hasValue is already true, so call setState(true) before this to
     * display a restored date.
     */
    public void setSelectedTime(long time) {
        calendar.setTimeInMillis(time);
        refreshDisplay();
    }

    /**
     * Changes the flag without redrawing; the next refreshDisplay, validate call or picker open
     * uses it.
     */
    public void setState(boolean hasValue) {
        this.hasValue = hasValue;
    }
}
