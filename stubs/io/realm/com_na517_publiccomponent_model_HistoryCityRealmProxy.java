// Stand-in for the proxy class that the Realm annotation processor generates for HistoryCity (Realm Java
// cannot run here, see io.realm.Realm). The managed form of the model: it holds the values itself
// and is bound to the Realm that created it; the static members are the ones the mediator calls.
package io.realm;

import android.util.JsonReader;

import com.na517.publiccomponent.model.HistoryCity;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public class com_na517_publiccomponent_model_HistoryCityRealmProxy extends HistoryCity implements RealmObjectProxy {

    private static final String CLASS_NAME = "HistoryCity";

    /**
     * Managed state here is just this field, null until realm$setRealm assigns it. Realm's
     * generated proxy keeps a ProxyState holding the Realm and the native row.
     */
    private BaseRealm mRealm;

    com_na517_publiccomponent_model_HistoryCityRealmProxy() {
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
        return RealmStore.schemaInfo(HistoryCity.class, CLASS_NAME);
    }

    public static ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return RealmStore.columnInfo(schemaInfo, CLASS_NAME);
    }

    public static String getSimpleClassName() {
        return CLASS_NAME;
    }

    public static HistoryCity copyOrUpdate(Realm realm, HistoryCity object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        return RealmStore.copyOrUpdate(realm, HistoryCity.class, object, update, cache);
    }

    public static long insert(Realm realm, HistoryCity object, Map<RealmModel, Long> cache) {
        return RealmStore.insert(realm, HistoryCity.class, object, false, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        RealmStore.insert(realm, HistoryCity.class, objects, false, cache);
    }

    public static long insertOrUpdate(Realm realm, HistoryCity object, Map<RealmModel, Long> cache) {
        return RealmStore.insert(realm, HistoryCity.class, object, true, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        RealmStore.insert(realm, HistoryCity.class, objects, true, cache);
    }

    public static HistoryCity createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        return RealmStore.createOrUpdateUsingJsonObject(realm, HistoryCity.class, json, update);
    }

    public static HistoryCity createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        return RealmStore.createUsingJsonStream(realm, HistoryCity.class, reader);
    }

    public static HistoryCity createDetachedCopy(HistoryCity realmObject, int currentDepth, int maxDepth,
                                              Map<RealmModel, CacheData<RealmModel>> cache) {
        return RealmStore.createDetachedCopy(HistoryCity.class, realmObject, currentDepth, maxDepth, cache);
    }
}
