/*
 * Maps each button color choice to the drawable resource that styles it.
 */
package si.ralrorel.triglavskoda.ui.enums;

import si.ralrorel.triglavskoda.R;

public enum ButtonColorEnum {
    GRAY (R.drawable.button_regular_gray),
    GREEN (R.drawable.button_regular_green),
    RED (R.drawable.button_regular_scarlet);

    /**
     * Drawable resource id, fixed per constant and read through getValue.
     */
    private int value;

    ButtonColorEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
