/*
 * Binds AssistanceStep2Fragment's fields to its inflated layout. Touches on the scroll view, the
 * location field and the cause text field are forwarded to onScroll, onLocationTouch and
 * onEditTextTouch. Those three views are also kept in this binding, so unbind can detach their
 * listeners after the fragment's own references are nulled. viewsList is built from the dropdown,
 * the cause text and the location views, in the same order as the fragment's @BindViews list.
 */
package si.ralrorel.triglavskoda.ui.assistance.fragment;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.common.view.DropdownItemView;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;
import si.ralrorel.triglavskoda.ui.common.view.LocationEditText;

public class AssistanceStep2Fragment_ViewBinding implements Unbinder {
    private AssistanceStep2Fragment target;

    /**
     * Raw views kept only so unbind can remove their touch listeners.
     */
    private View mainScrollView;
    private View locationEditText;
    private View accidentCauseEditText;

    @SuppressLint("ClickableViewAccessibility")
    public AssistanceStep2Fragment_ViewBinding(final AssistanceStep2Fragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout, so each of these views
        // must exist.
        view = Utils.findRequiredView(source, R.id.assistance_step2_main_scroll_view, "field 'mainScrollView' and method 'onScroll'");
        target.mainScrollView = Utils.castView(view, R.id.assistance_step2_main_scroll_view, "field 'mainScrollView'", ScrollView.class);
        mainScrollView = view;
        // The listener returns whatever onScroll returns; since that is false, the scroll view
        // still handles the touch itself.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.onScroll();
            }
        });
        view = Utils.findRequiredView(source, R.id.location_with_maps_location_edit, "field 'locationEditText' and method 'onLocationTouch'");
        target.locationEditText = Utils.castView(view, R.id.location_with_maps_location_edit, "field 'locationEditText'", LocationEditText.class);
        locationEditText = view;
        // Every touch event on the location field is passed to onLocationTouch, with no filtering
        // by action.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.onLocationTouch();
            }
        });
        target.accidentCauseDropdown = Utils.findRequiredViewAsType(source, R.id.assistance_step2_accident_cause_dropdown, "field 'accidentCauseDropdown'", DropdownItemView.class);
        view = Utils.findRequiredView(source, R.id.assistance_step2_accident_cause_edit_text, "field 'accidentCauseEditText' and method 'onEditTextTouch'");
        target.accidentCauseEditText = Utils.castView(view, R.id.assistance_step2_accident_cause_edit_text, "field 'accidentCauseEditText'", FloatingEditText.class);
        accidentCauseEditText = view;
        // Passes the view and the event through, so onEditTextTouch can react to ACTION_UP on the
        // touched view's parent.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.onEditTextTouch(p0, p1);
            }
        });
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.assistance_form_step2_layout, "field 'mainLayout'", LinearLayout.class);
        // The ids match the separately bound fields, so viewsList holds the same view objects;
        // findRequiredView never yields null, so all three are kept.
        target.viewsList = Utils.listFilteringNull(
                Utils.findRequiredView(source, R.id.assistance_step2_accident_cause_dropdown, "field 'viewsList'"),
                Utils.findRequiredView(source, R.id.assistance_step2_accident_cause_edit_text, "field 'viewsList'"),
                Utils.findRequiredView(source, R.id.location_with_maps_location_edit, "field 'viewsList'")
        );
    }

    @Override
    public void unbind() {
        AssistanceStep2Fragment target = this.target;
        // A second call throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainScrollView = null;
        target.locationEditText = null;
        target.accidentCauseDropdown = null;
        target.accidentCauseEditText = null;
        target.mainLayout = null;
        target.viewsList = null;

        // Listeners are removed through the kept views, because the fragment's fields were nulled
        // just above.
        mainScrollView.setOnTouchListener(null);
        mainScrollView = null;
        locationEditText.setOnTouchListener(null);
        locationEditText = null;
        accidentCauseEditText.setOnTouchListener(null);
        accidentCauseEditText = null;
    }
}
