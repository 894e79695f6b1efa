/*
 * Offers a three-way choice of damage value (below, in a range or above) as a row of buttons, and
 * keeps the chosen one in selectedValue. A click maps the button's id to a value, repaints all
 * three buttons from it and notifies the listener; setSelection() repaints without notifying.
 * Unlike the two-button chooser there is no touch feedback and no analytics, and selectedValue
 * stays null until the first click or setSelection() call.
 */
package si.ralrorel.triglavskoda.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.enums.DamageValueEnum;
import si.ralrorel.triglavskoda.ui.callback.DamageValueListener;

public class DamageValueView extends LinearLayout {

    @BindView(R.id.damage_value_view_below_button)
    Button valueBelowButton;

    @BindView(R.id.damage_value_view_range_button)
    Button valueRangeButton;

    @BindView(R.id.damage_value_view_above_button)
    Button valueAboveButton;

    private Unbinder unbinder;

    /**
     * Null until the first click or setSelection(); getSelection() returns it as is.
     */
    private DamageValueEnum selectedValue;

    private DamageValueListener listener;

    public DamageValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateAndBind();
    }

    private void inflateAndBind() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_damage_value_item, this, true);
        unbinder = ButterKnife.bind(this);
    }

    /**
     * Each case sets all three buttons, so exactly one looks pressed. The below, range and above
     * buttons always use the left, middle and right drawables respectively.
     */
    private void updateBackgrounds() {
        switch (selectedValue) {
            case BELOW:
                valueBelowButton.setBackgroundResource(R.drawable.form_selection_button_left_pressed);
                valueRangeButton.setBackgroundResource(R.drawable.form_selection_button_middle_normal);
                valueAboveButton.setBackgroundResource(R.drawable.form_selection_button_right_normal);
                break;
            case RANGE:
                valueRangeButton.setBackgroundResource(R.drawable.form_selection_button_middle_pressed);
                valueBelowButton.setBackgroundResource(R.drawable.form_selection_button_left_normal);
                valueAboveButton.setBackgroundResource(R.drawable.form_selection_button_right_normal);
                break;
            case ABOVE:
                valueAboveButton.setBackgroundResource(R.drawable.form_selection_button_right_pressed);
                valueRangeButton.setBackgroundResource(R.drawable.form_selection_button_middle_normal);
                valueBelowButton.setBackgroundResource(R.drawable.form_selection_button_left_normal);
                break;
        }
    }

    public DamageValueEnum getSelection() {
        return selectedValue;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.damage_value_view_above_button,
            R.id.damage_value_view_below_button,
            R.id.damage_value_view_range_button})
    protected void onEvaluationOption(Button button) {
        // The three ids map one to one onto values; for example, the range button sets RANGE. An
        // id outside the three would leave selectedValue unchanged.
        switch (button.getId()) {
            case R.id.damage_value_view_above_button:
                selectedValue = DamageValueEnum.ABOVE;
                break;
            case R.id.damage_value_view_below_button:
                selectedValue = DamageValueEnum.BELOW;
                break;
            case R.id.damage_value_view_range_button:
                selectedValue = DamageValueEnum.RANGE;
                break;
        }

        updateBackgrounds();

        // The listener gets the value only after the buttons have been repainted.
        if (listener != null) {
            listener.onDamageValueSelected(selectedValue);
        }
    }

    public void setOnDamageValueSelectedListener(DamageValueListener listener) {
        this.listener = listener;
    }

    /**
     * Repaints from the given value but, unlike a click, does not call the listener.
     */
    public void setSelection(DamageValueEnum damageValue) {
        selectedValue = damageValue;
        updateBackgrounds();
    }
}
