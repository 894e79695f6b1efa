/*
 * Connects the views of the bike damage report step-four layout to fields of a
 * ReportDamageBikeStep4Fragment and routes their touch and click events to that fragment's
 * methods. The constructor finds each view in the given root, checks its type, stores it on the
 * fragment and installs listeners, and unbind reverses all of that. The binding keeps the fragment
 * and the three views that carry listeners in its own fields so that unbind can detach those
 * listeners. Only one unbind is allowed per binding.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.bike;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.common.view.CommunicationFormItem;
import si.ralrorel.triglavskoda.ui.common.view.EditText;
import si.ralrorel.triglavskoda.ui.common.view.OfficeTextView;
import si.ralrorel.triglavskoda.ui.common.view.ToggleFormItem;

public class ReportDamageBikeStep4Fragment_ViewBinding implements Unbinder {
	/**
	 * Fragment whose fields are filled in. Unbind sets it to null, which is how a second unbind
	 * call is detected.
	 */
	private ReportDamageBikeStep4Fragment target;

	/**
	 * These views carry listeners. They are kept here so unbind can remove the listeners after the
	 * fragment's fields are already cleared.
	 */
	private View damageDescriptionEditTextView;
	private View officeButtonView;
	private View scrollViewView;

	@SuppressLint ("ClickableViewAccessibility")
	public ReportDamageBikeStep4Fragment_ViewBinding(final ReportDamageBikeStep4Fragment target, View source) {
		this.target = target;

		View view;
		// Each findRequiredView lookup throws if the id is missing from source, and the quoted
		// text names the field in that error. The AsType variants also fail when the view is not
		// of the expected class.
		target.galleryContainer = Utils.findRequiredViewAsType(source, R.id.report_damage_bike_step4_gallery_container, "field 'galleryContainer'", FrameLayout.class);
		target.disclosureLegalToggle = Utils.findRequiredViewAsType(source, R.id.form_item_disclosure_legal_toggle_view, "field 'disclosureLegalToggle'", ToggleFormItem.class);
		target.officeTextView = Utils.findRequiredViewAsType(source, R.id.report_damage_bike_step4_office_text_view, "field 'officeTextView'", OfficeTextView.class);
		// The view is looked up as a plain View first, so the same reference can be cast into the
		// field and also receive the touch listener.
		view = Utils.findRequiredView(source, R.id.report_damage_bike_step4_damage_description_edit_text, "field 'damageDescriptionEditText' and method 'onEditTextTouch'");
		target.damageDescriptionEditText = Utils.castView(view, R.id.report_damage_bike_step4_damage_description_edit_text, "field 'damageDescriptionEditText'", EditText.class);
		damageDescriptionEditTextView = view;
		// The fragment's return value decides whether the touch is consumed, so onEditTextTouch
		// controls whether the edit text itself still sees the event.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return target.onEditTextTouch(v, event);
			}
		});
		target.damageDescriptionTitleText = Utils.findRequiredViewAsType(source, R.id.report_damage_bike_step4_damage_description_title_text, "field 'damageDescriptionTitleText'", TextView.class);
		target.communicationFormItem = Utils.findRequiredViewAsType(source, R.id.report_damage_bike_step4_communication_item, "field 'communicationFormItem'", CommunicationFormItem.class);
		target.officeSubheaderText = Utils.findRequiredViewAsType(source, R.id.report_damage_bike_step4_office_subheader_text, "field 'officeSubheaderText'", TextView.class);
		target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_damage_bike_step4_layout, "field 'mainLayout'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.report_damage_bike_step4_company_office_button, "field 'officeButton' and method 'onShowCompanyOffices'");
		target.officeButton = Utils.castView(view, R.id.report_damage_bike_step4_company_office_button, "field 'officeButton'", Button.class);
		officeButtonView = view;
		// DebouncingOnClickListener drops clicks that arrive right after one has been handled, so
		// a quick double tap calls onShowCompanyOffices only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onShowCompanyOffices();
			}
		});
		view = Utils.findRequiredView(source, R.id.report_damage_bike_step4_scroll_view, "field 'scrollView' and method 'onScroll'");
		target.scrollView = Utils.castView(view, R.id.report_damage_bike_step4_scroll_view, "field 'scrollView'", ScrollView.class);
		scrollViewView = view;
		// Scroll view touches go to onScroll, and its result decides whether the touch is
		// consumed.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return target.onScroll();
			}
		});
		// Groups these five views, in this order, into viewsList. The marketing toggle is
		// reachable only through this list, because this binding gives it no field of its own.
		target.viewsList = Utils.listFilteringNull(
			Utils.findRequiredView(source, R.id.report_damage_bike_step4_damage_description_edit_text, "field 'viewsList'"), 
			Utils.findRequiredView(source, R.id.report_damage_bike_step4_communication_item, "field 'viewsList'"), 
			Utils.findRequiredView(source, R.id.form_item_disclosure_legal_toggle_view, "field 'viewsList'"), 
			Utils.findRequiredView(source, R.id.form_item_disclosure_marketing_toggle_view, "field 'viewsList'"), 
			Utils.findRequiredView(source, R.id.report_damage_bike_step4_office_text_view, "field 'viewsList'"));
	}

	@Override
	public void unbind() {
		ReportDamageBikeStep4Fragment target = this.target;
		// Clearing target first makes any later unbind throw instead of clearing the fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// After this, the fragment holds no references to the bound views.
		target.galleryContainer = null;
		target.disclosureLegalToggle = null;
		target.officeTextView = null;
		target.damageDescriptionEditText = null;
		target.damageDescriptionTitleText = null;
		target.communicationFormItem = null;
		target.officeSubheaderText = null;
		target.mainLayout = null;
		target.officeButton = null;
		target.scrollView = null;
		target.viewsList = null;

		// Removing the listeners breaks the link from each view back to the fragment, which the
		// anonymous listeners hold.
		damageDescriptionEditTextView.setOnTouchListener(null);
		damageDescriptionEditTextView = null;
		officeButtonView.setOnClickListener(null);
		officeButtonView = null;
		scrollViewView.setOnTouchListener(null);
		scrollViewView = null;
	}
}
