/*
 * A form row with a message and a switch. Its initial message, checked state and
 * highlight-on-unchecked flag come from XML attributes. The checked field mirrors the switch:
 * every state change goes through onCheckedChanged, which updates the field, removes the
 * highlight, and reports to analytics and the external listener when one is set. validate colours
 * the message red when the switch must be on but is off, then returns the state. setDisclosure
 * replaces the message with legal text that opens a terms dialog.
 */
package si.ralrorel.triglavskoda.ui.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.Unbinder;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.StyleableAttrs;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.ui.common.fragment.TermsOfUseDialogFragment;
import si.ralrorel.triglavskoda.ui.helper2.AnalyticsTracker;

public class ToggleFormItem extends RelativeLayout {

    @BindView(R.id.view_form_toggle_item_message_text) TextView messageTextView;
    @BindView(R.id.view_form_toggle_item_toggle) SwitchCompat toggleSwitch;

    private boolean highlightOnUnchecked;
    private boolean checked;
    private String message;

    private Unbinder unbinder;

    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public ToggleFormItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by position in the TOGGLE_FORM_ITEM array: the message at 2, checked
        // at 0 and the highlight flag at 1.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.TOGGLE_FORM_ITEM, 0, 0);
        try {
            message = typedArray.getString(2);
            // A missing message attribute is replaced by an empty string, so setText and the
            // analytics label never receive null.
            if (message == null) {
                message = "";
            }
            checked = typedArray.getBoolean(0, false);
            highlightOnUnchecked = typedArray.getBoolean(1, false);
        } finally {
            // Recycled in finally, so the array is released even if reading throws.
            typedArray.recycle();
        }
        inflateLayout();
        // Must follow inflateLayout, because the views are bound there. If the attribute sets
        // checked to true, the switch fires onCheckedChanged, but no analytics event is sent
        // because no external listener is set yet.
        applyState();
    }

    private void inflateLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_form_toggle_item, this, true);
        unbinder = ButterKnife.bind(this);
    }

    public void setDisclosure(final FragmentManager fragmentManager, final ReportTypeEnum reportType) {
        // Only the displayed text changes; the message field keeps the attribute text, and that is
        // what the analytics label still uses.
        messageTextView.setText(getContext().getText(R.string.form_item_disclosure_legal));
        messageTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    TermsOfUseDialogFragment.newInstance(reportType).show(fragmentManager, "termsOfUseDialogFragment");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void applyState() {
        messageTextView.setText(message);
        toggleSwitch.setChecked(checked);
    }

    /**
     * Calling validate does not change the state. The red colour stays until the switch is turned
     * on.
     */
    public boolean validate() {
        if (highlightOnUnchecked && !checked) {
            messageTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.pinkishRed));
        }
        return checked;
    }

    @OnCheckedChanged(R.id.view_form_toggle_item_toggle)
    protected void onCheckedChanged(boolean isChecked) {
        this.checked = isChecked;

        // Turning the switch on restores the colour. Turning it off does not turn the message red
        // again until validate is called.
        if (highlightOnUnchecked && isChecked) {
            messageTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.textPrimary));
        }

        if (checkedChangeListener != null) {
            // Analytics is sent only when an external listener is set. The label is "Switcher -"
            // followed by the message.
            AnalyticsTracker.sendBooleanEvent("Switcher -" + message, isChecked);
            checkedChangeListener.onCheckedChanged(toggleSwitch, isChecked);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * The field is set first. If the switch's state actually changes, it then fires
     * onCheckedChanged, which sets the field again and notifies the listener.
     */
    public void setChecked(boolean checked){
        this.checked = checked;
        toggleSwitch.setChecked(checked);
    }

    public void setOnCheckedChangedListener(CompoundButton.OnCheckedChangeListener listener){
        checkedChangeListener = listener;
    }
}
