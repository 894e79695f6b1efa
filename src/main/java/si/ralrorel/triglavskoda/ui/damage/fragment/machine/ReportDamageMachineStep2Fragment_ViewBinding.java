/*
 * Connects the fragment's annotated fields and handlers to the views under a root view. The
 * constructor looks up each required view by id, casts it and assigns it to the fragment, and
 * attaches touch, item-click and click listeners that forward to the fragment's methods. The views
 * carrying listeners are kept so unbind can detach them. unbind clears every field and listener
 * and can be called once per binding.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.machine;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.common.view.DateFormItem;
import si.ralrorel.triglavskoda.ui.common.view.EditText;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;
import si.ralrorel.triglavskoda.ui.common.view.LocationEditText;
import si.ralrorel.triglavskoda.ui.common.view.ToggleFormItem;

public class ReportDamageMachineStep2Fragment_ViewBinding implements Unbinder
{
	/**
	 * Set to null in unbind, which also marks the binding as cleared.
	 */
	private ReportDamageMachineStep2Fragment target;

	/**
	 * Views that carry listeners, kept only so unbind can remove them.
	 */
	private View scrollViewTouchView;
	private View locationEditTextView;
	private View itemListView;
	private View addDamageItemButton;

	@SuppressLint("ClickableViewAccessibility")
	public ReportDamageMachineStep2Fragment_ViewBinding(final ReportDamageMachineStep2Fragment target, View source)
	{
		this.target = target;

		View view;
		// The description string names the field and method in the error thrown when the id is
		// missing from the layout.
		view = Utils.findRequiredView(source, R.id.report_damage_machine_step2_scroll_view, "field 'scrollView' and method 'onScroll'");
		target.scrollView = Utils.castView(view, R.id.report_damage_machine_step2_scroll_view, "field 'scrollView'", ScrollView.class);
		scrollViewTouchView = view;
		view.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View p0, MotionEvent p1)
			{
				// The fragment's return value is passed on, so onScroll returning false lets the
				// ScrollView handle the touch.
				return target.onScroll();
			}
		});
		target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_damage_machine_step2_layout, "field 'mainLayout'", LinearLayout.class);
		target.dateFormItem = Utils.findRequiredViewAsType(source, R.id.report_damage_machine_step2_date_item, "field 'dateFormItem'", DateFormItem.class);
		view = Utils.findRequiredView(source, R.id.location_with_maps_location_edit, "field 'locationEditText' and method 'onLocationTouch'");
		target.locationEditText = Utils.castView(view, R.id.location_with_maps_location_edit, "field 'locationEditText'", LocationEditText.class);
		locationEditTextView = view;
		view.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View p0, MotionEvent p1)
			{
				return target.onLocationTouch();
			}
		});
		target.damageDescriptionEditText = Utils.findRequiredViewAsType(source, R.id.form_item_damage_description_edit_text, "field 'damageDescriptionEditText'", EditText.class);
		view = Utils.findRequiredView(source, R.id.damage_item_list_view, "field 'damageItemListView' and method 'onItemClick'");
		target.damageItemListView = Utils.castView(view, R.id.damage_item_list_view, "field 'damageItemListView'", ListView.class);
		itemListView = view;
		((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3)
			{
				target.onItemClick(p0, p1, p2, p3);
			}
		});
		target.supplierGuaranteeToggle = Utils.findRequiredViewAsType(source, R.id.report_damage_machine_step2_supplier_guarantee_toggle, "field 'supplierGuaranteeToggle'", ToggleFormItem.class);
		target.supplierGuaranteeEditText = Utils.findRequiredViewAsType(source, R.id.form_item_damage_machine_supplier_guarantee_edit_text, "field 'supplierGuaranteeEditText'", FloatingEditText.class);
		target.listViewTitle = Utils.findRequiredViewAsType(source, R.id.form_item_damage_list_view_title_text, "field 'listViewTitle'", TextView.class);
		view = Utils.findRequiredView(source, R.id.btnAddDamageItem, "method 'onClick'");
		addDamageItemButton = view;
		// DebouncingOnClickListener filters rapid repeated clicks, so a double tap opens one
		// dialog.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick();
			}
		});
		// The views are listed in the same order as the fragment's @BindViews, which its
		// validation index relies on.
		target.viewsList = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.report_damage_machine_step2_date_item, "field 'viewsList'"), Utils.findRequiredView(source, R.id.location_with_maps_location_edit, "field 'viewsList'"), Utils.findRequiredView(source, R.id.form_item_damage_description_edit_text, "field 'viewsList'"), Utils.findRequiredView(source, R.id.damage_item_list_view, "field 'viewsList'"), Utils.findRequiredView(source, R.id.report_damage_machine_step2_supplier_guarantee_toggle, "field 'viewsList'"), Utils.findRequiredView(source, R.id.form_item_damage_machine_supplier_guarantee_edit_text, "field 'viewsList'"));
	}

	/**
	 * A second call throws IllegalStateException, because the first call sets target to null.
	 */
	@Override
	public void unbind()
	{
		ReportDamageMachineStep2Fragment target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.scrollView = null;
		target.mainLayout = null;
		target.dateFormItem = null;
		target.locationEditText = null;
		target.damageDescriptionEditText = null;
		target.damageItemListView = null;
		target.supplierGuaranteeToggle = null;
		target.supplierGuaranteeEditText = null;
		target.listViewTitle = null;
		target.viewsList = null;

		// The listeners are detached so the views no longer hold handlers that reference the
		// fragment after its view is gone.
		scrollViewTouchView.setOnTouchListener(null);
		scrollViewTouchView = null;
		locationEditTextView.setOnTouchListener(null);
		locationEditTextView = null;
		((AdapterView<?>) itemListView).setOnItemClickListener(null);
		itemListView = null;
		addDamageItemButton.setOnClickListener(null);
		addDamageItemButton = null;
	}
}
