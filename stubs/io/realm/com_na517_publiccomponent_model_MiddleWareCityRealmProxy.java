// Stand-in for the proxy class that the Realm annotation processor generates for MiddleWareCity (Realm Java
// cannot run here, see io.realm.Realm). The managed form of the model: it holds the values itself
// and is bound to the Realm that created it; the static members are the ones the mediator calls.
package io.realm;

import android.util.JsonReader;

import com.na517.publiccomponent.model.MiddleWareCity;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public class com_na517_publiccomponent_model_MiddleWareCityRealmProxy extends MiddleWareCity implements RealmObjectProxy {

    private static final String CLASS_NAME = "MiddleWareCity";

    /**
     * The stub tracks only this reference, which stays null until realm$setRealm is called. The
     * generated proxy tracks its Realm and native row through a ProxyState.
     */
    private BaseRealm mRealm;

    com_na517_publiccomponent_model_MiddleWareCityRealmProxy() {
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
        return RealmStore.schemaInfo(MiddleWareCity.class, CLASS_NAME);
    }

    public static ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return RealmStore.columnInfo(schemaInfo, CLASS_NAME);
    }

    public static String getSimpleClassName() {
        return CLASS_NAME;
    }

    public static MiddleWareCity copyOrUpdate(Realm realm, MiddleWareCity object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        return RealmStore.copyOrUpdate(realm, MiddleWareCity.class, object, update, cache);
    }

    public static long insert(Realm realm, MiddleWareCity object, Map<RealmModel, Long> cache) {
        return RealmStore.insert(realm, MiddleWareCity.class, object, false, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        RealmStore.insert(realm, MiddleWareCity.class, objects, false, cache);
    }

    public static long insertOrUpdate(Realm realm, MiddleWareCity object, Map<RealmModel, Long> cache) {
        return RealmStore.insert(realm, MiddleWareCity.class, object, true, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        RealmStore.insert(realm, MiddleWareCity.class, objects, true, cache);
    }

    public static MiddleWareCity createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        return RealmStore.createOrUpdateUsingJsonObject(realm, MiddleWareCity.class, json, update);
    }

    public static MiddleWareCity createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        return RealmStore.createUsingJsonStream(realm, MiddleWareCity.class, reader);
    }

    public static MiddleWareCity createDetachedCopy(MiddleWareCity realmObject, int currentDepth, int maxDepth,
                                              Map<RealmModel, CacheData<RealmModel>> cache) {
        return RealmStore.createDetachedCopy(MiddleWareCity.class, realmObject, currentDepth, maxDepth, cache);
    }
}
