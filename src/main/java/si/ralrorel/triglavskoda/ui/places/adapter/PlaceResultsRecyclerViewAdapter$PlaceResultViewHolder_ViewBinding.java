/*
 * Binds the place-result row's two text views into a view holder and later releases them. The
 * constructor fills primaryText and secondaryText from the row view and fails if either id is
 * missing or belongs to another view type. unbind nulls both and may run only once.
 */
package si.ralrorel.triglavskoda.ui.places.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;

public class PlaceResultsRecyclerViewAdapter$PlaceResultViewHolder_ViewBinding implements Unbinder {
  private PlaceResultsRecyclerViewAdapter.PlaceResultViewHolder target;

  public PlaceResultsRecyclerViewAdapter$PlaceResultViewHolder_ViewBinding(
      PlaceResultsRecyclerViewAdapter.PlaceResultViewHolder target, View source) {
    this.target = target;

    target.primaryText = Utils.findRequiredViewAsType(source, R.id.recycler_item_place_result_primary_text, "field 'primaryText'", TextView.class);
    target.secondaryText = Utils.findRequiredViewAsType(source, R.id.recycler_item_place_result_secondary_text, "field 'secondaryText'", TextView.class);
  }

  @Override
  public void unbind() {
    PlaceResultsRecyclerViewAdapter.PlaceResultViewHolder target = this.target;
    // A second unbind call ends here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.primaryText = null;
    target.secondaryText = null;
  }
}
