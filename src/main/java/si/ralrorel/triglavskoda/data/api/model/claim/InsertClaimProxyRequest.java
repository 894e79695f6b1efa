/*
 * Carries one claim report as a mutable bean: callers fill it through setters, and readers take
 * each value back through the matching getter, with no logic in between. Each setter stores its
 * argument as it is, and each getter returns the stored value, so lists and nested objects are
 * shared by reference with whoever set them. Fields fall into groups by prefix (accident, driver,
 * animal, health abroad, burglary, police, VAT, warranty), but nothing in this class ties a group
 * to a report type or checks that related fields agree. Primitive boolean and double fields read
 * false and 0.0 until set, while wrapper fields read null, so only the wrappers can tell an unset
 * answer from a false or zero one. No call order is needed except for getHealthAbroadNofityTZA,
 * which must follow its setter.
 */
package si.ralrorel.triglavskoda.data.api.model.claim;

import java.util.ArrayList;
import java.util.List;

import si.ralrorel.triglavskoda.data.api.model.Attachment;
import si.ralrorel.triglavskoda.data.api.model.ContactInformation;
import si.ralrorel.triglavskoda.data.api.model.Location;
import si.ralrorel.triglavskoda.data.db.model.BurglaryItem;
import si.ralrorel.triglavskoda.data.db.model.DamagedItem;
import si.ralrorel.triglavskoda.data.enums.ClaimReportSubTypeEnum;
import si.ralrorel.triglavskoda.data.enums.ClaimReportTypeEnum;
import si.ralrorel.triglavskoda.data.enums.EstimatedClaimValueEnum;
import si.ralrorel.triglavskoda.data.enums.ValuationAndRepairPlace;

public class InsertClaimProxyRequest {
    /**
     * One free-text string per entry, kept in the order the caller supplies them; nothing here
     * limits the count or rejects null or empty entries, and the setter keeps the caller's list
     * rather than copying it.
     */
    private List<String> itemsDamageDescription;
    private String claimCenterCode;
    private String bankAccountName;
    private String bankAccountNumber;
    /**
     * Primitive flag, so it reads false until setInsuredPersonAllowSendContactInfo(true) runs; a
     * request whose setter was never called looks the same as an explicit refusal.
     */
    private boolean insuredPersonAllowSendContactInfo;
    /**
     * Also primitive, so readers of isTermsAndMarketingAgreed() cannot tell an omitted value from
     * an explicit false.
     */
    private boolean termsAndMarketingAgreed;
    private String cropsDamageDesc;
    private String accidentCause;
    private String accidentCauseDescription;
    /**
     * Holds the enum constant itself and is null until set, because no default constant is
     * assigned here.
     */
    private EstimatedClaimValueEnum estimatedClaimValueEnum;
    private String drivingSpeed;
    private String vehicleDamageDescription;
    private String accidentLocationCountryCode;
    private String animalEarNumber;
    private String animalKindDescription;
    private String animalClaimCauseDesc;
    private String animalCauseCircumstancesDesc;
    private String healthAbroadCauseDescription;
    private String healthAbroadTripPurpuse;
    /**
     * Trip start and end are separate nullable Long values, with no check that both are present or
     * that start comes before end.
     */
    private Long healthAbroadTripStart;
    private Long healthAbroadTripEnd;
    private String healthAbroadCountry;
    /**
     * Wrapper Boolean with a Boolean setter and getter, so it can hold true, false or null for an
     * unanswered question.
     */
    private Boolean healthAbroadPaymentToHealtInstitution;
    private Boolean healthAbroadNofityTZA;
    private String healthAbroadPaymentBeneficiaryName;
    private Long accidentTimestamp;
    private String accidentLocationDescription;
    /**
     * Driver flags are primitive and independent of the driver name and address strings; setting
     * driverSameAsInsuredPerson to true does not clear those strings.
     */
    private boolean driverPresent;
    private String driverFirstName;
    private String driverLastName;
    private String driverAddress;
    private boolean driverSameAsInsuredPerson;
    /**
     * Free text kept beside the damagedItems list; nothing keeps the two consistent, so either may
     * be set without the other.
     */
    private String damagedItemsText;
    /**
     * Each of the foreign, multiple and owner pairs is a primitive flag plus a String, and the
     * text is stored even while its flag is false.
     */
    private boolean damagedItemForeignInsured;
    private String damagedItemForeignInsuredText;
    private boolean damagedItemMultipleInsured;
    private String damagedItemMultipleInsuredText;
    private boolean ownerSameAsInsuredPerson;
    private String ownerSameAsInsuredPersonText;
    /**
     * policePresent is primitive and so false by default, while policeInspection is a nullable
     * Boolean, so only the inspection answer can be left open.
     */
    private boolean policePresent;
    private Boolean policeInspection;
    private String policeInspectionText;
    private boolean vatReimbursement;
    /**
     * Reads 0.0 when unset, which readers cannot tell from an explicit zero; it is stored
     * independently of vatReimbursement, so any value can sit beside a false flag.
     */
    private double vatReimbursementPrc;
    private boolean vehicleAlreadyDamaged;
    private Boolean warantyExists;
    private String warantySupplier;
    /**
     * Repair-by-contractor answers are nullable Booleans with three states: true, false and not
     * answered.
     */
    private Boolean machineRepairByContracter;
    private Boolean glassRepairByContracter;
    private ContactInformation contact;
    /**
     * Typed as ArrayList rather than List, so setDamagedItems accepts only an ArrayList or a
     * subclass, and getDamagedItems exposes that concrete type; the elements are the DamagedItem
     * type from the db model package.
     */
    private ArrayList<DamagedItem> damagedItems;
    private ArrayList<BurglaryItem> burglaryItems;
    private ValuationAndRepairPlace valuationAndRepairPlace;
    /**
     * Holds a ClaimReportTypeEnum, read and written only through getReportSubTypeEnum and
     * setReportSubTypeEnum.
     */
    private ClaimReportTypeEnum reportSubTypeEnum;
    /**
     * Holds a ClaimReportSubTypeEnum, read and written only through getReportInsuranceTypeEnum and
     * setReportInsuranceTypeEnum.
     */
    private ClaimReportSubTypeEnum reportInsuranceTypeEnum;
    /**
     * Identification has no import, so it resolves to a type in this same package.
     */
    private Identification identification;
    private Location accidentLocation;
    private Long accidentDate;
    /**
     * Declared as List, unlike damagedItems and burglaryItems, so setAttachments takes any List
     * implementation.
     */
    private List<Attachment> attachments;
    /**
     * Nullable Integer, so null means no count was given, which differs from an explicit 0.
     */
    private Integer numberOfWoundedPeople;
    private Boolean isBurglaryTrace;
    private String otherVehicleFirstName;
    private String otherVehicleLastName;
    private String otherVehicleAddress;
    private String otherRegistrationNumber;
    private Boolean insuredShelter;
    private Boolean insuredShelterLocked;
    private Boolean isDoorLocked;
    private Boolean burglaryViolentTraces;
    private Boolean burglaryWindowsLocked;
    private String insuredShelterLockedText;
    private String burglaryPathDescription;
    private String burglaryPlaceDescription;
    private String burglaryViolentTracesText;
    /**
     * Kept apart from accidentDate and accidentTimestamp; nothing here relates the three Long
     * values.
     */
    private Long policeInspectionDate;

    //region GETTERS
    public String getAccidentCause() {
        return accidentCause;
    }

    public String getAccidentCauseDescription() {
        return accidentCauseDescription;
    }

    public Long getAccidentDate() {
        return accidentDate;
    }

    public Location getAccidentLocation() {
        return accidentLocation;
    }

    public String getAccidentLocationDescription() {
        return accidentLocationDescription;
    }

    public Long getAccidentTimestamp() {
        return accidentTimestamp;
    }

    public String getAnimalCauseCircumstancesDesc() {
        return animalCauseCircumstancesDesc;
    }

    public String getAnimalClaimCauseDesc() {
        return animalClaimCauseDesc;
    }

    public String getAnimalEarNumber() {
        return animalEarNumber;
    }

    public String getAnimalKindDescription() {
        return animalKindDescription;
    }

    /**
     * Returns the same List that was passed to setAttachments, not a copy, so edits made through
     * either reference are seen by both; null until set.
     */
    public List<Attachment> getAttachments() {
        return attachments;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public ArrayList<BurglaryItem> getBurglaryItems() {
        return burglaryItems;
    }

    public String getBurglaryPathDescription() {
        return burglaryPathDescription;
    }

    public String getBurglaryPlaceDescription() {
        return burglaryPlaceDescription;
    }

    public String getBurglaryViolentTracesText() {
        return burglaryViolentTracesText;
    }

    public String getClaimCenterCode() {
        return claimCenterCode;
    }

    public ContactInformation getContact() {
        return contact;
    }

    public String getCropsDamageDesc() {
        return cropsDamageDesc;
    }

    public String getDamagedItemForeignInsuredText() {
        return damagedItemForeignInsuredText;
    }

    public String getDamagedItemMultipleInsuredText() {
        return damagedItemMultipleInsuredText;
    }

    /**
     * Returns the stored ArrayList itself, so adding to or removing from it outside this class
     * changes this request's contents.
     */
    public ArrayList<DamagedItem> getDamagedItems() {
        return damagedItems;
    }

    public String getDamagedItemsText() {
        return damagedItemsText;
    }

    public String getDriverAddress() {
        return driverAddress;
    }

    public String getDriverFirstName() {
        return driverFirstName;
    }

    public String getDriverLastName() {
        return driverLastName;
    }

    public String getDrivingSpeed() {
        return drivingSpeed;
    }

    public EstimatedClaimValueEnum getEstimatedClaimValueEnum() {
        return estimatedClaimValueEnum;
    }

    public Boolean getGlassRepairByContracter() {
        return glassRepairByContracter;
    }

    public String getHealthAbroadCauseDescription() {
        return healthAbroadCauseDescription;
    }

    public String getHealthAbroadCountry() {
        return healthAbroadCountry;
    }

    /**
     * Returns a primitive from a Boolean field, so Java unboxes on return; the field stays null
     * until setHealthAbroadNofityTZA runs, so that setter must be called first or this call throws
     * NullPointerException.
     */
    public boolean getHealthAbroadNofityTZA() {
        return healthAbroadNofityTZA;
    }

    public String getHealthAbroadPaymentBeneficiaryName() {
        return healthAbroadPaymentBeneficiaryName;
    }

    public Long getHealthAbroadTripEnd() {
        return healthAbroadTripEnd;
    }

    public String getHealthAbroadTripPurpuse() {
        return healthAbroadTripPurpuse;
    }

    public Long getHealthAbroadTripStart() {
        return healthAbroadTripStart;
    }

    public Identification getIdentification() {
        return identification;
    }

    public String getInsuredShelterLockedText() {
        return insuredShelterLockedText;
    }

    public List<String> getItemsDamageDescription() {
        return itemsDamageDescription;
    }

    public Boolean getMachineRepairByContracter() {
        return machineRepairByContracter;
    }

    public Integer getNumberOfWoundedPeople() {
        return numberOfWoundedPeople;
    }

    public String getOtherRegistrationNumber() {
        return otherRegistrationNumber;
    }

    public String getOtherVehicleAddress() {
        return otherVehicleAddress;
    }

    public String getOtherVehicleFirstName() {
        return otherVehicleFirstName;
    }

    public String getOtherVehicleLastName() {
        return otherVehicleLastName;
    }

    public String getOwnerSameAsInsuredPersonText() {
        return ownerSameAsInsuredPersonText;
    }

    public Long getPoliceInspectionDate() {
        return policeInspectionDate;
    }

    public String getPoliceInspectionText() {
        return policeInspectionText;
    }

    public ClaimReportSubTypeEnum getReportInsuranceTypeEnum() {
        return reportInsuranceTypeEnum;
    }

    public ClaimReportTypeEnum getReportSubTypeEnum() {
        return reportSubTypeEnum;
    }

    public ValuationAndRepairPlace getValuationAndRepairPlace() {
        return valuationAndRepairPlace;
    }

    public double getVatReimbursementPrc() {
        return vatReimbursementPrc;
    }

    public String getVehicleDamageDescription() {
        return vehicleDamageDescription;
    }

    public String getWarantySupplier() {
        return warantySupplier;
    }

    /**
     * Returns the wrapper, so callers get null when no answer was set and must check for it before
     * using the result as a boolean condition.
     */
    public Boolean isBurglaryTrace() {
        return isBurglaryTrace;
    }

    public Boolean isBurglaryViolentTraces() {
        return burglaryViolentTraces;
    }

    public Boolean isBurglaryWindowsLocked() {
        return burglaryWindowsLocked;
    }

    public boolean isDamagedItemForeignInsured() {
        return damagedItemForeignInsured;
    }

    public boolean isDamagedItemMultipleInsured() {
        return damagedItemMultipleInsured;
    }

    public Boolean isDoorLocked() {
        return isDoorLocked;
    }

    public boolean isDriverPresent() {
        return driverPresent;
    }

    public boolean isDriverSameAsInsuredPerson() {
        return driverSameAsInsuredPerson;
    }

    public Boolean isHealthAbroadPaymentToHealtInstitution() {
        return healthAbroadPaymentToHealtInstitution;
    }

    public boolean isInsuredPersonAllowSendContactInfo() {
        return insuredPersonAllowSendContactInfo;
    }

    public Boolean isInsuredShelter() {
        return insuredShelter;
    }

    public Boolean isInsuredShelterLocked() {
        return insuredShelterLocked;
    }

    public boolean isOwnerSameAsInsuredPerson() {
        return ownerSameAsInsuredPerson;
    }

    /**
     * Returns null when no inspection answer was set, whereas isPolicePresent() below returns
     * false in that case.
     */
    public Boolean isPoliceInspection() {
        return policeInspection;
    }

    public boolean isPolicePresent() {
        return policePresent;
    }

    public boolean isTermsAndMarketingAgreed() {
        return termsAndMarketingAgreed;
    }

    public boolean isVatReimbursement() {
        return vatReimbursement;
    }

    public boolean isVehicleAlreadyDamaged() {
        return vehicleAlreadyDamaged;
    }

    public Boolean isWarantyExists() {
        return warantyExists;
    }
    //endregion

    //region SETTERS
    public void setAccidentCause(String accidentCause) {
        this.accidentCause = accidentCause;
    }

    public void setAccidentCauseDescription(String accidentCauseDescription) {
        this.accidentCauseDescription = accidentCauseDescription;
    }

    public void setAccidentDate(Long accidentDate) {
        this.accidentDate = accidentDate;
    }

    public void setAccidentLocation(Location accidentLocation) {
        this.accidentLocation = accidentLocation;
    }

    /**
     * This value is read back only through getAccidentLocationCountryCode() at the end of the class.
     */
    public void setAccidentLocationCountryCode(String accidentLocationCountryCode) {
        this.accidentLocationCountryCode = accidentLocationCountryCode;
    }

    public void setAccidentLocationDescription(String accidentLocationDescription) {
        this.accidentLocationDescription = accidentLocationDescription;
    }

    public void setAccidentTimestamp(Long accidentTimestamp) {
        this.accidentTimestamp = accidentTimestamp;
    }

    public void setAnimalCauseCircumstancesDesc(String animalCauseCircumstancesDesc) {
        this.animalCauseCircumstancesDesc = animalCauseCircumstancesDesc;
    }

    public void setAnimalClaimCauseDesc(String animalClaimCauseDesc) {
        this.animalClaimCauseDesc = animalClaimCauseDesc;
    }

    public void setAnimalEarNumber(String animalEarNumber) {
        this.animalEarNumber = animalEarNumber;
    }

    public void setAnimalKindDescription(String animalKindDescription) {
        this.animalKindDescription = animalKindDescription;
    }

    /**
     * Stores the caller's list reference; passing null clears the attachments, and later edits to
     * the passed list show through getAttachments().
     */
    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public void setBankAccountNumber(String bankAccountNumber) {
        this.bankAccountNumber = bankAccountNumber;
    }

    /**
     * Requires an ArrayList, so a list of another implementation, such as one returned by List.of,
     * must be wrapped in new ArrayList<>(...) before it is passed.
     */
    public void setBurglaryItems(ArrayList<BurglaryItem> burglaryItems) {
        this.burglaryItems = burglaryItems;
    }

    public void setBurglaryPathDescription(String burglaryPathDescription) {
        this.burglaryPathDescription = burglaryPathDescription;
    }

    public void setBurglaryPlaceDescription(String burglaryPlaceDescription) {
        this.burglaryPlaceDescription = burglaryPlaceDescription;
    }

    public void setBurglaryTrace(Boolean isBurglaryTrace) {
        this.isBurglaryTrace = isBurglaryTrace;
    }

    public void setBurglaryViolentTraces(Boolean burglaryViolentTraces) {
        this.burglaryViolentTraces = burglaryViolentTraces;
    }

    public void setBurglaryViolentTracesText(String burglaryViolentTracesText) {
        this.burglaryViolentTracesText = burglaryViolentTracesText;
    }

    public void setBurglaryWindowsLocked(Boolean burglaryWindowsLocked) {
        this.burglaryWindowsLocked = burglaryWindowsLocked;
    }

    public void setClaimCenterCode(String claimCenterCode) {
        this.claimCenterCode = claimCenterCode;
    }

    public void setContact(ContactInformation contact) {
        this.contact = contact;
    }

    public void setCropsDamageDesc(String cropsDamageDesc) {
        this.cropsDamageDesc = cropsDamageDesc;
    }

    public void setDamagedItemForeignInsured(boolean damagedItemForeignInsured) {
        this.damagedItemForeignInsured = damagedItemForeignInsured;
    }

    public void setDamagedItemForeignInsuredText(String damagedItemForeignInsuredText) {
        this.damagedItemForeignInsuredText = damagedItemForeignInsuredText;
    }

    public void setDamagedItemMultipleInsured(boolean damagedItemMultipleInsured) {
        this.damagedItemMultipleInsured = damagedItemMultipleInsured;
    }

    public void setDamagedItemMultipleInsuredText(String damagedItemMultipleInsuredText) {
        this.damagedItemMultipleInsuredText = damagedItemMultipleInsuredText;
    }

    public void setDamagedItems(ArrayList<DamagedItem> damagedItems) {
        this.damagedItems = damagedItems;
    }

    public void setDamagedItemsText(String damagedItemsText) {
        this.damagedItemsText = damagedItemsText;
    }

    public void setDoorLocked(Boolean isDoorLocked) {
        this.isDoorLocked = isDoorLocked;
    }

    public void setDriverAddress(String driverAddress) {
        this.driverAddress = driverAddress;
    }

    public void setDriverFirstName(String driverFirstName) {
        this.driverFirstName = driverFirstName;
    }

    public void setDriverLastName(String driverLastName) {
        this.driverLastName = driverLastName;
    }

    public void setDriverPresent(boolean driverPresent) {
        this.driverPresent = driverPresent;
    }

    public void setDriverSameAsInsuredPerson(boolean driverSameAsInsuredPerson) {
        this.driverSameAsInsuredPerson = driverSameAsInsuredPerson;
    }

    public void setDrivingSpeed(String drivingSpeed) {
        this.drivingSpeed = drivingSpeed;
    }

    public void setEstimatedClaimValueEnum(EstimatedClaimValueEnum estimatedClaimValueEnum) {
        this.estimatedClaimValueEnum = estimatedClaimValueEnum;
    }

    public void setGlassRepairByContracter(Boolean glassRepairByContracter) {
        this.glassRepairByContracter = glassRepairByContracter;
    }

    public void setHealthAbroadCauseDescription(String healthAbroadCauseDescription) {
        this.healthAbroadCauseDescription = healthAbroadCauseDescription;
    }

    public void setHealthAbroadCountry(String healthAbroadCountry) {
        this.healthAbroadCountry = healthAbroadCountry;
    }

    /**
     * Takes a primitive and boxes it into the Boolean field, so after this call the field is never
     * null and getHealthAbroadNofityTZA() has a value to unbox.
     */
    public void setHealthAbroadNofityTZA(boolean healthAbroadNofityTZA) {
        this.healthAbroadNofityTZA = healthAbroadNofityTZA;
    }

    public void setHealthAbroadPaymentBeneficiaryName(String healthAbroadPaymentBeneficiaryName) {
        this.healthAbroadPaymentBeneficiaryName = healthAbroadPaymentBeneficiaryName;
    }

    /**
     * Accepts null, which leaves the answer unset for isHealthAbroadPaymentToHealtInstitution().
     */
    public void setHealthAbroadPaymentToHealtInstitution(Boolean healthAbroadPaymentToHealtInstitution) {
        this.healthAbroadPaymentToHealtInstitution = healthAbroadPaymentToHealtInstitution;
    }

    public void setHealthAbroadTripEnd(Long healthAbroadTripEnd) {
        this.healthAbroadTripEnd = healthAbroadTripEnd;
    }

    public void setHealthAbroadTripPurpuse(String healthAbroadTripPurpuse) {
        this.healthAbroadTripPurpuse = healthAbroadTripPurpuse;
    }

    public void setHealthAbroadTripStart(Long healthAbroadTripStart) {
        this.healthAbroadTripStart = healthAbroadTripStart;
    }

    public void setIdentification(Identification identification) {
        this.identification = identification;
    }

    public void setInsuredPersonAllowSendContactInfo(boolean insuredPersonAllowSendContactInfo) {
        this.insuredPersonAllowSendContactInfo = insuredPersonAllowSendContactInfo;
    }

    public void setInsuredShelter(Boolean insuredShelter) {
        this.insuredShelter = insuredShelter;
    }

    public void setInsuredShelterLocked(Boolean insuredShelterLocked) {
        this.insuredShelterLocked = insuredShelterLocked;
    }

    public void setInsuredShelterLockedText(String insuredShelterLockedText) {
        this.insuredShelterLockedText = insuredShelterLockedText;
    }

    /**
     * Keeps the caller's list as given, including null, which getItemsDamageDescription() then
     * returns.
     */
    public void setItemsDamageDescription(List<String> itemsDamageDescription) {
        this.itemsDamageDescription = itemsDamageDescription;
    }

    public void setMachineRepairByContracter(Boolean machineRepairByContracter) {
        this.machineRepairByContracter = machineRepairByContracter;
    }

    /**
     * Accepts null or any int, including negative values, because no range is enforced here.
     */
    public void setNumberOfWoundedPeople(Integer numberOfWoundedPeople) {
        this.numberOfWoundedPeople = numberOfWoundedPeople;
    }

    public void setOtherRegistrationNumber(String otherRegistrationNumber) {
        this.otherRegistrationNumber = otherRegistrationNumber;
    }

    public void setOtherVehicleAddress(String otherVehicleAddress) {
        this.otherVehicleAddress = otherVehicleAddress;
    }

    public void setOtherVehicleFirstName(String otherVehicleFirstName) {
        this.otherVehicleFirstName = otherVehicleFirstName;
    }

    public void setOtherVehicleLastName(String otherVehicleLastName) {
        this.otherVehicleLastName = otherVehicleLastName;
    }

    public void setOwnerSameAsInsuredPerson(boolean ownerSameAsInsuredPerson) {
        this.ownerSameAsInsuredPerson = ownerSameAsInsuredPerson;
    }

    public void setOwnerSameAsInsuredPersonText(String ownerSameAsInsuredPersonText) {
        this.ownerSameAsInsuredPersonText = ownerSameAsInsuredPersonText;
    }

    public void setPoliceInspection(Boolean policeInspection) {
        this.policeInspection = policeInspection;
    }

    public void setPoliceInspectionDate(Long policeInspectionDate) {
        this.policeInspectionDate = policeInspectionDate;
    }

    public void setPoliceInspectionText(String policeInspectionText) {
        this.policeInspectionText = policeInspectionText;
    }

    public void setPolicePresent(boolean policePresent) {
        this.policePresent = policePresent;
    }

    public void setReportInsuranceTypeEnum(ClaimReportSubTypeEnum reportInsuranceTypeEnum) {
        this.reportInsuranceTypeEnum = reportInsuranceTypeEnum;
    }

    /**
     * Takes a ClaimReportTypeEnum; as with every setter here, passing null clears the stored
     * value.
     */
    public void setReportSubTypeEnum(ClaimReportTypeEnum reportSubTypeEnum) {
        this.reportSubTypeEnum = reportSubTypeEnum;
    }

    public void setTermsAndMarketingAgreed(boolean termsAndMarketingAgreed) {
        this.termsAndMarketingAgreed = termsAndMarketingAgreed;
    }

    public void setValuationAndRepairPlace(ValuationAndRepairPlace valuationAndRepairPlace) {
        this.valuationAndRepairPlace = valuationAndRepairPlace;
    }

    public void setVatReimbursement(boolean vatReimbursement) {
        this.vatReimbursement = vatReimbursement;
    }

    /**
     * Stores the double unchanged with no range check, so -5.0 and 1000.0 are both kept as given,
     * and vatReimbursement is not updated to match.
     */
    public void setVatReimbursementPrc(double vatReimbursementPrc) {
        this.vatReimbursementPrc = vatReimbursementPrc;
    }

    public void setVehicleAlreadyDamaged(boolean vehicleAlreadyDamaged) {
        this.vehicleAlreadyDamaged = vehicleAlreadyDamaged;
    }

    public void setVehicleDamageDescription(String vehicleDamageDescription) {
        this.vehicleDamageDescription = vehicleDamageDescription;
    }

    public void setWarantyExists(Boolean warantyExists) {
        this.warantyExists = warantyExists;
    }

    /**
     * Stored whether or not warantyExists is true, because the two are set independently.
     */
    public void setWarantySupplier(String warantySupplier) {
        this.warantySupplier = warantySupplier;
    }
    //endregion

    public String getAccidentLocationCountryCode() {
        return accidentLocationCountryCode;
    }
}
