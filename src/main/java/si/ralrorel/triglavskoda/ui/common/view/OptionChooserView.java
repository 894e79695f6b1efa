/*
 * Offers a choice between two options, each made of a radio button and a label whose text comes
 * from XML attributes. A click on any of the four views sets the selected option and calls
 * updateSelection, which recolours the labels, checks one radio and notifies the listeners.
 * setValue sets the option from an enum name without notifying anyone. getValue returns that enum
 * name, so its result can be passed back to setValue.
 */
package si.ralrorel.triglavskoda.ui.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.StyleableAttrs;
import si.ralrorel.triglavskoda.ui.enums.OptionChooserEnum;
import si.ralrorel.triglavskoda.ui.callback.OptionChangeListener;

public class OptionChooserView extends RelativeLayout {

    @BindView(R.id.view_option_chooser_option_1_radio)
    RadioButton option1Radio;

    @BindView(R.id.view_option_chooser_option_1_text)
    TextView option1TextView;

    @BindView(R.id.view_option_chooser_option_2_radio)
    RadioButton option2Radio;

    @BindView(R.id.view_option_chooser_option_2_text)
    TextView option2TextView;

    /**
     * Defaults to OPTION_1, but the constructor never calls updateSelection, so the radios and
     * colours follow the layout until the first click or setValue.
     */
    private OptionChooserEnum selectedOption = OptionChooserEnum.OPTION_1;

    private String option1Text;
    private String option2Text;

    private Unbinder unbinder;

    private OptionChangeListener optionChangedListener;
    private OptionChangeListener optionChangedListener2;

    public OptionChooserView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Indexes 0 and 1 of the returned array are read as the first and second option texts; the
        // array is recycled even if reading throws.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.OPTION_CHOOSER_VIEW, 0, 0);
        try {
            option1Text = array.getString(0);
            option2Text = array.getString(1);
        } finally {
            array.recycle();
        }

        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_option_chooser, this, true);
        unbinder = ButterKnife.bind(this);

        option1TextView.setText(option1Text);
        option2TextView.setText(option2Text);
    }

    /**
     * The selected option's label gets the primary colour and its radio is checked; the other
     * label turns grey and its radio is unchecked.
     */
    private void updateSelection(boolean listenerCallEnabled) {
        if (selectedOption == OptionChooserEnum.OPTION_1) {
            option1TextView.setTextColor(ContextCompat.getColor(getContext(), R.color.textPrimary));
            option2Radio.setChecked(false);
            option1Radio.setChecked(true);
            option2TextView.setTextColor(ContextCompat.getColor(getContext(), R.color.pinkishGrey));
        } else {
            option1TextView.setTextColor(ContextCompat.getColor(getContext(), R.color.pinkishGrey));
            option1Radio.setChecked(false);
            option2TextView.setTextColor(ContextCompat.getColor(getContext(), R.color.textPrimary));
            option2Radio.setChecked(true);
        }

        // The second listener is called only when the first one is also set; setting just the
        // second listener never fires it.
        if (listenerCallEnabled && optionChangedListener != null) {
            optionChangedListener.onOptionChanged(selectedOption);
            if (optionChangedListener2 != null) {
                optionChangedListener2.onOptionChanged(selectedOption);
            }
        }
    }

    public OptionChooserEnum getOptionEnum() {
        return selectedOption;
    }

    public String getValue() {
        return selectedOption.name();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.view_option_chooser_option_1_text, R.id.view_option_chooser_option_1_radio,
                R.id.view_option_chooser_option_2_text, R.id.view_option_chooser_option_2_radio})
    protected void onTextClicked(View view) {
        // Any view other than the first option's text or radio, which covers both second-option
        // views, selects OPTION_2.
        if (view.getId() == R.id.view_option_chooser_option_1_text || view.getId() == R.id.view_option_chooser_option_1_radio) {
            selectedOption = OptionChooserEnum.OPTION_1;
        } else {
            selectedOption = OptionChooserEnum.OPTION_2;
        }
        updateSelection(true);
    }

    public void setOnOptionChangedListener(OptionChangeListener optionChangedListener) {
        this.optionChangedListener = optionChangedListener;
    }

    public void setOnOptionChangedListener2(OptionChangeListener optionChangedListener2) {
        this.optionChangedListener2 = optionChangedListener2;
    }

    public void setValue(String selectedValue) {
        // valueOf throws IllegalArgumentException for a name outside the enum and
        // NullPointerException for null, before any update is posted.
        selectedOption = OptionChooserEnum.valueOf(selectedValue);
        // The visual update is posted to run later on the UI thread with listeners turned off, so
        // setting a value from code never fires the change callbacks.
        post(new Runnable() {
            @Override
            public void run() {
                updateSelection(false);
            }
        });
    }
}
