/*
 * Realm object recording an image: its path, creation time, orientation, width and height, and
 * whether it came from the camera. Values are set only through the full constructor, since there
 * are no setters; the empty constructor is there for Realm.
 */
package si.ralrorel.triglavskoda.data.db.model;

import io.realm.RealmObject;

public class FormGalleryImageItem extends RealmObject {

    private String path;
    private long createdTime;
    private int orientation;
    private boolean isCamera;
    private int width;
    private int height;

    public String getPath() { return path; }

    public long getCreatedTime() { return createdTime; }

    public int getOrientation() { return orientation; }

    public boolean isCamera() { return isCamera; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }


    public FormGalleryImageItem() {
    }

    public FormGalleryImageItem(String path, long createdTime, int orientation, boolean isCamera, int width, int height) {
        this.path = path;
        this.createdTime = createdTime;
        this.orientation = orientation;
        this.isCamera = isCamera;
        this.width = width;
        this.height = height;
    }
}
