/*
 * Routes each schema lookup, proxy construction, copy, insert and JSON import request for ten
 * fixed Realm model classes to static helpers on the proxy class paired with each model. Every
 * dispatching method first settles on a model class. It then walks the same ordered chain of
 * equals tests and calls the matching proxy helper, or throws the exception built by
 * getMissingProxyClassException when nothing matches. Within this class the only stored state is
 * the immutable MODEL_CLASSES set, filled once at class load. newInstance needs a strict order: it
 * fills the shared BaseRealm object context before constructing a proxy and clears it afterward.
 * The collection inserts route the whole batch by the class of its first element.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Annotated as a Realm module and extending RealmProxyMediator, so these ten models are reached
 * only through the overrides below. A model added to the program must go into the set, the schema
 * map and every equals chain here, or calls for it end in the missing proxy exception.
 */
@RealmModule
class AllRealmModuleMediator extends RealmProxyMediator {

    /**
     * Answer to getModelClasses, built once in the static block below and shared by every caller;
     * it cannot change after class loading, so no caller can add or remove models through it.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // An initial capacity of 10 with the default 0.75 load factor gives a 16-slot table that
        // holds up to 12 entries before resizing, so the ten adds that follow never trigger a
        // resize.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(10);
        // HashSet ignores a repeated add, so listing a class twice would leave the set one entry
        // short of the number of add calls; each class below appears once.
        modelClasses.add(com.na517.publiccomponent.country.model.CountryInfoModel.class);
        modelClasses.add(com.na517.publiccomponent.db.impl.FileConfigBean.class);
        modelClasses.add(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class);
        modelClasses.add(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class);
        modelClasses.add(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class);
        modelClasses.add(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class);
        modelClasses.add(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class);
        modelClasses.add(com.na517.publiccomponent.model.HistoryCity.class);
        modelClasses.add(com.na517.publiccomponent.model.MiddleWareCity.class);
        modelClasses.add(com.na517.publiccomponent.model.RepateBookTicketParam.class);
        // The unmodifiable view makes add or remove on MODEL_CLASSES throw
        // UnsupportedOperationException, and because the local modelClasses reference goes out of
        // scope here, nothing else can reach the backing set to change it.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a fresh map from each model class to the schema description its proxy expects, so
     * each caller receives its own map and changes to it do not carry over to later calls.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Same sizing as the model set: capacity 10 becomes a 16-slot table with room for twelve
        // entries, and exactly ten puts follow.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(10);
        // The keys put here must match MODEL_CLASSES one for one; a model listed in the set but
        // not here would have no expected schema entry in the returned map.
        infoMap.put(com.na517.publiccomponent.country.model.CountryInfoModel.class, io.realm.com_na517_publiccomponent_country_model_CountryInfoModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.na517.publiccomponent.db.impl.FileConfigBean.class, io.realm.com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class, io.realm.com_na517_publiccomponent_fileCompont_model_CarInnerCityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class, io.realm.com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class, io.realm.com_na517_publiccomponent_fileCompont_model_HotelInnerCityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class, io.realm.com_na517_publiccomponent_fileCompont_model_HotelInterCityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class, io.realm.com_na517_publiccomponent_fileCompont_model_TrainStationInnerCityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.na517.publiccomponent.model.HistoryCity.class, io.realm.com_na517_publiccomponent_model_HistoryCityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.na517.publiccomponent.model.MiddleWareCity.class, io.realm.com_na517_publiccomponent_model_MiddleWareCityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.na517.publiccomponent.model.RepateBookTicketParam.class, io.realm.com_na517_publiccomponent_model_RepateBookTicketParamRealmProxy.getExpectedObjectSchemaInfo());
        // Unlike MODEL_CLASSES, the returned map is a plain mutable HashMap with no unmodifiable
        // wrapper.
        return infoMap;
    }

    /**
     * Delegates to the proxy paired with clazz to build that class's column information from the
     * given schema info. schemaInfo is passed through untouched, and the proxy decides how the
     * columns are read from it.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // The inherited guard runs before any equals test, so an argument it rejects never reaches
        // the dispatch chain below.
        checkClass(clazz);

        // The equals tests match the exact class only. A subclass of a model class fails every
        // branch and reaches the final throw.
        if (clazz.equals(com.na517.publiccomponent.country.model.CountryInfoModel.class)) {
            return io.realm.com_na517_publiccomponent_country_model_CountryInfoModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.na517.publiccomponent.db.impl.FileConfigBean.class)) {
            return io.realm.com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class)) {
            return io.realm.com_na517_publiccomponent_fileCompont_model_CarInnerCityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class)) {
            return io.realm.com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class)) {
            return io.realm.com_na517_publiccomponent_fileCompont_model_HotelInnerCityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class)) {
            return io.realm.com_na517_publiccomponent_fileCompont_model_HotelInterCityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class)) {
            return io.realm.com_na517_publiccomponent_fileCompont_model_TrainStationInnerCityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.na517.publiccomponent.model.HistoryCity.class)) {
            return io.realm.com_na517_publiccomponent_model_HistoryCityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.na517.publiccomponent.model.MiddleWareCity.class)) {
            return io.realm.com_na517_publiccomponent_model_MiddleWareCityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.na517.publiccomponent.model.RepateBookTicketParam.class)) {
            return io.realm.com_na517_publiccomponent_model_RepateBookTicketParamRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // getMissingProxyClassException only builds the exception; the throw here ends the
            // call, so the method never returns null for an unlisted class.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps each model class to a hard-coded name string. The strings are literals rather than
     * results of Class.getSimpleName, so moving or renaming a model class leaves its name here
     * unchanged until the literal is edited by hand.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        // Example: CountryInfoModel.class matches this first test and yields the string
        // CountryInfoModel; a class outside the ten matches none and ends in the exception at the
        // bottom.
        if (clazz.equals(com.na517.publiccomponent.country.model.CountryInfoModel.class)) {
            return "CountryInfoModel";
        } else if (clazz.equals(com.na517.publiccomponent.db.impl.FileConfigBean.class)) {
            return "FileConfigBean";
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class)) {
            return "CarInnerCity";
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class)) {
            return "FlightInnerCity";
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class)) {
            return "HotelInnerCity";
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class)) {
            return "HotelInterCity";
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class)) {
            return "TrainStationInnerCity";
        } else if (clazz.equals(com.na517.publiccomponent.model.HistoryCity.class)) {
            return "HistoryCity";
        } else if (clazz.equals(com.na517.publiccomponent.model.MiddleWareCity.class)) {
            return "MiddleWareCity";
        } else if (clazz.equals(com.na517.publiccomponent.model.RepateBookTicketParam.class)) {
            return "RepateBookTicketParam";
        } else {
            // Same failure path as createColumnInfo, so an unknown class never receives a name
            // string.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds a new proxy instance for clazz, bound to a row of a realm. The realm, row, column
     * info, default-value flag and exclusion list are not passed to the proxy constructor. They
     * travel through the shared object context set up first, which is why setting the context must
     * come before construction.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context object is fetched from BaseRealm.objectContext rather than created here, so
        // it is shared with whatever reads it while the proxy is being constructed.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm arrives typed as Object and is cast to BaseRealm. Any other type fails
            // here with ClassCastException, and the finally block still runs.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // The guard runs after the context is set but inside the try, so even when it rejects
            // clazz the finally block below resets the context.
            checkClass(clazz);

            // Each branch constructs its proxy with no arguments and passes it through clazz.cast,
            // which succeeds because the proxy type extends the requested model class, as the
            // superclass lookups in copyOrUpdate rely on.
            if (clazz.equals(com.na517.publiccomponent.country.model.CountryInfoModel.class)) {
                return clazz.cast(new io.realm.com_na517_publiccomponent_country_model_CountryInfoModelRealmProxy());
            } else if (clazz.equals(com.na517.publiccomponent.db.impl.FileConfigBean.class)) {
                return clazz.cast(new io.realm.com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxy());
            } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class)) {
                return clazz.cast(new io.realm.com_na517_publiccomponent_fileCompont_model_CarInnerCityRealmProxy());
            } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class)) {
                return clazz.cast(new io.realm.com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxy());
            } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class)) {
                return clazz.cast(new io.realm.com_na517_publiccomponent_fileCompont_model_HotelInnerCityRealmProxy());
            } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class)) {
                return clazz.cast(new io.realm.com_na517_publiccomponent_fileCompont_model_HotelInterCityRealmProxy());
            } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class)) {
                return clazz.cast(new io.realm.com_na517_publiccomponent_fileCompont_model_TrainStationInnerCityRealmProxy());
            } else if (clazz.equals(com.na517.publiccomponent.model.HistoryCity.class)) {
                return clazz.cast(new io.realm.com_na517_publiccomponent_model_HistoryCityRealmProxy());
            } else if (clazz.equals(com.na517.publiccomponent.model.MiddleWareCity.class)) {
                return clazz.cast(new io.realm.com_na517_publiccomponent_model_MiddleWareCityRealmProxy());
            } else if (clazz.equals(com.na517.publiccomponent.model.RepateBookTicketParam.class)) {
                return clazz.cast(new io.realm.com_na517_publiccomponent_model_RepateBookTicketParamRealmProxy());
            } else {
                // Reached when clazz passes the guard but is none of the ten; the finally block
                // still clears the context before the exception leaves the method.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing on every exit, normal or exceptional, keeps this call's realm, row and
            // column info from carrying over into the next proxy built through the same context.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared immutable set built at class load rather than a copy, so repeated calls
     * return the very same object.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies obj into realm through its proxy's copyOrUpdate, with the update flag deciding
     * between plain copy and update. The class is read from obj itself, so obj must be non-null or
     * getClass throws NullPointerException.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (obj instanceof RealmObjectProxy) ? (Class<E>) obj.getClass().getSuperclass() : (Class<E>) obj.getClass();

        // Example: a HistoryCity read from a realm is a RealmObjectProxy, so its superclass
        // HistoryCity is taken and the HistoryCity branch runs. A plain new HistoryCity() is not a
        // proxy, so getClass gives HistoryCity directly and the same branch runs.
        if (clazz.equals(com.na517.publiccomponent.country.model.CountryInfoModel.class)) {
            // obj is cast to the model type for the proxy call, and the result is cast back
            // through clazz so the caller receives the static type E it passed in. The update flag
            // and the cache map go through unchanged, so the proxy works on the caller's own map.
            return clazz.cast(io.realm.com_na517_publiccomponent_country_model_CountryInfoModelRealmProxy.copyOrUpdate(realm, (com.na517.publiccomponent.country.model.CountryInfoModel) obj, update, cache));
        } else if (clazz.equals(com.na517.publiccomponent.db.impl.FileConfigBean.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxy.copyOrUpdate(realm, (com.na517.publiccomponent.db.impl.FileConfigBean) obj, update, cache));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_CarInnerCityRealmProxy.copyOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.CarInnerCity) obj, update, cache));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxy.copyOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.FlightInnerCity) obj, update, cache));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_HotelInnerCityRealmProxy.copyOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.HotelInnerCity) obj, update, cache));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_HotelInterCityRealmProxy.copyOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.HotelInterCity) obj, update, cache));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_TrainStationInnerCityRealmProxy.copyOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity) obj, update, cache));
        } else if (clazz.equals(com.na517.publiccomponent.model.HistoryCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_model_HistoryCityRealmProxy.copyOrUpdate(realm, (com.na517.publiccomponent.model.HistoryCity) obj, update, cache));
        } else if (clazz.equals(com.na517.publiccomponent.model.MiddleWareCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_model_MiddleWareCityRealmProxy.copyOrUpdate(realm, (com.na517.publiccomponent.model.MiddleWareCity) obj, update, cache));
        } else if (clazz.equals(com.na517.publiccomponent.model.RepateBookTicketParam.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_model_RepateBookTicketParamRealmProxy.copyOrUpdate(realm, (com.na517.publiccomponent.model.RepateBookTicketParam) obj, update, cache));
        } else {
            // A non-proxy object whose class merely extends a model, rather than being the model
            // itself, matches no branch and lands here.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one object into realm through its proxy's insert and returns nothing. The cache of
     * objects to long values is handed to the proxy as given, so anything the proxy records there
     * remains in the caller's map after return.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel,Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

        // Class resolution matches copyOrUpdate: a proxy instance routes by its superclass, any
        // other object by its own class, and the object must be non-null.
        if (clazz.equals(com.na517.publiccomponent.country.model.CountryInfoModel.class)) {
            io.realm.com_na517_publiccomponent_country_model_CountryInfoModelRealmProxy.insert(realm, (com.na517.publiccomponent.country.model.CountryInfoModel) object, cache);
        } else if (clazz.equals(com.na517.publiccomponent.db.impl.FileConfigBean.class)) {
            io.realm.com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxy.insert(realm, (com.na517.publiccomponent.db.impl.FileConfigBean) object, cache);
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class)) {
            io.realm.com_na517_publiccomponent_fileCompont_model_CarInnerCityRealmProxy.insert(realm, (com.na517.publiccomponent.fileCompont.model.CarInnerCity) object, cache);
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class)) {
            io.realm.com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxy.insert(realm, (com.na517.publiccomponent.fileCompont.model.FlightInnerCity) object, cache);
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class)) {
            io.realm.com_na517_publiccomponent_fileCompont_model_HotelInnerCityRealmProxy.insert(realm, (com.na517.publiccomponent.fileCompont.model.HotelInnerCity) object, cache);
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class)) {
            io.realm.com_na517_publiccomponent_fileCompont_model_HotelInterCityRealmProxy.insert(realm, (com.na517.publiccomponent.fileCompont.model.HotelInterCity) object, cache);
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class)) {
            io.realm.com_na517_publiccomponent_fileCompont_model_TrainStationInnerCityRealmProxy.insert(realm, (com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity) object, cache);
        } else if (clazz.equals(com.na517.publiccomponent.model.HistoryCity.class)) {
            io.realm.com_na517_publiccomponent_model_HistoryCityRealmProxy.insert(realm, (com.na517.publiccomponent.model.HistoryCity) object, cache);
        } else if (clazz.equals(com.na517.publiccomponent.model.MiddleWareCity.class)) {
            io.realm.com_na517_publiccomponent_model_MiddleWareCityRealmProxy.insert(realm, (com.na517.publiccomponent.model.MiddleWareCity) object, cache);
        } else if (clazz.equals(com.na517.publiccomponent.model.RepateBookTicketParam.class)) {
            io.realm.com_na517_publiccomponent_model_RepateBookTicketParamRealmProxy.insert(realm, (com.na517.publiccomponent.model.RepateBookTicketParam) object, cache);
        } else {
            // An unlisted class fails before any proxy insert is called, so nothing is written on
            // this path.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection while resolving the target class only once. The first element
     * picks the proxy and is inserted on its own, then the remaining elements go as a live
     * iterator to that same proxy's batch insert.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // One iterator serves both steps: next() below consumes the first element, so the batch
        // call sees only the rest and the first element is not inserted twice.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // A single map serves both the first element's insert and the batch call, so whatever the
        // first insert records is visible to the batch; its initial capacity is taken from
        // objects.size().
        Map<RealmModel,Long> cache = new HashMap<RealmModel,Long>(objects.size());
        // An empty collection skips the whole block: nothing is inserted, no class is resolved and
        // no exception is thrown.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

            // Only the first element's class is examined; the rest of the collection is sent to
            // the same proxy without per-element routing, so a batch is expected to hold a single
            // model class.
            if (clazz.equals(com.na517.publiccomponent.country.model.CountryInfoModel.class)) {
                io.realm.com_na517_publiccomponent_country_model_CountryInfoModelRealmProxy.insert(realm, (com.na517.publiccomponent.country.model.CountryInfoModel) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.db.impl.FileConfigBean.class)) {
                io.realm.com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxy.insert(realm, (com.na517.publiccomponent.db.impl.FileConfigBean) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class)) {
                io.realm.com_na517_publiccomponent_fileCompont_model_CarInnerCityRealmProxy.insert(realm, (com.na517.publiccomponent.fileCompont.model.CarInnerCity) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class)) {
                io.realm.com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxy.insert(realm, (com.na517.publiccomponent.fileCompont.model.FlightInnerCity) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class)) {
                io.realm.com_na517_publiccomponent_fileCompont_model_HotelInnerCityRealmProxy.insert(realm, (com.na517.publiccomponent.fileCompont.model.HotelInnerCity) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class)) {
                io.realm.com_na517_publiccomponent_fileCompont_model_HotelInterCityRealmProxy.insert(realm, (com.na517.publiccomponent.fileCompont.model.HotelInterCity) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class)) {
                io.realm.com_na517_publiccomponent_fileCompont_model_TrainStationInnerCityRealmProxy.insert(realm, (com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.model.HistoryCity.class)) {
                io.realm.com_na517_publiccomponent_model_HistoryCityRealmProxy.insert(realm, (com.na517.publiccomponent.model.HistoryCity) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.model.MiddleWareCity.class)) {
                io.realm.com_na517_publiccomponent_model_MiddleWareCityRealmProxy.insert(realm, (com.na517.publiccomponent.model.MiddleWareCity) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.model.RepateBookTicketParam.class)) {
                io.realm.com_na517_publiccomponent_model_RepateBookTicketParamRealmProxy.insert(realm, (com.na517.publiccomponent.model.RepateBookTicketParam) object, cache);
            } else {
                // A first element of an unlisted class throws before any element is inserted.
                throw getMissingProxyClassException(clazz);
            }
            // A one-element collection stops after the single insert; the batch call runs only
            // when at least one more element remains.
            if (iterator.hasNext()) {
                if (clazz.equals(com.na517.publiccomponent.country.model.CountryInfoModel.class)) {
                    // The batch helper receives the partly consumed iterator, not the collection,
                    // so it begins at the second element.
                    io.realm.com_na517_publiccomponent_country_model_CountryInfoModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.db.impl.FileConfigBean.class)) {
                    io.realm.com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class)) {
                    io.realm.com_na517_publiccomponent_fileCompont_model_CarInnerCityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class)) {
                    io.realm.com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class)) {
                    io.realm.com_na517_publiccomponent_fileCompont_model_HotelInnerCityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class)) {
                    io.realm.com_na517_publiccomponent_fileCompont_model_HotelInterCityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class)) {
                    io.realm.com_na517_publiccomponent_fileCompont_model_TrainStationInnerCityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.model.HistoryCity.class)) {
                    io.realm.com_na517_publiccomponent_model_HistoryCityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.model.MiddleWareCity.class)) {
                    io.realm.com_na517_publiccomponent_model_MiddleWareCityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.model.RepateBookTicketParam.class)) {
                    io.realm.com_na517_publiccomponent_model_RepateBookTicketParamRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Writes one object through its proxy's insertOrUpdate rather than insert; class resolution
     * and cache handling are the same as in the single-object insert.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel,Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (obj instanceof RealmObjectProxy) ? (Class<RealmModel>) obj.getClass().getSuperclass() : (Class<RealmModel>) obj.getClass();

        // Example: a FileConfigBean proxy instance resolves through getSuperclass to
        // FileConfigBean and lands in the second branch of this chain.
        if (clazz.equals(com.na517.publiccomponent.country.model.CountryInfoModel.class)) {
            io.realm.com_na517_publiccomponent_country_model_CountryInfoModelRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.country.model.CountryInfoModel) obj, cache);
        } else if (clazz.equals(com.na517.publiccomponent.db.impl.FileConfigBean.class)) {
            io.realm.com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.db.impl.FileConfigBean) obj, cache);
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class)) {
            io.realm.com_na517_publiccomponent_fileCompont_model_CarInnerCityRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.CarInnerCity) obj, cache);
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class)) {
            io.realm.com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.FlightInnerCity) obj, cache);
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class)) {
            io.realm.com_na517_publiccomponent_fileCompont_model_HotelInnerCityRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.HotelInnerCity) obj, cache);
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class)) {
            io.realm.com_na517_publiccomponent_fileCompont_model_HotelInterCityRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.HotelInterCity) obj, cache);
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class)) {
            io.realm.com_na517_publiccomponent_fileCompont_model_TrainStationInnerCityRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity) obj, cache);
        } else if (clazz.equals(com.na517.publiccomponent.model.HistoryCity.class)) {
            io.realm.com_na517_publiccomponent_model_HistoryCityRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.model.HistoryCity) obj, cache);
        } else if (clazz.equals(com.na517.publiccomponent.model.MiddleWareCity.class)) {
            io.realm.com_na517_publiccomponent_model_MiddleWareCityRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.model.MiddleWareCity) obj, cache);
        } else if (clazz.equals(com.na517.publiccomponent.model.RepateBookTicketParam.class)) {
            io.realm.com_na517_publiccomponent_model_RepateBookTicketParamRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.model.RepateBookTicketParam) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Collection form of insertOrUpdate, shaped like the collection insert: the first element
     * picks the proxy and is written alone, then the rest go through that proxy's batch
     * insertOrUpdate on the shared iterator.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        // Sharing this iterator between next() below and the batch call keeps the first element
        // from being written twice.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache map is shared by the first write and the batch write; its starting capacity
        // comes from objects.size().
        Map<RealmModel,Long> cache = new HashMap<RealmModel,Long>(objects.size());
        // An empty collection writes nothing, resolves no class and throws nothing.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

            // Routing depends on the first element alone; later elements are not tested against
            // this class before being handed to the same proxy.
            if (clazz.equals(com.na517.publiccomponent.country.model.CountryInfoModel.class)) {
                io.realm.com_na517_publiccomponent_country_model_CountryInfoModelRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.country.model.CountryInfoModel) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.db.impl.FileConfigBean.class)) {
                io.realm.com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.db.impl.FileConfigBean) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class)) {
                io.realm.com_na517_publiccomponent_fileCompont_model_CarInnerCityRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.CarInnerCity) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class)) {
                io.realm.com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.FlightInnerCity) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class)) {
                io.realm.com_na517_publiccomponent_fileCompont_model_HotelInnerCityRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.HotelInnerCity) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class)) {
                io.realm.com_na517_publiccomponent_fileCompont_model_HotelInterCityRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.HotelInterCity) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class)) {
                io.realm.com_na517_publiccomponent_fileCompont_model_TrainStationInnerCityRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.model.HistoryCity.class)) {
                io.realm.com_na517_publiccomponent_model_HistoryCityRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.model.HistoryCity) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.model.MiddleWareCity.class)) {
                io.realm.com_na517_publiccomponent_model_MiddleWareCityRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.model.MiddleWareCity) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.model.RepateBookTicketParam.class)) {
                io.realm.com_na517_publiccomponent_model_RepateBookTicketParamRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.model.RepateBookTicketParam) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // With exactly one element the method ends after the single write.
            if (iterator.hasNext()) {
                // The batch helper continues from the iterator's current position, which is the
                // second element.
                if (clazz.equals(com.na517.publiccomponent.country.model.CountryInfoModel.class)) {
                    io.realm.com_na517_publiccomponent_country_model_CountryInfoModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.db.impl.FileConfigBean.class)) {
                    io.realm.com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class)) {
                    io.realm.com_na517_publiccomponent_fileCompont_model_CarInnerCityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class)) {
                    io.realm.com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class)) {
                    io.realm.com_na517_publiccomponent_fileCompont_model_HotelInnerCityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class)) {
                    io.realm.com_na517_publiccomponent_fileCompont_model_HotelInterCityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class)) {
                    io.realm.com_na517_publiccomponent_fileCompont_model_TrainStationInnerCityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.model.HistoryCity.class)) {
                    io.realm.com_na517_publiccomponent_model_HistoryCityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.model.MiddleWareCity.class)) {
                    io.realm.com_na517_publiccomponent_model_MiddleWareCityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.model.RepateBookTicketParam.class)) {
                    io.realm.com_na517_publiccomponent_model_RepateBookTicketParamRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates a managed object of clazz from a JSONObject through the matching proxy, with update
     * passed on to choose between create and update. A JSONException raised while the proxy reads
     * json goes straight to the caller, since nothing here catches it.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Here the class is supplied by the caller rather than read from an object, so the
        // inherited guard checks it before dispatch.
        checkClass(clazz);

        // The proxy's result goes through clazz.cast, so the caller gets type E without an
        // unchecked cast.
        if (clazz.equals(com.na517.publiccomponent.country.model.CountryInfoModel.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_country_model_CountryInfoModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.na517.publiccomponent.db.impl.FileConfigBean.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_CarInnerCityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_HotelInnerCityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_HotelInterCityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_TrainStationInnerCityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.na517.publiccomponent.model.HistoryCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_model_HistoryCityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.na517.publiccomponent.model.MiddleWareCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_model_MiddleWareCityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.na517.publiccomponent.model.RepateBookTicketParam.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_model_RepateBookTicketParamRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates a managed object of clazz by reading from an android JsonReader through the matching
     * proxy. The proxy reads from the reader's current position, and an IOException from the
     * reader propagates uncaught. This path has no update flag, unlike the JSONObject form.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // The guard does not touch reader, so a rejected class leaves the reader at its current
        // position.
        checkClass(clazz);

        // Same ten-way chain; a class that passes the guard but is unlisted ends in the missing
        // proxy exception, again before anything is read from the reader.
        if (clazz.equals(com.na517.publiccomponent.country.model.CountryInfoModel.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_country_model_CountryInfoModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.na517.publiccomponent.db.impl.FileConfigBean.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_CarInnerCityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_HotelInnerCityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_HotelInterCityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_TrainStationInnerCityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.na517.publiccomponent.model.HistoryCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_model_HistoryCityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.na517.publiccomponent.model.MiddleWareCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_model_MiddleWareCityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.na517.publiccomponent.model.RepateBookTicketParam.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_model_RepateBookTicketParamRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds an unmanaged copy of a managed object through the matching proxy, following links no
     * deeper than maxDepth. The cache of source objects to copy data is passed through as given.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // The class always comes from getSuperclass, with no instanceof test, so realmObject has
        // to be a proxy instance. For a plain new CountryInfoModel() the superclass is not
        // CountryInfoModel, every test fails, and the missing proxy exception is thrown.
        if (clazz.equals(com.na517.publiccomponent.country.model.CountryInfoModel.class)) {
            // The literal 0 passed ahead of maxDepth starts the copy at the top of the object
            // graph, and maxDepth itself is handed through unchanged.
            return clazz.cast(io.realm.com_na517_publiccomponent_country_model_CountryInfoModelRealmProxy.createDetachedCopy((com.na517.publiccomponent.country.model.CountryInfoModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.na517.publiccomponent.db.impl.FileConfigBean.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxy.createDetachedCopy((com.na517.publiccomponent.db.impl.FileConfigBean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_CarInnerCityRealmProxy.createDetachedCopy((com.na517.publiccomponent.fileCompont.model.CarInnerCity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxy.createDetachedCopy((com.na517.publiccomponent.fileCompont.model.FlightInnerCity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_HotelInnerCityRealmProxy.createDetachedCopy((com.na517.publiccomponent.fileCompont.model.HotelInnerCity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_HotelInterCityRealmProxy.createDetachedCopy((com.na517.publiccomponent.fileCompont.model.HotelInterCity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_TrainStationInnerCityRealmProxy.createDetachedCopy((com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.na517.publiccomponent.model.HistoryCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_model_HistoryCityRealmProxy.createDetachedCopy((com.na517.publiccomponent.model.HistoryCity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.na517.publiccomponent.model.MiddleWareCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_model_MiddleWareCityRealmProxy.createDetachedCopy((com.na517.publiccomponent.model.MiddleWareCity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.na517.publiccomponent.model.RepateBookTicketParam.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_model_RepateBookTicketParamRealmProxy.createDetachedCopy((com.na517.publiccomponent.model.RepateBookTicketParam) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reports a fixed true to any caller that asks; no state or argument affects the answer.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
