package si.ralrorel.triglavskoda.data.api.model.offices;

/**
 * One office as the server sends it. RealmController copies it into the Realm model
 * data.db.model.Office, which has the same fields.
 */
public class Office {
    private String id;
    private String officeAddress;
    private String officePost;
    private String officeName;
    private String dealership;
    /**
     * Boxed, so an office without a position has null here.
     */
    private Float latitude;
    private Float longitude;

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
