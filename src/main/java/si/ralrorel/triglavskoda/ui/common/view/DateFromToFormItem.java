/*
 * Shows a pair of tappable date fields, a start and an end date, each opening a calendar picker
 * dialog that offers no day after the current moment, and checks that both are chosen and that the
 * start day is not after the end day. Each side keeps a Calendar with the picked instant, a
 * selected flag, an error-shown flag and a Date snapshot. The update methods turn a selected
 * calendar into formatted text and clear that side's error styling, while the validate methods
 * mark unselected sides red. Picks are reported to an optional TimeDateListener as epoch millis
 * with both selected flags. To preset a date from code, call the matching setState method with
 * true before setSelectedDate, since the update only formats and snapshots the date when the flag
 * is already set.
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

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.calendardatepicker.MonthAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.enums.DateTimeFormatEnum;
import si.ralrorel.triglavskoda.ui.helper2.AnalyticsTracker;
import si.ralrorel.triglavskoda.ui.callback.TimeDateListener;
import si.ralrorel.triglavskoda.util.UiUtils;

public class DateFromToFormItem extends LinearLayout
{

    /**
     * Casts the context to AppCompatActivity, so the view must be inflated with an activity
     * context; that activity's fragment manager later hosts the picker dialogs. Both calendars
     * start at the construction time.
     */
    public DateFromToFormItem ( Context context, AttributeSet attrs )
    {
        super( context, attrs );

        requiredIndicator = context.getString( R.string.general_required_indicator );

        activity = ( AppCompatActivity ) context;
        calendarFrom = Calendar.getInstance();
        calendarTo  = Calendar.getInstance();
        initView();
    }

    private void initView ()
    {
        // Inflates into this layout as parent and then binds, so the ButterKnife fields exist only
        // after this line.
        inflate( getContext(), R.layout.view_form_date_from_to_item, this );
        unbinder = ButterKnife.bind( this );

        setOrientation( HORIZONTAL );


        // With nothing selected yet these only grey out the texts; the layout's placeholder texts
        // stay and get the required indicator prefixed below.
        updateDateFromView();
        updateDateToView ();

        dateFromText.setText( requiredIndicator + " " + dateFromText.getText() );
        dateToText.setText( requiredIndicator + " " + dateToText.getText() );

    }

    /**
     * When the from side is selected, formats calendarFrom as the general date, snapshots it into
     * dateFrom and removes any error styling, resetting fromErrorShown so a later error animates
     * again; otherwise it only greys the placeholder.
     */
    private void updateDateFromView ()
    {
        if (!fromSelected)
        {
            dateFromText.setTextColor(ContextCompat.getColor(getContext(), R.color.pinkishGrey));
        } else
        {
            SimpleDateFormat dateFormat = UiUtils.createDateFormat( getContext(), DateTimeFormatEnum.GENERAL_DATE );
            dateFromText.setTextColor(ContextCompat.getColor(getContext(), R.color.textPrimary));
            dateFromText.setText( dateFormat.format( calendarFrom.getTime() ) );
            // Formatting leaves the formatter's calendar at the formatted instant, so this takes
            // the same moment as calendarFrom rather than a date parsed back from the text.
            dateFrom = dateFormat.getCalendar().getTime();

            dateFromErrorText.clearAnimation();
            dateFromText.setBackgroundResource( R.drawable.background_edit_text );
            fromErrorShown = false;
        }
    }

    /**
     * Same steps as the from side, applied to calendarTo, dateTo and the to error view.
     */
    private void updateDateToView ()
    {
        if (!toSelected)
        {
            dateToText.setTextColor(ContextCompat.getColor(getContext(), R.color.pinkishGrey));
        } else
        {
            SimpleDateFormat dateFormat = UiUtils.createDateFormat( getContext(), DateTimeFormatEnum.GENERAL_DATE );
            dateToText.setTextColor(ContextCompat.getColor(getContext(), R.color.textPrimary));
            dateToText.setText( dateFormat.format( calendarTo.getTime() ) );
            dateTo = dateFormat.getCalendar().getTime();

            dateToErrorText.clearAnimation();
            dateToText.setBackgroundResource( R.drawable.background_edit_text );
            toErrorShown = false;
        }
    }

    /**
     * Epoch millis of the from calendar even when no date was picked, in which case it holds the
     * construction or last preset time; check validateFrom first.
     */
    public long getSelectedTimeFrom ()
    {
        return calendarFrom.getTimeInMillis();
    }

    public long getSelectedTimeTo ()
    {
        return calendarTo.getTimeInMillis();
    }

    /**
     * Runs the two required checks, then compares the snapshots by calendar day. Because of the
     * short-circuit &&, validateTo runs only when the from date is set.
     */
    public boolean isDateRangeValid ()
    {
        boolean valid = validateFrom() && validateTo();

        // don't validate range if values aren't valid
        if ( !valid || !fromSelected || !toSelected )
        {
            return valid;
        }

        // Comparing yyyyMMdd strings ignores time of day: a from instant at 15:00 and a to instant
        // at 09:00 on the same day fail before(), but they format to equal strings, so the range
        // still passes. A from day after the to day fails.
        SimpleDateFormat sf = new SimpleDateFormat( "yyyyMMdd" );
        valid = dateFrom.before( dateTo ) || sf.format( dateFrom ).equals( sf.format( dateTo ) );

        // A reversed range marks only the from field, with the same guard as validateFrom so the
        // label animation plays once until a new date clears the flag.
        if (!valid)
        {
            dateFromText.setBackgroundResource( R.drawable.background_edit_text_error );
            if (!fromErrorShown)
            {
                dateFromErrorText.startAnimation( AnimationUtils.loadAnimation(
                        getContext(), R.anim.floating_label_in
                ) );
            }
            fromErrorShown = true;
        }

        return valid;
    }

    /**
     * Marks the from field red and animates its error label in on the first failure only; repeated
     * calls keep the red background without restarting the animation. Returns the selected flag
     * unchanged.
     */
    public boolean validateFrom ()
    {
        if (!fromSelected)
        {
            dateFromText.setBackgroundResource( R.drawable.background_edit_text_error );
            if (!fromErrorShown)
            {
                dateFromErrorText.startAnimation( AnimationUtils.loadAnimation(
                        getContext(), R.anim.floating_label_in
                ) );
            }
            fromErrorShown = true;
        }
        return fromSelected;
    }

    /**
     * Mirror of validateFrom for the to field.
     */
    public boolean validateTo ()
    {
        if (!toSelected)
        {
            dateToText.setBackgroundResource( R.drawable.background_edit_text_error );
            if (!toErrorShown)
            {
                dateToErrorText.startAnimation( AnimationUtils.loadAnimation(
                        getContext(), R.anim.floating_label_in
                ) );
            }
            toErrorShown = true;
        }
        return toSelected;
    }

    /**
     * Both date texts route here; the view ID picks which calendar, flag and update method the
     * dialog works on.
     */
    @OnClick({ R.id.form_item_date_date_from_text_view, R.id.form_item_date_date_to_text_view })
    protected void onDatePickerClicked ( TextView textView )
    {
        switch ( textView.getId() )
        {
            case R.id.form_item_date_date_from_text_view :
            {
                AnalyticsTracker.sendCategoryEvent( "Datum" );

                // Only before the first pick; later openings preselect the previously picked date.
                // Hour and seconds stay as captured when the calendar was built, while the minute
                // is refreshed.
                if ( !fromSelected )
                {
                    // initialize with the current date
                    Calendar calendar = Calendar.getInstance();
                    calendarFrom.set ( calendar.get (Calendar.YEAR), calendar.get( Calendar.MONTH ), calendar.get( Calendar.DAY_OF_MONTH ) );
                    calendarFrom.set( Calendar.MINUTE, calendar.get( Calendar.MINUTE ) );
                }

                CalendarDatePickerDialogFragment datePickerDialogFragment = new CalendarDatePickerDialogFragment();
                datePickerDialogFragment.setOnDateSetListener( new CalendarDatePickerDialogFragment.OnDateSetListener()
                {
                    @Override
                    public void onDateSet ( CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth )
                    {
                        fromSelected = true;
                        // Setting only year, month and day keeps the calendar's time-of-day
                        // fields, so the reported millis carry that time.
                        calendarFrom.set( year, monthOfYear, dayOfMonth );
                        updateDateFromView();

                        if (timeDateChangeListener != null)
                        {
                            // Both pickers report (fromSelected, toSelected).
                            timeDateChangeListener.onTimeDateChanged( getSelectedTimeFrom(), true, toSelected );
                        }
                    }
                });

                datePickerDialogFragment.setPreselectedDate( calendarFrom.get( Calendar.YEAR),
                        calendarFrom.get( Calendar.MONTH ),
                        calendarFrom.get( Calendar.DAY_OF_MONTH ) );

                // Caps selectable days at the current moment, so no future date can be picked.
                datePickerDialogFragment.setDateRange ( new MonthAdapter.CalendarDay ( 0L ), new MonthAdapter.CalendarDay( new Date().getTime() ) );
                // 2 matches Calendar.MONDAY, so weeks in the grid start on Monday.
                datePickerDialogFragment.setFirstDayOfWeek ( 2 );
                datePickerDialogFragment.setDoneText( getContext().getString( R.string.general_confirm ) );
                datePickerDialogFragment.setCancelText( getContext().getString( R.string.general_cancel ) );
                datePickerDialogFragment.setThemeCustom( R.style.CustomBetterPickersDialogs );
                // Both sides use the same fragment tag, and the dialog shows through the activity
                // captured in the constructor.
                datePickerDialogFragment.show( activity.getSupportFragmentManager(), "datePickerDialogFragment" );
                break;
            }
            case R.id.form_item_date_date_to_text_view :
            {
                AnalyticsTracker.sendCategoryEvent( "Datum" );

                // As on the from side, only an unpicked to date is reset to today before the
                // dialog opens.
                if ( !toSelected )
                {
                    // initialize with the current date
                    Calendar calendar = Calendar.getInstance();
                    calendarTo.set( calendar.get (Calendar.YEAR), calendar.get( Calendar.MONTH ), calendar.get( Calendar.DAY_OF_MONTH ) );
                    calendarTo.set( Calendar.MINUTE, calendar.get( Calendar.MINUTE ) );
                }

                CalendarDatePickerDialogFragment datePickerDialogFragment = new CalendarDatePickerDialogFragment();
                datePickerDialogFragment.setOnDateSetListener( new CalendarDatePickerDialogFragment.OnDateSetListener()
                {
                    @Override
                    public void onDateSet ( CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth )
                    {
                        toSelected = true;
                        calendarTo.set( year, monthOfYear, dayOfMonth );
                        updateDateToView();

                        if (timeDateChangeListener != null)
                        {
                            timeDateChangeListener.onTimeDateChanged( getSelectedTimeTo(), fromSelected, true );
                        }
                    }
                });

                datePickerDialogFragment.setPreselectedDate( calendarTo.get( Calendar.YEAR),
                        calendarTo.get( Calendar.MONTH ),
                        calendarTo.get( Calendar.DAY_OF_MONTH ) );

                datePickerDialogFragment.setDateRange ( new MonthAdapter.CalendarDay ( 0L ), new MonthAdapter.CalendarDay( new Date().getTime() ) );
                datePickerDialogFragment.setFirstDayOfWeek ( 2 );
                datePickerDialogFragment.setDoneText( getContext().getString( R.string.general_confirm ) );
                datePickerDialogFragment.setCancelText( getContext().getString( R.string.general_cancel ) );
                datePickerDialogFragment.setThemeCustom( R.style.CustomBetterPickersDialogs );
                datePickerDialogFragment.show( activity.getSupportFragmentManager(), "datePickerDialogFragment" );
                break;
            }
        }
    }

    /**
     * Unbinding nulls the bound views, so validation or update calls must not reach this view
     * after it leaves the window.
     */
    @Override
    protected void onDetachedFromWindow ()
    {
        super.onDetachedFromWindow();

        if ( unbinder != null )
        {
            unbinder.unbind();
        }
    }

    public void setOnTimeDateChangeListener ( TimeDateListener listener )
    {
        this.timeDateChangeListener = listener;
    }

    /**
     * Moves the calendar, but updates the text and dateFrom only when fromSelected is already
     * true; no listener is notified.
     */
    public void setSelectedDateFrom( long timeInMillis )
    {
        calendarFrom.setTimeInMillis( timeInMillis );
        updateDateFromView();
    }

    public void setSelectedDateTo( long timeInMillis )
    {
        calendarTo.setTimeInMillis( timeInMillis );
        updateDateToView();
    }

    /**
     * Only stores the flag; the text and dateFrom change on the next update call, such as
     * setSelectedDateFrom.
     */
    public void setStateFrom ( boolean state )
    {
        this.fromSelected = state;
    }

    public void setStateTo ( boolean state )
    {
        this.toSelected = state;
    }

    @BindView(R.id.form_item_date_date_from_text_view)
    TextView          dateFromText;
    @BindView(R.id.form_item_date_date_to_text_view)
    TextView          dateToText;
    @BindView(R.id.form_item_date_date_from_error_text)
    TextView          dateFromErrorText;
    @BindView(R.id.form_item_date_date_to_error_text)
    TextView          dateToErrorText;

    private Unbinder     unbinder;
    /**
     * Set by a picker confirmation or by the setState methods; validation and formatting depend on
     * them.
     */
    private boolean      fromSelected, toSelected;
    /**
     * Guard the error label animation so it plays once per error; cleared whenever a date is
     * formatted.
     */
    private boolean      fromErrorShown, toErrorShown;
    private Calendar     calendarFrom, calendarTo;
    private String       requiredIndicator;
    private TimeDateListener timeDateChangeListener;
    private AppCompatActivity activity;

    /**
     * Snapshots taken when a selected side is formatted; they stay null until then and are what
     * isDateRangeValid compares.
     */
    Date dateFrom, dateTo = null;

}
