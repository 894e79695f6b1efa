/*
 * Holds the result of inserting a claim: two Integer ids, a token string and an authorization
 * flag, each filled and read through plain setters and getters.
 */
package si.ralrorel.triglavskoda.data.api.model.claim;

public class InsertClaimProxyResponse {
    private Integer claimId;
    private String clientRequestToken;
    private Integer reportId;
    /**
     * Primitive, so it reads false until setUserAuthorized(true) runs, while the Integer ids read
     * null.
     */
    private boolean userAuthorized;

    public Integer getClaimId() {
        return claimId;
    }

    public String getClientRequestToken() {
        return clientRequestToken;
    }

    public Integer getReportId() {
        return reportId;
    }

    public boolean isUserAuthorized() {
        return userAuthorized;
    }

    public void setClaimId(Integer claimId) {
        this.claimId = claimId;
    }

    public void setClientRequestToken(String clientRequestToken) {
        this.clientRequestToken = clientRequestToken;
    }

    public void setReportId(Integer reportId) {
        this.reportId = reportId;
    }

    public void setUserAuthorized(boolean userAuthorized) {
        this.userAuthorized = userAuthorized;
    }
}
