package com.na517.publiccomponent.fileCompont;

import com.na517.publiccomponent.fileCompont.data.FileHandleManage;
import com.na517.publiccomponent.fileCompont.data.UpdateDataManage;

/**
 * Entry of the file component: the city tables are first filled from the files bundled in the
 * assets, then kept up to date against the server's file list.
 */
public class FileCompont {

    private static UpdateDataManage sUpdateThread;

    /**
     * Imports each bundled city file that has not been imported yet, on a background thread.
     */
    public static void startLocalFileParse() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileHandleManage.getInstance().parseLocalFiles();
            }
        }).start();
    }

    /**
     * Asks the server for newer versions of the files; runs once per process.
     */
    public static synchronized void startFileCompont() {
        if (sUpdateThread != null && sUpdateThread.isAlive()) {
            return;
        }
        sUpdateThread = new UpdateDataManage();
        sUpdateThread.start();
    }
}
