/*
 * Report kinds on the client, splitting assistance and damage reports by insured object, plus
 * OFFICE_TEXT and the other product categories.
 */
package si.ralrorel.triglavskoda.data.enums;

public enum ReportTypeEnum {
    ASSISTANCE_CAR,
    ASSISTANCE_HOME,
    ASSISTANCE_BIKE,
    DAMAGE_CAR_HAIL,
    DAMAGE_CAR_KASKO,
    DAMAGE_HOME,
    DAMAGE_BIKE,
    DAMAGE_CAR,
    OFFICE_TEXT,
    HEALTH,
    ACCIDENT_INSURANCE,
    COMPUTER,
    MACHINE,
    BURGLARY,
    GLASS,
    ANIMAL,
    ANIMAL_SOCIAL,
    CROPS
}
