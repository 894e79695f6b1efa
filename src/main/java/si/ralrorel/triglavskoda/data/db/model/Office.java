/*
 * Realm record describing an office: a string id, name, address, post and dealership text, plus
 * optional coordinates. All members are plain accessors with no validation, and every field starts
 * null under the no-argument constructor.
 */
package si.ralrorel.triglavskoda.data.db.model;

import io.realm.RealmObject;

public class Office extends RealmObject {
    private String id;
    private String officeAddress;
    private String officePost;
    private String officeName;
    private String dealership;
    /**
     * Boxed Float rather than float, so a missing coordinate stays null; unboxing either getter's
     * result into a float throws NullPointerException when the coordinate is unset.
     */
    private Float latitude;
    private Float longitude;

    public Office() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDealership() {
        return dealership;
    }

    public void setDealership(String dealership) {
        this.dealership = dealership;
    }

    public String getOfficeAddress() {
        return officeAddress;
    }

    public void setOfficeAddress(String officeAddress) {
        this.officeAddress = officeAddress;
    }

    public String getOfficePost() {
        return officePost;
    }

    public void setOfficePost(String officePost) {
        this.officePost = officePost;
    }

    public String getOfficeName() {
        return officeName;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }

    public Float getLatitude() {
        return latitude;
    }

    public void setLatitude(Float latitude) {
        this.latitude = latitude;
    }

    public Float getLongitude() {
        return longitude;
    }

    public void setLongitude(Float longitude) {
        this.longitude = longitude;
    }
}
