// Stand-in for the proxy class that the Realm annotation processor generates for FlightInnerCity (Realm Java
// cannot run here, see io.realm.Realm). The managed form of the model: it holds the values itself
// and is bound to the Realm that created it; the static members are the ones the mediator calls.
package io.realm;

import android.util.JsonReader;

import com.na517.publiccomponent.fileCompont.model.FlightInnerCity;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public class com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxy extends FlightInnerCity implements RealmObjectProxy {

    private static final String CLASS_NAME = "FlightInnerCity";

    private BaseRealm mRealm;

    com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxy() {
        RealmStore.bind(this);
    }

    @Override
    public BaseRealm realmGet$realm() {
        return mRealm;
    }

    @Override
    public void realm$setRealm(BaseRealm realm) {
        mRealm = realm;
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // The schema built here holds only the field names and the primary-key name, with no
        // column types, nullability or index flags, unlike the proxy Realm generates, which
        // declares each property's type and attributes.
        return RealmStore.schemaInfo(FlightInnerCity.class, CLASS_NAME);
    }

    public static ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return RealmStore.columnInfo(schemaInfo, CLASS_NAME);
    }

    public static String getSimpleClassName() {
        return CLASS_NAME;
    }

    public static FlightInnerCity copyOrUpdate(Realm realm, FlightInnerCity object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        return RealmStore.copyOrUpdate(realm, FlightInnerCity.class, object, update, cache);
    }

    public static long insert(Realm realm, FlightInnerCity object, Map<RealmModel, Long> cache) {
        return RealmStore.insert(realm, FlightInnerCity.class, object, false, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        RealmStore.insert(realm, FlightInnerCity.class, objects, false, cache);
    }

    public static long insertOrUpdate(Realm realm, FlightInnerCity object, Map<RealmModel, Long> cache) {
        return RealmStore.insert(realm, FlightInnerCity.class, object, true, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        RealmStore.insert(realm, FlightInnerCity.class, objects, true, cache);
    }

    public static FlightInnerCity createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        return RealmStore.createOrUpdateUsingJsonObject(realm, FlightInnerCity.class, json, update);
    }

    public static FlightInnerCity createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        return RealmStore.createUsingJsonStream(realm, FlightInnerCity.class, reader);
    }

    public static FlightInnerCity createDetachedCopy(FlightInnerCity realmObject, int currentDepth, int maxDepth,
                                              Map<RealmModel, CacheData<RealmModel>> cache) {
        return RealmStore.createDetachedCopy(FlightInnerCity.class, realmObject, currentDepth, maxDepth, cache);
    }
}
