/*
 * Binds the autocomplete screen's views to the activity. The list gets a touch listener that
 * forwards to onScroll, the search field gets a text watcher that forwards each change to
 * onSearchInputChanged, and the back button gets a click listener that calls onCancelPressed. Each
 * lookup throws an exception naming the field or method if its view is missing. The views that
 * carry listeners are kept, so that unbind can detach those listeners, clear the activity's fields
 * and then release the base bindings.
 */
package si.ralrorel.triglavskoda.ui.places;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.BaseActivity_ViewBinding;

public class PlacesAutocompleteActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PlacesAutocompleteActivity target;

  private View recyclerView;

  private View searchInputView;

  private TextWatcher searchWatcher;

  private View backButtonView;

  @SuppressLint("ClickableViewAccessibility")
  public PlacesAutocompleteActivity_ViewBinding(PlacesAutocompleteActivity target, View source) {
    // The base screen's views are bound first.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.places_autocomplete_recycler_view, "field 'mRecyclerView' and method 'onScroll'");
    target.mRecyclerView = Utils.castView(view, R.id.places_autocomplete_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    this.recyclerView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onScroll(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.places_autocomplete_search_edit_text, "field 'searchEditText' and method 'onSearchInputChanged'");
    target.searchEditText = Utils.castView(view, R.id.places_autocomplete_search_edit_text, "field 'searchEditText'", EditText.class);
    this.searchInputView = view;
    // Only onTextChanged forwards to the activity; the other two callbacks do nothing.
    searchWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onSearchInputChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(searchWatcher);
    view = Utils.findRequiredView(source, R.id.places_autocomplete_back_button, "method 'onCancelPressed'");
    backButtonView = view;
    // The debouncing listener ignores a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelPressed();
      }
    });
  }

  @Override
  public void unbind() {
    PlacesAutocompleteActivity target = this.target;
    // A second unbind is rejected, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.searchEditText = null;

    recyclerView.setOnTouchListener(null);
    recyclerView = null;
    ((TextView) searchInputView).removeTextChangedListener(searchWatcher);
    searchWatcher = null;
    searchInputView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;

    super.unbind();
  }
}
