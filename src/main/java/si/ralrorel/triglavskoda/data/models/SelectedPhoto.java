/*
 * Tracks one photo slot by position, with flags for whether it is set and whether it is in
 * preview; both flags start false.
 */
package si.ralrorel.triglavskoda.data.models;

public class SelectedPhoto {
    private int position;
    private boolean isSet;
    private boolean isInPreview;

    public SelectedPhoto(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public boolean isInPreview() {
        return isInPreview;
    }

    public boolean isSet() {
        return isSet;
    }

    public void setInPreview(boolean inPreview) {
        isInPreview = inPreview;
    }

    public void setSet(boolean set) {
        isSet = set;
    }
}
