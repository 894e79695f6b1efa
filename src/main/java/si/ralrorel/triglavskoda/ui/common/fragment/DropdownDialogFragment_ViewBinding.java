/*
 * Connects a DropdownDialogFragment to its inflated view: the constructor looks up the four
 * required views by id into the fragment's fields and hooks the content layout's click to
 * onOutsideClicked, and unbind reverses every step.
 */
package si.ralrorel.triglavskoda.ui.common.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;

public class DropdownDialogFragment_ViewBinding implements Unbinder {
  private DropdownDialogFragment target;

  private View contentView;

  public DropdownDialogFragment_ViewBinding(final DropdownDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception if the id is absent or of the wrong type,
    // naming the field in the message.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.dropdown_dialog_title, "field 'titleTextView'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.dropdown_dialog_list, "field 'listView'", ListView.class);
    target.animationWrapper = Utils.findRequiredViewAsType(source, R.id.dropdown_dialog_animation_wrapper, "field 'animationWrapper'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.dropdown_dialog_content, "field 'contentLayout' and method 'onOutsideClicked'");
    target.contentLayout = Utils.castView(view, R.id.dropdown_dialog_content, "field 'contentLayout'", LinearLayout.class);
    contentView = view;
    // The debouncing listener filters rapid repeated clicks, so quick taps yield one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOutsideClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DropdownDialogFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.listView = null;
    target.animationWrapper = null;
    target.contentLayout = null;

    contentView.setOnClickListener(null);
    contentView = null;
  }
}
