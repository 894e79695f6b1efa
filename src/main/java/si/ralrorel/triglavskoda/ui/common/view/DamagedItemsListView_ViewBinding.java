/*
 * Binds DamagedItemsListView's list view field, its one-element view list and the add button,
 * whose debounced clicks call onClick. unbind nulls both fields and the listener, and it throws on
 * a second call.
 */
package si.ralrorel.triglavskoda.ui.common.view;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;

public class DamagedItemsListView_ViewBinding implements Unbinder {
  private DamagedItemsListView target;

  private View addButtonView;

  public DamagedItemsListView_ViewBinding(final DamagedItemsListView target, View source) {
    this.target = target;

    View view;
    target.damageItemListView = Utils.findRequiredViewAsType(source, R.id.damage_item_list_view, "field 'damageItemListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btnAddDamageItem, "method 'onClick'");
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // findRequiredView throws if the list view is missing, so listFilteringNull here yields a list
    // holding just that view.
    target.viewsList = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.damage_item_list_view, "field 'viewsList'"));
  }

  @Override
  public void unbind() {
    DamagedItemsListView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.damageItemListView = null;
    target.viewsList = null;

    addButtonView.setOnClickListener(null);
    addButtonView = null;
  }
}
