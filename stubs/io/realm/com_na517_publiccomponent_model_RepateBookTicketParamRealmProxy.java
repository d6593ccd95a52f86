// Stand-in for the proxy class that the Realm annotation processor generates for RepateBookTicketParam (Realm Java
// cannot run here, see io.realm.Realm). The managed form of the model: it holds the values itself
// and is bound to the Realm that created it; the static members are the ones the mediator calls.
package io.realm;

import android.util.JsonReader;

import com.na517.publiccomponent.model.RepateBookTicketParam;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public class com_na517_publiccomponent_model_RepateBookTicketParamRealmProxy extends RepateBookTicketParam implements RealmObjectProxy {

    private static final String CLASS_NAME = "RepateBookTicketParam";

    /**
     * This field is the stub's only managed state and is null before realm$setRealm runs. In a
     * generated proxy, a ProxyState holds the owning Realm and the native row.
     */
    private BaseRealm mRealm;

    com_na517_publiccomponent_model_RepateBookTicketParamRealmProxy() {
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
        return RealmStore.schemaInfo(RepateBookTicketParam.class, CLASS_NAME);
    }

    public static ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return RealmStore.columnInfo(schemaInfo, CLASS_NAME);
    }

    public static String getSimpleClassName() {
        return CLASS_NAME;
    }

    public static RepateBookTicketParam copyOrUpdate(Realm realm, RepateBookTicketParam object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        return RealmStore.copyOrUpdate(realm, RepateBookTicketParam.class, object, update, cache);
    }

    public static long insert(Realm realm, RepateBookTicketParam object, Map<RealmModel, Long> cache) {
        return RealmStore.insert(realm, RepateBookTicketParam.class, object, false, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        RealmStore.insert(realm, RepateBookTicketParam.class, objects, false, cache);
    }

    public static long insertOrUpdate(Realm realm, RepateBookTicketParam object, Map<RealmModel, Long> cache) {
        return RealmStore.insert(realm, RepateBookTicketParam.class, object, true, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        RealmStore.insert(realm, RepateBookTicketParam.class, objects, true, cache);
    }

    public static RepateBookTicketParam createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        return RealmStore.createOrUpdateUsingJsonObject(realm, RepateBookTicketParam.class, json, update);
    }

    public static RepateBookTicketParam createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        return RealmStore.createUsingJsonStream(realm, RepateBookTicketParam.class, reader);
    }

    public static RepateBookTicketParam createDetachedCopy(RepateBookTicketParam realmObject, int currentDepth, int maxDepth,
                                              Map<RealmModel, CacheData<RealmModel>> cache) {
        return RealmStore.createDetachedCopy(RepateBookTicketParam.class, realmObject, currentDepth, maxDepth, cache);
    }
}
