/*
 * Carries a user's profile as one flat, mutable bean: name and address parts, contact and
 * verification data, partner identifiers, security tier details, request keys and several tokens.
 * Every field is private and is reached only through a plain getter and setter pair, with no
 * validation, defaults or derived values. No field has a serialized-name annotation, so a
 * reflection-based JSON mapper such as Gson would match keys to the field names exactly as
 * written, including isPrecreated and eCommunication. The class shares no state and needs no call
 * order.
 */
package si.ralrorel.triglavskoda.data.api.model.sso.v2.response;

public class Me {

    /**
     * The address is kept as separate strings. The house number and its appendix are text, so
     * values with letters or leading zeros are kept unchanged.
     */
    private String addressCommunity;
    private String addressHnAppendix;
    private String addressHouseNr;
    private String addressPlace;
    private String addressPostCode;
    private String addressPostName;
    private String addressStreet;
    /**
     * This identifier and the health, life and stocks ones below are independent strings, and none
     * is derived from another here.
     */
    private String assetsPartnerId;
    private String certificateIdentifier;
    private String countryName;
    /**
     * Boxed Boolean, so it can be null when no value was set, unlike the primitive emailVerified
     * below.
     */
    private Boolean eCommunication;
    /**
     * Stored next to eCommunication, but nothing in this class updates it when eCommunication
     * changes.
     */
    private Long eCommunicationChange;
    private String email;
    private String emailVerificationCodeKey;
    /**
     * Primitive boolean: it starts as false and cannot express an unknown state, so an unset value
     * reads as not verified.
     */
    private boolean emailVerified;
    /**
     * Boxed Integer that is null when unset, so callers that unbox it must check for null first.
     */
    private Integer extraIdentityProofingCounter;
    private String extraIdentityProofingMethod;
    private String extraIdentityToken;
    private String healthPartnerId;
    private String idCountry;
    private String idGursHouseNr;
    private String integrityChallenge;
    /**
     * The field name starts with "is" while its accessors are getPrecreated and setPrecreated.
     * Renaming the field would change the key a reflection-based mapper uses, even though the
     * accessor names stay the same.
     */
    private Boolean isPrecreated;
    private String lifePartnerId;
    private String mobileTelephoneNumber;
    private String name;
    private String oid;
    private String personalDocumentType;
    private String pinToken;
    private String primaryPolicy;
    private String redirectAfterRegistration;
    /**
     * Boxed Long. The class applies no unit or conversion and stores exactly what it is given.
     */
    private Long registrationDate;
    /**
     * These four request keys sit side by side as plain strings, and the class enforces no link
     * between them.
     */
    private String requestClientIdKey;
    private String requestRedirectUrlKey;
    private String requestResponseTypeKey;
    private String requestStateKey;
    /**
     * Boxed Integer with no range check, so the setter accepts any value, including null or
     * negatives.
     */
    private Integer securityTier;
    /**
     * Set independently of securityTier, so nothing here keeps the tier, its time and its method
     * consistent with each other.
     */
    private Long securityTierGainedAt;
    private String securityTierGainedMethod;
    private String ssoId;
    private String stocksPartnerId;
    private String surname;
    private String vatNumber;
    private String videoSessionToken;

    public String getAddressCommunity() {
        return addressCommunity;
    }

    public String getAddressHnAppendix() {
        return addressHnAppendix;
    }

    public String getAddressHouseNr() {
        return addressHouseNr;
    }

    public String getAddressPlace() {
        return addressPlace;
    }

    public String getAddressPostCode() {
        return addressPostCode;
    }

    public String getAddressPostName() {
        return addressPostName;
    }

    public String getAddressStreet() {
        return addressStreet;
    }

    public String getAssetsPartnerId() {
        return assetsPartnerId;
    }

    public String getCertificateIdentifier() {
        return certificateIdentifier;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getEmail() {
        return email;
    }

    public String getEmailVerificationCodeKey() {
        return emailVerificationCodeKey;
    }

    /**
     * Returns the boxed counter; assigning it to an int when it is null throws
     * NullPointerException.
     */
    public Integer getExtraIdentityProofingCounter() {
        return extraIdentityProofingCounter;
    }

    public String getExtraIdentityProofingMethod() {
        return extraIdentityProofingMethod;
    }

    public String getExtraIdentityToken() {
        return extraIdentityToken;
    }

    public String getHealthPartnerId() {
        return healthPartnerId;
    }

    public String getIdCountry() {
        return idCountry;
    }

    public String getIdGursHouseNr() {
        return idGursHouseNr;
    }

    public String getIntegrityChallenge() {
        return integrityChallenge;
    }

    public String getLifePartnerId() {
        return lifePartnerId;
    }

    public String getMobileTelephoneNumber() {
        return mobileTelephoneNumber;
    }

    public String getName() {
        return name;
    }

    public String getOid() {
        return oid;
    }

    public String getPersonalDocumentType() {
        return personalDocumentType;
    }

    public String getPinToken() {
        return pinToken;
    }

    /**
     * Returns the boxed isPrecreated field, which is null when unset, so a direct if-test on it
     * can throw NullPointerException.
     */
    public Boolean getPrecreated() {
        return isPrecreated;
    }

    public String getPrimaryPolicy() {
        return primaryPolicy;
    }

    public String getRedirectAfterRegistration() {
        return redirectAfterRegistration;
    }

    public Long getRegistrationDate() {
        return registrationDate;
    }

    public String getRequestClientIdKey() {
        return requestClientIdKey;
    }

    public String getRequestRedirectUrlKey() {
        return requestRedirectUrlKey;
    }

    public String getRequestResponseTypeKey() {
        return requestResponseTypeKey;
    }

    public String getRequestStateKey() {
        return requestStateKey;
    }

    /**
     * Returns the boxed tier; a numeric comparison on a null value unboxes it and throws
     * NullPointerException.
     */
    public Integer getSecurityTier() {
        return securityTier;
    }

    public Long getSecurityTierGainedAt() {
        return securityTierGainedAt;
    }

    public String getSecurityTierGainedMethod() {
        return securityTierGainedMethod;
    }

    public String getSsoId() {
        return ssoId;
    }

    public String getStocksPartnerId() {
        return stocksPartnerId;
    }

    public String getSurname() {
        return surname;
    }

    public String getVatNumber() {
        return vatNumber;
    }

    public String getVideoSessionToken() {
        return videoSessionToken;
    }

    /**
     * The lowercase e after "get" follows the field name eCommunication. It returns null when
     * unset.
     */
    public Boolean geteCommunication() {
        return eCommunication;
    }

    /**
     * Returns the stored Long as is; it is null if seteCommunicationChange was never called.
     */
    public Long geteCommunicationChange() {
        return eCommunicationChange;
    }

    /**
     * Uses the "is" prefix because the field is a primitive boolean, so this getter never returns
     * null.
     */
    public boolean isEmailVerified() {
        return emailVerified;
    }

    public void setAddressCommunity(String addressCommunity) {
        this.addressCommunity = addressCommunity;
    }

    public void setAddressHnAppendix(String addressHnAppendix) {
        this.addressHnAppendix = addressHnAppendix;
    }

    public void setAddressHouseNr(String addressHouseNr) {
        this.addressHouseNr = addressHouseNr;
    }

    public void setAddressPlace(String addressPlace) {
        this.addressPlace = addressPlace;
    }

    public void setAddressPostCode(String addressPostCode) {
        this.addressPostCode = addressPostCode;
    }

    public void setAddressPostName(String addressPostName) {
        this.addressPostName = addressPostName;
    }

    public void setAddressStreet(String addressStreet) {
        this.addressStreet = addressStreet;
    }

    public void setAssetsPartnerId(String assetsPartnerId) {
        this.assetsPartnerId = assetsPartnerId;
    }

    public void setCertificateIdentifier(String certificateIdentifier) {
        this.certificateIdentifier = certificateIdentifier;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailVerificationCodeKey(String emailVerificationCodeKey) {
        this.emailVerificationCodeKey = emailVerificationCodeKey;
    }

    /**
     * Takes a primitive, so passing a null Boolean here unboxes and throws NullPointerException
     * before assignment.
     */
    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public void setExtraIdentityProofingCounter(Integer extraIdentityProofingCounter) {
        this.extraIdentityProofingCounter = extraIdentityProofingCounter;
    }

    public void setExtraIdentityProofingMethod(String extraIdentityProofingMethod) {
        this.extraIdentityProofingMethod = extraIdentityProofingMethod;
    }

    public void setExtraIdentityToken(String extraIdentityToken) {
        this.extraIdentityToken = extraIdentityToken;
    }

    public void setHealthPartnerId(String healthPartnerId) {
        this.healthPartnerId = healthPartnerId;
    }

    public void setIdCountry(String idCountry) {
        this.idCountry = idCountry;
    }

    public void setIdGursHouseNr(String idGursHouseNr) {
        this.idGursHouseNr = idGursHouseNr;
    }

    public void setIntegrityChallenge(String integrityChallenge) {
        this.integrityChallenge = integrityChallenge;
    }

    public void setLifePartnerId(String lifePartnerId) {
        this.lifePartnerId = lifePartnerId;
    }

    public void setMobileTelephoneNumber(String mobileTelephoneNumber) {
        this.mobileTelephoneNumber = mobileTelephoneNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setPersonalDocumentType(String personalDocumentType) {
        this.personalDocumentType = personalDocumentType;
    }

    public void setPinToken(String pinToken) {
        this.pinToken = pinToken;
    }

    /**
     * Assigns to isPrecreated without "this." because the parameter name precreated differs from
     * the field name.
     */
    public void setPrecreated(Boolean precreated) {
        isPrecreated = precreated;
    }

    public void setPrimaryPolicy(String primaryPolicy) {
        this.primaryPolicy = primaryPolicy;
    }

    public void setRedirectAfterRegistration(String redirectAfterRegistration) {
        this.redirectAfterRegistration = redirectAfterRegistration;
    }

    public void setRegistrationDate(Long registrationDate) {
        this.registrationDate = registrationDate;
    }

    public void setRequestClientIdKey(String requestClientIdKey) {
        this.requestClientIdKey = requestClientIdKey;
    }

    public void setRequestRedirectUrlKey(String requestRedirectUrlKey) {
        this.requestRedirectUrlKey = requestRedirectUrlKey;
    }

    public void setRequestResponseTypeKey(String requestResponseTypeKey) {
        this.requestResponseTypeKey = requestResponseTypeKey;
    }

    public void setRequestStateKey(String requestStateKey) {
        this.requestStateKey = requestStateKey;
    }

    /**
     * Stores only the tier. securityTierGainedAt and securityTierGainedMethod must be set
     * separately if they should match.
     */
    public void setSecurityTier(Integer securityTier) {
        this.securityTier = securityTier;
    }

    public void setSecurityTierGainedAt(Long securityTierGainedAt) {
        this.securityTierGainedAt = securityTierGainedAt;
    }

    public void setSecurityTierGainedMethod(String securityTierGainedMethod) {
        this.securityTierGainedMethod = securityTierGainedMethod;
    }

    public void setSsoId(String ssoId) {
        this.ssoId = ssoId;
    }

    public void setStocksPartnerId(String stocksPartnerId) {
        this.stocksPartnerId = stocksPartnerId;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setVatNumber(String vatNumber) {
        this.vatNumber = vatNumber;
    }

    public void setVideoSessionToken(String videoSessionToken) {
        this.videoSessionToken = videoSessionToken;
    }

    /**
     * Changes only the flag. eCommunicationChange is left as it was.
     */
    public void seteCommunication(Boolean eCommunication) {
        this.eCommunication = eCommunication;
    }

    public void seteCommunicationChange(Long eCommunicationChange) {
        this.eCommunicationChange = eCommunicationChange;
    }
}
