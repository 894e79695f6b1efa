/*
 * Connects OfficesSearchActivity to its layout. The constructor looks up each required view by ID,
 * stores it in the activity's fields, and attaches the back-button click, search-text watcher and
 * search-text touch listener that call the activity's handlers. unbind reverses this, clearing the
 * fields and detaching each listener, and may only run once.
 */
package si.ralrorel.triglavskoda.ui.offices;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.BaseActivity_ViewBinding;

import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

public class OfficesSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind; unbind uses the null to detect a second call.
     */
    private OfficesSearchActivity target;

    /**
     * The search field and its watcher are kept so unbind can remove exactly this watcher and
     * touch listener.
     */
    private View searchTextView;
    private TextWatcher searchTextViewTextWatcher;
    private View backButtonView;

    @SuppressLint("ClickableViewAccessibility")
    public OfficesSearchActivity_ViewBinding(final OfficesSearchActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each required lookup fails if the layout lacks the ID or the view has another type, and
        // the quoted text names the field in that error.
        target.searchRecyclerView = Utils.findRequiredViewAsType(source, R.id.offices_search_recycler_view, "field 'searchRecyclerView'", RecyclerView.class);
        target.fastScroller = Utils.findRequiredViewAsType(source, R.id.offices_search_fast_scroller, "field 'fastScroller'", VerticalRecyclerViewFastScroller.class);
        target.sectionTitleIndicator = Utils.findRequiredViewAsType(source, R.id.fast_scroller_section_title_indicator, "field 'sectionTitleIndicator'", GroupSectionTitleIndicator.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.offices_search_loading_layout, "field 'loadingLayout'", LinearLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.offices_search_progress_bar, "field 'progressBar'", ProgressBar.class);

        view = Utils.findRequiredView(source, R.id.offices_search_back_button, "method 'onBackButtonClicked'");
        this.backButtonView = view;
        // A debouncing listener, so rapid repeated taps do not trigger the back handler several
        // times in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackButtonClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.offices_search_text, "method 'onSearchTextChanged' and method 'onSearchTextTouched'");
        this.searchTextView = view;
        this.searchTextViewTextWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable p0) {
                // Only afterTextChanged forwards to the activity, passing the Editable as a
                // CharSequence; the two other callbacks are left empty.
                target.onSearchTextChanged(Utils.castParam(p0, "afterTextChanged", 0, "onSearchTextChanged", 0, CharSequence.class));
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        };
        ((TextView) view).addTextChangedListener(this.searchTextViewTextWatcher);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View view, MotionEvent motionEvent) {
                // The activity's return value is passed straight through, and since it returns
                // false the field still handles the touch itself.
                return target.onSearchTextTouched(view, motionEvent);
            }
        });
    }

    @Override
    public void unbind() {
        OfficesSearchActivity target = this.target;
        // A second unbind throws instead of silently running twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the activity's view fields drops its references to the layout's views.
        target.searchRecyclerView = null;
        target.fastScroller = null;
        target.sectionTitleIndicator = null;
        target.loadingLayout = null;
        target.progressBar = null;

        this.backButtonView.setOnClickListener(null);
        this.backButtonView = null;
        ((TextView) this.searchTextView).removeTextChangedListener(this.searchTextViewTextWatcher);
        this.searchTextViewTextWatcher = null;
        this.searchTextView.setOnTouchListener(null);
        this.searchTextView = null;

        // The base class is unbound last, after this class's own fields and listeners are cleared.
        super.unbind();
    }
}
