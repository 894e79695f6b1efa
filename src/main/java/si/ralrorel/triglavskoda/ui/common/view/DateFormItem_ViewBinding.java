/*
 * Binds DateFormItem's date text and error label and routes debounced taps on the date text to
 * onDatePickerClicked. unbind nulls both fields and the listener, and it throws if called twice.
 */
package si.ralrorel.triglavskoda.ui.common.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;

public class DateFormItem_ViewBinding implements Unbinder {
  private DateFormItem target;

  private View dateTextView;

  public DateFormItem_ViewBinding(final DateFormItem target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the dateText field and the click handler. The view is kept here so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.form_item_date_date_text_view, "field 'dateText' and method 'onDatePickerClicked'");
    target.dateText = Utils.castView(view, R.id.form_item_date_date_text_view, "field 'dateText'", TextView.class);
    dateTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDatePickerClicked();
      }
    });
    target.dateErrorText = Utils.findRequiredViewAsType(source, R.id.form_item_date_date_error_text, "field 'dateErrorText'", TextView.class);
  }

  @Override
  public void unbind() {
    DateFormItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateText = null;
    target.dateErrorText = null;

    dateTextView.setOnClickListener(null);
    dateTextView = null;
  }
}
