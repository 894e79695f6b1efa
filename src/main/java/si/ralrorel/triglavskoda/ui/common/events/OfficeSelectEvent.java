/*
 * Carries an office's id, name, address and type as set in the constructor; the fields have
 * getters but no setters, so values stay as given.
 */
package si.ralrorel.triglavskoda.ui.common.events;

import si.ralrorel.triglavskoda.ui.enums.OfficeTypeEnum;

public class OfficeSelectEvent {
    private String id;
    private String officeName;
    private String officeAddress;
    private OfficeTypeEnum officeTypeEnum;

    /**
     * Arguments are stored as passed, nulls included; nothing is checked.
     */
    public OfficeSelectEvent(String id, String officeName, String officeAddress, OfficeTypeEnum officeTypeEnum) {
        this.id = id;
        this.officeName = officeName;
        this.officeAddress = officeAddress;
        this.officeTypeEnum = officeTypeEnum;
    }

    public String getId() {
        return id;
    }

    public String getOfficeAddress() {
        return officeAddress;
    }

    public String getOfficeName() {
        return officeName;
    }

    public OfficeTypeEnum getOfficeTypeEnum() {
        return officeTypeEnum;
    }
}
