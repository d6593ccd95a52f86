// Stand-in for the proxy class that the Realm annotation processor generates for CountryInfoModel (Realm Java
// cannot run here, see io.realm.Realm). The managed form of the model: it holds the values itself
// and is bound to the Realm that created it; the static members are the ones the mediator calls.
package io.realm;

import android.util.JsonReader;

import com.na517.publiccomponent.country.model.CountryInfoModel;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public class com_na517_publiccomponent_country_model_CountryInfoModelRealmProxy extends CountryInfoModel implements RealmObjectProxy {

    private static final String CLASS_NAME = "CountryInfoModel";

    private BaseRealm mRealm;

    com_na517_publiccomponent_country_model_CountryInfoModelRealmProxy() {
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
        return RealmStore.schemaInfo(CountryInfoModel.class, CLASS_NAME);
    }

    public static ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return RealmStore.columnInfo(schemaInfo, CLASS_NAME);
    }

    public static String getSimpleClassName() {
        return CLASS_NAME;
    }

    public static CountryInfoModel copyOrUpdate(Realm realm, CountryInfoModel object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        return RealmStore.copyOrUpdate(realm, CountryInfoModel.class, object, update, cache);
    }

    public static long insert(Realm realm, CountryInfoModel object, Map<RealmModel, Long> cache) {
        return RealmStore.insert(realm, CountryInfoModel.class, object, false, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        RealmStore.insert(realm, CountryInfoModel.class, objects, false, cache);
    }

    public static long insertOrUpdate(Realm realm, CountryInfoModel object, Map<RealmModel, Long> cache) {
        return RealmStore.insert(realm, CountryInfoModel.class, object, true, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        RealmStore.insert(realm, CountryInfoModel.class, objects, true, cache);
    }

    public static CountryInfoModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        return RealmStore.createOrUpdateUsingJsonObject(realm, CountryInfoModel.class, json, update);
    }

    public static CountryInfoModel createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        return RealmStore.createUsingJsonStream(realm, CountryInfoModel.class, reader);
    }

    public static CountryInfoModel createDetachedCopy(CountryInfoModel realmObject, int currentDepth, int maxDepth,
                                              Map<RealmModel, CacheData<RealmModel>> cache) {
        return RealmStore.createDetachedCopy(CountryInfoModel.class, realmObject, currentDepth, maxDepth, cache);
    }
}
