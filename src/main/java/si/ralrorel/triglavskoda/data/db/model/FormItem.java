/*
 * Persistent Realm record holding the state of one form field: an identifying key and view id, a
 * free-text value, and enum choices kept as their name strings. It also holds flags for which
 * date, time and location inputs were filled in, and optional linked lists of gallery images,
 * damaged items and burglary items, plus a selected policy and place. Each member is a plain
 * getter or setter with no validation, so callers decide which fields apply to a given data type.
 */
package si.ralrorel.triglavskoda.data.db.model;

import io.realm.RealmList;
import io.realm.RealmObject;

import si.ralrorel.triglavskoda.data.enums.FormItemDataTypeEnum;
import si.ralrorel.triglavskoda.ui.enums.CommunicationTypeEnum;

public class FormItem extends RealmObject {

    private String key;
    private int viewId;
    /**
     * Holds an enum constant name rather than the enum itself; the constructor seeds it with
     * FormItemDataTypeEnum.DEFAULT.name(), and the setter stores any string unchecked.
     */
    private String dataTypeEnum;
    private String typeEnum;
    private String value;
    private boolean isDateSet;
    private boolean isLocationManual;
    private boolean isDateFromSet;
    private boolean isDateToSet;
    /**
     * Backs two accessor pairs, the time pair and the array-damaged pair, so a write through
     * either pair is seen by both.
     */
    private boolean isTimeSet;
    private RealmList<FormGalleryImageItem> galleryImageItems;

    private boolean shouldShowFirstItem;
    private SelectedPolicy selectedPolicy;
    private SelectedPlace selectedPlace;

    /**
     * Both damaged-item lists and the burglary list start null rather than empty, so callers must
     * null-check their getters until a list is assigned.
     */
    private RealmList<FormDamagedItem> damagedItems;
    private RealmList<DamagedItem> arrayDamageItems;

    private RealmList<BurglaryItem> arrayBurglaryItems;
    private String burglaryPlaceDescription;

    /**
     * Stored as an enum constant name; new items default to CommunicationTypeEnum.BY_EMAIL.
     */
    private String communicationType;

    /**
     * Defaults for each newly constructed instance: empty key and value, an empty gallery list,
     * shouldShowFirstItem true, the DEFAULT data type and email communication. typeEnum, both
     * selections and every flag except shouldShowFirstItem stay at null or false.
     */
    public FormItem() {
        this.dataTypeEnum = FormItemDataTypeEnum.DEFAULT.name();
        this.key = "";
        this.value = "";
        this.galleryImageItems = new RealmList<>();

        this.shouldShowFirstItem = true;
        this.damagedItems = null;
        this.arrayDamageItems = null;
        this.arrayBurglaryItems = null;
        this.communicationType = CommunicationTypeEnum.BY_EMAIL.name();
    }

    public String getCommunicationType() {
        return communicationType;
    }

    public void setCommunicationType(String communicationType) {
        this.communicationType = communicationType;
    }

    public void setDataTypeEnum(String dataTypeEnum) {
        this.dataTypeEnum = dataTypeEnum;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTypeEnum() {
        return typeEnum;
    }

    public void setTypeEnum(String typeEnum) {
        this.typeEnum = typeEnum;
    }

    public boolean isDateSet() {
        return isDateSet;
    }

    public void setDateSet(boolean dateSet) {
        isDateSet = dateSet;
    }

    public String getDataTypeEnum() {
        return dataTypeEnum;
    }

    public boolean isLocationManual() {
        return isLocationManual;
    }

    public void setLocationManual(boolean locationManual) {
        isLocationManual = locationManual;
    }

    public RealmList<FormGalleryImageItem> getGalleryImageItems() {
        return galleryImageItems;
    }

    public void setGalleryImageItems(RealmList<FormGalleryImageItem> galleryImageItems) {
        this.galleryImageItems = galleryImageItems;
    }

    public boolean isDateFromSet() {
        return isDateFromSet;
    }

    public void setDateFromSet(boolean dateFromSet) {
        isDateFromSet = dateFromSet;
    }

    public boolean isDateToSet() {
        return isDateToSet;
    }

    public void setDateToSet(boolean dateToSet) {
        isDateToSet = dateToSet;
    }

    public boolean isTimeSet() {
        return isTimeSet;
    }

    public void setTimeSet(boolean timeSet) {
        isTimeSet = timeSet;
    }

    public boolean getShouldShowFirstItem() {
        return shouldShowFirstItem;
    }

    public void setShouldShowFirstItem(boolean shouldShowFirstItem) {
        this.shouldShowFirstItem = shouldShowFirstItem;
    }

    public SelectedPolicy getSelectedPolicy() {
        return selectedPolicy;
    }

    public void setSelectedPolicy(SelectedPolicy selectedPolicy) {
        this.selectedPolicy = selectedPolicy;
    }

    public RealmList<FormDamagedItem> getDamagedItems() {
        return damagedItems;
    }

    public void setDamagedItems(RealmList<FormDamagedItem> damagedItems) {
        this.damagedItems = damagedItems;
    }

    public RealmList<DamagedItem> getArrayDamagedItems() {
        return arrayDamageItems;
    }

    // Shares the isTimeSet flag
    public boolean isArrayDamagedItemsSet() {
        return isTimeSet;
    }

    public void setArrayDamagedItemsSet(boolean isSet) {
        isTimeSet = isSet;
    }

    /**
     * Replaces the whole list reference; passing null puts the item back in its initial no-list
     * state.
     */
    public void setArrayDamagedItems(RealmList<DamagedItem> arrayDamageItems) {
        this.arrayDamageItems = arrayDamageItems;
    }

    public SelectedPlace getSelectedPlace() {
        return selectedPlace;
    }

    public void setSelectedPlace(SelectedPlace selectedPlace) {
        this.selectedPlace = selectedPlace;
    }

    public int getViewId() {
        return viewId;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public RealmList<BurglaryItem> getArrayBurglaryItems() {
        return arrayBurglaryItems;
    }

    public void setArrayBurglaryItems(RealmList<BurglaryItem> arrayBurglaryItems) {
        this.arrayBurglaryItems = arrayBurglaryItems;
    }
}
