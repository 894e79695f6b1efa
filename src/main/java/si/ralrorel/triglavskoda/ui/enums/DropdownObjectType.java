/*
 * Tells whether a dropdown holds insurance items or plain strings.
 */
package si.ralrorel.triglavskoda.ui.enums;

public enum DropdownObjectType {
    INSURANCE,
    STRING
}
