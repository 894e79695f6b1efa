/*
 * Three brackets for the estimated claim value, ordered from lowest to highest.
 */
package si.ralrorel.triglavskoda.data.enums;

public enum EstimatedClaimValueEnum {
    UP_TO_500, FROM_500_TO_1500, OVER_1500
}
