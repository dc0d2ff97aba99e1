package com.lantalio.connectedcar.helpers.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;

import com.lantalio.connectedcar.core.ParallelAsyncTask;

import java.io.IOException;
import java.io.OutputStream;

import timber.log.Timber;

/**
 * Pictures kept as JPEG files in the app's private files, read and written in the background.
 * Handlers run on the main thread.
 */
public final class ImageIoHelpers {

    public interface ImageIoDoneHandler {
        /**
         * Null when there is no picture.
         */
        void handleComplete(@Nullable Drawable drawable);
    }

    public static void loadImage(Activity activity, String fileName, ImageIoDoneHandler handler) {
        ParallelAsyncTask.executeInBackground(() -> {
            // A missing file decodes to null.
            final Bitmap bitmap = BitmapFactory.decodeFile(activity.getFileStreamPath(fileName).getAbsolutePath());
            final Drawable drawable = bitmap == null ? null : new BitmapDrawable(activity.getResources(), bitmap);
            activity.runOnUiThread(() -> handler.handleComplete(drawable));
        });
    }

    /**
     * Writes the bitmap under fileName. With a sourcePath, the bitmap is first turned upright by
     * the EXIF orientation of that file. The handler receives what was written, or null when
     * nothing was written.
     */
    public static void saveImage(Activity activity, @Nullable String sourcePath, String fileName, @Nullable Bitmap bitmap, @Nullable ImageIoDoneHandler handler) {
        ParallelAsyncTask.executeInBackground(() -> {
            Bitmap upright = bitmap;
            if (bitmap != null) {
                if (sourcePath != null) {
                    final Matrix rotation = new Matrix();
                    rotation.setRotate(orientationDegrees(sourcePath));
                    upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true);
                }
                try (OutputStream out = activity.openFileOutput(fileName, Context.MODE_PRIVATE)) {
                    upright.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    Timber.e(e, "Couldn't save image %s", fileName);
                    upright = null;
                }
            }

            if (handler != null) {
                final Drawable drawable = upright == null ? null : new BitmapDrawable(activity.getResources(), upright);
                activity.runOnUiThread(() -> handler.handleComplete(drawable));
            }
        });
    }

    /**
     * Clockwise degrees; flipped orientations and unreadable files give 0.
     */
    private static int orientationDegrees(String path) {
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
        } catch (IOException e) {
            Timber.w(e, "Couldn't read orientation of %s", path);
            return 0;
        }
    }
}
