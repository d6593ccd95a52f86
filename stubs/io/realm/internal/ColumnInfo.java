// Stand-in for the Realm Java database (io.realm:realm-android-library), whose native core does not run
// on the JVM build. An in-memory object store with the API the app and the generated mediator use.
// Column indexes of one model class, in field order.
package io.realm.internal;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ColumnInfo {

    private final String mClassName;
    private final Map<String, Long> mIndices = new LinkedHashMap<>();

    public ColumnInfo(OsObjectSchemaInfo schemaInfo) {
        mClassName = schemaInfo.getClassName();
        List<String> names = schemaInfo.getPropertyNames();
        for (int i = 0; i < names.size(); i++) {
            mIndices.put(names.get(i), (long) i);
        }
    }

    public String getClassName() {
        return mClassName;
    }

    public long getColumnIndex(String fieldName) {
        Long index = mIndices.get(fieldName);
        return index == null ? -1 : index;
    }

    public Map<String, Long> getIndicesMap() {
        return mIndices;
    }
}
