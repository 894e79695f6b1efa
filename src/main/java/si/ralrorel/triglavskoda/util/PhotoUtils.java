package si.ralrorel.triglavskoda.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import androidx.core.content.FileProvider;

import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.data.models.BitmapWithExtras;

/**
 * Photos of report forms: taking one with the camera or picking one from the gallery, reading it
 * back scaled for a slot, deleting it and encoding it for upload. Every photo is a file of the
 * app's own (a gallery pick is copied), so deleting it never touches the user's pictures.
 */
public class PhotoUtils {
    private static final String CAMERA_PATH_KEY = "si.ralrorel.triglavskoda.util.CameraPhotoPath";

    /**
     * A chooser offering the gallery and the camera; the camera writes into a new file of the app.
     * Null when that file cannot be made.
     */
    public static Intent createPhotoIntent(Context context, ReportTypeEnum reportType) {
        File photoFile;
        try {
            photoFile = FileUtils.createImageFile(context, reportType != null ? reportType.name() : "PHOTO");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // Kept across a process restart while the camera app is in front.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(CAMERA_PATH_KEY, photoFile.getAbsolutePath()).apply();

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri(context, photoFile));
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.setType("image/*");
        Intent chooser = Intent.createChooser(galleryIntent, null);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
        return chooser;
    }

    /** The camera app writes through this app's file provider; another app may not open a file:// address. */
    private static Uri cameraUri(Context context, File photoFile) {
        return FileProvider.getUriForFile(context, "si.ralrorel.triglavskoda.photos", photoFile);
    }

    /**
     * The photo the chooser delivered, decoded to fit maxWidth x maxHeight, or null when there is
     * none. The same gallery picture picked again gets the path it already has in currentPaths.
     */
    public static BitmapWithExtras processPhotoResult(Context context, int resultCode, Intent data, int maxWidth, int maxHeight, List<String> currentPaths) {
        if (context == null) {
            return null;
        }
        String cameraPath = PreferenceManager.getDefaultSharedPreferences(context).getString(CAMERA_PATH_KEY, null);
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(CAMERA_PATH_KEY).apply();
        Uri picked = data != null ? data.getData() : null;
        boolean isCamera = picked == null || (cameraPath != null && picked.equals(cameraUri(context, new File(cameraPath))));
        if (resultCode != Activity.RESULT_OK || !isCamera) {
            FileUtils.deleteFile(context, cameraPath, true);
        }
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }

        String path = isCamera ? cameraPath : copyToOwnFile(context, picked, currentPaths);
        if (path == null || new File(path).length() == 0) {
            return null;
        }
        int orientation = getOrientation(path);
        Bitmap bitmap = decodeScaled(path, maxWidth, maxHeight, orientation);
        return new BitmapWithExtras(bitmap, path, new File(path).lastModified(), orientation, isCamera);
    }

    public static Bitmap loadBitmap(Context context, BitmapWithExtras photo) {
        if (photo == null || photo.getPath() == null || !new File(photo.getPath()).exists()) {
            return null;
        }
        return decodeScaled(photo.getPath(), photo.getWidth(), photo.getHeight(), photo.getOrientation());
    }

    public static void deletePhoto(Context context, String path, boolean ownFilesOnly) {
        FileUtils.deleteFile(context, path, ownFilesOnly);
    }

    /**
     * The file's bytes as Base64 on one line, or null when it cannot be read.
     */
    public static String encodeFileToBase64(String path) {
        if (path == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            copy(in, bytes);
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String copyToOwnFile(Context context, Uri source, List<String> currentPaths) {
        File target = new File(FileUtils.getPhotoDirectory(context), "gallery_" + Integer.toHexString(source.toString().hashCode()) + ".jpg");
        if (currentPaths != null && currentPaths.contains(target.getAbsolutePath()) && target.length() > 0) {
            return target.getAbsolutePath();
        }
        try (InputStream in = context.getContentResolver().openInputStream(source);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            copy(in, out);
            return target.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            target.delete();
            return null;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * The EXIF rotation in degrees: 0, 90, 180 or 270.
     */
    private static int getOrientation(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    /**
     * Decodes with the largest power-of-two reduction that still covers maxWidth x maxHeight (no
     * reduction when they are not positive), then turns the picture upright.
     */
    private static Bitmap decodeScaled(String path, int maxWidth, int maxHeight, int orientation) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = orientation % 180 == 0 ? options.outWidth : options.outHeight;
        int height = orientation % 180 == 0 ? options.outHeight : options.outWidth;
        int sampleSize = 1;
        while (maxWidth > 0 && maxHeight > 0 && width / (sampleSize * 2) >= maxWidth && height / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || orientation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
