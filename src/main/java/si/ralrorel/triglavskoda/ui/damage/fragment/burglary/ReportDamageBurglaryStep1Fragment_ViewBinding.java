/*
 * Binds the burglary step-one fragment's own layout and scroll view on top of the fields bound by
 * the base form binding, and forwards scroll view touches to the fragment's onScroll. unbind
 * clears this class's fields and listener, then hands over to the base unbind.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.burglary;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.common.fragment.FormStep1BaseFragment_ViewBinding;

public class ReportDamageBurglaryStep1Fragment_ViewBinding extends FormStep1BaseFragment_ViewBinding {
	private ReportDamageBurglaryStep1Fragment target;

	private View scrollViewView;

	@SuppressLint ("ClickableViewAccessibility")
	public ReportDamageBurglaryStep1Fragment_ViewBinding(final ReportDamageBurglaryStep1Fragment target, View source) {
		// The base binding fills the inherited form fields first, and this class then adds only
		// its own two views.
		super(target, source);

		this.target = target;

		View view;
		target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_damage_burglary_step1_layout, "field 'mainLayout'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.report_damage_burglary_step1_scroll_view, "field 'scrollView' and method 'onScroll'");
		target.scrollView = Utils.castView(view, R.id.report_damage_burglary_step1_scroll_view, "field 'scrollView'", ScrollView.class);
		scrollViewView = view;
		// onScroll always returns false, so passing its result on lets the scroll view still
		// handle the touch.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return target.onScroll();
			}
		});
	}

	@Override
	public void unbind() {
		ReportDamageBurglaryStep1Fragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mainLayout = null;
		target.scrollView = null;

		scrollViewView.setOnTouchListener(null);
		scrollViewView = null;

		// Base cleanup runs last, so a repeated call throws above before any base field is
		// touched.
		super.unbind();
	}
}
