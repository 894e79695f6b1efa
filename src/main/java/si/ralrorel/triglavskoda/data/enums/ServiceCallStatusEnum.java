/*
 * Result of a service call, either SUCCESS or ERROR.
 */
package si.ralrorel.triglavskoda.data.enums;

public enum ServiceCallStatusEnum {
    SUCCESS,
    ERROR
}
