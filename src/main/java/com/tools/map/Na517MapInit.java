package com.tools.map;

import android.content.Context;

import com.tools.map.utils.ConfigMapUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 地图初始化. The map platform is Gaode (AMap); GAODE_MAP is its id in the server's "plat" fields.
 */
public class Na517MapInit {

    public static final int GAODE_MAP = 2;

    /**
     * Puts the custom map style shipped in the assets (map_style.data), when there is one, where
     * the map reads it.
     */
    public static void initMap(Context context) {
        File style = new File(context.getFilesDir(), ConfigMapUtil.MAP_STYLE_FILE);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(ConfigMapUtil.MAP_STYLE_FILE);
            out = new FileOutputStream(style);
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            ConfigMapUtil.MAP_CONFIG_PATH = style.getAbsolutePath();
        } catch (IOException e) {
            ConfigMapUtil.MAP_CONFIG_PATH = null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
