package com.tools.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.widget.ImageView;

import com.tools.common.network.OkHttpUtils;

import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 图片加载: shows "drawable://&lt;id&gt;" images and http(s) images in ImageViews, with a
 * placeholder while loading and an image for failures. Downloaded images are kept in memory.
 */
public class Na517ImageLoader {

    public static final String DRAWABLE_PREFIX = "drawable://";

    /**
     * Longest side a downloaded image is decoded to, kept within a factor of two; see download.
     */
    private static final int MAX_SIDE = 1024;

    /**
     * At most three downloads run at once; further tasks wait in the pool's queue.
     */
    private static final ExecutorService sExecutor = Executors.newFixedThreadPool(3);

    /**
     * Results are posted to the main looper because views may only be changed on the UI thread.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Cache budget is one eighth of the heap limit in bytes, capped to int range; a 256 MB heap
     * limit gives 32 MB.
     */
    private static final LruCache<String, Bitmap> sCache = new LruCache<String, Bitmap>(
            (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Entries are weighed in bytes to match the budget; a 1024x768 ARGB_8888 bitmap counts
            // 3,145,728.
            return value.getByteCount();
        }
    };

    /**
     * The last address asked for each view, so that a late answer does not replace a newer image.
     */
    private static final Map<ImageView, String> sRequested = new WeakHashMap<>();

    /**
     * Set by init.
     */
    private static Context sContext;

    public static void init(Context context) {
        // Keeping the application context avoids holding an activity alive in a static field.
        sContext = context.getApplicationContext();
    }

    public static void load(ImageView imageView, String url) {
        load(imageView, 0, 0, url);
    }

    public static void load(ImageView imageView, int defaultRes, String url) {
        load(imageView, defaultRes, defaultRes, url);
    }

    /**
     * Shows nothing while loading and on failure.
     */
    public static void loadNoDefaultImage(ImageView imageView, String url) {
        load(imageView, 0, 0, url);
    }

    public static void clearCaches() {
        // Drops every cached bitmap; views already showing one keep it.
        sCache.evictAll();
    }

    /**
     * @param loadingRes shown while the image loads (0: none)
     * @param failRes    shown when it cannot be loaded (0: none)
     */
    public static void load(final ImageView imageView, int loadingRes, final int failRes, final String url) {
        if (imageView == null) {
            return;
        }
        synchronized (sRequested) {
            // Recorded before any early return, so even an empty or drawable address supersedes a
            // download still running for this view.
            sRequested.put(imageView, url);
        }
        if (TextUtils.isEmpty(url)) {
            // Null or empty address: the failure image, or a blank view when failRes is 0.
            setResource(imageView, failRes);
            return;
        }
        if (url.startsWith(DRAWABLE_PREFIX)) {
            try {
                // The text after the prefix, trimmed, is parsed as the resource id; non-numeric
                // text falls to the failure image.
                imageView.setImageResource(Integer.parseInt(url.substring(DRAWABLE_PREFIX.length()).trim()));
            } catch (NumberFormatException e) {
                setResource(imageView, failRes);
            }
            return;
        }
        // Any other scheme is not loaded.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            setResource(imageView, failRes);
            return;
        }
        // A cache hit is shown at once, without the loading image.
        Bitmap cached = sCache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        // The loading image is set before the task is queued, so it stays visible during the
        // download.
        setResource(imageView, loadingRes);
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                if (bitmap != null) {
                    // Cached even if the view has since asked for another address, so a later
                    // request for this url hits.
                    sCache.put(url, bitmap);
                }
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String latest;
                        synchronized (sRequested) {
                            // Read under the same lock as the writes in load.
                            latest = sRequested.get(imageView);
                        }
                        // A newer load for this view won; dropping this result keeps it from
                        // overwriting the newer image.
                        if (!url.equals(latest)) {
                            return;
                        }
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        } else {
                            // Download or decode failed: the failure image, or blank when failRes
                            // is 0.
                            setResource(imageView, failRes);
                        }
                    }
                });
            }
        });
    }

    private static void setResource(ImageView imageView, int res) {
        // 0 means no resource, so the view is cleared instead.
        if (res != 0) {
            imageView.setImageResource(res);
        } else {
            imageView.setImageDrawable(null);
        }
    }

    private static Bitmap download(String url) {
        // The address passes through OkHttpUtils.resolveUrl before the request is built.
        Request request = new Request.Builder().url(OkHttpUtils.resolveUrl(url)).get().build();
        // try-with-resources closes the response on every path, including the early null returns.
        try (Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            byte[] bytes = body.bytes();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass reads only the dimensions, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            int sample = 1;
            // The sample doubles until the longer side fits: 3000x2000 gives 3000/2=1500 > 1024,
            // 3000/4=750, so sample 4, about 750x500. Unreadable bounds leave outWidth -1 and the
            // loop does not run.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            // Returns null when the bytes are not a decodable image, which load shows as a
            // failure.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        } catch (IOException | RuntimeException e) {
            // Network and decode errors are logged and become null, so the view gets the failure
            // image.
            LogUtils.e("Na517ImageLoader", "load " + url + ": " + e);
            return null;
        }
    }
}
