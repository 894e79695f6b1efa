/*
 * Read-only holder of one insurance: it has getters only and no setters or constructor with
 * arguments.
 */
package si.ralrorel.triglavskoda.data.api.model.insurances;

import si.ralrorel.triglavskoda.data.enums.PolicyTypeEnum;

/**
 * One insurance of the signed-in user, as the insurances proxy call returns it.
 */
public class Insurance {
    private String policyNumber;
    private String name;
    private PolicyHolder policyHolder;
    private PolicyTypeEnum type;
    private FriendlyName friendlyName;
    /**
     * Boxed, so a missing end date is null rather than 0, and callers must check it before
     * unboxing.
     */
    private Long endDate;

    public String getPolicyNumber() {
        return policyNumber;
    }

    public String getName() {
        return name;
    }

    public PolicyHolder getPolicyHolder() {
        return policyHolder;
    }

    public PolicyTypeEnum getType() {
        return type;
    }

    public FriendlyName getFriendlyName() {
        return friendlyName;
    }

    public Long getEndDate() {
        return endDate;
    }
}
