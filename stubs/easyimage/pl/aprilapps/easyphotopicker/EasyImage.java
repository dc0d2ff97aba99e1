// A small replacement for the unserved EasyImage 1.x: opens the system chooser for an image from
// the gallery and hands the picked image back, copied to a file, through the callbacks.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

/**
 * Serves only gallery picks, copied to one cache file each; unlike EasyImage, whose chooser also
 * lists camera apps, this chooser offers no camera source.
 */
public class EasyImage {
    private static final int REQ_PICK_PICTURE_FROM_GALLERY = 1 << 14;

    /**
     * Holds only GALLERY here, while EasyImage also has camera and documents sources.
     */
    public enum ImageSource {
        GALLERY
    }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source, int type);

        void onImagesPicked(List<File> imageFiles, ImageSource source, int type);

        void onCanceled(ImageSource source, int type);
    }

    /**
     * type comes back with the result, so a caller can tell its picks apart.
     */
    public static void openChooserWithGallery(Fragment fragment, String chooserTitle, int type) {
        fragment.getActivity().getSharedPreferences("easyimage", Context.MODE_PRIVATE).edit().putInt("type", type).apply();
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        fragment.startActivityForResult(Intent.createChooser(gallery, chooserTitle), REQ_PICK_PICTURE_FROM_GALLERY);
    }

    /**
     * Results of other requests are left alone.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Callbacks callbacks) {
        if (requestCode != REQ_PICK_PICTURE_FROM_GALLERY) {
            return;
        }
        int type = activity.getSharedPreferences("easyimage", Context.MODE_PRIVATE).getInt("type", 0);
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            callbacks.onCanceled(ImageSource.GALLERY, type);
            return;
        }
        try {
            File file = copyToCache(activity, data.getData());
            callbacks.onImagesPicked(Collections.singletonList(file), ImageSource.GALLERY, type);
        } catch (IOException | SecurityException e) {
            callbacks.onImagePickerError(e, ImageSource.GALLERY, type);
        }
    }

    private static File copyToCache(Context context, Uri uri) throws IOException {
        File dir = new File(context.getCacheDir(), "EasyImage");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = File.createTempFile("picked", ".jpg", dir);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("cannot read " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
