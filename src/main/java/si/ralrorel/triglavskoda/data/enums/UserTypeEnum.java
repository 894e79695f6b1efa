/*
 * Whether the current user is a guest or signed in.
 */
package si.ralrorel.triglavskoda.data.enums;

public enum UserTypeEnum {
    GUEST, SIGNED_IN
}
