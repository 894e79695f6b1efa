/*
 * Carries a selected photo's bytes, its caption and its slot index from the photo grid to the
 * preview screen.
 */
package si.ralrorel.triglavskoda.ui.history.preview;

public class PhotoSelectedEvent {
    private String title;
    private int position;
    private byte[] image;

    /**
     * The arguments come in a different order from the fields; the byte array is stored as given,
     * without a copy.
     */
    public PhotoSelectedEvent(byte[] image, String title, int position) {
        this.image = image;
        this.title = title;
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public int getPosition() {
        return position;
    }

    public byte[] getImage() {
        return image;
    }
}
