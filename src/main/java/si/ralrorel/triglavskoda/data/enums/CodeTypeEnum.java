/*
 * Tells whether a code belongs to a claim or to assistance.
 */
package si.ralrorel.triglavskoda.data.enums;

public enum CodeTypeEnum {
    CLAIM, ASSISTANCE
}
