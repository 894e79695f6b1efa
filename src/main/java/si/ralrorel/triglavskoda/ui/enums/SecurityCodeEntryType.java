/*
 * Names the four situations in which a security code is entered.
 */
package si.ralrorel.triglavskoda.ui.enums;

public enum SecurityCodeEntryType {
    FIRST_TIME,
    CONFIRMATION_ON_SUCCESS_CLOSE,
    CONFIRMATION_ON_SUCCESS_DASHBOARD,
    ACTIVITY_RESEND_VERIFICATION_EMAIL
}
