/*
 * Mutable holder of one office row for the office search, filled only through its setters. Besides
 * the id, position, name, address and post it carries a distance, a normalized name, an office
 * type and a flag for the location section.
 */
package si.ralrorel.triglavskoda.data.models;

import si.ralrorel.triglavskoda.ui.enums.OfficeTypeEnum;

/**
 * An office as the office search shows it: position and distance may be null when unknown. The
 * distance is in metres.
 */
public class UiOffice {
    private String id;
    private Float latitude;
    private Float longitude;
    private String officeName;
    private String officeAddress;
    private String officePost;
    /**
     * Stays null until setDistance is called.
     */
    private Double distance;
    private String normalizedName;
    private OfficeTypeEnum officeTypeEnum;
    /**
     * False until it is set.
     */
    private boolean showLocationSection;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getOfficeName() {
        return officeName;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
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

    public Double getDistance() {
        return distance;
    }

    /**
     * Takes a primitive that is boxed when stored, so a distance once set can't be cleared back to
     * null; for example setDistance(1250.0) stores 1250.0 metres.
     */
    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getNormalizedName() {
        return normalizedName;
    }

    public void setNormalizedName(String normalizedName) {
        this.normalizedName = normalizedName;
    }

    public OfficeTypeEnum getOfficeTypeEnum() {
        return officeTypeEnum;
    }

    public void setOfficeTypeEnum(OfficeTypeEnum officeTypeEnum) {
        this.officeTypeEnum = officeTypeEnum;
    }

    public boolean isShowLocationSection() {
        return showLocationSection;
    }

    public void setShowLocationSection(boolean showLocationSection) {
        this.showLocationSection = showLocationSection;
    }
}
