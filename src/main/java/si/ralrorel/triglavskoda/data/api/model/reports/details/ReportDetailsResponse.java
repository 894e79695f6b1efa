/*
 * Stores the details of one claim report as a Realm object keyed by clientRequestToken, so each
 * token maps to at most one stored report. Most properties are plain values with matching getters
 * and setters. ContactInformation, Location and Identification values, and the lists of damaged
 * items, burglary items, description strings and attachments, are held as Realm relations rather
 * than inline columns. Four enum-typed properties are kept as constant names in String fields:
 * their setters store name(), and their getters convert back with valueOf, returning null when
 * nothing was stored. Boxed Boolean, Long and Integer fields can be null, while primitive boolean
 * and double fields read false or 0.0 until they are set.
 */
package si.ralrorel.triglavskoda.data.api.model.reports.details;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.List;

import si.ralrorel.triglavskoda.data.api.model.Attachment;
import si.ralrorel.triglavskoda.data.api.model.ContactInformation;
import si.ralrorel.triglavskoda.data.api.model.Location;
import si.ralrorel.triglavskoda.data.api.model.claim.Identification;
import si.ralrorel.triglavskoda.data.db.model.BurglaryItem;
import si.ralrorel.triglavskoda.data.db.model.DamagedItem;
import si.ralrorel.triglavskoda.data.db.model.RealmString;
import si.ralrorel.triglavskoda.data.enums.ClaimReportSubTypeEnum;
import si.ralrorel.triglavskoda.data.enums.ClaimReportTypeEnum;
import si.ralrorel.triglavskoda.data.enums.EstimatedClaimValueEnum;
import si.ralrorel.triglavskoda.data.enums.ValuationAndRepairPlace;

/**
 * Realm manages instances of this class because it extends RealmObject. Realm needs a no-argument
 * constructor, and Java's default one serves because no constructor is declared. On a managed
 * instance, each setter must run inside a Realm write transaction, and accessors must be called on
 * the thread that owns the instance's Realm.
 */
public class ReportDetailsResponse extends RealmObject {

    /**
     * Independent of the contact field below: each has its own getter and setter, nothing here
     * copies one into the other, and either may be null.
     */
    private ContactInformation contactInformation;

    /**
     * Plain string with no format check; it is returned exactly as it was set.
     */
    private String claimCenterCode;

    // Enum values are stored by their name.
    private String estimatedClaimValueEnum;

    /**
     * Second ContactInformation relation, kept apart from contactInformation above; a caller
     * filling one must set this one separately if it is also needed.
     */
    private ContactInformation contact;

    /**
     * Held as a link to a Location object, so it is null until setAccidentLocation supplies one.
     */
    private Location accidentLocation;
    /**
     * Boxed Long, so a missing timestamp stays null instead of reading as 0; callers must check
     * for null before unboxing it into a long.
     */
    private Long accidentTimestamp;
    private String accidentCause;
    private String accidentCauseDescription;
    private String accidentLocationDescription;
    private String accidentLocationCountryCode;

    private String policyNumber;
    /**
     * This and the other primitive boolean flags read false when never set, so an unset flag looks
     * the same as an explicit false.
     */
    private boolean vehicleAlreadyDamaged;
    private String vehicleDamageDescription;
    private String locationDescription;
    private String locationCountryCode;

    private boolean termsAndMarketingAgreed;

    private boolean driverPresent;
    private String policeInspectionText;
    private boolean insuredPersonAllowSendContactInfo;
    /**
     * Boxed, unlike the primitive flags around it, so it can hold null in addition to true and
     * false; its getter isPoliceInspection returns it unchanged.
     */
    private Boolean policeInspection;

    /**
     * Each string is wrapped in a RealmString element so it can be held in a RealmList; on an
     * unmanaged instance the list stays null until the setter supplies one.
     */
    private RealmList<RealmString> itemsDamageDescription;

    /**
     * Boxed Long; null means no date was recorded, not the value 0.
     */
    private Long policeInspectionDate;
    /**
     * Boxed; a null value must be checked before it is used as a condition, otherwise
     * auto-unboxing throws NullPointerException.
     */
    private Boolean warantyExists;
    private String warantySupplier;
    private boolean damagedItemMultipleInsured;
    private String damagedItemMultipleInsuredText;
    private boolean damagedItemForeignInsured;
    private String damagedItemForeignInsuredText;

    private String bankAccountName;
    private String bankAccountNumber;

    /**
     * Realm enforces uniqueness on the primary key, so two stored reports cannot share a token,
     * and copyToRealmOrUpdate with an existing token overwrites that stored report. Realm also
     * rejects changing the primary key of an object it already manages, so the token should be set
     * before the object is first stored.
     */
    @PrimaryKey
    private String clientRequestToken;

    private String damagedItemsText;
    private String otherVehicleFirstName;
    private String otherVehicleLastName;
    private String otherVehicleAddress;
    private String otherRegistrationNumber;
    private String driverFirstName;
    private String driverLastName;
    private String driverAddress;


    /**
     * Like estimatedClaimValueEnum, these three fields hold enum constant names written by their
     * setters; only their getters and setters should touch them, so that the string always matches
     * a constant name.
     */
    private String valuationAndRepairPlace;
    private String reportInsuranceTypeEnum;
    private String reportSubTypeEnum;

    /**
     * The shelter flags are boxed and may be null; the text field is independent and is not
     * cleared when the flag changes.
     */
    private Boolean insuredShelter;
    private Boolean insuredShelterLocked;
    private String insuredShelterLockedText;

    private String animalClaimCauseDesc;
    private String animalCauseCircumstancesDesc;
    private String animalKindDescription;
    private String animalEarNumber;
    private String cropsDamageDesc;

    private Identification identification;

    private String drivingSpeed;
    private String policyOwnerTitle;

    /**
     * Boxed Integer, so an unknown count stays null and is distinct from 0; no range check is
     * applied, so negative values are kept as given.
     */
    private Integer numberOfWoundedPeople;
    private boolean policePresent;
    /**
     * Relation to stored DamagedItem objects; it may be null on an unmanaged instance until
     * setDamagedItems is called.
     */
    private RealmList<DamagedItem> damagedItems;
    private boolean vatReimbursement;
    /**
     * Primitive double, so it reads 0.0 until set; the value is stored without any range or unit
     * check.
     */
    private double vatReimbursementPrc;
    private boolean driverSameAsInsuredPerson;
    private boolean ownerSameAsInsuredPerson;
    private String ownerSameAsInsuredPersonText;

    /**
     * Relation to stored BurglaryItem objects; it is handled the same way as damagedItems and is
     * replaced as a whole by its setter.
     */
    private RealmList<BurglaryItem> burglaryItems;


    private String burglaryPlaceDescription;
    private String burglaryPathDescription;
    /**
     * The burglary flags are boxed and may be null; burglaryViolentTracesText is set and read
     * independently of burglaryViolentTraces.
     */
    private Boolean burglaryWindowsLocked;
    private Boolean burglaryViolentTraces;
    private String burglaryViolentTracesText;

    private String healthAbroadTripPurpuse;
    private String healthAbroadCountry;
    private String healthAbroadCauseDescription;
    /**
     * Trip start and end are boxed Longs and may be null; nothing here checks that the end comes
     * after the start.
     */
    private Long healthAbroadTripStart;
    private Long healthAbroadTripEnd;
    private Boolean healthAbroadNofityTZA;
    private Boolean healthAbroadPaymentToHealtInstitution;
    private Boolean machineRepairByContracter;

    /**
     * Held as a RealmList, but getAttachments exposes it only through the List interface.
     */
    private RealmList<Attachment> attachments;
    private Boolean glassRepairByContracter;

    public String getClaimCenterCode() {
        return claimCenterCode;
    }

    /**
     * Returns null when no name is stored. Otherwise valueOf needs an exact constant name, so a
     * stored string matching no constant, for example one saved before a constant was renamed,
     * throws IllegalArgumentException.
     */
    public EstimatedClaimValueEnum getEstimatedClaimValueEnum() {
        if (estimatedClaimValueEnum != null) {
            return EstimatedClaimValueEnum.valueOf(estimatedClaimValueEnum);
        } else {
            return null;
        }
    }

    public ContactInformation getContact() {
        return contact;
    }

    public Location getAccidentLocation() {
        return accidentLocation;
    }

    public Long getAccidentTimestamp() {
        return accidentTimestamp;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }

    public ContactInformation getContactInformation() {
        return contactInformation;
    }

    public String getAccidentCause() {
        return accidentCause;
    }

    public String getAccidentCauseDescription() {
        return accidentCauseDescription;
    }

    public String getLocationCountryCode() {
        return locationCountryCode;
    }

    public String getLocationDescription() {
        return locationDescription;
    }

    public boolean isVehicleAlreadyDamaged() {
        return vehicleAlreadyDamaged;
    }

    public boolean isDriverSameAsInsuredPerson() {
        return driverSameAsInsuredPerson;
    }

    public boolean isOwnerSameAsInsuredPerson() {
        return ownerSameAsInsuredPerson;
    }

    public String getOwnerSameAsInsuredPersonText() {
        return ownerSameAsInsuredPersonText;
    }

    public String getVehicleDamageDescription() {
        return vehicleDamageDescription;
    }

    public boolean isTermsAndMarketingAgreed() {
        return termsAndMarketingAgreed;
    }

    public boolean isDriverPresent() {
        return driverPresent;
    }

    /**
     * Named like a primitive check, but it returns a boxed Boolean that may be null; using the
     * result directly in an if condition unboxes it and throws on null.
     */
    public Boolean isPoliceInspection() {
        return policeInspection;
    }

    public String getPoliceInspectionText() {
        return policeInspectionText;
    }

    public Long getPoliceInspectionDate() {
        return policeInspectionDate;
    }

    /**
     * Sets the primary key; see the field for why this must happen before the object is stored.
     */
    public void setClientRequestToken(String clientRequestToken) {
        this.clientRequestToken = clientRequestToken;
    }

    public String getClientRequestToken() {
        return clientRequestToken;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public String getBurglaryPlaceDescription() {
        return burglaryPlaceDescription;
    }

    /**
     * Returns the boxed value, which may be null as well as true or false.
     */
    public Boolean isInsuredShelterLocked() {
        return insuredShelterLocked;
    }

    public String getInsuredShelterLockedText() {
        return insuredShelterLockedText;
    }

    public String getAccidentLocationDescription() {
        return accidentLocationDescription;
    }

    /**
     * Returns the list held by this object, not a copy, so on a managed instance any change made
     * through it needs a write transaction.
     */
    public RealmList<BurglaryItem> getBurglaryItems() {
        return burglaryItems;
    }

    public RealmList<DamagedItem> getDamagedItems() {
        return damagedItems;
    }

    public String getDamagedItemsText() {
        return damagedItemsText;
    }

    public Boolean isBurglaryWindowsLocked() {
        return burglaryWindowsLocked;
    }

    public Boolean isBurglaryViolentTraces() {
        return burglaryViolentTraces;
    }

    /**
     * Uses the get prefix although it returns a Boolean flag; the result may be null, like the
     * other boxed flags.
     */
    public Boolean getGlassRepairByContracter() {
        return glassRepairByContracter;
    }

    public boolean isDamagedItemMultipleInsured() {
        return damagedItemMultipleInsured;
    }

    public String getDamagedItemMultipleInsuredText() {
        return damagedItemMultipleInsuredText;
    }

    public boolean isDamagedItemForeignInsured() {
        return damagedItemForeignInsured;
    }

    public String getDamagedItemForeignInsuredText() {
        return damagedItemForeignInsuredText;
    }

    public String getDriverFirstName() {
        return driverFirstName;
    }

    public String getDriverLastName() {
        return driverLastName;
    }

    public String getDriverAddress() {
        return driverAddress;
    }

    public String getOtherVehicleFirstName() {
        return otherVehicleFirstName;
    }

    public String getOtherVehicleLastName() {
        return otherVehicleLastName;
    }

    public String getOtherVehicleAddress() {
        return otherVehicleAddress;
    }

    public String getOtherRegistrationNumber() {
        return otherRegistrationNumber;
    }

    /**
     * Same conversion as getEstimatedClaimValueEnum: null stays null, and an unknown stored name
     * makes valueOf throw IllegalArgumentException.
     */
    public ValuationAndRepairPlace getValuationAndRepairPlace() {
        if (valuationAndRepairPlace != null) {
            return ValuationAndRepairPlace.valueOf(valuationAndRepairPlace);
        } else {
            return null;
        }
    }

    /**
     * Converts with ClaimReportSubTypeEnum, the same type setReportInsuranceTypeEnum writes with
     * name(), so a value set through the setter reads back as the same constant.
     */
    public ClaimReportSubTypeEnum getReportInsuranceTypeEnum() {
        if (reportInsuranceTypeEnum != null) {
            return ClaimReportSubTypeEnum.valueOf(reportInsuranceTypeEnum);
        } else {
            return null;
        }
    }

    public Boolean isInsuredShelter() {
        return insuredShelter;
    }

    public String getAnimalClaimCauseDesc() {
        return animalClaimCauseDesc;
    }

    public String getAnimalCauseCircumstancesDesc() {
        return animalCauseCircumstancesDesc;
    }

    public String getAnimalKindDescription() {
        return animalKindDescription;
    }

    public String getAnimalEarNumber() {
        return animalEarNumber;
    }

    public String getCropsDamageDesc() {
        return cropsDamageDesc;
    }

    public Identification getIdentification() {
        return identification;
    }

    public RealmList<RealmString> getItemsDamageDescription() {
        return itemsDamageDescription;
    }

    public String getDrivingSpeed() {
        return drivingSpeed;
    }

    public String getPolicyOwnerTitle() {
        return policyOwnerTitle;
    }

    public String getHealthAbroadCauseDescription() {
        return healthAbroadCauseDescription;
    }

    public String getHealthAbroadCountry() {
        return healthAbroadCountry;
    }

    public String getHealthAbroadTripPurpuse() {
        return healthAbroadTripPurpuse;
    }

    public Long getHealthAbroadTripStart() {
        return healthAbroadTripStart;
    }

    public Long getHealthAbroadTripEnd() {
        return healthAbroadTripEnd;
    }

    public Boolean getHealthAbroadNofityTZA() {
        return healthAbroadNofityTZA;
    }

    public Boolean isHealthAbroadPaymentToHealtInstitution() {
        return healthAbroadPaymentToHealtInstitution;
    }

    /**
     * Converts with ClaimReportTypeEnum, matching the type setReportSubTypeEnum accepts; when the
     * field is null the if is skipped and the method falls through to return null.
     */
    public ClaimReportTypeEnum getReportSubTypeEnum() {
        if (reportSubTypeEnum != null) {
            return ClaimReportTypeEnum.valueOf(reportSubTypeEnum);
        }
        return null;
    }

    public String getBurglaryViolentTracesText() {
        return burglaryViolentTracesText;
    }

    /**
     * May return null; callers that need a number must handle the null case before unboxing.
     */
    public Integer getNumberOfWoundedPeople() {
        return numberOfWoundedPeople;
    }

    /**
     * Returns 0.0 for a report whose rate was never set, which looks the same as an explicit rate
     * of zero.
     */
    public double getVatReimbursementPrc() {
        return vatReimbursementPrc;
    }

    public String getBurglaryPathDescription() {
        return burglaryPathDescription;
    }

    public Boolean getMachineRepairByContracter() {
        return machineRepairByContracter;
    }

    public String getAccidentLocationCountryCode() {
        return accidentLocationCountryCode;
    }

    /**
     * Returns the RealmList typed as List; it may be null on an unmanaged instance whose
     * attachments were never set, and on a managed instance adding to it needs a write
     * transaction.
     */
    public List<Attachment> getAttachments() {
        return attachments;
    }

    public boolean isVatReimbursement() {
        return vatReimbursement;
    }

    /**
     * Boxed result; null means nothing was stored.
     */
    public Boolean isWarantyExists() {
        return warantyExists;
    }

    public String getWarantySupplier() {
        return warantySupplier;
    }

    public boolean isPolicePresent() {
        return policePresent;
    }

    public boolean isInsuredPersonAllowSendContactInfo() {
        return insuredPersonAllowSendContactInfo;
    }

    /**
     * Bank account name and number are stored exactly as given, with no format validation here.
     */
    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public void setBankAccountNumber(String bankAccountNumber) {
        this.bankAccountNumber = bankAccountNumber;
    }

    /**
     * Stores the constant's name, which getEstimatedClaimValueEnum converts back. Passing null
     * throws NullPointerException from name(), so this setter cannot clear the field once it has
     * been set.
     */
    public void setEstimatedClaimValueEnum(EstimatedClaimValueEnum estimatedClaimValueEnum) {
        this.estimatedClaimValueEnum = estimatedClaimValueEnum.name();
    }

    public void setContact(ContactInformation contact) {
        this.contact = contact;
    }

    public void setContactInformation(ContactInformation contactInformation) {
        this.contactInformation = contactInformation;
    }

    public void setAccidentCause(String accidentCause) {
        this.accidentCause = accidentCause;
    }

    public void setAccidentCauseDescription(String accidentCauseDescription) {
        this.accidentCauseDescription = accidentCauseDescription;
    }

    public void setAccidentLocation(Location accidentLocation) {
        this.accidentLocation = accidentLocation;
    }

    /**
     * Accepts null, which clears the timestamp; the getter then returns null.
     */
    public void setAccidentTimestamp(Long accidentTimestamp) {
        this.accidentTimestamp = accidentTimestamp;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    public void setVehicleAlreadyDamaged(boolean vehicleAlreadyDamaged) {
        this.vehicleAlreadyDamaged = vehicleAlreadyDamaged;
    }

    public void setVehicleDamageDescription(String vehicleDamageDescription) {
        this.vehicleDamageDescription = vehicleDamageDescription;
    }

    public void setLocationDescription(String locationDescription) {
        this.locationDescription = locationDescription;
    }

    public void setLocationCountryCode(String locationCountryCode) {
        this.locationCountryCode = locationCountryCode;
    }

    public void setDriverPresent(boolean driverPresent) {
        this.driverPresent = driverPresent;
    }

    public void setTermsAndMarketingAgreed(boolean termsAndMarketingAgreed) {
        this.termsAndMarketingAgreed = termsAndMarketingAgreed;
    }

    public void setAccidentLocationCountryCode(String accidentLocationCountryCode) {
        this.accidentLocationCountryCode = accidentLocationCountryCode;
    }

    public void setPoliceInspectionText(String policeInspectionText) {
        this.policeInspectionText = policeInspectionText;
    }

    public void setInsuredPersonAllowSendContactInfo(boolean insuredPersonAllowSendContactInfo) {
        this.insuredPersonAllowSendContactInfo = insuredPersonAllowSendContactInfo;
    }

    /**
     * Accepts null as well as true or false, so this setter can clear the flag.
     */
    public void setPoliceInspection(Boolean policeInspection) {
        this.policeInspection = policeInspection;
    }

    public void setAccidentLocationDescription(String accidentLocationDescription) {
        this.accidentLocationDescription = accidentLocationDescription;
    }

    /**
     * Null clears the date.
     */
    public void setPoliceInspectionDate(Long policeInspectionDate) {
        this.policeInspectionDate = policeInspectionDate;
    }

    /**
     * Null is accepted and stored as is.
     */
    public void setWarantyExists(Boolean warantyExists) {
        this.warantyExists = warantyExists;
    }

    public void setWarantySupplier(String warantySupplier) {
        this.warantySupplier = warantySupplier;
    }

    public void setDamagedItemMultipleInsured(boolean damagedItemMultipleInsured) {
        this.damagedItemMultipleInsured = damagedItemMultipleInsured;
    }

    public void setDamagedItemForeignInsured(boolean damagedItemForeignInsured) {
        this.damagedItemForeignInsured = damagedItemForeignInsured;
    }

    public void setClaimCenterCode(String claimCenterCode) {
        this.claimCenterCode = claimCenterCode;
    }


    /**
     * Takes a RealmList, while the getter returns it only as a List; the object keeps whatever
     * list is passed, not a copy.
     */
    public void setAttachments(RealmList<Attachment> attachments) {
        this.attachments = attachments;
    }

    /**
     * Stores the name of a ClaimReportTypeEnum constant; as with the other enum setters, a null
     * argument throws NullPointerException from name().
     */
    public void setReportSubTypeEnum(ClaimReportTypeEnum reportSubTypeEnum) {
        this.reportSubTypeEnum = reportSubTypeEnum.name();
    }

    /**
     * Stores a ClaimReportSubTypeEnum name in reportInsuranceTypeEnum; null is rejected by the
     * name() call in the same way.
     */
    public void setReportInsuranceTypeEnum(ClaimReportSubTypeEnum reportInsuranceTypeEnum) {
        this.reportInsuranceTypeEnum = reportInsuranceTypeEnum.name();
    }

    /**
     * Same name() storage as the other enum setters; a null argument throws instead of clearing
     * the field.
     */
    public void setValuationAndRepairPlace(ValuationAndRepairPlace valuationAndRepairPlace) {
        this.valuationAndRepairPlace = valuationAndRepairPlace.name();
    }

    /**
     * Replaces the whole damaged item list; the object keeps the list that is passed.
     */
    public void setDamagedItems(RealmList<DamagedItem> damagedItems) {
        this.damagedItems = damagedItems;
    }

    public void setDamagedItemsText(String damagedItemsText) {
        this.damagedItemsText = damagedItemsText;
    }

    public void setOtherVehicleFirstName(String otherVehicleFirstName) {
        this.otherVehicleFirstName = otherVehicleFirstName;
    }

    public void setOtherVehicleLastName(String otherVehicleLastName) {
        this.otherVehicleLastName = otherVehicleLastName;
    }

    public void setOtherVehicleAddress(String otherVehicleAddress) {
        this.otherVehicleAddress = otherVehicleAddress;
    }

    public void setPolicyOwnerTitle(String policyOwnerTitle) {
        this.policyOwnerTitle = policyOwnerTitle;
    }

    public void setDrivingSpeed(String drivingSpeed) {
        this.drivingSpeed = drivingSpeed;
    }

    /**
     * Null is accepted and makes getNumberOfWoundedPeople return null.
     */
    public void setNumberOfWoundedPeople(Integer numberOfWoundedPeople) {
        this.numberOfWoundedPeople = numberOfWoundedPeople;
    }

    public void setPolicePresent(boolean policePresent) {
        this.policePresent = policePresent;
    }

    public void setVatReimbursement(boolean vatReimbursement) {
        this.vatReimbursement = vatReimbursement;
    }

    /**
     * The parameter is stored unchanged, with no bounds check, so values outside any expected
     * range are kept as given.
     */
    public void setVatReimbursementPrc(double vatPrc) {
        this.vatReimbursementPrc = vatPrc;
    }

    public void setDriverSameAsInsuredPerson(boolean driverSameAsInsuredPerson) {
        this.driverSameAsInsuredPerson = driverSameAsInsuredPerson;
    }

    public void setOwnerSameAsInsuredPerson(boolean ownerSameAsInsuredPerson) {
        this.ownerSameAsInsuredPerson = ownerSameAsInsuredPerson;
    }

    public void setOwnerSameAsInsuredPersonText(String ownerSameAsInsuredPersonText) {
        this.ownerSameAsInsuredPersonText = ownerSameAsInsuredPersonText;
    }

    /**
     * Replaces the whole burglary item list rather than merging it with the current one.
     */
    public void setBurglaryItems(RealmList<BurglaryItem> burglaryItems) {
        this.burglaryItems = burglaryItems;
    }

    public void setBurglaryPlaceDescription(String burglaryPlaceDescription) {
        this.burglaryPlaceDescription = burglaryPlaceDescription;
    }

    public void setBurglaryPathDescription(String burglaryPathDescription) {
        this.burglaryPathDescription = burglaryPathDescription;
    }

    public void setBurglaryWindowsLocked(Boolean burglaryWindowsLocked) {
        this.burglaryWindowsLocked = burglaryWindowsLocked;
    }

    public void setBurglaryViolentTraces(Boolean burglaryViolentTraces) {
        this.burglaryViolentTraces = burglaryViolentTraces;
    }

    public void setBurglaryViolentTracesText(String burglaryViolentTracesText) {
        this.burglaryViolentTracesText = burglaryViolentTracesText;
    }

    public void setHealthAbroadTripPurpuse(String healthAbroadTripPurpuse) {
        this.healthAbroadTripPurpuse = healthAbroadTripPurpuse;
    }

    public void setHealthAbroadCountry(String healthAbroadCountry) {
        this.healthAbroadCountry = healthAbroadCountry;
    }

    public void setHealthAbroadCauseDescription(String healthAbroadCauseDescription) {
        this.healthAbroadCauseDescription = healthAbroadCauseDescription;
    }

    /**
     * Trip start and end are set independently, so one may be null while the other holds a value.
     */
    public void setHealthAbroadTripStart(Long healthAbroadTripStart) {
        this.healthAbroadTripStart = healthAbroadTripStart;
    }

    public void setHealthAbroadTripEnd(Long healthAbroadTripEnd) {
        this.healthAbroadTripEnd = healthAbroadTripEnd;
    }

    /**
     * Boxed flag; null is stored as is.
     */
    public void setHealthAbroadNofityTZA(Boolean healthAbroadNofityTZA) {
        this.healthAbroadNofityTZA = healthAbroadNofityTZA;
    }

    public void setHealthAbroadPaymentToHealtInstitution(Boolean healthAbroadPaymentToHealtInstitution) {
        this.healthAbroadPaymentToHealtInstitution = healthAbroadPaymentToHealtInstitution;
    }

    public void setMachineRepairByContracter(Boolean machineRepairByContracter) {
        this.machineRepairByContracter = machineRepairByContracter;
    }

    public void setIdentification(Identification identification) {
        this.identification = identification;
    }

    public void setInsuredShelter(Boolean insuredShelter) {
        this.insuredShelter = insuredShelter;
    }

    /**
     * Replaces the list of wrapped description strings; each element must already be a
     * RealmString.
     */
    public void setItemsDamageDescription(RealmList<RealmString> itemsDamageDescription) {
        this.itemsDamageDescription = itemsDamageDescription;
    }

    /**
     * The lock flag and its text are set separately; changing one leaves the other unchanged.
     */
    public void setInsuredShelterLocked(Boolean insuredShelterLocked) {
        this.insuredShelterLocked = insuredShelterLocked;
    }

    public void setInsuredShelterLockedText(String insuredShelterLockedText) {
        this.insuredShelterLockedText = insuredShelterLockedText;
    }

    public void setDriverFirstName(String driverFirstName) {
        this.driverFirstName = driverFirstName;
    }

    public void setDriverLastName(String driverLastName) {
        this.driverLastName = driverLastName;
    }

    public void setDriverAddress(String driverAddress) {
        this.driverAddress = driverAddress;
    }

    public void setOtherRegistrationNumber(String otherRegistrationNumber) {
        this.otherRegistrationNumber = otherRegistrationNumber;
    }

    /**
     * Null is accepted, matching the boxed field and its get-prefixed getter.
     */
    public void setGlassRepairByContracter(Boolean glassRepairByContracter) {
        this.glassRepairByContracter = glassRepairByContracter;
    }

    public void setAnimalKindDescription(String animalKindDescription) {
        this.animalKindDescription = animalKindDescription;
    }

    public void setAnimalEarNumber(String animalEarNumber) {
        this.animalEarNumber = animalEarNumber;
    }

    public void setCropsDamageDesc(String cropsDamageDesc) {
        this.cropsDamageDesc = cropsDamageDesc;
    }

    /**
     * The animal-related description fields are independent strings; setting one leaves the others
     * unchanged.
     */
    public void setAnimalClaimCauseDesc(String animalClaimCauseDesc) {
        this.animalClaimCauseDesc = animalClaimCauseDesc;
    }

    public void setAnimalCauseCircumstancesDesc(String animalCauseCircumstancesDesc) {
        this.animalCauseCircumstancesDesc = animalCauseCircumstancesDesc;
    }
}
