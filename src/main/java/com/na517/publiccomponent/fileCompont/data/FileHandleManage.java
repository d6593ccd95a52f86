/*
 * Loads city tables from JSON arrays, either bundled in the assets or downloaded from the server's
 * listed addresses. parseLocalFiles imports each mapped asset that has no FileConfigBean row yet.
 * handleFile compares the server's list with the stored rows and downloads only files whose update
 * date changed. Both paths go through importTable, and a FileConfigBean row is written only after
 * an import succeeds, so a failed file is tried again on the next call.
 */
package com.na517.publiccomponent.fileCompont.data;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.publiccomponent.db.dbInterface.IDbHandle;
import com.na517.publiccomponent.db.dbInterface.impl.RealmDBHandle;
import com.na517.publiccomponent.db.impl.FileConfigBean;
import com.na517.publiccomponent.fileCompont.model.CarInnerCity;
import com.na517.publiccomponent.fileCompont.model.FlightInnerCity;
import com.na517.publiccomponent.fileCompont.model.HotelInnerCity;
import com.na517.publiccomponent.fileCompont.model.HotelInterCity;
import com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity;
import com.tools.common.BaseApplication;
import com.tools.common.config.ParamConfig;
import com.tools.common.util.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.realm.RealmModel;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Turns a city file (a JSON array of the rows of one table) into its table. The bundled copies
 * live in the assets under the ParamConfig file names; newer copies are downloaded from the
 * netAddress the server lists in getFileConfigTables.
 */
public class FileHandleManage {

    /**
     * Eager singleton. Both public import methods synchronize on this one instance, so the bundled
     * import and a server update never write the tables at the same time.
     */
    private static final FileHandleManage INSTANCE = new FileHandleManage();

    /**
     * File name to the table its rows go to.
     */
    private static final Map<String, Class<? extends RealmModel>> FILE_TABLES = new HashMap<>();

    static {
        // The keys are both asset names and the fileName the server sends. handleFile ignores
        // server entries whose name is not a key here.
        FILE_TABLES.put(ParamConfig.LOCAL_FLIGHT_CITY_FILE, FlightInnerCity.class);
        FILE_TABLES.put(ParamConfig.LOCAL_HOTEL_INNER_CITY_FILE, HotelInnerCity.class);
        FILE_TABLES.put(ParamConfig.LOCAL_HOTEL_INTER_CITY_FILE, HotelInterCity.class);
        FILE_TABLES.put(ParamConfig.LOCAL_TRAIN_CITY_FILE, TrainStationInnerCity.class);
        FILE_TABLES.put(ParamConfig.LOCAL_CAR_INNER_CITY_FILE, CarInnerCity.class);
    }

    private final IDbHandle mDbHandle = new RealmDBHandle();

    private FileHandleManage() {
    }

    public static FileHandleManage getInstance() {
        return INSTANCE;
    }

    /**
     * Imports every bundled file that has no FileConfigBean row yet, so it runs once per install.
     */
    public synchronized void parseLocalFiles() {
        Context context = BaseApplication.getContext();
        // Read once before the loop; this is enough because each map key is visited only once.
        ArrayList<FileConfigBean> stored = mDbHandle.queryData(FileConfigBean.class, false, "");
        for (Map.Entry<String, Class<? extends RealmModel>> entry : FILE_TABLES.entrySet()) {
            if (findByName(stored, entry.getKey()) != null) {
                continue;
            }
            try {
                // An asset that fails to open or read is caught per file, so the other files are
                // still imported. No row is stored for it, so the next call retries it.
                String content = readStream(context.getAssets().open(entry.getKey()));
                if (importTable(entry.getValue(), content)) {
                    FileConfigBean bean = new FileConfigBean();
                    bean.setFileName(entry.getKey());
                    bean.setUpdateDate("");
                    mDbHandle.insertObjectData(bean);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Downloads and imports each listed file whose update date differs from the stored one, then
     * stores the new row.
     */
    public synchronized void handleFile(List<FileConfigBean> fileConfigBeans) {
        if (fileConfigBeans == null || fileConfigBeans.isEmpty()) {
            return;
        }
        ArrayList<FileConfigBean> stored = mDbHandle.queryData(FileConfigBean.class, false, "");
        for (FileConfigBean bean : fileConfigBeans) {
            Class<? extends RealmModel> table = FILE_TABLES.get(bean.getFileName());
            if (table == null || StringUtils.isEmpty(bean.getNetAddress())) {
                continue;
            }
            FileConfigBean local = findByName(stored, bean.getFileName());
            // Skips only when both sides carry the same date. A file with no stored row, or a
            // server entry with a null date, is always downloaded.
            if (local != null && bean.getUpdateDate() != null && bean.getUpdateDate().equals(local.getUpdateDate())) {
                continue;
            }
            String content = download(bean.getNetAddress());
            // A null download or a failed import stores no row, so the file stays due for the next
            // server list.
            if (content != null && importTable(table, content)) {
                mDbHandle.insertObjectData(bean);
            }
        }
    }

    /**
     * Replaces the rows of the table with the rows of the file; an empty or unreadable file
     * leaves the table as it was.
     */
    private boolean importTable(Class<? extends RealmModel> table, String content) {
        List<? extends RealmModel> rows;
        try {
            // Maps each JSON object to the table class. Malformed text throws and is caught,
            // returning false.
            rows = JSON.parseArray(content, table);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (rows == null || rows.isEmpty()) {
            return false;
        }
        // Delete runs only after parsing gave a non-empty list, so a bad file never empties the
        // table. For example, "[]" parses to an empty list, returns false and leaves the old rows.
        mDbHandle.deleteData(table);
        mDbHandle.insertData(rows);
        return true;
    }

    private static FileConfigBean findByName(List<FileConfigBean> beans, String fileName) {
        if (beans != null) {
            for (FileConfigBean bean : beans) {
                // fileName must be non-null. A null list gives null, the same as no match.
                if (fileName.equals(bean.getFileName())) {
                    return bean;
                }
            }
        }
        return null;
    }

    private static String download(String url) {
        try {
            // execute blocks, so callers must run off the UI thread. A new client is built per
            // call. A non-2xx status, a missing body or any exception gives null, and the response
            // is closed in every case.
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            try {
                if (!response.isSuccessful() || response.body() == null) {
                    return null;
                }
                return response.body().string();
            } finally {
                response.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * readLine drops line terminators, so the lines are joined with no separator. Closing the
     * reader also closes the asset stream.
     */
    private static String readStream(InputStream inputStream) throws IOException {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } finally {
            reader.close();
        }
        return builder.toString();
    }
}
