/*
 * Maps each date or time format choice to the string resource that holds its pattern.
 */
package si.ralrorel.triglavskoda.ui.enums;

import si.ralrorel.triglavskoda.R;

public enum DateTimeFormatEnum {
    GENERAL_DATE(R.string.general_date_format),
    EXTENDED_DATE(R.string.general_date_format_extended),
    SHORT_DATE(R.string.general_date_format_short),
    GENERAL_TIME(R.string.general_time_format),
    SHORT_TIME(R.string.general_time_format_short),;


    /**
     * String resource id, fixed per constant; the trailing comma before the semicolon above is
     * legal Java and adds no constant.
     */
    private int id;

    DateTimeFormatEnum(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
