/*
 * Keeps objects as files through Java serialization and empties folders. saveObjectToFile creates
 * the folder as needed and writes one object. getObjectFromFile reads it back as a plain Object
 * for the caller to cast. Both log any failure and report it as false or null rather than
 * throwing, and both close their stream in all cases.
 */
package com.tools.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 文件工具: objects kept as serialized files, and deleting folders.
 */
public class FileUtils {

    /**
     * Writes the (Serializable) object to dir + name; false when it could not be written.
     */
    public static boolean saveObjectToFile(String dir, String name, Object object) {
        File folder = new File(dir);
        // Missing parent folders are created; if that fails nothing is written.
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(new File(folder, name)));
            out.writeObject(object);
            return true;
        } catch (Exception e) {
            // Any failure, including an object that cannot be serialized, is logged and reported
            // as false.
            LogUtils.e("FileUtils", "saveObjectToFile " + e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * The object read from the file, or null.
     */
    public static Object getObjectFromFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            // Returns whatever class was stored; a wrong cast by the caller fails there, not here.
            return in.readObject();
        } catch (Exception e) {
            LogUtils.e("FileUtils", "getObjectFromFile " + e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Deletes what the folder holds (the folder stays); a file is deleted.
     */
    public static void deleteAllFiles(File root) {
        if (root == null || !root.exists()) {
            return;
        }
        // A plain file given as root is deleted itself.
        if (root.isFile()) {
            root.delete();
            return;
        }
        File[] files = root.listFiles();
        // listFiles gives null when the folder cannot be read, so nothing is deleted then.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // A subfolder is emptied first because File.delete fails on a non-empty directory.
                deleteAllFiles(file);
            }
            file.delete();
        }
    }
}
