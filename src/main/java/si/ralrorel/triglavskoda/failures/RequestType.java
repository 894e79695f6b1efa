/*
 * Names the kinds of request reported to crash logs; each constant's name starts the recorded
 * failure message.
 */
package si.ralrorel.triglavskoda.failures;

public enum RequestType {
    ACCESS_TOKEN,
    REFRESH_TOKEN,
    PROFILE,
    SEND_CLAIM_DATA,
    GET_USER_DATA,
    GET_NEXT_TASK,
    SEND_ASSISTANCE_DATA,
    POLICY_DETAILS,
    DELETE_PUSH,
    SEND_PUSH,
    REPORTS_SIGNED,
    REPORTS_GUEST,
    REPORT_DETAILS,
    REPORT_ATTACHMENTS,
    CODES,
    REPORTS_ACQUIRE,
    OFFICES,
    CLAIM_OFFICES,
    ACCEPT_EMAIL,
    GET_USE_AD_B2C,
    GET_TERMS,
    ACCEPT_TERMS,
    UPDATE_ACCESS_TOKEN
}
