/*
 * Connects one office list row to its holder: the constructor looks up five text views in the row
 * and stores them in the holder's fields, and unbind sets those fields back to null. Each lookup
 * throws an exception naming the field if the view is missing or is not a TextView.
 */
package si.ralrorel.triglavskoda.ui.offices;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;

public class SearchRecyclerViewAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private SearchRecyclerViewAdapter.ItemViewHolder target;

  public SearchRecyclerViewAdapter$ItemViewHolder_ViewBinding(
      SearchRecyclerViewAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the lookup fails.
    target.officeTitle = Utils.findRequiredViewAsType(source, R.id.recycler_item_office_title_text, "field 'officeTitle'", TextView.class);
    target.officeAddress = Utils.findRequiredViewAsType(source, R.id.recycler_item_office_address_text, "field 'officeAddress'", TextView.class);
    target.officePost = Utils.findRequiredViewAsType(source, R.id.recycler_item_office_post_text, "field 'officePost'", TextView.class);
    target.officeDistance = Utils.findRequiredViewAsType(source, R.id.recycler_item_office_distance_text, "field 'officeDistance'", TextView.class);
    target.officeLocationSection = Utils.findRequiredViewAsType(source, R.id.recycler_item_office_location_text, "field 'officeLocationSection'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchRecyclerViewAdapter.ItemViewHolder target = this.target;
    // A second unbind call is rejected, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.officeTitle = null;
    target.officeAddress = null;
    target.officePost = null;
    target.officeDistance = null;
    target.officeLocationSection = null;
  }
}
