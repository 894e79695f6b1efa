/*
 * Data kind of a form field, with DEFAULT for anything not specially handled.
 */
package si.ralrorel.triglavskoda.data.enums;

public enum FormItemDataTypeEnum {
    DEFAULT,
    NAME,
    EMAIL,
    PHONE,
    BIRTHDATE,
    LOCATION
}
