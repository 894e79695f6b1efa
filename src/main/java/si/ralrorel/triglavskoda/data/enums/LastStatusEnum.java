/*
 * Last known status of an item, from ACCEPTED through ERROR.
 */
package si.ralrorel.triglavskoda.data.enums;

public enum LastStatusEnum {
    ACCEPTED, OPEN, CANCELED, REJECTED, CLOSED, ARCHIVED, PROCESSING, ERROR
}
