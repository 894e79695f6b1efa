/*
 * Connects DateFromToFormItem to the views in its inflated layout: it assigns the four TextView
 * fields and routes clicks on both date texts to onDatePickerClicked, then undoes all of it in
 * unbind. The two clickable views are kept so their listeners can be cleared after the target's
 * fields are nulled.
 */
package si.ralrorel.triglavskoda.ui.common.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;

public class DateFromToFormItem_ViewBinding implements Unbinder
{

    public DateFromToFormItem_ViewBinding ( final DateFromToFormItem target, View source )
    {
        this.target = target;

        View view;
        // findRequiredView throws with this description when the ID is absent from the layout, so
        // a layout missing a date text fails at bind time.
        view = Utils.findRequiredView(source, R.id.form_item_date_date_from_text_view, "field 'dateFromText' and method 'onDatePickerClicked'");
        target.dateFromText = Utils.castView(view, R.id.form_item_date_date_from_text_view, "field 'dateFromText'", TextView.class);
        dateFromView = view;
        // The debouncing listener drops further clicks until the current one has been handled, so
        // a quick double tap opens one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick ( View clickedView )
            {
                // castParam checks that the clicked view is a TextView before passing it on, since
                // the handler reads its ID.
                target.onDatePickerClicked( Utils.castParam( clickedView, "doClick", 0, "onDatePickerClicked",
                        0, TextView.class) );
            }
        });
        view = Utils.findRequiredView(source, R.id.form_item_date_date_to_text_view, "field 'dateToText' and method 'onDatePickerClicked'");
        target.dateToText = Utils.castView(view, R.id.form_item_date_date_to_text_view, "field 'dateToText'", TextView.class);
        dateToView = view;
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick ( View clickedView )
            {
                target.onDatePickerClicked( Utils.castParam( clickedView, "doClick", 0, "onDatePickerClicked",
                        0, TextView.class) );
            }
        });

        target.dateFromErrorText = Utils.findRequiredViewAsType(source, R.id.form_item_date_date_from_error_text,
                "field 'dateFromErrorText'", TextView.class);
        target.dateToErrorText = Utils.findRequiredViewAsType(source, R.id.form_item_date_date_to_error_text,
                "field 'dateToErrorText'", TextView.class);
    }

    @Override
    public void unbind ()
    {
        DateFromToFormItem target = this.target;
        // A second unbind throws, since the target reference is already gone.
        if ( target == null ) throw  new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dateFromText = null;
        target.dateToText = null;

        target.dateFromErrorText = null;
        target.dateToErrorText = null;

        // Removing the listeners stops clicks from reaching a target whose views are now null.
        dateFromView.setOnClickListener( null );
        dateFromView = null;
        dateToView.setOnClickListener( null );
        dateToView = null;
    }

    private DateFromToFormItem target;

    private View dateFromView;
    private View dateToView;
}
