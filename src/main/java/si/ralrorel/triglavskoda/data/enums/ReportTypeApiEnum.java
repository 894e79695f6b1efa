/*
 * Report kinds used at the API level: assistance or claim.
 */
package si.ralrorel.triglavskoda.data.enums;

public enum ReportTypeApiEnum {
    ASSISTANCE,
    CLAIM
}
