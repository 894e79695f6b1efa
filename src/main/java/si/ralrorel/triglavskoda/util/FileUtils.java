package si.ralrorel.triglavskoda.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Files the app keeps for itself: the photos of report forms.
 */
public class FileUtils {

    /**
     * The app's own picture folder on external storage, so a camera app can write into it, or the
     * internal files folder when there is no external storage.
     */
    public static File getPhotoDirectory(Context context) {
        File directory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (directory == null) {
            directory = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        directory.mkdirs();
        return directory;
    }

    public static File createImageFile(Context context, String prefix) throws IOException {
        return File.createTempFile(prefix + "_" + System.currentTimeMillis() + "_", ".jpg", getPhotoDirectory(context));
    }

    /**
     * Accepts a plain path or a file:// URI. With ownFilesOnly, a file outside the app's photo
     * folder is left alone.
     */
    public static boolean deleteFile(Context context, String uri, boolean ownFilesOnly) {
        if (uri == null || uri.isEmpty()) {
            return false;
        }
        String path = uri.startsWith("file:") ? Uri.parse(uri).getPath() : uri;
        File file = new File(path);
        if (ownFilesOnly && (context == null || !file.getAbsolutePath().startsWith(getPhotoDirectory(context).getAbsolutePath()))) {
            return false;
        }
        return file.delete();
    }
}
