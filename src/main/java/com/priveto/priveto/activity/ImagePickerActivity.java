/*
 * Activity with no layout that obtains one image and returns it to its caller. onCreate reads the
 * crop and size extras, then starts either the camera, after a Dexter permission check, or the
 * system gallery. onActivityResult decodes what came back and applies cropToAspectRatio and then
 * scaleDown when they are enabled. setResultOk then saves the image and finishes. Every failure
 * path ends in setResultCancelled, so the caller always receives a result.
 */
package com.priveto.priveto.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.karumi.dexter.Dexter;
import com.priveto.priveto.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.location.ImagePickerPermissionListener;

/**
 * Takes a photo (image_picker_option 1) or picks one from the gallery (option 0), crops and scales
 * it as the extras ask, writes it as a JPEG in the cache and returns its Uri in the extra "path".
 * It has no layout of its own.
 */
public class ImagePickerActivity extends AppCompatActivity {

    /**
     * getUriForFile looks up the FileProvider registered under this authority.
     */
    private static final String AUTHORITY = "com.priveto.priveto.provider";
    // ImagePickerPermissionListener starts the camera under this request code.
    public static final int REQUEST_IMAGE_CAPTURE = 0;
    private static final int REQUEST_GALLERY_IMAGE = 1;

    // Name of the file the camera writes into the cache's "camera" folder.
    public static String fileName;

    /**
     * Copied from the launch intent in onCreate. The crop and scale steps in onActivityResult run
     * only when their flag is true.
     */
    private boolean lockAspectRatio, setBitmapMaxWidthHeight;
    /**
     * The defaults are a 1:1 ratio and a size limit of 1000 x 1000 pixels.
     */
    private int aspectRatioX, aspectRatioY, bitmapMaxWidth, bitmapMaxHeight;

    /**
     * The chooser the screens show first: item 0 takes a photo, item 1 opens the gallery.
     */
    public static void showImagePickerOptions(Activity activity, final PickerOptionListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.picker_title));
        String[] options = {activity.getString(R.string.picker_camera), activity.getString(R.string.picker_gallery)};
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        listener.onCameraSelected();
                        break;
                    case 1:
                        listener.onGallerySelected();
                        break;
                }
            }
        });
        builder.create().show();
    }

    public interface PickerOptionListener {
        void onCameraSelected();

        void onGallerySelected();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        lockAspectRatio = intent.getBooleanExtra("lock_aspect_ratio", false);
        aspectRatioX = intent.getIntExtra("aspect_ratio_x", 1);
        // This extra's key ends in a capital Y, so callers must use exactly "aspect_ratio_Y".
        aspectRatioY = intent.getIntExtra("aspect_ratio_Y", 1);
        setBitmapMaxWidthHeight = intent.getBooleanExtra("set_bitmap_max_width_height", false);
        bitmapMaxWidth = intent.getIntExtra("max_width", 1000);
        bitmapMaxHeight = intent.getIntExtra("max_height", 1000);

        // After recreation the camera or the gallery is already open.
        if (savedInstanceState == null) {
            // Any value other than 1, including a missing extra, opens the gallery.
            if (intent.getIntExtra("image_picker_option", 0) == 1) {
                takeCameraImage();
            } else {
                chooseImageFromGallery();
            }
        }
    }

    /**
     * ImagePickerPermissionListener starts the camera once both permissions are granted.
     */
    private void takeCameraImage() {
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new ImagePickerPermissionListener(this))
                .check();
    }

    private void chooseImageFromGallery() {
        // ACTION_PICK with an image type lets any installed gallery app answer. The chosen item's
        // Uri comes back in the result data.
        Intent pickPhoto = new Intent(Intent.ACTION_PICK);
        pickPhoto.setType("image/*");
        startActivityForResult(pickPhoto, REQUEST_GALLERY_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A back press in the camera or gallery, or any result other than OK, finishes this
        // activity with RESULT_CANCELED before anything is decoded.
        if (resultCode != RESULT_OK) {
            setResultCancelled();
            return;
        }
        Bitmap bitmap = null;
        switch (requestCode) {
            case REQUEST_IMAGE_CAPTURE:
                // Reads the file the camera wrote into getCameraDir under the static fileName, so
                // fileName must be set before the camera starts.
                bitmap = BitmapFactory.decodeFile(new File(getCameraDir(), fileName).getPath());
                break;
            case REQUEST_GALLERY_IMAGE:
                try {
                    // The gallery's content Uri is read through the ContentResolver. A stream that
                    // cannot be opened throws an IOException, which leaves bitmap null.
                    InputStream stream = getContentResolver().openInputStream(data.getData());
                    bitmap = BitmapFactory.decodeStream(stream);
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
        // Nothing to load: the user is told, and it counts as a cancelled pick.
        if (bitmap == null) {
            Toast.makeText(this, R.string.img_load_erreur, Toast.LENGTH_SHORT).show();
            setResultCancelled();
            return;
        }
        // Cropping runs before scaling, so the size limit applies to the cropped image. For
        // example, 4000x3000 with a 1:1 crop becomes 3000x3000, then 1000x1000 under the default
        // limits.
        if (lockAspectRatio) {
            bitmap = cropToAspectRatio(bitmap, aspectRatioX, aspectRatioY);
        }
        if (setBitmapMaxWidthHeight) {
            bitmap = scaleDown(bitmap, bitmapMaxWidth, bitmapMaxHeight);
        }
        setResultOk(bitmap);
    }

    /**
     * The file the camera writes to, shared through the FileProvider (res/xml/file_paths.xml maps
     * the cache's "camera" folder).
     */
    public Uri getCacheImagePath(String fileName) {
        return FileProvider.getUriForFile(this, AUTHORITY, new File(getCameraDir(), fileName));
    }

    private File getCameraDir() {
        File dir = new File(getCacheDir(), "camera");
        dir.mkdirs();
        return dir;
    }

    /**
     * The largest centred part of the bitmap whose sides are in the ratio x:y.
     */
    private static Bitmap cropToAspectRatio(Bitmap bitmap, int x, int y) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = width;
        // First tries the full width, and integer division rounds the derived side down. A
        // 4000x3000 bitmap at 16:9 gives cropHeight 4000*9/16 = 2250, which fits, so the crop is
        // 4000x2250 starting at (0, 375).
        int cropHeight = width * y / x;
        // Too tall for the bitmap, so the height is kept and the width is derived instead. At 1:1
        // on 4000x3000, 4000 > 3000, so the crop becomes 3000x3000 starting at (500, 0).
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = height * x / y;
        }
        return Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
    }

    /**
     * Shrinks the bitmap, keeping its ratio, until it fits in maxWidth x maxHeight. A smaller one is
     * kept as it is.
     */
    private static Bitmap scaleDown(Bitmap bitmap, int maxWidth, int maxHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= maxWidth && height <= maxHeight) {
            return bitmap;
        }
        // The smaller of the two ratios makes both sides fit. Fitting 4000x3000 into 1000x1000
        // gives min(0.25, 0.333) = 0.25, so the result is 1000x750.
        float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
        return Bitmap.createScaledBitmap(bitmap, Math.round(width * scale), Math.round(height * scale), true);
    }

    /**
     * Writes the bitmap as a JPEG in the cache and returns its Uri in the extra "path".
     */
    private void setResultOk(Bitmap bitmap) {
        // The timestamp gives each pick its own file name in the same cache folder that holds the
        // camera file.
        File file = new File(getCameraDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // A write failure returns cancelled rather than a Uri to a partly written file.
            setResultCancelled();
            return;
        }
        Intent intent = new Intent();
        // This is a file Uri to the cached copy, unlike the FileProvider content Uri used for the
        // camera.
        intent.putExtra("path", Uri.fromFile(file));
        setResult(RESULT_OK, intent);
        finish();
    }

    private void setResultCancelled() {
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }
}
