/*
 * Claim report categories, one constant per insured area the code handles.
 */
package si.ralrorel.triglavskoda.data.enums;

public enum ClaimReportTypeEnum {
    BICYCLE,
    HOME,
    CAR,
    HEALTH,
    ACCIDENT,
    COMPUTER,
    MACHINE,
    BURGLARY,
    GLASS,
    ANIMAL,
    CROPS
}
