// Stand-in for the Realm Java database (io.realm:realm-android-library), whose native core does not run
// on the JVM build. An in-memory object store with the API the app and the generated mediator use.
// The class name and field names of one model class.
package io.realm.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OsObjectSchemaInfo {

    private final String mClassName;
    private final List<String> mPropertyNames;
    private final String mPrimaryKey;

    public OsObjectSchemaInfo(String className, List<String> propertyNames, String primaryKey) {
        mClassName = className;
        mPropertyNames = Collections.unmodifiableList(new ArrayList<>(propertyNames));
        mPrimaryKey = primaryKey;
    }

    public String getClassName() {
        return mClassName;
    }

    public List<String> getPropertyNames() {
        return mPropertyNames;
    }

    public String getPrimaryKey() {
        return mPrimaryKey;
    }
}
