/*
 * Report status with fixed ints 0, 1 and 2 from getValue, so the numbers stay stable if the
 * constants are reordered.
 */
package si.ralrorel.triglavskoda.data.enums;

public enum ReportStatusEnum {
    ACTIVE(0), FINISHED(1), ARCHIVE(2);

    private int value;

    ReportStatusEnum(final int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
