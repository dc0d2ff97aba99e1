/*
 * Activity that shows a notification in a layout supplied by the SDK and collects a reply for
 * `pendingResult`. In the text path, `openKeyboard` swaps in a message layout and sends the typed
 * text as a reply. In the image path, `onActivityResult` with request code 100 or 200 reads the
 * captured picture from the app's external pictures directory, downsamples and rotates it, then
 * compresses it to JPEG; tapping send uploads it and creates a reply that includes the media
 * address. Callers must set `pendingResult`, and `imageUri` for images, before these paths run.
 * Each send shows a non-cancelable progress dialog and finishes the activity whether it succeeds
 * or fails.
 */
package re.notifica.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;

import re.notifica.Notificare;
import re.notifica.NotificareCallback;
import re.notifica.NotificareError;
import re.notifica.R;
import re.notifica.model.NotificarePendingResult;
import re.notifica.util.Log;

public class NotificationActivity extends AppCompatActivity {

    private final static String TAG = NotificationActivity.class.getSimpleName();

    /**
     * A budget of 307,200 pixels. `calculateSampleSize` raises the sample size until the decoded
     * image is no larger than this.
     */
    private static final int MAX_PIXELS = 640 * 480;

    /**
     * The notification and action being answered. Both send handlers read it when they are
     * clicked, so it must be non-null by then.
     */
    public NotificarePendingResult pendingResult;
    /**
     * Only the last path segment of this URI is used, to find the file inside the app's external
     * pictures directory.
     */
    public Uri imageUri;

    public NotificarePendingResult getPendingResult() {
        return pendingResult;
    }

    public void setPendingResult(NotificarePendingResult result) {
        pendingResult = result;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult");

        // 100: image reply, 200: image reply with text
        if (requestCode == 100 || requestCode == 200) {

            // Both a successful result and a known URI are required. A cancel shows the canceled
            // message. Any other outcome, including OK with a null URI, shows the failure message,
            // and either way the activity finishes.
            if (resultCode == RESULT_OK && imageUri != null) {

                // Show image and message view
                EditText messageView = null;
                // Code 200 uses a layout with a message field and forces the keyboard open. Code
                // 100 shows only the image, so `messageView` stays null.
                if (requestCode == 200) {
                    setContentView(R.layout.notificare_callback_camera_keyboard);
                    messageView = (EditText) findViewById(R.id.notificare_callback_message);
                    messageView.requestFocus();

                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                } else {
                    setContentView(R.layout.notificare_callback_camera);
                }

                // Get image view
                final ImageView imageView = (ImageView) findViewById(R.id.notificare_callback_image);

                // Final copy so the upload callback can read it. When it is null (image-only
                // replies), no message entry is added.
                final EditText msgView = messageView;

                // The file is located by name inside the app's external pictures directory, so the
                // capture must have been saved there under the URI's last segment.
                String path = Notificare.shared()
                        .getApplicationContext()
                        .getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                        + File.separator
                        + imageUri.getLastPathSegment();

                // Get the dimensions of the image
                BitmapFactory.Options options = new BitmapFactory.Options();
                // First pass: decode bounds only, which fills `outWidth` and `outHeight` without
                // allocating pixels, for use by `calculateSampleSize`.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);

                // Decode the image file into a smaller Bitmap
                options.inSampleSize = calculateSampleSize(options);
                options.inJustDecodeBounds = false;
                // Second pass decodes at the reduced size. It returns null if the file is missing
                // or unreadable, which leads to the failure toast below.
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);

                if (bitmap != null) {
                    // Rotate according to Exif orientation
                    Matrix mat = new Matrix();
                    // Rotation in degrees from the Exif tag. With 0 the image is copied unrotated.
                    mat.setRotate(getImageOrientation(path));
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, false);

                    final ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // Compressed once at quality 80. These bytes are what each click uploads,
                    // matching the `image/jpeg` type below.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);

                    imageView.setImageBitmap(bitmap);

                    final String type = "image/jpeg";
                    final byte[] bytes = bos.toByteArray();

                    // Send image on click
                    View view = findViewById(R.id.notificare_send_button);
                    view.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Show dialog
                            final ProgressDialog progressDialog = new ProgressDialog(NotificationActivity.this);
                            progressDialog.setTitle(R.string.notificare_action_progress);
                            progressDialog.setCancelable(false);
                            progressDialog.show();

                            // Upload image
                            Notificare.shared().uploadFile(pendingResult.getNotification().getNotificationId(), type, bytes, new NotificareCallback<String>() {

                                @Override
                                public void onError(NotificareError e) {
                                    // A failed upload ends the activity without creating any
                                    // reply.
                                    Log.e(TAG, "Error on upload", e);
                                    progressDialog.dismiss();
                                    finish();
                                }

                                @Override
                                public void onSuccess(String key) {
                                    Log.d(TAG, "Upload created");

                                    // The reply data holds an optional message and the media
                                    // address.
                                    HashMap<String, Object> data = new HashMap<String, Object>();
                                    if (msgView != null && msgView.getText() != null) {
                                        data.put("message", msgView.getText().toString());
                                    }

                                    // The returned key is appended directly to a fixed storage
                                    // base address, with no separator added.
                                    data.put("media", "https://s3-eu-west-1.amazonaws.com/notificare-storage".concat(key));

                                    // Log reply
                                    Notificare.shared().createReply(pendingResult.getNotification().getNotificationId(), pendingResult.getAction().getLabel(),
                                            data, new NotificareCallback<Boolean>() {

                                        // Whether logging the reply fails or succeeds, the dialog
                                        // is dismissed and the activity finishes.
                                        @Override
                                        public void onError(NotificareError e) {
                                            Log.e(TAG, "Error logging reply", e);
                                            progressDialog.dismiss();
                                            finish();
                                        }

                                        @Override
                                        public void onSuccess(Boolean result) {
                                            Log.d(TAG, "Reply logged");
                                            progressDialog.dismiss();
                                            finish();
                                        }
                                    });
                                }
                            });
                        }
                    });
                } else {
                    // Decoding failed. A toast is shown, but the activity stays on the camera
                    // layout with no send listener attached.
                    Toast.makeText(this, R.string.notificare_action_failed, Toast.LENGTH_LONG).show();
                }

            } else {
                // Show error
                Toast.makeText(this,
                        resultCode == RESULT_CANCELED ? R.string.notificare_action_canceled
                                : R.string.notificare_action_failed,
                        Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    /**
     * Maps the Exif orientation tag to clockwise degrees for `Matrix.setRotate`. A missing tag,
     * mirrored or transposed values, and read errors all give 0.
     */
    protected static int getImageOrientation(final String file) {
        try {
            final ExifInterface exifReader = new ExifInterface(file);
            final int orientation = exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;

                default:
                    return 0;
            }
        } catch (final IOException e) {
            Log.e(TAG, "couldn't read image file: " + e.getMessage());
            return 0;
        }
    }

    /**
     * Doubles the sample size until width × height ÷ size² fits `MAX_PIXELS`. For example,
     * 4000×3000 is 12,000,000 pixels: size 2 gives 3,000,000, size 4 gives 750,000, and size 8
     * gives 187,500, so the result is 8.
     */
    protected static int calculateSampleSize(BitmapFactory.Options options) {
        int sampleSize = 1;
        int px = options.outWidth * options.outHeight;

        // The division is integer. If the bounds pass read nothing, the product stays tiny and the
        // result is 1.
        while ((px / (sampleSize * sampleSize)) > MAX_PIXELS) {
            sampleSize *= 2;
        }

        Log.d(TAG, "Reading bitmap image of " + options.outWidth + "x" + options.outHeight + " pixels with sampleSize " + sampleSize);

        return sampleSize;
    }


    // ------------------------------------------------------------------------
    // Activity life cycle
    // ------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locks the activity to portrait unless the SDK allows orientation changes.
        if (!Notificare.shared().getAllowOrientationChange()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Trickery to disable the short press of the menu key
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
            Log.e(TAG, "could not disable menu key");
        }

        // The content layout resource comes from the SDK configuration rather than a fixed
        // resource.
        int layout = Notificare.shared().getNotificationLayout();

        setContentView(layout);
    }

    /**
     * Returns true without adding any items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Ends the session that `onResume` starts, so each visible period logs one start and one end.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // End session.
        Notificare.shared().getEventLogger().logEndSession();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Start session.
        Notificare.shared().getEventLogger().logStartSession();
    }

    /**
     * Replaces the notification layout with the text-reply layout. `pendingResult` must be set
     * before send is tapped.
     */
    public void openKeyboard() {
        setContentView(R.layout.notificare_callback_keyboard);

        // Focus message view
        findViewById(R.id.notificare_callback_message).requestFocus();

        // Looked up as `AppCompatImageButton` and held as its `ImageButton` supertype.
        ImageButton sendButton = (AppCompatImageButton) findViewById(R.id.notificare_send_button);

        // Keeps the keyboard open and resizes the window, so the send button stays above the
        // keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        sendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Show dialog
                final ProgressDialog progressDialog = new ProgressDialog(NotificationActivity.this);
                progressDialog.setTitle(R.string.notificare_action_progress);
                progressDialog.setCancelable(false);
                progressDialog.show();

                // Log reply
                Log.d(TAG, "sending result of keyboard");

                HashMap<String, Object> data = new HashMap<String, Object>();

                // The message field is read at click time, so the text sent is whatever is there
                // when send is tapped.
                EditText msgView = (EditText) findViewById(R.id.notificare_callback_message);

                if (msgView.getText() != null) {
                    data.put("message", msgView.getText().toString());
                }

                // The reply is keyed by the notification id and the action label, the same as the
                // image path. Both outcomes dismiss the dialog and finish.
                Notificare.shared().createReply(pendingResult.getNotification().getNotificationId(), pendingResult.getAction().getLabel(),
                        data, new NotificareCallback<Boolean>() {

                    @Override
                    public void onError(NotificareError error) {
                        Log.e(TAG, "Error logging reply: " + error.getMessage(), error);
                        progressDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onSuccess(Boolean result) {
                        Log.d(TAG, "Reply logged");
                        progressDialog.dismiss();
                        finish();
                    }
                });
            }
        });
    }

}
