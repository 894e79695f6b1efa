/*
 * Lists the transition styles an activity change can use, including NONE.
 */
package si.ralrorel.triglavskoda.ui.enums;

public enum  ActivityTransitionType {
    SLIDE_SIDE,
    SLIDE_BOTTOM,
    FADE_OUT_ONLY,
    FADE_FULL,
    NONE,
    FADE_IN_ONLY
}
