package si.ralrorel.triglavskoda.data.models;

import android.graphics.Bitmap;

/**
 * A gallery photo: its file, when it was taken, its EXIF rotation in degrees, whether the camera
 * took it, and the slot size it is shown in. The bitmap may be null while only the file is known.
 */
public class BitmapWithExtras {
    private Bitmap bitmap;
    private String path;
    private long createdTime;
    private int orientation;
    private boolean isCamera;
    private int width;
    private int height;

    public BitmapWithExtras(Bitmap bitmap, String path, long createdTime, int orientation, boolean isCamera) {
        this.bitmap = bitmap;
        this.path = path;
        this.createdTime = createdTime;
        this.orientation = orientation;
        this.isCamera = isCamera;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getPath() {
        return path;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public int getOrientation() {
        return orientation;
    }

    public boolean isCamera() {
        return isCamera;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
