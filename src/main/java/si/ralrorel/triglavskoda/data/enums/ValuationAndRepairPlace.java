/*
 * Places where damage is valued or repaired, such as a contractual service or a glazier.
 */
package si.ralrorel.triglavskoda.data.enums;

public enum ValuationAndRepairPlace {
    CONTRACTUAL_SERVICE, RALROREL, ON_FIELD, CONTRACTUAL_GLAZIER
}
