/*
 * Account state returned for a user: whether the email is verified, whether the latest terms were
 * accepted, and an extra identity-proofing token.
 */
package si.ralrorel.triglavskoda.data.api.model.profile.verification;

public class UserStatus {

    /**
     * Primitive booleans start as false, so a flag that is never set reads as not verified or not
     * accepted rather than null.
     */
    private boolean emailVerified;

    private String extraIdentityProofingToken;

    private boolean latestTosAccepted;

    public String getExtraIdentityProofingToken() {
        return extraIdentityProofingToken;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public boolean isLatestTosAccepted() {
        return latestTosAccepted;
    }

    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public void setExtraIdentityProofingToken(String extraIdentityProofingToken) {
        this.extraIdentityProofingToken = extraIdentityProofingToken;
    }

    public void setLatestTosAccepted(boolean latestTosAccepted) {
        this.latestTosAccepted = latestTosAccepted;
    }
}
