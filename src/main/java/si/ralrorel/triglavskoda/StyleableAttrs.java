package si.ralrorel.triglavskoda;

/**
 * Attribute arrays of the custom views, read with obtainStyledAttributes by index. Each is the
 * generated R.styleable array of res/values/attrs.xml, whose attributes are in the index order the
 * view reads them.
 */
public final class StyleableAttrs {

    /** 0 required, 1 requiredIndicator. */
    public static final int[] EDIT_TEXT = R.styleable.EditText;

    /** 0 allCaps, 1 centerText, 2 inputType, 3 floatingLabel, 4 required, 5 clearIconEnabled, 6 hintEnabled. */
    public static final int[] FLOATING_EDIT_TEXT = R.styleable.FloatingEditText;

    /** 0 checked, 1 highlightOnUnchecked, 2 message. */
    public static final int[] TOGGLE_FORM_ITEM = R.styleable.ToggleFormItem;

    /** 0 option1Text, 1 option2Text. */
    public static final int[] OPTION_CHOOSER_VIEW = R.styleable.OptionChooserView;

    /** 0 text, 1 image, 2 secondaryText, 3 allCaps, 4 tintOnTouch. */
    public static final int[] circleButtonSmallView = R.styleable.circleButtonSmallView;

    /** 0 text, 1 image, 2 secondaryText, 3 allCaps. */
    public static final int[] CircleButtonView = R.styleable.CircleButtonView;

    private StyleableAttrs() {
    }
}
