/*
 * Handles one photo request at a time through static state: takePhone or takePicture stores the
 * listener (and, for the camera, the target file path) and starts the system activity, and the
 * screen must forward its onActivityResult here. The result is turned into a file path, decoded
 * with subsampling so the longer side stays near a fixed bound, and handed once to the listener,
 * which is then cleared. A second request before the first returns replaces the stored listener
 * and camera path. bitmap2Base64 turns a bitmap into Base64 JPEG text.
 */
package com.tools.common.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Base64;

import com.tools.imagepicker.util.ProviderUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 拍照 / 相册选图: takePhone opens the camera, takePicture the gallery; the screen passes its
 * onActivityResult here, and the listener gets the (size-limited) bitmap and the file path, or
 * onError when no image could be read.
 * Images are returned as taken (crop is not offered).
 */
public class TakePhotoUtils {

    /**
     * Request codes given to startActivityForResult; onActivityResult tells camera from gallery by
     * them.
     */
    public static final int REQUEST_CAMERA = 0x7101;
    public static final int REQUEST_GALLERY = 0x7102;

    /**
     * Longer-side bound for compressBitmap, met within a factor of two.
     */
    private static final int MAX_SIDE = 1280;

    /**
     * Listener of the pending request; null when none is pending, so late or repeated results are
     * ignored.
     */
    private static IComplateBitmapListener sListener;

    /**
     * Path the camera was told to write to; read back when REQUEST_CAMERA returns.
     */
    private static String sCameraPath;

    public interface IComplateBitmapListener {
        void onSuccess(Bitmap bm, String imgPath);

        void onError(Exception e);
    }

    public static void takePhone(Activity activity, boolean isCrop, IComplateBitmapListener listener) {
        sListener = listener;
        // App-specific picture folder, or internal files when external storage is unavailable and
        // this returns null.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        // A millisecond timestamp in the name keeps consecutive photos from overwriting each
        // other.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        sCameraPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7 a content Uri from the image picker's FileProvider authority replaces
            // the file Uri, and the camera app gets write access to it.
            uri = FileProvider.getUriForFile(activity, ProviderUtil.getFileProviderName(activity), file);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        // EXTRA_OUTPUT makes the camera write the full image to the file rather than return a
        // thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static void takePicture(Activity activity, boolean isCrop, IComplateBitmapListener listener) {
        sListener = listener;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * Hands the taken or chosen image to the listener of the last takePhone / takePicture.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        // Cancelled results and results with no pending listener are ignored; a cancel leaves the
        // listener in place.
        if (resultCode != Activity.RESULT_OK || sListener == null) {
            return;
        }
        String path = null;
        if (requestCode == REQUEST_CAMERA) {
            // The camera result is the path stored by takePhone, not the intent data.
            path = sCameraPath;
        } else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            path = getPath(activity, data.getData());
        }
        IComplateBitmapListener listener = sListener;
        // Cleared before decoding so this request gets exactly one callback.
        sListener = null;
        // Unknown request codes and unresolved paths end in onError.
        Bitmap bitmap = path == null ? null : compressBitmap(path);
        if (bitmap != null) {
            listener.onSuccess(bitmap, path);
        } else {
            listener.onError(new IllegalStateException("no image could be read"));
        }
    }

    private static String getPath(Activity activity, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // An empty cursor gives null; the cursor is closed on every path.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * The image file decoded with its longer side at most 1280 px.
     */
    public static Bitmap compressBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only decode learns the size without allocating pixels; a missing or non-image
        // file leaves outWidth -1, and the final decode returns null.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // For 4000x3000: 4000/2=2000 > 1280, 4000/4=1000, so sample 4, about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * JPEG (quality 80) of the bitmap in Base64.
     */
    public static String bitmap2Base64(Bitmap bitmap) {
        if (bitmap == null) {
            // A null bitmap yields the empty string, not null.
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 80 drops any transparency.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // Base64.DEFAULT inserts a line break every 76 characters.
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }
}
