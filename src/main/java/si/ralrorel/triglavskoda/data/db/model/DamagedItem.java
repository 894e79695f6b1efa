/*
 * Realm object for one damaged item. The estimated claim value is kept as text in a String field
 * and turned back into EstimatedClaimValueEnum when read.
 */
package si.ralrorel.triglavskoda.data.db.model;

import io.realm.RealmObject;

import si.ralrorel.triglavskoda.data.enums.EstimatedClaimValueEnum;

public class DamagedItem extends RealmObject {

    private String estimatedClaimValueEnum;
    private String itemKindDesc;
    private String itemTypeDesc;
    private String yearOfManufacture;
    private String damageDescription;

    public String getDamageDescription() { return damageDescription; }

    public void setDamageDescription(String damageDescription) { this.damageDescription = damageDescription; }

    /**
     * valueOf throws when the field is still null or holds text that names no constant, so read
     * this only after the setter has run. The round trip relies on toString giving the constant's
     * name.
     */
    public EstimatedClaimValueEnum getEstimatedClaimValueEnum() { return EstimatedClaimValueEnum.valueOf(estimatedClaimValueEnum);  }

    public void setEstimatedClaimValueEnum(EstimatedClaimValueEnum estimatedClaimValueEnum) { this.estimatedClaimValueEnum = estimatedClaimValueEnum.toString(); }

    public String getItemKindDesc() { return itemKindDesc; }

    public void setItemKindDesc(String itemKindDesc) { this.itemKindDesc = itemKindDesc; }

    public String getItemTypeDesc() { return itemTypeDesc; }

    public void setItemTypeDesc(String itemTypeDesc) { this.itemTypeDesc = itemTypeDesc; }

    public String getYearOfManufacture() { return yearOfManufacture; }

    public void setYearOfManufacture(String yearOfManufacture) { this.yearOfManufacture = yearOfManufacture; }
}
