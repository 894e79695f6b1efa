/*
 * Insurance product a report is filed under, mixing area-specific damage kinds with whole product
 * types.
 */
package si.ralrorel.triglavskoda.data.enums;

public enum ReportInsuranceTypeEnum {
    CAR_HAIL,
    CAR_KASKO,
    HOME_FIRE,
    HOME_OTHER,
    BICYCLE_BICYCLE,
    TZZ_POLICY,
    TZZ_COUPON,
    ACCIDENT_INSURANCE,
    HEALTH_INSURANCE_ABROAD,
    COMPUTER,
    MACHINE,
    BURGLARY,
    GLASS,
    ANIMAL,
    CROPS,
    ANIMAL_SOCIAL
}
