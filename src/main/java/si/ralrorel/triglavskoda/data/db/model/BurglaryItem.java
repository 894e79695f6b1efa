/*
 * Realm object describing one item taken in a burglary: description, year of manufacture, quantity
 * and purchase value. The numeric fields are boxed, so each stays null until set, and readers must
 * check for null before unboxing.
 */
package si.ralrorel.triglavskoda.data.db.model;

import io.realm.RealmObject;

public class BurglaryItem extends RealmObject {

    private String itemDesc;
    private Integer yearOfManufacture;
    private Integer quantityDesc;
    private Double buyValue;

    public String getItemDesc() { return itemDesc; }

    public void setItemDesc(String itemDesc) { this.itemDesc = itemDesc; }

    public Integer getYearOfManufacture() { return yearOfManufacture; }

    public void setYearOfManufacture(Integer yearOfManufacture) { this.yearOfManufacture = yearOfManufacture; }

    public Integer getQuantityDesc() { return quantityDesc; }

    public void setQuantityDesc(Integer quantityDesc) { this.quantityDesc = quantityDesc; }

    public Double getBuyValue() { return buyValue; }

    public void setBuyValue(Double buyValue) { this.buyValue = buyValue; }

}
