/*
 * A form row with separate date and time fields, both backed by one Calendar. Tapping a field
 * opens a picker dialog through the host activity's support FragmentManager. The picked value is
 * written into the Calendar, the matching dateSet or timeSet flag is raised, the field is redrawn,
 * and any listener receives the epoch millis along with both flags. isValid marks each field that
 * was not picked, and any time after the current moment, with an error background and an animated
 * error label. A later valid pick clears that error state. The view bindings are released when the
 * view detaches, and the view fields are null after that.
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

import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.util.UiUtils;
import si.ralrorel.triglavskoda.ui.enums.DateTimeFormatEnum;
import si.ralrorel.triglavskoda.ui.callback.TimeDateListener;
import si.ralrorel.triglavskoda.ui.helper2.AnalyticsTracker;

public class TimeDateFormItem extends LinearLayout {

    @BindView(R.id.form_item_date_time_time_header_text) TextView timeHeaderText;
    @BindView(R.id.form_item_date_time_date_header_text) TextView dateHeaderText;
    @BindView(R.id.form_item_date_time_time_text_view) TextView timeText;
    @BindView(R.id.form_item_date_time_date_text_view) TextView dateText;
    @BindView(R.id.form_item_date_time_time_error_text) TextView timeErrorText;
    @BindView(R.id.form_item_date_time_date_error_text) TextView dateErrorText;

    private Unbinder unbinder;
    /**
     * Optional; both pickers check for null before notifying it.
     */
    private TimeDateListener onTimeDateChangedListener;
    private String requiredIndicator;

    /**
     * Holds both the date and the time. The date picker writes only year, month and day, and the
     * time picker writes only hour and minute (seconds and milliseconds are zeroed), so each
     * picker keeps the other's part.
     */
    private Calendar calendar;

    /**
     * Decides whether a field shows formatted text or its grey placeholder, and whether isValid
     * reports that field as missing.
     */
    private boolean dateSet;
    private boolean timeSet;
    /**
     * Result of the most recent future-time check in isValid.
     */
    private boolean timeValid = true;

    private AppCompatActivity activity;

    /**
     * Makes the error label animation play only on the first failure. The flag is reset when a
     * valid pick redraws the field.
     */
    private boolean timeErrorShown;
    private boolean dateErrorShown;

    public TimeDateFormItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        requiredIndicator = context.getString(R.string.general_required_indicator);
        // The constructor throws ClassCastException unless the inflating context is an
        // AppCompatActivity. The pickers need its support FragmentManager.
        activity = (AppCompatActivity) context;
        calendar = Calendar.getInstance();
        initView();
    }

    private void initView() {
        // The layout must be inflated into this view before bind, because bind looks up the child
        // ids.
        inflate(getContext(), R.layout.view_form_time_date_item, this);
        unbinder = ButterKnife.bind(this);
        setOrientation(HORIZONTAL);


        // Both flags are still false here, so these calls only grey out the placeholder text.
        updateTimeView();
        updateDateView();

        // The required indicator and a space are put in front of the layout's placeholder text. A
        // later pick replaces the whole text, prefix included.
        dateText.setText(requiredIndicator + " " + dateText.getText());
        timeText.setText(requiredIndicator + " " + timeText.getText());
    }

    /**
     * Once a date is set, formats the Calendar's date with the app's general date format and
     * switches to the primary colour. It also clears any error: it stops the label animation,
     * restores the normal background and resets dateErrorShown so the next failure animates again.
     * When no date is set, only the colour changes and the text is kept.
     */
    private void updateDateView() {
        if (!dateSet) {
            dateText.setTextColor(ContextCompat.getColor(getContext(), R.color.pinkishGrey));
        } else {
            SimpleDateFormat dateFormat = UiUtils.createDateFormat(getContext(), DateTimeFormatEnum.GENERAL_DATE);
            dateText.setTextColor(ContextCompat.getColor(getContext(), R.color.textPrimary));
            dateText.setText(dateFormat.format(calendar.getTime()));
            dateErrorText.clearAnimation();
            dateText.setBackgroundResource(R.drawable.background_edit_text);
            dateErrorShown = false;
        }
    }

    /**
     * Does the same as updateDateView, but for the time field, using the general time format.
     */
    private void updateTimeView() {
        if (!timeSet) {
            timeText.setTextColor(ContextCompat.getColor(getContext(), R.color.pinkishGrey));
        } else {
            SimpleDateFormat timeFormat = UiUtils.createDateFormat(getContext(), DateTimeFormatEnum.GENERAL_TIME);
            timeText.setTextColor(ContextCompat.getColor(getContext(), R.color.textPrimary));
            timeText.setText(timeFormat.format(calendar.getTime()));
            timeErrorText.clearAnimation();
            timeText.setBackgroundResource(R.drawable.background_edit_text);
            timeErrorShown = false;
        }
    }

    /**
     * Returns epoch millis that include both parts. A part the user has not picked holds whatever
     * the Calendar already had, such as the construction-time clock or the values filled in when a
     * picker opened.
     */
    public long getSelectedTime() {
        return calendar.getTimeInMillis();
    }

    public void setTimeHeaderText(String text) {
        timeHeaderText.setText(text);
    }

    public void setDateHeaderText(String text) {
        dateHeaderText.setText(text);
    }

    public void setOnTimeDateChangeListener(TimeDateListener listener) {
        onTimeDateChangedListener = listener;
    }

    /**
     * Does not change the flags. The fields show the new value only if their flags are already
     * true, so call setDateTimeFlags first to display both parts.
     */
    public void setSelectedTime(long time) {
        calendar.setTimeInMillis(time);
        updateDateView();
        updateTimeView();
    }

    /**
     * Has side effects, because it shows the errors it finds. Each check runs independently, and
     * the future check runs even when nothing is picked. Example: if today's date is set with
     * 23:00 at 14:00, the Calendar is later than now, so the time field shows the future-time
     * message and the method returns false.
     */
    public boolean isValid() {
        boolean isValid = true;
        if (!timeSet) {
            timeText.setBackgroundResource(R.drawable.background_edit_text_error);
            if (!timeErrorShown)
                timeErrorText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.floating_label_in));
            timeErrorShown = true;
        }
        if (!dateSet) {
            dateText.setBackgroundResource(R.drawable.background_edit_text_error);
            if (!dateErrorShown)
                dateErrorText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.floating_label_in));
            dateErrorShown = true;
        }

        if (calendar.getTimeInMillis() > Calendar.getInstance().getTimeInMillis()) {
            timeText.setBackgroundResource(R.drawable.background_edit_text_error);
            // The future-time message is written into the same label that is used for a missing
            // time.
            timeErrorText.setText(R.string.validation_time_into_the_future);
            if (!timeErrorShown)
                timeErrorText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.floating_label_in));
            timeErrorShown = true;
            timeValid = false;
        } else {
            timeValid = true;
        }
        // Same as timeSet && dateSet && timeValid.
        return !(!timeSet || !dateSet || !timeValid);
    }

    @OnClick(R.id.form_item_date_time_date_text_view)
    protected void onDatePickerClicked() {
        AnalyticsTracker.sendCategoryEvent("Datum");

        // With no date picked yet, the Calendar's date is moved to today so the picker preselects
        // today. set with three arguments leaves the hour and minute unchanged.
        if (!dateSet) {
            Calendar dateNow = Calendar.getInstance();
            calendar.set(dateNow.get(Calendar.YEAR), dateNow.get(Calendar.MONTH), dateNow.get(Calendar.DAY_OF_MONTH));
        }

        com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment datePickerDialog = new com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment();
        datePickerDialog.setOnDateSetListener(new com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment.OnDateSetListener() {
            @Override
            public void onDateSet(com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
                // The flag must be raised before updateDateView, which formats the text only when
                // dateSet is true. The listener receives the current time flag together with date
                // = true.
                dateSet = true;
                calendar.set(year, monthOfYear, dayOfMonth);
                updateDateView();
                if (onTimeDateChangedListener != null) {
                    onTimeDateChangedListener.onTimeDateChanged(getSelectedTime(), timeSet, true);
                }
            }
        });

        datePickerDialog.setPreselectedDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        // The range runs from epoch 0 to the moment the dialog is built, so only past dates or
        // today can be picked.
        datePickerDialog.setDateRange(new com.codetroopers.betterpickers.calendardatepicker.MonthAdapter.CalendarDay(0L), new com.codetroopers.betterpickers.calendardatepicker.MonthAdapter.CalendarDay(new Date().getTime()));
        // 2 equals Calendar.MONDAY, so weeks start on Monday.
        datePickerDialog.setFirstDayOfWeek(2);
        datePickerDialog.setDoneText(getContext().getString(R.string.general_confirm));
        datePickerDialog.setCancelText(getContext().getString(R.string.general_cancel));
        datePickerDialog.setThemeCustom(R.style.CustomBetterPickersDialogs);
        datePickerDialog.show(activity.getSupportFragmentManager(), "datePickerDialogFragment");
    }

    @OnClick(R.id.form_item_date_time_time_text_view)
    protected void onTimePickerClicked() {
        AnalyticsTracker.sendCategoryEvent("Čas");
        // With no time picked yet, the hour and minute are taken from the clock so the dial opens
        // at the current time.
        if (!timeSet) {
            Calendar dateNow = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, dateNow.get(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, dateNow.get(Calendar.MINUTE));
        }

        RadialTimePickerDialogFragment timePickerDialog = new RadialTimePickerDialogFragment();
        timePickerDialog.setOnTimeSetListener(new RadialTimePickerDialogFragment.OnTimeSetListener() {
            @Override
            public void onTimeSet(RadialTimePickerDialogFragment dialog, int hour, int minute) {
                timeSet = true;

                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                // Zeroing these makes the result a whole minute; for example, picking 09:30 gives
                // 09:30:00.000 on the stored date.
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                updateTimeView();
                if (onTimeDateChangedListener != null) {
                    onTimeDateChangedListener.onTimeDateChanged(getSelectedTime(), true, dateSet);
                }
            }
        });

        timePickerDialog.setStartTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        timePickerDialog.setDoneText(getContext().getString(R.string.general_confirm));
        timePickerDialog.setCancelText(getContext().getString(R.string.general_cancel));
        timePickerDialog.setThemeCustom(R.style.CustomBetterPickersDialogs);
        timePickerDialog.setForced24hFormat();
        timePickerDialog.show(activity.getSupportFragmentManager(), "timePickerDialogFragment");
    }

    /**
     * Only changes the flags. It neither redraws the fields nor notifies the listener, so follow
     * it with setSelectedTime to show the value.
     */
    public void setDateTimeFlags(boolean time, boolean date) {
        timeSet = time;
        dateSet = date;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (unbinder != null) {
            // After this call the bound view fields are null, so methods that touch them must not
            // be called afterwards.
            unbinder.unbind();
        }
    }
}
