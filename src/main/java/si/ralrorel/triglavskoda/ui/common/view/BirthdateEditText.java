/*
 * Date field whose value is picked from a calendar dialog rather than typed. Releasing a touch
 * opens the picker when a FragmentManager was found at construction. Picking a date stores it in
 * calendar, shows it formatted, fires the inherited focus listener as if focus had changed, and
 * validates; dismissing the dialog only validates. hasValue separates a chosen date from the
 * default, and getValue and setValue use noValueMillis as the marker for no date.
 */
package si.ralrorel.triglavskoda.ui.common.view;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.calendardatepicker.MonthAdapter;

import java.util.Calendar;
import java.util.Date;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.enums.DateTimeFormatEnum;
import si.ralrorel.triglavskoda.util.UiUtils;

public class BirthdateEditText extends FloatingEditText implements View.OnTouchListener
{
    /**
     * Marker returned by getValue and accepted by setValue for no date. It is compared exactly, so
     * any other value counts as a date.
     */
    public static long noValueMillis = -2208986645000L;
    /**
     * Earliest day the picker allows; the latest is the current date.
     */
    private static long earliestDateMillis = -2208986640000L;
    private Calendar calendar;
    private boolean hasValue;
    private FragmentManager fragmentManager;

    public BirthdateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Without a key listener the keyboard cannot type into the edit, so the picker is the only
        // way to change the value.
        editText.setKeyListener(null);
        calendar = Calendar.getInstance();

        editText.setOnTouchListener(this);

        // The cast fails for a context that is not a FragmentActivity. The exception is only
        // printed, fragmentManager stays null and touches never open the picker.
        try {
            fragmentManager = ((FragmentActivity)context).getSupportFragmentManager();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateText() {
        setText(UiUtils.createDateFormat(getContext(),
                DateTimeFormatEnum.GENERAL_DATE).format(calendar.getTime()));
    }

    public long getValue() {
        // Until a date is picked or set, this returns noValueMillis even though calendar holds the
        // current time.
        return hasValue ? calendar.getTimeInMillis() : noValueMillis;
    }

    public void showDatePicker() {
        CalendarDatePickerDialogFragment datePickerDialog = new CalendarDatePickerDialogFragment();
        datePickerDialog.setOnDateSetListener(new CalendarDatePickerDialogFragment.OnDateSetListener()
        {
            @Override
            public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
                hasValue = true;
                // Only year, month and day change; the time of day already in calendar is kept.
                calendar.set(year, monthOfYear, dayOfMonth);
                updateText();
                // mimic focus change to get through to apply on focus change listener
                if (focusChangeListener != null) {
                    focusChangeListener.onFocusChange(BirthdateEditText.this, null, true);
                }

                validate();
            }
        });
        datePickerDialog.setOnDismissListener(new com.codetroopers.betterpickers.OnDialogDismissListener() {
            @Override
            public void onDialogDismiss(DialogInterface dialog) {
                validate();
            }
        });
        // Without a value the dialog opens on the current date, because the constructor and
        // setValue leave calendar at the current time.
        datePickerDialog.setPreselectedDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setDateRange(new MonthAdapter.CalendarDay(earliestDateMillis), new MonthAdapter.CalendarDay(new Date().getTime()));
        // 2 is Calendar.MONDAY, so weeks start on Monday.
        datePickerDialog.setFirstDayOfWeek(2);
        datePickerDialog.setDoneText(getContext().getString(R.string.general_confirm));
        datePickerDialog.setCancelText(getContext().getString(R.string.general_cancel));
        datePickerDialog.setThemeLight();
        datePickerDialog.show(fragmentManager, "datePickerDialogFragment");
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        // Only a release with a fragmentManager opens the picker and returns false. Every other
        // event returns true and is consumed, so the edit's own touch handling does not see it.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP &&
                fragmentManager != null) {
            showDatePicker();
            return false;
        }
        return true;
    }

    public void setValue(long value) {
        // A real value sets hasValue and shows the date. The marker clears hasValue and resets
        // calendar to the current time without changing the shown text.
        if (value != noValueMillis) {
            hasValue = true;
            calendar.setTimeInMillis(value);
            updateText();
        } else {
            hasValue = false;
            calendar.setTimeInMillis(System.currentTimeMillis());
        }
    }
}
