/*
 * Realm record for an insurance policy, also Serializable, holding its number, name, type, end
 * date and linked holder and friendly-name objects.
 */
package si.ralrorel.triglavskoda.data.db.model;

import io.realm.RealmObject;

import java.io.Serializable;

import si.ralrorel.triglavskoda.data.api.model.insurances.FriendlyName;
import si.ralrorel.triglavskoda.data.api.model.insurances.PolicyHolder;
import si.ralrorel.triglavskoda.data.enums.PolicyTypeEnum;

public class Policy extends RealmObject implements Serializable {
    private String policyNumber;
    private String name;
    private  PolicyHolder policyHolder;
    private String type;
    private FriendlyName friendlyName;
    /**
     * Boxed Long, so an unset end date reads as null.
     */
    private  Long endDate;

    public Policy() {
    }

    /**
     * Sets only number and name; type stays null, so getType throws NullPointerException until
     * setType is called.
     */
    public Policy(String policyNumber, String name) {
        this.policyNumber = policyNumber;
        this.name = name;
    }

    public FriendlyName getFriendlyName() {
        return friendlyName;
    }

    public Long getEndDate() {
        return endDate;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public PolicyHolder getPolicyHolder() {
        return policyHolder;
    }

    /**
     * Converts the stored constant name back with valueOf, which throws IllegalArgumentException
     * for a name that PolicyTypeEnum lacks.
     */
    public PolicyTypeEnum getType() {
        return PolicyTypeEnum.valueOf(type);
    }

    public void setType(PolicyTypeEnum policyTypeEnum) {
        this.type = policyTypeEnum.name();
    }

    public String getPolicyNumber() {
        return policyNumber;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
