package si.ralrorel.triglavskoda.data.models;

import java.io.Serializable;

/**
 * Plain copy of a policy's friendly name for the dropdown, which travels in a fragment Bundle.
 */
public class DropdownFriendlyName implements Serializable {
    private String name;
    private String subName;

    public String getName() {
        return name;
    }

    public String getSubName() {
        return subName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }
}
