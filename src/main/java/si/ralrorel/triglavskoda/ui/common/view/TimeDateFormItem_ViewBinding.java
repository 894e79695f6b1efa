/*
 * Connects a TimeDateFormItem to its six TextViews by id. Taps on the time and date text views
 * open their pickers through onTimePickerClicked and onDatePickerClicked. Those two views are kept
 * in fields so unbind can remove their click listeners. unbind also clears the target's view
 * fields and may be called only once.
 */
package si.ralrorel.triglavskoda.ui.common.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;

public class TimeDateFormItem_ViewBinding implements Unbinder {
  private TimeDateFormItem target;

  private View dateTextView;

  private View timeTextView;

  public TimeDateFormItem_ViewBinding(final TimeDateFormItem target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a TextView, with the field name in the
    // message.
    target.timeHeaderText = Utils.findRequiredViewAsType(source, R.id.form_item_date_time_time_header_text, "field 'timeHeaderText'", TextView.class);
    target.dateHeaderText = Utils.findRequiredViewAsType(source, R.id.form_item_date_time_date_header_text, "field 'dateHeaderText'", TextView.class);
    // A single lookup serves both the timeText field and the click listener.
    view = Utils.findRequiredView(source, R.id.form_item_date_time_time_text_view, "field 'timeText' and method 'onTimePickerClicked'");
    target.timeText = Utils.castView(view, R.id.form_item_date_time_time_text_view, "field 'timeText'", TextView.class);
    timeTextView = view;
    // Debouncing drops rapid repeat taps, so one quick double tap does not open two picker
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTimePickerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.form_item_date_time_date_text_view, "field 'dateText' and method 'onDatePickerClicked'");
    target.dateText = Utils.castView(view, R.id.form_item_date_time_date_text_view, "field 'dateText'", TextView.class);
    dateTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDatePickerClicked();
      }
    });
    target.timeErrorText = Utils.findRequiredViewAsType(source, R.id.form_item_date_time_time_error_text, "field 'timeErrorText'", TextView.class);
    target.dateErrorText = Utils.findRequiredViewAsType(source, R.id.form_item_date_time_date_error_text, "field 'dateErrorText'", TextView.class);
  }

  @Override
  public void unbind() {
    TimeDateFormItem target = this.target;
    // A second call fails at once instead of reaching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeHeaderText = null;
    target.dateHeaderText = null;
    target.timeText = null;
    target.dateText = null;
    target.timeErrorText = null;
    target.dateErrorText = null;

    // Removes the listeners so detached views no longer call into the target.
    timeTextView.setOnClickListener(null);
    timeTextView = null;
    dateTextView.setOnClickListener(null);
    dateTextView = null;
  }
}
