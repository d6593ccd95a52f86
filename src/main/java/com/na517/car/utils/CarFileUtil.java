/*
 * Appends one entry per call to car_data.txt in the app's internal files directory: the current
 * time as yyyy-MM-dd HH:mm:ss, a newline, the text, and a blank line, all encoded as UTF-8.
 */
package com.na517.car.utils;

import android.content.Context;

import com.tools.common.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 用车流程记录：把一段文字连同时间追加到应用私有目录下的 car_data.txt。写入失败时只忽略，不影响流程。
 */
public class CarFileUtil {

    private static final String FILE_NAME = "car_data.txt";

    /**
     * Synchronized on the class, so entries from concurrent callers do not interleave inside the
     * file.
     */
    public static synchronized void writeCarData(String data) {
        Context context = BaseApplication.getInstance();
        if (context == null || data == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        FileOutputStream out = null;
        try {
            // The true flag opens the file for appending, and FileOutputStream creates the file if
            // it does not exist yet.
            out = new FileOutputStream(new File(context.getFilesDir(), FILE_NAME), true);
            out.write((time + "\n" + data + "\n\n").getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
