/*
 * Policy categories, one constant per insured area the code handles.
 */
package si.ralrorel.triglavskoda.data.enums;

public enum PolicyTypeEnum {
    HOME, CAR, BIKE, TURIST, HEALTH, ACCIDENT, COMPUTER, MACHINE, BURGLARY, GLASS, ANIMAL, CROPS
}
