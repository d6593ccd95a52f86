// Stand-in for the proxy class that the Realm annotation processor generates for TrainStationInnerCity (Realm Java
// cannot run here, see io.realm.Realm). The managed form of the model: it holds the values itself
// and is bound to the Realm that created it; the static members are the ones the mediator calls.
package io.realm;

import android.util.JsonReader;

import com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public class com_na517_publiccomponent_fileCompont_model_TrainStationInnerCityRealmProxy extends TrainStationInnerCity implements RealmObjectProxy {

    private static final String CLASS_NAME = "TrainStationInnerCity";

    /**
     * This reference is the only managed state the stub keeps, and it is null until realm$setRealm
     * is called. A generated proxy holds a ProxyState instead, which carries both the Realm and
     * the native row.
     */
    private BaseRealm mRealm;

    com_na517_publiccomponent_fileCompont_model_TrainStationInnerCityRealmProxy() {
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
        return RealmStore.schemaInfo(TrainStationInnerCity.class, CLASS_NAME);
    }

    public static ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return RealmStore.columnInfo(schemaInfo, CLASS_NAME);
    }

    public static String getSimpleClassName() {
        return CLASS_NAME;
    }

    public static TrainStationInnerCity copyOrUpdate(Realm realm, TrainStationInnerCity object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        return RealmStore.copyOrUpdate(realm, TrainStationInnerCity.class, object, update, cache);
    }

    public static long insert(Realm realm, TrainStationInnerCity object, Map<RealmModel, Long> cache) {
        return RealmStore.insert(realm, TrainStationInnerCity.class, object, false, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        RealmStore.insert(realm, TrainStationInnerCity.class, objects, false, cache);
    }

    public static long insertOrUpdate(Realm realm, TrainStationInnerCity object, Map<RealmModel, Long> cache) {
        return RealmStore.insert(realm, TrainStationInnerCity.class, object, true, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        RealmStore.insert(realm, TrainStationInnerCity.class, objects, true, cache);
    }

    public static TrainStationInnerCity createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        return RealmStore.createOrUpdateUsingJsonObject(realm, TrainStationInnerCity.class, json, update);
    }

    public static TrainStationInnerCity createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        return RealmStore.createUsingJsonStream(realm, TrainStationInnerCity.class, reader);
    }

    public static TrainStationInnerCity createDetachedCopy(TrainStationInnerCity realmObject, int currentDepth, int maxDepth,
                                              Map<RealmModel, CacheData<RealmModel>> cache) {
        return RealmStore.createDetachedCopy(TrainStationInnerCity.class, realmObject, currentDepth, maxDepth, cache);
    }
}
