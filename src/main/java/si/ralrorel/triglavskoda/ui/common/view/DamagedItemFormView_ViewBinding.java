/*
 * Binds DamagedItemFormView's item container field and routes debounced clicks on the add icon to
 * onAddItemClicked. unbind clears the field and the listener, and it throws if called twice.
 */
package si.ralrorel.triglavskoda.ui.common.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;

public class DamagedItemFormView_ViewBinding implements Unbinder {
  private DamagedItemFormView target;

  private View addItemView;

  public DamagedItemFormView_ViewBinding(final DamagedItemFormView target, View source) {
    this.target = target;

    View view;
    target.damagedItemsContainer = Utils.findRequiredViewAsType(source, R.id.view_form_damage_items_container, "field 'damagedItemsContainer'", LinearLayout.class);
    // The add icon is looked up only for its click listener. It is kept here so unbind can remove
    // that listener.
    view = Utils.findRequiredView(source, R.id.view_form_damage_items_add_image_view, "method 'onAddItemClicked'");
    addItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddItemClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DamagedItemFormView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.damagedItemsContainer = null;

    addItemView.setOnClickListener(null);
    addItemView = null;
  }
}
