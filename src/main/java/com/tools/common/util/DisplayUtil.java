package com.tools.common.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.Uri;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 屏幕信息 (set by init from the application) and small display helpers.
 */
public class DisplayUtil {

    /**
     * Screen density (px per dp), width and height in px, height in dp.
     */
    public static float DENSITY = 1f;
    public static int WIDTH_PI = 0;
    public static int HEIGHT_PI = 0;
    public static int HEIGHT_DP = 0;

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        DENSITY = dm.density;
        WIDTH_PI = dm.widthPixels;
        HEIGHT_PI = dm.heightPixels;
        HEIGHT_DP = (int) (dm.heightPixels / dm.density);
    }

    public static int dp2px(float dp) {
        return (int) (dp * DENSITY + 0.5f);
    }

    public static int px2dp(float px) {
        return (int) (px / DENSITY + 0.5f);
    }

    /**
     * True for null, an empty text, collection or map.
     */
    public static boolean isNull(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map) obj).isEmpty();
        }
        return false;
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    /**
     * The value rounded to scale decimals with the BigDecimal rounding mode.
     */
    @SuppressWarnings("deprecation")
    public static float round(float value, int scale, int roundingMode) {
        return new BigDecimal(Float.toString(value)).setScale(scale, roundingMode).floatValue();
    }

    /**
     * A grey dashed line.
     */
    public static Drawable getDrawable() {
        ShapeDrawable drawable = new ShapeDrawable(new RectShape());
        Paint paint = drawable.getPaint();
        paint.setColor(Color.parseColor("#cccccc"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp2px(1));
        paint.setPathEffect(new DashPathEffect(new float[]{dp2px(4), dp2px(3)}, 0));
        return drawable;
    }

    /**
     * Writes the bitmap as JPEG to the path and has the media scanner pick it up.
     */
    public static boolean saveBitmap2file(Context context, Bitmap bitmap, String path, String name, String description) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(path);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return false;
            }
            out.flush();
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }
}
