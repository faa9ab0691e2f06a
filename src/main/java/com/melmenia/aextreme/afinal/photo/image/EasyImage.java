/*
 * Picks one image for an activity: openCamera lets the camera app write a new file (shared through
 * the FileProvider "<package>.easyimage.fileprovider"), openGallery asks for an image from the
 * gallery. handleActivityResult turns the answer into a File and reports it with the caller's type.
 */
package com.melmenia.aextreme.afinal.photo.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class EasyImage {
    /**
     * handleActivityResult tells its results apart from the host's other requests only by these
     * two codes, so the host must not reuse them.
     */
    private static final int REQ_CAMERA = 0x3a01;
    private static final int REQ_GALLERY = 0x3a02;
    /**
     * Preference keys, so the pending camera file and the caller's type survive if the activity is
     * recreated while the other app runs.
     */
    private static final String KEY_FILE = "camera_file", KEY_TYPE = "type";

    /**
     * Static settings shared by every caller in the process, changed through Configuration.
     */
    private static String folderName = "EasyImage";
    private static boolean copyPickedToFolder;

    public enum ImageSource {
        GALLERY, CAMERA
    }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source, int type);

        void onImagePicked(File imageFile, ImageSource source, int type);

        void onCanceled(ImageSource source, int type);
    }

    private EasyImage() {
    }

    public static Configuration configuration(Context ctx) {
        // Configuration writes straight into the static fields, so ctx goes unused and every
        // returned object changes the same settings.
        return new Configuration();
    }

    public static class Configuration {
        public Configuration setImagesFolderName(String name) {
            folderName = name;
            return this;
        }

        /** Images always go to the app's external files folder here. */
        public Configuration saveInAppExternalFilesDir() {
            return this;
        }

        /** true: a picked gallery image is copied into the images folder, otherwise into the cache. */
        public Configuration setCopyExistingPicturesToPublicLocation(boolean copy) {
            copyPickedToFolder = copy;
            return this;
        }
    }

    public static void openCamera(Activity activity, int type) {
        File file = new File(imagesFolder(activity), "IMG_" + System.currentTimeMillis() + ".jpg");
        // Saved before the camera starts so handleActivityResult can find the file and type even
        // in a recreated activity; apply() writes in the background, but the values are readable
        // at once.
        prefs(activity).edit().putString(KEY_FILE, file.getPath()).putInt(KEY_TYPE, type).apply();
        // The authority must match a FileProvider declared in the manifest with a path covering
        // imagesFolder, otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".easyimage.fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write the photo through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQ_CAMERA);
    }

    public static void openGallery(Activity activity, int type) {
        // Only the type is stored; a previous camera path stays in the preferences but is not used
        // for gallery results.
        prefs(activity).edit().putInt(KEY_TYPE, type).apply();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQ_GALLERY);
    }

    /** Handles only this class's own request codes. */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Callbacks callbacks) {
        if (requestCode != REQ_CAMERA && requestCode != REQ_GALLERY) {
            return;
        }
        ImageSource source = requestCode == REQ_CAMERA ? ImageSource.CAMERA : ImageSource.GALLERY;
        SharedPreferences prefs = prefs(activity);
        // With nothing saved, type is 0 and the path empty.
        int type = prefs.getInt(KEY_TYPE, 0);
        File cameraFile = new File(prefs.getString(KEY_FILE, ""));
        if (resultCode != Activity.RESULT_OK) {
            if (source == ImageSource.CAMERA) {
                // Removes whatever the camera left at the path; delete returns false if nothing is
                // there.
                cameraFile.delete();
            }
            callbacks.onCanceled(source, type);
            return;
        }
        try {
            if (source == ImageSource.CAMERA) {
                // The camera wrote straight to the saved file, so it is passed on as is.
                callbacks.onImagePicked(cameraFile, source, type);
            } else {
                // A null intent or URI throws here and is reported through onImagePickerError,
                // like any copy failure.
                callbacks.onImagePicked(copy(activity, data.getData()), source, type);
            }
        } catch (Exception e) {
            callbacks.onImagePickerError(e, source, type);
        }
    }

    private static File copy(Context ctx, Uri uri) throws IOException {
        // The folder depends on setCopyExistingPicturesToPublicLocation.
        File dir = copyPickedToFolder ? imagesFolder(ctx) : ctx.getCacheDir();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        InputStream in = ctx.getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            // The streams close whether or not the copy succeeds; an exception from the copy
            // passes on to handleActivityResult's catch.
            in.close();
            out.close();
        }
        return file;
    }

    private static File imagesFolder(Context ctx) {
        // getExternalFilesDir returns null when external storage is unavailable, and the internal
        // files folder is used then.
        File base = ctx.getExternalFilesDir(null);
        File dir = new File(base != null ? base : ctx.getFilesDir(), folderName);
        // The result is ignored; mkdirs returns false when the folder already exists.
        dir.mkdirs();
        return dir;
    }

    private static SharedPreferences prefs(Context ctx) {
        // A private preferences file used only by this class.
        return ctx.getSharedPreferences("easyimage", Context.MODE_PRIVATE);
    }
}
