/*
 * Three assistance case type codes, AA, DA and KO, carrying no data.
 */
package si.ralrorel.triglavskoda.data.enums;

public enum AssistanceCaseTypeEnum {
    AA,
    DA,
    KO
}
