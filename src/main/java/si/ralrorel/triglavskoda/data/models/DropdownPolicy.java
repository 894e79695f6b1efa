/*
 * Serializable holder for a policy number, a name and a friendly name. It is built either empty
 * and filled by setters, or from a number and a name. A non-null friendly name must be of a
 * serializable type for serialization to succeed.
 */
package si.ralrorel.triglavskoda.data.models;

import java.io.Serializable;

public class DropdownPolicy implements Serializable{

    private String name;
    private String policyNumber;
    private DropdownFriendlyName friendlyName;

    public DropdownPolicy() {
    }

    public DropdownFriendlyName getFriendlyName() {
        return friendlyName;
    }

    public String getName() {
        return name;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }

    public void setFriendlyName(DropdownFriendlyName friendlyName) {
        this.friendlyName = friendlyName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    /**
     * Takes the number first and the name second; the friendly name stays null.
     */
    public DropdownPolicy(String policyNumber, String name) {
        this.policyNumber = policyNumber;
        this.name = name;
    }


}
