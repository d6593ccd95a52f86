/*
 * Reads a bundled asset fully into memory through the application context and decodes it as UTF-8.
 */
package com.na517.flight.util;

import com.tools.common.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 assets 中的文本文件
 */
public class ResourceUtils {

    /**
     * The whole file as UTF-8 text, or "" when it cannot be read.
     */
    public static String readStringFromAssert(String fileName) {
        InputStream inputStream = null;
        try {
            inputStream = BaseApplication.getContext().getAssets().open(fileName);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            // The loop reads 4 KB at a time until the stream reports end (-1), so a file of any
            // size is copied whole.
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            return outputStream.toString("UTF-8");
        } catch (IOException e) {
            return "";
        } finally {
            // The stream is closed on every path, including the empty-string return. A failure on
            // close is ignored so it cannot replace the result.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
