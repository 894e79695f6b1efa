/*
 * Subtypes of a claim report, pairing an area with a specific damage kind.
 */
package si.ralrorel.triglavskoda.data.enums;

public enum ClaimReportSubTypeEnum {
    BICYCLE,
    CAR_HAIL,
    CAR_KASKO,
    HOME_FIRE,
    HOME_OTHER,
    ANIMAL_SOCIAL
}
