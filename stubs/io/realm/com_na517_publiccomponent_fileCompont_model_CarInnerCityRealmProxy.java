// Stand-in for the proxy class that the Realm annotation processor generates for CarInnerCity (Realm Java
// cannot run here, see io.realm.Realm). The managed form of the model: it holds the values itself
// and is bound to the Realm that created it; the static members are the ones the mediator calls.
package io.realm;

import android.util.JsonReader;

import com.na517.publiccomponent.fileCompont.model.CarInnerCity;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public class com_na517_publiccomponent_fileCompont_model_CarInnerCityRealmProxy extends CarInnerCity implements RealmObjectProxy {

    private static final String CLASS_NAME = "CarInnerCity";

    private BaseRealm mRealm;

    com_na517_publiccomponent_fileCompont_model_CarInnerCityRealmProxy() {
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
        return RealmStore.schemaInfo(CarInnerCity.class, CLASS_NAME);
    }

    public static ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return RealmStore.columnInfo(schemaInfo, CLASS_NAME);
    }

    public static String getSimpleClassName() {
        return CLASS_NAME;
    }

    public static CarInnerCity copyOrUpdate(Realm realm, CarInnerCity object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        return RealmStore.copyOrUpdate(realm, CarInnerCity.class, object, update, cache);
    }

    public static long insert(Realm realm, CarInnerCity object, Map<RealmModel, Long> cache) {
        return RealmStore.insert(realm, CarInnerCity.class, object, false, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        RealmStore.insert(realm, CarInnerCity.class, objects, false, cache);
    }

    public static long insertOrUpdate(Realm realm, CarInnerCity object, Map<RealmModel, Long> cache) {
        return RealmStore.insert(realm, CarInnerCity.class, object, true, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        RealmStore.insert(realm, CarInnerCity.class, objects, true, cache);
    }

    public static CarInnerCity createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        return RealmStore.createOrUpdateUsingJsonObject(realm, CarInnerCity.class, json, update);
    }

    public static CarInnerCity createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        return RealmStore.createUsingJsonStream(realm, CarInnerCity.class, reader);
    }

    public static CarInnerCity createDetachedCopy(CarInnerCity realmObject, int currentDepth, int maxDepth,
                                              Map<RealmModel, CacheData<RealmModel>> cache) {
        return RealmStore.createDetachedCopy(CarInnerCity.class, realmObject, currentDepth, maxDepth, cache);
    }
}
